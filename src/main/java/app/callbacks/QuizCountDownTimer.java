/*
 * Drives the quiz clock. Each tick stores the remaining milliseconds on QuizActivity and shows
 * them as hours, minutes and seconds. When the timer finishes, it closes any open submit dialog
 * and shows the time-up dialog.
 */
package app.callbacks;

import android.os.CountDownTimer;

import com.welbetec.tetsuccess.activity.QuizActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class QuizCountDownTimer extends CountDownTimer {
    public final QuizActivity activity;

    public QuizCountDownTimer(QuizActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // The last tick can arrive before zero, so the display is set to zero here.
        activity.leftTimeText.setText("00:00:00");
        if (activity.submitDialog != null && activity.submitDialog.isShowing())
            activity.submitDialog.dismiss();

        activity.showTimeUpDialog();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.quizTimeMillis = millisUntilFinished;
        // Minutes and seconds are the totals minus the whole hours and whole minutes. For example,
        // 3725000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, shown as
        // "01:02:05".
        activity.leftTimeText.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
    }
}
