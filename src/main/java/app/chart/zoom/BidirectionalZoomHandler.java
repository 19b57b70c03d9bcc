/*
 * Turns touch gestures on a chart view into panning and axis-aware pinch zooming. A down event
 * records the first pointer's position. A move either pans by the step from that position or, with
 * two pointers, divides their current spacing by their previous spacing to get a zoom factor. Up
 * events reset the stored positions. applyZoom clamps that factor, keeps a running zoom level on
 * the ZoomTool, rescales each scale's axis ranges about their centres and then notifies the zoom
 * listeners, and each handled move posts a redraw of the view.
 */
package app.chart.zoom;

import android.graphics.RectF;
import android.view.MotionEvent;

import app.chart.XYMultipleSeriesRenderer;
import app.chart.tools.PanTool;
import app.chart.tools.ZoomListener;
import app.chart.tools.ZoomTool;
import app.chart.type.BaseChart;
import app.chart.type.RoundChart;
import app.chart.type.XYChart;
import org.achartengine.tools.PanListener;

import org.achartengine.GraphicalView;

public final class BidirectionalZoomHandler implements TouchHandler {
  
  /**
   * Position of the first pointer from the previous event; when both coordinates are negative, as
   * set when a secondary pointer lifts, moves are ignored until the next down event.
   */
  public float lastX;
  public float lastY;
  /**
   * Position of the second pointer from the previous two-pointer move; zeroed after a pan and on
   * up events.
   */
  public float lastSecondX;
  public float lastSecondY;
  public RectF zoomRect = new RectF();
  /**
   * Created only when the renderer's X-grid flag is on at construction, and onTouch checks that
   * same flag before panning, so it is non-null wherever it is used as long as the flag does not
   * change later.
   */
  public PanTool panner;
  /**
   * Created only when the Y-grid flag is on at construction; applyZoom does nothing while it is
   * null.
   */
  public ZoomTool zoomer;
  public final GraphicalView chart;
  public final XYMultipleSeriesRenderer renderer;
  
  /**
   * Only an XYChart dataset gives a stored renderer; any other BaseChart must be a RoundChart or
   * the cast throws ClassCastException, and the zoom rectangle is read from the view once here.
   */
  public BidirectionalZoomHandler(GraphicalView chart, BaseChart dataset) {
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

    if (renderer.isYGridOn()) {
      this.zoomer = new ZoomTool(dataset);
    }
  }

