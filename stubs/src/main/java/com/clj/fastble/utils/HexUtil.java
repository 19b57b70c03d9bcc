// Stand-in for FastBle's HexUtil: lowercase hex text to and from byte arrays.
package com.clj.fastble.utils;

public class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    /** Hex of the bytes, lowercase, no separators. A null array gives "". */
    public static String encodeHexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        return format(data, false);
    }

    /** Hex of the bytes, lowercase, no separators; null for a null or empty array. */
    public static String formatHexString(byte[] data) {
        return formatHexString(data, false);
    }

    /** Hex of the bytes, lowercase, bytes separated by a space when addSpace; null for a null or empty array. */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null || data.length == 0) {
            return null;
        }
        return format(data, addSpace);
    }

    /**
     * Bytes of a hex string (either case; spaces ignored). Null or blank text gives null; an odd
     * trailing digit is ignored; a character that is not a hex digit counts as 0.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        String clean = hex.replaceAll("\\s", "");
        if (clean.isEmpty()) {
            return null;
        }
        byte[] out = new byte[clean.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Math.max(Character.digit(clean.charAt(2 * i), 16), 0);
            int low = Math.max(Character.digit(clean.charAt(2 * i + 1), 16), 0);
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    private static String format(byte[] data, boolean addSpace) {
        StringBuilder sb = new StringBuilder(data.length * (addSpace ? 3 : 2));
        for (int i = 0; i < data.length; i++) {
            if (addSpace && i > 0) {
                sb.append(' ');
            }
            sb.append(DIGITS[(data[i] >> 4) & 0x0f]).append(DIGITS[data[i] & 0x0f]);
        }
        return sb.toString();
    }
}
