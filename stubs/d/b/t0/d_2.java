// Stand-in for the Facebook SDK's CallbackManagerImpl: a the callbacks by request code, a(int, callback)
// and a(Integer) the static ones; a_2 its Callback, b_2 its RequestCodeOffset.
package d.b.t0;

import android.content.Intent;

import d.b.f_2;

import java.util.HashMap;
import java.util.Map;

public class d_2 implements f_2 {

    public interface a_2 {
        boolean a(int resultCode, Intent data);
    }

    public enum b_2 {
        Login;

        public int c() {
            // The SDK adds a configurable offset, 0xface by default, while here it is fixed.
            return 0xface + ordinal();
        }
    }

    private static final Map<Integer, a_2> staticCallbacks = new HashMap<>();

    public final Map<Integer, a_2> a = new HashMap<>();

    public static synchronized void a(int requestCode, a_2 callback) {
        if (!staticCallbacks.containsKey(requestCode)) {
            staticCallbacks.put(requestCode, callback);
        }
    }

    public static synchronized a_2 a(Integer requestCode) {
        return staticCallbacks.get(requestCode);
    }
}
