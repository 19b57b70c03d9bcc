/*
 * Models one month-chart payload: a top level with an integer error and a list of DataBean
 * entries, each holding a period string, a string monthly average and a list of MonthPeriodBean
 * points that pair a date string with an integer effective time. All fields are public with plain
 * getters and setters, and nothing is validated or derived.
 */
package com.brivibex.bp.entity;

import java.util.List;

/**
 * Description: 月
 */
public class MonthChartBean {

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
         * The average is held as a string while each point below holds an int, so comparing them
         * needs parsing.
         */
        public String monthAverageEffectiveTime;
        public List<MonthPeriodBean> monthPeriod;

        public String getDataPeriod() {
            return dataPeriod;
        }

        public String getMonthAverageEffectiveTime() {
            return monthAverageEffectiveTime;
        }

        public List<MonthPeriodBean> getMonthPeriod() {
            return monthPeriod;
        }

        public void setDataPeriod(String dataPeriod) {
            this.dataPeriod = dataPeriod;
        }

        public void setMonthAverageEffectiveTime(String monthAverageEffectiveTime) {
            this.monthAverageEffectiveTime = monthAverageEffectiveTime;
        }

        public void setMonthPeriod(List<MonthPeriodBean> monthPeriod) {
            this.monthPeriod = monthPeriod;
        }

        public static class MonthPeriodBean {

            public String date;
            /**
             * Defaults to 0 when the payload leaves it out.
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
