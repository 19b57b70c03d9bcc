package com.brivibex.monitor.view;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen geometry of the ECG paper on the monitor home page (the title bar itself is set up by
 * ui.ActivityViews.setupTitleBar). The waves are drawn at true size: 25 mm/s and 10 mm/mV, with
 * one large grid square of 5 mm (0.2 s) as the x unit and a lead row spanning 25 mm (the y axis
 * 0..25).
 */
public final class TitleBarUtils {
    /** Height of one lead row in mm. */
    public static final double ROW_MM = 25.0D;
    /** Height of a 1 mV deflection in mm at gain X1. */
    public static final double MILLIVOLT_MM = 10.0D;
    /** Width of one large grid square in mm (0.2 s at 25 mm/s). */
    public static final double SQUARE_MM = 5.0D;

    private TitleBarUtils() {
    }

    /** Pixels per mm across the screen, from the display's physical density. */
    public static double pixelsPerMm(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.xdpi / 25.4D;
    }

    /** Pixel height of a 25 mm lead row, which is also the width of five large squares (1 s). */
    public static double getRowHeight(Activity activity) {
        return ROW_MM * pixelsPerMm(activity);
    }

    /** Pixel height of 1 mV at gain X1 (10 mm). */
    public static double getMillivoltHeight(Activity activity) {
        return MILLIVOLT_MM * pixelsPerMm(activity);
    }

    /**
     * How many whole large squares (0.2 s each) fit across the screen's full width; the wave area
     * is this many squares wide and is centred by the caller.
     */
    public static int getDisplaySeconds(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return (int) (point.x / (SQUARE_MM * pixelsPerMm(activity)));
    }
}
