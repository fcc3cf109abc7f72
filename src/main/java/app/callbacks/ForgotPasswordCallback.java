/*
 * Handles the server's reply to a forgot-password check of a mobile number. A JSON "result" of
 * "-1" tells the user the number is not registered, and "1" swaps the mobile-entry layout for the
 * verified layout. Bad JSON shows a generic error, and other values change nothing. Both the
 * success and failure paths close the progress dialog.
 */
package app.callbacks;

import android.view.View;

import com.welbetec.tetsuccess.activity.ForgotActivity;

import app.main.core.utils.HttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordCallback implements HttpResponseListener {
    public final ForgotActivity activity;

    public ForgotPasswordCallback(ForgotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.getString("result").equals("-1")) {
                activity.helper.showMessage(activity.rootLayout, "You are not registered with this mobile number.");
            } else if (jsonObject.getString("result").equals("1")) {
                // Hiding one layout and showing the other moves the screen to its next step
                // without starting a new activity.
                activity.verifyMobileLayout.setVisibility(View.GONE);
                activity.verifiedMobileLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.helper.showMessage(activity.rootLayout, "Some error found. Please try again.");
        }

        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String errorMessage) {
        activity.progressDialog.dismiss();
        activity.helper.showMessage(activity.rootLayout, errorMessage);
    }
}
