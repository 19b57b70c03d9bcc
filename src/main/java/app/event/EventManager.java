package app.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Observers registered by tag; a sent event reaches every registered observer. A tag holds one
 * observer, so a newer one replaces the older.
 */
public final class EventManager {
    private static final EventManager INSTANCE = new EventManager();

    public final Map<String, CountDownObserver> observerMap = new LinkedHashMap<>();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(CountDownObserver observer, String tag) {
        observerMap.put(tag, observer);
    }

    public synchronized void removeObserver(String tag) {
        observerMap.remove(tag);
    }

    /**
     * Delivered on the calling thread; observers may remove themselves while it runs.
     */
    public void sendEvent(Object data, String key) {
        ArrayList<CountDownObserver> observers;
        synchronized (this) {
            observers = new ArrayList<>(observerMap.values());
        }
        for (CountDownObserver observer : observers) {
            observer.onCountDownEvent(data, key);
        }
    }
}
