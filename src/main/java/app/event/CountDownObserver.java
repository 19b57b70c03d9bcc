package app.event;

/**
 * Receives the events that EventManager sends to the tag it was added under (count-downs and
 * their finish events).
 */
public interface CountDownObserver {
    void onCountDownEvent(Object data, String key);
}
