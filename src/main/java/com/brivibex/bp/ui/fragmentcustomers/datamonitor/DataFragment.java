/*
 * Shows blood pressure data for a day, week or month around one shared Calendar, with Day, Week
 * and Month tabs whose child fragments load the data. The previous and next arrows, the calendar
 * dialog (through CalendarDateChangeListener) and the tab listener all move that calendar or the
 * tab index. Each change then calls updateDateDisplay to redraw the label and next-arrow state,
 * and then loadCalendarData to send the date to the visible child. onActivityCreated must run
 * setup in order: it sets the calendar, then builds the tabs, then creates the dialog, and only
 * then draws the label.
 */
package com.brivibex.bp.ui.fragmentcustomers.datamonitor;

import com.alibaba.android.arouter.launcher.ARouter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.adapter.FragmentTabHelper;
import app.bp.history.DayFragment;
import app.bp.history.MonthFragment;
import app.bp.history.TabSwitchListener;
import app.bp.history.WeekFragment;
import app.common.LogUtils;
import app.common.MainHandler;
import app.common.PrefsUtil;

import com.google.android.material.tabs.TabLayout;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.ui.acitivity.DataMonitorActivity;
import com.brivibex.bp.ui.acitivity.HistoryActivity;

import java.util.ArrayList;
import java.util.Calendar;

import org.joda.time.LocalDate;

/**
 * 数据展示页面
 */
public class DataFragment extends Fragment implements View.OnClickListener {

    /**
     * The order sets the tab positions, which match tabIndex: 0 is day, 1 is week, and 2 or more
     * is month.
     */
    public static final int[] tabTitles = {R.string.bp_day, R.string.bp_week, R.string.bp_month};
    /**
     * Static, so the value is shared by every instance; it is read only when the view is set up.
     */
    public static boolean toolbarVisible;
    /**
     * The single date that the arrows, the dialog, the label and the child loaders all read and
     * change; it is created in onActivityCreated.
     */
    public Calendar calendar;
    public TabLayout tabLayout;

    public ImageView ivRight;
    public DayFragment dayFragment;
    public WeekFragment weekFragment;
    public MonthFragment monthFragment;
    public FragmentTabHelper tabManager;
    /**
     * Selects the branch in loadCalendarData, onClick and updateDateDisplay; this class only gives
     * it its starting value.
     */
    public int tabIndex = 0;
    public TextView tvDate;
    public ImageView ivDatePre;
    public ImageView ivDateNext;
    public CalendarDialogFragment calendarDialog;
    public LinearLayout layoutSelectDate;

    /**
     * Sends the shared calendar to the child for the current tab. showLoading is passed only to
     * the day child; week and month always just request data.
     */
    public void loadCalendarData(boolean showLoading) {
        if (tabIndex == 0) {
            // Calendar months count from 0 and Joda months from 1: a calendar on 5 March holds
            // MONTH 2, which becomes LocalDate(year, 3, 5). The time of day is dropped, so the
            // comparison with today is by date only.
            LocalDate currentDate = new LocalDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
            LocalDate todayDate = new LocalDate();
            boolean isCurrentDate = todayDate.equals(currentDate);
            dayFragment.loadDayData(calendar, isCurrentDate, showLoading);
        } else if (tabIndex == 1) {
            weekFragment.setCalendarDate(calendar);
            weekFragment.requestData();
        } else {
            monthFragment.setCalendarDate(calendar);
            monthFragment.requestData();
        }
    }

