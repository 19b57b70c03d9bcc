/*
 * Runnable that redraws the chart view when run; the touch handlers post one after each handled
 * move, so invalidation runs from the view's queue.
 */
package app.chart.zoom;

import org.achartengine.GraphicalView;

public final class ChartInvalidator implements Runnable {
  public final GraphicalView chart;

  public ChartInvalidator(GraphicalView chart) {
    this.chart = chart;
  }
  
  @Override
  public final void run() {
    chart.invalidate();
  }
}
