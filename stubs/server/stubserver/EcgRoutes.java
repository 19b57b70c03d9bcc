// Stand-in server for the app's HTTP APIs: the ECG ("monitor") module's own endpoints under
// /monitor/ (api-ws300/... and api-u/...): patient profiles and recorders, diary events, settings,
// work logs, recorder firmware, reports, videos, suggestions, images, file records, account
// changes and the forgotten-password flow.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.BpState.s;

/**
 * ECG endpoints. Calls carrying "Authorization: Bearer <monitor token>" (the token findByStuid
 * hands out) are checked: an unknown token answers HTTP 401 (the app logs out), one older than
 * {@link MonitorState#MONITOR_TOKEN_MILLIS} answers HTTP 403 (the app asks findByStuid for a new
 * one and repeats the call). Business codes: 200000 user not found, 200002 account registered.
 */
final class EcgRoutes {
    static final int USER_NOT_FOUND = 200000;
    static final int ACCOUNT_REGISTERED = 200002;

    private static final List<String> PROFILE_TEXT = List.of("name", "address", "remark", "hisNo",
            "identificationNum", "bedNum", "department", "email");
    private static final List<String> DEVICE_TEXT = List.of("snNo", "leads", "electrodeNo", "paceType",
            "collectTime", "sampleRate", "macAddress");
    private static final List<String> DEVICE_INT = List.of("pace", "sync", "isLeads");

    private EcgRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store();
        MonitorState st = store.monitor;
        String m = "monitor";

        // ------------------------------------------------------------ profiles

