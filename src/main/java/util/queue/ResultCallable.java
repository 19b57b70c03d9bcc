/*
 * A Callable whose call throws no checked exception and returns T directly.
 */
package util.queue;

import java.util.concurrent.Callable;

public interface ResultCallable<T> extends Callable<T> {

    @Override
    T call();
}
