package app.chart.tools;

/** Told after each zoom of a chart. */
public interface ZoomListener {
    void zoomApplied();
}
