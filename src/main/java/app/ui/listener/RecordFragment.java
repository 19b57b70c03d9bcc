/*
 * Lists the patient's abnormal events grouped by day and keeps them in step between the server and
 * a connected BLE device. onResume and becoming visible both call refreshRecords, which resets
 * retryTimes and currentDate and then runs loadAbnormalEvents. That fetch schedules a TaskRunnable
 * for each recent unsynced event, and re-fetches after 300 ms while such events remain and a
 * device is connected. handleBleMessage takes device frames: a key-press record goes through
 * checkAlreadyAdded and then addPatientRecordEvent, and an event id goes to markEventSynced.
 * loadAppSettings copies sleep time and custom lists into GlobalState and preferences, then opens
 * AddRecordActivity.
 */
package app.ui.listener;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.activity.b_2;
import androidx.activity.j_2;
import app.refresh2.RefreshHolder;

import com.androidnetworking.AndroidNetworking;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.PatientEvent;
import com.brivibex.monitor.ui.AddRecordActivity;

import base.ActivityLaunchFragment;
import ble.MacUtil;
import app.common.LogUtils;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.data.RefreshCallbacks;
import error.NetworkError;
import app.fragment.BaseAuthActivity;
import app.fragment.ServerConfig;
import app.monitor.ui.EventExpandableAdapter;
import network.NetworkRequest;
import app.task.TaskRunnable;
import app.text.TextUtil;
import app.text.TextUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordFragment extends ActivityLaunchFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Created on the same-day path of loadAbnormalEvents and refilled in place by the other path,
     * which relies on it having been set by an earlier pass.
     */
    public EventExpandableAdapter eventAdapter;
    public ExpandableListView eventListView;
    public Button btn_add;
    /**
     * Set only by refreshRecords, so the 300 ms re-fetches keep the old value; loadAbnormalEvents
     * compares it with today to choose between building a new adapter and refilling the old one.
     */
    public String currentDate;
    /**
     * Counts automatic re-fetches since the last refreshRecords; because the check lets values 0
     * through 10 pass, at most 11 re-fetches follow one refresh.
     */
    public int retryTimes = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.monitor_fragment_record, container, false);
        btn_add = root.findViewById(R.id.btn_add);
        eventListView = root.findViewById(R.id.expand_list_id);
        eventListView.setOnGroupClickListener(new NoOpGroupClickListener());
        RefreshHolder refreshHelper = new RefreshHolder(getActivity(), (RefreshLayout) root.findViewById(R.id.refreshLayout));
        refreshHelper.h(new RefreshCallbacks(2, this, refreshHelper));
        btn_add.setOnClickListener(new AddEventClickListener(this, getActivity()));
        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // setUserVisibleHint also calls refreshRecords, so a resume and a visibility change can
        // each start a load.
        refreshRecords();
    }

    /**
     * Fetches the user's events, parses each one, starts device sync for recent unsynced ones and
     * rebuilds the grouped list; a code other than "200" leaves the list as it was.
     */
    public final void loadAbnormalEvents() {
        String url = ServerConfig.monitorApiUrl + "api-ws300/abnormalEvents/list";
        NetworkRequest.GetRequestBuilder getRequest = AndroidNetworking.get(url);
        getRequest.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        getRequest.addQueryParameter("createUserId", GlobalState.serialNumber);
        NetworkRequest<?> networkRequest = new NetworkRequest<>(getRequest);
        networkRequest.getAsJSONObject(new RecordCallback() {
            @Override
            public final void onResponse(JSONObject response) {
                TextUtil.appendAndLog(new StringBuilder("[RecordFragment.java] "), url, " onResponse:", response);
                try {
                    if (response.getString("code").equals("200")) {
                        List<PatientEvent> eventList = new ArrayList<>();
                        JSONArray itemsData = response.getJSONArray("data");
                        boolean isNeedSync = false; //是否存在需要同步的事件
                        int syncDelay = 0;
                        for (int i = 0; i < itemsData.length(); i++) {
                            PatientEvent patientEvent = new PatientEvent();
                            JSONObject jb = itemsData.getJSONObject(i);
                            patientEvent.id = jb.getString("id");
                            // recordTime is only the fallback time; it is replaced by the first
                            // content field when the content splits into at least five parts.
                            patientEvent.longTime = jb.getString("recordTime");
                            patientEvent.sync = jb.getInt("sync");
                            String content = jb.getString("content");
                            // Content is time#state#otherState#symptom#otherSymptom. split drops
                            // trailing empty parts, so "T#1##2#" gives four parts and keeps the
                            // server recordTime with no state, while "T##0#2#0" gives five and its
                            // empty state becomes "0".
                            String[] contentArr = content.split("#");
                            if (contentArr.length >= 5) {
                                patientEvent.longTime = contentArr[0];
                                patientEvent.state = LogUtils.isNotEmpty(contentArr[1]) ? contentArr[1] : "0";
                                patientEvent.otherState = contentArr[2];
                                patientEvent.symptom = LogUtils.isNotEmpty(contentArr[3]) ? contentArr[3] : "0";
                                patientEvent.otherSymptom = contentArr[4];
                                // 4320 minutes is three days; older unsynced events are listed but
                                // never scheduled for the device.
                                if (LogUtils.minutesBetween(jb.getString("recordTime"), LogUtils.formatNow("yyyy-MM-dd HH:mm:ss")) < 4320) {
                                    if (jb.getInt("sync") == 0) {
                                        isNeedSync = true;
                                        // The numeric id as eight hex digits, for example 26
                                        // becomes "0000001a".
                                        String idHexStr = String.format("%08x", jb.getInt("id"));
                                        j_2.N("[RecordFragment.java] idHexStr:" + idHexStr);
                                        String dataHexStr = HexUtil.formatHexString(content.getBytes(), false);
                                        // Length byte of the frame: half the hex characters of
                                        // "2600", the id and the content. For 20 content bytes, (4
                                        // + 8 + 40) / 2 = 26, written "1a"; %02x only pads, so
                                        // totals over 255 give three digits.
                                        String lengthHexStr = String.format("%02x", ("2600" + idHexStr + dataHexStr).length() / 2);
                                        // Each unsynced event is sent 100 ms after the one before,
                                        // at 100, 200, 300 ms and so on, through a Handler on the
                                        // calling thread's Looper.
                                        syncDelay = syncDelay + 100;
                                        new Handler().postDelayed(
                                                new TaskRunnable(RecordFragment.this, lengthHexStr, idHexStr, dataHexStr), syncDelay);
                                    }
                                }
                            }

                            eventList.add(patientEvent);
                        }
                        //获取当前连接的设备
                        BleDevice bleDevice = MacUtil.getConnectedDevice(getContext(), false);
                        //若存在需要同步的事件且连着设备，则300ms后再次刷新页面
                        if (isNeedSync && bleDevice != null && retryTimes <= 10) {
                            retryTimes++;
                            j_2.N("[RecordFragment.java] 存在需要同步的事件，300ms后再次刷新，" + " tryTimes：" + retryTimes);
                            new Handler().postDelayed(new b_2(23, this), 300);
                        }
                        //按照时间分组显示
                        Set<String> groupList = new TreeSet<>(Collections.reverseOrder());
                        for (int k = 0; k < eventList.size(); k++) {
                            groupList.add(eventList.get(k).getLongTime().substring(0, 10));
                        }
                        ArrayList<String> groups = new ArrayList<>(groupList);
                        ArrayList<List<PatientEvent>> children = new ArrayList<>();
                        for (int g = 0; g < groups.size(); g++) {
                            List<PatientEvent> childList = new ArrayList<>();
                            j_2.N("解出父内容：" + groups.get(g));
                            for (int c = 0; c < eventList.size(); c++) {
                                if (eventList.get(c).getLongTime().contains(groups.get(g))) {
                                    childList.add(eventList.get(c));
                                }
                            }
                            // Index g always equals the current size, so this appends and keeps
                            // children aligned with groups.
                            children.add(g, childList);
                        }
                        // Same day as the last refreshRecords: a new adapter replaces the old one;
                        // otherwise the existing adapter's lists are swapped in place and it is
                        // notified.
                        if (currentDate.equals(LogUtils.now())) {
                            eventAdapter = new EventExpandableAdapter(getActivity(), groups, children);
                            eventListView.setAdapter(eventAdapter);
                            //逐一展开列表
                            for (int p = 0; p < eventAdapter.getGroupCount(); p++) {
                                eventListView.expandGroup(p);
                            }
                        } else {
                            eventAdapter.groups.clear();
                            eventAdapter.groups.addAll(groups);
                            eventAdapter.children.clear();
                            eventAdapter.children.addAll(children);
                            eventAdapter.notifyDataSetChanged();
                            //逐一展开列表
                            for (int p = 0; p < eventAdapter.getGroupCount(); p++) {
                                eventListView.expandGroup(p);
                            }
                        }

                    }
                } catch (JSONException e) {
                    // A parse error abandons the whole pass: nothing new is shown and no re-fetch
                    // is scheduled, though sync jobs posted before the error still run.
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure(NetworkError anError) {
                // The toast appears only while the fragment is flagged visible; the error is
                // logged either way.
                if (getUserVisibleHint()) {
                    ToastUtils.showToast(getActivity(), getString(R.string.connect_server_error));
                }
                TextUtil.appendAndLog(new StringBuilder("[RecordFragment.java] ").append(url).append(" onError: ErrorCode:")
                        .append(anError.errorCode).append(" ErrorDetail:"), anError.errorDetail);
            }

            @Override
            public final void reloadData() {
                // Reissues the fetch without touching retryTimes or currentDate.
                loadAbnormalEvents();
            }
        });
    }

    /**
     * Loads the user's app settings into GlobalState and preferences, then opens
     * AddRecordActivity; every response and failure path shown ends there.
     */
    public final void loadAppSettings() {
        String url = ServerConfig.monitorApiUrl + "api-u/appSettings/";
        NetworkRequest.GetRequestBuilder getRequest = AndroidNetworking.get(url);
        getRequest.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        getRequest.addQueryParameter("createUserId", GlobalState.serialNumber);
        NetworkRequest<?> networkRequest = new NetworkRequest<>(getRequest);
        networkRequest.getAsJSONObject(new BaseAuthActivity() {
            @Override
            public final void onResponse(JSONObject response) {
                TextUtil.appendAndLog(new StringBuilder("[RecordFragment.java] "), url, " onResponse:", response);
                try {
                    if (response.getString("code").equals("200")) {
                        // An empty data value skips all settings and leaves the earlier global
                        // values untouched.
                        if (!LogUtils.isNotEmpty(response.getString("data"))) {
                            launchActivity(getActivity(), AddRecordActivity.class);
                            return;
                        }
                        JSONObject itemsData = response.getJSONObject("data");
                        String otherSettings = itemsData.getString("settings");
                        // Empty settings means defaults: automatic night mode for 22:00-06:00.
                        if (otherSettings.isEmpty()) {
                            j_2.N("[RecordFragment.java] settings:" + otherSettings + ", 设置默认睡眠时间");
                            GlobalState.nightModeAuto = true;
                            GlobalState.nightModeTimeRange = "22:00-06:00";
                            launchActivity(getActivity(), AddRecordActivity.class);
                            return;
                        }
                        // settings is itself a JSON document stored as a string inside data.
                        JSONObject settingsObj = new JSONObject(otherSettings);
                        // Keys are found by searching the raw text; if the word occurs without
                        // being a key, getString throws and the catch block still opens the add
                        // screen.
                        if (otherSettings.contains("sleepTime")) {
                            String sleepTime = settingsObj.getString("sleepTime");
                            j_2.N("[RecordFragment.java] sleepTime:" + sleepTime);
                            // "00:00-00:00" switches automatic night mode off and leaves the
                            // previous range in place.
                            if (sleepTime.equals("00:00-00:00")) {
                                GlobalState.nightModeAuto = false;
                            } else {
                                GlobalState.nightModeAuto = true;
                                GlobalState.nightModeTimeRange = sleepTime;
                            }
                        } else {
                            j_2.N("[RecordFragment.java] 设置默认睡眠时间");
                            GlobalState.nightModeAuto = true;
                            GlobalState.nightModeTimeRange = "22:00-06:00";
                        }
                        if (otherSettings.contains("state")) {
                            String otherState = settingsObj.getString("state");
                            j_2.N("[RecordFragment.java] otherState:" + otherState);
                            if (LogUtils.isNotEmpty(otherState)) {
                                // Stored per serial number as the built-in indices 0 to 4 followed
                                // by the custom entries, so "A#B" is saved as "0#1#2#3#4#A#B".
                                PrefsUtil.putString(getActivity(), "MonitorStateAdd" + GlobalState.serialNumber, "0#1#2#3#4#" + otherState);
                            } else {
                                PrefsUtil.putString(getActivity(), "MonitorStateAdd" + GlobalState.serialNumber, "0#1#2#3#4");
                            }
                        }
                        // Without a symptom key the stored list is left unchanged; the symptom
                        // list has built-in indices 0 to 5.
                        if (otherSettings.contains("symptom")) {
                            String otherSymptom = settingsObj.getString("symptom");
                            j_2.N("[RecordFragment.java] otherSymptom:" + otherSymptom);
                            if (LogUtils.isNotEmpty(otherSymptom)) {
                                PrefsUtil.putString(getActivity(), "MonitorSymptomAdd" + GlobalState.serialNumber, "0#1#2#3#4#5#" + otherSymptom);
                            } else {
                                PrefsUtil.putString(getActivity(), "MonitorSymptomAdd" + GlobalState.serialNumber, "0#1#2#3#4#5");
                            }
                        }
                    }

                    // Reached on success and also on any code other than "200".
                    launchActivity(getActivity(), AddRecordActivity.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Settings applied before the parse error stay in effect.
                    launchActivity(getActivity(), AddRecordActivity.class);
                }
            }

            @Override
            public final void onFailure(NetworkError anError) {
                // On failure the screen opens with whatever night mode and lists were set before.
                launchActivity(getActivity(), AddRecordActivity.class);
                TextUtil.appendAndLog(new StringBuilder("[RecordFragment.java] ").append(url).append(" onError: ErrorCode:")
                        .append(anError.errorCode).append(" ErrorDetail:"), anError.errorDetail);
            }

            @Override
            public final void reloadData() {
                loadAppSettings();
            }
        });

    }


    /**
     * Looks up the server's events for createTime's day (its first ten characters) and posts
     * content only if no event there has exactly the same content string; on a code other than
     * "200" or a failure nothing is posted.
     */
    public final void checkAlreadyAdded(final String content, final String createTime) {
        String url = ServerConfig.monitorApiUrl + "api-ws300/abnormalEvents/searchByDate";
        NetworkRequest.GetRequestBuilder getRequest = AndroidNetworking.get(url);
        getRequest.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        getRequest.addQueryParameter("createUserId", GlobalState.serialNumber);
        getRequest.addQueryParameter("createDate", createTime.substring(0, 10));
        NetworkRequest<?> networkRequest = new NetworkRequest<>(getRequest);
        networkRequest.getAsJSONObject(new BaseAuthActivity() {
            @Override
            public final void onResponse(JSONObject response) {
                TextUtil.appendAndLog(new StringBuilder("[RecordFragment.java] "), url, " onResponse:", response);
                try {
                    if (response.getString("code").equals("200")) {
                        JSONArray itemsData = response.getJSONArray("data");
                        boolean isAlreadyAdd = false;
                        for (int i = 0; i < itemsData.length(); i++) {
                            if (content.equals(itemsData.getJSONObject(i).getString("content"))) {
                                isAlreadyAdd = true;
                                break;
                            }
                        }
                        addPatientRecordEvent(RecordFragment.this, content, createTime, isAlreadyAdd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure(NetworkError anError) {
                TextUtil.appendAndLog(new StringBuilder("[RecordFragment.java] isAlreadyAdd.onError:").append(anError.errorCode).append(" "),
                        anError.errorDetail);
            }

            @Override
            public final void reloadData() {
                checkAlreadyAdded(content, createTime);
            }
        });
    }

    /**
     * Posts a new event with sync 1, so loadAbnormalEvents will not schedule it for the device;
     * does nothing when isAlreadyAdd is true.
     */
    public static void addPatientRecordEvent(RecordFragment fragment, String content, String createTime, boolean isAlreadyAdd) {
        j_2.N("[RecordFragment.java] addPatientRecordEvent.isAlreadyAdd:" + isAlreadyAdd);
        if (!isAlreadyAdd) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("createUserId", GlobalState.serialNumber);
                jsonObject.put("content", content);
                jsonObject.put("sync", 1);
                jsonObject.put("recordTime", createTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String url = ServerConfig.monitorApiUrl + "api-ws300/abnormalEvents/";
            NetworkRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(url);
            requestBuilder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
            requestBuilder.addJSONObjectBody(jsonObject);
            new NetworkRequest<>(requestBuilder).getAsJSONObject(new RecordRequestCallback(fragment, url, content, createTime, isAlreadyAdd));
        }
    }

    /**
     * Tells the server that event id is synced, sending sync as the string "1"; the reply is only
     * logged and the list is not refreshed here.
     */
    public final void markEventSynced(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("sync", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ServerConfig.monitorApiUrl + "api-ws300/abnormalEvents/";
        NetworkRequest.PutRequestBuilder requestBuilder = AndroidNetworking.put(url);
        requestBuilder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        requestBuilder.addJSONObjectBody(jsonObject);
        NetworkRequest<?> networkRequest = new NetworkRequest<>(requestBuilder);
        networkRequest.getAsJSONObject(new BaseAuthActivity() {
            @Override
            public final void onResponse(JSONObject response) {
                TextUtil.appendAndLog(new StringBuilder("[RecordFragment.java] "), url, " onResponse:", response);
            }

            @Override
            public final void onFailure(NetworkError anError) {
                TextUtil.appendAndLog(new StringBuilder("[RecordFragment.java] ").append(url).append(" onError: ErrorCode:")
                        .append(anError.errorCode).append(" ErrorDetail:"), anError.errorDetail);
            }

            @Override
            public final void reloadData() {
                markEventSynced(id);
            }
        });
    }

    /**
     * Starts a fresh load cycle: the retry cap and the day used to choose adapter handling both
     * restart from now.
     */
    public final void refreshRecords() {
        retryTimes = 0;
        currentDate = LogUtils.now();
        loadAbnormalEvents();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            refreshRecords();
        }
    }

    /**
     * msg is a hex string. Only frames with "00" at characters 16 and 17 are handled, and body
     * skips the first eight characters. A body starting "fe" then eight zeros carries key-press
     * data; any other such frame carries an event id. startsWith with an offset past the end
     * returns false, so frames under 18 characters are ignored.
     */
    public final void handleBleMessage(String msg) {
        j_2.N("[RecordFragment.java] msg:" + msg);
        if (msg.startsWith("00", 16)) {
            String body = msg.substring(8);
            if (body.startsWith("fe") && "00000000".equals(body.substring(2, 10))) {
                String data = body.substring(10);
                // 52 hex characters are 26 bytes: the first 25 are decoded as text with the
                // platform charset and its first 19 characters are the time; a 2-character payload
                // means no more key events.
                if (data.length() == 52) {
                    byte[] arr = HexUtil.hexStringToBytes(data.substring(0, 50));
                    String s = new String(arr);
                    j_2.N("[RecordFragment.java] 按键事件：" + s);
                    if (s.contains("###10#")) {
                        String time = s.substring(0, 19);
                        // A key press is stored as state 5, other state 0, symptom 6, other
                        // symptom 0, and goes through the duplicate check before posting.
                        checkAlreadyAdded(time + "#5#0#6#0", time);
                    }
                } else if (data.length() == 2) {
                    j_2.N("[RecordFragment.java] 无更多按键事件");
                }
            } else {
                // Characters 8 to 15 parsed as hex, for example "0000001a" gives 26; eight digits
                // above 7fffffff throw NumberFormatException, which is not caught here.
                int id = Integer.parseInt(msg.substring(8, 16), 16);
                j_2.N("[RecordFragment.java] id:" + id);
                markEventSynced(id + "");
            }
        } else if (msg.startsWith("01", 16)) {
            // 01 messages need no handling
        }

    }

    /** The event-list response handler; b_2 kind 23 re-fetches through outer. */
    public abstract class RecordCallback extends BaseAuthActivity {
        public final RecordFragment outer = RecordFragment.this;
    }
}
