package app.config;

import com.brivibex.monitor.entity.Patient;

/**
 * Process-wide mutable settings with no synchronization; every reader and writer shares one copy.
 */
public final class GlobalState {

    /** Gateway (ws300 "third/") bearer token, from AuthService's login. */
    public static String patientName = "";
    /**
     * Monitor API bearer token (the login result's token). Unlike the other text fields, this and
     * serialNumber start as null rather than empty, so check before use.
     */
    public static String patientId;
    /** Logged-in user's id (sysUser id); also the suffix of per-user preference keys. */
    public static String serialNumber;

    public static Patient patient = new Patient();

    /**
     * Boxed Boolean, so it can be set to null, and unboxing null throws.
     */
    public static Boolean alarmEnabled = true;

    // ===================== 配置项 =====================
    /** Role: 1 doctor, 2 patient. */
    public static int waveSpeedIndex = 1;
    /** Which setting picker is open (DeviceStateUtil selector values). */
    public static int waveGainIndex = 1;
    /** BLE connect failure count. */
    public static int lowPassIndex = 0;
    /** Sample-rate index 0/1/2 (250/500/1000 Hz); first algorithm parameter. */
    public static int highPassIndex = 0;
    /** Filter mode 1 ("MonitorFilter1", low-pass). */
    public static int notchIndex = 1;
    /** Filter mode 2 ("MonitorFilter2", high-pass). */
    public static int displayModeIndex = 1;

    /** Filter mode 3 ("MonitorFilter3", power-frequency). */
    public static int brightnessLevel = 1;
    /** Lead mode: 0 = 12 leads, 1 = 3, 2 = 1, 3 = 2. */
    public static int volumeLevel = 0;
    public static boolean nightModeAuto = true;
    public static boolean nightModeOn = false;
    public static boolean alarmMuted = false;
    /**
     * Start-end pair; this default spans midnight, so the end time is earlier than the start.
     */
    public static String nightModeTimeRange = "22:00-06:00";

    public static boolean printEnabled = false;
    /** Pending device setting: 0 patient sync, 1 collect time, 2 sample rate, 3 pace type. */
    public static int printSpeedIndex = 0;

    /** Auto-reconnect in progress. */
    public static boolean networkEnabled = false;

    /** Upload stage and progress last reported by OTGUtil.updateUploadStatus. */
    public static int screenIndex = 0;
    public static int recordIndex = 0;

    /**
     * Pattern strings are kept as given; this default is ten characters long.
     */
    public static String layoutPattern = "#####3####";
    public static String channelPattern = "##";
    /** 1 while the patient's own commit waits for SyncOk to upload; 0 for the automatic sync. */
    public static int tempUnitIndex = 0;
    /** Device reported a battery or SD-card fault, so settings are not synced to it. */
    public static boolean demoMode = false;
    /** Device connected and notifying. */
    public static boolean calibrationDone = false;
    public static String deviceModel = "uMH-H200";
    public static boolean pacemakerOn = false;
    public static boolean faultFlag = false;
    /** Old H200 firmware (before V02R01P55B01): uses the index codes for collect time. */
    public static boolean spo2Enabled = false;
    public static int heartRateSource = 0;
    /** 1 when the connected device is a uMH-H400, else 0. */
    public static int deviceTypeFlag = 0;
    public static boolean connectionReady = false;
    /** WCT scheme the device reported: 0 for "00", otherwise 1. */
    public static int wctScheme = 0;
    /** When set, a UDT file also needs its last 14 bytes zero to count as valid. */
    public static boolean strictUdtCheck = false;

    public static String remark = "";

    public static String hospitalName = "";   // 医院
    /** ws300 versions this app accepts, '#'-separated. */
    public static String bedNo = "";
    public static String doctorName = "";     // 医生
    public static String nurseName = "";      // 护士
    public static String wardName = "";       // 病区

    /** Set before formatting the device, so the next 0x27 reply re-syncs defaults. */
    public static boolean saveOnExit = false;    // 默认 false

    public static int sortOrder = 0;
    /** A collect-setting sync is waiting for the device's reply. */
    public static boolean autoReport = false;

    /** Institution id from the gateway login. */
    public static int pageIndex = 0;

    /** Gateway login principal and verifier (ws300AuthPrincipal / ws300AccessVerifier). */
    public static String lastReportPath = "";

    public static int reportIndex = 0;//默认是0
    // ================= Last Status =================

    public static String lastMessage = "";
    /** Current CertainLog file name; a "temp-" name while a log upload runs. */
    public static String lastWarning = "";

    // ================= Shell login =================
    /** 1 for accounts of up to 10 characters, else 2. */
    public static int accountType = 0;
    public static final LoginUser currentUser = new LoginUser();

    public static final class LoginUser {
        public String account = "";
    }
}
