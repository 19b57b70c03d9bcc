/*
 * Models one day-chart payload as a tree: a top level with an integer error and a list of DataBean
 * days, each day holding string time totals, a date string and a list of DailyPeriodBean points
 * that pair a time label with an integer value. Every field is public with a plain getter and
 * setter, and no method checks, converts or derives anything.
 */
package com.brivibex.bp.entity;

import java.util.List;

/**
 * Description: 日
 */
public class DayChartBean {

    /**
     * Stays null until set, and getData returns that same list, so callers should iterate it only
     * after a null check.
     */
    public List<DataBean> data;
    public int error;

    public List<DataBean> getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public static class DataBean {

        /**
         * The three totals are strings, so any sum or comparison needs the caller to parse them
         * first.
         */
        public String abnormalTime;
        public String effectiveTime;
        public String qualifyTime;
        public String date;
        public List<DailyPeriodBean> dailyPeriod;

        public String getAbnormalTime() {
            return abnormalTime;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public String getQualifyTime() {
            return qualifyTime;
        }

        public String getDate() {
            return date;
        }

        public List<DailyPeriodBean> getDailyPeriod() {
            return dailyPeriod;
        }

        public void setAbnormalTime(String abnormalTime) {
            this.abnormalTime = abnormalTime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setQualifyTime(String qualifyTime) {
            this.qualifyTime = qualifyTime;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDailyPeriod(List<DailyPeriodBean> dailyPeriod) {
            this.dailyPeriod = dailyPeriod;
        }

        public static class DailyPeriodBean {

            public String time;
            /**
             * An unset value reads as 0, the same as a real zero reading.
             */
            public int value;

            public String getTime() {
                return time;
            }

            public int getValue() {
                return value;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
