// Stand-in for NCalendar's CalendarBackground: supplies the drawable painted behind a calendar
// page for its pivot date; currentDistance/totalDistance tell how far a folding calendar is open.
package com.necer.painter;

import android.graphics.drawable.Drawable;

import org.joda.time.LocalDate;

public interface CalendarBackground {
    Drawable getBackgroundDrawable(LocalDate localDate, int currentDistance, int totalDistance);
}
