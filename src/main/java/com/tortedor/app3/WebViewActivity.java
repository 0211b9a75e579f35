/*
 * Loads the page named by the "link" extra into a WebView with JavaScript, wide viewport, overview
 * mode and zoom controls enabled. InternalWebViewClient keeps later navigation inside the WebView.
 */
package com.tortedor.app3;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Intent intent = getIntent();
        // The link comes only from the intent; every caller shown passes a complete http address.
        String link = intent.getStringExtra("link");

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With the wide viewport, overview mode shows the page zoomed out to the screen width when
        // it first loads.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // The client is set before loadUrl so that the first load and any redirect it triggers
        // stay in this WebView.
        webView.setWebViewClient(new InternalWebViewClient());
        //this will load the link passed in the intent
        webView.loadUrl(link);

    }


}
