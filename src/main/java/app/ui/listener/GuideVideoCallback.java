/*
 * Turns the guide video list reply into GuideVideo items and shows them in the activity's list
 * view through a new GuideVideoAdapter. onResponse passes the reply to LogUtils.logResponse. Only
 * when code is "200" and data is present does it read each array entry and replace the adapter.
 * onError passes the code and detail, with the category label, to TextUtil.logError and shows a
 * connection error toast. The category string is used only in these two reports.
 */
package app.ui.listener;

import app.common.LogUtils;
import app.common.ToastUtils;
import app.monitor.ui.GuideVideoAdapter;
import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.GuideVideo;
import com.brivibex.monitor.ui.GuideVideoListActivity;
import app.text.TextUtil;
import error.NetworkError;
import network.listener.ResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GuideVideoCallback implements ResponseListener {

    public final GuideVideoListActivity activity;
    public final String category;

    public GuideVideoCallback(GuideVideoListActivity activity, String category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public final void onError(NetworkError networkError) {
        TextUtil.logError(new StringBuilder().append(activity.tag).append(category).append(" onError: ErrorCode:")
                .append(networkError.errorCode).append(" ErrorDetail:"), networkError.errorDetail);
        ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
    }

    // data 中每项按语言取 videoCover、videoTitle、videoUrl 的 Cn 或 En 字段
    @Override
    public final void onResponse(JSONObject response) {
        LogUtils.logResponse(new StringBuilder().append(activity.tag), category, " onResponse: ", response);
        try {
            // optString yields an empty string for a missing code, so such replies fall through
            // without touching the list rather than throwing.
            String code = response.optString("code");
            ArrayList<GuideVideo> results = new ArrayList<>();
            if (code.equals("200") && !response.isNull("data")) {
                JSONArray dataArray = response.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    GuideVideo result = new GuideVideo();
                    JSONObject dataObject = dataArray.getJSONObject(i);

                    // A languageIndex of 0 selects the Cn fields; any other value selects En.
                    if (activity.languageIndex == 0) {
                        result.iconUrl = dataObject.getString("videoCoverCn");
                        result.title = dataObject.getString("videoTitleCn");
                        result.videoUrl = dataObject.getString("videoUrlCn");
                    } else {
                        result.iconUrl = dataObject.getString("videoCoverEn");
                        result.title = dataObject.getString("videoTitleEn");
                        result.videoUrl = dataObject.getString("videoUrlEn");
                    }
                    results.add(result);
                }
                // The adapter is built only after every entry has parsed: one entry missing any of
                // the three fields throws, and the list keeps its previous adapter.
                GuideVideoAdapter adapter = new GuideVideoAdapter(activity, results);
                activity.listView.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
