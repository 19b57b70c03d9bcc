package input;

import java.util.EventObject;

/**
 * Receives the events of the model viewer: touch gestures from the touch tracker, and the view's
 * and renderer's own events.
 */
public interface TouchEventListener {

    void onEvent(EventObject event);
}
