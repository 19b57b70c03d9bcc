// Stand-in for NCalendar's ICalendarView: what the calendar needs of one page view, whether it is
// drawn (CalendarView) or built from item views (CalendarView2).
package com.necer.view;

import com.necer.helper.CalendarHelper;

import org.joda.time.LocalDate;

import java.util.List;

public interface ICalendarView {
    List<LocalDate> getCurrPagerDateList();

    CalendarHelper getCalendarHelper();

    /** Shows the calendar's current checked dates again. */
    void notifyCalendarView();
}
