/*
 * Maps a login response onto Java fields through Gson, with each field bound to its JSON key by
 * @SerializedName. The top level holds the tokens, identity fields and a nested role object.
 * UserEntity describes a fuller user profile and RoleVO holds the role key; both are static nested
 * classes. A JSON key that does not match an annotation is ignored, and a field whose key is
 * absent keeps its Java default.
 */
package com.st.app.appfactory.entity;

import com.google.gson.annotations.SerializedName;

public class LoginResult {

    /**
     * Each annotation repeats the field name, which keeps the JSON key fixed even if the Java
     * field is renamed; changing a key here changes what Gson reads and writes.
     */
    @SerializedName("roleVO")
    private RoleVO roleVO;
    @SerializedName("privacyVersion")
    private String privacyVersion;
    @SerializedName("username")
    private String username;
    /**
     * Both tokens are plain strings taken as they arrive, with no check or decoding in this class.
     */
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("idToken")
    private String idToken;
    @SerializedName("stuid")
    private String stuid;
    /**
     * The top level reads its number from the key "telephone", while UserEntity reads the key
     * "phone"; the two must not be swapped.
     */
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("email")
    private String email;

    /**
     * Static, so Gson can create it without an enclosing LoginResult; its implicit no-argument
     * constructor is what leaves unmatched fields at their defaults.
     */
    public static class UserEntity {

        @SerializedName("apps")
        private String apps;
        @SerializedName("companyAddress")
        private String companyAddress;
        @SerializedName("companyName")
        private String companyName;
        /**
         * day, loginCount, roleType, storageSpace and both *Enum fields are ints, so a key missing
         * from the JSON reads as 0, not null.
         */
        @SerializedName("day")
        private int day;
        @SerializedName("email")
        private String email;
        @SerializedName("loginCount")
        private int loginCount;
        @SerializedName("logo")
        private String logo;
        @SerializedName("name")
        private String name;
        @SerializedName("occupation")
        private String occupation;
        @SerializedName("phone")
        private String phone;
        @SerializedName("privacyVersion")
        private String privacyVersion;
        @SerializedName("roleType")
        private int roleType;
        @SerializedName("storageSpace")
        private int storageSpace;
        @SerializedName("stuid")
        private String stuid;
        @SerializedName("uniqueId")
        private String uniqueId;
        /**
         * Each time value arrives twice, as a string and as an int under a separate *Enum key, and
         * nothing here keeps the two in step.
         */
        @SerializedName("uploadValidTime")
        private String uploadValidTime;
        @SerializedName("uploadValidTimeEnum")
        private int uploadValidTimeEnum;
        @SerializedName("username")
        private String username;
        @SerializedName("validTime")
        private String validTime;
        @SerializedName("validTimeEnum")
        private int validTimeEnum;

        public String getApps() {
            return apps;
        }

        /**
         * Declared to return Object although the field is a String, so callers needing a String
         * must cast; the value is always a String or null.
         */
        public Object getCompanyAddress() {
            return companyAddress;
        }

        public String getCompanyName() {
            return companyName;
        }

        public int getDay() {
            return day;
        }

        public String getEmail() {
            return email;
        }

        public int getLoginCount() {
            return loginCount;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getPhone() {
            return phone;
        }

        public String getPrivacyVersion() {
            return privacyVersion;
        }

        public int getRoleType() {
            return roleType;
        }

        public int getStorageSpace() {
            return storageSpace;
        }

        public String getStuid() {
            return stuid;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public String getUploadValidTime() {
            return uploadValidTime;
        }

        public int getUploadValidTimeEnum() {
            return uploadValidTimeEnum;
        }

        public String getUsername() {
            return username;
        }

        public String getValidTime() {
            return validTime;
        }

        public int getValidTimeEnum() {
            return validTimeEnum;
        }

        public void setApps(String apps) {
            this.apps = apps;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setLoginCount(int loginCount) {
            this.loginCount = loginCount;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPrivacyVersion(String privacyVersion) {
            this.privacyVersion = privacyVersion;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }

        public void setStorageSpace(int storageSpace) {
            this.storageSpace = storageSpace;
        }

        public void setStuid(String stuid) {
            this.stuid = stuid;
        }

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }

        public void setUploadValidTime(String uploadValidTime) {
            this.uploadValidTime = uploadValidTime;
        }

        public void setUploadValidTimeEnum(int uploadValidTimeEnum) {
            this.uploadValidTimeEnum = uploadValidTimeEnum;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        public void setValidTimeEnum(int validTimeEnum) {
            this.validTimeEnum = validTimeEnum;
        }
    }

    /**
     * Static and holding only roleKey, so Gson can create it directly, unlike the inner RoleVOBean
     * in CheckUserByPhoneResult.
     */
    public static class RoleVO {

        @SerializedName("roleKey")
        private String roleKey;

        public String getRoleKey() {
            return roleKey;
        }

        public void setRoleKey(String roleKey) {
            this.roleKey = roleKey;
        }
    }

    public RoleVO getRoleVO() {
        return roleVO;
    }

    public void setRoleVO(RoleVO roleVO) {
        this.roleVO = roleVO;
    }

    public String getPrivacyVersion() {
        return privacyVersion;
    }

    public void setPrivacyVersion(String privacyVersion) {
        this.privacyVersion = privacyVersion;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getStuid() {
        return stuid;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }

    /**
     * Returns Object over a String field, so callers must cast to use it as text; the setter
     * accepts only a String.
     */
    public Object getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
