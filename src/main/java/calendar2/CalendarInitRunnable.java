package calendar2;

import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;

/**
 * Holds the given MonthCalendar, and each run() sets the same state again.
 */
public final class CalendarInitRunnable implements Runnable {

    public final BaseCalendar calendar;

    public CalendarInitRunnable(MonthCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public final void run() {
        // Sets the calendar's state value, then jumps to its stored item without animation.
        calendar.E0 = 3;
        calendar.setCurrentItem(calendar.C0, false);
    }
}
