// Stand-in server for the app's HTTP APIs: the temperature ("covid") module: login by user-centre
// id or by SMS code, persons (patients) of a login, institutions, temperature patches and their
// binding, uploaded temperature readings, history queries, daily reports, app version and download.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.BpState.s;

/**
 * Temperature-module endpoints under /covid/. Most answers are {"code":200,"data":...}; the ones
 * the app checks for "U000000" (getRouterData, getDailyInfo, getAppVersion) use that code.
 * Requests carry "Authorization: <covid token>" as issued by login / loginForUc.
 */
final class CovidRoutes {
    static final String OK_U = "U000000";
    static final int PERSON_EXISTS = 200005;
    static final int PERSON_LIMIT = 400002;
    static final int INSTITUTION_MISSING = 300005;
    /** Persons one login may hold. */
    static final int MAX_PERSONS = 20;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Covid state, guarded by the store's lock. */
    static final class State {
        long nextId = 5000;
        final Map<String, JsonObject> persons = new LinkedHashMap<>();
        final Map<String, JsonObject> institutions = new LinkedHashMap<>();
        /** Registered patches by upper-case serial: {snNumber, macAddress, type, patientId}. */
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        /** Readings: {patientId, temperature, snNumber, macAddress, recordTime(millis), mode, battery}. */
        final List<JsonObject> readings = new ArrayList<>();
        /** Published app versions: {id, vercode, vername, size, updateContent} plus the package bytes. */
        final List<JsonObject> versions = new ArrayList<>();
        final Map<String, byte[]> packages = new LinkedHashMap<>();

        String newId() {
            return String.valueOf(nextId++);
        }

        State() {
            institutions.put("1", Json.obj("id", "1", "name", "Default institution", "institutionType", "1",
                    "provinceId", "", "cityId", "", "countyId", ""));
        }
    }

    private CovidRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store();
        State st = store.covid;
        String m = "covid";

        // getCovidUserInfo (shell): JSON {stuid}. newAccount is true only on the account's first call.
        server.route("POST", m, "auth/standard/loginForUc", c -> {
            Account a = MonitorRoutes.byStuid(store, c);
            synchronized (store) {
                return loginData(store, a);
            }
        });

        // Module's own SMS login: any 11-digit phone may ask for a code (type 6: covid login).
        server.route("GET", m, "sms/service/standard/login/{phoneNumber}", c -> {
            store.sendSms(c.pathVars.get("phoneNumber"), "6");
            return true;
        });

        // login {userName: phone, smsMsg}; an unknown phone gets a new account (newAccount true).
        server.route("POST", m, "auth/standard/login", c -> {
            String phone = c.required("userName");
            String code = c.required("smsMsg");
            synchronized (store) {
                store.useSms(phone, code, "6");
                Account a = store.find(phone);
                if (a == null) {
                    a = store.addAccount(phone, phone, null);
                }
                return loginData(store, a);
            }
        });

        // ---------------------------------------------------------------- persons

        server.route("GET", m, "patient/management/standard/list/{loginId}", c -> {
            Account a = auth(store, c);
            synchronized (store) {
                JsonArray out = new JsonArray();
                for (JsonObject p : st.persons.values()) {
                    if (owns(a, p, c.pathVars.get("loginId"))) {
                        JsonObject row = p.deepCopy();
                        JsonArray bound = new JsonArray();
                        for (JsonObject d : st.devices.values()) {
                            if (s(p, "id").equals(s(d, "patientId"))) {
                                bound.add(Json.obj("type", s(d, "type"), "snNumber", s(d, "snNumber"),
                                        "macAddress", s(d, "macAddress")));
                            }
                        }
                        row.add("devices", bound);
                        out.add(row);
                    }
                }
                return out;
            }
        });

        server.route("POST", m, "patient/management/standard", c -> {
            Account a = auth(store, c);
            JsonObject body = body(c);
            synchronized (store) {
                int mine = 0;
                for (JsonObject p : st.persons.values()) {
                    if (a.stuid.equals(s(p, "ownerStuid"))) {
                        mine++;
                        if (same(p, body, "identity") || same(p, body, "telephone")) {
                            throw new ApiError(PERSON_EXISTS, "person exists");
                        }
                    }
                }
                if (mine >= MAX_PERSONS) {
                    throw new ApiError(PERSON_LIMIT, "too many persons");
                }
                checkInstitution(st, body);
                JsonObject p = Json.obj("id", st.newId(), "ownerStuid", a.stuid, "loginId", a.phone,
                        "accountId", "cv" + a.id, "terminal", 1, "createTime", store.nowText());
                for (String k : List.of("identity", "name", "userName", "age", "gender", "institutionId", "scene",
                        "roomNo", "position", "telephone", "inhospitalId", "hotel", "community", "court")) {
                    p.addProperty(k, "");
                }
                fill(p, body);
                st.persons.put(s(p, "id"), p);
                return p.deepCopy();
            }
        });

