package com.brivibex.covid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brivibex.bp.util.CommonUtils;
import com.brivibex.covid.ui.LoginActivity;
import com.brivibex.covid.ui.MainActivity;
import com.brivibex.covid.ui.PersonReportActivity;
import com.brivibex.covid.ui.WebViewActivity;
import com.st.app.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.PrefsUtil;
import app.covid.callback.FragmentCache;
import app.covid.callback.MsgFragment;
import app.covid.callback.SettingsFragment;
import app.vitals.VitalsConfig;

/** The module's other screens: its own SMS login, messages and daily report, settings. */
@RunWith(RobolectricTestRunner.class)
public class CovidScreensTest extends CovidTestBase {

    /** CV2: the module's SMS login (no opener): the code the server sends logs in and opens the module; the privacy text opens the web page. */
    @Test
    public void cv2SmsLoginOpensModule() throws Exception {
        PrefsUtil.putString(BaseApplication.instance, "spKeyCovidApiService", server.baseUrl("covid"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.privacyView.performClick();
        nextStarted(login, WebViewActivity.class.getName());
        login.phoneEdit.setText("13700000002");
        login.sendCodeView.performClick();
        idleUntil(() -> server.lastSmsCode("13700000002") != null, 60);
        login.codeEdit.setText(server.lastSmsCode("13700000002"));
        login.privacyCheckBox.setChecked(true);
        login.submitButton.performClick();
        nextStarted(login, MainActivity.class.getName());
        assertTrue(login.isFinishing());
        assertNotNull(VitalsConfig.deviceTag);
        assertEquals("13700000002", PrefsUtil.getString2(login, "CovidLoginId", ""));
        assertEquals(2, PrefsUtil.getInt2(login, "CovidAutoLoginType", 0));
    }

    /** CV14, CV15: the message tab fetches the daily reports; a report row opens the report screen with its text. */
    @Test
    public void cv14cv15DailyReportMessageAndReportScreen() throws Exception {
        String stuid = server.addAccount("cv14", "13700000014", CommonUtils.encrypt("abc123"));
        String id = server.addCovidPerson(stuid, "Jiang", null);
        long yesterday = System.currentTimeMillis() - 24L * 3600 * 1000;
        server.addCovidReading(id, 36.5, yesterday);
        server.addCovidReading(id, 37.9, yesterday + 60000);
        MainActivity main = enterCovid("13700000014");
        app.covid.callback.HomeFragment2 home = home(main);
        idleUntil(() -> home.patients.size() == 1, 80);
        main.viewPager.setCurrentItem(1);
        idleUntil(() -> FragmentCache.fragments.get(1) instanceof MsgFragment
                && ((MsgFragment) FragmentCache.fragments.get(1)).listView.getAdapter() != null, 80);
        MsgFragment msgs = (MsgFragment) FragmentCache.fragments.get(1);
        assertEquals(1, msgs.listView.getAdapter().getCount());
        String report = VitalsConfig.spo2Units.get(id).toString();
        assertTrue(report, report.contains("max 37.9"));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the first-person form a new account opens with
        }
        View row = msgs.listView.getAdapter().getView(0, null, msgs.listView);
        row.findViewById(R.id.ll_msg).performClick();
        Intent reportIntent = nextStarted(main, PersonReportActivity.class.getName());
        PersonReportActivity screen = Robolectric.buildActivity(PersonReportActivity.class, reportIntent).setup().get();
        assertEquals(report, screen.schoolInfoText.getText().toString());
        assertTrue(screen.personInfoText.getText().toString().contains("Jiang"));
    }

    /** CV15: two persons with a reading at the same time: each one's report screen stores that person's reading. */
    @Test
    public void cv15SameTimeReadingsStoredForEachPerson() throws Exception {
        String stuid = server.addAccount("cv15b", "13700000115", CommonUtils.encrypt("abc123"));
        String first = server.addCovidPerson(stuid, "Wei", null);
        String second = server.addCovidPerson(stuid, "Tao", null);
        long yesterday = System.currentTimeMillis() - 24L * 3600 * 1000;
        long today = System.currentTimeMillis() / 1000 * 1000;
        for (String id : new String[] {first, second}) {
            server.addCovidReading(id, 36.6, yesterday);
            server.addCovidReading(id, 36.8, today);
        }
        MainActivity main = enterCovid("13700000115");
        app.covid.callback.HomeFragment2 home = home(main);
        idleUntil(() -> home.patients.size() == 2, 80);
        main.viewPager.setCurrentItem(1);
        idleUntil(() -> FragmentCache.fragments.get(1) instanceof MsgFragment
                && ((MsgFragment) FragmentCache.fragments.get(1)).listView.getAdapter() != null
                && ((MsgFragment) FragmentCache.fragments.get(1)).listView.getAdapter().getCount() == 2, 80);
        MsgFragment msgs = (MsgFragment) FragmentCache.fragments.get(1);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the first-person form a new account opens with
        }
        io.objectbox.Box<com.st.app.common.entity.DataDevice> box = BaseApplication.boxStore.boxFor(com.st.app.common.entity.DataDevice.class);
        for (int i = 0; i < 2; i++) {
            View row = msgs.listView.getAdapter().getView(i, null, msgs.listView);
            row.findViewById(R.id.ll_msg).performClick();
            Intent reportIntent = nextStarted(main, PersonReportActivity.class.getName());
            Robolectric.buildActivity(PersonReportActivity.class, reportIntent).setup();
            int opened = i + 1;
            idleUntil(() -> box.query().equal(com.st.app.common.entity.DataDevice_.deviceType, "TEMP").build().find().size() >= opened, 80);
        }
        for (String id : new String[] {first, second}) {
            java.util.List<com.st.app.common.entity.DataDevice> stored = box.query()
                    .equal(com.st.app.common.entity.DataDevice_.patientId, id)
                    .equal(com.st.app.common.entity.DataDevice_.deviceType, "TEMP").build().find();
            assertEquals(id, 1, stored.size());
            assertEquals("36.8", stored.get(0).getValue());
        }
    }

