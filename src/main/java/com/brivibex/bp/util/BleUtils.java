/*
 * Manages the Bluetooth LE link to the DCB monitors through one shared instance built on FastBle's
 * BleManager: it connects by MAC, enables notifications, writes command frames and handles the
 * frames that come back. A connection runs connectBle, then connectByMac, then connectSuccess,
 * which enables notifications one second later; onNotifySuccess then queues the startup commands
 * and sends a verify frame. Each write's success callback takes the next command from that
 * device's queue in instructMap, so one device's commands go out one after another; the public
 * command methods either write at once or add to that queue. Incoming frames go to every
 * ConnectionObserver and then to the real-time, flash-sector and flash-clear handlers, which
 * update shared state such as mFlashSectorIsFull, mBatteryMap and the stored real-time list. Every
 * disconnect path ends in bleDisConnected, which clears the stored session data, the queues and
 * the cache files, and reports the new status to listeners.
 */
package com.brivibex.bp.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.n_2;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.RecordRealDataBean;
import com.brivibex.bp.ui.acitivity.ClientActivity;
import com.brivibex.bp.ui.service.DataAbnormalService;
import com.brivibex.bp.ui.service.SendMsgService;

import app.common.ActivityCollector;
import app.common.AppUtils;
import app.common.LogUtils;
import app.common.MainHandler;
import app.common.PrefsUtil;
import app.common.ThreadPoolManager;
import app.common.ToastUtils;
import app.common.TrueTimeUtil;
import compat.NotificationHelper;
import app.connect.ConnectionEventSubject;
import app.connect.ConnectionObserver;
import app.event.EventManager;
import app.event.ListenerHub;
import app.progress.LoadingDialog;
import app.notify.CommonNotificationUtils;
import app.notify.NotifyParams;
import observer.ObserverRegistry;
import observer.RealDataListener;
import app.task2.LogoutRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Implements RealDataListener so the constructor can register the instance with ObserverRegistry
 * under mObserverTag; destroy removes that registration.
 */
public class BleUtils implements RealDataListener {
    static final String TAG = BleUtils.class
            .getSimpleName();
    private final String mObserverTag = LogUtils.getTag(this);
    /**
     * A single dialog that startWLoadingDialog reuses until cancelWLoadingDialog dismisses it and
     * sets it back to null.
     */
    private LoadingDialog mLoadingDialog;
    private static BleUtils instance;

    /**
     * Becomes true after setDebugInstruction, setHistoryInstruction or stopHistoryInstruction, and
     * false after setInstruction; when it is true, destroy first sends the normal-mode command.
     */
    private boolean isDebugMode = false;
    /**
     * Filled by connectBle from DcbManager. The reconnect handler, isAllConnect, isAllDisConnect
     * and isAllDeviceNotifySuccess all read it, and getMacList and setMacList share the list
     * itself rather than a copy.
     */
    private List<String> macAllList;//所有链接中的mac
    private List<Long> bmList;

    /**
     * Set false when a connect attempt starts and true once onConnectSuccess accepts the device;
     * bleDisConnected uses it to tell a dropped live link from a failed attempt.
     */
    private boolean mIsConnectSuccess = false;
    /**
     * Read by bleDisConnected when the app is not in the foreground: only true lets the disconnect
     * toast show. disAllConnect and setAutoDisconnect set it.
     */
    private boolean mIsAutoDisconnect = true;

    /**
     * Requested straight after each connection; setMtu's failure retry also always asks for this
     * value.
     */
    private final static int MTU_MAX = 512;

    /**
     * 记录每个DCB指令下发情况
     * K: DCB的mac值; V: 每个DCB所需队列;
     */
    private final Map<BleDevice, Queue<String>> instructMap = new HashMap<>();

    /**
     * 实时数据的队列
     */
    private List<RecordRealDataBean> mRealDataList = new ArrayList<>();

    /**
     * 后台时实时数据帧队列
     */
    private List<String> mBackNormalDataList = new ArrayList<>();
    /**
     * Counted together with mBackNormalDataList by backgroundDisconnectBle, where each debug frame
     * adds 1 and each normal frame adds 40 toward the 2400 limit.
     */
    private List<String> mBackDebugDataList = new ArrayList<>();

    /**
     * Latest battery value for each MAC, cleared on every connectSuccess; the low-battery check
     * waits until it holds one entry per DCB.
     */
    private Map<String, Double> mBatteryMap = new HashMap<>();

    /**
     * Set by selectFlashSectorResult when few sectors remain; batterySetting reads it and resets
     * it when it starts a flash clear.
     */
    private boolean mFlashSectorIsFull = false;

    /**
     * These three IDs are loaded from preferences in connectSuccess, from patient or connect keys
     * depending on the role, and recordRealData stamps them on each stored frame.
     */
    private String mCreateUserId;
    private String mPatientId;
    private String mSnNumber;

    /**
     * Holds the DataAbnormalService intent started in connectSuccess, so bleDisConnected can stop
     * that same service.
     */
    private Intent mIntent;

    private int mSectorNumber;//当前底软扇区号

    long mLastHasDataTime;//上次收到数据的时间

    /**
     * Sets up FastBle: one reconnect try after 1500 ms, at most one connection, and 5000 ms
     * timeouts for connecting and for each operation.
     */
    private BleUtils() {
        BleManager.getInstance().init(BaseApplication.instance);
        BleManager.getInstance().enableLog(true)
                .setReConnectCount(1, 1500)
                .setMaxConnectCount(1) //后面两个参数分别是重连次数和每次重连的间隔时间
                .setConnectOverTime(5000) //超时时间一般要比尝试重连的总时间长一点
                .setOperateTimeout(5000);

        ObserverRegistry.getInstance().addObserver(this, mObserverTag);
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; creating it also
     * initialises BleManager and registers the observer.
     */
    public static BleUtils getInstance() {
        if (instance == null) {
            instance = new BleUtils();
        }
        return instance;
    }

    /**
     * 蓝牙是否可用，设备不支持蓝牙时给出提示
     *
     * @param context
     * @return
     */
    public static boolean isBleEnabled(Context context) {
        // A null default adapter means the device has no Bluetooth, which gets a toast; otherwise
        // the result is the adapter's enabled state.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            ToastUtils.showToast(context, context.getString(R.string.bp_device_not_support_blue));
            return false;
        }
        return defaultAdapter.isEnabled();
    }

