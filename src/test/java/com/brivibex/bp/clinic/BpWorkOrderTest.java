package com.brivibex.bp.clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import app.network.ApiServices;
import app.workorder.CreateTicketFragment;
import app.workorder.CreateTicketPermissions;
import org.robolectric.RuntimeEnvironment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.ui.acitivity.ChatEditActivity;
import com.brivibex.bp.ui.acitivity.CreateTicketActivity;
import com.brivibex.bp.ui.acitivity.DoctorActivity;
import com.brivibex.bp.ui.acitivity.SearchActivity;
import com.brivibex.bp.ui.acitivity.TicketActivity;
import com.brivibex.bp.ui.acitivity.TicketDetailActivity;
import com.brivibex.bp.ui.fragmentcustomers.doctor.monitor.DoctorSettingFragment;
import com.st.app.appfactory.Idle;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.ApiServer;

/** The doctor's work orders (tickets). */
@RunWith(RobolectricTestRunner.class)
public class BpWorkOrderTest {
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

    /**
     * BP34: the work-order page's task button opens TicketActivity; its sort menu reorders the patients.
     * BP50: picking a patient there and "create" opens CreateTicketActivity for that patient.
     */
    @Test
    public void bp34TicketToolsSortAndBp50PickPatient() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000034");
        server.addAccount("amy", "13900003401", "abc123");
        server.addAccount("zoe", "13900003402", "abc123");
        server.addBpPatient(doctor, "Amy", "13900003401", null);
        server.addBpPatient(doctor, "Zoe", "13900003402", null);
        DoctorActivity home = BpSession.start(DoctorActivity.class, BpSession.login("13900000034", "abc123", true));
        home.bottomNavigationView.setSelectedItemId(R.id.doctorSettingFragment);
        DoctorSettingFragment orders = (DoctorSettingFragment) home.fragments.get(1);
        BpSession.idle();
        orders.taskButton.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(TicketActivity.class.getName(), open.getComponent().getClassName());
        TicketActivity tickets = BpSession.start(TicketActivity.class, open);
        RecyclerView rows = tickets.findViewById(R.id.recyclerView);
        BpSession.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertEquals(2, rows.getAdapter().getItemCount());

