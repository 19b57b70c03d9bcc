// Stand-in server for the app's HTTP APIs: the ECG ("monitor") module's in-memory records
// (patient profiles and recorders, diary events, settings, work logs, firmware, reports, videos,
// suggestions, file records, bookings and the ECG files uploaded through the gateway).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ECG-module state. Records are JSON objects keyed like the fields the app reads, handed out as
 * copies. Guarded by the {@link Store}'s lock.
 */
public final class MonitorState {
    /** A monitor (api-ws300 / api-u) token is accepted this long after it was issued; then 403. */
    public static final long MONITOR_TOKEN_MILLIS = 2 * 60 * 60_000L;
    /** A gateway (third/, ws300) token is accepted this long after it was issued; then 403. */
    public static final long GATEWAY_TOKEN_MILLIS = 2 * 60 * 60_000L;
    /** Upload chunk size the gateway expects (every chunk but the last). */
    public static final int CHUNK = 2 * 1024 * 1024;

    /** Booking states: reserved, data uploading, uploaded (waiting for analysis), reported. */
    public static final int BOOKING_RESERVED = 1;
    public static final int BOOKING_UPLOADING = 2;
    public static final int BOOKING_UPLOADED = 3;
    public static final int BOOKING_REPORTED = 4;

    /** A file put together from gateway chunks: config zip ("config") or ECG data ("ecg"). */
    public record EcgUpload(String bookingId, String h200Uid, String kind, String filename, byte[] data,
                            String userId, long at) {
    }

    /** A gateway session (service login of the recorder software). */
    record GatewaySession(String token, String principal, long issuedAt) {
    }

    /** Chunks received so far for one file of one booking. */
    static final class ChunkSession {
        final String kind;
        final String filename;
        final long totalSize;
        final int totalChunk;
        final List<byte[]> chunks = new ArrayList<>();

        ChunkSession(String kind, String filename, long totalSize, int totalChunk) {
            this.kind = kind;
            this.filename = filename;
            this.totalSize = totalSize;
            this.totalChunk = totalChunk;
        }
    }

    private long nextId = 5000;

    /** sysUser records by user id (the account id as text); "device" is kept apart in devices. */
    final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    /** Recorder (device) records by id; each has a userId. */
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** sysUserAssociatedRefer by user id: {userId, createdBy, associatedType}. */
    final Map<String, JsonObject> refers = new LinkedHashMap<>();
    final Map<String, JsonObject> events = new LinkedHashMap<>();
    final Map<String, JsonObject> appSettings = new LinkedHashMap<>();
    final Map<String, JsonObject> waveformSettings = new LinkedHashMap<>();
    final List<JsonObject> mobiles = new ArrayList<>();
    final List<JsonObject> workLogs = new ArrayList<>();
    final Map<String, JsonObject> firmware = new LinkedHashMap<>();
    final Map<String, byte[]> firmwareBins = new LinkedHashMap<>();
    final List<JsonObject> firmwareRecords = new ArrayList<>();
    final Map<String, JsonObject> reports = new LinkedHashMap<>();
    final Map<String, byte[]> reportPdfs = new LinkedHashMap<>();
    final List<JsonObject> videos = new ArrayList<>();
    final List<JsonObject> suggestions = new ArrayList<>();
    final Map<String, JsonObject> fileRecords = new LinkedHashMap<>();
    final Map<String, JsonObject> bookings = new LinkedHashMap<>();
    final Map<String, ChunkSession> chunkSessions = new LinkedHashMap<>();
    final List<EcgUpload> uploads = new ArrayList<>();
    final List<JsonObject> rawFiles = new ArrayList<>();
    final Map<String, List<JsonObject>> deviceLogs = new LinkedHashMap<>();
    final Map<String, GatewaySession> gatewaySessions = new LinkedHashMap<>();

    /** The recorder-software (ws300) service account the app logs in with, and its version. */
    String gatewayPrincipal = "ws300-app";
    String gatewayVerifier = "ws300-secret";
    int gatewayInstitutionId = 1;
    String systemVersion = "R002.2.7.196584-Re-20240613";
    /** '#'-separated ws300 versions the app accepts (h200Profile ws300Version). */
    String acceptedSystemVersions = "R002.2.7.196584-Re-20240613";
    /** h200Profile switches and firmware hints. */
    String upgradeSoftBottomSwitch = "1";
    String restartSwitch = "0";
    String firmwareBpmStartVersion = "";
    String firmwareBpmSwitch = "0";
    String excludeFirmwares = "";

    MonitorState() {
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    JsonObject device(String id) {
        return id == null ? null : devices.get(id);
    }

    JsonObject deviceOf(String userId) {
        for (JsonObject d : devices.values()) {
            if (userId.equals(BpState.s(d, "userId"))) {
                return d;
            }
        }
        return null;
    }

    /** The newest firmware record for a device type ("0" H200, "1" H400) and terminal, or null. */
    JsonObject latestFirmware(String deviceType, String terminal) {
        JsonObject best = null;
        for (JsonObject f : firmware.values()) {
            if (!deviceType.equals(BpState.s(f, "deviceType"))
                    || (terminal != null && !terminal.equals(BpState.s(f, "terminal")))) {
                continue;
            }
            if (best == null || compareFirmware(BpState.s(f, "versionCode"), BpState.s(best, "versionCode")) > 0) {
                best = f;
            }
        }
        return best;
    }

    /** Compares recorder versions like "V02R01P55B01" by their four numbers. */
    static int compareFirmware(String a, String b) {
        long[] x = firmwareNumbers(a);
        long[] y = firmwareNumbers(b);
        for (int i = 0; i < 4; i++) {
            int c = Long.compare(x[i], y[i]);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long[] firmwareNumbers(String v) {
        long[] out = new long[4];
        String[] parts = (v == null ? "" : v).split("[^0-9]+");
        int n = 0;
        for (String p : parts) {
            if (!p.isEmpty() && n < 4) {
                out[n++] = Long.parseLong(p.length() > 12 ? p.substring(0, 12) : p);
            }
        }
        return out;
    }
}
