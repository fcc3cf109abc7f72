// Stand-in for the Google sign-in library's sign-in hub. a(Context, options) makes the sign-in Intent
// (action com.google.android.gms.auth.GOOGLE_SIGN_IN; nothing here answers it). a(Intent) reads the
// result Intent: it succeeds when the Intent carries a GoogleSignInAccount as the Serializable extra
// EXTRA_ACCOUNT ("googleSignInAccount"), e.g.
//     new Intent().putExtra(h_2.EXTRA_ACCOUNT, new GoogleSignInAccount("a@b.c", "Name"));
// else it fails with status 12501 (cancelled, no Intent) or 12500 (failed, no account).
package d.d.b.c.b.a.d.c;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import d.d.b.c.b.a.d.b_2;

public final class h_2 {

    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    public static final Logger a = new Logger();

    public static class Logger {
        public void a(String message) {
            Log.d("SignInHub", message);
        }
    }

    public static Intent a(Context context, GoogleSignInOptions options) {
        // The options are not attached here, while the library's Intent carries them and targets
        // its own sign-in activity.
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public static b_2 a(Intent data) {
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account != null) {
            return new b_2(new Status(0), account);
        }
        return new b_2(new Status(data == null ? 12501 : 12500), null);
    }
}
