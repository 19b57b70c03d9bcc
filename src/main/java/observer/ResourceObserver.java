/*
 * Keeps the upstream Disposable in an atomic reference so dispose can run from any thread, and
 * accepts only the first disposable given to onSubscribe.
 */
package observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResourceObserver<T> implements Observer<T>, Disposable {
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.upstream);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        AtomicReference<Disposable> upstreamRef = this.upstream;
        Class<?> cls = getClass();
        if (disposable == null) {
            throw new NullPointerException("next is null");
        }
        boolean set;
        // compareAndSet succeeds only while the slot is null; the loop repeats only when it fails
        // yet the slot reads null again.
        while (true) {
            if (upstreamRef.compareAndSet(null, disposable)) {
                set = true;
                break;
            } else if (upstreamRef.get() != null) {
                set = false;
                break;
            }
        }
        if (!set) {
            disposable.dispose();
            // If dispose() already stored DISPOSED, the late disposable is dropped quietly; any
            // other stored value means a second subscription, which is reported.
            if (upstreamRef.get() != DisposableHelper.DISPOSED) {
                EndConsumerHelper.reportDoubleSubscription(cls);
            }
        }
    }
}
