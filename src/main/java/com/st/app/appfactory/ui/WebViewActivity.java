package com.st.app.appfactory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.st.app.appfactory.R;
import com.st.app.common.base.BaseActivity;

import app.listener.ActivityFinishClickListener;
import app.listener.WebPageFinishedClient;
import app.statusbar.StatusBarUtils2;

/**
 * The shell's web page screen (user agreement and privacy policy from LoginActivity and
 * RegisterActivity). Shows the page of the "url" extra under the "title" extra; a loading view
 * stands until the page has finished (WebPageFinishedClient), and the back area finishes the
 * screen.
 */
public class WebViewActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public LinearLayout backLayout;
    public TextView titleText;
    public WebView webView;
    public View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_webview);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white, null));

        backLayout = findViewById(R.id.ll_back);
        titleText = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        loadingView = findViewById(R.id.progressBar);

        webView.setWebChromeClient(new WebChromeClient());
        // The page stays hidden behind the loading view until it has finished loading.
        webView.setWebViewClient(new WebPageFinishedClient(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        titleText.setText(title);
        backLayout.setOnClickListener(new ActivityFinishClickListener(this, 0));

        webView.loadUrl(url == null ? "" : url);
    }
}
