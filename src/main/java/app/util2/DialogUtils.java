package app.util2;

import com.st.app.appfactory.ui.FlutterEngineFlags;

import app.common.LogUtils;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * One-time set-up of the Flutter engine of the UAp plugin (StFlutterActivity.configureFlutterEngine).
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Called for the first engine StFlutterActivity configures; marks the set-up as done so the
     * cached engine is not set up again when the screen is opened anew.
     */
    public static void initEngine(FlutterEngine flutterEngine) {
        if (flutterEngine == null || flutterEngine.isDestroyed()) {
            return;
        }
        LogUtils.log("DialogUtils initEngine " + flutterEngine);
        FlutterEngineFlags.engineInitialized = true;
    }
}
