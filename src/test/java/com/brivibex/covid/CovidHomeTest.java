package com.brivibex.covid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.bp.util.CommonUtils;
import com.brivibex.covid.ui.AddPersonActivity;
import com.brivibex.covid.ui.MainActivity;
import com.brivibex.covid.ui.SplashActivity;
import com.st.app.appfactory.ui.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.covid.callback.FragmentCache;
import app.covid.callback.HomeFragment2;
import app.vitals.VitalsConfig;
import stubserver.ApiServer;

/** The temperature module from the program's start: shell login -> plugin list -> covid plugin. */
@RunWith(RobolectricTestRunner.class)
public class CovidHomeTest extends CovidTestBase {
    /** CV1: a new account enters the module: 4 tabs, and the add-person form opens for its first person. */
    @Test
    public void cv1EnterFromShellOpensFourTabsAndFirstPersonForm() throws Exception {
        server.addAccount("cv1", "13700000001", CommonUtils.encrypt("abc123"));
        MainActivity main = enterCovid("13700000001");
        assertEquals(4, main.tabLayout.getTabCount());
        assertNotNull(VitalsConfig.deviceTag);
        idleUntil(() -> FragmentCache.fragments.get(0) instanceof HomeFragment2
                && ((HomeFragment2) FragmentCache.fragments.get(0)).getActivity() == main, 40);
        Intent add = nextStarted(main, AddPersonActivity.class.getName());
        assertTrue(add.getExtras().getBoolean("firstCreate"));
    }

