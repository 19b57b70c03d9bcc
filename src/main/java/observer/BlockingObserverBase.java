/*
 * Holds state for a blocking observer: a done flag, lists for values and errors, and a one-count
 * latch to await termination. Subclasses supply the Disposable methods.
 */
package observer;

import java.util.concurrent.CountDownLatch;

import io.reactivex.internal.util.VolatileSizeArrayList;

public abstract class BlockingObserverBase<T, U extends BlockingObserverBase<T, U>> implements io.reactivex.disposables.Disposable {
    public boolean done;
    public final VolatileSizeArrayList onNextQueue = new VolatileSizeArrayList<>();
    public final VolatileSizeArrayList onErrorQueue = new VolatileSizeArrayList<>();
    public final CountDownLatch completionLatch = new CountDownLatch(1);
}
