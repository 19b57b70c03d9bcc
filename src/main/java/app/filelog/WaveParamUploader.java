/*
 * Posts a single waveform-tuning setting to the server, together with the device serial number as
 * createUserId. The request goes as a JSON body with the patient bearer token. A refresh-and-retry
 * replays the same arguments through reloadData, and a failure toasts on the given context.
 */
package app.filelog;

import android.content.Context;

import androidx.activity.j_2;

import com.androidnetworking.AndroidNetworking;
import com.brivibex.monitor.R;

import app.common.ToastUtils;
import app.config.GlobalState;
import app.fragment.BaseAuthActivity;
import app.fragment.ServerConfig;
import error.NetworkError;
import network.NetworkRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class WaveParamUploader {

    /**
     * 上传波形调参配置到服务器后台
     * @param context 上下文
     * @param key 配置字段名
     * @param value 配置字段值
     * @param tag 重试时原样传回
     */
    public static void uploadSetting(Context context, String key, String value, String tag) {
        final JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("createUserId", GlobalState.serialNumber);
            // The setting is added next to createUserId. A key of "createUserId" would overwrite
            // the serial number just put there.
            reqJson.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        j_2.o0("[WaveParamUtil.java] uploadWaveFormSetting:" + reqJson);
        final String url = ServerConfig.monitorApiUrl + "api-ws300/waveformSetting/addOrUpdate";
        final NetworkRequest.PostRequestBuilder request = AndroidNetworking.post(url);
        request.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        request.addJSONObjectBody(reqJson);
        new NetworkRequest<>(request).getAsJSONObject(new BaseAuthActivity() {

                    @Override
                    public void onResponse(JSONObject response) {
                        j_2.o0("[WaveParamUtil.java] " + url + " onResponse: " + response.toString());
                    }

                    @Override
                    public void reloadData() {
                        // A retry calls uploadSetting again with the original context, key, value
                        // and tag, building a fresh request body.
                        WaveParamUploader.uploadSetting(context, key, value, tag);
                    }

                    @Override
                    public void onFailure(NetworkError error) {
                        j_2.o0("[WaveParamUtil.java] " + url + " onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
                        int config_not_upload = R.string.config_not_upload;
                        // The toast uses the caller's context, so that context must still be able
                        // to show UI when the failure arrives.
                        ToastUtils.showToast(context, context.getString(config_not_upload));
                    }
                });
    }

}
