package com.brivibex.monitor.records;

import static com.brivibex.monitor.records.MonitorScreens.enterMonitor;
import static com.brivibex.monitor.records.MonitorScreens.idleUntil;
import static com.brivibex.monitor.records.MonitorScreens.nextStarted;
import static com.brivibex.monitor.records.MonitorScreens.open;
import static com.brivibex.monitor.records.MonitorSettingsTest.frame;
import static com.st.app.appfactory.Idle.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.widget.ListView;

import com.brivibex.bp.util.CommonUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.BleListActivity;
import com.brivibex.monitor.ui.HomeFragment2;
import com.brivibex.monitor.ui.LogoutAccountActivity;
import com.brivibex.monitor.ui.MainActivity;
import com.brivibex.monitor.ui.SettingActivity;
import com.brivibex.monitor.ui.WebViewActivity;
import com.clj.fastble.BleManager;
import com.google.gson.JsonObject;
import com.st.app.appfactory.Idle;
import com.st.app.appfactory.ui.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.common.PrefsUtil;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import app.ui.listener.FragmentFactory;
import app.ui.listener.SettingFragment2;
import stubserver.ApiServer;

/**
 * ECG module: the patient's own registration synced to the recorder (MO16), collection settings written to the
 * recorder (MO26), and the account rows of settings: delete account, log out, privacy documents (MO30).
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorRecorderSettingsTest {
    static final String MAC = "01:01:00:12:34:56"; // a uMH-H200; its serial number is "123456"
    static ApiServer server;
    static int n;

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
    public void bluetoothOn() {
        BleManager.getInstance().resetSimulation();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        BleManager.getInstance().addSimulatedDevice("uMH-H200", MAC, -50, new byte[0]);
    }

    static String phone() {
        return "1350000" + String.format("%04d", 700 + (n++));
    }

    /** A returning patient (recorder 123456 on the server) in the module home; stuid in out[0]. */
    static MainActivity patient(String phone, String[] out) throws InterruptedException {
        return patient(phone, "123456", out);
    }

    static MainActivity patient(String phone, String sn, String[] out) throws InterruptedException {
        out[0] = server.addMonitorPatient(null, "p" + phone, phone, CommonUtils.encrypt("abc123"), "Li", 1, 30);
        server.account(out[0]).monitorFirstLogin = "1";
        server.setMonitorDevice(out[0], sn, "12", "24h", "250Hz");
        MainActivity main = enterMonitor(phone, server.monitorUserId(out[0]));
        idleUntil(() -> sn.equals(GlobalState.patient.snNo), 80);
        return main;
    }

    static HomeFragment2 home() {
        return (HomeFragment2) FragmentFactory.fragments.get(0);
    }

    /** Waits until home shows the recorder connected and the handshake is through. */
    static void connected() throws InterruptedException {
        idleUntil(() -> home().getString(R.string.disconnect).equals(home().operateText.getText().toString()), 60);
        for (int i = 0; i < 16; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        Thread.sleep(1600); // the app ignores what the recorder sends in the first 1.5 s after notify
        BleManager.getInstance().clearWrittenData(MAC);
    }

    /** Everything the app wrote to the recorder since the last clear, as one hex string. */
    static String written() {
        return written(MAC);
    }

    static String written(String mac) {
        StringBuilder sb = new StringBuilder();
        for (byte[] b : BleManager.getInstance().writtenData(mac)) {
            for (byte x : b) {
                sb.append(String.format("%02x", x & 0xFF));
            }
        }
        return sb.toString();
    }

    static String hex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte x : text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            sb.append(String.format("%02x", x & 0xFF));
        }
        return sb.toString();
    }

    /** The recorder's accepting reply to a 0x27 settings frame (all result bytes 00). */
    static final byte[] SETTINGS_OK = frame("27", "00000000000000000000");

    /** MO16: the patient fills in the registration dialog; it goes to the recorder (0x27) and, once the recorder accepts, to the server. */
    @Test
    public void mo16SelfRegistrationSyncedToRecorderAndServer() throws Exception {
        String[] stuid = new String[1];
        MainActivity main = patient(phone(), stuid);
        PrefsUtil.putString(main, "MonitoruMHH200OrH400MAC", MAC);
        home().operateLayout.performClick();
        connected();
        main.viewPager.setCurrentItem(3);
        ((SettingFragment2) FragmentFactory.fragments.get(3)).nameText.performClick();
        main.nameEdit.setText("Zhang");
        main.sexEdit.setText(main.getString(R.string.sex_female));
        main.ageEdit.setText("42");
        main.pacingYesCheck.performClick();
        main.commitButton.performClick();
        // 250 Hz, pacing checked, 24 h; then phone#name#...
        String w = written();
        assertTrue(w, w.startsWith("ff99") && w.contains("270000000000" + "00ffff0138" + hex(GlobalState.patient.phone + "#Zhang#")));
        assertTrue(main.infoDialog.isShowing());
        BleManager.getInstance().simulateNotify(MAC, SETTINGS_OK);
        idleUntil(() -> !main.infoDialog.isShowing(), 80);
        JsonObject user = server.monitorUserInfo(stuid[0]).getAsJsonObject("sysUser");
        assertEquals("Zhang", user.get("name").getAsString());
        assertEquals(2, user.get("sex").getAsInt());
        assertEquals(42, user.get("age").getAsInt());
        assertEquals(1, user.getAsJsonObject("device").get("pace").getAsInt());
        assertEquals(1, user.getAsJsonObject("device").get("sync").getAsInt());
        assertFalse(main.infoDialog.isShowing());
    }

    /**
     * MO16 on a uMH-H400 from firmware V02R01P54B01 on: the registration goes in three frames, each sent after the
     * recorder accepted the one before: settings and patient (0x27), sex and age (0x29), address and remark (0x2a).
     */
    @Test
    public void mo16NewH400SyncsInThreeFrames() throws Exception {
        String h400 = "01:02:00:65:43:21";
        BleManager.getInstance().addSimulatedDevice("uMH-H400", h400, -50, new byte[0]);
        String[] stuid = new String[1];
        MainActivity main = patient(phone(), "654321", stuid);
        PrefsUtil.putString(main, "MonitoruMHH200OrH400MAC", h400);
        home().operateLayout.performClick();
        connected();
        BleManager.getInstance().simulateNotify(h400, frame("7c", "0002000100370001" + "0000000000000000")); // V02R01P55B01
        idleUntil(() -> "V02R01P55B01".equals(PrefsUtil.getString2(main, "MonitorFirmwareVersion" + GlobalState.serialNumber, "")), 40);
        main.viewPager.setCurrentItem(3);
        ((SettingFragment2) FragmentFactory.fragments.get(3)).avatarView.performClick();
        main.nameEdit.setText("Zhou");
        main.sexEdit.setText(main.getString(R.string.sex_male));
        main.ageEdit.setText("61");
        main.addressEdit.setText("Elm Street");
        BleManager.getInstance().clearWrittenData(h400);
        main.commitButton.performClick();
        assertTrue(written(h400), written(h400).contains("270300000000" + "00ffff0038"));
        BleManager.getInstance().clearWrittenData(h400);
        BleManager.getInstance().simulateNotify(h400, SETTINGS_OK);
        idleUntil(() -> !written(h400).isEmpty(), 20);
        assertTrue(written(h400), written(h400).contains("29" + hex("#1#61###3####")));
        BleManager.getInstance().clearWrittenData(h400);
        BleManager.getInstance().simulateNotify(h400, frame("29", "00000000000000000000"));
        idleUntil(() -> !written(h400).isEmpty(), 20);
        assertTrue(written(h400), written(h400).contains("2a" + hex("#Elm Street#")));
        assertEquals("Li", server.monitorUserInfo(stuid[0]).getAsJsonObject("sysUser").get("name").getAsString());
        BleManager.getInstance().simulateNotify(h400, frame("2a", "00000000000000000000"));
        idleUntil(() -> !main.infoDialog.isShowing(), 80);
        assertEquals("Zhou", server.monitorUserInfo(stuid[0]).getAsJsonObject("sysUser").get("name").getAsString());
        assertEquals("Elm Street", server.monitorUserInfo(stuid[0]).getAsJsonObject("sysUser").get("address").getAsString());
    }

    /** MO16: without a connected recorder nothing is written or uploaded; the sync-fail dialog says so. */
    @Test
    public void mo16WithoutRecorderSyncFails() throws Exception {
        String[] stuid = new String[1];
        MainActivity main = patient(phone(), stuid);
        main.viewPager.setCurrentItem(3);
        ((SettingFragment2) FragmentFactory.fragments.get(3)).nameText.performClick();
        main.nameEdit.setText("Zhang");
        main.commitButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.syncFailDialog != null && main.syncFailDialog.isShowing());
        assertFalse(main.infoDialog.isShowing());
        assertEquals("Li", server.monitorUserInfo(stuid[0]).getAsJsonObject("sysUser").get("name").getAsString());
    }

    /** A doctor in the module home with the recorder connected through the device list. */
    static MainActivity doctorConnected() throws InterruptedException {
        String phone = phone();
        String stuid = server.addMonitorDoctor("d" + phone, phone, CommonUtils.encrypt("abc123"), "Dr Qian");
        MainActivity main = enterMonitor(phone, server.monitorUserId(stuid));
        PrefsUtil.putInt(main, "MonitorSettingOperate" + PrefsUtil.getString2(main, "MonitorUsername", ""), 3); // by list
        home().operateLayout.performClick();
        BleListActivity list = open(main, BleListActivity.class);
        list.scanButton.performClick();
        idleUntil(() -> list.adapter.getCount() > 0, 20);
        ListView lv = list.findViewById(R.id.list_ble_device);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        list.firstCodeEdit.setText("4");
        list.secondCodeEdit.setText("5");
        list.codeDialog.findViewById(R.id.btn_confirm).performClick();
        idleUntil(list::isFinishing, 60);
        connected();
        return main;
    }

    static PickerDialogFragment picker(SettingActivity s) {
        return (PickerDialogFragment) s.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** MO26: collection time: the recorder is asked first (0x10); only its "03" opens the picker; the choice is written (0x27) and kept once accepted. */
    @Test
    public void mo26CollectionTimeWrittenToRecorder() throws Exception {
        MainActivity main = doctorConnected();
        main.viewPager.setCurrentItem(2);
        ((SettingFragment2) FragmentFactory.fragments.get(2)).collectSettingsLayout.performClick();
        SettingActivity s = open(main, SettingActivity.class);
        s.rlSettingTime.performClick();
        assertEquals("ff990210ffed", written());
        assertNull(picker(s));
        BleManager.getInstance().simulateNotify(MAC, frame("10", "03"));
        idleUntil(() -> picker(s) != null, 20);
        PickerDialogFragment p = picker(s);
        String h48 = "48" + s.getString(R.string.monitor_hour);
        for (int i = 0; i < p.picker.getAdapter().getCount(); i++) {
            if (h48.equals(((ui.picker2.TextPickerItem) p.picker.getAdapter().getItem(i)).text)) {
                p.picker.setSelectedItemPosition(i);
            }
        }
        BleManager.getInstance().clearWrittenData(MAC);
        p.getDialog().findViewById(R.id.done).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(written(), written().startsWith("ff99") && written().contains("270000000000ffffffff50")); // 48 h
        BleManager.getInstance().simulateNotify(MAC, SETTINGS_OK);
        idleUntil(() -> h48.equals(s.tvSettingTime.getText().toString()), 40);
        assertEquals(h48, s.tvSettingTime.getText().toString());
        assertEquals("48h", PrefsUtil.getString2(s, "MonitorCollectionTime", ""));
    }

    /** MO26: pacemaker switch: pace type NON (code 01) is written at once; the recorder's ok turns the switch on and shows the type row. */
    @Test
    public void mo26PacemakerSwitchedOn() throws Exception {
        MainActivity main = doctorConnected();
        main.viewPager.setCurrentItem(2);
        ((SettingFragment2) FragmentFactory.fragments.get(2)).collectSettingsLayout.performClick();
        SettingActivity s = open(main, SettingActivity.class);
        assertEquals(android.view.View.GONE, s.relayPaceType.getVisibility());
        s.cbPace.performClick();
        assertTrue(written(), written().startsWith("ff99") && written().contains("270000000000ffffff01ff"));
        BleManager.getInstance().simulateNotify(MAC, SETTINGS_OK);
        idleUntil(() -> s.relayPaceType.getVisibility() == android.view.View.VISIBLE, 40);
        assertEquals(android.view.View.VISIBLE, s.relayPaceType.getVisibility());
        assertTrue(PrefsUtil.getBoolean2(s, "MonitorPace", false));
        assertEquals("NON", PrefsUtil.getString2(s, "MonitorPaceType", ""));
    }

    /** MO26: a recorder that answers 0x10 with anything but "03" (here 05: its card holds a recording) opens no picker. */
    @Test
    public void mo26RecorderNotReadyOpensNoPicker() throws Exception {
        MainActivity main = doctorConnected();
        main.viewPager.setCurrentItem(2);
        ((SettingFragment2) FragmentFactory.fragments.get(2)).collectSettingsLayout.performClick();
        SettingActivity s = open(main, SettingActivity.class);
        s.rlSettingSampleRate.performClick();
        assertTrue(GlobalState.autoReport);
        BleManager.getInstance().simulateNotify(MAC, frame("10", "05"));
        ShadowLooper.idleMainLooper(); // the reply, not the 1 s no-answer check
        assertNull(picker(s));
        assertEquals(s.getString(R.string.collect_setting_fail), toast());
        assertFalse(GlobalState.autoReport);
    }

    /** MO30: delete account: SMS code (type 5) to the patient's phone, checked, the account removed; back to login. */
    @Test
    public void mo30DeleteAccount() throws Exception {
        String phone = phone();
        String[] stuid = new String[1];
        MainActivity main = patient(phone, stuid);
        main.viewPager.setCurrentItem(3);
        ((SettingFragment2) FragmentFactory.fragments.get(3)).logoutLayout.performClick();
        LogoutAccountActivity del = open(main, LogoutAccountActivity.class);
        del.getCodeView.performClick();
        // the count-down starts when the app has the server's answer
        idleUntil(() -> del.getCodeView.getText().toString().matches("\\D*[1-5]?\\d\\D*"), 80);
        assertNotNull(server.lastSmsCode(phone));
        assertTrue(del.getCodeView.getText().toString().matches("\\D*[1-5]?\\d\\D*"));
        del.verifyCodeEdit.setText(server.lastSmsCode(phone));
        del.confirmView.performClick();
        idleUntil(() -> server.account(stuid[0]) == null, 80);
        assertNull(server.account(stuid[0]));
        assertNotNull(nextStarted(del, LoginActivity.class));
    }

    /** MO30: a wrong code deletes nothing. */
    @Test
    public void mo30DeleteAccountWrongCodeKeepsAccount() throws Exception {
        String phone = phone();
        String[] stuid = new String[1];
        MainActivity main = patient(phone, stuid);
        main.viewPager.setCurrentItem(3);
        ((SettingFragment2) FragmentFactory.fragments.get(3)).logoutLayout.performClick();
        LogoutAccountActivity del = open(main, LogoutAccountActivity.class);
        del.getCodeView.performClick();
        // the count-down starts when the app has the server's answer (its toast comes before the confirm's)
        idleUntil(() -> del.getCodeView.getText().toString().matches("\\D*[1-5]?\\d\\D*"), 80);
        String wrong = String.format("%04d", (Integer.parseInt(server.lastSmsCode(phone)) + 1) % 10000);
        del.verifyCodeEdit.setText(wrong);
        del.confirmView.performClick();
        String invalid = del.getString(R.string.common_verify_code_invalid);
        idleUntil(() -> invalid.equals(toast()), 80);
        assertEquals(invalid, toast());
        assertNotNull(server.account(stuid[0]));
    }

    /** MO30: the privacy policy opens the server's page; log out (confirmed) logs it on the server and returns to login. */
    @Test
    public void mo30PrivacyPageAndLogOut() throws Exception {
        String[] stuid = new String[1];
        MainActivity main = patient(phone(), stuid);
        main.viewPager.setCurrentItem(3);
        SettingFragment2 settings = (SettingFragment2) FragmentFactory.fragments.get(3);
        settings.privacyAgreementLayout.performClick();
        WebViewActivity web = open(main, WebViewActivity.class);
        assertEquals(web.getString(R.string.monitor_privacy_agreement), web.titleText.getText().toString());
        assertEquals(server.baseUrl("monitor") + "docs/privacy.html", shadowOf(web.webView).getLastLoadedUrl());

        settings.logoutText.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.findViewById(R.id.btn_commit).performClick();
        assertNotNull(nextStarted(main, LoginActivity.class));
        idleUntil(() -> server.ecgWorkLogs().toString().contains("Logout"), 80);
        assertTrue(server.ecgWorkLogs().toString().contains("Logout"));
        assertFalse(PrefsUtil.getBoolean2(main, "spKeyAppIsAutoLogin", true));
    }
}
