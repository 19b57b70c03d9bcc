// Stand-in for the app's remote HTTP APIs (user centre, login platform, ECG "monitor", brace "bp",
// temperature "covid", UAp): one small server on 127.0.0.1 built on the JDK's HttpServer, with
// in-memory state (Store) and each module under its own path prefix, e.g. /monitor/api-u/....
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.UnaryOperator;

/**
 * The API server. {@code ApiServer.start(18765)} serves every module the app's URL settings name:
 * {@code http://127.0.0.1:18765/monitor/}, {@code /gateway/} (the ECG recorder-software gateway, which
 * api-u/h200Profile names as ws300ServerUrl), {@code /login/}, {@code /bp/}, {@code /covid/},
 * {@code /uap/}, {@code /patch/}. Files put with {@link #putFile} (and the privacy pages) are served by GET at
 * {@code /<module>/<path>}. Tests seed and read state through the helpers here or {@link #store()}.
 */
public final class ApiServer {
    /** Module prefixes the server answers under. */
    public static final Set<String> MODULES = Set.of("monitor", "gateway", "login", "bp", "covid", "uap", "patch");

    /** Handles one request; returns a {@link Reply}, or data to wrap in the JSON envelope (null = no data). */
    @FunctionalInterface
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private record Route(String method, String module, String[] segments, boolean tail, Handler handler) {
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private volatile UnaryOperator<String> dataEncoder;
    private volatile boolean logRequests = true;
    private final Set<String> down = ConcurrentHashMap.newKeySet();

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        AtomicInteger n = new AtomicInteger();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::dispatch);
    }

    /** Binds 127.0.0.1:port (0 = any free port), registers every module's routes and starts serving. */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            UserCenterRoutes.register(s);
            MonitorRoutes.register(s);
            EcgRoutes.register(s);
            MonitorLoginUploadRoutes.register(s);
            GatewayRoutes.register(s);
            BpRoutes.register(s);
            CovidRoutes.register(s);
            UapRoutes.register(s);
            PatchRoutes.register(s);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Stops at once and frees the port. */
    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        try {
            pool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** {@code http://127.0.0.1:<port>/<module>/}, the base the app's config should name. */
    public String baseUrl(String module) {
        return "http://127.0.0.1:" + port() + "/" + module + "/";
    }

    public Store store() {
        return store;
    }

    /** Turns the stderr request log on or off (on by default). */
    public void setLogRequests(boolean on) {
        logRequests = on;
    }

    /** While on, requests to that endpoint ("module/path") answer HTTP 500, as a backend that is down. */
    public void setDown(String endpoint, boolean on) {
        if (on) {
            down.add(Store.trimSlashes(endpoint));
        } else {
            down.remove(Store.trimSlashes(endpoint));
        }
    }

    // ---------------------------------------------------------------- seeding and reading

    /** Creates an account (apps "|6|", role key "1", monitor/bp role "patient"); returns its stuid. */
    public String addAccount(String username, String phone, String password) {
        return store.addAccount(username, phone, password).stuid;
    }

    /** The account with that stuid (its fields may be adjusted by tests), or null. */
    public Account account(String stuid) {
        return store.account(stuid);
    }

    /** The last SMS code the server issued to the phone, or null. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** Publishes an app version for module "monitor" (api-u/appVersion) or "bp" (v2/appVersion/management). */
    public AppVersion addAppVersion(String module, int terminal, String versionCode, String versionName,
                                    String updateUrl, String updateContent, boolean mandatory) {
        return store.addAppVersion(module, terminal, versionCode, versionName, updateUrl, updateContent, mandatory);
    }

    /** Replaces the privacy agreement version and its two pages (privacy policy, user agreement). */
    public void setPrivacyAgreement(String version, String privacyHtml, String userAgreementHtml) {
        store.setPrivacyAgreement(version, privacyHtml, userAgreementHtml);
    }

    /** Serves a file at {@code /<module>/<path>}. */
    public void putFile(String module, String path, String contentType, byte[] body) {
        store.putFile(module, path, contentType, body);
    }

    // ---------------------------------------------------------------- brace (bp) seeding

    /** Registers a brace device (DeviceBean) by serial number with up to five DCB MAC addresses. */
    public void addBpDevice(String snNumber, String... macs) {
        synchronized (store) {
            String now = BpState.iso(store.now());
            com.google.gson.JsonObject d = Json.obj("id", store.bp.newId(), "snNumber", snNumber, "type", "1",
                    "deviceType", "brace", "active", "0", "patientId", "", "description", "", "activeTime", "",
                    "createDatetime", now, "modifyDatetime", now, "createUserId", "1", "modifyUserId", "1");
            for (int i = 0; i < 5; i++) {
                d.addProperty(i == 0 ? "macAddress" : "macAddress" + (i + 1), i < macs.length ? macs[i] : "");
            }
            store.bp.devices.put(snNumber.toUpperCase(java.util.Locale.ROOT), d);
        }
    }

    /** Adds an institution (OrganBean) patients may ask to join. */
    public void addBpInstitution(String id, String name) {
        synchronized (store) {
            store.bp.institutions.put(id, BpState.institution(id, name));
        }
    }

    /** Makes the account a brace doctor; returns its bp accountId (the doctorId the app uses). */
    public String makeBpDoctor(String stuid) {
        synchronized (store) {
            Account a = store.account(stuid);
            a.bpRole = "doctor";
            return BpRoutes.accountId(a);
        }
    }

    /** The bp accountId of an account ("bp" + id). */
    public String bpAccountId(String stuid) {
        return BpRoutes.accountId(store.account(stuid));
    }

    /**
     * Adds a brace patient created by doctorAccountId (may be null), bound to snNumber when given
     * (the device must be added first). Returns the patient id.
     */
    public String addBpPatient(String doctorAccountId, String userName, String telephone, String snNumber) {
        synchronized (store) {
            Account doc = BpRoutes.accountOf(store, doctorAccountId);
            com.google.gson.JsonObject p = BpRoutes.newPatient(store, doc == null ? "1" : doc.institutionId);
            p.addProperty("createUserId", doctorAccountId == null ? "" : doctorAccountId);
            p.addProperty("institutionIdStatus", doctorAccountId == null ? BpState.UNBOUND : BpState.BOUND);
            p.addProperty("userName", userName);
            p.addProperty("name", userName);
            p.addProperty("telephone", telephone == null ? "" : telephone);
            Account own = store.accountByPhone(telephone);
            if (own != null) {
                p.addProperty("accountId", BpRoutes.accountId(own));
            }
            if (snNumber != null && !snNumber.isBlank()) {
                BpRoutes.bindDevice(store.bp, p, snNumber, BpState.BOUND);
            }
            return BpState.s(p, "id");
        }
    }

    /** Sets a brace patient's plan stage (RowsBean.ss, a BPKey.PatientStatus ordinal). */
    public void setBpPlanStage(String patientId, int ss) {
        synchronized (store) {
            store.bp.patient(patientId).addProperty("ss", ss);
        }
    }

    /** A copy of a brace patient record (RowsBean fields), or null. */
    public com.google.gson.JsonObject bpPatient(String id) {
        synchronized (store) {
            com.google.gson.JsonObject p = store.bp.patient(id);
            return p == null ? null : p.deepCopy();
        }
    }

    /** Adds a work order (WorkRowsBean) for a patient; returns its id. */
    public String addBpTicket(String doctorAccountId, String patientId, String requirement) {
        synchronized (store) {
            com.google.gson.JsonObject p = store.bp.patient(patientId);
            String id = store.bp.newId();
            String now = BpState.iso(store.now());
            store.bp.tickets.put(id, Json.obj("id", id, "createDatetime", now, "modifyDatetime", now,
                    "createUserId", doctorAccountId, "modifyUserId", doctorAccountId, "deleted", 0,
                    "doctorId", doctorAccountId, "engineerId", "", "patientId", patientId,
                    "patientName", p == null ? "" : BpState.s(p, "userName"), "patientRequirement", requirement,
                    "reason", "", "snFilename", "", "snInfo", new com.google.gson.JsonArray(),
                    "snNumber", p == null ? "" : BpState.s(p, "snNumber"), "snRequirement", "", "status", 0, "vip", 0));
            return id;
        }
    }

    /** Stores one pressure sample of a brace patient, as an uploaded record file (parseV2) would. */
    public void addBpPoint(String patientId, long utcSeconds, int pressure) {
        synchronized (store) {
            List<BpState.Point> pts = store.bp.points(patientId);
            pts.add(new BpState.Point(utcSeconds, BpState.s(store.bp.patients.get(patientId), "snNumber"), null,
                    pressure, 0, 0, "", ""));
            pts.sort(java.util.Comparator.comparingLong(BpState.Point::utc));
        }
    }

    /** Stored pressure points of a brace patient, oldest first. */
    public List<BpState.Point> bpPoints(String patientId) {
        synchronized (store) {
            return new java.util.ArrayList<>(store.bp.points(patientId));
        }
    }

    // ---------------------------------------------------------------- temperature (covid) seeding

    /** Registers a temperature patch the app can look up (getDeviceInfo) and bind. */
    public void addCovidDevice(String snNumber, String macAddress, String type) {
        synchronized (store) {
            store.covid.devices.put(snNumber.toUpperCase(java.util.Locale.ROOT),
                    Json.obj("snNumber", snNumber, "macAddress", macAddress, "type", type, "patientId", ""));
        }
    }

    /** Adds an institution (getInstitution / getInstitutionsByLocation); location ids may be "". */
    public void addCovidInstitution(String id, String name, String institutionType, String provinceId, String cityId,
                                    String countyId) {
        synchronized (store) {
            store.covid.institutions.put(id, Json.obj("id", id, "name", name, "institutionType", institutionType,
                    "provinceId", provinceId, "cityId", cityId, "countyId", countyId));
        }
    }

    /** Publishes a temperature-module app version; the package is served by app/management/downloadFile?id=. */
    public String addCovidAppVersion(int versionCode, String versionName, String updateContent, byte[] apk) {
        synchronized (store) {
            String id = store.covid.newId();
            store.covid.versions.add(Json.obj("id", id, "vercode", String.valueOf(versionCode), "vername", versionName,
                    "size", String.valueOf(apk.length), "updateContent", updateContent, "updateMandatory", "0"));
            store.covid.packages.put(id, apk.clone());
            return id;
        }
    }

    /** The temperature-module persons of an account (stuid): copies, oldest first. */
    public List<com.google.gson.JsonObject> covidPersons(String stuid) {
        synchronized (store) {
            List<com.google.gson.JsonObject> out = new java.util.ArrayList<>();
            for (com.google.gson.JsonObject p : store.covid.persons.values()) {
                if (stuid.equals(BpState.s(p, "ownerStuid"))) {
                    out.add(p.deepCopy());
                }
            }
            return out;
        }
    }

    /** Adds a temperature-module person to an account (stuid); returns its id. deviceSn: a registered patch to bind, or null. */
    public String addCovidPerson(String stuid, String userName, String deviceSn) {
        synchronized (store) {
            Account a = store.account(stuid);
            String id = store.covid.newId();
            com.google.gson.JsonObject p = Json.obj("id", id, "ownerStuid", stuid, "loginId", a.phone,
                    "accountId", "cv" + a.id, "terminal", 1, "createTime", store.nowText());
            for (String k : List.of("identity", "name", "gender", "institutionId", "roomNo", "position", "telephone",
                    "inhospitalId", "hotel", "community", "court")) {
                p.addProperty(k, "");
            }
            p.addProperty("userName", userName);
            p.addProperty("scene", 0);
            store.covid.persons.put(id, p);
            if (deviceSn != null) {
                store.covid.devices.get(deviceSn.toUpperCase(java.util.Locale.ROOT)).addProperty("patientId", id);
            }
            return id;
        }
    }

    /** Stores a temperature reading of a person taken at a time (epoch millis), as an upload would. */
    public void addCovidReading(String personId, double temperature, long recordTime) {
        synchronized (store) {
            store.covid.readings.add(Json.obj("patientId", personId, "temperature", temperature, "snNumber", "",
                    "macAddress", "", "recordTime", recordTime, "mode", "1", "battery", "80"));
        }
    }

    /** The patient a registered temperature patch is bound to ("" when none). */
    public String covidDeviceOwner(String snNumber) {
        synchronized (store) {
            com.google.gson.JsonObject d = store.covid.devices.get(snNumber.toUpperCase(java.util.Locale.ROOT));
            return d == null ? null : BpState.s(d, "patientId");
        }
    }

    /** Temperature readings stored for a person: copies of {patientId, temperature, recordTime(millis), ...}. */
    public List<com.google.gson.JsonObject> covidReadings(String personId) {
        synchronized (store) {
            List<com.google.gson.JsonObject> out = new java.util.ArrayList<>();
            for (com.google.gson.JsonObject r : store.covid.readings) {
                if (personId.equals(BpState.s(r, "patientId"))) {
                    out.add(r.deepCopy());
                }
            }
            return out;
        }
    }

    // ---------------------------------------------------------------- ECG (monitor) seeding and reading

    /** Creates an account whose monitor role is doctor; returns its stuid. */
    public String addMonitorDoctor(String username, String phone, String password, String name) {
        synchronized (store) {
            Account a = store.addAccount(username, phone, password);
            a.monitorRole = "doctor";
            a.name = name == null ? "" : name;
            a.monitorFirstLogin = "1";
            return a.stuid;
        }
    }

    /**
     * Creates a patient account (monitor role patient) with its monitor record; registered by the
     * doctor with doctorStuid (null: none), as addPatient would. Returns its stuid.
     */
    public String addMonitorPatient(String doctorStuid, String username, String phone, String password, String name,
                                    int sex, int age) {
        synchronized (store) {
            Account a = store.addAccount(username, phone, password);
            a.monitorRole = "patient";
            a.name = name == null ? "" : name;
            a.sex = sex;
            a.age = age;
            com.google.gson.JsonObject p = EcgRoutes.profile(store, a);
            if (doctorStuid != null) {
                Account doc = store.account(doctorStuid);
                com.google.gson.JsonObject r = EcgRoutes.refer(store.monitor, a);
                r.addProperty("createdBy", EcgRoutes.uid(doc));
                r.addProperty("associatedType", 2);
                p.addProperty("associatedType", 2);
                a.institutionId = doc.institutionId;
            }
            return a.stuid;
        }
    }

    /** The monitor user id (sysUser id, the app's GlobalState.serialNumber) of an account. */
    public String monitorUserId(String stuid) {
        return EcgRoutes.uid(store.account(stuid));
    }

    /**
     * Gives the user a recorder (or updates it): serial number, leads ("12", "3", "2", "1"),
     * collect time (e.g. "24h") and sample rate (e.g. "250Hz"). Returns the device id.
     */
    public String setMonitorDevice(String stuid, String snNo, String leads, String collectTime, String sampleRate) {
        synchronized (store) {
            Account a = store.account(stuid);
            com.google.gson.JsonObject d = store.monitor.deviceOf(EcgRoutes.uid(a));
            if (d == null) {
                d = EcgRoutes.newDevice(store, a);
            }
            d.addProperty("snNo", snNo);
            d.addProperty("leads", leads);
            d.addProperty("collectTime", collectTime);
            d.addProperty("sampleRate", sampleRate);
            return BpState.s(d, "id");
        }
    }

    /** A copy of the user's monitor record as infoV2 sends it (before encryption). */
    public com.google.gson.JsonObject monitorUserInfo(String stuid) {
        synchronized (store) {
            return EcgRoutes.fullInfo(store, store.account(stuid), true);
        }
    }

    /**
     * Publishes recorder firmware for deviceType ("0" uMH-H200, "1" uMH-H400) with a version code
     * like "V02R01P55B01"; the image is served by api-ws300/file/downloadSoftBottomFile. Returns its id.
     */
    public String addRecorderFirmware(String deviceType, String versionCode, String versionName, String updateContent,
                                      byte[] bin) {
        synchronized (store) {
            MonitorState st = store.monitor;
            String id = st.newId();
            st.firmware.put(id, Json.obj("id", id, "deviceType", deviceType, "terminal", "0",
                    "versionCode", versionCode, "versionName", versionName, "updateContent", updateContent,
                    "md5", PatchRoutes.md5(bin), "fileSize", bin.length, "createDatetime", store.nowText()));
            st.firmwareBins.put(id, bin.clone());
            return id;
        }
    }

    /** Firmware upgrades the app reported (api-u/softBottomRecord), oldest first. */
    public List<com.google.gson.JsonObject> recorderFirmwareRecords() {
        synchronized (store) {
            return copies(store.monitor.firmwareRecords);
        }
    }

    /** Sets the recorder-software gateway's login (h200Profile principal / verifier). */
    public void setGatewayAccount(String principal, String verifier, int institutionId) {
        synchronized (store) {
            store.monitor.gatewayPrincipal = principal;
            store.monitor.gatewayVerifier = verifier;
            store.monitor.gatewayInstitutionId = institutionId;
        }
    }

    /** Sets the gateway's running version and the '#'-separated versions h200Profile says the app accepts. */
    public void setGatewayVersions(String systemVersion, String acceptedVersions) {
        synchronized (store) {
            store.monitor.systemVersion = systemVersion;
            store.monitor.acceptedSystemVersions = acceptedVersions;
        }
    }

    /** Sets h200Profile's switches: firmware upgrade switch, restart switch, '#'-separated excluded firmware. */
    public void setH200Switches(String upgradeSoftBottomSwitch, String restartSwitch, String excludeFirmwares) {
        synchronized (store) {
            store.monitor.upgradeSoftBottomSwitch = upgradeSoftBottomSwitch;
            store.monitor.restartSwitch = restartSwitch;
            store.monitor.excludeFirmwares = excludeFirmwares;
        }
    }

    /** Adds a wearing-guide video (both languages); returns its id. */
    public String addGuideVideo(String titleCn, String titleEn, String videoUrlCn, String videoUrlEn,
                                String coverCn, String coverEn) {
        synchronized (store) {
            MonitorState st = store.monitor;
            String id = st.newId();
            st.videos.add(Json.obj("id", id, "videoTitleCn", titleCn, "videoTitleEn", titleEn,
                    "videoUrlCn", videoUrlCn, "videoUrlEn", videoUrlEn, "videoCoverCn", coverCn,
                    "videoCoverEn", coverEn, "sort", st.videos.size() + 1));
            return id;
        }
    }

    /**
     * Adds an analysed ECG report for the user (listed by api-u/report; its PDF is served by the
     * gateway's report/print/reportForH200 with the returned wsReportId). When bookingId names an
     * uploaded booking, that booking becomes "reported".
     */
    public String addEcgReport(String stuid, String reportName, String bookingId) {
        synchronized (store) {
            MonitorState st = store.monitor;
            Account a = store.account(stuid);
            String uid = EcgRoutes.uid(a);
            String wsReportId = st.newId();
            com.google.gson.JsonObject ref = st.refers.get(uid);
            String now = store.nowText();
            st.reports.put(wsReportId, Json.obj("id", st.newId(), "wsReportId", wsReportId, "userId", uid,
                    "doctorId", ref == null ? "" : BpState.s(ref, "createdBy"), "reportName", reportName,
                    "reportUrl", baseUrl("gateway") + "api-ws300/report/print/reportForH200?reportId=" + wsReportId,
                    "bookingId", bookingId == null ? "" : bookingId, "createDatetime", now));
            st.reportPdfs.put(wsReportId, GatewayRoutes.pdf("ECG report: " + reportName,
                    "Patient: " + a.name + " (" + a.phone + ")", "Report id: " + wsReportId, "Created: " + now));
            if (bookingId != null && st.bookings.containsKey(bookingId)) {
                st.bookings.get(bookingId).addProperty("status", MonitorState.BOOKING_REPORTED);
            }
            return wsReportId;
        }
    }

    /** The PDF served for a report id, or null. */
    public byte[] ecgReportPdf(String wsReportId) {
        synchronized (store) {
            byte[] b = store.monitor.reportPdfs.get(wsReportId);
            return b == null ? null : b.clone();
        }
    }

    /** ECG files the gateway put together from chunks (config zips and ECG data), oldest first. */
    public List<MonitorState.EcgUpload> ecgUploads() {
        synchronized (store) {
            return new java.util.ArrayList<>(store.monitor.uploads);
        }
    }

    /** Bookings (reservedForThirdParty) with their status, userBooking and upload flags. */
    public List<com.google.gson.JsonObject> ecgBookings() {
        synchronized (store) {
            return copies(store.monitor.bookings.values());
        }
    }

    /** File records (saveFileRecords) with their status ("2" uploading, "1" uploaded). */
    public List<com.google.gson.JsonObject> ecgFileRecords() {
        synchronized (store) {
            return copies(store.monitor.fileRecords.values());
        }
    }

    /** Stores an uploaded file record of the user, recorded for a patient (a booking with name and phone). */
    public String addEcgFileRecord(String stuid, String patientName, String patientPhone) {
        synchronized (store) {
            MonitorState st = store.monitor;
            String uid = EcgRoutes.uid(store.account(stuid));
            String bookingId = st.newId();
            st.bookings.put(bookingId, Json.obj("id", bookingId, "userId", uid, "userBooking",
                    Json.obj("name", patientName, "phone", patientPhone, "sex", "1", "userAge", "40")));
            String id = st.newId();
            String now = store.nowText();
            st.fileRecords.put(id, Json.obj("id", id, "userId", uid, "status", "1", "uploadTime", now,
                    "createTime", now, "bookingId", bookingId));
            return id;
        }
    }

    /** Diary events (abnormalEvents) of a user, newest recordTime first. */
    public List<com.google.gson.JsonObject> ecgEvents(String stuid) {
        synchronized (store) {
            List<com.google.gson.JsonObject> out = new java.util.ArrayList<>();
            for (JsonElement e : EcgRoutes.events(store.monitor, monitorUserId(stuid), null)) {
                out.add(e.getAsJsonObject());
            }
            return out;
        }
    }

    /** Suggestions sent through api-ws300/userSuggest, oldest first. */
    public List<com.google.gson.JsonObject> ecgSuggestions() {
        synchronized (store) {
            return copies(store.monitor.suggestions);
        }
    }

    /** Work-log lines (api-ws300/message/log), oldest first. */
    public List<com.google.gson.JsonObject> ecgWorkLogs() {
        synchronized (store) {
            return copies(store.monitor.workLogs);
        }
    }

    /** Phone models reported through api-u/userMobile, oldest first. */
    public List<com.google.gson.JsonObject> ecgMobiles() {
        synchronized (store) {
            return copies(store.monitor.mobiles);
        }
    }

    /** Raw recorder files (api-ws300/file/uploadFile) and recorder logs (uploadDeviceLogFile). */
    public List<com.google.gson.JsonObject> ecgRawFiles() {
        synchronized (store) {
            List<com.google.gson.JsonObject> out = copies(store.monitor.rawFiles);
            for (List<com.google.gson.JsonObject> logs : store.monitor.deviceLogs.values()) {
                out.addAll(copies(logs));
            }
            return out;
        }
    }

    /** Settings the user saved (api-u/appSettings), or null. */
    public com.google.gson.JsonObject ecgAppSettings(String stuid) {
        synchronized (store) {
            com.google.gson.JsonObject s = store.monitor.appSettings.get(monitorUserId(stuid));
            return s == null ? null : s.deepCopy();
        }
    }

    /** Sets one of the user's waveform settings (waveformSetting/load), e.g. "chartSpeed" to "2". */
    public void setEcgWaveform(String stuid, String key, String value) {
        synchronized (store) {
            EcgRoutes.waveform(store, monitorUserId(stuid)).addProperty(key, value);
        }
    }

    private static List<com.google.gson.JsonObject> copies(java.util.Collection<com.google.gson.JsonObject> in) {
        List<com.google.gson.JsonObject> out = new java.util.ArrayList<>();
        for (com.google.gson.JsonObject o : in) {
            out.add(o.deepCopy());
        }
        return out;
    }

    // ---------------------------------------------------------------- hot-patch seeding

    /**
     * Publishes a hot patch (served under /patch/). appKey / appVersion null match any client;
     * the md5 is computed from body. The newest version fitting the client wins in v1/sync.
     */
    public void addPatch(String appKey, String appVersion, int version, byte[] body, boolean rollback, boolean pause,
                         String conditions) {
        synchronized (store) {
            store.patch.patches.add(new PatchRoutes.Patch(appKey, appVersion, version, body.clone(),
                    PatchRoutes.md5(body), rollback, pause, conditions));
        }
    }

    /** Reports the hot-patch client sent (apply, fail, download), oldest first. */
    public List<PatchRoutes.Report> patchReports() {
        synchronized (store) {
            return new java.util.ArrayList<>(store.patch.reports);
        }
    }

    /** Moves the server's clock forward (SMS expiry, login lock). */
    public void advanceClock(Duration d) {
        store.advanceClock(d.toMillis());
    }

    /**
     * Sets how "data" is encoded for answers the app decodes before parsing (monitor
     * api-u/auth/findByStuid and findDoctorByStuid, api-ws300/user/infoV2 and user/info, read
     * through CommonUtils.decode). With no encoder (the default) data goes out encrypted with the
     * app's monitor key when {@link MonitorCrypto} knows it (the app's classes are on the
     * classpath), else as a plain JSON object; with one, as the string {@code encoder.apply(jsonText)}.
     */
    public void setDataEncoder(UnaryOperator<String> encoder) {
        dataEncoder = encoder;
    }

    /** Data for an answer the client decodes: the JSON itself, or its encoded text. */
    public Object encodedData(JsonElement data) {
        UnaryOperator<String> enc = dataEncoder;
        if (enc == null && MonitorCrypto.available()) {
            enc = MonitorCrypto::encryptForApp;
        }
        return enc == null ? data : new JsonPrimitive(enc.apply(Json.GSON.toJson(data)));
    }

    // ---------------------------------------------------------------- routing

    /**
     * Adds a route. pattern is the path inside the module, segments separated by "/";
     * "{name}" matches one segment (read from {@link Call#pathVars}), a final "**" matches the rest.
     */
    public void route(String method, String module, String pattern, Handler handler) {
        if (!MODULES.contains(module)) {
            throw new IllegalArgumentException("unknown module " + module);
        }
        String p = Store.trimSlashes(pattern);
        String[] segs = p.isEmpty() ? new String[0] : p.split("/");
        boolean tail = segs.length > 0 && segs[segs.length - 1].equals("**");
        if (tail) {
            String[] shorter = new String[segs.length - 1];
            System.arraycopy(segs, 0, shorter, 0, shorter.length);
            segs = shorter;
        }
        routes.add(new Route(method.toUpperCase(), module, segs, tail, handler));
    }

    private void dispatch(HttpExchange ex) {
        String method = ex.getRequestMethod().toUpperCase();
        String fullPath = ex.getRequestURI().getPath();
        Reply reply;
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            reply = answer(method, fullPath, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body);
        } catch (ApiError e) {
            reply = Reply.error(e.httpStatus, e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, ApiError.UNKNOWN_ERROR, String.valueOf(e));
        }
        if (logRequests) {
            System.err.println("[stubserver] " + method + " " + fullPath + " -> " + reply.status
                    + (reply.apiCode != 0 ? " code=" + reply.apiCode : ""));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (IOException e) {
            System.err.println("[stubserver] could not answer " + fullPath + ": " + e);
        } finally {
            ex.close();
        }
    }

    private Reply answer(String method, String fullPath, String rawQuery, Map<String, List<String>> headers,
                         byte[] body) throws Exception {
        String p = Store.trimSlashes(fullPath == null ? "" : fullPath);
        if (down.contains(p)) {
            return Reply.error(500, ApiError.UNKNOWN_ERROR, "service unavailable");
        }
        int slash = p.indexOf('/');
        String module = slash < 0 ? p : p.substring(0, slash);
        String rest = slash < 0 ? "" : p.substring(slash + 1);
        if (!MODULES.contains(module)) {
            return Reply.error(404, ApiError.FAIL, "no such module: " + module);
        }
        String[] segs = rest.isEmpty() ? new String[0] : rest.split("/");
        boolean pathMatched = false;
        for (Route r : routes) {
            if (!r.module().equals(module)) {
                continue;
            }
            Map<String, String> vars = match(r, segs);
            if (vars == null) {
                continue;
            }
            if (!r.method().equals(method)) {
                pathMatched = true;
                continue;
            }
            Call call = new Call(method, module, rest, vars, rawQuery, headers, body);
            Object result = r.handler().handle(call);
            return result instanceof Reply reply ? reply : Reply.ok(result);
        }
        if (method.equals("GET")) {
            StaticFile f = store.file(module, rest);
            if (f != null) {
                return Reply.file(f);
            }
        }
        if (pathMatched) {
            return Reply.error(405, ApiError.FAIL, "method " + method + " not allowed here");
        }
        return Reply.error(404, ApiError.FAIL, "no such endpoint: " + module + "/" + rest);
    }

    private static Map<String, String> match(Route r, String[] segs) {
        if (r.tail() ? segs.length <= r.segments().length : segs.length != r.segments().length) {
            return null;
        }
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < r.segments().length; i++) {
            String want = r.segments()[i];
            if (want.startsWith("{") && want.endsWith("}")) {
                vars.put(want.substring(1, want.length() - 1), segs[i]);
            } else if (!want.equals(segs[i])) {
                return null;
            }
        }
        if (r.tail()) {
            vars.put("**", String.join("/", Arrays.copyOfRange(segs, r.segments().length, segs.length)));
        }
        return vars;
    }
}
