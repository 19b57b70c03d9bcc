package com.brivibex.bp.util;

import com.brivibex.bp.R;

import java.util.Calendar;

import app.common.LogUtils;

/**
 * Values and instruction frames of the brace sensor (DCB).
 *
 * Frames the app writes are hex text "ff99" + length + command + data + check, where length counts
 * the command and data bytes and the check is the XOR of length, command and data (as in
 * "ff9902130110": 02 ^ 13 ^ 01 = 10). Frames the sensor sends start "ff88" with the frame type at
 * characters 6-8 (see CommonUtils).
 */
public final class BleCalUtils {

    private static final String WRITE_HEAD = "ff99";
    private static final String READ_HEAD = "ff88";
    /** Verify (certification) instruction; the sensor answers with a type "20" frame. */
    private static final String CMD_VERIFY = "20";
    /** Time synchronisation instruction: year (two digits), month, day, hour, minute, second. */
    private static final String CMD_TIME = "21";
    /** Clear-flash instruction ("ff9902120111") and its answer type. */
    private static final String CMD_CLEAR_FLASH = "12";
    /** Flash-sector query instructions ("ff9902130110", "ff9902130011") and their answer type. */
    private static final String CMD_SELECT_FLASH = "13";

    /** Cell voltage (mV) read as empty and as full. */
    private static final double BATTERY_EMPTY_MV = 3300;
    private static final double BATTERY_FULL_MV = 4200;
    /** Hours of wear a full battery gives. */
    private static final int FULL_BATTERY_HOURS = 72;

    private BleCalUtils() {
    }

    /**
     * Battery level in percent from the battery reading of a real-time frame (decimal text of the
     * 16-bit value, the cell voltage in mV, as CommonUtils.getBatteryValue gives it). The result is
     * not clamped: callers clamp to 0..100 where they show it. "0" or non-numeric text gives 0.
     */
    public static double getBatteryValue(String batteryText) {
        double millivolts;
        try {
            millivolts = Double.parseDouble(batteryText.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
        if (millivolts <= 0) {
            return 0;
        }
        return (millivolts - BATTERY_EMPTY_MV) * 100.0 / (BATTERY_FULL_MV - BATTERY_EMPTY_MV);
    }

    /** Remaining wear time in hours for a battery level in percent (0..100). */
    public static int calculateRemainTime(int batteryPercent) {
        int percent = Math.max(0, Math.min(100, batteryPercent));
        return percent * FULL_BATTERY_HOURS / 100;
    }

    /** The battery icon for a level in percent: the nearest of 0, 25, 50, 75 and 100. */
    public static int batteryImageWith(int batteryPercent) {
        if (batteryPercent < 13) {
            return R.drawable.bp_ic_20px_battery0;
        } else if (batteryPercent < 38) {
            return R.drawable.bp_ic_20px_battery25;
        } else if (batteryPercent < 63) {
            return R.drawable.bp_ic_20px_battery50;
        } else if (batteryPercent < 88) {
            return R.drawable.bp_ic_20px_battery75;
        }
        return R.drawable.bp_ic_20px_battery100;
    }

    /**
     * The brace pressure from the sensor's pressure byte (CommonUtils.getPressure): the byte is the
     * reading in the sensor's pressure unit, 0..255; negative input (none) gives 0.
     */
    public static long calculatePressureValue(int rawPressure) {
        return Math.max(0, rawPressure);
    }

    /** The time synchronisation instruction for the phone's current time. */
    public static String getTimeData() {
        Calendar now = Calendar.getInstance();
        String data = hexByte(now.get(Calendar.YEAR) % 100)
                + hexByte(now.get(Calendar.MONTH) + 1)
                + hexByte(now.get(Calendar.DAY_OF_MONTH))
                + hexByte(now.get(Calendar.HOUR_OF_DAY))
                + hexByte(now.get(Calendar.MINUTE))
                + hexByte(now.get(Calendar.SECOND));
        return frame(CMD_TIME, data);
    }

    /** The verify frame for a sensor: its MAC address bytes under the verify instruction. */
    public static byte[] getVerifyData(String mac) {
        String data = mac == null ? "" : mac.replace(":", "").replace("-", "").toLowerCase();
        return CommonUtils.hexToBytes(frame(CMD_VERIFY, data));
    }

    /** Whether a received frame answers the flash-sector query. */
    public static boolean isSelectFlashData(String frameData) {
        return isAnswer(frameData, CMD_SELECT_FLASH) && frameData.length() >= 12;
    }

    /** Whether a received frame answers the clear-flash instruction. */
    public static boolean isClearFlashData(String frameData) {
        return isAnswer(frameData, CMD_CLEAR_FLASH) && frameData.length() >= 10;
    }

    private static boolean isAnswer(String frameData, String type) {
        return frameData != null && frameData.length() >= 8
                && frameData.startsWith(READ_HEAD) && type.equals(frameData.substring(6, 8));
    }

    private static String frame(String command, String data) {
        String body = hexByte(1 + data.length() / 2) + command + data;
        return WRITE_HEAD + body + LogUtils.getCheckCode(body);
    }

    private static String hexByte(int value) {
        return String.format("%02x", value & 0xff);
    }
}
