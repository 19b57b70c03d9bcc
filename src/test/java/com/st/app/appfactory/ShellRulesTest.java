package com.st.app.appfactory;

import static com.st.app.appfactory.ShellJobsTest.nextStarted;
import static com.st.app.appfactory.ShellJobsTest.open;
import static com.st.app.appfactory.ShellJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brivibex.bp.util.CommonUtils;
import com.st.app.appfactory.ui.HospitalNetworkSettingActivity;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.appfactory.ui.MainActivity;
import com.st.app.appfactory.ui.RegisterActivity;
import com.st.app.appfactory.ui.VerifyCodeActivity;
import com.st.app.common.base.BaseApplication;
import com.tordavex.sdk.server.PatchInfoManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.PrefsUtil;
import app.dialog.ConfirmDialog;
import stubserver.ApiServer;

/** Rules and error paths under the shell jobs (SH5, SH7, SH8, SH9, SH13, SH19). */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {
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
    public void clearPrefs() {
        Idle.closeLoading();
        // leave no session behind for the next test class (PrefsUtil's cache outlives the test)
        PrefsUtil.getPrefs(BaseApplication.instance).edit().clear().commit();
    }

    @Before
    public void freshPrefs() {
        PrefsUtil.getPrefs(BaseApplication.instance).edit().clear().commit();
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsFirstUse", false);
    }

    /** The texts of the last toast's custom view. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        StringBuilder sb = new StringBuilder();
        if (toast != null) {
            collect(toast.getView(), sb);
        }
        return sb.toString();
    }

    static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** SH5: a wrong password is refused by the server; the screen says why and no session starts. */
    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        server.addAccount("hank", "13800000021", CommonUtils.encrypt("abc123"));
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.accountEditText.setText("13800000021");
        login.passwordEditText.setText("abc999");
        login.loginButton.performClick();
        String expected = login.getString(R.string.error_username_password_10001);
        waitUntil(() -> lastToast().contains(expected));
        assertEquals(expected, lastToast());
        assertNull(nextStarted(MainActivity.class));
        assertEquals("", PrefsUtil.getString(BaseApplication.instance, "spKeyStUid", ""));
    }

    /** SH6: code login is refused until the agreement is ticked; no request goes out. */
    @Test
    public void codeLoginNeedsAgreement() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.switchLoginModeText.performClick();
        login.accountEditText.setText("13800000022");
        login.verifyCodeEditText.setText("1234");
        login.loginButton.performClick();
        assertEquals(login.getString(R.string.app_please_read_and_agree_to_the_app_name_on_the_registration_protocol), lastToast());
        assertNull(nextStarted(MainActivity.class));
    }

    /** SH7: a saved login older than a week does not log in by itself. */
    @Test
    public void autoLoginExpiresAfterAWeek() throws Exception {
        server.addAccount("ivan", "13800000023", CommonUtils.encrypt("abc123"));
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsAutoLogin", true);
        PrefsUtil.putString(BaseApplication.instance, "spKeyLoginAccount", "13800000023");
        PrefsUtil.putString(BaseApplication.instance, "spKeyPsw", "abc123");
        PrefsUtil.putString(BaseApplication.instance, "spKeyHandLoginTime", "2020-01-01 00:00:00");
        open(LoginActivity.class, new Intent());
        assertNull(nextStarted(MainActivity.class));
    }

    /** SH8: a weak password gets no code; a phone already registered gets the notice instead of a code. */
    @Test
    public void registerRules() throws Exception {
        open(LoginActivity.class, new Intent()).registerText.performClick();
        RegisterActivity register = open(RegisterActivity.class, nextStarted(RegisterActivity.class));
        register.phoneInput.setText("13800000024");
        register.passwordInput.setText("abcdef");
        register.confirmPasswordInput.setText("abcdef");
        register.agreementCheckBox.setChecked(true);
        register.submitButton.performClick();
        String weak = register.getString(R.string.pwd_type_not_correct);
        waitUntil(() -> lastToast().equals(weak));
        assertEquals(weak, lastToast());
        assertNull(server.lastSmsCode("13800000024"));

        server.addAccount("judy", "13800000025", CommonUtils.encrypt("abc123"));
        register.phoneInput.setText("13800000025");
        register.passwordInput.setText("A1b2C3d4");
        register.confirmPasswordInput.setText("A1b2C3d4");
        register.submitButton.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog notice = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(register.getString(R.string.str_notice_repeat), notice.titleText.getText().toString());
        assertNull(server.lastSmsCode("13800000025"));
    }

    /** SH9: a wrong code is refused by the server and makes no account. */
    @Test
    public void wrongSmsCodeRegistersNothing() throws Exception {
        open(LoginActivity.class, new Intent()); // the start sets the server URLs
        Intent intent = new Intent().putExtra("intentType", "eventKeyRegisterCountDown")
                .putExtra("intentInputPhoneNumber", "13800000026").putExtra("intentPsw", "A1b2C3d4");
        VerifyCodeActivity screen = open(VerifyCodeActivity.class, intent);
        screen.codeInput.codeInput.setText("0000");
        waitUntil(() -> !lastToast().isEmpty());
        assertFalse(lastToast().isEmpty());
        assertNull(nextStarted(LoginActivity.class));
        assertNull(server.store().find("13800000026"));
    }

    /** SH13: an address that is not an IPv4 address is not stored. */
    @Test
    public void hospitalNetworkRejectsBadAddress() {
        HospitalNetworkSettingActivity screen = open(HospitalNetworkSettingActivity.class, new Intent());
        screen.uapIpInput.setText("127.0.0.300");
        screen.cmsIpInput.setText("127.0.0.1");
        screen.confirmButton.performClick();
        assertFalse(screen.isFinishing());
        assertEquals("", PrefsUtil.getString(BaseApplication.instance, "cmsAddress", ""));
    }

    /** SH19: a downloaded patch that is not an intact package is deleted, reported as rejected and not taken. */
    @Test
    public void brokenPatchIsRejected() throws Exception {
        PatchInfoManager patches = PatchInfoManager.getInstance();
        server.addPatch(null, null, 5, "not a zip".getBytes(), false, false, null);
        patches.checkPatchUpdate(true);
        waitUntil(() -> server.patchReports().stream().anyMatch(r -> "-3".equals(r.fields().get("code"))));
        assertTrue(server.patchReports().stream().anyMatch(r -> r.kind().equals("download") && "-3".equals(r.fields().get("code"))));
        assertEquals(Integer.valueOf(0), patches.getCurrentPatchVersion());
    }
}
