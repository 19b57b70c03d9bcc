// Stand-in for androidx.lifecycle:lifecycle-runtime's LifecycleRegistry: holds a Lifecycle state and
// brings each observer up or down to it, one event at a time.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, Entry> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    private static final class Entry {
        State state;
        final LifecycleEventObserver observer;

        Entry(State state, LifecycleEventObserver observer) {
            this.state = state;
            this.observer = observer;
        }
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        Entry entry = new Entry(state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED,
                Lifecycling.lifecycleEventObserver(observer));
        observers.put(observer, entry);
        bringTo(entry, state);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event event) {
        setCurrentState(event.getTargetState());
    }

    public void setCurrentState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        List<Entry> entries = new ArrayList<>(observers.values());
        boolean down = entries.size() > 0 && entries.get(0).state.compareTo(newState) > 0;
        if (down) {
            // Observers added last go down first, as they came up last.
            for (int i = entries.size() - 1; i >= 0; i--) {
                bringTo(entries.get(i), newState);
            }
        } else {
            for (Entry entry : entries) {
                bringTo(entry, newState);
            }
        }
    }

    private void bringTo(Entry entry, State target) {
        while (entry.state != target && state == target) {
            Event event = entry.state.compareTo(target) < 0 ? Event.upFrom(entry.state) : Event.downFrom(entry.state);
            if (event == null) {
                entry.state = target;
                return;
            }
            entry.state = event.getTargetState();
            entry.observer.onStateChanged(owner, event);
        }
    }
}
