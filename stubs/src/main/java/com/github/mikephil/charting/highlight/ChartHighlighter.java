// Stand-in for MPAndroidChart's ChartHighlighter: finds the entry nearest to a touch point.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class ChartHighlighter<T extends BarLineChartBase<?>> {
    protected final T mChart;

    public ChartHighlighter(T chart) {
        mChart = chart;
    }

    /** Highlight for the entry nearest (in pixels) to the touch point, or null. */
    public Highlight getHighlight(float x, float y) {
        ChartData<?> data = mChart.getData();
        if (data == null) return null;
        float xVal = mChart.pixelToXValue(x);
        Highlight best = null;
        float bestDist = mChart.getMaxHighlightDistance();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (set == null || !set.isHighlightEnabled() || !set.isVisible()) continue;
            Entry e = set.getEntryForXValue(xVal, Float.NaN);
            if (e == null) continue;
            float[] px = mChart.valueToPixel(e.getX(), e.getY(), set.getAxisDependency());
            float dist = (float) Math.hypot(px[0] - x, px[1] - y);
            if (dist <= bestDist) {
                bestDist = dist;
                best = new Highlight(e.getX(), e.getY(), px[0], px[1], i);
            }
        }
        return best;
    }
}
