/*
 * Concrete pager adapter that only stores the view type the base class switches on when it builds
 * pages.
 */
package app.calendar;

import android.content.Context;

import com.necer.calendar.BaseCalendar;

public final class WeekCalendarPagerAdapter extends CalendarPagerAdapter {
   public final int viewType;

   public WeekCalendarPagerAdapter(Context context, BaseCalendar calendar, int viewType) {
      super(context, calendar);
      this.viewType = viewType;
   }
}
