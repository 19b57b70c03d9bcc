// Stand-in for MPAndroidChart's Chart: the base chart view. Holds the data, highlights, marker,
// description, legend and X axis; shows the no-data text when it has no data; draws markers over
// highlighted entries.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected IMarker mMarker;
    protected Highlight[] mIndicesToHighlight;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected XAxis mXAxis = new XAxis();
    protected ChartTouchListener<?> mChartTouchListener;
    protected OnChartValueSelectedListener mSelectionListener;
    protected ChartHighlighter<?> mHighlighter;
    protected boolean mDrawMarkers = true;
    protected boolean mTouchEnabled = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected boolean mDragDecelerationEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected float mMaxHighlightDistance;
    protected String mNoDataText = "No chart data available.";
    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mExtraTopOffset;
    protected float mExtraRightOffset;
    protected float mExtraBottomOffset;
    protected float mExtraLeftOffset;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mAnimator = new ChartAnimator(animation -> postInvalidate());
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(dp(12f));
        mMaxHighlightDistance = dp(500f);
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    // ---- data ----

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data == null) return;
        data.notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data and highlights; the no-data text shows again. */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        if (mChartTouchListener != null) mChartTouchListener.setLastHighlighted(null);
        invalidate();
    }

    /** Removes every data set but keeps the (now empty) data object. */
    public void clearValues() {
        if (mData != null) mData.clearValues();
        mIndicesToHighlight = null;
        if (mChartTouchListener != null) mChartTouchListener.setLastHighlighted(null);
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public abstract void notifyDataSetChanged();

    protected abstract void calcMinMax();

    // ---- appearance ----

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setExtraLeftOffset(left);
        setExtraTopOffset(top);
        setExtraRightOffset(right);
        setExtraBottomOffset(bottom);
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = dp(offset);
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = dp(offset);
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = dp(offset);
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = dp(offset);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
    }

    // ---- touch ----

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public ChartTouchListener<?> getOnTouchListener() {
        return mChartTouchListener;
    }

    public void setOnTouchListener(ChartTouchListener<?> l) {
        mChartTouchListener = l;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return mDragDecelerationEnabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    public float getMaxHighlightDistance() {
        return mMaxHighlightDistance;
    }

    public void setMaxHighlightDistance(float distDp) {
        mMaxHighlightDistance = dp(distDp);
    }

    // ---- highlighting ----

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setHighlighter(ChartHighlighter<?> highlighter) {
        mHighlighter = highlighter;
    }

    public ChartHighlighter<?> getHighlighter() {
        return mHighlighter;
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, Float.NaN, dataSetIndex, true);
    }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        highlightValue(x, Float.NaN, dataSetIndex, callListener);
    }

    public void highlightValue(float x, float y, int dataSetIndex, boolean callListener) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValue(null, callListener);
        } else {
            highlightValue(new Highlight(x, y, dataSetIndex), callListener);
        }
    }

    /** Highlights the entry h points at (or clears with null) and optionally tells the listener. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high == null || mData == null) {
            mIndicesToHighlight = null;
        } else {
            e = mData.getEntryForHighlight(high);
            if (e == null) {
                mIndicesToHighlight = null;
                high = null;
            } else {
                mIndicesToHighlight = new Highlight[]{high};
            }
        }
        if (mChartTouchListener != null) mChartTouchListener.setLastHighlighted(high);
        if (callListener && mSelectionListener != null) {
            if (valuesToHighlight()) {
                mSelectionListener.onValueSelected(e, high);
            } else {
                mSelectionListener.onNothingSelected();
            }
        }
        invalidate();
    }

    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mHighlighter == null) return null;
        return mHighlighter.getHighlight(x, y);
    }

    // ---- markers ----

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    /** Pixel position {x, y} at which the marker of a highlight is drawn. */
    protected float[] getMarkerPosition(Highlight high) {
        return new float[]{high.getDrawX(), high.getDrawY()};
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !isDrawMarkersEnabled() || !valuesToHighlight()) return;
        for (Highlight highlight : mIndicesToHighlight) {
            IDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
            Entry e = mData.getEntryForHighlight(highlight);
            if (set == null || e == null) continue;
            int entryIndex = set.getEntryIndex(e);
            if (entryIndex > set.getEntryCount() * mAnimator.getPhaseX()) continue;
            float[] pos = getMarkerPosition(highlight);
            if (!mViewPortHandler.isInBounds(pos[0], pos[1])) continue;
            mMarker.refreshContent(e, highlight);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }

    protected void drawNoData(Canvas canvas) {
        if (mNoDataText == null || mNoDataText.isEmpty()) return;
        canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
    }

    protected void drawDescription(Canvas canvas) {
        if (!mDescription.isEnabled() || mDescription.getText() == null || mDescription.getText().isEmpty()) return;
        mDescPaint.setTextSize(mDescription.getTextSize());
        mDescPaint.setColor(mDescription.getTextColor());
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - mViewPortHandler.getChartWidth() + mViewPortHandler.contentRight(),
                mViewPortHandler.contentBottom() - mDescription.getYOffset(), mDescPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(50f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewPortHandler.setChartDimens(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(l, t, r, b);
        }
    }
}
