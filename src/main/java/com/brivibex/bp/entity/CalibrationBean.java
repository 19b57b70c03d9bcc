/*
 * Holds one calibration record as all-String fields: doctor, patient and snNumber ids, five
 * pressure slots, a standard time and a record time, plus an id, a deleted value and create/modify
 * datetimes and users. It shares its pressure, standardTime and recordTime fields with
 * CalibrationPressureBean and CalibrationTimeBean. Like those classes it offers plain getters and
 * setters with no parsing, so every value, numbers and datetimes included, stays as the text it
 * was given.
 */
package com.brivibex.bp.entity;

public class CalibrationBean {

    /**
     * deleted is a String here, while ChartDataBean keeps its deleted field as an int, so code
     * that reads it here compares text, not numbers.
     */
    private String deleted;
    private String createDatetime;
    private String snNumber;
    private String doctorId;
    private String patientId;
    private String pressure2;
    private String pressure3;
    private String pressure5;
    /**
     * pressure is the first of the five slots, and the others are numbered 2 to 5. Declaration
     * order has no effect on access, since each slot has its own accessor.
     */
    private String pressure;
    private String id;
    private String modifyDatetime;
    private String pressure4;
    private String createUserId;
    private String modifyUserId;
    private String recordTime;
    private String standardTime;

    public String getCreateDatetime() {
        return createDatetime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getId() {
        return id;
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

    public String getPressure() {
        return pressure;
    }

    public String getPressure2() {
        return pressure2;
    }

    public String getPressure3() {
        return pressure3;
    }

    public String getPressure4() {
        return pressure4;
    }

    public String getPressure5() {
        return pressure5;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getSnNumber() {
        return snNumber;
    }

    public String getStandardTime() {
        return standardTime;
    }

    /**
     * No setter parses or checks its argument, so a malformed datetime string is stored as is.
     */
    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public void setPressure2(String pressure2) {
        this.pressure2 = pressure2;
    }

    public void setPressure3(String pressure3) {
        this.pressure3 = pressure3;
    }

    public void setPressure4(String pressure4) {
        this.pressure4 = pressure4;
    }

    public void setPressure5(String pressure5) {
        this.pressure5 = pressure5;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    public void setStandardTime(String standardTime) {
        this.standardTime = standardTime;
    }
}
