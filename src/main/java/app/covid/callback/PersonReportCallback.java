/*
 * Handles the reply to a one-day temperature query for PersonReportActivity. On a "U000000" code,
 * each entry of data.temperatureList becomes a TEMP DataDevice with the patient id and converted
 * record time. Each entry is appended to records and passed to the box's e only when no TEMP row
 * with the same date and patient exists. MainActivity.startRecordTask and
 * PersonReportActivity.queryTempRange then run for the patient. Any other code is ignored without
 * logging, and network errors are only logged.
 */
package app.covid.callback;

import androidx.activity.j_2;

import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.DataDevice;
import com.st.app.common.entity.DataDevice_;
import com.brivibex.covid.ui.MainActivity;
import com.brivibex.covid.ui.PersonReportActivity;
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

// 查询某一天的体温历史报告回调类
public final class PersonReportCallback implements ResponseListener {
    public final PersonReportActivity activity;
    public final String label;
    public final String patientId;
    /**
     * A list owned by the caller and filled in place with every reading in the reply, including
     * ones already in the box.
     */
    public final List records;

    public PersonReportCallback(PersonReportActivity activity, String label, String patientId, ArrayList records) {
        this.activity = activity;
        this.label = label;
        this.patientId = patientId;
        this.records = records;
    }

    @Override
    public void onError(NetworkError error) {
        LogUtils.appendAndLog(new StringBuilder().append(label).append(" onError: ErrorCode:").append(error.errorCode).append(" ErrorDetail:"),
                error.errorDetail, activity.tag);
    }

    @Override
    public void onResponse(JSONObject response) {
        j_2.M(activity.tag + label + " onResponse:" + response.toString());

        final Box<DataDevice> dataDeviceBox = BaseApplication.boxStore.c(DataDevice.class);
        try {
            // A missing "code" or any JSON shape error throws and is caught below, which also
            // skips the two follow-up calls.
            final String code = response.getString("code");
            if (code.equals("U000000")) {
                j_2.M(activity.tag + "查询某天数据接口请求成功");
                final String temperatureListKey = "temperatureList";
                final String recordTimeKey = "recordTime";
                final String temperatureKey = "temperature";
                final String deviceType = "TEMP";

                final JSONObject jsonObject = response.getJSONObject("data");
                final JSONArray temperatureList = jsonObject.getJSONArray(temperatureListKey);
                for (int j = 0; j < temperatureList.length(); j++) {
                    final DataDevice dataDevice = new DataDevice();
                    final JSONObject jsonOb = temperatureList.getJSONObject(j);
                    // getDouble throws on a non-numeric temperature and stops the loop at that
                    // entry. Earlier entries are then already in records and, if new, already
                    // passed to e.
                    final double temperature = jsonOb.getDouble(temperatureKey);
                    String recordTime = jsonOb.getString(recordTimeKey);
                    recordTime = j_2.O(recordTime);
                    j_2.M(activity.tag + "转换后recordTime:" + recordTime);
                    // Stored as the text of the double, so 36.5 becomes "36.5" and 37 becomes
                    // "37.0".
                    dataDevice.setValue(temperature + "");
                    dataDevice.setDate(recordTime);
                    dataDevice.setPatientId(patientId);
                    dataDevice.setDeviceType(deviceType);
                    records.add(dataDevice);

                    // Every reading is a candidate for storage here, whatever the range. It is
                    // skipped only when a TEMP row for this patient with the same converted date exists.
                    final QueryBuilder<DataDevice> queryBuilder = dataDeviceBox.query();
                    queryBuilder.d(DataDevice_.deviceType, "TEMP");
                    queryBuilder.d(DataDevice_.date, recordTime);
                    queryBuilder.d(DataDevice_.patientId, patientId);

                    final List<DataDevice> results = queryBuilder.a().b();
                    if (!results.isEmpty()) {
                        j_2.M(activity.tag + "已有，不存入");
                    } else {
                        j_2.M(activity.tag + "存入");
                        dataDeviceBox.e(dataDevice);
                    }
                }
                // Both calls run once per reply, after every entry is handled, and only on the
                // success code.
                MainActivity.startRecordTask(patientId, "TEMP");
                PersonReportActivity.queryTempRange(this.activity, patientId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
