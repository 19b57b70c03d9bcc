// Stand-in for NCalendar's CalendarView2: one calendar page (a month grid or a week) built from
// item views, a seven-column GridView with one TextView a date (checked dates highlighted, dates of
// other months and out of the calendar's interval faded); clicking an item checks that date through
// the owning calendar.
package com.necer.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.CalendarType;
import com.necer.helper.CalendarHelper;

import org.joda.time.LocalDate;

import java.util.List;

public class CalendarView2 extends GridView implements ICalendarView {
    private final CalendarHelper a;  // the page's dates and click handling
    private final BaseCalendar calendar;

    public CalendarView2(Context context, BaseCalendar calendar, LocalDate pivotDate, CalendarType calendarType) {
        super(context);
        this.calendar = calendar;
        this.a = new CalendarHelper(calendar, this, pivotDate, calendarType);
        setNumColumns(7);
        setAdapter(new DateAdapter());
        setOnItemClickListener((parent, view, position, id) -> a.onDateClick(position));
    }

    @Override
    public List<LocalDate> getCurrPagerDateList() {
        return a.getDateList();
    }

    @Override
    public CalendarHelper getCalendarHelper() {
        return a;
    }

    @Override
    public void notifyCalendarView() {
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    private final class DateAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return a.getDateList().size();
        }

        @Override
        public Object getItem(int position) {
            return a.getDateList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            LocalDate date = a.getDateList().get(position);
            int rowHeight = parent.getHeight() > 0 ? parent.getHeight() / a.getRowCount()
                    : (int) (48 * parent.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            view.setGravity(Gravity.CENTER);
            view.setText(String.valueOf(date.getDayOfMonth()));
            boolean checked = calendar.getTotalCheckedDateList().contains(date) && a.isInCurrentPage(date);
            view.setTextColor(checked ? Color.WHITE : date.equals(new LocalDate()) ? Color.RED : Color.BLACK);
            view.setBackgroundColor(checked ? Color.rgb(0x2B, 0x82, 0xE4) : Color.TRANSPARENT);
            view.setAlpha(a.isInCurrentPage(date) && calendar.isAvailable(date) ? 1f : 0.35f);
            return view;
        }
    }
}
