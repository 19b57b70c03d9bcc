package app.connect;

/**
 * Receives connection events; ConnectionEventSubject calls onDataReceived and onConnectStatus.
 */
public interface ConnectionObserver {
    void onDataReceived(final String uuid, final String mac);

    void onMessageReceived(final String uuid, final String mac);

    void onConnectStatus(final int status);
}
