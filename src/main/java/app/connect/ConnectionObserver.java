package app.connect;

/**
 * Receives connection events from ConnectionEventSubject: onDataReceived(eventType, mac) from
 * notifyData ("1" notify set up, "2" disconnected, "3" calibration updated), onConnectStatus from
 * notifyConnectStatus, and onMessageReceived(mac, frame) with each data frame BleUtils receives
 * from a sensor.
 */
public interface ConnectionObserver {
    void onDataReceived(final String eventType, final String mac);

    void onMessageReceived(final String mac, final String frame);

    void onConnectStatus(final int status);
}
