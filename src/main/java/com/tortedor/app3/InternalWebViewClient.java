/*
 * WebViewClient that makes the WebView load each followed link itself rather than passing it to
 * another app.
 */
package com.tortedor.app3;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InternalWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // keep navigation inside this WebView
       return false;
    }

}
