// Stand-in for androidx.room's MultiInstanceInvalidationService binder, under the name the app's
// decompiled stub casts to: k registers a client's callback for a database name and returns its
// client id (0 when it could not be registered); j tells every other client of the same database
// that the tables changed.
package androidx.room;

import android.os.RemoteException;
import android.util.Log;

import app.data.MultiInstanceInvalidationCallback;
import app.data.MultiInstanceInvalidationServiceStub;

public class MultiInstanceInvalidationService$b extends MultiInstanceInvalidationServiceStub {
    public final MultiInstanceInvalidationService this$0;

    public MultiInstanceInvalidationService$b(MultiInstanceInvalidationService service) {
        this.this$0 = service;
    }

    public int k(MultiInstanceInvalidationCallback callback, String name) {
        if (name == null) {
            return 0;
        }
        synchronized (this$0.c) {
            int clientId = ++this$0.a;
            if (this$0.c.register(callback, Integer.valueOf(clientId))) {
                this$0.b.put(Integer.valueOf(clientId), name);
                return clientId;
            }
            this$0.a--;
            return 0;
        }
    }

    public void j(String[] tables, int clientId) {
        synchronized (this$0.c) {
            String name = this$0.b.get(Integer.valueOf(clientId));
            if (name == null) {
                Log.w("ROOM", "Remote invalidation client ID not registered");
                return;
            }
            int count = this$0.c.beginBroadcast();
            try {
                for (int i = 0; i < count; i++) {
                    Integer targetId = (Integer) this$0.c.getBroadcastCookie(i);
                    String targetName = this$0.b.get(targetId);
                    if (clientId != targetId.intValue() && name.equals(targetName)) {
                        try {
                            this$0.c.getBroadcastItem(i).onInvalidation(tables);
                        } catch (RemoteException e) {
                            Log.w("ROOM", "Error invoking a remote callback", e);
                        }
                    }
                }
            } finally {
                this$0.c.finishBroadcast();
            }
        }
    }
}
