/*
 * Holds one record linking a patient id and a doctor id to a mode, a record time, five integer
 * readings and a threshold. It also carries device fields and the same create and modify audit
 * strings that RoleBean uses. Each field has a plain getter and setter with no checks or
 * conversions, so values come out exactly as they were set.
 */
package com.brivibex.bp.entity;

public class SobBean {

    private String id;
    private String patientId;
    private String doctorId;
    private String mode;
    /**
     * recordTime is a string, so sorting records by time depends on the text format supplied.
     */
    private String recordTime;
    /**
     * The five readings are separate int fields rather than an array, so code must pick
     * getPressure through getPressure5 by name. A reading that was never set reads 0, which looks
     * the same as a real zero.
     */
    private int pressure;
    private int pressure2;
    private int pressure3;
    private int pressure4;
    private int pressure5;
    /**
     * threshold is a string while the readings are ints, so comparing a reading against it
     * requires parsing it first.
     */
    private String threshold;
    /**
     * terminal is a string here but an int in RowsBean.
     */
    private String terminal;
    private String snNumber;
    private String readStatus;
    private String createDatetime;
    private String createUserId;
    private String modifyDatetime;
    private String modifyUserId;
    /**
     * deleted and readStatus are strings, so checking them means comparing text rather than
     * testing a flag.
     */
    private String deleted;

    public String getId() {
        return id;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getMode() {
        return mode;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public int getPressure() {
        return pressure;
    }

    public int getPressure2() {
        return pressure2;
    }

    public int getPressure3() {
        return pressure3;
    }

    public int getPressure4() {
        return pressure4;
    }

    public int getPressure5() {
        return pressure5;
    }

    public String getThreshold() {
        return threshold;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getSnNumber() {
        return snNumber;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getModifyDatetime() {
        return modifyDatetime;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public void setPressure2(int pressure2) {
        this.pressure2 = pressure2;
    }

    public void setPressure3(int pressure3) {
        this.pressure3 = pressure3;
    }

    public void setPressure4(int pressure4) {
        this.pressure4 = pressure4;
    }

    public void setPressure5(int pressure5) {
        this.pressure5 = pressure5;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setModifyDatetime(String modifyDatetime) {
        this.modifyDatetime = modifyDatetime;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }
}
