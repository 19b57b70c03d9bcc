package app.covid.callback;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.ServerConfig;
import app.request.NetworkRequest;
import app.util.LogUtils;
import com.androidnetworking.AndroidNetworking;
import com.brivibex.covid.ui.AboutActivity;

/**
 * Starts the About screen's version check when clicked.
 */
public final class UpdateClickListener extends LogClickListener {
	public final AboutActivity activity;
	public UpdateClickListener(AboutActivity activity, Activity hostActivity) {
		super(hostActivity, "版本更新");
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	    super.onClick(v);
		int state = AboutActivity.checkState;
		AboutActivity activity = this.activity;
		// The result is unused; the call comes before baseUrl is read.
		ServerConfig.getInstance();
		// 查询新版本
		String url = LogUtils.appendAll(new StringBuilder(), ServerConfig.baseUrl, "app/management/getAppVersion");
		NetworkRequest.PostBuilder builder = AndroidNetworking.post(url);
		builder.bodyParams.put("projectNo", "0");
		builder.bodyParams.put("platform", "0");
		// The request URL doubles as the callback's log prefix.
		new NetworkRequest<>(builder).getAsJson(new VersionCheckCallback(activity, url));
	}
}
