/*
 * Fills an arrow pointing down, scaled to the bounds, using the inherited paint. The Path object
 * is reused across draws and rebuilt from the cached size fields, so drawing at an unchanged size
 * costs only the drawPath call.
 */
package app.arrow;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import app.ui.spinner.AbstractPaintDrawable;

public final class ArrowDrawable extends AbstractPaintDrawable {
    /**
     * Both start at 0, so zero-sized bounds never trigger a build and the still-empty path draws
     * nothing.
     */
    public int cachedWidth = 0;
    public int cachedHeight = 0;
    public final Path path = new Path();

    @Override
    public final void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        final int boundsWidth = bounds.width();
        final int boundsHeight = bounds.height();

        // Rebuild the downward arrow path only when the bounds change
        if (cachedWidth != boundsWidth || cachedHeight != boundsHeight) {
            final Path path = this.path;
            final float centerX = boundsWidth / 2f;
            final int ratioWidth = 225;

            // Integer math: width 225 gives a stem 30 wide, and width 100 gives 13 (3000/225,
            // truncated).
            final int stemWidth = boundsWidth * 30 / ratioWidth;
            final float stemHeight = stemWidth;
            final float stemTopRatio = (float) (0.70710678119d);
            final float quiterStemWidth = stemHeight * stemTopRatio;

            path.reset();
            // Traced from the tip at bottom centre, out to the left edge at mid-height, in to the
            // stem, up both stem sides to the top, then out to the right edge; close() returns to
            // the tip.
            path.moveTo(centerX, boundsHeight);
            path.lineTo(0, boundsHeight / 2f);
            path.lineTo(quiterStemWidth, boundsHeight / 2f - quiterStemWidth);
            path.lineTo(centerX - stemWidth / 2f, boundsHeight - stemHeight / stemTopRatio - stemWidth / 2f);
            path.lineTo(centerX - stemWidth / 2f, 0);
            path.lineTo(centerX + stemWidth / 2f, 0);
            path.lineTo(centerX + stemWidth / 2f, boundsHeight - stemHeight / stemTopRatio - stemWidth / 2f);
            path.lineTo(boundsWidth - quiterStemWidth, boundsHeight / 2f - quiterStemWidth);
            path.lineTo(boundsWidth, boundsHeight / 2f);
            path.close();

            cachedWidth = boundsWidth;
            cachedHeight = boundsHeight;
        }
        canvas.drawPath(path, paint);
    }
}
