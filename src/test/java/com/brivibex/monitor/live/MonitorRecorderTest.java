package com.brivibex.monitor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brivibex.bp.util.CommonUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.BleListActivity;
import com.brivibex.monitor.ui.HomeFragment2;
import com.brivibex.monitor.ui.MainActivity;
import com.clj.fastble.BleManager;
import com.st.app.appfactory.Idle;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.PrefsUtil;
import app.config.GlobalState;
import app.ui.listener.FragmentFactory;
import stubserver.ApiServer;

/** The ECG recorder from the patient's home: connecting, the handshake, and the frames it sends. */
@RunWith(RobolectricTestRunner.class)
public class MonitorRecorderTest {
    static final String MAC = "01:01:00:12:34:56"; // a uMH-H200; its serial number is "123456"
    static ApiServer server;
    static int accounts;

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
    public void freshInstall() {
        Flow.freshInstall();
        Flow.bluetoothOn();
    }

    /** A patient whose recorder (serial 123456) is registered on the server, logged in to the module home. */
    static MainActivity patientHome() throws Exception {
        String phone = "1370000" + String.format("%04d", ++accounts);
        String stuid = server.addMonitorPatient(null, "p" + accounts, phone, CommonUtils.encrypt("abc123"), "Li", 1, 30);
        server.account(stuid).monitorFirstLogin = "1";
        server.setMonitorDevice(stuid, "123456", "12", "24h", "250Hz");
        MainActivity main = Flow.enterMonitor(phone);
        Flow.idleUntil(() -> "123456".equals(GlobalState.patient.snNo), 80);
        return main;
    }

    static HomeFragment2 home() {
        return (HomeFragment2) FragmentFactory.fragments.get(0);
    }

    static List<String> written() {
        List<String> out = new ArrayList<>();
        for (byte[] b : BleManager.getInstance().writtenData(MAC)) {
            out.add(Flow.hexOf(b));
        }
        return out;
    }

    /** MO5: connect -> the device list -> scan -> pick the recorder -> confirm its serial -> connected, list closes. */
    @Test
    public void mo5PickRecorderFromListConnects() throws Exception {
        BleManager.getInstance().addSimulatedDevice("uMH-H200", MAC, -50, new byte[0]);
        MainActivity main = patientHome();
        home().operateLayout.performClick();
        Intent pick = Flow.nextStarted(main, BleListActivity.class.getName());
        BleListActivity list = Robolectric.buildActivity(BleListActivity.class, pick).setup().get();
        list.scanButton.performClick();
        Flow.idleUntil(() -> list.adapter.getCount() > 0, 20);
        ListView lv = list.findViewById(R.id.list_ble_device);
        View item = lv.getAdapter().getView(0, null, lv);
        lv.performItemClick(item, 0, 0);
        list.firstCodeEdit.setText("4");
        list.secondCodeEdit.setText("5");
        list.codeDialog.findViewById(R.id.btn_confirm).performClick();
        Flow.idleUntil(list::isFinishing, 60);
        assertTrue(list.isFinishing());
        assertTrue(BleManager.getInstance().isConnected(MAC));
        assertEquals(MAC, PrefsUtil.getString2(main, "MonitorLastConnectMac" + GlobalState.serialNumber, ""));
        assertTrue(server.ecgWorkLogs().toString().contains("Connected:123456"));
    }
    /** The recorder's version reply (0x7c): V02R01P55B01. */
    static final byte[] VERSION = Flow.frame("7c", "0002000100370001" + "0000000000000000");
    /** The recorder's settings reply (0x41): 250 Hz, 12 leads, no pacing, 24 h, sleep 22:00-07:00, no init error. */
    static final byte[] SETTINGS = Flow.frame("41", "00" + "00" + "00" + "00" + "38" + "16000700" + "00" + "000000000000");

    /** Connects the way a returning patient does: the recorder's MAC is saved, one tap on connect. */
    static void connectSaved(MainActivity main) throws Exception {
        BleManager.getInstance().addSimulatedDevice("uMH-H200", MAC, -50, new byte[0]);
        PrefsUtil.putString(main, "MonitoruMHH200OrH400MAC", MAC);
        home().operateLayout.performClick();
        Flow.idleUntil(() -> home().getString(R.string.disconnect).equals(home().operateText.getText().toString()), 60);
        Flow.idleFor(8000); // the rest of the handshake
        // the app ignores what the recorder sends in the first 1.5 s (wall clock) after notify
        Thread.sleep(1600);
        BleManager.getInstance().simulateNotify(MAC, VERSION);
        BleManager.getInstance().simulateNotify(MAC, SETTINGS);
        Flow.idleFor(3000);
    }

