// Stand-in for the Facebook SDK's registered login callback: hands the login result to the callback.
package d.b.u0;

import android.content.Intent;

import d.b.h;
import d.b.t0.d_2;

public class r implements d_2.a_2 {

    private final u loginManager;

    private final h callback;

    public r(u loginManager, h callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public boolean a(int resultCode, Intent data) {
        return loginManager.a(resultCode, data, callback);
    }
}