    /**
     * 向DCB设备插入指令(指令队列)
     * @param mBleDevice
     * @param instructList
     */
    final void addPara(final BleDevice mBleDevice, final Queue<String> instructList) {

        //先清除列表中已经保存的
        for (Iterator<Map.Entry<BleDevice, Queue<String>>> it = instructMap.entrySet().iterator(); it.hasNext(); ) {
            // Compares by MAC rather than by key object, so a new BleDevice for an already known
            // MAC replaces the old queue instead of sitting beside it.
            Map.Entry<BleDevice, Queue<String>> item = it.next();
            if (item.getKey().getMac().equals(mBleDevice.getMac())) {
                it.remove();
            }
        }
        instructMap.put(mBleDevice, instructList);
    }

    /**
     * 后台时断开蓝牙连接(判断是后台运行接收到的否超过20分钟，如果超过自动断开蓝牙连接)
     *
     * @param mFrameData
     */
    final void backgroundDisconnectBle(String mFrameData) {
        // Frames pile up only while isAppInForeground returns true; any call where it returns
        // false empties both lists, which restarts the count.
        if (AppUtils.isAppInForeground(BaseApplication.instance)) {
            if (CommonUtils.isNormalMode(mFrameData)) {
                mBackNormalDataList.add(mFrameData);
            } else if (CommonUtils.isDebugMode(mFrameData)) {
                mBackDebugDataList.add(mFrameData);
            }
        } else {
            mBackNormalDataList.clear();
            mBackDebugDataList.clear();
        }
        Log.d(TAG, " backgroundDisconnectBle： mBackNormalDataList.size() = " + mBackNormalDataList.size() + " , mBackDebugDataList.size() = " + mBackDebugDataList.size());
        //后台接收中，收到数据量超20分钟（收到普通模式和校准模式的总量计算），自动断开蓝牙连接
        int num = mBackNormalDataList.size() * 40 + mBackDebugDataList.size();
        // Example: 60 normal frames give 60*40 = 2400, which is not over the limit; a 61st gives
        // 2440 and disconnects. Debug frames count one each, so 2401 of them are needed.
        if (num > 2400) {

            LogToFileUtil.d(TAG, " backgroundDisconnectBle：" + "后台连接超过20分钟，自动断开蓝牙连接！");
            // Passing false marks the disconnect as manual, so bleDisConnected shows no background
            // toast for it.
            disAllConnect(false);
        }
    }

    /**
     * 电量设置，以及电量低于10%时发送通知
     *
     * @param macAddress
     * @param mFrameData
     */
    final void batterySetting(String macAddress, String mFrameData) {

        String mBatteryStr = CommonUtils.getBatteryValue(mFrameData);
        double batteryValue = BleCalUtils.getBatteryValue(mBatteryStr);

        // A flash clear starts only for a patient, on a normal-mode frame, with battery at 80 or
        // more, and after a sector query has reported the flash as full.
        if (GlobalVars.isIsPatient() &&
                CommonUtils.isNormalMode(mFrameData) &&
                batteryValue >= 80 && mFlashSectorIsFull) {

            // The flag is reset before posting, so further qualifying frames that arrive before
            // the next sector query do not queue more clear commands.
            mFlashSectorIsFull = false;
            MainHandler.postToMain(new Runnable(){

                @Override
                public void run() {
                    setClearDcbOrder();// 电量大于80% 且剩余扇区不足540时，开启清理flash缓存数据
                }
            });
            LogToFileUtil.d(TAG, " batterySetting " + "电量大于80%，且扇区号剩余不足540，开始清理flash!");
        }

        // destroy sets the map to null, so it is rebuilt here if frames still arrive afterwards.
        if (mBatteryMap == null) {
            mBatteryMap = new HashMap<>();
        }
        mBatteryMap.put(macAddress, batteryValue);
        LogToFileUtil.d(TAG, "batterySetting： mac = " + macAddress + "  , frameBattery = " + CommonUtils.getBatteryValue(mFrameData)
                + "  ，batteryValue = " + batteryValue);
        // The low-battery alert waits until every DCB has reported, then uses the battery of the
        // current frame; lowBatteryNotification sends it at most once through a preference flag.
        if (mBatteryMap.size() == DcbManager.getInstance().getDcbCount() && batteryValue <= 10) {
            lowBatteryNotification(batteryValue);
        }
    }

    /**
     * Reads the result code from the hex characters at offsets 8 and 9, so the frame must be at
     * least 10 characters long; codes other than 00, 01 and 02 change nothing.
     */
    final void clearFlashResult(String frameData) {

        String resultNumber = frameData.substring(8, 10);
        if (resultNumber.equals("00")) {
            LogToFileUtil.d(TAG, " clearFlashResult: 底软数据擦除成功！");
            // Both the success and failure codes close the clearing dialog opened by
            // showClearFlashDialog; code 02 only logs and leaves the dialog up.
            cancelWLoadingDialog();
            MainHandler.postToMain(new Runnable(){

                @Override
                public void run() {
                    // Marks the coming disconnect as manual, so a drop after a successful clear
                    // shows no disconnect toast while the app is in the background.
                    setAutoDisconnect(false);
                    BpToastUtils.showToast("清除成功,请连接监测器！");//提示患者清理数据成功
                }
            });
        } else if (resultNumber.equals("01")) {
            LogToFileUtil.d(TAG, " clearFlashResult: 底软数据擦除失败！");
            cancelWLoadingDialog();
        } else if (resultNumber.equals("02")) {
            LogToFileUtil.d(TAG, " clearFlashResult: 开始擦除底软数据！");
        }
    }

    /**
     * 使用mac地址连接设备
     * @param mac
     */
    @SuppressLint("MissingPermission")
    private void connectByMac(final String mac) {
        // An invalid address goes through the same path as a failed connection, so listeners still
        // get the disconnected status.
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            LogToFileUtil.d(TAG, " mac is not a valid Bluetooth address");
            bleDisConnected(mac);
            return;
        }
        BleManager.getInstance().connect(mac, new BleGattCallback() {

            @Override
            public void onStartConnect() {
                LogToFileUtil.d(TAG, "===== onStartConnect 开始蓝牙连接, mac = " + mac);
                // Both flags are reset at the start of every attempt, so a failure before success
                // never counts as a dropped live link in bleDisConnected.
                mIsConnectSuccess = false;
                mFlashSectorIsFull = false;
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                LogToFileUtil.d(TAG, "===== onConnectFail 蓝牙连接失败, mac = " + bleDevice.getMac());
                bleDisConnected(bleDevice.getMac());
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogToFileUtil.d(TAG, "===== onConnectSuccess 蓝牙连接成功, mac = " + bleDevice.getMac());
                int bindStatus = PrefsUtil.getInt2(BaseApplication.instance, "BpbindStatus", -1);
                // For a patient, the stored bind status must be 2 to keep the link; any other
                // value, including the default -1, drops it right after connecting.
                if (GlobalVars.isIsPatient() && bindStatus != 2) {
                    disAllConnect(false);
                    LogToFileUtil.d(TAG, "===== onConnectSuccess 蓝牙连接成功后，检测到设备绑定状态改变，断开当前蓝牙连接, mac = " + bleDevice.getMac());
                } else {
                    mIsConnectSuccess = true;
                    lastTime = System.currentTimeMillis();
                    // Status 0 means connected here; connectBle and the reconnect handler send 1
                    // and bleDisConnected sends -1.
                    ConnectionEventSubject.getInstance().notifyConnectStatus(0, bleDevice.getMac());
                    connectSuccess(bleDevice);//连接成功后初始化一些操作
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                LogToFileUtil.d(TAG, "===== onDisConnected 蓝牙连接断开, mac = " + device.getMac() + " , isActiveDisConnected:  " + isActiveDisConnected);
                // The GATT is closed before cleanup so the closed link is released before
                // bleDisConnected reports it.
                gatt.close();
                bleDisConnected(device.getMac());
            }
        });
    }