  @Override
  public final void onTouch(MotionEvent event) {
    int action = event.getAction();
    XYMultipleSeriesRenderer renderer = this.renderer;
    GraphicalView chart = this.chart;
    if (renderer != null && action == MotionEvent.ACTION_MOVE) {
      if (lastX >= 0.0f || lastY >= 0.0f) {
        float x = event.getX(0);
        float y = event.getY(0);
        // A pinch needs a second pointer and the Y-grid flag; otherwise a move falls through to
        // panning with the first pointer.
        if (event.getPointerCount() > 1 && (lastSecondX >= 0.0f || lastSecondY >= 0.0f) && renderer.isYGridOn()) {
          float currentSecondX = event.getX(1);
          float currentSecondY = event.getY(1);
          // The current spacing divided by the previous spacing is the zoom factor, so fingers
          // spreading from 100 px to 110 px apart on an axis give 1.1.
          float deltaX = Math.abs(x - currentSecondX);
          float deltaY = Math.abs(y - currentSecondY);
          float previousDeltaX = Math.abs(this.lastX - this.lastSecondX);
          float previousDeltaY = Math.abs(this.lastY - this.lastSecondY);
          // slope of each pointer's movement decides which axis the pinch zooms
          float ratio = Math.abs(y - this.lastY) / Math.abs(x - this.lastX);
          float ratio2 = Math.abs(currentSecondY - this.lastSecondY) / Math.abs(currentSecondX - this.lastSecondX);
          // Both pointers moving mostly sideways (10 px across and 2 px down gives 0.2) zoom X
          // only, both moving mostly vertically zoom Y only, and anything mixed zooms both axes
          // using the axis the first pointer moved further along. No horizontal movement gives an
          // infinite ratio, which counts as vertical, while 0/0 gives NaN, which fails both tests
          // and lands in the mixed case.
          if ((double) ratio <= 0.25d && ratio2 <= 0.25d) {
            applyZoom(deltaX / previousDeltaX, 1);
          } else if ((double) ratio >= 3.73d && ratio2 >= 3.73d) {
            applyZoom(deltaY / previousDeltaY, 2);
          } else {
            applyZoom(Math.abs(x - this.lastX) >= Math.abs(y - this.lastY) ? deltaX / previousDeltaX : deltaY / previousDeltaY, 0);
          }
          lastSecondX = currentSecondX;
          lastSecondY = currentSecondY;
        } else if (renderer.isXGridOn()) {
          float previousX = this.lastX;
          float previousY = this.lastY;
          panner.pan(previousX, previousY, x, y);
          // Zeroed rather than made negative, so the two-pointer check still passes when a second
          // finger joins.
          lastSecondX = 0.0f;
          lastSecondY = 0.0f;
        }
        lastX = x;
        lastY = y;
        // The redraw is queued on the view instead of run inline, and only handled moves reach it.
        chart.post(new ChartInvalidator(chart));
        return;
      }
    } else if (action == MotionEvent.ACTION_DOWN) {
      // A fresh down event re-arms move handling after a pointer-up has left negative coordinates.
      lastX = event.getX(0);
      lastY = event.getY(0);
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
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
      // A full release zeroes every position, so a move arriving before the next down pans from
      // (0,0); a pointer-up makes the first position negative instead, so moves are ignored until
      // the next down.
      lastX = 0.0f;
      lastY = 0.0f;
      lastSecondX = 0.0f;
      lastSecondY = 0.0f;
      if (action == MotionEvent.ACTION_POINTER_UP) {
        lastX = -1.0f;
        lastY = -1.0f;
      }
    }
    renderer.getClass();
  }

  /**
   * Adds a pan listener.
   * @param listener the pan listener
   */
  @Override
  public final void addListener(PanListener listener) {
    // Without a panner (X-grid flag off at construction) the listener is dropped; adds lock on the
    // panner, the same monitor the pan tool's listener list is guarded by.
    final PanTool panner = this.panner;
    if (panner != null) {
      synchronized (panner) {
        panner.listeners.add(listener);
      }
    }
  }

