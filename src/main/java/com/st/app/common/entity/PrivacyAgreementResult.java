/*
 * Holds one privacy-terms record: a long id, an int deleted marker, and five Strings for two
 * timestamps, the two agreement URLs and a version. Only getters and setters are defined, so
 * nothing is parsed, compared or validated. Fields stay null or 0 until set.
 */
package com.st.app.common.entity;

/**
 * 隐私条款相关数据
 */

public class PrivacyAgreementResult {

    private String createTime; //创建时间
    private int deleted; //是否删除
    private long id; // 主键id
    private String modifyTime; // 修改时间
    private String protocolUrl; //隐私保护条款url
    private String userProtocolUrl; //用户使用协议url
    /**
     * Kept as a String, so comparing versions needs explicit parsing; in plain string order "10"
     * comes before "9".
     */
    private String version; //隐私保护条款版本号

    public String getCreateTime() {
        return createTime;
    }

    public int getDeleted() {
        return deleted;
    }

    public long getId() {
        return id;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getUserProtocolUrl() {
        return userProtocolUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public void setUserProtocolUrl(String userProtocolUrl) {
        this.userProtocolUrl = userProtocolUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