        server.route("PUT", m, "patient/management/standard", c -> {
            Account a = auth(store, c);
            JsonObject body = body(c);
            synchronized (store) {
                JsonObject p = person(st, a, s(body, "id"));
                checkInstitution(st, body);
                fill(p, body);
                return p.deepCopy();
            }
        });

        server.route("DELETE", m, "patient/management/standard/{id}", c -> {
            Account a = auth(store, c);
            synchronized (store) {
                JsonObject p = person(st, a, c.pathVars.get("id"));
                st.persons.remove(s(p, "id"));
                for (JsonObject d : st.devices.values()) {
                    if (s(p, "id").equals(s(d, "patientId"))) {
                        d.addProperty("patientId", "");
                    }
                }
                return true;
            }
        });

        // ---------------------------------------------------------------- institutions

        server.route("GET", m, "institution/management/standard/getInstitution", c -> {
            auth(store, c);
            synchronized (store) {
                String name = c.param("name");
                String type = c.param("institutionType");
                JsonArray out = new JsonArray();
                for (JsonObject i : st.institutions.values()) {
                    boolean nameOk = Store.isBlank(name) || s(i, "name").contains(name);
                    boolean typeOk = Store.isBlank(type) || type.equals(s(i, "institutionType"));
                    if (nameOk && typeOk) {
                        out.add(i.deepCopy());
                    }
                }
                return out;
            }
        });

        server.route("GET", m, "institution/management/standard/getInstitutionsByLocation", c -> {
            auth(store, c);
            synchronized (store) {
                JsonArray out = new JsonArray();
                for (JsonObject i : st.institutions.values()) {
                    if (matches(i, c, "institutionType") && matches(i, c, "provinceId") && matches(i, c, "cityId")
                            && matches(i, c, "countyId")) {
                        out.add(i.deepCopy());
                    }
                }
                return out;
            }
        });

        // ---------------------------------------------------------------- devices

        server.route("GET", m, "device/management/standard/getDeviceInfo", c -> {
            auth(store, c);
            synchronized (store) {
                JsonObject d = st.devices.get(c.required("snNumber").toUpperCase(Locale.ROOT));
                if (d == null) {
                    throw new ApiError(ApiError.FAIL, "unknown device");
                }
                return Json.obj("snNumber", s(d, "snNumber"), "macAddress", s(d, "macAddress"), "type", s(d, "type"));
            }
        });

        // bind: PATCH JSON {patientId, type, snNumber, macAddress}.
        server.route("PATCH", m, "device/management/standard", c -> {
            Account a = auth(store, c);
            JsonObject body = body(c);
            synchronized (store) {
                JsonObject p = person(st, a, s(body, "patientId"));
                JsonObject d = device(st, s(body, "snNumber"), s(body, "macAddress"));
                if (d == null) {
                    throw new ApiError(ApiError.FAIL, "unknown device");
                }
                String owner = s(d, "patientId");
                if (!Store.isBlank(owner) && !owner.equals(s(p, "id")) && st.persons.containsKey(owner)) {
                    throw new ApiError(ApiError.FAIL, "device is bound to another person");
                }
                d.addProperty("patientId", s(p, "id"));
                return true;
            }
        });

        // unbind: PATCH JSON {snNumber, macAddress}.
        server.route("PATCH", m, "device/management/standard/unbind", c -> {
            auth(store, c);
            JsonObject body = body(c);
            synchronized (store) {
                JsonObject d = device(st, s(body, "snNumber"), s(body, "macAddress"));
                if (d == null) {
                    throw new ApiError(ApiError.FAIL, "unknown device");
                }
                d.addProperty("patientId", "");
                return true;
            }
        });

        // ---------------------------------------------------------------- data

