/*
 * Holds the common fields of a report and renders them as a JSON object, as a string map, or as a
 * URL-encoded query string built from that map. All three use the same short keys, and subclasses
 * that override toJson and toMap add fields, which toQueryString then picks up through the
 * overridden toMap.
 */
package com.tordavex.sdk.server.model.report;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import f.u.a.c.g.a;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseReport {
    public static final String logTag = "Tinker.Report";

    public final String appKey;
    public final String appVersion;
    public final String patchVersion;

    public final String type;
    public final String sdkVersion;
    public final String channel;

    public BaseReport(String appKey, String appVersion, String patchVersion, String channel) {
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.patchVersion = patchVersion;

        // Type and SDK version are fixed for every report; only the other four fields come from
        // the caller.
        this.type = "1";
        this.sdkVersion = "1.2.14";

        // A null or empty channel becomes the literal "Null", so ch is never empty.
        if (TextUtils.isEmpty(channel)) {
            this.channel = "Null";
        } else {
            this.channel = channel;
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("k", appKey);
        jsonObject.put("av", appVersion);
        jsonObject.put("pv", patchVersion);
        jsonObject.put("t", type);
        jsonObject.put("sv", sdkVersion);
        jsonObject.put("ch", channel);
        return jsonObject;
    }

    public HashMap<String, String> toMap() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("k", appKey);
        headers.put("av", appVersion);
        headers.put("pv", patchVersion);
        headers.put("t", type);
        headers.put("sv", sdkVersion);
        headers.put("ch", channel);
        return headers;
    }

    public String toQueryString() {
        return buildQuery(toMap());
    }

    private String buildQuery(HashMap<String, String> params) {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        try {
        // Pair order follows HashMap iteration, not the order of the put calls.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append('&');

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append('=');
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        } catch (Exception e) {
            a.b(logTag, "getPostDataString fail: %s", e.getMessage());
        }

        return result.toString();
    }
}
