/*
 * IllegalStateException subtype that RxFunctions.errorToTrue turns into true instead of
 * rethrowing.
 */
package app.rx.lifecycle;

public final class OutsideLifecycleException extends IllegalStateException {

    public OutsideLifecycleException(String message) {
        super(message);
    }

}
