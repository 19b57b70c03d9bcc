/*
 * Loads the wearing-guidance video list from the server once in onCreate and hands the reply to
 * GuideVideoCallback with the request URL. The refresh layout gets a RefreshCallbacks listener
 * built with this activity and the holder. languageIndex is worked out from the saved locale after
 * the request has been issued: 0 for the China locale, 1 for English. Any other locale keeps the
 * initial 0.
 */
package com.brivibex.monitor.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.refresh2.RefreshHolder;

import app.config.GlobalState;
import app.data.RefreshCallbacks;
import app.ui.listener.BackItem;
import app.ui.listener.GuideVideoCallback;
import app.locale.LocaleUtils;
import network.NetworkRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.fragment.ServerConfig;
import app.statusbar.StatusBarUtils2;

import com.androidnetworking.AndroidNetworking;
import com.brivibex.monitor.R;
import ui.ActivityViews;

import java.util.Locale;

public class GuideVideoListActivity extends MonitorBaseActivity {
    public ListView listView;
    public static final int PLACEHOLDER = 0;
    public int languageIndex = 0;
    public LinearLayout backLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_guide_video_list);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        ActivityViews.setupTitleBar(this, getString(R.string.wearing_guidance), true, 2);
        backLayout = findViewById(R.id.ll_back);
        listView = findViewById(R.id.lv_guide_video);
        RefreshLayout mRefreshLayout = findViewById(R.id.guide_video_refreshLayout);
        final RefreshHolder bgaNormalRefreshViewHolder = new RefreshHolder(this, mRefreshLayout);
        bgaNormalRefreshViewHolder.h(new RefreshCallbacks(1, this, bgaNormalRefreshViewHolder));
        bgaNormalRefreshViewHolder.a.resetNoMoreData();
        loadVideoList();
        Locale local = LocaleUtils.getSavedLocale(this);
        // The China case compares the whole locale, while the English case compares only the
        // language.
        if (LocaleUtils.isSameLocale(local, Locale.CHINA)) {
            languageIndex = 0;
        } else if (LocaleUtils.isSameLanguage(local, Locale.ENGLISH)) {
            languageIndex = 1;
        }
        // 重写返回文字和图标左上角事件
        backLayout.setOnClickListener(new BackItem(this, this));
    }

    public final void loadVideoList() {
        String url = ServerConfig.monitorApiUrl + "api-ws300/wearVideo/getVideoList";
        NetworkRequest.GetRequestBuilder request = AndroidNetworking.get(url);
        // The bearer value comes from GlobalState.patientId, as in the other monitor requests.
        request.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        new NetworkRequest<>(request).getAsJSONObject(
                new GuideVideoCallback(this, url)
        );
    }
}
