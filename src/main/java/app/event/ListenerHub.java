/*
 * Shared hub, created lazily by double-checked locking on a volatile field, that forwards a string
 * message to each Listener stored as a value in the inherited map field a.
 */
package app.event;

import androidx.appcompat.app.n_2;

import java.util.Collection;
import java.util.Map;

/**
 * 事件监听中枢
 */
public final class ListenerHub
        extends n_2<Listener> {

    public static volatile ListenerHub instance;

    public ListenerHub() {
        super(10);
    }

    public static ListenerHub getInstance() {
        if (instance == null) {
            synchronized (ListenerHub.class) {
                if (instance == null) {
                    instance = new ListenerHub();
                }
            }
        }
        return instance;
    }


    /**
     * 派发消息
     */
    public final void dispatchMessage(String message) {
        // Listeners are called one after another on the caller's thread, in the map's value order;
        // an exception from one stops delivery to the rest.
        for (Listener listener : (Collection<Listener>) ((Map) a).values()) {
            listener.onMessage(message);
        }
    }

}
