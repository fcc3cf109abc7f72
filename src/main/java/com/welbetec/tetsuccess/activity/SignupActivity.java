/*
 * Collects a name, mobile number, email and password and checks each field in turn. When all pass,
 * it posts them with this device's Firebase instance ID token to the sign-up endpoint. The token
 * is fetched once in onCreate and written into the token field whenever that task completes, so a
 * sign-up sent earlier carries the field's initial value. The login link forwards the menu extra,
 * and the category extras unless menu is profile, to LoginActivity.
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

import app.core.common.callbacks.SignupResponseListener;
import app.utils.ApiRequest;
import app.shared.core.utils.CartHelper;
import app.utils.SessionManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.welbetec.tetsuccess.R;

import app.base.common.helpers.ProgressDialogHelper;

import java.util.HashMap;

public class SignupActivity extends AppCompatActivity {

    public RelativeLayout rootLayout;
    public AppCompatEditText nameInput,mobileInput,emailInput,passwordInput;
    public Context context;
    public String token="";
    public SessionManager sessionHelper;
    public ProgressDialog progressDialog;
    /**
     * Accepts an optional +91 prefix with an optional dash or space, an optional leading 0, then a
     * digit 6 to 9 and nine more digits; since the click handler also requires length 10, only the
     * bare ten-digit form passes both checks.
     */
    public String mobilePattern = "^(\\+91[\\-\\s]?)?[0]?[6789]\\d{9}$";
    /**
     * Letters and spaces only; the click handler also caps the name at 25 characters.
     */
    public String namePattern = "^[a-zA-Z ]+$";
    /**
     * Up to 256 local-part characters, an @, a label starting with a letter or digit, and one or
     * more dot-separated labels; the handler also limits the whole address to 50 characters.
     */
    public String emailPattern = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
    public String name;
    public String mobile;
    public String email;
    public String password;
    public CartHelper messageHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_signup);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Sign Up");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = ProgressDialogHelper.create(this);
        messageHelper = new CartHelper();
        rootLayout = findViewById(R.id.rlRoot);
        sessionHelper = new SessionManager(context);

        nameInput = findViewById(R.id.etName);
        mobileInput = findViewById(R.id.etMobile);
        emailInput = findViewById(R.id.etEmail);
        passwordInput = findViewById(R.id.etPassword);

        // The listener runs on the main thread, the same thread as the click handler that reads
        // token, so the two never run at once.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.e("Token Error", "getInstanceId failed", task.getException());
                    return;
                }

                // Get new Instance ID token
                token = task.getResult().getToken();
            }
        });

        findViewById(R.id.btnSignup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                name = nameInput.getText().toString();
                mobile = mobileInput.getText().toString();
                email = emailInput.getText().toString();
                password = passwordInput.getText().toString();

                // Checks run in field order and only the first failure gets an error and focus; a
                // valid name with a 9-digit mobile marks only the mobile field, even if email is
                // also empty.
                if (name.isEmpty() || name.length() > 25 || !name.matches(namePattern)) {
                    nameInput.setError("Enter Your Name");
                    nameInput.requestFocus();
                }
                else if (mobile.isEmpty() || mobile.length() != 10 || !mobile.matches(mobilePattern)) {
                    mobileInput.setError("Enter Valid Mobile Number");
                    mobileInput.requestFocus();
                }
                else if (email.isEmpty() || email.length() > 50 || !email.matches(emailPattern)) {
                    emailInput.setError("Enter Valid Email ID");
                    emailInput.requestFocus();
                }
                else if (password.isEmpty()) {
                    passwordInput.setError("Enter Password");
                    passwordInput.requestFocus();
                }
                else {
                    // The dialog is shown before the request starts; the response goes to
                    // SignupResponseListener, which is given this activity.
                    progressDialog.show();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("name", name);
                    params.put("email", email);
                    params.put("mobile_no", mobile);
                    params.put("password", password);
                    params.put("tokenid", token);

                    new ApiRequest(context,"https://quizapp.example/mobileapp/signupUser",
                            params,new SignupResponseListener(SignupActivity.this)).execute();
                }
            }
        });

        findViewById(R.id.txtLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SignupActivity.this, LoginActivity.class);
                i.putExtra("menu", getIntent().getStringExtra("menu"));
                // The launching intent must carry a menu extra, since equalsIgnoreCase is called
                // on its value.
                if (!getIntent().getStringExtra("menu").equalsIgnoreCase("profile")) {
                    i.putExtra("category", getIntent().getStringExtra("category"));
                    i.putExtra("category_name", getIntent().getStringExtra("category_name"));
                }
                // finish() takes this screen off the back stack, so going back from the login
                // screen does not return to sign-up.
                finish();
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            getOnBackPressedDispatcher().onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
