// Stand-in for the Facebook SDK's login screen. It shows an email field, a name field and a "Log in"
// button; the button returns RESULT_OK with the extras EXTRA_EMAIL and EXTRA_NAME, leaving by Back
// returns RESULT_CANCELED. The login manager (d.b.u0.u) reads that Intent: an email is a success,
// RESULT_CANCELED a cancel, anything else an error.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FacebookActivity extends Activity {

    public static final String EXTRA_EMAIL = "com.facebook.email";

    public static final String EXTRA_NAME = "com.facebook.name";

    public EditText emailInput, nameInput;

    public Button loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        emailInput = new EditText(this);
        emailInput.setHint("Email");
        nameInput = new EditText(this);
        nameInput.setHint("Name");
        loginButton = new Button(this);
        loginButton.setText("Log in");
        loginButton.setOnClickListener(view -> {
            // The Facebook SDK's own login activity returns a parcelled login result, not typed
            // email and name strings.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_EMAIL, emailInput.getText().toString())
                    .putExtra(EXTRA_NAME, nameInput.getText().toString()));
            finish();
        });
        layout.addView(emailInput);
        layout.addView(nameInput);
        layout.addView(loginButton);
        setContentView(layout);
    }
}
