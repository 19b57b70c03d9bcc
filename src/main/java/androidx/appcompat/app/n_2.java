package androidx.appcompat.app;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the app's event subjects (ConnectionEventSubject, ListenerHub, EventManager,
 * ObserverRegistry): observers kept by tag in the map a, which the subjects walk to deliver an
 * event. A tag holds one observer, so adding under a tag in use replaces the older observer.
 * The map is safe to walk while BLE callbacks add or remove observers on other threads.
 */
public class n_2<T> {

    public final Map<String, T> a;

    public n_2(int initialCapacity) {
        a = new ConcurrentHashMap<>(initialCapacity);
    }

    public void addObserver(T observer, String tag) {
        a.put(tag, observer);
    }

    public void removeObserver(String tag) {
        a.remove(tag);
    }
}
