/*
 * Carries login credentials, given all at once through the public constructor, and turns them into
 * a JSON request body. No setters exist, so values are fixed once built. getJsonBody adds only the
 * string fields that hold text, then always adds the safeCheck flag.
 */
package com.st.app.appfactory.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParamsBean {

    private boolean safeCheck;    //是否开启安全防护
    private String clientId;
    private String clientSecret;
    private String password;
    private String phone;
    private String smsCode;
    private String username;

    /**
     * Private, so outside code must use the full constructor below and cannot build an instance
     * with every field unset.
     */
    private LoginParamsBean() {

    }

    public String getClientId() {
        return this.clientId;
    }

    public String getClientSecret() {
        return this.clientSecret;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either value leaves that key out. For
     * example, phone "p", smsCode "s", everything else null and safeCheck false gives
     * {"phone":"p","smsCode":"s","safeCheck":"false"}.
     */
    public JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(username)) {
                jsonObject.put("username", username);
            }
            if (!TextUtils.isEmpty(password)) {
                jsonObject.put("password", password);
            }
            if (!TextUtils.isEmpty(clientId)) {
                jsonObject.put("clientId", clientId);
            }

            if (!TextUtils.isEmpty(clientSecret)) {
                jsonObject.put("clientSecret", clientSecret);
            }

            if (!TextUtils.isEmpty(phone)) {
                jsonObject.put("phone", phone);
            }

            if (!TextUtils.isEmpty(smsCode)) {
                jsonObject.put("smsCode", smsCode);
            }
            // Written as the string "true" or "false", not a JSON boolean, and added whatever the
            // other fields hold.
            jsonObject.put("safeCheck", safeCheck + "");
            return jsonObject;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Reached only after a JSONException, so callers must handle a null result.
        return null;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getSmsCode() {
        return this.smsCode;
    }

    public String getUsername() {
        return this.username;
    }

    public boolean isSafeCheck() {
        return this.safeCheck;
    }

    /**
     * Arguments are stored as given; empty or null strings are kept and only dropped later by
     * getJsonBody.
     */
    public LoginParamsBean(String username, String password, String phone, String smsCode, String clientId, String clientSecret, boolean safeCheck) {
        this.username = username;
        this.password = password;
        this.phone = phone;
        this.smsCode = smsCode;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.safeCheck = safeCheck;
    }
}
