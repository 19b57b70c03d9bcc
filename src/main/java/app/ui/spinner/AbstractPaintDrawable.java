/*
 * Base drawable owning one filled, anti-aliased Paint. Color, alpha and color filter calls all go
 * to that Paint, and opacity is always reported as translucent.
 */
package app.ui.spinner;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Defines the base paint for the spinner.
 */
public abstract class AbstractPaintDrawable extends Drawable {

    public final Paint paint;

    public AbstractPaintDrawable() {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setColor(0xFFAAAAAA);
    }

    public final void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * LoadingSpinnerDrawable resets the alpha for each bar while drawing, so a value set here does
     * not survive its draw.
     */
    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
