package app.chart.zoom;

import android.view.MotionEvent;

import org.achartengine.ITouchHandler;
import org.achartengine.tools.PanListener;

/**
 * Contract shared by the chart's pan and pinch-zoom touch handlers; a GraphicalView hands its
 * touches to one (setTouchHandler).
 */
public interface TouchHandler extends ITouchHandler {

  /**
   * Handles a touch event.
   * @param event the touch event
   */
  void onTouch(MotionEvent event);

  /**
   * Adds a pan listener.
   * @param listener the pan listener
   */
  void addListener(PanListener listener);

  @Override
  default boolean handleTouch(MotionEvent event) {
    onTouch(event);
    return true;
  }

  @Override
  default void addPanListener(PanListener listener) {
    addListener(listener);
  }
}
