package app.view;

import calendar.CalendarDate;
import calendar.DateField;

public final class DateAdjusters {
    /**
     * A date whose day-of-week is already 7 comes back unchanged. Any other date is moved back one
     * week, then its day-of-week is set to 7.
     */
    public static CalendarDate toNextSunday(CalendarDate calendarDate) {
        if (new CalendarDate.DateParts(calendarDate, calendarDate.calendar.dayOfWeek()).get() == 7) {
            return calendarDate;
        }
        CalendarDate shifted = calendarDate.withMillis(calendarDate.calendar.weeks().add(-1, calendarDate.millis));
        return shifted.withMillis(shifted.calendar.dayOfWeek().set(7, shifted.millis));
    }

    /**
     * Writes the day-of-week field's limit value for this instant back into that field.
     */
    public static CalendarDate truncateToDay(CalendarDate calendarDate) {
        CalendarDate.DateParts dateParts = new CalendarDate.DateParts(calendarDate, calendarDate.calendar.dayOfWeek());
        CalendarDate date = dateParts.date;
        long millis = date.millis;
        DateField field = dateParts.field;
        return date.withMillis(field.set(field.limitValue(millis), date.millis));
    }
}
