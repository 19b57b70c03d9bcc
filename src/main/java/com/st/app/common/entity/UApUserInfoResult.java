/*
 * Holds a parsed account response for Gson. The JSON keys token and user fill two nested beans,
 * one with the token text and its expiry and one with profile values. Gson fills the nested beans
 * by field name, since only the two outer fields carry @SerializedName. All three classes are
 * plain mutable holders with matching getters and setters and no checks.
 */
package com.st.app.common.entity;

import com.google.gson.annotations.SerializedName;

public class UApUserInfoResult {

    /**
     * Without this annotation Gson would expect a key named tokenBean. A response lacking token
     * leaves the field null, so getTokenBean can return null.
     */
    @SerializedName("token")
    private TokenBean tokenBean;
    @SerializedName("user")
    private UserBean userBean;

    public TokenBean getTokenBean() {
        return tokenBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setTokenBean(TokenBean tokenBean) {
        this.tokenBean = tokenBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * These fields have no annotation, so the JSON keys must be exactly expires and token.
     */
    public static class TokenBean {
        /**
         * Kept as a String: Gson turns a JSON number such as 3600 into the text "3600", leaving
         * callers to parse it.
         */
        private String expires;
        private String token;

        public String getExpires() {
            return expires;
        }

        public String getToken() {
            return token;
        }

        public void setExpires(String expires) {
            this.expires = expires;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public static class UserBean {
        private String birthday;
        private String cardiovascularType;
        private String createTime;
        /**
         * Primitive ints stay 0 when their key is absent, so 0 cannot be told apart from a missing
         * value. The same holds for diabetesType, height and sex.
         */
        private int deleted;
        private int diabetesType;
        private String diabetesYear;
        private String email;
        /**
         * An int, so a JSON value like 170.5 makes Gson fail with a syntax error, while 170.0 is
         * accepted as 170.
         */
        private int height;
        private String id;
        private String modifyTime;
        private int sex;
        private String telephone;
        private String username;
        /**
         * A double, so a weight such as 62.5 keeps its fraction. If the key is absent it reads as
         * 0.0.
         */
        private double weight;

        public String getBirthday() {
            return birthday;
        }

        public String getCardiovascularType() {
            return cardiovascularType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDeleted() {
            return deleted;
        }

        public int getDiabetesType() {
            return diabetesType;
        }

        public String getDiabetesYear() {
            return diabetesYear;
        }

        public String getEmail() {
            return email;
        }

        public int getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public int getSex() {
            return sex;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getUsername() {
            return username;
        }

        public double getWeight() {
            return weight;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCardiovascularType(String cardiovascularType) {
            this.cardiovascularType = cardiovascularType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setDiabetesType(int diabetesType) {
            this.diabetesType = diabetesType;
        }

        public void setDiabetesYear(String diabetesYear) {
            this.diabetesYear = diabetesYear;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }
    }
}
