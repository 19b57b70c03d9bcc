/*
 * Converts between dp, sp and pixels using the context's display metrics: density for dp and
 * scaledDensity for sp.
 */
package com.brivibex.bp.util;

import android.content.Context;

/**
 * Density tools
 */

public class DensityUtil {
    /**
     * dp to px
     */
    public static int dip2px(float dpValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; 3 dp at
        // density 1.5 gives 4.5 + 0.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px to dp
     */
    public static float px2dip(int pxValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Returns an unrounded float, so this is not an exact inverse of dip2px.
        return pxValue / scale;
    }

    /**
     * sp to px
     */
    public static int sp2px(int sp, Context context) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    private DensityUtil() {
        throw  new IllegalStateException("DensityUtil class");
    }
}
