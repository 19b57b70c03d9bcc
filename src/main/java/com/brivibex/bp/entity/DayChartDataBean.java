/*
 * Holds one point of a day chart: three float pressures and a recordTime string, plus helpers that
 * turn them into a fraction of 70 and a seconds-of-day index.
 */
package com.brivibex.bp.entity;

import android.text.TextUtils;

public class DayChartDataBean {

    private float pressure;
    private float pressure2;
    private float pressure3;
    private String recordTime;

    /**
     * Averages the three pressures and divides by 70 in float arithmetic, so 35, 70 and 105
     * average to 70 and give 1.0.
     */
    public float getAvePressurePercent() {
        return (pressure + pressure2 + pressure3) / 3 / 70.0f;
    }

    public float getPressure() {
        return pressure;
    }

    public float getPressure2() {
        return pressure2;
    }

    public float getPressure3() {
        return pressure3;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public void setPressure2(float pressure2) {
        this.pressure2 = pressure2;
    }

    public void setPressure3(float pressure3) {
        this.pressure3 = pressure3;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    // Seconds since midnight of the "yyyy-MM-dd HH:mm:ss" record time, or -1 if it is missing or too short
    public int time2Index() {
        // At least 19 characters are needed to reach the HH, mm and ss fields at indexes 11-13,
        // 14-16 and 17-19. A time part of 12:20:10 gives 12*3600 + 20*60 + 10 = 44410, and
        // non-digit text there makes parseInt throw.
        if (!TextUtils.isEmpty(recordTime) && recordTime.length() >= "2017-12-12 12:20:10".length()) {
            int h = 60 * 60;
            int m = 60;
            int s = 1;
            return h * Integer.parseInt(recordTime.substring(11, 13)) +
                    m * Integer.parseInt(recordTime.substring(14, 16)) +
                    s * Integer.parseInt(recordTime.substring(17, 19));
        }
        return -1;
    }
}
