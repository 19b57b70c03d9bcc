package app.monitor.core;

/**
 * Screen settings of the ECG module's older login screen (LoginSignupActivity) that have no
 * counterpart in GlobalState; the screen resets them when it starts. The token, user id, patient,
 * role, page index and night-mode values it once kept here are GlobalState's.
 */
public final class GlobalVars {
    /** What the module's main screen is in: operating the recorder. */
    public enum Mode { OPERATE }

    public static Mode mode = Mode.OPERATE;
    public static int tabIndex;
    public static int displayType;
    public static int intervalType;
    public static int unitType;
    public static int alarmState;
    public static boolean alarmSoundOn;

    private GlobalVars() {
    }
}
