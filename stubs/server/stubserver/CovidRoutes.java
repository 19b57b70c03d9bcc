// Stand-in server for the app's HTTP APIs: the temperature ("covid") module's login by user-centre
// id (auth/standard/loginForUc).
package stubserver;

/** Temperature-module endpoints the shell calls, under /covid/. Answer: CovidUserInfoResult. */
final class CovidRoutes {
    private CovidRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store();

        // getCovidUserInfo: JSON {stuid}. newAccount is true only on the account's first call.
        server.route("POST", "covid", "auth/standard/loginForUc", c -> {
            Account a = MonitorRoutes.byStuid(store, c);
            synchronized (store) {
                boolean first = store.markCovidSeen(a);
                return Json.obj(
                        "accountId", "cv" + a.id,
                        "institution", a.institutionName,
                        "institutionId", a.institutionId,
                        "newAccount", first,
                        "roles", Json.toTree(a.covidRoles),
                        "token", store.issueToken(a, "covid"));
            }
        });
    }
}
