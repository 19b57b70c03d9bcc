// Stand-in server for the app's HTTP APIs: the user centre the shell app reaches on the monitor
// base (api-u/userCenter/..., api-u/appVersion/) plus the privacy pages it links to.
package stubserver;

import com.google.gson.JsonObject;

/**
 * User-centre endpoints, all under /monitor/. Answers use the field names of the app's entity
 * classes (LoginResult, CheckUserByPhoneResult, UserByUsernameBean, PrivacyAgreementResult,
 * AppUpdateResult).
 */
final class UserCenterRoutes {
    private UserCenterRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store();
        String m = "monitor";

        // sendVerifyCode: phone, type (1 register, 2 login, 3 forgotten password).
        server.route("GET", m, "api-u/userCenter/sendSms", c -> {
            store.sendSms(c.required("phone"), c.param("type"));
            return true;
        });

        // checkVerifyCode: phone, smsCode, type, safeCheck.
        server.route("GET", m, "api-u/userCenter/checkSms", c -> {
            store.checkSms(c.required("phone"), c.required("smsCode"), c.param("type"));
            return true;
        });

        // startRegister: JSON {username, phone, password, name} (smsCode optional).
        server.route("POST", m, "api-u/userCenter/register", c -> {
            Account a = store.register(c.param("username"), c.param("phone"), c.param("password"),
                    c.param("name"), c.param("smsCode"));
            synchronized (store) {
                return Json.obj("user", userBean(a), "roleVO", Json.obj("roleKey", a.roleKey));
            }
        });

        // getCheckUsername / getCheckUserByPhone: username (a username or a phone), or phone.
        server.route("GET", m, "api-u/userCenter/getUserInfo", c -> {
            String name = Store.isBlank(c.param("username")) ? c.param("phone") : c.param("username");
            if (Store.isBlank(name)) {
                throw ApiError.missing("username");
            }
            Account a = store.find(name.trim());
            if (a == null) {
                // with an empty data, which the monitor's change-phone check reads as "not registered"
                return Reply.json(200, Json.obj("code", ApiError.ACCOUNT_NOT_EXIST, "message", "account does not exist",
                        "data", ""), ApiError.ACCOUNT_NOT_EXIST);
            }
            synchronized (store) {
                return userByUsername(a);
            }
        });

        // startLogin: JSON {username|phone, password|smsCode, clientId, clientSecret, safeCheck}.
        server.route("POST", m, "api-u/userCenter/login", c -> {
            Account a = store.login(c.param("username"), c.param("phone"), c.param("password"), c.param("smsCode"));
            synchronized (store) {
                return Json.obj(
                        "roleVO", Json.obj("roleKey", a.roleKey),
                        "privacyVersion", a.privacyVersion,
                        "username", a.username,
                        "accessToken", a.accessToken,
                        "idToken", a.idToken,
                        "stuid", a.stuid,
                        "telephone", a.phone,
                        "email", a.email);
            }
        });

        // modifyPassword: PUT JSON {password, phone, smsCode}.
        server.route("PUT", m, "api-u/userCenter/changePassword", c -> {
            store.changePassword(c.required("phone"), c.required("smsCode"), c.param("password"));
            return true;
        });

        // getPrivacyAgreement: the two page URLs on this server.
        server.route("GET", m, "api-u/userCenter/getPrivacyAgreement", c -> Json.obj(
                "id", store.privacyId(),
                "version", store.privacyVersion(),
                "protocolUrl", server.baseUrl(m) + "docs/privacy.html",
                "userProtocolUrl", server.baseUrl(m) + "docs/agreement.html",
                "createTime", store.privacyCreateTime(),
                "modifyTime", store.privacyModifyTime(),
                "deleted", 0));

        // checkAppUpdate: terminal. No published version -> "data": null.
        server.route("GET", m, "api-u/appVersion", c -> {
            AppVersion v = store.latestVersion(m, terminal(c));
            if (v == null) {
                return null;
            }
            synchronized (store) {
                return Json.obj(
                        "id", v.id,
                        "createDatetime", v.createTime,
                        "updateDatetime", v.updateTime,
                        "createUserId", "1",
                        "modifyUserId", "1",
                        "deleted", 0,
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

    static int terminal(Call c) {
        String t = c.param("terminal");
        if (t == null || t.isBlank()) {
            return 0;
        }
        try {
            return Integer.parseInt(t.trim());
        } catch (NumberFormatException e) {
            throw ApiError.invalid("terminal");
        }
    }

    /** CheckUserByPhoneResult.UserBean. */
    static JsonObject userBean(Account a) {
        return Json.obj(
                "id", a.id,
                "stuid", a.stuid,
                "username", a.username,
                "phone", a.phone,
                "name", a.name,
                "email", a.email,
                "age", a.age,
                "sex", a.sex,
                "logo", "",
                "companyName", "",
                "companyAddress", "",
                "privacyVersion", a.privacyVersion,
                "createTime", a.createTime,
                "modifyTime", a.updateTime,
                "deleted", 0);
    }

    /** UserByUsernameBean. */
    static JsonObject userByUsername(Account a) {
        JsonObject o = userBean(a);
        o.addProperty("apps", a.apps);
        o.addProperty("roleType", parseOr(a.roleKey, 1));
        o.addProperty("loginCount", a.loginCount);
        o.addProperty("updateTime", a.updateTime);
        o.remove("modifyTime");
        return o;
    }

    static int parseOr(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
