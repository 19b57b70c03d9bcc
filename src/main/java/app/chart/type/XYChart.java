package app.chart.type;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.text.NumberFormat;
import java.util.List;

import app.chart.SeriesPointRenderer;
import app.chart.XYMultipleSeriesRenderer;
import app.dataset.DataSeries;
import app.dataset.SeriesDataset;

/**
 * Lines over an x and a y axis: series i of the dataset is drawn with the renderer's series
 * renderer i (its colour, line width and dash style), within the renderer's x and y range (a
 * bound not set is taken from the data). Around the plot area: the axes (showAxes), xLabelCount
 * labels under it and yLabelCount labels left of it (showLabels and the per-axis flags), grid
 * lines at the labels (showGrid and the per-axis flags, gridLineWidth wide). Points are drawn as
 * dots only for a point shape other than POINT_SHAPE_PLAIN; marked points (DataSeries.addMarked)
 * get a vertical mark annotationsSpacing px high, and a paceMarker series shows only those marks.
 */
public class XYChart extends BaseChart {
    public final SeriesDataset dataset;
    public final XYMultipleSeriesRenderer renderer;
    /** The plot area of the last draw, in view px; the pan tool turns a drag into x units with it. */
    public final Rect plotRect = new Rect();
    /** SeriesPointRenderer.pointShape of a plain line: no dot is drawn at its points (the default). */
    public static final int POINT_SHAPE_PLAIN = 6;

    public XYChart(SeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /** The data's range {minX, maxX, minY, maxY}, {0, 1, 0, 1} without data. */
    public double[] dataRange() {
        double[] range = null;
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            double[] r = dataset.getSeriesAt(i).getRange();
            if (r == null) {
                continue;
            }
            if (range == null) {
                range = r;
            } else {
                range[0] = Math.min(range[0], r[0]);
                range[1] = Math.max(range[1], r[1]);
                range[2] = Math.min(range[2], r[2]);
                range[3] = Math.max(range[3], r[3]);
            }
        }
        return range != null ? range : new double[]{0, 1, 0, 1};
    }

    /** The range drawn: the renderer's bounds of scale 0, a bound not set taken from the data. */
    public double[] visibleRange() {
        XYMultipleSeriesRenderer r = renderer;
        double[] data = dataRange();
        double[] range = {
                r.isMinXSet(0) ? r.minX[0] : data[0],
                r.isMaxXSet(0) ? r.maxX[0] : data[1],
                r.isMinYSet(0) ? r.minY[0] : data[2],
                r.isMaxYSet(0) ? r.maxY[0] : data[3]};
        if (range[1] <= range[0]) {
            range[1] = range[0] + 1;
        }
        if (range[3] <= range[2]) {
            range[3] = range[2] + 1;
        }
        return range;
    }

    /** Text of an x label. */
    protected String formatXLabel(double x) {
        NumberFormat format = renderer.formats[0] != null ? renderer.formats[0] : NumberFormat.getNumberInstance();
        return format.format(x);
    }

