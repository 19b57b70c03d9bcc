/*
 * Builds the chart renderer for a time series. buildRenderer sets fixed styling, derives the X
 * range from the first and last dates and applies it through refreshRenderer. It then adds the
 * series renderer subchartNum times and one dashed highlight series. Later calls to
 * refreshRenderer reset the axis limits from the shared static Y bounds, so changing axisMax or
 * axisMin affects every later refresh.
 */
package ui;

import app.common.LogUtils;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.util.TypedValue;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.chart.DashStyle;
import app.chart.SeriesPointRenderer;
import app.chart.XYMultipleSeriesRenderer;

public final class ChartRenderers {
    /**
     * Y axis range set on every refresh: 23 to 43.
     */
    public static double axisMax = 43;
    public static double axisMin = 23;
    public static double marginTop = 70;
    public static double barWidth = 240;
    public static double labelSpacing = 40;
    public static double tickInterval = 42;
    public static double stepSize = 2;

    /**
     * A new formatter on each call, so callers don't share one SimpleDateFormat.
     */
    public static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static XYMultipleSeriesRenderer buildRenderer(FragmentActivity context, int itemColor, ArrayList<Date> xDateList, int subchartNum) {
        Log.v("TimeChartView", "buildTempRenderer4");
        XYMultipleSeriesRenderer multipleSeriesRenderer = new XYMultipleSeriesRenderer();
        multipleSeriesRenderer.titleTextSize = 30F;
        multipleSeriesRenderer.labelTextSize = 15F;
        // The legend height is 12dp, so 24px at density 2.0.
        multipleSeriesRenderer.legendHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, context.getResources().getDisplayMetrics());
        multipleSeriesRenderer.showLegend = false;
        multipleSeriesRenderer.antialias = true;
        multipleSeriesRenderer.zoomEnabled = false;
        multipleSeriesRenderer.legendTextSize = 20;
        multipleSeriesRenderer.pointSize = 4;
        multipleSeriesRenderer.axesColor = -16777216;
        multipleSeriesRenderer.marginsColor = 16250871;

        long xAxisMin;
        long xAxisMax;
        // Assumes xDateList is in time order: the first element gives the minimum and the last
        // gives the maximum.
        if (!xDateList.isEmpty()) {
            xAxisMin = xDateList.get(0).getTime();
            xAxisMax = ((Date) LogUtils.getFromEnd(xDateList, 1)).getTime();
        } else {
            Date date = new Date();
            xAxisMin = date.getTime();
            date = new Date();
            xAxisMax = date.getTime();

        }
        refreshRenderer(multipleSeriesRenderer, xAxisMin, xAxisMax);
        multipleSeriesRenderer.xLabelCount = 5;
        multipleSeriesRenderer.yLabelCount = 7;
        multipleSeriesRenderer.showXLabels = true;
        multipleSeriesRenderer.showYLabels = false;
        multipleSeriesRenderer.showXGrid = true;
        multipleSeriesRenderer.showYGrid = false;
        multipleSeriesRenderer.margins = new int[]{40, 60, 40, 40};


        multipleSeriesRenderer.labelAlign = Paint.Align.CENTER;
        multipleSeriesRenderer.setXLabelsAlign(Paint.Align.RIGHT);


        // One instance is added repeatedly, so a change to it applies to every subchart series.
        SeriesPointRenderer seriesRenderer = createSeries(itemColor);
        for (int i = 0; i < subchartNum; i++) {
            multipleSeriesRenderer.addHighlight(seriesRenderer);
        }

        // The highlight series is always added last, after the subchart series.
        multipleSeriesRenderer.addHighlight(createHighlightSeries(DashStyle.DEFAULT_STYLE));
        return multipleSeriesRenderer;
    }

    public static SeriesPointRenderer createSeries(int itemColor) {
        SeriesPointRenderer temRenderer = new SeriesPointRenderer();
        temRenderer.itemColor = itemColor;
        temRenderer.pointShape = 6;
        temRenderer.lineScale = 3;
        temRenderer.pointList.clear();
        // Starts with one point entry of value 2 and colours it with a semi-transparent blue. The
        // size check always passes after the add.
        temRenderer.pointList.add(new SeriesPointRenderer.Highlight2(2));
        int highlightColor = Color.parseColor("#405063c2");
        if (temRenderer.pointList.size() > 0) {
            ((SeriesPointRenderer.Highlight2) temRenderer.pointList.get(0)).highlightColor = highlightColor;
        }
        temRenderer.fillBelow = false;
        return temRenderer;
    }
    public static SeriesPointRenderer createHighlightSeries(DashStyle dashPathEffect) {
        SeriesPointRenderer highlightRenderer = new SeriesPointRenderer();
        highlightRenderer.itemColor = Color.parseColor("#FFA500");
        highlightRenderer.pointShape = 6;
        // The dash style given by the caller is applied to the orange line.
        highlightRenderer.style = dashPathEffect;
        highlightRenderer.lineScale = 2;
        return highlightRenderer;
    }


    /**
     * Sets the visible range and the limits. The limits reach 10 minutes (600000 ms) past each
     * end, so a min of 1000000 gives a limit of 400000. The Y limits are fixed at 33 to 44.
     */
    public static void refreshRenderer(XYMultipleSeriesRenderer multipleSeriesRenderer, final long xAxisMin, final long xAxisMax) {
        Log.v("TimeChartView", "refreshRenderer: xAxisMin: " + xAxisMin + ", xAxisMax: " + xAxisMax);
        multipleSeriesRenderer.xData = new double[]{
                xAxisMin - 10 * 60 * 1000F,
                xAxisMax + 10 * 60 * 1000F,
                33, 44};
        // The zoom limits are the same array as the pan limits, so editing one element changes both.
        multipleSeriesRenderer.yData = multipleSeriesRenderer.xData;

        // The visible X range is the exact data range, without the padding. Y uses the static
        // bounds.
        multipleSeriesRenderer.setXAxisMin(xAxisMin, 0);
        multipleSeriesRenderer.setXAxisMax(xAxisMax, 0);
        multipleSeriesRenderer.setYAxisMax(axisMax, 0);
        multipleSeriesRenderer.setYAxisMin(axisMin, 0);

    }
}
