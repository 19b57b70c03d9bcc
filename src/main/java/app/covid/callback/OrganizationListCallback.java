/*
 * Loads the institution list for AddPersonActivity. On a 200 code, every id and name in the data
 * array goes into the shared VitalsConfig.pendingReadings map. When an existing person is edited,
 * the name stored under that person's institutionId is shown and
 * AddPersonActivity.clearInstitutionFields runs. A toast reports no data if the map is still
 * empty.
 */
package app.covid.callback;

import android.util.Log;

import app.common.ToastUtils;
import app.vitals.VitalsConfig;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.AddPersonActivity;
import error.NetworkError;
import network.listener.ResponseListener;
import app.common.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 查询机构数据接口回调类
public final class OrganizationListCallback implements ResponseListener {
    public final AddPersonActivity activity;
    public final String label;
    /**
     * The only constructor sets this to true, so the reset branch runs whenever an existing person
     * is edited.
     */
    public final boolean allowReset;

    public OrganizationListCallback(AddPersonActivity activity, String label) {
        this.activity = activity;
        this.label = label;
        this.allowReset = true;
    }

    @Override
    public void onError(NetworkError error) {
        LogUtils.appendAndLog(new StringBuilder().append(label).append(":  onError: ErrorCode:").append(error.errorCode).append(" ErrorDetail:"),
                error.errorDetail, activity.tag);
        // 显示提示信息
        ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.v(activity.tag, label + ": " + response.toString());
        // A missing or non-numeric code becomes -1 and is only logged, with no toast.
        int code = response.optInt("code", -1);
        if (code != 200) {
            Log.e(activity.tag, "查询机构数据接口请求失败");
            return;
        }
        Log.v(activity.tag, "查询机构数据接口请求成功");

        try {
            JSONArray dataArray = response.getJSONArray("data");
            // 获取到的全部内容进行存储
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataJson = dataArray.getJSONObject(i);
                String id = dataJson.getString("id");
                String name = dataJson.getString("name");
                // A repeated id overwrites the earlier name, and entries from earlier calls stay
                // in the map.
                VitalsConfig.pendingReadings.put(id, name);
            }
            if (!activity.isNew) {
                // 展示机构名称
                activity.tvInstitutionType.setText(VitalsConfig.pendingReadings.get(activity.person.institutionId));
                // 是否可以置空操作
                if (allowReset) {
                    Log.d(activity.tag, "可以置空");
                    AddPersonActivity.clearInstitutionFields(activity);
                }
            }
            // 如果机构没有返回，则提示无机构数据
            if (VitalsConfig.pendingReadings.isEmpty()) {
                ToastUtils.showToast(activity, activity.getString(R.string.no_data));
            }
        } catch (JSONException e) {
            Log.e(activity.tag, e.toString());
            e.printStackTrace();
        }
    }
}
