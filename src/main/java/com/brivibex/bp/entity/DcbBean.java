/*
 * Pairs a pressure and a time, both kept as strings, with int formatPressure and formatTime
 * values. The class never derives one from the other, so each of the four values is set
 * separately.
 */
package com.brivibex.bp.entity;

public class DcbBean {

    private int formatPressure;
    private int formatTime;
    private String pressure;
    private String time;

    public int getFormatPressure() {
        return formatPressure;
    }

    public int getFormatTime() {
        return formatTime;
    }

    public String getPressure() {
        return pressure;
    }

    public String getTime() {
        return time;
    }

    public void setFormatPressure(int formatPressure) {
        this.formatPressure = formatPressure;
    }

    public void setFormatTime(int formatTime) {
        this.formatTime = formatTime;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
