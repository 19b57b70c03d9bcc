/*
 * Adds an integer code to the base fields under the key "code" in both forms. A null code becomes
 * the string "null" in the map, while org.json's put removes the key from the JSON.
 */
package com.tordavex.sdk.server.model.report;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeReport extends BaseReport {
    public final Integer code;

    public CodeReport(String appKey, String appVersion, String patchVersion, Integer code, String channel) {
        super(appKey, appVersion, patchVersion, channel);
        this.code = code;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        jsonObject.put("code", code);
        return jsonObject;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> headers = super.toMap();
        headers.put("code", String.valueOf(code));

        return headers;
    }
}
