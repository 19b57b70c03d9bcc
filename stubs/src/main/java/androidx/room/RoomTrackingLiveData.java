// Stand-in for androidx.room's RoomTrackingLiveData: a LiveData that runs its query on the database's
// query executor when it becomes active and again whenever one of its tables changes.
package androidx.room;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.LiveData;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class RoomTrackingLiveData<T> extends LiveData<T> {
    final RoomDatabase database;
    final boolean inTransaction;
    final Callable<T> computeFunction;
    private final InvalidationLiveDataContainer container;
    final InvalidationTracker.Observer observer;
    final AtomicBoolean invalid = new AtomicBoolean(true);
    final AtomicBoolean computing = new AtomicBoolean(false);
    final AtomicBoolean registeredObserver = new AtomicBoolean(false);

    final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (registeredObserver.compareAndSet(false, true)) {
                database.getInvalidationTracker().addWeakObserver(observer);
            }
            boolean computed;
            do {
                computed = false;
                if (computing.compareAndSet(false, true)) {
                    try {
                        T value = null;
                        while (invalid.compareAndSet(true, false)) {
                            computed = true;
                            try {
                                value = computeFunction.call();
                            } catch (Exception e) {
                                throw new RuntimeException("Exception while computing database live data.", e);
                            }
                        }
                        if (computed) {
                            postValue(value);
                        }
                    } finally {
                        computing.set(false);
                    }
                }
            } while (computed && invalid.get());
        }
    };

    final Runnable invalidationRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isActive = hasActiveObservers();
            if (invalid.compareAndSet(false, true) && isActive) {
                getQueryExecutor().execute(refreshRunnable);
            }
        }
    };

    public RoomTrackingLiveData(RoomDatabase database, InvalidationLiveDataContainer container, boolean inTransaction,
                                Callable<T> computeFunction, String[] tableNames) {
        this.database = database;
        this.inTransaction = inTransaction;
        this.computeFunction = computeFunction;
        this.container = container;
        this.observer = new InvalidationTracker.Observer(tableNames) {
            @Override
            public void onInvalidated(Set<String> tables) {
                ArchTaskExecutor.getInstance().postToMainThread(invalidationRunnable);
            }
        };
    }

    /** As the app's DAO builds it: not run in a transaction. */
    public RoomTrackingLiveData(RoomDatabase database, InvalidationLiveDataContainer container,
                                Callable<T> computeFunction, String[] tableNames) {
        this(database, container, false, computeFunction, tableNames);
    }

    @Override
    protected void onActive() {
        super.onActive();
        container.onActive(this);
        getQueryExecutor().execute(refreshRunnable);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        container.onInactive(this);
    }

    Executor getQueryExecutor() {
        return inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor();
    }
}
