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
}
