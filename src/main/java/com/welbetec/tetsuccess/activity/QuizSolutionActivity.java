/*
 * Shows the quiz questions passed in through the launching intent, one at a time, with icons
 * marking the user's answer and the right answer beside the options. The Next and Previous
 * handlers move currentIndex by one and hide the button at either end. showQuestion then redraws
 * every view for the new position. The instruction toggle and showQuestion share
 * instructionHidden, and showQuestion resets it so each question opens with its instruction
 * hidden. Back and the toolbar's up arrow both go through onBackPressed, which shows a loaded
 * interstitial once and leaves only after it closes.
 */
package com.welbetec.tetsuccess.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.quiz.common.model.Question;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.MobileAds;

import com.welbetec.tetsuccess.R;
import com.welbetec.tetsuccess.utils.WrapContentDraweeView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class QuizSolutionActivity extends AppCompatActivity {

    public AppCompatTextView questionText,option1Text,option2Text,option3Text,option4Text,explanationText,showInstructionText,instructionText;
    public WrapContentDraweeView questionImage;
    public AppCompatButton previousButton,nextButton;
    public ArrayList<Question> questions;
    public Question currentQuestion;
    public int questionCount;
    /**
     * Index into questions of the question on screen; only the Next and Previous handlers change
     * it, and each passes the new value straight to showQuestion.
     */
    public int currentIndex = 0;
    public RelativeLayout rootLayout;
    public Context context;

    public boolean instructionHidden = true;

    public InterstitialAd interstitialAd;
    /**
     * Never reset once set, so the ad is shown at most once for this screen and every later back
     * press leaves directly.
     */
    public boolean adRequested = false;

    // Shows the interstitial once before actually leaving the screen
    @Override
    public void onBackPressed() {
        // adRequested is set before the call on the next line, so the listener's onAdClosed() can call back
        // into this method and reach the else branch instead of starting the ad path again.
        if (interstitialAd.isLoaded() && !adRequested) {
            adRequested = true;
            interstitialAd.show();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_quiz_solution);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        //  Prepare an Interstitial Ad Listener
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode){
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdClosed() {
                // Leave the screen once the ad is done
                onBackPressed();
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Quiz Solution");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        rootLayout = findViewById(R.id.rlRoot);

        questionText = findViewById(R.id.txtQuestion);
        questionImage = findViewById(R.id.imgQuestion);
        option1Text = findViewById(R.id.rbOption1);
        option2Text = findViewById(R.id.rbOption2);
        option3Text = findViewById(R.id.rbOption3);
        option4Text = findViewById(R.id.rbOption4);
        previousButton = findViewById(R.id.btnPrevious);
        nextButton = findViewById(R.id.btnNext);
        explanationText = findViewById(R.id.wvExplanation);
        showInstructionText = findViewById(R.id.txtShowInstruction);
        instructionText = findViewById(R.id.txtInstruction);

        // The extra must be present and hold at least one question: size() fails on a null list,
        // and showQuestion(0) fails on an empty one.
        questions = (ArrayList<Question>) getIntent().getSerializableExtra("questionList");
        questionCount = questions.size();

        showQuestion(0);
        // A first question that is also the last hides Next, as the Next handler does.
        if (questionCount - 1 == 0)
            nextButton.setVisibility(View.GONE);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides Next when the step about to be taken lands on the last index; with 5
                // questions and currentIndex 3, 3 + 1 equals 4, so Next goes away and index 4 is
                // shown.
                if ((currentIndex + 1) == (questionCount - 1))
                    nextButton.setVisibility(View.GONE);
                else
                    nextButton.setVisibility(View.VISIBLE);

                // Any forward step leaves at least one earlier question, so Previous is always
                // shown here.
                previousButton.setVisibility(View.VISIBLE);
                showQuestion(++currentIndex);
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the Next check: from currentIndex 1, 1 - 1 is 0, so Previous hides and
                // index 0 is shown.
                if ((currentIndex - 1) == 0)
                    previousButton.setVisibility(View.GONE);
                else
                    previousButton.setVisibility(View.VISIBLE);

                nextButton.setVisibility(View.VISIBLE);
                showQuestion(--currentIndex);
            }
        });

        showInstructionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and keeps the label text and the instruction view in step with
                // it.
                if(instructionHidden)
                {
                    instructionHidden = false;
                    showInstructionText.setText("Hide Instruction");
                    instructionText.setVisibility(View.VISIBLE);
                }
                else
                {
                    instructionHidden = true;
                    showInstructionText.setText("Show Instruction");
                    instructionText.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Redraws every question view for position, so it must undo anything a previous question may
     * have set; position must lie in 0 to questionCount - 1, or questions.get throws.
     */
    public final void showQuestion(int position)
    {
        // Clears the icons left from the last question; without this a tick or cross would stay on
        // an option of the next one.
        option1Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        option2Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        option3Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        option4Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        currentQuestion = questions.get(position);

        questionText.setText(currentQuestion.question);

        instructionHidden = true;
        showInstructionText.setText("Show Instruction");
        instructionText.setVisibility(View.GONE);

        // instruction and questionImage must be non-null; an empty string means there is nothing to
        // show.
        if(currentQuestion.instruction.equals(""))
            showInstructionText.setVisibility(View.GONE);
        else {
            instructionText.setText(currentQuestion.instruction);
            showInstructionText.setVisibility(View.VISIBLE);
        }

        if(!(currentQuestion.questionImage.equals(""))) {
            // questionImage holds a path relative to the server root, so it is appended to the
            // base URL before loading.
            questionImage.setImageURI(Uri.parse("http://quizapp.example/" + currentQuestion.questionImage));
            questionImage.setVisibility(View.VISIBLE);
        }
        else
            questionImage.setVisibility(View.GONE);

        option1Text.setText(currentQuestion.option1);
        option2Text.setText(currentQuestion.option2);
        option3Text.setText(currentQuestion.option3);
        option4Text.setText(currentQuestion.option4);
        explanationText.setText(currentQuestion.explanation);

        // A selectedOption of 0 means unanswered, so only the right option is marked. Answers are
        // compared as text, so correctAnswer must be exactly "1" to "4".
        String selectedOption = String.valueOf(currentQuestion.userAnswer);
        String rightAnswer = currentQuestion.correctAnswer;

        // A correct pick only gets its tick; a wrong pick also shows the right option
        if (!selectedOption.equals("0")) {
            if (selectedOption.equals("1")) {
                if (selectedOption.equals(rightAnswer)) {
                    option1Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct, 0);
                    return;
                }
                option1Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong, 0);
            } else if (selectedOption.equals("2")) {
                if (selectedOption.equals(rightAnswer)) {
                    option2Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct, 0);
                    return;
                }
                option2Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong, 0);
            } else if (selectedOption.equals("3")) {
                if (selectedOption.equals(rightAnswer)) {
                    option3Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct, 0);
                    return;
                }
                option3Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong, 0);
            } else if (selectedOption.equals("4")) {
                if (selectedOption.equals(rightAnswer)) {
                    option4Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct, 0);
                    return;
                }
                option4Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong, 0);
            } else {
                // A userAnswer outside 0 to 4 returns here and leaves every option unmarked.
                return;
            }
        }

        markRightAnswer(rightAnswer);
    }

    /**
     * Puts the right-answer icon on the option named by rightAnswer; any value other than "1", "2"
     * or "3" falls to option 4.
     */
    public final void markRightAnswer(String rightAnswer)
    {
        if (rightAnswer.equals("1"))
            option1Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right, 0);
        else if (rightAnswer.equals("2"))
            option2Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right, 0);
        else if (rightAnswer.equals("3"))
            option3Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right, 0);
        else
            option4Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed so it takes the same ad path as the back key.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
