package com.brivibex.bp.clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivibex.bp.R;
import com.brivibex.bp.ui.acitivity.ClientDetailActivity;
import com.brivibex.bp.ui.acitivity.DoctorActivity;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;
import com.brivibex.bp.entity.RowsBean;
import com.st.app.appfactory.Idle;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;
import ui.picker2.MultiPickerFragment;

/** The doctor adds and edits clients (ClientDetailActivity) from the customer list. */
@RunWith(RobolectricTestRunner.class)
public class BpClientEditTest {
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

    static DoctorActivity doctorHome(String phone) throws Exception {
        return BpSession.start(DoctorActivity.class, BpSession.login(phone, "abc123", true));
    }

    /** BP17: "add" on the customer list opens the client form; a known phone pre-fills it; submit adds the client. */
    @Test
    public void bp17AddClientPrefilledByPhone() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000017");
        server.addBpPatient(null, "Dora", "13900001717", null);
        server.addBpPatient(doctor, "Finn", "13900001719", null);
        DoctorActivity home = doctorHome("13900000017");
        CustomerListFragment list = home.customerListFragment;
        BpSession.waitFor(() -> list.adapter != null && list.adapter.getItemCount() > 0);
        int before = list.adapter.getItemCount();
        list.addPatientView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ClientDetailActivity.class.getName(), open.getComponent().getClassName());
        ClientDetailActivity form = BpSession.start(ClientDetailActivity.class, open);
        assertTrue(form.isNewClient);
        form.phoneEdit.setText("13900001717");
        BpSession.waitFor(() -> "Dora".equals(form.nameEdit.getText().toString()));
        assertEquals("Dora", form.nameEdit.getText().toString());
        // a new client gets a new phone
        form.phoneEdit.setText("13900001718");
        form.dateEdit.performClick();
        BpSession.idle();
        MultiPickerFragment picker = (MultiPickerFragment) form.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(picker);
        picker.getDialog().findViewById(com.brivibex.bp.R.id.done).performClick();
        assertNotNull(form.diagnosisDate);
        form.addButton.performClick();
        BpSession.waitFor(() -> list.adapter.getItemCount() == before + 1);
        assertTrue(form.isFinishing());
        assertEquals(before + 1, list.adapter.getItemCount());
        RowsBean added = null;
        for (Object row : list.adapter.getData()) {
            if ("13900001718".equals(((RowsBean) row).getTelephone())) {
                added = (RowsBean) row;
            }
        }
        assertEquals("Dora", added.getUserName());
    }

    /** BP18: a row's edit button opens the form with the client; saving sends the change and the list shows it. */
    @Test
    public void bp18EditClient() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000018");
        server.addBpPatient(doctor, "Eve", "13900001801", null);
        DoctorActivity home = doctorHome("13900000018");
        CustomerListFragment list = home.customerListFragment;
        BpSession.waitFor(() -> list.adapter.getItemCount() == 1);
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ClientDetailActivity.class.getName(), open.getComponent().getClassName());
        ClientDetailActivity form = BpSession.start(ClientDetailActivity.class, open);
        assertFalse(form.isNewClient);
        assertEquals("Eve", form.nameEdit.getText().toString());
        form.nameEdit.setText("Evelyn");
        form.addButton.performClick();
        BpSession.waitFor(() -> "Evelyn".equals(((RowsBean) list.adapter.getData().get(0)).getUserName()));
        assertTrue(form.isFinishing());
        assertEquals("Evelyn", ((RowsBean) list.adapter.getData().get(0)).getUserName());
    }
}
