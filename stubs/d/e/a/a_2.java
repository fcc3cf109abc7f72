// Stand-in for the payment gateway's debug log (PaytmUtility.debugLog).
package d.e.a;

import android.util.Log;

public class a_2 {

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
