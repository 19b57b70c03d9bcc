package com.brivibex.bp.clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brivibex.bp.R;
import com.brivibex.bp.ui.acitivity.ClientActivity;
import com.brivibex.bp.ui.fragmentcustomers.datamonitor.DataFragment;
import com.brivibex.bp.ui.fragmentcustomers.home.HomeFragment;
import com.brivibex.bp.ui.fragmentcustomers.settings.SettingFragment;
import com.st.app.appfactory.Idle;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/** The patient's side of the brace module, from the bp login of a patient with a bound brace. */
@RunWith(RobolectricTestRunner.class)
public class BpPatientHomeTest {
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
    public void closeLoading() {
        Idle.closeLoading();
    }

    static ClientActivity loginPatient(String phone, String sn, String mac) throws Exception {
        String doctor = BpSession.newDoctor(server, "139" + phone.substring(3, 7) + "9999");
        server.addAccount("pat" + phone, phone, "abc123");
        server.addBpDevice(sn, mac);
        server.addBpPatient(doctor, "Carol", phone, sn);
        Intent home = BpSession.login(phone, "abc123", false);
        assertEquals(ClientActivity.class.getName(), home.getComponent().getClassName());
        return BpSession.start(ClientActivity.class, home);
    }

    /** BP10: the patient home opens on the Home tab; the bottom navigation switches to Data and Settings. */
    @Test
    public void bp10PatientHomeTabs() throws Exception {
        ClientActivity activity = loginPatient("13700000010", "SN0010", "AA:BB:CC:00:00:10");
        BpSession.idle();
        HomeFragment home = (HomeFragment) activity.fragmentMap.get("HomeFragment").fragment;
        assertTrue(home.isVisible());
        assertEquals(activity.getString(R.string.bp_brace_sn, "SN0010"), home.vestNumberText.getText().toString());

        activity.bottomNavigationView.setSelectedItemId(R.id.dataFragment);
        BpSession.idle();
        DataFragment data = (DataFragment) activity.fragmentMap.get("DataFragment").fragment;
        assertTrue(data.isVisible());
        assertFalse(home.isVisible());

        activity.bottomNavigationView.setSelectedItemId(R.id.settingFragment);
        BpSession.idle();
        SettingFragment settings = (SettingFragment) activity.fragmentMap.get("SettingFragment").fragment;
        assertTrue(settings.isVisible());
        assertFalse(data.isVisible());
    }
}
