// Stand-in for NCalendar's DateChangeBehavior: what made the calendar's date change, handed to
// OnCalendarChangedListener. The callers' minified code carries these as ordinal + 1
// (INITIALIZE 1, CLICK 2, PAGE 3, CLICK_PAGE 4, API 5).
package com.necer.enumeration;

public enum DateChangeBehavior {
    /** The calendar was set up (constructor, setDateInterval). */
    INITIALIZE,
    /** A date of the shown month was clicked. */
    CLICK,
    /** The page was turned. */
    PAGE,
    /** A date of the previous or next month was clicked, turning the page to it. */
    CLICK_PAGE,
    /** Code jumped to a date. */
    API;

    /** The behaviour for the code the minified callers use (ordinal + 1). */
    public static DateChangeBehavior ofCode(int code) {
        DateChangeBehavior[] all = values();
        return code >= 1 && code <= all.length ? all[code - 1] : PAGE;
    }

    /** The code the minified callers use for this behaviour (ordinal + 1). */
    public int code() {
        return ordinal() + 1;
    }
}
