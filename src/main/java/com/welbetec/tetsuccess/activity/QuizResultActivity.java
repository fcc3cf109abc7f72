/*
 * Shows the score and grade of a quiz attempt, and lets the user open the solutions or share a
 * picture of the result; setupChart fills a pie chart from the same counts. onCreate reads the
 * counts from the intent and derives the display text, percentage and grade. It then either
 * fetches a stored report's solution when launched from the report list, or saves the new attempt
 * to the server with the stored user id; each request gets a callback holding this activity.
 * Sharing goes through checkPermissionsAndShare, which calls shareResult at once or after
 * onRequestPermissionsResult reports every storage permission granted.
 */
package com.welbetec.tetsuccess.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.base.common.helpers.ProgressDialogHelper;
import app.quiz.common.helper.QuizSolutionCallback;
import app.callbacks.ResultPercentFormatter;
import app.quiz.common.helper.SaveReportCallback;
import app.quiz.common.model.Question;
import app.utils.ApiRequest;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.welbetec.tetsuccess.R;

import d.c.a.a.c.e_2;
import d.c.a.a.d.f_2;
import d.c.a.a.d.g_2;
import d.c.a.a.g.a.d_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class QuizResultActivity extends AppCompatActivity {

    /**
     * Requested together under request code 1, which is the code onRequestPermissionsResult checks
     * for.
     */
    public static String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public Context context;
    public ProgressDialog progressDialog;
    public AppCompatTextView errorTextView;

    public AppCompatTextView quizNameText;
    public AppCompatTextView durationText;
    public AppCompatTextView dateText;

    public AppCompatTextView correctValueText;
    public AppCompatTextView wrongValueText;
    public AppCompatTextView skipValueText;
    public AppCompatTextView marksValueText;
    public AppCompatTextView percentValueText;
    public AppCompatTextView resultValueText;

    public PieChart chart;

    public AppCompatButton viewSolutionButton;
    public AppCompatButton shareButton;

    public RelativeLayout shareLayout;

    public ArrayList<Question> questionList;

    /**
     * The counts arrive as strings and stay strings for display; they are parsed to numbers only
     * for the percentage and the chart.
     */
    public String totalQuestions;
    public String skippedCount;
    public String correctCount;
    public String wrongCount;
    public String quizName;
    public String quizDate;
    public String quizDuration;

    public String skipText;
    public String correctText;
    public String wrongText;
    public String marksText;
    public String percentText;
    public double percentage = 0;

    public String grade;

    /**
     * Configures the pie chart and fills it from correctCount, wrongCount and skippedCount, so it
     * must run after onCreate has read those extras, and a null or non-numeric count makes
     * Float.parseFloat throw. With percent values on, the slices show each count's share of their
     * sum: 6 correct, 3 wrong and 1 skipped give 60%, 30% and 10%.
     */
    public static void setupChart(QuizResultActivity context) {
        context.chart.setUsePercentValues(true);
        context.chart.getDescription().a = false;

        context.chart.setExtraLeftOffset(5f);
        context.chart.setExtraTopOffset(5f);
        context.chart.setExtraRightOffset(5f);
        context.chart.setExtraBottomOffset(5f);

        context.chart.setDragDecelerationFrictionCoef(0.95f);

        context.chart.setRotationAngle(0f);
        context.chart.setRotationEnabled(true);
        context.chart.setHighlightPerTapEnabled(true);

        // Animate the chart phases on both axes over 1400 ms
        d.c.a.a.a.a_2 chartAnimator = context.chart.v;
        d.c.a.a.a.b_2.d_2 easing = d.c.a.a.a.b_2.a;
        // Both animators run from 0 to 1 with the same easing and duration, so they finish
        // together; only animatorY has the update listener added.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(chartAnimator, "phaseX", 0f, 1f);
        animatorX.setInterpolator(easing);
        animatorX.setDuration(1400);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(chartAnimator, "phaseY", 0f, 1f);
        animatorY.setInterpolator(easing);
        animatorY.setDuration(1400);
        animatorY.addUpdateListener(chartAnimator.a);
        animatorX.start();
        animatorY.start();

        context.chart.setDrawEntryLabels(false);

        e_2 l = context.chart.getLegend();
        l.j = e_2.e_3.BOTTOM;
        l.i = e_2.c_2.CENTER;
        l.k = e_2.d_2.HORIZONTAL;
        l.l = false;
        l.r = 7f;
        l.s = 0f;
        l.z = true;

        ArrayList<d.c.a.a.d.h_2> values = new ArrayList<>();

        // Entries are added in the order correct, wrong, skipped, each with its own label string.
        values.add(new d.c.a.a.d.h_2(Float.parseFloat(context.correctCount), "correct", 0));
        values.add(new d.c.a.a.d.h_2(Float.parseFloat(context.wrongCount), "wrong", 1));
        values.add(new d.c.a.a.d.h_2(Float.parseFloat(context.skippedCount), "skipped", 2));

        g_2 dataSet = new g_2(values, "Quiz Result");
        dataSet.a = d.c.a.a.j.a_2.a(d.c.a.a.j.a_2.a);

        f_2 data = new f_2(dataSet);
        ResultPercentFormatter formatter = new ResultPercentFormatter(context);
        // Each of these four loops walks the same collection of the chart data, passing every item
        // in turn the percent formatter, then 12f, then Color.WHITE, then the bold typeface.
        for (Object item : data.i_2) {
            ((d_2) item).a(formatter);
        }
        for (Object item : data.i_2) {
            ((d_2) item).a(12f);
        }
        for (Object item : data.i_2) {
            ((d_2) item).b(Color.WHITE);
        }
        Typeface typeface = Typeface.DEFAULT_BOLD;
        for (Object item : data.i_2) {
            ((d_2) item).a(typeface);
        }

        context.chart.setData(data);

        context.chart.B = null;
        // Clearing the last highlight drops any selected slice before invalidate() asks for a
        // redraw with the new data.
        context.chart.setLastHighlighted(null);
        context.chart.invalidate();

        context.chart.invalidate();
    }

    /**
     * Shares straight away only when both read and write storage are granted. If either is
     * missing, both are requested, and sharing resumes, if at all, in onRequestPermissionsResult.
     */
    public static void checkPermissionsAndShare(QuizResultActivity context) {
        // Check if the storage permissions are already available.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permissions are not granted
            Log.e("Permission Message", "All permissions has not been granted. Requesting permissions.");
            ActivityCompat.requestPermissions(context, permissions, 1);
        } else {
            // Permissions are already available, share the result.
            Log.e("Permission Message", "All permissions have already been granted.");

            context.shareResult();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_quiz_result);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Quiz Result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = ProgressDialogHelper.create(this);

        errorTextView = (AppCompatTextView) findViewById(R.id.errorTextView);

        quizNameText = (AppCompatTextView) findViewById(R.id.txtQuizName);
        durationText = (AppCompatTextView) findViewById(R.id.txtQuizDuration);
        dateText = (AppCompatTextView) findViewById(R.id.txtQuizDate);

        correctValueText = (AppCompatTextView) findViewById(R.id.txtCorrectValue);
        wrongValueText = (AppCompatTextView) findViewById(R.id.txtWrongValue);
        skipValueText = (AppCompatTextView) findViewById(R.id.txtSkipValue);
        marksValueText = (AppCompatTextView) findViewById(R.id.txtMarksValue);
        percentValueText = (AppCompatTextView) findViewById(R.id.txtPerValue);
        resultValueText = (AppCompatTextView) findViewById(R.id.txtResultValue);

        chart = (PieChart) findViewById(R.id.chart1);

        viewSolutionButton = (AppCompatButton) findViewById(R.id.btnViewSolution);
        shareButton = (AppCompatButton) findViewById(R.id.btnShareResult);

        shareLayout = (RelativeLayout) findViewById(R.id.rlShareResult);

        questionList = new ArrayList<>();

        totalQuestions = getIntent().getStringExtra("total");
        skippedCount = getIntent().getStringExtra("skipped");
        correctCount = getIntent().getStringExtra("correct");
        wrongCount = getIntent().getStringExtra("wrong");
        quizName = getIntent().getStringExtra("quiz_name");
        quizDate = getIntent().getStringExtra("quiz_date");
        quizDuration = getIntent().getStringExtra("quiz_duration");

        skipText = skippedCount + "/" + totalQuestions;
        correctText = correctCount + "/" + totalQuestions;
        wrongText = wrongCount + "/" + totalQuestions;
        // Marks equal the correct count, one mark per question, so marksText and correctText read
        // the same.
        marksText = correctCount + "/" + totalQuestions;

        // Percentage
        percentage = (Double.parseDouble(correctCount) / Double.parseDouble(totalQuestions)) * 100;
        percentText = String.format(Locale.ENGLISH, "%.2f", percentage) + "%";

        // Grade
        if (percentage >= 0 && percentage <= 33) {
            grade = "Fair";
        } else if (percentage > 33 && percentage <= 60) {
            grade = "Good";
        } else if (percentage > 60 && percentage <= 80) {
            grade = "Better";
        } else if (percentage > 80 && percentage <= 100) {
            grade = "Excellent";
        }

        quizNameText.setText(quizName);
        durationText.setText("Duration : " + quizDuration);
        dateText.setText("Date : " + quizDate);

        correctValueText.setText(correctText);
        wrongValueText.setText(wrongText);
        skipValueText.setText(skipText);
        marksValueText.setText(marksText);
        percentValueText.setText(percentText);
        resultValueText.setText(grade);

        // hasExtra is checked first so that a missing 'from' takes the save branch instead of
        // calling equals on null. In the report branch only report_id is sent, and questionList
        // stays the empty list created above unless something else assigns it.
        if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("report_list")) {
            progressDialog.show();
            HashMap params = new HashMap<>();
            params.put("report_id", getIntent().getStringExtra("report_id"));

            new ApiRequest(context, "https://quiz-server.example/mobileapp/getQuizSolution", params,
                    new QuizSolutionCallback(this)).execute();
        } else {
            // A new attempt brings its questions as a Serializable extra, while the same questions
            // go to the server as the separate jsonQuestionList string.
            questionList = (ArrayList<Question>) getIntent().getSerializableExtra("questionList");

            progressDialog.show();
            HashMap params = new HashMap<>();

            // Keys that are missing read as empty strings.
            SharedPreferences pref = context.getSharedPreferences("Shared", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = pref.edit();
            editor.apply();

            final HashMap<String, String> map = new HashMap<>();
            map.put("userid", pref.getString("userid", ""));
            map.put("name", pref.getString("name", ""));
            map.put("mobile", pref.getString("mobile", ""));
            map.put("email", pref.getString("email", ""));

            // Of the stored profile only userid is sent with the report, alongside the quiz name,
            // the duration and the four counts exactly as received.
            params.put("userid", map.get("userid"));
            params.put("quiz_name", quizName);
            params.put("quiz_duration", quizDuration);
            params.put("total_ques", totalQuestions);
            params.put("correct_ques", correctCount);
            params.put("wrong_ques", wrongCount);
            params.put("skip_ques", skippedCount);
            params.put("questionList", getIntent().getStringExtra("jsonQuestionList"));

            new ApiRequest(context, "https://quiz-server.example/mobileapp/saveReportQuiz", params,
                    new SaveReportCallback(this)).execute();
        }

        // questionList is read when the button is tapped, not now, so the solution screen gets
        // whatever the field holds at that moment.
        viewSolutionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuizSolutionActivity.class);
                intent.putExtra("questionList", questionList);
                startActivity(intent);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionsAndShare(QuizResultActivity.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public final void shareResult() {
        // The layout is drawn into its drawing cache, a bitmap is taken from that cache, and then
        // the cache is switched off again.
        shareLayout.setDrawingCacheEnabled(true);

        //get the view you want to capture
        Bitmap bitmap = Bitmap.createBitmap(shareLayout.getDrawingCache());
        shareLayout.setDrawingCacheEnabled(false);

        File mFileTemp = null;

        try {
            // The file name starts with the current time in milliseconds and ends in .jpg, inside
            // the app's external Pictures directory. If creating it fails, a toast is shown and
            // the method returns before anything is written.
            mFileTemp = File.createTempFile("" + System.currentTimeMillis(), ".jpg", this.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Could not save the result image.", Toast.LENGTH_SHORT).show();
            return;
        }

        // A failed write is logged and shown, and nothing is shared. The stream is closed in
        // finally, whether or not the write succeeded.
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(mFileTemp);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();
        } catch (Exception e) {
            Log.e("GREC", e.getMessage(), e);
            Toast.makeText(context, "Could not save the result image.", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (Exception e) {
                Log.e("GREC", e.getMessage(), e);
            }
        }

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");

        // The shared text links to this app's store page, using the package name at run time.
        String shareBody = "My result in Tet Success. Install Tet Success at: "
                + "https://play.google.com/store/apps/details?id=" + context.getPackageName();

        intent.putExtra(Intent.EXTRA_SUBJECT, "My Tet Success Result");
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            uri = FileProvider.getUriForFile(context, "com.welbetec.tetsuccess.android.fileprovider", mFileTemp);
        else
            uri = Uri.fromFile(mFileTemp);

        intent.putExtra(Intent.EXTRA_STREAM, uri);

        try {
            startActivity(Intent.createChooser(intent, "Share Result"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Check if request was of all the permissions
        if (requestCode == 1) {
            Log.e("Permission Message", "Received response for all permissions request.");

            // Starts false so that an empty grantResults, as when the request is cancelled, shares
            // nothing; any single denial also clears it in the loop below.
            boolean isPermissionGranted = false;

            if (grantResults.length >= 1) {
                isPermissionGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isPermissionGranted = false;
                    }
                }
            }

            if (isPermissionGranted) {
                // Sharing resumes here only after every permission is granted, and a denial ends
                // the flow without a message.
                shareResult();
            }
        } else {
            // Call the super implementation
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
