/*
 * Shows the signed-in user's persons in a swipeable list and rebuilds shared vitals state from the
 * server. Each onResume calls requestPersonList, which fetches the list for the stored login id. A
 * successful answer goes to parseResponse. That method refills the patients list and resets the
 * shared collections in VitalsConfig. It matches the stored device bindings against the ones the
 * server reports and picks the measure mode. Finally it shows or hides the add button and
 * refreshes the adapter. The inflated view is kept, so initViews runs once per fragment instance.
 */
package app.covid.callback;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.clj.fastble.BleManager;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.DataDevice;
import com.st.app.common.entity.Device;
import com.st.app.common.entity.Msg;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.AddPersonActivity;
import com.brivibex.covid.ui.MainActivity;
import com.brivibex.covid.view.SwipeListView;

import app.covid.ui.PersonAdapter;
import api.ApiConfig;
import base.ActivityLaunchFragment;
import android.util.LruCache;
import app.common.LogClickListener;
import app.common.LogUtils;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import error.NetworkError;
import network.listener.ResponseListener;
import io.objectbox.Box;
import model.PersonRecord;
import network.NetworkRequest;
import app.vitals.VitalsConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment2 extends ActivityLaunchFragment implements PersonAdapter.SwipeContainer {

    /**
     * Holds the dialog made by the most recent showUnbindNotice call; its confirm button cancels
     * whatever this field holds when it is tapped.
     */
    public AlertDialog noticeDialog;

    public Button addButton;
    public SwipeListView patientList;

    public PersonAdapter adapter;

    public View rootView;
    /**
     * The adapter receives this same instance, and parseResponse clears and refills it in place.
     */
    public final ArrayList<PersonRecord> patients = new ArrayList<>();
    public AlertDialog pendingDialog;
    /**
     * An LRU map of at most 20 entries. parseResponse reads it with the keys "CovidTemp",
     * "CovidMode", "CovidBattery" and "CovidTime" followed by the person id.
     */
    public final LruCache<String, String> valueCache = new LruCache<>(20);

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This replaces slot 0 only when it is empty or holds a different instance, so repeated
        // calls leave one stable entry.
        if (FragmentCache.fragments.get(0) == null || FragmentCache.fragments.get(0) != this) {
            FragmentCache.fragments.put(0, this);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("HomeFragment.java", "onCreateView");
        // Returning the kept view avoids inflating twice and reattaching the adapter and listeners
        // when the view is recreated.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.covid_fragment_home, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        Log.v("HomeFragment.java", "initView");
        addButton = rootView.findViewById(R.id.btn_add);
        patientList = rootView.findViewById(R.id.lv_patient);
        // The adapter gets the shared patients list, the list view's right-side width for swipe
        // actions, and this fragment as its SwipeContainer.
        adapter = new PersonAdapter(this, patients, patientList.getRightViewWidth(), this);
        patientList.setAdapter(adapter);
        addButton.setOnClickListener(new AddButtonListener(this, getActivity()));
    }

    public final void showUnbindNotice() {
        noticeDialog = new AlertDialog.Builder(getActivity()).create();
        View dialogView = View.inflate(getActivity(), R.layout.covid_dialog_notify, null);
        ((TextView)dialogView.findViewById(R.id.tv_msg)).setText(R.string.binded_device_removed);
        noticeDialog.setView(dialogView);
        noticeDialog.show();
        TextView confirm = dialogView.findViewById(R.id.btn_known);
        confirm.setText(R.string.commit);
        confirm.setOnClickListener(new LogClickListener(getActivity(), "确定") {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                noticeDialog.cancel();
            }
        });
    }

    /**
     * Fetches the person list for the stored login id. Responses and errors that arrive after the
     * fragment has been detached are ignored.
     */
    public final void requestPersonList() {
        Log.v("HomeFragment.java", "requestPersonList");
        // If the preference is missing, the literal "null" becomes both VitalsConfig.modelTag and
        // the {loginId} path value.
        String loginId = PrefsUtil.getString2(getActivity(), "CovidLoginId", "null");
        VitalsConfig.modelTag = loginId;
        Log.v("HomeFragment.java", "loginId:" + loginId);
        ApiConfig.getInstance();
        String url = ApiConfig.baseUrl + "patient/management/standard/list/{loginId}";
        NetworkRequest.GetRequestBuilder getRequest = AndroidNetworking.get(url);
        getRequest.addHeaders("Authorization", VitalsConfig.deviceTag);
        getRequest.addPathParameter("loginId", loginId);
        NetworkRequest<NetworkRequest.GetRequestBuilder> request = new NetworkRequest<>(getRequest);
        request.getAsJSONObject(new ResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.v("HomeFragment.java", url + " onResponse:" + jsonObject.toString());
                // An answer that comes after the fragment has left its activity is dropped.
                if (!isAdded()) {
                    return;
                }
                try {
                    parseResponse(HomeFragment2.this, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetworkError error) {
                Log.e("HomeFragment.java", url + " onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
                // getString needs an attached fragment, so the detached case returns before the
                // toast.
                if (!isAdded()) {
                    return;
                }
                ToastUtils.showToast(getActivity(), getString(R.string.connect_server_error));
            }
        });
    }

    public static void parseResponse(HomeFragment2 fragment, JSONObject jsonObject) throws JSONException {
        Log.v("HomeFragment.java", "parseResponse");
        // A missing code counts as -1, so it ends in the failure toast just like any other non-200
        // code.
        int statusCode = jsonObject.optInt("code", -1);
        if (statusCode == 200) {
            Log.v("HomeFragment.java", "获取患者列表接口请求成功");
            // The "data" array and every required person or device field are read with get
            // methods. A missing key throws JSONException, which aborts the parse part way
            // through, leaves the adapter un-notified and ends up logged by the caller.
            JSONArray dataObject = jsonObject.getJSONArray("data");

            ArrayList<PersonRecord> patients = fragment.patients;
            // Every shared collection is cleared before the loop, so afterwards they describe only
            // the persons in this response.
            patients.clear();
            VitalsConfig.tempHistory.clear();
            VitalsConfig.tempByDay.clear();
            VitalsConfig.tempByWeek.clear();
            VitalsConfig.spo2ByDay.clear();
            VitalsConfig.tempQueue.clear();
            VitalsConfig.spo2Queue.clear();
            VitalsConfig.alarmQueue.clear();
            VitalsConfig.savedDevices.clear();

            for (int i = 0; i < dataObject.length(); i++) {
                JSONObject personObject = dataObject.getJSONObject(i);
                String personId = personObject.getString("id");
                PersonRecord person = new PersonRecord();
                person.id = personId;
                person.identity = personObject.getString("identity");
                person.userName = personObject.getString("userName");
                person.hotel = personObject.getString("hotel");
                person.telephone = personObject.getString("telephone");
                person.inhospitalId = personObject.getString("inhospitalId");
                // Whether the vitals feature is on is stored per user name under the key "Covid" +
                // userName, defaulting to false.
                person.covidEnabled = PrefsUtil.getBoolean2(fragment.getActivity(), "Covid" + person.userName, false);
                String userName = personObject.getString("userName");
                // This maps user name to id. SubmitPersonTask uses it to reject duplicate names.
                VitalsConfig.tempHistory.put(userName, personId);
                person.gender = personObject.getString("gender");
                person.scene = personObject.getInt("scene");
                person.age = personObject.optInt("age", -1);
                try {
                    // terminal is optional. When present it is stored in tempByWeek under the
                    // person id. A value that is not an int is logged and skipped without aborting
                    // the person.
                    if (personObject.has("terminal")) {
                        int terminal = personObject.getInt("terminal");
                        VitalsConfig.tempByWeek.put(personObject.getString("id"), terminal);
                    }
                } catch (JSONException e) {
                    Log.e("HomeFragment.java", "setPersonTerminal: " + e.toString());
                }
                person.institutionId = personObject.getString("institutionId");
                // These latest values come from the shared maps. The temperature is then replaced
                // by the cached value, or by an empty string when nothing is cached.
                person.temperature = (String) VitalsConfig.latestTemp.get(personId);
                person.spo2 = (String) VitalsConfig.latestSpo2.get(personId);
                person.pulse = (String) VitalsConfig.latestPulse.get(personId);
                person.breath = (String) VitalsConfig.latestBreath.get(personId);

                String cachedTemp = fragment.valueCache.get("CovidTemp" + personId);
                if (cachedTemp == null) {
                    cachedTemp = "";
                }
                person.temperature = cachedTemp;
                // A cached mode is parsed as an integer; when nothing is cached the mode is 99.
                cachedTemp = fragment.valueCache.get("CovidMode" + personId);
                if (cachedTemp != null) {
                    person.mode = Integer.parseInt(cachedTemp);
                } else {
                    person.mode = 99;
                }
                cachedTemp = fragment.valueCache.get("CovidBattery" + personId);
                if (cachedTemp == null) {
                    cachedTemp = "";
                }
                person.battery = cachedTemp;
                cachedTemp = fragment.valueCache.get("CovidTime" + personId);
                if (cachedTemp == null) {
                    cachedTemp = "";
                }
                person.measureTime = cachedTemp;

                // These results are discarded, but the calls still throw when a key is missing, so
                // the response must contain these fields.
                personObject.getString("community");
                personObject.getString("court");
                personObject.getString("hotel");
                // Scene 0 fills roomNo and scene 1 fills hotelRoomNo; any other scene fills
                // neither.
                if (person.scene == 0) {
                    person.roomNo = personObject.getString("roomNo");
                } else if (person.scene == 1) {
                    person.hotelRoomNo = personObject.getString("roomNo");
                }
                person.position = personObject.getString("position");
                JSONArray deviceArray = personObject.getJSONArray("devices");
                String bindedTempDevice = PrefsUtil.getString2(fragment.getActivity(), "CovidBindedTemp" + personId, "");
                String bindedSpo2Device = PrefsUtil.getString2(fragment.getActivity(), "CovidBindedSpo2" + personId, "");
                // The server lists no devices, but a binding is still stored locally. The
                // temperature binding is checked first, and the SpO2 binding only when no
                // temperature binding is stored, so each pass clears at most one binding and shows
                // one notice.
                if (deviceArray.length() == 0) {
                    if (LogUtils.isNotEmpty(bindedTempDevice)) {
                        androidx.activity.j_2.M("HomeFragment.java体温绑定设备已解除");
                        PrefsUtil.putString(fragment.getActivity(), "CovidBindedTemp" + personId, "");
                        fragment.showUnbindNotice();
                    } else if (LogUtils.isNotEmpty(bindedSpo2Device)) {
                        androidx.activity.j_2.M("HomeFragment.java血氧绑定设备已解除");
                        PrefsUtil.putString(BaseApplication.instance, "CovidBindedSpo2" + personId, "");
                        fragment.showUnbindNotice();
                    }
                }
                ArrayList<Device> deviceList = new ArrayList<>();
                for (int j = 0; j < deviceArray.length(); j++) {
                    JSONObject deviceObject = deviceArray.getJSONObject(j);
                    Device device = new Device();
                    device.setDeviceType(deviceObject.getString("type"));
                    device.setDeviceSN(deviceObject.getString("snNumber"));
                    device.setDeviceMAC(deviceObject.getString("macAddress"));
                    // If an SpO2 device is the person's only device, any stored temperature
                    // binding must be stale, so it is cleared and the user is told.
                    if ("SPO2".equals(device.getDeviceType())) {
                        if (deviceArray.length() == 1 && LogUtils.isNotEmpty(bindedTempDevice)) {
                            androidx.activity.j_2.M("HomeFragment.java体温绑定设备已解除");
                            PrefsUtil.putString(BaseApplication.instance, "CovidBindedTemp" + personId, "");
                            fragment.showUnbindNotice();
                        }
                        // The MAC goes onto spo2Queue, spo2ByDay maps it to the person id, and the
                        // MAC is saved as the person's SpO2 binding.
                        VitalsConfig.savedDevices.add("SPO2");
                        VitalsConfig.spo2Queue.add(device.getDeviceMAC());
                        VitalsConfig.spo2ByDay.put(deviceObject.getString("macAddress"), personId);
                        PrefsUtil.putString(BaseApplication.instance, "CovidBindedSpo2" + personId, device.getDeviceMAC());
                    } else if ("TEMP".equals(device.getDeviceType())) {
                        VitalsConfig.savedDevices.add("TEMP");
                        // A temperature device with a MAC mirrors the SpO2 case: as the only
                        // device it clears a stale SpO2 binding, and its MAC becomes the stored
                        // temperature binding.
                        if (LogUtils.isNotEmpty(deviceObject.getString("macAddress"))) {
                            if (deviceArray.length() == 1 && LogUtils.isNotEmpty(bindedSpo2Device)) {
                                androidx.activity.j_2.M("HomeFragment.java血氧绑定设备已解除");
                                PrefsUtil.putString(BaseApplication.instance, "CovidBindedSpo2" + personId, "");
                                fragment.showUnbindNotice();
                            }
                            VitalsConfig.spo2ByDay.put(deviceObject.getString("macAddress"), personId);
                            if (person.covidEnabled) {
                                // The contains check keeps this fixed identifier on tempQueue only
                                // once, however many enabled persons have such a device.
                                if (!VitalsConfig.tempQueue.contains("000047a4-0000-1000-8000-00805f9b34fb")) {
                                    VitalsConfig.tempQueue.add("000047a4-0000-1000-8000-00805f9b34fb");
                                }
                            }
                            PrefsUtil.putString(BaseApplication.instance, "CovidBindedTemp" + personId, device.getDeviceMAC());
                        } else if (LogUtils.isNotEmpty(deviceObject.getString("snNumber"))) {
                            VitalsConfig.spo2ByDay.put(deviceObject.getString("snNumber"), personId);
                            if (deviceObject.getString("snNumber").length() == 12 && person.covidEnabled) {
                                if (!VitalsConfig.tempQueue.contains("8f000104-6418-4d51-a056-6976614c6e6b")) {
                                    VitalsConfig.tempQueue.add("8f000104-6418-4d51-a056-6976614c6e6b");
                                }
                            }
                        }
                    }
                    deviceList.add(device);
                }
                // alarmQueue collects the devices of every person in this response.
                VitalsConfig.alarmQueue.addAll(deviceList);
                person.devices = deviceList;
                patients.add(person);
            }

            // The measure mode follows the size of savedDevices. A size of 0 gives NOTHING, and 1
            // gives ONLY_TEMP or ONLY_SPO2 depending on the entry. A size of 2 gives ONLY_SPO2,
            // and any other size keeps the previous mode.
            int size = VitalsConfig.savedDevices.size();
            if (size != 0) {
                switch (size) {
                    case 1:
                        if (VitalsConfig.savedDevices.contains("TEMP")) {
                            VitalsConfig.mode = VitalsConfig.MeasureMode.ONLY_TEMP;
                        } else if (VitalsConfig.savedDevices.contains("SPO2")) {
                            VitalsConfig.mode = VitalsConfig.MeasureMode.ONLY_SPO2;
                        }
                        break;
                    case 2:
                        VitalsConfig.mode = VitalsConfig.MeasureMode.ONLY_SPO2;
                        break;
                }
            } else {
                VitalsConfig.mode = VitalsConfig.MeasureMode.NOTHING;
            }

            androidx.activity.j_2.M("HomeFragment.javaDataSource:" + VitalsConfig.mode);

            // With no persons left, all BLE devices are disconnected and both stored boxes are
            // worked on. On the activity's first launch the add screen opens with firstCreate set
            // to true. firstLaunch is then cleared either way, so this happens at most once.
            if (patients.isEmpty()) {
                BleManager.getInstance().disconnectAllDevice();
                Box<DataDevice> dataDeviceBox = BaseApplication.boxStore.c(DataDevice.class);
                dataDeviceBox.i(dataDeviceBox.f().a().b());
                Box<Msg> msgBox = BaseApplication.boxStore.c(Msg.class);
                msgBox.i(msgBox.f().a().b());
                MainActivity activity = (MainActivity) fragment.getActivity();
                if (activity.firstLaunch) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("firstCreate", true);
                    activity.launchWithBundle(activity, bundle, AddPersonActivity.class);
                    activity.firstLaunch = false;
                }

            }
            ((MainActivity) fragment.getActivity()).firstLaunch = false;
            // The add button is hidden once five or more persons exist.
            if (patients.size() >= 5) {
                fragment.addButton.setVisibility(View.GONE);
            } else {
                fragment.addButton.setVisibility(View.VISIBLE);
            }

            // Close a row that is still swiped open before the list is refreshed
            SwipeListView listView = fragment.patientList;
            // An open swiped row is closed first, so it does not stay open over refreshed data.
            View openView = listView.openItemView;
            if (openView != null) {
                listView.closeItem(openView);
            }

            PersonAdapter adapter = fragment.adapter;
            // The adapter is given the same list instance and is then told that the data changed.
            adapter.persons = patients;
            adapter.notifyDataSetChanged();
        } else {
            // The application instance is the toast's context, while the message text comes from
            // the fragment's resources.
            ToastUtils.showToast(BaseApplication.instance, fragment.getString(R.string.request_patient_list_fail));
        }
    }

    @Override public final void onResume() {
        super.onResume();
        Log.v("HomeFragment.java", "onResume");
        // Fetching on every resume means changes made on other screens, such as adding a person,
        // show up on return.
        requestPersonList();
    }

    @Override public final void onPause() {
        super.onPause();
        Log.v("HomeFragment.java", "onPause");
    }

    @Override public final void onDestroyView() {
        super.onDestroyView();
        Log.v("HomeFragment.java", "onDestroyView");
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        Log.v("HomeFragment.java", "onDestroy");
    }
}
