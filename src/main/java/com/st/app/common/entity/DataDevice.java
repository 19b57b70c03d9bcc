/*
 * Extends the Device record with one reading taken from that device: a time block, up to three
 * value strings, GPS position, header date and battery, plus a mode number. It is an ObjectBox
 * entity, so instances are stored in that database, and it inherits Device's identity fields and
 * its Serializable marker. Apart from mode, every added field starts empty until a setter runs;
 * toString prints both the added and the inherited fields.
 */
package com.st.app.common.entity;

import io.objectbox.annotation.Entity;

/**
 * 描述:数据库实体类(单个设备的数据)
 */
@Entity
public class DataDevice extends Device {
    /**
     * 时间段
     */
    int timeBlock;
    /**
     * 数值
     */
    String value;

    /**
     * 补充数值
     */
    String value2;

    /**
     * 补充数值
     */
    String value3;


    /**
     * Gps信息
     */
    String gpsPosition;
    /**
     * 数据头的时间
     */
    String date;
    /**
     * 电池
     */
    String battery;
    /**
     * 序列化数据的方式
     */
    int mode = 99;

    public String getBattery() {
        return battery;
    }

    public String getDate() {
        return date;
    }

    public String getGpsPosition() {
        return gpsPosition;
    }

    /**
     * Returns 99 for any instance whose setMode was never called, since the field starts at that
     * value.
     */
    public int getMode() {
        return mode;
    }

    public int getTimeBlock() {
        return timeBlock;
    }

    public String getValue() {
        return value;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGpsPosition(String gpsPosition) {
        this.gpsPosition = gpsPosition;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTimeBlock(int timeBlock) {
        this.timeBlock = timeBlock;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    @Override
    public String toString() {
        // Reads id, patientId, deviceType, deviceSN and deviceMAC straight from Device's
        // package-private fields; id has no getter, so this is the only way it appears here.
        return "DataDevice{" +
                "timeBlock=" + timeBlock +
                ", value='" + value + '\'' +
                ", value2='" + value2 + '\'' +
                ", value3='" + value3 + '\'' +
                ", gpsPosition='" + gpsPosition + '\'' +
                ", date='" + date + '\'' +
                ", battery='" + battery + '\'' +
                ", mode=" + mode +
                ", id=" + id +
                ", patientId='" + patientId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceSN='" + deviceSN + '\'' +
                ", deviceMAC='" + deviceMAC + '\'' +
                '}';
    }
}
