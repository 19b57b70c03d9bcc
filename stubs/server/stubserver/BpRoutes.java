// Stand-in server for the app's HTTP APIs: the brace ("bp") module's account look-up and
// version query the shell calls (v2/auth/findByStuid, v2/appVersion/management/).
package stubserver;

/** Brace-module endpoints the shell calls, under /bp/. Answers follow com.brivibex.bp.entity.LoginBean / VersionQueryBean. */
final class BpRoutes {
    private BpRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store();
        String m = "bp";

        // getBpUserInfo: stuid -> LoginBean with a new bp token. No patient/doctor/device records yet.
        server.route("GET", m, "v2/auth/findByStuid", c -> {
            Account a = MonitorRoutes.byStuid(store, c);
            synchronized (store) {
                String token = store.issueToken(a, "bp");
                String accountId = "bp" + a.id;
                boolean doctor = "doctor".equalsIgnoreCase(a.bpRole);
                return Json.obj(
                        "accountId", accountId,
                        "active", 1,
                        "institutionId", a.institutionId,
                        "token", token,
                        "updateTime", a.updateTime,
                        "wearNumber", 0,
                        "institution", Json.obj(
                                "id", a.institutionId,
                                "name", a.institutionName,
                                "active", "1",
                                "deleted", "0",
                                "pid", "0",
                                "institutionType", "1",
                                "description", "",
                                "institutionList", "",
                                "createDatetime", a.createTime,
                                "modifyDatetime", a.updateTime),
                        "role", Json.arr(Json.obj(
                                "id", String.valueOf(a.id),
                                "accountId", accountId,
                                "roleId", doctor ? "2" : "1",
                                "roleName", doctor ? "doctor" : "patient",
                                "deleted", "0",
                                "createDatetime", a.createTime,
                                "modifyDatetime", a.updateTime)));
            }
        });

        // getVersionQuery: terminal. No published version -> envelope without data.
        server.route("GET", m, "v2/appVersion/management", c -> {
            AppVersion v = store.latestVersion(m, UserCenterRoutes.terminal(c));
            if (v == null) {
                return null;
            }
            synchronized (store) {
                return Json.obj(
                        "id", v.id,
                        "createDatetime", v.createTime,
                        "modifyDatetime", v.updateTime,
                        "createUserId", 1,
                        "modifyUserId", 1,
                        "scene", v.scene,
                        "size", v.size,
                        "terminal", v.terminal,
                        "updateContent", v.updateContent,
                        "updateMandatory", v.updateMandatory,
                        "updateUrl", v.updateUrl,
                        "version", v.version,
                        "versionCode", v.versionCode,
                        "versionName", v.versionName);
            }
        });
    }
}
