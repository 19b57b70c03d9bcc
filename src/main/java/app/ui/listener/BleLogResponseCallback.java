package app.ui.listener;

import response.JsonResponseHandler;
import app.common.LogUtils;
import com.brivibex.monitor.ui.BaseBleActivity;

import org.json.JSONObject;

// 记录请求响应日志
public final class BleLogResponseCallback extends JsonResponseHandler {
    public final BaseBleActivity activity;
    public final String tag;

    public BleLogResponseCallback(BaseBleActivity activity, String tag) {
        // The 3 is passed to JsonResponseHandler as is. This class only adds logging of the JSON under
        // the activity tag and request tag.
        super(3);
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        LogUtils.appendLog(new StringBuilder().append(activity.tag), tag, " onResponse: ", jSONObject);
    }
}
