package com.brivibex.monitor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.bp.util.CommonUtils;
import com.brivibex.monitor.ui.HomeFragment2;
import com.brivibex.monitor.ui.MainActivity;
import com.st.app.appfactory.Idle;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.common.base.BaseApplication;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.common.PrefsUtil;
import app.config.GlobalState;
import app.ui.listener.FragmentFactory;
import stubserver.ApiServer;

/** The ECG module's home from the program's start: login -> plugin list -> monitor plugin. */
@RunWith(RobolectricTestRunner.class)
public class MonitorHomeTest {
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

    @Before
    public void freshInstall() {
        Flow.freshInstall();
    }

    /** MO3: a patient's home: four tabs, user info (decrypted), app settings and the stored algorithm settings. */
    @Test
    public void mo3PatientHomeSyncsUserInfoAndSettings() throws Exception {
        String stuid = server.addMonitorPatient(null, "pat1", "13900000001", CommonUtils.encrypt("abc123"), "Zhang", 1, 40);
        server.setMonitorDevice(stuid, "SN0001", "3", "24h", "500Hz");
        MainActivity main = Flow.enterMonitor("13900000001");
        assertEquals(2, GlobalState.waveSpeedIndex);
        assertEquals(4, main.tabLayout.getTabCount());
        Flow.idleUntil(() -> "SN0001".equals(GlobalState.patient.snNo), 80);
        assertEquals("Zhang", GlobalState.patient.name);
        assertEquals("SN0001", GlobalState.patient.snNo);
        assertEquals("3", PrefsUtil.getString2(main, GlobalState.serialNumber + "MonitorLeadsNum", ""));
        assertEquals("500Hz", PrefsUtil.getString2(main, "MonitorSampleRate", ""));
        assertTrue(FragmentFactory.fragments.get(0) instanceof HomeFragment2);
    }

    /** MO3: a doctor's home: three tabs (home, patients, settings) and the waveform settings from the server. */
    @Test
    public void mo3DoctorHomeLoadsWaveformSettings() throws Exception {
        String stuid = server.addMonitorDoctor("doc1", "13900000002", CommonUtils.encrypt("abc123"), "Dr Li");
        server.setEcgWaveform(stuid, "chartSpeed", "2");
        server.setEcgWaveform(stuid, "lowPassFilter", "2");
        MainActivity main = Flow.enterMonitor("13900000002");
        assertEquals(1, GlobalState.waveSpeedIndex);
        assertEquals(3, main.tabLayout.getTabCount());
        Flow.idleUntil(() -> PrefsUtil.getInt2(main, "MonitorSpeed", -1) == 2, 80);
        assertEquals(2, PrefsUtil.getInt2(main, "MonitorSpeed", -1));
        // applyAlgorithmSettings read the filter back into the state the native filter gets
        Flow.idleUntil(() -> GlobalState.notchIndex == 2, 20);
        assertEquals(2, GlobalState.notchIndex);
    }

    /** MO37: once the monitor token has expired (403) the app asks findByStuid for a new one and repeats the call. */
    @Test
    public void mo37ExpiredTokenRenewedAndCallRepeated() throws Exception {
        String stuid = server.addMonitorDoctor("doc37", "13900000037", CommonUtils.encrypt("abc123"), "Dr Wu");
        MainActivity main = Flow.enterMonitor("13900000037");
        Flow.idleUntil(() -> PrefsUtil.getInt2(main, "MonitorSpeed", -1) == 1, 40);
        String oldToken = GlobalState.patientId;
        server.advanceClock(java.time.Duration.ofHours(3));
        server.setEcgWaveform(stuid, "chartSpeed", "2");
        main.fetchWaveformSettings();
        Flow.idleUntil(() -> PrefsUtil.getInt2(main, "MonitorSpeed", -1) == 2, 80);
        assertEquals(2, PrefsUtil.getInt2(main, "MonitorSpeed", -1));
        assertTrue(!oldToken.equals(GlobalState.patientId));
    }

    /** MO36: the keep-alive service (no opener, started by intent) runs in the foreground and starts itself again when destroyed. */
    @Test
    public void mo36DaemonServiceForegroundAndRestarts() {
        org.robolectric.android.controller.ServiceController<com.brivibex.monitor.service.MonitorDaemonService> c =
                Robolectric.buildService(com.brivibex.monitor.service.MonitorDaemonService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(c.get()).getLastForegroundNotification());
        c.destroy();
        Intent again = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(again);
        assertEquals(com.brivibex.monitor.service.MonitorDaemonService.class.getName(), again.getComponent().getClassName());
    }
}
