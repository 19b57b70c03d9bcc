/*
 * Handles the reply to a temperature history query for HistoryFragment. On a "U000000" code, each
 * entry of data.temperatureList becomes a TEMP DataDevice for the fragment's patient and is
 * appended to dataList. For the "day" range, an entry is also passed to the box's e when no
 * matching row exists. MainActivity.startRecordTask runs if the fragment is attached. A "day"
 * range refreshes the view from HistoryFragment.queryTempData. Any other range sets
 * ChartRenderers.axisMax from the largest reading and refreshes the view from dataList.
 */
package app.covid.callback;

import android.util.Log;

import androidx.activity.j_2;

import ui.ChartRenderers;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.DataDevice;
import com.st.app.common.entity.DataDevice_;
import com.brivibex.covid.ui.MainActivity;
import error.NetworkError;
import network.listener.ResponseListener;
import app.common.LogUtils;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 历史界面：查询今天接口的回调类
public final class TemperatureHistoryCallback implements ResponseListener {
    public final HistoryFragment fragment;
    public final String label;
    /**
     * A list owned by the caller and filled in place. For ranges other than "day", it is exactly
     * what refreshTempView receives and what the axis maximum is taken from.
     */
    public final List dataList;
    /**
     * Compared with "day" using equals, so any other string, including "Day", takes the non-day
     * path.
     */
    public final String range;
    /**
     * Used only for startRecordTask, because readings are tagged and looked up with
     * fragment.patientId.
     */
    public final String patientId;
    /**
     * Passed through unchanged to refreshTempView in both branches.
     */
    public final int requestCode;

    public TemperatureHistoryCallback(HistoryFragment fragment, String label, ArrayList list, String range, String patientId, int requestCode) {
        this.fragment = fragment;
        this.label = label;
        this.dataList = list;
        this.range = range;
        this.patientId = patientId;
        this.requestCode = requestCode;
    }

    @Override
    public void onError(NetworkError error) {
        LogUtils.appendAndLog(new StringBuilder().append(label).append(" onError: ErrorCode:").append(error.errorCode).append(" ErrorDetail:"),
                error.errorDetail, "HistoryFragment.java ");
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d("HistoryFragment.java ", label + " onResponse:" + response.toString());

        final Box<DataDevice> box = BaseApplication.boxStore.c(DataDevice.class);
        try {
            final String code = response.getString("code");
            if (code.equals("U000000")) {
                j_2.M("HistoryFragment.java 查询今天数据接口请求成功");
                final String temperatureListKey = "temperatureList";
                final String recordTimeKey = "recordTime";
                final String temperatureKey = "temperature";
                final String deviceType = "TEMP";
                final JSONObject jsonObject = response.getJSONObject("data");
                final JSONArray temperatureList = jsonObject.getJSONArray(temperatureListKey);
                for (int j = 0; j < temperatureList.length(); j++) {
                    final DataDevice dataDevice = new DataDevice();
                    final JSONObject jsonOb = temperatureList.getJSONObject(j);
                    final double temperature = jsonOb.getDouble(temperatureKey);
                    String recordTime = jsonOb.getString(recordTimeKey);
                    recordTime = j_2.O(recordTime);
                    j_2.M("HistoryFragment.java " + "转换后recordTime:" + recordTime);
                    dataDevice.setValue(temperature + "");
                    dataDevice.setDate(recordTime);
                    // Read when the reply arrives, so readings carry whichever patient the
                    // fragment shows at that moment.
                    dataDevice.setPatientId(fragment.patientId);
                    dataDevice.setDeviceType(deviceType);
                    dataList.add(dataDevice);

                    if (range.equals("day")) {
                        // A reading is stored only when no TEMP row for this patient with the same
                        // converted date exists. Every reading still goes into dataList.
                        final QueryBuilder<DataDevice> queryBuilder = box.query();
                        queryBuilder.d(DataDevice_.deviceType, "TEMP");
                        queryBuilder.d(DataDevice_.date, recordTime);
                        queryBuilder.d(DataDevice_.patientId, fragment.patientId);

                        final List<DataDevice> results = queryBuilder.a().b();
                        if (!results.isEmpty()) {
                            j_2.M("HistoryFragment.java " + "已有，不存入");
                        } else {
                            j_2.M("HistoryFragment.java " + "存入");
                            box.e(dataDevice);
                        }
                    }
                }
                // getActivity is null once the fragment is detached, and the cast requires a
                // MainActivity host.
                final MainActivity activity = (MainActivity) fragment.getActivity();
                if (activity != null) MainActivity.startRecordTask(patientId, "TEMP");

                if (range.equals("day")) {
                    // The day view takes its data from HistoryFragment.queryTempData, not from
                    // dataList, and this runs after the rows above are handled.
                    fragment.refreshTempView(this.requestCode, HistoryFragment.queryTempData(fragment.patientId, j_2.h0(1)));
                } else {
                    //获取列表最大值，设置y轴显示最大范围
                    if (!dataList.isEmpty()) {
                        // Values are parsed back from the strings set above. With readings 36.5
                        // and 37.2, the maximum is 37.2 and ceil(38.2) sets axisMax to 39.0. An
                        // empty list leaves axisMax unchanged.
                        double MaxSpo2 = Double.parseDouble(((DataDevice) dataList.get(0)).getValue());
                        for (int i = 1; i < dataList.size(); i++) {
                            if (Double.parseDouble(((DataDevice) dataList.get(i)).getValue()) > MaxSpo2) {
                                MaxSpo2 = Double.parseDouble(((DataDevice) dataList.get(i)).getValue());
                            }
                        }
                        j_2.M("HistoryFragment.java " + "最大值：" + MaxSpo2);
                        ChartRenderers.axisMax = Math.ceil(MaxSpo2 + 1);
                    }

                    fragment.refreshTempView(this.requestCode, dataList);
                }
            } else {
                // A non-success reply only logs msgCode. getString throws if msgCode is missing,
                // and the catch handles it.
                j_2.M(response.getString("msgCode"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
