package calendar;

import java.util.List;

import date.CalendarDate;

/**
 * Paging contract for a calendar view, where pages are addressed both by index and by date.
 */
public interface CalendarPager {

    CalendarDate getPivotDate();

    int indexOfDate(CalendarDate date);

    CalendarDate getPagerInitialDate();

    void setCurrentPage(int index);

    void refresh();

    CalendarDate getMiddleLocalDate();

    int getPivotDistanceFromTop();

    List<CalendarDate> getCurrPagerDateList();

    CalendarDate getCurrPagerFirstDate();

    List<CalendarDate> getCurrPagerCheckDateList();
}
