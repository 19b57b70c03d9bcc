/*
 * Drives the app's main screen: it hosts the four bottom tabs, runs Bluetooth LE scans, and turns
 * advertisement packets from three kinds of temperature patch into DataDevice readings. Every
 * reading goes through handleData. That method refreshes the home tab, stores readings in the
 * ObjectBox store at throttled intervals, uploads temperatures, and raises alerts and system
 * notifications. Scans, storage and alerts all share state through the static VitalsConfig maps,
 * through SharedPreferences keys built from a prefix plus a patient id, MAC or device id, and
 * through the static isInBackground flag. onResume and onStop flip isInBackground and
 * VitalsConfig.sampleCount, and send a command to every connected device. onStart posts an
 * app-version query whose response goes to VersionQueryCallback; showUpdateDialog is the dialog
 * used for downloading and installing a new package.
 */
package com.brivibex.covid.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.j_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.androidnetworking.AndroidNetworking;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.google.android.material.tabs.TabLayout;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.DataDevice;
import com.st.app.common.entity.DataDevice_;
import com.st.app.common.entity.Msg;
import com.st.app.common.service.DaemonService;
import com.st.app.common.view.NoScrollViewPager;
import com.brivibex.covid.R;
import com.brivibex.covid.service.PlayerMusicService;

import app.covid.callback.FragmentCache;
import app.covid.callback.HomeFragment2;
import app.covid.callback.KnowButtonListener;
import home.MainCallback;
import app.covid.callback.MainDownloadCallback;
import app.covid.callback.MainPageChangeListener;
import app.covid.callback.MainSettingsClickListener;
import app.covid.callback.RecordTask;
import app.covid.callback.ScanStateReceiver;
import app.covid.callback.SyncClickListener;
import app.covid.callback.SyncResponseListener;
import app.covid.callback.VersionQueryCallback;

import android.util.LruCache;

import app.task.TaskRunnable;
import app.task.TemperatureLogTask;
import app.task.TemperatureParser;

import io.objectbox.Box;
import io.objectbox.Cursor;
import io.objectbox.Property;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import app.common.AppUtils;
import com.brivibex.bp.util.CommonUtils;
import app.common.LogClickListener;
import app.common.PrefsUtil;
import app.common.ToastUtils;

import org.json.JSONObject;

import app.vitals.CovidPaths;
import app.vitals.VitalsConfig;

import app.covid.ui.HomeTabPagerAdapter;
import api.ApiConfig;
import network.NetworkRequest;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import compat.PermissionCompat;
import ble.BleDeviceCache;
import model.PersonRecord;
import app.notify.CommonNotificationUtils;
import app.notify.NotifyParams;
import app.model.GridSpec;
import app.permission.BackgroundLocationConfirmButton;
import app.permission.CancelButton;
import app.permission.PermissionHelper;
import sampling.SampleBuffer;
import app.fragment.callback.AppSettings;
import app.statusbar.StatusBarUtils2;
import app.task.DelayedRunnable;
import ui.ActivityViews;

/**
 * Inherits tag, writeData and isGpsEnabled from BaseBleActivity, since none of them is declared
 * here. The anonymous scan callback and the dialog listeners call back into this instance through
 * MainActivity.this.
 */
public class MainActivity extends BaseBleActivity {

    /**
     * Static, so every instance and callback sees it. onResume clears it and onStop sets it.
     * setScanRule reads it to choose between a general scan and a filtered scan, and startScan
     * reads it before turning the adapter off.
     */
    public static boolean isInBackground = false;
    /**
     * Passed with the raw packet bytes and a timestamp to j_2.t0 when a device of the first type
     * is seen.
     */
    public final SampleBuffer sampleBuffer = new SampleBuffer();
    /**
     * Created in onCreate around a MainCallback. checkPermissions and onRequestPermissionsResult
     * both use it, so it must exist before either one runs.
     */
    public PermissionHelper permissionHelper;
    /**
     * Holds the extras stashed by handleScanRequest when it is asked to check permissions first.
     * startScan passes them back, and onActivityResult for request 1008 reads "person" from them
     * and then sets them to null.
     */
    public Bundle pendingExtras;
    /**
     * Round-robin position into VitalsConfig.tempQueue, moved forward on every filtered scan by
     * setScanRule.
     */
    public int scanIndex = 0;
    /**
     * Cleared by handleScanRequest just before the device list opens. Because it is static, the
     * value is shared by all instances.
     */
    public static boolean canScan = true;
    /**
     * Wall-clock milliseconds when startScan last started a scan. It enforces at least 30000 ms
     * between scans.
     */
    public long lastScanTime = 0;
    /**
     * startScan sets this false before each scan, and onLeScan sets it true for any result that
     * has a name. If it is still false on the next startScan, the previous scan reported only
     * unnamed devices.
     */
    public boolean nameSeen = true;
    public NoScrollViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy; the two
     * calls must stay paired.
     */
    public ScanStateReceiver scanReceiver;
    public TextView syncView;
    /**
     * Each dialog is kept so that its show method can skip making a second one while the first is
     * still showing, and so its buttons can cancel it.
     */
    public AlertDialog downloadDialog, rangeDialog;
    public TextView downloadMsg, downloadCommit;
    public LinearLayout operateLayout;
    public ProgressBar progressBar;
    /**
     * Set when a download starts. The install button joins them into the file path, so install
     * must not run before a download has started.
     */
    public String apkPath, apkName;
    /**
     * Loaded from preferences for each patient before each packet of the second or third type. A
     * second packet within 1000 ms of the stored time is dropped.
     */
    public long lastReceiveTime = 0;
    public int retryCount = 0;
    /**
     * Its cache field maps a device id to the ParseState that the third device type uses to
     * rebuild historical readings.
     */
    public final TemperatureParser parser = new TemperatureParser();
    /**
     * Time of the last accepted download click; clicks within 2000 ms of it are ignored.
     */
    public long lastDownloadClick = 0;
    /**
     * Set by handleScanRequest while permissions are being checked. startScan then routes to the
     * device list instead of running a scan.
     */
    public boolean pendingScan = false;
    /**
     * Keeps the add-person screen from opening more than once per activity instance.
     */
    public boolean firstLaunch = true;
    /** The tab shown (0 home, 1 messages, 2 history, 3 settings). */
    public int currentPage = 0;

    /** Whether the tabs are the patient's pages (covid_tab_title_patient); b_2 kind 13 sets it. */
    public boolean patientMode = true;

    public final void setPatientMode(boolean patientMode) {
        this.patientMode = patientMode;
    }

    /**
     * Sets conditions on patientId, deviceType, timeBlock and date on a query of the DataDevice
     * box, then returns the list from the built query.
     */
    public static List queryRecords(int timeBlock, String patientId, String deviceType) {
        QueryBuilder builder = BaseApplication.boxStore.c(DataDevice.class).query();
        builder.d(DataDevice_.patientId, patientId);
        builder.d(DataDevice_.deviceType, deviceType);
        builder.c(DataDevice_.timeBlock, timeBlock);
        builder.i(DataDevice_.date, 0);
        return builder.build().b();
    }

    /**
     * Each call starts a new thread for one RecordTask. handleData starts one for every patient in
     * VitalsConfig.tempHistory after it stores a reading.
     */
    public static void startRecordTask(String patientId, String deviceType) {
        new Thread(new RecordTask(patientId, deviceType, 0)).start();
    }

    @Override
    public final void setScanRule() {
        BleScanRuleConfig config;
        String uuid;
        ArrayList uuids = VitalsConfig.tempQueue;
        // The empty check must come first, because the filtered branch takes a modulo by
        // uuids.size() and would divide by zero on an empty queue.
        if (uuids.isEmpty() || !isInBackground) {
            j_2.M(this.tag + "General Scan");
            config = new BleScanRuleConfig.Builder().setScanTimeOut(35000).build();
        } else {
            j_2.M(this.tag + "Filter Scan");
            // Example with three UUIDs: scanIndex 0 gives slot 0. scanIndex then becomes 1, and
            // later 2, which gives slot 2. Because 2 equals size − 1, scanIndex resets to 0. The
            // modulo keeps the slot in range even if scanIndex has grown past a queue that has
            // since shrunk.
            int index = scanIndex;
            int slot = index % uuids.size();
            if (slot != 0) {
                if (slot != 1) {
                    // Slots 0 to 2 come from the queue. Any slot from 3 up, which needs at least
                    // four queued entries, uses the fixed UUID literal instead.
                    uuid = slot != 2 ? "8f000103-6418-4d51-a056-6976614c6e6b" : (String) uuids.get(2);
                } else {
                    uuid = (String) uuids.get(1);
                }
            } else {
                uuid = (String) uuids.get(0);
            }
            // The reset compares the value before the increment. With two entries, index 1 equals
            // size − 1, so the next filtered scan starts again at slot 0.
            scanIndex++;
            if (index == uuids.size() - 1) {
                scanIndex = 0;
            }
            j_2.M(this.tag + "uuid:" + uuid);
            config = new BleScanRuleConfig.Builder().setServiceUuids(new UUID[]{UUID.fromString(uuid)}).setScanTimeOut(35000).build();
        }
        // initScanRule only stores the config. startScan calls this just before BleManager.scan,
        // so the new rule applies to the scan that follows.
        BleManager.getInstance().initScanRule(config);
    }