        tickets.findViewById(R.id.img_Sort).performClick();
        tickets.sortPopupView.findViewById(R.id.by_name_z_a).performClick();
        BpSession.waitFor(() -> "Zoe".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_username)).getText().toString()));
        assertEquals("Zoe", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_username)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.check_select).performClick();
        tickets.findViewById(R.id.ticket_add).performClick();
        Intent[] next = new Intent[1];
        BpSession.waitFor(() -> (next[0] = shadowOf(tickets).getNextStartedActivity()) != null);
        assertEquals(CreateTicketActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Zoe", next[0].getStringExtra("userName"));
    }

    /**
     * BP34 scan: with the ticket list of one patient open (as a scan result opens it, SearchActivity
     * with the row), a scanned SN of the doctor's patient opens that patient's ticket list from there too.
     */
    @Test
    public void bp34ScanWithRowTicketListOpen() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000039");
        server.addBpDevice("SN0039", "AA:BB:CC:DD:EE:39");
        String patient = server.addBpPatient(doctor, "Tom", "13900003901", "SN0039");
        BpSession.login("13900000039", "abc123", true);
        ActivityController<TicketActivity> ticketScreen = Robolectric.buildActivity(TicketActivity.class).setup();
        TicketActivity tickets = ticketScreen.get();
        RowsBean row = ApiServices.bpApi.getPatientById(patient).blockingFirst().getData();
        ActivityController<SearchActivity> rowScreen = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("sourceJump", 2).putExtra("rowsbean", row)).setup();
        SearchActivity rowList = rowScreen.get();
        try {
            BpSession.idle();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
            tickets.doctorScanView.performClick();
            Intent scan = shadowOf(tickets).getNextStartedActivity();
            shadowOf(tickets).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SN:SN0039"));
            BpSession.waitFor(() -> shadowOf(rowList).peekNextStartedActivity() != null);
            Intent next = shadowOf(rowList).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("Tom", ((RowsBean) next.getParcelableExtra("rowsbean")).getUserName());
        } finally {
            // closed, so their fragments' bus observers don't hear the next tests' events
            rowScreen.pause().stop().destroy();
            ticketScreen.pause().stop().destroy();
        }
    }

    /** BP38: a new work order with a file: the file is uploaded, the ticket is created, the doctor's home comes back. */
    @Test
    public void bp38CreateTicketWithFile() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000038");
        String stuid = server.addAccount("max", "13900003801", "abc123");
        server.addBpPatient(doctor, "Max", "13900003801", null);
        String patientAccount = server.bpAccountId(stuid);
        BpSession.login("13900000038", "abc123", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CreateTicketPermissions.permissions);
        // as TicketFragment.setLoading opens it
        Intent open = new Intent().putExtra("patientId", patientAccount).putExtra("addTicket", true)
                .putExtra("userName", "Max").putExtra("braceId", "");
        CreateTicketActivity create = BpSession.start(CreateTicketActivity.class, open);
        CreateTicketFragment form = (CreateTicketFragment) create.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        form.braceRequireView.performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File scan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.stl");
        Files.write(scan.toPath(), "solid brace".getBytes());
        form.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(scan)));
        assertEquals("scan.stl", form.fileName1.getText().toString());
        form.descriptionEdit.setText("tighter waist");
        form.confirmButton.performClick();
        Intent[] next = new Intent[1];
        BpSession.waitFor(() -> (next[0] = shadowOf(create).getNextStartedActivity()) != null);
        assertEquals(DoctorActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(ApiServices.bpApi.checkTicketExists(patientAccount).blockingFirst().getData().isIsExist());
    }

    /** BP36: a work-order row opens TicketDetailActivity; the ticket fetched from the server fills its header; BP38 its edit form. */
    @Test
    public void bp36TicketDetailFromList() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000036");
        String patient = server.addBpPatient(doctor, "Ivy", "13900003601", null);
        String ticket = server.addBpTicket(doctor, patient, "strap too short");
        DoctorActivity home = BpSession.start(DoctorActivity.class, BpSession.login("13900000036", "abc123", true));
        home.bottomNavigationView.setSelectedItemId(R.id.doctorSettingFragment);
        DoctorSettingFragment orders = (DoctorSettingFragment) home.fragments.get(1);
        BpSession.waitFor(() -> orders.employeeAdapter.getItemCount() == 1);
        RecyclerView rows = orders.requireView().findViewById(R.id.recyclerView);
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), open.getComponent().getClassName());
        TicketDetailActivity detail = BpSession.start(TicketDetailActivity.class, open);
        BpSession.waitFor(() -> ticket.equals(detail.numberView.getText().toString()));
        assertEquals(ticket, detail.numberView.getText().toString());
        assertEquals("Ivy", detail.nameView.getText().toString());
        // BP38: reply -> edit opens the order's form filled from the server
        detail.findViewById(R.id.btn_reply).performClick();
        ChatEditActivity chat = BpSession.start(ChatEditActivity.class, shadowOf(detail).getNextStartedActivity());
        ((app.workorder.UpdateLeaveFragment) chat.getSupportFragmentManager().findFragmentById(R.id.frame_content)).contactNew3Button.performClick();
        CreateTicketActivity edit = BpSession.start(CreateTicketActivity.class, shadowOf(chat).getNextStartedActivity());
        CreateTicketFragment form = (CreateTicketFragment) edit.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        BpSession.waitFor(() -> "strap too short".equals(form.descriptionEdit.getText().toString()));
        assertEquals("strap too short", form.descriptionEdit.getText().toString());
    }

    /** BP36 edit: a ticket that already holds an uploaded file is edited and confirmed; the new description reaches the server. */
    @Test
    public void bp36EditTicketWithServerFileSavesDescription() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000136");
        String patient = server.addBpPatient(doctor, "Joy", "13900013601", null);
        String ticket = server.addBpTicket(doctor, patient, "strap too short");
        BpSession.login("13900000136", "abc123", true);
        // the file an earlier edit uploaded to the ticket
        java.util.Map<String, String> file = new java.util.HashMap<>();
        file.put("id", ticket);
        file.put("snRequirement", server.baseUrl("bp") + "files/scan.stl");
        file.put("snFilename", "scan.stl");
        ApiServices.bpApi.updateWorkOrderSn(file).blockingFirst();
        // as UpdateLeaveFragment's edit button opens it
        Intent open = new Intent().putExtra("ticketNumber", ticket).putExtra("patientId", patient).putExtra("userName", "Joy");
        CreateTicketActivity edit = BpSession.start(CreateTicketActivity.class, open);
        CreateTicketFragment form = (CreateTicketFragment) edit.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        BpSession.waitFor(() -> "scan.stl".equals(form.fileName1.getText().toString()));
        assertEquals("scan.stl", form.fileName1.getText().toString());
        form.descriptionEdit.setText("strap 2 cm longer");
        form.confirmButton.performClick();
        BpSession.waitFor(() -> "strap 2 cm longer".equals(ApiServices.bpApi.getWorkOrderById(ticket).blockingFirst().getData().getPatientRequirement()));
        assertEquals("strap 2 cm longer", ApiServices.bpApi.getWorkOrderById(ticket).blockingFirst().getData().getPatientRequirement());
    }
}
