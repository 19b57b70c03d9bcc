package app.event;

/**
 * Receives every event EventManager sends, with its data and key (count-downs and their finish
 * events, "eventTypeExamineSob"/"eventTypeExamineInstitution" with an Integer status,
 * "eventTypeHistoryDataFinish", "bpIsAutoDisconnect" with an Integer); each observer handles the
 * keys it knows.
 */
public interface CountDownObserver {
    void onCountDownEvent(Object data, String key);
}
