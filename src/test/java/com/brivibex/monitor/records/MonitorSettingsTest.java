package com.brivibex.monitor.records;

import static com.brivibex.monitor.records.MonitorScreens.enterMonitor;
import static com.brivibex.monitor.records.MonitorScreens.idleUntil;
import static com.brivibex.monitor.records.MonitorScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.EditText;

import com.brivibex.bp.util.CommonUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.EcgFileListActivity;
import com.brivibex.monitor.ui.HomeFragment2;
import com.brivibex.monitor.ui.MainActivity;
import com.brivibex.monitor.ui.RecorderSettingActivity;
import com.brivibex.monitor.ui.SettingActivity;
import com.brivibex.monitor.ui.SleepActivity;
import com.clj.fastble.BleManager;
import com.st.app.appfactory.Idle;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.common.PrefsUtil;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import app.ui.listener.FragmentFactory;
import app.ui.listener.SettingFragment2;
import stubserver.ApiServer;

/** ECG module settings screens: display (MO25), collection (MO26), recorder sleep time (MO29), uploaded ECG files (MO20). */
@RunWith(RobolectricTestRunner.class)
public class MonitorSettingsTest {
    static ApiServer server;
    static int n;
    static String lastDoctor;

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

    static MainActivity doctor() throws InterruptedException {
        String phone = "1380000" + String.format("%04d", 600 + (n++));
        String stuid = server.addMonitorDoctor("d" + phone, phone, CommonUtils.encrypt("abc123"), "Dr Qian");
        lastDoctor = stuid;
        return enterMonitor(phone, server.monitorUserId(stuid));
    }

    static SettingFragment2 settings(MainActivity main) {
        main.viewPager.setCurrentItem(2);
        return (SettingFragment2) FragmentFactory.fragments.get(2);
    }

    /** Picks the item labelled text in the picker the row opened and closes it with Done. */
    static void pick(SettingActivity s, View row, String text) {
        pick(s, row, text, R.id.done);
    }

