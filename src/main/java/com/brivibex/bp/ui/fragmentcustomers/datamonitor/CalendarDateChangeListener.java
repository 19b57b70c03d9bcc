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
}
