package com.brivibex.bp.account;

import com.st.app.appfactory.Idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.bp.ui.acitivity.ClientActivity;
import com.brivibex.bp.ui.acitivity.DoctorActivity;
import com.brivibex.bp.ui.acitivity.AboutActivity;
import com.brivibex.bp.ui.acitivity.AccountPrivacyActivity;
import com.brivibex.bp.ui.acitivity.LanguageActivity;
import com.brivibex.bp.ui.acitivity.MessageNotifyActivity;
import com.brivibex.bp.ui.acitivity.OrganAndDeviceActivity;
import com.brivibex.bp.ui.acitivity.NotificationActivity;
import com.brivibex.bp.ui.acitivity.EditPersonalInfoActivity;
import com.brivibex.bp.ui.acitivity.ForgetActivity;
import com.brivibex.bp.ui.acitivity.OrganDeviceInfoActivity;
import com.brivibex.bp.ui.acitivity.OrganSelectActivity;
import com.brivibex.bp.ui.acitivity.PatientInfoActivity;
import com.brivibex.bp.ui.acitivity.PatientTransferActivity;
import com.brivibex.bp.ui.acitivity.ModifyPrivacyActivity;
import com.brivibex.bp.ui.acitivity.WearDisplayActivity;
import com.brivibex.bp.ui.acitivity.WebViewActivity;
import com.brivibex.bp.ui.acitivity.LoginActivity;
import com.brivibex.bp.util.CommonUtils;
import com.st.app.appfactory.R;
import com.st.app.appfactory.ui.MainActivity;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.MainPluginResult;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import app.common.PrefsUtil;
import stubserver.ApiServer;

/** Brace module (bp) account jobs, entered from the shell's plugin list. */
@RunWith(RobolectricTestRunner.class)
public class BpAccountJobsTest {
    private static ApiServer server;
    private static int phoneSeq = 100;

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

    /** A fresh install for each test: PrefsUtil keeps its SharedPreferences in a static field. */
    @Before
    public void freshPrefs() {
        PrefsUtil.prefs = null;
        com.brivibex.bp.util.GlobalVars.setDoctorType(com.brivibex.bp.util.GlobalVars.DoctorType.DOCTOR_PATIENT);
    }

    /** Whether a bp module toast has shown the text of that string (null if not). */
    static Boolean bpToastShown(int stringId) {
        return Idle.toastShown(BaseApplication.instance.getString(stringId)) ? true : null;
    }

    static String newPhone() {
        return "139" + String.format("%08d", phoneSeq++);
    }

    static <T> T waitFor(Supplier<T> s) throws InterruptedException {
        T v = null;
        for (int i = 0; i < 80 && v == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
            v = s.get();
        }
        return v;
    }

    static Intent nextStarted(Activity from, Class<?> target) throws InterruptedException {
        return Idle.nextStarted(target.getName());
    }

