/*
 * Shows the splash screen and, one second after each start, sends a version check to the server,
 * whose reply is handled by VersionCheckListener. onCreate reads the installed versionCode and
 * inflates a custom alert layout, keeping its buttons and text views in public fields; no dialog
 * is built or shown in this class. onStop cancels the pending check and the next onStart posts it
 * again, so it fires once per start that lasts past the delay.
 */
package com.welbetec.tetsuccess.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.tetsuccess.R;

import app.base.common.helpers.ProgressDialogHelper;
import app.base.common.helpers.ParamsHelper;
import app.callbacks.VersionCheckListener;
import app.utils.ApiRequest;
import app.utils.SessionManager;

import java.util.HashMap;

public class SplashActivity extends AppCompatActivity {
    /**
     * Keeps its default of 0 if the package lookup fails.
     */
    public int versionCode;

    public SessionManager userSession;

    public ProgressDialog progressDialog;

    public RelativeLayout rootLayout;

    public Context context;

    public int spareInt;

    public AppCompatButton negativeButton;

    public AppCompatButton positiveButton;

    public AppCompatTextView titleView;

    public AppCompatTextView messageView;

    public AlertDialog alertDialog;

    public View dialogView;

    /**
     * Created on the main thread while the activity is constructed, so the delayed check runs on
     * the main thread.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_splash);

        context = this;

        progressDialog = ProgressDialogHelper.create(this);

        userSession = new SessionManager(context);

        rootLayout = (RelativeLayout) findViewById(R.id.rlRoot);

        // Hides the status bar; it is set in addition to the secure flag applied earlier.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        PackageManager packageManager = getPackageManager();

        try {
            versionCode = packageManager.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Inflated with a null parent, so it has no layout params until it is attached somewhere.
        dialogView = getLayoutInflater().inflate(R.layout.dialog_alert, null);

        negativeButton = dialogView.findViewById(R.id.negativeButton);

        positiveButton = dialogView.findViewById(R.id.positiveButton);

        titleView = dialogView.findViewById(R.id.title);

        messageView = dialogView.findViewById(R.id.message);

    }

    /**
     * userid is added only for a logged-in session; otherwise the server receives only the base
     * params from ParamsHelper.
     */
    public static void checkAppVersion(SplashActivity activity) {

        HashMap<String, String> params = ParamsHelper.getParams(activity.progressDialog);

        if (activity.userSession.isLoggedIn()) {
            params.put("userid", activity.userSession.getUserDetails().get("userid"));
        }

        ApiRequest apiRequest = new ApiRequest(activity.context, "https://edu-app.example/mobileapp/checkVersion", params, new VersionCheckListener(activity));

        apiRequest.execute();
    }

    @Override
    public void onStart() {

        super.onStart();

        // The 1000 ms delay keeps the splash on screen for at least a second before the request
        // starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                checkAppVersion(SplashActivity.this);

            }
        }, 1000);
    }

    @Override
    public void onStop() {
        // The check that onStart posted runs only while the splash is shown; onStart posts it again.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

}
