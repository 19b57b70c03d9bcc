package com.brivibex.bp.clinic;

import com.st.app.appfactory.Idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.LoginBean;
import com.brivibex.bp.presenter.PresenterImp;
import com.brivibex.bp.ui.acitivity.ClientActivity;
import com.brivibex.bp.ui.acitivity.DoctorActivity;
import com.brivibex.bp.util.GlobalVars;
import com.st.app.common.base.BaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.common.PrefsUtil;
import app.network.ApiServices;
import app.view2.CodeView;
import stubserver.ApiServer;

/**
 * Brace-module sessions for the clinic tests. The shell's launcher writes the server URLs; the bp
 * login's own call (ApiService2.login) and its presenter's saveLoginInfo write the session prefs;
 * then the home screen the bp login routes to (DoctorActivity / ClientActivity) is started.
 */
final class BpSession {
    private BpSession() {
    }

    /** Idles the main looper while other threads (HTTP) work, until done holds or about 6 s pass. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        Idle.idleUntil(done, 120);
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        }
    }

    /** The shell's launcher: reads app_config.json into the server-URL prefs. */
    static void launchShell() throws InterruptedException {
        Robolectric.buildActivity(com.st.app.appfactory.ui.LoginActivity.class).setup();
        waitFor(() -> !PrefsUtil.getString(BaseApplication.instance, "spKeyBpApiService", "").isEmpty());
    }

    /** Logs in as the bp login does; returns the intent of the home screen it routes to. */
    static Intent login(String phone, String password, boolean medicalProfession) throws Exception {
        launchShell();
        Map<String, String> params = new HashMap<>();
        params.put("userName", phone);
        params.put("password", password);
        BaseResponseEntity<LoginBean> r = ApiServices.bpApi.login(new HashMap<>(params)).blockingFirst();
        assertEquals("200", r.getCode());
        PrefsUtil.putString(BaseApplication.instance, "BpuserName", phone);
        PrefsUtil.putString(BaseApplication.instance, "BppassWord", password);
        String[] role = new String[1];
        PresenterImp<CodeView> presenter = new PresenterImp<>();
        CodeView view = new CodeView() {
            public void showCode(String code) {
            }

            public void showCodeHint(String hint) {
            }

            public void showCodeError(String error) {
                role[0] = error;
            }
        };
        presenter.view = new WeakReference<>(view);
        presenter.saveLoginInfo(r.getData());
        java.lang.ref.Reference.reachabilityFence(view);
        // bp LoginActivity.showCodeError
        if ("doctor".equals(role[0])) {
            GlobalVars.setDoctorType(medicalProfession ? GlobalVars.DoctorType.DOCTOR_ENGINEER
                    : GlobalVars.DoctorType.DOCTOR_PATIENT);
            PrefsUtil.putBoolean(BaseApplication.instance, "BpisPatient", false);
            return new Intent(BaseApplication.instance, DoctorActivity.class);
        }
        PrefsUtil.putBoolean(BaseApplication.instance, "BpisPatient", true);
        return new Intent(BaseApplication.instance, ClientActivity.class);
    }

    /** A new doctor account of the brace module; returns its bp accountId. */
    static String newDoctor(ApiServer server, String phone) {
        String stuid = server.addAccount("doc" + phone, phone, "abc123");
        // each test's doctor works in an institution of its own, so its list holds only its patients
        server.addBpInstitution("ins" + phone, "Clinic " + phone);
        server.account(stuid).institutionId = "ins" + phone;
        return server.makeBpDoctor(stuid);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(BaseApplication.instance, cls)).setup().get();
    }
}
