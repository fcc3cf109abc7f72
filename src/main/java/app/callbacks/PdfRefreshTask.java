/*
 * Turns off the PDF screen's refresh indicator when run; it changes no other state on the
 * activity.
 */
package app.callbacks;

import com.welbetec.tetsuccess.activity.PdfActivity;

public class PdfRefreshTask implements Runnable {

    public final PdfActivity activity;
    public PdfRefreshTask(PdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
