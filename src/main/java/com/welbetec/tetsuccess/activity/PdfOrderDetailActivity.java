/*
 * Shows the PDFs of one order. It sets up a secure window, a toolbar with an up arrow, summary
 * text views, an error view and a vertical list. It then posts the signed-in user's id and the
 * order id from the launching intent's "id" extra to the order-PDF endpoint. The reply goes to a
 * PdfOrderDetailCallback built with this activity, whose fields are public. This class never fills
 * the list, the totals or the error view itself, and never dismisses the dialog. Every field must
 * therefore be created before the request is executed at the end of onCreate.
 */
package com.welbetec.tetsuccess.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.base.common.helpers.ProgressDialogHelper;
import app.adapters.PdfOrderAdapter;
import app.callbacks.PdfOrderDetailCallback;
import app.lib.core.models.PdfOrder;
import app.utils.ApiRequest;
import app.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

public class PdfOrderDetailActivity extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    public SessionManager sessionManager;
    public AppCompatTextView totalPdfView, totalAmountView, errorView;
    public RecyclerView orderPdfList;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<PdfOrder> pdfOrders;
    public PdfOrderAdapter pdfOrderAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window's contents out of screenshots and off displays that are not
        // marked secure.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE ,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(com.welbetec.tetsuccess.R.layout.activity_pdf_order_detail);

        Toolbar toolbar = (Toolbar) findViewById(com.welbetec.tetsuccess.R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;


        getSupportActionBar().setTitle("Order Detail");


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        sessionManager = new SessionManager(this);
        progressDialog = ProgressDialogHelper.create(context);
        errorView = (AppCompatTextView) findViewById(com.welbetec.tetsuccess.R.id.errorTextView);
        totalPdfView = (AppCompatTextView) findViewById(com.welbetec.tetsuccess.R.id.txtTotalPDF);
        totalAmountView = (AppCompatTextView) findViewById(com.welbetec.tetsuccess.R.id.txtTotalAmount);

        // The list and the adapter start empty, and the adapter is not attached to the
        // RecyclerView here, so the list shows nothing until it is.
        pdfOrders = new ArrayList<PdfOrder>();

        orderPdfList = (RecyclerView) findViewById(com.welbetec.tetsuccess.R.id.rvOrderPdf);
        orderPdfList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        orderPdfList.setLayoutManager(layoutManager);
        pdfOrderAdapter = new PdfOrderAdapter(context);

        // The dialog goes up before the request is executed so it covers the whole wait; nothing
        // in this class closes it, and the callback is the only object handed this activity.
        progressDialog.show();
        HashMap<String, String> postData = new HashMap<String, String>();
        // The user id comes from the stored session details and the order id from the intent
        // extra; a missing extra puts a null value for order_id into the map.
        postData.put("userid", sessionManager.getUserDetails().get("userid"));
        postData.put("order_id", getIntent().getStringExtra("id"));

        new ApiRequest(context,"https://portal.example/mobileapp/getOrderPdf",postData,
                new PdfOrderDetailCallback(this)).execute();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is routed through the back dispatcher, so it behaves like the
        // system back button.
        if(item.getItemId() == android.R.id.home)
            getOnBackPressedDispatcher().onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
