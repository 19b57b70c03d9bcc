/*
 * Carries a base URL, another URL, a student id, a version string, an SDK version number and a
 * user info result as a mutable bean, with plain assignments and reads and no validation.
 */
package com.st.app.common.entity;

public class UApInfoBean {
    private String baseUrl;
    private int sdkVersion;
    private String stuId;
    private String uApUrl;
    private UApUserInfoResult userInfo;
    private String version ;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getStuId() {
        return stuId;
    }

    public String getUApUrl() {
        return uApUrl;
    }

    public UApUserInfoResult getUserInfo() {
        return userInfo;
    }


    public String getVersion() {
        return version;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    /**
     * Only the case of the parameter name differs; it writes the uApUrl field that getUApUrl
     * returns.
     */
    public void setUApUrl(String UApUrl) {
        this.uApUrl = UApUrl;
    }

    public void setUserInfo(UApUserInfoResult userInfo) {
        this.userInfo = userInfo;
    }


    public void setVersion(String version) {
        this.version = version;
    }
}
