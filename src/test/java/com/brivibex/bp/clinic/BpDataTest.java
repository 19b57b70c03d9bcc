package com.brivibex.bp.clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.bp.history.DayFragment;
import app.bp.history.WeekFragment;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.ChartDataBean;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.ui.acitivity.ClientActivity;
import com.brivibex.bp.ui.acitivity.CustomerDataActivity;
import com.brivibex.bp.ui.acitivity.DoctorActivity;
import com.brivibex.bp.ui.acitivity.HistoryActivity;
import com.brivibex.bp.ui.acitivity.HistoryDetailActivity;
import com.brivibex.bp.ui.fragmentcustomers.datamonitor.DataFragment;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;
import com.st.app.appfactory.Idle;
import com.st.app.common.base.BaseApplication;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;

import stubserver.ApiServer;

/** The brace data screens: client data monitor, wearing history, the data tab's day / week / month views. */
@RunWith(RobolectricTestRunner.class)
public class BpDataTest {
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

    /** A patient of a new doctor with 30 samples (10 min) at 10:00 today and yesterday. */
    static String patientWithData(String doctorPhone, String phone, String sn) {
        String doctor = BpSession.newDoctor(server, doctorPhone);
        server.addAccount("pat" + phone, phone, "abc123");
        server.addBpDevice(sn, "AA:BB:CC:00:" + sn.substring(sn.length() - 2) + ":00");
        String patient = server.addBpPatient(doctor, "Dana", phone, sn);
        for (int d = 0; d < 2; d++) {
            long start = LocalDate.now().minusDays(d).atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
            for (int i = 0; i < 30; i++) {
                server.addBpPoint(patient, start + i * 20L, 66 + 8 * d);
            }
        }
        return patient;
    }

    /** BP27: the doctor's "data" row action opens CustomerDataActivity; its DataFragment draws the patient's day curve. */
    @Test
    public void bp27ClientDataMonitor() throws Exception {
        String patient = patientWithData("13900000027", "13700000027", "SN0027");
        DoctorActivity home = BpSession.start(DoctorActivity.class, BpSession.login("13900000027", "abc123", true));
        CustomerListFragment list = home.customerListFragment;
        BpSession.waitFor(() -> list.adapter.getItemCount() == 1);
        View planButton = new View(home);
        planButton.setId(R.id.btn_plan);
        list.onItemClick(0, planButton, (RowsBean) list.adapter.getData().get(0));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomerDataActivity.class.getName(), next.getComponent().getClassName());

        CustomerDataActivity monitor = BpSession.start(CustomerDataActivity.class, next);
        DataFragment data = (DataFragment) monitor.fragmentMap.get("DataFragment").fragment;
        DayFragment day = data.dayFragment;
        BpSession.waitFor(() -> day.chartData.size() == 30);
        assertEquals(patient, day.patientId);
        assertEquals(30, day.chartData.size());
        assertEquals(View.VISIBLE, day.lineChart.getVisibility());

        monitor.ivRight.performClick();
        Intent history = shadowOf(monitor).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(patient, history.getStringExtra("patientId"));
    }

    /** BP28: the patient's history lists one row per worn day; a row opens that day's chart. */
    @Test
    public void bp28HistoryListAndDayChart() throws Exception {
        patientWithData("13900000028", "13700000028", "SN0028");
        BpSession.login("13700000028", "abc123", false);
        HistoryActivity history = BpSession.start(HistoryActivity.class, new Intent());
        BpSession.waitFor(() -> history.adapter.getItemCount() == 2);
        assertEquals(2, history.adapter.getItemCount());
        assertEquals("2", history.dayNumber.getText().toString());

        ChartDataBean row = (ChartDataBean) history.adapter.data.get(0);
        history.onItemClick(0, history.recyclerView, row);
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(HistoryDetailActivity.class.getName(), next.getComponent().getClassName());
        HistoryDetailActivity detail = BpSession.start(HistoryDetailActivity.class, next);
        BpSession.waitFor(() -> detail.lineChart.getData() != null && detail.lineChart.getData().getEntryCount() > 0);
        assertNotNull(detail.lineChart.getData());
        assertEquals(View.VISIBLE, detail.lineChart.getVisibility());
    }

    /** BP43: on the patient's data tab each day shows its own mean pressure; the week tab loads the week's bars; the month tab the month's. */
    @Test
    public void bp43DataTabWeekAndMonth() throws Exception {
        patientWithData("13900000043", "13700000043", "SN0043");
        ClientActivity home = BpSession.start(ClientActivity.class, BpSession.login("13700000043", "abc123", false));
        home.bottomNavigationView.setSelectedItemId(R.id.dataFragment);
        BpSession.idle();
        DataFragment data = (DataFragment) home.fragmentMap.get("DataFragment").fragment;
        BpSession.waitFor(() -> data.dayFragment.chartData.size() == 30);
        assertEquals(30, data.dayFragment.chartData.size());
        assertEquals("66.0N", data.dayFragment.avgWearPressureView.getText().toString());
        data.ivDatePre.performClick();
        BpSession.waitFor(() -> "74.0N".equals(data.dayFragment.avgWearPressureView.getText().toString()));
        assertEquals("74.0N", data.dayFragment.avgWearPressureView.getText().toString());

        data.tabLayout.getTabAt(1).select();
        WeekFragment week = data.weekFragment;
        BpSession.waitFor(() -> week.barChart != null && week.barChart.getData() != null && week.barChart.getData().getEntryCount() == 7);
        assertTrue(week.isVisible());
        assertEquals(7, week.barChart.getData().getEntryCount());

        data.tabLayout.getTabAt(2).select();
        BpSession.waitFor(() -> data.monthFragment.barChart != null && data.monthFragment.barChart.getData() != null
                && data.monthFragment.barChart.getData().getEntryCount() >= 28);
        assertEquals(LocalDate.now().lengthOfMonth(), data.monthFragment.barChart.getData().getEntryCount());
        assertTrue(data.tvDate.getText().toString().contains(String.valueOf(LocalDate.now().getYear())));
    }
}
