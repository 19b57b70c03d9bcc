package com.brivibex.bp.ui.fragmentcustomers.datamonitor;

/**
 * 点击日期监听器
 */
final public class CalendarDialogClickListener implements com.necer.listener.OnCalendarChangedListener {
    public final CalendarDialogFragment dialog;

    /**
     * CalendarDialogFragment creates this with itself as the dialog, then registers it.
     */
    public CalendarDialogClickListener(CalendarDialogFragment dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * Every page turn shows the page's year and month in the header. A tapped day (also one of a
     * neighbouring month) becomes the dialog's selected date, goes to the dialog's listener and
     * closes the dialog; setup and code jumps only move the header.
     */
    @Override
    public void onCalendarChange(com.necer.calendar.BaseCalendar baseCalendar, int year, int month,
            org.joda.time.LocalDate localDate, com.necer.enumeration.DateChangeBehavior dateChangeBehavior) {
        if (dialog.tvCurrentMonth != null && dialog.isAdded()) {
            dialog.tvCurrentMonth.setText(String.format(dialog.getString(com.brivibex.bp.R.string.bp_calendar_date_of_month), year, month));
        }
        if (localDate == null) {
            return;
        }
        if (dateChangeBehavior == com.necer.enumeration.DateChangeBehavior.CLICK
                || dateChangeBehavior == com.necer.enumeration.DateChangeBehavior.CLICK_PAGE) {
            dialog.selectedDate = localDate;
            if (dialog.listener != null) {
                dialog.listener.onDateSelected(localDate);
            }
            dialog.dismiss();
        }
    }
}
