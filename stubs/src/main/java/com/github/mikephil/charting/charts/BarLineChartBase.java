// Stand-in for MPAndroidChart's BarLineChartBase: X/Y axes, a horizontally scrollable and zoomable
// window over the X range, grid, limit lines, axis labels and legend; subclasses draw the data.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDragXEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected boolean mKeepPositionOnRotation = false;
    protected float mMinVisibleXRange = 0f;
    protected float mMaxVisibleXRange = Float.MAX_VALUE;
    /** the x value at the left edge of the content area */
    protected float mLowX;
    // made in init(), which Chart's constructor calls before this class's field initializers run
    protected Paint mGridBackgroundPaint;
    protected Paint mAxisLabelPaint;
    protected Paint mGridPaint;
    protected Paint mLimitPaint;
    protected Paint mLegendPaint;
    protected Paint mValuePaint;
    private ValueAnimator mMoveAnimator;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mXAxis = new XAxis();
        mChartTouchListener = new BarLineChartTouchListener(this);
        mHighlighter = new ChartHighlighter<>(this);
        mGridBackgroundPaint = new Paint();
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLimitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mGridPaint.setStyle(Paint.Style.STROKE);
        mLimitPaint.setStyle(Paint.Style.STROKE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    // ---- axes and data range ----

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        calcMinMax();
        clampWindow();
        invalidate();
    }

    @Override
    protected void calcMinMax() {
        boolean empty = mData == null || mData.getEntryCount() == 0;
        float xMin = empty ? 0f : mData.getXMin();
        float xMax = empty ? 1f : mData.getXMax();
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(empty ? 0f : mData.getYMin(YAxis.AxisDependency.LEFT),
                empty ? 1f : mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(empty ? 0f : mData.getYMin(YAxis.AxisDependency.RIGHT),
                empty ? 1f : mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    // ---- visible window ----

    protected float totalXRange() {
        float r = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        return r <= 0f ? 1f : r;
    }

    protected float effectiveScale() {
        float total = totalXRange();
        float minScale = Math.max(mViewPortHandler.getMinScaleX(), total / mMaxVisibleXRange);
        float maxScale = mMinVisibleXRange > 0f ? Math.min(mViewPortHandler.getMaxScaleX(), total / mMinVisibleXRange)
                : mViewPortHandler.getMaxScaleX();
        if (maxScale < minScale) maxScale = minScale;
        float s = mViewPortHandler.getScaleX();
        return Math.max(Math.max(1f, minScale), Math.min(maxScale, s));
    }

    protected void clampWindow() {
        float scale = effectiveScale();
        mViewPortHandler.setScaleX(scale);
        float visible = totalXRange() / scale;
        float min = mXAxis.mAxisMinimum;
        float max = mXAxis.mAxisMaximum - visible;
        if (max < min) max = min;
        if (mLowX < min || Float.isNaN(mLowX)) mLowX = min;
        if (mLowX > max) mLowX = max;
    }

    public float getVisibleXRange() {
        return totalXRange() / effectiveScale();
    }

    public float getLowestVisibleX() {
        return mLowX;
    }

    public float getHighestVisibleX() {
        return mLowX + getVisibleXRange();
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        mMinVisibleXRange = minXRange;
        mMaxVisibleXRange = maxXRange <= 0f ? Float.MAX_VALUE : maxXRange;
        clampWindow();
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        setVisibleXRange(mMinVisibleXRange, maxXRange);
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        setVisibleXRange(minXRange, mMaxVisibleXRange);
    }

    /** Multiplies the X scale by scaleX about the centre of the view (Y zoom is not kept). */
    public void zoomToCenter(float scaleX, float scaleY) {
        float center = mLowX + getVisibleXRange() / 2f;
        mViewPortHandler.setScaleX(mViewPortHandler.getScaleX() * scaleX);
        mViewPortHandler.setScaleX(effectiveScale());
        mLowX = center - getVisibleXRange() / 2f;
        clampWindow();
        invalidate();
    }

    public void fitScreen() {
        mViewPortHandler.setScaleX(1f);
        mLowX = mXAxis.mAxisMinimum;
        clampWindow();
        invalidate();
    }

    /** Zooms X by factor keeping the value under the pixel xPx in place. */
    public void zoomAtPixel(float factor, float xPx) {
        float anchor = pixelToXValue(xPx);
        float fraction = (xPx - mViewPortHandler.contentLeft()) / Math.max(1f, mViewPortHandler.contentWidth());
        mViewPortHandler.setScaleX(mViewPortHandler.getScaleX() * factor);
        mViewPortHandler.setScaleX(effectiveScale());
        mLowX = anchor - fraction * getVisibleXRange();
        clampWindow();
        invalidate();
    }

    /** Pans by a pixel distance (positive moves the content right, showing lower x values). */
    public void translateByPixels(float dxPx) {
        float width = Math.max(1f, mViewPortHandler.contentWidth());
        mLowX -= dxPx / width * getVisibleXRange();
        clampWindow();
        invalidate();
    }

    public void moveViewToX(float xValue) {
        mLowX = xValue;
        clampWindow();
        invalidate();
    }

    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        if (mMoveAnimator != null) mMoveAnimator.cancel();
        float from = mLowX;
        mMoveAnimator = ValueAnimator.ofFloat(from, xValue);
        mMoveAnimator.setDuration(duration);
        mMoveAnimator.addUpdateListener(a -> {
            mLowX = (float) a.getAnimatedValue();
            clampWindow();
            postInvalidate();
        });
        mMoveAnimator.start();
    }

    public void resetTracking() {
        if (mChartTouchListener instanceof BarLineChartTouchListener) {
            ((BarLineChartTouchListener) mChartTouchListener).stopDeceleration();
        }
        if (mMoveAnimator != null) mMoveAnimator.cancel();
    }

    // ---- value <-> pixel ----

    public float xValueToPixel(float x) {
        return mViewPortHandler.contentLeft() + (x - mLowX) / getVisibleXRange() * mViewPortHandler.contentWidth();
    }

    public float yValueToPixel(float y, YAxis.AxisDependency axis) {
        YAxis a = getAxis(axis);
        float range = a.mAxisRange <= 0f ? 1f : a.mAxisRange;
        return mViewPortHandler.contentBottom() - (y - a.mAxisMinimum) / range * mViewPortHandler.contentHeight();
    }

    public float[] valueToPixel(float x, float y, YAxis.AxisDependency axis) {
        return new float[]{xValueToPixel(x), yValueToPixel(y * mAnimator.getPhaseY(), axis)};
    }

    public float pixelToXValue(float px) {
        return mLowX + (px - mViewPortHandler.contentLeft()) / Math.max(1f, mViewPortHandler.contentWidth()) * getVisibleXRange();
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        IDataSet<? extends Entry> set = mData == null ? null : mData.getDataSetByIndex(high.getDataSetIndex());
        Entry e = mData == null ? null : mData.getEntryForHighlight(high);
        if (set == null || e == null) return new float[]{high.getDrawX(), high.getDrawY()};
        float[] px = valueToPixel(e.getX(), e.getY(), set.getAxisDependency());
        high.setDraw(px[0], px[1]);
        return px;
    }

    // ---- switches ----

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragXEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragXEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mChartTouchListener == null || mData == null || !mTouchEnabled) return false;
        return mChartTouchListener.onTouch(this, event);
    }

    // ---- drawing ----

    protected void calculateOffsets() {
        float left = mExtraLeftOffset;
        float right = mExtraRightOffset;
        float top = mExtraTopOffset;
        float bottom = mExtraBottomOffset;
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            left += maxLabelWidth(mAxisLeft) + mAxisLeft.getXOffset() * 2f;
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            right += maxLabelWidth(mAxisRight) + mAxisRight.getXOffset() * 2f;
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
            float h = mAxisLabelPaint.getFontSpacing() + mXAxis.getYOffset();
            XAxis.XAxisPosition p = mXAxis.getPosition();
            if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) bottom += h;
            if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) top += h;
        }
        if (mLegend.isEnabled() && hasLegendLabels()) {
            mLegendPaint.setTextSize(mLegend.getTextSize());
            bottom += mLegendPaint.getFontSpacing() + mLegend.getYOffset();
        }
        float minOffset = dp(15f);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(Math.max(minOffset, left), Math.max(minOffset, top),
                Math.max(minOffset, right), Math.max(minOffset, bottom));
    }

    private float maxLabelWidth(YAxis axis) {
        axis.computeAxis(axis.mAxisMinimum, axis.mAxisMaximum);
        mAxisLabelPaint.setTextSize(axis.getTextSize());
        float max = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            max = Math.max(max, mAxisLabelPaint.measureText(axis.getFormattedLabel(i)));
        }
        return max;
    }

    private boolean hasLegendLabels() {
        if (mData == null) return false;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            String l = mData.getDataSetByIndex(i).getLabel();
            if (l != null && !l.isEmpty()) return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            drawNoData(canvas);
            return;
        }
        if (mChartTouchListener instanceof BarLineChartTouchListener) {
            ((BarLineChartTouchListener) mChartTouchListener).computeScroll();
        }
        calcMinMax();
        calculateOffsets();
        clampWindow();
        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) canvas.drawRect(content, mGridBackgroundPaint);

        mXAxis.computeAxis(getLowestVisibleX(), getHighestVisibleX());
        mAxisLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        drawGrid(canvas);

        int clip = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        drawLimitLines(canvas);
        if (valuesToHighlight()) drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restoreToCount(clip);

        drawAxes(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawHighlighted(Canvas canvas, Highlight[] highlights);

    protected void drawGrid(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        mGridPaint.setStrokeWidth(1f);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mXAxis.getGridColor());
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                float x = xValueToPixel(mXAxis.mEntries[i]);
                if (x >= c.left - 1 && x <= c.right + 1) canvas.drawLine(x, c.top, x, c.bottom, mGridPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) continue;
            mGridPaint.setColor(axis.getGridColor());
            for (int i = 0; i < axis.mEntryCount; i++) {
                float y = yValueToPixel(axis.mEntries[i], axis.getAxisDependency());
                canvas.drawLine(c.left, y, c.right, y, mGridPaint);
            }
        }
    }

    protected void drawLimitLines(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        Path path = new Path();
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            // limit lines are drawn even for a disabled axis, as the library does when data is drawn
            for (LimitLine l : axis.getLimitLines()) {
                if (!l.isEnabled()) continue;
                float y = yValueToPixel(l.getLimit(), axis.getAxisDependency());
                mLimitPaint.setColor(l.getLineColor());
                mLimitPaint.setStrokeWidth(l.getLineWidth());
                mLimitPaint.setPathEffect(l.getDashPathEffect());
                path.reset();
                path.moveTo(c.left, y);
                path.lineTo(c.right, y);
                canvas.drawPath(path, mLimitPaint);
            }
        }
        for (LimitLine l : mXAxis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            float x = xValueToPixel(l.getLimit());
            mLimitPaint.setColor(l.getLineColor());
            mLimitPaint.setStrokeWidth(l.getLineWidth());
            mLimitPaint.setPathEffect(l.getDashPathEffect());
            path.reset();
            path.moveTo(x, c.top);
            path.lineTo(x, c.bottom);
            canvas.drawPath(path, mLimitPaint);
        }
        mLimitPaint.setPathEffect(null);
    }

    protected void drawAxes(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled()) {
            mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
            mAxisLabelPaint.setColor(mXAxis.getTextColor());
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            XAxis.XAxisPosition p = mXAxis.getPosition();
            boolean bottom = p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED
                    || p == XAxis.XAxisPosition.BOTTOM_INSIDE;
            boolean top = p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED
                    || p == XAxis.XAxisPosition.TOP_INSIDE;
            if (mXAxis.isDrawAxisLineEnabled()) {
                mGridPaint.setColor(mXAxis.getAxisLineColor());
                if (bottom) canvas.drawLine(c.left, c.bottom, c.right, c.bottom, mGridPaint);
                if (top) canvas.drawLine(c.left, c.top, c.right, c.top, mGridPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                float fh = mAxisLabelPaint.getFontSpacing();
                for (int i = 0; i < mXAxis.mEntryCount; i++) {
                    float x = xValueToPixel(mXAxis.mEntries[i]);
                    if (x < c.left - 1 || x > c.right + 1) continue;
                    String label = mXAxis.getFormattedLabel(i);
                    if (label == null || label.isEmpty()) continue;
                    if (bottom) canvas.drawText(label, x, c.bottom + mXAxis.getYOffset() + fh * 0.8f, mAxisLabelPaint);
                    if (top) canvas.drawText(label, x, c.top - mXAxis.getYOffset(), mAxisLabelPaint);
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            float x = left ? c.left : c.right;
            if (axis.isDrawAxisLineEnabled()) {
                mGridPaint.setColor(axis.getAxisLineColor());
                canvas.drawLine(x, c.top, x, c.bottom, mGridPaint);
            }
            if (!axis.isDrawLabelsEnabled()) continue;
            mAxisLabelPaint.setTextSize(axis.getTextSize());
            mAxisLabelPaint.setColor(axis.getTextColor());
            mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float tx = left ? x - axis.getXOffset() : x + axis.getXOffset();
            float half = mAxisLabelPaint.getTextSize() / 2.5f;
            for (int i = 0; i < axis.mEntryCount; i++) {
                float y = yValueToPixel(axis.mEntries[i], axis.getAxisDependency());
                canvas.drawText(axis.getFormattedLabel(i), tx, y + half, mAxisLabelPaint);
            }
        }
    }

    protected void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled() || !hasLegendLabels()) return;
        mLegendPaint.setTextSize(mLegend.getTextSize());
        mLegendPaint.setColor(mLegend.getTextColor());
        float form = mLegend.getFormSize();
        float x = mViewPortHandler.contentLeft();
        float y = getHeight() - mLegend.getYOffset() - mLegendPaint.getFontSpacing() / 2f;
        Paint box = new Paint();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            String label = set.getLabel();
            if (label == null || label.isEmpty()) continue;
            box.setColor(set.getColor());
            canvas.drawRect(x, y - form / 2f, x + form, y + form / 2f, box);
            x += form + dp(4f);
            canvas.drawText(label, x, y + mLegendPaint.getTextSize() / 3f, mLegendPaint);
            x += mLegendPaint.measureText(label) + dp(8f);
        }
    }

    protected void drawValueText(Canvas canvas, IDataSet<? extends Entry> set, Entry e, float x, float y) {
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTextSize(dp(set.getValueTextSize() / 2f));
        canvas.drawText(set.getValueFormatter().getPointLabel(e), x, y - dp(4f), mValuePaint);
    }
}
