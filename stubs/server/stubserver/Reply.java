// Stand-in server for the app's HTTP APIs: what a route answers (JSON envelope, page or file).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * An answer. Routes usually return plain data, which the server wraps with {@link #ok}; they
 * return a Reply themselves for pages, files or unusual statuses.
 */
public final class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;
    /** The envelope's code, for the request log; 0 for non-envelope answers. */
    public final int apiCode;

    public Reply(int status, String contentType, byte[] body, int apiCode) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
        this.apiCode = apiCode;
    }

    /**
     * {"code":200,"message":"success","data":data}. A null data is sent as "data": null, which the
     * app reads as "no data" (the text "null").
     */
    public static Reply ok(Object data) {
        JsonObject env = new JsonObject();
        env.addProperty("code", ApiError.SUCCESS);
        env.addProperty("message", "success");
        env.add("data", Json.toTree(data));
        return data != null ? json(200, env, ApiError.SUCCESS) : new Reply(200, "application/json; charset=utf-8",
                Json.GSON.newBuilder().serializeNulls().create().toJson(env).getBytes(StandardCharsets.UTF_8),
                ApiError.SUCCESS);
    }

    /** {"code":code,"message":message} with the given HTTP status. */
    public static Reply error(int httpStatus, int code, String message) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("message", message == null ? "" : message);
        return json(httpStatus, env, code);
    }

    public static Reply json(int httpStatus, JsonElement body, int apiCode) {
        return new Reply(httpStatus, "application/json; charset=utf-8",
                Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8), apiCode);
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), 0);
    }

    public static Reply file(StaticFile f) {
        return new Reply(200, f.contentType(), f.body(), 0);
    }
}
