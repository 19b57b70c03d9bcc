/*
 * Shows one patient's daily report. onResume takes the Msg passed in the intent and starts an
 * asynchronous request for that day's temperature history. It then lists the day's type-0 messages
 * from the local ObjectBox store, each with its peak temperature and duration. The static
 * queryTempRange reads the same day's TEMP device records, bounded by the dayStart and dayEnd
 * fields that onResume fills, and writes the rounded extremes into the shared axis limits in
 * ChartRenderers. The history request hands this activity and its public fields to
 * PersonReportCallback.
 */
package com.brivibex.covid.ui;

import app.common.LogUtils;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.task2.CameraPermissions;

import com.androidnetworking.AndroidNetworking;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.DataDevice;
import com.st.app.common.entity.DataDevice_;
import com.st.app.common.entity.Msg;
import com.st.app.common.entity.Msg_;
import com.brivibex.covid.R;

import api.ApiConfig;

import app.statusbar.StatusBarUtils2;

import app.covid.callback.PersonReportCallback;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import ui.ActivityViews;
import ui.ChartRenderers;

import network.NetworkRequest;

import app.fragment.callback.AppSettings;

import app.vitals.VitalsConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日报告
 */

public class PersonReportActivity extends BaseActivity {

    /**
     * Public and assigned in onCreate; they are null until then, so onResume relies on onCreate
     * having run first.
     */
    public TextView schoolInfoText;
    public TextView personInfoText;

    /**
     * dayStart and dayEnd are the inclusive bounds of the report day as text, set in onResume;
     * queryTempRange compares stored date strings against them, so the stored format has to sort
     * the same way as these strings.
     */
    public String currentDate, dayStart, dayEnd;

