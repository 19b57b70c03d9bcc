/*
 * Stores the first upstream Disposable in a plain field, and a null argument throws. A later
 * onSubscribe disposes the new disposable and reports a double subscription unless the stored
 * value is DISPOSED.
 */
package observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

public abstract class SingleObserverBase<T> implements Observer<T> {
    public Disposable upstream;

    @Override
    public final void onSubscribe(Disposable disposable) {
        Disposable current = this.upstream;
        Class<?> cls = getClass();
        if (disposable == null) {
            throw new NullPointerException("next is null");
        } else if (current != null) {
            disposable.dispose();
            if (current != DisposableHelper.DISPOSED) {
                EndConsumerHelper.reportDoubleSubscription(cls);
                return;
            }
        } else {
            this.upstream = disposable;
        }
    }
}
