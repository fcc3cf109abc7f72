// Stand-in for the Google sign-in library's GoogleSignInClient: a context, c options, b() the
// sign-in implementation (2: the plain sign-in Intent of d.d.b.c.b.a.d.c.h_2).
package d.d.b.c.b.a.d;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class a_2 {

    public final Context a;

    public final GoogleSignInOptions c;

    public a_2(Activity activity, GoogleSignInOptions options) {
        a = activity;
        c = options;
    }

    public int b() {
        // This is fixed here, while the library checks Play services to choose.
        return 2;
    }
}
