/*
 * Reads the version-query reply for AboutActivity: it opens the activity's download dialog when
 * the server reports a newer version code, otherwise shows a toast that the app is current, and on
 * a network failure shows a connection-error toast.
 */
package app.covid.callback;

import android.util.Log;

import app.common.AppUtils;
import app.common.ToastUtils;
import error.NetworkError;
import network.listener.ResponseListener;
import app.common.LogUtils;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.AboutActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionCheckCallback implements ResponseListener {
	public final AboutActivity activity;
	public final String logPrefix;
	
	public VersionCheckCallback(AboutActivity activity, String logPrefix) {
		this.activity = activity;
		this.logPrefix = logPrefix;
	}
	
	@Override
	public final void onResponse(JSONObject response) {
		final AboutActivity activity = this.activity;
		Log.d(activity.tag, logPrefix + " onResponse:" + response.toString());
		try {
			String code = response.getString("code");
			// Any code other than U000000 is shown to the user as already up to date.
			if (code.equals("U000000")) {
				androidx.activity.j_2.M(activity.tag + "查询新版本接口请求成功");
				JSONObject object_data = response.getJSONObject("data");
				String id = object_data.getString("id");
				String verCode = object_data.getString("vercode");
				String verName = object_data.getString("vername");
				// Integer division by 0x10_0000 (1,048,576) truncates: 3,000,000 bytes gives "2",
				// and any size under that divisor gives "0".
				String fileSize = "" + Integer.parseInt(object_data.getString("size")) / 0x10_0000;// size 大小转换b->M
				String updateContent = object_data.getString("updateContent");
				int versionCode = LogUtils.getVersionCode(activity);
				// Only a server vercode strictly above the installed one opens the dialog.
				if (Integer.parseInt(verCode) > versionCode) {
					activity.showDownloadDialog(id, verName, fileSize, updateContent);
				} else if (Integer.parseInt(verCode) <= versionCode) {
					ToastUtils.showToast(activity, activity.getString(R.string.current_is_latest));
				}
			} else {
				ToastUtils.showToast(activity, activity.getString(R.string.current_is_latest));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onError(NetworkError anError) {
		final AboutActivity activity = this.activity;
		LogUtils.appendAndLog(new StringBuilder().append(logPrefix).append(" onError: ErrorCode:").append(anError.errorCode).append(" ErrorDetail:"), anError.errorDetail, activity.tag);
		ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
	}
}
