package com.brivibex.covid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brivibex.bp.util.CommonUtils;
import com.brivibex.covid.ui.BleListActivity;
import com.brivibex.covid.ui.MainActivity;
import com.clj.fastble.BleManager;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.DataDevice;
import com.st.app.common.entity.DataDevice_;
import com.st.app.common.entity.Msg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.common.PrefsUtil;
import app.covid.callback.HomeFragment2;

/** The temperature patch over the FastBle stand-in: binding, continuous reception, alerts. */
@RunWith(RobolectricTestRunner.class)
public class CovidBleTest extends CovidTestBase {

    /**
     * An HY patch's (first generation) advertisement: flags, the 16-bit service UUID 0x47A4, then
     * 22 bytes of manufacturer data whose fixed places MainActivity and BleListActivity read
     * (record bytes 20 version, 21 mode, 22 battery, 23-24 temperature).
     */
    static byte[] hyAdvert(int mode, int batteryByte, int whole, int hundredths) {
        byte[] r = new byte[31];
        byte[] head = {0x02, 0x01, 0x06, 0x03, 0x03, (byte) 0xA4, 0x47, 0x17, (byte) 0xFF};
        System.arraycopy(head, 0, r, 0, head.length);
        r[20] = 0x12;
        r[21] = (byte) mode;
        r[22] = (byte) batteryByte;
        r[23] = (byte) whole;
        r[24] = (byte) hundredths;
        return r;
    }

    /** A patch MAC of its own for each test (the server lives as long as the class). */
    static String mac(String phone) {
        return "C0:11:22:33:44:" + phone.substring(9);
    }

    static void radioOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Enters the module with one person whose HY patch is bound, and starts receiving from the row. */
    static HomeFragment2 receiving(String phone, String name, byte[] advert) throws Exception {
        String mac = mac(phone);
        String stuid = server.addAccount(phone, phone, CommonUtils.encrypt("abc123"));
        server.addCovidDevice("HY" + phone.substring(7), mac, "TEMP");
        server.addCovidPerson(stuid, name, "HY" + phone.substring(7));
        radioOn();
        BleManager.getInstance().addSimulatedDevice("HY-T1", mac, -60, advert);
        MainActivity main = enterCovid(phone);
        HomeFragment2 home = home(main);
        idleUntil(() -> home.patients.size() == 1, 80);
        View row = home.adapter.getView(0, null, home.patientList);
        row.findViewById(R.id.tv_receive).performClick();
        return home;
    }

    /** CV10: receiving: the scan finds the patch, its reading is decoded into the row, stored and uploaded. */
    @Test
    public void cv10PatchReadingReachesListObjectDbAndServer() throws Exception {
        HomeFragment2 home = receiving("13700000010", "Zhou", hyAdvert(1, 98, 36, 80));
        String personId = home.patients.get(0).id;
        idleUntil(() -> !server.covidReadings(personId).isEmpty(), 80);
        assertTrue(PrefsUtil.getBoolean2(home.getActivity(), "CovidZhou", false));
        assertEquals("36.80", home.patients.get(0).temperature);
        assertEquals(1, home.patients.get(0).mode);
        assertEquals("40", home.patients.get(0).battery);
        List<DataDevice> stored = BaseApplication.boxStore.boxFor(DataDevice.class).query()
                .equal(DataDevice_.patientId, personId).build().find();
        assertEquals(1, stored.size());
        assertEquals("36.80", stored.get(0).getValue());
        assertEquals(mac("13700000010"), stored.get(0).getDeviceMAC());
        assertEquals(36.8, server.covidReadings(personId).get(0).get("temperature").getAsDouble(), 0.001);
        assertEquals("40", server.covidReadings(personId).get(0).get("battery").getAsString());
    }

