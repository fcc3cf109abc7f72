/*
 * Handles the reply to a request for company information. A successful reply is HTML shown in the
 * activity's web view, and a failure is shown as a long snackbar; either way the progress dialog
 * is closed.
 */
package app.callbacks;

import com.google.android.material.snackbar.Snackbar;
import com.welbetec.tetsuccess.activity.CompanyInfoActivity;

import app.main.core.utils.HttpResponseListener;

public class CompanyInfoCallback implements HttpResponseListener {
    public final CompanyInfoActivity activity;

    public CompanyInfoCallback(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // The response body is rendered directly as UTF-8 HTML rather than fetched from a URL.
        activity.webView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String errorMessage) {
        activity.progressDialog.dismiss();
        Snackbar.make(activity.rootLayout, errorMessage, Snackbar.LENGTH_LONG).show();
    }
}
