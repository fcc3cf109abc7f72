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
import b.v.u;

import com.google.android.gms.ads.AdView;

import d.d.b.c.a.b_2;
import d.d.b.c.a.d_2;
import d.d.b.c.a.i;

public class PostDetailActivity extends AppCompatActivity {

    public Context context;
    public AppCompatTextView titleView;
    public WebView description1View, description2View, description3View;
    public AdView adView1,adView2;
    public i interstitialAd;
    public String title, description1, description2, description3, pdfPath;
    public AppCompatButton pdfButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE ,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(com.welbetec.tetsuccess.R.layout.activity_post_detail);

        u.a(this, "ca-app-pub-0000000000000000~0000000000");
        d_2 adRequest =  new d_2.a_2().a();
        adView1 = (AdView)findViewById(com.welbetec.tetsuccess.R.id.adView1);
        adView2 = (AdView)findViewById(com.welbetec.tetsuccess.R.id.adView2);
        adView1.a(adRequest);
        adView2.a(adRequest);

        interstitialAd = new i(this);
        interstitialAd.a("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.a(new d_2.a_2().a());

        interstitialAd.a(new b_2() {
            @Override
            public void a() {
                onBackPressed();
            }

            @Override
            public void a(int i) {

            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }

            @Override
            public void e() {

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

        if (!pdfPath.isEmpty()) {

            pdfButton.setVisibility(View.VISIBLE);
        }

        titleView.setText(title);

        String summary1 = "<html><head> <style>img{display: inline;height: auto !important;width: 100%;max-width: 100%;}</style> </head>" +
                "<body style='color:#333; font-size:17px; line-height:25px; font-family:sens-serif'>" + description1 + "</body></html>";

        String summary2 = "<html><head> <style>img{display: inline;height: auto !important;width: 100%;max-width: 100%;}</style> </head>" +
                "<body style='color:#333; font-size:17px; line-height:25px; font-family:sens-serif'>" + description2 + "</body></html>";

        String summary3 = "<html><head> <style>img{display: inline;height: auto !important;width: 100%;max-width: 100%;}</style> </head>" +
                "<body style='color:#333; font-size:17px; line-height:25px; font-family:sens-serif'>" + description3 + "</body></html>";

        description1View.loadDataWithBaseURL(null, summary1, "text/html", "utf-8", null);
        description2View.loadDataWithBaseURL(null, summary2, "text/html", "utf-8", null);
        description3View.loadDataWithBaseURL(null, summary3, "text/html", "utf-8", null);

        pdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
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

    public boolean adShown = false;

    @Override
    public void onBackPressed() {

        if (interstitialAd.a() && !adShown) {
            adShown = true;


            interstitialAd.b();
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
