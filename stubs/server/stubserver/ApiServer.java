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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.UnaryOperator;

/**
 * The API server. {@code ApiServer.start(18765)} serves every module the app's URL settings name:
 * {@code http://127.0.0.1:18765/monitor/}, {@code /login/}, {@code /bp/}, {@code /covid/},
 * {@code /uap/}, {@code /patch/}. Files put with {@link #putFile} (and the privacy pages) are served by GET at
 * {@code /<module>/<path>}. Tests seed and read state through the helpers here or {@link #store()}.
 */
public final class ApiServer {
    /** Module prefixes the server answers under. */
    public static final Set<String> MODULES = Set.of("monitor", "login", "bp", "covid", "uap", "patch");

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
                    "size", String.valueOf(apk.length), "updateContent", updateContent));
            store.covid.packages.put(id, apk.clone());
            return id;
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
     * api-u/auth/findByStuid and findDoctorByStuid, read through CommonUtils.decode). With no
     * encoder (the default) data goes out as a plain JSON object; with one, as the string
     * {@code encoder.apply(jsonText)}.
     */
    public void setDataEncoder(UnaryOperator<String> encoder) {
        dataEncoder = encoder;
    }

    /** Data for an answer the client decodes: the JSON itself, or its encoded text. */
    public Object encodedData(JsonElement data) {
        UnaryOperator<String> enc = dataEncoder;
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
