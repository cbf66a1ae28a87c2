/*
 * Opens the banner page given by the "url" extra in a WebView with JavaScript on, under the "name"
 * extra as title.
 */
package com.bridezo.yiniu.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.view.TitleManger;

/**
 * Shows the page of a home banner: extra "name" is the title, "url" the page.
 */
public class Activity_Det extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_det);
        TitleManger insetance = TitleManger.getInsetance();
        insetance.setContext(this);
        insetance.setName(getIntent().getStringExtra("name"));
        WebView webView = (WebView) findViewById(R.id.det_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
