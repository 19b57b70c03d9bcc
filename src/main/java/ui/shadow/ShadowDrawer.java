/*
 * Holds the paints and the gradient stop tables for drawing a shadow from one base color.
 * setBaseColor makes three copies of that color with alpha 68, 20 and 0 out of 255, and gives the
 * strongest one to shadowPaint. The static position arrays put gradient stops at the start, middle
 * and end.
 */
package ui.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowDrawer {
    public static final int[] colors3 = new int[3];
    public static final float[] positions3 = new float[3];
    public static final int[] colors4 = new int[4];
    public static final float[] positions4 = new float[4];
    public final Path path = new Path();
    public final Paint clearPaint;
    public final Paint outlinePaint;
    public final Paint fillPaint;
    public final Paint shadowPaint;
    public int alpha;
    public int red;
    public int green;

    public ShadowDrawer() {
        Paint paint = new Paint();
        this.shadowPaint = paint;
        setBaseColor(0xff000000);  // 黑色阴影
        paint = new Paint();
        this.clearPaint = paint;
        this.clearPaint.setColor(0x0);

        Paint p = new Paint(4);
        this.fillPaint = p;
        p.setStyle(Paint.Style.FILL);

        this.outlinePaint = new Paint(this.fillPaint);
    }

    public final void setBaseColor(int argb) {
        // With the default base 0xff000000, the three values become 0x44000000, 0x14000000 and
        // 0x00000000.
        this.alpha = ColorUtils.setAlphaComponent(argb, 68);
        this.red = ColorUtils.setAlphaComponent(argb, 20);
        this.green = ColorUtils.setAlphaComponent(argb, 0);

        this.shadowPaint.setColor(this.alpha);
    }


    static {
        positions3[0] = 0.0f;
        positions3[1] = 0.5f;
        positions3[2] = 1.0f;
        // positions4 is filled from index 1, so its last three slots match positions3 and index 0
        // keeps the array default of 0.
        positions4[1] = 0.0f;
        positions4[2] = 0.5f;
        positions4[3] = 1.0f;
    }
}
