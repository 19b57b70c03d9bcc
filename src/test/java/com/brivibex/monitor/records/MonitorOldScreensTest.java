package com.brivibex.monitor.records;

import static com.brivibex.monitor.records.MonitorScreens.enterMonitor;
import static com.brivibex.monitor.records.MonitorScreens.idleUntil;
import static com.brivibex.monitor.records.MonitorScreens.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brivibex.bp.util.CommonUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.EcgFileUploadActivity;
import com.brivibex.monitor.ui.LoginSignupActivity;
import com.brivibex.monitor.ui.MainActivity;
import com.google.gson.JsonObject;
import com.st.app.appfactory.Idle;
import com.st.app.appfactory.ui.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;

import app.common.PrefsUtil;
import app.config.GlobalState;
import stubserver.Account;
import stubserver.ApiServer;
import stubserver.AppVersion;

/**
 * The ECG module's screens that nothing opens (the older login/sign-up screen and the ECG file
 * import-and-upload screen), started by intent.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorOldScreensTest {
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

    /** MO1: password login on the module's own login screen opens the module with its token and is logged. */
    @Test
    public void mo1LoginOpensModule() throws Exception {
        launcher();
        String stuid = server.addMonitorPatient(null, "ol1", "13600000001", CommonUtils.md5("abc123"), "Sun", 1, 50);
        LoginSignupActivity login = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        login.loginUsernameInput.setText("13600000001");
        login.loginPswInput.setText("abc123");
        login.privacyCheckBox.setChecked(true);
        login.confirmButton.performClick();
        nextStarted(login, MainActivity.class);
        assertEquals(server.monitorUserId(stuid), GlobalState.serialNumber);
        assertEquals(2, GlobalState.waveSpeedIndex);
        assertEquals(2, PrefsUtil.getInt(login, "MonitorAutoLoginType", 0));
        String uid = server.monitorUserId(stuid);
        idleUntil(() -> loggedIn(uid), 80);
        assertTrue(loggedIn(uid));
    }

    /** MO1 rules: a wrong password keeps the screen with the server's "wrong password" answer; nothing opens. */
    @Test
    public void mo1WrongPasswordTold() throws Exception {
        launcher();
        server.addMonitorPatient(null, "ol5", "13600000005", CommonUtils.md5("abc123"), "Qin", 1, 45);
        LoginSignupActivity login = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        login.loginUsernameInput.setText("13600000005");
        login.loginPswInput.setText("wrong1");
        login.privacyCheckBox.setChecked(true);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what earlier screens started
        }
        login.confirmButton.performClick();
        idleUntil(() -> login.getString(R.string.psw_error).equals(toastText()), 80);
        assertEquals(login.getString(R.string.psw_error), toastText());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** MO1 rules: sign-up with an SMS code (MD5 password kept), then login by SMS code on the same screen. */
    @Test
    public void mo1SignupThenSmsLogin() throws Exception {
        launcher();
        String phone = "13600000003";
        LoginSignupActivity s = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        s.signupTab.performClick();
        s.signupPhoneInput.setText(phone);
        s.getCodeButton2.performClick();
        idleUntil(() -> server.lastSmsCode(phone) != null, 80);
        s.signupPsw1Input.setText("abc1234");
        s.signupPsw2Input.setText("abc1234");
        s.signupVerifyCodeInput.setText(server.lastSmsCode(phone));
        s.confirmButton.performClick();
        idleUntil(() -> s.loginLayout.getVisibility() == View.VISIBLE, 80);
        Account a = server.store().find(phone);
        assertNotNull(a);
        assertEquals(CommonUtils.md5("abc1234"), a.password);
        assertEquals(phone, s.loginUsernameInput.getText().toString());

        s.switchLoginModeText.performClick();
        assertEquals(View.VISIBLE, s.verifyCodeLayout.getVisibility());
        s.getCodeButton1.performClick();
        idleUntil(() -> server.store().smsCodesSent(phone).size() == 2, 80);
        s.loginVerifyCodeInput.setText(server.lastSmsCode(phone));
        s.privacyCheckBox.setChecked(true);
        s.confirmButton.performClick();
        nextStarted(s, MainActivity.class);
        assertEquals(String.valueOf(a.id), GlobalState.serialNumber);
    }

    /** MO1 rules: a newer published version opens the update dialog; download fetches the APK and offers install. */
    @Test
    public void mo1UpdateDialogDownloadsApk() throws Exception {
        byte[] apk = "new apk bytes".getBytes();
        server.putFile("monitor", "files/app-5.apk", "application/vnd.android.package-archive", apk);
        AppVersion v = server.addAppVersion("monitor", 0, "5", "5.0", server.baseUrl("monitor") + "files/app-5.apk", "fixes", false);
        try {
            launcher();
            LoginSignupActivity s = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
            idleUntil(() -> s.downloadDialog != null && s.downloadDialog.isShowing(), 80);
            assertEquals(s.getString(R.string.discovery_new_app), s.downloadMsgText.getText().toString());
            s.downloadCommitButton.performClick();
            idleUntil(() -> s.getString(R.string.install).equals(s.downloadCommitButton.getText().toString()), 80);
            assertEquals(s.getString(R.string.install), s.downloadCommitButton.getText().toString());
            assertArrayEquals(apk, java.nio.file.Files.readAllBytes(new File(s.downloadDir + s.apkFileName).toPath()));
        } finally {
            v.terminal = -1; // unpublished again
        }
    }

    /** MO1 rules: a login saved within the week logs in again on start (no newer version published). */
    @Test
    public void mo1AutoLoginWithinAWeek() throws Exception {
        launcher();
        String stuid = server.addMonitorPatient(null, "ol4", "13600000004", CommonUtils.md5("abc123"), "Zhao", 1, 60);
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        PrefsUtil.putInt(ctx, "MonitorAutoLoginType", 2);
        PrefsUtil.putString(ctx, "MonitorHandLoginTime", app.common.LogUtils.getCurrentTime());
        PrefsUtil.putString(ctx, "MonitorUsername", "13600000004");
        PrefsUtil.putString(ctx, "MonitorPsw", "abc123");
        AppVersion v = server.addAppVersion("monitor", 0, "1", "1.0", server.baseUrl("monitor") + "files/app-1.apk", "", false);
        try {
            LoginSignupActivity s = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
            nextStarted(s, MainActivity.class);
            assertEquals(server.monitorUserId(stuid), GlobalState.serialNumber);
        } finally {
            v.terminal = -1;
        }
    }

    /** MO22: a picked ECG file is imported and sent in 2 MiB chunks; the whole file ends up as the user's. */
    @Test
    public void mo22ImportedEcgFileUploaded() throws Exception {
        String stuid = server.addMonitorPatient(null, "ol2", "13600000002", CommonUtils.encrypt("abc123"), "Li", 2, 40);
        MainActivity main = enterMonitor("13600000002", server.monitorUserId(stuid));
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec1.udt");
        byte[] data = new byte[2 * 1024 * 1024 + 1000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(data);
        }
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated/0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        EcgFileUploadActivity up = Robolectric.buildActivity(EcgFileUploadActivity.class,
                new Intent(main, EcgFileUploadActivity.class)).setup().get();
        up.btnImport.performClick();
        Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idleUntil(() -> "rec1.udt".equals(up.currentFileName) && up.md5Dialog != null && !up.md5Dialog.isShowing(), 80);
        idleUntil(() -> false, 10); // the server's answer about chunks already held (none yet)
        assertEquals(2, up.chunkCount);
        up.btnUpload.performClick();
        String uid = server.monitorUserId(stuid);
        idleUntil(() -> bigFiles(uid).size() == 1, 120);
        List<JsonObject> files = bigFiles(uid);
        assertEquals(1, files.size());
        assertEquals(data.length, files.get(0).get("size").getAsInt());
        assertEquals("100%", up.tvProgress.getText().toString());
        // opened again: the server says every chunk is in, so there is nothing left to upload
        EcgFileUploadActivity again = Robolectric.buildActivity(EcgFileUploadActivity.class,
                new Intent(main, EcgFileUploadActivity.class)).setup().get();
        idleUntil(() -> "100%".equals(again.tvProgress.getText().toString()), 80);
        assertFalse(again.btnUpload.isEnabled());
    }

    /** The program's start: the launcher (the shell's login screen) applies app_config.json's server URLs. */
    static void launcher() {
        PrefsUtil.prefs = null;
        Robolectric.buildActivity(LoginActivity.class).setup();
    }

    static String toastText() {
        android.widget.Toast t = app.common.ToastUtils.toast;
        return t == null ? null : ((android.widget.TextView) t.getView().findViewById(R.id.tv_msg1)).getText().toString();
    }

    static boolean loggedIn(String uid) {
        return server.ecgWorkLogs().stream().anyMatch(l -> "Login".equals(l.get("content").getAsString())
                && uid.equals(l.get("userId").getAsString()));
    }

    static List<JsonObject> bigFiles(String uid) {
        return server.ecgRawFiles().stream()
                .filter(o -> "bigFile".equals(o.get("dir").getAsString()) && uid.equals(o.get("userId").getAsString()))
                .collect(Collectors.toList());
    }
}
