// Stand-in server for the app's HTTP APIs: the hot-patch server (v1/sync, v1/patch, v1/report/...)
// that hands out patch packages published by tests and records what the client reports back.
package stubserver;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

/** Hot-patch endpoints under /patch/. Answers are plain JSON or bytes, not the API envelope. */
public final class PatchRoutes {
    /** One published patch. appKey / appVersion null match any client. */
    record Patch(String appKey, String appVersion, int version, byte[] body, String md5, boolean rollback,
                 boolean pause, String conditions) {
    }

    /** A report the client sent: kind (apply, fail, download) and its form fields. */
    public record Report(String kind, Map<String, String> fields, long at) {
    }

    static final class State {
        final List<Patch> patches = new ArrayList<>();
        final List<Report> reports = new ArrayList<>();
    }

    private PatchRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store();
        State st = store.patch;
        String m = "patch";

        // sync: k (app key), av (app version), pv (patch version held), t, sv, ch -> the newest patch for the app.
        server.route("GET", m, "v1/sync", c -> {
            synchronized (store) {
                Patch p = latest(st, c.param("k"), c.param("av"));
                JsonObject o = new JsonObject();
                o.addProperty("v", p == null ? 0 : p.version());
                o.addProperty("md5", p == null ? "" : p.md5());
                o.addProperty("size", p == null ? 0 : p.body().length);
                o.addProperty("rollback", p != null && p.rollback());
                o.addProperty("pause", p != null && p.pause());
                o.addProperty("conditions", p == null || p.conditions() == null ? "" : p.conditions());
                return Reply.json(200, o, 0);
            }
        });

        // patch?v= : the package bytes of that version (for the asking app when k / av are given).
        server.route("GET", m, "v1/patch", c -> {
            int v = UserCenterRoutes.parseOr(c.required("v"), -1);
            synchronized (store) {
                for (Patch p : st.patches) {
                    if (p.version() == v && fits(p, c.param("k"), c.param("av"))) {
                        return new Reply(200, "application/octet-stream", p.body().clone(), 0);
                    }
                }
            }
            return Reply.error(404, ApiError.FAIL, "no patch version " + v);
        });

        server.route("POST", m, "v1/report/{kind}", c -> {
            String kind = c.pathVars.get("kind");
            if (!List.of("apply", "fail", "download").contains(kind)) {
                return Reply.error(404, ApiError.FAIL, "unknown report " + kind);
            }
            Map<String, String> fields = new java.util.LinkedHashMap<>(c.query);
            fields.putAll(Call.parseForm(c.bodyText()));
            synchronized (store) {
                st.reports.add(new Report(kind, fields, store.now()));
            }
            JsonObject o = new JsonObject();
            o.addProperty("ok", true);
            return Reply.json(200, o, 0);
        });
    }

    static boolean fits(Patch p, String appKey, String appVersion) {
        return (p.appKey() == null || appKey == null || p.appKey().equals(appKey))
                && (p.appVersion() == null || appVersion == null || p.appVersion().equals(appVersion));
    }

    static Patch latest(State st, String appKey, String appVersion) {
        Patch best = null;
        for (Patch p : st.patches) {
            if (fits(p, appKey, appVersion) && (best == null || p.version() > best.version())) {
                best = p;
            }
        }
        return best;
    }

    static String md5(byte[] body) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(body));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
