/*
 * Draws twelve rounded bars around the center with rising opacity, and turns the whole ring in 30
 * degree steps driven by an endless ValueAnimator. The animator calls onAnimationUpdate, which
 * snaps the value to a multiple of 30 and invalidates, and draw then reads that angle. start and
 * stop add and remove this listener, so the animator drives the drawable only while it runs.
 */
package app.ui.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

/**
 * A loading spinner.
 */
public final class LoadingSpinnerDrawable extends AbstractPaintDrawable implements Animatable,
        ValueAnimator.AnimatorUpdateListener {

    private static final int SEGMENTS = 12;

    public int lastWidth = 0;

    public int lastHeight = 0;

    public int rotationAngle = 0;

    public final Path path = new Path();

    public final ValueAnimator animator;

    public LoadingSpinnerDrawable() {
        super();
        // A null interpolator means linear. Counting from 30 to 3600 over 10 s gives about 119
        // steps of 30 degrees, roughly one every 84 ms.
        this.animator = ValueAnimator.ofInt(30, 30 * 120);
        animator.setDuration(10000L);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // For bounds 220 wide, the stroke is 10. That gives circles of radius 10 at x=210 and
        // x=170 joined by a rectangle: one bar from x=160 to 220 at mid-height.
        float strokeWidth = Math.max(1.0f, width / 22.0f);
        // The path is rebuilt only when the size changes. With 0x0 bounds it stays empty and
        // nothing shows.
        if (lastWidth != width || lastHeight != height) {
            path.reset();
            path.addCircle(width - strokeWidth, height / 2.0f, strokeWidth, Path.Direction.CW);
            path.addRect(width - 5 * strokeWidth, height / 2.0f - strokeWidth, width - strokeWidth,
                    height / 2.0f + strokeWidth, Path.Direction.CW);
            path.addCircle(width - 5 * strokeWidth, height / 2.0f, strokeWidth, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(rotationAngle, width / 2.0f, height / 2.0f);

        for (int i = 0; i < SEGMENTS; ++i) {
            // Alpha starts at 85 and rises by 17 per bar, while each rotate adds 30 degrees, so
            // opacity grows around the ring.
            paint.setAlpha(17 * (5 + i));
            canvas.rotate(360.0f / SEGMENTS, width / 2.0f, height / 2.0f);
            canvas.drawPath(path, paint);
        }

        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // Integer division snaps the value to a multiple of 30: 95 becomes 90 and 119 also becomes
        // 90.
        int newRotationAngle = ((Integer) animation.getAnimatedValue() / (360 / SEGMENTS)) * (360 / SEGMENTS);
        rotationAngle = newRotationAngle;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            // The listener is added only when the animator is stopped, so repeated start calls do
            // not register it twice.
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            // Dropping every listener here is what lets start add this one again without
            // duplicates.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
