package tips;

/**
 * The permission tips the snackbar shows while a permission is asked for: one entry per kind of
 * permission, numbered from 1, each with the keyword that appears in the Android permission
 * names of that kind, a title and a message.
 */
public final class TextUtil {
    public static final int CAMERA = 1;
    public static final int STORAGE = 2;
    public static final int LOCATION = 3;
    public static final int BLUETOOTH = 4;
    public static final int PHONE = 5;
    public static final int MICROPHONE = 6;
    public static final int NOTIFICATION = 7;

    private static final String[] KEYWORDS = {"CAMERA", "STORAGE", "LOCATION", "BLUETOOTH", "PHONE", "RECORD_AUDIO", "NOTIFICATIONS"};
    private static final String[] TITLES = {"相机", "存储", "位置", "蓝牙", "电话", "麦克风", "通知"};
    private static final String[] MESSAGES = {
            "扫码需要获取您的相机权限",
            "保存和读取文件需要获取您的存储权限",
            "搜索蓝牙设备需要获取您的位置权限",
            "连接蓝牙设备需要获取您的蓝牙权限",
            "识别设备需要获取您的电话权限",
            "录音需要获取您的麦克风权限",
            "提醒需要获取您的通知权限"};

    private TextUtil() {
    }

    /** Every tip id, in the order the keywords are tried. */
    public static int[] values() {
        return new int[]{CAMERA, STORAGE, LOCATION, BLUETOOTH, PHONE, MICROPHONE, NOTIFICATION};
    }

    /** Throws for an id that names no tip. */
    public static void checkType(int id) {
        if (id < 1 || id > KEYWORDS.length) {
            throw new IllegalArgumentException("No permission tip " + id);
        }
    }

    public static String getPermissionKeyword(int id) {
        checkType(id);
        return KEYWORDS[id - 1];
    }

    public static String getTitle(int id) {
        checkType(id);
        return TITLES[id - 1];
    }

    public static String getMessage(int id) {
        checkType(id);
        return MESSAGES[id - 1];
    }
}
