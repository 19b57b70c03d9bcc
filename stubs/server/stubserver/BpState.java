// Stand-in server for the app's HTTP APIs: the brace ("bp") module's records (patients, devices,
// calibrations, pressure points, upload logs, messages, tickets, comments, uploaded files).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Brace-module state. Records are kept as JSON objects keyed exactly like the app's entity classes
 * (RowsBean, DeviceBean, CalibrationBean, WorkRowsBean, LevaveItemBean, MessageResult.RowsResult),
 * so the routes hand them out as they are. Guarded by the {@link Store}'s lock.
 */
public final class BpState {
    /**
     * Bind states of RowsBean.bindStatus / institutionIdStatus, as the app reads them: 3 not bound
     * (PatientTransferActivity, "bind first"), 1 waiting for the doctor, 2 bound.
     */
    public static final int UNBOUND = 3;
    public static final int PENDING = 1;
    public static final int BOUND = 2;

    /** One stored pressure sample of a parsed record file (utc in seconds). */
    public record Point(long utc, String snNumber, String doctorId, int pressure, int pressure2, int pressure3,
                        String sector, String line) {
    }

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private long nextId = 1000;
    final Map<String, JsonObject> patients = new LinkedHashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final Map<String, JsonObject> institutions = new LinkedHashMap<>();
    final List<JsonObject> calibrations = new ArrayList<>();
    final Map<String, List<Point>> points = new LinkedHashMap<>();
    final List<JsonObject> uploadLogs = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final Map<String, JsonObject> tickets = new LinkedHashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    final Map<String, byte[]> userLogs = new LinkedHashMap<>();
    final List<String> uploadedFiles = new ArrayList<>();

    BpState() {
        institutions.put("1", institution("1", "Default institution"));
    }

    /** Paths (kind/id/name) of the files uploaded through v2/file/*, oldest first; each is served at /bp/path. */
    public synchronized List<String> uploadedFiles() {
        return new ArrayList<>(uploadedFiles);
    }

    /** An OrganBean record. */
    static JsonObject institution(String id, String name) {
        return Json.obj("id", id, "name", name, "active", 1, "deleted", 0, "description", "",
                "institutionType", "1", "createDateTime", "", "modifyDateTime", "");
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    static String iso(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(ISO);
    }

    static String day(long utcSeconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(utcSeconds), ZoneId.systemDefault()).format(DAY);
    }

    // ---------------------------------------------------------------- JSON field helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    static int i(JsonObject o, String k) {
        String v = s(o, k);
        try {
            return v == null || v.isBlank() ? 0 : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        try {
            return v == null || v.isBlank() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray list(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) {
            a.add(o.deepCopy());
        }
        return a;
    }

    // ---------------------------------------------------------------- lookups

    JsonObject patient(String id) {
        return id == null ? null : patients.get(id);
    }

    JsonObject patientByAccount(String accountId) {
        for (JsonObject p : patients.values()) {
            if (accountId != null && accountId.equals(s(p, "accountId"))) {
                return p;
            }
        }
        return null;
    }

    JsonObject patientByPhone(String phone) {
        for (JsonObject p : patients.values()) {
            if (phone != null && phone.equals(s(p, "telephone"))) {
                return p;
            }
        }
        return null;
    }

    JsonObject patientBySn(String sn) {
        for (JsonObject p : patients.values()) {
            if (sn != null && sn.equalsIgnoreCase(s(p, "snNumber"))) {
                return p;
            }
        }
        return null;
    }

    List<Point> points(String patientId) {
        return points.computeIfAbsent(patientId, k -> new ArrayList<>());
    }
}
