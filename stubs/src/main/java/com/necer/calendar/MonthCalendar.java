// Stand-in for NCalendar's MonthCalendar: a BaseCalendar whose pages are months.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.necer.enumeration.CalendarType;

import org.joda.time.LocalDate;

public class MonthCalendar extends BaseCalendar {
    public MonthCalendar(Context context) {
        this(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected CalendarType getCalendarType() {
        return CalendarType.MONTH;
    }

    @Override
    protected int getTwoDateCount(LocalDate start, LocalDate end, int firstDayOfWeek) {
        return (end.getYear() - start.getYear()) * 12 + end.getMonthOfYear() - start.getMonthOfYear();
    }

    @Override
    protected LocalDate getIntervalDate(LocalDate date, int count) {
        return date.plusMonths(count);
    }
}
