/*
 * Single-pointer pan handler for a chart view. A down event records the touch position. Each move
 * pans the chart by the step from the recorded position to the new one when the X-grid flag is on,
 * then stores the new position and posts a redraw, and an up event zeroes the position. Unlike the
 * pinch-capable handler it reads only the primary pointer and never zooms.
 */
package app.chart.zoom;

import android.graphics.RectF;
import android.view.MotionEvent;

import app.chart.XYMultipleSeriesRenderer;
import app.chart.tools.PanTool;
import app.chart.type.BaseChart;
import app.chart.type.RoundChart;
import app.chart.type.XYChart;
import org.achartengine.tools.PanListener;

import org.achartengine.GraphicalView;

public final class PanZoomHandler implements TouchHandler {
  
  /**
   * Last position seen; a move is handled only while at least one of these is non-negative.
   */
  public float lastX;
  public float lastY;
  public RectF zoomRect = new RectF();
  /**
   * Non-null only when the renderer's X-grid flag was on at construction, and onTouch checks the
   * same flag before using it.
   */
  public PanTool panner;
  public final GraphicalView chart;
  public final XYMultipleSeriesRenderer renderer;
  
  public PanZoomHandler(GraphicalView chart, BaseChart dataset) {
    this.chart = chart;
    this.zoomRect = chart.getZoomRectangle();

    if (dataset instanceof XYChart) {
      this.renderer = ((XYChart) dataset).renderer;
    } else {
      ((RoundChart) dataset).getClass();
      this.renderer = null;
    }

    if (renderer.isXGridOn()) {
      this.panner = new PanTool(dataset);
    }
  }

  /**
   * Handles a touch event.
   * @param event the touch event
   */
  @Override
  public final void onTouch(MotionEvent event) {
    int action = event.getAction();
    XYMultipleSeriesRenderer renderer = this.renderer;
    GraphicalView chart = this.chart;
    if (renderer != null && action == MotionEvent.ACTION_MOVE) {
      if (lastX >= 0.0f || lastY >= 0.0f) {
        // getX()/getY() read the first pointer, so extra fingers do not change the pan.
        float x = event.getX();
        float y = event.getY();
        if (renderer.isXGridOn()) {
          float previousX = this.lastX;
          float previousY = this.lastY;
          panner.pan(previousX, previousY, x, y);
        }
        lastX = x;
        lastY = y;
        chart.post(new ChartInvalidator(chart));
        return;
      }
    } else if (action == MotionEvent.ACTION_DOWN) {
      lastX = event.getX();
      lastY = event.getY();
      if (renderer != null && renderer.isYGridOn()) {
        float downX = this.lastX;
        float downY = this.lastY;
        RectF rect = this.zoomRect;
        if (rect.contains(downX, downY)) {
          boolean inLeftThird = lastX < rect.left + (rect.width() / 3.0f);
          boolean inMiddleThird = lastX < rect.left + ((rect.width() * 2.0f) / 3.0f);
          if (inLeftThird) {
            chart.getClass();
            return;
          }

          if (inMiddleThird) {
            chart.getClass();
            return;
          }

          chart.getClass();
          return;
        }
      }
    } else if (action == MotionEvent.ACTION_UP) {
      // After zeroing, a move arriving before the next down event pans from (0,0).
      lastX = 0.0f;
      lastY = 0.0f;
    }
    renderer.getClass();
  }

  /**
   * Adds a pan listener.
   * @param listener the pan listener
   */
  @Override
  public final void addListener(PanListener listener) {
    PanTool panner = this.panner;

    // Without a panner the listener is silently dropped.
    if (panner == null) return;

    synchronized (panner) {
      panner.listeners.add(listener);
    }
  }
}
