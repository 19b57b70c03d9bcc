// Stand-in for NCalendar's BaseCalendar: a ViewPager of calendar pages (months or weeks) over a
// date interval. It keeps the checked dates, turns to the page of a clicked or jumped-to date,
// checks a default date of each page turned to (CheckModel.SINGLE_DEFAULT_CHECKED) and tells its
// OnCalendarChangedListener the shown year/month and checked date after every change.
// Some members keep the minified names the project's callers use (E0, C0, D0, l0, F0, a, y).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.necer.enumeration.CalendarBuild;
import com.necer.enumeration.CalendarType;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.helper.CalendarHelper;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.utils.Attrs;
import com.necer.view.CalendarView;
import com.necer.view.CalendarView2;
import com.necer.view.ICalendarView;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCalendar extends ViewPager {
    /** Read (and ignored) by the project's page-selected runnable; no meaning of its own. */
    public static int F0;

    /** What the next page change counts as: DateChangeBehavior code (ordinal + 1). */
    public int E0 = DateChangeBehavior.INITIALIZE.code();
    /** Page index that holds the initialize date (see getCalendarCurrIndex). */
    public int C0;
    /** Together with l0: clicking a date of the previous/next month turns to that month. */
    public boolean D0 = true;
    public boolean l0 = true;

    private final Attrs attrs = new Attrs();
    private final List<LocalDate> checkedDates = new ArrayList<>();
    private LocalDate startDate = new LocalDate(1901, 2, 1);
    private LocalDate endDate = new LocalDate(2099, 12, 31);
    private LocalDate initializeDate = new LocalDate();
    private int pagerSize;
    private CheckModel checkModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    private OnCalendarChangedListener onCalendarChangedListener;
    private boolean settingUp;
    /** Counts set-ups, so a set-up's posted first notice is dropped once a newer set-up came. */
    private int setUpCount;

    public BaseCalendar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        addOnPageChangeListener(new a(this));
        setUp(initializeDate, DateChangeBehavior.INITIALIZE);
    }

    /** The page's month or week type. */
    protected abstract CalendarType getCalendarType();

    /** Pages from the page of start to the page of end (negative when end comes first). */
    protected abstract int getTwoDateCount(LocalDate start, LocalDate end, int firstDayOfWeek);

    /** The pivot date count pages after (or before) date. */
    protected abstract LocalDate getIntervalDate(LocalDate date, int count);

    /** Posts y(position) for each page selected by a swipe or by setCurrentItem. */
    public static class a extends SimpleOnPageChangeListener {
        public final BaseCalendar this$0;

        public a(BaseCalendar calendar) {
            this.this$0 = calendar;
        }

        @Override
        public void onPageSelected(int position) {
            if (this$0.settingUp) {
                return;
            }
            this$0.post(() -> this$0.y(position));
        }
    }

    public Attrs getAttrs() {
        return attrs;
    }

    public LocalDate getInitializeDate() {
        return initializeDate;
    }

    public int getCalendarPagerSize() {
        return pagerSize;
    }

    public int getCalendarCurrIndex() {
        return C0;
    }

    public CalendarBuild getCalendarBuild() {
        return CalendarBuild.DRAW;
    }

    public int getFirstDayOfWeek() {
        return attrs.firstDayOfWeek;
    }

    /** The checked dates; the same live list every call. */
    public List<LocalDate> getTotalCheckedDateList() {
        return checkedDates;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.onCalendarChangedListener = listener;
    }

    public void setCheckMode(CheckModel checkModel) {
        this.checkModel = checkModel;
        checkedDates.clear();
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            checkedDates.add(pageHelper(getCurrentItem()).getInitialDate());
        }
        notifyCalendar();
    }

    /**
     * Limits the calendar to startFormatDate..endFormatDate (yyyy-MM-dd) and shows the page of
     * defaultSelectFormatDate, checking it when the check mode checks by default.
     */
    public void setDateInterval(String startFormatDate, String endFormatDate, String defaultSelectFormatDate) {
        LocalDate start = LocalDate.parse(startFormatDate);
        LocalDate end = LocalDate.parse(endFormatDate);
        LocalDate select = LocalDate.parse(defaultSelectFormatDate);
        if (start.isAfter(end)) {
            throw new IllegalArgumentException("start date " + start + " is after end date " + end);
        }
        if (select.isBefore(start) || select.isAfter(end)) {
            throw new IllegalArgumentException("default date " + select + " is outside " + start + ".." + end);
        }
        startDate = start;
        endDate = end;
        setUp(select, DateChangeBehavior.INITIALIZE);
    }

    /** True when date lies inside the calendar's date interval. */
    public boolean isAvailable(LocalDate date) {
        return !date.isBefore(startDate) && !date.isAfter(endDate);
    }

    /** date, moved into the calendar's date interval. */
    public LocalDate clampToInterval(LocalDate date) {
        return date.isBefore(startDate) ? startDate : date.isAfter(endDate) ? endDate : date;
    }

    /**
     * Shows the page of date (without animation) and, when isCheck, checks it; the listener then
     * hears of the change as dateChangeBehavior. Dates out of the interval are ignored.
     */
    public void jumpDate(LocalDate date, boolean isCheck, DateChangeBehavior dateChangeBehavior) {
        if (!isAvailable(date)) {
            return;
        }
        E0 = dateChangeBehavior.code();
        if (isCheck) {
            checkedDates.clear();
            checkedDates.add(date);
        }
        int target = C0 + getTwoDateCount(initializeDate, date, getFirstDayOfWeek());
        if (target == getCurrentItem()) {
            y(target);
        } else {
            setCurrentItem(target, false);
        }
    }

    /** Redraws the pages that are shown. */
    public void notifyCalendar() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ICalendarView) {
                ((ICalendarView) child).notifyCalendarView();
            }
        }
    }

    /**
     * The page at position was selected: checks its default date when turned to by page
     * (SINGLE_DEFAULT_CHECKED), tells the listener, and redraws. Later page changes count as PAGE.
     */
    public void y(int position) {
        DateChangeBehavior behavior = DateChangeBehavior.ofCode(E0);
        E0 = DateChangeBehavior.PAGE.code();
        LocalDate pivot = getIntervalDate(initializeDate, position - C0);
        CalendarHelper helper = pageHelper(position);
        LocalDate checked = null;
        if (behavior == DateChangeBehavior.PAGE && checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            checked = helper.getInitialDate();
            checkedDates.clear();
            checkedDates.add(checked);
        } else {
            List<LocalDate> onPage = helper.getCheckedDatesInPage();
            checked = onPage.isEmpty() ? null : onPage.get(0);
        }
        notifyCalendar();
        if (onCalendarChangedListener != null) {
            LocalDate shown = getCalendarType() == CalendarType.MONTH || checked == null ? pivot : checked;
            onCalendarChangedListener.onCalendarChange(this, shown.getYear(), shown.getMonthOfYear(), checked, behavior);
        }
    }

    /** Distance from the top of the shown page to the row of date. */
    public int getDistanceFromTop(LocalDate date) {
        return pageHelper(getCurrentItem()).getDistanceFromTop(date);
    }

    private void setUp(LocalDate initialize, DateChangeBehavior behavior) {
        initializeDate = initialize;
        int first = getFirstDayOfWeek();
        pagerSize = getTwoDateCount(startDate, endDate, first) + 1;
        C0 = getTwoDateCount(startDate, initialize, first);
        checkedDates.clear();
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            checkedDates.add(initialize);
        }
        settingUp = true;
        try {
            setAdapter(new PageAdapter());
            setCurrentItem(C0, false);
        } finally {
            settingUp = false;
        }
        E0 = behavior.code();
        int position = C0;
        int count = ++setUpCount;
        post(() -> {
            if (count == setUpCount) {
                y(position);
            }
        });
    }

    /** The helper of the page view at position, or a view-less one when that page is not built. */
    private CalendarHelper pageHelper(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ICalendarView && Integer.valueOf(position).equals(child.getTag())) {
                return ((ICalendarView) child).getCalendarHelper();
            }
        }
        return new CalendarHelper(this, null, getIntervalDate(initializeDate, position - C0), getCalendarType());
    }

    /** Builds the page views: page C0 shows the initialize date, others count pages from it. */
    private final class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pagerSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LocalDate pivot = getIntervalDate(initializeDate, position - C0);
            View page = getCalendarBuild() == CalendarBuild.DRAW
                    ? new CalendarView(getContext(), BaseCalendar.this, pivot, getCalendarType())
                    : new CalendarView2(getContext(), BaseCalendar.this, pivot, getCalendarType());
            page.setTag(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
