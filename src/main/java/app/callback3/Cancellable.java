/*
 * Pairs a start call with a cancel call for implementers to define.
 */
package app.callback3;

public interface Cancellable {
    void start();

    void cancel();
}
