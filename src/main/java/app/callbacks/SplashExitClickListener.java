/*
 * Closes the splash screen's dialog and exits by finishing this activity and the activities below
 * it with the same affinity, but only while the dialog is still showing.
 */
package app.callbacks;

import android.view.View;

import com.welbetec.tetsuccess.activity.SplashActivity;

public class SplashExitClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashExitClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.alertDialog.isShowing()) {
            activity.alertDialog.cancel();
            activity.finishAffinity();
        }
    }
}
