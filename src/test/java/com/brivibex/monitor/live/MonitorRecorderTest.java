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
}
