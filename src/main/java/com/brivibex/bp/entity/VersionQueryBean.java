/*
 * Carries one version record with its audit fields, update link and notes. Every field has a plain
 * getter and setter and there is no logic, so any decision, such as whether an update is required
 * or newer, is made by the caller from these raw values.
 */
package com.brivibex.bp.entity;

public class VersionQueryBean {

    private String createDatetime;
    /**
     * User ids are long, but id is int and cannot hold values above 2147483647.
     */
    private long   createUserId;
    private int    id;
    private String modifyDatetime;
    private long   modifyUserId;
    private String scene;
    /**
     * An int size tops out at 2147483647, so a larger value must be narrowed before setSize can
     * take it.
     */
    private int    size;
    private int    terminal;
    private String updateContent;
    /**
     * An int rather than a boolean, so any value is stored; how its codes map to mandatory or
     * optional is left to whoever reads this bean.
     */
    private int    updateMandatory;
    private String updateUrl;
    private String version;
    /**
     * Held as a String, so comparing two codes with compareTo is lexicographic and puts "10"
     * before "9"; parse to a number first to order versions.
     */
    private String versionCode;
    private String versionName;

    public String getCreateDatetime() {
        return this.createDatetime;
    }

    public long getCreateUserId() {
        return this.createUserId;
    }

    public int getId() {
        return this.id;
    }

    public String getModifyDatetime() {
        return this.modifyDatetime;
    }

    public long getModifyUserId() {
        return this.modifyUserId;
    }

    public String getScene() {
        return this.scene;
    }

    public int getSize() {
        return this.size;
    }

    public int getTerminal() {
        return this.terminal;
    }

    public String getUpdateContent() {
        return this.updateContent;
    }

    public int getUpdateMandatory() {
        return this.updateMandatory;
    }

    public String getUpdateUrl() {
        return this.updateUrl;
    }

    public String getVersion() {
        return this.version;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifyDatetime(String modifyDatetime) {
        this.modifyDatetime = modifyDatetime;
    }

    public void setModifyUserId(long modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTerminal(int terminal) {
        this.terminal = terminal;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateMandatory(int updateMandatory) {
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
