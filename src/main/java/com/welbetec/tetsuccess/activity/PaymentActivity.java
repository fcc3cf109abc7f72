/*
 * Runs a subscription payment screen in a secure window, so its content stays out of screenshots
 * and non-secure displays. Tapping subscribe shows a progress dialog and sends the session user's
 * id, mobile and email to the server, with PaymentParamsCallback receiving the reply. The static
 * startPayment copies the public gateway fields into a map under upper-case keys and passes it to
 * the gateway together with a PaymentTransactionHandler. This class never assigns those fields, so
 * other code must fill them before startPayment is called. showError lets such callbacks put a
 * message on this screen.
 */
package com.welbetec.tetsuccess.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.tetsuccess.R;

import d.e.a.c_2;
import d.e.a.d_2;
import app.base.common.helpers.ProgressDialogHelper;
import app.callbacks.PaymentParamsCallback;
import app.callbacks.PaymentTransactionHandler;
import app.utils.ApiRequest;
import app.utils.SessionManager;

import java.util.HashMap;

public class PaymentActivity extends AppCompatActivity {
    public Context context;
    public ProgressDialog progressDialog;
    public SessionManager userSession;
    public AppCompatTextView errorTextView;
    public RelativeLayout rootLayout;

    /**
     * These values are read only by startPayment; nothing in this class writes them.
     */
    public String merchantId;
    public String orderId;
    public String customerId;
    public String mobileNo;
    public String email;
    public String channelId;
    public String txnAmount;
    public String website;
    public String industryTypeId;
    public String callbackUrl;
    public String unit;
    public String validity;
    public String txnId;
    public String checksumHash;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is set before setContentView, so the window is protected from its first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_payment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Subscription");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        userSession = new SessionManager(this);

        // The dialog is shown on every subscribe tap, and this class never dismisses it, so
        // whatever handles the reply must do so.
        progressDialog = ProgressDialogHelper.create(context);

        errorTextView = findViewById(R.id.errorTextView);
        rootLayout = findViewById(R.id.rlRoot);

        findViewById(R.id.btnSubscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                HashMap<String, String> params = new HashMap<>();
                // getUserDetails is called again for each of the three keys.
                params.put("userid", userSession.getUserDetails().get("userid"));
                params.put("usermobile", userSession.getUserDetails().get("mobile"));
                params.put("useremail", userSession.getUserDetails().get("email"));

                new ApiRequest(context, "https://server.example/mobileapp/getParams", params, new PaymentParamsCallback(PaymentActivity.this)).execute();
            }
        });
    }

    /**
     * The parameter map is handed to the gateway first, and only then is the second call made with
     * the activity and a PaymentTransactionHandler, so the fields must already be set.
     */
    public static void startPayment(PaymentActivity activity) {
        d_2 paymentGateway = d_2.c();
        HashMap<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("MID", activity.merchantId);
        queryParams.put("ORDER_ID", activity.orderId);
        queryParams.put("CUST_ID", activity.customerId);
        queryParams.put("MOBILE_NO", activity.mobileNo);
        queryParams.put("EMAIL", activity.email);
        queryParams.put("CHANNEL_ID", activity.channelId);
        queryParams.put("TXN_AMOUNT", activity.txnAmount);
        queryParams.put("WEBSITE", activity.website);
        queryParams.put("INDUSTRY_TYPE_ID", activity.industryTypeId);
        queryParams.put("CALLBACK_URL", activity.callbackUrl);
        // The checksum and every other value are passed exactly as stored, with no null check
        // here.
        queryParams.put("CHECKSUMHASH", activity.checksumHash);
        paymentGateway.a(new c_2(queryParams), null);
        paymentGateway.a(activity, true, true, new PaymentTransactionHandler(activity));
    }

    /**
     * Static so a callback outside the activity can show a message on this screen.
     */
    public static void showError(PaymentActivity activity, String message) {
        // The text is made visible and set, and nothing in this class hides it again.
        activity.errorTextView.setVisibility(View.VISIBLE);
        activity.errorTextView.setText(message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
