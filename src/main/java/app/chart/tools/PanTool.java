package app.chart.tools;

import android.graphics.Rect;

import org.achartengine.tools.PanListener;

import java.util.ArrayList;
import java.util.List;

import app.chart.XYMultipleSeriesRenderer;
import app.chart.type.BaseChart;
import app.chart.type.XYChart;

/**
 * Drags an XYChart's x range with the finger: a move of n px shifts the range by what n px show,
 * kept within the renderer's pan limits (xData: {minX, maxX, ...}); the pan listeners are told
 * after each shift. Add or iterate listeners while holding this tool's lock.
 */
public class PanTool {
    public final BaseChart chart;
    public final XYMultipleSeriesRenderer renderer;
    public final List<PanListener> listeners = new ArrayList<>();

    public PanTool(BaseChart chart) {
        this.chart = chart;
        this.renderer = chart instanceof XYChart ? ((XYChart) chart).renderer : null;
    }

    /** Pans by the move from (oldX, oldY) to (newX, newY), in view px. */
    public void pan(float oldX, float oldY, float newX, float newY) {
        if (!(chart instanceof XYChart) || renderer == null) {
            return;
        }
        XYChart xyChart = (XYChart) chart;
        Rect plot = xyChart.plotRect;
        if (plot.width() <= 0) {
            return;
        }
        double[] range = xyChart.visibleRange();
        double span = range[1] - range[0];
        double delta = (oldX - newX) * span / plot.width();
        double min = range[0] + delta;
        double max = range[1] + delta;
        double[] limits = renderer.xData;
        if (limits != null && limits.length >= 2 && limits[1] - limits[0] >= span) {
            if (min < limits[0]) {
                max += limits[0] - min;
                min = limits[0];
            } else if (max > limits[1]) {
                min -= max - limits[1];
                max = limits[1];
            }
        }
        renderer.setXAxisMin(min, 0);
        renderer.setXAxisMax(max, 0);
        synchronized (this) {
            for (PanListener listener : listeners) {
                listener.panApplied();
            }
        }
    }
}
