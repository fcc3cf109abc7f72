// Stand-in for the Facebook SDK's LoginLogger: a the events logger, c the Facebook app's version (none here),
// a(authId) the logging bundle.
package d.b.u0;

import android.os.Bundle;

public class q {

    public final d.b.h0.r a = new d.b.h0.r();

    public final String c = null;

    public static Bundle a(String authLoggerId) {
        Bundle bundle = new Bundle();
        // The SDK's bundle also carries a timestamp.
        bundle.putString("0_auth_logger_id", authLoggerId);
        return bundle;
    }
}
