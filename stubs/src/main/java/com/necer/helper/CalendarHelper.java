// Stand-in for NCalendar's CalendarHelper: works out the dates of one calendar page (a month grid
// of whole weeks, or one week), the cell rectangle of each date in the page view, and turns a tap
// on a cell into a jump to that date on the owning calendar.
package com.necer.helper;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.CalendarType;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.utils.Attrs;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class CalendarHelper {
    public final BaseCalendar calendar;
    /** The page view the cells lie in; null for a helper that only works out dates. */
    private final View pageView;
    private final LocalDate pivotDate;
    private final CalendarType calendarType;
    private final List<LocalDate> dates;
    private final int rowCount;
    private final GestureDetector gestureDetector;

    public CalendarHelper(BaseCalendar calendar, View pageView, LocalDate pivotDate, CalendarType calendarType) {
        this.calendar = calendar;
        this.pageView = pageView;
        this.pivotDate = pivotDate;
        this.calendarType = calendarType;
        Attrs attrs = calendar.getAttrs();
        this.dates = pageDates(pivotDate, calendarType, attrs.firstDayOfWeek, attrs.allMonthSixLine);
        this.rowCount = dates.size() / 7;
        this.gestureDetector = new GestureDetector(calendar.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    /** First date shown on a page: the week's start for weeks, the grid's start for months. */
    public static LocalDate firstShownDate(LocalDate pivot, CalendarType type, int firstDayOfWeek) {
        LocalDate from = type == CalendarType.MONTH ? pivot.withDayOfMonth(1) : pivot;
        // Joda numbers Monday 1 .. Sunday 7.
        int back = firstDayOfWeek == Attrs.MONDAY ? from.getDayOfWeek() - 1 : from.getDayOfWeek() % 7;
        return from.minusDays(back);
    }

    /** The dates of the page holding pivot, whole weeks, row by row. */
    public static List<LocalDate> pageDates(LocalDate pivot, CalendarType type, int firstDayOfWeek, boolean sixRows) {
        LocalDate start = firstShownDate(pivot, type, firstDayOfWeek);
        int days;
        if (type == CalendarType.MONTH) {
            LocalDate first = pivot.withDayOfMonth(1);
            int lead = org.joda.time.Days.daysBetween(start, first).getDays();
            int rows = (lead + first.dayOfMonth().getMaximumValue() + 6) / 7;
            days = (sixRows ? 6 : rows) * 7;
        } else {
            days = 7;
        }
        List<LocalDate> list = new ArrayList<>(days);
        for (int i = 0; i < days; i++) {
            list.add(start.plusDays(i));
        }
        return list;
    }

    public LocalDate getPivotDate() {
        return pivotDate;
    }

    public CalendarType getCalendarType() {
        return calendarType;
    }

    public List<LocalDate> getDateList() {
        return dates;
    }

    public int getRowCount() {
        return rowCount;
    }

    /** True when date belongs to this page: its month for month pages, its seven days for weeks. */
    public boolean isInCurrentPage(LocalDate date) {
        if (calendarType == CalendarType.MONTH) {
            return date.getYear() == pivotDate.getYear() && date.getMonthOfYear() == pivotDate.getMonthOfYear();
        }
        return dates.contains(date);
    }

    /** Dates of this page that the calendar has checked. */
    public List<LocalDate> getCheckedDatesInPage() {
        List<LocalDate> checked = new ArrayList<>();
        List<LocalDate> all = calendar.getTotalCheckedDateList();
        for (LocalDate date : dates) {
            if (all.contains(date) && isInCurrentPage(date)) {
                checked.add(date);
            }
        }
        return checked;
    }

    /**
     * The date checked by default when this page is turned to: a checked date of the page, else
     * today when on the page, else the page's first date (the 1st for months), kept inside the
     * calendar's date interval.
     */
    public LocalDate getInitialDate() {
        List<LocalDate> checked = getCheckedDatesInPage();
        LocalDate date;
        if (!checked.isEmpty()) {
            date = checked.get(0);
        } else if (isInCurrentPage(new LocalDate())) {
            date = new LocalDate();
        } else {
            date = calendarType == CalendarType.MONTH ? pivotDate.withDayOfMonth(1) : dates.get(0);
        }
        return calendar.clampToInterval(date);
    }

    /** Fills rect with the cell of the date at index, in page-view coordinates. */
    public void getCellRect(int index, RectF rect) {
        View host = pageView != null ? pageView : calendar;
        float cellWidth = host.getWidth() / 7f;
        float cellHeight = host.getHeight() / (float) rowCount;
        int row = index / 7;
        int column = index % 7;
        rect.set(column * cellWidth, row * cellHeight, (column + 1) * cellWidth, (row + 1) * cellHeight);
    }

    /** Distance from the page top to the row holding date (0 when the date is not shown). */
    public int getDistanceFromTop(LocalDate date) {
        int index = dates.indexOf(date);
        View host = pageView != null ? pageView : calendar;
        return index < 0 ? 0 : (index / 7) * host.getHeight() / rowCount;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /** A click on the date at index: dates of other months turn the page to them when allowed. */
    public void onDateClick(int index) {
        LocalDate date = dates.get(index);
        if (calendarType == CalendarType.MONTH && !isInCurrentPage(date)) {
            if (calendar.D0 && calendar.l0) {
                calendar.jumpDate(date, true, DateChangeBehavior.CLICK_PAGE);
            }
            return;
        }
        calendar.jumpDate(date, true, DateChangeBehavior.CLICK);
    }

    private void onTap(float x, float y) {
        RectF rect = new RectF();
        for (int i = 0; i < dates.size(); i++) {
            getCellRect(i, rect);
            if (rect.contains(x, y)) {
                onDateClick(i);
                return;
            }
        }
    }
}
