package observer;

import e8.r_2;

public abstract class SingleObserverBase<T> implements r_2<T> {
    public g8.b_2 upstream;

    /**
     * Only the first upstream is kept. A later one is disposed at once and reported through
     * pa.b_2.F, unless the held value is DISPOSED, in which case it is dropped silently. A null
     * argument throws.
     */
    @Override
    public final void onSubscribe(g8.b_2 disposable) {
        g8.b_2 current = this.upstream;
        Class<?> cls = getClass();
        if (disposable == null) {
            throw new NullPointerException("next is null");
        } else if (current != null) {
            disposable.dispose();
            if (current != j8.c_2.DISPOSED) {
                pa.b_2.F(cls);
                return;
            }
        } else {
            this.upstream = disposable;
        }
    }
}