    /**
     * With force false it does nothing unless at least one patient has receiving turned on. It
     * then checks the Bluetooth adapter, and then walks the location or Bluetooth permission chain
     * that fits the device's API level. Results come back through permissionHelper's callback or
     * through onActivityResult and onRequestPermissionsResult.
     */
    public final void checkPermissions(boolean force) {
        Log.v(this.tag, "checkPermissions");
        // Looks up the "Covid"+name preference for each patient name in tempHistory. The loop
        // stops at the first true value, so receiving is true if any patient has receiving on.
        Iterator iterator = VitalsConfig.tempHistory.keySet().iterator();
        boolean receiving = false;
        while (iterator.hasNext()) {
            receiving = PrefsUtil.getBoolean2(this, "Covid" + (String) iterator.next(), false);
            if (receiving) {
                break;
            }
        }
        // handleScanRequest passes true, so an explicit request to add a device goes through the
        // checks even when no patient is receiving yet.
        if (receiving || force) {
            BluetoothAdapter adapter = ((BluetoothManager) getSystemService("bluetooth")).getAdapter();
            // A null adapter means the hardware has no Bluetooth. The user only gets a toast, and
            // no permission request follows.
            if (adapter == null) {
                ToastUtils.showToast(this, getString(R.string.bluetooth_adapter_null));
            } else if (!adapter.isEnabled()) {
                // When Bluetooth is off, the user is sent to settings through the listener, and no
                // permission is requested until the adapter is on.
                showAlertDialog(getString(R.string.turn_on_bluetooth), new MainSettingsClickListener(this, 0));
            } else {
                PermissionHelper helper = permissionHelper;
                Log.v("PermissionHelper", "checkLocationPermissions");
                int sdk = Build.VERSION.SDK_INT;
                // API 28 and below need only foreground location. From 29 the background location
                // step is added, and from 31 the Bluetooth scan and connect permissions are
                // requested instead of location.
                if (sdk <= 28) {
                    Log.v("PermissionHelper", "target api is 28");
                    helper.checkForegroundLocation(this);
                } else {
                    // The callback is told directly when background location is already granted,
                    // so the next step runs without a system prompt.
                    PermissionHelper.PermissionCallback callback = helper.callback;
                    if (sdk <= 29) {
                        Log.v("PermissionHelper", "target api is 29");
                        if (helper.checkForegroundLocation(this)) {
                            Log.v("PermissionHelper", "checkBackgroundLocation29");
                            if (!PermissionHelper.isGranted(this, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                                // backgroundRequestCount keeps the system prompt for background
                                // location to at most one request, with request code 2.
                                if (helper.backgroundRequestCount < 1) {
                                    helper.requestPermission(this, "android.permission.ACCESS_BACKGROUND_LOCATION", 2);
                                }
                            } else {
                                callback.onPermissionChecked("android.permission.ACCESS_BACKGROUND_LOCATION", true);
                            }
                        }
                    } else if (sdk <= 30) {
                        Log.v("PermissionHelper", "target api is 30");
                        if (helper.checkForegroundLocation(this)) {
                            Log.v("PermissionHelper", "checkBackgroundLocation30");
                            if (!PermissionHelper.isGranted(this, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                                boolean allowAsk;
                                if (PermissionHelper.isGranted(this, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                                    allowAsk = false;
                                } else {
                                    allowAsk = PermissionCompat.shouldShowRationale(this, "android.permission.ACCESS_BACKGROUND_LOCATION");
                                    Log.v("PermissionHelper", "isDeniedAndAllowAsk: android.permission.ACCESS_BACKGROUND_LOCATION, allow ask: " + allowAsk);
                                }
                                // On API 30 the request goes through an in-app dialog, not a
                                // direct request, and only when the system reports that a
                                // rationale should be shown and no request has been made yet.
                                if (allowAsk && helper.backgroundRequestCount < 1) {
                                    Dialog dialog = helper.dialog;
                                    // A dialog that is already showing is reused, so repeated
                                    // checks do not stack dialogs.
                                    if (dialog == null || !dialog.isShowing()) {
                                        helper.dialog = new AlertDialog.Builder(this).create();
                                        View view = View.inflate(this, R.layout.covid_dialog_alert, null);
                                        TextView titleView = (TextView) view.findViewById(R.id.tv_title_msg);
                                        TextView msgView = (TextView) view.findViewById(R.id.tv_msg);
                                        titleView.setText(R.string.notifyTitle);
                                        titleView.setVisibility(View.VISIBLE);
                                        msgView.setText(R.string.background_location_permission);
                                        helper.dialog.setView(view);
                                        // The dialog cannot be cancelled, so the user must press
                                        // confirm or cancel. Those buttons hand control back to
                                        // the helper.
                                        helper.dialog.setCancelable(false);
                                        helper.dialog.show();
                                        View commitButton = (TextView) view.findViewById(R.id.btn_commit);
                                        View cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
                                        // The confirm listener gets this activity both as context
                                        // and as the host that receives the permission result.
                                        commitButton.setOnClickListener(new BackgroundLocationConfirmButton(helper, this, this));
                                        cancelButton.setOnClickListener(new CancelButton(helper, this));
                                    }
                                }
                            } else {
                                callback.onPermissionChecked("android.permission.ACCESS_BACKGROUND_LOCATION", true);
                            }
                        }
                    } else {
                        Log.v("PermissionHelper", "target api is 31");
                        // Both Bluetooth permissions are requested together with code 4.
                        // onActivityResult starts a scan for code 4 once BLUETOOTH_SCAN is
                        // granted.
                        if (sdk >= 31) {
                            helper.requestPermissions(this, new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}, 4);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the update dialog. The commit button's current text decides whether pressing it
     * downloads or installs. force "1" shows the mandatory notice, and cancel then ends the
     * process. size is shown with an "M" suffix, and content is shown on a line below the size.
     */
    public final void showUpdateDialog(String id, String name, String size, String content, String force) {
        Dialog dialog = this.downloadDialog;
        // Returns early while a dialog is up, so the version query that runs on every onStart does
        // not stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        j_2.M("name: " + name);
        this.downloadDialog = new AlertDialog.Builder(this).create();
        View inflate = View.inflate(this, R.layout.covid_dialog_download, null);
        this.downloadMsg = (TextView) inflate.findViewById(R.id.tv_msg);
        TextView sizeView = (TextView) inflate.findViewById(R.id.tv_msg2);
        TextView forceView = (TextView) inflate.findViewById(R.id.tv_msg3);
        // Only the exact string "1" counts as forced; any other value, including an empty one,
        // hides the notice.
        if (force.equals("1")) {
            forceView.setVisibility(View.VISIBLE);
        } else {
            forceView.setVisibility(View.GONE);
        }
        this.operateLayout = (LinearLayout) inflate.findViewById(R.id.ll_operate);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.pb_download);
        this.downloadMsg.setText(getString(R.string.discovery_new_app));
        sizeView.setText(getString(R.string.update_size) + ": " + size + "M\n" + getString(R.string.update_content) + ": \n" + content);
        this.downloadDialog.setView(inflate);
        this.downloadDialog.setCancelable(false);
        this.downloadDialog.show();
        this.downloadCommit = (TextView) inflate.findViewById(R.id.btn_commit);
        TextView cancelView = (TextView) inflate.findViewById(R.id.btn_cancel);
        this.downloadCommit.setOnClickListener(new LogClickListener(this, "下载/安装") {
            @Override
            public final void onClick(View view) {
                super.onClick(view);
                // The button's label is compared with the download and install strings. A label
                // that matches neither makes the click do nothing beyond the logging in
                // LogClickListener.
                if (MainActivity.this.downloadCommit.getText().toString().equals(MainActivity.this.getString(R.string.download))) {
                    // Debounce: with a previous click at t, a click at t + 1500 ms is ignored,
                    // while one at t + 2500 ms proceeds and becomes the new reference.
                    if (System.currentTimeMillis() - MainActivity.this.lastDownloadClick <= 2000) {
                        return;
                    }
                    MainActivity.this.lastDownloadClick = System.currentTimeMillis();
                    MainActivity.this.operateLayout.setVisibility(View.GONE);
                    MainActivity.this.progressBar.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    ApiConfig.getInstance();

                    sb.append(ApiConfig.baseUrl);
                    sb.append("app/management/downloadFile?id=");
                    sb.append(id);
                    String url = sb.toString();
                    j_2.M(MainActivity.this.tag + "url:" + url);
                    StringBuilder pathBuilder = new StringBuilder();
                    // Files are saved under CovidPaths.covidAppDir plus "Download/". The directory
                    // is created if it does not exist. The mkdirs result is only logged, so a
                    // failure shows up later as a failed download.
                    pathBuilder.append(CovidPaths.covidAppDir);
                    pathBuilder.append("Download/");
                    MainActivity.this.apkPath = pathBuilder.toString();
                    Log.v(MainActivity.this.tag, "apk path: " + MainActivity.this.apkPath);
                    File file = new File(MainActivity.this.apkPath);
                    boolean exists = file.exists();
                    if (!exists) {
                        boolean mkdirs = file.mkdirs();

                        Log.v(MainActivity.this.tag, "mkdirs " + MainActivity.this.apkPath + ", success: " + mkdirs);
                    }
                    MainActivity.this.apkName = "new.apk";

                    // The file name is always "new.apk", so each download replaces the previous
                    // one. Progress goes to MainCallback and completion or failure to
                    // MainDownloadCallback.
                    NetworkRequest.DownloadBuilder downloadBuilder = AndroidNetworking.download(url, MainActivity.this.apkPath, "new.apk");
                    NetworkRequest<?> request = new NetworkRequest<>(downloadBuilder);
                    request.setDownloadProgressListener(new MainCallback(MainActivity.this));
                    request.startDownload(new MainDownloadCallback(MainActivity.this, url));
                } else if (MainActivity.this.downloadCommit.getText().toString().equals(MainActivity.this.getString(R.string.install))) {
                    j_2.M(MainActivity.this.tag + "准备安装:" + MainActivity.this.apkPath + MainActivity.this.apkName);
                    AppUtils.installApk(MainActivity.this, MainActivity.this.apkPath + MainActivity.this.apkName);
                }
            }
        });
        cancelView.setOnClickListener(new LogClickListener(this, "取消") {
            @Override
            public final void onClick(View view) {
                super.onClick(view);
                // In a forced update, cancelling kills this process, so the cancel call below only
                // takes effect when the update is optional.
                if (force.equals("1")) {
                    j_2.M(MainActivity.this.tag + "准备自杀");
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                MainActivity.this.downloadDialog.cancel();
            }
        });
    }

    /**
     * Central sink for one reading. It first refreshes the matching patient on the home tab, then
     * stores the reading at throttled intervals and, for temperature, uploads it. It then checks
     * the alert thresholds, each with its own cooldown, and finally handles low battery. Every
     * scan decoder calls it with a DataDevice that already has patientId, deviceType, value and
     * date set.
     */
    public final void handleData(DataDevice dataDevice) {
        String tag = this.tag;
        Log.v(tag, "handleData");
        // Index 0 of FragmentCache.fragments is treated as the home tab. If it is missing, the UI
        // refresh and the SpO2 range check are skipped, but storage and alerts still run.
        SparseArray<Fragment> fragments = FragmentCache.fragments;
        HomeFragment2 homeFragment = (HomeFragment2) fragments.get(0);
        if (homeFragment != null) {
            // new Handler() takes the looper of the current thread, so this call expects to run on
            // a thread that has one, such as the scan callback's thread. DelayedRunnable(4) runs
            // after 5000 ms.
            new Handler().postDelayed(new DelayedRunnable(4), 5000L);
            j_2.M("HomeFragment.javaRefresh UI:" + dataDevice.toString());
            ArrayList persons = homeFragment.patients;
            for (int i = 0; i < persons.size(); i++) {
                PersonRecord person = (PersonRecord) persons.get(i);
                if (person == null) {
                    continue;
                }
                String patientId = dataDevice.getPatientId();
                if (patientId == null || !patientId.equals(person.id)) {
                    continue;
                }
                Log.v("HomeFragment.java", "refreshData");
                // Temperature goes into the fragment's LruCache, while SpO2 battery and time go
                // into SharedPreferences. The two types therefore keep their latest values in
                // different places.
                if ("TEMP".equals(dataDevice.getDeviceType())) {
                    Log.v("HomeFragment.java", "Refresh UI ID: " + patientId + ", temp: " + dataDevice.getValue());
                    person.temperature = dataDevice.getValue();
                    person.measureTime = dataDevice.getDate();
                    person.mode = dataDevice.getMode();
                    person.battery = dataDevice.getBattery();
                    String tempKey = "CovidTemp".concat(patientId);
                    String modeKey = "CovidMode".concat(patientId);
                    String timeKey = "CovidTime".concat(patientId);
                    String batteryKey = "CovidBattery".concat(patientId);
                    LruCache<String, String> cache = homeFragment.valueCache;
                    String savedMode = (String) cache.get(modeKey);
                    // A missing cached mode counts as 99. Example: the first packet with mode 2
                    // differs from 99, so the mode dialog opens. The first device type always
                    // sends mode 99 and so never opens it.
                    int lastMode = savedMode != null ? Integer.parseInt(savedMode) : 99;
                    int mode = dataDevice.getMode();
                    if (mode != lastMode) {
                        Resources resources = homeFragment.requireActivity().getResources();
                        int modeArray = R.array.covid_temp_mode2;
                        // The dialog appears only when the mode indexes into covid_temp_mode2. A
                        // mode outside the array is still cached but shows nothing.
                        if (mode < resources.getStringArray(modeArray).length) {
                            Dialog modeDialog = homeFragment.noticeDialog;
                            // Any open notice is cancelled before a new one is made, so at most
                            // one mode dialog shows at a time.
                            if (modeDialog != null && modeDialog.isShowing()) {
                                if (homeFragment.noticeDialog.isShowing()) {
                                    homeFragment.noticeDialog.cancel();
                                }
                            } else {
                                Log.d("HomeFragment.java", "modeDialog not showing");
                            }
                            FragmentActivity activity = homeFragment.getActivity();
                            homeFragment.noticeDialog = new AlertDialog.Builder(activity).create();
                            View inflate = View.inflate(homeFragment.getActivity(), R.layout.covid_dialog_notify, null);
                            TextView textView = (TextView) inflate.findViewById(R.id.tv_msg);
                            String[] stringArray = homeFragment.requireActivity().getResources().getStringArray(modeArray);
                            if (mode < stringArray.length) {
                                textView.setText(homeFragment.getString(R.string.current_mode) + " " + stringArray[mode]);
                            }
                            homeFragment.noticeDialog.setView(inflate);
                            homeFragment.noticeDialog.show();
                            View knownButton = (TextView) inflate.findViewById(R.id.btn_known);
                            FragmentActivity knownActivity = homeFragment.getActivity();
                            knownButton.setOnClickListener(new KnowButtonListener(homeFragment, knownActivity));
                        }
                    }
                    // These cache writes run whether or not a dialog was shown, so the next packet
                    // with the same mode shows nothing.
                    VitalsConfig.latestTemp.put(patientId, dataDevice.getValue());
                    cache.put(tempKey, dataDevice.getValue());
                    cache.put(modeKey, "" + mode);
                    cache.put(timeKey, dataDevice.getDate());
                    cache.put(batteryKey, dataDevice.getBattery());
                } else if ("SPO2".equals(dataDevice.getDeviceType())) {
                    person.spo2 = dataDevice.getValue();
                    person.pulse = dataDevice.getValue2();
                    person.breath = dataDevice.getValue3();
                    person.battery = dataDevice.getBattery();
                    person.measureTime = dataDevice.getDate();
                    PrefsUtil.putString(BaseApplication.instance, "CovidBattery".concat(patientId), dataDevice.getBattery());
                    PrefsUtil.putString(BaseApplication.instance, "CovidTime".concat(patientId), dataDevice.getDate());
                    Log.v("HomeFragment.java", "Refresh UI ID: " + patientId + " spo2:" + dataDevice.getValue() + " pulse:"
                            + dataDevice.getValue2() + " breath:" + dataDevice.getValue3());
                    VitalsConfig.latestSpo2.put(patientId, dataDevice.getValue());
                    VitalsConfig.latestPulse.put(patientId, dataDevice.getValue2());
                    VitalsConfig.latestBreath.put(patientId, dataDevice.getValue3());
                }
                // only the first matching patient is refreshed
                break;
            }
            // The adapter is refreshed even when no patient matched, which is harmless because
            // nothing changed.
            BaseAdapter adapter = homeFragment.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // SpO2 values must be integer strings here; Integer.parseInt throws
            // NumberFormatException on anything else, such as a decimal.
            if ("SPO2".equals(dataDevice.getDeviceType())) {
                int spo2 = Integer.parseInt(dataDevice.getValue());
                int pulse = Integer.parseInt(dataDevice.getValue2());
                int breath = Integer.parseInt(dataDevice.getValue3());
                j_2.M(tag + "血氧实时数据 value1:" + spo2 + " value2:" + pulse + " value3:" + breath);
                // Plausible ranges are SpO2 70–100, pulse 40–240 and breath 2–42. Example: SpO2 65
                // returns here, so that reading is neither stored nor used for alerts.
                if (spo2 < 70 || spo2 > 100 || pulse < 40 || pulse > 240 || breath < 2 || breath > 42) {
                    return;
                }
            }
        } else {
            j_2.M(tag + "homeFragment is null!");
        }
        // Last stored time per patient and device type. A fresh install uses the literal default,
        // so the first reading passes the gate below.
        String latestRealTime = PrefsUtil.getString2(this, "CovidLatestRealTime" + dataDevice.getPatientId() + dataDevice.getDeviceType(), "2020-01-01 00:00:00");
        String now = j_2.e0();
        String patientName = "";
        if ("TEMP".equals(dataDevice.getDeviceType())) {
            VitalsConfig.tempReceived.put(dataDevice.getPatientId() + "TEMP", Boolean.TRUE);
            // These out-of-range dialogs use 35.0 and 42.0. They are separate from the
            // notification thresholds further down, and they stop once the user turns the reminder
            // off in showOutOfRangeDialog.
            if (Double.parseDouble(dataDevice.getValue()) < 35.0d) {
                j_2.M(tag + "低温提醒：" + dataDevice.getValue());
                if (PrefsUtil.getBoolean2(this, "CovidOutOfRangeReminder", true)) {
                    showOutOfRangeDialog(1);
                }
            } else if (Double.parseDouble(dataDevice.getValue()) > 42.0d) {
                j_2.M(tag + "高温提醒：" + dataDevice.getValue());
                if (PrefsUtil.getBoolean2(this, "CovidOutOfRangeReminder", true)) {
                    showOutOfRangeDialog(2);
                }
            }
            // Storage gate. j_2.u of the stored time and now is compared with
            // VitalsConfig.sampleCount, which onResume sets to 15 and onStop to 60. The stored
            // time is updated first, and then the reading is saved.
            if (j_2.u(latestRealTime, now) >= VitalsConfig.sampleCount) {
                PrefsUtil.putString(this, "CovidLatestRealTime" + dataDevice.getPatientId() + dataDevice.getDeviceType(), now);
                BaseApplication.boxStore.c(DataDevice.class).put(dataDevice);
                // Starts a RecordTask for every patient in tempHistory, not only the patient this
                // reading belongs to.
                for (String name : (Set<String>) VitalsConfig.tempHistory.keySet()) {
                    startRecordTask((String) VitalsConfig.tempHistory.get(name), "TEMP");
                }
                PrefsUtil.putBoolean(this, "CovidHistoryTemp" + dataDevice.getPatientId(), true);
                Log.d(tag, "uploadTemp: " + dataDevice.getDeviceMAC());
                Log.d(tag, "uploadTemp:" + dataDevice.toString());
                // The upload body nests two objects under "temperature" and "battery". A null MAC
                // or battery is sent as an empty string, and mode is sent as a decimal string.
                JSONObject body = new JSONObject();
                JSONObject temperature = new JSONObject();
                JSONObject battery = new JSONObject();
                boolean bodyReady = true;
                try {
                    temperature.put("patientId", dataDevice.getPatientId());
                    temperature.put("temperature", dataDevice.getValue());
                    temperature.put("snNumber", dataDevice.getDeviceSN());
                    temperature.put("macAddress", dataDevice.getDeviceMAC() != null ? dataDevice.getDeviceMAC() : "");
                    temperature.put("recordTime", dataDevice.getDate());
                    StringBuilder sb = new StringBuilder();
                    sb.append(dataDevice.getMode());
                    sb.append("");
                    temperature.put("mode", sb.toString());
                    battery.put("patientId", dataDevice.getPatientId());
                    battery.put("recordTime", dataDevice.getDate());
                    battery.put("percentage", dataDevice.getBattery() != null ? dataDevice.getBattery() : "");
                    body.put("temperature", temperature);
                    body.put("battery", battery);
                } catch (Exception e) {
                    e.printStackTrace();
                    bodyReady = false;
                }
                // the upload is skipped when the body could not be built
                if (bodyReady) {
                    Log.v(tag, "body: " + body.toString());
                    StringBuilder urlBuilder = new StringBuilder();
                    ApiConfig.getInstance();

                    urlBuilder.append(ApiConfig.baseUrl);
                    urlBuilder.append("data/management/standard/uploadTemperature");
                    String url = urlBuilder.toString();
                    NetworkRequest.PostRequestBuilder postBuilder = AndroidNetworking.post(url);
                    postBuilder.addJSONObjectBody(body);
                    // SyncResponseListener gets the response and the URL. A failed upload does not
                    // roll back the local save above.
                    new NetworkRequest<>(postBuilder).getAsJSONObject(new SyncResponseListener(this, url));
                }
            }
        } else if ("SPO2".equals(dataDevice.getDeviceType()) && j_2.u(latestRealTime, now) >= VitalsConfig.sampleCount) {
            PrefsUtil.putString(this, "CovidLatestRealTime" + dataDevice.getPatientId() + dataDevice.getDeviceType(), now);
            BaseApplication.boxStore.c(DataDevice.class).put(dataDevice);
            for (String name : (Set<String>) VitalsConfig.tempHistory.keySet()) {
                startRecordTask((String) VitalsConfig.tempHistory.get(name), "SPO2");
            }
            PrefsUtil.putBoolean(this, "CovidHistorySpo2" + dataDevice.getPatientId(), true);
            j_2.M(tag + "TODO上传血氧");
        }
        // Each alert kind has its own last-notified time per patient and device type, so one
        // alert's cooldown never blocks another.
        String highTempTime = PrefsUtil.getString2(this, "CovidHighTempLatestNotificationTime" + dataDevice.getPatientId() + dataDevice.getDeviceType(), "2020-01-01 00:00:00");
        String lowTempTime = PrefsUtil.getString2(this, "CovidLowTempLatestNotificationTime" + dataDevice.getPatientId() + dataDevice.getDeviceType(), "2020-01-01 00:00:00");
        String lowSpo2Time = PrefsUtil.getString2(this, "CovidLowSpo2LatestNotificationTime" + dataDevice.getPatientId() + dataDevice.getDeviceType(), "2020-01-01 00:00:00");
        String fastBreathTime = PrefsUtil.getString2(this, "CovidFastBreathLatestNotificationTime" + dataDevice.getPatientId() + dataDevice.getDeviceType(), "2020-01-01 00:00:00");
        String lowBatteryTime = PrefsUtil.getString2(this, "CovidLowBatteryLatestNotificationTime" + dataDevice.getPatientId() + dataDevice.getDeviceType(), "2020-01-01 00:00:00");
        // Defaults: notifications on, vibration and sound off, every alert kind on. A key that has
        // never been set behaves as enabled.
        boolean notificationOn = PrefsUtil.getBoolean2(this, "CovidNotification", true);
        boolean vibrate = PrefsUtil.getBoolean2(this, "CovidVibrate", false);
        boolean bell = PrefsUtil.getBoolean2(this, "CovidBell", false);
        boolean highTempOn = PrefsUtil.getBoolean2(this, "CovidHighTemp", true);
        boolean lowTempOn = PrefsUtil.getBoolean2(this, "CovidLowTemp", true);
        boolean lowSpo2On = PrefsUtil.getBoolean2(this, "CovidLowSpo2", true);
        boolean fastBreathOn = PrefsUtil.getBoolean2(this, "CovidFastBreath", true);
        boolean lowBatteryOn = PrefsUtil.getBoolean2(this, "CovidLow_Battery", true);
        // tempHistory maps a name to a patient id. This search goes the other way. If several
        // names map to the same id the last one wins, and if none does the name stays empty.
        for (String name : (Set<String>) VitalsConfig.tempHistory.keySet()) {
            if (((String) VitalsConfig.tempHistory.get(name)).equals(dataDevice.getPatientId())) {
                patientName = name;
            }
        }
        if ("TEMP".equals(dataDevice.getDeviceType())) {
            // High temperature fires above 37.3 when j_2.t of the last high-temperature time and
            // now is at least 5 and both switches are on. The time is written before the
            // notification is shown.
            if (j_2.t(highTempTime, now) >= 5 && Double.parseDouble(dataDevice.getValue()) > 37.3d && notificationOn && highTempOn) {
                PrefsUtil.putString(this, "CovidHighTempLatestNotificationTime" + dataDevice.getPatientId() + dataDevice.getDeviceType(), now);
                j_2.M(tag + "高体温提醒：" + dataDevice.getValue());
                StringBuilder textBuilder = new StringBuilder();
                // Example: 38.5 gives "38.5" plus the unit and "-name", while 42.5 gives "H-name".
                textBuilder.append(Double.parseDouble(dataDevice.getValue()) > 42.0d ? "H" : dataDevice.getValue() + getString(R.string.temp_unit_1));
                textBuilder.append("-");
                textBuilder.append(patientName);
                String text = textBuilder.toString();
                // The "message" extra makes onNewIntent switch to tab 1 when this intent reaches
                // an existing instance.
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(67108864);
                intent.putExtra("target_fragment", "message");
                // substring(11, 19) needs j_2.e0() to return at least 19 characters; a shorter
                // value throws StringIndexOutOfBoundsException.
                String title = getString(R.string.high_temp_reminder) + "-" + j_2.e0().substring(11, 19);
                CommonNotificationUtils.showNotification(this, 30001, vibrate, bell, new NotifyParams(title, text, R.mipmap.icon_app_small, R.mipmap.icon_app_small, 0), intent);
            }
            // This branch is entered only below 35.0, so the ternary below always gives "L".
            if (j_2.t(lowTempTime, now) >= 5 && Double.parseDouble(dataDevice.getValue()) < 35.0d && notificationOn && lowTempOn) {
                PrefsUtil.putString(this, "CovidLowTempLatestNotificationTime" + dataDevice.getPatientId() + dataDevice.getDeviceType(), now);
                j_2.M(tag + "低体温提醒：" + dataDevice.getValue());
                StringBuilder textBuilder = new StringBuilder();
                textBuilder.append(Double.parseDouble(dataDevice.getValue()) < 35.0d ? "L" : dataDevice.getValue() + getString(R.string.temp_unit_1));
                textBuilder.append("-");
                textBuilder.append(patientName);
                String text = textBuilder.toString();
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("target_fragment", "message");
                intent.setFlags(67108864);
                String title = getString(R.string.low_temp_reminder) + "-" + j_2.e0().substring(11, 19);
                CommonNotificationUtils.showNotification(this, 30002, vibrate, bell, new NotifyParams(title, text, R.mipmap.icon_app_small, R.mipmap.icon_app_small, 0), intent);
            }
        } else if ("SPO2".equals(dataDevice.getDeviceType())) {
            // Low SpO2 fires below 95 with the same cooldown and switches. Each alert kind uses
            // its own notification id, from 30000 to 30004.
            if (j_2.t(lowSpo2Time, now) >= 5 && Double.parseDouble(dataDevice.getValue()) < 95.0d && notificationOn && lowSpo2On) {
                PrefsUtil.putString(this, "CovidLowSpo2LatestNotificationTime" + dataDevice.getPatientId() + dataDevice.getDeviceType(), now);
                j_2.M(tag + "低血氧提醒：" + dataDevice.getValue());
                String text = dataDevice.getValue() + "%-" + patientName;
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(67108864);
                intent.putExtra("target_fragment", "message");
                String title = getString(R.string.low_spo2_reminder) + "-" + j_2.e0().substring(11, 19);
                CommonNotificationUtils.showNotification(this, 30003, vibrate, bell, new NotifyParams(title, text, R.mipmap.icon_app_small, R.mipmap.icon_app_small, 0), intent);
            }
            // Fast breathing checks value3, the breath rate, and fires above 30.
            if (j_2.t(fastBreathTime, now) >= 5 && Double.parseDouble(dataDevice.getValue3()) > 30.0d && notificationOn && fastBreathOn) {
                PrefsUtil.putString(this, "CovidFastBreathLatestNotificationTime" + dataDevice.getPatientId() + dataDevice.getDeviceType(), now);
                j_2.M(tag + "呼吸过速提醒：" + dataDevice.getValue3());
                String text = dataDevice.getValue3() + getString(R.string.breath_unit_1) + "-" + patientName;
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(67108864);
                intent.putExtra("target_fragment", "message");
                String title = getString(R.string.fast_breath_reminder) + "-" + j_2.e0().substring(11, 19);
                CommonNotificationUtils.showNotification(this, 30004, vibrate, bell, new NotifyParams(title, text, R.mipmap.icon_app_small, R.mipmap.icon_app_small, 0), intent);
            }
        }
        // CommonUtils.isNumber is checked first so that parseInt only sees a value that passed it.
        // From 50% down a message is saved. From 10% down a notification is also shown. Example:
        // 30% saves a message with no notification, and 8% does both.
        if (CommonUtils.isNumber(dataDevice.getBattery()) && j_2.t(lowBatteryTime, now) >= 5 && Integer.parseInt(dataDevice.getBattery()) <= 50 && notificationOn && lowBatteryOn) {
            Msg msg = new Msg();
            msg.setLoginId(VitalsConfig.modelTag);
            msg.setPatientId(dataDevice.getPatientId());
            for (String name : (Set<String>) VitalsConfig.tempHistory.keySet()) {
                if (((String) VitalsConfig.tempHistory.get(name)).equals(dataDevice.getPatientId())) {
                    msg.setName(name);
                }
            }
            msg.setTime(j_2.e0());
            // Message type 10 is used for temperature and 11 for SpO2; any other device type
            // leaves it unset.
            if ("TEMP".equals(dataDevice.getDeviceType())) {
                msg.setMsgType(10);
            } else if ("SPO2".equals(dataDevice.getDeviceType())) {
                msg.setMsgType(11);
            }
            // The battery percentage is stored as the message's peak value.
            msg.setPeak(dataDevice.getBattery() != null ? dataDevice.getBattery() : "");
            Log.d(tag, "准备保存消息：" + msg.toString());
            BaseApplication.boxStore.c(Msg.class).put(msg);
            PrefsUtil.putString(this, "CovidLowBatteryLatestNotificationTime" + dataDevice.getPatientId() + dataDevice.getDeviceType(), now);
            // The cooldown time is written whenever a message is saved, so a reading of 8% within
            // the cooldown after a 30% reading gives no notification.
            if (Integer.parseInt(dataDevice.getBattery()) <= 10) {
                j_2.M(tag + "低电量提醒：" + dataDevice.getBattery());
                String text = dataDevice.getBattery() + "%-" + patientName;
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("target_fragment", "message");
                intent.setFlags(67108864);
                String title = getString(R.string.low_battery_reminder) + "-" + j_2.e0().substring(11, 19);
                CommonNotificationUtils.showNotification(this, 30000, vibrate, bell, new NotifyParams(title, text, R.mipmap.icon_app_small, R.mipmap.icon_app_small, 0), intent);
            }
        }
    }

    /**
     * Two-phase entry. With checkFirst true it stashes the bundle, marks a pending scan and starts
     * permission checks. When startScan next runs it calls back here with false, and this opens
     * BleListActivity with request code 1008 instead of scanning.
     */
    public final void handleScanRequest(Bundle bundle, boolean checkFirst) {
        // Before opening the list, any running scan is cancelled and canScan is cleared, so this
        // screen's scanning does not compete with the list's direct scan.
        if (!checkFirst) {
            this.pendingScan = false;
            canScan = false;
            try {
                // Exceptions from reading the scan state or cancelling are only printed, so the
                // list still opens.
                if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                    BleManager.getInstance().cancelScan();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putBoolean("directScan", true);
            BaseActivity.launchForResult(this, bundle, BleListActivity.class, 1008);
            return;
        }
        // The bundle must carry a "person" entry; onActivityResult reads it when request 1008
        // returns.
        this.pendingExtras = bundle;
        this.pendingScan = true;
        checkPermissions(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 1 is checked against isGpsEnabled, not against a permission.
        if (requestCode == 1) {
            if (isGpsEnabled()) {
                startScan();
            }
        } else if (requestCode == 2) {
            if (AppSettings.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                startScan();
            }
        } else if (requestCode == 5) {
            if (AppSettings.checkPermission(this, "android.permission.CAMERA") == 0) {
                startScan();
            }
        } else if (requestCode == 4) {
            if (AppSettings.checkPermission(this, "android.permission.BLUETOOTH_SCAN") == 0) {
                startScan();
            }
        } else if (requestCode != 1008 || resultCode != -1) {
        } else {
            // Only a 1008 result with resultCode -1, the platform's RESULT_OK, reaches this
            // branch. It needs pendingExtras to be non-null, or the get call throws.
            PersonRecord personInfo = (PersonRecord) this.pendingExtras.get("person");
            if (personInfo == null) {
                return;
            }
            // Turns receiving on for the chosen person. checkPermissions and the third decoder
            // read this "Covid"+userName preference.
            personInfo.covidEnabled = true;
            PrefsUtil.putBoolean(this, "Covid" + personInfo.userName, true);
            // The patient's temperature-received flag starts false, and handleData sets it true
            // when the first temperature reading arrives.
            VitalsConfig.tempReceived.put((String) VitalsConfig.tempHistory.get(personInfo.userName) + "TEMP", Boolean.FALSE);
            PowerManager powerManager = (PowerManager) getSystemService("power");
            // A missing PowerManager is treated as not exempt, so the battery-optimization request
            // is made anyway.
            if (powerManager != null ? !powerManager.isIgnoringBatteryOptimizations(getPackageName()) : true) {
                CommonUtils.requestIgnoreBatteryOptimizations(this);
            }
            // Clearing the extras makes a later 1008 result without a new request throw, not reuse
            // the old person.
            this.pendingExtras = null;
        }
    }

    @Override
    public final void onBackPressed() {
        j_2.M(this.tag + "接管系统返回按钮，跳转到桌面");
        Intent mainIntent = new Intent("android.intent.action.MAIN");
        mainIntent.addCategory("android.intent.category.HOME");
        startActivity(mainIntent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.v(this.tag, "onCreate");
        setContentView(R.layout.covid_activity_main);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        permissionHelper = new PermissionHelper(new MainCallback(this));
        // VitalsConfig.measuring is consumed once: it is cleared right away, and the add-person
        // screen opens with firstCreate only on this instance's first pass.
        boolean measuring = VitalsConfig.measuring;

        if (measuring) {
            VitalsConfig.measuring = false;
            if (firstLaunch) {
                Bundle firstBundle = new Bundle();
                firstBundle.putBoolean("firstCreate", true);
                launchWithBundle(this, firstBundle, AddPersonActivity.class);
                firstLaunch = false;
            }
        }
        // Starts DaemonService for this activity, then PlayerMusicService, on every creation.
        showDaemon(false);
        Intent musicIntent = new Intent(this, PlayerMusicService.class);

        startService(musicIntent);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brivibex.covid.SCAN_TASK");
        this.scanReceiver = new ScanStateReceiver(this);

        // Listens for the SCAN_TASK action through ScanStateReceiver; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.scanReceiver, intentFilter);
        j_2.M(this.tag + "registerReceivered");
        ActivityViews.setupTitleBar(this, getResources().getString(R.string.home), false, 3);
        TextView textView = (TextView) findViewById(R.id.tv_other);
        this.syncView = textView;
        textView.setText("");
        this.syncView.setBackgroundResource(R.mipmap.sync);
        ActivityViews.setSquareSize(this, this.syncView);
        this.tabLayout = (TabLayout) findViewById(R.id.tab_bottom);
        NoScrollViewPager noScrollViewPager = (NoScrollViewPager) findViewById(R.id.vp_content);
        this.viewPager = noScrollViewPager;
        // Swiping between pages is turned off, so pages change only through the tabs and
        // onNewIntent.
        noScrollViewPager.setNoScroll(true);
        HomeTabPagerAdapter pagerAdapter = new HomeTabPagerAdapter(this, getSupportFragmentManager());
        this.viewPager.setAdapter(pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Each tab gets a custom view built from the adapter's tabTitles and tabIcons. Both arrays
        // must have at least getTabCount() entries.
        for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = this.tabLayout.getTabAt(i);
            if (tabAt != null) {
                View inflate = LayoutInflater.from(pagerAdapter.activity).inflate(R.layout.covid_tab_content, null);
                ((TextView) inflate.findViewById(R.id.tv_tab)).setText(pagerAdapter.tabTitles[i]);
                ((ImageView) inflate.findViewById(R.id.iv_tab)).setImageResource(pagerAdapter.tabIcons[i]);
                tabAt.setCustomView(inflate);
            }
        }
        // MainPageChangeListener follows page changes. The sync button's listener gets this
        // activity both as context and as owner.
        this.viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        this.syncView.setOnClickListener(new SyncClickListener(this, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d(this.tag, "onDestroy");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.scanReceiver);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String stringExtra = intent.getStringExtra("target_fragment");
        String message = "onNewIntent: " + stringExtra;

        Log.d(this.tag, message);
        if ("home".equals(stringExtra)) {
            this.viewPager.setCurrentItem(0);
        } else if ("message".equals(stringExtra)) {
            this.viewPager.setCurrentItem(1);
        } else {
            Log.e(this.tag, "onNewIntent: unknown target");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d(this.tag, "onPause");
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v(this.tag, "onRequestPermissionsResult");
        this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d(this.tag, "onResume");
        isInBackground = false;

        VitalsConfig.sampleCount = 15;
        Log.v(this.tag, "进入前台，准备通知底软");
        // Null entries in the connected list are skipped. Each device gets both the priority
        // request and the write.
        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        for (int i = 0; i < allConnectedDevice.size(); i++) {
            if (allConnectedDevice.get(i) != null) {
                j_2.M(this.tag + "前台 CONNECTION_PRIORITY_HIGH:"
                        + BleManager.getInstance().requestConnectionPriority(allConnectedDevice.get(i), 1));
                writeData(allConnectedDevice.get(i), HexUtil.hexStringToBytes("ff9905220100000026"));
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.v(this.tag, "onStart");
        Log.v(this.tag, "getAppVersion");
        StringBuilder sb = new StringBuilder();
        ApiConfig.getInstance();

        sb.append(ApiConfig.baseUrl);
        sb.append("app/management/getAppVersion");
        String url = sb.toString();
        NetworkRequest.PostRequestBuilder postBuilder = AndroidNetworking.post(url);
        postBuilder.addBodyParameter("projectNo", "0");
        postBuilder.addBodyParameter("platform", "0");
        new NetworkRequest<>(postBuilder).getAsJSONObject(new VersionQueryCallback(this, url));
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d(this.tag, "onStop");
        isInBackground = true;

        VitalsConfig.sampleCount = 60;
        j_2.M(this.tag + "切换到后台，准备通知底软");
        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        for (int i = 0; i < allConnectedDevice.size(); i++) {
            if (allConnectedDevice.get(i) != null) {
                j_2.M(this.tag + "后台 CONNECTION_PRIORITY_LOW_POWER:"
                        + BleManager.getInstance().requestConnectionPriority(allConnectedDevice.get(i), 2));
                writeData(allConnectedDevice.get(i), HexUtil.hexStringToBytes("ff9905220200000025"));
            }
        }
    }

    /**
     * type 1 selects the below-range text and type 2 the above-range text. Any other type leaves
     * the layout's default text. Calls made while the dialog is showing are ignored.
     */
    public final void showOutOfRangeDialog(int type) {
        AlertDialog dialog = this.rangeDialog;
        if ((dialog == null) || (!dialog.isShowing())) {
            this.rangeDialog = new AlertDialog.Builder(this).create();
            View inflate = View.inflate(this, R.layout.covid_dialog_alert2, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_msg);
            if (type == 1) {
                textView.setText(R.string.out_of_range_min);
            } else if (type == 2) {
                textView.setText(R.string.out_of_range_max);
            }
            this.rangeDialog.setView(inflate);
            this.rangeDialog.show();
            TextView commitView = (TextView) inflate.findViewById(R.id.btn_commit);
            TextView cancelView = (TextView) inflate.findViewById(R.id.btn_cancel);
            // "Never remind" sets CovidOutOfRangeReminder to false. handleData reads that key
            // before calling this method, so out-of-range dialogs stop for good.
            commitView.setOnClickListener(new LogClickListener(this, "不再提醒") {
                @Override
                public final void onClick(View view) {
                    super.onClick(view);
                    PrefsUtil.putBoolean(MainActivity.this, "CovidOutOfRangeReminder", false);
                    MainActivity.this.rangeDialog.cancel();
                }
            });
            cancelView.setOnClickListener(new LogClickListener(this, "知道了") {
                @Override
                public final void onClick(View view) {
                    super.onClick(view);
                    MainActivity.this.rangeDialog.cancel();
                }
            });
        }
    }

    /**
     * Points DaemonService at this activity and starts it with delay_time -1 and the
     * language-changed flag.
     */
    public final void showDaemon(boolean languageChanged) {
        DaemonService.setAction(MainActivity.class);
        Intent daemonIntent = new Intent(BaseApplication.instance, DaemonService.class);
        daemonIntent.putExtra("delay_time", -1L);
        daemonIntent.putExtra("is_changed_language", languageChanged);
        startService(daemonIntent);
    }

    /**
     * Entry point for scanning. A pending add-device request is handled first, then a 30000 ms
     * throttle is applied, then a check for whether the last scan found any named device. After
     * that the filter is set and the scan starts, with results decoded by the callback below.
     */
    public final void startScan() {
        // The pending request skips the throttle, so a user-initiated add always goes to the
        // device list.
        if (pendingScan) {
            handleScanRequest(pendingExtras, false);
            return;
        }
        // Example: last scan at 100000 ms and a call at 120000 ms gives a 20000 ms gap, so this
        // call returns without scanning.
        if (System.currentTimeMillis() - lastScanTime < 30000L) {
            j_2.M(tag + "间隔较小，不能扫描");
            return;
        } else if (!nameSeen) {
            BluetoothAdapter adapter = ((BluetoothManager) getSystemService("bluetooth")).getAdapter();
            if (adapter.isEnabled()) {
                // A getAdapter() result of null would throw here, since startScan does not check
                // for it the way checkPermissions does.
                if (!isInBackground && VitalsConfig.ignoredModels.contains(Build.MODEL)) {
                    j_2.M(tag + "前台运行时，如果全部都是null蓝牙名，且在处理名单。则关闭蓝牙");
                    // A return value other than 0 means BLUETOOTH_CONNECT is not granted. The
                    // method returns before resetting nameSeen, so the next call repeats this
                    // check.
                    if (AppSettings.checkPermission(this, "android.permission.BLUETOOTH_CONNECT") != 0) {
                        return;
                    }
                    adapter.disable();
                }
                nameSeen = true;
                return;
            }
        } else {
            j_2.M(tag + "有蓝牙名不为空的情况或被置为初始值");
        }
        // Assume no named device until onLeScan sees one; the next startScan relies on this.
        nameSeen = false;
        lastScanTime = System.currentTimeMillis();
        j_2.M(tag + "间隔较大，可以扫描。setScanRule startScan");
        // Any running scan is cancelled so the new rule and callback take over.
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            j_2.M(tag + "正在扫描，则先取消扫描");
            BleManager.getInstance().cancelScan();
        }
        setScanRule();
        // Each advertisement is sorted by BleDeviceCache into one of three decoders. The first 62
        // hex characters (31 bytes) of the scan record are used, so a shorter record throws
        // StringIndexOutOfBoundsException.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public final void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
                // A single named result is enough to count the scan as having seen names.
                if (bleDevice.getName() != null) {
                    nameSeen = true;
                }
                String scanRecord = HexUtil.formatHexString(bleDevice.getScanRecord());
                MainActivity mainActivity = MainActivity.this;
                Integer zero = 0;

                // First type: the packet bytes go through j_2.t0 with sampleBuffer. A reading is
                // produced only when the result is non-null and its title maps to a patient in
                // VitalsConfig.spo2ByDay.
                if (BleDeviceCache.isTypeOne(bleDevice)) {
                    DataDevice dataDevice = new DataDevice();
                    String packet = scanRecord.substring(0, 62);
                    j_2.M(mainActivity.tag + "onLeScan 维灵体温贴:" + packet);
                    byte[] packetBytes = CommonUtils.hexToBytes(packet);
                    long currentTimeMillis = System.currentTimeMillis();
                    SampleBuffer buffer = mainActivity.sampleBuffer;

                    GridSpec data = j_2.t0(buffer, packetBytes, currentTimeMillis);
                    if (data != null && VitalsConfig.spo2ByDay.get(data.title) != null) {
                        // clamp to the 23..43 range before formatting
                        float temperature = data.rowCount;
                        if (temperature > 43.0f) {
                            temperature = 43.0f;
                        } else if (temperature < 23.0f) {
                            temperature = 23.0f;
                        }
                        // Locale.CHINA is fixed, so the value always uses a dot decimal separator
                        // and stays parseable by Double.parseDouble in handleData.
                        String formatTemperature = String.format(Locale.CHINA, "%.2f", Float.valueOf(temperature));
                        int battery = data.weight;
                        StringBuilder sb = new StringBuilder();
                        sb.append(mainActivity.tag);
                        sb.append("onLeScan 维灵体温贴:temp:");
                        sb.append(data.rowCount);
                        sb.append("->");
                        sb.append(formatTemperature);
                        sb.append(" battery:");
                        sb.append(battery);
                        j_2.M(sb.toString());

                        dataDevice.setPatientId((String) VitalsConfig.spo2ByDay.get(data.title));
                        dataDevice.setDeviceType("TEMP");
                        dataDevice.setDeviceSN(data.title);
                        dataDevice.setDate(j_2.e0());
                        dataDevice.setGpsPosition("");
                        dataDevice.setValue(formatTemperature);
                        dataDevice.setTimeBlock(0);
                        dataDevice.setBattery("" + battery);
                        // Mode 99 equals the default in handleData, so this type never opens the
                        // mode dialog; timeBlock is always 0.
                        dataDevice.setMode(99);
                        mainActivity.handleData(dataDevice);
                    }
                } else if (BleDeviceCache.isTypeTwo(bleDevice)) {
                    DataDevice localDataDevice = new DataDevice();
                    HashMap patientMap = VitalsConfig.spo2ByDay;
                    // The throttle key uses the patient mapped from the MAC. An unmapped MAC gives
                    // the key suffix "null", so all unmapped devices share one throttle.
                    mainActivity.lastReceiveTime = Long.parseLong(PrefsUtil.getString2(mainActivity, "CovidLastReceiveTimeTEMP" + (String) patientMap.get(bleDevice.getMac()), "0"));
                    if (System.currentTimeMillis() - mainActivity.lastReceiveTime < 1000L) {
                        return;
                    }
                    // The receive time is stored before the mapping check, so unmapped packets
                    // also move the shared throttle forward.
                    PrefsUtil.putString(mainActivity, "CovidLastReceiveTimeTEMP" + (String) patientMap.get(bleDevice.getMac()), "" + System.currentTimeMillis());
                    String packet = scanRecord.substring(0, 62);
                    String activityTag = mainActivity.tag;
                    j_2.M(activityTag + "onLeScan 恒涌体温贴:" + bleDevice.getName() + " " + packet);
                    PrefsUtil.putString(mainActivity, "CovidFirmwareModel" + bleDevice.getMac(), bleDevice.getName());
                    // Version digits are single hex nibbles at characters 40 and 41. Example: "12"
                    // gives major 1 and minor 2, which formats as "V01.R02".
                    int major = Integer.parseInt(packet.substring(40, 41), 16);
                    int minor = Integer.parseInt(packet.substring(41, 42), 16);
                    String version = "V" + (major < 10 ? "0" : "") + major + ".R" + (minor < 10 ? "0" : "") + minor;
                    PrefsUtil.putString(mainActivity, "CovidFirmwareVersion" + bleDevice.getMac(), version);
                    // Mode is the full byte at characters 42–43, unlike the third type, which
                    // keeps only its low nibble.
                    int mode = Integer.parseInt(packet.substring(42, 44), 16);
                    // Voltage is (byte + 250) / 100. Example: byte 0x64 (100) gives 3.50 V, which
                    // BleDeviceCache.toBatteryLevel turns into the stored level.
                    double batteryVoltage = (Integer.parseInt(packet.substring(44, 46), 16) + 250) / 100.0d;
                    localDataDevice.setBattery("" + BleDeviceCache.toBatteryLevel(batteryVoltage));
                    float temperature = TemperatureParser.parseTemperature(packet.substring(46, 50));
                    // Only the upper bound 43 is clamped here; the first type also clamps below at
                    // 23.
                    if (temperature > 43.0f) {
                        temperature = 43.0f;
                    }
                    String formatTemperature = String.format(Locale.CHINA, "%.2f", Float.valueOf(temperature));
                    j_2.M(activityTag + bleDevice.getMac() + " onLeScan 恒涌体温贴:temp:" + formatTemperature
                            + " firmWareVersion:" + version + " batteryV:" + batteryVoltage);

                    // Readings are built and passed to handleData only for MACs mapped to a
                    // patient. The firmware preferences above are written either way.
                    if (patientMap.get(bleDevice.getMac()) != null) {
                        localDataDevice.setPatientId((String) patientMap.get(bleDevice.getMac()));
                        localDataDevice.setDeviceType("TEMP");
                        localDataDevice.setDeviceMAC(bleDevice.getMac());
                        localDataDevice.setDate(j_2.e0());
                        localDataDevice.setGpsPosition("");
                        localDataDevice.setValue(formatTemperature);
                        // A patient without a time block gets 0, and that entry stays in
                        // VitalsConfig.spo2Calibration for later packets.
                        HashMap timeBlocks = VitalsConfig.spo2Calibration;
                        if (timeBlocks.get(localDataDevice.getPatientId()) == null) {
                            timeBlocks.put(localDataDevice.getPatientId(), zero);
                        }
                        j_2.M(activityTag + "实时存储的时间块号：" + timeBlocks.get(localDataDevice.getPatientId()));
                        localDataDevice.setTimeBlock((Integer) timeBlocks.get(localDataDevice.getPatientId()));
                        localDataDevice.setMode(mode);
                        mainActivity.handleData(localDataDevice);
                    }
                } else if (BleDeviceCache.isTypeThree(bleDevice)) {
                    // Third type: one packet carries five older temperatures plus the current one.
                    // A per-device ParseState estimates how the device clock runs against wall
                    // time, so that each older value gets a date.
                    Log.v(mainActivity.tag, "handleHY2Device");
                    HashMap patientMap = VitalsConfig.spo2ByDay;

                    mainActivity.lastReceiveTime = Long.parseLong(PrefsUtil.getString2(mainActivity, "CovidLastReceiveTimeTEMP" + (String) patientMap.get(bleDevice.getMac()), "0"));
                    if (System.currentTimeMillis() - mainActivity.lastReceiveTime < 1000L) {
                        return;
                    }
                    PrefsUtil.putString(mainActivity, "CovidLastReceiveTimeTEMP" + (String) patientMap.get(bleDevice.getMac()), "" + System.currentTimeMillis());
                    String hexString = scanRecord.substring(0, 62);
                    Log.v(mainActivity.tag, "onLeScan 恒涌体温贴-2: name: " + bleDevice.getName() + ", " + hexString);
                    PrefsUtil.putString(mainActivity, "CovidFirmwareModel" + bleDevice.getMac(), bleDevice.getName());
                    // Unlike the second type, the mapping check comes after the throttle and model
                    // writes but before any parsing.
                    if (patientMap.get(bleDevice.getMac()) == null) {
                        return;
                    }
                    TemperatureParser temperatureParser = mainActivity.parser;
                    Log.v("Parser", "parseDeviceData: " + hexString);
                    // Hex layout: 18–19 packet serial, 20–39 five 4-character temperatures, 40–41
                    // ambient, 42–43 mode byte, 44–45 battery, 46–49 current temperature, 50
                    // onward the device id.
                    String snHex = hexString.substring(18, 20);
                    String temp1Hex = hexString.substring(20, 24);
                    String temp2Hex = hexString.substring(24, 28);
                    String temp3Hex = hexString.substring(28, 32);
                    String temp4Hex = hexString.substring(32, 36);
                    String temp5Hex = hexString.substring(36, 40);
                    String envHex = hexString.substring(40, 42);
                    String modeHex = hexString.substring(42, 44);
                    String batteryHex = hexString.substring(44, 46);
                    String bodyHex = hexString.substring(46, 50);
                    // Example: mode byte 0x13 gives mode 3 from the low nibble and flag 0x10 from
                    // the high nibble.
                    int modeByte = j_2.j0(modeHex)[0] & 0xff;
                    int mode = modeByte & 0xf;
                    int flag = modeByte & 0xf0;
                    // The device id is upper-cased so that the preference, log and ParseState keys
                    // match however the hex was written.
                    String deviceId = hexString.substring(50).toUpperCase();
                    int batteryByte = j_2.j0(batteryHex)[0] & 0xff;
                    // Voltage is (byte + 250) / 100, rounded to two decimals so that later
                    // comparisons use the same precision as the stored value.
                    float batteryV = Float.parseFloat(String.format(Locale.CHINA, "%.2f",
                            Float.valueOf((batteryByte + 250) / 100.0F)));
                    String batteryKey = "CovidBattery" + deviceId;
                    String battery;
                    // In mode 0 there is no battery value: any stored voltage is removed and
                    // battery is empty, so handleData skips the low-battery step.
                    if (mode == 0) {
                        if (PrefsUtil.contains(mainActivity, batteryKey)) {
                            SharedPreferences.Editor editor = PrefsUtil.getPrefs(mainActivity).edit();
                            editor.remove(batteryKey);
                            editor.apply();
                            Log.v("Parser", "清除无用电压数据");
                        }
                        battery = "";
                    } else {
                        // The first voltage seen for a device is stored as is and becomes the
                        // reference for filtering.
                        if (!PrefsUtil.contains(mainActivity, batteryKey)) {
                            PrefsUtil.putFloat(mainActivity, batteryKey, batteryV);
                            battery = "" + BleDeviceCache.toBatteryLevel(batteryV);
                        } else {
                            // Example with 3.50 stored: 3.45 is accepted and stored. 3.60 (a rise)
                            // or 3.30 (a drop of 0.20) is rejected, and the level comes from 3.50.
                            // The stored value can therefore only fall, in steps of at most 0.1.
                            float oldBatteryV = PrefsUtil.getPrefs(mainActivity).getFloat(batteryKey, 4.0F);
                            // accept only small voltage drops, otherwise keep the stored value
                            if (batteryV <= oldBatteryV && Float.parseFloat(String.format(Locale.CHINA, "%.2f",
                                    Float.valueOf(oldBatteryV - batteryV))) <= 0.1F) {
                                PrefsUtil.putFloat(mainActivity, batteryKey, batteryV);
                                battery = "" + BleDeviceCache.toBatteryLevel(batteryV);
                            } else {
                                Log.v("Parser", "过滤异常电压数据: newBatteryV = " + batteryV + ", oldBatteryV = " + oldBatteryV);
                                battery = "" + BleDeviceCache.toBatteryLevel(oldBatteryV);
                            }
                        }
                        // Mode 6 still reports this packet's level but removes the stored voltage
                        // afterwards, so the next packet starts filtering again.
                        if (mode == 6 && PrefsUtil.contains(mainActivity, batteryKey)) {
                            SharedPreferences.Editor editor = PrefsUtil.getPrefs(mainActivity).edit();
                            editor.remove(batteryKey);
                            editor.apply();
                            Log.v("Parser", "清除无用电压数据");
                        }
                    }
                    float temp1 = TemperatureParser.parseTemperature(temp1Hex);
                    float temp2 = TemperatureParser.parseTemperature(temp2Hex);
                    float temp3 = TemperatureParser.parseTemperature(temp3Hex);
                    float temp4 = TemperatureParser.parseTemperature(temp4Hex);
                    float temp5 = TemperatureParser.parseTemperature(temp5Hex);
                    // Ambient is byte × 35 / 255 + 5, so it spans 5.00 (byte 0) to 40.00 (byte
                    // 255).
                    int envByte = j_2.j0(envHex)[0] & 0xff;
                    float envTemp = Float.parseFloat(String.format(Locale.CHINA, "%.2f",
                            Float.valueOf(envByte * 35 / 255.0F + 5.0F)));
                    float bodyTemp = TemperatureParser.parseTemperature(bodyHex);
                    int packetSn = j_2.j0(snHex)[0] & 0xff;
                    String summary = "PN: " + packetSn + ", temp1: " + temp1 + ", temp2: " + temp2 + ", temp3: " + temp3
                            + ", temp4: " + temp4 + ", temp5: " + temp5 + ", envTemp: " + envTemp + ", bodyTemp: "
                            + bodyTemp + ", flag: " + flag + ", mode: " + mode + ", battery: " + battery;
                    Log.d("Parser", summary);
                    String now = j_2.e0();
                    Executor executor = TemperatureParser.EXECUTOR;
                    // The raw hex and decoded summary are handed to TaskRunnable on
                    // TemperatureParser.EXECUTOR, off this callback's thread.
                    executor.execute(new TaskRunnable(deviceId, now, hexString, summary));
                    // In ParseState, count is the second when the baseline packet arrived, and
                    // startIndex is that packet's serial. repeat and endIndex hold the last
                    // packet's second and serial, stepIndex the last mode, and scale the clock
                    // ratio.
                    HashMap states = temperatureParser.cache;
                    TemperatureParser.ParseState state;
                    if (states.containsKey(deviceId)) {
                        state = (TemperatureParser.ParseState) states.get(deviceId);
                    } else {
                        state = null;
                    }
                    if (state == null) {
                        state = new TemperatureParser.ParseState();
                    }
                    // Whole seconds since the epoch; the difference in seconds that follows
                    // assumes both readings use this base.
                    int nowSeconds = (int) (System.currentTimeMillis() / 1000L);
                    boolean hasHistory;
                    // Timing is tracked only when flag is 0 and mode is 1–5. Any other packet
                    // clears the baseline, so its older values are reported as empty.
                    if (flag == 0 && mode >= 1 && mode <= 5) {
                        int sinceFirst = nowSeconds - state.count;
                        int sinceLast = nowSeconds - state.repeat;
                        int[] intervals = TemperatureParser.RETRY_INTERVALS;
                        // Treats intervals[mode] as seconds per serial step and 255 steps as one
                        // full cycle. Example: an interval of 10 gives a cycle of 2550, so a gap
                        // of 1275 s or more forces a new baseline.
                        int fullCycle = intervals[mode] * 255;
                        boolean shouldUpdate;
                        // startIndex -1 means no baseline, for example for a new state or after a
                        // packet outside modes 1–5.
                        if (state.startIndex == -1) {
                            Log.v("Parser", "shouldUpdate-0");
                            shouldUpdate = true;
                        } else {
                            shouldUpdate = false;
                        }
                        // A serial at or below the baseline means the 8-bit serial wrapped or the
                        // device restarted, so the elapsed count can no longer be trusted.
                        if (packetSn <= state.startIndex) {
                            Log.v("Parser", "shouldUpdate-1");
                            shouldUpdate = true;
                        }
                        if (sinceLast >= fullCycle / 2) {
                            Log.v("Parser", "shouldUpdate-2");
                            shouldUpdate = true;
                        }
                        // A mode change alters the interval, so old timing no longer applies.
                        if (mode != state.stepIndex) {
                            Log.v("Parser", "shouldUpdate-3");
                            shouldUpdate = true;
                        }
                        // The same serial repeated more than a second after the last packet starts
                        // a new baseline.
                        if (packetSn == state.endIndex && sinceLast > 1) {
                            Log.v("Parser", "shouldUpdate-4");
                            shouldUpdate = true;
                        }
                        Log.v("Parser", "shouldUpdate: " + shouldUpdate);
                        // A new baseline gives no history for this packet; only the current
                        // temperature is kept.
                        if (shouldUpdate) {
                            Log.v("Parser", "update first packet sn");
                            state.startIndex = packetSn;
                            state.count = nowSeconds;
                            hasHistory = false;
                        } else {
                            // Example with interval 10: baseline serial 10, now serial 20, 110 s
                            // since the baseline. Expected time is 100 s, so the ratio is 1.1 and
                            // scale becomes 1.1.
                            int packets = packetSn - state.startIndex;
                            Log.v("Parser", "first：" + state.startIndex + ", current: " + packetSn);
                            // A difference of exactly 1 step is too short to measure, so history
                            // is dropped and scale keeps its previous value.
                            if (packets > 1) {
                                int expectSeconds = packets * intervals[mode];
                                Log.v("Parser", "realSeconds： " + sinceFirst + ", expectSeconds: " + expectSeconds);
                                float bleSecond = 1.0F;
                                float ratio = sinceFirst * 1.0F / expectSeconds;
                                Log.v("Parser", "bleSecond-1: " + ratio);
                                // Ratios at or below 0.5, or at or above 1.5, are treated as bad
                                // and give scale 1.0. Example: 0.4 or 1.6 both give 1.0.
                                if (!(ratio <= 0.5F) && !(ratio >= 1.5F)) {
                                    bleSecond = ratio;
                                }
                                Log.v("Parser", "bleSecond-2: " + bleSecond);
                                state.scale = bleSecond;
                                hasHistory = true;
                            } else {
                                hasHistory = false;
                            }
                        }
                    } else {
                        // Clearing both fields makes the next packet in modes 1–5 start a new
                        // baseline.
                        state.startIndex = -1;
                        state.count = 0;
                        hasHistory = false;
                    }
                    // The last serial, time and mode are recorded for every packet, whatever
                    // branch ran, before the state is put back in the cache.
                    state.endIndex = packetSn;
                    state.repeat = nowSeconds;
                    state.stepIndex = mode;
                    states.put(deviceId, state);
                    // Indices 0–4 are the older readings, in the order of hoursBefore; index 5 is
                    // the current one.
                    float[] values = {temp1, temp2, temp3, temp4, temp5, bodyTemp};
                    // Without history the five older values become 0, which turns into an empty
                    // value string below and is skipped when saving.
                    if (!hasHistory) {
                        for (int i = 0; i < 5; i++) {
                            values[i] = 0.0F;
                        }
                    }
                    // Offsets in hours for each slot: 24, 6, 2, 1 and 0.5 hours back, and 0 for
                    // the current reading.
                    float[] hoursBefore = {24.0F, 6.0F, 2.0F, 1.0F, 0.5F, 0.0F};
                    DataDevice[] records = new DataDevice[6];
                    for (int i = 0; i < 6; i++) {
                        DataDevice record = new DataDevice();
                        record.setDeviceType("TEMP");
                        record.setGpsPosition("");
                        record.setMode(mode);
                        record.setBattery(battery);
                        // The offset in seconds is hours × 3600 × scale, for example 86400 × 1.1 =
                        // 95040 for slot 0. It is cast to int and passed with now to j_2.E0.
                        String date = j_2.E0((int) (hoursBefore[i] * 60.0F * 60.0F * state.scale), now);
                        record.setDate(date);
                        float value = values[i];
                        String detail = "bleSecond: " + state.scale + ", now: " + now + ", " + hoursBefore[i] + "h before: "
                                + date + ", value: " + value;
                        Log.v("Parser", detail);
                        // Each slot's detail line is written by j_2.D0 to a per-device ".log" name
                        // on the executor.
                        executor.execute(() -> j_2.D0(deviceId + ".log", now + ": " + detail));
                        if (i == 5) {
                            // Only the current reading, slot 5, goes to TemperatureLogTask.
                            executor.execute(new TemperatureLogTask(deviceId, now, value));
                        }
                        // A value of exactly 0.0 becomes an empty string, whether it was zeroed
                        // above or decoded as 0.
                        record.setValue(value == 0.0F ? "" : String.format(Locale.CHINA, "%.2f", Float.valueOf(value)));
                        records[i] = record;
                    }
                    // Patient id, MAC and timeBlock 0 are set after building, so all six records
                    // share them. The current record's time block is replaced next.
                    for (int i = 0; i < 6; i++) {
                        DataDevice record = records[i];
                        record.setPatientId((String) VitalsConfig.spo2ByDay.get(bleDevice.getMac()));
                        record.setDeviceMAC(bleDevice.getMac());
                        record.setTimeBlock(0);
                        Log.v(mainActivity.tag, record.toString());
                    }
                    DataDevice latest = records[5];
                    String patientId = latest.getPatientId();
                    // As in the second type, a patient without a time block is given 0, which
                    // stays in VitalsConfig.spo2Calibration.
                    HashMap timeBlocks = VitalsConfig.spo2Calibration;
                    Integer timeBlock = (Integer) timeBlocks.get(patientId);
                    if (timeBlock == null) {
                        timeBlocks.put(patientId, zero);
                        timeBlock = zero;
                    }
                    Log.v(mainActivity.tag, "实时存储的时间块号: " + timeBlock);
                    latest.setTimeBlock(timeBlock);
                    // If the patient's name has receiving turned off, the method returns here and
                    // neither live handling nor history saving happens. A patient with no name in
                    // tempHistory is not blocked.
                    for (String name : (Set<String>) VitalsConfig.tempHistory.keySet()) {
                        if (((String) VitalsConfig.tempHistory.get(name)).equals(patientId)) {
                            if (PrefsUtil.getBoolean2(mainActivity, "Covid" + name, false)) {
                                j_2.M(mainActivity.tag + name + "已打开接收");
                                continue;
                            }
                            j_2.M(mainActivity.tag + name + "已关闭接收");
                            return;
                        }
                    }
                    // Live handling runs only when the current value is not empty.
                    if (!TextUtils.isEmpty(latest.getValue())) {
                        mainActivity.handleData(latest);
                    }
                    Log.v(mainActivity.tag, "saveHistoryData");
                    // Saves older readings to the store without going through handleData, so they
                    // cause no alerts, uploads or UI refresh.
                    Box box = BaseApplication.boxStore.c(DataDevice.class);
                    for (int i = 0; i < 5; i++) {
                        DataDevice record = records[i];
                        if (!TextUtils.isEmpty(record.getValue())) {
                            String date = record.getDate();
                            // The query matches this patient's TEMP records. The lower date bound
                            // comes from j_2.E0 with 145 and the record's date.
                            QueryBuilder builder = box.query();
                            builder.d(DataDevice_.patientId, record.getPatientId());
                            builder.d(DataDevice_.deviceType, "TEMP");
                            Property<DataDevice> dateProperty = DataDevice_.date;
                            builder.e(dateProperty, j_2.E0(145, date));
                            // The upper bound is the record's date plus 145 seconds, in the
                            // "yyyy-MM-dd HH:mm:ss" pattern. If the date cannot be parsed, the
                            // date itself is used.
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                            String upperDate;
                            try {
                                Date parsed = format.parse(date);
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(parsed);
                                calendar.add(Calendar.SECOND, 145);
                                upperDate = format.format(calendar.getTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                                upperDate = date;
                            }
                            builder.g(dateProperty, upperDate);
                            Query query = builder.build();
                            // A query whose f is 0 throws, as its message says, rather than
                            // counting.
                            if (query.f == 0L) {
                                throw new IllegalStateException("This query is closed. Build and use a new one.");
                            }
                            Box queryBox = query.a;
                            // The cursor from queryBox.c() is passed to queryBox.g in the finally
                            // block, whether or not nativeCount throws.
                            Cursor cursor = queryBox.c();
                            long count;
                            try {
                                long internalHandle = cursor.internalHandle();
                                count = query.nativeCount(query.f, internalHandle);
                            } finally {
                                queryBox.g(cursor);
                            }
                            Log.v(mainActivity.tag, "data count is " + count + " at " + date + " for patient: "
                                    + record.getPatientId());
                            // store only records not already saved within the time window
                            if (count == 0L) {
                                box.put(record);
                            }
                        }
                    }
                }
            }

            @Override
            public final void onScanStarted(boolean success) {

                j_2.M(MainActivity.this.tag + "startScan");
            }

            @Override
            public final void onScanning(BleDevice bleDevice) {
            }

            @Override
            public final void onScanFinished(List<BleDevice> list) {

                j_2.M(MainActivity.this.tag + "onScanFinished");
            }
        });
    }

}
