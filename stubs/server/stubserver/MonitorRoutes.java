// Stand-in server for the app's HTTP APIs: the ECG ("monitor") module's account look-ups
// (api-u/auth/...) and the recorder firmware-log upload (api-ws300/file/firmwareLog).
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/** Monitor endpoints the shell calls, under /monitor/. */
final class MonitorRoutes {
    private MonitorRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store();
        String m = "monitor";

        // getMonitorUserInfo with role key "1": any account, answered with its monitor role.
        server.route("GET", m, "api-u/auth/findByStuid", c -> {
            Account a = byStuid(store, c);
            return server.encodedData(userInfo(store, a));
        });

        // getMonitorUserInfo with another role key: only accounts whose monitor role is doctor.
        server.route("GET", m, "api-u/auth/findDoctorByStuid", c -> {
            Account a = byStuid(store, c);
            synchronized (store) {
                if (!"doctor".equalsIgnoreCase(a.monitorRole)) {
                    throw new ApiError(ApiError.NO_PERMISSION, "account is not a doctor");
                }
            }
            return server.encodedData(userInfo(store, a));
        });

        // uploadFirmwareLog: multipart file + snNo, "Authorization: Bearer <monitor token>".
        server.route("POST", m, "api-ws300/file/firmwareLog", c -> {
            Store.Session s = store.session(c.bearer());
            if (s == null || !"monitor".equals(s.scope())) {
                throw new ApiError(401, "unauthorized", 401);
            }
            List<Multipart.Part> parts = Multipart.parse(c.contentType, c.body);
            String snNo = null;
            byte[] file = null;
            for (Multipart.Part p : parts) {
                if (p.filename() != null) {
                    file = p.data();
                } else if ("snNo".equals(p.name())) {
                    snNo = p.text().trim();
                }
            }
            if (snNo == null || snNo.isEmpty()) {
                throw ApiError.missing("snNo");
            }
            if (file == null) {
                throw ApiError.missing("file");
            }
            store.addFirmwareLog(snNo, file);
            return true;
        });
    }

    static Account byStuid(Store store, Call c) {
        Account a = store.account(c.required("stuid"));
        if (a == null) {
            throw new ApiError(ApiError.USER_CENTER_NOT_EXIST, "no account with this stuid");
        }
        return a;
    }

    /** MonitorUserInfoResult, with a new monitor token (the app's Bearer for api-ws300 calls). */
    static JsonObject userInfo(Store store, Account a) {
        synchronized (store) {
            String token = store.issueToken(a, "monitor");
            boolean doctor = "doctor".equalsIgnoreCase(a.monitorRole);
            long roleId = doctor ? 2 : 1;
            return Json.obj(
                    "token", token,
                    "sysLoginAccount", Json.obj(
                            "id", a.id,
                            "userId", a.id,
                            "username", a.username,
                            "phone", a.phone,
                            "active", "1",
                            "openid", "",
                            "deleted", 0,
                            "createDatetime", a.createTime,
                            "updateDatetime", a.updateTime,
                            "passwordUpdateTime", a.passwordUpdateTime),
                    "sysRole", Json.obj(
                            "id", roleId,
                            "roleNameEn", doctor ? "doctor" : "patient",
                            "roleNameCn", doctor ? "医生" : "患者",
                            "description", doctor ? "doctor" : "patient",
                            "funcEndpoint", "",
                            "deleted", 0,
                            "createDatetime", a.createTime,
                            "updateDatetime", a.updateTime),
                    "sysUser", Json.obj(
                            "id", String.valueOf(a.id),
                            "username", a.username,
                            "name", a.name,
                            "phone", a.phone,
                            "email", a.email,
                            "age", a.age,
                            "sex", a.sex,
                            "address", "",
                            "associatedType", "0",
                            "bedNum", "",
                            "department", "",
                            "device", "",
                            "firstLogin", a.monitorFirstLogin,
                            "identificationNum", "",
                            "institutionId", a.institutionId,
                            "logoUrl", "",
                            "recordTime", a.createTime,
                            "remark", "",
                            "deleted", 0,
                            "createDatetime", a.createTime,
                            "updateDatetime", a.updateTime));
        }
    }
}
