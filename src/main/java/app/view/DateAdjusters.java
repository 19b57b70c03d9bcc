package app.view;

import org.joda.time.LocalDate;

public final class DateAdjusters {
    /**
     * A date whose day-of-week is already 7 comes back unchanged. Any other date is moved back one
     * week, then its day-of-week is set to 7.
     */
    public static LocalDate toNextSunday(LocalDate calendarDate) {
        if (calendarDate.getDayOfWeek() == 7) {
            return calendarDate;
        }
        LocalDate shifted = calendarDate.minusWeeks(1);
        return shifted.withDayOfWeek(7);
    }

    /**
     * Sets the day-of-week field to its minimum (Monday) within the same week.
     */
    public static LocalDate truncateToDay(LocalDate calendarDate) {
        LocalDate.Property dateParts = calendarDate.dayOfWeek();
        return dateParts.withMinimumValue();
    }
}
