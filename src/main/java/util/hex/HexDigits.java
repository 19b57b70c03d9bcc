/*
 * Exposes a single constant, defaultValue, whose value is 0.
 */
package util.hex;

public final class HexDigits {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        "0123456789ABCDEF".toCharArray();
    }
}