    protected String formatYLabel(double y) {
        NumberFormat format = renderer.formats[0] != null ? renderer.formats[0] : NumberFormat.getNumberInstance();
        return format.format(y);
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        XYMultipleSeriesRenderer r = renderer;
        paint.setAntiAlias(r.antialias);
        int[] margins = r.margins != null && r.margins.length == 4 ? r.margins : new int[]{20, 30, 10, 20};
        // margins: top, left, bottom, right
        if ((r.marginsColor >>> 24) != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(r.marginsColor);
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        int left = x + margins[1];
        int top = y + margins[0];
        int right = x + width - margins[3];
        int bottom = y + height - margins[2];
        if (right <= left || bottom <= top) {
            return;
        }
        plotRect.set(left, top, right, bottom);
        double[] range = visibleRange();
        double xScale = (right - left) / (range[1] - range[0]);
        double yScale = (bottom - top) / (range[3] - range[2]);

        // title
        if (r.chartTitle != null && !r.chartTitle.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(r.labelTextColor);
            paint.setTextSize(r.chartTitleTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(r.chartTitle, x + width / 2f, y + r.chartTitleTextSize, paint);
        }

        // grid and labels
        paint.setTextSize(r.labelTextSize);
        int xCount = Math.max(1, r.xLabelCount);
        for (int i = 0; i <= xCount; i++) {
            double value = range[0] + (range[1] - range[0]) * i / xCount;
            float px = (float) (left + (value - range[0]) * xScale);
            if (r.showGrid && r.showXGrid) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(r.gridLineWidth);
                paint.setColor(r.gridColor);
                canvas.drawLine(px, top, px, bottom, paint);
            }
            if (r.showLabels && r.showXLabels) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(r.xLabelsColor);
                paint.setTextAlign(r.xAligns[0] != null ? r.xAligns[0] : Paint.Align.CENTER);
                canvas.drawText(formatXLabel(value), px, bottom + r.labelTextSize + 4, paint);
            }
        }
        int yCount = Math.max(1, r.yLabelCount);
        for (int i = 0; i <= yCount; i++) {
            double value = range[2] + (range[3] - range[2]) * i / yCount;
            float py = (float) (bottom - (value - range[2]) * yScale);
            if (r.showGrid && r.showYGrid) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(r.gridLineWidth);
                paint.setColor(r.gridColor);
                canvas.drawLine(left, py, right, py, paint);
            }
            if (r.showLabels && r.showYLabels) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(r.yTextColors[0]);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(formatYLabel(value), left - 4, py + r.labelTextSize / 3, paint);
            }
        }

        // axes
        if (r.showAxes) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(r.axesColor);
            canvas.drawLine(left, bottom, right, bottom, paint);
            canvas.drawLine(left, top, left, bottom, paint);
        }

        // series
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        List highlights = r.highlights;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            double[][] points = dataset.getSeriesAt(s).getPoints();
            if (points.length == 0 || highlights.isEmpty()) {
                continue;
            }
            SeriesPointRenderer sr = (SeriesPointRenderer) highlights.get(Math.min(s, highlights.size() - 1));
            paint.setColor(sr.itemColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(sr.lineWidth * sr.lineScale);
            if (!sr.paceMarker) {
                if (sr.style != null) {
                    paint.setStrokeCap(sr.style.cap);
                    paint.setStrokeJoin(sr.style.join);
                    paint.setPathEffect(sr.style.intervals != null ? new DashPathEffect(sr.style.intervals, 0) : null);
                }
                Path path = new Path();
                for (int i = 0; i < points.length; i++) {
                    float px = (float) (left + (points[i][0] - range[0]) * xScale);
                    float py = (float) (bottom - (points[i][1] - range[2]) * yScale);
                    if (i == 0) {
                        path.moveTo(px, py);
                    } else {
                        path.lineTo(px, py);
                    }
                }
                canvas.drawPath(path, paint);
                paint.setPathEffect(null);
                paint.setStrokeCap(Paint.Cap.BUTT);
                paint.setStrokeJoin(Paint.Join.MITER);
                if (sr.pointShape != POINT_SHAPE_PLAIN && r.pointSize > 0) {
                    paint.setStyle(Paint.Style.FILL);
                    for (double[] point : points) {
                        float px = (float) (left + (point[0] - range[0]) * xScale);
                        float py = (float) (bottom - (point[1] - range[2]) * yScale);
                        canvas.drawCircle(px, py, r.pointSize, paint);
                    }
                }
            }
            // marks (pacemaker pulses): a vertical line from the point upwards
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(sr.paceMarker ? sr.labelColor : sr.itemColor);
            paint.setStrokeWidth(Math.max(1f, sr.lineWidth * sr.lineScale / 2));
            for (double[] point : points) {
                if (point[2] == 0) {
                    continue;
                }
                float px = (float) (left + (point[0] - range[0]) * xScale);
                float py = (float) (bottom - (point[1] - range[2]) * yScale);
                canvas.drawLine(px, py, px, Math.max(top, py - sr.annotationsSpacing), paint);
            }
        }
        canvas.restore();
    }
}
