/*
 * Supplies one calendar page per pager position, dated by its distance from the calendar's current
 * index. Pages step by months for view type 0 and by weeks otherwise. A DRAW build mode produces a
 * CalendarView, and any other mode produces a CalendarView2. Each page view is itself the page
 * object, so destroyItem removes it directly. instantiateItem reads viewType through a cast, so
 * the adapter instance must be a WeekCalendarPagerAdapter.
 */
package app.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.necer.calendar.BaseCalendar;
import com.necer.view.CalendarView;
import com.necer.view.CalendarView2;

import org.joda.time.LocalDate;
import com.necer.enumeration.CalendarBuild;
import com.necer.enumeration.CalendarType;

public abstract class CalendarPagerAdapter extends PagerAdapter {
   public final Context context;
   public final BaseCalendar calendar;
   public final LocalDate initDate;
   public final int pagerSize;
   public final int currIndex;

   /**
    * Init date, page count and current index are copied once here, so getCount and page dating use
    * these stored values.
    */
   public CalendarPagerAdapter(Context context, BaseCalendar calendar) {
      this.context = context;
      this.calendar = calendar;
      this.initDate = calendar.getInitializeDate();
      this.pagerSize = calendar.getCalendarPagerSize();
      this.currIndex = calendar.getCalendarCurrIndex();
   }

   @Override
   public final Object instantiateItem(ViewGroup container, int pos) {
      Object item;
      CalendarType calendarType;
      // View type 0 pages by month, any other by week.
      switch(((WeekCalendarPagerAdapter)this).viewType) {
      case 0:
         // With currIndex 100 and pos 98, this gives initDate two months back. The week branch
         // gives (98 - 100) * 7 = 14 days back.
         item = this.initDate.plusMonths(pos - this.currIndex);
         break;
      default:
         item = this.initDate.plusDays((pos - this.currIndex) * 7);
      }

      if (this.calendar.getCalendarBuild() == CalendarBuild.DRAW) {
         switch(((WeekCalendarPagerAdapter)this).viewType) {
         case 0:
            calendarType = CalendarType.MONTH;
            break;
         default:
            calendarType = CalendarType.WEEK;
         }

         item = new CalendarView(this.context, this.calendar, (LocalDate)item, calendarType);
      } else {
         switch(((WeekCalendarPagerAdapter)this).viewType) {
         case 0:
            calendarType = CalendarType.MONTH;
            break;
         default:
            calendarType = CalendarType.WEEK;
         }

         item = new CalendarView2(this.context, this.calendar, (LocalDate)item, calendarType);
      }

      ((View)item).setTag(pos);
      container.addView((View)item);
      return item;
   }

   @Override
   public final void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View)object);
   }

   @Override
   public final boolean isViewFromObject(View view, Object object) {
      // Page objects are the views themselves, so reference equality is enough to match them.
      boolean same;
      if (view == object) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public final int getCount() {
      return this.pagerSize;
   }
}
