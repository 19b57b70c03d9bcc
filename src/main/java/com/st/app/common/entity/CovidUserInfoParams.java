/*
 * Wraps a single st_uid string and turns it into a one-field JSON request body.
 */
package com.st.app.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class CovidUserInfoParams {
    /**
     * st_uid
     */
    private String stUid;

    public CovidUserInfoParams(String stUid) {
        this.stUid = stUid;
    }

    /**
     * Builds a fresh object on each call under the key "stuid"; returns null if put fails, so
     * callers must check for null.
     */
    public JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stuid", stUid);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }
}
