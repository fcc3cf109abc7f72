// Stand-in for the ads library's InterstitialAd. No ad is ever loaded here: a() (isLoaded) is false
// unless a test calls i.setLoaded(true); b() (show) on a loaded ad calls the listener's a(), as when
// the shown ad is closed. The flag is static: a test that sets it sets it back.
package d.d.b.c.a;

import android.content.Context;

public class i {

    private static boolean loaded;

    private b_2 listener;

    public static void setLoaded(boolean isLoaded) {
        loaded = isLoaded;
    }

    public i(Context context) {
    }

    // setAdUnitId
    public void a(String adUnitId) {
    }

    // loadAd: nothing to load from.
    public void a(d_2 request) {
    }

    // setAdListener
    public void a(b_2 adListener) {
        listener = adListener;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (loaded && listener != null) {
            listener.a();
        }
    }
}
