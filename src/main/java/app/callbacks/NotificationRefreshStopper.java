/*
 * Turns off the notification screen's refresh indicator when run, ending the loading state that
 * NotificationRefreshStarter begins.
 */
package app.callbacks;

import com.welbetec.tetsuccess.activity.NotificationActivity;

public class NotificationRefreshStopper implements Runnable {

    public final NotificationActivity activity;

    public NotificationRefreshStopper(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
