/*
 * A SimpleQueue whose poll is redeclared without a checked exception.
 */
package util.queue;

public interface PollableQueue<T> extends SimpleQueue<T> {

    @Override
    T poll();
}
