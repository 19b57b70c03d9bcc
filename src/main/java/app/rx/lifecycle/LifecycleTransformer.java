/*
 * Applies takeUntil on a lifecycle observable, so the upstream completes at that observable's
 * first emission. equals and hashCode depend only on that observable, so transformers built on the
 * same one compare equal.
 */
package app.rx.lifecycle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Transformer implementation that will unsubscribe if the observable emits an item.
 */
public final class LifecycleTransformer<T> implements ObservableTransformer<T, T> {
    public final Observable<?> lifecycleObservable;

    public LifecycleTransformer(Observable<?> observable) {
        // Rejecting null here lets equals, hashCode and toString use the field without checks.
        if (observable == null) {
            throw new NullPointerException("observable == null");
        }
        this.lifecycleObservable = observable;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(lifecycleObservable);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || LifecycleTransformer.class != o.getClass())
            return false;
        LifecycleTransformer that = (LifecycleTransformer) o;
        return lifecycleObservable.equals(that.lifecycleObservable);
    }

    @Override
    public int hashCode() {
        return lifecycleObservable.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LifecycleTransformer").append("{");
        sb.append("observable=").append(lifecycleObservable);
        sb.append('}');
        return sb.toString();
    }

}
