/*
 * Builds one calibration pressure entry. The constructor takes the doctor, patient and snNumber
 * ids, leaves all five pressure slots null and stamps recordTime with the current local time.
 * Callers then fill the slots through the setters. toString prints every field in quotes, so a
 * slot still unset appears as 'null'. The class implements Serializable, so its String fields can
 * go through Java serialization.
 */
package com.brivibex.bp.entity;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalibrationPressureBean implements Serializable{

    private String patientId;
    private String snNumber;
    private String doctorId;
    private String pressure;
    private String pressure2;
    private String pressure3;
    private String pressure4;
    private String pressure5;
    private String recordTime;

    /**
     * The annotation silences the Android lint warning about building a SimpleDateFormat without
     * an explicit Locale.
     */
    @SuppressLint("SimpleDateFormat")
    public CalibrationPressureBean(String doctorId, String patientId, String snNumber) {
        this.patientId = patientId;
        this.snNumber = snNumber;
        this.doctorId = doctorId;
        // The pressure slots are set to null explicitly, so a slot a caller never fills stays null
        // rather than empty text.
        this.pressure = null;
        this.pressure2 = null;
        this.pressure3 = null;
        this.pressure4 = null;
        this.pressure5 = null;
        // recordTime is fixed at construction in the device's default time zone, and HH, mm and ss
        // pad to two digits, so a clock time of 9:05:03 is written as 09:05:03 after the date.
        this.recordTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    public String getDoctorId() {
        return doctorId;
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

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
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

    @Override
    public String toString() {
        return "CalibrationPressureBean{" +
                "patientId='" + patientId + '\'' +
                ", snNumber='" + snNumber + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", pressure='" + pressure + '\'' +
                ", pressure2='" + pressure2 + '\'' +
                ", pressure3='" + pressure3 + '\'' +
                ", pressure4='" + pressure4 + '\'' +
                ", pressure5='" + pressure5 + '\'' +
                ", recordTime='" + recordTime + '\'' +
                '}';
    }
}
