package app.common;

/**
 * Flags of the device sync that runs after a BLE connection.
 */
public final class SyncFlags {

    /** Set once the time-sync command (0x24) has been written to the connected device. */
    public static volatile boolean timeSynced = false;

    private SyncFlags() {
    }
}