    /** The shell: launcher login screen (reads app_config.json), password login, plugin list. */
    static MainActivity shellLogin(String phone) throws InterruptedException {
        server.addAccount("u" + phone, phone, CommonUtils.encrypt("abc123"));
        com.st.app.appfactory.ui.LoginActivity login =
                Robolectric.buildActivity(com.st.app.appfactory.ui.LoginActivity.class).setup().get();
        login.accountEditText.setText(phone);
        login.passwordEditText.setText("abc123");
        login.loginButton.performClick();
        Intent main = nextStarted(login, MainActivity.class);
        assertNotNull(main);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Clicks the plugin of that item type in the shell's list. */
    static void clickPlugin(MainActivity main, int itemType) {
        RecyclerView rv = main.findViewById(R.id.rv_plugins_list);
        for (int i = 0; i < main.pluginAdapter.getItemCount(); i++) {
            if (main.pluginAdapter.getData().get(i).getItemType() == itemType) {
                rv.getChildAt(i).findViewById(R.id.viewItem).performClick();
                return;
            }
        }
        throw new AssertionError("no plugin " + itemType);
    }

    /** Shell login, then plugin type 5 ("/bp/login", the medical professionals' entry): the bp login screen. */
    static LoginActivity openBpLogin(String shellPhone) throws InterruptedException {
        MainActivity main = shellLogin(shellPhone);
        clickPlugin(main, 5);
        Intent bp = nextStarted(main, LoginActivity.class);
        assertNotNull(bp);
        return Robolectric.buildActivity(LoginActivity.class, bp).setup().get();
    }

    /** BP1: password login on "/bp/login" (the professionals' entry) turns a patient away with the doctor-login message. */
    @Test
    public void bp1_passwordLoginRefusesPatient() throws Exception {
        String phone = newPhone();
        server.addAccount("p" + phone, phone, "abc123");
        LoginActivity login = openBpLogin(newPhone());
        login.etPhone.setText(phone);
        login.etPassword.setText("abc123");
        login.cbPrivacy.setChecked(true);
        login.btnConfirm.performClick();
        assertNotNull(waitFor(() -> bpToastShown(com.brivibex.bp.R.string.bp_doctor_login)));
        assertFalse(PrefsUtil.getBoolean(BaseApplication.instance, "BpisPatient", false));
    }

    /** BP1: saved credentials log in again on the next open; a doctor goes to DoctorActivity (BP11: with the work-order tab). */
    @Test
    public void bp1_autoLoginRoutesDoctor() throws Exception {
        String phone = newPhone();
        server.makeBpDoctor(server.addAccount("d" + phone, phone, "abc123"));
        LoginActivity login = openBpLogin(newPhone());
        login.etPhone.setText(phone);
        login.etPassword.setText("abc123");
        login.cbPrivacy.setChecked(true);
        login.btnConfirm.performClick();
        Intent home = nextStarted(login, DoctorActivity.class);
        assertNotNull(home);
        DoctorActivity doctor = Robolectric.buildActivity(DoctorActivity.class, home).setup().get();
        assertNotNull(doctor.bottomNavigationView.getMenu().findItem(com.brivibex.bp.R.id.doctorSettingFragment));
        assertFalse(PrefsUtil.getBoolean(BaseApplication.instance, "BpisPatient", true));
        // opened again: initData logs in with the saved name and password without any input
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, login.getIntent()).setup().get();
        assertNotNull(nextStarted(again, DoctorActivity.class));
    }

    /** BP2: the login SMS code the server sends logs the user in. */
    @Test
    public void bp2_smsCodeLogin() throws Exception {
        String phone = newPhone();
        server.makeBpDoctor(server.addAccount("s" + phone, phone, "abc123"));
        LoginActivity login = openBpLogin(newPhone());
        login.tvChangeLogin.performClick();
        assertEquals(View.VISIBLE, login.layVerify.getVisibility());
        login.etPhone.setText(phone);
        login.tvGetCodeLogin.performClick();
        String code = waitFor(() -> server.lastSmsCode(phone));
        assertNotNull(code);
        // the count-down starts when the app has the server's answer
        assertNotNull(waitFor(() -> login.tvGetCodeLogin.getText().toString().matches("\\D*[1-5]?\\d\\D*") ? true : null));
        login.etVerifyCode1.setText(code);
        login.cbPrivacy.setChecked(true);
        login.btnConfirm.performClick();
        assertNotNull(nextStarted(login, DoctorActivity.class));
        assertTrue(PrefsUtil.getBoolean(BaseApplication.instance, "BpisLoginBySMS", false));
    }

    /** BP3: register with phone, password and the register code; the new (patient) account's login is accepted and, at this entry, answered with the doctor-login message. */
    @Test
    public void bp3_register() throws Exception {
        String phone = newPhone();
        LoginActivity login = openBpLogin(newPhone());
        login.tvSignup.performClick();
        assertEquals(View.VISIBLE, login.laySignup.getVisibility());
        login.etSignupPhone.setText(phone);
        login.etPassword1.setText("abc123");
        login.etPassword2.setText("abc123");
        login.tvGetCodeSignup.performClick();
        String code = waitFor(() -> server.lastSmsCode(phone));
        assertNotNull(code);
        login.etVerifyCode2.setText(code);
        login.cbPrivacy.setChecked(true);
        login.btnConfirm.performClick();
        assertNotNull(waitFor(() -> server.store().find(phone)));
        waitFor(() -> login.layLogin.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.VISIBLE, login.layLogin.getVisibility());
        login.etPhone.setText(phone);
        login.etPassword.setText("abc123");
        login.btnConfirm.performClick();
        assertNotNull(waitFor(() -> bpToastShown(com.brivibex.bp.R.string.bp_doctor_login)));
    }