    /** Picks the item labelled text in the picker the row opened and closes it with that button (done or cancel). */
    static void pick(SettingActivity s, View row, String text, int button) {
        row.performClick();
        ShadowLooper.idleMainLooper();
        PickerDialogFragment p = (PickerDialogFragment) s.getSupportFragmentManager().findFragmentByTag("dialog");
        for (int i = 0; i < p.picker.getAdapter().getCount(); i++) {
            if (text.equals(((ui.picker2.TextPickerItem) p.picker.getAdapter().getItem(i)).text)) {
                p.picker.setSelectedItemPosition(i);
            }
        }
        p.getDialog().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** MO25: display settings: the low-pass filter and paper speed picked are shown, kept and uploaded. */
    @Test
    public void mo25DisplaySettingsFilterAndSpeed() throws Exception {
        MainActivity main = doctor();
        settings(main).displaySettingsLayout.performClick();
        SettingActivity s = open(main, SettingActivity.class);
        assertEquals(View.GONE, s.llRecorderSettings.getVisibility());
        pick(s, s.rlSettingFilter1, "100Hz");
        assertEquals("100Hz", s.tvSettingFilter1.getText().toString());
        assertEquals(2, PrefsUtil.getInt2(s, "MonitorFilter1", 1));
        pick(s, s.rlSettingSpeed, "50mm/s");
        assertEquals(2, PrefsUtil.getInt2(s, "MonitorSpeed", 1));
    }

    /** MO25: a filter picked and then cancelled is neither shown nor kept. */
    @Test
    public void mo25DisplayFilterPickCancelledKeepsOld() throws Exception {
        MainActivity main = doctor();
        settings(main).displaySettingsLayout.performClick();
        SettingActivity s = open(main, SettingActivity.class);
        String before = s.tvSettingFilter1.getText().toString();
        int saved = PrefsUtil.getInt2(s, "MonitorFilter1", 1);
        pick(s, s.rlSettingFilter1, "100Hz", R.id.cancel);
        assertFalse(before.equals("100Hz"));
        assertEquals(before, s.tvSettingFilter1.getText().toString());
        assertEquals(saved, PrefsUtil.getInt2(s, "MonitorFilter1", 1));
    }

    /** MO20: the doctor's uploaded ECG records are listed; the phone search narrows them to one patient. */
    @Test
    public void mo20UploadedRecordsWithPhoneSearch() throws Exception {
        MainActivity main = doctor();
        String stuid = lastDoctor;
        server.addEcgFileRecord(stuid, "Wang", "13500000001");
        server.addEcgFileRecord(stuid, "Zhou", "13500000002");
        main.viewPager.setCurrentItem(1); // the patients tab shows "upload records"
        main.anotherButton.performClick();
        EcgFileListActivity files = open(main, EcgFileListActivity.class);
        idleUntil(() -> files.adapter != null && files.adapter.getCount() == 2, 80);
        assertEquals(2, files.adapter.getCount());
        files.tvOther.performClick();
        ((EditText) files.dialog.findViewById(R.id.et_phone)).setText("13500000002");
        files.dialog.findViewById(R.id.btn_commit).performClick();
        idleUntil(() -> files.adapter.getCount() == 1, 80);
        assertEquals(1, files.adapter.getCount());
        assertEquals("13500000002", files.phone);
    }

    static final String MAC = "01:01:00:12:34:56"; // a uMH-H200; its serial number is "123456"

    /** A recorder frame: ff88, length, command, payload, XOR of length..payload (as live/Flow builds it). */
    static byte[] frame(String cmd, String payloadHex) {
        String body = String.format("%02x", 1 + payloadHex.length() / 2) + cmd + payloadHex;
        int x = 0;
        for (int i = 0; i < body.length(); i += 2) {
            x ^= Integer.parseInt(body.substring(i, i + 2), 16);
        }
        String h = "ff88" + body + String.format("%02x", x);
        byte[] out = new byte[h.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** A patient whose saved recorder is connected from home, on the recorder settings screen. */
    static RecorderSettingActivity connectedRecorderSettings(String[] stuidOut) throws InterruptedException {
        BleManager.getInstance().resetSimulation();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        String phone = "1370000" + String.format("%04d", 600 + (n++));
        String stuid = server.addMonitorPatient(null, "p" + phone, phone, CommonUtils.encrypt("abc123"), "Li", 1, 30);
        server.account(stuid).monitorFirstLogin = "1";
        server.setMonitorDevice(stuid, "123456", "12", "24h", "250Hz");
        MainActivity main = enterMonitor(phone, server.monitorUserId(stuid));
        idleUntil(() -> "123456".equals(GlobalState.patient.snNo), 80);
        // connect the saved recorder from home, as a returning patient does (see live/MonitorRecorderTest)
        BleManager.getInstance().addSimulatedDevice("uMH-H200", MAC, -50, new byte[0]);
        PrefsUtil.putString(main, "MonitoruMHH200OrH400MAC", MAC);
        HomeFragment2 home = (HomeFragment2) FragmentFactory.fragments.get(0);
        home.operateLayout.performClick();
        idleUntil(() -> home.getString(R.string.disconnect).equals(home.operateText.getText().toString()), 60);
        for (int i = 0; i < 16; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        Thread.sleep(1600); // the app ignores what the recorder sends in the first 1.5 s after notify
        main.viewPager.setCurrentItem(3); // the patient's tabs: home, records, reports, settings
        ((SettingFragment2) FragmentFactory.fragments.get(3)).recorderSettingsLayout.performClick();
        stuidOut[0] = stuid;
        return open(main, RecorderSettingActivity.class);
    }

    /** MO29: recorder settings -> sleep time -> sync; the recorder's ok reply updates the row and saves it on the server. */
    @Test
    public void mo29RecorderIndicatorSleepTime() throws Exception {
        String[] stuidOut = new String[1];
        RecorderSettingActivity rec = connectedRecorderSettings(stuidOut);
        String stuid = stuidOut[0];
        rec.sleepLayout.performClick();
        SleepActivity sleep = open(rec, SleepActivity.class);
        sleep.timeSettingCheckBox.setChecked(true);
        sleep.startTimeText.setText("23:00");
        sleep.endTimeText.setText("06:30");
        sleep.confirmButton.performClick();
        assertTrue(BleManager.getInstance().writtenData(MAC).stream()
                .anyMatch(b -> (b[0] & 0xFF) == 0xff && (b[1] & 0xFF) == 0x99 && b[3] == 0x06));
        BleManager.getInstance().simulateNotify(MAC, frame("06", "00")); // ff8802060004: set
        idleUntil(() -> server.ecgAppSettings(stuid) != null && sleep.isFinishing(), 80);
        assertEquals("23:00-06:30", rec.sleepResultView.getText().toString());
        assertTrue(server.ecgAppSettings(stuid).toString(), server.ecgAppSettings(stuid).toString().contains("23:00-06:30"));
        assertTrue(sleep.isFinishing());
    }

    /** MO29: the sleep start time picked is shown on Done; a pick closed with Cancel keeps the shown time. */
    @Test
    public void mo29SleepStartTimeTakenOnDoneOnly() throws Exception {
        RecorderSettingActivity rec = connectedRecorderSettings(new String[1]);
        rec.sleepLayout.performClick();
        SleepActivity sleep = open(rec, SleepActivity.class);
        sleep.timeSettingCheckBox.setChecked(true);
        String before = sleep.startTimeText.getText().toString();
        assertFalse(before.equals("05:45"));
        pickStartTime(sleep, 5, 45, R.id.cancel);
        assertEquals(before, sleep.startTimeText.getText().toString());
        pickStartTime(sleep, 5, 45, R.id.done);
        assertEquals("05:45", sleep.startTimeText.getText().toString());
    }

    static void pickStartTime(SleepActivity sleep, int hour, int minute, int button) {
        sleep.startTimeLayout.performClick();
        ShadowLooper.idleMainLooper();
        ui.picker2.DateTimePickerFragment p = (ui.picker2.DateTimePickerFragment) sleep.getSupportFragmentManager().findFragmentByTag("dialog");
        java.util.Calendar time = p.picker.getSelectedDate();
        time.set(java.util.Calendar.HOUR_OF_DAY, hour);
        time.set(java.util.Calendar.MINUTE, minute);
        p.picker.setSelectedDate(time);
        p.getDialog().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** MO29: a sleep time range that starts and ends at the same time is refused with the failure toast; no range is written. */
    @Test
    public void mo29SleepRangeOfEqualTimesRefused() throws Exception {
        RecorderSettingActivity rec = connectedRecorderSettings(new String[1]);
        rec.sleepLayout.performClick();
        SleepActivity sleep = open(rec, SleepActivity.class);
        sleep.timeSettingCheckBox.setChecked(true);
        sleep.startTimeText.setText("23:00");
        sleep.endTimeText.setText("23:00");
        BleManager.getInstance().clearWrittenData(MAC);
        sleep.confirmButton.performClick();
        assertFalse(BleManager.getInstance().writtenData(MAC).stream()
                .anyMatch(b -> (b[0] & 0xFF) == 0xff && (b[1] & 0xFF) == 0x99 && b[3] == 0x06));
        assertEquals(sleep.getString(R.string.tips_sleep_set_fail), Idle.toast());
    }
}
