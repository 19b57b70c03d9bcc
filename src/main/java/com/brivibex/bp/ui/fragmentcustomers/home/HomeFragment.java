/*
 * Drives the home screen for a wearable device set reached over BLE. It checks permissions,
 * connects to the devices whose MAC addresses DcbManager holds, shows battery life and the last
 * upload time, and runs uploads of stored history records. bindViews registers the fragment with
 * three event hubs under eventKey, and afterViewCreated starts a connection when the saved bind
 * status allows it. Once every device reports notify success (onDataReceived "1"),
 * checkPermissionsAndUpload and startUpload ask the server for the latest upload log. The
 * presenter then answers through showDeviceData or setDeviceOnline, and both start
 * BleUtils.uploadHistoryData. History frames from onMessageReceived go through handleHistoryRecord
 * into pendingBleList and are batched into pendingUploadQueue; showDeviceResult and
 * resetUploadState close a run through the shared upload flags.
 */
package com.brivibex.bp.ui.fragmentcustomers.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.st.app.common.base.BaseApplication;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BleBean;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.HomePresenterImp;
import com.brivibex.bp.ui.acitivity.WearCalibrationActivityNew;
import com.brivibex.bp.util.BleCalUtils;
import com.brivibex.bp.util.BleUtils;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.Configs;
import com.brivibex.bp.util.DcbManager;
import com.brivibex.bp.util.FileUtil;
import com.brivibex.bp.util.GlobalVars;
import com.brivibex.bp.util.LogToFileUtil;
import com.brivibex.bp.util.NetUtil;
import com.brivibex.bp.util.ProgressUtils;

