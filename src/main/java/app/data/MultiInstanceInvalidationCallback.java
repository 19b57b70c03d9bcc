/*
 * Binder interface for pushing the names of invalidated tables across processes. Its Proxy turns
 * each call into a one-way transaction on a remote binder.
 */
package app.data;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    void onInvalidation(String[] tables) throws RemoteException;

    abstract class Stub extends Binder implements MultiInstanceInvalidationCallback {
        public static final int interfaceVersion = 0;

        public static final class Proxy implements MultiInstanceInvalidationCallback {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onInvalidation(String[] tables) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    // The descriptor token is written first and the table array second, so a
                    // reader must consume them in that order.
                    parcel.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    parcel.writeStringArray(tables);
                    // Transaction code 1 with flag 1 (IBinder.FLAG_ONEWAY) returns without waiting
                    // for the other side, which is why no reply parcel is passed.
                    if (!this.remote.transact(1, parcel, null, 1)) {
                        int version = Stub.interfaceVersion;
                    }
                } finally {
                    // The parcel comes from a pool, so it is recycled even when transact throws
                    // RemoteException.
                    parcel.recycle();
                }
            }
        }
    }
}
