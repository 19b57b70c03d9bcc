/*
 * Supplies its values as an RxJava Observable, which produce returns.
 */
package util.queue;

import io.reactivex.Observable;

public interface Producer<T> {
    Observable<T> produce();
}
