/*
 * Completes a login from the server's JSON reply. A "result" of "-1" or "-2" shows why the login
 * was refused. A result of "1" stores the returned user in the session, then replaces the login
 * screen with the screen that nextScreen picks from the extras the login screen was started with.
 * Parse errors show a generic message, and the progress dialog is closed on every path. nextScreen
 * is static and needs only a Context and a source Intent, so it reads no state of the login
 * screen.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;

import com.welbetec.tetsuccess.activity.LoginActivity;
import com.welbetec.tetsuccess.activity.PdfActivity;
import com.welbetec.tetsuccess.activity.PostActivity;
import com.welbetec.tetsuccess.activity.ProfileNewActivity;
import com.welbetec.tetsuccess.activity.QuizInstructionActivity;
import com.welbetec.tetsuccess.activity.VideoListActivity;

import app.main.core.utils.HttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCallback implements HttpResponseListener {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.getString("result").equals("-1")) {
                activity.helper.showMessage(activity.rootLayout, "Wrong Mobile No. Or Password.");
            } else if (jsonObject.getString("result").equals("-2")) {
                activity.helper.showMessage(activity.rootLayout, "Your account is blocked. Contact to our team.");
            } else if (jsonObject.getString("result").equals("1")) {
                // Each of the four user fields must be present in "data"; a missing one throws
                // JSONException before the session is created, so the user stays logged out and
                // sees the generic error.
                JSONObject jsonData = jsonObject.getJSONObject("data");
                String userId = jsonData.getString("id");
                String name = jsonData.getString("name");
                String mobile = jsonData.getString("mobile_no");
                String email = jsonData.getString("email");

                // The session is created before any navigation, so it already holds the user when
                // the next screen is started.
                activity.session.createLoginSession(userId, name, mobile, email);

                Intent intent = nextScreen(activity, activity.getIntent());
                // Finishing the login screen removes it from the back stack, so Back from the next
                // screen does not return to it.
                activity.finish();
                activity.startActivity(intent);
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

    /**
     * The screen a login leads to, from the extras of the screen that asked for it: the profile for
     * menu "profile", else the list of "category" for menu 2 (posts), 3 (quiz), 4 (PDF) or videos.
     */
    public static Intent nextScreen(Context context, Intent from) {
        Intent intent = null;
        // The "profile" test ignores case, but the numeric menu values are compared exactly. For
        // example, menu "Profile" opens the profile screen, and menu "5" falls through to the
        // video list.
        if (from.getStringExtra("menu").equalsIgnoreCase("profile")) {
            intent = new Intent(context, ProfileNewActivity.class);
        } else {
            if (from.getStringExtra("menu").equals("2")) {
                intent = new Intent(context, PostActivity.class);
            } else if (from.getStringExtra("menu").equals("3")) {
                intent = new Intent(context, QuizInstructionActivity.class);
            } else if (from.getStringExtra("menu").equals("4")) {
                intent = new Intent(context, PdfActivity.class);
            } else {
                intent = new Intent(context, VideoListActivity.class);
            }

            // Only the list screens receive the category extras; the profile intent is returned
            // without them.
            intent.putExtra("category", from.getStringExtra("category"));
            intent.putExtra("category_name", from.getStringExtra("category_name"));
        }
        return intent;
    }
}
