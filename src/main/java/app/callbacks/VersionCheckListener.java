/*
 * Answers the splash screen's version request. The progress dialog is dismissed first, then the
 * version field is compared with the activity's versionCode. showDialog fills the activity's own
 * dialog views and stores the built AlertDialog back on the activity.
 */
package app.callbacks;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.welbetec.tetsuccess.activity.HomeActivity;
import com.welbetec.tetsuccess.activity.SplashActivity;

import app.main.core.utils.HttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens HomeActivity when the backend's version is not above the app's versionCode; otherwise, or on
 * an error, shows the splash's alert dialog with "Continue" and "Exit".
 */
public class VersionCheckListener implements HttpResponseListener {
    public final SplashActivity activity;

    public VersionCheckListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The version arrives as a string and is parsed here. Example: with versionCode 12, a
            // version of "13" shows the update dialog, while "12" or "11" fall through to
            // HomeActivity.
            if (Integer.parseInt(jsonObject.getString("version")) > activity.versionCode) {
                showDialog("Update Available", "A new version of the app is available. Please update to continue.");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity, HomeActivity.class);
        // Finishing the splash before starting HomeActivity keeps the splash off the back stack.
        activity.finish();
        activity.startActivity(intent);
    }

    @Override
    public void onError(String errorMessage) {
        activity.progressDialog.dismiss();
        showDialog("Error", errorMessage);
    }

    public void showDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(activity.dialogView);
        // The dialog is not cancellable, so the user has to answer through one of the two buttons.
        builder.setCancelable(false);
        activity.titleView.setText(title);
        activity.messageView.setText(message);
        activity.positiveButton.setText("Continue");
        activity.positiveButton.setOnClickListener(new SplashHomeClickListener(activity));
        activity.negativeButton.setText("Exit");
        activity.negativeButton.setOnClickListener(new SplashExitClickListener(activity));
        activity.alertDialog = builder.create();
        activity.alertDialog.show();
    }
}
