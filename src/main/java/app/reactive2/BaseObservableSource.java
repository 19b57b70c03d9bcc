/*
 * Abstract RxJava Observable whose subclasses must also accept a ThrowingConsumer of
 * NetworkRequest values through subscribe.
 */
package app.reactive2;

import app.function.ThrowingConsumer;
import network.NetworkRequest;
import io.reactivex.Observable;

public abstract class BaseObservableSource<T> extends Observable<T> {

    public abstract void subscribe(ThrowingConsumer<? super NetworkRequest> observer);
}