    /** MO4: the saved recorder is connected directly from home's connect button; home shows it connected. */
    @Test
    public void mo4ConnectSavedRecorderFromHome() throws Exception {
        MainActivity main = patientHome();
        connectSaved(main);
        assertTrue(BleManager.getInstance().isConnected(MAC));
        assertEquals("123456", home().snText.getText().toString());
        assertEquals(home().getString(R.string.disconnect), home().operateText.getText().toString());
    }

    /** MO9: after notify the app sends the handshake and queries; the recorder's replies land in prefs and state. */
    @Test
    public void mo9HandshakeAndRepliesSyncDevice() throws Exception {
        MainActivity main = patientHome();
        connectSaved(main);
        List<String> w = written();
        assertTrue(w.toString(), w.stream().anyMatch(x -> x.startsWith("ff990520")));   // handshake
        assertTrue(w.contains("ff99027c007e"));                                        // version query
        assertTrue(w.contains("ff9902410043"));                                        // settings query
        assertTrue(w.stream().anyMatch(x -> x.startsWith("ff990724")));                // time sync
        assertTrue(w.toString(), w.contains("ff99016263"));                            // asked after the version reply
        assertEquals("V02R01P55B01", PrefsUtil.getString2(main, "MonitorFirmwareVersion" + GlobalState.serialNumber, ""));
        assertEquals("24h", PrefsUtil.getString2(main, "MonitorCollectionTime", ""));
        assertEquals("22:00-07:00", GlobalState.nightModeTimeRange);
    }

    /** MO8: tapping disconnect drops the link; the server's work log records it and home offers connect again. */
    @Test
    public void mo8DisconnectRecorder() throws Exception {
        MainActivity main = patientHome();
        connectSaved(main);
        home().operateLayout.performClick();
        Flow.idleUntil(() -> !BleManager.getInstance().isConnected(MAC), 20);
        Flow.idleUntil(() -> server.ecgWorkLogs().toString().contains("Disconnected:123456"), 40);
        assertTrue(!BleManager.getInstance().isConnected(MAC));
        assertTrue(server.ecgWorkLogs().toString(), server.ecgWorkLogs().toString().contains("Disconnected:123456"));
        assertEquals(home().getString(R.string.connect), home().operateText.getText().toString());
    }

    /** The recorder streams count ECG frames (0x80) from index first, lead-off bits leadOff, a beat every 250 samples (60 bpm at 250 Hz). */
    static void stream(int first, int count, String leadOff) throws InterruptedException {
        for (int i = first; i < first + count; i++) {
            BleManager.getInstance().simulateNotify(MAC, Flow.ecgFrame(i, leadOff, 250));
            if (i % 10 == 9) {
                Flow.idleFor(500);
            }
        }
        Flow.idleFor(2000);
    }

    static int drawnPoints() {
        int n = 0;
        for (app.dataset.DataSeries d : home().dataSeries) {
            n += d.getItemCount();
        }
        return n;
    }

    /** MO10: ECG frames go through the project's parsing and filter into the drawn wave; freeze stops the drawing. */
    @Test
    public void mo10LiveWaveDrawnAndFrozen() throws Exception {
        MainActivity main = patientHome();
        connectSaved(main);
        stream(0, 40, "0000");
        Flow.idleUntil(() -> drawnPoints() > 0, 60);
        assertTrue(drawnPoints() > 0);
        home().freezeText.performClick();
        assertTrue(home().frozen);
        assertEquals(home().getString(R.string.unfreeze), home().freezeText.getText().toString());
    }

    /** MO11: the filter finds the beats in the frames and home shows the heart rate. */
    @Test
    public void mo11HeartRateShown() throws Exception {
        MainActivity main = patientHome();
        connectSaved(main);
        stream(0, 120, "0000");
        Flow.idleUntil(() -> home().bpmText.getText().toString().matches("\\d+"), 40);
        int bpm = Integer.parseInt(home().bpmText.getText().toString());
        assertTrue("bpm " + bpm, bpm >= 55 && bpm <= 65);
    }

    /** MO12: lead-off bits in the frames (LA off) raise the lead-off dialog with that electrode marked. */
    @Test
    public void mo12LeadOffAlert() throws Exception {
        MainActivity main = patientHome();
        connectSaved(main);
        stream(0, 3, "0001");
        assertTrue(home().leadsOffDialog != null && home().leadsOffDialog.isShowing());
        assertEquals(1, main.leadStateTracker.leadOffFlags[0]); // lead I needs LA
        assertEquals(0, main.leadStateTracker.leadOffFlags[1]); // lead II does not
    }