        // uploadTemperature: JSON {temperature:{patientId, temperature, snNumber, macAddress, recordTime, mode},
        // battery:{patientId, recordTime, percentage}}.
        // The app posts readings without its token (MainActivity.handleData): the patient id must exist.
        server.route("POST", m, "data/management/standard/uploadTemperature", c -> {
            JsonObject body = body(c);
            JsonObject t = body.has("temperature") && body.get("temperature").isJsonObject()
                    ? body.getAsJsonObject("temperature") : null;
            if (t == null) {
                throw ApiError.missing("temperature");
            }
            JsonObject b = body.has("battery") && body.get("battery").isJsonObject() ? body.getAsJsonObject("battery") : null;
            double value;
            try {
                value = Double.parseDouble(s(t, "temperature"));
            } catch (RuntimeException e) {
                throw ApiError.invalid("temperature");
            }
            long at = parseTime(s(t, "recordTime"));
            synchronized (store) {
                String pid = s(t, "patientId");
                if (!st.persons.containsKey(pid)) {
                    throw ApiError.invalid("patientId");
                }
                st.readings.removeIf(r -> pid.equals(s(r, "patientId")) && at == r.get("recordTime").getAsLong());
                st.readings.add(Json.obj("patientId", pid, "temperature", value, "snNumber", s(t, "snNumber"),
                        "macAddress", s(t, "macAddress"), "recordTime", at, "mode", s(t, "mode"),
                        "battery", b == null ? null : s(b, "percentage")));
                return true;
            }
        });

        // getRouterData: patientId, type=temperature, interval day|week|month, date (yyyy-MM-dd, default today).
        server.route("GET", m, "data/management/getRouterData", c -> {
            auth(store, c);
            String pid = c.required("patientId");
            String interval = c.param("interval") == null ? "day" : c.param("interval");
            synchronized (store) {
                LocalDate end = Store.isBlank(c.param("date")) ? LocalDate.ofInstant(Instant.ofEpochMilli(store.now()),
                        ZoneId.systemDefault()) : BpRoutes.dateOf(c.param("date"));
                LocalDate start = switch (interval) {
                    case "week" -> end.minusDays(6);
                    case "month" -> end.minusDays(29);
                    default -> end;
                };
                JsonArray list = new JsonArray();
                List<JsonObject> sorted = new ArrayList<>(st.readings);
                sorted.sort((x, y) -> Long.compare(x.get("recordTime").getAsLong(), y.get("recordTime").getAsLong()));
                for (JsonObject r : sorted) {
                    long at = r.get("recordTime").getAsLong();
                    LocalDate day = LocalDate.ofInstant(Instant.ofEpochMilli(at), ZoneId.systemDefault());
                    if (pid.equals(s(r, "patientId")) && !day.isBefore(start) && !day.isAfter(end)) {
                        list.add(Json.obj("temperature", r.get("temperature").getAsDouble(),
                                "recordTime", BpState.iso(at)));
                    }
                }
                return okU(Json.obj("temperatureList", list));
            }
        });

        // getDailyInfo: loginId -> one report per person and past day with readings (max/min/avg).
        server.route("GET", m, "daily/management/getDailyInfo", c -> {
            Account a = auth(store, c);
            synchronized (store) {
                LocalDate today = LocalDate.ofInstant(Instant.ofEpochMilli(store.now()), ZoneId.systemDefault());
                JsonArray out = new JsonArray();
                for (JsonObject p : st.persons.values()) {
                    if (!owns(a, p, c.param("loginId"))) {
                        continue;
                    }
                    Map<LocalDate, double[]> days = new java.util.TreeMap<>();
                    for (JsonObject r : st.readings) {
                        if (!s(p, "id").equals(s(r, "patientId"))) {
                            continue;
                        }
                        LocalDate day = LocalDate.ofInstant(Instant.ofEpochMilli(r.get("recordTime").getAsLong()),
                                ZoneId.systemDefault());
                        if (!day.isBefore(today)) {
                            continue;
                        }
                        double v = r.get("temperature").getAsDouble();
                        double[] agg = days.computeIfAbsent(day, k -> new double[] {Double.MAX_VALUE, -Double.MAX_VALUE, 0, 0});
                        agg[0] = Math.min(agg[0], v);
                        agg[1] = Math.max(agg[1], v);
                        agg[2] += v;
                        agg[3]++;
                    }
                    for (Map.Entry<LocalDate, double[]> e : days.entrySet()) {
                        double[] g = e.getValue();
                        out.add(Json.obj("patientId", s(p, "id"), "pushTime", e.getKey().plusDays(1) + "T08:00:00",
                                "content", String.format(Locale.ROOT, "%s %s: max %.1f, min %.1f, avg %.1f (%d readings)",
                                        s(p, "userName"), e.getKey(), g[1], g[0], g[2] / g[3], (int) g[3])));
                    }
                }
                return okU(out);
            }
        });

        // ---------------------------------------------------------------- app version

        server.route("POST", m, "app/management/getAppVersion", c -> {
            synchronized (store) {
                if (st.versions.isEmpty()) {
                    JsonObject env = Json.obj("code", "U00FF09", "msgCode", "appVersion.notExist", "message", "no version");
                    return Reply.json(200, env, 0);
                }
                JsonObject best = st.versions.get(0);
                for (JsonObject v : st.versions) {
                    if (Long.parseLong(s(v, "vercode")) > Long.parseLong(s(best, "vercode"))) {
                        best = v;
                    }
                }
                return okU(best.deepCopy());
            }
        });

