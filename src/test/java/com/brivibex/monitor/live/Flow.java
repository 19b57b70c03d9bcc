package com.brivibex.monitor.live;

import com.st.app.appfactory.Idle;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.monitor.ui.MainActivity;
import com.clj.fastble.BleManager;
import com.st.app.appfactory.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.common.PrefsUtil;
import app.config.MonitorPaths;
import app.log.upload.LogCacheManager;
import app.usb.RecordFileManager;

/** Test steps shared by the monitor tests: the program's own path into the module, and the recorder's frames. */
final class Flow {
    private Flow() {
    }

    /** Each test is a fresh install: drop the prefs the previous test's application cached. */
    static void freshInstall() {
        PrefsUtil.prefs = null;
        app.config.GlobalState.alarmEnabled = true; // its value when the process starts
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true);
        BleManager.getInstance().resetSimulation();
        // the app's folders are fixed at its first start (statics), so earlier tests' files would stay: a fresh
        // install has no firmware log and no log-upload cache, and no log copy is pending
        RecordFileManager.deleteDirectory(new File(MonitorPaths.monitorDir + "FirmwareLog/"));
        RecordFileManager.deleteDirectory(new File(LogCacheManager.uploadLogCacheDir));
        LogCacheManager.pendingUploads.set(0);
    }

    static void idleUntil(BooleanSupplier done, int tries) throws InterruptedException {
        Idle.idleUntil(done, tries);
    }

    /** Runs the main looper for about ms of its clock (HTTP answers arrive meanwhile). */
    static void idleFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 500) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
    }

    static Intent nextStarted(Activity a, String className) throws InterruptedException {
        Intent found = Idle.nextStarted(className);
        assertNotNull("expected " + className, found);
        return found;
    }

    /** Logs in through the login screen, opens the monitor plugin from the plugin list, starts the module. */
    static MainActivity enterMonitor(String phone) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.accountEditText.setText(phone);
        login.passwordEditText.setText("abc123");
        login.loginButton.performClick();
        Intent plugins = nextStarted(login, com.st.app.appfactory.ui.MainActivity.class.getName());
        com.st.app.appfactory.ui.MainActivity list = Robolectric
                .buildActivity(com.st.app.appfactory.ui.MainActivity.class, plugins).setup().get();
        RecyclerView rv = list.findViewById(com.st.app.appfactory.R.id.rv_plugins_list);
        rv.getChildAt(0).findViewById(com.st.app.appfactory.R.id.viewItem).performClick();
        Intent monitor = nextStarted(list, MainActivity.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, monitor).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Bluetooth on, scan/connect permissions granted (what the user allows on a phone). */
    static void bluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    // ------------------------------------------------------------ the recorder's frames

    /** A recorder frame: ff88, length (command + payload bytes), command, payload, XOR of length..payload. */
    static byte[] frame(String cmd, String payloadHex) {
        String body = String.format("%02x", 1 + payloadHex.length() / 2) + cmd + payloadHex;
        int x = 0;
        for (int i = 0; i < body.length(); i += 2) {
            x ^= Integer.parseInt(body.substring(i, i + 2), 16);
        }
        return hex("ff88" + body + String.format("%02x", x));
    }

    /**
     * ECG data frame (0x80): 3-byte index, 2 status bytes, 2 lead-off bytes, then 14 samples x 8 channels
     * (int16 little-endian); channel c of sample s carries a beat-like spike every beatEvery samples.
     */
    static byte[] ecgFrame(int index, String leadOff, int beatEvery) {
        StringBuilder p = new StringBuilder(String.format("%06x", index)).append("0000").append(leadOff);
        for (int s = 0; s < 14; s++) {
            int n = index * 14 + s;
            int v = (n % beatEvery == 0) ? 300 : (n % beatEvery == 1 ? 120 : 0);
            for (int c = 0; c < 8; c++) {
                int u = (v + c) & 0xFFFF;
                p.append(String.format("%02x%02x", u & 0xFF, u >> 8));
            }
        }
        return frame("80", p.toString());
    }

    static String hexOf(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x & 0xFF));
        }
        return sb.toString();
    }

    static byte[] hex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
