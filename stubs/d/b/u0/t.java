// Stand-in for the Facebook SDK's static login callback (no callback of the caller's).
package d.b.u0;

import android.content.Intent;

import d.b.t0.d_2;

public class t implements d_2.a_2 {

    private final u loginManager;

    public t(u loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public boolean a(int resultCode, Intent data) {
        return loginManager.a(resultCode, data, null);
    }
}
