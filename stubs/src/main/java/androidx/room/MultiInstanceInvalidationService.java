// Stand-in for androidx.room's MultiInstanceInvalidationService: a bound service through which the
// Room databases of several processes that share a database file tell each other which tables
// changed. Clients register a callback under a database name and get a client id (map b); the
// callbacks are kept in the RemoteCallbackList c with their id as cookie.
package androidx.room;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import app.data.MultiInstanceInvalidationCallback;

import java.util.HashMap;

public class MultiInstanceInvalidationService extends Service {
    /** The next client id to hand out. */
    public int a;
    /** Client id -> database name. */
    public final HashMap<Integer, String> b = new HashMap<>();
    /** Registered callbacks, each with its client id as cookie. */
    public final RemoteCallbackList<MultiInstanceInvalidationCallback> c = new RemoteCallbackList<MultiInstanceInvalidationCallback>() {
        @Override
        public void onCallbackDied(MultiInstanceInvalidationCallback callback, Object cookie) {
            b.remove((Integer) cookie);
        }
    };
    private final MultiInstanceInvalidationService$b binder = new MultiInstanceInvalidationService$b(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
