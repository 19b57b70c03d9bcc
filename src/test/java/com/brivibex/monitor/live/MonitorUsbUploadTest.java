package com.brivibex.monitor.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.TextView;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.HomeFragment2;
import com.brivibex.monitor.ui.MainActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.ApiServer;
import stubserver.MonitorState;

/** The recording on the recorder's card, imported over USB OTG and uploaded in chunks (MO21). */
@RunWith(RobolectricTestRunner.class)
public class MonitorUsbUploadTest {
    static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start(18765);
        MonitorRecorderTest.server = server;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshInstall() {
        Flow.freshInstall();
        Flow.bluetoothOn();
    }

    static HomeFragment2 home() {
        return MonitorRecorderTest.home();
    }

    /** A 29-byte cfg frame: ff 88, 26 config bytes (250 Hz, 12 leads, 24 h, sleep 22:00-07:00, ends 2026-12-14 10:00), XOR. */
    static byte[] cfgFrame() {
        byte[] c = new byte[26];
        c[3] = 12;
        c[6] = 56;
        c[7] = 22;
        c[9] = 7;
        c[20] = 26;
        c[21] = 12;
        c[22] = 14;
        c[23] = 10;
        return framed(0x88, c);
    }

    /** ff hh, body, XOR of the body: the recorder's framing of its cfg and rdt files. */
    static byte[] framed(int h, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xff);
        out.write(h);
        out.writeBytes(body);
        int x = 0;
        for (byte b : body) {
            x ^= b;
        }
        out.write(x);
        return out.toByteArray();
    }

    static void write(File f, byte[] data) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(data);
        }
    }

    /** A recorder folder H200_NNN: frames ECG frames from first in current.udt (then the zero closing block) and its five companions. */
    static void recorderFolder(File card, String name, int first, int frames) throws IOException {
        File d = new File(card, name);
        ByteArrayOutputStream udt = new ByteArrayOutputStream();
        for (int i = first; i < first + frames; i++) {
            udt.writeBytes(Flow.ecgFrame(i, "0000", 250));
        }
        udt.writeBytes(new byte[14]);
        write(new File(d, "current.udt"), udt.toByteArray());
        // patient record: length, 0x27, 10 header bytes, then the '#'-separated fields
        ByteArrayOutputStream rdt = new ByteArrayOutputStream();
        rdt.writeBytes(new byte[]{0x20, 0x27, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        rdt.writeBytes("13700000001#Li#30#1#H42#unknown#Cardiology#".getBytes(StandardCharsets.UTF_8));
        write(new File(d, "current.rdt"), framed(0x99, rdt.toByteArray()));
        write(new File(d, "current.cfg"), cfgFrame());
        write(new File(d, "current.inf"), "V02R01P55B01".getBytes(StandardCharsets.UTF_8));
        write(new File(d, "current.evt"), new byte[]{1, 2, 3, 4});
        write(new File(d, "current.acc"), new byte[600]);
    }

    /** MO21: data upload -> USB dialog -> confirm -> recorder switched to USB -> its card found -> copy, check, split, zip -> chunks on the server. */
    @Test
    public void mo21ImportFromRecorderOverUsbAndUploadInChunks() throws Exception {
        MainActivity main = MonitorRecorderTest.patientHome();
        MonitorRecorderTest.connectSaved(main);
        // the card: two recording folders, 10000 frames (2 240 000 bytes of samples: two 2 MiB chunks)
        File card = new File(RuntimeEnvironment.getApplication().getCacheDir(), "usb/1A2B-3C4D");
        recorderFolder(card, "H200_001", 0, 5000);
        recorderFolder(card, "H200_002", 5000, 5000);
        // the user allowed all-files access (settings -> special app access)
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated/0"); // the phone's own storage
        shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        home().uploadText.performClick();
        Flow.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null, 80);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Dialog enter = home().reconnectDialog;
        assertNotNull(enter);
        enter.findViewById(R.id.btn_commit).performClick();
        assertTrue(MonitorRecorderTest.written().contains("ff9905221000000037")); // recorder: to USB

        // the recorder shows up as a removable volume beside the phone's own storage
        StorageManager sm = (StorageManager) main.getSystemService(Context.STORAGE_SERVICE);
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("emulated;0", Environment.getExternalStorageDirectory(),
                "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("public:8,1", card, "USB drive",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).setFsUuid("1A2B-3C4D").build());

        Flow.idleUntil(() -> server.ecgUploads().stream().anyMatch(u -> "ecg".equals(u.kind())), 1200);
        Flow.idleFor(2000);
        List<MonitorState.EcgUpload> ups = server.ecgUploads();
        MonitorState.EcgUpload ecg = ups.stream().filter(u -> "ecg".equals(u.kind())).findFirst().get();
        MonitorState.EcgUpload cfg = ups.stream().filter(u -> "config".equals(u.kind())).findFirst().get();
        assertEquals(10000 * 14 * 8 * 2, ecg.data().length);
        // sample 0 of frame 5000 (the second folder), channel 1: the spike every 250 samples, +1
        int at = 5000 * 14 * 8 * 2 + 2;
        assertEquals(301, (ecg.data()[at] & 0xFF) | (ecg.data()[at + 1] << 8));
        assertEquals("config.zip", cfg.filename());
        JsonObject booking = server.ecgBookings().stream().filter(b -> b.get("id").getAsString().equals(ecg.bookingId()))
                .findFirst().get();
        assertFalse(booking.get("locked").getAsBoolean());
        assertEquals("Li", booking.getAsJsonObject("userBooking").get("name").getAsString());
        assertTrue(server.ecgFileRecords().stream().anyMatch(r -> r.get("id").getAsString().equals(ecg.h200Uid())
                && "1".equals(r.get("status").getAsString())));
        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals(main.getString(R.string.monitor_data_upload_complete), result.getText().toString());
        assertEquals(String.format(main.getString(R.string.ecg_data_upload_progress), 100), home().uploadText.getText().toString());
    }
}
