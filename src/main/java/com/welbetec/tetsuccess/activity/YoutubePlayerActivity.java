/*
 * Loads the video_link page in a WebView with JavaScript enabled, so the page's own script-driven
 * player can run.
 */
package com.welbetec.tetsuccess.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.tetsuccess.R;

/**
 * Shows the page of the extra video_link in a WebView (no YouTube player library here).
 */
public class YoutubePlayerActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("video_link"));
    }
}
