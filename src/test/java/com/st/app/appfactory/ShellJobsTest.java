package com.st.app.appfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.brivibex.bp.util.CommonUtils;
import com.st.app.appfactory.ui.ForgetPasswordActivity;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.appfactory.ui.MainActivity;
import com.st.app.appfactory.ui.RegisterActivity;
import com.st.app.appfactory.ui.ResetPasswordActivity;
import com.st.app.appfactory.ui.VerifyCodeActivity;
import com.st.app.appfactory.ui.WebViewActivity;
import com.st.app.appfactory.ui.service.CountDownService;
import com.st.app.common.base.BaseApplication;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.common.PrefsUtil;
import app.dialog.AgreementDialog;
import stubserver.Account;
import stubserver.ApiServer;

/** Shell jobs on and around the login screen: SH2, SH4, SH7, SH8, SH9, SH10, SH12. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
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
        // PrefsUtil keeps its SharedPreferences across the tests of a class
        PrefsUtil.getPrefs(BaseApplication.instance).edit().clear().commit();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        Idle.idleUntil(done, 80);
    }

    /** The next started activity of that class (others started on the way are skipped), or null. */
    static Intent nextStarted(Class<? extends Activity> cls) throws InterruptedException {
        return Idle.nextStarted(cls.getName());
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static ClickableSpan span(TextView text, int index) {
        return ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[index];
    }

    /** SH2: the first start shows the consent dialog with the agreement links; "use" records consent. */
    @Test
    public void sh2FirstUseConsentDialog() {
        open(LoginActivity.class, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        AgreementDialog agreement = (AgreementDialog) dialog;
        assertTrue(agreement.isShowing());
        assertEquals(2, ((Spanned) agreement.contentText.getText()).getSpans(0, agreement.contentText.length(), ClickableSpan.class).length);
        agreement.confirmText.performClick();
        assertFalse(agreement.isShowing());
        assertFalse(PrefsUtil.getBoolean(BaseApplication.instance, "spKeyAppIsFirstUse", true));
        // consent given: the next start shows no dialog
        ShadowDialog.reset();
        open(LoginActivity.class, new Intent());
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof AgreementDialog));
    }

    /** SH4: the login screen's privacy link loads the agreement (getPrivacyAgreement) and opens it in the web page. */
    @Test
    public void sh4PrivacyLinkOpensWebPage() throws Exception {
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsFirstUse", false);
        server.setPrivacyAgreement("2.1", "<html>privacy</html>", "<html>terms</html>");
        LoginActivity login = open(LoginActivity.class, new Intent());
        span(login.agreementText, 0).onClick(login.agreementText);
        Intent web = nextStarted(WebViewActivity.class);
        assertNotNull(web);
        assertEquals(server.baseUrl("monitor") + "docs/privacy.html", web.getStringExtra("url"));
        assertEquals("2.1", PrefsUtil.getString(BaseApplication.instance, "spKeyPrivacyAgreementVersion", ""));
        WebViewActivity page = open(WebViewActivity.class, web);
        assertEquals(web.getStringExtra("url"), shadowOf(page.webView).getLastLoadedUrl());
    }

    /** SH7: a saved login of the last week logs in again at start, without typing. */
    @Test
    public void sh7AutoLoginFromSavedCredentials() throws Exception {
        String stuid = server.addAccount("carol", "13800000007", CommonUtils.encrypt("abc123"));
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsFirstUse", false);
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsAutoLogin", true);
        PrefsUtil.putString(BaseApplication.instance, "spKeyLoginAccount", "13800000007");
        PrefsUtil.putString(BaseApplication.instance, "spKeyPsw", "abc123");
        PrefsUtil.putString(BaseApplication.instance, "spKeyHandLoginTime", app.common.LogUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        open(LoginActivity.class, new Intent());
        assertNotNull(nextStarted(MainActivity.class));
        assertEquals(stuid, PrefsUtil.getString(BaseApplication.instance, "spKeyStUid", ""));
    }

    /** SH8 + SH9: register from the login screen: rules, SMS code on the code screen, account made, back to login. */
    @Test
    public void sh8RegisterWithSmsCode() throws Exception {
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsFirstUse", false);
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.registerText.performClick();
        RegisterActivity register = open(RegisterActivity.class, nextStarted(RegisterActivity.class));
        register.phoneInput.setText("13800000008");
        register.passwordInput.setText("A1b2C3d4");
        register.confirmPasswordInput.setText("A1b2C3d4");
        register.agreementCheckBox.setChecked(true);
        register.submitButton.performClick();
        Intent verify = nextStarted(VerifyCodeActivity.class);
        assertNotNull(verify);
        String code = server.lastSmsCode("13800000008");
        assertNotNull(code);
        VerifyCodeActivity codeScreen = open(VerifyCodeActivity.class, verify);
        codeScreen.codeInput.codeInput.setText(code);
        Intent back = nextStarted(LoginActivity.class);
        assertNotNull(back);
        assertEquals("13800000008", back.getStringExtra("intentInputPhoneNumber"));
        Account made = server.store().find("13800000008");
        assertNotNull(made);
        assertEquals(CommonUtils.encrypt("A1b2C3d4"), made.password);
    }

    /** SH9: the code screen counts down (CountDownService), then lets the user ask for a new code. */
    @Test
    public void sh9CountDownAndResend() throws Exception {
        server.addAccount("dave", "13800000009", CommonUtils.encrypt("abc123"));
        open(LoginActivity.class, new Intent()); // the start sets the server URLs
        Intent intent = new Intent().putExtra("intentType", "eventKeyForgetCountDown")
                .putExtra("intentInputPhoneNumber", "13800000009");
        VerifyCodeActivity screen = open(VerifyCodeActivity.class, intent);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CountDownService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(CountDownService.class, service).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(screen.countingDown);
        assertFalse(screen.sendCodeButton.isClickable());
        assertTrue(screen.sendCodeButton.getText().toString().contains("57"));
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        assertTrue(screen.sendCodeButton.getText().toString().contains("07"));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(screen.countingDown);
        assertTrue(screen.sendCodeButton.isClickable());
        screen.sendCodeButton.performClick();
        waitUntil(() -> server.lastSmsCode("13800000009") != null);
        assertNotNull(server.lastSmsCode("13800000009"));
    }

    /** SH10: forgot password: phone -> SMS code -> new password -> log in with it. */
    @Test
    public void sh10ResetPassword() throws Exception {
        String stuid = server.addAccount("erin", "13800000010", CommonUtils.encrypt("abc123"));
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsFirstUse", false);
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.forgetPasswordText.performClick();
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, nextStarted(ForgetPasswordActivity.class));
        forget.phoneInput.setText("13800000010");
        forget.nextButton.performClick();
        Intent verify = nextStarted(VerifyCodeActivity.class);
        assertNotNull(verify);
        VerifyCodeActivity codeScreen = open(VerifyCodeActivity.class, verify);
        codeScreen.codeInput.codeInput.setText(server.lastSmsCode("13800000010"));
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, nextStarted(ResetPasswordActivity.class));
        reset.passwordEdit.setText("B2c3D4e5");
        reset.confirmEdit.setText("B2c3D4e5");
        reset.submitButton.performClick();
        Intent back = nextStarted(LoginActivity.class);
        assertNotNull(back);
        assertEquals(CommonUtils.encrypt("B2c3D4e5"), server.account(stuid).password);
    }

    /** SH12: the home icon of the plugin list logs out to the login screen and stops auto-login. */
    @Test
    public void sh12HomeIconLogsOut() throws Exception {
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsAutoLogin", true);
        PrefsUtil.putInt(BaseApplication.instance, "spKeyRecordPlugin", 4);
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.iv_login_home).performClick();
        assertNotNull(nextStarted(LoginActivity.class));
        assertFalse(PrefsUtil.getBoolean(BaseApplication.instance, "spKeyAppIsAutoLogin", true));
        assertEquals(0, PrefsUtil.getInt(BaseApplication.instance, "spKeyRecordPlugin", -1));
    }
}
