// Stand-in for the Google sign-in library's GoogleSignInResult: b status, c account (null on failure).
package d.d.b.c.b.a.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class b_2 {

    public final Status b;

    public final GoogleSignInAccount c;

    public b_2(Status status, GoogleSignInAccount account) {
        b = status;
        c = account;
    }
}