    /** BP4: forgot password: phone + code (ForgetFragment), then the new password (VerifyFragment). */
    @Test
    public void bp4_forgotPasswordResetsIt() throws Exception {
        String phone = newPhone();
        server.addAccount("f" + phone, phone, "abc123");
        LoginActivity login = openBpLogin(newPhone());
        login.tvForgetPassword.performClick();
        Intent forgetIntent = nextStarted(login, ForgetActivity.class);
        assertNotNull(forgetIntent);
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, forgetIntent).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) forget.findViewById(com.brivibex.bp.R.id.et_forget_password_phonenumber)).setText(phone);
        forget.findViewById(com.brivibex.bp.R.id.tv_getverirycode3).performClick();
        String code = waitFor(() -> server.lastSmsCode(phone));
        assertNotNull(code);
        ((EditText) forget.findViewById(com.brivibex.bp.R.id.et_verifycode3)).setText(code);
        forget.findViewById(com.brivibex.bp.R.id.btn_confirm).performClick();
        // the code is accepted: the graph moves on to VerifyFragment (password fields, "submit")
        Button submit = waitFor(() -> {
            Button b = forget.findViewById(com.brivibex.bp.R.id.btn_confirm);
            return b != null && forget.getString(com.brivibex.bp.R.string.bp_submit).contentEquals(b.getText()) ? b : null;
        });
        assertNotNull(submit);
        ((EditText) forget.findViewById(com.brivibex.bp.R.id.et_forget_password_psw1)).setText("new456");
        ((EditText) forget.findViewById(com.brivibex.bp.R.id.et_forget_password_psw2)).setText("new456");
        submit.performClick();
        assertNotNull(nextStarted(forget, LoginActivity.class));
        assertEquals("new456", server.store().find(phone).password);
    }

    /**
     * Shell login with phone, then plugin type 4 ("by stuid"): the bp session of the same account;
     * the account has a brace patient record with that phone. Returns the shell's plugin list.
     */
    static Intent openByStuid(String phone) throws InterruptedException {
        server.addBpPatient(null, "Pat " + phone, phone, null);
        MainActivity main = shellLogin(phone);
        clickPlugin(main, 4);
        // a patient not yet in an institution: the transfer screen
        Intent next = nextStarted(main, PatientTransferActivity.class);
        assertNotNull(next);
        return next;
    }

    /** BP5: the login screen's privacy link opens the privacy page the server publishes. */
    @Test
    public void bp5_privacyLinkShowsPolicyPage() throws Exception {
        LoginActivity login = openBpLogin(newPhone());
        login.tvPrivacy.performClick();
        Intent web = nextStarted(login, WebViewActivity.class);
        assertNotNull(web);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(server.baseUrl("monitor") + "docs/privacy.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    /** BP6: account & privacy: masked phone, cancel row for patients, policy from privacy/find. */
    @Test
    public void bp6_accountPrivacyOverview() throws Exception {
        String phone = newPhone();
        openByStuid(phone);
        AccountPrivacyActivity screen = Robolectric.buildActivity(AccountPrivacyActivity.class).setup().get();
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), screen.changePhoneLayout.getTvRightView().getText().toString());
        assertEquals(View.VISIBLE, screen.cancelAccountLayout.getVisibility());
        screen.changePhoneLayout.performClick();
        Intent modify = nextStarted(screen, ModifyPrivacyActivity.class);
        assertEquals(4, modify.getIntExtra("intentType", 0));
        screen.privacyPolicyLayout.performClick();
        Intent web = nextStarted(screen, WebViewActivity.class);
        assertNotNull(web);
        assertEquals(server.baseUrl("monitor") + "docs/privacy.html", web.getStringExtra("privacyUrl"));
    }

    static ModifyPrivacyActivity openModify(int intentType) {
        return Robolectric.buildActivity(ModifyPrivacyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPrivacyActivity.class).putExtra("intentType", intentType)).setup().get();
    }

    /** BP7: change phone: code to the new number, then the account takes it. */
    @Test
    public void bp7_changePhone() throws Exception {
        String phone = newPhone();
        String stuid = null;
        openByStuid(phone);
        stuid = PrefsUtil.getString(BaseApplication.instance, "spKeyStUid", "");
        String newPhone = newPhone();
        ModifyPrivacyActivity screen = openModify(4);
        screen.phoneEdit.setText(newPhone);
        screen.getCodeView.performClick();
        String code = waitFor(() -> server.lastSmsCode(newPhone));
        assertNotNull(code);
        screen.verifyCodeEdit.setText(code);
        screen.bottomButton.performClick();
        assertNotNull(waitFor(() -> screen.isFinishing() ? true : null));
        assertEquals(2001, shadowOf(screen).getResultCode());
        assertEquals(newPhone, server.account(stuid).phone);
        assertEquals(newPhone, PrefsUtil.getString(BaseApplication.instance, "Bptelephone", ""));
    }

    /** BP8: change password by SMS: code, then the new password; the shell login takes it. */
    @Test
    public void bp8_changePasswordBySms() throws Exception {
        String phone = newPhone();
        openByStuid(phone);
        String stuid = PrefsUtil.getString(BaseApplication.instance, "spKeyStUid", "");
        ModifyPrivacyActivity screen = openModify(2);
        screen.phoneEdit.setText(phone);
        screen.getCodeView.performClick();
        String code = waitFor(() -> server.lastSmsCode(phone));
        assertNotNull(code);
        screen.verifyCodeEdit.setText(code);
        screen.bottomButton.performClick();
        assertNotNull(waitFor(() -> screen.passwordStep ? true : null));
        assertEquals(View.VISIBLE, screen.passwordLayout.getVisibility());
        screen.passwordEdit.setText("new456a");
        screen.passwordAgainEdit.setText("new456a");
        screen.bottomButton.performClick();
        assertNotNull(waitFor(() -> screen.isFinishing() ? true : null));
        assertEquals(CommonUtils.encrypt("new456a"), server.account(stuid).password);
    }

    /** BP9: cancel account: code to the stored number, the account is deleted, back to the shell login. */
    @Test
    public void bp9_cancelAccount() throws Exception {
        String phone = newPhone();
        openByStuid(phone);
        String stuid = PrefsUtil.getString(BaseApplication.instance, "spKeyStUid", "");
        ModifyPrivacyActivity screen = openModify(3);
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), screen.phoneEdit.getText().toString());
        screen.getCodeView.performClick();
        String code = waitFor(() -> server.lastSmsCode(phone));
        assertNotNull(code);
        screen.verifyCodeEdit.setText(code);
        screen.bottomButton.performClick();
        assertNotNull(nextStarted(screen, com.st.app.appfactory.ui.LoginActivity.class));
        assertEquals(null, server.account(stuid));
        assertTrue(PrefsUtil.getBoolean(BaseApplication.instance, "spKeyAppIsLoginOut", false));
    }

    /** BP12: an unbound patient ("by stuid") lands on PatientTransferActivity; without a first visit it asks for personal info. */
    @Test
    public void bp12_unboundPatientRouting() throws Exception {
        Intent transfer = openByStuid(newPhone());
        assertEquals(3, PrefsUtil.getInt(BaseApplication.instance, "BpbindStatus", -1));
        PatientTransferActivity screen = Robolectric.buildActivity(PatientTransferActivity.class, transfer).setup().get();
        assertEquals(screen.getString(com.brivibex.bp.R.string.bp_not_bind_organ), screen.tvNotBindTips.getText().toString());
        screen.tvBottom.performClick();
        assertNotNull(nextStarted(screen, EditPersonalInfoActivity.class));
    }

    /** BP13: first-visit personal info: name and first-visit date, then on to the institution screen. */
    @Test
    public void bp13_firstVisitPersonalInfo() throws Exception {
        String phone = newPhone();
        openByStuid(phone);
        EditPersonalInfoActivity screen = Robolectric.buildActivity(EditPersonalInfoActivity.class).setup().get();
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), screen.phoneView.getText().toString());
        screen.nameInput.setText("Lina");
        assertFalse(screen.bottomButton.isEnabled());
        screen.dateLayout.performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment picker =
                (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(picker);
        picker.getDialog().findViewById(com.brivibex.bp.R.id.done).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.bottomButton.isEnabled());
        screen.bottomButton.performClick();
        Intent next = nextStarted(screen, OrganDeviceInfoActivity.class);
        assertNotNull(next);
        String info = next.getStringExtra("bpIntentKeyPersonalInfo");
        assertTrue(info, info.contains("Lina") && info.contains(phone));
    }

    /** A patient logged in by plugin type 4 (the shell account), on the patient home. */
    static String bpPatientLogin() throws InterruptedException {
        String phone = newPhone();
        return openBoundByStuid(phone, "SN" + phone);
    }

    /** BP30: notification switches: master off clears the others; low-battery on turns the bar back on. */
    @Test
    public void bp30_notificationSwitches() throws Exception {
        bpPatientLogin();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertTrue(screen.notificationSettingsLayout.switchView.isChecked());
        screen.notificationSettingsLayout.switchView.performClick();
        assertFalse(PrefsUtil.getBoolean(BaseApplication.instance, "spKeyNotifyBar", true));
        assertFalse(screen.lowBatteryLayout.switchView.isChecked());
        screen.lowBatteryLayout.switchView.performClick();
        assertTrue(PrefsUtil.getBoolean(BaseApplication.instance, "spKeyLowBatteryWarning", false));
        assertTrue(PrefsUtil.getBoolean(BaseApplication.instance, "spKeyNotifyBar", false));
        assertTrue(screen.notificationSettingsLayout.switchView.isChecked());
    }

    /** BP30: vibration off is its own switch: the master and the ring stay on, also when the screen opens again; the channel is ring-only. */
    @Test
    public void bp30_vibrationOffKeepsMasterAndRing() throws Exception {
        bpPatientLogin();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        screen.vibrationLayout.switchView.performClick();
        assertTrue(screen.notificationSettingsLayout.switchView.isChecked());
        NotificationActivity again = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertTrue(again.notificationSettingsLayout.switchView.isChecked());
        assertFalse(again.vibrationLayout.switchView.isChecked());
        assertTrue(again.ringLayout.switchView.isChecked());
        assertEquals("soundChannelId", PrefsUtil.getString(BaseApplication.instance, "CommonNotificationUtils", ""));
    }

    /** BP31: about: the server's newer version shows the update mark and dialog, which downloads it; "switch plugin" goes to the plugin list. */
    @Test
    public void bp31_aboutVersionCheckAndSwitchPlugin() throws Exception {
        bpPatientLogin();
        server.addAppVersion("bp", 0, "999", "9.9.9", server.baseUrl("bp") + "files/bp.apk", "fixes", false);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertNotNull(waitFor(() -> about.hasNewVersion ? true : null));
        assertEquals(View.VISIBLE, about.rlAppUpdateText2.getVisibility());
        about.rlAppUpdate.performClick();
        assertTrue(about.updateDialog.isShowing());
        // "Download" fetches the package from the server and turns into "Install"
        server.putFile("bp", "files/bp.apk", "application/vnd.android.package-archive", "bp package".getBytes());
        about.dialogConfirm.performClick();
        assertNotNull(waitFor(() -> about.getString(com.brivibex.bp.R.string.bp_install).contentEquals(about.dialogConfirm.getText()) ? true : null));
        assertEquals("bp package", new String(java.nio.file.Files.readAllBytes(new java.io.File(about.appVersionNameCache, "new.apk").toPath())));
        about.updateDialog.cancel();
        about.rlSelectNext.performClick();
        assertNotNull(nextStarted(about, MainActivity.class));
        assertEquals(0, PrefsUtil.getInt(BaseApplication.instance, "spKeyRecordPlugin", -1));
    }

    /** BP32: language: choosing Chinese saves the locale and restarts from the launcher. */
    @Test
    public void bp32_languageSwitchRestarts() throws Exception {
        bpPatientLogin();
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        screen.zhLayout.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(com.brivibex.bp.R.id.dialog_restart).performClick();
        assertEquals(java.util.Locale.CHINESE, app.locale.LocaleUtils.getSavedLocale(screen));
        ShadowLooper.idleMainLooper(2200, TimeUnit.MILLISECONDS);
        assertNotNull(nextStarted(screen, com.st.app.appfactory.ui.LoginActivity.class));
        assertTrue(screen.isFinishing());
    }

    /** Calls the stub server directly (seeding and reading, as another client would). */
    static String http(String method, String path, String json) throws java.io.IOException {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(server.baseUrl("bp") + path);
        if (json != null) {
            b.method(method, okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), json));
        }
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(b.build()).execute()) {
            return r.body().string();
        }
    }

    /** BP29: message centre: a patient's messages; opening an unread one marks it read and jumps; all read. */
    @Test
    public void bp29_messageCentre() throws Exception {
        openByStuid(newPhone());
        String patientId = PrefsUtil.getString(BaseApplication.instance, "BppatientId", "");
        http("POST", "v2/message/insert", "{\"patientId\":\"" + patientId + "\",\"content\":\"device unbound\",\"jumpStatus\":1}");
        http("POST", "v2/message/insert", "{\"patientId\":\"" + patientId + "\",\"content\":\"wear more\",\"jumpStatus\":0}");
        MessageNotifyActivity screen = Robolectric.buildActivity(MessageNotifyActivity.class).setup().get();
        assertNotNull(waitFor(() -> screen.rows.size() == 2 ? true : null));
        assertEquals("wear more", screen.rows.get(0).getContent());
        // the older one (jump 1: institution & device screen)
        screen.recyclerView.getChildAt(1).performClick();
        assertNotNull(nextStarted(screen, OrganAndDeviceActivity.class));
        assertTrue(http("GET", "v2/message/find?userId=" + patientId + "&type=1", null).contains("\"count\":1"));
        screen.rightView.performClick();
        assertNotNull(waitFor(() -> http2("v2/message/find?userId=" + patientId + "&type=1").contains("\"count\":0") ? true : null));
    }

    static String http2(String path) {
        try {
            return http("GET", path, null);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A patient of a doctor's institution wearing brace sn, logged in "by stuid" (patient home). */
    static String openBoundByStuid(String phone, String sn) throws InterruptedException {
        String doctorPhone = newPhone();
        String doctor = server.makeBpDoctor(server.addAccount("d" + doctorPhone, doctorPhone, "abc123"));
        server.addBpDevice(sn, "AA:BB:CC:DD:EE:01");
        String patientId = server.addBpPatient(doctor, "Pat " + phone, phone, sn);
        MainActivity main = shellLogin(phone);
        clickPlugin(main, 4);
        assertNotNull(nextStarted(main, ClientActivity.class));
        return patientId;
    }

    /** BP15: my institution and brace: the screen shows the bound SN; unbinding frees the device on the server; rebinding by scan binds the new SN. */
    @Test
    public void bp15_unbindMyBrace() throws Exception {
        String patientId = openBoundByStuid(newPhone(), "SN0015");
        OrganAndDeviceActivity screen = Robolectric.buildActivity(OrganAndDeviceActivity.class).setup().get();
        assertNotNull(waitFor(() -> "SN0015".equals(screen.deviceIdView.getText().toString()) ? true : null));
        assertEquals(2, screen.bindStatus);
        screen.unbindLayout.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(((app.dialog3.ConfirmDialog) dialog).messageView.getText().toString().contains("SN0015"));
        ((app.dialog3.ConfirmDialog) dialog).confirmButton.performClick();
        assertNotNull(waitFor(() -> screen.bindStatus == 4 ? true : null));
        assertEquals("", server.bpPatient(patientId).get("snNumber").getAsString());
        assertEquals("", PrefsUtil.getString(BaseApplication.instance, "BppatientSnNumber", "x"));
        // rebind by scan: the app sends no institution, the patient keeps its own
        server.addBpDevice("SN0115", "AA:BB:CC:DD:EE:15");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        screen.scanLayout.performClick();
        Intent scan = nextStarted(screen, com.brivibex.bp.ui.acitivity.BpQRCodeScanActivity.class);
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SN:SN0115"));
        assertNotNull(waitFor(() -> "SN0115".equals(screen.deviceIdView.getText().toString()) ? true : null));
        assertEquals("SN0115", server.bpPatient(patientId).get("snNumber").getAsString());
    }

    /** BP19: edit my patient info: a new name is saved on the server and the screen closes. */
    @Test
    public void bp19_editMyPatientInfo() throws Exception {
        String phone = newPhone();
        String patientId = openBoundByStuid(phone, "SN0019");
        PatientInfoActivity screen = Robolectric.buildActivity(PatientInfoActivity.class).setup().get();
        assertEquals("Pat " + phone, screen.etName.getText().toString());
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), screen.etPhone.getText().toString());
        screen.etName.setText("Mia");
        screen.btnSave.performClick();
        assertNotNull(waitFor(() -> screen.isFinishing() ? true : null));
        assertEquals("Mia", server.bpPatient(patientId).get("userName").getAsString());
    }

    /** BP19: the doctor cleared the patient's phone; once the settings tab has refreshed the record, patient info opens with an empty phone field. */
    @Test
    public void bp19_patientInfoWithoutPhone() throws Exception {
        String phone = newPhone();
        String patientId = openBoundByStuid(phone, "SN" + phone);
        http("PUT", "v2/patient/management", "{\"id\":\"" + patientId + "\",\"telephone\":\"\"}");
        ClientActivity client = Robolectric.buildActivity(ClientActivity.class).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) client.findViewById(com.brivibex.bp.R.id.bottomNavigationView))
                .setSelectedItemId(com.brivibex.bp.R.id.settingFragment);
        assertNotNull(waitFor(() -> "".equals(PrefsUtil.getString(BaseApplication.instance, "Bptelephone", "x")) ? true : null));
        PatientInfoActivity screen = Robolectric.buildActivity(PatientInfoActivity.class).setup().get();
        assertEquals("Pat " + phone, screen.etName.getText().toString());
        assertEquals("", screen.etPhone.getText().toString());
    }

    /** BP33: use guides: a doctor sees both guides as tabs; switching tabs loads the patient guide PDF. */
    @Test
    public void bp33_pdfGuides() throws Exception {
        String phone = newPhone();
        server.makeBpDoctor(server.addAccount("d" + phone, phone, "abc123"));
        LoginActivity login = openBpLogin(newPhone());
        login.etPhone.setText(phone);
        login.etPassword.setText("abc123");
        login.cbPrivacy.setChecked(true);
        login.btnConfirm.performClick();
        assertNotNull(nextStarted(login, DoctorActivity.class));
        WearDisplayActivity screen = Robolectric.buildActivity(WearDisplayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WearDisplayActivity.class).putExtra("intentType", false)).setup().get();
        assertEquals(View.VISIBLE, screen.tabLayout.getVisibility());
        assertEquals(2, screen.tabLayout.getTabCount());
        assertTrue(new java.io.File(screen.getCacheDir(), "pdf_bp_doctor_use_guide_230601.pdf").exists());
        assertEquals(null, screen.pdfView.getLoadError());
        // (Robolectric's PdfRenderer reports no pages, so the page count is not checked)
        screen.tabLayout.getTabAt(1).select();
        assertTrue(new java.io.File(screen.getCacheDir(), "pdf_bp_patient_use_guide_230606.pdf").exists());
    }

    /** BP44: patient settings tab: name and version shown; logout goes back to the shell login. */
    @Test
    public void bp44_settingsTabLogout() throws Exception {
        String phone = newPhone();
        String doctorPhone = newPhone();
        String doctor = server.makeBpDoctor(server.addAccount("d" + doctorPhone, doctorPhone, "abc123"));
        server.addBpDevice("SN0044", "AA:BB:CC:DD:EE:44");
        server.addBpPatient(doctor, "Pat " + phone, phone, "SN0044");
        MainActivity main = shellLogin(phone);
        clickPlugin(main, 4);
        Intent home = nextStarted(main, ClientActivity.class);
        assertNotNull(home);
        ClientActivity client = Robolectric.buildActivity(ClientActivity.class, home).setup().get();
        com.google.android.material.bottomnavigation.BottomNavigationView nav =
                client.findViewById(com.brivibex.bp.R.id.bottomNavigationView);
        nav.setSelectedItemId(com.brivibex.bp.R.id.settingFragment);
        ShadowLooper.idleMainLooper();
        android.widget.TextView logout = waitFor(() -> {
            View v = client.findViewById(com.brivibex.bp.R.id.loginOut);
            return v != null && v.isShown() ? (android.widget.TextView) v : null;
        });
        assertNotNull(logout);
        android.widget.TextView name = client.findViewById(com.brivibex.bp.R.id.tv_avatar_name);
        assertNotNull(waitFor(() -> ("Pat " + phone).contentEquals(name.getText()) ? true : null));
        assertTrue(((android.widget.TextView) client.findViewById(com.brivibex.bp.R.id.tv_avatar_info)).getText().toString().matches("\\D*0\\D*"));
        logout.performClick();
        assertNotNull(nextStarted(client, com.st.app.appfactory.ui.LoginActivity.class));
        assertTrue(PrefsUtil.getBoolean(BaseApplication.instance, "spKeyAppIsLoginOut", false));
        assertEquals(0, PrefsUtil.getInt(BaseApplication.instance, "spKeyRecordPlugin", -1));
    }

    /** BP14: choose an institution and scan the brace SN: the bind request goes to the server (pending). */
    @Test
    public void bp14_chooseInstitutionAndScanSn() throws Exception {
        String phone = newPhone();
        server.addBpInstitution("ins14", "Clinic Fourteen");
        server.addBpDevice("SN0014", "AA:BB:CC:DD:EE:14");
        openByStuid(phone);
        String patientId = PrefsUtil.getString(BaseApplication.instance, "BppatientId", "");
        com.brivibex.bp.entity.PersonalInfoBean info = new com.brivibex.bp.entity.PersonalInfoBean();
        info.setUserName("Lina");
        info.setPhoneNumber(phone);
        info.setFirstDate("2024-01-02");
        OrganDeviceInfoActivity screen = Robolectric.buildActivity(OrganDeviceInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrganDeviceInfoActivity.class)
                        .putExtra("bpIntentKeyPersonalInfo", new com.google.gson.Gson().toJson(info))).setup().get();
        // the institution list screen
        screen.selectOrganLayout.performClick();
        Intent select = nextStarted(screen, OrganSelectActivity.class);
        assertNotNull(select);
        OrganSelectActivity organs = Robolectric.buildActivity(OrganSelectActivity.class, select).setup().get();
        RecyclerView list = organs.findViewById(com.brivibex.bp.R.id.rv_organ);
        View row = waitFor(() -> {
            for (int k = 0; k < list.getChildCount(); k++) {
                android.widget.TextView t = list.getChildAt(k).findViewById(com.brivibex.bp.R.id.tv_organ_name);
                if (t != null && "Clinic Fourteen".contentEquals(t.getText())) return list.getChildAt(k);
            }
            return null;
        });
        assertNotNull(row);
        row.performClick();
        assertEquals(2001, shadowOf(organs).getResultCode());
        shadowOf(screen).receiveResult(select, 2001, shadowOf(organs).getResultIntent());
        assertEquals("Clinic Fourteen", screen.organNameView.getText().toString());
        // the scanner (camera granted) hands back the brace's code
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        screen.scanDeviceLayout.performClick();
        Intent scan = nextStarted(screen, com.brivibex.bp.ui.acitivity.BpQRCodeScanActivity.class);
        assertNotNull(scan);
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SN:SN0014"));
        assertNotNull(waitFor(() -> screen.bottomButton.isEnabled() ? true : null));
        assertEquals("SN0014", screen.deviceIdView.getText().toString());
        screen.bottomButton.performClick();
        assertNotNull(nextStarted(screen, ClientActivity.class));
        com.google.gson.JsonObject p = server.bpPatient(patientId);
        assertEquals("SN0014", p.get("snNumber").getAsString());
        assertEquals("ins14", p.get("institutionId").getAsString());
        assertEquals(1, p.get("institutionIdStatus").getAsInt());
    }

    /** BP14: searching institutions with a bracket in the keyword lists the match, its keyword coloured where it stands. */
    @Test
    public void bp14_organSearchKeywordWithBracket() throws Exception {
        server.addBpInstitution("ins214", "Hospital (East)");
        openByStuid(newPhone());
        OrganSelectActivity organs = Robolectric.buildActivity(OrganSelectActivity.class).setup().get();
        assertNotNull(waitFor(() -> organs.organAdapter.getItemCount() > 0 ? true : null));
        organs.searchInput.setText("(East");
        RecyclerView list = organs.findViewById(com.brivibex.bp.R.id.rv_organ);
        android.widget.TextView name = waitFor(() -> list.getChildCount() == 1
                ? (android.widget.TextView) list.getChildAt(0).findViewById(com.brivibex.bp.R.id.tv_organ_name) : null);
        assertNotNull(name);
        assertEquals("Hospital (East)", name.getText().toString());
        android.text.Spanned text = (android.text.Spanned) name.getText();
        Object[] spans = text.getSpans(0, text.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(9, text.getSpanStart(spans[0]));
        assertEquals(14, text.getSpanEnd(spans[0]));
    }

    /** BP14: after SN0114 is shown, a scanned code without the "SN:" prefix clears it and turns submit off. */
    @Test
    public void bp14_scanWithoutSnPrefixClearsShownSn() throws Exception {
        server.addBpDevice("SN0114", "AA:BB:CC:DD:E1:14");
        openByStuid(newPhone());
        com.brivibex.bp.entity.PersonalInfoBean info = new com.brivibex.bp.entity.PersonalInfoBean();
        info.setUserName("Lina");
        OrganDeviceInfoActivity screen = Robolectric.buildActivity(OrganDeviceInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrganDeviceInfoActivity.class)
                        .putExtra("bpIntentKeyPersonalInfo", new com.google.gson.Gson().toJson(info))).setup().get();
        // the institution list screen answers as OrganSelectActivity does on a pick
        screen.selectOrganLayout.performClick();
        Intent select = nextStarted(screen, OrganSelectActivity.class);
        shadowOf(screen).receiveResult(select, 2001, new Intent().putExtra("organName", "Clinic 114").putExtra("organId", "ins114"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        screen.scanDeviceLayout.performClick();
        Intent scan = nextStarted(screen, com.brivibex.bp.ui.acitivity.BpQRCodeScanActivity.class);
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SN:SN0114"));
        assertNotNull(waitFor(() -> screen.bottomButton.isEnabled() ? true : null));
        assertEquals("SN0114", screen.deviceIdView.getText().toString());

        screen.scanDeviceLayout.performClick();
        Intent again = nextStarted(screen, com.brivibex.bp.ui.acitivity.BpQRCodeScanActivity.class);
        shadowOf(screen).receiveResult(again, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "AB"));
        assertEquals("", screen.deviceIdView.getText().toString());
        assertFalse(screen.bottomButton.isEnabled());
    }
}
