package utils;

import com.brivibex.monitor.ui.BaseBleActivity;

/**
 * Called by BaseBleActivity.handleConnectSuccess once the home fragment's series are cleared:
 * rows still queued from the previous link are dropped, so the new link's wave starts empty.
 */
public final class ConnectHelper {

    private ConnectHelper() {
    }

    public static void onConnected() {
        BaseBleActivity.ecgDataQueue.clear();
    }
}
