/*
 * Formats each value passed to a as a percentage with two decimals. Locale.ENGLISH keeps a dot as
 * the separator whatever the device locale, so 33.333 becomes "33.33%"; a value of exactly zero
 * gives an empty label.
 */
package app.callbacks;

import com.welbetec.tetsuccess.activity.QuizResultActivity;

import java.util.Locale;

public class ResultPercentFormatter implements d.c.a.a.e.c_2 {
    public final QuizResultActivity activity;

    public ResultPercentFormatter(QuizResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public String a(float value, d.c.a.a.d.e_2 entry, int dataSetIndex, d.c.a.a.j.g_2 viewPortHandler) {
        String result = "";

        if (value == 0)
            return result;

        return String.format(Locale.ENGLISH, "%.2f", value) + "%";
    }
}