    /**
     * 初始化 TabLayout 的 fragment
     */
    public void initTabs() {
        // The cast requires the host activity to be DataMonitorActivity; any other host throws
        // ClassCastException.
        tabManager = ((DataMonitorActivity) requireActivity()).getMonitor();
        ArrayList<Fragment> childFragments = new ArrayList<>();
        // Day, Week, Month Tabs
        dayFragment = new DayFragment();
        weekFragment = new WeekFragment();
        monthFragment = new MonthFragment();
        childFragments.add(dayFragment);
        childFragments.add(weekFragment);
        childFragments.add(monthFragment);

        // Without a tab manager, the children are not attached; instead a preference flag is set
        // to false and the app routes to the login screen.
        if (tabManager == null) {
            PrefsUtil.putBoolean(BaseApplication.instance, "Bpfalse", false);
            ARouter.getInstance().build("/bp/login").navigation(BaseApplication.instance);
        } else {
            // Only the current tab's entry receives the children. A missing entry is left as it
            // is, but showChildFragment still runs.
            FragmentTabHelper.TabEntry tabEntry = tabManager.holders.get(tabManager.currentTag);
            if (tabEntry != null) {
                tabEntry.childFragments = childFragments;
            }
            // The Day child is shown first, which matches tabIndex 0. containerIndex must be set
            // before showChildFragment, which places the child into fl_container.
            String tag = DayFragment.class.getSimpleName();
            tabManager.containerIndex = R.id.fl_container;
            tabManager.showChildFragment(tag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bp_data_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so requireView returns the inflated layout
        // here.
        final Toolbar layoutToolbar = requireView().findViewById(R.id.layout_toolbar);
        tabLayout = requireView().findViewById(R.id.tl_tabs);
        final ImageView ivLeft = requireView().findViewById(R.id.ivLeft);
        final TextView tvTitle = requireView().findViewById(R.id.tvTitle);
        ivRight = requireView().findViewById(R.id.ivRight);
        layoutSelectDate = requireView().findViewById(R.id.layout_select_date);
        tvDate = requireView().findViewById(R.id.tv_date);
        ivDatePre = requireView().findViewById(R.id.iv_date_pre);
        ivDateNext = requireView().findViewById(R.id.iv_date_next);

        layoutToolbar.setVisibility(toolbarVisible ? View.VISIBLE : View.GONE);
        ivLeft.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.bp_ic_history);
        tvTitle.setText(R.string.bp_client_data_monitor);

        // 默认为选中  一天
        for (int i = 0; i < tabTitles.length; i++) {
            // 创建table
            TabLayout.Tab tab = tabLayout.newTab();
            // 设置文本内容
            tab.setText(tabTitles[i]);
            // 添加到布局中心
            tabLayout.addTab(tab);
        }

        // The calendar starts at the current moment. It is created before initTabs and
        // updateDateDisplay because both the children and the label read it.
        calendar = Calendar.getInstance();
        initTabs();

        // One dialog instance is created for the fragment's view and reused on every date tap; its
        // listener writes back into this fragment's calendar.
        calendarDialog = new CalendarDialogFragment();
        calendarDialog.listener = new CalendarDateChangeListener(this);

        // Runs after the arrow views and calendar exist, because it reads both.
        updateDateDisplay();

        ivDateNext.setOnClickListener(this);
        ivDatePre.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        // A tab change is reported through TabSwitchListener, with this fragment passed in.
        layoutSelectDate.setOnClickListener(this);

        //监听 TabLayout 切换事件
        tabLayout.addOnTabSelectedListener(new TabSwitchListener(this));
    }

    /**
     * 选择日期点击事件
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public void onClick(View v) {
        // The history icon opens the full history screen; the date is left unchanged.
        if (v.getId() == R.id.ivRight) {
            startActivity(new Intent(requireActivity(), HistoryActivity.class));
        } else if (v.getId() == R.id.iv_date_pre) {
            // Calendar is lenient by default, so day 0 rolls back into the previous month: from 1
            // March, the date becomes the last day of February.
            if (tabIndex == 0) {
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
            } else if (tabIndex == 1) {
                // The week step depends on lenient recalculation to cross month edges.
                calendar.set(Calendar.WEEK_OF_MONTH, calendar.get(Calendar.WEEK_OF_MONTH) - 1);
            } else {
                // add clamps the day to the new month's length: from 31 March, the date becomes 28
                // or 29 February.
                calendar.add(Calendar.MONTH, -1);
            }
            // The label is redrawn before data loads, and this reload shows no loading indicator.
            updateDateDisplay();
            loadCalendarData(false);
        } else if (v.getId() == R.id.layout_select_date) {
            // The dialog is shown only when none with this tag is in the child manager and the
            // instance is not added, visible or removing, so fast repeated taps cannot show it
            // twice.
            Fragment calendarDialogFragment = getChildFragmentManager().findFragmentByTag("calendarDialog");
            if (calendarDialogFragment == null) {
                boolean isAdd = calendarDialog.isAdded();
                boolean isAddDialog = !isAdd && !calendarDialog.isVisible() && !calendarDialog.isRemoving();
                if (isAddDialog) {
                    Log.d("CalendarDialogFragment.java", "mSelectCalendar = " + LogUtils.formatDate(calendar));
                    // The dialog opens on the shared calendar's day. This is set before show
                    // because the dialog reads it in onCreateView.
                    calendarDialog.selectedDate = new LocalDate(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                    Log.d("CalendarDialogFragment.java", "mSelectCalendar = " + calendarDialog.selectedDate.toString());
                    calendarDialog.show(getChildFragmentManager(), "calendarDialog");
                }
            }
        } else if (v.getId() == R.id.iv_date_next) {
            // Moving forward mirrors the backward branch. For example, adding one to 31 January
            // gives 1 February.
            if (tabIndex == 0) {
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
            } else if (tabIndex == 1) {
                calendar.set(Calendar.WEEK_OF_MONTH, calendar.get(Calendar.WEEK_OF_MONTH) + 1);
            } else {
                // From 31 January, adding a month clamps the date to the end of February.
                calendar.add(Calendar.MONTH, 1);
            }
            updateDateDisplay();
            loadCalendarData(false);
        }
    }

    /**
     * 更新（上一个，下一个）日期显示
     */
    public void updateDateDisplay() {
        // The next arrow is hidden with INVISIBLE, which keeps its layout space. It is also made
        // unclickable once the current period reaches today, so the user cannot step past today.
        Calendar today = Calendar.getInstance();
        //可以选择的最大值
        if (tabIndex == 0) {
            // For the day tab, the arrow hides when compareDate returns 0 for the selected day
            // against today.
            ivDateNext.setVisibility(LogUtils.compareDate(calendar, today) != 0 ? View.VISIBLE : View.INVISIBLE);
            ivDateNext.setClickable(LogUtils.compareDate(calendar, today) != 0);
        } else if (tabIndex == 1) {
            // The week end, from getWeekBoundary with false, is the same boundary the label shows
            // as the week end.
            boolean isMaxWeek = LogUtils.compareDate(LogUtils.getWeekBoundary(calendar, false), today) == 0;
            if (isMaxWeek) {
                ivDateNext.setVisibility(View.INVISIBLE);
                ivDateNext.setClickable(false);
            } else {
                ivDateNext.setVisibility(View.VISIBLE);
                ivDateNext.setClickable(true);
            }
        } else {
            // For the month tab, the boundary from getMonthBoundary with false is checked against
            // today in the same way.
            boolean isMaxMonth = LogUtils.compareDate(LogUtils.getMonthBoundary(calendar, false), today) == 0;
            if (isMaxMonth) {
                ivDateNext.setVisibility(View.INVISIBLE);
                ivDateNext.setClickable(false);
            } else {
                ivDateNext.setVisibility(View.VISIBLE);
                ivDateNext.setClickable(true);
            }
        }

        Log.d("DataFragment", "mSelectCalendar = " + LogUtils.formatDate(calendar));
        String dateString;
        if (tabIndex == 0) {
            // The day label has a trailing space before the weekday name is appended.
            dateString = String.format(getString(R.string.bp_calendar_date_of_day),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)) + " ";
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            Log.d("date", "dayOfWeek = " + dayOfWeek);
            StringBuilder builder = new StringBuilder();
            if (dayOfWeek == Calendar.SUNDAY) {
                dateString = builder.append(dateString).append(getString(R.string.bp_sunday)).toString();
            } else if (dayOfWeek == Calendar.MONDAY) {
                dateString = builder.append(dateString).append(getString(R.string.bp_monday)).toString();
            } else if (dayOfWeek == Calendar.TUESDAY) {
                dateString = builder.append(dateString).append(getString(R.string.bp_tuesday)).toString();
            } else if (dayOfWeek == Calendar.WEDNESDAY) {
                dateString = builder.append(dateString).append(getString(R.string.bp_wednesday)).toString();
            } else if (dayOfWeek == Calendar.THURSDAY) {
                dateString = builder.append(dateString).append(getString(R.string.bp_thursday)).toString();
            } else if (dayOfWeek == Calendar.FRIDAY) {
                dateString = builder.append(dateString).append(getString(R.string.bp_friday)).toString();
            } else {
                // Every value not matched above, which means Saturday, takes this branch.
                dateString = builder.append(dateString).append(getString(R.string.bp_saturday)).toString();
            }
        } else if (tabIndex == 1) {
            // The week label shows the start's year, month and day and only the end's month and
            // day. A week that crosses into a new year therefore shows a single year.
            Calendar weekBeginDate = LogUtils.getWeekBoundary(calendar, true);
            Calendar weekEndDate = LogUtils.getWeekBoundary(calendar, false);
            dateString = String.format(getString(R.string.bp_calendar_date_of_week),
                    weekBeginDate.get(Calendar.YEAR),
                    weekBeginDate.get(Calendar.MONTH) + 1,
                    weekBeginDate.get(Calendar.DATE),
                    weekEndDate.get(Calendar.MONTH) + 1,
                    weekEndDate.get(Calendar.DATE));
        } else {
            // The month label is the same format as the calendar dialog's header, with the month
            // shown from 1.
            dateString = String.format(getString(R.string.bp_calendar_date_of_month),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1);
        }
        tvDate.setText(dateString);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("DataFragment", "onHiddenChanged = " + hidden);
        if (!hidden) {
            MainHandler.MAIN.postDelayed(() -> loadCalendarData(true), 100);
        }
    }
}
