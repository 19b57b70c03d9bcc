/*
 * Holds one device record as seventeen String fields, each with a getter and setter, and
 * implements Serializable so the object can be written and read back through Java object
 * serialization.
 */
package com.brivibex.bp.entity;

import java.io.Serializable;

/**
 * No constructor is declared, so the default one builds an instance whose fields are all null
 * until the setters fill them.
 */
public class DeviceBean implements Serializable {

    private String activeTime;
    /**
     * createDatetime, modifyDatetime and activeTime are plain Strings, so setting them neither
     * parses nor checks any date format.
     */
    private String createDatetime;
     /**
      * active is a String here rather than a boolean or int. Any check on it is a text comparison,
      * and an unset value reads as null.
      */
     private String active;
    private String createUserId;
    private String description;
    /**
     * deviceType and type are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    private String deviceType;
    private String id;
    /**
     * macAddress and macAddress2 to macAddress5 are five independent slots. Nothing here orders,
     * deduplicates or validates them, so an unused slot simply reads back as null.
     */
    private String macAddress;
    private String macAddress5;
    private String modifyDatetime;
    private String modifyUserId;
    private String patientId;
    /**
     * snNumber is kept as given. Nothing here ties it to macAddress or id.
     */
    private String snNumber;
    private String type;
    private String macAddress2;
    private String macAddress3;
    private String macAddress4;

    public String getActive() {
        return active;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getId() {
        return id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getMacAddress2() {
        return macAddress2;
    }

    public String getMacAddress3() {
        return macAddress3;
    }

    public String getMacAddress4() {
        return macAddress4;
    }

    public String getMacAddress5() {
        return macAddress5;
    }

    public String getModifyDatetime() {
        return modifyDatetime;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getSnNumber() {
        return snNumber;
    }

    public String getType() {
        return type;
    }

    /**
     * Like every setter in this class, this stores the reference exactly as passed, with no
     * trimming or validation, so null and empty strings pass through unchanged.
     */
    public void setActive(String active) {
        this.active = active;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMacAddress2(String macAddress2) {
        this.macAddress2 = macAddress2;
    }

    public void setMacAddress3(String macAddress3) {
        this.macAddress3 = macAddress3;
    }

    public void setMacAddress4(String macAddress4) {
        this.macAddress4 = macAddress4;
    }

    public void setMacAddress5(String macAddress5) {
        this.macAddress5 = macAddress5;
    }

    public void setModifyDatetime(String modifyDatetime) {
        this.modifyDatetime = modifyDatetime;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    public void setType(String type) {
        this.type = type;
    }
}
