package com.brivibex.covid;

import com.st.app.appfactory.Idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.bp.util.CommonUtils;
import com.brivibex.covid.ui.AddPersonActivity;
import com.brivibex.covid.ui.MainActivity;
import com.brivibex.covid.ui.SplashActivity;
import com.st.app.appfactory.ui.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.covid.callback.FragmentCache;
import app.covid.callback.HomeFragment2;
import app.vitals.VitalsConfig;
import stubserver.ApiServer;

/** Shared set-up of the temperature-module tests: the stub server and the way in from the program's start (shell login -> plugin list -> covid plugin). */
public abstract class CovidTestBase {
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

    /** Robolectric gives each test a fresh application; drop what the app keeps in statics from the last one. */
    @org.junit.Before
    public void freshProcess() {
        app.common.PrefsUtil.prefs = null;
        FragmentCache.fragments.clear();
        com.clj.fastble.BleManager.getInstance().resetSimulation();
    }

    static void idleUntil(BooleanSupplier done, int tries) throws InterruptedException {
        Idle.idleUntil(done, tries);
    }

    static Intent nextStarted(Activity a, String className) throws InterruptedException {
        Intent found = Idle.nextStarted(className);
        assertNotNull("expected " + className, found);
        return found;
    }

    /** Shell login, the covid plugin from the plugin list, the covid splash; returns the splash. */
    static SplashActivity enterSplash(String phone) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.accountEditText.setText(phone);
        login.passwordEditText.setText("abc123");
        login.loginButton.performClick();
        Intent plugins = nextStarted(login, com.st.app.appfactory.ui.MainActivity.class.getName());
        com.st.app.appfactory.ui.MainActivity list = Robolectric
                .buildActivity(com.st.app.appfactory.ui.MainActivity.class, plugins).setup().get();
        RecyclerView rv = list.findViewById(com.st.app.appfactory.R.id.rv_plugins_list);
        rv.getChildAt(1).findViewById(com.st.app.appfactory.R.id.viewItem).performClick();
        Intent splash = nextStarted(list, SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
    }

    static MainActivity enterCovid(String phone) throws InterruptedException {
        return enterCovidController(phone).get();
    }

    static org.robolectric.android.controller.ActivityController<MainActivity> enterCovidController(String phone)
            throws InterruptedException {
        SplashActivity splash = enterSplash(phone);
        Intent main = nextStarted(splash, MainActivity.class.getName());
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, main).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static HomeFragment2 home(MainActivity main) throws InterruptedException {
        idleUntil(() -> FragmentCache.fragments.get(0) instanceof HomeFragment2
                && ((HomeFragment2) FragmentCache.fragments.get(0)).getActivity() == main, 40);
        return (HomeFragment2) FragmentCache.fragments.get(0);
    }

}
