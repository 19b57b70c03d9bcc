/*
 * Callback through which one string event is delivered to a receiver.
 */
package app.event;

public interface Listener {

    void onMessage(String event);
}