    /** CV11: a reading above 42 (shown as "H"), battery at 10%: out-of-range dialog, notifications, battery message. */
    @Test
    public void cv11HighTemperatureAndLowBatteryAlert() throws Exception {
        HomeFragment2 home = receiving("13700000011", "Wu", hyAdvert(1, 62, 43, 10));
        MainActivity main = (MainActivity) home.getActivity();
        idleUntil(() -> main.rangeDialog != null, 80);
        assertTrue(main.rangeDialog.isShowing());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(30001));
        assertTrue(shadowOf(nm).getNotification(30001).extras.getCharSequence("android.text").toString().startsWith("H-Wu"));
        assertNotNull(shadowOf(nm).getNotification(30000));
        List<Msg> msgs = BaseApplication.boxStore.boxFor(Msg.class).query().build().find();
        assertEquals(1, msgs.size());
        assertEquals("10", msgs.get(0).getPeak());
        assertEquals(10, msgs.get(0).getMsgType());
    }

    /** CV8: a person without a patch: receive -> permissions -> the device screen; its scan finds the patch, bind confirmed on the server, receiving on. */
    @Test
    public void cv8ScanAndBindPatch() throws Exception {
        String stuid = server.addAccount("cv8", "13700000008", CommonUtils.encrypt("abc123"));
        server.addCovidDevice("HY0008", mac("13700000008"), "TEMP");
        server.addCovidPerson(stuid, "Zheng", null);
        radioOn();
        MainActivity main = enterCovid("13700000008");
        HomeFragment2 home = home(main);
        idleUntil(() -> home.patients.size() == 1, 80);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the first-person form a new account opens with
        }
        home.adapter.getView(0, null, home.patientList).findViewById(R.id.tv_receive).performClick();
        Intent bleIntent = nextStarted(main, BleListActivity.class.getName());
        BleListActivity ble = Robolectric.buildActivity(BleListActivity.class, bleIntent).setup().get();
        BleManager.getInstance().addSimulatedDevice("HY-T1", mac("13700000008"), -60, hyAdvert(0, 98, 0, 0));
        ble.scanButton.performClick();
        idleUntil(() -> ble.bindDialog != null, 40);
        assertTrue(ble.bindDialog.isShowing());
        ble.bindDialog.findViewById(R.id.btn_commit).performClick();
        idleUntil(ble::isFinishing, 80);
        assertEquals(Activity.RESULT_OK, shadowOf(ble).getResultCode());
        assertEquals(home.patients.get(0).id, server.covidDeviceOwner("HY0008"));
        shadowOf(main).receiveResult(bleIntent, Activity.RESULT_OK, null);
        assertTrue(PrefsUtil.getBoolean2(main, "CovidZheng", false));
    }

    /** CV7: the edit screen lists the bound patch; unbind confirmed frees it on the server. */
    @Test
    public void cv7UnbindDeviceFromEditScreen() throws Exception {
        String stuid = server.addAccount("cv7", "13700000007", CommonUtils.encrypt("abc123"));
        server.addCovidDevice("HY0007", mac("13700000007"), "TEMP");
        server.addCovidPerson(stuid, "Feng", "HY0007");
        MainActivity main = enterCovid("13700000007");
        HomeFragment2 home = home(main);
        idleUntil(() -> home.patients.size() == 1, 80);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the first-person form a new account opens with
        }
        home.adapter.getView(0, null, home.patientList).findViewById(R.id.tv_edit2).performClick();
        Intent editIntent = nextStarted(main, com.brivibex.covid.ui.AddPersonActivity.class.getName());
        com.brivibex.covid.ui.AddPersonActivity edit = Robolectric
                .buildActivity(com.brivibex.covid.ui.AddPersonActivity.class, editIntent).setup().get();
        app.covid.ui.DeviceListAdapter devices = (app.covid.ui.DeviceListAdapter) edit.deviceList.getAdapter();
        assertEquals(1, devices.getCount());
        View row = devices.getView(0, null, edit.deviceList);
        assertEquals(mac("13700000007"), ((android.widget.TextView) row.findViewById(R.id.tv_bind_no)).getText().toString());
        row.findViewById(R.id.tv_unbind).performClick();
        devices.unbindDialog.findViewById(R.id.btn_commit).performClick();
        idleUntil(edit::isFinishing, 80);
        assertTrue(edit.isFinishing());
        assertEquals("", server.covidDeviceOwner("HY0007"));
    }

    /** CV13: the sync button writes the sync command to connected patches; background and foreground write their modes. */
    @Test
    public void cv13SyncAndModeWrites() throws Exception {
        String stuid = server.addAccount("cv13", "13700000013", CommonUtils.encrypt("abc123"));
        server.addCovidPerson(stuid, "Chu", null);
        radioOn();
        BleManager.getInstance().addSimulatedDevice("HY-T1", mac("13700000013"), -60, hyAdvert(1, 98, 36, 50));
        boolean[] linked = new boolean[1];
        BleManager.getInstance().connect(mac("13700000013"), new com.clj.fastble.callback.BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(com.clj.fastble.data.BleDevice d, com.clj.fastble.exception.BleException e) {
            }

            @Override
            public void onConnectSuccess(com.clj.fastble.data.BleDevice d, android.bluetooth.BluetoothGatt g, int s) {
                linked[0] = true;
            }

            @Override
            public void onDisConnected(boolean a, com.clj.fastble.data.BleDevice d, android.bluetooth.BluetoothGatt g, int s) {
            }
        });
        idleUntil(() -> linked[0], 20);
        org.robolectric.android.controller.ActivityController<MainActivity> controller = enterCovidController("13700000013");
        MainActivity main = controller.get();
        assertEquals("ff9905220100000026", com.clj.fastble.utils.HexUtil.formatHexString(last(mac("13700000013"))));
        main.syncView.performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_commit).performClick();
        idleUntil(() -> false, 2);
        assertEquals("ff9905220300000024", com.clj.fastble.utils.HexUtil.formatHexString(last(mac("13700000013"))));
        controller.pause().stop();
        idleUntil(() -> false, 2);
        assertEquals("ff9905220200000025", com.clj.fastble.utils.HexUtil.formatHexString(last(mac("13700000013"))));
    }

    /** CV19: the firmware info list shows each bound patch; model and version come from its advertisement. */
    @Test
    public void cv19FirmwareInfoFromAdvertisement() throws Exception {
        HomeFragment2 home = receiving("13700000019", "Qin", hyAdvert(1, 98, 36, 60));
        MainActivity main = (MainActivity) home.getActivity();
        idleUntil(() -> "36.60".equals(home.patients.get(0).temperature), 80);
        Intent info = new Intent(main, com.brivibex.covid.ui.FirmwareInfoActivity.class);
        com.brivibex.covid.ui.FirmwareInfoActivity screen = Robolectric
                .buildActivity(com.brivibex.covid.ui.FirmwareInfoActivity.class, info).setup().get();
        android.widget.ListView list = screen.findViewById(R.id.lv_device);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(mac("13700000019"), ((android.widget.TextView) row.findViewById(R.id.tv_bind_no)).getText().toString());
        assertEquals("uMH RM100T", ((android.widget.TextView) row.findViewById(R.id.tv_model)).getText().toString());
        // the version the advertisement carried is stored per patch (a temperature patch's row keeps it hidden)
        assertEquals("V01.R02", ((android.widget.TextView) row.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("HY-T1", PrefsUtil.getString2(main, "CovidFirmwareModel" + mac("13700000019"), ""));
    }

    /** CV16: the history tab charts the readings the phone stored for the person (terminal 1: local object DB). */
    @Test
    public void cv16HistoryChartFromStoredReadings() throws Exception {
        HomeFragment2 home = receiving("13700000016", "Shen", hyAdvert(1, 98, 37, 10));
        MainActivity main = (MainActivity) home.getActivity();
        idleUntil(() -> "37.10".equals(home.patients.get(0).temperature), 80);
        main.viewPager.setCurrentItem(2);
        idleUntil(() -> app.covid.callback.FragmentCache.fragments.get(2) instanceof app.covid.callback.HistoryFragment
                && ((app.covid.callback.HistoryFragment) app.covid.callback.FragmentCache.fragments.get(2)).chartView != null, 80);
        app.covid.callback.HistoryFragment history =
                (app.covid.callback.HistoryFragment) app.covid.callback.FragmentCache.fragments.get(2);
        assertEquals(home.patients.get(0).id, history.patientId);
        assertNotNull(history.chartView);
        assertEquals(history.chartView, history.historyLayout.getChildAt(history.historyLayout.getChildCount() - 1));
    }

    /** CV16: the spo2 history chart's floor sits 2 below the lowest stored reading: 100, 95, 91 give 89. */
    @Test
    public void cv16Spo2HistoryFloorBelowLowestReading() throws Exception {
        String stuid = server.addAccount("cv16b", "13700000116", CommonUtils.encrypt("abc123"));
        server.addCovidPerson(stuid, "Tang", null);
        MainActivity main = enterCovid("13700000116");
        HomeFragment2 home = home(main);
        idleUntil(() -> home.patients.size() == 1, 80);
        String personId = home.patients.get(0).id;
        // readings an oximeter gave today, stored and flagged as handleData does
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        String[] spo2 = {"100", "95", "91"};
        for (int i = 0; i < spo2.length; i++) {
            DataDevice reading = new DataDevice();
            reading.setPatientId(personId);
            reading.setDeviceType("SPO2");
            reading.setDate(format.format(new java.util.Date(System.currentTimeMillis() - (30 - i * 10) * 60000L)));
            reading.setValue(spo2[i]);
            reading.setValue2("80");
            reading.setValue3("18");
            reading.setBattery("80");
            BaseApplication.boxStore.boxFor(DataDevice.class).put(reading);
        }
        PrefsUtil.putBoolean(main, "CovidHistorySpo2" + personId, true);
        main.viewPager.setCurrentItem(2);
        idleUntil(() -> app.covid.callback.FragmentCache.fragments.get(2) instanceof app.covid.callback.HistoryFragment
                && ((app.covid.callback.HistoryFragment) app.covid.callback.FragmentCache.fragments.get(2)).chartView != null, 80);
        app.covid.callback.HistoryFragment history =
                (app.covid.callback.HistoryFragment) app.covid.callback.FragmentCache.fragments.get(2);
        assertEquals(1, history.dataType);
        assertEquals(89.0, ((app.chart.type.XYChart) history.chartView.getChart()).renderer.minY[0], 0.001);
    }

    /** CV12: the module starts its keep-alive services; the daemon's scan timer broadcast starts a new scan while a person receives. */
    @Test
    public void cv12KeepAliveServicesAndDaemonScanTimer() throws Exception {
        HomeFragment2 home = receiving("13700000012", "Lu", hyAdvert(1, 98, 36, 70));
        MainActivity main = (MainActivity) home.getActivity();
        idleUntil(() -> "36.70".equals(home.patients.get(0).temperature), 80);
        java.util.Set<String> started = new java.util.HashSet<>();
        Intent service;
        Intent daemonIntent = null;
        while ((service = shadowOf(main).getNextStartedService()) != null) {
            started.add(service.getComponent().getClassName());
            if (com.st.app.common.service.DaemonService.class.getName().equals(service.getComponent().getClassName())) {
                daemonIntent = service;
            }
        }
        assertTrue(started.contains(com.brivibex.covid.service.PlayerMusicService.class.getName()));
        assertNotNull(daemonIntent);
        assertEquals(-1L, daemonIntent.getLongExtra("delay_time", 0));
        BleManager.getInstance().cancelScan();
        idleUntil(() -> false, 2);
        main.lastScanTime = 0; // the 30 s between scans have passed
        com.st.app.common.service.DaemonService daemon = Robolectric
                .buildService(com.st.app.common.service.DaemonService.class, daemonIntent).create().get();
        new app.daemon.DaemonScanTimerTask(daemon).run();
        idleUntil(() -> BleManager.getInstance().getScanSate() == com.clj.fastble.data.BleScanState.STATE_SCANNING, 20);
        assertEquals(com.clj.fastble.data.BleScanState.STATE_SCANNING, BleManager.getInstance().getScanSate());
    }

    /** CV9: the device screen's scan button opens the QR scanner; the SN it reads is looked up on the server and bound. */
    @Test
    public void cv9QrCodeSnLookupAndBind() throws Exception {
        String stuid = server.addAccount("cv9", "13700000009", CommonUtils.encrypt("abc123"));
        server.addCovidDevice("HY0009", mac("13700000009"), "TEMP");
        String personId = server.addCovidPerson(stuid, "Yu", null);
        radioOn();
        MainActivity main = enterCovid("13700000009");
        HomeFragment2 home = home(main);
        idleUntil(() -> home.patients.size() == 1, 80);
        Intent bleIntent = new Intent(main, BleListActivity.class).putExtra("person", home.patients.get(0));
        BleListActivity ble = Robolectric.buildActivity(BleListActivity.class, bleIntent).setup().get();
        ble.otherView.performClick();
        Intent scan = nextStarted(ble, com.brivibex.covid.ui.QRCodeScanActivity.class.getName());
        assertTrue(scan.getBooleanExtra("isScanBleDevice", false));
        shadowOf(ble).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "uMH SN:HY0009"));
        idleUntil(() -> ble.bindDialog != null, 80);
        assertTrue(ble.bindDialog.isShowing());
        ble.bindDialog.findViewById(R.id.btn_commit).performClick();
        idleUntil(() -> personId.equals(server.covidDeviceOwner("HY0009")), 80);
        assertEquals(personId, server.covidDeviceOwner("HY0009"));
    }

    static byte[] last(String mac) {
        List<byte[]> written = BleManager.getInstance().writtenData(mac);
        return written.isEmpty() ? null : written.get(written.size() - 1);
    }
}
