/*
 * A SimpleQueue that also reports an int priority for a given now value.
 */
package util.queue;

public interface IndexedQueue<T> extends SimpleQueue<T> {

    int getPriority(int now);
}
