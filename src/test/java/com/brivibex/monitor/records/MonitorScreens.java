package com.brivibex.monitor.records;

import com.st.app.appfactory.Idle;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.monitor.ui.MainActivity;
import com.st.app.appfactory.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The way into the ECG module the tests share: login -> plugin list -> monitor plugin. */
final class MonitorScreens {
    private MonitorScreens() {
    }

    static void idleUntil(BooleanSupplier done, int tries) throws InterruptedException {
        Idle.idleUntil(done, tries);
    }

    /** The next activity a started, of that class (others started meanwhile are skipped). */
    static Intent nextStarted(Activity a, Class<?> cls) throws InterruptedException {
        Intent found = Idle.nextStarted(cls.getName());
        assertNotNull("expected " + cls.getName(), found);
        return found;
    }

    static <T extends Activity> T open(Activity from, Class<T> cls) throws InterruptedException {
        T a = Robolectric.buildActivity(cls, nextStarted(from, cls)).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** Logs in through the login screen, opens the monitor plugin from the plugin list, starts the module. */
    static MainActivity enterMonitor(String phone, String monitorUserId) throws InterruptedException {
        // a fresh install: PrefsUtil keeps the first SharedPreferences it opened in a static, which would
        // carry the last test's saved login (and its auto-login) into this one
        app.common.PrefsUtil.prefs = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.accountEditText.setText(phone);
        login.passwordEditText.setText("abc123");
        login.loginButton.performClick();
        com.st.app.appfactory.ui.MainActivity list = open(login, com.st.app.appfactory.ui.MainActivity.class);
        RecyclerView rv = list.findViewById(com.st.app.appfactory.R.id.rv_plugins_list);
        rv.getChildAt(0).findViewById(com.st.app.appfactory.R.id.viewItem).performClick();
        MainActivity main = open(list, MainActivity.class);
        // the module's own login (findByStuid) answers after the screen is up
        idleUntil(() -> monitorUserId.equals(app.config.GlobalState.serialNumber), 80);
        return main;
    }
}