    public PersonReportActivity() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Reads the day's temperature records of a patient and stores the rounded
     * highest and lowest value as the chart range.
     */
    public static void queryTempRange(PersonReportActivity activity, String patientId) {
        // Must run after onResume has set dayStart and dayEnd, since both queries use them as
        // inclusive text bounds on date.
        Box<DataDevice> deviceBox = BaseApplication.boxStore.boxFor(DataDevice.class);
        QueryBuilder<DataDevice> deviceBuilder = deviceBox.query();
        deviceBuilder.equal(DataDevice_.patientId, patientId);
        deviceBuilder.equal(DataDevice_.deviceType, "TEMP");
        deviceBuilder.greaterOrEqual(DataDevice_.date, activity.dayStart);
        deviceBuilder.lessOrEqual(DataDevice_.date, activity.dayEnd);
        deviceBuilder.order(DataDevice_.date, 0);
        List<DataDevice> deviceList = deviceBuilder.build().find();
        String tag = activity.tag;
        CameraPermissions.log(tag + "dataDeviceList size:" + deviceList.size());
        // Needs at least three records; with two or fewer the axis limits keep whatever values
        // they already had.
        if (deviceList.size() > 2) {
            QueryBuilder<DataDevice> valueBuilder = deviceBox.query();
            valueBuilder.equal(DataDevice_.patientId, patientId);
            valueBuilder.equal(DataDevice_.deviceType, "TEMP");
            valueBuilder.greaterOrEqual(DataDevice_.date, activity.dayStart);
            valueBuilder.lessOrEqual(DataDevice_.date, activity.dayEnd);
            // The second query repeats the filters but sorts ascending by value, so the last
            // element holds the highest reading and the first holds the lowest, in the order the
            // store compares that property.
            valueBuilder.order(DataDevice_.value, 0);
            List<DataDevice> sortedList = valueBuilder.build().find();
            String maxValue = sortedList.get(sortedList.size() - 1).getValue();
            String minValue = sortedList.get(0).getValue();
            CameraPermissions.log(tag + "\u6700\u5927\u503c\uff1a" + maxValue + "\u6700\u5c0f\u503c\uff1a" + minValue);
            // Rounds outward so every reading fits inside the axis: a maximum of "37.4" gives 38.0
            // and a minimum of "36.2" gives 36.0. A value that is not numeric makes parseDouble
            // throw.
            ChartRenderers.axisMax = Math.ceil(Double.parseDouble(maxValue));
            ChartRenderers.axisMin = Math.floor(Double.parseDouble(minValue));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.covid_activity_person_report);
        Object lock = AppSettings.lock;
        StatusBarUtils2.tintStatusBar(this, AppSettings.ColorResolver.getColor(this, R.color.white));
        ActivityViews.setupTitleBar(this, getString(R.string.daily_report), true, 2);
        schoolInfoText = (TextView) findViewById(R.id.tv_school_info);
        personInfoText = (TextView) findViewById(R.id.tv_person_info);
        LinearLayout llHistory = (LinearLayout) findViewById(R.id.ll_history);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Expects the launching intent to carry a Msg under "msg"; without it the next line fails
        // on null.
        Msg msg = (Msg) getIntent().getSerializableExtra("msg");
        // The school line is looked up by patient id in VitalsConfig.spo2Units.
        schoolInfoText.setText(VitalsConfig.spo2Units.get(msg.getPatientId()));
        String patientId = msg.getPatientId();
        String time = msg.getTime();
        currentDate = CameraPermissions.getDateOffset(1);
        CameraPermissions.log(tag + "thatDay:" + currentDate);
        // The network history is fetched only for a known patient id; the local summary below runs
        // either way.
        if (patientId != null) {
            requestTempHistory(patientId, time);
        }
        // For times in the form yyyy-MM-dd HH:mm:ss, the first 11 characters are the date plus the
        // space, so these give the day's first and last second; time must have at least 11
        // characters.
        dayStart = msg.getTime().substring(0, 11) + "00:00:00";
        dayEnd = msg.getTime().substring(0, 11) + "23:59:59";
        Box<Msg> msgBox = BaseApplication.boxStore.boxFor(Msg.class);
        QueryBuilder<Msg> msgBuilder = msgBox.query();
        msgBuilder.equal(Msg_.patientId, msg.getPatientId());
        // Only messages of type 0 count, listed in ascending time order.
        msgBuilder.equal(Msg_.msgType, 0L);
        msgBuilder.greaterOrEqual(Msg_.time, dayStart);
        msgBuilder.lessOrEqual(Msg_.time, dayEnd);
        msgBuilder.order(Msg_.time);
        Query<Msg> build = msgBuilder.build();
        List<Msg> msgList = build.find();
        // The text starts with the same 11-character date prefix followed directly by the
        // patient's name, then one line per message with its peak temperature, unit and duration
        // in minutes.
        StringBuilder strMsg = new StringBuilder(msg.getTime().substring(0, 11));
        strMsg.append(msg.getName());
        if (!msgList.isEmpty()) {
            for (int i = 0; i < msgList.size(); i++) {
                strMsg.append("\n");
                strMsg.append(getString(R.string.msg_peak_temp));
                strMsg.append(msgList.get(i).getPeak());
                strMsg.append(getString(R.string.temp_unit_1));
                strMsg.append(" ");
                strMsg.append(getString(R.string.msg_duration));
                strMsg.append(msgList.get(i).getDuration());
                strMsg.append("min");
            }
        } else {
            // With no matching messages, a single no-high-temperature line is shown instead.
            strMsg.append("\n");
            strMsg.append(getString(R.string.no_high_temp));
        }
        personInfoText.setText(strMsg.toString());
    }

    /**
     * Sends the first 10 characters of time as the date. The request carries
     * VitalsConfig.deviceTag (the covid login token) as Authorization, and the callback receives an empty list to fill.
     */
    private void requestTempHistory(String patientId, String time) {
        Log.v(tag, "requestTempHistory");
        ArrayList dataList = new ArrayList<>();
        ApiConfig.getInstance();
        // The endpoint is ApiConfig.baseUrl followed by the getRouterData path.
        String url = LogUtils.concat(new StringBuilder(), ApiConfig.baseUrl, "data/management/getRouterData");
        CameraPermissions.log(tag + "patientId:" + patientId + " interval:day date:" + time.substring(0, 10));
        // Asks for the temperature series at day interval; the first 10 characters of time are the
        // date without its clock part.
        NetworkRequest.GetRequestBuilder api = AndroidNetworking.get(url).addHeaders("Authorization", VitalsConfig.deviceTag)
                .addQueryParameter("patientId", patientId).addQueryParameter("type", "temperature")
                .addQueryParameter("interval", "day").addQueryParameter("date", time.substring(0, 10));
        // The request runs asynchronously, and its JSON result is handled by PersonReportCallback,
        // which gets this activity, the url, the patient id and the list to fill.
        new NetworkRequest<>(api).getAsJSONObject(new PersonReportCallback(PersonReportActivity.this, url, patientId, dataList));
    }
}
