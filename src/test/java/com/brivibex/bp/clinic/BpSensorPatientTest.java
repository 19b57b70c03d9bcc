package com.brivibex.bp.clinic;

import static com.st.app.appfactory.Idle.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.brivibex.bp.ui.acitivity.ClientActivity;
import com.brivibex.bp.ui.acitivity.WearCalibrationActivityNew;
import com.brivibex.bp.ui.fragmentcustomers.home.HomeFragment;
import com.brivibex.bp.util.BleUtils;
import com.clj.fastble.BleManager;
import com.st.app.appfactory.Idle;
import com.st.app.common.base.BaseApplication;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** The patient's brace sensor (DCB) over the FastBle stand-in: connect, battery, history upload, alerts. */
@RunWith(RobolectricTestRunner.class)
public class BpSensorPatientTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start(18765);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void closeLoading() {
        Idle.closeLoading();
    }

    @Before
    public void bluetooth() {
        // screens other test classes left open would still hear the sensor's events
        app.connect.ConnectionEventSubject.getInstance().a.clear();
        app.event.EventManager.getInstance().a.clear();
        app.event.ListenerHub.getInstance().a.clear();
        BleManager.getInstance().resetSimulation();
        // log files earlier tests wrote (the folder outlives a test) would all be uploaded again
        app.usb.RecordFileManager.deleteDirectory(new java.io.File(com.brivibex.bp.util.Configs.SAVE_LOC_LOG));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The screens the running test opened, oldest first. */
    static final java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = new java.util.ArrayList<>();

    static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> open(Class<T> cls, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c =
                org.robolectric.Robolectric.buildActivity(cls, intent.setClass(BaseApplication.instance, cls)).setup();
        screens.add(c);
        return c;
    }

    /**
     * The BLE link and the app's BLE singletons (observers, WearPressureUtil) outlive a test: the
     * sensor is disconnected (the app sees it) and the screens destroyed, so their observers leave.
     */
    @org.junit.After
    public void disconnect() throws Exception {
        BleManager.getInstance().disconnectAllDevice();
        BpSession.idle();
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
    }

    static ClientActivity loginPatient(String phone, String sn, String mac) throws Exception {
        String doctor = BpSession.newDoctor(server, "139" + phone.substring(7) + "8888");
        server.addAccount("pat" + phone, phone, "abc123");
        server.addBpDevice(sn, mac);
        server.addBpPatient(doctor, "Carol", phone, sn);
        BleManager.getInstance().addSimulatedDevice("DCB", mac, -50, new byte[0]);
        Intent home = BpSession.login(phone, "abc123", false);
        // the account the shell's login stores (LoginSuccessRunnable); the bp log files go under it
        app.common.PrefsUtil.putString(BaseApplication.instance, "spKeyLoginAccount", phone);
        return open(ClientActivity.class, home).get();
    }

    static HomeFragment home(ClientActivity a) {
        return (HomeFragment) a.fragmentMap.get("HomeFragment").fragment;
    }

    /** Hex text of a value as 2*bytes digits. */
    static String hex(long v, int bytes) {
        return String.format("%0" + (bytes * 2) + "x", v);
    }

    /** The sensor's date field: year (two digits), month, day, hour, minute, second, one byte each. */
    static String date(java.time.LocalDateTime t) {
        return hex(t.getYear() % 100, 1) + hex(t.getMonthValue(), 1) + hex(t.getDayOfMonth(), 1)
                + hex(t.getHour(), 1) + hex(t.getMinute(), 1) + hex(t.getSecond(), 1);
    }

    /**
     * A real-time frame (type 87): mode at characters 20-22 ("03" normal, "01" calibration), the
     * pressure byte at 24-26 (CommonUtils.getPressure), the cell voltage in mV at 34-38
     * (CommonUtils.getBatteryValue).
     */
    static byte[] frame87(String mode, int pressure, int millivolts) {
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        String f = "ff88" + "12" + "87" + date(now) + mode + "00" + hex(pressure, 1) + "00000000" + hex(millivolts, 2);
        return com.brivibex.bp.util.CommonUtils.hexToBytes(f + com.brivibex.bp.util.CommonUtils.calcChecksum(f.substring(4)));
    }

    static byte[] realTime(int millivolts) {
        return frame87("03", 0, millivolts);
    }

    /**
     * A history frame (type 88): status ("01" records, "00" end), the first record's sector and
     * line, then one 8-byte record per sample (date, a spare byte, pressure byte), an end word and
     * the check byte, as CallbackRunnable splits it.
     */
    static byte[] history(String status, java.time.LocalDateTime first, int... pressures) {
        StringBuilder f = new StringBuilder("ff88" + hex(4 + 8 * pressures.length + 2, 1) + "88" + status + "0000" + "0000");
        for (int i = 0; i < pressures.length; i++) {
            f.append(date(first.plusSeconds(20L * i))).append("00").append(hex(pressures[i], 1));
        }
        f.append("0000");
        String s = f.toString();
        return com.brivibex.bp.util.CommonUtils.hexToBytes(s + com.brivibex.bp.util.CommonUtils.calcChecksum(s.substring(4)));
    }

    static String written(String mac) {
        StringBuilder sb = new StringBuilder();
        for (byte[] b : BleManager.getInstance().writtenData(mac)) {
            sb.append(com.clj.fastble.utils.HexUtil.encodeHexStr(b)).append(' ');
        }
        return sb.toString();
    }

    /** The latest intent that started the service class, or null. */
    static Intent startedService(Class<?> cls) {
        Intent found = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    static HomeFragment connected(ClientActivity a, String mac) throws Exception {
        HomeFragment home = home(a);
        // connected, and the upload position asked for: notifications are on
        BpSession.waitFor(() -> home.isDisconnected && written(mac).contains("ff99062203"));
        return home;
    }

    /** BP40: the patient home auto-connects the bound sensor; the disconnect button drops it. */
    @Test
    public void bp40AutoConnectAndDisconnect() throws Exception {
        String mac = "AA:BB:CC:00:40:01";
        ClientActivity a = loginPatient("13700000040", "SN0040", mac);
        HomeFragment home = home(a);
        BpSession.waitFor(() -> home.isDisconnected);
        assertTrue(BleManager.getInstance().isConnected(mac));
        assertTrue(home.isDisconnected);
        home.connectSobLayout.performClick();
        BpSession.waitFor(() -> !BleManager.getInstance().isConnected(mac) && !home.isDisconnected);
        assertFalse(BleManager.getInstance().isConnected(mac));
        assertFalse(home.isDisconnected);
    }

    /** BP41: a real-time frame shows the battery level and the remaining wear time. */
    @Test
    public void bp41BatteryAndRemainingTime() throws Exception {
        String mac = "AA:BB:CC:00:41:01";
        ClientActivity a = loginPatient("13700000041", "SN0041", mac);
        HomeFragment home = home(a);
        // connected, and the upload position asked for: notifications are on
        BpSession.waitFor(() -> home.isDisconnected && written(mac).contains("ff99062203"));
        // 3900 mV: (3900 - 3300) / 900 = 67 %, 67 % of 72 h = 48 h
        assertTrue(BleManager.getInstance().simulateNotify(mac, realTime(3900)));
        BpSession.waitFor(() -> "67%".equals(home.batteryText.getText().toString()));
        assertEquals("67%", home.batteryText.getText().toString());
        assertTrue(home.clockText.getText().toString().contains("48"));
    }

    /**
     * BP42: on connect the home asks the server for the last upload position and sends the history
     * instruction; the sensor's history frames are parsed, written to a record file and uploaded
     * (parseV2), whose points the server stores; a manual upload then starts after the last record.
     */
    @Test
    public void bp42HistoryUploadAutomaticAndManual() throws Exception {
        String mac = "AA:BB:CC:00:42:01";
        ClientActivity a = loginPatient("13700000042", "SN0042", mac);
        String patient = app.common.PrefsUtil.getString(BaseApplication.instance, "BppatientId", "");
        HomeFragment home = home(a);
        BpSession.waitFor(() -> written(mac).contains("ff9906220300000000"));
        assertTrue(written(mac), written(mac).contains("ff9906220300000000"));
        java.time.LocalDateTime t = java.time.LocalDateTime.now().withNano(0).minusHours(2);
        BleManager.getInstance().simulateNotify(mac, history("01", t, 80, 90));
        BleManager.getInstance().simulateNotify(mac, history("00", t.plusMinutes(5), 0));
        BpSession.waitFor(() -> server.bpPoints(patient).size() == 2 && !home.isUploadingHistory);
        assertEquals(2, server.bpPoints(patient).size());
        assertEquals(80, server.bpPoints(patient).get(0).pressure());
        assertEquals(90, server.bpPoints(patient).get(1).pressure());
        assertTrue(home.isUploadFinished);

        // manual: the upload button asks, then the history restarts after the last stored record
        // (server upload log: sector 0000, line 0001 -> next line 0002)
        BleManager.getInstance().clearWrittenData(mac);
        home.uploadLayout.performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        BpSession.waitFor(() -> written(mac).contains("ff9906220300000002"));
        assertTrue(written(mac), written(mac).contains("ff9906220300000002"));
        BleManager.getInstance().simulateNotify(mac, history("01", t.plusMinutes(1), 70));
        BleManager.getInstance().simulateNotify(mac, history("00", t.plusMinutes(5), 0));
        BpSession.waitFor(() -> server.bpPoints(patient).size() == 3 && !home.isUploadingHistory);
        assertEquals(3, server.bpPoints(patient).size());
        assertEquals(70, server.bpPoints(patient).get(2).pressure());
    }

    /**
     * BP51: a real-time frame under 10 % battery raises the low-battery notification and sends the
     * patient's message to the server (SendMsgService, v2/message/insert), once.
     */
    @Test
    public void bp51LowBatteryAlert() throws Exception {
        String mac = "AA:BB:CC:00:51:01";
        ClientActivity a = loginPatient("13700000051", "SN0051", mac);
        String patient = app.common.PrefsUtil.getString(BaseApplication.instance, "BppatientId", "");
        connected(a, mac);
        startedService(com.brivibex.bp.ui.service.SendMsgService.class);
        // 3350 mV: 5.6 %
        BleManager.getInstance().simulateNotify(mac, realTime(3350));
        BpSession.idle();
        android.app.NotificationManager nm = (android.app.NotificationManager) a.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification n = shadowOf(nm).getNotification(20000);
        assertEquals(a.getString(com.brivibex.bp.R.string.bp_low_power_warning), shadowOf(n).getContentTitle().toString());
        Intent send = startedService(com.brivibex.bp.ui.service.SendMsgService.class);
        org.robolectric.Robolectric.buildService(com.brivibex.bp.ui.service.SendMsgService.class, send).create().startCommand(0, 1);
        java.util.List<?>[] rows = new java.util.List<?>[1];
        BpSession.waitFor(() -> (rows[0] = app.network.ApiServices.bpApi.getPatientMessages(patient, 1, 20)
                .blockingFirst().getData().getRows()).size() == 1);
        assertEquals(1, rows[0].size());
        assertTrue(((com.brivibex.bp.entity.MessageResult.RowsResult) rows[0].get(0)).getContent().contains("6%"));
        // a second low frame sends nothing more
        BleManager.getInstance().simulateNotify(mac, realTime(3340));
        BpSession.idle();
        assertEquals(null, startedService(com.brivibex.bp.ui.service.SendMsgService.class));
    }

    /**
     * BP53: the activity's Bluetooth receiver: Bluetooth off drops the sensor state (no data, the
     * watchdog service stopped); Bluetooth on shows the disconnected state with the connect button.
     */
    @Test
    public void bp53BluetoothOffAndOn() throws Exception {
        String mac = "AA:BB:CC:00:53:01";
        ClientActivity a = loginPatient("13700000053", "SN0053", mac);
        HomeFragment home = connected(a, mac);
        a.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        BpSession.idle();
        assertFalse(home.isDisconnected);
        assertEquals(a.getString(com.brivibex.bp.R.string.bp_no_data_text), home.batteryText.getText().toString());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(com.brivibex.bp.ui.service.DataAbnormalService.class.getName(), stopped.getComponent().getClassName());
        a.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        BpSession.idle();
        assertEquals(a.getString(com.brivibex.bp.R.string.bp_disconnect), home.bluetoothStatus.getText().toString());
        assertEquals(a.getString(com.brivibex.bp.R.string.bp_connect_sob), home.wearCorrectText.getText().toString());
    }

    /** The sensor's last frame came minutes ago (BleUtils.mLastHasDataTime; the clock itself can't be moved). */
    static void lastFrameAgo(int minutes) throws Exception {
        java.lang.reflect.Field f = BleUtils.class.getDeclaredField("mLastHasDataTime");
        f.setAccessible(true);
        f.setLong(BleUtils.getInstance(), System.currentTimeMillis() - minutes * 60_000L);
    }

    /**
     * BP52: the watchdog service (DataAbnormalService, started on connect) warns when no frame came
     * for five minutes: a toast in the foreground, a notification in the background; not before.
     */
    @Test
    public void bp52NoDataWatchdog() throws Exception {
        String mac = "AA:BB:CC:00:52:01";
        ClientActivity a = loginPatient("13700000052", "SN0052", mac);
        connected(a, mac);
        Intent watch = startedService(com.brivibex.bp.ui.service.DataAbnormalService.class);
        String warning = a.getString(com.brivibex.bp.R.string.bp_sob_transmission_abnormal_tips);
        lastFrameAgo(4);
        org.robolectric.android.controller.ServiceController<com.brivibex.bp.ui.service.DataAbnormalService> svc =
                org.robolectric.Robolectric.buildService(com.brivibex.bp.ui.service.DataAbnormalService.class, watch).create().startCommand(0, 1);
        BpSession.idle();
        assertFalse(warning.equals(toast()));
        svc.destroy();

        lastFrameAgo(6);
        svc = org.robolectric.Robolectric.buildService(com.brivibex.bp.ui.service.DataAbnormalService.class, watch).create().startCommand(0, 1);
        BpSession.waitFor(() -> warning.equals(toast()));
        assertEquals(warning, toast());
        svc.destroy();

        // in the background the warning is a notification
        android.app.ActivityManager am = (android.app.ActivityManager) a.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.RunningAppProcessInfo proc = new android.app.ActivityManager.RunningAppProcessInfo(
                a.getPackageName(), android.os.Process.myPid(), null);
        proc.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(java.util.List.of(proc));
        lastFrameAgo(6);
        svc = org.robolectric.Robolectric.buildService(com.brivibex.bp.ui.service.DataAbnormalService.class, watch).create().startCommand(0, 1);
        android.app.NotificationManager nm = (android.app.NotificationManager) a.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        BpSession.waitFor(() -> shadowOf(nm).getNotification(20002) != null);
        svc.destroy();
        assertEquals(a.getString(com.brivibex.bp.R.string.bp_sob_data_abnormal_notify),
                shadowOf(shadowOf(nm).getNotification(20002)).getContentTitle().toString());
    }

    /**
     * BP54: the bp log (LogToFileUtil) is written to a daily file under the account; the patient
     * home's start and a disconnect upload the log files (v2/file/uploadUserLogFile); an older day's file is deleted once
     * uploaded, today's is kept.
     */
    @Test
    public void bp54LogFileAndUpload() throws Exception {
        String mac = "AA:BB:CC:00:54:01";
        String phone = "13700000054";
        java.io.File dir = new java.io.File(com.brivibex.bp.util.Configs.SAVE_LOC_LOG + phone);
        dir.mkdirs();
        java.io.File old = new java.io.File(dir, "bpLog-20200101.txt");
        java.nio.file.Files.write(old.toPath(), "old day\n".getBytes());
        ClientActivity a = loginPatient(phone, "SN0054", mac);
        HomeFragment home = connected(a, mac);
        java.io.File today = new java.io.File(dir, "bpLog-" + app.common.LogUtils.today() + ".txt");
        BpSession.waitFor(today::exists);
        assertTrue(today.exists());
        home.connectSobLayout.performClick();
        BpSession.waitFor(() -> server.store().bp.uploadedFiles().stream().anyMatch(f -> f.endsWith("/" + today.getName())));
        assertFalse(old.exists());
        assertTrue(today.exists());
        java.util.List<String> up = server.store().bp.uploadedFiles();
        assertTrue(up.toString(), up.stream().anyMatch(f -> f.startsWith("logs/") && f.endsWith("/bpLog-20200101.txt")));
        assertTrue(up.toString(), up.stream().anyMatch(f -> f.endsWith("/" + today.getName())));
    }

    /** The patient's brace has been calibrated by the doctor at the given pressure (v2/calibration/pressure). */
    static void calibrated(String pressure) {
        com.brivibex.bp.entity.CalibrationPressureBean cal = new com.brivibex.bp.entity.CalibrationPressureBean(
                app.common.PrefsUtil.getString(BaseApplication.instance, "BppatientCreateUserId", ""),
                app.common.PrefsUtil.getString(BaseApplication.instance, "BppatientId", ""),
                app.common.PrefsUtil.getString(BaseApplication.instance, "BppatientSnNumber", ""));
        cal.setPressure(pressure);
        assertEquals("200", app.network.ApiServices.bpApi.submitCalibrationPressure(cal).blockingFirst().getCode());
    }

    static org.robolectric.android.controller.ActivityController<WearCalibrationActivityNew> openWearCheck(
            ClientActivity a, HomeFragment home) throws Exception {
        home.wearCorrectLayout.performClick();
        Intent[] next = new Intent[1];
        BpSession.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(WearCalibrationActivityNew.class.getName(), next[0].getComponent().getClassName());
        return open(WearCalibrationActivityNew.class, next[0]);
    }

    static void send(String mac, byte[] frame, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            BleManager.getInstance().simulateNotify(mac, frame);
        }
        BpSession.idle();
    }

    /**
     * BP26: on a calibrated brace the home's wear-calibration button opens WearCalibrationActivityNew;
     * it switches the sensor to calibration mode, and calibration-mode frames at the calibrated
     * pressure show "ok" and enable "complete"; leaving returns the sensor to real-time data.
     */
    @Test
    public void bp26WearCheckAgainstCalibration() throws Exception {
        String mac = "AA:BB:CC:00:26:01";
        ClientActivity a = loginPatient("13700000026", "SN0026", mac);
        HomeFragment home = connected(a, mac);
        calibrated("80");
        BleManager.getInstance().clearWrittenData(mac);
        org.robolectric.android.controller.ActivityController<WearCalibrationActivityNew> screen = openWearCheck(a, home);
        WearCalibrationActivityNew wear = screen.get();
        assertTrue(wear.calibrationPressureText.getText().toString().contains("80"));
        assertTrue(written(mac), written(mac).contains("ff99022f012c"));
        send(mac, frame87("01", 80, 3900), 6);
        assertEquals("80", wear.dashboardPressureText.getText().toString());
        assertEquals(android.view.View.VISIBLE, wear.okImage.getVisibility());
        assertTrue(wear.bottomButton.isEnabled());
        wear.bottomButton.performClick();
        assertTrue(wear.isFinishing());
        BleManager.getInstance().clearWrittenData(mac);
        screen.pause().stop();
        BpSession.idle();
        assertTrue(written(mac), written(mac).contains("ff990622010000000025"));
        screens.remove(screen);
        screen.destroy();
    }

    /**
     * Rule behind BP26: after the 10 s collection the tolerance is 15 % of a reference above 20;
     * a brace worn looser than that asks to tighten and keeps "complete" disabled, within it passes.
     */
    @Test
    public void bp26ToleranceAfterCollection() throws Exception {
        String mac = "AA:BB:CC:00:26:02";
        ClientActivity a = loginPatient("13700000126", "SN0126", mac);
        HomeFragment home = connected(a, mac);
        calibrated("100");
        WearCalibrationActivityNew wear = openWearCheck(a, home).get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(15.0, wear.maxDeviation, 0.001);
        send(mac, frame87("01", 84, 3900), 8);
        assertEquals("84", wear.dashboardPressureText.getText().toString());
        assertEquals(a.getString(com.brivibex.bp.R.string.bp_wear_sob_tighten), wear.wearTipsText.getText().toString());
        assertFalse(wear.bottomButton.isEnabled());
        send(mac, frame87("01", 86, 3900), 8);
        assertEquals(a.getString(com.brivibex.bp.R.string.bp_directly_completed_calibration), wear.wearTipsText.getText().toString());
        assertTrue(wear.bottomButton.isEnabled());
    }

    /**
     * BP55: the screens, service and receivers nothing opens (declared in the manifest) run when
     * started by intent.
     */
    @Test
    public void bp55NoOpenerComponents() throws Exception {
        String mac = "AA:BB:CC:00:55:01";
        ClientActivity a = loginPatient("13700000055", "SN0055", mac);
        android.app.Application app = RuntimeEnvironment.getApplication();

        com.brivibex.bp.ui.acitivity.CollectionDetailActivity collection =
                open(com.brivibex.bp.ui.acitivity.CollectionDetailActivity.class, new Intent()).get();
        assertEquals(1, collection.displayLayout.getChildCount());

        com.brivibex.bp.ui.acitivity.VideoActivity video = open(com.brivibex.bp.ui.acitivity.VideoActivity.class, new Intent()).get();
        assertEquals(a.getString(com.brivibex.bp.R.string.bp_wear_display),
                ((android.widget.TextView) video.findViewById(com.brivibex.bp.R.id.tvTitle)).getText().toString());

        com.brivibex.bp.ui.acitivity.WearCalibrationActivity old =
                open(com.brivibex.bp.ui.acitivity.WearCalibrationActivity.class, new Intent()).get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(android.view.View.VISIBLE, old.resultLayout.getVisibility());

        com.brivibex.bp.ui.service.BlueForegroundService fg = org.robolectric.Robolectric
                .buildService(com.brivibex.bp.ui.service.BlueForegroundService.class).create().get();
        assertEquals(a.getString(com.brivibex.bp.R.string.bp_temp_service_running),
                shadowOf(shadowOf(fg).getLastForegroundNotification()).getContentTitle().toString());

        new com.brivibex.bp.ui.broadcast.AlarmReceiver().onReceive(app, new Intent(app, com.brivibex.bp.ui.broadcast.AlarmReceiver.class));

        new com.brivibex.bp.ui.broadcast.NotifyBroadcastReceiver().onReceive(app,
                new Intent(app, com.brivibex.bp.ui.broadcast.NotifyBroadcastReceiver.class).putExtra("bpIntentKeyNotificationType", 0));
        assertEquals(ClientActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Rules behind BP40/BP42: a brace whose bind the doctor has not approved yet is not connected
     * and its connect button only says so; the upload button needs a connected sensor.
     */
    @Test
    public void bp40PendingBindIsNotConnected() throws Exception {
        String mac = "AA:BB:CC:00:40:02";
        String phone = "13700000140";
        String doctor = BpSession.newDoctor(server, "13901400000");
        server.addAccount("pat" + phone, phone, "abc123");
        server.addBpDevice("SN0140", mac);
        String patient = server.addBpPatient(doctor, "Dora", phone, null);
        BleManager.getInstance().addSimulatedDevice("DCB", mac, -50, new byte[0]);
        BpSession.launchShell();
        // the patient's own bind request, pending until the doctor answers
        app.network.ApiServices.bpApi.bindSn(new com.brivibex.bp.entity.BindSnBean(patient, "SN0140", 1)).blockingFirst();
        Intent intent = BpSession.login(phone, "abc123", false);
        ClientActivity a = open(ClientActivity.class, intent).get();
        HomeFragment home = home(a);
        BpSession.idle();
        assertFalse(BleManager.getInstance().isConnected(mac));
        assertEquals(a.getString(com.brivibex.bp.R.string.bp_connect_sob), home.wearCorrectText.getText().toString());
        home.wearCorrectLayout.performClick();
        BpSession.idle();
        assertEquals(a.getString(com.brivibex.bp.R.string.bp_patient_device_to_be_reviewed), toast());
        assertFalse(BleManager.getInstance().isConnected(mac));
        home.uploadLayout.performClick();
        assertEquals(a.getString(com.brivibex.bp.R.string.device_not_connect_good), toast());
    }
}
