/*
 * Runs quizzes end to end against TestServer: instructions, the timed question screen, submit, the
 * result tally, the saved report and the solution screen. setUp logs in a fixed user through the
 * "Shared" preferences. Each screen is then started from the intent the one before it started. The
 * Arithmetic quiz has four questions and two minutes, and answer() always fills it the same way:
 * two right, one wrong, one skipped. The checks of radio ids, statuses, tallies and solution marks
 * all follow from that pattern. Idling the main looper moves the countdown forward and lets
 * dialogs and posted work run.
 */
package com.welbetec.tetsuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.activity.QuizActivity;
import com.welbetec.tetsuccess.activity.QuizInstructionActivity;
import com.welbetec.tetsuccess.activity.QuizResultActivity;
import com.welbetec.tetsuccess.activity.QuizSolutionActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

import app.main.core.utils.HttpResponseListener;
import app.utils.ApiRequest;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    // A user id of its own, so the reports saved here leave the seeded users' counts alone.
    private static final String USER = "1010";

    @Before
    public void setUp() {
        TestServer.start();
        // Writes the session keys directly, so every test starts as USER without the login screen.
        // commit() makes the values readable before any activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("Shared", 0).edit()
                .putString("userid", USER).putString("name", "Quiz Taker").commit();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are ready
     * on return.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the Arithmetic instructions, checks them, presses Start and opens the quiz it starts. */
    private QuizActivity startQuiz() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizInstructionActivity.class)
                .putExtra("category", "6").putExtra("category_name", "Arithmetic");
        QuizInstructionActivity instruction = start(QuizInstructionActivity.class, intent);
        TestServer.await(() -> instruction.startButton.getVisibility() == View.VISIBLE);
        // Four questions and two minutes, shown as "4" and "00:02:00"; timeUpForcesSubmitDialog
        // relies on the same two minutes.
        assertEquals("4", instruction.totalQuestionsText.getText().toString());
        assertEquals("00:02:00", instruction.totalDurationText.getText().toString());
        instruction.startButton.performClick();
        Intent next = shadowOf(instruction).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), next.getComponent().getClassName());
        // Start finishes the instruction screen, so the quiz is built only from the intent it
        // started.
        assertTrue(instruction.isFinishing());
        return start(QuizActivity.class, next);
    }

    /** Opens the one-question Geometry instructions, presses Start and gives the quiz intent it starts. */
    private static Intent geometryQuiz() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizInstructionActivity.class)
                .putExtra("category", "7").putExtra("category_name", "Geometry");
        QuizInstructionActivity instruction = start(QuizInstructionActivity.class, intent);
        TestServer.await(() -> instruction.startButton.getVisibility() == View.VISIBLE);
        instruction.startButton.performClick();
        return shadowOf(instruction).getNextStartedActivity();
    }

    /** Q1 right (2), Q2 wrong (3), Q3 skipped, Q4 right (1). */
    private static void answer(QuizActivity quiz) {
        // Each Next moves forward one question. Q3 gets Next with no option picked, so it stays
        // skipped. Q4 is last, so no Next follows it.
        quiz.option2.performClick();
        quiz.nextButton.performClick();
        quiz.option3.performClick();
        quiz.nextButton.performClick();
        quiz.nextButton.performClick();
        quiz.option1.performClick();
    }

    private static QuizResultActivity submit(QuizActivity quiz, AlertDialog dialog) {
        // The positive button submits. idle() lets the posted start of the result screen run, and
        // the wait on the result's progress dialog covers its server request.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuizResultActivity.class.getName(), next.getComponent().getClassName());
        QuizResultActivity result = start(QuizResultActivity.class, next);
        TestServer.await(() -> !result.progressDialog.isShowing());
        return result;
    }

    /**
     * Reads the right-hand compound drawable (index 2) and returns the resource id it was made
     * from, or 0 when there is none, so marks can be compared as resource ids.
     */
    private static int mark(TextView option) {
        Drawable d = option.getCompoundDrawables()[2];
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    /** Opens View Solution and checks Q1 (right pick), Q2 (wrong pick) and Q3 (skipped) marks. */
    private static void checkSolution(QuizResultActivity result) {
        result.viewSolutionButton.performClick();
        QuizSolutionActivity solution = start(QuizSolutionActivity.class, shadowOf(result).getNextStartedActivity());
        assertEquals("What is 15% of 200?", solution.questionText.getText().toString());
        // Q1 was answered right: the picked option 2 carries ic_correct and option 1 carries
        // nothing.
        assertEquals(R.drawable.ic_correct, mark(solution.option2Text));
        assertEquals(0, mark(solution.option1Text));
        solution.nextButton.performClick();
        // Q2 was answered wrong: the pick, option 3, carries ic_wrong and the correct option 2
        // carries ic_right.
        assertEquals(R.drawable.ic_wrong, mark(solution.option3Text));
        assertEquals(R.drawable.ic_right, mark(solution.option2Text));
        solution.nextButton.performClick();
        // Q3 was skipped, so only the correct option 2 is marked and the other three add up to 0.
        assertEquals(R.drawable.ic_right, mark(solution.option2Text));
        assertEquals(0, mark(solution.option1Text) + mark(solution.option3Text) + mark(solution.option4Text));
    }

    @Test
    public void answersSurviveNextPreviousAndSkipping() {
        QuizActivity quiz = startQuiz();
        answer(quiz);
        assertEquals(View.GONE, quiz.nextButton.getVisibility());
        assertEquals(View.VISIBLE, quiz.submitButton.getVisibility());
        // Checked ids in the order the loop walks back with Previous: Q4 option 1, Q3 none (-1),
        // Q2 option 3, Q1 option 2.
        int[] expected = {R.id.rbOption1, -1, R.id.rbOption3, R.id.rbOption2};
        for (int i = 3; i >= 0; i--) {
            assertEquals(quiz.questionList.get(i).question, quiz.questionText.getText().toString());
            assertEquals(expected[3 - i], quiz.optionsGroup.getCheckedRadioButtonId());
            if (i > 0) quiz.previousButton.performClick();
        }
        assertEquals(View.GONE, quiz.previousButton.getVisibility());
        // userAnswer is the picked option number, 0 when skipped. status is 1 for right, 2 for
        // wrong and 0 for skipped, matching answer().
        int[] answers = {2, 3, 0, 1}, statuses = {1, 2, 0, 1};
        for (int i = 0; i < 4; i++) {
            assertEquals(answers[i], quiz.questionList.get(i).userAnswer);
            assertEquals(statuses[i], quiz.questionList.get(i).status);
        }
    }

    @Test
    public void questionListShowsAnsweredAndClosesItself() {
        QuizActivity quiz = startQuiz();
        answer(quiz);
        quiz.viewButton.performClick();
        // Idling one second lets the question list open and lay out its four rows before they are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = quiz.findViewById(R.id.rvQuestionList);
        assertEquals(4, list.getChildCount());
        // Row 0 was answered, so its colour is the reference. Only Q3 (index 2), which was
        // skipped, must have a different colour.
        int answered = ((ColorDrawable) list.getChildAt(0).getBackground()).getColor();
        for (int i = 0; i < 4; i++) {
            TextView row = (TextView) list.getChildAt(i);
            assertEquals(String.valueOf(i + 1), row.getText().toString());
            assertEquals(i != 2, ((ColorDrawable) row.getBackground()).getColor() == answered);
        }
        quiz.findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After Close and one more second, the list view is no longer in the hierarchy.
        assertNull(quiz.findViewById(R.id.rvQuestionList));
    }

    @Test
    public void submitShowsTallySavesReportAndSolution() throws Exception {
        QuizActivity quiz = startQuiz();
        answer(quiz);
        quiz.submitButton.performClick();
        QuizResultActivity result = submit(quiz, quiz.submitDialog);
        assertEquals("2/4", result.correctValueText.getText().toString());
        assertEquals("1/4", result.wrongValueText.getText().toString());
        assertEquals("1/4", result.skipValueText.getText().toString());
        // 2 of 4 right gives 50.00%, which is labelled Good; timeUpForcesSubmitDialog shows 1 of 4
        // labelled Fair.
        assertEquals("50.00%", result.percentValueText.getText().toString());
        assertEquals("Good", result.resultValueText.getText().toString());
        assertEquals(View.GONE, result.errorTextView.getVisibility());

        // The backend now lists the report with the same counts.
        final String[] reports = new String[1];
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", USER);
        // Asks the server directly for USER's reports. onSuccess and onError fill the same slot so
        // the wait ends either way, and an error message then fails the JSON parse.
        new ApiRequest(result, "https://quiz-server.example/mobileapp/getQuizReport", params, new HttpResponseListener() {
            public void onSuccess(String answer) { reports[0] = answer; }
            public void onError(String message) { reports[0] = message; }
        }).execute();
        TestServer.await(() -> reports[0] != null);
        JSONObject saved = new JSONObject(reports[0]).getJSONArray("report").getJSONObject(0);
        assertEquals("Arithmetic", saved.getString("quiz_name"));
        // The first report's correct, wrong and skipped counts, joined as "2/1/1", must equal the
        // tally shown on screen.
        assertEquals("2/1/1", saved.getString("correct_ques") + "/" + saved.getString("wrong_ques") + "/" + saved.getString("skip_ques"));

        checkSolution(result);
    }

    @Test
    public void oneQuestionQuizOffersSubmitAndItsSolutionNoNext() {
        QuizActivity quiz = start(QuizActivity.class, geometryQuiz());
        // With a single question, the first screen already hides Next and shows Submit.
        assertEquals(View.GONE, quiz.nextButton.getVisibility());
        assertEquals(View.VISIBLE, quiz.submitButton.getVisibility());
        quiz.option2.performClick();
        quiz.submitButton.performClick();
        QuizResultActivity result = submit(quiz, quiz.submitDialog);
        assertEquals("1/1", result.correctValueText.getText().toString());
        result.viewSolutionButton.performClick();
        QuizSolutionActivity solution = start(QuizSolutionActivity.class, shadowOf(result).getNextStartedActivity());
        assertEquals(View.GONE, solution.nextButton.getVisibility());
    }

    @Test
    public void quizLeftWithoutSubmitStopsItsTimer() {
        // The quiz is destroyed without a submit, then the looper is idled 31 s. The timer must
        // not have built the time-up dialog afterwards.
        ActivityController<QuizActivity> quiz = Robolectric.buildActivity(QuizActivity.class, geometryQuiz()).setup();
        quiz.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull(quiz.get().timeUpDialog);
    }

    @Test
    public void timeUpForcesSubmitDialog() {
        QuizActivity quiz = startQuiz();
        quiz.option2.performClick();
        // 121 s is just past the two-minute duration, so the countdown reaches zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("00:00:00", quiz.leftTimeText.getText().toString());
        assertTrue(quiz.timeUpDialog.isShowing());
        // While the time-up dialog is showing, neither Submit nor Back opens the ordinary submit
        // dialog, so the time-up dialog's button is the only way to submit.
        quiz.submitButton.performClick();
        quiz.onBackPressed();
        assertNull(quiz.submitDialog);
        QuizResultActivity result = submit(quiz, quiz.timeUpDialog);
        // One answer right and three skipped give 1/4 and 3/4, labelled Fair.
        assertEquals("1/4", result.correctValueText.getText().toString());
        assertEquals("3/4", result.skipValueText.getText().toString());
        assertEquals("Fair", result.resultValueText.getText().toString());
    }

    @Test
    public void savedReportFromProfileShowsItsSolution() {
        // The same extras the profile's report row sends. The result screen loads the four
        // questions of report 1 from the server, hence the wait and the size check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizResultActivity.class)
                .putExtra("from", "report_list").putExtra("report_id", "1").putExtra("total", "4")
                .putExtra("correct", "2").putExtra("wrong", "1").putExtra("skipped", "1")
                .putExtra("quiz_name", "Arithmetic").putExtra("quiz_date", "09-01-2024").putExtra("quiz_duration", "00:02:00");
        QuizResultActivity result = start(QuizResultActivity.class, intent);
        TestServer.await(() -> !result.progressDialog.isShowing());
        assertEquals(4, result.questionList.size());
        assertEquals("Date : 09-01-2024", result.dateText.getText().toString());
        checkSolution(result);
    }

    @Test
    public void shareOffersResultImage() throws Exception {
        QuizActivity quiz = startQuiz();
        // Submits straight away with no answers, through submitText.
        quiz.submitText.performClick();
        QuizResultActivity result = submit(quiz, quiz.submitDialog);
        // Without the storage permissions, Share asks for them; the grant then shares.
        result.shareButton.performClick();
        // Without the storage permissions, Share starts the system permission request, which
        // Robolectric records as a started intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(result).getNextStartedActivity().getAction());
        shadowOf(result.getApplication()).grantPermissions(QuizResultActivity.permissions);
        // Grants both permissions and then replays the callback with request code 1 and two
        // results of 0 (PERMISSION_GRANTED), which makes the screen go on and share.
        result.onRequestPermissionsResult(1, QuizResultActivity.permissions, new int[]{0, 0});
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through a FileProvider URI. Its last segment names the file in the
        // app's external Pictures folder, and that file must not be empty.
        assertEquals("com.welbetec.tetsuccess.android.fileprovider", image.getAuthority());
        File shot = new File(result.getExternalFilesDir(Environment.DIRECTORY_PICTURES), image.getLastPathSegment());
        assertTrue(shot.length() > 0);

        // With no pictures folder to write to, Share says so and offers nothing.
        File pictures = shot.getParentFile();
        for (File file : pictures.listFiles()) file.delete();
        // Replacing the Pictures folder with a plain file of the same name makes writing the image
        // fail.
        assertTrue(pictures.delete() && pictures.createNewFile());
        result.shareButton.performClick();
        assertNull(shadowOf(result).getNextStartedActivity());
        assertEquals("Could not save the result image.", ShadowToast.getTextOfLatestToast());
    }
}
