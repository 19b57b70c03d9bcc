/*
 * Click handler for the About screen's version check: after LogClickListener's own click handling,
 * it posts projectNo and platform, both "0", to the app-version path under ApiConfig.baseUrl and
 * passes the JSON reply to VersionCheckCallback.
 */
package app.covid.callback;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import api.ApiConfig;
import network.NetworkRequest;
import app.common.LogUtils;
import com.androidnetworking.AndroidNetworking;
import com.brivibex.covid.ui.AboutActivity;

public final class UpdateClickListener extends LogClickListener {
	public final AboutActivity activity;
	public UpdateClickListener(AboutActivity activity, Activity hostActivity) {
		super(hostActivity, "版本更新");
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	    super.onClick(v);
		int state = AboutActivity.DEFAULT_FLAG;
		AboutActivity activity = this.activity;
		ApiConfig.getInstance();
		// 查询新版本
		String url = LogUtils.appendAll(new StringBuilder(), ApiConfig.baseUrl, "app/management/getAppVersion");
		NetworkRequest.PostRequestBuilder builder = AndroidNetworking.post(url);
		builder.addBodyParameter("projectNo", "0");
		builder.addBodyParameter("platform", "0");
		// The full URL is also the callback's log prefix, so its log lines show the endpoint.
		new NetworkRequest<>(builder).getAsJSONObject(new VersionCheckCallback(activity, url));
	}
}
