package app.chart.zoom;

import android.view.MotionEvent;

import app.covid.callback.LastActiveUpdater;

/**
 * Contract shared by the chart's pan and pinch-zoom touch handlers.
 */
public interface TouchHandler {

  /**
   * Handles a touch event.
   * @param event the touch event
   */
  void onTouch(MotionEvent event);

  /**
   * Adds a pan listener.
   * @param listener the pan listener
   */
  void addListener(LastActiveUpdater listener);
}
