package com.brivibex.bp.ui.acitivity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import app.listener.ActivityFinishClickListener;
import app.statusbar.StatusBarUtils2;

import com.st.app.common.base.BaseActivity;
import com.brivibex.bp.R;

/**
 * Webview
 */
public class WebViewActivity extends BaseActivity {

    public static final int INITIAL_VALUE = 0;
    public WebView webView;
    public String privacyUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bp_activity_webview);
        StatusBarUtils2.tintStatusBar(WebViewActivity.this, app.fragment.callback.AppSettings.ColorResolver.getColor(this, R.color.white));
        // privacyUrl is read from the "privacyUrl" extra; if the intent lacks it, the field is
        // null and is passed unchanged to loadUrl below.
        privacyUrl = getIntent().getStringExtra("privacyUrl");

        ((ImageView) findViewById(R.id.image_return)).setOnClickListener(new ActivityFinishClickListener(this, 12));
        webView = findViewById(R.id.web_view);

        //set WebChromeClient
        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        //set WebSettings
        WebSettings webSetting = webView.getSettings();
        // NORMAL
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //Support JS
        webSetting.setJavaScriptEnabled(true);
        //Expand WideViewPort
        webSetting.setUseWideViewPort(true);
        //Support zoom
        webSetting.setSupportZoom(true);
        //Set whether to use the overview mode loading page, the default is false.
        webSetting.setLoadWithOverviewMode(true);
        // Set whether the WebView to support zoom and display zoom buttons, The default is false.
        webSetting.setBuiltInZoomControls(true);

        // The page loads last, so the chrome client and every setting above are already in place
        // for the first page.
        webView.loadUrl(privacyUrl);
    }
}
