// Stand-in server for the app's HTTP APIs: one incoming request, read once (query, headers, body).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The request a route handles: method, module ("monitor", "bp", ...), path inside the module,
 * path variables of the matched pattern, query parameters, headers and body. {@link #param}
 * reads a value from the query, then a JSON body, then a form body.
 */
public class Call {
    public final String method;
    public final String module;
    /** Path inside the module, without leading or trailing slash, e.g. "api-u/userCenter/login". */
    public final String path;
    public final Map<String, String> pathVars;
    public final Map<String, String> query;
    private final Map<String, List<String>> headers;
    public final byte[] body;
    public final String contentType;
    private JsonObject json;
    private boolean jsonRead;
    private Map<String, String> form;

    Call(String method, String module, String path, Map<String, String> pathVars, String rawQuery,
         Map<String, List<String>> headers, byte[] body) {
        this.method = method;
        this.module = module;
        this.path = path;
        this.pathVars = pathVars;
        this.query = parseForm(rawQuery);
        this.headers = headers;
        this.body = body;
        String ct = header("Content-Type");
        this.contentType = ct == null ? "" : ct;
    }

    /** First value of a header, matched without regard to case, or null. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The bearer token of the Authorization header, or null. */
    public String bearer() {
        String auth = header("Authorization");
        if (auth == null) {
            return null;
        }
        String a = auth.trim();
        return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object, or null when it is not one. */
    public JsonObject json() {
        if (!jsonRead) {
            jsonRead = true;
            String text = bodyText().trim();
            if (text.startsWith("{")) {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) {
                        json = e.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    json = null;
                }
            }
        }
        return json;
    }

    /** A parameter from the query, a JSON body or a urlencoded body, in that order; null if absent. */
    public String param(String name) {
        String v = query.get(name);
        if (v != null) {
            return v;
        }
        JsonObject j = json();
        if (j != null) {
            JsonElement e = j.get(name);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        if (contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            if (form == null) {
                form = parseForm(bodyText());
            }
            return form.get(name);
        }
        return null;
    }

    /** Like {@link #param} but answers MISSING_REQUEST_PARAM when the value is absent or blank. */
    public String required(String name) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            throw ApiError.missing(name);
        }
        return v;
    }

    static Map<String, String> parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }
}
