// Stand-in for AChartEngine's GraphicalView: a View that draws the AbstractChart given to it into
// its whole area (less padding) and passes touch events to its touch handler, which does the
// panning and zooming and tells the pan listeners. The zoom rectangle is where zoom buttons would
// be; this stand-in draws none, so it stays empty.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.AbstractChart;
import org.achartengine.tools.PanListener;

import java.util.ArrayList;
import java.util.List;

public class GraphicalView extends View {
    private final AbstractChart chart;
    private final RectF zoomRectangle = new RectF();
    private final Paint paint = new Paint();
    private final List<PanListener> pendingPanListeners = new ArrayList<>();
    private ITouchHandler touchHandler;
    private float zoomRate = 1.5f;

    public GraphicalView(Context context, AbstractChart chart) {
        super(context);
        this.chart = chart;
    }

    public AbstractChart getChart() {
        return chart;
    }

    /**
     * Sets what handles this view's touches (the chart's pan/zoom handler). Pan listeners added
     * before are handed on to it.
     */
    public void setTouchHandler(ITouchHandler touchHandler) {
        this.touchHandler = touchHandler;
        if (touchHandler != null) {
            for (PanListener listener : pendingPanListeners) {
                touchHandler.addPanListener(listener);
            }
            pendingPanListeners.clear();
        }
    }

    public void addPanListener(PanListener listener) {
        if (touchHandler != null) {
            touchHandler.addPanListener(listener);
        } else {
            pendingPanListeners.add(listener);
        }
    }

    public RectF getZoomRectangle() {
        return zoomRectangle;
    }

    /** The factor one zoom step applies. */
    public void setZoomRate(float rate) {
        this.zoomRate = rate;
    }

    public float getZoomRate() {
        return zoomRate;
    }

    /** Redraws the chart from any thread. */
    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        if (chart == null || width <= 0 || height <= 0) {
            return;
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        chart.draw(canvas, left, top, width, height, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchHandler != null && touchHandler.handleTouch(event)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