    /** CV3: the home tab lists the account's persons (at most 5: the add button hides at 5). */
    @Test
    public void cv3HomeListsPersonsAndHidesAddAtFive() throws Exception {
        String stuid = server.addAccount("cv3", "13700000003", CommonUtils.encrypt("abc123"));
        for (int i = 1; i <= 5; i++) {
            server.addCovidPerson(stuid, "P" + i, null);
        }
        MainActivity main = enterCovid("13700000003");
        HomeFragment2 home = home(main);
        idleUntil(() -> home.patients.size() == 5, 80);
        assertEquals(5, home.patientList.getAdapter().getCount());
        assertEquals(android.view.View.GONE, home.addButton.getVisibility());
        android.view.View row = home.adapter.getView(0, null, home.patientList);
        assertEquals("P1", ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("--", ((android.widget.TextView) row.findViewById(R.id.tv_temp)).getText().toString());
    }

    /** CV3: a list answer, or a list error (service down), that comes after the main screen was closed is dropped: no crash, no toast. */
    @Test
    public void cv3ListAnswerAfterScreenClosedIsDropped() throws Exception {
        String stuid = server.addAccount("late", "13700000021", CommonUtils.encrypt("abc123"));
        server.addCovidPerson(stuid, "Li", null);
        org.robolectric.android.controller.ActivityController<MainActivity> screen = enterCovidController("13700000021");
        HomeFragment2 home = home(screen.get());
        idleUntil(() -> home.patients.size() == 1, 80);
        screen.pause().resume(); // back on the home tab: the list is asked for again
        screen.pause().stop().destroy(); // closed before the main looper hands over the answer
        idleUntil(() -> com.androidnetworking.internal.InternalNetworking.running().isEmpty(), 80);

        org.robolectric.android.controller.ActivityController<MainActivity> again =
                Robolectric.buildActivity(MainActivity.class, screen.getIntent()).setup();
        HomeFragment2 home2 = home(again.get());
        idleUntil(() -> home2.patients.size() == 1, 80);
        String list = java.net.URI.create(api.ApiConfig.baseUrl).getPath() + "patient/management/standard/list/"
                + VitalsConfig.modelTag;
        server.setDown(list, true);
        try {
            again.pause().resume();
            again.pause().stop().destroy();
            idleUntil(() -> com.androidnetworking.internal.InternalNetworking.running().isEmpty(), 80);
        } finally {
            server.setDown(list, false);
        }
        assertTrue(!com.st.app.appfactory.Idle.toastShown(again.get().getString(R.string.connect_server_error)));
    }

    /** CV4: the add button opens the form; name and phone submitted go to the server and the form closes; a lookup by location finds the institutions there. */
    @Test
    public void cv4AddPersonFormSubmitsToServer() throws Exception {
        String stuid = server.addAccount("cv4", "13700000004", CommonUtils.encrypt("abc123"));
        server.addCovidPerson(stuid, "Existing", null);
        MainActivity main = enterCovid("13700000004");
        HomeFragment2 home = home(main);
        idleUntil(() -> home.patients.size() == 1, 80);
        home.addButton.performClick();
        Intent addIntent = nextStarted(main, AddPersonActivity.class.getName());
        AddPersonActivity add = Robolectric.buildActivity(AddPersonActivity.class, addIntent).setup().get();
        add.etName.setText("Wang");
        add.etTel.setText("13912345678");
        add.btnConfirm.performClick();
        idleUntil(add::isFinishing, 80);
        assertTrue(add.isFinishing());
        assertEquals(2, server.covidPersons(stuid).size());
        assertEquals("Wang", server.covidPersons(stuid).get(1).get("userName").getAsString());
        assertEquals("13912345678", server.covidPersons(stuid).get(1).get("telephone").getAsString());

        // lookup by location: hotel, then the area picker's first province, city and district
        server.addCovidInstitution("cv4a", "Dongcheng Hotel", "1", "11", "1101", "110101");
        server.addCovidInstitution("cv4b", "Pudong Hotel", "1", "31", "3101", "310115");
        AddPersonActivity byArea = Robolectric.buildActivity(AddPersonActivity.class).setup().get();
        byArea.rlEnvType.performClick();
        done(byArea, "dialog");
        byArea.rlArea.performClick();
        done(byArea, "city_picker");
        idleUntil(() -> !VitalsConfig.pendingReadings.isEmpty(), 80);
        assertEquals("BeijingBeijingDongcheng", byArea.tvArea.getText().toString());
        assertTrue(VitalsConfig.pendingReadings.containsValue("Dongcheng Hotel"));
        assertTrue(!VitalsConfig.pendingReadings.containsValue("Pudong Hotel"));
        VitalsConfig.pendingReadings.clear();
    }

    static void done(AddPersonActivity a, String pickerTag) {
        ShadowLooper.idleMainLooper();
        ((androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag(pickerTag))
                .getDialog().findViewById(R.id.done).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** CV5: a row's edit action opens the form with the person; a new phone number is saved on the server. */
    @Test
    public void cv5EditPersonSavesOnServer() throws Exception {
        String stuid = server.addAccount("cv5", "13700000005", CommonUtils.encrypt("abc123"));
        server.addCovidPerson(stuid, "Zhao", null);
        MainActivity main = enterCovid("13700000005");
        HomeFragment2 home = home(main);
        idleUntil(() -> home.patients.size() == 1, 80);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the first-person form a new account opens with
        }
        android.view.View row = home.adapter.getView(0, null, home.patientList);
        row.findViewById(R.id.tv_edit2).performClick();
        Intent editIntent = nextStarted(main, AddPersonActivity.class.getName());
        assertNotNull("person extra: " + editIntent.getExtras(), editIntent.getSerializableExtra("person"));
        AddPersonActivity edit = Robolectric.buildActivity(AddPersonActivity.class, editIntent).setup().get();
        assertEquals("Zhao", edit.etName.getText().toString());
        edit.etTel.setText("13811112222");
        edit.btnConfirm.performClick();
        idleUntil(edit::isFinishing, 80);
        assertTrue(edit.isFinishing());
        assertEquals("13811112222", server.covidPersons(stuid).get(0).get("telephone").getAsString());
    }

    /** CV6: a swiped row's delete, confirmed, deletes the person on the server and from the list. */
    @Test
    public void cv6DeleteSwipedRowDeletesOnServer() throws Exception {
        String stuid = server.addAccount("cv6", "13700000006", CommonUtils.encrypt("abc123"));
        server.addCovidPerson(stuid, "Qian", null);
        server.addCovidPerson(stuid, "Sun", null);
        MainActivity main = enterCovid("13700000006");
        HomeFragment2 home = home(main);
        idleUntil(() -> home.patients.size() == 2, 80);
        android.view.View row = home.adapter.getView(1, null, home.patientList);
        row.findViewById(R.id.tv_delete).performClick();
        android.app.AlertDialog dialog = home.adapter.alertDialog;
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_commit).performClick();
        idleUntil(() -> server.covidPersons(stuid).size() == 1 && home.patients.size() == 1, 80);
        assertEquals("Qian", server.covidPersons(stuid).get(0).get("userName").getAsString());
        assertEquals(1, home.patients.size());
    }

    /** Form rules (CV4): a bad phone, a bad identity number or a name already listed sends nothing and keeps the form open. */
    @Test
    public void addPersonFormRejectsBadInputWithoutRequest() throws Exception {
        String stuid = server.addAccount("rules", "13700000020", CommonUtils.encrypt("abc123"));
        server.addCovidPerson(stuid, "Taken", null);
        MainActivity main = enterCovid("13700000020");
        HomeFragment2 home = home(main);
        idleUntil(() -> home.patients.size() == 1, 80);
        AddPersonActivity add = Robolectric.buildActivity(AddPersonActivity.class).setup().get();
        add.etName.setText("New");
        add.etTel.setText("12345");
        add.btnConfirm.performClick();
        Thread.sleep(1100); // the button takes one click a second
        add.etTel.setText("13912345678");
        add.etIdentity.setText("123");
        add.btnConfirm.performClick();
        Thread.sleep(1100);
        add.etIdentity.setText("");
        add.etName.setText("Taken");
        add.btnConfirm.performClick();
        idleUntil(() -> false, 10);
        assertEquals(1, server.covidPersons(stuid).size());
        assertTrue(!add.isFinishing());
    }
}
