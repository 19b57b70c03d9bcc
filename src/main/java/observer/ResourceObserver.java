package observer;

import e8.r_2;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResourceObserver<T> implements r_2<T>, g8.b_2 {
    public final AtomicReference<g8.b_2> upstream = new AtomicReference<>();

    /**
     * Disposal goes through j8.c_2.b on the shared reference, so it also covers an upstream that
     * arrives later.
     */
    @Override
    public final void dispose() {
        j8.c_2.b(this.upstream);
    }

    @Override
    public final void onSubscribe(g8.b_2 disposable) {
        AtomicReference<g8.b_2> upstreamRef = this.upstream;
        Class<?> cls = getClass();
        if (disposable == null) {
            throw new NullPointerException("next is null");
        }
        boolean set;
        // The loop retries only when the compare fails yet the reference reads null again. It
        // stops as soon as the reference holds any value.
        while (true) {
            if (upstreamRef.compareAndSet(null, disposable)) {
                set = true;
                break;
            } else if (upstreamRef.get() != null) {
                set = false;
                break;
            }
        }
        // A losing upstream is disposed. It is reported only if the held value is not DISPOSED, so
        // subscribing after dispose() stays silent.
        if (!set) {
            disposable.dispose();
            if (upstreamRef.get() != j8.c_2.DISPOSED) {
                pa.b_2.F(cls);
            }
        }
    }
}
