/*
 * Turns pan and touch gesture events into viewport changes. Pan events only record panX and panY,
 * which later scale drag distances. Touch events zoom, rotate or scroll the shared ViewportState,
 * depending on the position of their action. Zoom and rotate run while holding the viewport's lock
 * and record the step in lastOperation; scrolling does neither.
 */
package view.gesture;

import app.touch.TouchEvent;

import event.EventSource;

import input.TouchEventListener;

import java.util.EventObject;

import util.DeviceStateUtil;

import viewport.ViewportState;

public final class GestureEventListener implements TouchEventListener {
    /**
     * Last values from a pan event; they start at 0, and the larger one scales drags.
     */
    public int panX;
    public int panY;
    public final ViewportState viewport;

    public GestureEventListener(final ViewportState viewport) {
        this.viewport = viewport;
    }

    @Override
    public final void onEvent(final EventObject event) {
        if(event instanceof EventSource.PanEvent) {
            this.onPanEvent((EventSource.PanEvent) event);
        } else if(event instanceof TouchEvent) {
            this.onTouchEvent((TouchEvent) event);
        }
    }

    private void onPanEvent(final EventSource.PanEvent panEvent) {
        this.panX = panEvent.panX;
        this.panY = panEvent.panY;
    }

    private void onTouchEvent(final TouchEvent touchEvent) {
        // Positions not listed below match no case and are ignored.
        switch(DeviceStateUtil.ordinal(touchEvent.action)) {
            // Zoom divides scale by 10, so scale 0.5 zooms by 0.05. A zero step is skipped, so
            // nothing is recorded for it.
            case 2: {
                final float diff = touchEvent.scale / 10.0f;
                final ViewportState viewport = this.viewport;
                synchronized (viewport) {
                    if (diff != 0.0f) {
                        viewport.zoom(diff);
                        viewport.lastOperation = new Object[]{"zoom", diff};
                    }
                }
                break;
            }
            // A rotation has action 4, whose position (DeviceStateUtil.ordinal) is 3.
            case 3: {
                final float values[] = touchEvent.values;
                Math.signum(values[2]);
                final ViewportState viewport = this.viewport;
                // Only the sign of values[2] counts, so each event rotates by ±1/(4π) ≈ ±0.0796,
                // or not at all when it is 0. values must hold at least three entries.
                final float d = (float) (Math.signum(values[2]) / Math.PI) / 4.0f;
                synchronized (viewport) {
                    if (d != 0.0f) {
                        viewport.rotate(d);
                        viewport.lastOperation = new Object[]{"rotate", d};
                    }
                }
                break;
            }
            // A drag scales each delta by 2π over the larger pan value: deltaX 50 with panX 100
            // and panY 200 gives 50/200·2π ≈ 1.57.
            case 1: {
                final float xAmount = touchEvent.deltaX;
                final float yAmount = touchEvent.deltaY;
                final ViewportState viewport = this.viewport;
                final float divisor = Math.max(panX, panY);
                final float dxAmount = (float) (xAmount / divisor * Math.PI * 2);
                final float dyAmount = (float) (yAmount / divisor * Math.PI * 2);
                viewport.scrollBy(dxAmount, dyAmount);
                break;
            }
        }
    }
}
