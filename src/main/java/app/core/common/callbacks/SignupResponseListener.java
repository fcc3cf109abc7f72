package app.core.common.callbacks;

import android.content.Intent;

import com.welbetec.tetsuccess.activity.PdfActivity;
import com.welbetec.tetsuccess.activity.PostActivity;
import com.welbetec.tetsuccess.activity.ProfileNewActivity;
import com.welbetec.tetsuccess.activity.QuizInstructionActivity;
import com.welbetec.tetsuccess.activity.SignupActivity;
import com.welbetec.tetsuccess.activity.VideoListActivity;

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
                activity.validator.showMessage(activity.rootLayout, "This mobile number is already registered.");
            } else if (jsonObject.getString("result").equals("1")) {
                JSONObject jsonData = jsonObject.getJSONObject("data");
                activity.sessionHelper.createLoginSession(jsonData.getString("id"), jsonData.getString("name"),
                        jsonData.getString("mobile_no"), jsonData.getString("email"));

                Intent intent;
                String menu = activity.getIntent().getStringExtra("menu");
                if (menu.equalsIgnoreCase("profile")) {
                    intent = new Intent(activity, ProfileNewActivity.class);
                } else {
                    if (menu.equals("2")) {
                        intent = new Intent(activity, PostActivity.class);
                    } else if (menu.equals("3")) {
                        intent = new Intent(activity, QuizInstructionActivity.class);
                    } else if (menu.equals("4")) {
                        intent = new Intent(activity, PdfActivity.class);
                    } else {
                        intent = new Intent(activity, VideoListActivity.class);
                    }
                    intent.putExtra("category", activity.getIntent().getStringExtra("category"));
                    intent.putExtra("category_name", activity.getIntent().getStringExtra("category_name"));
                }
                activity.finish();
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String errorMessage) {
        activity.progressDialog.dismiss();
        activity.validator.showMessage(activity.rootLayout, errorMessage);
    }
}
