// Stand-in for MPAndroidChart's BarChart: draws one bar per entry (colour per entry from its data
// set), optional shadows and values, and a tinted bar for each highlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow = false;
    private boolean mFitBars = false;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    /** With fitBars the X range is widened by half a bar on each side so the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        if (mData != null && mData.getEntryCount() > 0) {
            float half = mData.getBarWidth() / 2f;
            if (mFitBars) {
                mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
            } else {
                mXAxis.calculate(mData.getXMin(), mData.getXMax());
            }
        }
    }

    private RectF barRect(IBarDataSet set, Entry e) {
        float half = mData.getBarWidth() / 2f;
        YAxis.AxisDependency dep = set.getAxisDependency();
        float left = xValueToPixel(e.getX() - half);
        float right = xValueToPixel(e.getX() + half);
        float y = e.getY() * mAnimator.getPhaseY();
        float top = yValueToPixel(Math.max(y, 0f), dep);
        float bottom = yValueToPixel(Math.min(y, 0f), dep);
        return new RectF(left, top, right, bottom);
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            if (set == null || !set.isVisible()) continue;
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF r = barRect(set, e);
                if (r.right < c.left || r.left > c.right) continue;
                if (mDrawBarShadow) {
                    mBarPaint.setColor(set.getBarShadowColor());
                    canvas.drawRect(r.left, c.top, r.right, c.bottom, mBarPaint);
                }
                mBarPaint.setColor(set.getColor(i));
                canvas.drawRect(r, mBarPaint);
                if (set.isDrawValuesEnabled()) drawValueText(canvas, set, e, r.centerX(), r.top);
            }
        }
    }

    @Override
    protected void drawHighlighted(Canvas canvas, Highlight[] highlights) {
        for (Highlight h : highlights) {
            IBarDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            Entry e = mData.getEntryForHighlight(h);
            if (set == null || e == null || !set.isHighlightEnabled()) continue;
            RectF r = barRect(set, e);
            h.setDraw(r.centerX(), r.top);
            mBarPaint.setColor(set.getHighLightColor());
            mBarPaint.setAlpha(set.getHighLightAlpha());
            canvas.drawRect(r, mBarPaint);
            mBarPaint.setAlpha(255);
        }
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        IBarDataSet set = mData == null ? null : mData.getDataSetByIndex(high.getDataSetIndex());
        Entry e = mData == null ? null : mData.getEntryForHighlight(high);
        if (set == null || e == null) return new float[]{high.getDrawX(), high.getDrawY()};
        RectF r = barRect(set, e);
        high.setDraw(r.centerX(), r.top);
        return new float[]{r.centerX(), r.top};
    }
}
