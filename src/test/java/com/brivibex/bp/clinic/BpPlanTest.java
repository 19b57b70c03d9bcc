package com.brivibex.bp.clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.j_2;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.ui.acitivity.BpQRCodeScanActivity;
import com.brivibex.bp.ui.acitivity.DoctorActivity;
import com.brivibex.bp.ui.acitivity.PlanDetailActivity;
import com.brivibex.bp.ui.acitivity.TicketDetailActivity;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;
import com.st.app.appfactory.Idle;
import com.st.app.common.base.BaseApplication;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import scene.ModelLoader;
import stubserver.ApiServer;
import ui.picker2.MultiPickerFragment;

/** The doctor's plan screen of one client (PlanDetailActivity), opened from the patient list. */
@RunWith(RobolectricTestRunner.class)
public class BpPlanTest {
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

    /** Logs the doctor in, opens the home list and taps the row's plan item (R.id.sml). */
    private static PlanDetailActivity openPlan(String doctorPhone) throws Exception {
        DoctorActivity home = BpSession.start(DoctorActivity.class, BpSession.login(doctorPhone, "abc123", true));
        CustomerListFragment list = home.customerListFragment;
        BpSession.waitFor(() -> list.adapter.getItemCount() == 1);
        View item = new View(home);
        item.setId(R.id.sml);
        list.onItemClick(0, item, (RowsBean) list.adapter.getData().get(0));
        Intent plan = shadowOf(home).getNextStartedActivity();
        assertEquals(PlanDetailActivity.class.getName(), plan.getComponent().getClassName());
        PlanDetailActivity activity = BpSession.start(PlanDetailActivity.class, plan);
        BpSession.idle();
        return activity;
    }

    /**
     * BP20: a designed plan shows the client and loads the brace's 3D model (assets STL);
     * BP25: the refresh button opens the client's open work order.
     */
    @Test
    public void bp20PlanModelAndBp25WorkOrder() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000020");
        server.addAccount("pat20", "13900002020", "abc123");
        String carol = server.addBpPatient(doctor, "Carol", "13900002020", null);
        server.setBpPlanStage(carol, 3); // DESIGN_COMPLETED
        String ticket = server.addBpTicket(doctor, carol, "tight at the hip");
        PlanDetailActivity plan = openPlan("13900000020");
        assertEquals("Carol", plan.nameText.getText().toString());
        assertEquals(View.VISIBLE, plan.solutionGrantedLayout.getVisibility());
        ModelLoader model = (ModelLoader) plan.modelView.getScene();
        BpSession.waitFor(model::isLoaded);
        assertTrue(model.isLoaded());
        assertEquals(plan.getString(R.string.bp_design_completed), plan.confirmSolutionButton.getText().toString());
        assertFalse(plan.confirmSolutionButton.isEnabled());

        plan.refreshButton.performClick();
        ShadowActivity shadow = shadowOf(plan);
        Intent[] next = new Intent[1];
        BpSession.waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(TicketDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(ticket, next[0].getStringExtra("id"));
    }

    /** BP20: the plan of a client whose phone is shorter than seven characters opens and shows it unmasked. */
    @Test
    public void bp20PlanOfClientWithShortPhone() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000025");
        server.addBpPatient(doctor, "Gus", "12345", null);
        PlanDetailActivity plan = openPlan("13900000025");
        assertEquals("Phone: 12345", ((android.widget.TextView) plan.findViewById(R.id.tv_phone)).getText().toString());
    }

    /** BP21: the scan button opens the QR scanner; its "SN:" result binds that device to the client. */
    @Test
    public void bp21BindDeviceByQr() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000021");
        server.addBpDevice("SN2100", "AA:BB:CC:DD:EE:21");
        String dan = server.addBpPatient(doctor, "Dan", "13900002121", null);
        PlanDetailActivity plan = openPlan("13900000021");
        shadowOf(BaseApplication.instance).grantPermissions(j_2.E);
        plan.scanButton.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(plan).getNextStartedActivityForResult();
        assertEquals(BpQRCodeScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(plan).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SN:SN2100"));
        BpSession.waitFor(() -> "SN2100".equals(plan.idText.getText().toString()));
        assertEquals("SN2100", plan.idText.getText().toString());
        assertEquals("SN2100", server.bpPatient(dan).get("snNumber").getAsString());
        assertEquals(2, server.bpPatient(dan).get("bindStatus").getAsInt());
    }

    /** BP24: the wear-time field opens the hour picker; the picked hours are saved as the daily standard. */
    @Test
    public void bp24DailyWearStandard() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000024");
        server.addBpPatient(doctor, "Eve", "13900002424", null);
        PlanDetailActivity plan = openPlan("13900000024");
        plan.timeCalibrationEdit.performClick();
        BpSession.idle();
        MultiPickerFragment picker = (MultiPickerFragment) plan.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(picker);
        picker.pickerViews.get(1).setSelectedItemPosition(3); // the hour column starts at option index 2: "5"
        picker.getDialog().findViewById(com.st.app.common.R.id.done).performClick();
        String expected = 5 + plan.getString(R.string.bp_time_calibration_unit);
        BpSession.waitFor(() -> expected.equals(plan.timeCalibrationEdit.getText().toString()));
        assertEquals(expected, plan.timeCalibrationEdit.getText().toString());
    }

    /**
     * Binding rules under BP21: a scan without the "SN:" prefix is refused on the device with the
     * SN-error toast; a device bound to another client is refused by the server and the plan keeps no SN.
     */
    @Test
    public void bp21QrBindRefusals() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000022");
        server.addBpDevice("SN2200", "AA:BB:CC:DD:EE:22");
        server.addBpPatient(null, "Other", "13900002299", "SN2200");
        String fay = server.addBpPatient(doctor, "Fay", "13900002222", null);
        PlanDetailActivity plan = openPlan("13900000022");
        shadowOf(BaseApplication.instance).grantPermissions(j_2.E);
        plan.scanButton.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(plan).getNextStartedActivityForResult();
        shadowOf(plan).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SN2200"));
        assertEquals(plan.getString(R.string.bp_sn_error), Idle.toast());

        shadowOf(plan).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SN:SN2200"));
        BpSession.idle();
        BpSession.idle();
        assertEquals("", plan.idText.getText().toString());
        assertEquals("", server.bpPatient(fay).get("snNumber").getAsString());
    }
}
