package com.st.app.appfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.brivibex.bp.util.CommonUtils;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.appfactory.ui.MainActivity;
import com.st.app.common.base.BaseApplication;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.common.PrefsUtil;
import stubserver.ApiServer;

/** SH1, SH3: the launcher is the login screen; it reads app_config.json into the server-URL prefs and shows its form. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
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
        // PrefsUtil caches its SharedPreferences past the test: leave no session (auto-login) behind
        PrefsUtil.getPrefs(BaseApplication.instance).edit().clear().commit();
    }

    @Test
    public void launcherShowsLoginFormAndWritesServerUrls() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(LoginActivity.class.getName(), launchers.get(0).activityInfo.name);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        for (int i = 0; i < 30 && activity.privacyPolicyUrl == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, activity.accountEditText.getVisibility());
        assertTrue(activity.loginButton.isShown());
        assertTrue(activity.registerText.isShown());
        assertEquals("http://127.0.0.1:18765/monitor/",
                PrefsUtil.getString(BaseApplication.instance, "spKeyMonitorApiService", ""));
        assertEquals("http://127.0.0.1:18765/bp/",
                PrefsUtil.getString(BaseApplication.instance, "spKeyBpApiService", ""));
        // the agreement links come from the server (getPrivacyAgreement)
        assertNotNull(activity.privacyPolicyUrl);
        assertTrue(activity.privacyPolicyUrl.startsWith("http://127.0.0.1:18765/"));
    }

    /** SH5: account and password -> the server checks them -> session prefs -> plugin list. */
    @Test
    public void passwordLoginOpensPluginList() throws Exception {
        String stuid = server.addAccount("alice", "13800000001", CommonUtils.encrypt("abc123"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.accountEditText.setText("13800000001");
        activity.passwordEditText.setText("abc123");
        activity.loginButton.performClick();
        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(stuid, PrefsUtil.getString(BaseApplication.instance, "spKeyStUid", ""));
        assertEquals("13800000001", PrefsUtil.getString(BaseApplication.instance, "spKeyLoginAccount", ""));
    }

    /** SH6: phone + SMS code: the code the server sends logs the user in. */
    @Test
    public void smsCodeLoginOpensPluginList() throws Exception {
        String stuid = server.addAccount("bob", "13800000002", CommonUtils.encrypt("abc123"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.switchLoginModeText.performClick();
        assertEquals(View.VISIBLE, activity.verifyCodeLayout.getVisibility());
        assertEquals(View.GONE, activity.passwordLayout.getVisibility());
        activity.accountEditText.setText("13800000002");
        activity.countDownText.performClick();
        String code = null;
        for (int i = 0; i < 60 && code == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS);
            code = server.lastSmsCode("13800000002");
        }
        assertNotNull(code);
        activity.verifyCodeEditText.setText(code);
        activity.agreementCheckBox.setChecked(true);
        activity.loginButton.performClick();
        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
            while (next != null && !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
        assertNotNull(next);
        assertEquals(stuid, PrefsUtil.getString(BaseApplication.instance, "spKeyStUid", ""));
    }
}
