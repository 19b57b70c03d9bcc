/*
 * Holds wear statistics for one id: the number of wears, how many met a standard, total and
 * average wear time, a standard time and a list of chart points. Each value is set and read
 * through plain accessors.
 */
package com.brivibex.bp.entity;

import java.util.List;

public class SobPressureBean {

    private String id;
    private int wearNumber;
    private int wearStandardNumber;
    private int totalWearTime;
    private int avgWearTime;
    private float standardTime;
    /**
     * The list field is named data, but it is reached only through getDataList and setDataList.
     * The accessors store and return the same list reference.
     */
    private List<ChartDataBean> data;

    public int getAvgWearTime() {
        return avgWearTime;
    }

    public List<ChartDataBean> getDataList() {
        return data;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the primitive float autoboxed to Float, so the result is never null and is 0.0 until
     * set.
     */
    public Float getStandardTime() {
        return standardTime;
    }

    public int getTotalWearTime() {
        return totalWearTime;
    }

    public int getWearNumber() {
        return wearNumber;
    }

    public int getWearStandardNumber() {
        return wearStandardNumber;
    }

    public void setAvgWearTime(int avgWearTime) {
        this.avgWearTime = avgWearTime;
    }

    public void setDataList(List<ChartDataBean> data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStandardTime(float standardTime) {
        this.standardTime = standardTime;
    }

    public void setTotalWearTime(int totalWearTime) {
        this.totalWearTime = totalWearTime;
    }

    public void setWearNumber(int wearNumber) {
        this.wearNumber = wearNumber;
    }

    public void setWearStandardNumber(int wearStandardNumber) {
        this.wearStandardNumber = wearStandardNumber;
    }
}
