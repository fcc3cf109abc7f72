/*
 * Signs a user in with a mobile number and password. The login button checks both and posts them
 * together with a Firebase instance token, handing the reply to LoginCallback, built with this
 * activity. The token is requested asynchronously in onCreate and stored in tokenId only when that
 * task succeeds. A login sent before the task finishes, or after it fails, carries tokenId's
 * initial value. The sign-up and forgot-password links replace this screen with their target and
 * pass the navigation extras on, and the window is kept out of screenshots.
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
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.welbetec.tetsuccess.R;

import app.base.common.helpers.ParamsHelper;
import app.callbacks.LoginCallback;
import app.utils.ApiRequest;
import app.shared.core.utils.CartHelper;
import app.utils.SessionManager;

import app.base.common.helpers.ProgressDialogHelper;

import java.util.HashMap;

public class LoginActivity extends AppCompatActivity {

    public RelativeLayout rootLayout;
    public AppCompatEditText mobileField, passwordField;
    public String mobile, password;
    public ProgressDialog progressDialog;

    public Context context;
    public CartHelper helper;

    public SessionManager session;

    /**
     * Works together with the exact-length check in the login handler, so only 10 digits starting
     * with 6 to 9 are accepted.
     */
    public String mobilePattern = "^(\\+91[\\-\\s]?)?[0]?[6789]\\d{9}$";
    /**
     * Written by the instance-id listener and read at each login tap; the tap never waits for the
     * listener.
     */
    public String tokenId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Login");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = ProgressDialogHelper.create(this);
        helper = new CartHelper();

        rootLayout = findViewById(R.id.rlRoot);

        session = new SessionManager(context);

        mobileField = findViewById(R.id.etMobile);
        passwordField = findViewById(R.id.etPassword);

        Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.getInstance().getInstanceId();
        // The listener runs on the main thread, the same thread as the click handler that reads
        // tokenId.
        instanceIdTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // A failure is logged with the task's exception and tokenId is left as it was, so
                // login is still possible.
                if (!task.isSuccessful()) {
                    Log.e("Token Error", "getInstanceId failed", task.getException());
                    return;
                }
                tokenId = task.getResult().getToken();
            }
        });

        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobile = mobileField.getText().toString();
                password = passwordField.getText().toString();
                // The mobile number is checked before the password. For example, 8123456789 with
                // an empty password puts the error on the password field.
                if (mobile.isEmpty() || mobile.length() != 10 || !mobile.matches(mobilePattern)) {
                    mobileField.setError("Enter Valid Mobile Number");
                    mobileField.requestFocus();
                } else if (password.isEmpty()) {
                    passwordField.setError("Enter Password");
                    passwordField.requestFocus();
                } else {
                    // The server receives the values as mobile_no, password and tokenid, on top of
                    // the base map from ParamsHelper.getParams.
                    HashMap<String, String> params = ParamsHelper.getParams(progressDialog);
                    params.put("mobile_no", mobile);
                    params.put("password", password);
                    params.put("tokenid", tokenId);
                    new ApiRequest(context, "https://exam.example/mobileapp/loginUser", params, new LoginCallback(LoginActivity.this)).execute();
                }
            }
        });

        findViewById(R.id.txtSignup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LoginActivity.this, SignupActivity.class);
                i.putExtra("menu", getIntent().getStringExtra("menu"));
                // The category extras are forwarded only when menu is not "profile", compared
                // without regard to case. menu itself is always forwarded.
                if (!getIntent().getStringExtra("menu").equalsIgnoreCase("profile")) {
                    i.putExtra("category", getIntent().getStringExtra("category"));
                    i.putExtra("category_name", getIntent().getStringExtra("category_name"));
                }
                // Calling finish() before startActivity means back from the sign-up screen does
                // not return to this form.
                finish();
                startActivity(i);
            }
        });

        findViewById(R.id.txtForgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ForgotActivity's login link sends these same extras back here, so a round trip
                // between the two screens keeps the category context.
                Intent i = new Intent(LoginActivity.this, ForgotActivity.class);
                i.putExtra("menu", getIntent().getStringExtra("menu"));
                if (!getIntent().getStringExtra("menu").equalsIgnoreCase("profile")) {
                    i.putExtra("category", getIntent().getStringExtra("category"));
                    i.putExtra("category_name", getIntent().getStringExtra("category_name"));
                }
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
