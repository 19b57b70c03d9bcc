/*
 * Fixed values for the BLE device protocol: command strings written as hex text, clear-flash
 * status codes, flash sector limits and the SpO2 GATT service and characteristic UUIDs. The
 * constructor throws, so the class only carries constants.
 */
package com.brivibex.bp.util;

public class BleConstants {
    private BleConstants() {
        super();
        throw new IllegalStateException("ConstantsSpo2 class");
    }

    //00 清除历史成功，01 清除历史失败，02 清除历史开始
    public static final String DCB_CLEAR_FLASH_SUCCESS = "00";
    public static final String DCB_CLEAR_FLASH_FAIL = "01";
    public static final String DCB_CLEAR_FLASH_START = "02";

    /**
     * Lower bound for history timestamps, written as a 14-digit string.
     */
    public static final String DCB_HISTORY_DATA_MIN = "20200101000000";

    public static final int DCB_TOTAL_DATA_OF_DAY = 4320;
    public static final int DCB_TOTAL_SECTORS = 4095;
    public static final int DCB_CLEAR_BATTERY_VALUE = 80;  //清除电池默认80
	public static final int DCB_CLEAR_FLASH_SECTORS = 540;  //默认需要清除的扇区数量
    public static final int DCB_SECTOR_TOTAL_DATA = 325;  //一个扇区最大存储325个数据



    public static final String WEAR_NORMAL_MODE = "ff99022f022f"; // 正常模式
	public static final String WEAR_DEBUG_MODE = "ff99022f012c"; //调试模式

	public static final String WRITE_DEBUG_NORMAL = "ff99032f03002f"; // 正常测量模式
	public static final String WRITE_DEBUG_ALWAYS_SKININ = "ff99032f03012e"; //皮肤是否接触的标志被更改为常为接触状态

    /**
     * WRITE_TRANS_03 and WRITE_TRANS_04 are shorter than 01 and 02 and carry no trailing check
     * bytes.
     */
    public static final String WRITE_TRANS_01 = "ff990622010000000025";// 主机下发的命令 最后2byte为校验码
    public static final String WRITE_TRANS_02 = "ff990622020000000026";
    public static final String WRITE_TRANS_03 = "ff99062203";
    public static final String WRITE_TRANS_04 = "ff99062204";
    public static final String STOP_WRITE_MODE = "ff990622000000000024";

    public static final String DCB_HISTORY_DATA_TRANSMISSION = "01"; // 请求传输历史数据命令
    /**
     * This value, DCB_HISTORY_DATA_END and DCB_CLEAR_FLASH_SUCCESS are all "00". Tell them apart
     * by where they appear, not by their value.
     */
    public static final String DCB_HISTORY_DATA_XOR_CHECK = "00"; // 异或校验
    public static final String DCB_HISTORY_DATA_END = "00"; // 结束位

    public static final String DCB_WRITE_CLEAN_FLASH = "ff9902120111"; //清除历史一键写法
    public static final String DCB_WRITE_SELECT_FLASH_SECTOR_NUMBER = "ff9902130110";   //写入清除历史扇区
    public static final String DCB_WRITE_SELECT_FLASH_IS_FULL = "ff9902130011";   //是否写满

    /**
     * Both sector status values are four hex digits, the same width that BleDataUtil.getHex pads
     * to.
     */
    public static final String DCB_FLASH_SECTORS_IS_FULL = "0FFF";   //历史扇区写满
    public static final String DCB_FLASH_SECTORS_NOT_FULL = "1234";   //历史扇区未写满

    //血氧
    public static final String SPO2_NAME_PREFIX = "uMH-";
    /**
     * The UUIDs are uppercase text. UUID.fromString accepts either case when they are parsed.
     */
    public static final String SPO2_UUID_SERVICE = "89248E86-48D1-43DF-B25C-5C0E3DFB858F";
    public static final String SPO2_UUID_CHARACTERISTIC_NOTIFY = "F81E56D4-54D5-4DD4-BE72-8291A336F21E";
    public static final String SPO2_UUID_CHARACTERISTIC_WRITE = "9B9D8E92-9C99-40C5-AAED-C781EACC9DF7";

}
