/*
 * Starts password recovery for a mobile number. The verify button checks the number and sends it
 * in a request whose reply is handled by ForgotPasswordCallback, built with this activity. The
 * login link goes back to LoginActivity and passes on the menu, category and category_name extras
 * this screen was started with, so the login screen gets the same context. The window is kept out
 * of screenshots.
 */
package com.welbetec.tetsuccess.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.tetsuccess.R;

import app.base.common.helpers.ParamsHelper;
import app.callbacks.ForgotPasswordCallback;
import app.utils.ApiRequest;
import app.shared.core.utils.CartHelper;

import app.base.common.helpers.ProgressDialogHelper;

import java.util.HashMap;

public class ForgotActivity extends AppCompatActivity {

    public RelativeLayout rootLayout;
    /**
     * Both layouts are looked up in onCreate; nothing in this class changes their visibility.
     */
    public LinearLayout verifyMobileLayout, verifiedMobileLayout;
    public AppCompatEditText mobileField;
    public String mobile;
    public ProgressDialog progressDialog;

    public Context context;
    public CartHelper helper;

    /**
     * Works together with the exact-length check in the verify handler, so only 10 digits starting
     * with 6 to 9 are accepted.
     */
    public String mobilePattern = "^(\\+91[\\-\\s]?)?[0]?[6789]\\d{9}$";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_forgot);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Forgot Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = ProgressDialogHelper.create(this);
        helper = new CartHelper();

        rootLayout = findViewById(R.id.rlRoot);

        verifyMobileLayout = findViewById(R.id.llVerifyMobile);
        verifiedMobileLayout = findViewById(R.id.llVerifiedMobile);
        mobileField = findViewById(R.id.etMobile);

        findViewById(R.id.btnVerify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobile = mobileField.getText().toString();
                // For example, 7012345678 passes, 5012345678 fails the pattern, and a 9-digit
                // entry fails the length check before the pattern is tried.
                if (mobile.isEmpty() || mobile.length() != 10 || !mobile.matches(mobilePattern)) {
                    mobileField.setError("Enter Valid Mobile Number");
                    mobileField.requestFocus();
                } else {
                    // Only the number is added, as mobile_no, to the base map from
                    // ParamsHelper.getParams.
                    HashMap<String, String> params = ParamsHelper.getParams(progressDialog);
                    params.put("mobile_no", mobile);
                    new ApiRequest(context, "https://exam.example/mobileapp/forgotPassword", params, new ForgotPasswordCallback(ForgotActivity.this)).execute();
                }
            }
        });

        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ForgotActivity.this, LoginActivity.class);
                // The menu extra is always copied. category and category_name are copied only when
                // menu is not "profile", compared without regard to case.
                i.putExtra("menu", getIntent().getStringExtra("menu"));
                if (!getIntent().getStringExtra("menu").equalsIgnoreCase("profile")) {
                    i.putExtra("category", getIntent().getStringExtra("category"));
                    i.putExtra("category_name", getIntent().getStringExtra("category_name"));
                }
                // Calling finish() before startActivity takes this screen off the back stack, so
                // pressing back on the login screen does not return here.
                finish();
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the system back button.
        if (item.getItemId() == android.R.id.home)
            getOnBackPressedDispatcher().onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
