/*
 * Puts the notification screen into its loading state when run: the error text is hidden and the
 * refresh indicator is shown.
 */
package app.callbacks;

import android.view.View;

import com.welbetec.tetsuccess.activity.NotificationActivity;

public class NotificationRefreshStarter implements Runnable {
    public final NotificationActivity activity;

    public NotificationRefreshStarter(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorTextView.setVisibility(View.GONE);
        activity.refreshLayout.setRefreshing(true);
    }
}
