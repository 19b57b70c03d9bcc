/*
 * Holds the password, phone and SMS code for a password reset and turns them into a JSONObject
 * with the keys password, phone and smsCode.
 */
package com.st.app.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPswParamsBean {
    private String password, phone, smsCode;

    public ResetPswParamsBean(String password, String phone, String smsCode) {
        this.password = password;
        this.phone = phone;
        this.smsCode = smsCode;
    }

    public JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("password", password);
            body.put("phone", phone);
            body.put("smsCode", smsCode);

        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException yields null rather than a partly filled body, so callers must
            // null-check the result.
            return null;
        }

        return body;
    }
}
