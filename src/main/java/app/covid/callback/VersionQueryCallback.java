/*
 * Checks for updates on behalf of MainActivity without telling the user when none exists. On
 * success code U000000 with a newer vercode it opens the activity's update dialog, passing the
 * updateMandatory string unchanged; other outcomes, including network errors, are only logged or
 * ignored.
 */
package app.covid.callback;

import android.util.Log;

import app.common.AppUtils;
import error.NetworkError;
import network.listener.ResponseListener;
import app.common.LogUtils;
import com.brivibex.covid.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionQueryCallback implements ResponseListener {
	public final MainActivity activity;
	public final String logPrefix;
	
	public VersionQueryCallback(MainActivity activity, String logPrefix) {
		this.activity = activity;
		this.logPrefix = logPrefix;
	}

	@Override
	public final void onResponse(JSONObject response) {
		final MainActivity activity = this.activity;
		Log.v(activity.tag, logPrefix + " onResponse: " + response.toString());
		try {
			String code = response.getString("code");
			if (code.equals("U000000")) {
				androidx.activity.j_2.M(activity.tag + "查询新版本接口请求成功");
				JSONObject object_data = response.getJSONObject("data");
				String id = object_data.getString("id");
				String verCode = object_data.getString("vercode");
				String verName = object_data.getString("vername");
				// Truncating division to mebibytes, e.g. a size of 5,500,000 gives "5".
				String fileSize = "" + Integer.parseInt(object_data.getString("size")) / 0x10_0000;// size 大小转换b->M
				String updateContent = object_data.getString("updateContent");
				String updateMandatory = object_data.getString("updateMandatory");
				int versionCode = LogUtils.getVersionCode(activity);
				Log.v(activity.tag, "verCode: " + verCode + ", versionCode: " + versionCode);
				// Only a server vercode strictly above the installed one shows the dialog; equal
				// or lower is just logged.
				if (Integer.parseInt(verCode) > versionCode) {
					activity.showUpdateDialog(id, verName, fileSize, updateContent, updateMandatory);
				} else if (Integer.parseInt(verCode) <= versionCode) {
					androidx.activity.j_2.M(activity.tag + "当前已是最新版本");
				}
			} else if (code.equals("U00FF09")) {
				if (response.getString("msgCode").equals("appVersion.notExist"))
					Log.v(activity.tag, "未查询到新版本");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onError(NetworkError anError) {
		final MainActivity activity = this.activity;
		LogUtils.appendAndLog(new StringBuilder().append(logPrefix).append("onError: code: ").append(anError.errorCode).append(", error: "), anError.errorDetail, activity.tag);
	}
}
