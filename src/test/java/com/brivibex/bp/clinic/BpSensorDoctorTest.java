package com.brivibex.bp.clinic;

import static com.st.app.appfactory.Idle.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.ui.acitivity.DoctorActivity;
import com.brivibex.bp.ui.acitivity.PlanDetailActivity;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;
import com.brivibex.bp.util.BleCalUtils;
import com.brivibex.bp.util.BleUtils;
import com.brivibex.bp.util.DcbManager;
import com.brivibex.bp.util.GlobalVars;
import com.brivibex.bp.util.WearPressureUtil;
import com.clj.fastble.BleManager;
import com.clj.fastble.utils.HexUtil;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.PrefsUtil;
import app.connect.ConnectionEventSubject;
import app.customerlist.listeners.CalibrationPressureDialog;
import app.dialog3.ConfirmDialog;
import app.event.EventManager;
import stubserver.ApiServer;

/** The doctor's side of the brace sensors (DCB) over BLE: list connect / switch / disconnect, plan connect, calibration. */
@RunWith(RobolectricTestRunner.class)
public class BpSensorDoctorTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start(18765);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void radioOn() {
        forgetLinks();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * The event subjects, the stored DCB and the BLE stand-in outlive a test: screens of a test
     * (never destroyed) stay registered and its brace stays stored and linked, so all are cleared
     * before and after each test.
     */
    @After
    public void forgetLinks() {
        Idle.closeLoading();
        ConnectionEventSubject.getInstance().a.clear();
        EventManager.getInstance().a.clear();
        DcbManager.getInstance().destroyDcb();
        BleManager.getInstance().resetSimulation();
    }

    /** The hex instructions the app wrote to the sensor, oldest first. */
    static List<String> written(String mac) {
        List<String> out = new ArrayList<>();
        for (byte[] b : BleManager.getInstance().writtenData(mac)) {
            out.add(HexUtil.encodeHexStr(b));
        }
        return out;
    }

    static View row(CustomerListFragment list, String name) {
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View v = rows.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.tv_username)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static RowsBean bean(CustomerListFragment list, String name) {
        for (Object o : list.adapter.getData()) {
            if (name.equals(((RowsBean) o).getUserName())) {
                return (RowsBean) o;
            }
        }
        throw new AssertionError("no patient " + name);
    }

    /** Taps the row's connect button and confirms the dialog it opens; returns the dialog's text. */
    static String tapConnect(CustomerListFragment list, String name) throws InterruptedException {
        BpSession.idle();
        row(list, name).findViewById(R.id.btn_disconnect).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        String text = dialog.messageView.getText().toString();
        dialog.confirmButton.performClick();
        return text;
    }

    /**
     * BP46: from the patient list the doctor connects Ann's brace (bind prompt, device looked up by
     * SN, its DCB connected, the row marked connected and the normal-mode instruction written),
     * switches to Ben (the switch prompt drops Ann's link), connects Ben, then disconnects him.
     */
    @Test
    public void bp46ConnectSwitchDisconnectFromList() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000046");
        String annMac = "AA:00:00:00:46:01";
        String benMac = "AA:00:00:00:46:02";
        server.addBpDevice("BP4601", annMac);
        server.addBpDevice("BP4602", benMac);
        String ann = server.addBpPatient(doctor, "Ann", "13900004601", "BP4601");
        server.addBpPatient(doctor, "Ben", "13900004602", "BP4602");
        BleManager.getInstance().addSimulatedDevice("DCB", annMac, -60, null);
        BleManager.getInstance().addSimulatedDevice("DCB", benMac, -60, null);
        DoctorActivity home = BpSession.start(DoctorActivity.class, BpSession.login("13900000046", "abc123", true));
        CustomerListFragment list = home.customerListFragment;
        BpSession.waitFor(() -> list.adapter.getItemCount() == 2);

