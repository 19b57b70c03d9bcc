/*
 * Chart marker built from an inflated layout with two text views: one shows the highlighted
 * entry's x value, read as seconds, as a clock time, and the other its rounded y value with an "N"
 * suffix. The chart calls refreshContent with the entry first, which re-measures the view so its
 * width is current, then draw, which asks getOffsetForDrawingAtPoint where to place it. The marker
 * is centred horizontally on the point, kept inside the chart's width and pinned to the top edge.
 * The chart is held only through a weak reference.
 */
package com.brivibex.bp.widget.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.brivibex.bp.R;

import java.lang.ref.WeakReference;

/**
 * Custom implementation of the MarkerView.
 */
@SuppressLint("ViewConstructor")
public class DayChartMarkView extends LinearLayout implements IMarker {

    public final TextView xValueView;
    public final TextView yValueView;

    public MPPointF offset;
    public final MPPointF offsetBuffer = new MPPointF();
    public WeakReference<Chart> chartRef;

    public DayChartMarkView(Context context) {
        super(context);

        offset = new MPPointF();

        {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.layout_day_chart_mark_view, this);
            view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Measuring and laying out once with unspecified specs gives the view a size before
            // the first refreshContent.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        xValueView = findViewById(R.id.xValues_tv);
        yValueView = findViewById(R.id.yValue_tv);

    }

    @Override
    public final void refreshContent(Entry e, Highlight highlight) {
        // X is rounded and split into hours, minutes and seconds, each padded to two digits: 3725
        // gives 01:02:05, while exactly 0 gives the shorter 00:00.
        int xIndex = Math.round(e.getX());
        StringBuilder labelText = new StringBuilder();
        int H, M, S;
        if (xIndex == 0) {
            labelText.append("00:00");
        } else {
            H = (xIndex) / 3600;
            M = (xIndex % 3600) / 60;
            S = (xIndex % 3600) % 60;
            if (H < 10) {
                labelText.append("0").append(H);
            } else {
                labelText.append(H);
            }
            labelText.append(":");
            if (M < 10) {
                labelText.append("0").append(M);
            } else {
                labelText.append(M);
            }
            labelText.append(":");
            if (S < 10) {
                labelText.append("0").append(S);
            } else {
                labelText.append(S);
            }
            Log.d("DayChartMarkView", "getTimeValue() index = " + xIndex + ", labelText = " + labelText);
        }
        String xValue = labelText.toString();
        xValueView.setText(xValue);

        String yValue = Math.round(e.getY()) + "N";
        yValueView.setText(yValue);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // Re-measuring after the text changes updates getWidth, which the centring offset depends
        // on.
        measure(widthSpec, heightSpec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), 0);
    }

    @Override
    public final MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {

        MPPointF offset = getOffset();
        offsetBuffer.x = offset.x;
        offsetBuffer.y = offset.y;

        Chart<?> chart = getChartView();

        float width = getWidth();
        float height = getHeight();

        // Offsets clamp the box to the chart: with width 100 the default x offset is -50; at posX
        // 30 the left edge would be -20, so the offset becomes -30 and the box starts at 0; at
        // posX 480 in a 500 wide chart it becomes -80 so the right edge sits at 500.
        if (posX + offsetBuffer.x < 0) {
            offsetBuffer.x = -posX;
        } else if (chart != null && posX + width + offsetBuffer.x > chart.getWidth()) {
            offsetBuffer.x = chart.getWidth() - posX - width;
        }

        // The y offset cancels posY, so the marker's top always lands at the chart's top whatever
        // the value's height.
        offsetBuffer.y = -posY;

        return offsetBuffer;
    }

    @Override
    public final void draw(Canvas canvas, float posX, float posY) {

        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

        // Saving and restoring the canvas keeps the translation from affecting later chart
        // drawing.
        int saveId = canvas.save();
        // translate to the correct position and draw
        canvas.translate(posX + offset.x, posY + offset.y);

        draw(canvas);

        canvas.restoreToCount(saveId);
    }

    public void setOffset(MPPointF offset) {
        this.offset = offset;

        if (this.offset == null) {
            this.offset = new MPPointF();
        }
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offset.x = offsetX;
        this.offset.y = offsetY;
    }

    public void setChartView(Chart chart) {
        this.chartRef = new WeakReference<>(chart);
    }

    public Chart getChartView() {
        return chartRef == null ? null : chartRef.get();
    }
}
