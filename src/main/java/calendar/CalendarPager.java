/*
 * Declares what a paged calendar view offers: finding the page index of a date, switching or
 * refreshing pages, and reading the current page's dates, first date and pivot details.
 */
package calendar;

import java.util.List;

import org.joda.time.LocalDate;

public interface CalendarPager {

    LocalDate getPivotDate();

    int indexOfDate(LocalDate date);

    LocalDate getPagerInitialDate();

    void setCurrentPage(int index);

    void refresh();

    LocalDate getMiddleLocalDate();

    int getPivotDistanceFromTop();

    List<LocalDate> getCurrPagerDateList();

    LocalDate getCurrPagerFirstDate();

    List<LocalDate> getCurrPagerCheckDateList();
}
