// Stand-in for the Facebook SDK's LoginManager. a(resultCode, data, callback) reads the Intent the login
// screen com.facebook.FacebookActivity returned: RESULT_CANCELED -> onCancel; an email in
// FacebookActivity.EXTRA_EMAIL -> onSuccess(email, name); else onError.
package d.b.u0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookActivity;

import d.b.h;
import d.b.j;

import java.util.Map;

public class u {

    public static class a_2 {
        public static q a(Context context) {
            return new q();
        }
    }

    private static u instance;

    public final String a = "NATIVE_WITH_FALLBACK";

    public final String b = "FRIENDS";

    public final String d_4 = "rerequest";

    public static synchronized u a() {
        if (instance == null) {
            instance = new u();
        }
        return instance;
    }

    public static boolean a(String permission) {
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage"));
    }

    public boolean a(int resultCode, Intent data, h callback) {
        if (callback == null) {
            // With no callback the result goes unread here, while the SDK still stores the token
            // and logs.
            return true;
        }
        String email = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_EMAIL);
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (TextUtils.isEmpty(email)) {
            callback.onError(new j("Login attempt failed."));
        } else {
            callback.onSuccess(email, data.getStringExtra(FacebookActivity.EXTRA_NAME));
        }
        return true;
    }

    public void a(Context context, o.e_2.b_2 code, Map<String, String> loggingExtras, Exception exception,
                  boolean wasLoginActivityTried, o.d_2 request) {
        // This only writes to logcat, while the SDK reports through its login event logger.
        Log.e("LoginManager", "Login " + code, exception);
    }
}
