package com.brivibex.monitor.records;

import static com.brivibex.monitor.records.MonitorScreens.enterMonitor;
import static com.brivibex.monitor.records.MonitorScreens.idleUntil;
import static com.brivibex.monitor.records.MonitorScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.brivibex.bp.util.CommonUtils;
import com.brivibex.monitor.ui.AboutActivity;
import com.brivibex.monitor.ui.AddPatientActivity;
import com.brivibex.monitor.ui.AppSettingActivity;
import com.brivibex.monitor.ui.MainActivity;
import com.brivibex.monitor.ui.WorkLogActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.st.app.appfactory.Idle;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.common.PrefsUtil;
import app.locale.LocaleHolder;
import app.picker.PickerDialogFragment;
import app.ui.listener.FragmentFactory;
import app.ui.listener.PatientListFragment;
import app.ui.listener.SettingFragment2;
import stubserver.ApiServer;

/** ECG module, doctor side: patient list, add/edit/assign patient, settings, help. */
@RunWith(RobolectricTestRunner.class)
public class DoctorScreensTest {
    static ApiServer server;
    static int n;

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

    static MainActivity doctor(String[] stuidOut) throws InterruptedException {
        String phone = "1380000" + String.format("%04d", 300 + (n++));
        stuidOut[0] = server.addMonitorDoctor("d" + phone, phone, CommonUtils.encrypt("abc123"), "Dr Zhao");
        return enterMonitor(phone, server.monitorUserId(stuidOut[0]));
    }

    /** MO19 + MO18: the patients tab lists the doctor's patients; a row opens them for editing and the change is saved. */
    @Test
    public void mo19PatientListAndMo18EditPatient() throws Exception {
        String[] doc = new String[1];
        MainActivity main = doctor(doc);
        String pat = server.addMonitorPatient(doc[0], "pp1", "13600000001", CommonUtils.encrypt("abc123"), "Li", 1, 50);
        server.setMonitorDevice(pat, "SN6601", "3", "24h", "500Hz");
        main.viewPager.setCurrentItem(1);
        PatientListFragment list = (PatientListFragment) FragmentFactory.fragments.get(1);
        list.reloadFirstPage();
        idleUntil(() -> list.adapter != null && !list.adapter.childList.isEmpty() && !list.adapter.childList.get(0).isEmpty(), 80);
        assertEquals(1, list.adapter.getChildrenCount(0));
        list.adapter.getChildView(0, 0, true, null, list.listView).performClick();
        AddPatientActivity edit = open(main, AddPatientActivity.class);
        assertEquals("13600000001", edit.phoneEdit.getText().toString());
        edit.nameEdit.setText("Liming");
        edit.hisNoEdit.setText("H001");
        edit.confirmButton.performClick();
        idleUntil(() -> "Liming".equals(server.account(pat).name), 80);
        assertEquals("Liming", server.account(pat).name);
    }

    /** MO19: the patients tab's first page fails (the server is down); once it is back, loading more shows the list. */
    @Test
    public void mo19LoadMoreAfterFailedFirstPageShowsList() throws Exception {
        String[] doc = new String[1];
        server.setDown("monitor/api-ws300/user/searchByPageSize", true);
        try {
            MainActivity main = doctor(doc);
            main.viewPager.setCurrentItem(1);
            idleUntil(() -> Idle.toastShown(main.getString(com.brivibex.monitor.R.string.connect_server_error)), 80);
        } finally {
            server.setDown("monitor/api-ws300/user/searchByPageSize", false);
        }
        PatientListFragment list = (PatientListFragment) FragmentFactory.fragments.get(1);
        ((RefreshLayout) list.getView().findViewById(com.brivibex.monitor.R.id.refreshLayout)).autoLoadMore();
        idleUntil(() -> list.listView.getExpandableListAdapter() != null, 80);
        assertNotNull(list.listView.getExpandableListAdapter());
    }

    /** MO18: "assign patient" (FROM 3): a new phone gets a patient record for this doctor. */
    @Test
    public void mo18AssignNewPatient() throws Exception {
        String[] doc = new String[1];
        MainActivity main = doctor(doc);
        Bundle b = new Bundle();
        b.putInt("FROM", 3);
        AddPatientActivity add = Robolectric.buildActivity(AddPatientActivity.class,
                new Intent(main, AddPatientActivity.class).putExtras(b)).setup().get();
        Thread.sleep(1100); // the phone lookup starts only a second after the screen opened
        add.phoneEdit.setText("13600000002");
        idleUntil(() -> add.nameEdit.isEnabled(), 60);
        add.nameEdit.setText("Sun");
        add.hisNoEdit.setText("H002");
        add.boxNoEdit.setText("SN7788");
        add.confirmButton.performClick();
        idleUntil(() -> server.store().accountByPhone("13600000002") != null, 80);
        assertEquals("Sun", server.store().accountByPhone("13600000002").name);
    }

    /** MO28: app settings: the vibrate switch is kept; a language picked reaches the module's home (notice, first tab). */
    @Test
    public void mo28AppSettingsSwitch() throws Exception {
        String[] doc = new String[1];
        MainActivity main = doctor(doc);
        main.viewPager.setCurrentItem(2);
        SettingFragment2 settings = (SettingFragment2) FragmentFactory.fragments.get(2);
        settings.appSettingsLayout.performClick();
        AppSettingActivity app = open(main, AppSettingActivity.class);
        assertTrue(app.vibrateCheckBox.isChecked());
        app.vibrateCheckBox.performClick();
        assertFalse(PrefsUtil.getBoolean2(app, "MonitorVibrate", true));
        app.languageLayout.performClick();
        ShadowLooper.idleMainLooper();
        PickerDialogFragment p = (PickerDialogFragment) app.getSupportFragmentManager().findFragmentByTag("dialog");
        p.picker.setSelectedItemPosition(1); // "English"
        try {
            p.getDialog().findViewById(com.brivibex.monitor.R.id.done).performClick();
            ShadowLooper.idleMainLooper();
            android.app.Dialog notice = ShadowDialog.getLatestDialog();
            assertEquals(main.getString(com.brivibex.monitor.R.string.monitor_now_setting),
                    ((android.widget.TextView) notice.findViewById(com.st.app.common.R.id.tv_msg1)).getText().toString());
            assertEquals(0, main.viewPager.getCurrentItem());
            ShadowLooper.idleMainLooper(2200, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertFalse(notice.isShowing());
        } finally {
            LocaleHolder.currentLocale = null;
        }
    }

    /** MO32: about -> update check with none published says so; work log lists what the doctor did (message/log). */
    @Test
    public void mo32AboutAndWorkLog() throws Exception {
        String[] doc = new String[1];
        MainActivity main = doctor(doc);
        main.viewPager.setCurrentItem(2);
        SettingFragment2 settings = (SettingFragment2) FragmentFactory.fragments.get(2);
        settings.otherLayout.performClick();
        AboutActivity about = open(main, AboutActivity.class);
        about.appUpdateLayout.performClick();
        idleUntil(() -> Idle.toastShown("Current is latest"), 80);
        assertTrue(Idle.toastShown("Current is latest"));
        about.workLogLayout.performClick();
        WorkLogActivity log = open(about, WorkLogActivity.class);
        idleUntil(() -> log.logAdapter != null && log.logAdapter.getCount() > 0, 80);
        assertTrue(log.logAdapter.getCount() > 0);
    }
}
