/*
 * Builds the about screen. It sets the toolbar as the action bar with a title and an up arrow,
 * looks up the root layout and the WebView, then posts ParamsHelper's params to the company-info
 * endpoint with a CompanyInfoCallback built from this activity. The up arrow is routed through the
 * back dispatcher.
 */
package com.welbetec.tetsuccess.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welbetec.tetsuccess.R;

import app.base.common.helpers.ParamsHelper;
import app.callbacks.CompanyInfoCallback;
import app.utils.ApiRequest;

import app.base.common.helpers.ProgressDialogHelper;

/**
 * About page: shows the HTML the getCompanyInfo endpoint returns.
 */
public class CompanyInfoActivity extends AppCompatActivity {

    public RelativeLayout rootLayout;
    public WebView webView;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar, which returns null until a toolbar is set.
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("About Us");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = ProgressDialogHelper.create(this);
        rootLayout = findViewById(R.id.rlRoot);
        webView = findViewById(R.id.webView);

        // The callback receives the activity itself, so its public fields are in place before the
        // request starts.
        new ApiRequest(this, "https://exam.example/mobileapp/getCompanyInfo", ParamsHelper.getParams(progressDialog),
                new CompanyInfoCallback(this)).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the up arrow through the back dispatcher so that it behaves exactly like the back
        // button.
        if (item.getItemId() == android.R.id.home)
            getOnBackPressedDispatcher().onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
