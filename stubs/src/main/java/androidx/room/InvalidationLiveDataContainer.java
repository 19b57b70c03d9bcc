// Stand-in for androidx.room's InvalidationLiveDataContainer: holds the active tracking LiveData of a
// database so they are not collected while observed. The app's DAO reads the database as field c.
package androidx.room;

import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.Callable;

public class InvalidationLiveDataContainer {
    /** The database (real: mDatabase). */
    public final RoomDatabase c;
    final Set<LiveData> liveDataSet = Collections.newSetFromMap(new IdentityHashMap<LiveData, Boolean>());

    public InvalidationLiveDataContainer(RoomDatabase database) {
        this.c = database;
    }

    public <T> LiveData<T> create(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
        return new RoomTrackingLiveData<>(c, this, inTransaction, computeFunction, tableNames);
    }

    void onActive(LiveData liveData) {
        liveDataSet.add(liveData);
    }

    void onInactive(LiveData liveData) {
        liveDataSet.remove(liveData);
    }
}
