/*
 * Shows the PDFs in the local cart, in a secure window, and starts payment for their total.
 * onCreate reads the cart once as a JSON array from CartDatabaseHelper, turns each entry into a
 * PdfCartItem, fills the count and total labels and attaches the list to the adapter. Pay now
 * sends the session user's id, mobile and email plus the stored cart total to the server, with a
 * PdfCartCallback receiving the reply. The static startPayment copies the public gateway fields
 * into a map and passes it to the gateway together with a PdfCartTransactionHandler. Back always
 * finishes with RESULT_OK, which makes PdfActivity reload its list.
 */
package com.welbetec.tetsuccess.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.tetsuccess.R;

import d.e.a.c_2;
import d.e.a.d_2;
import app.base.common.helpers.ProgressDialogHelper;
import app.adapters.PdfCartAdapter;
import app.callbacks.PdfCartCallback;
import app.callbacks.PdfCartTransactionHandler;
import app.models.PdfCartItem;
import app.utils.ApiRequest;
import app.utils.CartDatabaseHelper;
import app.shared.core.utils.CartHelper;
import app.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdfCartActivity extends AppCompatActivity {
    public Context context;
    public ProgressDialog progressDialog;
    public SessionManager userSession;
    public CartHelper cartHelper;
    public CartDatabaseHelper cartStorage;
    public RelativeLayout rootLayout;

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<PdfCartItem> cartItems;
    public PdfCartAdapter adapter;

    public AppCompatTextView noCartText, totalPdfText, totalAmountText;
    public AppCompatButton payNowButton;
    public RelativeLayout totalPayLayout;

    /**
     * These values are read only by startPayment under upper-case keys; nothing in this class
     * writes them, so they must be set before that call.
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
    public String checksumHash;
    public String txnId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_pdf_cart);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("PDF Cart");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = ProgressDialogHelper.create(context);
        cartStorage = new CartDatabaseHelper(context);
        userSession = new SessionManager(context);
        cartHelper = new CartHelper();
        rootLayout = findViewById(R.id.rlRoot);

        adapter = new PdfCartAdapter(context);
        noCartText = findViewById(R.id.txtNoCart);
        totalPdfText = findViewById(R.id.txtTotalPdf);
        totalAmountText = findViewById(R.id.txtTotalAmount);

        payNowButton = findViewById(R.id.btnPayNow);
        totalPayLayout = findViewById(R.id.rlTotalPay);

        recyclerView = findViewById(R.id.rvPdf);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        cartItems = new ArrayList<>();

        // The cart is read once, when the screen is created.
        JSONArray cart = cartStorage.getCartArray();
        try {
            // A missing key in any entry throws and skips the rest of the block, including the
            // labels and setAdapter, so the earlier items stay in cartItems but the list gets no
            // adapter.
            for(int i = 0; i < cart.length(); i++) {
                JSONObject jsonObject = cart.getJSONObject(i);
                PdfCartItem item = new PdfCartItem(
                        jsonObject.getString("pdf_id"),
                        jsonObject.getString("pdf_title"),
                        jsonObject.getString("pdf_price")
                );
                cartItems.add(item);
            }
            // Count and total are asked of cartStorage rather than worked out from cartItems.
            updateCount();
            updateTotal();
            adapter.items = cartItems;
            recyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        payNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown on each tap and is not dismissed anywhere in this class.
                progressDialog.show();
                HashMap<String, String> params = new HashMap<>();
                params.put("userid", userSession.getUserDetails().get("userid"));
                params.put("usermobile", userSession.getUserDetails().get("mobile"));
                params.put("useremail", userSession.getUserDetails().get("email"));
                // The amount is the stored cart total turned into a string, sent alongside the
                // user details.
                params.put("amount", String.valueOf(cartStorage.getCartTotal()));

                new ApiRequest(context, "https://server.example/mobileapp/getParams", params, new PdfCartCallback(PdfCartActivity.this)).execute();
            }
        });
    }

    public static void startPayment(PdfCartActivity activity) {
        d_2 paymentGateway = d_2.e();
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
        queryParams.put("CHECKSUMHASH", activity.checksumHash);
        // The parameter map goes to the gateway before the second call, which receives the
        // activity and a PdfCartTransactionHandler.
        paymentGateway.a(new c_2(queryParams), null);
        paymentGateway.a(activity, true, true, new PdfCartTransactionHandler(activity));
    }

    public void updateTotal() {
        // The label reads "₹ " followed by whatever getCartTotal returns, in string form.
        String total = "₹ " + cartStorage.getCartTotal();
        totalAmountText.setText(total);
    }

    public void updateCount() {
        // The count is queried twice here, once for the label and once for the check below.
        totalPdfText.setText(String.valueOf(cartStorage.getCartCount()) + " PDFs");

        // Only the empty case changes the layout; a non-zero count neither restores totalPayLayout
        // nor hides noCartText, so both keep the state set by the layout file or an earlier call.
        if(cartStorage.getCartCount() == 0) {
            totalPayLayout.setVisibility(View.GONE);
            noCartText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back replaces the default handling, always reporting RESULT_OK with an empty intent
        // before finishing; PdfActivity reloads on that result.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