import app.callback2.DeviceCallback;
import app.callback2.RowsCallback2;
import app.callback2.UpdateInfoCallback;
import app.common.AppUtil;
import app.common.LogUtils;
import app.common.MainHandler;
import app.common.PrefsUtil;
import app.common.ThreadPoolManager;
import app.common.ToastUtils;
import app.common.TrueTimeUtil;
import app.fragment.callback.AppSettings;
import app.connect.ConnectionEventSubject;
import app.connect.ConnectionObserver;
import app.event.Listener;
import app.event.ListenerHub;
import app.callback3.PermissionHelper;
import ui.home.BpStatusCheckTask;
import ui.home.HomeDialogClickListener;
import ui.home.HomeTask;
import ui.home.PermissionUtils;
import app.event.EventManager;
import app.event.CountDownObserver;
import app.mvp.PresenterFragment;
import app.network.ApiServices;
import permission.SnackbarHelper;
import app.task2.CallbackRunnable;
import app.task2.DialogDismissListener;
import app.view2.DeviceView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeFragment extends PresenterFragment implements DeviceView, View.OnClickListener, ConnectionObserver, CountDownObserver, Listener {
    /**
     * Same value as Activity.RESULT_CANCELED; the Bluetooth-enable result handler in onCreate
     * compares against it.
     */
    public static final int RESULT_CANCELED = 0;
    public TextView bluetoothStatus, bluetoothStatusMore,
            batteryText, clockText, vestNumberText, recordTimeText, uploadTipsText, wearCorrectText;
    public FrameLayout frameLayout;
    public ImageView batteryImage, transferDataIcon, connectStatusIcon, uploadStatusIcon,
            connectSobIcon, wearCorrectIcon;
    public LinearLayout transferDataLayout, bottomStatusLayout,
            blueBatteryClockLayout, connectSobLayout, wearCorrectLayout, uploadLayout;
    public RelativeLayout blueLinkLayout;// 蓝牙连接
    /**
     * Latest battery reading per MAC, gathered until every device has reported once, then cleared
     * so the next round starts empty.
     */
    public final HashMap<String, Double> batteryValues = new HashMap<>();
    /**
     * uploadPendingHistory moves the collected beans out when every connected device has sent its
     * end record, or when the list reaches 3000 entries.
     */
    public final ArrayList pendingBleList = new ArrayList<>(); // 待上传的历史数据
    public int retryCount = 0;
    /**
     * Filled with every DCB MAC when all devices report notify success; handleHistoryRecord
     * removes a MAC on its end record, so an empty list means every device has finished sending
     * history.
     */
    public final ArrayList connectedMacList = new ArrayList<>(); // 正在传输:连接在线的设备列表
    /**
     * showDeviceResult removes the MAC whose upload reported, and treats the first remaining entry
     * as the name of the next cache file to upload.
     */
    public final ArrayList uploadingMacList = new ArrayList<>(); // 正在上传:上传在线的设备列表
    public final AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * Set by an end record with status "00" and cleared by any other history record;
     * showDeviceResult copies it into isUploadFinished once no MAC is left.
     */
    public boolean isHistoryEnd = false; // 全部历史数据传输完成标志位
    /**
     * Set true only by updateBleState(0), the connected layout, and false by every other state;
     * handleWearCorrectClick uses it to choose between opening calibration and connecting.
     */
    public boolean isDisconnected = false;
    /**
     * While true, updateBleState and reconnectDevice skip refreshing the upload tips, and the wear
     * button only shows a "data uploading" toast.
     */
    public boolean isUploadingHistory;
    /**
     * Set when startUpload begins a run and cleared by resetUploadState, by a failed
     * transfer-switch reply and by a disconnect event; while true, the upload button shows a toast
     * instead of the confirm dialog.
     */
    public boolean isAutoUploading; // 是否正在自动上传历史数据
    /**
     * handleHistoryRecord sets it to the opposite of isManualUpload while a device is connected;
     * cleared wherever the run ends.
     */
    public boolean isUploadInterrupted;
    public boolean isUploadingData = false; // 是否正在上传历史数据
    public boolean isUploadFinished; // 是否全部历史数据上传完成
    /**
     * Takes the isAutoUpload argument of showDeviceData or setDeviceOnline; handleHistoryRecord
     * reads it to decide isUploadInterrupted.
     */
    public boolean isManualUpload;
    /**
     * showDeviceRow clears it just before calibration opens; refreshUploadTips sets it back to
     * true after skipping one failure toast.
     */
    public boolean showUploadFailToast = true; //进入到校准页面时不再提示上传失败
    /**
     * One key for all three event hubs, so onDestroyView can remove the same registrations it made
     * in bindViews.
     */
    public String eventKey;
    /**
     * Upload time taken from showDeviceData; history records dated at or before it are treated as
     * already stored and skipped.
     */
    public String lastUploadTime;
    public int bindStatus;
    public String patientSnNumber;
    public int activeFlag;
    /**
     * Each batch cut by uploadPendingHistory is queued here before a HomeTask of type 6 is
     * submitted to the thread pool; the queue is concurrent because the pool thread and this
     * fragment both touch it.
     */
    public final ConcurrentLinkedQueue<List<BleBean>> pendingUploadQueue = new ConcurrentLinkedQueue<>();
    public final ArrayList tempBleList = new ArrayList<>();
    /**
     * Last sector number per MAC, taken from status "01" history records; setDeviceOnline hands
     * these maps to uploadHistoryData.
     */
    public final HashMap sectorMap = new HashMap<>();
    /**
     * Last line number per MAC, kept alongside sectorMap from the same records.
     */
    public final HashMap lineMap = new HashMap<>();
    public Animation uploadAnimation;
    /**
     * Main-looper handler used for the delayed connect; resetToNoData and onDestroyView clear
     * every pending post on it, so a queued connect is dropped.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 200 ms after checkBlePermissions in initializeDeviceState and reconnectDevice.
     */
    public final HomeTask connectRunnable = new HomeTask(this, 2);
    /**
     * Last status string from onMessage; onPause clears it, so onResume reacts only to a status
     * that arrived since the last pause.
     */
    public String messageStatus = "";
    /**
     * Latched on the first history frame that finds no network, so only one no-network task is
     * posted; showDeviceData clears it for the next run.
     */
    public boolean isNetworkUnavailable;
    public ActivityResultLauncher<Intent> bluetoothEnableLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher must be registered during creation, before the fragment is started, which
        // is why it is set up here rather than in enableBluetooth.
        bluetoothEnableLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // On a refusal the screen falls back to the no-data state; on RESULT_OK the
                    // permission check runs again, and once permission is held it calls
                    // connectBle.
                    if (result.getResultCode() == RESULT_CANCELED) {
                        BpToastUtils.showToast(R.string.bp_please_open_bluetooth_to_use_ble_function);
                        resetToNoData();
                    } else if (result.getResultCode() == Activity.RESULT_OK) {
                        checkBlePermissions();
                    }
                }
        );
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter's view and model are read directly in the click and upload paths, which
        // cast it back to HomePresenterImp.
        return new HomePresenterImp<>();
    }

    @Override
    public void releasePresenter() {
        // Pairs with initView: the presenter is added as a lifecycle observer there and removed
        // here.
        getLifecycle().removeObserver(presenter);
    }

    @Override
    public void initView() {
        getLifecycle().addObserver(presenter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode== 6) {
            if (PermissionHelper.allGranted(grantResults)) {
                if (PermissionUtils.callback != null) {
                    // The callback holds the fragment through a weak reference, so a destroyed
                    // fragment yields null and the deferred upload is skipped.
                    HomeFragment fragment = PermissionUtils.callback.fragmentRef.get();
                    if (fragment != null) {
                        // Resumes the upload that checkPermissionsAndUpload deferred while storage
                        // permission was missing.
                        fragment.startUpload(PermissionUtils.callback.showRationale);
                    }
                }
            } else if (!PermissionHelper.shouldShowRationale(this, PermissionUtils.storagePermissions)) {
                //用户选择了拒绝，并且勾选了不再询问
                BleUtils.getInstance().setRealDataOrder();
                // Both denial branches act the same: the device goes back to real-time data order
                // and the user is pointed to the permission settings.
                showPermissionDialog(getString(R.string.bp_please_goto_permission_center_to_open_storage));
            } else {
                //用户选择了拒绝
                BleUtils.getInstance().setRealDataOrder();
                showPermissionDialog(getString(R.string.bp_please_goto_permission_center_to_open_storage));
            }
            // Cleared on every storage result, so no later result can replay this upload or keep
            // the fragment reachable.
            PermissionUtils.callback = null;  // 清除静态回调
        } else if (requestCode == 7) {
            if (PermissionHelper.allGranted(grantResults)) {
                SnackbarHelper.dismissSnackbar();
                // With location granted the connect flow continues; if Bluetooth is off,
                // enableBluetooth opens the system enable request.
                enableBluetooth();
            } else if (!PermissionHelper.shouldShowRationale(this, PermissionUtils.locationPermissions)) {
                //用户选择了拒绝，并且勾选了不再询问
                SnackbarHelper.dismissSnackbar();
                // A refused location permission leaves no way to scan, so the screen shows the
                // disconnected no-data state before the dialog.
                resetToNoData();
                showPermissionDialog(getString(R.string.bp_location_be_refused));
            } else {
                //用户选择了拒绝
                SnackbarHelper.dismissSnackbar();
                resetToNoData();
                showPermissionDialog(getString(R.string.bp_location_be_refused));
            }
        } else if (requestCode == 8) {
            if (PermissionHelper.allGranted(grantResults)) {
                SnackbarHelper.dismissSnackbar();
                enableBluetooth();
            } else if (!PermissionHelper.shouldShowRationale(this, PermissionUtils.bluetoothPermissions)) {
                //用户选择了拒绝，并且勾选了不再询问
                SnackbarHelper.dismissSnackbar();
                // Same handling as location, for the Android 12+ Bluetooth permission group.
                resetToNoData();
                showPermissionDialog(getString(R.string.bp_ble_be_refused));
            } else {
                //用户选择了拒绝
                SnackbarHelper.dismissSnackbar();
                resetToNoData();
                showPermissionDialog(getString(R.string.bp_ble_be_refused));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bp_home_fragment;
    }

    @Override
    public void bindViews() {
        // The key is taken before any registration below, because onDestroyView removes the
        // observers by this same key.
        eventKey = LogUtils.getObjectKey(this);
        connectStatusIcon = requireView().findViewById(R.id.iv_sob_connect_status);
        bluetoothStatus = requireView().findViewById(R.id.bluetooth_status);
        bluetoothStatusMore = requireView().findViewById(R.id.bluetooth_status_more);
        ImageView leftIcon = requireView().findViewById(R.id.ivLeft);
        TextView titleText = requireView().findViewById(R.id.tvTitle);
        blueLinkLayout = requireView().findViewById(R.id.blue_link);
        blueBatteryClockLayout = requireView().findViewById(R.id.ll_blue_battery_clock);
        frameLayout = requireView().findViewById(R.id.frame_layout);
        clockText = requireView().findViewById(R.id.clock_textView);
        batteryText = requireView().findViewById(R.id.battery_textView);
        batteryImage = requireView().findViewById(R.id.image_battery);
        recordTimeText = requireView().findViewById(R.id.record_time);
        uploadStatusIcon = requireView().findViewById(R.id.iv_upload_status);
        vestNumberText = requireView().findViewById(R.id.vest_number);
        bottomStatusLayout = requireView().findViewById(R.id.layout_bottom_status);
        connectSobLayout = requireView().findViewById(R.id.layout_connect_sob);
        connectSobIcon = requireView().findViewById(R.id.iv_sob_connect);
        // Looked up but not stored; the label is not changed in code.
        requireView().findViewById(R.id.tv_sob_connect);
        wearCorrectLayout = requireView().findViewById(R.id.layout_wear_correct);
        wearCorrectIcon = requireView().findViewById(R.id.iv_wear_correct);
        wearCorrectText = requireView().findViewById(R.id.tv_wear_correct);
        uploadLayout = requireView().findViewById(R.id.layout_upload);
        uploadTipsText = requireView().findViewById(R.id.tv_upload_tips);
        transferDataLayout = requireView().findViewById(R.id.layout_transfer_data);
        transferDataIcon = requireView().findViewById(R.id.iv_transfer_data);
        // Defaults to 1, which makes updateBleState(1) show the first-login tips.
        activeFlag = PrefsUtil.getInt2(requireActivity(), "Bpactive", 1);
        leftIcon.setVisibility(View.GONE);
        titleText.setText(R.string.bp_client_Home);
        // 注册事件监听
        ConnectionEventSubject.getInstance().addObserver(this, eventKey);
        EventManager.getInstance().addObserver(this, eventKey);
        ListenerHub.getInstance().addObserver(this, eventKey);
        TrueTimeUtil.initTrueTime();
    }

    @Override
    public void afterViewCreated() {
        // 初始化设备状态和UI控件
        initializeDeviceState();

    }

    /**
     * Reads the saved bind state and decides between starting a connection and showing the
     * disconnected layout. Bind status 2 is the only bound value; the wear button treats 1 as
     * pending review.
     */
    private void initializeDeviceState() {
        // 获取存储的配置信息
        patientSnNumber = PrefsUtil.getString2(requireContext(), "BppatientSnNumber", null);
        bindStatus = PrefsUtil.getInt2(requireContext(), "BpbindStatus", -1);
        PrefsUtil.getInt2(requireContext(), "BppatientIsCalib", 0);

        // 获取DCB地址列表
        List<String> dcbAddressList = DcbManager.getInstance().getDcbMacAddressList();

        // 设置马甲号码显示
        if (!TextUtils.isEmpty(patientSnNumber) && dcbAddressList != null) {
            // The SN line is shown whenever an SN is saved and the MAC list exists, even if the
            // device is not bound.
            vestNumberText.setText(getString(R.string.bp_brace_sn, patientSnNumber));
        }

        // 根据绑定状态和设备列表进行初始化
        if (bindStatus == 2 && !TextUtils.isEmpty(patientSnNumber) && dcbAddressList != null) {
            // 设备已正确绑定，尝试连接
            if (BleUtils.getInstance().isAllDisConnect()) {
                // A connect starts only when no device is connected; the permission check comes
                // first, and the connect task follows 200 ms later on mainHandler.
                checkBlePermissions();
                mainHandler.postDelayed(connectRunnable, 200);
            }
        } else {
            // 设置为未连接状态
            updateBleState(-1);
        }
    }

    @Override
    public void initViews() {
        connectSobLayout.setOnClickListener(this);
        wearCorrectLayout.setOnClickListener(this);
        uploadLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three handlers run for every click; each checks the view id itself, so only the one
        // for the clicked layout acts.
        handleWearCorrectClick(v);
        handleUploadClick(v);
        handleDisconnectClick(v);
    }

    /**
     * 穿戴校准
     */
    private void handleWearCorrectClick(View v) {
        // 处理衣服校准
        if (v.getId() != R.id.layout_wear_correct) {
            return;
        }
        // True only in the connected layout, where this button means wear calibration; otherwise
        // it means connect.
        if (isDisconnected) {
            bindStatus = PrefsUtil.getInt2(BaseApplication.instance, "BpbindStatus", -1);
            patientSnNumber = PrefsUtil.getString2(requireContext(), "BppatientSnNumber", "");
            if (bindStatus != 2) {
                BpToastUtils.showToast(R.string.bp_bind_first);
            } else {
                // Calibration needs every device connected; otherwise a dialog offers to connect
                // through HomeDialogClickListener type 1.
                if (!BleUtils.getInstance().isAllConnect()) {
                    new AlertDialog.Builder(requireActivity())
                            .setTitle(R.string.bp_blue_feature_prompt)
                            .setMessage(R.string.sob_not_connect_good)
                            .setPositiveButton(R.string.bp_connect_btn, new HomeDialogClickListener(this, 1))
                            .setNegativeButton(R.string.bp_gps_cancel, new DialogDismissListener(10))
                            .setCancelable(true)
                            .show();
                    return;
                }
                String patientId = PrefsUtil.getString2(requireActivity(), "BppatientId", "");

                HomePresenterImp presenterImp = (HomePresenterImp) presenter;
                boolean hasNetwork = presenterImp.checkNetworkWithToast();
                // The request goes out only when the network check passes and the presenter still
                // holds its view and model.
                if (hasNetwork && presenterImp.view.get() != null && presenterImp.model != null) {
                    if (!TextUtils.isEmpty(patientId)) {
                        // Binding to the host activity's lifecycle ends the request when the
                        // activity is destroyed; the cast requires the host to be an
                        // RxAppCompatActivity.
                        LifecycleTransformer transformer = ((RxAppCompatActivity) ((Fragment) presenterImp.view.get()).requireActivity()).bindToLifecycle();
                        ApiServices.bpApi.getPatientById(patientId)
                                .compose(transformer)
                                .compose(ProgressUtils.applyProgressBar())
                                .subscribe(new RowsCallback2(presenterImp));
                    }
                }
            }
        } else {
            // Connecting is refused while history is uploading, so the transfer is not cut off.
            if (isUploadingHistory) {
                BpToastUtils.showToast(getString(R.string.bp_data_uploading_connect_tips)); // 正在进行历史数据上传
            } else {
                bindStatus = PrefsUtil.getInt2(requireContext(), "BpbindStatus", -1);
                patientSnNumber = PrefsUtil.getString2(requireContext(), "BppatientSnNumber", "");
                if (bindStatus != 2) {
                    // Any connection is dropped when the saved status is no longer bound (2);
                    // status 1 gets the pending-review toast, all others the not-bound toast.
                    BleUtils.getInstance().disAllConnect(false);
                    if (bindStatus == 1) {
                        BpToastUtils.showToast(BaseApplication.instance.getString(R.string.bp_patient_device_to_be_reviewed));
                    } else {
                        BpToastUtils.showToast(BaseApplication.instance.getString(R.string.bp_patient_is_not_bound_to_device));
                    }
                    return;
                }
                HomePresenterImp presenterImp = (HomePresenterImp) presenter;
                boolean hasNetwork = presenterImp.checkNetworkWithToast();
                if (hasNetwork && presenterImp.view.get() != null && presenterImp.model != null) {
                    if (!TextUtils.isEmpty(patientSnNumber)) {
                        LifecycleTransformer transformer = ((RxAppCompatActivity) ((Fragment) presenterImp.view.get()).requireActivity()).bindToLifecycle();
                        // Looks up the device by SN; DeviceCallback delivers the result to the
                        // presenter, and a new MAC list then arrives through showDeviceInfo.
                        ApiServices.bpApi.getDeviceBySn(patientSnNumber)
                                .compose(transformer)
                                .compose(ProgressUtils.applyProgressBar(((Fragment) presenterImp.view.get()).requireActivity()))
                                .subscribe(new DeviceCallback(presenterImp));
                    }
                }
            }
        }
    }

    /**
     * 主动上传数据
     */
    private void handleUploadClick(View v) {
        // A manual upload needs a network and every device connected; during an automatic upload
        // only a toast is shown, so a second run is not started.
        if (v.getId() == R.id.layout_upload) {
            HomePresenterImp presenterImp = (HomePresenterImp) presenter;
            boolean hasNetwork = presenterImp.checkNetworkWithToast();
            if (hasNetwork) {
                if (BleUtils.getInstance().isAllConnect()) {
                    if (!isAutoUploading) { // 自动上传时点击上传按钮不弹出询问框
                        new AlertDialog.Builder(requireActivity())
                                .setTitle(R.string.bp_blue_feature_prompt)
                                .setMessage(R.string.bp_upload_for_sure)
                                .setPositiveButton(R.string.bp_gps_confirm, new HomeDialogClickListener(this, 0))
                                .setNegativeButton(R.string.bp_gps_cancel, new DialogDismissListener(9))
                                .setCancelable(true)
                                .show();
                    } else {
                        ToastUtils.showToast(requireActivity(), getString(R.string.bp_uploading_automatically));
                    }
                } else {
                    ToastUtils.showToast(requireActivity(), getString(R.string.device_not_connect_good));
                }
            }
        }
    }

    /**
     * 断开所有设备连接
     */
    private void handleDisconnectClick(View v) {
        if (v.getId() == R.id.layout_connect_sob) {
            // false is the same flag reconnectDevice passes for a connect triggered by the user
            // rather than an automatic reconnect.
            BleUtils.getInstance().disAllConnect(false);
        }
    }


    @Override
    public void showDeviceLoading() {
        LogToFileUtil.d("HomeFragment", "历史数据上传失败 AutoUpload --- " + isUploadInterrupted);
        if (!BleUtils.getInstance().isAllDisConnect()) {
            BleUtils.getInstance().setRealDataOrder();
        }
        if (!pendingUploadQueue.isEmpty()) {
            pendingUploadQueue.clear();
        }
        tempBleList.clear();
        pendingBleList.clear();
        uploadingMacList.clear();
        isManualUpload = false;
        isUploadFinished = false;
        isUploadingHistory = false;
        resetUploadState();
    }

    /**
     * 包序号获取成功，开始上传历史数据
     */
    @Override
    public void showDeviceData(HashMap sectorMap, HashMap lineMap, String updateTime, boolean isAutoUpload) {
        // The sectorMap and lineMap parameters shadow the fields of the same names, so the "0000"
        // defaults below go into the maps from the presenter, not into the fields.
        LogToFileUtil.d("HomeFragment", "AutoUpload: 包序号获取成功，发送上传历史数据指令，sectorMap.size()： " + sectorMap.size() + ", lineMap.size(): " + lineMap.size());
        if (sectorMap.isEmpty()) {
            // When the server gave no position, the first DCB MAC starts from "0000"; other MACs
            // get no entry here.
            sectorMap.put(DcbManager.getInstance().getDcbMacAddressList().get(0), "0000");
        }
        if (lineMap.isEmpty()) {
            lineMap.put(DcbManager.getInstance().getDcbMacAddressList().get(0), "0000");
        }
        if (!TextUtils.isEmpty(updateTime)) {
            PrefsUtil.putString(requireContext(), "BpupdateTime", updateTime);
            // Saved in prefs for the time display, and kept in lastUploadTime for the duplicate
            // check in handleHistoryRecord.
            lastUploadTime = updateTime.replaceAll("[^[0-9]]*", "");
        }
        isManualUpload = isAutoUpload;
        isUploadingHistory = false;
        isNetworkUnavailable = false;
        uploadingMacList.clear();
        // Mode 0 is set for the transfer; resetUploadState sets mode 2 when the run ends.
        BleUtils.getInstance().setConnectionPriorityMode(0);
        BleUtils.getInstance().uploadHistoryData(sectorMap, lineMap, true);
    }

    @Override
    public void setDeviceOnline(boolean isAutoUpload) {
        LogToFileUtil.d("HomeFragment", "AutoUpload: 包序号获取失败");
        //启动历史数据上传
        BleUtils.getInstance().uploadHistoryData(sectorMap, lineMap, false);
        isManualUpload = isAutoUpload;
        isUploadFinished = false;
        isUploadingHistory = false;
        resetUploadState();
    }

    @Override
    public void showDeviceRow(RowsBean device) {
        //校准状态 1-已校准
        if (device.getIsCalib() == 1) {
            showUploadFailToast = false;
            if (isUploadingHistory) {
                uploadingMacList.clear();
                isUploadingHistory = false;
            }
            resetUploadState();
            DcbManager.getInstance().setBmList(device);
            Intent intent = new Intent(requireActivity(), WearCalibrationActivityNew.class);
            startActivity(intent);
        } else {
            BpToastUtils.showToast(R.string.bp_not_been_calibrated);
        }
    }

    @Override
    public void showDeviceInfo(DeviceBean device) {
        //设备信息
        DcbManager.getInstance().setDcbMacAddress(device);
        reconnectDevice(false);
    }


    /**
     * Connects when no device is connected. When any device is connected it disconnects them all
     * instead, passing isAutoUpload on, and closes the upload tips unless history is uploading. An
     * empty MAC list shows state 2.
     */
    public void reconnectDevice(boolean isAutoUpload) {
        List<String> dcbMacAddressList = DcbManager.getInstance().getDcbMacAddressList();
        if (TextUtils.isEmpty(patientSnNumber)) {
            BpToastUtils.showToast(BaseApplication.instance.getString(R.string.bp_patient_is_not_bound_to_device));
        } else {
            if (dcbMacAddressList != null && !dcbMacAddressList.isEmpty()) {
                if (BleUtils.getInstance().isAllDisConnect()) {
                    checkBlePermissions();
                    mainHandler.postDelayed(connectRunnable, 200);
                } else {
                    BleUtils.getInstance().disAllConnect(isAutoUpload);
                    if (!isUploadingHistory) {
                        // Delay 100 hides the tips at once when the run finished, rather than
                        // posting a delayed task.
                        refreshUploadTips(100);
                    }
                    isUploadingHistory = false;
                }
            } else {
                updateBleState(2);
            }
        }
    }

    /**
     * Besides the disconnected layout and the no-data labels, it cancels every pending post on
     * mainHandler, including a queued connect.
     */
    public void resetToNoData() {
        updateBleState(-1);
        clockText.setText(getString(R.string.bp_no_data_text));
        batteryText.setText(getString(R.string.bp_no_data_text));
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConnectStatus(int status) {
        if (status == 0) {
            if (!BleUtils.getInstance().isAllDisConnect()) {
                MainHandler.MAIN.postDelayed(new BpStatusCheckTask(this), 500);
            }
        } else if (status == -1) {
            resetToNoData();
        } else {
            updateBleState(status);
        }
    }

    /**
     * State 0 is the connected layout with battery and clock. 1 is auto-connecting, with the
     * buttons disabled and dimmed. 2 is the "bluetooth disconnect" layout, with the panel dimmed
     * to 0.4. Every other value is the plain disconnected layout.
     */
    public void updateBleState(int state) {
        switch (state) {
            case 0:
                blueLinkLayout.setVisibility(View.GONE);
                blueBatteryClockLayout.setVisibility(View.VISIBLE);
                // The upload time is refreshed on connect; the tips are left alone so a running
                // upload keeps its indicator.
                refreshUploadTime();
                updateConnectButtons(true, false);
                frameLayout.setAlpha(1);
                isDisconnected = true;
                break;
            case 1:
                blueLinkLayout.setVisibility(View.VISIBLE);
                blueBatteryClockLayout.setVisibility(View.GONE);
                connectStatusIcon.setImageResource(R.drawable.bp_ic_16px_bluetooth1);
                bluetoothStatus.setText(R.string.bp_auto_link);
                bluetoothStatusMore.setVisibility(View.VISIBLE);
                // activeFlag 1 (the default in bindViews) selects the first-login tips.
                if (activeFlag == 1) {
                    recordTimeText.setText(R.string.bp_patient_first_login_tips);
                } else {
                    recordTimeText.setText(R.string.bp_patient_login_tips);
                }
                updateConnectButtons(true, true);
                frameLayout.setAlpha(1);
                isDisconnected = false;
                break;
            case 2:
                blueLinkLayout.setVisibility(View.VISIBLE);
                blueBatteryClockLayout.setVisibility(View.GONE);
                bluetoothStatus.setText(R.string.bp_blue_disconnect);
                bluetoothStatusMore.setVisibility(View.GONE);
                connectStatusIcon.setImageResource(R.drawable.bp_ic_16px_bluetooth0);
                // During a history upload the tip and time are left as they are, so the run's own
                // status stays visible.
                if (!isUploadingHistory) {
                    refreshUploadTime();
                    refreshUploadTips(100);
                }
                updateConnectButtons(false, false);
                frameLayout.setAlpha(0.4f);
                isDisconnected = false;
                break;
            default:
                blueLinkLayout.setVisibility(View.VISIBLE);
                blueBatteryClockLayout.setVisibility(View.GONE);
                connectStatusIcon.setImageResource(R.drawable.bp_ic_16px_bluetooth0);
                bluetoothStatus.setText(R.string.bp_disconnect);
                bluetoothStatusMore.setVisibility(View.GONE);
                if (!isUploadingHistory) {
                    refreshUploadTime();
                    refreshUploadTips(100);
                }
                updateConnectButtons(false, false);
                frameLayout.setAlpha(1);
                isDisconnected = false;
                break;
        }
    }

    /**
     * visible shows or hides the connect and upload buttons; INVISIBLE keeps their space.
     * autoConnect disables all three buttons and dims the bar to 0.4. The wear button stays
     * visible and switches between calibration and connect; for example, state 2 calls (false,
     * false) and labels it connect.
     */
    public void updateConnectButtons(boolean visible, boolean autoConnect) {
        connectSobLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        connectSobLayout.setEnabled(!autoConnect);
        wearCorrectLayout.setVisibility(View.VISIBLE);
        wearCorrectLayout.setEnabled(!autoConnect);
        uploadLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        uploadLayout.setEnabled(!autoConnect);
        bottomStatusLayout.setAlpha(autoConnect ? 0.4f : 1);
        if (visible) {
            if (autoConnect) {
                connectSobIcon.setImageResource(R.mipmap.bp_ic_disconnect_sob_def);
            } else {
                connectSobIcon.setImageResource(R.mipmap.bp_ic_disconnect_sob_press);
            }

            wearCorrectIcon.setImageResource(R.mipmap.bp_ic_correct_def);
        } else {
            wearCorrectIcon.setImageResource(R.mipmap.bp_ic_connect_sob_def);
        }
        wearCorrectText.setText(visible ? R.string.bp_wear_calibration : R.string.bp_connect_sob);
    }

    @Override
    public void onDataReceived(String eventType, String macAddress) {
        Log.d("HomeFragment", "notifyEvent: eventType: " + eventType + ", mac = " + macAddress);
        if (eventType.equals("1") && BleUtils.getInstance().isAllConnect()) {//设备都连接上了
            LogToFileUtil.d("HomeFragment", "notifyEvent: 设备均 notify 成功，开始通信相关协议");
            connectedMacList.clear();
            connectedMacList.addAll(DcbManager.getInstance().getDcbMacAddressList());
            checkPermissionsAndUpload(false);
        } else if (eventType.equals("2")) {
            if (isAutoUploading || isUploadInterrupted) {
                LogToFileUtil.d("HomeFragment", "notifyEvent: 连接断开，停止历史数据上传");
                if (!pendingBleList.isEmpty()) {
                    pendingBleList.clear();
                }
                isAutoUploading = false;
                isUploadInterrupted = false;
            }
        }
    }

    @Override
    public void onMessageReceived(String macAddress, String data) {
        // Frames shorter than 28 characters skip both the real-time and history handling but still
        // reach the transfer-switch checks below.
        if (data.length() >= 28) {
            // 实时数据
            if (CommonUtils.isNormalMode(data)) {
                String batteryValue = CommonUtils.getBatteryValue(data);
                double battery = BleCalUtils.getBatteryValue(batteryValue);
                List<String> dcbMacAddressList = DcbManager.getInstance().getDcbMacAddressList();
                batteryValues.put(macAddress, battery);
                // The value is drawn only after every device has reported. maxValue ends up
                // holding the smallest reading; for example, readings 80.4 and 55.6 give 55.6,
                // which rounds to 56 and shows "56%".
                if (dcbMacAddressList != null && batteryValues.size() >= dcbMacAddressList.size()) {
                    double maxValue = battery;
                    for (Map.Entry<String, Double> entry : batteryValues.entrySet()) {
                        if (entry.getValue() < maxValue) {
                            maxValue = entry.getValue();
                        }
                    }
                    batteryValues.clear();
                    int value = (int) Math.round(maxValue);
                    String imageBattery;
                    int duringTime;
                    // The text and remaining time are clamped to 0–100, while batteryImageWith
                    // receives the unclamped value.
                    if (value > 100) {
                        imageBattery = "100%";
                        duringTime = BleCalUtils.calculateRemainTime(100);
                    } else if (value <= 0) {
                        imageBattery = "0%";
                        duringTime = BleCalUtils.calculateRemainTime(0);
                    } else {
                        imageBattery = value + "%";
                        duringTime = BleCalUtils.calculateRemainTime(value);
                    }
                    batteryImage.setImageResource(BleCalUtils.batteryImageWith(value));
                    batteryText.setText(imageBattery);

                    // Picks the plural string for more than one unit and the singular one
                    // otherwise.
                    if (duringTime > 1) {
                        clockText.setText(getString(R.string.bp_battery_lifes, duringTime));
                    } else {
                        clockText.setText(getString(R.string.bp_battery_life, duringTime));
                    }
                }
                // 历史数据或ram数据
            } else if (CommonUtils.isHistoryData(data) || CommonUtils.isRamData(data)) {
                if (!isNetworkUnavailable) {
                    int state = NetUtil.getNetWorkState(BaseApplication.instance);
                    // Network states other than 0 and 1 count as no network. Only the first frame
                    // that finds none is dropped and triggers HomeTask 0; later frames skip this
                    // check until showDeviceData clears the flag.
                    if (state != 1 && state != 0) {
                        isNetworkUnavailable = true;
                        MainHandler.postToMain(new HomeTask(this, 0));
                        return;
                    }
                }
                isHistoryEnd = false;
                String status = CommonUtils.historyTransformStatus(data);
                String dateTimeString;
                // History frames take their date from the record date field, RAM frames from the
                // history string; both end up as date strings compared with startDate.
                if (CommonUtils.isHistoryData(data)) {
                    dateTimeString = CommonUtils.getHistoryDate(CommonUtils.historyRecordDate(data));
                } else {
                    dateTimeString = CommonUtils.getHistoryDate(CommonUtils.getHistoryStr(data));
                }
                String startDate = "20200101000000";
                // The comparison is by string, so it orders correctly only when dateTimeString has
                // the same fixed-width layout as startDate.
                if (dateTimeString.compareTo(startDate) > 0) {
                    // A record dated after startDate is handed to the thread pool as a
                    // CallbackRunnable of type 1, together with its MAC and raw frame.
                    ThreadPoolManager.SingletonHolder.INSTANCE.executeSingle(new CallbackRunnable(this, macAddress, data, 1));
                } else if ("00".equals(status)) {
                    isHistoryEnd = true;
                    isUploadFinished = true;
                    MainHandler.postToMain(new HomeTask(this, 1));
                    BleUtils.getInstance().setSelectFlashIsFull();
                }
            }
        }
        // A failed transfer-switch reply stops the automatic upload flags; a successful one is
        // only logged.
        if (CommonUtils.isSwitchSetFailed(data)) {
            LogToFileUtil.d("HomeFragment", "AutoUpload: 数据传输开关设置失败 - mac: " + macAddress);
            isAutoUploading = false;
            isUploadInterrupted = false;
        } else if (CommonUtils.isSwitchSetSuccess(data)) {
            LogToFileUtil.d("HomeFragment", "AutoUpload: 数据传输开关设置成功 - mac: " + macAddress);
        }
    }

    /**
     * 检查蓝牙权限
     */
    public void checkBlePermissions() {
        // Android 12 (S) and later need BLUETOOTH_CONNECT; older versions need fine location to
        // use BLE.
        String permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permission = Manifest.permission.BLUETOOTH_CONNECT;
        } else {
            permission = Manifest.permission.ACCESS_FINE_LOCATION;
        }
        int granted = AppSettings.checkPermission(requireActivity(), permission);
        // With the key permission held it goes straight to enabling Bluetooth; otherwise it shows
        // a snackbar and asks for the whole permission group.
        if (granted == PackageManager.PERMISSION_GRANTED) {
            enableBluetooth();
        } else {
            if (!PermissionHelper.hasPermissions(requireActivity(), permission)) {
                SnackbarHelper.showPermissionSnackbar(requireActivity(), permission);
            }
            boolean hasBlePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
            if (hasBlePermission) {
                if (PermissionHelper.hasPermissions(requireActivity(), PermissionUtils.bluetoothPermissions)) {
                    SnackbarHelper.dismissSnackbar();
                    enableBluetooth();
                } else if (PermissionHelper.shouldShowRationale(this, PermissionUtils.bluetoothPermissions)) {
                    WeakReference<HomeFragment> fragmentReference = new WeakReference<>(this);
                    SnackbarHelper.dismissSnackbar();
                    HomeFragment fragment = fragmentReference.get();
                    if (fragment != null) {
                        // Both the rationale and plain branches end in the same request with code
                        // 8, answered in onRequestPermissionsResult.
                        fragment.requestPermissions(PermissionUtils.bluetoothPermissions, 8);
                    }
                } else {
                    requestPermissions(PermissionUtils.bluetoothPermissions, 8);
                }
            } else {
                if (PermissionHelper.hasPermissions(requireActivity(), PermissionUtils.locationPermissions)) {
                    SnackbarHelper.dismissSnackbar();
                    enableBluetooth();
                } else if (PermissionHelper.shouldShowRationale(this, PermissionUtils.locationPermissions)) {
                    WeakReference<HomeFragment> fragmentReference = new WeakReference<>(this);
                    HomeFragment fragment = fragmentReference.get();
                    if (fragment != null) {
                        // Code 7 routes the answer to the location branch of
                        // onRequestPermissionsResult.
                        fragment.requestPermissions(PermissionUtils.locationPermissions, 7);
                    }
                } else {
                    requestPermissions(PermissionUtils.locationPermissions, 7);
                }

            }
        }
    }


    public void enableBluetooth() {
        // When Bluetooth is on it connects directly; otherwise the system enable screen opens and
        // its answer comes back to the launcher registered in onCreate.
        if (BleUtils.isBleEnabled(requireActivity())) {
            BleUtils.getInstance().connectBle();
        } else {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            bluetoothEnableLauncher.launch(intent);
        }
    }

    /**
     * 检查权限并执行上传操作
     *
     * @param isManualTriggered 是否由用户手动触发
     */
    public void checkPermissionsAndUpload(boolean isManualTriggered) {
        // Storage permission is requested only below Android 11 (R); on newer versions the upload
        // starts directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {// 低于安卓11才有存储权限
            if (PermissionHelper.hasPermissions(requireActivity(), PermissionUtils.storagePermissions)) {
                startUpload(isManualTriggered);
            } else {
                // The callback keeps this fragment and the trigger flag so the upload can resume
                // after the permission answer with code 6.
                PermissionUtils.callback = new PermissionUtils.PermissionCallback(this, isManualTriggered);
                if (PermissionHelper.shouldShowRationale(this, PermissionUtils.storagePermissions)) {
                    // 用户拒绝过权限请求
                    PermissionUtils.callback.start();
                } else {
                    requestPermissions(PermissionUtils.storagePermissions, 6);
                }
            }
        } else {
            startUpload(isManualTriggered);
        }
    }

    /**
     * 开始上传数据到服务端
     */
    public void startUpload(boolean isManualTriggered) {
        List<String> mDcbMacAddressList = DcbManager.getInstance().getDcbMacAddressList();
        if (!mDcbMacAddressList.isEmpty()) {
            isAutoUploading = true;
            String patientId = PrefsUtil.getString2(requireContext(), "BppatientId", null);
            String patientSnNumber = PrefsUtil.getString2(requireContext(), "BppatientSnNumber", null);
            LogToFileUtil.d("HomeFragment", "AutoUpload: 从服务器请求最新的包序号");
            // isUploadingData guards the tip and animation so they start once per run;
            // refreshUploadTips clears it when the run ends.
            if (!isUploadingData) {
                isUploadingData = true;
                isUploadFinished = false;
                uploadAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_upload_data);
                uploadTipsText.setText(getString(R.string.bp_data_uploading_tips));
                uploadTipsText.setVisibility(View.VISIBLE);
                transferDataLayout.setVisibility(View.VISIBLE);
                transferDataIcon.startAnimation(uploadAnimation);
            }

            HomePresenterImp presenterImp = (HomePresenterImp) presenter;
            // 检查视图和模型的有效性
            if (presenterImp.view.get() == null || presenterImp.model == null) {
                BpToastUtils.showToast(AppUtil.context.getResources().getString(R.string.bp_no_have_network));
                return;
            }
            // 病人ID或SN号为空时按包序号获取失败处理
            if (TextUtils.isEmpty(patientId) || TextUtils.isEmpty(patientSnNumber)) {
                ((DeviceView) presenterImp.view.get()).setDeviceOnline(isManualTriggered);
                return;
            }

            if (!BasePresenter.isNetworkAvailable()) {
                BpToastUtils.showToast(AppUtil.context.getResources().getString(R.string.bp_no_have_network));
                ((DeviceView) presenterImp.view.get()).setDeviceOnline(isManualTriggered);
                return;
            }
            // 删除sd卡下的cache数据,继而重新写入的数据为新的数据
            BleUtils.getInstance().deleteCacheFile();
            // 请求最新的包序号
            Fragment fragment = (Fragment) presenterImp.view.get();
            LifecycleTransformer transformer = ((RxAppCompatActivity) fragment.requireActivity()).bindToLifecycle();
            ApiServices.bpApi.getUploadLogs(patientId)
                    .compose(transformer)
                    .compose(ProgressUtils.applyProgressBar())
                    .subscribe(new UpdateInfoCallback(presenterImp, isManualTriggered, patientSnNumber));

        } else {
            isAutoUploading = false;
        }
    }

    /**
     * 上传历史数据列表到服务端
     */
    public void uploadPendingHistory() {
        // The list is copied and cleared before queuing, so new records go into an empty list
        // while this batch is uploaded.
        List<BleBean> temporaryList = new ArrayList<>(pendingBleList);
        pendingBleList.clear();
        pendingUploadQueue.add(temporaryList);
        ThreadPoolManager.SingletonHolder.INSTANCE.execute(new HomeTask(this, 6));
    }

    /**
     * 更新视图，刷新历史数据上传状态和提示
     *
     * @param delay 延迟时间，以毫秒为单位，为 100 时立即隐藏上传提示
     */
    public void refreshUploadTips(long delay) {
        if (isUploadingData) {
            isUploadingData = false;
            boolean isLoginOut = PrefsUtil.getBoolean2(BaseApplication.instance, "spKeyAppIsLoginOut", false);
            if (isUploadFinished) {//历史数据已全部上传
                if (delay == 100) {
                    uploadTipsText.setVisibility(View.GONE); // 隐藏提示文字
                    transferDataLayout.setVisibility(View.GONE);
                } else {
                    // 延迟处理上传提示
                    MainHandler.postToMainDelayed(new HomeTask(this, 3), delay);
                }
            } else if (!isLoginOut) {
                // The toast is skipped once when showUploadFailToast was cleared, and the flag is
                // restored so the next failure shows again.
                if (showUploadFailToast) {
                    BpToastUtils.showRectangleToast(getString(R.string.bp_data_upload_fail_tips), R.mipmap.app_ic_upload_fail);
                }
                showUploadFailToast = true;
                uploadTipsText.setText(getString(R.string.bp_data_upload_fail_tips));
                uploadTipsText.setVisibility(View.VISIBLE);
                // The failure text stays visible while the transfer indicator is hidden.
                transferDataLayout.setVisibility(View.GONE);
            }
        }
    }

    public void refreshUploadTime() {
        // Compares the formatted last upload time with the formatted current time as strings: an
        // earlier time shows the upload-status icon, otherwise the wearing-ok icon. Without a
        // saved time the label shows an empty time.
        String updateTime = PrefsUtil.getString2(requireContext(), "BpupdateTime", "");
        if (!TextUtils.isEmpty(updateTime)) {
            String time = LogUtils.currentTime();
            String now = LogUtils.formatTime(time);
            String last = LogUtils.formatTime(updateTime);
            if (last.compareTo(now) < 0) {
                uploadStatusIcon.setImageResource(R.mipmap.bp_ic_upload_time_status);
            } else {
                uploadStatusIcon.setImageResource(R.mipmap.bp_ic_wearing_ok);
            }
            recordTimeText.setText(getString(R.string.bp_vest_time, updateTime));
        } else {
            recordTimeText.setText(getString(R.string.bp_vest_time, ""));
            uploadStatusIcon.setImageResource(R.mipmap.bp_ic_upload_time_status);
        }
        uploadStatusIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The confirm button goes to HomeDialogClickListener type 2; cancel only dismisses.
     */
    public void showPermissionDialog(String msg) {
        new AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.bp_blue_feature_prompt))
                .setMessage(msg)
                .setNegativeButton(R.string.bp_gps_cancel, new DialogDismissListener(11))
                .setPositiveButton(R.string.bp_gps_confirm, new HomeDialogClickListener(this, 2))
                .setCancelable(true)
                .show();
    }

    @Override
    public void showDeviceResult(String updateTime, String mac) {
        // 检查并移除已上传的数据
        for (int i = 0; i < uploadingMacList.size(); i++) {
            String uploadedMac = (String) uploadingMacList.get(i);
            if (uploadedMac.equals(mac)) {
                uploadingMacList.remove(mac);
            }
        }

        LogToFileUtil.d("HomeFragment", "历史数据上传成功 AutoUpload ---- " + isUploadInterrupted + ", mIsHistoryEnd ----" + isHistoryEnd);
        //判断是否有断开连接的操作，断开连接就不再计算待移除的蓝牙mac
        if (BleUtils.getInstance().isAllDisConnect()) {
            // 处理所有设备断开连接的情况
            uploadingMacList.clear(); // 清空已上传的数据记录
            isUploadFinished = false;
            isManualUpload = false;
            isUploadingHistory = false;
            // 更新本地存储的最新上传时间
            PrefsUtil.putString(requireContext(), "BpupdateTime", updateTime);
            resetUploadState();
            return;
        }
        if (uploadingMacList.isEmpty()) {
            // 处理所有数据上传完成的情况
            isUploadFinished = isHistoryEnd; // 设置数据上传完成标志
            isManualUpload = false;
            isUploadingHistory = false;
            // 更新本地存储的最新上传时间
            PrefsUtil.putString(requireContext(), "BpupdateTime", updateTime);
            if (isUploadFinished) {
                // 清除蓝牙设备的实时数据并重置上传状态
                BleUtils.getInstance().clearRealData();
                resetUploadState();
                boolean isLoginOut = PrefsUtil.getBoolean2(BaseApplication.instance, "spKeyAppIsLoginOut", false);
                if (!isLoginOut) {
                    BpToastUtils.showRectangleToast(getString(R.string.bp_data_upload_success_tips), R.mipmap.app_ic_upload_success);
                    BleUtils.getInstance().setSelectFlashIsFull();
                }
            }
        } else {
            //取出第一个待上传文件的名字
            String nextFileName = (String) uploadingMacList.get(0);

            // 构造完整的文件路径
            String filePath = Configs.SAVE_LOC + "Cache/";
            // The file is looked up under Configs.SAVE_LOC + "Cache/"; if it does not exist,
            // nothing more is started here.
            File file = new File(filePath, nextFileName);

            // 检查文件是否存在
            if (file.exists()) {
                // 文件存在则继续上传
                ((HomePresenterImp) presenter).uploadCacheFile(nextFileName);
            }
        }

        // 更新全局图表刷新状态
        GlobalVars.setChartRefresh(true);
    }

    @Override
    public void onMessage(String status) {
        messageStatus = status;
        Log.d("HomeFragment", "mMessageStatus: " + messageStatus);
        if (messageStatus.equals("eventTypeSobNormalOrder")) {
            LogToFileUtil.d("HomeFragment", "退出了校准模式");
            BleUtils.getInstance().setRealDataOrder();
        }
    }

    @Override
    public void onCountDownEvent(Object resultCode, String eventType) {
        if (eventType.equals("eventTypeExamineSob")) {
            String deviceId = vestNumberText.getText().toString().substring(getString(R.string.bp_brace_id).length());
            String patientSmNumber = PrefsUtil.getString2(requireContext(), "BppatientSnNumber", "");
            if ((int) resultCode != 2 || !patientSmNumber.equals(deviceId)) {
                isHistoryEnd = true;
                isUploadFinished = false;
                resetUploadState();
            }
            vestNumberText.setText(getString(R.string.bp_brace_sn, patientSmNumber));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!BleUtils.getInstance().isAllDisConnect()) {
            BleUtils.getInstance().setInstruction();
        }
        Log.d("HomeFragment", "onResume(), mMessageStatus = " + messageStatus);
        if (messageStatus.equals("eventTypeSobDisconnect")) {
            reconnectDevice(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing here limits the onResume reconnect to disconnect statuses received since this
        // pause.
        messageStatus = "";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) { //fragment显示出来的时候
            refreshUploadTime();
        }
    }

    /**
     * 重置上传状态，以便进行新的数据上传操作
     */
    /**
     * Run (HomeTask 0) when the network is found gone while history records arrive: the records
     * cannot be uploaded, so the run ends with the no-network toast and the failure tip.
     */
    public void isUploadingData() {
        BpToastUtils.showToast(getString(R.string.bp_no_have_network));
        resetUploadState();
    }

    /**
     * Ends an upload run. It clears the auto and interrupted flags, updates the tips with a 2000
     * ms delay, stops the animation and refreshes the time. It then sets priority mode 2, the
     * counterpart of mode 0 in showDeviceData. uploadAnimation stays null until the first
     * startUpload, hence the null checks.
     */
    public void resetUploadState() {
        isUploadInterrupted = false;
        // 设置非自动上传状态
        isAutoUploading = false;
        // 刷新上传提示，延迟时间为2000毫秒
        refreshUploadTips(2000);
        // 停止上传动画
        if (uploadAnimation != null) {
            uploadAnimation.cancel(); // 确保动画被取消
        }
        // 清除动画，恢复到静止状态
        if (transferDataIcon != null) {
            transferDataIcon.clearAnimation();
        }
        // 刷新上传时间记录
        refreshUploadTime();
        BleUtils.getInstance().setConnectionPriorityMode(2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (GlobalVars.isReflash()) {
            GlobalVars.setReflash(false);
        }
        //移除所有异步事件及消息
        mainHandler.removeCallbacksAndMessages(null);
        ConnectionEventSubject.getInstance().removeObserver(eventKey);
        EventManager.getInstance().removeObserver(eventKey);
        ListenerHub.getInstance().removeObserver(eventKey);
    }

    /**
     * Parses one history frame for a MAC. Duplicates, "ffff" markers and zero-filled "01" frames
     * are dropped; "01" frames also update the sector and line maps. A "00" frame closes that
     * MAC's stream, and any other frame becomes a BleBean in pendingBleList, flushed at 3000
     * entries.
     */
    public void handleHistoryRecord(String mac, String bytes) {
        long pressure = CommonUtils.getPressure(bytes);
        String status = CommonUtils.historyTransformStatus(bytes);
        String historyContent = CommonUtils.getHistoryStr(bytes);
        String historyTime = CommonUtils.getHistoryDate(historyContent);
        String sectorValue = CommonUtils.getSectorNumber(bytes);
        String lineValue = CommonUtils.getLineNumber(bytes);
        // Times are compared as strings against lastUploadTime; a record at or before it was
        // already uploaded. An end marker among duplicates still finishes the run through HomeTask
        // 4.
        if (!TextUtils.isEmpty(lastUploadTime) && historyTime.compareTo(lastUploadTime) <= 0) {//是否重复存储的数据
            if ("00".equals(status)) {
                isHistoryEnd = true;
                isUploadFinished = true;
                MainHandler.postToMain(new HomeTask(this, 4));
                BleUtils.getInstance().setSelectFlashIsFull();
            }
            Log.d("HomeFragment", "AutoUpload: 正在传输重复的历史数据 - mac: " + mac + ", bytes: " + bytes);
            return;
        }
        // Under status "01", a sector or line of "ffff" (an empty value counts as "ffff") marks
        // end data and is not stored.
        if ("01".equals(status) && ("ffff".equals(TextUtils.isEmpty(sectorValue) ? "ffff" : sectorValue.toLowerCase()) || ("ffff".equals(TextUtils.isEmpty(lineValue) ? "ffff" : lineValue.toLowerCase())))) {
            Log.d("HomeFragment", "AutoUpload: 正在传输的结束数据 - mac: " + mac + ", bytes: " + bytes);
            return;
        } else if ("01".equals(status) && bytes.startsWith("000000000000", 10)) {
            Log.d("HomeFragment", "AutoUpload: 正在传输的结束数据 - mac: " + mac + ", bytes: " + bytes);
            return;
        }
        if ("01".equals(status)) {
            // The sector and line are recorded before the frame's own handling below, so its bean
            // carries them.
            sectorMap.put(mac, sectorValue);
            lineMap.put(mac, lineValue);
        }
        if (!TextUtils.isEmpty(historyTime) && !TextUtils.isEmpty(mac)) {
            String status_01Hs = "00"; // 状态 "00" 表示历史数据传输结束
            if (status_01Hs.equals(status)) {
                LogToFileUtil.d("HomeFragment", "AutoUpload: 历史数据传输结束， mac: " + mac + ", sector: " + sectorMap.get(mac) + ", line: " + lineMap.get(mac));
                isHistoryEnd = true;
                // When the last connected MAC finishes, the remaining records are flushed; if none
                // remain, the run is marked finished and HomeTask 5 is posted.
                connectedMacList.remove(mac);
                if (connectedMacList.isEmpty()) {
                    if (!pendingBleList.isEmpty()) {
                        uploadPendingHistory();
                    } else {
                        isUploadFinished = true;
                        MainHandler.postToMain(new HomeTask(this, 5));
                        BleUtils.getInstance().setSelectFlashIsFull();
                    }
                }
            } else {
                isHistoryEnd = false;
                if (!BleUtils.getInstance().isAllDisConnect()) {
                    // While any device is connected, an automatic run (isManualUpload false) marks
                    // itself interrupted until an end record or reset clears it.
                    isUploadInterrupted = !isManualUpload;
                }
                // 日期判断:是否重复存储的数据
                if (!TextUtils.isEmpty(lastUploadTime) && historyTime.compareTo(lastUploadTime) <= 0) {
                    return;
                }
                long timeValue = FileUtil.decodeDateTime(historyTime);
                String doctorId = PrefsUtil.getString2(requireContext(), "BppatientCreateUserId", "");
                String patientIds = PrefsUtil.getString2(requireContext(), "BppatientId", "");
                String patientSnNumber = PrefsUtil.getString2(requireContext(), "BppatientSnNumber", "");
                BleBean bleBean = new BleBean();
                ArrayList<BleBean.Pressure> pressureList = new ArrayList<>();
                List<String> dcbAddressList = DcbManager.getInstance().getDcbMacAddressList();
                // Without a MAC list the bean is left empty, with no patient fields or pressures.
                if (dcbAddressList == null) {
                    bleBean = new BleBean();
                } else {
                    // One pressure entry per device, in list order; only the sending MAC gets its
                    // value. For example, devices [A, B] and a frame from B with pressure 120 give
                    // [("", 0), (B, 120)].
                    for (int i = 0; i < dcbAddressList.size(); i++) {
                        BleBean.Pressure pressureBean = new BleBean.Pressure();
                        pressureBean.setMac(dcbAddressList.get(i).equals(mac) ? mac : "");
                        pressureBean.setPressure(dcbAddressList.get(i).equals(mac) ? pressure : 0);
                        pressureList.add(pressureBean);
                    }
                    bleBean.setDoctorId(doctorId)
                            .setPatientId(patientIds)
                            .setSnNumber(patientSnNumber)
                            .setUtc(timeValue)
                            .setPressureList(pressureList)
                            .setSector((String) sectorMap.get(mac))
                            .setLine((String) lineMap.get(mac));
                }
                pendingBleList.add(bleBean);
                // Batches are cut at 3000 records so the list does not grow until the end record
                // arrives.
                if (pendingBleList.size() >= 3000) {
                    Log.d("HomeFragment", "AutoUpload: 历史数据已满: mBleList = " + pendingBleList.size());
                    if (!pendingBleList.isEmpty()) {
                        uploadPendingHistory();
                    } else {
                        Log.d("HomeFragment", "AutoUpload: 本地暂无可以上传的历史数据 mBleList = " + pendingBleList.size());
                    }
                }
            }
        }
    }

}
