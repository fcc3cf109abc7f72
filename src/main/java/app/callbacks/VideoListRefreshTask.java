/*
 * Turns off the video list screen's refresh indicator when run; it touches no other state on the
 * activity.
 */
package app.callbacks;

import com.welbetec.tetsuccess.activity.VideoListActivity;

public class VideoListRefreshTask implements Runnable {
    public final VideoListActivity activity;

    public VideoListRefreshTask(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
