/*
 * Shows a month calendar as a full-width panel along the bottom of the screen, with a header
 * giving the displayed year and month. The host sets listener and selectedDate before showing it.
 * onCreateView then limits the calendar to a fixed start date through today and checks
 * selectedDate. It also hands taps to CalendarDialogClickListener, which writes selectedDate,
 * calls listener and dismisses.
 */
package com.brivibex.bp.ui.fragmentcustomers.datamonitor;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.common.LogUtils;
import app.lifecycle2.LifecycleFragment;

import com.necer.calendar.MonthCalendar;
import com.brivibex.bp.R;

import java.util.Calendar;

import org.joda.time.LocalDate;

/**
 * 选择日期
 */
public class CalendarDialogFragment extends LifecycleFragment {

    /**
     * Looked up in onCreateView and only valid after it has run.
     */
    public MonthCalendar monthCalendar;
    /**
     * Set by the host before showing; CalendarDialogClickListener checks it for null before
     * calling it.
     */
    public CalendarDialogFragment.OnCalendarChangedListener listener;
    public TextView tvCurrentMonth;
    /**
     * Read in onCreateView to choose the checked day, so it must be set before show; a tap
     * overwrites it.
     */
    public LocalDate selectedDate;

    /**
     * Styles the window returned by getDialog() and inflates the calendar, which requires that a
     * dialog exists when this runs. The title feature is dropped here, before the dialog receives
     * its content, because Android rejects that request once content is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog window = getDialog();
        window.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = window.getWindow();
        // The zero decor padding, MATCH_PARENT width and BOTTOM gravity together make the panel
        // span the full screen width at the bottom.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        // A ColorDrawable with no color is transparent, so only the inflated layout draws a
        // background.
        dialogWindow.setBackgroundDrawable(new ColorDrawable());
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        View view = inflater.inflate(R.layout.bp_layout_calendar, null);
        tvCurrentMonth = view.findViewById(R.id.tv_current_month);
        monthCalendar = view.findViewById(R.id.monthCalendar);
        // Calendar.MONTH counts from 0, hence the +1: March is stored as 2 and shown as 3. The
        // header starts at the current month, whatever date is selected.
        tvCurrentMonth.setText(String.format(requireActivity().getString(R.string.bp_calendar_date_of_month),
                Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1));

        monthCalendar.setCheckMode(com.necer.enumeration.CheckModel.SINGLE_DEFAULT_CHECKED);
        String endDate = LogUtils.getTodayString();
        Log.d("CalendarDialogFragment.java", "endDate" + endDate);
        // Dates from 2019-02-27 through today can be chosen. The checked date is selectedDate, or
        // a default LocalDate (today) when none was set.
        monthCalendar.setDateInterval("2019-02-27", endDate,
                (selectedDate != null) ? selectedDate.toString() : new LocalDate().toString());
        // The delayed runnable is posted only when a date was preselected; it runs 300 ms later on
        // the calendar's view.
        if (selectedDate != null) {
            monthCalendar.postDelayed(new calendar2.CalendarInitRunnable(monthCalendar), 300L);
        }

        // The listener is attached after the date interval is set up.
        monthCalendar.setOnCalendarChangedListener(new CalendarDialogClickListener(this));
        return view;
    }

    /**
     * The host implements this to receive the picked day.
     */
    public interface OnCalendarChangedListener {
        /** The user tapped a day in the dialog's calendar. */
        void onDateSelected(LocalDate date);
    }
}
