/*
 * Collects a feedback message along with the sender's name, mobile number and email, and checks
 * each field in turn when the send button is tapped. If every check passes, it posts all four
 * values in one request and hands the reply to FeedbackCallback, built with this activity. When
 * the session reports a logged-in user, the three contact fields are prefilled from the stored
 * user details, and the user can still edit them before sending. The screen also loads a banner ad
 * and keeps its window out of screenshots.
 */
package com.welbetec.tetsuccess.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdView;
import com.welbetec.tetsuccess.R;

import app.base.common.helpers.ProgressDialogHelper;
import app.base.common.helpers.ParamsHelper;
import app.callbacks.FeedbackCallback;
import app.utils.ApiRequest;
import app.shared.core.utils.CartHelper;
import app.utils.SessionManager;

import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;

public class FeedbackActivity extends AppCompatActivity {

    public RelativeLayout rootLayout;
    public ProgressDialog progressDialog;
    public AppCompatEditText nameField, mobileField, emailField, feedbackField;
    /**
     * These are copies of the field text, taken fresh at each tap of the send button and read only
     * by that click handler.
     */
    public String name, mobile, email, feedback;

    public SessionManager session;
    public CartHelper helper;

    public Context context;

    /**
     * Only a plain 10-digit number starting with 6, 7, 8 or 9 gets through, because the click
     * handler also demands a length of exactly 10 before it tries this pattern. So 9876543210
     * passes, while +919876543210 and 09876543210 fail on length.
     */
    public String mobilePattern = "^(\\+91[\\-\\s]?)?[0]?[6789]\\d{9}$";
    /**
     * Letters and spaces only, so names like "Asha K" match and "Asha2" or "O'Neil" do not.
     */
    public String namePattern = "^[a-zA-Z ]+$";
    public String emailPattern = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_feedback);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Feedback");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        rootLayout = findViewById(R.id.rlRoot);
        helper = new CartHelper();
        session = new SessionManager(context);
        progressDialog = ProgressDialogHelper.create(context);
        nameField = findViewById(R.id.etName);
        mobileField = findViewById(R.id.etMobile);
        emailField = findViewById(R.id.etEmail);
        feedbackField = findViewById(R.id.etFeedback);

        // Each value is fetched by key from session.getUserDetails(). A guest sees empty fields.
        if (session.isLoggedIn()) {
            nameField.setText(session.getUserDetails().get("name"));
            mobileField.setText(session.getUserDetails().get("mobile"));
            emailField.setText(session.getUserDetails().get("email"));
        }

        findViewById(R.id.btnSendFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name = nameField.getText().toString();
                mobile = mobileField.getText().toString();
                email = emailField.getText().toString();
                feedback = feedbackField.getText().toString();
                // Fields are checked in the order name, mobile, email, feedback. Only the first
                // failing field gets an error and focus, so fixing one may reveal the next. A name
                // must be 1 to 25 characters and match namePattern.
                if (name.isEmpty() || name.length() > 25 || !name.matches(namePattern)) {
                    nameField.setError("Enter Your Name");
                    nameField.requestFocus();
                } else if (mobile.isEmpty() || mobile.length() != 10 || !mobile.matches(mobilePattern)) {
                    mobileField.setError("Enter Valid Mobile Number");
                    mobileField.requestFocus();
                } else if (email.isEmpty() || email.length() > 50 || !email.matches(emailPattern)) {
                    emailField.setError("Enter Valid Email ID");
                    emailField.requestFocus();
                } else if (feedback.isEmpty()) {
                    feedbackField.setError("Write Feedback Message");
                    feedbackField.requestFocus();
                } else {
                    // The request starts from the map ParamsHelper.getParams builds with the
                    // progress dialog, then adds the form values under the server's key names. The
                    // mobile number is sent as mobile_no.
                    HashMap<String, String> params = ParamsHelper.getParams(progressDialog);
                    params.put("name", name);
                    params.put("email", email);
                    params.put("mobile_no", mobile);
                    params.put("feedback", feedback);
                    new ApiRequest(context, "https://exam.example/mobileapp/saveFeedback", params, new FeedbackCallback(FeedbackActivity.this)).execute();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through the back dispatcher, so it acts like the system back
        // button.
        if (item.getItemId() == android.R.id.home)
            getOnBackPressedDispatcher().onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
