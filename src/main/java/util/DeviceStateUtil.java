package util;

/**
 * Helpers for the setting selectors kept as ints (GlobalState.waveGainIndex and algorithmType,
 * VitalsConfig.precision, a touch event's action): a selector holds its choice's position plus
 * one, so 0 means none is chosen (SwitchConnectionModeListener stores 1 for the connection-mode
 * picker, whose items are case 0 of the picker's switch).
 */
public final class DeviceStateUtil {

    private DeviceStateUtil() {
    }

    /** The position of the choice selector holds; a selector with no choice (0) throws. */
    public static int ordinal(int selector) {
        if (selector == 0) {
            throw new NullPointerException("no choice selected");
        }
        return selector - 1;
    }

    /** Whether two selectors hold the same choice. */
    public static boolean matches(int first, int second) {
        return first == second;
    }
}
