package com.st.app.appfactory.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of the user-centre register request (HttpRequestHelper.startRegister). The password is
 * set already encrypted; getJsonBody gives the text sent as the request body.
 */
public class RegisterParamsBean {

    private String username;
    private String phone;
    private String password;
    private String name;

    public RegisterParamsBean() {
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * All four keys are always written; a null value is written as an empty string.
     */
    public String getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username == null ? "" : username);
            jsonObject.put("phone", phone == null ? "" : phone);
            jsonObject.put("password", password == null ? "" : password);
            jsonObject.put("name", name == null ? "" : name);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject.toString();
    }
}
