package com.st.app.appfactory.ui;

/**
 * State of the Flutter engine that StFlutterActivity shares through the engine cache.
 */
public final class FlutterEngineFlags {

    /**
     * Set once DialogUtils.initEngine has set up the engine, so later StFlutterActivity screens
     * only attach their method channel.
     */
    public static boolean engineInitialized = false;

    private FlutterEngineFlags() {
    }
}
