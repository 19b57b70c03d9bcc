package observer;

import androidx.appcompat.app.n_2;

/**
 * Process-wide registry of the real-time data listeners, kept by tag in the map a
 * (addObserver/removeObserver); senders walk a's values and call onRecordRealData.
 */
public final class ObserverRegistry extends n_2<RealDataListener> {

    private static final ObserverRegistry INSTANCE = new ObserverRegistry();

    private ObserverRegistry() {
        super(10);
    }

    public static ObserverRegistry getInstance() {
        return INSTANCE;
    }
}
