/*
 * Builds one calibration time entry from doctor, patient and snNumber ids plus a standardTime
 * string, and stamps recordTime with the current local time as yyyy-MM-dd HH:mm:ss. After
 * construction, every field can be replaced through its setter, recordTime included. toString
 * lists all five fields in quotes.
 */
package com.brivibex.bp.entity;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalibrationTimeBean {

    private String patientId;
    private String snNumber;
    private String doctorId;
    private String standardTime;
    private String recordTime;

    @SuppressLint("SimpleDateFormat")
    public CalibrationTimeBean(String doctorId, String patientId, String snNumber, String standardTime) {
        this.patientId = patientId;
        this.snNumber = snNumber;
        this.doctorId = doctorId;
        // standardTime is stored as passed, with no format check.
        this.standardTime = standardTime;
        // The timestamp is formatted once, when the object is built, so it records the creation
        // time and not the time of any later use. HH gives a 24-hour hour.
        this.recordTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        toString();
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getPatientId() {
        return patientId;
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

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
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

    @Override
    public String toString() {
        return "CalibrationTimeBean{" +
                "patientId='" + patientId + '\'' +
                ", snNumber='" + snNumber + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", standardTime='" + standardTime + '\'' +
                ", recordTime='" + recordTime + '\'' +
                '}';
    }
}
