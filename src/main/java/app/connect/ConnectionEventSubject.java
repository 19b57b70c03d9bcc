package app.connect;

import android.util.Log;

import androidx.appcompat.app.n_2;

import java.util.Collection;
import java.util.Map;

/**
 * Process-wide subject that forwards connection events to the observers stored as the values of
 * field a, read as a Map. Observers are added with addObserver(observer, tag) and removed with
 * removeObserver(tag); BleUtils hands each received frame to their onMessageReceived.
 */
public final class ConnectionEventSubject extends n_2<ConnectionObserver> {

    public static volatile ConnectionEventSubject instance = null;

    public ConnectionEventSubject() {
        super(10);
    }

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see the instance
     * built inside it.
     */
    public static ConnectionEventSubject getInstance() {
        ConnectionEventSubject instance = ConnectionEventSubject.instance;
        if(instance == null) {
            synchronized (ConnectionEventSubject.class){
                instance = ConnectionEventSubject.instance;
                if(instance == null) {
                    instance = new ConnectionEventSubject();
                    ConnectionEventSubject.instance = instance;
                }
            }
        }
        return instance;
    }

    public final void notifyConnectStatus(final int status, final String mac) {
        Log.d("EventSubject", "mac = " + mac + ", status = " + status);
        // Only status reaches observers; mac is logged and not passed on.
        for(ConnectionObserver observer : (Collection<ConnectionObserver>) ((Map) a).values()) {
            Log.d("EventSubject", "send blueConnectStatus");
            observer.onConnectStatus(status);
        }
    }

    public final void notifyData(final String uuid, final String mac) {
        for(ConnectionObserver observer : (Collection<ConnectionObserver>) ((Map) a).values()) {
            observer.onDataReceived(uuid, mac);
        }
    }
}
