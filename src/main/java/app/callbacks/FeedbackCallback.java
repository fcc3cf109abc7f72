/*
 * Turns the server's reply to a feedback submission into a message on the feedback screen. The
 * reply is parsed as JSON, and its "result" string decides the outcome: "1" reports success and
 * empties the feedback field, while "-1" or unparseable JSON reports an error. Any other value
 * shows nothing. The progress dialog is dismissed on every path.
 */
package app.callbacks;

import com.welbetec.tetsuccess.activity.FeedbackActivity;

import app.main.core.utils.HttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackCallback implements HttpResponseListener {
    public final FeedbackActivity activity;

    public FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.getString("result").equals("-1")) {
                activity.helper.showMessage(activity.rootLayout, "Some error found. Please try again.");
            } else if (jsonObject.getString("result").equals("1")) {
                activity.helper.showMessage(activity.rootLayout, "Your feedback is successfully sent.");
                // The field is emptied only on success, so after an error the typed text stays in
                // place for another attempt.
                activity.feedbackField.setText("");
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
