package com.brivibex.monitor.records;

import static com.brivibex.monitor.records.MonitorScreens.enterMonitor;
import static com.brivibex.monitor.records.MonitorScreens.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brivibex.bp.util.CommonUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.ForgetPasswordActivity;
import com.brivibex.monitor.ui.MainActivity;
import com.brivibex.monitor.ui.PersonInfoActivity;
import com.brivibex.monitor.ui.SelectLeadsActivity;
import com.st.app.appfactory.Idle;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.PrefsUtil;
import app.config.GlobalState;
import stubserver.ApiServer;

/**
 * ECG screens whose opener is out of the build (LoginSignupActivity) or needs a connected recorder, started
 * with the intent their opener builds, after the module's login.
 */
@RunWith(RobolectricTestRunner.class)
public class NoOpenerScreensTest {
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

    /** MO2: forgot password: SMS code, check it, new password; the new password then logs in. */
    @Test
    public void mo2ForgotPasswordSetsNewPassword() throws Exception {
        String stuid = server.addMonitorPatient(null, "fp1", "13500000001", CommonUtils.encrypt("abc123"), "Qian", 2, 30);
        ForgetPasswordActivity fp = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        fp.phoneEdit.setText("13500000001");
        fp.getCodeView.performClick();
        idleUntil(() -> server.lastSmsCode("13500000001") != null, 80);
        fp.verifyCodeEdit.setText(server.lastSmsCode("13500000001"));
        fp.confirmButton.performClick();
        idleUntil(() -> fp.step2Layout.getVisibility() == View.VISIBLE, 80);
        fp.passwordEdit1.setText("xyz789");
        fp.passwordEdit2.setText("xyz789");
        fp.confirmButton.performClick();
        idleUntil(() -> CommonUtils.encrypt("xyz789").equals(server.account(stuid).password), 80);
        assertEquals(CommonUtils.encrypt("xyz789"), server.account(stuid).password);
    }

    /** MO27: choose visible leads (12-lead recorder): the choice is kept per recorder and handed back. */
    @Test
    public void mo27SelectLeadsKeepsChoice() throws Exception {
        String stuid = server.addMonitorDoctor("dl1", "13500000002", CommonUtils.encrypt("abc123"), "Dr Wu");
        MainActivity main = enterMonitor("13500000002", server.monitorUserId(stuid));
        GlobalState.volumeLevel = 0;
        SelectLeadsActivity leads = Robolectric.buildActivity(SelectLeadsActivity.class,
                new Intent(main, SelectLeadsActivity.class)).setup().get();
        leads.stateCheckBox2.setChecked(false);
        leads.confirmButton.performClick();
        assertFalse(PrefsUtil.getBoolean2(leads, GlobalState.serialNumber + "MonitorLeadSelect121", true));
        boolean[] chosen = shadowOf(leads).getResultIntent().getBooleanArrayExtra("LeadSelected");
        boolean[] want = new boolean[12];
        java.util.Arrays.fill(want, true);
        want[1] = false;
        assertArrayEquals(want, chosen);
    }

    /** MO31: personal info: a gallery avatar is cropped and uploaded; the age and sex shown are saved to the server. */
    @Test
    public void mo31PersonInfoSaved() throws Exception {
        String stuid = server.addMonitorPatient(null, "pi1", "13500000003", CommonUtils.encrypt("abc123"), "Zhou", 1, 33);
        MainActivity main = enterMonitor("13500000003", server.monitorUserId(stuid));
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class,
                new Intent(main, PersonInfoActivity.class)).setup().get();
        // avatar: a gallery image (through the app's file provider) is cropped and uploaded
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.io.File photo = new java.io.File(info.getCacheDir(), "me.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        info.avatarView.performClick();
        info.storageTipView.performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent()
                .setData(androidx.core.content.FileProvider.getUriForFile(info, "com.st.app.appfactory.provider", photo)));
        Intent cropIntent = shadowOf(info).getNextStartedActivity();
        android.app.Activity crop = Robolectric.buildActivity(com.soundcloud.android.crop.CropImageActivity.class, cropIntent).setup().get();
        shadowOf(info).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idleUntil(() -> Idle.toastShown("Avator upload suc"), 80);
        assertTrue(Idle.toastShown("Avator upload suc"));
        info.ageView.setText("41" + info.getString(R.string.year2));
        info.sexView.setText(R.string.sex_female);
        info.confirmButton.performClick();
        idleUntil(() -> server.account(stuid).age == 41, 80);
        assertEquals(41, server.account(stuid).age);
        assertEquals(2, server.account(stuid).sex);
    }
}
