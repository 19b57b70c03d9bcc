/*
 * Maps each mipmap resource name to its Android resource ID as an int constant. Every value has
 * the form 0x7f0eNNNN: 0x7f is the app package byte, 0x0e is the type byte shared by the whole
 * class, and the low 16 bits are the entry index. The entries run in ascending character order of
 * their names with no gaps, from index 0 for app_ic_bg to 0xc8 (200) for wear_guidance, so the
 * class holds 201 IDs. The fields are static final int with constant initializers, so Java copies
 * their values into each class that reads them at compile time, and a changed value reaches only
 * callers that are recompiled.
 */
package com.st.app.appfactory;

/**
 * mipmap 资源 ID
 */
public final class R$mipmap {
    /**
     * Index 0. Names compare character by character, and a name sorts before any longer name it is
     * a prefix of, which puts app_ic_bg ahead of app_ic_bg_bp at index 1.
     */
    public static final int app_ic_bg = 0x7f0e0000;
    public static final int app_ic_bg_bp = 0x7f0e0001;
    public static final int app_ic_bg_monitor = 0x7f0e0002;
    /**
     * The square variants sit between app_ic_bg_monitor (index 2) and app_ic_bg_temp (index 8)
     * because after the shared prefix app_ic_bg_ the letter 's' falls between 'm' and 't'; indices
     * 3 to 7 cover the five of them.
     */
    public static final int app_ic_bg_square_bp = 0x7f0e0003;
    public static final int app_ic_bg_square_monitor = 0x7f0e0004;
    public static final int app_ic_bg_square_temp = 0x7f0e0005;
    public static final int app_ic_bg_square_uap = 0x7f0e0006;
    public static final int app_ic_bg_square_umh = 0x7f0e0007;
    public static final int app_ic_bg_temp = 0x7f0e0008;
    public static final int app_ic_bg_uap = 0x7f0e0009;
    public static final int app_ic_bg_umh = 0x7f0e000a;
    /**
     * Index 0x0b (11) follows app_ic_bg_umh at 0x0a: after app_ic_ the letter 'c' sorts above 'b'.
     */
    public static final int app_ic_check_active = 0x7f0e000b;
    public static final int app_ic_check_inactive = 0x7f0e000c;
    public static final int app_ic_clear_input = 0x7f0e000d;
    public static final int app_ic_close = 0x7f0e000e;
    public static final int app_ic_fail = 0x7f0e000f;
    public static final int app_ic_heart_rate = 0x7f0e0010;
    public static final int app_ic_net_empty = 0x7f0e0011;
    public static final int app_ic_psw_def = 0x7f0e0012;
    public static final int app_ic_psw_press = 0x7f0e0013;
    public static final int app_ic_scaffold = 0x7f0e0014;
    public static final int app_ic_sob = 0x7f0e0015;
    public static final int app_ic_success = 0x7f0e0016;
    public static final int app_ic_temperature = 0x7f0e0017;
    public static final int app_ic_upload_fail = 0x7f0e0018;
    public static final int app_ic_upload_success = 0x7f0e0019;
    /**
     * Last name with the app_ prefix, at 0x1a (26); 'n' sorts after 'i', so it follows every
     * app_ic_ entry.
     */
    public static final int app_network_setting = 0x7f0e001a;
    /**
     * battery0 to battery4 take the consecutive indices 0x1b to 0x1f, ordered by their final
     * digit.
     */
    public static final int battery0 = 0x7f0e001b;
    public static final int battery1 = 0x7f0e001c;
    public static final int battery2 = 0x7f0e001d;
    public static final int battery3 = 0x7f0e001e;
    public static final int battery4 = 0x7f0e001f;
    /**
     * blue_circle at 0x20 (32) follows battery4 because 'l' sorts after 'a' in the second
     * character.
     */
    public static final int blue_circle = 0x7f0e0020;
    public static final int blue_signal_1 = 0x7f0e0021;
    public static final int blue_signal_2 = 0x7f0e0022;
    public static final int blue_signal_3 = 0x7f0e0023;
    /**
     * First of the bp_ run, which spans 0x24 (36) to 0x67 (103), 68 entries in all.
     */
    public static final int bp_bg_baogaoweishengcheng = 0x7f0e0024;
    /**
     * Same stem as button_back_normal at 0x6b; the bp_ prefix makes it a separate resource with
     * its own ID, so the two can never be swapped without changing which image is used.
     */
    public static final int bp_button_back_normal = 0x7f0e0025;
    public static final int bp_button_back_press = 0x7f0e0026;
    public static final int bp_button_back_white = 0x7f0e0027;
    public static final int bp_button_off = 0x7f0e0028;
    public static final int bp_button_on = 0x7f0e0029;
    /**
     * bp_checkbox_cannotsee comes before bp_checkbox_cansee because after the shared text
     * bp_checkbox_can the letter 'n' is below 's'.
     */
    public static final int bp_checkbox_cannotsee = 0x7f0e002a;
    public static final int bp_checkbox_cansee = 0x7f0e002b;
    public static final int bp_flash_off = 0x7f0e002c;
    public static final int bp_flash_on = 0x7f0e002d;
    public static final int bp_ic_12px_back_black = 0x7f0e002e;
    public static final int bp_ic_arrow_left = 0x7f0e002f;
    public static final int bp_ic_arrow_right = 0x7f0e0030;
    public static final int bp_ic_avg_wear_pressure = 0x7f0e0031;
    public static final int bp_ic_calibration_body = 0x7f0e0032;
    /**
     * Same stem as app_ic_check_active (0x0b) and ic_check_active (0x88); the three are distinct
     * resources with distinct IDs.
     */
    public static final int bp_ic_check_active = 0x7f0e0033;
    public static final int bp_ic_check_inactive = 0x7f0e0034;
    public static final int bp_ic_connect_sob_def = 0x7f0e0035;
    public static final int bp_ic_connect_sob_press = 0x7f0e0036;
    public static final int bp_ic_correct_def = 0x7f0e0037;
    public static final int bp_ic_correct_press = 0x7f0e0038;
    public static final int bp_ic_disconnect_sob_def = 0x7f0e0039;
    public static final int bp_ic_disconnect_sob_press = 0x7f0e003a;
    public static final int bp_ic_doctor_head_img = 0x7f0e003b;
    public static final int bp_ic_drop_down = 0x7f0e003c;
    /**
     * bp_ic_launch3 precedes bp_ic_launcher because the digit '3' (0x33) is below the letter 'e'
     * (0x65).
     */
    public static final int bp_ic_launch3 = 0x7f0e003d;
    public static final int bp_ic_launcher = 0x7f0e003e;
    public static final int bp_ic_launcher_round = 0x7f0e003f;
    public static final int bp_ic_next = 0x7f0e0040;
    public static final int bp_ic_no_data = 0x7f0e0041;
    public static final int bp_ic_patient_def = 0x7f0e0042;
    public static final int bp_ic_patient_new = 0x7f0e0043;
    public static final int bp_ic_phone = 0x7f0e0044;
    public static final int bp_ic_plan = 0x7f0e0045;
    public static final int bp_ic_pre = 0x7f0e0046;
    public static final int bp_ic_pressure_status = 0x7f0e0047;
    public static final int bp_ic_rank = 0x7f0e0048;
    public static final int bp_ic_rank_press = 0x7f0e0049;
    public static final int bp_ic_scan = 0x7f0e004a;
    public static final int bp_ic_search = 0x7f0e004b;
    public static final int bp_ic_search_clean = 0x7f0e004c;
    public static final int bp_ic_select_item = 0x7f0e004d;
    public static final int bp_ic_standard_day = 0x7f0e004e;
    public static final int bp_ic_today_wear_time = 0x7f0e004f;
    public static final int bp_ic_transfer_data = 0x7f0e0050;
    public static final int bp_ic_upload_def = 0x7f0e0051;
    public static final int bp_ic_upload_time_status = 0x7f0e0052;
    public static final int bp_ic_wear_day = 0x7f0e0053;
    public static final int bp_ic_wear_time_of_month = 0x7f0e0054;
    public static final int bp_ic_wear_time_of_week = 0x7f0e0055;
    public static final int bp_ic_wearing_ok = 0x7f0e0056;
    /**
     * Every bp_ic_ name comes before every bp_icon_ name: after bp_ic the underscore (0x5F) is
     * below 'o' (0x6F), so bp_icon_launcher at 0x57 follows bp_ic_wearing_ok at 0x56.
     */
    public static final int bp_icon_launcher = 0x7f0e0057;
    public static final int bp_icon_sob = 0x7f0e0058;
    public static final int bp_icon_sob_function = 0x7f0e0059;
    public static final int bp_icon_uploading = 0x7f0e005a;
    public static final int bp_language_ok_1 = 0x7f0e005b;
    public static final int bp_login_bg_left = 0x7f0e005c;
    public static final int bp_login_bg_right = 0x7f0e005d;
    public static final int bp_logo = 0x7f0e005e;
    public static final int bp_message_notification_off = 0x7f0e005f;
    public static final int bp_message_notification_on = 0x7f0e0060;
    public static final int bp_patient_avatar = 0x7f0e0061;
    public static final int bp_pressure = 0x7f0e0062;
    public static final int bp_pro = 0x7f0e0063;
    public static final int bp_time = 0x7f0e0064;
    public static final int bp_wear_time_abnormal = 0x7f0e0065;
    public static final int bp_wear_time_none = 0x7f0e0066;
    /**
     * Last bp_ entry, at 0x67 (103).
     */
    public static final int bp_wear_time_normal = 0x7f0e0067;
    /**
     * bpm_down follows the whole bp_ run because at the third character '_' (0x5F) is below 'm'
     * (0x6D).
     */
    public static final int bpm_down = 0x7f0e0068;
    public static final int bpm_up = 0x7f0e0069;
    /**
     * btn_add at 0x6a precedes the button_ names since 't' is below 'u' in the second character.
     */
    public static final int btn_add = 0x7f0e006a;
    public static final int button_back_normal = 0x7f0e006b;
    public static final int button_back_press = 0x7f0e006c;
    public static final int button_back_white = 0x7f0e006d;
    public static final int button_off = 0x7f0e006e;
    public static final int button_on = 0x7f0e006f;
    public static final int button_scan = 0x7f0e0070;
    public static final int button_scan_black = 0x7f0e0071;
    /**
     * The four checkbox_ entries take 0x72 to 0x75, ordered by the text after checkbox_.
     */
    public static final int checkbox_cannotsee = 0x7f0e0072;
    public static final int checkbox_cansee = 0x7f0e0073;
    public static final int checkbox_default = 0x7f0e0074;
    public static final int checkbox_focus = 0x7f0e0075;
    public static final int edit = 0x7f0e0076;
    public static final int female = 0x7f0e0077;
    public static final int flash_off = 0x7f0e0078;
    public static final int flash_on = 0x7f0e0079;
    /**
     * guide1 to guide4 take 0x7a to 0x7d, ordered by their final digit.
     */
    public static final int guide1 = 0x7f0e007a;
    public static final int guide2 = 0x7f0e007b;
    public static final int guide3 = 0x7f0e007c;
    public static final int guide4 = 0x7f0e007d;
    public static final int history_normal = 0x7f0e007e;
    public static final int history_selected = 0x7f0e007f;
    public static final int home_normal = 0x7f0e0080;
    public static final int home_selected = 0x7f0e0081;
    /**
     * The hy_step entries run 0x82 to 0x87; hy_step3_gif sits between hy_step2 and hy_step4
     * because the digit decides the order before the _gif suffix is reached.
     */
    public static final int hy_step1 = 0x7f0e0082;
    public static final int hy_step2 = 0x7f0e0083;
    public static final int hy_step3_gif = 0x7f0e0084;
    public static final int hy_step4 = 0x7f0e0085;
    public static final int hy_step5 = 0x7f0e0086;
    public static final int hy_step6 = 0x7f0e0087;
    /**
     * Index 0x88 (136); unlike its app_ and bp_ counterparts, this name has no prefix, so it sorts
     * among the i names.
     */
    public static final int ic_check_active = 0x7f0e0088;
    public static final int ic_check_inactive = 0x7f0e0089;
    /**
     * ic_launch_new comes before icon_add because after ic the underscore is below 'o'.
     */
    public static final int ic_launch_new = 0x7f0e008a;
    public static final int icon_add = 0x7f0e008b;
    public static final int icon_app = 0x7f0e008c;
    public static final int icon_app_small = 0x7f0e008d;
    public static final int icon_avatar_doctor = 0x7f0e008e;
    public static final int icon_avatar_engineer = 0x7f0e008f;
    public static final int icon_man = 0x7f0e0090;
    public static final int icon_select = 0x7f0e0091;
    public static final int icon_usb_connect = 0x7f0e0092;
    public static final int icon_woman = 0x7f0e0093;
    public static final int indicator_blue = 0x7f0e0094;
    public static final int indicator_gray = 0x7f0e0095;
    public static final int jump = 0x7f0e0096;
    /**
     * Order is by character, not by number value: leads_off_12 at 0x97 precedes leads_off_3 at
     * 0x98 because '1' is below '3'.
     */
    public static final int leads_off_12 = 0x7f0e0097;
    public static final int leads_off_3 = 0x7f0e0098;
    public static final int login_bg = 0x7f0e0099;
    public static final int login_bg_left = 0x7f0e009a;
    public static final int login_bg_right = 0x7f0e009b;
    public static final int logo_united_imaging = 0x7f0e009c;
    public static final int male = 0x7f0e009d;
    /**
     * mode_switch at 0x9e precedes the monitor_ names since 'd' is below 'n' in the third
     * character.
     */
    public static final int mode_switch = 0x7f0e009e;
    public static final int monitor_btn_close = 0x7f0e009f;
    public static final int monitor_confirm_lead_mode_holter_twelve = 0x7f0e00a0;
    public static final int monitor_confirm_lead_mode_patch_one = 0x7f0e00a1;
    public static final int monitor_confirm_lead_mode_patch_three = 0x7f0e00a2;
    public static final int monitor_flash_off = 0x7f0e00a3;
    public static final int monitor_flash_on = 0x7f0e00a4;
    public static final int monitor_home_normal = 0x7f0e00a5;
    public static final int monitor_home_selected = 0x7f0e00a6;
    /**
     * more at 0xa7 follows every monitor_ name because 'r' is above 'n' in the third character.
     */
    public static final int more = 0x7f0e00a7;
    public static final int msg_normal = 0x7f0e00a8;
    public static final int msg_selected = 0x7f0e00a9;
    public static final int nfc_read = 0x7f0e00aa;
    public static final int nfc_write = 0x7f0e00ab;
    public static final int no_report = 0x7f0e00ac;
    public static final int operate_connect = 0x7f0e00ad;
    public static final int operate_disconnect = 0x7f0e00ae;
    /**
     * patient_avatar precedes patient_avatar_female as its prefix, and patientlist_normal follows
     * both because after patient the underscore is below 'l'.
     */
    public static final int patient_avatar = 0x7f0e00af;
    public static final int patient_avatar_female = 0x7f0e00b0;
    public static final int patientlist_normal = 0x7f0e00b1;
    public static final int patientlist_selected = 0x7f0e00b2;
    public static final int record_normal = 0x7f0e00b3;
    public static final int record_selected = 0x7f0e00b4;
    public static final int report_normal = 0x7f0e00b5;
    public static final int report_selected = 0x7f0e00b6;
    public static final int required = 0x7f0e00b7;
    public static final int setting_normal = 0x7f0e00b8;
    public static final int setting_selected = 0x7f0e00b9;
    public static final int share = 0x7f0e00ba;
    public static final int sleep_bar_bg = 0x7f0e00bb;
    public static final int state_ble_connect = 0x7f0e00bc;
    public static final int state_ble_disconnect = 0x7f0e00bd;
    public static final int state_time = 0x7f0e00be;
    public static final int sync = 0x7f0e00bf;
    /**
     * toast_fail at 0xc0 precedes toast_suc at 0xc1 since 'f' is below 's'.
     */
    public static final int toast_fail = 0x7f0e00c0;
    public static final int toast_suc = 0x7f0e00c1;
    public static final int vl_step1 = 0x7f0e00c2;
    public static final int vl_step2 = 0x7f0e00c3;
    public static final int vl_step3 = 0x7f0e00c4;
    public static final int vl_step4 = 0x7f0e00c5;
    public static final int vl_step5 = 0x7f0e00c6;
    public static final int vl_step6 = 0x7f0e00c7;
    /**
     * Highest index, 0xc8 (200). All names here share the 0x7f0e prefix, so each one stays
     * distinct only while no two entries share an index.
     */
    public static final int wear_guidance = 0x7f0e00c8;

    /**
     * Private constructor keeps the class from being instantiated; it holds only static constants.
     */
    private R$mipmap() {}
}
