package com.brivibex.monitor.records;

import static com.brivibex.monitor.records.MonitorScreens.enterMonitor;
import static com.brivibex.monitor.records.MonitorScreens.idleUntil;
import static com.brivibex.monitor.records.MonitorScreens.nextStarted;
import static com.brivibex.monitor.records.MonitorScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brivibex.bp.util.CommonUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.AddRecordActivity;
import com.brivibex.monitor.ui.ChangePhoneActivity;
import com.brivibex.monitor.ui.CommonProblemActivity;
import com.brivibex.monitor.ui.GuideVideoListActivity;
import com.brivibex.monitor.ui.MainActivity;
import com.brivibex.monitor.ui.ReportActivity;
import com.brivibex.monitor.ui.SuggestionActivity;
import com.brivibex.monitor.ui.TextActivity;
import com.brivibex.monitor.ui.HomeFragment2;
import com.st.app.appfactory.Idle;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.config.MonitorPaths;
import app.ui.listener.FragmentFactory;
import app.ui.listener.RecordFragment;
import app.ui.listener.ReportFragment;
import app.ui.listener.SettingFragment2;
import stubserver.ApiServer;

/** ECG module, patient side: diary, reports, guide videos, account and help screens. */
@RunWith(RobolectricTestRunner.class)
public class PatientScreensTest {
    static ApiServer server;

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

    static int n;

    /** A fresh patient with a recorder, logged in; returns the module's home. */
    static MainActivity patient(String[] stuidOut) throws InterruptedException {
        String phone = "1390000" + String.format("%04d", 100 + (n++));
        String stuid = server.addMonitorPatient(null, "p" + phone, phone, CommonUtils.encrypt("abc123"), "Wang", 1, 35);
        server.setMonitorDevice(stuid, "SN" + phone, "3", "24h", "500Hz");
        stuidOut[0] = stuid;
        return enterMonitor(phone, server.monitorUserId(stuidOut[0]));
    }

