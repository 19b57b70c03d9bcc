/*
 * Asks the server for app version data when the version-update control is tapped. It sends a GET
 * to the appVersion path under monitorApiUrl, with the patient bearer token and terminal set to
 * "0". The reply goes to UpdateCheckCallback, which also gets the request URL.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.brivibex.monitor.ui.AboutActivity;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.fragment.ServerConfig;
import network.NetworkRequest;
import com.androidnetworking.common.ANRequest.GetRequestBuilder;
import app.common.LogUtils;

public final class VersionUpdateClickListener extends LogClickListener {
    public final AboutActivity aboutActivity;

    public VersionUpdateClickListener(AboutActivity activity, Activity activity2) {
        super(activity2, "版本更新");
        aboutActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        String url = LogUtils.buildPath(new StringBuilder(), ServerConfig.monitorApiUrl, "api-u/appVersion/");
        GetRequestBuilder request = AndroidNetworking.get(url);
        request.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        request.addQueryParameter("terminal", "0");
        new NetworkRequest<>(request).getAsJSONObject(new UpdateCheckCallback(aboutActivity, url));
    }
}
