/*
 * Flat record of eight String fields, each with a plain getter and setter and each null until set.
 * Values, including the two time fields and macAddress, are stored exactly as given; nothing here
 * parses, trims or checks their format.
 */
package com.brivibex.bp.entity;

public class UpdateInfoBean {

    private String id;
    private String lastRecordTime;
    private String line;
    /**
     * Any String is accepted and no separator or length is enforced, so two spellings of one
     * address compare unequal under equals.
     */
    private String macAddress;
    private String patientId;
    private String sector;
    private String snNumber;
    /**
     * Independent of lastRecordTime; neither setter updates or checks the other.
     */
    private String updateTime;

    public String getId() {
        return this.id;
    }

    public String getLastRecordTime() {
        return this.lastRecordTime;
    }

    public String getLine() {
        return this.line;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public String getSector() {
        return this.sector;
    }

    public String getSnNumber() {
        return this.snNumber;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastRecordTime(String lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
