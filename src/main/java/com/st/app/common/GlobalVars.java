/*
 * Keeps two process-wide values in static fields: the date picker type, which starts as
 * HOUR_MINUTE, and a flag for refreshing after a language change, which starts false. Any caller
 * can read or replace them.
 */
package com.st.app.common;

public class GlobalVars {

    private static DatePickerType datePickerType = DatePickerType.HOUR_MINUTE;
    private static boolean refreshForChangeLanguage = false;

    public static DatePickerType getDatePickerType() {
        return datePickerType;
    }

    public static void setDatePickerType(DatePickerType datePickerType) {
        GlobalVars.datePickerType = datePickerType;
    }

    public static boolean isRefreshForChangeLanguage() {
        return refreshForChangeLanguage;
    }

    public static void setRefreshForChangeLanguage(boolean refreshForChangeLanguage) {
        GlobalVars.refreshForChangeLanguage = refreshForChangeLanguage;
    }

    /**
     * These are the picker layouts a caller can choose from, and HOUR_MINUTE is the starting
     * choice.
     */
    public enum DatePickerType {
        DATE_TIME,
        DATE_HOUR_MINUTE,
        YEAR_MONTH_DAY_HOUR_MINUTE,
        YEAR_MONTH_DAY,
        HOUR_MINUTE
    }
}
