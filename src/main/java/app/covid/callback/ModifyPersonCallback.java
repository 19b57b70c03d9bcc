/*
 * Handles the server reply to a patient-modify request from AddPersonActivity. The loading dialog
 * is cancelled in every case. A code of 200 shows a success toast and finishes the activity. Any
 * other code, or a network error, shows a failure toast and keeps the activity open.
 */
package app.covid.callback;

import android.app.AlertDialog;
import android.util.Log;

import app.common.ToastUtils;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.AddPersonActivity;
import error.NetworkError;
import network.listener.ResponseListener;
import app.common.LogUtils;

import org.json.JSONObject;

// ModifyPersonCallback 类定义
public final class ModifyPersonCallback implements ResponseListener {
    // 所属活动的成员变量
    public final AddPersonActivity activity;
    // 加载对话框，用于显示数据加载的进度
    public final AlertDialog dialog;
    // 标签，用于在日志中标识当前请求
    public final String label;

    // 回调类构造函数，初始化所属活动、加载对话框和标签
    public ModifyPersonCallback(AddPersonActivity activity, AlertDialog dialog, String label) {
        this.activity = activity;
        this.dialog = dialog;
        this.label = label;
    }

    @Override
    // 当请求出错时调用的方法
    public void onError(NetworkError error) {
        // Closed before logging, so the loading dialog does not stay up after a network failure.
        dialog.cancel();
        LogUtils.appendAndLog(new StringBuilder().append(label).append(" onError: ErrorCode:").append(error.errorCode).append(" ErrorDetail:"),
                error.errorDetail, activity.tag);
        ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
    }

    @Override
    // 当请求成功时调用的方法
    public void onResponse(JSONObject response) {
        dialog.cancel();
        Log.d(activity.tag, label + " onResponse: " + response.toString());
        // 获取响应中的错误码
        int code = response.optInt("code", -1);
        // optInt gives -1 for a missing or non-numeric code, which counts as failure; only an
        // exact 200 finishes the activity.
        if (code == 200) {
            Log.d(activity.tag, "修改患者接口请求成功");
            // 显示修改成功的提示信息
            ToastUtils.showSuccessToast(activity, activity.getString(R.string.toast_modify_complete));
            activity.finish();
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.request_modify_person_fail));
        }
    }
}
