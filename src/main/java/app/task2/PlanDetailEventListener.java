/*
 * Listens for touch events on the plan detail screen. When a TouchEvent arrives with action 2, it
 * hands the model view's touch handling to the activity's collision controller; all other events
 * are ignored.
 */
package app.task2;

import com.brivibex.bp.ui.acitivity.PlanDetailActivity;

import java.util.EventObject;

import app.gesture.TouchEvents;
import input.TouchEventListener;

public final class PlanDetailEventListener implements TouchEventListener {
    public final PlanDetailActivity activity;

    public PlanDetailEventListener(PlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(EventObject event) {
        if (event instanceof TouchEvents.TouchEvent) {
            TouchEvents.TouchEvent touchEvent = (TouchEvents.TouchEvent) event;
            if (touchEvent.action == 2) {
                activity.modelView.setTouchController(activity.collisionController);
            }
        }
    }
}
