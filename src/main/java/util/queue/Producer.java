package util.queue;

import reactive.Observable;

/**
 * Source that hands out its values as an Observable stream.
 */
public interface Producer<T> {
    Observable<T> produce();
}
