/*
 * Holds one day's summary: a list of DayChartDataBean points, an int hasData value, a last-update
 * time string, a float pressure and an int qualifyTime.
 */
package com.brivibex.bp.entity;

import java.util.List;

public class DayDataBean {

    private List<DayChartDataBean> chartVOS;
    private int hasData;
    private String lastUpdateTime;
    private float pressure;
    private int qualifyTime;

    /**
     * The list field is named chartVOS, but its accessors are getDayChartData and setDayChartData,
     * so the bean property name differs from the field name.
     */
    public List<DayChartDataBean> getDayChartData() {
        return chartVOS;
    }

    public int getHasData() {
        return hasData;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public float getPressure() {
        return pressure;
    }

    public int getQualifyTime() {
        return qualifyTime;
    }

    public void setDayChartData(List<DayChartDataBean> dayChartData) {
        this.chartVOS = dayChartData;
    }

    public void setHasData(int hasData) {
        this.hasData = hasData;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public void setQualifyTime(int qualifyTime) {
        this.qualifyTime = qualifyTime;
    }

}