        // infoV2?userId: {sysUser (with device), sysUserAssociatedRefer, sysLoginAccount}, encrypted.
        server.route("GET", m, "api-ws300/user/infoV2", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                Account a = target(store, caller, c.param("userId"));
                return server.encodedData(fullInfo(store, a, true));
            }
        });

        // user/info?phone: the same record (refer as an object), encrypted; 200000 when unknown.
        server.route("GET", m, "api-ws300/user/info", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                Account a = store.accountByPhone(c.required("phone").trim());
                if (a == null) {
                    throw new ApiError(USER_NOT_FOUND, "no user with this phone");
                }
                if (!a.equals(caller) && !isDoctor(caller)) {
                    throw new ApiError(ApiError.NO_PERMISSION, "not allowed");
                }
                return server.encodedData(fullInfo(store, a, false));
            }
        });

        // updatePatient (PUT): profile fields and the recorder (deviceId, or a new one).
        server.route("PUT", m, "api-ws300/user/updatePatient", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                Account a = target(store, caller, c.required("userId"));
                JsonObject p = profile(store, a);
                applyProfile(store, a, p, c);
                JsonObject d = applyDevice(store, a, c);
                if (!Store.isBlank(c.param("associatedType")) || !Store.isBlank(c.param("createdBy"))) {
                    JsonObject r = refer(st, a);
                    if (!Store.isBlank(c.param("createdBy"))) {
                        r.addProperty("createdBy", c.param("createdBy").trim());
                    }
                    if (!Store.isBlank(c.param("associatedType"))) {
                        r.addProperty("associatedType", UserCenterRoutes.parseOr(c.param("associatedType"), 0));
                        p.addProperty("associatedType", BpState.i(r, "associatedType"));
                    }
                }
                touch(store, p);
                return sysUser(store, a, d);
            }
        });

        // addPatient (doctor): creates the account (user centre) and the monitor record.
        server.route("POST", m, "api-ws300/user/addPatient", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                if (!isDoctor(caller)) {
                    throw new ApiError(ApiError.NO_PERMISSION, "only doctors add patients");
                }
                String phone = c.required("phone").trim();
                if (store.accountByPhone(phone) != null || store.accountByUsername(phone) != null) {
                    throw new ApiError(ACCOUNT_REGISTERED, "account already registered");
                }
                Account a = store.addAccount(phone, phone, Long.toHexString(Double.doubleToLongBits(Math.random())));
                a.monitorRole = "patient";
                a.institutionId = caller.institutionId;
                a.institutionName = caller.institutionName;
                JsonObject p = profile(store, a);
                applyProfile(store, a, p, c);
                JsonObject d = applyDevice(store, a, c);
                if (d == null) {
                    d = newDevice(store, a);
                }
                JsonObject r = refer(st, a);
                r.addProperty("createdBy", Store.isBlank(c.param("createdBy")) ? uid(caller) : c.param("createdBy").trim());
                r.addProperty("associatedType", UserCenterRoutes.parseOr(c.param("associatedType"), 2));
                p.addProperty("associatedType", BpState.i(r, "associatedType"));
                touch(store, p);
                return Json.obj("sysUser", sysUser(store, a, d), "sysUserAssociatedRefer", r.deepCopy());
            }
        });

        // searchByPageSize (doctor): the doctor's patients, newest change first.
        server.route("POST", m, "api-ws300/user/searchByPageSize", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                String createdBy = Store.isBlank(c.param("createdBy")) ? uid(caller) : c.param("createdBy").trim();
                if (!createdBy.equals(uid(caller))) {
                    throw new ApiError(ApiError.NO_PERMISSION, "not allowed");
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : st.refers.values()) {
                    if (!createdBy.equals(s(r, "createdBy"))) {
                        continue;
                    }
                    Account a = store.accountById(s(r, "userId"));
                    if (a != null) {
                        JsonObject row = sysUser(store, a, st.deviceOf(uid(a)));
                        row.addProperty("associatedType", BpState.i(r, "associatedType"));
                        rows.add(row);
                    }
                }
                rows.sort(Comparator.comparing((JsonObject o) -> s(o, "updateDatetime")).reversed());
                return page(rows, c);
            }
        });

        // device (PUT {id, sync}): the recorder's settings were synced.
        server.route("PUT", m, "api-ws300/device", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                JsonObject d = st.device(c.required("id"));
                if (d == null) {
                    throw new ApiError(ApiError.INVALID_PARAMS, "no such device");
                }
                Account owner = store.accountById(s(d, "userId"));
                if (owner != null && !owner.equals(caller) && !isDoctor(caller)) {
                    throw new ApiError(ApiError.NO_PERMISSION, "not allowed");
                }
                for (String k : DEVICE_TEXT) {
                    if (c.param(k) != null) {
                        d.addProperty(k, c.param(k));
                    }
                }
                for (String k : DEVICE_INT) {
                    if (c.param(k) != null) {
                        d.addProperty(k, UserCenterRoutes.parseOr(c.param(k), 0));
                    }
                }
                return d.deepCopy();
            }
        });

        // updateLogo: multipart file + userId -> {visitPath}.
        server.route("POST", m, "api-ws300/user/updateLogo", c -> {
            Account caller = auth(store, c);
            Multipart.Part file = null;
            String userId = null;
            for (Multipart.Part p : Multipart.parse(c.contentType, c.body)) {
                if (p.filename() != null) {
                    file = p;
                } else if ("userId".equals(p.name())) {
                    userId = p.text().trim();
                }
            }
            if (file == null || file.data().length == 0) {
                throw ApiError.missing("file");
            }
            synchronized (store) {
                Account a = target(store, caller, userId);
                String path = "files/logo/" + st.newId() + extension(file.filename(), ".jpg");
                store.putFile(m, path, contentType(file, "image/jpeg"), file.data());
                String url = server.baseUrl(m) + path;
                JsonObject p = profile(store, a);
                p.addProperty("logoUrl", url);
                touch(store, p);
                return Json.obj("visitPath", url, "filepath", url);
            }
        });

        // deleteUserInfo (DELETE ?userId&phone): drops the caller's monitor records.
        server.route("DELETE", m, "api-u/user/deleteUserInfo", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                Account a = target(store, caller, c.required("userId"));
                dropMonitorData(st, uid(a));
                return true;
            }
        });

        // ------------------------------------------------------------ settings

        server.route("GET", m, "api-u/appSettings", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                Account a = target(store, caller, c.param("createUserId"));
                JsonObject s = st.appSettings.get(uid(a));
                return s == null ? null : s.deepCopy();
            }
        });

        // appSettings POST {createUserId, settings (a JSON text)}.
        server.route("POST", m, "api-u/appSettings", c -> {
            Account caller = auth(store, c);
            String settings = c.param("settings");
            if (settings == null) {
                throw ApiError.missing("settings");
            }
            synchronized (store) {
                Account a = target(store, caller, c.param("createUserId"));
                JsonObject s = st.appSettings.get(uid(a));
                String now = store.nowText();
                if (s == null) {
                    s = Json.obj("id", Long.parseLong(st.newId()), "createUserId", uid(a), "createDatetime", now);
                    st.appSettings.put(uid(a), s);
                }
                s.addProperty("settings", settings);
                s.addProperty("updateDatetime", now);
                return s.deepCopy();
            }
        });

        server.route("GET", m, "api-ws300/waveformSetting/load", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                Account a = target(store, caller, c.param("createUserId"));
                return waveform(store, uid(a)).deepCopy();
            }
        });

        // waveformSetting/addOrUpdate {createUserId, <one or more setting keys>}.
        server.route("POST", m, "api-ws300/waveformSetting/addOrUpdate", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                Account a = target(store, caller, c.param("createUserId"));
                JsonObject w = waveform(store, uid(a));
                JsonObject body = c.json();
                if (body != null) {
                    for (String k : body.keySet()) {
                        if (!k.equals("createUserId") && !k.equals("id") && body.get(k).isJsonPrimitive()) {
                            w.addProperty(k, body.get(k).getAsString());
                        }
                    }
                }
                w.addProperty("updateDatetime", store.nowText());
                return w.deepCopy();
            }
        });

        // userMobile POST {account, model, logId}: the phone model the user runs the app on.
        server.route("POST", m, "api-u/userMobile", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                JsonObject o = Json.obj("id", Long.parseLong(st.newId()), "userId", uid(caller),
                        "account", c.param("account"), "model", c.param("model"), "logId", c.param("logId"),
                        "createDatetime", store.nowText());
                st.mobiles.add(o);
                return o.deepCopy();
            }
        });

        // ------------------------------------------------------------ work log

        // message/log POST {userId, name, content, deviceInfo, terminal}.
        server.route("POST", m, "api-ws300/message/log", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                String userId = Store.isBlank(c.param("userId")) ? uid(caller) : c.param("userId").trim();
                JsonObject o = Json.obj("id", Long.parseLong(st.newId()), "userId", userId,
                        "name", nz(c.param("name")), "content", nz(c.param("content")),
                        "deviceInfo", nz(c.param("deviceInfo")), "terminal", nz(c.param("terminal")),
                        "logTime", store.nowText());
                st.workLogs.add(o);
                return o.deepCopy();
            }
        });

        // message/log GET ?userId&pageSize&pageNum: newest first.
        server.route("GET", m, "api-ws300/message/log", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                Account a = target(store, caller, c.param("userId"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : st.workLogs) {
                    if (uid(a).equals(s(o, "userId"))) {
                        rows.add(o.deepCopy());
                    }
                }
                java.util.Collections.reverse(rows);
                return page(rows, c);
            }
        });

        // ------------------------------------------------------------ diary events

        server.route("GET", m, "api-ws300/abnormalEvents/list", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                Account a = target(store, caller, c.param("createUserId"));
                return events(st, uid(a), null);
            }
        });

        server.route("GET", m, "api-ws300/abnormalEvents/searchByDate", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                Account a = target(store, caller, c.param("createUserId"));
                return events(st, uid(a), c.required("createDate").trim());
            }
        });

        // POST {createUserId, content, recordTime[, sync]} -> the event with its numeric id.
        server.route("POST", m, "api-ws300/abnormalEvents", c -> {
            Account caller = auth(store, c);
            String content = c.required("content");
            synchronized (store) {
                Account a = target(store, caller, c.param("createUserId"));
                String now = store.nowText();
                long id = Long.parseLong(st.newId());
                JsonObject e = Json.obj("id", id, "createUserId", uid(a), "content", content,
                        "recordTime", Store.isBlank(c.param("recordTime")) ? now : c.param("recordTime").trim(),
                        "sync", UserCenterRoutes.parseOr(nz(c.param("sync")), 0),
                        "createDatetime", now, "updateDatetime", now);
                st.events.put(String.valueOf(id), e);
                return e.deepCopy();
            }
        });

        // PUT {id[, content, recordTime, sync]}.
        server.route("PUT", m, "api-ws300/abnormalEvents", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                JsonObject e = ownEvent(store, caller, c.required("id"));
                if (c.param("content") != null) {
                    e.addProperty("content", c.param("content"));
                }
                if (!Store.isBlank(c.param("recordTime"))) {
                    e.addProperty("recordTime", c.param("recordTime").trim());
                }
                if (!Store.isBlank(c.param("sync"))) {
                    e.addProperty("sync", UserCenterRoutes.parseOr(c.param("sync"), 0));
                }
                e.addProperty("updateDatetime", store.nowText());
                return e.deepCopy();
            }
        });

        // DELETE with the id in the path (abnormalEvents/{id}), the query or a JSON body.
        ApiServer.Handler deleteEvent = c -> {
            Account caller = auth(store, c);
            String id = c.pathVars.get("id");
            if (Store.isBlank(id)) {
                id = c.required("id");
            }
            synchronized (store) {
                JsonObject e = ownEvent(store, caller, id);
                st.events.remove(s(e, "id"));
                return true;
            }
        };
        server.route("DELETE", m, "api-ws300/abnormalEvents", deleteEvent);
        server.route("DELETE", m, "api-ws300/abnormalEvents/{id}", deleteEvent);

        // ------------------------------------------------------------ recorder firmware

        // softBottomVersion ?terminal&deviceType (0 H200, 1 H400): the newest published version.
        server.route("GET", m, "api-u/softBottomVersion", c -> {
            auth(store, c);
            synchronized (store) {
                JsonObject f = st.latestFirmware(Store.isBlank(c.param("deviceType")) ? "0" : c.param("deviceType").trim(),
                        Store.isBlank(c.param("terminal")) ? null : c.param("terminal").trim());
                return f == null ? null : f.deepCopy();
            }
        });

        // downloadSoftBottomFile ?softBottomId: the firmware image.
        server.route("GET", m, "api-ws300/file/downloadSoftBottomFile", c -> {
            auth(store, c);
            synchronized (store) {
                byte[] bin = st.firmwareBins.get(c.required("softBottomId").trim());
                if (bin == null) {
                    return Reply.error(404, ApiError.FAIL, "no such firmware");
                }
                return new Reply(200, "application/octet-stream", bin.clone(), 0);
            }
        });

        // softBottomRecord POST {userId, snNo, account, originalVersion, upgradeVersion, deviceType}.
        server.route("POST", m, "api-u/softBottomRecord", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                JsonObject r = Json.obj("id", Long.parseLong(st.newId()),
                        "userId", Store.isBlank(c.param("userId")) ? uid(caller) : c.param("userId"),
                        "snNo", nz(c.param("snNo")), "account", nz(c.param("account")),
                        "originalVersion", nz(c.param("originalVersion")), "upgradeVersion", c.required("upgradeVersion"),
                        "deviceType", nz(c.param("deviceType")), "createDatetime", store.nowText());
                st.firmwareRecords.add(r);
                return r.deepCopy();
            }
        });

        // h200Profile (no token): the module's switches and the ws300 gateway it talks to.
        server.route("GET", m, "api-u/h200Profile", c -> {
            synchronized (store) {
                JsonObject f = st.latestFirmware("0", null);
                byte[] bin = f == null ? null : st.firmwareBins.get(s(f, "id"));
                return Json.obj(
                        "upgradeSoftBottomSwitch", st.upgradeSoftBottomSwitch,
                        "softBottomVersion", f == null ? "" : s(f, "versionCode"),
                        "ws300Version", st.acceptedSystemVersions,
                        "restartSwitch", st.restartSwitch,
                        "ws300AuthPrincipal", st.gatewayPrincipal,
                        "ws300AccessVerifier", st.gatewayVerifier,
                        "ws300ServerUrl", server.baseUrl("gateway"),
                        "firmwareMd5", bin == null ? "" : PatchRoutes.md5(bin),
                        "firmwareBpmStartVersion", st.firmwareBpmStartVersion,
                        "firmwareBpmSwitch", st.firmwareBpmSwitch,
                        "excludeFirmwares", st.excludeFirmwares);
            }
        });

        // ------------------------------------------------------------ recorder logs and raw files

        // getDeviceLogBySnNumber ?snNumber: the last uploaded log file index, or no data.
        server.route("GET", m, "api-ws300/file/getDeviceLogBySnNumber", c -> {
            auth(store, c);
            synchronized (store) {
                List<JsonObject> logs = st.deviceLogs.get(c.required("snNumber").trim());
                if (logs == null || logs.isEmpty()) {
                    // "data": null (FirmwareLogUploader reads the key and then starts from index 0)
                    return new Reply(200, "application/json; charset=utf-8",
                            "{\"code\":200,\"message\":\"success\",\"data\":null}".getBytes(java.nio.charset.StandardCharsets.UTF_8),
                            ApiError.SUCCESS);
                }
                JsonObject best = null;
                for (JsonObject l : logs) {
                    if (best == null || BpState.i(l, "fileIndex") >= BpState.i(best, "fileIndex")) {
                        best = l;
                    }
                }
                JsonObject out = best.deepCopy();
                out.remove("content");
                return out;
            }
        });

        // uploadDeviceLogFile: multipart file + fileIndex, snNumber, logFileType, fileName, userId, md5.
        server.route("POST", m, "api-ws300/file/uploadDeviceLogFile", c -> {
            Account caller = auth(store, c);
            UploadForm f = UploadForm.read(c);
            String sn = f.required("snNumber");
            if (!Store.isBlank(f.field("md5")) && !f.field("md5").equalsIgnoreCase(PatchRoutes.md5(f.data))) {
                throw new ApiError(ApiError.INVALID_PARAMS, "md5 does not match the file");
            }
            synchronized (store) {
                JsonObject l = Json.obj("id", Long.parseLong(st.newId()), "snNumber", sn,
                        "fileIndex", nz(f.field("fileIndex")), "logFileType", nz(f.field("logFileType")),
                        "filename", Store.isBlank(f.field("fileName")) ? f.filename : f.field("fileName"),
                        "userId", Store.isBlank(f.field("userId")) ? uid(caller) : f.field("userId"),
                        "size", f.data.length, "createDatetime", store.nowText());
                l.addProperty("content", java.util.Base64.getEncoder().encodeToString(f.data));
                st.deviceLogs.computeIfAbsent(sn, k -> new ArrayList<>()).add(l);
                JsonObject out = l.deepCopy();
                out.remove("content");
                return out;
            }
        });

        // file/uploadFile: multipart file + filename + dir (files copied off the recorder).
        server.route("POST", m, "api-ws300/file/uploadFile", c -> {
            Account caller = auth(store, c);
            UploadForm f = UploadForm.read(c);
            synchronized (store) {
                String name = Store.isBlank(f.field("filename")) ? f.filename : f.field("filename");
                String dir = nz(f.field("dir"));
                String path = "files/raw/" + st.newId() + "/" + safeName(name);
                store.putFile(m, path, "application/octet-stream", f.data);
                JsonObject o = Json.obj("id", Long.parseLong(st.newId()), "userId", uid(caller), "filename", name,
                        "dir", dir, "size", f.data.length, "md5", PatchRoutes.md5(f.data),
                        "filepath", server.baseUrl(m) + path, "createDatetime", store.nowText());
                st.rawFiles.add(o);
                return o.deepCopy();
            }
        });

        // ------------------------------------------------------------ file records (uploads)

        // saveFileRecords POST {userId, uploadStatus, uploadTime} -> {id}.
        server.route("POST", m, "api-ws300/user/saveFileRecords", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                Account a = target(store, caller, c.param("userId"));
                String id = st.newId();
                String now = store.nowText();
                JsonObject r = Json.obj("id", id, "userId", uid(a),
                        "status", Store.isBlank(c.param("uploadStatus")) ? "2" : c.param("uploadStatus").trim(),
                        "uploadTime", Store.isBlank(c.param("uploadTime")) ? now : c.param("uploadTime").trim(),
                        "createTime", now, "bookingId", "");
                st.fileRecords.put(id, r);
                return r.deepCopy();
            }
        });

        // fileListV2 ?userId&pageSize&pageNum: files this user uploaded, newest first.
        server.route("GET", m, "api-ws300/user/fileListV2", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                Account a = target(store, caller, c.param("userId"));
                return page(fileRows(store, uid(a), null), c);
            }
        });

        // userFileV2 ?userId&phone&pageSize&pageNum: those of them recorded for one patient phone.
        server.route("GET", m, "api-ws300/file/userFileV2", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                Account a = target(store, caller, c.param("userId"));
                return page(fileRows(store, uid(a), c.required("phone").trim()), c);
            }
        });

        // ------------------------------------------------------------ reports, videos, feedback

        // report ?userId&pageSize&pageNum: {pageNo, pageSize, total, rows}; pageNo "-1" when empty.
        server.route("GET", m, "api-u/report", c -> {
            Account caller = auth(store, c);
            synchronized (store) {
                Account a = target(store, caller, c.param("userId"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : st.reports.values()) {
                    if (uid(a).equals(s(r, "userId")) || uid(a).equals(s(r, "doctorId"))) {
                        rows.add(r.deepCopy());
                    }
                }
                rows.sort(Comparator.comparing((JsonObject o) -> s(o, "createDatetime")).reversed());
                JsonObject pg = page(rows, c);
                JsonArray pageRows = pg.getAsJsonArray("rows");
                pg.addProperty("pageNo", pageRows.isEmpty() ? "-1" : s(pg, "pageNum"));
                pg.addProperty("total", String.valueOf(rows.size()));
                return pg;
            }
        });

        server.route("GET", m, "api-ws300/wearVideo/getVideoList", c -> {
            auth(store, c);
            synchronized (store) {
                return BpState.list(st.videos);
            }
        });

        // uploadImage: multipart file -> {filepath} served by this server.
        server.route("POST", m, "api-ws300/file/uploadImage", c -> {
            Account caller = auth(store, c);
            UploadForm f = UploadForm.read(c);
            synchronized (store) {
                String path = "files/images/" + st.newId() + extension(f.filename, ".jpg");
                store.putFile(m, path, f.contentType == null ? "image/jpeg" : f.contentType, f.data);
                String url = server.baseUrl(m) + path;
                return Json.obj("filepath", url, "visitPath", url, "userId", uid(caller), "size", f.data.length);
            }
        });

        // userSuggest POST {content, imagePath}.
        server.route("POST", m, "api-ws300/userSuggest", c -> {
            Account caller = auth(store, c);
            String content = c.param("content");
            String image = c.param("imagePath");
            if (Store.isBlank(content) && Store.isBlank(image)) {
                throw ApiError.missing("content");
            }
            synchronized (store) {
                JsonObject o = Json.obj("id", Long.parseLong(st.newId()), "userId", uid(caller),
                        "username", caller.username, "phone", caller.phone, "content", nz(content),
                        "imagePath", nz(image), "createDatetime", store.nowText());
                st.suggestions.add(o);
                return o.deepCopy();
            }
        });

        // ------------------------------------------------------------ forgotten password (api-u/auth)

        // sendSms ?phone&type (GET_PSW = forgotten password): 200000 when the phone is unknown.
        server.route("GET", m, "api-u/auth/sendSms", c -> {
            String phone = c.required("phone").trim();
            String type = c.param("type");
            // no type (the module's login/sign-up screen): a login code for a known phone, a sign-up code for a new one
            String t = type == null ? (store.accountByPhone(phone) == null ? "1" : "2")
                    : type.equalsIgnoreCase("GET_PSW") ? "3" : type.trim();
            if ("3".equals(t) && store.accountByPhone(phone) == null) {
                throw new ApiError(USER_NOT_FOUND, "phone not registered");
            }
            store.sendSms(phone, t);
            return true;
        });

        // validSms ?phone&smsCode: 100001 when the code does not match.
        server.route("GET", m, "api-u/auth/validSms", c -> {
            String phone = c.required("phone").trim();
            if (store.accountByPhone(phone) == null) {
                throw new ApiError(USER_NOT_FOUND, "phone not registered");
            }
            store.checkSms(phone, c.required("smsCode"), "3");
            return true;
        });

        // updatePassword POST {phone, password, smsCode}.
        server.route("POST", m, "api-u/auth/updatePassword", c -> {
            String phone = c.required("phone").trim();
            if (store.accountByPhone(phone) == null) {
                throw new ApiError(USER_NOT_FOUND, "phone not registered");
            }
            store.changePassword(phone, c.required("smsCode"), c.required("password"));
            return true;
        });

        // ------------------------------------------------------------ user centre: phone, account

        // updatePhone PUT {stuid, phone, username (both encrypted by the app), userCenterToken}:
        // the new phone must have passed checkSms with a type-4 code.
        server.route("PUT", m, "api-u/userCenter/updatePhone", c -> {
            synchronized (store) {
                Account a = store.account(c.required("stuid"));
                if (a == null) {
                    throw new ApiError(ApiError.USER_CENTER_NOT_EXIST, "no account with this stuid");
                }
                String phone = MonitorCrypto.decryptFromApp(c.required("phone")).trim();
                String username = c.param("username") == null ? phone : MonitorCrypto.decryptFromApp(c.param("username")).trim();
                if (!phone.matches("\\d{11}")) {
                    throw ApiError.invalid("phone");
                }
                Account other = store.find(phone);
                if (other != null && !other.equals(a)) {
                    throw new ApiError(ApiError.PHONE_EXIST, "phone already registered");
                }
                store.useVerified(phone, "4");
                boolean usernameWasPhone = a.username.equals(a.phone);
                a.phone = phone;
                if (usernameWasPhone || !Store.isBlank(username)) {
                    Account byName = store.accountByUsername(username);
                    if (byName == null || byName.equals(a)) {
                        a.username = Store.isBlank(username) ? phone : username;
                    }
                }
                a.updateTime = store.nowText();
                JsonObject p = st.profiles.get(uid(a));
                if (p != null) {
                    p.addProperty("phone", phone);
                    p.addProperty("username", a.username);
                    touch(store, p);
                }
                return UserCenterRoutes.userBean(a);
            }
        });

        // deleteByStuid ?stuid: removes the account after a type-5 code check on its phone.
        server.route("GET", m, "api-u/userCenter/deleteByStuid", c -> {
            synchronized (store) {
                Account a = store.account(c.required("stuid"));
                if (a == null) {
                    throw new ApiError(ApiError.USER_CENTER_NOT_EXIST, "no account with this stuid");
                }
                store.useVerified(a.phone, "5");
                dropMonitorData(st, uid(a));
                store.deleteAccount(a);
                return true;
            }
        });
    }

    // ---------------------------------------------------------------- auth and lookups

    /** The account of a valid monitor token; 401 when unknown, 403 when expired. */
    static Account auth(Store store, Call c) {
        synchronized (store) {
            Store.Session s = store.session(c.bearer());
            if (s == null || !"monitor".equals(s.scope())) {
                throw new ApiError(401, "unauthorized", 401);
            }
            if (store.now() - s.issuedAt() > MonitorState.MONITOR_TOKEN_MILLIS) {
                throw new ApiError(403, "token expired", 403);
            }
            Account a = store.account(s.stuid());
            if (a == null) {
                throw new ApiError(401, "account no longer exists", 401);
            }
            return a;
        }
    }

    /** The user a call is about (caller when userId is blank); others only for doctors. */
    static Account target(Store store, Account caller, String userId) {
        if (Store.isBlank(userId) || userId.trim().equals(uid(caller))) {
            return caller;
        }
        Account a = store.accountById(userId);
        if (a == null) {
            throw new ApiError(USER_NOT_FOUND, "no such user");
        }
        if (!isDoctor(caller)) {
            throw new ApiError(ApiError.NO_PERMISSION, "not allowed");
        }
        return a;
    }

    static boolean isDoctor(Account a) {
        return a != null && "doctor".equalsIgnoreCase(a.monitorRole);
    }

    static String uid(Account a) {
        return String.valueOf(a.id);
    }

    static String nz(String v) {
        return v == null ? "" : v;
    }

    // ---------------------------------------------------------------- profile records

    /** The monitor profile of an account, made on first use from the account's fields. */
    static JsonObject profile(Store store, Account a) {
        MonitorState st = store.monitor;
        JsonObject p = st.profiles.get(uid(a));
        if (p == null) {
            String now = store.nowText();
            p = Json.obj("id", uid(a), "username", a.username, "name", nz(a.name), "phone", nz(a.phone),
                    "email", nz(a.email), "age", a.age > 0 ? a.age : -1, "sex", a.sex, "address", "",
                    "remark", "", "hisNo", "", "identificationNum", "", "bedNum", "", "department", "",
                    "logoUrl", "", "institutionId", nz(a.institutionId), "recordTime", now,
                    "uploadFileStatus", "0", "associatedType", 0, "deleted", 0,
                    "createDatetime", now, "updateDatetime", now);
            st.profiles.put(uid(a), p);
        }
        return p;
    }

    static JsonObject refer(MonitorState st, Account a) {
        return st.refers.computeIfAbsent(uid(a), k -> Json.obj("userId", k, "createdBy", "0", "associatedType", 0));
    }

    static void touch(Store store, JsonObject p) {
        p.addProperty("updateDatetime", store.nowText());
    }

    /** Copies the profile fields a request carries onto the profile (and name/age/sex onto the account). */
    static void applyProfile(Store store, Account a, JsonObject p, Call c) {
        for (String k : PROFILE_TEXT) {
            String v = c.param(k);
            if (v != null) {
                p.addProperty(k, v);
            }
        }
        if (!Store.isBlank(c.param("age"))) {
            int age = UserCenterRoutes.parseOr(c.param("age"), -1);
            p.addProperty("age", age);
            a.age = Math.max(age, 0);
        }
        if (!Store.isBlank(c.param("sex"))) {
            int sex = UserCenterRoutes.parseOr(c.param("sex"), 0);
            p.addProperty("sex", sex);
            a.sex = sex;
        }
        if (c.param("name") != null) {
            a.name = c.param("name");
        }
        if (!Store.isBlank(c.param("email"))) {
            a.email = c.param("email");
        }
        a.updateTime = store.nowText();
    }

    static JsonObject newDevice(Store store, Account a) {
        MonitorState st = store.monitor;
        String id = st.newId();
        JsonObject d = Json.obj("id", id, "userId", uid(a), "snNo", "", "leads", "12", "electrodeNo", "",
                "pace", 0, "paceType", "NON", "collectTime", "24h", "sampleRate", "250Hz", "sync", 0,
                "isLeads", 1, "macAddress", "", "recordTime", store.nowText());
        st.devices.put(id, d);
        return d;
    }

    /**
     * Applies recorder fields: to the device named by deviceId ("-1" = leave the recorder alone),
     * else to the user's recorder, made when the request carries recorder fields. Returns the
     * user's recorder (or null).
     */
    static JsonObject applyDevice(Store store, Account a, Call c) {
        MonitorState st = store.monitor;
        String deviceId = c.param("deviceId");
        if ("-1".equals(deviceId == null ? null : deviceId.trim())) {
            return st.deviceOf(uid(a));
        }
        JsonObject d;
        if (!Store.isBlank(deviceId) && !"null".equals(deviceId.trim())) {
            d = st.device(deviceId.trim());
            if (d == null) {
                throw new ApiError(ApiError.INVALID_PARAMS, "no such device: " + deviceId);
            }
            if (!uid(a).equals(s(d, "userId"))) {
                throw new ApiError(ApiError.INVALID_PARAMS, "device belongs to another user");
            }
        } else {
            boolean any = false;
            for (String k : DEVICE_TEXT) {
                any |= c.param(k) != null;
            }
            for (String k : DEVICE_INT) {
                any |= c.param(k) != null;
            }
            d = st.deviceOf(uid(a));
            if (d == null) {
                if (!any) {
                    return null;
                }
                d = newDevice(store, a);
            }
        }
        for (String k : DEVICE_TEXT) {
            String v = c.param(k);
            if (v != null) {
                d.addProperty(k, v);
            }
        }
        for (String k : DEVICE_INT) {
            String v = c.param(k);
            if (!Store.isBlank(v)) {
                d.addProperty(k, UserCenterRoutes.parseOr(v, 0));
            }
        }
        return d;
    }

    /** sysUser as the app reads it: the profile with its recorder under "device" when there is one. */
    static JsonObject sysUser(Store store, Account a, JsonObject device) {
        JsonObject u = profile(store, a).deepCopy();
        u.addProperty("phone", nz(a.phone));
        u.addProperty("username", a.username);
        JsonObject d = device != null ? device : store.monitor.deviceOf(uid(a));
        if (d != null) {
            u.add("device", d.deepCopy());
        }
        return u;
    }

    /**
     * The user record: sysUser, sysUserAssociatedRefer (an object, or "" when the user was not
     * registered by a doctor and referAsText), sysLoginAccount and sysRole.
     */
    static JsonObject fullInfo(Store store, Account a, boolean referAsText) {
        JsonObject r = store.monitor.refers.get(uid(a));
        JsonElement refer = r == null ? (referAsText ? new JsonPrimitive("") : null) : r.deepCopy();
        boolean doctor = isDoctor(a);
        return Json.obj(
                "sysUser", sysUser(store, a, null),
                "sysUserAssociatedRefer", refer,
                "sysLoginAccount", Json.obj("id", a.id, "userId", a.id, "username", a.username, "phone", nz(a.phone),
                        "active", "1", "deleted", 0),
                "sysRole", Json.obj("id", doctor ? 2 : 1, "roleNameEn", doctor ? "doctor" : "patient"));
    }

    static void dropMonitorData(MonitorState st, String userId) {
        st.profiles.remove(userId);
        st.refers.remove(userId);
        st.devices.values().removeIf(d -> userId.equals(s(d, "userId")));
        st.events.values().removeIf(e -> userId.equals(s(e, "createUserId")));
        st.appSettings.remove(userId);
        st.waveformSettings.remove(userId);
    }

    static JsonObject waveform(Store store, String userId) {
        return store.monitor.waveformSettings.computeIfAbsent(userId, k -> Json.obj(
                "id", Long.parseLong(store.monitor.newId()), "createUserId", k, "lowPassFilter", "1",
                "highPassFilter", "1", "powerFrequencyFilter", "1", "toneUp", "3", "chartSpeed", "1",
                "updateDatetime", store.nowText()));
    }

    // ---------------------------------------------------------------- events and files

    static JsonArray events(MonitorState st, String userId, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : st.events.values()) {
            if (userId.equals(s(e, "createUserId")) && (day == null || nz(s(e, "recordTime")).startsWith(day))) {
                out.add(e);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> nz(s(o, "recordTime"))).reversed());
        return BpState.list(out);
    }

    static JsonObject ownEvent(Store store, Account caller, String id) {
        JsonObject e = store.monitor.events.get(id == null ? "" : id.trim());
        if (e == null) {
            throw new ApiError(ApiError.INVALID_PARAMS, "no such event: " + id);
        }
        if (!uid(caller).equals(s(e, "createUserId")) && !isDoctor(caller)) {
            throw new ApiError(ApiError.NO_PERMISSION, "not allowed");
        }
        return e;
    }

    /** File-record rows of an uploader, optionally for one patient phone, newest first. */
    static List<JsonObject> fileRows(Store store, String userId, String phone) {
        MonitorState st = store.monitor;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : st.fileRecords.values()) {
            if (!userId.equals(s(r, "userId"))) {
                continue;
            }
            JsonObject booking = st.bookings.get(nz(s(r, "bookingId")));
            JsonObject ub = booking == null ? null : booking.getAsJsonObject("userBooking");
            String name;
            String sex;
            String age;
            String patientPhone;
            if (ub != null) {
                name = nz(s(ub, "name"));
                sex = nz(s(ub, "sex"));
                age = nz(s(ub, "userAge"));
                patientPhone = nz(s(ub, "phone"));
            } else {
                Account a = store.accountById(userId);
                JsonObject p = a == null ? null : profile(store, a);
                name = p == null ? "" : nz(s(p, "name"));
                sex = p == null ? "0" : nz(s(p, "sex"));
                age = p == null ? "-1" : nz(s(p, "age"));
                patientPhone = a == null ? "" : nz(a.phone);
            }
            if (phone != null && !phone.equals(patientPhone)) {
                continue;
            }
            rows.add(Json.obj("id", s(r, "id"), "createTime", s(r, "createTime"), "status", s(r, "status"),
                    "uploadTime", s(r, "uploadTime"), "bookingId", nz(s(r, "bookingId")),
                    "sysUser", Json.obj("name", name, "sex", sex, "age", age),
                    "sysLoginAccount", Json.obj("phone", patientPhone)));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> s(o, "createTime"))
                .thenComparing(o -> Long.parseLong(s(o, "id"))).reversed());
        return rows;
    }

    /** {total, pageNum, pageSize, pages, rows} for pageNum (from 1) and pageSize of the call. */
    static JsonObject page(List<JsonObject> all, Call c) {
        int size = Math.max(1, UserCenterRoutes.parseOr(nz(c.param("pageSize")), 10));
        int num = Math.max(1, UserCenterRoutes.parseOr(nz(c.param("pageNum")), 1));
        JsonArray rows = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) {
            rows.add(all.get(i).deepCopy());
        }
        return Json.obj("total", all.size(), "pageNum", num, "pageSize", size,
                "pages", (all.size() + size - 1) / size, "rows", rows);
    }

    static String extension(String filename, String fallback) {
        if (filename == null) {
            return fallback;
        }
        int dot = filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : filename.substring(dot).toLowerCase(Locale.ROOT);
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : fallback;
    }

    static String safeName(String name) {
        String n = name == null || name.isBlank() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        return n.startsWith(".") ? "_" + n : n;
    }

    static String contentType(Multipart.Part p, String fallback) {
        return p.contentType() == null || p.contentType().isBlank() ? fallback : p.contentType();
    }

    /** A multipart upload: its one file part and its plain fields. */
    static final class UploadForm {
        final java.util.Map<String, String> fields = new java.util.LinkedHashMap<>();
        byte[] data;
        String filename;
        String contentType;

        static UploadForm read(Call c) {
            UploadForm f = new UploadForm();
            for (Multipart.Part p : Multipart.parse(c.contentType, c.body)) {
                if (p.filename() != null) {
                    f.data = p.data();
                    f.filename = p.filename();
                    f.contentType = p.contentType();
                } else if (p.name() != null) {
                    f.fields.put(p.name(), p.text());
                }
            }
            if (f.data == null) {
                throw ApiError.missing("file");
            }
            return f;
        }

        String field(String name) {
            return fields.get(name);
        }

        String required(String name) {
            String v = fields.get(name);
            if (v == null || v.isBlank()) {
                throw ApiError.missing(name);
            }
            return v.trim();
        }
    }
}
