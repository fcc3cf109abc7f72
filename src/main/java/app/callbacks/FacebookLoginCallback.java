/*
 * Receives the outcome of a social login for SocialLoginActivity. On success it stores email and
 * name on the activity before calling postSocialUser. Cancel and error only show a message in the
 * activity's rootLayout.
 */
package app.callbacks;

import com.welbetec.tetsuccess.activity.SocialLoginActivity;

import d.b.h;
import d.b.j;

public class FacebookLoginCallback implements h {
    public final SocialLoginActivity activity;

    public FacebookLoginCallback(SocialLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String email, String name) {
        activity.email = email;
        activity.name = name;
        activity.postSocialUser();
    }

    @Override
    public void onCancel() {
        activity.messageHelper.showMessage(activity.rootLayout, "Facebook login cancelled.");
    }

    @Override
    public void onError(j error) {
        activity.messageHelper.showMessage(activity.rootLayout, error.getMessage());
    }
}
