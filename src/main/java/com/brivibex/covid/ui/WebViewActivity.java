/*
 * Shows the privacy terms in a WebView. The back image finishes the activity through
 * ActivityFinishClickListener. Zoom, overview mode and wide viewport are switched on, JavaScript
 * is enabled, and a fixed remote page is loaded.
 */
package com.brivibex.covid.ui;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import app.listener.ActivityFinishClickListener;

import app.statusbar.StatusBarUtils2;

import app.fragment.callback.AppSettings;

import com.st.app.common.base.BaseActivity;
import com.brivibex.covid.R;

/**
 * 展示隐私条款
 */

public class WebViewActivity extends BaseActivity {

    public WebView webView;
    /**
     * Compared with 0 below; because it is 0, every such comparison is true.
     */
    public static final int initialValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.covid_activity_webview);
        Object lock = AppSettings.lock;
        StatusBarUtils2.tintStatusBar(this, AppSettings.ColorResolver.getColor(this, R.color.white));
        ImageView imReturn = findViewById(R.id.image_return);
        imReturn.setOnClickListener(new ActivityFinishClickListener(this,13));
        webView = (WebView) findViewById(R.id.web_view);
        WebChromeClient client = new WebChromeClient();

        /**
         * 这句话 用于接收 JS 的 alert 消息
         */
        webView.setWebChromeClient(client);
        WebSettings webSettings = webView.getSettings();

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);//支持内容重新布局
        // Each initialValue == 0 argument is true, so zoom, overview mode, built-in zoom controls
        // and wide viewport are all enabled.
        webSettings.setSupportZoom(initialValue ==0);//设置可以支持缩放
        webSettings.setLoadWithOverviewMode(initialValue ==0);//自适应屏幕
        webSettings.setBuiltInZoomControls(initialValue ==0);//设置出现缩放工具
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(initialValue ==0);

        webView.loadUrl("https://appserver.example/privacy.html");
    }


}
