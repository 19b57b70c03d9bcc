/*
 * Drawable that paints a white background and one line of text centred in its bounds, using an
 * anti-aliased, centre-aligned Paint. Alpha and color filter are forwarded to that Paint, so they
 * affect the text but not the background. The text field is read at each draw and is not set
 * anywhere in this class.
 */
package app.drawable;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class TextDrawable extends Drawable {
    public final Paint paint = new Paint();
    public String text;

    public TextDrawable(float textSize) {
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(textSize);
        this.paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        // -1 is the ARGB int 0xFFFFFFFF, opaque white, filling the whole canvas.
        canvas.drawColor(-1);
        String text = this.text;
        float x = (float)bounds.centerX();
        float y = (float)bounds.centerY();
        Paint paint = this.paint;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float bottom = fontMetrics.bottom;
        float top = fontMetrics.top;
        // Subtracting half the line height and then top places the text's vertical middle on
        // centerY. With top -30, bottom 8 and centerY 50, the baseline is 50 - 19 + 30 = 61, so
        // the glyphs span 31 to 69.
        canvas.drawText(text, x, y - (bottom - top) / 2.0f - top, paint);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public int getOpacity() {
        // 0 equals PixelFormat.UNKNOWN, which is why the lint check is suppressed.
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }
}
