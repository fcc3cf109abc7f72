/*
 * Shows the instruction screen for a quiz category and then hands the quiz to QuizActivity.
 * onCreate starts loading an interstitial ad, binds the views, and sends the intent's category to
 * the getQuizQuestion endpoint with a QuizInstructionCallback that receives this activity, so the
 * public fields are reachable from it. The start button either shows a loaded ad, whose listener's
 * onAdClosed then launches the quiz, or launches the quiz at once. Both paths pass the questions,
 * the category name, quizDuration and quesTime, then finish this screen.
 */
package com.welbetec.tetsuccess.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.base.common.helpers.ProgressDialogHelper;
import app.callbacks.QuizInstructionCallback;
import app.quiz.common.model.Question;
import app.utils.ApiRequest;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.MobileAds;

import com.welbetec.tetsuccess.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class QuizInstructionActivity extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    public AppCompatTextView errorTextView;
    public AppCompatTextView noQuestionText;
    public AppCompatTextView quizNameText;
    public AppCompatTextView totalQuestionsText;
    public AppCompatTextView totalDurationText;

    public LinearLayout instructionLayout;
    public AppCompatButton startButton;

    /**
     * quizDuration and quesTime are sent as extras on start whatever their value; if nothing
     * changes them, QuizActivity receives an empty string and 0.
     */
    public String quizDuration = "";
    public int quesTime = 0;

    public InterstitialAd interstitialAd;


    /**
     * Created empty in onCreate and passed to QuizActivity through the Serializable overload of
     * putExtra, so whatever Question holds must be serializable.
     */
    public ArrayList<Question> questions;


    /**
     * Splits millis into whole hours, the minutes left after those hours, and the seconds left
     * after whole minutes. For 3,725,000 ms that is 1 hour, 62 minus 60 = 2 minutes, and 3725
     * minus 3720 = 5 seconds, giving 01:02:05. Hours do not wrap at 24, so 90,000,000 ms gives
     * 25:00:00, and %02d only pads, so three-digit hours print in full. The context argument is
     * not read.
     */
    public static String formatDuration(QuizInstructionActivity context, long millis) {
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays, and it is
        // set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_quiz_instruction);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        // The ad is requested as soon as the screen opens so it can load while the instructions
        // are read; its listener is the only place the quiz opens after the ad has been shown.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Mirrors the extras built in the start button's else branch, so a key added to
                // one path must be added to the other or QuizActivity will only sometimes receive
                // it. finish() comes before startActivity so back from the quiz does not return to
                // this screen.
                Intent newIntent = new Intent(QuizInstructionActivity.this, QuizActivity.class);
                newIntent.putExtra("questions", questions);
                newIntent.putExtra("quiz_name", getIntent().getStringExtra("category_name"));
                newIntent.putExtra("quiz_duration", quizDuration);
                newIntent.putExtra("ques_time", quesTime);
                finish();
                startActivity(newIntent);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Quiz Instruction");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = ProgressDialogHelper.create(this);

        errorTextView = (AppCompatTextView) findViewById(R.id.errorTextView);

        noQuestionText = (AppCompatTextView) findViewById(R.id.txtNoQuestion);
        quizNameText = (AppCompatTextView) findViewById(R.id.txtQuizName);
        totalQuestionsText = (AppCompatTextView) findViewById(R.id.txtTotalQuestions);
        totalDurationText = (AppCompatTextView) findViewById(R.id.txtTotalDuration);

        startButton = (AppCompatButton) findViewById(R.id.btnStartQuiz);

        instructionLayout = (LinearLayout) findViewById(R.id.llInstruction);

        questions = new ArrayList<>();

        // Shown before the question request is sent.
        progressDialog.show();
        HashMap params = new HashMap<>();
        // The category id from the launching intent is the only request parameter, while
        // category_name is used separately as the quiz title passed on start.
        params.put("category", getIntent().getStringExtra("category"));

        new ApiRequest(context, "https://quiz-server.example/mobileapp/getQuizQuestion", params,
                new QuizInstructionCallback(this)).execute();

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the interstitial reports ready, only show() runs here and the quiz opens from
                // the listener's onAdClosed(). Otherwise the quiz opens at once and never waits for the ad.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.e("TAG", "The interstitial wasn't loaded yet.");
                    Intent intent = new Intent(QuizInstructionActivity.this, QuizActivity.class);
                    intent.putExtra("questions", questions);
                    intent.putExtra("quiz_name", getIntent().getStringExtra("category_name"));
                    intent.putExtra("quiz_duration", quizDuration);
                    intent.putExtra("ques_time", quesTime);
                    finish();
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back; the call still falls through to super, whose result
        // is what gets returned.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
