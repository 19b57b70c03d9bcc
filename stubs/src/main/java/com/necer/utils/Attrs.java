// Stand-in for NCalendar's Attrs: the calendar's look and layout settings.
package com.necer.utils;

import android.graphics.drawable.Drawable;

public class Attrs {
    /** firstDayOfWeek value: weeks start on Sunday. */
    public static final int SUNDAY = 300;
    /** firstDayOfWeek value: weeks start on Monday. */
    public static final int MONDAY = 301;

    /** Drawn behind each calendar page; null draws nothing. */
    public Drawable calendarBackground;
    /** Every month page shows six rows, filled up with the next month's dates. */
    public boolean allMonthSixLine;
    /** SUNDAY or MONDAY. */
    public int firstDayOfWeek = SUNDAY;
}
