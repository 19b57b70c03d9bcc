package com.brivibex.bp.ui.fragmentcustomers.datamonitor;

/**
 * <p>
 * 选择日期后变更
 */
public final class CalendarDateChangeListener implements CalendarDialogFragment.OnCalendarChangedListener {

    public final DataFragment fragment;

    /**
     * DataFragment creates this with itself, then sets it as the dialog's listener.
     */
    public CalendarDateChangeListener(DataFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Moves the data page to the picked day: the label and the shown tab's data follow it.
     */
    @Override
    public void onDateSelected(org.joda.time.LocalDate date) {
        fragment.calendar.set(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        fragment.updateDateDisplay();
        fragment.loadCalendarData(true);
    }
}
