// Stand-in server for the app's HTTP APIs: the UAp platform's account check
// (userCenter/checkAccount), whose data the app keeps as text and later reads as UApUserInfoResult.
package stubserver;

/** UAp endpoints the shell calls, under /uap/. */
final class UapRoutes {
    /** Lifetime of a UAp token. */
    static final long TOKEN_MILLIS = 2 * 60 * 60_000L;

    private UapRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store();

        // getUApUserInfo: stuid -> {"token":{token,expires},"user":{...}} with a new uap token.
        server.route("GET", "uap", "userCenter/checkAccount", c -> {
            Account a = MonitorRoutes.byStuid(store, c);
            synchronized (store) {
                return Json.obj(
                        "token", Json.obj(
                                "token", store.issueToken(a, "uap"),
                                "expires", Store.timeText(store.now() + TOKEN_MILLIS)),
                        "user", Json.obj(
                                "id", a.stuid,
                                "username", a.username,
                                "telephone", a.phone,
                                "email", a.email,
                                "sex", a.sex,
                                "height", 0,
                                "weight", 0.0,
                                "birthday", "",
                                "diabetesType", 0,
                                "diabetesYear", "",
                                "cardiovascularType", "",
                                "deleted", 0,
                                "createTime", a.createTime,
                                "modifyTime", a.updateTime));
            }
        });
    }
}
