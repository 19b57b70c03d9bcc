package com.brivibex.monitor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;

import com.brivibex.monitor.R;
import com.brivibex.monitor.service.MonitorDaemonService;
import com.brivibex.monitor.service.MonitorPlayerMusicService;
import com.brivibex.monitor.ui.BleListActivity;
import com.brivibex.monitor.ui.MainActivity;
import com.brivibex.monitor.ui.QRCodeScanActivity;
import com.clj.fastble.BleManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.st.app.appfactory.Idle;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import app.common.PrefsUtil;
import app.config.GlobalState;
import app.filelog.FirmwareUpdater;
import stubserver.ApiServer;

/** The ECG module's QR connect, ECG screenshot, recorder firmware upgrade and keep-alive parts (MO7, MO14, MO33, MO36). */
@RunWith(RobolectricTestRunner.class)
public class MonitorExtrasTest {
    static final String MAC = MonitorRecorderTest.MAC;
    static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start(18765);
        MonitorRecorderTest.server = server; // its patientHome/connectSaved steps register on this server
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
    public void freshInstall() {
        Flow.freshInstall();
        Flow.bluetoothOn();
    }

    /** The camera's preview frame (NV21) showing a QR code with text. */
    static byte[] qrFrame(String text, Camera camera) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                nv21[y * size.width + x] = (byte) (m.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    /** MO7: QR chosen as the connect method; the camera reads the recorder's QR code (its MAC) and home connects it. */
    @Test
    public void mo7ConnectByQrCode() throws Exception {
        BleManager.getInstance().addSimulatedDevice("uMH-H200", MAC, -50, new byte[0]);
        MainActivity main = MonitorRecorderTest.patientHome();
        PrefsUtil.putInt(main, "MonitorSettingOperate" + PrefsUtil.getString2(main, "MonitorUsername", ""), 1);
        MonitorRecorderTest.home().operateLayout.performClick();
        Intent qr = Flow.nextStarted(main, QRCodeScanActivity.class.getName());
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class, qr).setup().get();
        Camera camera = scan.getCameraManager().getOpenCamera().getCamera();
        shadowOf(camera).invokePreviewCallback(qrFrame(MAC, camera));
        Flow.idleUntil(scan::isFinishing, 40);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        shadowOf(main).receiveResult(qr, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Flow.idleUntil(() -> BleManager.getInstance().isConnected(MAC), 60);
        assertTrue(BleManager.getInstance().isConnected(MAC));
        Flow.idleUntil(() -> MAC.equals(PrefsUtil.getString2(main, "MonitoruMHH200OrH400MAC", "")), 60);
        assertEquals(MAC, PrefsUtil.getString2(main, "MonitoruMHH200OrH400MAC", ""));
    }

    /** The user's answer in the system's all-files access settings. */
    static void allFilesAccess(int mode) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** MO14: the screenshot button (all-files access granted) saves the device state and the ECG trace as one picture. */
    @Test
    public void mo14SaveEcgScreenshot() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("emulated"); // the phone's shared storage volume
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        MainActivity main = MonitorRecorderTest.patientHome();
        MonitorRecorderTest.connectSaved(main);
        MonitorRecorderTest.stream(0, 20, "0000");
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Holter");
        MonitorRecorderTest.home().screenshotText.performClick();
        assertTrue(MonitorRecorderTest.home().frozen); // the wave holds still while the picture is taken
        Flow.idleUntil(() -> !MonitorRecorderTest.home().frozen, 200);
        File[] saved = dir.listFiles();
        assertTrue(Arrays.toString(saved), saved != null && saved.length == 1 && saved[0].getName().matches("holter-\\d{14}\\.jpg"));
        assertTrue(saved[0].length() > 0);
        assertTrue(!MonitorRecorderTest.home().frozen); // and moves on once it is saved
    }

