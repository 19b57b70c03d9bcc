/*
 * Spinner view that draws twelve spokes around a circle, fading from faint to opaque, and turns
 * the whole ring by 30 degrees per step of frame. A repeating animator stepping from 0 to 11
 * reports to updateListener, which is given this view; the animator is created on attach or when
 * the view becomes visible, and cancelled and dropped on detach or when hidden. The view is always
 * measured as a square of size pixels.
 */
package com.brivibex.bp.widget.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.brivibex.bp.R;

import app.progress.LoadingAnimatorListener;

public class WLoadingView extends View {

    public static final int DEFAULT_FRAME = 0;

    public ValueAnimator animator;

    public int frame = DEFAULT_FRAME;

    public final LoadingAnimatorListener updateListener = new LoadingAnimatorListener(this);

    public Paint paint;

    public float size;

    public int color;

    public WLoadingView(Context context) {
        this(context, null);
    }

    public WLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.WLoadingStyle);
    }

    public WLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Size defaults to 64 pixels and color to white when the attributes are not set in the
        // layout or style.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WLoadingView,
                defStyle, 0);
        size = typedArray.getDimensionPixelSize(R.styleable.WLoadingView_libx_loading_view_size, 64);
        color = typedArray.getInt(R.styleable.WLoadingView_android_color, Color.WHITE);
        typedArray.recycle();

        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

    public final void startAnimator() {
        if (animator == null) {
            // Twelve integer values over 600 ms, restarting forever with linear timing.
            animator = ValueAnimator.ofInt(0, 11);
            animator.addUpdateListener(updateListener);
            animator.setDuration(600);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimator();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.removeUpdateListener(updateListener);
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        //每次偏移的角度  30 度；
        float degrees = 30f * frame;
        // Spoke thickness and length scale with size: at 64 pixels the stroke is about 5.33 wide
        // and the spoke about 10.67 long.
        float paintWidth = size / 12;
        float paintHeight = size / 6;
        paint.setStrokeWidth(paintWidth);

        canvas.rotate(degrees, size / 2, size / 2);
        canvas.translate(size / 2, size / 2);

        // Each pass rotates a further 30 degrees, moves out to the rim, draws a spoke pointing
        // inward and moves back to the centre; the outward shift of size/2 minus half the stroke
        // lets the round cap reach the edge, as 29.33 plus 2.67 equals 32 at size 64.
        for (int i = 0; i < 12; i++) {
            canvas.rotate(30);
            // Alpha climbs from 21 for the first spoke to 255 for the twelfth.
            paint.setAlpha((int) (255f * (i + 1) / 12));
            canvas.translate(0, -size / 2 + paintWidth / 2);
            canvas.drawLine(0, 0, 0, paintHeight, paint);
            canvas.translate(0, size / 2 - paintWidth / 2);
        }
        canvas.restoreToCount(sc);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) size, (int) size);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startAnimator();
        } else if (animator != null) {
            animator.removeUpdateListener(updateListener);
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

}