    /** MO12: with the RL electrode off (every channel flagged) home shows no heart rate. */
    @Test
    public void mo12RlOffHidesHeartRate() throws Exception {
        MainActivity main = patientHome();
        connectSaved(main);
        stream(0, 120, "8000");
        Flow.idleUntil(() -> home().bpmText.getText().toString().matches("\\d+"), 40);
        assertEquals(1, main.leadStateTracker.leadOffFlags[1]);
        assertEquals("— —", home().bpmText.getText().toString());
    }

    /** MO13: a uMH-H200 reporting 4 leads waits for recognition; the filter recognises 12 leads and the user confirms. */
    @Test
    public void mo13LeadRecognitionConfirmed() throws Exception {
        MainActivity main = patientHome();
        connectSaved(main);
        BleManager.getInstance().clearWrittenData(MAC);
        BleManager.getInstance().simulateNotify(MAC, Flow.frame("41", "00" + "04" + "00" + "00" + "38" + "16000700" + "00" + "000000000000"));
        Flow.idleFor(500);
        assertTrue(!main.leadRecognitionDone);
        stream(0, 40, "0000");
        assertTrue(home().leadConfirmDialog != null && home().leadConfirmDialog.isShowing());
        assertTrue(home().holterTwelveRadio.isChecked());
        home().recognizeConfirmText.performClick();
        Flow.idleFor(1500);
        assertTrue(!home().leadConfirmDialog.isShowing());
        assertEquals("12", PrefsUtil.getString2(main, GlobalState.serialNumber + "MonitorLeadsNum", ""));
        assertTrue(written().contains("ff990210ffed")); // then the recorder's format state is asked
    }

    /** MO33: a status report (0x82) with the SD card's error bit raises the SD dialog and logs it on the server. */
    @Test
    public void mo33SdCardAlertFromStatusReport() throws Exception {
        MainActivity main = patientHome();
        connectSaved(main);
        // lead byte, SD (error bit), battery 80 %, battery type/voltage, no battery fault, collected, endurance, 1 h 30 min
        BleManager.getInstance().simulateNotify(MAC, Flow.frame("82", "00" + "04" + "50" + "4100" + "0000" + "0000" + "0010" + "01" + "1e"));
        Flow.idleUntil(() -> server.ecgWorkLogs().toString().contains("SD card abnormal"), 40);
        assertTrue(home().sdBrokenDialog != null && home().sdBrokenDialog.isShowing());
        assertEquals(80, home().batteryLevel);
        assertTrue(home().alreadyCollectionTimeText.getText().toString().matches("\\D*1\\D+30\\D*"));
        assertTrue(server.ecgWorkLogs().toString().contains("SD card abnormal"));
    }

    /** MO33: a status report of more than 256 collected hours (the high bits set) leaves no collection time. */
    @Test
    public void mo33StatusReportPast256HoursEndsCollection() throws Exception {
        MainActivity main = patientHome();
        connectSaved(main); // 24 h collection time
        // lead byte, SD ok, battery 80 %, battery type/voltage, no battery fault, collected high bits 001, endurance, 1 h 30 min
        BleManager.getInstance().simulateNotify(MAC, Flow.frame("82", "00" + "00" + "50" + "4100" + "0000" + "2000" + "0010" + "01" + "1e"));
        Flow.idleFor(1500);
        assertTrue(home().alreadyCollectionTimeText.getText().toString().matches("\\D*257\\D+30\\D*"));
        assertEquals(home().getString(R.string.monitor_end), home().surplusTimeText.getText().toString());
    }