        server.route("GET", m, "app/management/downloadFile", c -> {
            synchronized (store) {
                byte[] apk = st.packages.get(c.required("id"));
                if (apk == null) {
                    return Reply.error(404, ApiError.FAIL, "no such file");
                }
                return new Reply(200, "application/vnd.android.package-archive", apk.clone(), 0);
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject loginData(Store store, Account a) {
        boolean first = store.markCovidSeen(a);
        return Json.obj(
                "accountId", "cv" + a.id,
                "institution", a.institutionName,
                "institutionId", a.institutionId,
                "newAccount", first,
                "roles", Json.toTree(a.covidRoles),
                "token", store.issueToken(a, "covid"));
    }

    /** The account of the covid token in the Authorization header; 401 otherwise. */
    static Account auth(Store store, Call c) {
        Store.Session s = store.session(c.header("Authorization"));
        if (s == null || !"covid".equals(s.scope())) {
            throw new ApiError(401, "unauthorized", 401);
        }
        Account a = store.account(s.stuid());
        if (a == null) {
            throw new ApiError(401, "unauthorized", 401);
        }
        return a;
    }

    static JsonObject body(Call c) {
        JsonObject j = c.json();
        if (j == null) {
            throw ApiError.invalid("JSON body expected");
        }
        return j;
    }

    static boolean owns(Account a, JsonObject p, String loginId) {
        return a.stuid.equals(s(p, "ownerStuid"));
    }

    static boolean same(JsonObject p, JsonObject body, String k) {
        String v = s(body, k);
        return !Store.isBlank(v) && v.equals(s(p, k));
    }

    static boolean matches(JsonObject o, Call c, String k) {
        String v = c.param(k);
        return Store.isBlank(v) || Store.isBlank(s(o, k)) || v.equals(s(o, k));
    }

    static void checkInstitution(State st, JsonObject body) {
        String ins = s(body, "institutionId");
        if (!Store.isBlank(ins) && !st.institutions.containsKey(ins)) {
            throw new ApiError(INSTITUTION_MISSING, "institution does not exist");
        }
    }

    static void fill(JsonObject p, JsonObject body) {
        for (String k : List.of("identity", "name", "userName", "gender", "institutionId", "roomNo", "position",
                "telephone", "inhospitalId", "hotel", "community", "court")) {
            String v = s(body, k);
            if (v != null) {
                p.addProperty(k, v);
            }
        }
        String age = s(body, "age");
        if (age != null) {
            if (age.isBlank()) {
                p.remove("age");
            } else {
                p.addProperty("age", UserCenterRoutes.parseOr(age, -1));
            }
        }
        String scene = s(body, "scene");
        if (scene != null) {
            p.addProperty("scene", UserCenterRoutes.parseOr(scene, 0));
        }
        if (!p.has("scene") || !p.get("scene").isJsonPrimitive() || !p.get("scene").getAsJsonPrimitive().isNumber()) {
            p.addProperty("scene", 0);
        }
    }

    static JsonObject person(State st, Account a, String id) {
        JsonObject p = id == null ? null : st.persons.get(id);
        if (p == null || !a.stuid.equals(s(p, "ownerStuid"))) {
            throw ApiError.invalid("person id");
        }
        return p;
    }

    static JsonObject device(State st, String sn, String mac) {
        if (!Store.isBlank(sn)) {
            JsonObject d = st.devices.get(sn.toUpperCase(Locale.ROOT));
            if (d != null) {
                return d;
            }
        }
        if (!Store.isBlank(mac)) {
            for (JsonObject d : st.devices.values()) {
                if (mac.equalsIgnoreCase(s(d, "macAddress"))) {
                    return d;
                }
            }
        }
        return null;
    }

    /** "yyyy-MM-dd HH:mm:ss", ISO date-time or epoch millis. */
    static long parseTime(String text) {
        if (Store.isBlank(text)) {
            throw ApiError.missing("recordTime");
        }
        String t = text.trim();
        try {
            if (t.matches("\\d{10,}")) {
                return Long.parseLong(t);
            }
            LocalDateTime dt = LocalDateTime.parse(t.replace('T', ' ').substring(0, 19), TIME);
            return dt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            throw ApiError.invalid("recordTime");
        }
    }

    static Reply okU(Object data) {
        JsonObject env = new JsonObject();
        env.addProperty("code", OK_U);
        env.addProperty("msgCode", OK_U);
        env.addProperty("message", "success");
        env.add("data", Json.toTree(data));
        return Reply.json(200, env, 0);
    }
}