    /**
     * DCB连接成功后的处理
     *
     * @param bleDevice
     */
    @SuppressLint("MissingPermission")
    private void connectSuccess(BleDevice bleDevice) {
        // Clearing the battery map makes the low-battery check wait for fresh readings from every
        // device on this connection.
        if (mBatteryMap != null) {
            mBatteryMap.clear();
        }

        JniUtil.algReset();//算法重置

        // Patients read IDs saved under the patient keys; other roles read the connect keys, which
        // bleDisConnected blanks, and also empty the stored real-time list.
        if (GlobalVars.isIsPatient()) {
            mCreateUserId = PrefsUtil.getString2(BaseApplication.instance, "BppatientCreateUserId", null);
            mPatientId = PrefsUtil.getString2(BaseApplication.instance, "BppatientId", null);
            mSnNumber = PrefsUtil.getString2(BaseApplication.instance, "BppatientSnNumber", null);//用户输入的sn号
        } else {
            mCreateUserId = PrefsUtil.getString2(BaseApplication.instance, "BpconnectCreateId", null);
            mPatientId = PrefsUtil.getString2(BaseApplication.instance, "BpconnectPatientId", null);
            mSnNumber = PrefsUtil.getString2(BaseApplication.instance, "BpconnectSnNumber", null);//从绑定设备界面输入的sn号
            clearRealData();
        }

        mFlashSectorIsFull = false;
        // Starting the no-data timer at connect time means the abnormal-data check measures from
        // now until the first frame arrives.
        mLastHasDataTime = System.currentTimeMillis();

        startDataAbnormalService();//数据传输异常Service

        // Asks the GATT directly for a 512-byte MTU; if the request cannot be started (false), it
        // falls back to BleManager's setMtu, which keeps retrying while connected.
        if (BleManager.getInstance().getBluetoothGatt(bleDevice) != null && !BleManager.getInstance().getBluetoothGatt(bleDevice).requestMtu(MTU_MAX)) {
            setMtu(bleDevice, MTU_MAX);
        }

        //开启通知
        loopMacHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Notifications are enabled one second after connecting, on the main-looper
                // handler.
                onNotifyData(bleDevice, "89248E86-48D1-43DF-B25C-5C0E3DFB858F", "F81E56D4-54D5-4DD4-BE72-8291A336F21E");
            }
        }, 1 * 1000);
    }

    /**
     * 写数据
     *
     * @param bleDevice
     * @param _uuid_service
     * @param _uuid_write
     * @param data
     */
    public void writeData(final BleDevice bleDevice, final String _uuid_service, final String _uuid_write, final byte[] data) {
        LogToFileUtil.d(TAG, " == mac == " + bleDevice.getMac() + " , writeData:  " + HexUtil.encodeHexStr(data));

        BleManager.getInstance().write(
                bleDevice,
                _uuid_service,
                _uuid_write,
                data,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        // A successful write of the flash-clear command is what opens the clearing
                        // dialog; the result frame handled in clearFlashResult closes it.
                        if (HexUtil.encodeHexStr(data).equals("ff9902120111")) {
                            BleUtils.getInstance().showClearFlashDialog();
                        }
                        LogToFileUtil.d(TAG, " == mac == " + bleDevice.getMac() + " , onWriteSuccess :  " + HexUtil.encodeHexStr(data));
                        //上行指令写入发送成功,就从队列里面排出来，发送下一条指令
                        Queue<String> queue = instructMap.get(bleDevice);
                        // Each successful write sends the next queued command for this device with
                        // the fixed service and write UUIDs. Example: after onNotifySuccess, the
                        // verify frame's success sends the time sync, whose success sends the mode
                        // command, and then the queue is empty and the chain stops.
                        if (queue != null && !queue.isEmpty()) {
                            writeData(bleDevice, "89248E86-48D1-43DF-B25C-5C0E3DFB858F", "9B9D8E92-9C99-40C5-AAED-C781EACC9DF7", HexUtil.hexStringToBytes(queue.poll()));
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        LogToFileUtil.d(TAG, " == mac == " + bleDevice.getMac() + " , onWriteFailure:  " + HexUtil.encodeHexStr(data)
                                + ", BleException:  " + exception.getDescription());
                        // A failed write is retried unchanged every 500 ms for as long as the
                        // device stays connected, and the queue waits until the retry succeeds.
                        if (BleManager.getInstance().isConnected(bleDevice)) {
                            loopMacHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    writeData(bleDevice, _uuid_service, _uuid_write, data);
                                }
                            }, 500);//500ms
                        }
                    }
                });
    }

    /**
     * Counts every notification frame received across devices; it is used only in the log lines.
     */
    int count = 0;
    private long lastTime = 0;

    /**
     * 开启监听
     *
     * @param bleDevice
     * @param _uuid_service
     * @param _uuid_notify
     */
    private void onNotifyData(final BleDevice bleDevice, final String _uuid_service, final String _uuid_notify) {
        // Subscribes to the notify characteristic; all incoming frames, whatever kind, pass
        // through onCharacteristicChanged.
        BleManager.getInstance().notify(
                bleDevice,
                _uuid_service,
                _uuid_notify,
                new BleNotifyCallback() {

                    @Override
                    public void onCharacteristicChanged(byte[] data) {

                        count++;
                        final String frameData = HexUtil.formatHexString(data, false);
                        // Frames shorter than 30 hex characters (short replies) go to the log
                        // file, and longer ones only to logcat.
                        if (frameData.length() < 30) {
                            LogToFileUtil.d(TAG, " onCharacteristicChanged: " + bleDevice.getMac()
                                    + ", count: " + count + "  frameData:  " + frameData);
                        } else {
                            Log.d(TAG, " onCharacteristicChanged: " + bleDevice.getMac()
                                    + ", count: " + count + "  frameData:  " + frameData);
                        }

                        // An empty frame returns before the data timestamp is updated, so it does
                        // not count as received data.
                        if (TextUtils.isEmpty(frameData)) {
                            return;
                        }
                        mLastHasDataTime = System.currentTimeMillis();

                        //把收到的数据帧分发给所有观察者
                        n_2 eventSubject = ConnectionEventSubject.getInstance();
                        String mac = bleDevice.getMac();
                        // The subject's map of observers is read directly and every observer gets
                        // the MAC and hex frame before this class handles it.
                        for (ConnectionObserver observer : (Collection<ConnectionObserver>) ((Map) eventSubject.a).values()) {
                            observer.onMessageReceived(mac, frameData);
                        }

                        // The three checks are separate ifs, so a frame that matches more than one
                        // handler is processed by each of them.
                        if (CommonUtils.isRealTimeTransform(frameData)) {//实时数据
                            recordRealData(frameData);//记录当前的实时数据
                            backgroundDisconnectBle(frameData);//后台时断开蓝牙连接
                            batterySetting(bleDevice.getMac(), frameData);//电量的设置，并在电量低于10%时弹出通知
                        }
                        if (BleCalUtils.isSelectFlashData(frameData)) {//查询当前扇区结果
                            selectFlashSectorResult(frameData);
                        }
                        if (BleCalUtils.isClearFlashData(frameData)) {//清除底软结果
                            clearFlashResult(frameData);
                        }
                    }

                    @Override
                    public void onNotifySuccess() {
                        // The startup queue holds the time sync first, then a mode command picked
                        // by role; both go out only after the verify frame's write succeeds.
                        final Queue<String> instructList = new LinkedList<>();
                        instructList.offer(BleCalUtils.getTimeData());// 开启通知后首先发送时间同步指令

                        if (!GlobalVars.isIsPatient()) {
                            instructList.offer("ff990622010000000025");//开启通知后默认发送高频发包实时数据
                        } else {
                            instructList.offer("ff99022f022f");//开启通知后默认发送正常模式指令
                        }
                        // Registering the queue here is also what isAllDeviceNotifySuccess counts
                        // as this device being ready.
                        addPara(bleDevice, instructList);

                        loopMacHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                writeVerifyData(bleDevice);
                            }
                        }, 100);//开启通知成功后，先发送验证帧，队列中的指令在写入成功后依次下发

                        // Once every listed MAC has a queue, notifyData sends "1"; bleDisConnected
                        // sends "2" on disconnect.
                        if (isAllDeviceNotifySuccess()) {
                            TrueTimeUtil.stopped = true;
                            LogToFileUtil.d(TAG, " 所有设备都已经 onNotifySuccess");
                            ConnectionEventSubject.getInstance().notifyData("1", bleDevice.getMac());
                        }
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        LogToFileUtil.d(TAG, "onNotifyFailure:  " + bleDevice.getMac());
                        // Failing to enable notifications ends the connection rather than leaving
                        // a link that can receive no data.
                        BleManager.getInstance().disconnect(bleDevice);
                    }

                    private void writeVerifyData(BleDevice bleDevice) {
                        writeData(
                                bleDevice,
                                "89248E86-48D1-43DF-B25C-5C0E3DFB858F",
                                "9B9D8E92-9C99-40C5-AAED-C781EACC9DF7",
                                BleCalUtils.getVerifyData(bleDevice.getMac())//发射验证帧
                        );
                    }
                });
    }

    /**
     * Runs on the main looper and is used both for postDelayed tasks and for message 0, which
     * reconnects the first listed MAC that is not connected.
     */
    final Handler loopMacHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (macAllList == null || macAllList.isEmpty()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    for (String item : macAllList) {
                        //不知道哪个DCB设备失去连接，循环判断
                        if (!BleManager.getInstance().isConnected(item)) {
                            // Only one device is reconnected for each message, and the status 1
                            // sent always names the first MAC in the list, whichever device was
                            // reconnected.
                            connectByMac(item);
                            ConnectionEventSubject.getInstance().notifyConnectStatus(1, macAllList.get(0));
                            return;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 设备连接断开
     *
     * @param mac
     */
    public void bleDisConnected(String mac) {
        // Stops the DataAbnormalService started in connectSuccess, if one was started during this
        // process's life.
        if (mIntent != null) {
            BaseApplication.instance.stopService(mIntent);
        }
        // Blanking these connect keys means the next non-patient connection loads empty IDs unless
        // the bind screen stores them again.
        PrefsUtil.putString(BaseApplication.instance, "BpconnectSnNumber", "");
        PrefsUtil.putString(BaseApplication.instance, "BpconnectPatientId", "");
        PrefsUtil.putString(BaseApplication.instance, "BpconnectPatientTelephone", "");
        PrefsUtil.putString(BaseApplication.instance, "BpconnectCreateId", "");

        cancelWLoadingDialog();//取消dialog弹窗

        // The event value is 1 for an unexpected drop of a live link when the app is in the
        // foreground, or in the background when mIsAutoDisconnect is true; in every other case it
        // is 0.
        int autoDisconnect = 0;
        if (mIsConnectSuccess) {//已经连接成功的设备，突然断开连接的情况
            if (AppUtils.isAppInForeground(BaseApplication.instance)) {
                if (GlobalVars.isIsPatient()) {
                    ListenerHub.getInstance().dispatchMessage("eventTypeSobDisconnect");//发送断开蓝牙通知
                    LogToFileUtil.d(TAG, "APP在后台断开蓝牙连接，发送蓝牙断开通知！");

                }
                autoDisconnect = 1;
            } else if (mIsAutoDisconnect) {//非手动断开连接才弹toast
                BpToastUtils.showToast(BaseApplication.instance.getString(R.string.bp_sob_disconnect_tips));
                autoDisconnect = 1;
            }
        }

        //发送蓝牙断开连接后的是否自动连接消息
        EventManager.getInstance().sendEvent(autoDisconnect, "bpIsAutoDisconnect");

        ConnectionEventSubject.getInstance().notifyConnectStatus(-1, mac);
        ConnectionEventSubject.getInstance().notifyData("2", mac);

        // Every disconnect deletes the cache files and clears all command queues, including those
        // of devices that are still connected.
        deleteCacheFile();
        instructMap.clear();

        ThreadPoolManager.SingletonHolder.INSTANCE.execute(new LogoutRunnable(3));
    }

    /**
     * 设置蓝牙连接优先级(首先通过mac获取DCB设备)
     *
     * @param priority
     */
    public void setConnectionPriorityMode(int priority) {
        String macAddress = null;

        // Only the first DCB MAC is used, and nothing happens if that device is not currently
        // connected.
        List<String> mList = DcbManager.getInstance().getDcbMacAddressList();
        if (mList.isEmpty()) {//蓝牙列表为空
            return;
        } else {
            macAddress = mList.get(0);
        }

        BleDevice mDeveice = mac2Device(macAddress);//首先根据mac地址获取设备
        if (mDeveice != null) {
            BleManager.getInstance().requestConnectionPriority(mDeveice, priority);//设置连接优先级
        }
    }

    /**
     * 根据mac获取设备
     *
     * @param mac
     * @return
     */
    private BleDevice mac2Device(String mac) {
        // Linear search of the connected devices; returns null when the MAC is not connected.
        List<BleDevice> mList = BleManager.getInstance().getAllConnectedDevice();
        for (int i = 0; i < mList.size(); i++) {
            if (mac.equals(mList.get(i).getMac())) {
                return mList.get(i);
            }
        }
        return null;
    }

    /**
     * Reloads macAllList from DcbManager, sends the connecting status at once, and connects only
     * the first MAC after 600 ms; with an empty list it returns after clearing macAllList.
     */
    public void connectBle() {
        List<String> dcbMacAddressList = DcbManager.getInstance().getDcbMacAddressList();
        if (macAllList == null) {
            macAllList = new ArrayList<>();
        } else {
            macAllList.clear();
        }
        if (dcbMacAddressList == null || dcbMacAddressList.isEmpty()) {
            Log.d(TAG, "DCB设备mac地址为空");
            return;
        }
        macAllList.addAll(dcbMacAddressList);

        loopMacHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!macAllList.isEmpty()) {
                    connectByMac(macAllList.get(0));
                }
            }
        }, 600);
        // This runs only when the list is not empty, since the empty case returned above, so
        // get(0) has an element.
        ConnectionEventSubject.getInstance().notifyConnectStatus(1, macAllList.get(0));
    }

    /**
     * Must be the last call on this instance. It sends the normal-mode command if a debug or
     * history mode is active, drops the cached state, disconnects everything as a manual
     * disconnect and shuts down BleManager.
     */
    public void destroy() {
        if (isDebugMode) {
            setInstruction();
        }
        if (macAllList != null) {
            macAllList.clear();
        }
        if (mBatteryMap != null) {
            mBatteryMap.clear();
            mBatteryMap = null;
        }
        if (mRealDataList != null) {
            mRealDataList.clear();
            // Setting this to null is safe for later frames because recordRealData and
            // clearRealData rebuild the list when it is null.
            mRealDataList = null;
        }

        instructMap.clear();

        disAllConnect(false);
        ObserverRegistry.getInstance().removeObserver(mObserverTag);
        BleManager.getInstance().destroy();
    }

    /**
     * An empty or missing MAC list counts as not all connected, while isAllDisConnect below treats
     * the same case as all disconnected.
     */
    public boolean isAllConnect() {
        if (macAllList == null || macAllList.isEmpty()) {
            return false;
        }
        for (String mac : macAllList) {
            boolean flag = BleManager.getInstance().isConnected(mac);
            if (!flag) return false;
        }
        return true;
    }

    public boolean isAllDisConnect() {
        if (macAllList != null && !macAllList.isEmpty()) {
            for (String mac : macAllList) {
                boolean flag = BleManager.getInstance().isConnected(mac);
                if (flag) return false;
            }
        }
        return true;
    }

    public List<String> getMacList() {
        return macAllList;
    }

    public void setMacList(List<String> macList) {
        macAllList = macList;
    }

    /**
     * The flag is set before disconnecting so the bleDisConnected calls this causes already see
     * whether the disconnect was manual.
     */
    public void disAllConnect(boolean isAutoDisconnect) {
        mIsAutoDisconnect = isAutoDisconnect;
        BleManager.getInstance().disconnectAllDevice();
    }

    public List<Long> getBmList() {
        return bmList;
    }

    public void setBmList(List<Long> bmList) {
        this.bmList = bmList;
    }

    /**
     * For each connected device, sends or queues the stop command, then queues the low-frequency
     * real-time command only if that device has a queue; a device without one gets the stop
     * command alone.
     */
    public void stopHistoryInstruction() {

        List<BleDevice> mDeviceList = BleManager.getInstance().getAllConnectedDevice();
        if (mDeviceList == null || mDeviceList.isEmpty()) {
            Log.d(TAG, BaseApplication.instance.getString(R.string.bp_no_any_devices));
            return;
        }

        for (BleDevice mDevice : mDeviceList) {
            if (instructMap.get(mDevice) == null || instructMap.get(mDevice).isEmpty()) {
                writeData(mDevice, "89248E86-48D1-43DF-B25C-5C0E3DFB858F", "9B9D8E92-9C99-40C5-AAED-C781EACC9DF7", HexUtil.hexStringToBytes("ff990622000000000024"));//FF 99 06 220000 00000024
            } else {
                instructMap.get(mDevice).offer("ff990622000000000024");//停止高频发送数据指令//FF 99 06 22000000000024
            }
            if (instructMap.get(mDevice) != null) {
                instructMap.get(mDevice).offer("ff990622010000000025");//循环发送实时低频数据//FF 99 06 22010000000025
            }
        }

        isDebugMode = true;
    }

    /**
     * 电量低时给用户发送通知
     */
    private void lowBatteryNotification(double minBattery) {
        // Only patients get the alert, and the stored flag limits it to once until something
        // clears that preference.
        if (GlobalVars.isIsPatient()) {//患者用户
            boolean isNotifyLowPower = PrefsUtil.getBoolean2(BaseApplication.instance, "spKeyIsNotifyLowPower", false);
            if (isNotifyLowPower) {//已经发送过低电量通知，不重复发
                return;
            }
            // The message is always stored through SendMsgService, but the system notification (id
            // 20000) appears only when notifications are enabled.
            String content = getContent(minBattery);
            insertMsg(content);

            if (new NotificationHelper(BaseApplication.instance).notificationManager.areNotificationsEnabled()) {
                Intent mIntent = new Intent(BaseApplication.instance, ClientActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 1级标题
                String title = BaseApplication.instance.getString(R.string.bp_low_power_warning);
                content = getContent(minBattery);
                NotifyParams params = new NotifyParams(title, content, com.st.app.common.R.mipmap.icon_app_small, com.st.app.common.R.mipmap.icon_app_small, 0);
                CommonNotificationUtils.showBasicNotification(BaseApplication.instance, 20000, params, mIntent);
            }

            // The flag is set even when notifications are off, because the in-app message was
            // still stored.
            PrefsUtil.putBoolean(BaseApplication.instance, "spKeyIsNotifyLowPower", true);//记录已发送低电量通知
        }
    }

    private String getContent(Double minBattery) {
        // Rounds to a whole number for the text; for example 9.6 becomes 10 and 9.4 becomes 9.
        String content = String.format(BaseApplication.instance.getString(R.string.bp_message_notify_sob_battery), Math.round(minBattery));
        return content;
    }

    /**
     * Both dialog helpers show the same text with visibility 0 (View.VISIBLE), which keeps the
     * loading indicator visible.
     */
    void showClearFlashLoading(Activity mActivity) {
        String content = "智能监测器缓存数据清除中" +
                "\n" + "请勿进行其他操作...";
        startWLoadingDialog(mActivity, content, 0);//开启dialog弹窗
    }

    void showClearFlashLoadingInActivity(Activity mActivity) {
        String content = "智能监测器缓存数据清除中" +
                "\n" + "请勿进行其他操作...";
        startWLoadingDialog(mActivity, content, 0);//开启dialog弹窗
    }

    /**
     * 数据传输异常通知
     */
    public void dataAbnormalNotification() {
        if (GlobalVars.isIsPatient()) {
            if (new NotificationHelper(BaseApplication.instance).notificationManager.areNotificationsEnabled()) {
                // Resetting the timestamp here restarts the no-data timer reported by
                // getLastHasDataTime, so the notification (id 20002) does not repeat at once.
                mLastHasDataTime = System.currentTimeMillis();
                Intent mIntent = new Intent(BaseApplication.instance, ClientActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 1级标题
                String title = BaseApplication.instance.getString(R.string.bp_sob_data_abnormal_notify);
                String content = BaseApplication.instance.getString(R.string.bp_sob_transmission_abnormal_tips);
                NotifyParams params = new NotifyParams(title, content, com.st.app.common.R.mipmap.icon_app_small, com.st.app.common.R.mipmap.icon_app_small, 0);
                CommonNotificationUtils.showBasicNotification(BaseApplication.instance, 20002, params, mIntent);
            }

        }
    }

    /**
     * 所有设备（DCB）是否都成功onNotifySuccess
     *
     * @return
     */
    final boolean isAllDeviceNotifySuccess() {
        // Requires connectBle to have set macAllList. Ready means there is exactly one queue per
        // listed MAC and none of them is null.
        if (instructMap.size() == macAllList.size()) {
            for (BleDevice key : instructMap.keySet()) {
                Queue<String> queue = instructMap.get(key);
                if (queue == null) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void uploadHistoryData(Map<String, String> sectorMap, Map<String, String> lineMap, boolean isCleanFlash) {//上传历史数据的两个参数（发送）
        setHistoryInstruction(sectorMap, lineMap, isCleanFlash);
    }

    /**
     * For each connected device, builds either the fixed real-time command or, when isCleanFlash
     * is true, a command carrying that device's sector and line with a check code appended; it
     * writes the command at once if the device's queue is empty and appends it otherwise.
     */
    public void setHistoryInstruction(Map<String, String> sectorMap, Map<String, String> lineMap, boolean isCleanFlash) {

        List<BleDevice> mDeviceList = BleManager.getInstance().getAllConnectedDevice();
        if (mDeviceList == null || mDeviceList.isEmpty()) {
            Log.d(TAG, BaseApplication.instance.getString(R.string.bp_no_any_devices));
            return;
        }
        for (BleDevice mBleDevice : mDeviceList) {
            String mInstruction = "ff990622010000000025";
            if (isCleanFlash) {
                String sector = "0000";
                String line = "0000";
                // A missing or empty sector or line entry for a MAC falls back to "0000".
                if (!TextUtils.isEmpty(sectorMap.get(mBleDevice.getMac()))) {
                    sector = sectorMap.get(mBleDevice.getMac());
                }
                if (!TextUtils.isEmpty(lineMap.get(mBleDevice.getMac()))) {
                    line = lineMap.get(mBleDevice.getMac());
                }
                LogToFileUtil.d(TAG, "发送最新的包序号 mac: " + mBleDevice.getMac() + ", sector: " + sector + ", line: " + line);
                mInstruction = "ff99062203" + sector + line;
                // The check code covers the command without its "ff99" prefix. Example: with
                // sector and line both "0000", the input is "0622030000" + "0000" and the result
                // is added after "ff9906220300000000".
                String crc = LogUtils.getCheckCode("ff99062203".replace("ff99", "") + sector + line);
                mInstruction = mInstruction + crc;
            }
            // A device with no queue, meaning notifications were never confirmed, gets no history
            // command at all.
            if (instructMap.get(mBleDevice) != null) {
                if (instructMap.get(mBleDevice).isEmpty()) {
                    LogToFileUtil.d(TAG, "生成指令并直接下发低软 - mac: " + mBleDevice.getMac() + ", order: " + mInstruction);
                    writeData(mBleDevice, "89248E86-48D1-43DF-B25C-5C0E3DFB858F", "9B9D8E92-9C99-40C5-AAED-C781EACC9DF7", HexUtil.hexStringToBytes(mInstruction));
                } else {
                    LogToFileUtil.d(TAG, "生成指令并等待下发低软 - mac: " + mBleDevice.getMac() + ", order: " + mInstruction);
                    instructMap.get(mBleDevice).offer(mInstruction);
                }
            }
        }
        isDebugMode = true;
    }

    /**
     * Writes straight away without looking at the device queues, so it can run alongside a queued
     * chain.
     */
    public void setRealDataOrder() {
        List<BleDevice> mDeviceList = BleManager.getInstance().getAllConnectedDevice();
        if (mDeviceList == null || mDeviceList.isEmpty()) {
            Log.d(TAG, BaseApplication.instance.getString(R.string.bp_no_any_devices));
            return;
        }
        for (BleDevice mBleDevice : mDeviceList) {
            //FF 99 06 22 01 00000000 0025
            writeData(mBleDevice, "89248E86-48D1-43DF-B25C-5C0E3DFB858F", "9B9D8E92-9C99-40C5-AAED-C781EACC9DF7", HexUtil.hexStringToBytes("ff990622010000000025"));
        }
    }

    /**
     * The reply comes back as a notification and is handled in selectFlashSectorResult.
     */
    public void setSelectFlashSectorOrder() {//查询当前扇区写入序号指令

        List<BleDevice> mDeviceList = BleManager.getInstance().getAllConnectedDevice();
        if (mDeviceList == null || mDeviceList.isEmpty()) {
            Log.d(TAG, BaseApplication.instance.getString(R.string.bp_no_any_devices));
            return;
        }
        for (BleDevice mBleDevice : mDeviceList) {
            //ff9902130110
            writeData(mBleDevice, "89248E86-48D1-43DF-B25C-5C0E3DFB858F", "9B9D8E92-9C99-40C5-AAED-C781EACC9DF7", HexUtil.hexStringToBytes("ff9902130110"));
            LogToFileUtil.d(TAG, "setSelectFlashSectorOrder: 发送查询当前扇区写入序号指令");
        }
    }

    final void selectFlashSectorResult(String frameData) {

        // The sector number is the four hex characters at offsets 8 to 11; for example "0e10"
        // gives 3600.
        mSectorNumber = Integer.parseInt(frameData.substring(8, 12), 16);
        // 0x0FFF (4095) means full; 0x1234 means not full and sends the query again at once; any
        // other value is compared with 4095.
        if (mSectorNumber == Long.parseLong("0FFF", 16)) {
            LogToFileUtil.d(TAG, " selectFlashSectorResult: 底软扇区已写满：" + mSectorNumber);
            mFlashSectorIsFull = true;
        } else if (mSectorNumber == Long.parseLong("1234", 16)) {
            LogToFileUtil.d(TAG, " selectFlashSectorResult: 底软扇区未写满：" + mSectorNumber);
            mFlashSectorIsFull = false;
            setSelectFlashSectorOrder();
        } else {
            // Example: sector 3600 leaves 495, which is 540 or less, so full; sector 3000 leaves
            // 1095, so not full.
            int remainSector = 4095 - mSectorNumber;
            mFlashSectorIsFull = remainSector <= 540 ? true : false;
            LogToFileUtil.d(TAG, " selectFlashSectorResult: " + "当前写入的扇区号：" + mSectorNumber + "，剩余扇区号：" + remainSector);
        }
    }

    public long getLastHasDataTime() {
        return mLastHasDataTime;
    }

    @Override
    public void onRecordRealData(String realData, boolean isUpload) {
    }

    /**
     * In the foreground this goes to the system notification; otherwise it resets the no-data
     * timer and posts a toast on the main thread.
     */
    public void sendDataAbnormalNotify() {
        if (AppUtils.isAppInForeground(BaseApplication.instance)) {
            dataAbnormalNotification();
        } else {
            mLastHasDataTime = System.currentTimeMillis();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BpToastUtils.showToast(BaseApplication.instance.getString(R.string.bp_sob_transmission_abnormal_tips));
                }
            });
        }
    }

    public void setAutoDisconnect(boolean isAutoDisconnect) {
        mIsAutoDisconnect = isAutoDisconnect;
    }

    /**
     * Each connection replaces mIntent, so bleDisConnected stops the service started by the most
     * recent connection.
     */
    private void startDataAbnormalService() {
        mIntent = new Intent(BaseApplication.instance, DataAbnormalService.class);
        BaseApplication.instance.startService(mIntent);
    }

    /**
     * 刷新缓存数据列表
     */
    public void clearRealData() {
        // Both clearing and recording write the whole list back as JSON under the same preference
        // key, so the stored copy always matches the list in memory.
        if (mRealDataList == null) {
            mRealDataList = new ArrayList<>();
        }
        mRealDataList.clear();
        PrefsUtil.putString(BaseApplication.instance, "spKeyRecordRealData", FastJsonUtil.getBeanToJson(mRealDataList));
    }

    /**
     * 记录实时数据，用来上传
     *
     * @param mFrameData
     */
    final void recordRealData(String mFrameData) {

        if (mRealDataList == null) {
            mRealDataList = new ArrayList<>();
        }

        boolean isContain = false;
        if (!mRealDataList.isEmpty()) {
            // A frame counts as a duplicate when CommonUtils.getRealTime gives the same value as
            // any stored frame, and duplicates are left out of the list.
            for (int i = 0; i < mRealDataList.size(); i++) {
                if (CommonUtils.getRealTime(mRealDataList.get(i).getRealData()) == CommonUtils.getRealTime(mFrameData)) {
                    isContain = true;
                }
            }
        }

        if (!isContain) {
            RecordRealDataBean realDataObj = new RecordRealDataBean();
            realDataObj.setCreateId(mCreateUserId);
            realDataObj.setPatientId(mPatientId);
            realDataObj.setSnNumber(mSnNumber);
            realDataObj.setRealData(mFrameData);
            mRealDataList.add(realDataObj);
        }

        // The full list is serialized again on every real-time frame, even when the frame was a
        // duplicate.
        PrefsUtil.putString(BaseApplication.instance, "spKeyRecordRealData", FastJsonUtil.getBeanToJson(mRealDataList));
    }

    /**
     * Sends the normal-mode command to each connected device, at once if its queue is missing or
     * empty and queued otherwise, then leaves debug mode.
     */
    public void setInstruction() {//发送正常模式下的 DCB指令

        List<BleDevice> mDeviceList = BleManager.getInstance().getAllConnectedDevice();
        if (mDeviceList == null || mDeviceList.isEmpty()) {
            Log.d(TAG, BaseApplication.instance.getString(R.string.bp_no_any_devices));
            return;
        }
        for (BleDevice mBleDevice : mDeviceList) {
            if (instructMap.get(mBleDevice) == null || instructMap.get(mBleDevice).isEmpty()) {
                writeData(mBleDevice, "89248E86-48D1-43DF-B25C-5C0E3DFB858F", "9B9D8E92-9C99-40C5-AAED-C781EACC9DF7", HexUtil.hexStringToBytes("ff99022f022f"));
            } else {
                instructMap.get(mBleDevice).offer("ff99022f022f");//再次发送正常模式下的指令
            }

            LogToFileUtil.d(TAG, "setDebugInstruction: 发送正常模式指令");
        }
        isDebugMode = false;
    }

    /**
     * Writes the is-full query directly to every connected device without going through the
     * queues.
     */
    public void setSelectFlashIsFull() {//查询当前扇区是否写满指令

        List<BleDevice> mDeviceList = BleManager.getInstance().getAllConnectedDevice();
        if (mDeviceList == null || mDeviceList.isEmpty()) {
            Log.d(TAG, BaseApplication.instance.getString(R.string.bp_no_any_devices));
            return;
        }
        for (BleDevice mBleDevice : mDeviceList) {
            writeData(mBleDevice, "89248E86-48D1-43DF-B25C-5C0E3DFB858F", "9B9D8E92-9C99-40C5-AAED-C781EACC9DF7", HexUtil.hexStringToBytes("ff9902130011"));
            LogToFileUtil.d(TAG, "setSelectFlashIsFull: 发送查询当前扇区是否写满指令");
        }
    }


    /**
     * 设置校准模式指令
     */
    public void setDebugInstruction() {//发送校准模式下的 DCB指令

        // Same write-or-queue pattern as setInstruction, but with the calibration-mode command,
        // and it turns debug mode on.
        List<BleDevice> mDeviceList = BleManager.getInstance().getAllConnectedDevice();
        if (mDeviceList == null || mDeviceList.isEmpty()) {
            Log.d(TAG, BaseApplication.instance.getString(R.string.bp_no_any_devices));
            return;
        }
        for (BleDevice mBleDevice : mDeviceList) {
            if (instructMap.get(mBleDevice) == null || instructMap.get(mBleDevice).isEmpty()) {
                writeData(mBleDevice, "89248E86-48D1-43DF-B25C-5C0E3DFB858F", "9B9D8E92-9C99-40C5-AAED-C781EACC9DF7", HexUtil.hexStringToBytes("ff99022f012c"));
            } else {
                instructMap.get(mBleDevice).offer("ff99022f012c");//再次发送校准模式下的指令
            }

            LogToFileUtil.d(TAG, "setDebugInstruction: 发送校准或标定模式指令");
        }

        isDebugMode = true;
    }

    /**
     * 设置清理flash指令
     */
    private void setClearDcbOrder() {

        // Called only from batterySetting through the main thread; it writes the clear command
        // directly, and writeData opens the clearing dialog when that write succeeds.
        List<BleDevice> mDeviceList = BleManager.getInstance().getAllConnectedDevice();
        if (mDeviceList == null || mDeviceList.isEmpty()) {
            Log.d(TAG, BaseApplication.instance.getString(R.string.bp_no_any_devices));
            return;
        }
        for (BleDevice mDevice : mDeviceList) {
            writeData(mDevice, "89248E86-48D1-43DF-B25C-5C0E3DFB858F", "9B9D8E92-9C99-40C5-AAED-C781EACC9DF7", HexUtil.hexStringToBytes("ff9902120111"));//FF 99 02 12 01 11

            LogToFileUtil.d(TAG, "setDebugInstruction: 发送清除flash指令");
        }
    }

    /**
     * Deletes only plain files directly inside the cache directory; subdirectories and their
     * contents are left alone, and a missing directory or unreadable listing does nothing.
     */
    public void deleteCacheFile() {
        String cacheRoot = Configs.SAVE_LOC_CACHE;
        final File dir = new File(cacheRoot);

        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }

        String[] fileNameList = dir.list();
        if (fileNameList == null) {
            return;
        }

        for (int i = 0; i < fileNameList.length; i++) {
            // The child path is formed by appending the file name directly to
            // Configs.SAVE_LOC_CACHE, with no separator added.
            File itemFile = new File(cacheRoot + fileNameList[i]);
            if (itemFile.isFile()) {
                boolean isDelete = itemFile.delete();
                Log.d(TAG, "删除缓存文件 " + itemFile.getName() + " , delete " + isDelete);
            }
        }
    }

    public void setMtu(final BleDevice bleDevice, int mtu) {
        BleManager.getInstance().setMtu(bleDevice, mtu, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                // 设置MTU失败
                if (BleManager.getInstance().isConnected(bleDevice.getMac())) {
                    // Retries every 500 ms while the device stays connected, always asking for
                    // MTU_MAX whatever mtu the first call passed.
                    loopMacHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setMtu(bleDevice, MTU_MAX);
                        }
                    }, 500);//500ms
                }
                LogToFileUtil.d(TAG, "setMtu: " + bleDevice.getMac() + " , 设置MTU失败: " + exception.toString());
            }

            @Override
            public void onMtuChanged(int mtu) {
                // 设置MTU成功，并获得当前设备传输支持的MTU值
                LogToFileUtil.d(TAG, "setMtu: " + bleDevice.getMac() + " , 设置MTU成功，并获得当前设备传输支持的MTU值: " + mtu);
            }
        });

    }

    /**
     * Uses the top activity when it is alive; otherwise it uses the first unfinished activity in
     * ActivityCollector, and if there is none it shows no dialog.
     */
    public void showClearFlashDialog() {//清除缓存数据弹窗框
        Activity topActivity = ActivityCollector.getTopActivity();
        if (topActivity == null || topActivity.isFinishing()) {
            //栈顶Activity不可用时，取第一个未结束的Activity
            Activity aliveActivity = null;
            for (Activity mActivity : ActivityCollector.activities) {
                if (!mActivity.isFinishing()) {
                    aliveActivity = mActivity;
                    break;
                }
            }

            if (aliveActivity != null && !aliveActivity.isFinishing()) {
                Log.d(TAG, "当前Activity: " + aliveActivity);
                final Activity finalAliveActivity = aliveActivity;
                MainHandler.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        showClearFlashLoading(finalAliveActivity);
                    }
                });
            }
            return;
        }

        Log.d(TAG, "当前Activity：" + topActivity);
        final Activity finalTopActivity = topActivity;
        MainHandler.postToMain(new Runnable() {
            @Override
            public void run() {
                showClearFlashLoadingInActivity(finalTopActivity);
            }
        });
    }

    /**
     * Setting the field to null after dismissing makes the next startWLoadingDialog build a new
     * dialog with the context it is given.
     */
    public void cancelWLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public void startWLoadingDialog(Context context, String content, int isVisible) {
        if (mLoadingDialog == null) {
            // An existing dialog is reused, so the context passed later is ignored and only the
            // text and indicator visibility change.
            mLoadingDialog = new LoadingDialog(context, content, isVisible);
        } else {
            mLoadingDialog.messageView.setText(content);
            mLoadingDialog.loadingView.setVisibility(isVisible);
        }
        // The size is set before every show, so it applies to both new and reused dialogs.
        mLoadingDialog.dialogWidth = 240;
        mLoadingDialog.dialogHeight = 120;
        mLoadingDialog.show();
    }

    /**
     * 发送通知消息
     */
    private void sendNotificationMsg() {
        if (!new NotificationHelper(BaseApplication.instance).notificationManager.areNotificationsEnabled()) {
            return;
        }

        GlobalVars.isIsPatient();
    }

    /**
     * Passes the text to SendMsgService under the "Content" extra; lowBatteryNotification uses it
     * to store the low-battery message.
     */
    private void insertMsg(String content) {
        Intent msgIntent = new Intent(BaseApplication.instance, SendMsgService.class);
        msgIntent.putExtra("Content", content);
        BaseApplication.instance.startService(msgIntent);
    }
}
