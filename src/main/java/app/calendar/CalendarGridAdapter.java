/*
 * Hands a fixed list of prebuilt cell views to a grid, one per position, and in getView gives each
 * cell the parent's full width and an equal share of its inner height. The parent must be a
 * CalendarView2, whose current-page date list is indexed by the same position as the views, so the
 * two lists have to line up.
 */
package app.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.necer.calendar.BaseCalendar;
import com.necer.view.CalendarView2;

import org.joda.time.LocalDate;
import com.necer.helper.CalendarHelper;

import java.util.ArrayList;
import java.util.List;

public final class CalendarGridAdapter extends BaseAdapter {
   public final List<View> views;

   public CalendarGridAdapter(ArrayList<View> views) {
      this.views = views;
   }

   @Override
   public final int getCount() {
      return this.views.size();
   }

   @Override
   public final Object getItem(int position) {
      return null;
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      List<View> views = this.views;
      View view = views.get(position);
      // Inner height is the measured height less top and bottom padding, so it only means
      // something once the parent has been measured.
      int height = parent.getMeasuredHeight() - parent.getPaddingBottom() - parent.getPaddingTop();
      // The row count is views.size() / 7. With 42 views and an inner height of 600, each row gets
      // 600 / 6 = 100 pixels. Fewer than seven views would make the row count zero.
      view.setLayoutParams(new AbsListView.LayoutParams(-1, height / (views.size() / 7)));
      // The grid is hosted by the calendar view that holds the dates.
      CalendarView2 calendarView = (CalendarView2)parent;
      LocalDate date = calendarView.getCurrPagerDateList().get(position);
      CalendarHelper helper = calendarView.getCalendarHelper();
      BaseCalendar calendar = helper.calendar;
      if (!calendar.isAvailable(date)) {
         throw null;
      }

      if (!helper.isInCurrentPage(date)) {
         throw null;
      }

      if (new LocalDate().equals(date)) {
         throw null;
      }

      throw null;
   }
}
