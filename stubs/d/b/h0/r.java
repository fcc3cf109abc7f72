// Stand-in for the Facebook SDK's internal app-events logger: a.a(event, value, params) logs the event locally.
package d.b.h0;

import android.os.Bundle;
import android.util.Log;

public class r {

    public final Logger a = new Logger();

    public static class Logger {
        public void a(String eventName, Double valueToSum, Bundle parameters) {
            Log.d("AppEvents", eventName + " " + parameters);
        }
    }
}
