/*
 * Handles the reply to the daily-report GET that MsgFragment sends when it becomes visible. On a
 * "U000000" code, each entry of the data array updates VitalsConfig.spo2Units and becomes a
 * type-101 Msg carrying the login, the patient, the converted push time and a name. The Msg is
 * passed to box.e only when no type-101 row with the same time and patient is found. After the
 * loop, the fragment's list view gets a new MsgAdapter built from MsgFragment.queryMessages.
 */
package app.covid.callback;

import android.util.Log;

import androidx.activity.j_2;

import app.covid.ui.MsgAdapter;
import app.vitals.VitalsConfig;
import com.st.app.common.entity.Msg;
import com.st.app.common.entity.Msg_;
import error.NetworkError;
import network.listener.ResponseListener;
import app.common.LogUtils;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 查询日报数据接口回调类
public final class DailyReportCallback implements ResponseListener {
    public final MsgFragment fragment;
    public final String url;
    public final Box<Msg> box;

    public DailyReportCallback(MsgFragment fragment, String url, Box<Msg> box) {
        this.fragment = fragment;
        this.url = url;
        this.box = box;
    }

    @Override
    public void onError(NetworkError error) {
        // Network failures only log the URL, error code and detail, and the list view is left as
        // it was.
        LogUtils.appendAndLog(new StringBuilder().append(url).append(" onError: ErrorCode:").append(error.errorCode).append(" ErrorDetail:"),
                error.errorDetail, "MsgFragment.java ");
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d("MsgFragment.java ", url + " onResponse:" + response.toString());
        try {
            // getString throws if "code" is missing, which lands in the catch below and skips the
            // whole reply.
            final String code = response.getString("code");
            if (code.equals("U000000")) {
                j_2.M("MsgFragment.java 查询日报数据接口请求成功");
                final JSONArray jsonArray = response.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    final String content = jsonObject.getString("content");
                    final String time = j_2.O(jsonObject.getString("pushTime"));
                    final String patientId = jsonObject.getString("patientId");

                    // A later entry for the same patientId overwrites the earlier content in this
                    // map.
                    VitalsConfig.spo2Units.put(patientId, content);

                    final Msg msg = new Msg();
                    msg.setLoginId(VitalsConfig.modelTag);
                    msg.setMsgType(101);
                    msg.setPatientId(patientId);
                    msg.setTime(time);

                    // tempHistory maps names to patient ids, and every match overwrites the name.
                    // With duplicate ids the last name iterated wins, and with no match the name
                    // stays unset.
                    for (String name : VitalsConfig.tempHistory.keySet()) {
                        if (VitalsConfig.tempHistory.get(name).equals(patientId)) {
                            msg.setName(name);
                        }
                    }

                    // The converted time is used both on msg and in this lookup, so a report
                    // pushed again with the same time for the same patient is not passed to box.e
                    // a second time.
                    final QueryBuilder<Msg> queryBuilder = box.query();
                    queryBuilder.c(Msg_.msgType, 101L);  // 101 是日报提示
                    queryBuilder.d(Msg_.time, time);
                    queryBuilder.d(Msg_.patientId, patientId);

                    final List<Msg> results = queryBuilder.a().b();
                    if (!results.isEmpty()) {
                        j_2.M("MsgFragment.java 已有，不存入");
                    } else {
                        j_2.M("MsgFragment.java 存入");
                        box.e(msg);
                    }
                }

                // Runs once after all entries. A JSONException on entry 3 leaves entries 0 to 2
                // handled and skips this refresh.
                final MsgAdapter adapter = new MsgAdapter(fragment, MsgFragment.queryMessages(fragment, j_2.h0(30)));
                fragment.listView.setAdapter(adapter);
            } else {
                j_2.M("msgCode: " + response.getString("msgCode"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
