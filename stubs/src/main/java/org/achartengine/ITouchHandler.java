// Stand-in for AChartEngine's ITouchHandler: what a GraphicalView hands its touch events to (the
// pan and zoom logic), and where pan listeners are kept.
package org.achartengine;

import android.view.MotionEvent;

import org.achartengine.tools.PanListener;

public interface ITouchHandler {
    /** Returns true when the event was used. */
    boolean handleTouch(MotionEvent event);

    void addPanListener(PanListener listener);
}