    /** CV17: the settings tab: turning notifications off turns every alert off; a language restarts the app; logout clears auto login. */
    @Test
    public void cv17SettingsSwitchesAndLogout() throws Exception {
        String stuid = server.addAccount("cv17", "13700000017", CommonUtils.encrypt("abc123"));
        server.addCovidPerson(stuid, "Han", null);
        MainActivity main = enterCovid("13700000017");
        main.viewPager.setCurrentItem(3);
        idleUntil(() -> FragmentCache.fragments.get(3) instanceof SettingsFragment, 40);
        SettingsFragment settings = (SettingsFragment) FragmentCache.fragments.get(3);
        assertTrue(settings.highTempCheck.isChecked());
        settings.notificationCheck.setChecked(false);
        assertFalse(PrefsUtil.getBoolean2(main, "CovidNotification", true));
        assertFalse(PrefsUtil.getBoolean2(main, "CovidHighTemp", true));
        assertFalse(PrefsUtil.getBoolean2(main, "CovidLow_Battery", true));
        settings.highTempCheck.setChecked(true);
        assertTrue(PrefsUtil.getBoolean2(main, "CovidNotification", false));
        // the language: Chinese is saved and, 2.1 s later, the app restarts from its launcher
        settings.multiLanguageLayout.performClick();
        idleUntil(() -> settings.getFragmentManager().findFragmentByTag("dialog") != null, 40);
        ui.picker.SimplePickerDialog picker = (ui.picker.SimplePickerDialog) settings.getFragmentManager().findFragmentByTag("dialog");
        picker.picker.setSelectedItemPosition(0);
        picker.getDialog().findViewById(R.id.done).performClick();
        assertEquals(java.util.Locale.CHINA, app.locale.LocaleUtils.getSavedLocale(main));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNotNull(nextStarted(main, com.st.app.appfactory.ui.LoginActivity.class.getName()));
        assertTrue(main.isFinishing());
        PrefsUtil.putInt(main, "CovidAutoLoginType", 2);
        settings.logoutText.performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_commit).performClick();
        assertEquals(0, PrefsUtil.getInt2(main, "CovidAutoLoginType", -1));
        assertFalse(PrefsUtil.getBoolean2(main, "spKeyAppIsAutoLogin", true));
    }

    /** CV17 saves a language, which the app keeps in a static: drop it. */
    @org.junit.After
    public void dropSavedLocale() {
        app.locale.LocaleHolder.currentLocale = null;
    }

    /** CV18: a newer version on the server: offered on start; about -> update downloads the package from the server. */
    @Test
    public void cv18UpdateOfferedOnStartAndDownloadedFromAbout() throws Exception {
        String stuid = server.addAccount("cv18", "13700000018", CommonUtils.encrypt("abc123"));
        server.addCovidPerson(stuid, "Yang", null);
        byte[] apk = "new covid package".getBytes();
        server.addCovidAppVersion(999, "9.9.9", "fixes", apk);
        MainActivity main = enterCovid("13700000018");
        idleUntil(() -> main.downloadDialog != null, 80);
        assertTrue(main.downloadDialog.isShowing());
        main.downloadDialog.cancel();
        main.viewPager.setCurrentItem(3);
        idleUntil(() -> FragmentCache.fragments.get(3) instanceof SettingsFragment, 40);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the first-person form a new account opens with
        }
        ((SettingsFragment) FragmentCache.fragments.get(3)).otherLayout.performClick();
        Intent aboutIntent = nextStarted(main, com.brivibex.covid.ui.AboutActivity.class.getName());
        com.brivibex.covid.ui.AboutActivity about = Robolectric
                .buildActivity(com.brivibex.covid.ui.AboutActivity.class, aboutIntent).setup().get();
        about.appUpdateLayout.performClick();
        idleUntil(() -> about.downloadDialog != null, 80);
        about.commitButton.performClick();
        idleUntil(() -> about.getString(R.string.install).equals(about.commitButton.getText().toString()), 80);
        java.io.File file = new java.io.File(about.downloadDir, about.apkFileName);
        assertTrue(java.util.Arrays.equals(apk, java.nio.file.Files.readAllBytes(file.toPath())));
    }

    /** CV19: the module's own daemon (no opener) runs in the foreground; its notification is delivered to NotifyReceiver. */
    @Test
    public void cv19CovidDaemonNotificationReachesNotifyReceiver() {
        com.brivibex.covid.service.DaemonService daemon = Robolectric
                .buildService(com.brivibex.covid.service.DaemonService.class).create().get();
        android.app.Notification n = shadowOf(daemon).getLastForegroundNotification();
        assertNotNull(n);
        assertEquals(1000, shadowOf(daemon).getLastForegroundNotificationId());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        java.util.List<android.content.pm.ResolveInfo> receivers = BaseApplication.instance.getPackageManager()
                .queryBroadcastReceivers(new Intent(tap.getAction()).setPackage(BaseApplication.instance.getPackageName()), 0);
        assertEquals(com.brivibex.covid.receiver.NotifyReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }
}
