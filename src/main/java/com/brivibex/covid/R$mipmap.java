/*
 * Holds one public static final int per named mipmap image, inside a class that has a private
 * constructor and is never instantiated. Most fields are constant expressions, so the Java
 * compiler copies their numbers directly into any class that reads them. A subset gets its values
 * only in the static initializer: blue_signal_1 to 3, button_scan, icon_app_small, icon_man,
 * icon_woman, sync and vl_step1 to 6. Reads of those fields therefore go through this class at run
 * time and trigger its initialization first.
 */
package com.brivibex.covid;

public final class R$mipmap {
    /**
     * Fields with an initializer are inlined into callers at compile time, so changing one of
     * these numbers without recompiling the classes that read it leaves them holding the old
     * value.
     */
    public static final int app_ic_fail = 2131623951;
    public static final int app_ic_heart_rate = 2131623952;
    public static final int app_ic_scaffold = 2131623956;
    public static final int app_ic_sob = 2131623957;
    public static final int app_ic_success = 2131623958;
    public static final int app_ic_temperature = 2131623959;
    public static final int app_ic_upload_fail = 2131623960;
    public static final int app_ic_upload_success = 2131623961;
    /**
     * This is a blank final with no initializer, so it is not a compile-time constant; it gets its
     * single value in the static block below.
     */
    public static final int blue_signal_1;
    public static final int blue_signal_2;
    public static final int blue_signal_3;
    public static final int bp_ic_launch3 = 2131623997;
    public static final int btn_add = 2131624042;
    public static final int button_back_normal = 2131624043;
    public static final int button_back_press = 2131624044;
    public static final int button_back_white = 2131624045;
    public static final int button_off = 2131624046;
    public static final int button_on = 2131624047;
    public static final int button_scan;
    public static final int checkbox_cannotsee = 2131624050;
    public static final int checkbox_cansee = 2131624051;
    public static final int edit = 2131624054;
    public static final int flash_off = 2131624056;
    public static final int flash_on = 2131624057;
    public static final int guide1 = 2131624058;
    public static final int guide2 = 2131624059;
    public static final int guide3 = 2131624060;
    public static final int guide4 = 2131624061;
    public static final int history_normal = 2131624062;
    public static final int history_selected = 2131624063;
    public static final int home_normal = 2131624064;
    public static final int home_selected = 2131624065;
    public static final int hy_step1 = 2131624066;
    public static final int hy_step2 = 2131624067;
    public static final int hy_step3_gif = 2131624068;
    public static final int hy_step4 = 2131624069;
    public static final int hy_step5 = 2131624070;
    public static final int hy_step6 = 2131624071;
    public static final int ic_check_active = 2131624072;
    public static final int ic_check_inactive = 2131624073;
    public static final int ic_launch_new = 2131624074;
    public static final int icon_app = 2131624076;
    /**
     * This is also left blank and set in the static block, unlike its neighbour icon_app, which is
     * inlined.
     */
    public static final int icon_app_small;
    public static final int icon_man;
    public static final int icon_woman;
    public static final int indicator_blue = 2131624084;
    public static final int indicator_gray = 2131624085;
    public static final int jump = 2131624086;
    public static final int login_bg = 2131624089;
    public static final int mode_switch = 2131624094;
    public static final int more = 2131624103;
    public static final int msg_normal = 2131624104;
    public static final int msg_selected = 2131624105;
    public static final int no_report = 2131624108;
    public static final int patient_avatar = 2131624111;
    public static final int required = 2131624119;
    public static final int setting_normal = 2131624120;
    public static final int setting_selected = 2131624121;
    public static final int sync;
    public static final int toast_fail = 2131624128;
    public static final int toast_suc = 2131624129;
    public static final int vl_step1;
    public static final int vl_step2;
    public static final int vl_step3;
    public static final int vl_step4;
    public static final int vl_step5;
    public static final int vl_step6;

    /**
     * The private constructor makes the class usable only through its static fields.
     */
    private R$mipmap() {
    }

    static {
        // Each blank final declared above must be assigned exactly once here, or the class will
        // not compile. These values fit the same ascending order as the inline constants; for
        // example, 2131623969 falls between app_ic_upload_success (2131623961) and bp_ic_launch3
        // (2131623997).
        blue_signal_1 = 2131623969;
        blue_signal_2 = 2131623970;
        blue_signal_3 = 2131623971;
        button_scan = 2131624048;
        icon_app_small = 2131624077;
        icon_man = 2131624080;
        icon_woman = 2131624083;
        sync = 2131624127;
        // vl_step1 to vl_step6 take six consecutive values, 2131624130 to 2131624135, directly
        // after toast_suc's 2131624129.
        vl_step1 = 2131624130;
        vl_step2 = 2131624131;
        vl_step3 = 2131624132;
        vl_step4 = 2131624133;
        vl_step5 = 2131624134;
        vl_step6 = 2131624135;
    }
}
