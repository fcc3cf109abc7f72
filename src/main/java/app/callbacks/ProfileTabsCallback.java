/*
 * Labels the first two profile tabs with counts from the server. The JSON reply's "quiz_count" and
 * "order_count" are shown as, for example, "Quiz(5)" and "My Orders(2)". Tabs are looked up by
 * position, so tab 0 must be the quiz tab and tab 1 the orders tab.
 */
package app.callbacks;

import com.google.android.material.tabs.TabLayout;
import com.welbetec.tetsuccess.activity.ProfileNewActivity;

import app.main.core.utils.HttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileTabsCallback implements HttpResponseListener {
    public final ProfileNewActivity activity;

    public ProfileTabsCallback(ProfileNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            TabLayout.Tab quizTab = activity.tabLayout.getTabAt(0);
            TabLayout.Tab ordersTab = activity.tabLayout.getTabAt(1);

            // getTabAt returns null when the layout has fewer tabs, so each label is set only if
            // its tab exists.
            if (quizTab != null)
                quizTab.setText("Quiz(" + jsonObject.getString("quiz_count") + ")");
            if (ordersTab != null)
                ordersTab.setText("My Orders(" + jsonObject.getString("order_count") + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String errorMessage) {
        activity.progressDialog.dismiss();
        activity.helper.showMessage(activity.rootLayout, errorMessage);
    }
}
