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
import com.st.app.appfactory.Idle;

import org.junit.After;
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

    @After
    public void closeLoading() {
        Idle.closeLoading();
    }

    @Before
    public void freshInstall() {
        Flow.freshInstall();
        Flow.bluetoothOn();
        // a phone's shared storage is mounted (Robolectric starts with it "removed")
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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

    /** The file of that kind ("ecg" or "config") the gateway put together for this test's patient, or null. */
    static MonitorState.EcgUpload upload(String kind) {
        return server.ecgUploads().stream().filter(u -> kind.equals(u.kind())
                && app.config.GlobalState.serialNumber.equals(u.userId())).findFirst().orElse(null);
    }

    /** Home's data upload -> the USB dialog's confirm -> the import dialog's confirm. */
    static void startImport() throws InterruptedException {
        home().uploadText.performClick();
        Flow.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_close) != null, 80);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        home().reconnectDialog.findViewById(R.id.btn_commit).performClick();
    }

    /** The text of the upload result dialog once it says expected (waits for it). */
    static String resultText(String expected) throws InterruptedException {
        Flow.idleUntil(() -> {
            TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
            return t != null && expected.equals(t.getText().toString());
        }, 300);
        TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        return t == null ? null : t.getText().toString();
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
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated/0"); // the phone's own storage
        // the user allowed all-files access (settings -> special app access)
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

        Flow.idleUntil(() -> upload("ecg") != null, 1200);
        Flow.idleFor(2000);
        MonitorState.EcgUpload ecg = upload("ecg");
        MonitorState.EcgUpload cfg = upload("config");
        assertNotNull(ecg);
        assertEquals(10000 * 14 * 8 * 2, ecg.data().length);
        // sample 0 of frame 5000 (the second folder), channel 1: the spike every 250 samples, +1
        int at = 5000 * 14 * 8 * 2 + 2;
        assertEquals(301, (ecg.data()[at] & 0xFF) | (ecg.data()[at + 1] << 8));
        assertEquals("config.zip", cfg.filename());
        int entries = 0;
        try (java.util.zip.ZipInputStream z = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(cfg.data()))) {
            while (z.getNextEntry() != null) {
                entries++;
            }
        }
        assertEquals(14, entries); // the split's fifteen files but ecgraw.dat
        JsonObject booking = server.ecgBookings().stream().filter(b -> b.get("id").getAsString().equals(ecg.bookingId()))
                .findFirst().get();
        assertFalse(booking.get("locked").getAsBoolean());
        assertEquals("Li", booking.getAsJsonObject("userBooking").get("name").getAsString());
        assertTrue(server.ecgFileRecords().stream().anyMatch(r -> r.get("id").getAsString().equals(ecg.h200Uid())
                && "1".equals(r.get("status").getAsString())));
        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals(main.getString(R.string.monitor_data_upload_complete), result.getText().toString());
        assertTrue(home().uploadText.getText().toString().contains("100"));
    }

    /**
     * The system's external-storage documents provider, over one removable volume (document ids "uuid:path"):
     * what the folder picker hands the app when it can't read the volume by its path.
     */
    public static class VolumeDocuments extends android.provider.DocumentsProvider {
        static File root;
        static String uuid;

        static File file(String id) {
            String p = id.substring(id.indexOf(':') + 1);
            return p.isEmpty() ? root : new File(root, p);
        }

        static void row(android.database.MatrixCursor c, File f) {
            String rel = root.toPath().relativize(f.toPath()).toString();
            c.newRow().add(android.provider.DocumentsContract.Document.COLUMN_DOCUMENT_ID, uuid + ":" + rel)
                    .add(android.provider.DocumentsContract.Document.COLUMN_DISPLAY_NAME, f.getName())
                    .add(android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE, f.isDirectory()
                            ? android.provider.DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream")
                    .add(android.provider.DocumentsContract.Document.COLUMN_SIZE, f.length());
        }

        static String[] columns(String[] projection) {
            return projection != null ? projection : new String[]{"document_id", "_display_name", "mime_type", "_size"};
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor queryRoots(String[] projection) {
            return new android.database.MatrixCursor(projection != null ? projection : new String[]{"root_id"});
        }

        @Override
        public android.database.Cursor queryDocument(String documentId, String[] projection) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(columns(projection));
            row(c, file(documentId));
            return c;
        }

        @Override
        public android.database.Cursor queryChildDocuments(String parentId, String[] projection, String sortOrder) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(columns(projection));
            File[] children = file(parentId).listFiles();
            for (File f : children == null ? new File[0] : children) {
                row(c, f);
            }
            return c;
        }

        @Override
        public android.os.ParcelFileDescriptor openDocument(String documentId, String mode, android.os.CancellationSignal signal)
                throws java.io.FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(file(documentId), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean isChildDocument(String parentId, String documentId) {
            return documentId.startsWith(parentId);
        }
    }

    /** MO21: the card can't be read by its path: the app asks for the volume's folder and imports through the pick. */
    @Test
    public void mo21VolumeNotReadableImportsThroughFolderPick() throws Exception {
        MainActivity main = MonitorRecorderTest.patientHome();
        MonitorRecorderTest.connectSaved(main);
        File card = new File(RuntimeEnvironment.getApplication().getCacheDir(), "usb/1A2B-3C4D");
        recorderFolder(card, "H200_007", 0, 400);
        VolumeDocuments.root = card;
        VolumeDocuments.uuid = "1A2B-3C4D";
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = "com.android.externalstorage.documents";
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = android.Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = android.Manifest.permission.MANAGE_DOCUMENTS;
        org.robolectric.Robolectric.buildContentProvider(VolumeDocuments.class).create(info);
        android.net.Uri tree = android.provider.DocumentsContract.buildTreeDocumentUri(info.authority, "1A2B-3C4D:");
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated/0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        startImport();
        // the volume shows up, but its path (/storage/1A2B-3C4D) is not readable to the app
        StorageManager sm = (StorageManager) main.getSystemService(Context.STORAGE_SERVICE);
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("emulated;0", Environment.getExternalStorageDirectory(),
                "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("public:8,1", new File("/storage/1A2B-3C4D"), "USB drive",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).setFsUuid("1A2B-3C4D").build());

        org.robolectric.shadows.ShadowActivity.IntentForResult[] pick = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        Flow.idleUntil(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult r;
            while (pick[0] == null && (r = shadowOf(main).getNextStartedActivityForResult()) != null) {
                if ("android.intent.action.OPEN_DOCUMENT_TREE".equals(r.intent.getAction())) {
                    pick[0] = r;
                }
            }
            return pick[0] != null;
        }, 600);
        assertNotNull(pick[0]);
        assertEquals("android.intent.action.OPEN_DOCUMENT_TREE", pick[0].intent.getAction());
        // the user picks the volume's root
        shadowOf(main).receiveResult(pick[0].intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(
                tree));

        Flow.idleUntil(() -> upload("ecg") != null, 600);
        MonitorState.EcgUpload ecg = upload("ecg");
        assertNotNull(ecg);
        assertEquals(400 * 14 * 8 * 2, ecg.data().length);
        Flow.idleFor(1000);
        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals(main.getString(R.string.monitor_data_upload_complete), result.getText().toString());
    }

    /**
     * MO21 rules: the system's mount broadcast starts the import at once (no polling); a folder whose cfg frame fails
     * its checksum rejects the whole import with error 102, and nothing reaches the server.
     */
    @Test
    public void mo21MountBroadcastAndCorruptCfgRejected() throws Exception {
        MainActivity main = MonitorRecorderTest.patientHome();
        MonitorRecorderTest.connectSaved(main);
        File card = new File(RuntimeEnvironment.getApplication().getCacheDir(), "usb/5E6F-7A8B");
        recorderFolder(card, "H200_003", 0, 100);
        byte[] cfg = cfgFrame();
        cfg[28] ^= 1; // checksum off by one bit
        write(new File(card, "H200_003/current.cfg"), cfg);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated/0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        startImport();
        main.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_MOUNTED, android.net.Uri.fromFile(card)));
        String failed = String.format(java.util.Locale.getDefault(), "%s(%d)", main.getString(R.string.monitor_data_upload_failed), 102);
        assertEquals(failed, resultText(failed));
        assertEquals(null, upload("config"));
        assertFalse(server.ecgFileRecords().stream().anyMatch(r -> app.config.GlobalState.serialNumber.equals(r.get("userId").getAsString())));
    }

    /** MO21 rule: the same recording imported again finds its booking uploaded: "already uploaded", no chunk is sent. */
    @Test
    public void mo21SameRecordingAgainAlreadyUploaded() throws Exception {
        MainActivity main = MonitorRecorderTest.patientHome();
        MonitorRecorderTest.connectSaved(main);
        File card = new File(RuntimeEnvironment.getApplication().getCacheDir(), "usb/9C9C-0001");
        recorderFolder(card, "H200_010", 0, 100);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated/0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        android.content.Intent mounted = new android.content.Intent(android.content.Intent.ACTION_MEDIA_MOUNTED, android.net.Uri.fromFile(card));
        startImport();
        main.sendBroadcast(mounted);
        String done = main.getString(R.string.monitor_data_upload_complete);
        assertEquals(done, resultText(done));
        int uploads = server.ecgUploads().size();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        Flow.idleFor(2000);
        startImport();
        main.sendBroadcast(mounted);
        String again = main.getString(R.string.monitor_data_already_upload_complete);
        assertEquals(again, resultText(again));
        assertEquals(uploads, server.ecgUploads().size());
    }

    /**
     * MO35: after connecting, the app asks the server for the recorder's last log index and the recorder for its
     * log from there; the log records the recorder sends are uploaded. When the recorder disconnects, the app's own
     * log goes up too.
     */
    @Test
    public void mo35FirmwareLogAndAppLogUploaded() throws Exception {
        MainActivity main = MonitorRecorderTest.patientHome();
        MonitorRecorderTest.connectSaved(main);
        Flow.idleUntil(() -> MonitorRecorderTest.written().stream().anyMatch(w -> w.startsWith("ff99052800000000")), 40);
        assertTrue(MonitorRecorderTest.written().stream().anyMatch(w -> w.startsWith("ff99052800000000"))); // from index 0
        // the recorder's log: from index 0, two 8-byte records
        com.clj.fastble.BleManager.getInstance().simulateNotify(MonitorRecorderTest.MAC,
                Flow.frame("28", "00000000" + "02" + "0102030405060708" + "1112131415161718"));
        Flow.idleUntil(() -> firmwareLog() != null, 80);
        JsonObject log = firmwareLog();
        assertNotNull(log);
        assertEquals("2", log.get("fileIndex").getAsString());
        assertEquals("sn123456_0.txt", log.get("filename").getAsString());
        assertEquals("0102030405060708\n1112131415161718\n",
                new String(java.util.Base64.getDecoder().decode(log.get("content").getAsString()), StandardCharsets.UTF_8));
        File local = firmwareLogFile();
        Flow.idleUntil(() -> !local.exists(), 40); // the server has it: the local copy goes
        assertFalse(local.exists());

        home().operateLayout.performClick(); // disconnect
        Flow.idleUntil(() -> appLog() != null, 80);
        JsonObject app = appLog();
        assertNotNull(app);
        String day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.getDefault()).format(new java.util.Date());
        assertEquals("certainLog-" + day + ".lo", app.get("filename").getAsString());
        assertTrue(app.get("dir").getAsString(), app.get("dir").getAsString().startsWith("upload/log/"));
        assertTrue(app.get("size").getAsInt() > 0);
    }

    /** MO35: the log upload answers HTTP 500: the recorder's log file stays on the phone for a later upload. */
    @Test
    public void mo35FirmwareLogKeptWhenUploadFails() throws Exception {
        server.setDown("monitor/api-ws300/file/uploadDeviceLogFile", true);
        try {
            MainActivity main = MonitorRecorderTest.patientHome();
            MonitorRecorderTest.connectSaved(main);
            Flow.idleUntil(() -> MonitorRecorderTest.written().stream().anyMatch(w -> w.startsWith("ff99052800000000")), 40);
            com.clj.fastble.BleManager.getInstance().simulateNotify(MonitorRecorderTest.MAC,
                    Flow.frame("28", "00000000" + "02" + "0102030405060708" + "1112131415161718"));
            File local = firmwareLogFile();
            Flow.idleUntil(local::exists, 40);
            Flow.idleFor(5000); // the upload's 500 comes back
            assertTrue(local.exists());
        } finally {
            server.setDown("monitor/api-ws300/file/uploadDeviceLogFile", false);
        }
    }

    /** The recorder's log from index 0 as the app keeps it before uploading. */
    static File firmwareLogFile() {
        return new File(app.config.MonitorPaths.monitorDir + "FirmwareLog/sn123456_0.txt");
    }

    static JsonObject firmwareLog() {
        return server.ecgRawFiles().stream().filter(f -> f.has("snNumber") && "123456".equals(f.get("snNumber").getAsString()))
                .findFirst().orElse(null);
    }

    static JsonObject appLog() {
        return server.ecgRawFiles().stream().filter(f -> f.has("dir") && f.get("dir").getAsString().startsWith("upload/log/")
                && f.get("filename").getAsString().startsWith("certainLog-")).findFirst().orElse(null);
    }
}
