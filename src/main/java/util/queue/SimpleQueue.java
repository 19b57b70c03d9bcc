/*
 * A minimal queue contract whose poll may throw a checked Exception; PollableQueue narrows that.
 */
package util.queue;

public interface SimpleQueue<T> {

    void clear();

    boolean isEmpty();

    boolean offer(T item);

    T poll() throws Exception;
}
