/*
 * Displays a remote PDF inside a WebView and gates leaving the screen behind one interstitial ad.
 * The path from the "url" extra is wrapped in an embedded online document viewer address. onCreate
 * starts loading the ad, then configures the WebView. Its WebViewClient shows the progress dialog
 * whenever a page starts, runs a script that strips part of the viewer once the page finishes, and
 * dismisses the dialog on finish or on error. Both back and the toolbar up arrow go through
 * onBackPressed, which shows the ad the first time it is ready. Closing the ad calls onBackPressed
 * again, and since adShown is then true the screen leaves.
 */
package com.welbetec.tetsuccess.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import app.base.common.helpers.ProgressDialogHelper;

public class PdfWebActivity extends AppCompatActivity {

    public Context context;
    public WebView webView;
    public ProgressDialog progressDialog;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE ,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(com.welbetec.tetsuccess.R.layout.activity_pdf_web);


        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // The ad is requested as soon as the screen is created; back checks isLoaded, so while
        // loading is still under way the ad is skipped.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad re-enters onBackPressed; adShown is already true, so this time
                // the else branch leaves the screen instead of showing the ad again.
                onBackPressed();
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }
        });

        Toolbar toolbar = (Toolbar) findViewById(com.welbetec.tetsuccess.R.id.toolbar);

        setSupportActionBar(toolbar);
        context = this;


        getSupportActionBar().setTitle("PDF");


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        progressDialog = ProgressDialogHelper.create(this);

        webView = (WebView) findViewById(com.welbetec.tetsuccess.R.id.webView);
        // JavaScript must stay on for the script injected in onPageFinished to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // File access stays off so pages in this view cannot read local files through file URLs.
        webView.getSettings().setAllowFileAccess(false);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true tells it the
                // navigation was handled here rather than handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start, including link clicks and redirects, shows the dialog again;
                // onPageFinished or onReceivedError hides it.
                progressDialog.show();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Removes the viewer's toolbar element from the embedded page
                view.loadUrl("javascript:(function() {" +
                        "document.querySelector('[class=\"ndfHFb-c4YZDc-Wrql6b\"]').remove();" +
                        "})()");
                // The javascript: load runs asynchronously in the page, so the dialog is dismissed
                // without waiting for it; if no element matches, the script fails inside the page
                // only.
                progressDialog.dismiss();

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressDialog.dismiss();

                // The WebView's error description is shown as a short toast after the dialog is
                // hidden.
                Toast.makeText(context,description,Toast.LENGTH_SHORT).show();
            }
        });

        // The extra is appended as is to the portal base and placed as the viewer's url parameter;
        // a missing extra becomes the text "null" in the address through string concatenation.
        String url = "https://docs.google.com/gview?embedded=true&url=http://portal.example/"+getIntent().getStringExtra("url");

        webView.loadUrl(url);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Starts false, is set once when the ad is shown and is never reset, so the ad appears at most
     * once per activity instance.
     */
    public boolean adShown = false;

    @Override
    public void onBackPressed() {

        // Example: with the ad loaded, the first back press sets adShown and shows the ad; the
        // user closes it, onAdClosed calls this method again and the else branch leaves. If the ad
        // never loaded, the first press leaves directly.
        if (interstitialAd.isLoaded() && !adShown) {
            adShown = true;


            interstitialAd.show();
        } else {

            getOnBackPressedDispatcher().onBackPressed();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