    /** MO23: diary tab -> add: nothing picked is refused; a picked event goes to the server. */
    @Test
    public void mo23DiaryAddsAndDeletesEvent() throws Exception {
        String[] stuid = new String[1];
        MainActivity main = patient(stuid);
        main.viewPager.setCurrentItem(1);
        RecordFragment diary = (RecordFragment) FragmentFactory.fragments.get(1);
        diary.getView().findViewById(R.id.btn_add).performClick();
        AddRecordActivity empty = open(main, AddRecordActivity.class);
        empty.confirmButton.performClick();
        assertEquals(empty.getString(R.string.toast_select_state), MonitorOldScreensTest.toastText());
        empty.finish();
        diary.getView().findViewById(R.id.btn_add).performClick();
        AddRecordActivity add = open(main, AddRecordActivity.class);
        String[] states = add.getResources().getStringArray(R.array.monitor_state);
        String[] symptoms = add.getResources().getStringArray(R.array.monitor_symptom);
        add.stateText.setText(states[1]);
        add.symptomText.setText(symptoms[2]);
        add.recordTime = "2020-01-02 10:20:30";
        add.confirmButton.performClick();
        idleUntil(() -> !server.ecgEvents(stuid[0]).isEmpty(), 80);
        assertEquals(1, server.ecgEvents(stuid[0]).size());
        assertTrue(server.ecgEvents(stuid[0]).get(0).toString().contains("2020-01-02 10:20"));

        // an unsynced event opens for editing; delete sends its id in the path
        com.brivibex.monitor.entity.PatientEvent ev = new com.brivibex.monitor.entity.PatientEvent();
        ev.id = server.ecgEvents(stuid[0]).get(0).get("id").getAsString();
        ev.longTime = "2020-01-02 10:20:30";
        ev.state = "1";
        ev.symptom = "2";
        AddRecordActivity edit = org.robolectric.Robolectric.buildActivity(AddRecordActivity.class,
                new android.content.Intent(main, AddRecordActivity.class).putExtra("event", ev)).setup().get();
        edit.deleteText.performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_commit).performClick();
        idleUntil(() -> server.ecgEvents(stuid[0]).isEmpty(), 80);
        assertTrue(server.ecgEvents(stuid[0]).isEmpty());
    }

    /** MO23: a custom state typed in Chinese is taken and sent to the server with the event. */
    @Test
    public void mo23DiarySavesChineseOtherState() throws Exception {
        String[] stuid = new String[1];
        MainActivity main = patient(stuid);
        main.viewPager.setCurrentItem(1);
        RecordFragment diary = (RecordFragment) FragmentFactory.fragments.get(1);
        diary.getView().findViewById(R.id.btn_add).performClick();
        AddRecordActivity add = open(main, AddRecordActivity.class);
        add.stateText.setText(add.getString(R.string.other));
        add.otherStateInput.setText("散步");
        add.symptomText.setText(add.getResources().getStringArray(R.array.monitor_symptom)[2]);
        add.recordTime = "2020-01-02 10:20:30";
        add.confirmButton.performClick();
        idleUntil(() -> !server.ecgEvents(stuid[0]).isEmpty(), 80);
        assertEquals(1, server.ecgEvents(stuid[0]).size());
        assertEquals("2020-01-02 10:20:30#5#散步#2#0", server.ecgEvents(stuid[0]).get(0).get("content").getAsString());
    }

    /** MO24: report tab lists the server's reports; a row opens the PDF, downloaded from the gateway. */
    @Test
    public void mo24ReportOpensPdf() throws Exception {
        String[] stuid = new String[1];
        MainActivity main = patient(stuid);
        String wsId = server.addEcgReport(stuid[0], "Holter24", null);
        main.viewPager.setCurrentItem(2);
        ReportFragment reports = (ReportFragment) FragmentFactory.fragments.get(2);
        reports.loadReports();
        idleUntil(() -> reports.reportAdapter != null && reports.reportAdapter.getCount() > 0, 80);
        View row = reports.reportAdapter.getView(0, null, reports.reportListView);
        row.performClick();
        ReportActivity viewer = open(main, ReportActivity.class);
        File pdf = new File(viewer.reportDir + viewer.reportFileName);
        long want = server.ecgReportPdf(wsId).length;
        idleUntil(() -> pdf.length() == want, 80);
        assertTrue(pdf.exists());
        assertEquals(server.ecgReportPdf(wsId).length, pdf.length());
    }

    /** MO24: the gateway's version check refused (an error code, then no answer) shows the download failure. */
    @Test
    public void mo24ReportVersionCheckRefusedShowsFailure() throws Exception {
        String[] stuid = new String[1];
        MainActivity main = patient(stuid);
        server.addEcgReport(stuid[0], "Holter12", null);
        server.addEcgReport(stuid[0], "Holter13", null);
        main.viewPager.setCurrentItem(2);
        ReportFragment reports = (ReportFragment) FragmentFactory.fragments.get(2);
        reports.loadReports();
        idleUntil(() -> reports.reportAdapter != null && reports.reportAdapter.getCount() == 2, 80);
        String version = "R002.2.7.196584-Re-20240613";
        try {
            server.setGatewayVersions(null, version);
            reports.reportAdapter.getView(0, null, reports.reportListView).performClick();
            open(main, ReportActivity.class);
            idleUntil(() -> Idle.toastShown("Report download fail"), 80);
            assertEquals("Report download fail", Idle.toast());
            server.setGatewayVersions(version, version);
            server.setDown("gateway/api-ws300/systemmanage/version", true);
            org.robolectric.Shadows.shadowOf(main.getApplication()).getShownToasts().clear();
            reports.reportAdapter.getView(1, null, reports.reportListView).performClick();
            open(main, ReportActivity.class);
            idleUntil(() -> Idle.toastShown("Report download fail"), 80);
            assertEquals("Report download fail", Idle.toast());
        } finally {
            server.setDown("gateway/api-ws300/systemmanage/version", false);
            server.setGatewayVersions(version, version);
        }
    }

    /** MO15: home "wearing guidance" lists the server's videos. */
    @Test
    public void mo15GuideVideos() throws Exception {
        String[] stuid = new String[1];
        MainActivity main = patient(stuid);
        server.addGuideVideo("佩戴", "Wearing", "http://127.0.0.1:18765/monitor/v1.mp4", "http://127.0.0.1:18765/monitor/v1.mp4", "", "");
        HomeFragment2 home = (HomeFragment2) FragmentFactory.fragments.get(0);
        home.operateWearingLayout.performClick();
        GuideVideoListActivity videos = open(main, GuideVideoListActivity.class);
        idleUntil(() -> videos.listView.getAdapter() != null && videos.listView.getAdapter().getCount() > 0, 80);
        assertEquals(1, videos.listView.getAdapter().getCount());
    }

    /** MO30: settings -> change phone: SMS code to the new number, then the account's phone changes. */
    @Test
    public void mo30ChangePhone() throws Exception {
        String[] stuid = new String[1];
        MainActivity main = patient(stuid);
        main.viewPager.setCurrentItem(3);
        SettingFragment2 settings = (SettingFragment2) FragmentFactory.fragments.get(3);
        settings.changePhoneLayout.performClick();
        ChangePhoneActivity change = open(main, ChangePhoneActivity.class);
        change.phoneEdit.setText("13711112222");
        change.getCodeText.performClick();
        idleUntil(() -> server.lastSmsCode("13711112222") != null, 80);
        change.codeEdit.setText(server.lastSmsCode("13711112222"));
        change.confirmText.performClick();
        idleUntil(() -> "13711112222".equals(server.account(stuid[0]).phone), 80);
        assertEquals("13711112222", server.account(stuid[0]).phone);
    }

    /** MO32: settings -> FAQ (answer page) and feedback (sent to the server). */
    @Test
    public void mo32FaqAndFeedback() throws Exception {
        String[] stuid = new String[1];
        MainActivity main = patient(stuid);
        main.viewPager.setCurrentItem(3);
        SettingFragment2 settings = (SettingFragment2) FragmentFactory.fragments.get(3);
        settings.commonProblemLayout.performClick();
        CommonProblemActivity faq = open(main, CommonProblemActivity.class);
        faq.listView.getAdapter().getView(0, null, faq.listView).findViewById(R.id.rl_item).performClick();
        TextActivity answer = open(faq, TextActivity.class);
        assertEquals(answer.getString(R.string.monitor_common_answer_one), answer.getIntent().getStringExtra("content"));

        settings.feedbackLayout.performClick();
        SuggestionActivity feedback = open(main, SuggestionActivity.class);
        feedback.suggestionInput.setText("The strap is too short");
        feedback.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> !server.ecgSuggestions().isEmpty(), 80);
        assertEquals("The strap is too short", server.ecgSuggestions().get(0).get("content").getAsString());
    }

    /** MO32: an FAQ row reused for another problem opens that problem's answer. */
    @Test
    public void mo32ReusedFaqRowOpensItsProblem() throws Exception {
        MainActivity main = patient(new String[1]);
        main.viewPager.setCurrentItem(3);
        ((SettingFragment2) FragmentFactory.fragments.get(3)).commonProblemLayout.performClick();
        CommonProblemActivity faq = open(main, CommonProblemActivity.class);
        View row = faq.listView.getAdapter().getView(0, null, faq.listView);
        row = faq.listView.getAdapter().getView(1, row, faq.listView); // the list hands the row back for problem two
        row.findViewById(R.id.rl_item).performClick();
        TextActivity answer = open(faq, TextActivity.class);
        assertEquals(answer.getString(R.string.monitor_common_answer_two), answer.getIntent().getStringExtra("content"));
    }
}
