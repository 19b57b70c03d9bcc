/*
 * Stateless helpers that work on hex text from BLE packets. They compute the next sector number,
 * read a pressure field and split a string into fixed-length pieces.
 */
package com.brivibex.bp.util;

/**
 * 蓝牙数据转换工具类
 */
public class BleDataUtil {
    private static final String TAG = "BleDataUtil";
    private static final String TIME_FORMAT = "yyyy-MM-dd";
    public static final int ID_CARD_MAX_LENGTH = 18;
    public static final int PHONE_MAX_LENGTH = 11;


    private BleDataUtil() {
    }

    /**
     * Parses the value as hex, adds one, and left-pads to at least four digits. For example,
     * "00ff" becomes 256, then "100", then "0100". Output is lowercase hex, and longer results
     * stay unpadded, so "ffff" becomes "10000". Null or non-hex input gives "0000".
     */
    public static String getHex(String lastHistorySector) {
        String result;
        long l;
        try {
            l = Long.parseLong(lastHistorySector, 16);
            result = Long.toHexString(l + 1);
        } catch (NumberFormatException e) {
            result = "0000";
            e.printStackTrace();
        }
        StringBuilder resultBuilder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            if (result.length() <= i) {
                resultBuilder.append("0");
            }
        }
        resultBuilder.append(result);
        return resultBuilder.toString();
    }



    public static int getPressure(String data) {
        int pressure = 0;
        // Reads characters 22 to 25 as one hex value, so "0050" there gives 80. The length must
        // exceed 26, so a 26-character string returns 0. Non-hex characters throw
        // NumberFormatException.
        if (data.length() > 26) {
            pressure = Integer.parseInt(data.substring(22, 26), 16);
        }
        return pressure;
    }

    public static String[] stringToStringArray(String string, int itemLength) {
        if (null == string || string.equals("")) {
            return null;
        }
        if (itemLength <= 0) {
            return null;
        }
        // Ceiling division: length 10 with itemLength 4 gives 3 pieces, "abcd", "efgh" and "ij".
        // Only the last piece can be shorter.
        int x = (string.length() + itemLength - 1) / itemLength;
        String[] strs = new String[x];
        String str;
        for (int i = 0; i < x; i++) {
            if (i < x - 1) {
                str = string.substring(i * itemLength, (i + 1) * itemLength);
            } else { // 最后一组
                str = string.substring(i * itemLength);
            }
            strs[i] = str;
        }

        return strs;
    }
}