        assertTrue(tapConnect(list, "Ann").contains("BP4601"));
        BpSession.waitFor(() -> bean(list, "Ann").isBlueConnected());
        assertTrue(bean(list, "Ann").isBlueConnected());
        assertTrue(BleManager.getInstance().isConnected(annMac));
        assertEquals(ann, PrefsUtil.getString2(BaseApplication.instance, "BpconnectPatientId", ""));
        BpSession.waitFor(() -> written(annMac).contains("ff99022f022f"));
        assertTrue(written(annMac).contains("ff99022f022f"));

        assertEquals(home.getString(R.string.bp_unbind_with_bind), tapConnect(list, "Ben"));
        BpSession.waitFor(() -> !BleManager.getInstance().isConnected(annMac));
        assertFalse(BleManager.getInstance().isConnected(annMac));
        BpSession.idle();
        assertFalse(bean(list, "Ann").isBlueConnected());

        tapConnect(list, "Ben");
        BpSession.waitFor(() -> bean(list, "Ben").isBlueConnected());
        assertTrue(BleManager.getInstance().isConnected(benMac));

        assertTrue(tapConnect(list, "Ben").contains("BP4602"));
        BpSession.waitFor(() -> !BleManager.getInstance().isConnected(benMac));
        assertFalse(BleManager.getInstance().isConnected(benMac));
        assertFalse(bean(list, "Ben").isBlueConnected());
        assertFalse(BleUtils.getInstance().isAllConnect());
    }

    /** Logs the doctor in and opens the plan of the list's only patient (its R.id.sml item). */
    static PlanDetailActivity openPlan(String doctorPhone) throws Exception {
        DoctorActivity home = BpSession.start(DoctorActivity.class, BpSession.login(doctorPhone, "abc123", true));
        CustomerListFragment list = home.customerListFragment;
        BpSession.waitFor(() -> list.adapter.getItemCount() == 1);
        View item = new View(home);
        item.setId(R.id.sml);
        list.onItemClick(0, item, (RowsBean) list.adapter.getData().get(0));
        Intent plan = shadowOf(home).getNextStartedActivity();
        PlanDetailActivity activity = BpSession.start(PlanDetailActivity.class, plan);
        BpSession.idle();
        return activity;
    }

    /**
     * A real-time frame of the sensor (type 87): date, time, mode ("01" calibration, "03" normal),
     * the pressure byte at characters 24-26 and the battery (mV) at 34-38.
     */
    static byte[] frame(String mode, int pressure, int second) {
        return HexUtil.hexStringToBytes("ff881287" + "1a0c0e" + String.format("0a00%02x", second) + mode + "00"
                + String.format("%02x", pressure) + "0000" + "0000" + "1068" + "00");
    }

    /** Plan screen with its patient's brace connected through the "not connected" prompt (BP22). */
    static PlanDetailActivity connectFromPlan(String doctorPhone, String sn, String mac) throws Exception {
        String doctor = BpSession.newDoctor(server, doctorPhone);
        server.addBpDevice(sn, mac);
        server.addBpPatient(doctor, "Gus", "139" + doctorPhone.substring(3, 7) + "7777", sn);
        BleManager.getInstance().addSimulatedDevice("DCB", mac, -60, null);
        PlanDetailActivity plan = openPlan(doctorPhone);
        plan.setPressureLayout.performClick();
        ConfirmDialog prompt = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(plan.getString(R.string.sob_not_connect_good), prompt.messageView.getText().toString());
        prompt.confirmButton.performClick();
        BpSession.waitFor(() -> written(mac).contains("ff990622010000000025"));
        return plan;
    }

    /**
     * BP22: on the client's plan the doctor is told the brace is not connected and connects it:
     * its DCB is linked, the app sends the verify frame (the DCB's MAC), the time sync and the
     * doctor's real-time instruction, and the sensor's real-time frames are kept for the patient.
     */
    @Test
    public void bp22ConnectBraceSensorFromPlan() throws Exception {
        String mac = "AA:00:00:00:22:01";
        PlanDetailActivity plan = connectFromPlan("13900000122", "BP2201", mac);
        assertTrue(BleManager.getInstance().isConnected(mac));
        assertTrue(BleUtils.getInstance().isAllConnect());
        assertEquals(plan.patientRow.getId(), PrefsUtil.getString2(BaseApplication.instance, "BpconnectPatientId", ""));
        List<String> out = written(mac);
        int verify = out.indexOf(HexUtil.encodeHexStr(BleCalUtils.getVerifyData(mac)));
        assertTrue(verify >= 0);
        assertTrue(out.get(verify + 1).startsWith("ff990721"));
        assertEquals("ff990622010000000025", out.get(verify + 2));
        assertEquals(plan.getString(R.string.bp_connect_success), plan.loadingDialog.messageView.getText().toString());

        BleManager.getInstance().simulateNotify(mac, frame("03", 0x40, 1));
        BpSession.idle();
        String kept = PrefsUtil.getString2(BaseApplication.instance, "spKeyRecordRealData", "");
        assertTrue(kept.contains(plan.patientRow.getId()));
        assertTrue(kept.contains(HexUtil.formatHexString(frame("03", 0x40, 1), false)));
    }

    /**
     * BP22 with a changed list: the doctor opens Ben's plan from the list sorted by name, binds his
     * brace there while a new patient Abe has joined (the bind reloads the list, Ben moves down a
     * row), then connects it: Ben's row is marked connected and he is the connected patient.
     */
    @Test
    public void bp22PlanConnectAfterListReloadMarksThatPatient() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000222");
        String mac = "AA:00:00:00:22:22";
        server.addBpDevice("BP2222", mac);
        server.addBpPatient(doctor, "Ann", "13900002221", null);
        server.addBpPatient(doctor, "Ben", "13900002222", null);
        BleManager.getInstance().addSimulatedDevice("DCB", mac, -60, null);
        DoctorActivity home = BpSession.start(DoctorActivity.class, BpSession.login("13900000222", "abc123", true));
        CustomerListFragment list = home.customerListFragment;
        BpSession.waitFor(() -> list.adapter.getItemCount() == 2);
        list.sortView.performClick();
        list.sortPopupView.findViewById(R.id.by_name_a_z).performClick();
        BpSession.idle();
        row(list, "Ben").performClick();
        PlanDetailActivity plan = BpSession.start(PlanDetailActivity.class, shadowOf(home).getNextStartedActivity());
        BpSession.idle();
        server.addBpPatient(doctor, "Abe", "13900002223", null);
        shadowOf(BaseApplication.instance).grantPermissions(androidx.activity.j_2.E);
        plan.scanButton.performClick();
        shadowOf(plan).receiveResult(shadowOf(plan).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "SN:BP2222"));
        BpSession.waitFor(() -> list.adapter.getItemCount() == 3);
        BpSession.idle();
        plan.setPressureLayout.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        BpSession.waitFor(() -> written(mac).contains("ff990622010000000025"));
        BpSession.idle();
        assertTrue(bean(list, "Ben").isBlueConnected());
        assertFalse(bean(list, "Ann").isBlueConnected());
        assertEquals("Ben", GlobalVars.getPatientName());
    }

    /**
     * Taps "set wear pressure" on a connected plan: calibration mode, the 10 s countdown (the
     * sensor sending calibration frames of this pressure meanwhile), then eight more frames.
     */
    static void calibrate(PlanDetailActivity plan, String mac, int pressure) throws InterruptedException {
        BpSession.idle();
        plan.setPressureLayout.performClick();
        assertTrue(written(mac).contains("ff99022f012c"));
        assertTrue(plan.alertDialog.isShowing());
        assertTrue(((TextView) plan.alertDialog.findViewById(R.id.tv_msg1)).getText().toString().contains("10"));
        for (int i = 0; i < 6; i++) {
            BleManager.getInstance().simulateNotify(mac, frame("01", pressure, i));
        }
        for (int i = 0; i < 240 && !plan.isWearCalibrating; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        }
        assertTrue(plan.isWearCalibrating);
        assertFalse(plan.alertDialog.isShowing());
        for (int i = 6; i < 14; i++) {
            BleManager.getInstance().simulateNotify(mac, frame("01", pressure, i));
            BpSession.idle();
        }
    }

    /**
     * BP23: with the brace connected, "set wear pressure" switches the sensor to calibration mode
     * and counts 10 s down; its calibration frames then settle on a stable pressure shown in
     * CalibrationPressureDialog; confirming uploads it and the plan shows the brace calibrated.
     */
    @Test
    public void bp23CalibrateWearPressure() throws Exception {
        String mac = "AA:00:00:00:23:01";
        PlanDetailActivity plan = connectFromPlan("13900000123", "BP2301", mac);
        calibrate(plan, mac, 80);
        CalibrationPressureDialog dialog = plan.detailDialog;
        assertTrue(dialog.isVisible());
        assertEquals(80, plan.wearResult);
        assertEquals("80.0", dialog.tvWearResult.getText().toString());

        dialog.tvConfirm.performClick();
        BpSession.waitFor(() -> plan.calibrationBean != null && "80.0".equals(plan.calibrationBean.getPressure()));
        assertEquals("80.0", plan.calibrationBean.getPressure());
        assertEquals(plan.getString(R.string.bp_calibrated), plan.setPressureText.getText().toString());
        assertFalse(dialog.isVisible());
    }

    /**
     * Rules behind BP46: a patient without a bound brace is told to bind first and nothing is
     * connected; a brace whose device record holds no valid MAC is refused as a wrong SN; a brace that refuses the link (tried again once) ends in the "connect failed"
     * dialog, with no row marked connected and the cached connection cleared.
     */
    @Test
    public void bp46UnboundPatientAndRefusedLink() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000146");
        String mac = "AA:00:00:00:46:11";
        server.addBpDevice("BP4611", mac);
        server.addBpPatient(doctor, "Cal", "13900004611", "BP4611");
        server.addBpPatient(doctor, "Dee", "13900004612", null);
        server.addBpDevice("BP4613", "AA:00:00:00:46");
        server.addBpPatient(doctor, "Eli", "13900004613", "BP4613");
        BleManager.getInstance().addSimulatedDevice("DCB", mac, -60, null);
        BleManager.getInstance().setSimulatedConnectable(mac, false);
        DoctorActivity home = BpSession.start(DoctorActivity.class, BpSession.login("13900000146", "abc123", true));
        CustomerListFragment list = home.customerListFragment;
        BpSession.waitFor(() -> list.adapter.getItemCount() == 3);

        BpSession.idle();
        row(list, "Dee").findViewById(R.id.btn_disconnect).performClick();
        assertEquals(home.getString(R.string.bp_bind_first), toast());

        tapConnect(list, "Eli");
        String wrongSn = home.getString(R.string.bp_sn_error);
        BpSession.waitFor(() -> wrongSn.equals(toast()));
        assertEquals(wrongSn, toast());
        assertTrue(DcbManager.getInstance().getDcbMacAddressList().isEmpty());

        tapConnect(list, "Cal");
        BpSession.waitFor(() -> list.connectDialog != null
                && home.getString(R.string.bp_connect_fail).equals(list.connectDialog.messageView.getText().toString()));
        assertEquals(home.getString(R.string.bp_connect_fail), list.connectDialog.messageView.getText().toString());
        assertFalse(BleManager.getInstance().isConnected(mac));
        assertFalse(bean(list, "Cal").isBlueConnected());
        assertEquals("", PrefsUtil.getString2(BaseApplication.instance, "BpconnectPatientId", ""));
    }

    /** Rule behind BP23: a brace not worn (pressure 0 throughout) ends calibration with the "not worn" tip and uploads nothing. */
    @Test
    public void bp23NotWornEndsCalibration() throws Exception {
        String mac = "AA:00:00:00:23:02";
        PlanDetailActivity plan = connectFromPlan("13900000223", "BP2302", mac);
        calibrate(plan, mac, 0);
        assertEquals(plan.getString(R.string.bp_calibration_not_wear_tips), toast());
        assertTrue(WearPressureUtil.getInstance().isEnd());
        assertFalse(plan.detailDialog.isVisible());
        assertTrue(plan.calibrationBean == null || plan.calibrationBean.getPressure() == null
                || plan.calibrationBean.getPressure().isEmpty());
    }
}
