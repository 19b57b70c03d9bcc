// Stand-in for NCalendar's CalendarType: whether a calendar page shows a month or a week.
package com.necer.enumeration;

public enum CalendarType {
    MONTH,
    WEEK
}
