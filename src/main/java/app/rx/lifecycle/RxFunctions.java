/*
 * Shared lifecycle helpers. errorToTrue maps an OutsideLifecycleException to Boolean.TRUE and
 * rethrows any other error. booleanPredicate uses a Boolean input as its result.
 */
package app.rx.lifecycle;

import app.function.ThrowingFunction;
import app.function.ThrowingPredicate;

import io.reactivex.internal.util.ExceptionHelper;

public final class RxFunctions {
    public static final ThrowingFunction errorToTrue = new ThrowingFunction() {
        @Override
        public Object apply(Object param) throws Exception {
            Throwable error = (Throwable) param;
            if (error instanceof OutsideLifecycleException) {
                return Boolean.TRUE;
            } else {
                // wrapOrThrow throws an Error itself and returns any other throwable as a runtime
                // exception, which is thrown here.
                throw ExceptionHelper.wrapOrThrow(error);
            }
        }
    };
    public static final ThrowingPredicate booleanPredicate = new ThrowingPredicate() {
        @Override
        public boolean test(Object param) throws Exception {
            return (Boolean) param;
        }
    };
}
