package app.chart.tools;

import java.util.ArrayList;
import java.util.List;

import app.chart.XYMultipleSeriesRenderer;
import app.chart.type.BaseChart;
import app.chart.type.XYChart;

/**
 * The state of an XYChart's pinch zoom, which the touch handler (BidirectionalZoomHandler) applies:
 * the rate of the current step, the product of the applied rates (zoomLevel), whether the zoom
 * limits (renderer.yData) were reached, and the zoom listeners. Add or iterate listeners while
 * holding this tool's lock.
 */
public class ZoomTool {
    public final BaseChart chart;
    public final XYMultipleSeriesRenderer renderer;
    public final List<ZoomListener> listeners = new ArrayList<>();
    /** true: a rate above 1 narrows the range (zooms in). */
    public boolean zoomIn = true;
    public float zoomRate = 1.0f;
    public float zoomLevel = 1.0f;
    public boolean xLimitReached;
    public boolean yLimitReached;

    public ZoomTool(BaseChart chart) {
        this.chart = chart;
        this.renderer = chart instanceof XYChart ? ((XYChart) chart).renderer : null;
    }

    /** The renderer's bounds of this scale: {minX, maxX, minY, maxY}. */
    public double[] getRange(int scale) {
        return new double[]{renderer.minX[scale], renderer.maxX[scale], renderer.minY[scale], renderer.maxY[scale]};
    }

    /** Fills the bounds the renderer does not set from the data the chart shows. */
    public void checkRange(double[] range, int scale) {
        if (!(chart instanceof XYChart)) {
            return;
        }
        double[] data = ((XYChart) chart).dataRange();
        if (!renderer.isMinXSet(scale)) {
            range[0] = data[0];
        }
        if (!renderer.isMaxXSet(scale)) {
            range[1] = data[1];
        }
        if (!renderer.isMinYSet(scale)) {
            range[2] = data[2];
        }
        if (!renderer.isMaxYSet(scale)) {
            range[3] = data[3];
        }
    }
}