    /** MO33: the recorder asks for new firmware (0x62), the user confirms, the image is downloaded and sent in chunks; the server gets the record. */
    @Test
    public void mo33FirmwareUpgradeOverBle() throws Exception {
        byte[] bin = new byte[300];
        for (int i = 0; i < bin.length; i++) {
            bin[i] = (byte) i;
        }
        server.addRecorderFirmware("0", "V02R01P56B01", "2.1.56", "fixes", bin);
        server.setH200Switches("1", "0", "");
        MainActivity main = MonitorRecorderTest.patientHome();
        MonitorRecorderTest.connectSaved(main); // reports V02R01P55B01
        BleManager.getInstance().simulateNotify(MAC, Flow.frame("62", "00ff0000" + "0000000000000000"));
        Flow.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm) != null, 200);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((android.widget.TextView) ask.findViewById(R.id.tv_msg2)).getText().toString().contains("V02R01P55B01"));
        BleManager.getInstance().clearWrittenData(MAC);
        ask.findViewById(R.id.btn_confirm).performClick();
        // size 300 (0x12c), sum of its bytes 0x8332
        Flow.idleUntil(() -> MonitorRecorderTest.written().stream().anyMatch(x -> x.startsWith("ff9909600000012c00008332")), 60);
        assertTrue(MonitorRecorderTest.written().toString(), MonitorRecorderTest.written().stream().anyMatch(x -> x.startsWith("ff9909600000012c00008332")));
        BleManager.getInstance().simulateNotify(MAC, Flow.frame("60", "8000")); // 128-byte chunks
        Flow.idleUntil(() -> MonitorRecorderTest.written().stream().anyMatch(x -> x.startsWith("ff99856100000000")), 40);
        BleManager.getInstance().simulateNotify(MAC, Flow.frame("61", "00000000" + "00")); // chunk 0 stored
        Flow.idleUntil(() -> MonitorRecorderTest.written().stream().anyMatch(x -> x.startsWith("ff99856100000001")), 40);
        assertTrue(MonitorRecorderTest.written().stream().anyMatch(x -> x.startsWith("ff99856100000001")));
        BleManager.getInstance().simulateNotify(MAC, Flow.frame("61", "00000002" + "01")); // image installed
        Flow.idleUntil(() -> !server.recorderFirmwareRecords().isEmpty(), 60);
        assertEquals("V02R01P56B01", server.recorderFirmwareRecords().get(0).get("upgradeVersion").getAsString());
        assertEquals("V02R01P55B01", server.recorderFirmwareRecords().get(0).get("originalVersion").getAsString());
    }

    /** MO36: the silent-music keep-alive service (no opener, started by intent) plays on a loop and starts itself again when destroyed. */
    @Test
    public void mo36MusicServicePlaysAndRestarts() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ServiceController<MonitorPlayerMusicService> c =
                Robolectric.buildService(MonitorPlayerMusicService.class).create().startCommand(0, 1);
        Flow.idleFor(500);
        assertTrue(c.get().mediaPlayer.isPlaying());
        assertTrue(c.get().mediaPlayer.isLooping());
        c.destroy();
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MonitorPlayerMusicService.class.getName(), again.getComponent().getClassName());
    }

    /** MO36: turning Bluetooth off drops the connected recorder (BT state receiver) and home offers connect again. */
    @Test
    public void mo36BluetoothOffDisconnectsRecorder() throws Exception {
        MainActivity main = MonitorRecorderTest.patientHome();
        MonitorRecorderTest.connectSaved(main);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        Flow.idleFor(1500);
        assertTrue(!BleManager.getInstance().isConnected(MAC));
        assertTrue(GlobalState.faultFlag);
        assertEquals(main.getString(R.string.connect), MonitorRecorderTest.home().operateText.getText().toString());
    }

    /** MO33 rules: only a well-formed newer version is offered, compared part by part; excluded current versions never are. */
    @Test
    public void firmwareVersionRules() {
        FirmwareUpdater u = new FirmwareUpdater(null);
        u.currentVersion = "V02R01P55B01";
        GlobalState.wardName = "";
        assertTrue(FirmwareUpdater.isUpdateNeeded(u, "V02R01P55B02"));
        assertTrue(FirmwareUpdater.isUpdateNeeded(u, "V03R00P00B00"));
        assertTrue(!FirmwareUpdater.isUpdateNeeded(u, "V02R01P55B01"));
        assertTrue(!FirmwareUpdater.isUpdateNeeded(u, "V02R00P99B99"));
        assertTrue(!FirmwareUpdater.isUpdateNeeded(u, "V02R01P56"));
        GlobalState.wardName = "V01R00P00B00#V02R01P55B01"; // h200Profile's excludeFirmwares
        assertTrue(!FirmwareUpdater.isUpdateNeeded(u, "V03R00P00B00"));
    }

    /** MO7 / MO14 error paths: a QR code that holds no MAC connects nothing; without all-files access the screenshot asks for it and saves nothing. */
    @Test
    public void qrWithoutMacAndScreenshotWithoutAccess() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("emulated");
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        BleManager.getInstance().addSimulatedDevice("uMH-H200", MAC, -50, new byte[0]);
        MainActivity main = MonitorRecorderTest.patientHome();
        PrefsUtil.putInt(main, "MonitorSettingOperate" + PrefsUtil.getString2(main, "MonitorUsername", ""), 1);
        MonitorRecorderTest.home().operateLayout.performClick();
        Intent qr = Flow.nextStarted(main, QRCodeScanActivity.class.getName());
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class, qr).setup().get();
        Camera camera = scan.getCameraManager().getOpenCamera().getCamera();
        shadowOf(camera).invokePreviewCallback(qrFrame("https://example.org/recorder", camera));
        Flow.idleUntil(scan::isFinishing, 40);
        shadowOf(main).receiveResult(qr, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Flow.idleFor(3000);
        assertTrue(!BleManager.getInstance().isConnected(MAC));
        assertEquals("", PrefsUtil.getString2(main, "MonitoruMHH200OrH400MAC", ""));

        MonitorRecorderTest.home().screenshotText.performClick();
        Flow.idleFor(2000);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing() && ask.findViewById(R.id.btn_commit) != null);
        assertTrue(!new File(Environment.getExternalStorageDirectory(), "DCIM/Holter").exists());
    }

    /** MO15: a wearing-guide tap or the user info that reaches home after its screen was closed starts nothing and doesn't crash. */
    @Test
    public void guideTapAfterHomeScreenClosedStartsNothing() throws Exception {
        MainActivity first = MonitorRecorderTest.patientHome();
        org.robolectric.android.controller.ActivityController<MainActivity> screen =
                Robolectric.buildActivity(MainActivity.class, first.getIntent()).setup();
        com.brivibex.monitor.ui.HomeFragment2 home = MonitorRecorderTest.home();
        assertTrue(home.getActivity() == screen.get());
        screen.pause().stop().destroy();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what opened on the way in
        }
        home.operateWearingLayout.performClick();
        Flow.idleFor(500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        GlobalState.patient.snNo = null;
        screen.get().fetchUserInfo("1"); // its user info request, answered after the screen closed
        Flow.idleUntil(() -> "123456".equals(GlobalState.patient.snNo), 80);
        assertEquals("123456", GlobalState.patient.snNo);
    }

    static ActivityManager.RunningTaskInfo top(Class<?> activity) {
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        t.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), activity);
        return t;
    }

    /** MO36: tapping the keep-alive notification brings the module's home back, unless it is already on top. */
    @Test
    public void mo36NotificationBringsHomeBack() throws Exception {
        ServiceController<MonitorDaemonService> c = Robolectric.buildService(MonitorDaemonService.class).create();
        android.app.PendingIntent tap = shadowOf(c.get()).getLastForegroundNotification().contentIntent;
        ActivityManager am = c.get().getSystemService(ActivityManager.class);
        shadowOf(am).setTasks(Collections.singletonList(top(BleListActivity.class)));
        tap.send();
        Intent back = Flow.nextStarted(null, MainActivity.class.getName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        shadowOf(am).setTasks(Collections.singletonList(top(MainActivity.class)));
        tap.send();
        Flow.idleFor(500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
