/*
 * Loads a quiz's questions and fills the instruction screen before the quiz starts. Each entry of
 * "quiz_question" becomes a Question appended to the activity's list. When any questions exist,
 * the screen shows the quiz name from the Intent, the question count and a total duration of count
 * times the per-question "ques_time", then reveals the instructions and start button. An empty
 * list shows the no-question text instead.
 */
package app.callbacks;

import android.view.View;

import com.welbetec.tetsuccess.activity.QuizInstructionActivity;

import app.quiz.common.model.Question;
import app.main.core.utils.HttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizInstructionCallback implements HttpResponseListener {
    public final QuizInstructionActivity activity;

    public QuizInstructionCallback(QuizInstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            JSONArray quizArray = jsonObject.getJSONArray("quiz_question");

            for (int i = 0; i < quizArray.length(); i++) {
                JSONObject jsonObject1 = quizArray.getJSONObject(i);

                // All ten string keys are required. A missing key throws JSONException and stops
                // the loop, leaving the earlier questions in the list; in that case neither the
                // instructions nor the no-question text is shown.
                Question question = new Question(
                        jsonObject1.getString("id"), jsonObject1.getString("question"),
                        jsonObject1.getString("image"), jsonObject1.getString("option1"),
                        jsonObject1.getString("option2"), jsonObject1.getString("option3"),
                        jsonObject1.getString("option4"), jsonObject1.getString("answer"),
                        jsonObject1.getString("instruction"), jsonObject1.getString("explanation"),
                        0, -1, 0
                );

                activity.questions.add(question);
            }

            // The start button is revealed only when at least one question was parsed.
            if (activity.questions.size() > 0) {
                activity.quizNameText.setText(activity.getIntent().getStringExtra("category_name"));
                activity.totalQuestionsText.setText(String.valueOf(activity.questions.size()));

                activity.quesTime = Integer.parseInt(jsonObject.getString("ques_time"));
                // ques_time is multiplied by 1000 to give milliseconds; for example, 20 questions
                // at 30 each give 20 × 30 × 1000 = 600000.
                activity.quizDuration = QuizInstructionActivity.formatDuration(activity, (activity.questions.size() * activity.quesTime) * 1000);
                activity.totalDurationText.setText(activity.quizDuration);

                activity.instructionLayout.setVisibility(View.VISIBLE);
                activity.startButton.setVisibility(View.VISIBLE);
            } else {
                activity.noQuestionText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String errorMessage) {
        activity.progressDialog.dismiss();
        activity.errorTextView.setText(errorMessage);
        activity.errorTextView.setVisibility(View.VISIBLE);
    }
}
