/*
 * Keeps a date, a wear time and a date-time as three Strings, set together by the constructor and
 * readable or replaceable one by one.
 */
package com.brivibex.bp.entity;

public class HistoryBean {


    private String date;
    private String wearTime;
    private String dateTime;

    /**
     * This is the only constructor, so each instance starts from these three arguments, which are
     * stored as given, nulls included.
     */
    public HistoryBean(String date, String wearTime, String dateTime) {
        this.date = date;
        this.wearTime = wearTime;
        this.dateTime = dateTime;
    }

    public String getDate() {
        return date;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getWearTime() {
        return wearTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setWearTime(String wearTime) {
        this.wearTime = wearTime;
    }
}
