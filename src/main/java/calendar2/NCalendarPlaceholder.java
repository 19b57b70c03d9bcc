/*
 * Gives every calendar page the same background: the date, position and status are ignored, and
 * calendarBackground is read from the wrapped NCalendar's attrs on each call.
 */
package calendar2;

import android.graphics.drawable.Drawable;

import com.necer.calendar.NCalendar;

import callback.CalendarCallback;

import org.joda.time.LocalDate;

import com.necer.painter.CalendarBackground;

public final class NCalendarPlaceholder implements CalendarBackground, CalendarCallback {

    public final NCalendar calendar;

    public NCalendarPlaceholder(NCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public final Drawable getBackgroundDrawable(LocalDate localDate, int position, int status) {
        return calendar.getAttrs().calendarBackground;
    }

}
