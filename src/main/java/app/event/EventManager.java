package app.event;

import androidx.appcompat.app.n_2;

import java.util.ArrayList;

/**
 * The app's one event bus for keyed events (count-downs and their finish events, the examine
 * statuses, the history-finished event, the auto-disconnect setting): observers are added by tag
 * (addObserver/removeObserver), and a sent event reaches every registered observer, which picks
 * the keys it handles. A tag holds one observer, so a newer one replaces the older.
 */
public final class EventManager extends n_2<CountDownObserver> {
    private static final EventManager INSTANCE = new EventManager();

    private EventManager() {
        super(10);
    }

    public static EventManager getInstance() {
        return INSTANCE;
    }

    /**
     * Delivered on the calling thread; observers may remove themselves while it runs.
     */
    public void sendEvent(Object data, String key) {
        for (CountDownObserver observer : new ArrayList<>(a.values())) {
            observer.onCountDownEvent(data, key);
        }
    }
}
