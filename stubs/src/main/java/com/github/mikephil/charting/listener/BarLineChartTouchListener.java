// Stand-in for MPAndroidChart's BarLineChartTouchListener: tap to highlight, drag to pan (with fling
// deceleration), two-finger pinch to zoom X, double tap to zoom in.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarLineChartBase;

public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {
    private float mStartX;
    private float mStartY;
    private float mLastX;
    private float mSavedDist = 1f;
    private long mLastTapTime;
    private VelocityTracker mVelocityTracker;
    private float mDecelerationVelocityX;
    private long mDecelerationLastTime;
    private final int mTouchSlop;

    public BarLineChartTouchListener(BarLineChartBase<?> chart) {
        super(chart);
        mTouchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mChart.isTouchEnabled()) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopDeceleration();
                mStartX = mLastX = event.getX();
                mStartY = event.getY();
                mTouchMode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && mChart.isScaleXEnabled()) {
                    mSavedDist = Math.max(10f, Math.abs(event.getX(0) - event.getX(1)));
                    mTouchMode = X_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == X_ZOOM && event.getPointerCount() >= 2) {
                    float dist = Math.max(10f, Math.abs(event.getX(0) - event.getX(1)));
                    float center = (event.getX(0) + event.getX(1)) / 2f;
                    mChart.zoomAtPixel(dist / mSavedDist, center);
                    mSavedDist = dist;
                } else if (mTouchMode == DRAG) {
                    mChart.translateByPixels(event.getX() - mLastX);
                    mLastX = event.getX();
                } else if (mTouchMode == NONE && mChart.isDragEnabled()
                        && Math.abs(event.getX() - mStartX) > mTouchSlop) {
                    mTouchMode = DRAG;
                    if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(true);
                    mChart.translateByPixels(event.getX() - mLastX);
                    mLastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchMode == DRAG && mChart.isDragDecelerationEnabled()) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    mDecelerationVelocityX = mVelocityTracker.getXVelocity();
                    mDecelerationLastTime = System.currentTimeMillis();
                    if (Math.abs(mDecelerationVelocityX) > 50f) mChart.postInvalidateOnAnimation();
                } else if (mTouchMode == NONE && Math.abs(event.getY() - mStartY) <= mTouchSlop) {
                    long now = System.currentTimeMillis();
                    if (mChart.isDoubleTapToZoomEnabled() && now - mLastTapTime < 300) {
                        mChart.zoomAtPixel(1.4f, event.getX());
                        mLastTapTime = 0;
                    } else {
                        mLastTapTime = now;
                        if (mChart.isHighlightPerTapEnabled()) {
                            performHighlight(mChart.getHighlightByTouchPoint(event.getX(), event.getY()));
                        }
                    }
                }
                mTouchMode = NONE;
                recycle();
                if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                recycle();
                break;
            default:
                break;
        }
        return true;
    }

    private void recycle() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** Called by the chart while drawing: moves the view on by the remaining fling speed. */
    public void computeScroll() {
        if (mDecelerationVelocityX == 0f) return;
        long now = System.currentTimeMillis();
        mDecelerationVelocityX *= mChart.getDragDecelerationFrictionCoef();
        float timeInterval = (now - mDecelerationLastTime) / 1000f;
        mChart.translateByPixels(mDecelerationVelocityX * timeInterval);
        mDecelerationLastTime = now;
        if (Math.abs(mDecelerationVelocityX) >= 1f) {
            mChart.postInvalidateOnAnimation();
        } else {
            stopDeceleration();
        }
    }

    public void stopDeceleration() {
        mDecelerationVelocityX = 0f;
    }
}
