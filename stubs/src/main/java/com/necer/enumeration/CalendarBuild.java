// Stand-in for NCalendar's CalendarBuild: how a calendar page is built, drawn on a Canvas
// (CalendarView) or laid out as a grid of item views (CalendarView2).
package com.necer.enumeration;

public enum CalendarBuild {
    DRAW,
    ADAPTER
}
