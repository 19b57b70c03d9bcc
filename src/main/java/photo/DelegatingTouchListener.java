/*
 * Forwards a view's touch events to a detector held by the owner, with kind choosing the owner's
 * type. The detector's result is returned as whether the event was consumed.
 */
package photo;

import android.view.MotionEvent;
import android.view.View;

import com.brivibex.monitor.ui.HomeFragment2;

public final class DelegatingTouchListener implements View.OnTouchListener {

    public final int kind;
    public final Object owner;

    /**
     * owner must be of the type that kind selects, or the cast in onTouch fails.
     */
    public DelegatingTouchListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // kind 0: the owner is a PhotoPreviewPopup, otherwise a HomeFragment2.
        switch (kind) {
            case 0:
                return ((PhotoPreviewPopup) owner).gestureDetector.onTouchEvent(event);
            default:
                return ((HomeFragment2) owner).scaleDetector.onTouchEvent(event);
        }
    }
}