  /**
   * Zooms the chart by the given factor; axis 1 is X only, 2 is Y only, 0 is both.
   */
  public final void applyZoom(float factor, int axis) {
    // Clamps the factor to 0.9–1.1, so a pinch of 1.5 zooms by 1.1 per event and a spacing that
    // grew from zero (infinity) also becomes 1.1; NaN from 0/0 survives Math.max/min and is
    // rejected just below.
    float rate = Math.min(Math.max(factor, 0.9f), 1.1f);
    ZoomTool zoomer = this.zoomer;
    if (zoomer != null) {
      if (Float.isNaN(rate) || rate < 0.9 || rate > 1.1) {
        return;
      }

      // zoomLevel is the running product of applied rates. Shrinking is refused at or below 1 and
      // growing above 10, so from 9.5 one more 1.1 step reaches 10.45 and then growth stops.
      float zoomLevel = zoomer.zoomLevel;
      if (zoomLevel <= 1.0f && rate < 1.0f) {
        return;
      }

      if (zoomLevel > 10.0f && rate > 1.0f) {
        return;
      }

      // The stored rate is read back in the per-scale loop, where zoomIn decides whether spans are
      // divided or multiplied by it.
      zoomer.zoomRate = rate;
      if (rate > 0.0f) {
        zoomer.zoomLevel = zoomLevel * rate;
      }

      BaseChart zoomedChart = zoomer.chart;
      if (!(zoomedChart instanceof XYChart)) {
        ((RoundChart) zoomedChart).getClass();

        if (zoomer.zoomIn) {
          throw null;
        }

        throw null;
      }

      int scaleCount = zoomer.renderer.scaleCount;
      // Each renderer scale is rescaled on its own around the centre of its current range, which
      // getRange returns as [minX, maxX, minY, maxY].
      for (int scale = 0; scale < scaleCount; scale++) {
        double[] range = zoomer.getRange(scale);
        zoomer.checkRange(range, scale);
        XYMultipleSeriesRenderer scaleRenderer = zoomer.renderer;
        double[] limits = scaleRenderer.yData;
        double centerX = (range[0] + range[1]) / 2.0;
        double centerY = (range[2] + range[3]) / 2.0;
        double spanX = range[1] - range[0];
        double spanY = range[3] - range[2];
        double halfX = spanX / 2.0;
        double minX = centerX - halfX;
        double maxX = halfX + centerX;
        double halfY = spanY / 2.0;
        double minY = centerY - halfY;
        double maxY = centerY + halfY;

        // The limit flags come from scale 0 only and are reused for every later scale; yData is
        // read as [minX, maxX, minY, maxY] bounds, and a null array means no limit is ever
        // reached.
        if (scale == 0) {
          zoomer.xLimitReached = limits != null && (minX <= limits[0] || maxX >= limits[1]);
          zoomer.yLimitReached = limits != null && (minY <= limits[2] || maxY >= limits[3]);
        }

        // Zooming in divides the span by the rate, so rate 1.1 on [0, 10] gives a span of about
        // 9.09 and a range of about [0.45, 9.55]; a reached limit there blocks only rates below 1,
        // which widen the view. Zooming out multiplies the span, and any reached limit blocks the
        // change.
        if (zoomer.zoomIn) {
          if (scaleRenderer.showXLabels && (axis == 1 || axis == 0) && (!zoomer.xLimitReached || !(zoomer.zoomRate < 1.0f))) {
            spanX /= (double) zoomer.zoomRate;
          }
          if (scaleRenderer.showYLabels && (axis == 2 || axis == 0) && (!zoomer.yLimitReached || !(zoomer.zoomRate < 1.0f))) {
            spanY /= (double) zoomer.zoomRate;
          }
        } else {
          if (scaleRenderer.showXLabels && !zoomer.xLimitReached && (axis == 1 || axis == 0)) {
            spanX *= (double) zoomer.zoomRate;
          }
          if (scaleRenderer.showYLabels && !zoomer.yLimitReached && (axis == 2 || axis == 0)) {
            spanY *= (double) zoomer.zoomRate;
          }
        }

        double minSpanX = 0.0;
        double minSpanY;
        // The floor is Math.min of zero and the limit width, so it never exceeds zero and a
        // non-negative span passes through unchanged.
        if (limits != null) {
          minSpanX = Math.min(0.0, limits[1] - limits[0]);
          zoomer.renderer.getClass();
          minSpanY = Math.min(0.0, limits[3] - limits[2]);
        } else {
          minSpanY = 0.0;
        }

        double newSpanX = Math.max(spanX, minSpanX);
        double newSpanY = Math.max(spanY, minSpanY);

        XYMultipleSeriesRenderer xRenderer = zoomer.renderer;
        // Only axes whose labels are shown and that the axis argument selects get new bounds, set
        // symmetrically about the old centre.
        if (xRenderer.showXLabels && (axis == 1 || axis == 0)) {
          double half = newSpanX / 2.0;
          double newMaxX = half + centerX;
          xRenderer.setXAxisMin(centerX - half, scale);
          xRenderer.setXAxisMax(newMaxX, scale);
        }

        XYMultipleSeriesRenderer yRenderer = zoomer.renderer;
        if (yRenderer.showYLabels && (axis == 2 || axis == 0)) {
          double half = newSpanY / 2.0;
          double newMaxY = centerY + half;
          yRenderer.setYAxisMin(centerY - half, scale);
          yRenderer.setYAxisMax(newMaxY, scale);
        }
      }

      // Listeners are notified once per applied zoom, after every scale is updated, while holding
      // the zoomer's lock.
      synchronized (zoomer) {
        for (ZoomListener listener : zoomer.listeners) {
          listener.zoomApplied();
        }
      }
    }
  }
}
