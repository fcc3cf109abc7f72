/*
 * Runs a timed multiple-choice quiz over a question list passed in the launching intent, showing
 * one question at a time and storing each choice on the Question objects themselves. Next and
 * Previous move currentIndex and redraw the screen, restoring the radio button saved in
 * checkedButtonId, while the radio group listener writes status, checkedButtonId and userAnswer
 * back for the question at currentIndex. A countdown sized from the per-question time starts in
 * onCreate. The submit button, the submit text, back press and both dialogs all end in
 * submitResult, which tallies the statuses and hands the answers and counts to the result screen.
 */
package com.welbetec.tetsuccess.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdView;
import com.welbetec.tetsuccess.R;
import com.welbetec.tetsuccess.utils.WrapContentDraweeView;

import com.google.android.gms.ads.AdRequest;
import app.base.common.helpers.ProgressDialogHelper;
import app.callbacks.QuizCountDownTimer;
import app.quiz.core.fragments.QuestionListFragment;
import app.quiz.common.model.Question;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * currentIndex is the position in questionList of the question on screen, and the handlers below
 * set currentQuestion to that element before drawing or recording anything, so the two move
 * together.
 */
public class QuizActivity extends AppCompatActivity {
    public AppCompatTextView questionText, showInstructionText, instructionText;
    public AppCompatRadioButton option1, option2, option3, option4;
    public RadioGroup optionsGroup;
    public AppCompatButton previousButton, nextButton, submitButton, viewButton;
    public AppCompatTextView leftTimeText, submitText;
    public WrapContentDraweeView questionImage;
    public RelativeLayout rootLayout;
    public ArrayList<Question> questionList;
    /**
     * Kept between 0 and questionCount - 1 because Next is hidden on the last question and
     * Previous is hidden on the first.
     */
    public int currentIndex = 0;
    public Question currentQuestion;
    /**
     * The three tallies are zeroed and filled only inside submitResult, so they hold nothing
     * meaningful before a submit.
     */
    public int questionCount, skippedCount, correctCount, wrongCount;
    public CountDownTimer timer = null;
    public long quizTimeMillis;
    public Context context;
    public ProgressDialog progressDialog;
    /**
     * True means the instruction is hidden and the toggle offers "Show Instruction"; every
     * question change resets it to true.
     */
    public boolean instructionShown = true;
    public AlertDialog submitDialog, timeUpDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of the quiz and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_quiz);

        // The ads SDK is initialised before the banner's request is built and loaded.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Quiz");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = ProgressDialogHelper.create(this);

        rootLayout = findViewById(R.id.rlRoot);
        questionText = findViewById(R.id.txtQuestion);
        questionImage = findViewById(R.id.imgQuestion);
        optionsGroup = findViewById(R.id.rgOptions);
        option1 = findViewById(R.id.rbOption1);
        option2 = findViewById(R.id.rbOption2);
        option3 = findViewById(R.id.rbOption3);
        option4 = findViewById(R.id.rbOption4);
        leftTimeText = findViewById(R.id.txtLeftTime);
        submitText = findViewById(R.id.txtSubmit);
        previousButton = findViewById(R.id.btnPrevious);
        nextButton = findViewById(R.id.btnNext);
        submitButton = findViewById(R.id.btnSubmit);
        viewButton = findViewById(R.id.btnView);
        showInstructionText = findViewById(R.id.txtShowInstruction);
        instructionText = findViewById(R.id.txtInstruction);

        final Intent intent = getIntent();
        // The list must hold at least one question: an empty list fails at get(0) below, and a
        // missing extra fails at size().
        questionList = (ArrayList<Question>) intent.getSerializableExtra("questions");
        questionCount = questionList.size();

        currentQuestion = questionList.get(0);
        questionText.setText(currentQuestion.question);
        instructionText.setVisibility(View.GONE);
        instructionShown = true;
        showInstructionText.setText("Show Instruction");
        // The instruction and image fields must be non-null; an empty string is what marks "none"
        // and hides the matching view.
        if (currentQuestion.instruction.equals("")) {
            showInstructionText.setVisibility(View.GONE);
        } else {
            instructionText.setText(currentQuestion.instruction);
            showInstructionText.setVisibility(View.VISIBLE);
        }
        if (!currentQuestion.questionImage.equals("")) {
            // The stored image value is a relative path, joined to a fixed base to form the URL
            // that the drawee view loads.
            String baseUrl = "http://media.example/";
            String url = baseUrl + currentQuestion.questionImage;
            Uri uri = Uri.parse(url);
            questionImage.setImageURI(uri);
            questionImage.setVisibility(View.VISIBLE);
        } else {
            questionImage.setVisibility(View.GONE);
        }
        option1.setText(currentQuestion.option1);
        option2.setText(currentQuestion.option2);
        option3.setText(currentQuestion.option3);
        option4.setText(currentQuestion.option4);
        // A first question that is also the last gives way to Submit, as the Next handler does.
        if (questionCount - 1 == 0) {
            nextButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
        }
        rootLayout.setVisibility(View.VISIBLE);

        // Total time is the per-question seconds times the question count, in milliseconds; with
        // ques_time 30 and 20 questions, 30 * 20 * 1000 gives 600,000 ms, ten minutes, and a
        // missing extra gives 0.
        quizTimeMillis = intent.getIntExtra("ques_time", 0) * questionCount * 1000;
        // The timer gets the activity and a 1000 ms tick interval, then starts counting down from
        // the computed total.
        timer = new QuizCountDownTimer(this, quizTimeMillis, 1000L);
        timer.start();

        optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // An id of -1 arrives when clearCheck runs, which Next and Previous do for a
                // question with no saved choice, so the reset lands on the question at
                // currentIndex.
                if (i == -1) {
                    currentQuestion = questionList.get(currentIndex);
                    currentQuestion.status = 0; // 0=No Answer
                    currentQuestion.checkedButtonId = -1;
                    currentQuestion.userAnswer = 0;
                } else {
                    // Example: tapping the third button yields 3; if correctAnswer is "3" the
                    // question is marked correct, otherwise wrong.
                    int ans = optionNumberOf(QuizActivity.this, i);
                    // correctAnswer is kept as a string and must parse as an integer, or parseInt
                    // throws NumberFormatException.
                    int correctAnswer = Integer.parseInt(currentQuestion.correctAnswer);
                    if (ans == correctAnswer) {
                        currentQuestion = questionList.get(currentIndex);
                        currentQuestion.status = 1; // 1=Correct
                    } else {
                        currentQuestion = questionList.get(currentIndex);
                        currentQuestion.status = 2; // 2=Wrong
                    }
                    currentQuestion.checkedButtonId = i;
                    currentQuestion.userAnswer = ans;
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with 5 questions and currentIndex 3, 3 + 1 == 4 is the last index, so
                // Submit replaces Next before moving there.
                if (currentIndex + 1 == questionCount - 1) {
                    nextButton.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.GONE);
                }
                // After moving forward there is always an earlier question to go back to.
                previousButton.setVisibility(View.VISIBLE);
                // The index moves before the saved choice is restored below, so the listener that
                // check() and clearCheck() fire writes to the newly shown question, not the old
                // one.
                currentIndex++;
                currentQuestion = questionList.get(currentIndex);
                questionText.setText(currentQuestion.question);
                instructionShown = true;
                showInstructionText.setText("Show Instruction");
                instructionText.setVisibility(View.GONE);
                if (currentQuestion.instruction.equals("")) {
                    showInstructionText.setVisibility(View.GONE);
                } else {
                    instructionText.setText(currentQuestion.instruction);
                    showInstructionText.setVisibility(View.VISIBLE);
                }
                if (!currentQuestion.questionImage.equals("")) {
                    String baseUrl = "http://media.example/";
                    String url = baseUrl + currentQuestion.questionImage;
                    Uri uri = Uri.parse(url);
                    questionImage.setImageURI(uri);
                    questionImage.setVisibility(View.VISIBLE);
                } else {
                    questionImage.setVisibility(View.GONE);
                }
                option1.setText(currentQuestion.option1);
                option2.setText(currentQuestion.option2);
                option3.setText(currentQuestion.option3);
                option4.setText(currentQuestion.option4);
                // Restores the button the user picked when last on this question, or empties the
                // group if none was picked.
                int checkedButton = currentQuestion.checkedButtonId;
                if (checkedButton == -1) {
                    optionsGroup.clearCheck();
                } else {
                    optionsGroup.check(checkedButton);
                }
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: going back from index 1 reaches index 0, so Previous is hidden.
                if (currentIndex - 1 == 0) {
                    previousButton.setVisibility(View.GONE);
                } else {
                    previousButton.setVisibility(View.VISIBLE);
                }
                // After stepping back a later question always exists, so Next returns and Submit
                // is hidden.
                nextButton.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.GONE);
                currentIndex--;
                currentQuestion = questionList.get(currentIndex);
                questionText.setText(currentQuestion.question);
                instructionShown = true;
                showInstructionText.setText("Show Instruction");
                instructionText.setVisibility(View.GONE);
                if (currentQuestion.instruction.equals("")) {
                    showInstructionText.setVisibility(View.GONE);
                } else {
                    instructionText.setText(currentQuestion.instruction);
                    showInstructionText.setVisibility(View.VISIBLE);
                }
                if (!currentQuestion.questionImage.equals("")) {
                    String baseUrl = "http://media.example/";
                    String url = baseUrl + currentQuestion.questionImage;
                    Uri uri = Uri.parse(url);
                    questionImage.setImageURI(uri);
                    questionImage.setVisibility(View.VISIBLE);
                } else {
                    questionImage.setVisibility(View.GONE);
                }
                option1.setText(currentQuestion.option1);
                option2.setText(currentQuestion.option2);
                option3.setText(currentQuestion.option3);
                option4.setText(currentQuestion.option4);
                int checkedButton = currentQuestion.checkedButtonId;
                if (checkedButton == -1) {
                    optionsGroup.clearCheck();
                } else {
                    optionsGroup.check(checkedButton);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation opens only while the countdown label is not "00:00:00"; after
                // that this tap does nothing.
                if (!leftTimeText.getText().equals("00:00:00")) {
                    showSubmitDialog();
                }
            }
        });

        // The submit text follows the same time rule as the submit button.
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!leftTimeText.getText().equals("00:00:00")) {
                    showSubmitDialog();
                }
            }
        });

        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment receives the count and the live question list with its current
                // statuses, so it can show which questions are answered.
                Fragment fragment = new QuestionListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("question_count", questionCount);
                bundle.putSerializable("questionList", questionList);
                fragment.setArguments(bundle);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // No addToBackStack call is made on this transaction.
                ft.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down);
                // adds the fragment on top of the content view
                ft.add(android.R.id.content, fragment, null);
                ft.commit();
            }
        });

        showInstructionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between revealing and hiding the current question's instruction, keeping
                // the toggle's label in step with the state.
                if (instructionShown) {
                    instructionShown = false;
                    showInstructionText.setText("Hide Instruction");
                    instructionText.setVisibility(View.VISIBLE);
                } else {
                    instructionShown = true;
                    showInstructionText.setText("Show Instruction");
                    instructionText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Maps a radio button id to its option number 1 to 4, or 0 for any other id; the activity
     * parameter is not read.
     */
    public static int optionNumberOf(QuizActivity quizActivity, int optionId) {
        int optionNo;
        if (optionId == R.id.rbOption1) {
            optionNo = 1;
        } else if (optionId == R.id.rbOption2) {
            optionNo = 2;
        } else if (optionId == R.id.rbOption3) {
            optionNo = 3;
        } else if (optionId == R.id.rbOption4) {
            optionNo = 4;
        } else {
            optionNo = 0;
        }
        return optionNo;
    }

    /**
     * Cancelable, so tapping outside or Cancel simply returns to the quiz. Each call builds a new
     * dialog and replaces the submitDialog reference.
     */
    public final void showSubmitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setMessage("Are you sure want to submit?");
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                // Submit closes the dialog first, then scores and leaves the quiz.
                submitResult(QuizActivity.this);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        submitDialog = builder.create();
        submitDialog.show();
    }

    /**
     * Not cancelable and offers only Submit, so the user cannot close it without submitting.
     */
    public final void showTimeUpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("Quiz time over");
        builder.setMessage("Please submit quiz and get result.");
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                submitResult(QuizActivity.this);
            }
        });
        timeUpDialog = builder.create();
        timeUpDialog.show();
    }

    /**
     * Stops the countdown first so no further tick reaches the activity. The tallies are zeroed
     * before counting, so calling this again does not add to earlier totals. Example: statuses 1,
     * 2, 0, 1 give correct 2, wrong 1, skipped 1; a status outside 0 to 2 is counted nowhere.
     */
    public static void submitResult(QuizActivity activity) {
        if (activity.timer != null) {
            activity.timer.cancel();
        }

        activity.skippedCount = 0;
        activity.correctCount = 0;
        activity.wrongCount = 0;
        Iterator<Question> it = activity.questionList.iterator();

        while (it.hasNext()) {
            Question question = it.next();
            if (question.status == 0) {
                activity.skippedCount++;
            }
            if (question.status == 1) {
                activity.correctCount++;
            }
            if (question.status == 2) {
                activity.wrongCount++;
            }
        }

        Intent bitmapIntent = new Intent(activity, QuizResultActivity.class);
        // Builds one object per question holding question_id and user_answer, where an unanswered
        // question carries user_answer 0.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < activity.questionList.size(); i++) {
            Question q = activity.questionList.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("question_id", q.questionId);
                jsonObject.put("user_answer", q.userAnswer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        // The result screen gets both the JSON string and the serialized question list, and every
        // count goes as a string, total included.
        bitmapIntent.putExtra("jsonQuestionList", jsonArray.toString());
        bitmapIntent.putExtra("questionList", activity.questionList);
        bitmapIntent.putExtra("total", String.valueOf(activity.questionList.size()));
        bitmapIntent.putExtra("skipped", String.valueOf(activity.skippedCount));
        bitmapIntent.putExtra("correct", String.valueOf(activity.correctCount));
        bitmapIntent.putExtra("wrong", String.valueOf(activity.wrongCount));

        // quiz_name and quiz_duration are copied unchanged from the intent that launched the quiz.
        bitmapIntent.putExtra("quiz_name", activity.getIntent().getStringExtra("quiz_name"));
        // The fixed English locale keeps the dd-MM-yyyy date independent of the device's language
        // settings.
        bitmapIntent.putExtra("quiz_date", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()));
        bitmapIntent.putExtra("quiz_duration", activity.getIntent().getStringExtra("quiz_duration"));

        // Finishing before starting the result screen removes the quiz from the back stack, so
        // back from the results does not return to it.
        activity.finish();
        activity.startActivity(bitmapIntent);
    }

    @Override
    public void onDestroy() {
        // A quiz left without a submit stops its timer, so no tick or time-up dialog reaches it.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the quiz directly: it opens the submit confirmation while time remains
        // and does nothing once the label reads "00:00:00".
        if (!leftTimeText.getText().equals("00:00:00")) {
            showSubmitDialog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow is routed to the same back handling, so it also asks to
                // submit rather than leaving.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