    /** MO6: with NFC chosen as the connect method, home opens the NFC screen; the recorder's tag (its MAC) connects it. */
    @Test
    public void mo6ConnectByNfcTag() throws Exception {
        BleManager.getInstance().addSimulatedDevice("uMH-H200", MAC, -50, new byte[0]);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        MainActivity main = patientHome();
        PrefsUtil.putInt(main, "MonitorSettingOperate" + PrefsUtil.getString2(main, "MonitorUsername", ""), 2);
        home().operateLayout.performClick();
        Intent nfc = Flow.nextStarted(main, com.brivibex.monitor.ui.NfcReadActivity.class.getName());
        org.robolectric.Shadows.shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(main)).setEnabled(true);
        org.robolectric.android.controller.ActivityController<com.brivibex.monitor.ui.NfcReadActivity> c =
                Robolectric.buildActivity(com.brivibex.monitor.ui.NfcReadActivity.class, nfc).setup();
        android.nfc.NdefMessage msg = new android.nfc.NdefMessage(android.nfc.NdefRecord.createTextRecord("en", MAC));
        android.os.Bundle ndef = new android.os.Bundle();
        ndef.putParcelable("ndefmsg", msg);
        ndef.putInt("ndefmaxlength", 256);
        ndef.putInt("ndefcardstate", 1);
        ndef.putInt("ndeftype", 2);
        android.nfc.Tag tag = (android.nfc.Tag) android.nfc.Tag.class.getMethod("createMockTag", byte[].class, int[].class, android.os.Bundle[].class, long.class)
                .invoke(null, new byte[]{1, 2, 3, 4}, new int[]{6 /* NDEF */}, new android.os.Bundle[]{ndef}, 0L);
        c.newIntent(new Intent(android.nfc.NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(android.nfc.NfcAdapter.EXTRA_TAG, tag)
                .putExtra(android.nfc.NfcAdapter.EXTRA_NDEF_MESSAGES, new android.nfc.NdefMessage[]{msg}));
        Flow.idleUntil(() -> c.get().isFinishing(), 60);
        assertTrue(BleManager.getInstance().isConnected(MAC));
        assertTrue(c.get().isFinishing());
    }

    /** MO17: a doctor connects a recorder that reports data on its card; the erase dialog sends the format command. */
    @Test
    public void mo17DoctorErasesRecorder() throws Exception {
        BleManager.getInstance().addSimulatedDevice("uMH-H200", MAC, -50, new byte[0]);
        server.addMonitorDoctor("d17", "13600000017", CommonUtils.encrypt("abc123"), "Dr Xu");
        MainActivity main = Flow.enterMonitor("13600000017");
        PrefsUtil.putInt(main, "MonitorSettingOperate" + PrefsUtil.getString2(main, "MonitorUsername", ""), 3); // connect by list
        home().operateLayout.performClick();
        BleListActivity list = Robolectric.buildActivity(BleListActivity.class,
                Flow.nextStarted(main, BleListActivity.class.getName())).setup().get();
        list.scanButton.performClick();
        Flow.idleUntil(() -> list.adapter.getCount() > 0, 20);
        ListView lv = list.findViewById(R.id.list_ble_device);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        list.firstCodeEdit.setText("4");
        list.secondCodeEdit.setText("5");
        list.codeDialog.findViewById(R.id.btn_confirm).performClick();
        Flow.idleUntil(list::isFinishing, 60);
        Flow.idleFor(8000);
        Thread.sleep(1600);
        BleManager.getInstance().simulateNotify(MAC, Flow.frame("10", "05")); // card holds a recording
        BleManager.getInstance().simulateNotify(MAC, SETTINGS);
        Flow.idleUntil(() -> home().formatSdDialog != null && home().formatSdDialog.isShowing(), 20);
        assertTrue(((android.widget.TextView) home().formatSdDialog.findViewById(R.id.btn_commit)).getText().toString().matches("\\D*[1-8]\\D*"));
        Flow.idleFor(9000); // the erase button unlocks after its countdown
        BleManager.getInstance().clearWrittenData(MAC);
        home().formatSdDialog.findViewById(R.id.btn_commit).performClick();
        assertTrue(written().contains("ff9902100012"));
        BleManager.getInstance().simulateNotify(MAC, Flow.frame("10", "03")); // erased
        Flow.idleFor(1500);
        assertTrue(!home().formatWaitDialog.isShowing());
        assertEquals("0", PrefsUtil.getString2(main, "MonitorCollectionTime", ""));
    }

    /** MO34: frames missing in a 10 s window (wall clock, 20 s after connecting) raise the drop notification and lock the heart rate. */
    @Test
    public void mo34DroppedFramesNotify() throws Exception {
        MainActivity main = patientHome();
        connectSaved(main);
        Thread.sleep(9000);
        stream(0, 3, "0000");   // the loss timer starts with these and checks them at once
        Thread.sleep(300);
        stream(3, 2, "0000");
        stream(60, 3, "0000");  // 55 frames never arrived
        Thread.sleep(10500);
        Flow.idleFor(1000);
        assertTrue(home().heartRateLocked.get());
        android.app.NotificationManager nm = main.getSystemService(android.app.NotificationManager.class);
        assertTrue(org.robolectric.Shadows.shadowOf(nm).getNotification(10001) != null);
    }
}
