// Stand-in for MPAndroidChart's ViewPortHandler: the chart's content rectangle and its X scale limits.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;
    protected float mMinScaleX = 1f;
    protected float mMaxScaleX = Float.MAX_VALUE;
    protected float mScaleX = 1f;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, mChartWidth - offsetRight),
                Math.max(offsetTop, mChartHeight - offsetBottom));
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public boolean isInBoundsX(float x) {
        // one pixel of tolerance, so points drawn on the content edge still count
        return x >= mContentRect.left - 1f && x <= mContentRect.right + 1f;
    }

    public boolean isInBoundsY(float y) {
        return y >= mContentRect.top - 1f && y <= mContentRect.bottom + 1f;
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }

    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale < 1f ? 1f : xScale;
        mScaleX = clampScale(mScaleX);
    }

    public void setMinimumScaleX(float xScale) {
        mMinScaleX = xScale < 1f ? 1f : xScale;
        mScaleX = clampScale(mScaleX);
    }

    public float getMaxScaleX() {
        return mMaxScaleX;
    }

    public float getMinScaleX() {
        return mMinScaleX;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public void setScaleX(float scaleX) {
        mScaleX = clampScale(scaleX);
    }

    protected float clampScale(float s) {
        return Math.max(mMinScaleX, Math.min(mMaxScaleX, s));
    }
}
