/*
 * Loads the page named by the launching intent's "url" extra into a WebView. Its own title bar
 * shows the "title" extra and has a back row that finishes the activity. JavaScript, zoom with
 * built-in controls, wide viewport and overview mode are switched on before loading. As a result
 * the page lays out at its declared viewport width and first appears zoomed out to fit the screen
 * width.
 */
package com.brivibex.monitor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listener.ActivityFinishClickListener;
import app.statusbar.StatusBarUtils2;

import com.st.app.common.base.BaseActivity;
import com.brivibex.monitor.R;

public class WebViewActivity extends BaseActivity {
    public static final int defaultFlag = 0;
    public LinearLayout backLayout;
    public TextView titleText;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_webview);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));

        backLayout = findViewById(R.id.ll_back);
        titleText = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);

        // WebChromeClient
        webView.setWebChromeClient(new WebChromeClient());

        // WebView 配置
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(true);      // 设置页面可放大缩小
        mWebSettings.setLoadWithOverviewMode(true);     // 调整适应屏幕宽度

        Intent intent = this.getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");


        titleText.setText(title);
        backLayout.setOnClickListener(new ActivityFinishClickListener(this, 14));

        // Loading comes last, so the page is rendered with all the settings above.
        webView.loadUrl(url);
    }


}
