/*
 * Models one week-chart payload with the same shape as the month chart: a top level with an
 * integer error and a list of DataBean entries, each holding a period string, a string weekly
 * average and a list of WeekPeriodBean points pairing a date string with an integer effective
 * time. All fields are public with plain accessors, and nothing is checked.
 */
package com.brivibex.bp.entity;

import java.util.List;

public class WeekChartBean {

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

        public String dataPeriod;
        /**
         * Kept as a string although each point's effectiveTime is an int, so the two cannot be
         * compared without parsing.
         */
        public String weekAverageEffectiveTime;
        public List<WeekPeriodBean> weekPeriod;

        public String getDataPeriod() {
            return dataPeriod;
        }

        public String getWeekAverageEffectiveTime() {
            return weekAverageEffectiveTime;
        }

        public List<WeekPeriodBean> getWeekPeriod() {
            return weekPeriod;
        }

        public void setDataPeriod(String dataPeriod) {
            this.dataPeriod = dataPeriod;
        }

        public void setWeekAverageEffectiveTime(String weekAverageEffectiveTime) {
            this.weekAverageEffectiveTime = weekAverageEffectiveTime;
        }

        public void setWeekPeriod(List<WeekPeriodBean> weekPeriod) {
            this.weekPeriod = weekPeriod;
        }

        public static class WeekPeriodBean {

            public String date;
            /**
             * Reads 0 when the payload leaves it unset.
             */
            public int effectiveTime;

            public String getDate() {
                return date;
            }

            public int getEffectiveTime() {
                return effectiveTime;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setEffectiveTime(int effectiveTime) {
                this.effectiveTime = effectiveTime;
            }
        }
    }
}
