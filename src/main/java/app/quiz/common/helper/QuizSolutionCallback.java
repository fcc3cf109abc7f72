/*
 * Handles the answer to the saved-report solution request for QuizResultActivity. Each
 * quiz_solution entry becomes a Question appended to the activity's questionList, with status
 * worked out from user_answer and answer. The chart is set up only after the loop. The progress
 * dialog is dismissed afterwards on every success path, even when parsing fails.
 */
package app.quiz.common.helper;

import android.view.View;

import com.welbetec.tetsuccess.activity.QuizResultActivity;

import app.main.core.utils.HttpResponseListener;
import app.quiz.common.model.Question;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the result screen's questionList with a saved report's questions and the answers given,
 * so View Solution shows them.
 */
public class QuizSolutionCallback implements HttpResponseListener {
    public final QuizResultActivity activity;

    public QuizSolutionCallback(QuizResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONArray solutionArray = new JSONObject(result).getJSONArray("quiz_solution");

            for (int i = 0; i < solutionArray.length(); i++) {
                JSONObject item = solutionArray.getJSONObject(i);
                // user_answer arrives as text and is parsed to the chosen option number, where 0
                // means unanswered.
                int userAnswer = Integer.parseInt(item.getString("user_answer"));
                // status as the quiz sets it: 0 no answer, 1 correct, 2 wrong
                int status = userAnswer == 0 ? 0 : item.getString("answer").equals(String.valueOf(userAnswer)) ? 1 : 2;

                // Example: user_answer "0" gives status 0; "3" with answer "3" gives 1; "3" with
                // answer "2" gives 2. The -1 marks that no radio button is checked.
                activity.questionList.add(new Question(
                        item.getString("id"), item.getString("question"),
                        item.getString("image"), item.getString("option1"),
                        item.getString("option2"), item.getString("option3"),
                        item.getString("option4"), item.getString("answer"),
                        item.getString("instruction"), item.getString("explanation"),
                        status, -1, userAnswer));
            }
            // Called once, after every question has been added to the list.
            QuizResultActivity.setupChart(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String errorMessage) {
        activity.progressDialog.dismiss();
        // On a failed request the error message appears in errorTextView, which is made visible,
        // and the question list is left untouched.
        activity.errorTextView.setText(errorMessage);
        activity.errorTextView.setVisibility(View.VISIBLE);
    }
}
