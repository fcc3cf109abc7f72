/*
 * Handles the answer to the signup request for SignupActivity. A result of "-1" shows the
 * already-registered message. A result of "1" stores the returned user in a login session and
 * moves on through LoginCallback.nextScreen. The progress dialog is dismissed after either case,
 * and after any other result.
 */
package app.core.common.callbacks;

import android.content.Intent;

import com.welbetec.tetsuccess.activity.SignupActivity;

import app.callbacks.LoginCallback;
import app.main.core.utils.HttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupResponseListener implements HttpResponseListener {
    public final SignupActivity activity;

    public SignupResponseListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.getString("result").equals("-1")) {
                activity.messageHelper.showMessage(activity.rootLayout, "This mobile number is already registered.");
            } else if (jsonObject.getString("result").equals("1")) {
                JSONObject jsonData = jsonObject.getJSONObject("data");
                activity.sessionHelper.createLoginSession(jsonData.getString("id"), jsonData.getString("name"),
                        jsonData.getString("mobile_no"), jsonData.getString("email"));

                // The activity's own intent is passed on, so any extras it was started with reach
                // nextScreen.
                Intent intent = LoginCallback.nextScreen(activity, activity.getIntent());
                activity.finish();
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the try block, so the dialog closes on every success path, including unknown
        // results and malformed JSON.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String errorMessage) {
        activity.progressDialog.dismiss();
        activity.messageHelper.showMessage(activity.rootLayout, errorMessage);
    }
}
