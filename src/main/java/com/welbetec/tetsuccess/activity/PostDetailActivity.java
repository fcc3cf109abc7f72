/*
 * Shows one post whose title, three HTML description parts and PDF path all come from the
 * launching intent. Each description is wrapped in a small HTML page, with styles that scale
 * images to the view width, and loaded into its own WebView that swallows long presses. A button,
 * made visible only when the PDF path is non-empty, asks another app to open the PDF. Two banner
 * ads and one interstitial are loaded in onCreate. Back and the toolbar up arrow go through
 * onBackPressed, which shows the interstitial once if it is ready and leaves on the next call,
 * which closing the ad triggers.
 */
package com.welbetec.tetsuccess.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PostDetailActivity extends AppCompatActivity {

    public Context context;
    public AppCompatTextView titleView;
    public WebView description1View, description2View, description3View;
    public AdView adView1,adView2;
    public InterstitialAd interstitialAd;
    public String title, description1, description2, description3, pdfPath;
    public AppCompatButton pdfButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE ,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(com.welbetec.tetsuccess.R.layout.activity_post_detail);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // One AdRequest is built and passed to both banners.
        AdRequest adRequest =  new AdRequest.Builder().build();
        adView1 = (AdView)findViewById(com.welbetec.tetsuccess.R.id.adView1);
        adView2 = (AdView)findViewById(com.welbetec.tetsuccess.R.id.adView2);
        adView1.loadAd(adRequest);
        adView2.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the interstitial calls onBackPressed again; with adShown now true it
                // takes the else branch and leaves.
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



        getSupportActionBar().setTitle("Post Detail");


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleView = (AppCompatTextView) findViewById(com.welbetec.tetsuccess.R.id.txtTitle);
        description1View = (WebView) findViewById(com.welbetec.tetsuccess.R.id.txtDescription1);
        description2View = (WebView) findViewById(com.welbetec.tetsuccess.R.id.txtDescription2);
        description3View = (WebView) findViewById(com.welbetec.tetsuccess.R.id.txtDescription3);
        pdfButton = (AppCompatButton) findViewById(com.welbetec.tetsuccess.R.id.btnViewPDF);

        // Returning true consumes the long press, so the WebView's own long-press handling, such
        // as starting a text selection, does not run; the same pair of steps is repeated for the
        // other two views.
        description1View.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        description1View.setLongClickable(false);

        description2View.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        description2View.setLongClickable(false);

        description3View.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        description3View.setLongClickable(false);

        title = getIntent().getStringExtra("title");
        description1 = getIntent().getStringExtra("description1");
        description2 = getIntent().getStringExtra("description2");
        description3 = getIntent().getStringExtra("description3");
        pdfPath = getIntent().getStringExtra("pdf");

        // The button keeps whatever visibility the layout gives it and is only ever made visible
        // here, never hidden, so an empty path leaves the layout's default.
        if (!pdfPath.isEmpty()) {

            pdfButton.setVisibility(View.VISIBLE);
        }

        titleView.setText(title);

        // The style makes every image fill the width with its height scaled. The description is
        // inserted as raw HTML, so its markup renders as written.
        String summary1 = "<html><head> <style>img{display: inline;height: auto !important;width: 100%;max-width: 100%;}</style> </head>" +
                "<body style='color:#333; font-size:17px; line-height:25px; font-family:sens-serif'>" + description1 + "</body></html>";

        String summary2 = "<html><head> <style>img{display: inline;height: auto !important;width: 100%;max-width: 100%;}</style> </head>" +
                "<body style='color:#333; font-size:17px; line-height:25px; font-family:sens-serif'>" + description2 + "</body></html>";

        String summary3 = "<html><head> <style>img{display: inline;height: auto !important;width: 100%;max-width: 100%;}</style> </head>" +
                "<body style='color:#333; font-size:17px; line-height:25px; font-family:sens-serif'>" + description3 + "</body></html>";

        // With a null base URL, relative links and image paths in the description have no site to
        // resolve against.
        description1View.loadDataWithBaseURL(null, summary1, "text/html", "utf-8", null);
        description2View.loadDataWithBaseURL(null, summary2, "text/html", "utf-8", null);
        description3View.loadDataWithBaseURL(null, summary3, "text/html", "utf-8", null);

        pdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The PDF path is appended to the portal base and typed as application/pdf, so
                // only apps that declare they view PDFs are offered.
                intent.setDataAndType(Uri.parse("http://portal.example/" + pdfPath), "application/pdf");
                try{
                    startActivity(intent);
                }
                catch(ActivityNotFoundException e){
                    Toast.makeText(context, "No Application Available to View PDF",
                            Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    /**
     * Set true the first time the ad is shown and never reset, so at most one interstitial appears
     * per activity instance.
     */
    public boolean adShown = false;

    @Override
    public void onBackPressed() {

        // Example: with the ad loaded, the first back press shows it and sets adShown; closing it
        // re-enters here and leaves. If the ad is still loading, back leaves at once and the ad is
        // never shown.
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
