// Stand-in for MPAndroidChart's LineChart: draws each line data set as a linear or cubic path with
// optional fill, circles and values, and highlight cross-hairs.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        float lowX = getLowestVisibleX();
        float highX = getHighestVisibleX();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            if (set == null || !set.isVisible() || set.getEntryCount() == 0) continue;
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            // visible entries plus one neighbour on each side, so lines run to the edges
            int from = 0;
            while (from < count - 1 && set.getEntryForIndex(from + 1).getX() < lowX) from++;
            int to = count - 1;
            while (to > from && set.getEntryForIndex(to - 1).getX() > highX) to--;
            if (to < from) continue;
            float[] xs = new float[to - from + 1];
            float[] ys = new float[to - from + 1];
            for (int i = from; i <= to; i++) {
                Entry e = set.getEntryForIndex(i);
                float[] p = valueToPixel(e.getX(), e.getY(), set.getAxisDependency());
                xs[i - from] = p[0];
                ys[i - from] = p[1];
            }
            Path line = buildPath(set, xs, ys);
            if (set.isDrawFilledEnabled() && xs.length > 1) {
                float baseY = yValueToPixel(Math.max(getAxis(set.getAxisDependency()).mAxisMinimum, 0f), set.getAxisDependency());
                baseY = Math.min(baseY, c.bottom);
                Path fill = new Path(line);
                fill.lineTo(xs[xs.length - 1], baseY);
                fill.lineTo(xs[0], baseY);
                fill.close();
                Drawable d = set.getFillDrawable();
                if (d != null) {
                    int save = canvas.save();
                    canvas.clipPath(fill);
                    d.setBounds((int) c.left, (int) c.top, (int) c.right, (int) c.bottom);
                    d.draw(canvas);
                    canvas.restoreToCount(save);
                } else {
                    Paint fp = new Paint(Paint.ANTI_ALIAS_FLAG);
                    fp.setStyle(Paint.Style.FILL);
                    fp.setColor(set.getFillColor());
                    fp.setAlpha(set.getFillAlpha());
                    canvas.drawPath(fill, fp);
                }
            }
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeWidth(set.getLineWidth());
            mLinePaint.setColor(set.getColor());
            mLinePaint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(line, mLinePaint);
            mLinePaint.setPathEffect(null);

            if (set.isDrawCirclesEnabled()) {
                float r = set.getCircleRadius() / 2f;
                for (int i = from; i <= to; i++) {
                    mCirclePaint.setStyle(Paint.Style.FILL);
                    mCirclePaint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(xs[i - from], ys[i - from], r, mCirclePaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mCirclePaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(xs[i - from], ys[i - from], set.getCircleHoleRadius() / 2f, mCirclePaint);
                    }
                }
            }
            if (set.isDrawValuesEnabled()) {
                for (int i = from; i <= to; i++) {
                    drawValueText(canvas, set, set.getEntryForIndex(i), xs[i - from], ys[i - from]);
                }
            }
        }
    }

    private Path buildPath(ILineDataSet set, float[] xs, float[] ys) {
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        int n = xs.length;
        LineDataSet.Mode mode = set.getMode();
        if (mode == LineDataSet.Mode.CUBIC_BEZIER && n > 2) {
            float k = set.getCubicIntensity();
            for (int i = 0; i < n - 1; i++) {
                int prev = Math.max(0, i - 1);
                int next2 = Math.min(n - 1, i + 2);
                float c1x = xs[i] + (xs[i + 1] - xs[prev]) * k;
                float c1y = ys[i] + (ys[i + 1] - ys[prev]) * k;
                float c2x = xs[i + 1] - (xs[next2] - xs[i]) * k;
                float c2y = ys[i + 1] - (ys[next2] - ys[i]) * k;
                path.cubicTo(c1x, c1y, c2x, c2y, xs[i + 1], ys[i + 1]);
            }
        } else if (mode == LineDataSet.Mode.HORIZONTAL_BEZIER && n > 1) {
            for (int i = 1; i < n; i++) {
                float cx = xs[i - 1] + (xs[i] - xs[i - 1]) / 2f;
                path.cubicTo(cx, ys[i - 1], cx, ys[i], xs[i], ys[i]);
            }
        } else if (mode == LineDataSet.Mode.STEPPED) {
            for (int i = 1; i < n; i++) {
                path.lineTo(xs[i], ys[i - 1]);
                path.lineTo(xs[i], ys[i]);
            }
        } else {
            for (int i = 1; i < n; i++) path.lineTo(xs[i], ys[i]);
        }
        return path;
    }

    @Override
    protected void drawHighlighted(Canvas canvas, Highlight[] highlights) {
        RectF c = mViewPortHandler.getContentRect();
        for (Highlight h : highlights) {
            ILineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            Entry e = mData.getEntryForHighlight(h);
            if (set == null || e == null || !set.isHighlightEnabled()) continue;
            float[] p = valueToPixel(e.getX(), e.getY(), set.getAxisDependency());
            h.setDraw(p[0], p[1]);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            if (set.isVerticalHighlightIndicatorEnabled()) canvas.drawLine(p[0], c.top, p[0], c.bottom, mHighlightPaint);
            if (set.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(c.left, p[1], c.right, p[1], mHighlightPaint);
        }
    }
}
