/*
 * Holds one chart record: a record datetime, ids, a float pressure and standard time, three int
 * time counters, and create/modify bookkeeping. The constructor sets only recordDatetime, so the
 * rest stay null or zero until the setters fill them. time2Index turns a millisecond timestamp
 * into a whole-day offset from the record's date, which a caller can use as a per-day index.
 */
package com.brivibex.bp.entity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChartDataBean {

    private String id;
    private int deleted;
    private String recordDatetime;
    private String doctorId;
    private String patientId;
    private String snNumber;
    private float pressure;
    private float itemStandardTime;
    private int excellentTime;
    private int qualifyTime;
    private int unusualTime;
    private String createDatetime;
    private String modifyDatetime;
    private String createUserId;
    private String modifyUserId;

    /**
     * Only recordDatetime is set here, and it is the one field time2Index reads. If it is null,
     * the parse there throws a NullPointerException, which the ParseException catch does not
     * handle.
     */
    public ChartDataBean(String recordDatetime) {
        this.recordDatetime = recordDatetime;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public int getExcellentTime() {
        return excellentTime;
    }

    public String getId() {
        return id;
    }

    public float getItemStandardTime() {
        return itemStandardTime;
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

    public float getPressure() {
        return pressure;
    }

    public int getQualifyTime() {
        return qualifyTime;
    }

    public String getRecordDatetime() {
        return recordDatetime;
    }

    public String getSnNumber() {
        return snNumber;
    }

    public int getUnusualTime() {
        return unusualTime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setExcellentTime(int excellentTime) {
        this.excellentTime = excellentTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemStandardTime(float itemStandardTime) {
        this.itemStandardTime = itemStandardTime;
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

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public void setQualifyTime(int qualifyTime) {
        this.qualifyTime = qualifyTime;
    }

    public void setRecordDatetime(String recordDatetime) {
        this.recordDatetime = recordDatetime;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    public void setUnusualTime(int unusualTime) {
        this.unusualTime = unusualTime;
    }
    
    // Whole days between the start of the record's date and the given time in milliseconds
    public int time2Index(long time) {
        Date date;
        try {
            // Only the leading yyyy-MM-dd part is parsed and any trailing time text is ignored, so
            // the start is local midnight of the record's date.
            date = new SimpleDateFormat("yyyy-MM-dd").parse(recordDatetime);
        } catch (ParseException e) {
            e.printStackTrace();
            // If the date text cannot be parsed, the current moment becomes the start, and the
            // result then counts days from now.
            date = new Date();
        }
        // One day is 86,400,000 ms, which fits in an int. The difference is a long, and the
        // division truncates toward zero: a time 1.5 days after that midnight gives 129,600,000 /
        // 86,400,000 = 1, and a time half a day before it gives 0.
        return (int) ((time - date.getTime()) / (1000 * 60 * 60 * 24));
    }

}
