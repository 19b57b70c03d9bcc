/*
 * Server-side Binder endpoint that unpacks incoming parcels by transaction code and hands them to
 * the MultiInstanceInvalidationService$b subclass it is cast to. Code 1 takes a callback binder
 * and a database name and replies with the int from k. Code 2 unregisters a callback and drops a
 * client id under a shared lock. Code 3 forwards a client id and table names to j and writes
 * nothing to the reply.
 */
package app.data;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService$b;

// Binder stub implementation for MultiInstanceInvalidationService
public abstract class MultiInstanceInvalidationServiceStub extends Binder implements IInterface {
    private static final String DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationService";

    public MultiInstanceInvalidationServiceStub() {
        // Registering this object under the descriptor lets queryLocalInterface on this binder
        // return it directly to callers in the same process.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        MultiInstanceInvalidationCallback callback;
        switch (code) {
            case 1:
                // A parcel whose interface token differs from the descriptor is rejected here
                // before anything is read.
                data.enforceInterface(DESCRIPTOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    // A callback living in this process is used as is, while a remote one is
                    // wrapped in a Proxy so that calls on it become transactions. A null binder
                    // yields a null callback.
                    IInterface iface = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
                    callback = (iface != null && iface instanceof MultiInstanceInvalidationCallback)
                            ? (MultiInstanceInvalidationCallback) iface
                            : new MultiInstanceInvalidationCallback.Stub.Proxy(binder);
                } else {
                    callback = null;
                }
                // The name is read after the binder because that is the order in which the parcel
                // was written.
                String dbName = data.readString();
                int result = ((MultiInstanceInvalidationService$b) this).k(callback, dbName);
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case 2:
                data.enforceInterface(DESCRIPTOR);
                IBinder binder2 = data.readStrongBinder();
                if (binder2 != null) {
                    IInterface iface2 = binder2.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
                    callback = (iface2 != null && iface2 instanceof MultiInstanceInvalidationCallback)
                            ? (MultiInstanceInvalidationCallback) iface2
                            : new MultiInstanceInvalidationCallback.Stub.Proxy(binder2);
                } else {
                    callback = null;
                }
                // The client id follows the callback binder in the parcel.
                int clientId = data.readInt();
                MultiInstanceInvalidationService$b serviceImpl = (MultiInstanceInvalidationService$b) this;
                // Unregistering from c and removing the id from b under one lock keeps the two in
                // step for any code that takes the same lock.
                synchronized (serviceImpl.this$0.c) {
                    serviceImpl.this$0.c.unregister(callback);
                    serviceImpl.this$0.b.remove(Integer.valueOf(clientId));
                }
                reply.writeNoException();
                return true;

            case 3:
                data.enforceInterface(DESCRIPTOR);
                // The client id comes before the table names, matching the order in which the
                // parcel was written.
                int cid = data.readInt();
                String[] tables = data.createStringArray();
                ((MultiInstanceInvalidationService$b) this).j(tables, cid);
                return true;

            // This is the platform's interface-query transaction. It answers with the descriptor
            // and skips the enforceInterface check.
            case 0x5f4e5446:
                reply.writeString(DESCRIPTOR);
                return true;

            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
