package app.asset;

import input.TouchEventListener;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * Hands an event to every listener of a list.
 */
public final class ListUtil {

    private ListUtil() {
    }

    /**
     * Gives the event to each listener in the list, in order. The list is copied first, so a
     * listener may add or remove listeners while the event is handed on.
     */
    public static void add(List listeners, EventObject event) {
        if (listeners == null || event == null) {
            return;
        }
        for (Object listener : new ArrayList<Object>(listeners)) {
            if (listener instanceof TouchEventListener) {
                ((TouchEventListener) listener).onEvent(event);
            }
        }
    }
}
