/*
 * Turns off the post screen's refresh indicator when run; it changes no other state on the
 * activity.
 */
package app.callbacks;

import com.welbetec.tetsuccess.activity.PostActivity;

public class PostRefreshTask implements Runnable {

    public final PostActivity activity;
    public PostRefreshTask(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
