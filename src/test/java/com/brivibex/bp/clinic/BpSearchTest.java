package com.brivibex.bp.clinic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.bp.R;
import com.brivibex.bp.db.Search;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.entity.WorkRowsBean;
import com.brivibex.bp.ui.acitivity.DoctorActivity;
import com.brivibex.bp.ui.acitivity.SearchActivity;
import com.brivibex.bp.ui.acitivity.TicketDetailActivity;
import com.brivibex.bp.ui.fragmentcustomers.doctor.SearchFragment;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;
import com.brivibex.bp.ui.fragmentcustomers.doctor.monitor.DoctorSettingFragment;
import com.st.app.appfactory.Idle;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.ApiServer;

/** The doctor's search screen (SearchActivity / SearchFragment) with its Room search history. */
@RunWith(RobolectricTestRunner.class)
public class BpSearchTest {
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

    /** The fragment the search screen's nav host shows now. */
    private static Fragment shown(SearchActivity search) throws InterruptedException {
        BpSession.idle();
        NavHostFragment host = (NavHostFragment) search.getSupportFragmentManager().findFragmentById(R.id.nav_search);
        return host.getChildFragmentManager().findFragmentById(R.id.nav_search);
    }

    private static SearchActivity openSearch(DoctorActivity home) throws InterruptedException {
        CustomerListFragment list = home.customerListFragment;
        BpSession.idle();
        list.searchView.getSearchText().performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        return BpSession.start(SearchActivity.class, open);
    }

    /**
     * BP35: the customer list's search box opens SearchActivity; typing searches the doctor's
     * patients as the text changes; "search" stores the word in the history database and opens the
     * result list; back shows the stored word, the delete button clears the history.
     */
    @Test
    public void bp35SearchPatientsWithHistory() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000035");
        server.addBpPatient(doctor, "Alice", "13900003501", null);
        server.addBpPatient(doctor, "Bob", "13900003502", null);
        server.addBpPatient(doctor, "Alina", "13900003503", null);
        DoctorActivity home = BpSession.start(DoctorActivity.class, BpSession.login("13900000035", "abc123", true));
        SearchActivity search = openSearch(home);
        assertEquals("Customer search", search.titleView.getText().toString());
        SearchFragment page = (SearchFragment) shown(search);

        search.searchView.setQuery("Ali", false);
        BpSession.waitFor(() -> page.resultAdapter.getItemCount() == 2);
        assertEquals(2, page.resultAdapter.getItemCount());

        search.searchButton.performClick();
        CustomerListFragment result = (CustomerListFragment) shown(search);
        BpSession.waitFor(() -> result.adapter != null && result.adapter.getItemCount() == 2);
        assertEquals(2, result.adapter.getItemCount());
        assertEquals("Ali", search.searchEditText.getHint().toString());

        search.leftImage.performClick();
        SearchFragment again = (SearchFragment) shown(search);
        BpSession.waitFor(() -> again.recordAdapter.getItemCount() == 1);
        assertEquals("Ali", ((Search) again.recordAdapter.getData().get(0)).getWord());
        assertEquals(0, again.searchRecordsView.getVisibility());
        again.deleteButton.performClick();
        BpSession.waitFor(() -> again.searchRecordsView.getVisibility() == 8);
        assertEquals(0, again.recordAdapter.getItemCount());
        assertEquals(8, again.deleteButton.getVisibility());
    }

    /**
     * BP35, work orders: the work-order page's search opens SearchActivity for orders; typing lists
     * the doctor's patients that have work orders; "search" opens the work orders of the typed name.
     */
    @Test
    public void bp35SearchWorkOrders() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000037");
        server.addBpTicket(doctor, server.addBpPatient(doctor, "Amy", "13900003701", null), "loose strap");
        server.addBpPatient(doctor, "Amanda", "13900003702", null);
        server.addBpTicket(doctor, server.addBpPatient(doctor, "Bob", "13900003703", null), "new pad");
        DoctorActivity home = BpSession.start(DoctorActivity.class, BpSession.login("13900000037", "abc123", true));
        home.bottomNavigationView.setSelectedItemId(R.id.doctorSettingFragment);
        DoctorSettingFragment orders = (DoctorSettingFragment) home.fragments.get(1);
        BpSession.idle();
        orders.searchLayout.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("sourceJump", -1));
        SearchActivity search = BpSession.start(SearchActivity.class, open);
        SearchFragment page = (SearchFragment) shown(search);

        search.searchView.setQuery("Am", false);
        BpSession.waitFor(() -> page.resultAdapter.getItemCount() == 1);
        assertEquals("Amy", ((RowsBean) page.resultAdapter.getData().get(0)).getUserName());

        search.searchButton.performClick();
        DoctorSettingFragment result = (DoctorSettingFragment) shown(search);
        BpSession.waitFor(() -> result.employeeAdapter != null && result.employeeAdapter.getItemCount() == 1);
        assertEquals(1, result.employeeAdapter.getItemCount());
        assertEquals("loose strap", ((WorkRowsBean) result.employeeAdapter.getData().get(0)).getPatientRequirement());
    }

    /**
     * BP35, work orders: tapping a patient in the work-order search sends its account id
     * ("userId"); the work-order page looks up that patient's orders and opens the only one.
     */
    @Test
    public void bp35TapPatientOpensItsWorkOrder() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000038");
        server.addAccount("pat13900003801", "13900003801", "abc123");
        String ticket = server.addBpTicket(doctor, server.addBpPatient(doctor, "Cleo", "13900003801", null), "tight belt");
        DoctorActivity home = BpSession.start(DoctorActivity.class, BpSession.login("13900000038", "abc123", true));
        home.bottomNavigationView.setSelectedItemId(R.id.doctorSettingFragment);
        DoctorSettingFragment orders = (DoctorSettingFragment) home.fragments.get(1);
        BpSession.idle();
        orders.searchLayout.performClick();
        SearchActivity search = BpSession.start(SearchActivity.class, shadowOf(home).getNextStartedActivity());
        SearchFragment page = (SearchFragment) shown(search);
        search.searchView.setQuery("Cl", false);
        BpSession.waitFor(() -> page.resultAdapter.getItemCount() == 1);
        BpSession.idle();

        ((RecyclerView) page.requireView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        BpSession.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ticket, detail.getStringExtra("id"));
    }

    /** BP35 rule: the "Last week" tag searches by time range, keeping only patients created in the last 7 days. */
    @Test
    public void bp35LastWeekTagKeepsRecentPatients() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000036");
        server.addBpPatient(doctor, "Old", "13900003601", null);
        server.advanceClock(Duration.ofDays(10));
        server.addBpPatient(doctor, "New", "13900003602", null);
        DoctorActivity home = BpSession.start(DoctorActivity.class, BpSession.login("13900000036", "abc123", true));
        SearchActivity search = openSearch(home);
        SearchFragment page = (SearchFragment) shown(search);
        page.flowLayout.getChildAt(0).performClick();
        BpSession.waitFor(() -> page.resultAdapter.getItemCount() == 1);
        assertEquals("Last week", search.searchView.getQuery().toString());
        assertEquals("ONE_WEEK", page.searchKey);
        assertEquals("New", ((RowsBean) page.resultAdapter.getData().get(0)).getUserName());
    }
}
