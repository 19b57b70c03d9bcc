/*
 * Reveals the web page and hides the loading view on the web view screen once the page has
 * finished loading.
 */
package app.listener;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.st.app.appfactory.ui.WebViewActivity;

/**
 * 页面加载完成后显示网页并隐藏加载指示器。
 */
public final class WebPageFinishedClient extends WebViewClient {
    public final WebViewActivity activity;

    public WebPageFinishedClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        WebViewActivity guardedActivity = activity;
        // WebView can report a finished page more than once, for example after redirects, and
        // setting the same visibilities again leaves the screen unchanged.
        android.webkit.WebView guardedActivity2 = ((com.st.app.appfactory.ui.WebViewActivity) guardedActivity).webView;
        ((WebView) guardedActivity2).setVisibility(View.VISIBLE);
        ((com.st.app.appfactory.ui.WebViewActivity) guardedActivity).loadingView.setVisibility(View.GONE);
    }
}
