package app.config;

import com.brivibex.monitor.entity.Patient;

/**
 * Process-wide mutable settings with no synchronization; every reader and writer shares one copy.
 */
public final class GlobalState {

    public static String patientName = "";
    /**
     * Unlike the other text fields, these two start as null rather than empty, so check before
     * use.
     */
    public static String patientId;
    public static String serialNumber;

    public static Patient patient = new Patient();

    /**
     * Boxed Boolean, so it can be set to null, and unboxing null throws.
     */
    public static Boolean alarmEnabled = true;

    // ===================== 配置项 =====================
    public static int waveSpeedIndex = 1;    // speed
    public static int waveGainIndex = 1;     // sensitivity
    public static int lowPassIndex = 0;      // low-pass
    public static int highPassIndex = 0;     // high-pass
    public static int notchIndex = 1;        // notch
    public static int displayModeIndex = 1;  // display mode

    public static int brightnessLevel = 1;
    public static int volumeLevel = 0;       // volume
    public static boolean nightModeAuto = true;
    public static boolean nightModeOn = false;
    public static boolean alarmMuted = false;
    /**
     * Start-end pair; this default spans midnight, so the end time is earlier than the start.
     */
    public static String nightModeTimeRange = "22:00-06:00";

    public static boolean printEnabled = false;
    public static int printSpeedIndex = 0;

    public static boolean networkEnabled = false;

    public static int screenIndex = 0;
    public static int recordIndex = 0;

    /**
     * Pattern strings are kept as given; this default is ten characters long.
     */
    public static String layoutPattern = "#####3####";
    public static String channelPattern = "##";
    // temperature unit
    public static int tempUnitIndex = 0;
    public static boolean demoMode = false;
    public static boolean calibrationDone = false;
    public static String deviceModel = "uMH-H200";
    public static boolean pacemakerOn = false;
    public static boolean faultFlag = false;
    public static boolean spo2Enabled = false;
    public static int heartRateSource = 0;

    public static String remark = "";

    public static String hospitalName = "";   // 医院
    public static String bedNo = "";          // 床号
    public static String doctorName = "";     // 医生
    public static String nurseName = "";      // 护士
    public static String wardName = "";       // 病区

    public static boolean saveOnExit = false;    // 默认 false

    public static int sortOrder = 0;
    public static boolean autoReport = false;

    public static int pageIndex = 0;

    public static String lastReportPath = "";

    public static int reportIndex = 0;//默认是0
    // ================= Last Status =================

    public static String lastMessage = "";
    public static String lastWarning = "";
}
