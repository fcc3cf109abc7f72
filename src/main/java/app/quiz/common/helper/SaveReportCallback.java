/*
 * Handles the save-report request for QuizResultActivity, ignoring the response text. On success
 * it sets up the chart and then closes the dialog. On failure it puts the message into
 * errorTextView and makes that view visible.
 */
package app.quiz.common.helper;

import android.view.View;

import com.welbetec.tetsuccess.activity.QuizResultActivity;

import app.main.core.utils.HttpResponseListener;

public class SaveReportCallback implements HttpResponseListener {
    public final QuizResultActivity activity;

    public SaveReportCallback(QuizResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        QuizResultActivity.setupChart(activity);
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String errorMessage) {
        activity.progressDialog.dismiss();
        activity.errorTextView.setText(errorMessage);
        activity.errorTextView.setVisibility(View.VISIBLE);
    }
}
