/*
 * Holds one app update record as plain mutable fields, each reachable only through its own public
 * getter and setter, with no checks or defaults. Nothing is parsed or converted here: timestamps,
 * version text and the update URL stay as raw strings, and every field, including the Integer
 * ones, starts as null until a setter assigns it.
 */
package com.st.app.appfactory.entity;

public class AppUpdateResult {
    /**
     * Both timestamps are kept as unparsed strings, so any ordering or date arithmetic must be
     * done by the caller after parsing.
     */
    private String createDatetime;
    private String createUserId;
    /**
     * deleted, size, terminal and updateMandatory are boxed Integers, so reading one into an int
     * while it is still null throws NullPointerException.
     */
    private Integer deleted;
    private Integer id;
    private String modifyUserId;
    private String scene;
    private Integer size;
    private Integer terminal;
    private String updateContent;
    private String updateDatetime;
    /**
     * Stored as an Integer rather than a boolean, so callers decide which values count as
     * mandatory; this class gives no meaning to any value.
     */
    private Integer updateMandatory;
    private String updateUrl;
    private String version;
    /**
     * versionCode is a String, so comparing two codes numerically needs parsing first: as strings
     * "10" sorts before "9".
     */
    private String versionCode;
    private String versionName;

    public String getCreateDatetime() {
        return createDatetime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public Integer getId() {
        return id;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public String getScene() {
        return scene;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getTerminal() {
        return terminal;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateDatetime() {
        return updateDatetime;
    }

    public Integer getUpdateMandatory() {
        return updateMandatory;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setTerminal(Integer terminal) {
        this.terminal = terminal;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateDatetime(String updateDatetime) {
        this.updateDatetime = updateDatetime;
    }

    public void setUpdateMandatory(Integer updateMandatory) {
        this.updateMandatory = updateMandatory;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
