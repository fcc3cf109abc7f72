/*
 * While the splash dialog is showing, closes it and replaces the splash screen with HomeActivity.
 * Because of the isShowing check, a click after the dialog is gone does nothing, so HomeActivity
 * is not started a second time.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.welbetec.tetsuccess.activity.HomeActivity;
import com.welbetec.tetsuccess.activity.SplashActivity;

public class SplashHomeClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashHomeClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.alertDialog.isShowing()) {
            activity.alertDialog.cancel();

            Intent intent = new Intent(activity, HomeActivity.class);
            activity.finish();
            activity.startActivity(intent);
        }
    }
}
