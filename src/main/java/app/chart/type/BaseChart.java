package app.chart.type;

import org.achartengine.chart.AbstractChart;

/**
 * A chart of the project's own chart family: XYChart (lines over x and y axes) and RoundChart.
 * GraphicalView draws it; the touch tools (app.chart.tools) change what an XYChart shows.
 */
public abstract class BaseChart extends AbstractChart {
}
