package com.brivibex.bp.clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brivibex.bp.ui.acitivity.DoctorActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.RowsBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;
import com.brivibex.bp.ui.fragmentcustomers.doctor.monitor.DoctorSettingFragment;
import com.st.app.appfactory.Idle;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/** The doctor's side of the brace module, from the bp login. */
@RunWith(RobolectricTestRunner.class)
public class BpDoctorHomeTest {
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
     * BP11: a doctor's login opens DoctorActivity; the customer tab lists the doctor's patients,
     * the bottom navigation switches to the work-order and settings pages.
     * BP49: the work-order page shows the doctor's open / all ticket count and rows.
     */
    @Test
    public void bp11DoctorHomeTabsAndBp49WorkOrders() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000011");
        String alice = server.addBpPatient(doctor, "Alice", "13900001001", null);
        server.addBpPatient(doctor, "Bob", "13900001002", null);
        server.addBpTicket(doctor, alice, "loose strap");
        Intent home = BpSession.login("13900000011", "abc123", true);
        assertEquals(DoctorActivity.class.getName(), home.getComponent().getClassName());
        DoctorActivity activity = BpSession.start(DoctorActivity.class, home);
        assertEquals(3, activity.fragments.size());
        CustomerListFragment list = activity.customerListFragment;
        // the list and the count are two requests
        BpSession.waitFor(() -> list.adapter.getItemCount() == 2
                && !"Patients in care: 0".equals(list.patientCountView.getText().toString()));
        assertEquals(2, list.adapter.getItemCount());
        assertEquals("Patients in care: 2", list.patientCountView.getText().toString());

        activity.bottomNavigationView.setSelectedItemId(R.id.doctorSettingFragment);
        assertEquals(1, activity.viewPager.getCurrentItem());
        DoctorSettingFragment orders = (DoctorSettingFragment) activity.fragments.get(1);
        // the list and the count are two requests
        BpSession.waitFor(() -> orders.employeeAdapter.getItemCount() == 1
                && orders.ticketCountText.getText().toString().endsWith("of 1"));
        assertEquals(1, orders.employeeAdapter.getItemCount());
        assertEquals("Work orders: 1 open of 1", orders.ticketCountText.getText().toString());
        activity.bottomNavigationView.setSelectedItemId(R.id.settingFragment);
        assertEquals(2, activity.viewPager.getCurrentItem());
        // the settings page checks for a version (none is published: a toast); its answer must not reach the next test
        BpSession.waitFor(() -> Idle.toastShown("Bp no data available"));
    }

    /** BP45: the doctor's patient list loads 15 a page, loads the next page, sorts by name Z-A and refreshes. */
    @Test
    public void bp45PatientListPagesSortRefresh() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000045");
        for (int i = 0; i < 17; i++) {
            server.addBpPatient(doctor, "P" + (char) ('a' + i), "139000045" + (10 + i), null);
        }
        DoctorActivity activity = BpSession.start(DoctorActivity.class, BpSession.login("13900000045", "abc123", true));
        CustomerListFragment list = activity.customerListFragment;
        BpSession.waitFor(() -> list.adapter.getItemCount() == 15);
        assertEquals(15, list.adapter.getItemCount());
        assertTrue(list.hasMore);
        ((SmartRefreshLayout) list.refreshLayout).autoLoadMore();
        BpSession.waitFor(() -> list.adapter.getItemCount() == 17);
        assertEquals(17, list.adapter.getItemCount());
        assertFalse(list.hasMore);

        list.sortView.performClick();
        list.sortPopupView.findViewById(R.id.by_name_z_a).performClick();
        BpSession.waitFor(() -> list.adapter.getItemCount() == 15);
        assertEquals("NAME DESC", list.sortOrder);
        assertEquals("Pq", ((RowsBean) list.adapter.getData().get(0)).getUserName());

        server.addBpPatient(doctor, "Pz", "13900004599", null);
        ((SmartRefreshLayout) list.refreshLayout).autoRefresh();
        BpSession.waitFor(() -> "Pz".equals(((RowsBean) list.adapter.getData().get(0)).getUserName()));
        assertEquals("Pz", ((RowsBean) list.adapter.getData().get(0)).getUserName());
    }
}
