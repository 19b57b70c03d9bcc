/*
 * Holds 1444 public static final int constants, one per string resource name, with values that
 * rise by exactly one per field from 2131886080 to 2131887523, in the character-code order of the
 * names. A constant is only an integer key: Android's resource lookup, for example
 * Resources.getString(int), turns it into the text for the device's current locale, so no text
 * lives in this class. The class has no behavior, no mutable state and no required call order, and
 * it is never instantiated. Because every value is distinct, a field's position in the table is
 * its value minus 2131886080.
 */
package com.st.app.appfactory;

/**
 *  string资源文件
 */
public final class R$string {
    /**
     * Private and empty, so no code outside the class can create an instance. All members are
     * static, so callers write R$string.name and never need an object; with the only constructor
     * private, the final modifier adds no further restriction on subclassing.
     */
    private R$string() {
    }

    /**
     * Lowest value in the table, 2131886080, at position 0. Names that begin with a capital letter
     * come first because the order is by character code, where 'N' (78) is below every lowercase
     * letter such as 'a' (97).
     */
    public static final int N_NCalendar_calendar_background_illegal = 2131886080;

    /**
     * The 17 N_ fields span 2131886080 to 2131886096. Each is a compile-time constant, so it can
     * serve as a case label in a switch statement. No two fields in the table share a value, so a
     * switch that mixes any of them never fails to compile on a duplicate label.
     */
    public static final int N_NCalendar_child_num = 2131886081;

    public static final int N_NCalendar_set_calendar_background_illegal = 2131886082;

    /**
     * Sorts after both N_NCalendar names because the third characters are 'N' (78) and 'c' (99).
     * The ordering is by raw character code, not case-insensitive spelling, so a capital anywhere
     * in a name can move it ahead of lowercase neighbours.
     */
    public static final int N_calendarState_illegal = 2131886083;

    /**
     * N_date_format_illegal (2131886084) and N_date_format_jump (2131886085) are adjacent only
     * because no other name falls between them alphabetically. They are separate keys, and code
     * should name each one rather than add 1 to the first.
     */
    public static final int N_date_format_illegal = 2131886084;

    public static final int N_date_format_jump = 2131886085;

    public static final int N_disabledString = 2131886086;

    /**
     * Digits inside a name are ordered as plain characters like any other. This entry lands after
     * N_disabledString because 'e' follows 'd', and its value, 2131886087, carries no meaning
     * taken from those digits.
     */
    public static final int N_end_after_20991231 = 2131886087;

    public static final int N_factual_scroll_view = 2131886088;

    /**
     * N_holidayText (2131886089) uses a capital inside the name. Names are case-sensitive Java
     * identifiers, so a caller must match this spelling exactly, and a lowercase spelling would
     * not compile.
     */
    public static final int N_holidayText = 2131886089;

    public static final int N_initialize_date_illegal = 2131886090;

    /**
     * N_set_checked_dates_count_illegal (2131886091) precedes N_set_checked_dates_illegal
     * (2131886092) because, after the shared text, 'c' sorts before 'i'. The longer name coming
     * first is a side effect of that order and says nothing about how the two are related.
     */
    public static final int N_set_checked_dates_count_illegal = 2131886091;

    public static final int N_set_checked_dates_illegal = 2131886092;

    public static final int N_start_after_end = 2131886093;

    public static final int N_start_before_19010101 = 2131886094;

    public static final int N_stretch_month_height = 2131886095;

    /**
     * Last N_ entry, at 2131886096. The next field, abc_action_bar_home_description, takes
     * 2131886097, which shows that the table leaves no gap between one name group and the next.
     */
    public static final int N_workdayText = 2131886096;

    /**
     * The 27 abc_ fields fill 2131886097 through 2131886123, positions 17 to 43. A static final
     * int initialised with a literal is a constant variable, so javac copies its number into every
     * class that reads it. A caller compiled against an earlier copy of this table keeps the
     * earlier number until that caller is rebuilt.
     */
    public static final int abc_action_bar_home_description = 2131886097;

    public static final int abc_action_bar_up_description = 2131886098;

    public static final int abc_action_menu_overflow_description = 2131886099;

    public static final int abc_action_mode_done = 2131886100;

    public static final int abc_activity_chooser_view_see_all = 2131886101;

    /**
     * abc_activitychooserview_choose_application (2131886102) follows
     * abc_activity_chooser_view_see_all (2131886101) because, at the point where the two names
     * first differ, '_' (95) sorts below 'c' (99). Underscores therefore affect placement even
     * between names that read almost the same.
     */
    public static final int abc_activitychooserview_choose_application = 2131886102;

    public static final int abc_capital_off = 2131886103;

    public static final int abc_capital_on = 2131886104;

    /**
     * The nine abc_menu_*_shortcut_label fields run from 2131886105 to 2131886113 in alphabetical
     * order of the key word: alt, ctrl, delete, enter, function, meta, shift, space, sym. That is
     * not keyboard order, so each label must be referenced by name rather than by an offset from
     * the first.
     */
    public static final int abc_menu_alt_shortcut_label = 2131886105;

    public static final int abc_menu_ctrl_shortcut_label = 2131886106;

    public static final int abc_menu_delete_shortcut_label = 2131886107;

    public static final int abc_menu_enter_shortcut_label = 2131886108;

    public static final int abc_menu_function_shortcut_label = 2131886109;

    public static final int abc_menu_meta_shortcut_label = 2131886110;

    public static final int abc_menu_shift_shortcut_label = 2131886111;

    public static final int abc_menu_space_shortcut_label = 2131886112;

    public static final int abc_menu_sym_shortcut_label = 2131886113;

    public static final int abc_prepend_shortcut_label = 2131886114;

    public static final int abc_search_hint = 2131886115;

    /**
     * The five abc_searchview_description_ fields are clear 2131886116, query 2131886117, search
     * 2131886118, submit 2131886119 and voice 2131886120. They sit right after abc_search_hint
     * (2131886115) because "abc_search_" is shorter than "abc_searchview" and a shorter shared
     * prefix sorts first.
     */
    public static final int abc_searchview_description_clear = 2131886116;

    public static final int abc_searchview_description_query = 2131886117;

    public static final int abc_searchview_description_search = 2131886118;

    public static final int abc_searchview_description_submit = 2131886119;

    public static final int abc_searchview_description_voice = 2131886120;

    /**
     * abc_shareactionprovider_share_with (2131886121) and the same name with _application added
     * (2131886122) are two independent keys. Picking the wrong one yields different text at run
     * time with no compile error, because both are plain ints.
     */
    public static final int abc_shareactionprovider_share_with = 2131886121;

    public static final int abc_shareactionprovider_share_with_application = 2131886122;

    public static final int abc_toolbar_collapse_description = 2131886123;

    /**
     * Ordinary names resume here. abnormal_battery (2131886124) directly follows
     * abc_toolbar_collapse_description (2131886123) because "abn" sorts after "abc".
     */
    public static final int abnormal_battery = 2131886124;

    public static final int abnormal_ecg_data_file = 2131886125;

    public static final int about = 2131886126;

    public static final int access_in_settings = 2131886127;

    public static final int access_restricted = 2131886128;

    /**
     * account_not_exist (2131886129) and bp_account_not_exist (2131886254) are different fields
     * with different values. Similar wording in two names never makes them interchangeable: each
     * resolves to its own entry.
     */
    public static final int account_not_exist = 2131886129;

    public static final int account_number = 2131886130;

    public static final int account_psw_error = 2131886131;

    public static final int account_registered = 2131886132;

    public static final int acquisition_time = 2131886133;

    public static final int add = 2131886134;

    /**
     * add_as_common_state (2131886135) and add_as_common_symptom (2131886136) differ only in their
     * last word and are one apart. Because the type is plain int, passing one where the other was
     * meant compiles without complaint and shows the other text.
     */
    public static final int add_as_common_state = 2131886135;

    public static final int add_as_common_symptom = 2131886136;

    public static final int add_event = 2131886137;

    public static final int add_patient = 2131886138;

    public static final int add_person = 2131886139;

    public static final int age = 2131886140;

    public static final int agree = 2131886141;

    public static final int album = 2131886142;

    /**
     * The app_ block holds 82 fields, from 2131886143 here to app_verify_send_success at
     * 2131886224, positions 63 to 144. It sorts ahead of appbar_scrolling_view_behavior
     * (2131886225) because '_' (95) is below 'b' (98).
     */
    public static final int app_account = 2131886143;

    public static final int app_account_error_tips = 2131886144;

    public static final int app_account_format_tips = 2131886145;

    public static final int app_account_is_empty_tips = 2131886146;

    public static final int app_account_psw_error_tips = 2131886147;

    public static final int app_account_psw_login = 2131886148;

    public static final int app_again_input_password_tips = 2131886149;

    public static final int app_agree = 2131886150;

    public static final int app_agreement_update_title = 2131886151;

    public static final int app_and = 2131886152;

    public static final int app_check_account_tips = 2131886153;

    public static final int app_check_privacy_tips = 2131886154;

    public static final int app_data_parse_error = 2131886155;

    public static final int app_doctor_forget_telephone_tip = 2131886156;

    /**
     * app_first_privacy_agreement (2131886157), app_first_tips (2131886158),
     * app_first_tips_content (2131886159) and app_first_user_agreement (2131886160) are
     * consecutive only through alphabetical order. Inserting a new app_first_ name would change
     * which values these four hold.
     */
    public static final int app_first_privacy_agreement = 2131886157;

    public static final int app_first_tips = 2131886158;

    public static final int app_first_tips_content = 2131886159;

    public static final int app_first_user_agreement = 2131886160;

    public static final int app_forget_psw = 2131886161;

    public static final int app_get_info_fail = 2131886162;

    public static final int app_get_info_no_permissions = 2131886163;

    public static final int app_get_verify_code = 2131886164;

    public static final int app_hint_input_account = 2131886165;

    public static final int app_hint_input_password = 2131886166;

    public static final int app_hint_input_telephone = 2131886167;

    public static final int app_hint_input_verify_code = 2131886168;

    public static final int app_input_password_different_tips = 2131886169;

    public static final int app_input_password_error_tips = 2131886170;

    public static final int app_input_password_tips = 2131886171;

    public static final int app_input_your_telephone = 2131886172;

    public static final int app_loading_tips = 2131886173;

    /**
     * app_login (2131886174) leads app_login_agree (2131886175) and app_login_agreement
     * (2131886176), because a name that is a prefix of another sorts before it. agree comes before
     * agreement for the same reason.
     */
    public static final int app_login = 2131886174;

    public static final int app_login_agree = 2131886175;

    public static final int app_login_agreement = 2131886176;

    public static final int app_login_is_success = 2131886177;

    public static final int app_login_now_tips = 2131886178;

    public static final int app_login_to_register_tips = 2131886179;

    public static final int app_modify_psw_is_success = 2131886180;

    /**
     * app_name is 2131886181 and app_name1 through app_name5 follow at 2131886182 to 2131886186.
     * Here app_name plus n happens to equal app_nameN for n from 1 to 5, but that holds only while
     * no other name sorts between them, so each should be named directly.
     */
    public static final int app_name = 2131886181;

    public static final int app_name1 = 2131886182;

    public static final int app_name2 = 2131886183;

    public static final int app_name3 = 2131886184;

    public static final int app_name4 = 2131886185;

    public static final int app_name5 = 2131886186;

    public static final int app_network_exception = 2131886187;

    public static final int app_phone_number = 2131886188;

    public static final int app_please_improve_info = 2131886189;

    public static final int app_privacy_agree_and_continue = 2131886190;

    public static final int app_privacy_disagree = 2131886191;

    public static final int app_psw = 2131886192;

    public static final int app_psw_again = 2131886193;

    public static final int app_psw_error_content = 2131886194;

    public static final int app_psw_error_title = 2131886195;

    public static final int app_read_privacy_agreement_login_tips = 2131886196;

    public static final int app_read_privacy_agreement_register_tips = 2131886197;

    public static final int app_read_privacy_agreement_tips = 2131886198;

    /**
     * The app_register family runs from app_register (2131886199) through
     * app_register_welcome_tips (2131886206), with agree, agreement, is_success, next_step,
     * now_tips and to_login_tips in between in that alphabetical order.
     */
    public static final int app_register = 2131886199;

    public static final int app_register_agree = 2131886200;

    public static final int app_register_agreement = 2131886201;

    public static final int app_register_is_success = 2131886202;

    public static final int app_register_next_step = 2131886203;

    public static final int app_register_now_tips = 2131886204;

    public static final int app_register_to_login_tips = 2131886205;

    public static final int app_register_welcome_tips = 2131886206;

    public static final int app_registration_number = 2131886207;

    public static final int app_resend_verify_code = 2131886208;

    /**
     * app_resend_verify_code is 2131886208, with count_down_1 at 2131886209 and count_down_2 at
     * 2131886210. The suffix digits fix their order, but each is still a separate key that is
     * resolved on its own.
     */
    public static final int app_resend_verify_code_count_down_1 = 2131886209;

    public static final int app_resend_verify_code_count_down_2 = 2131886210;

    public static final int app_reset_psw = 2131886211;

    public static final int app_reset_psw_by_phone = 2131886212;

    public static final int app_reset_psw_submit = 2131886213;

    public static final int app_reset_your_psw = 2131886214;

    public static final int app_sms_code_is_send = 2131886215;

    public static final int app_sms_code_login = 2131886216;

    public static final int app_telephone_incorrect = 2131886217;

    public static final int app_telephone_is_empty_tips = 2131886218;

    public static final int app_update = 2131886219;

    /**
     * app_user_agreement (2131886220) and app_user_privacy_agreement (2131886221) sit next to
     * app_first_user_agreement and app_first_privacy_agreement in spirit only; their values lie 60
     * and 61 above those two (2131886160 and 2131886157), so no offset relates the families.
     */
    public static final int app_user_agreement = 2131886220;

    public static final int app_user_privacy_agreement = 2131886221;

    public static final int app_verify_code = 2131886222;

    public static final int app_verify_send_fail = 2131886223;

    public static final int app_verify_send_success = 2131886224;

    public static final int appbar_scrolling_view_behavior = 2131886225;

    public static final int area = 2131886226;

    public static final int auto_reconnect = 2131886227;

    public static final int auto_sensitivity = 2131886228;

    public static final int avator_upload_fail = 2131886229;

    public static final int avator_upload_suc = 2131886230;

    /**
     * background_location_denied (2131886231) and background_location_permission (2131886232) are
     * adjacent because 'd' sorts before 'p'. Neither value encodes anything about permissions;
     * each is only an index into the string table.
     */
    public static final int background_location_denied = 2131886231;

    public static final int background_location_permission = 2131886232;

    public static final int battery = 2131886233;

    public static final int battery_low = 2131886234;

    public static final int bed_no_input_limit = 2131886235;

    public static final int bell = 2131886236;

    /**
     * bg_permission_ask (2131886237) sorts after bell (2131886236) because 'g' follows 'e' at the
     * second character. Abbreviated and full-word names are interleaved purely by spelling.
     */
    public static final int bg_permission_ask = 2131886237;

    public static final int bind = 2131886238;

    public static final int bind_device_first = 2131886239;

    public static final int binded_device_removed = 2131886240;

    public static final int ble_manage = 2131886241;

    public static final int ble_start_link = 2131886242;

    /**
     * bluetooth_adapter_null (2131886243) and nfc_adapter_null (2131887248) share a suffix, yet
     * they lie 1005 apart because ordering is driven by the first characters of the name.
     */
    public static final int bluetooth_adapter_null = 2131886243;

    /**
     * bottom_sheet_behavior (2131886244) comes before bottomsheet_action_expand_halfway
     * (2131886245) because the underscore (95) is below 's' (115). A single underscore can decide
     * the order between otherwise similar names.
     */
    public static final int bottom_sheet_behavior = 2131886244;

    public static final int bottomsheet_action_expand_halfway = 2131886245;

    /**
     * box_no (2131886246) and box_no2 (2131886247) are adjacent because a name that is a prefix of
     * another sorts before it. The same rule places bp_day before bp_day1 and commit before
     * commit2.
     */
    public static final int box_no = 2131886246;

    public static final int box_no2 = 2131886247;

    /**
     * Start of the bp_ block, the largest in the table: 531 fields from 2131886248 here to
     * bp_yesterday at 2131886778, positions 168 to 698. Digits (48 to 57) sort below letters, so
     * bp_05_second and bp_10_second (2131886249) lead the block.
     */
    public static final int bp_05_second = 2131886248;

    public static final int bp_10_second = 2131886249;

    public static final int bp_about_version = 2131886250;

    public static final int bp_account_and_privacy = 2131886251;

    public static final int bp_account_cannot_be_empty = 2131886252;

    /**
     * bp_account_exist (2131886253) precedes bp_account_not_exist (2131886254) because 'e' sorts
     * before 'n'. Two names with opposite meanings can sit side by side, so a one-off slip in a
     * hand-written value would not be caught by the compiler.
     */
    public static final int bp_account_exist = 2131886253;

    public static final int bp_account_not_exist = 2131886254;

    public static final int bp_account_number = 2131886255;

    public static final int bp_account_password_error = 2131886256;

    public static final int bp_account_sms_error = 2131886257;

    public static final int bp_actual_pressure = 2131886258;

    public static final int bp_actual_pressure_difference = 2131886259;

    public static final int bp_add_information = 2131886260;

    public static final int bp_add_patient_fail = 2131886261;

    public static final int bp_add_patient_success = 2131886262;

    public static final int bp_agree = 2131886263;

    public static final int bp_album = 2131886264;

    public static final int bp_animation_presentation = 2131886265;

    public static final int bp_app_name = 2131886266;

    public static final int bp_app_use_guide = 2131886267;

    public static final int bp_approved_patient_bind = 2131886268;

    public static final int bp_auto_link = 2131886269;

    public static final int bp_auto_link_fail = 2131886270;

    public static final int bp_ave_pressure = 2131886271;

    public static final int bp_bad_network = 2131886272;

    public static final int bp_baseline_pressure = 2131886273;

    public static final int bp_battery_life = 2131886274;

    /**
     * bp_battery_lifes (2131886275) follows bp_battery_life (2131886274) as its longer form. The
     * table is full of such near-twins, and only the exact identifier chosen by a caller decides
     * which entry is shown.
     */
    public static final int bp_battery_lifes = 2131886275;

    public static final int bp_battery_value = 2131886276;

    /**
     * bp_battery_value_name (2131886277) and bp_battey_value_name (2131886278) are different
     * fields one apart. Each resolves to its own entry, so replacing one with the other in a
     * caller changes the displayed text.
     */
    public static final int bp_battery_value_name = 2131886277;

    public static final int bp_battey_value_name = 2131886278;

    public static final int bp_begin = 2131886279;

    public static final int bp_benchmarking = 2131886280;

    public static final int bp_bind_device = 2131886281;

    /**
     * bp_bind_fail (2131886282) and bp_bind_fail1 (2131886283) are distinct keys. Their digit
     * suffix orders them but implies no version or priority.
     */
    public static final int bp_bind_fail = 2131886282;

    public static final int bp_bind_fail1 = 2131886283;

    public static final int bp_bind_first = 2131886284;

    public static final int bp_bind_sn_number = 2131886285;

    public static final int bp_bind_success = 2131886286;

    public static final int bp_ble_be_refused = 2131886287;

    public static final int bp_blue_collecting = 2131886288;

    /**
     * The bp_blue_description_ entries sort by the spelled-out word: five 2131886289, four
     * 2131886290, four_unit 2131886291, one 2131886292, three 2131886293, time 2131886294, two
     * 2131886295. Stepping from "one" by +1 lands on "three", not "two", so each must be
     * referenced by name.
     */
    public static final int bp_blue_description_five = 2131886289;

    public static final int bp_blue_description_four = 2131886290;

    public static final int bp_blue_description_four_unit = 2131886291;

    public static final int bp_blue_description_one = 2131886292;

    public static final int bp_blue_description_three = 2131886293;

    public static final int bp_blue_description_time = 2131886294;

    public static final int bp_blue_description_two = 2131886295;

    public static final int bp_blue_disconnect = 2131886296;

    public static final int bp_blue_feature_need_gps = 2131886297;

    public static final int bp_blue_feature_prompt = 2131886298;

    public static final int bp_blue_link_brace = 2131886299;

    public static final int bp_blue_lower_battery = 2131886300;

    public static final int bp_blue_return_to_home_page = 2131886301;

    public static final int bp_brace_design = 2131886302;

    /**
     * bp_brace_id (2131886303) and bp_brace_id2 (2131886304) differ by one only because nothing
     * else sorts between them. bp_brace_is_being_maked follows at 2131886305 because '2' (50)
     * sorts below 's' (115).
     */
    public static final int bp_brace_id = 2131886303;

    public static final int bp_brace_id2 = 2131886304;

    public static final int bp_brace_is_being_maked = 2131886305;

    public static final int bp_brace_program = 2131886306;

    public static final int bp_brace_requirement = 2131886307;

    public static final int bp_brace_sn = 2131886308;

    public static final int bp_by_age = 2131886309;

    /**
     * bp_calendar (2131886310) is followed by bp_calendar_date_of_day, _month and _week at
     * 2131886311 to 2131886313. day, month and week appear in alphabetical order, which here
     * matches no calendar size order by design.
     */
    public static final int bp_calendar = 2131886310;

    public static final int bp_calendar_date_of_day = 2131886311;

    public static final int bp_calendar_date_of_month = 2131886312;

    public static final int bp_calendar_date_of_week = 2131886313;

    public static final int bp_calibrated = 2131886314;

    public static final int bp_calibration_acquisition_count_down = 2131886315;

    public static final int bp_calibration_not_wear_tips = 2131886316;

    public static final int bp_calibration_pressure = 2131886317;

    public static final int bp_can_not_input_number = 2131886318;

    public static final int bp_cancel_account = 2131886319;

    public static final int bp_cellphone_number = 2131886320;

    public static final int bp_change_password = 2131886321;

    public static final int bp_change_phonenumber = 2131886322;

    public static final int bp_change_sob_not_bind_institute = 2131886323;

    public static final int bp_channel_name = 2131886324;

    public static final int bp_click_refresh_history_data = 2131886325;

    /**
     * bp_client_Home (2131886326) precedes bp_client_add (2131886327) because the capital 'H' (72)
     * sorts below 'a' (97). A capital inside a name pulls that entry ahead of lowercase siblings.
     */
    public static final int bp_client_Home = 2131886326;

    public static final int bp_client_add = 2131886327;

    public static final int bp_client_data_monitor = 2131886328;

    public static final int bp_client_name = 2131886329;

    public static final int bp_client_settings = 2131886330;

    /**
     * bp_cobb_corner (2131886331) and bp_cobb_cornertext (2131886332) are separate keys. The
     * second is a longer name rather than a variant of the first, and it sorts after it because it
     * starts with the whole of the first.
     */
    public static final int bp_cobb_corner = 2131886331;

    public static final int bp_cobb_cornertext = 2131886332;

    public static final int bp_code_timeout = 2131886333;

    /**
     * bp_collection_box (2131886334) leads its family. Then come box1, box1_name, box2, box2_name,
     * box3 and box3_name at 2131886335 to 2131886340, and box_name and box_title at 2131886341 and
     * 2131886342. Digits sort below '_' (95), which is why box1 comes before box_name.
     */
    public static final int bp_collection_box = 2131886334;

    public static final int bp_collection_box1 = 2131886335;

    public static final int bp_collection_box1_name = 2131886336;

    public static final int bp_collection_box2 = 2131886337;

    public static final int bp_collection_box2_name = 2131886338;

    public static final int bp_collection_box3 = 2131886339;

    public static final int bp_collection_box3_name = 2131886340;

    public static final int bp_collection_box_name = 2131886341;

    public static final int bp_collection_box_title = 2131886342;

    public static final int bp_complete_calibration = 2131886343;

    public static final int bp_completed_treatment = 2131886344;

    public static final int bp_confirm_delete = 2131886345;

    public static final int bp_confirm_logout = 2131886346;

    public static final int bp_confirm_password = 2131886347;

    public static final int bp_confirm_receive = 2131886348;

    public static final int bp_confirm_solution = 2131886349;

    public static final int bp_connect_btn = 2131886350;

    public static final int bp_connect_devices = 2131886351;

    /**
     * The bp_connect_ fields run from bp_connect_btn (2131886350) to bp_connect_timeout
     * (2131886357): devices, error, fail, on_going, sob and success lie between. Outcome names
     * such as error, fail and success are not grouped by meaning.
     */
    public static final int bp_connect_error = 2131886352;

    public static final int bp_connect_fail = 2131886353;

    public static final int bp_connect_on_going = 2131886354;

    public static final int bp_connect_sob = 2131886355;

    public static final int bp_connect_success = 2131886356;

    public static final int bp_connect_timeout = 2131886357;

    public static final int bp_create_ticket = 2131886358;

    public static final int bp_current_loading = 2131886359;

    public static final int bp_current_ticket_quantity = 2131886360;

    public static final int bp_current_visit_quantity = 2131886361;

    public static final int bp_customer_data = 2131886362;

    public static final int bp_customer_data_description = 2131886363;

    public static final int bp_customer_info = 2131886364;

    public static final int bp_customer_list = 2131886365;

    public static final int bp_customer_search = 2131886366;

    public static final int bp_data_to_be_uploaded = 2131886367;

    public static final int bp_data_unrecovered = 2131886368;

    public static final int bp_data_upload_end = 2131886369;

    public static final int bp_data_upload_fail_tips = 2131886370;

    public static final int bp_data_upload_success_tips = 2131886371;

    public static final int bp_data_uploading = 2131886372;

    public static final int bp_data_uploading_connect_tips = 2131886373;

    public static final int bp_data_uploading_tips = 2131886374;

    public static final int bp_date_less_than_now = 2131886375;

    /**
     * bp_day (2131886376) and bp_day1 (2131886377) are two keys; the digit only orders them.
     * bp_month (2131886503), bp_week (2131886763) and bp_year (2131886777) are far away, so no
     * arithmetic converts between period names.
     */
    public static final int bp_day = 2131886376;

    public static final int bp_day1 = 2131886377;

    /**
     * bp_degree (2131886378) and bp_degree_sign (2131886379) are independent entries. Choosing one
     * for the other changes the shown text while still compiling, because both are plain ints.
     */
    public static final int bp_degree = 2131886378;

    public static final int bp_degree_sign = 2131886379;

    public static final int bp_delete_patient_failed = 2131886380;

    public static final int bp_delete_patient_for_sure = 2131886381;

    public static final int bp_delete_patient_success = 2131886382;

    public static final int bp_desiging = 2131886383;

    public static final int bp_design_completed = 2131886384;

    public static final int bp_detail_abnormal = 2131886385;

    public static final int bp_detail_excellent = 2131886386;

    public static final int bp_detail_qualified = 2131886387;

    public static final int bp_detail_solution = 2131886388;

    public static final int bp_developing = 2131886389;

    public static final int bp_device_not_exist = 2131886390;

    public static final int bp_device_not_support_blue = 2131886391;

    public static final int bp_devices_disconnect = 2131886392;

    /**
     * bp_dialog_text1 to bp_dialog_text3 take 2131886393 to 2131886395. In this table,
     * bp_dialog_text1 + (n - 1) equals bp_dialog_textn for n from 1 to 3, but only because no
     * other name sorts between them.
     */
    public static final int bp_dialog_text1 = 2131886393;

    public static final int bp_dialog_text2 = 2131886394;

    public static final int bp_dialog_text3 = 2131886395;

    public static final int bp_directly_completed_calibration = 2131886396;

    public static final int bp_disconnect = 2131886397;

    public static final int bp_disconnect_last_user_link = 2131886398;

    /**
     * The four bp_do_not_support_ names are ordered emoji_or_special_characters 2131886399, then
     * the same with _or_number 2131886400, then special_characters 2131886401, then special_emoji
     * 2131886402. Shorter prefixes come first, and 'e' precedes 's'.
     */
    public static final int bp_do_not_support_emoji_or_special_characters = 2131886399;

    public static final int bp_do_not_support_emoji_or_special_characters_or_number = 2131886400;

    public static final int bp_do_not_support_special_characters = 2131886401;

    public static final int bp_do_not_support_special_emoji = 2131886402;

    public static final int bp_doctor_assistant = 2131886403;

    public static final int bp_doctor_audit_action_completed = 2131886404;

    public static final int bp_doctor_contact = 2131886405;

    public static final int bp_doctor_is_empty = 2131886406;

    public static final int bp_doctor_login = 2131886407;

    public static final int bp_doctor_patient = 2131886408;

    public static final int bp_doctor_search = 2131886409;

    public static final int bp_doctor_setting = 2131886410;

    public static final int bp_doctor_use_guide = 2131886411;

    public static final int bp_download = 2131886412;

    public static final int bp_duration_settings = 2131886413;

    public static final int bp_duration_statistics = 2131886414;

    public static final int bp_edit_chat_content = 2131886415;

    public static final int bp_edit_info_complete = 2131886416;

    public static final int bp_edit_now = 2131886417;

    public static final int bp_edit_personal_info = 2131886418;

    public static final int bp_effective_wearing_time = 2131886419;

    public static final int bp_employee_data = 2131886420;

    public static final int bp_enter_account_number = 2131886421;

    public static final int bp_enter_cellphone_number = 2131886422;

    public static final int bp_enter_new_psd = 2131886423;

    public static final int bp_enter_password = 2131886424;

    public static final int bp_enter_verification_code = 2131886425;

    public static final int bp_error_status = 2131886426;

    /**
     * bp_examine (2131886427) and bp_examine_approved (2131886428) are adjacent by prefix order.
     * bp_organ_examine (2131886537) and bp_sob_examine (2131886674) share the word but lie
     * elsewhere, because ordering goes from the front of the name.
     */
    public static final int bp_examine = 2131886427;

    public static final int bp_examine_approved = 2131886428;

    public static final int bp_failed_to_upload_automatically = 2131886429;

    public static final int bp_features_not_developing = 2131886430;

    public static final int bp_file_less_than_three = 2131886431;

    public static final int bp_file_num_limit = 2131886432;

    public static final int bp_find_current_password = 2131886433;

    public static final int bp_first_visit_age = 2131886434;

    /**
     * bp_first_visit_date (2131886435), bp_first_visit_date2 (2131886436) and bp_first_visit_time
     * (2131886437) are consecutive. bp_first_visit_age (2131886434) comes just before, since 'a'
     * precedes 'd'.
     */
    public static final int bp_first_visit_date = 2131886435;

    public static final int bp_first_visit_date2 = 2131886436;

    public static final int bp_first_visit_time = 2131886437;

    public static final int bp_forget_password = 2131886438;

    /**
     * Weekday names in bp_ are scattered: bp_friday 2131886439, bp_monday 2131886502, bp_saturday
     * 2131886646, bp_sunday 2131886686, bp_thursday 2131886692, bp_tuesday 2131886708,
     * bp_wednesday 2131886762. No arithmetic on a day number reaches the next day, so mapping a
     * day index to a name needs each constant listed explicitly.
     */
    public static final int bp_friday = 2131886439;

    public static final int bp_get_verification_code = 2131886440;

    public static final int bp_good = 2131886441;

    public static final int bp_gps_cancel = 2131886442;

    public static final int bp_gps_confirm = 2131886443;

    /**
     * bp_h (2131886444), bp_min (2131886493) and bp_second (2131886653) are single keys far apart.
     * A caller building a time text from them must fetch each one separately.
     */
    public static final int bp_h = 2131886444;

    public static final int bp_has_confirmed = 2131886445;

    public static final int bp_help_information = 2131886446;

    public static final int bp_hint_agree_privacy_policy = 2131886447;

    public static final int bp_history_data = 2131886448;

    public static final int bp_history_data_last_update_time = 2131886449;

    public static final int bp_history_date = 2131886450;

    public static final int bp_hour_monitoring_table = 2131886451;

    public static final int bp_id_card_exist = 2131886452;

    public static final int bp_id_number_error = 2131886453;

    public static final int bp_idcard = 2131886454;

    public static final int bp_idcard_error = 2131886455;

    public static final int bp_image_less_than_three = 2131886456;

    public static final int bp_incorrect_mac = 2131886457;

    public static final int bp_input_name_tips = 2131886458;

    public static final int bp_input_new_telephone = 2131886459;

    public static final int bp_input_psd_again = 2131886460;

    public static final int bp_install = 2131886461;

    public static final int bp_invalid_data_under_hours = 2131886462;

    public static final int bp_is_collecting = 2131886463;

    public static final int bp_language_bar = 2131886464;

    public static final int bp_language_restart = 2131886465;

    public static final int bp_language_select = 2131886466;

    /**
     * bp_language_select (2131886466) and bp_language_select1 (2131886467) differ only by a
     * trailing digit. They are two independent entries, with no fallback from one to the other.
     */
    public static final int bp_language_select1 = 2131886467;

    public static final int bp_language_settings = 2131886468;

    public static final int bp_leave_message_failed = 2131886469;

    public static final int bp_leave_message_success = 2131886470;

    public static final int bp_less_press_values = 2131886471;

    public static final int bp_loading = 2131886472;

    public static final int bp_location_be_refused = 2131886473;

    public static final int bp_log_query_id = 2131886474;

    public static final int bp_login = 2131886475;

    public static final int bp_login_out = 2131886476;

    public static final int bp_login_success = 2131886477;

    public static final int bp_logout_account = 2131886478;

    public static final int bp_logout_account_fail = 2131886479;

    public static final int bp_logout_account_success = 2131886480;

    public static final int bp_low_battery_warning = 2131886481;

    public static final int bp_low_power_warning = 2131886482;

    public static final int bp_low_version_user = 2131886483;

    public static final int bp_may_be_blue_restricted_please_open_gps = 2131886484;

    public static final int bp_maybe_some_feature_islimited = 2131886485;

    public static final int bp_mechanism_and_spinal_orthosis = 2131886486;

    public static final int bp_medical_profession = 2131886487;

    /**
     * bp_message_notify (2131886488) leads all_read 2131886489, not_read 2131886490, read_success
     * 2131886491 and sob_battery 2131886492. Alphabetical order puts all_read before not_read
     * regardless of any state sequence.
     */
    public static final int bp_message_notify = 2131886488;

    public static final int bp_message_notify_all_read = 2131886489;

    public static final int bp_message_notify_not_read = 2131886490;

    public static final int bp_message_notify_read_success = 2131886491;

    public static final int bp_message_notify_sob_battery = 2131886492;

    public static final int bp_min = 2131886493;

    public static final int bp_modify = 2131886494;

    public static final int bp_modify_error = 2131886495;

    public static final int bp_modify_information = 2131886496;

    public static final int bp_modify_patient_success = 2131886497;

    public static final int bp_modify_registered_telephone = 2131886498;

    public static final int bp_modify_success = 2131886499;

    public static final int bp_modify_telephone_fail = 2131886500;

    public static final int bp_modify_telephone_success = 2131886501;

    public static final int bp_monday = 2131886502;

    public static final int bp_month = 2131886503;

    /**
     * bp_month_effective_pressure (2131886504) and bp_month_effective_time (2131886505) mirror
     * bp_week_effective_pressure (2131886764) and bp_week_effective_time (2131886765). Each pair
     * is 260 apart, only because of what sorts between them today; the gap is not a rule to
     * compute with.
     */
    public static final int bp_month_effective_pressure = 2131886504;

    public static final int bp_month_effective_time = 2131886505;

    public static final int bp_more_language = 2131886506;

    public static final int bp_name = 2131886507;

    public static final int bp_name_a_to_z = 2131886508;

    public static final int bp_new_patient_bind = 2131886509;

    public static final int bp_new_psd = 2131886510;

    public static final int bp_next = 2131886511;

    public static final int bp_no_any_devices = 2131886512;

    public static final int bp_no_data_available = 2131886513;

    public static final int bp_no_data_text = 2131886514;

    public static final int bp_no_have_network = 2131886515;

    public static final int bp_no_patient = 2131886516;

    public static final int bp_no_upload_history_data = 2131886517;

    public static final int bp_not_been_calibrated = 2131886518;

    public static final int bp_not_bind_organ = 2131886519;

    public static final int bp_not_bind_organ_and_sn_tips = 2131886520;

    public static final int bp_not_bind_organ_tips = 2131886521;

    public static final int bp_not_bind_sn = 2131886522;

    public static final int bp_not_bind_sn_tips = 2131886523;

    public static final int bp_not_bind_sob = 2131886524;

    public static final int bp_not_counted_in_days = 2131886525;

    public static final int bp_not_generated = 2131886526;

    public static final int bp_not_stipulated = 2131886527;

    public static final int bp_notification_ring = 2131886528;

    public static final int bp_notification_vibration = 2131886529;

    public static final int bp_now_setting = 2131886530;

    public static final int bp_one_click_upload = 2131886531;

    public static final int bp_optional_filling = 2131886532;

    public static final int bp_order_is_closed = 2131886533;

    public static final int bp_order_number = 2131886534;

    public static final int bp_order_status = 2131886535;

    public static final int bp_organ = 2131886536;

    public static final int bp_organ_examine = 2131886537;

    public static final int bp_organ_is_bind = 2131886538;

    public static final int bp_organ_is_empty = 2131886539;

    public static final int bp_orthosis = 2131886540;

    public static final int bp_orthosis_bind = 2131886541;

    public static final int bp_orthosis_un_bind = 2131886542;

    public static final int bp_other_methods = 2131886543;

    public static final int bp_other_setting = 2131886544;

    public static final int bp_page_leaveMessage_failed = 2131886545;

    public static final int bp_parse_error = 2131886546;

    public static final int bp_password = 2131886547;

    public static final int bp_password_cannot_be_empty = 2131886548;

    public static final int bp_password_less_than_six = 2131886549;

    public static final int bp_patient_applied = 2131886550;

    /**
     * The four bp_patient_calibration_pressure_is_ entries are high 2131886551, low 2131886552,
     * perfect 2131886553 and within_range 2131886554. That is alphabetical, not a scale, so a
     * level index cannot be added to the first value.
     */
    public static final int bp_patient_calibration_pressure_is_high = 2131886551;

    public static final int bp_patient_calibration_pressure_is_low = 2131886552;

    public static final int bp_patient_calibration_pressure_is_perfect = 2131886553;

    public static final int bp_patient_calibration_pressure_is_within_range = 2131886554;

    public static final int bp_patient_celsius = 2131886555;

    /**
     * bp_patient_celsius (2131886555) precedes bp_patient_celsius_Int (2131886556) because it is a
     * prefix of the longer name. The capital 'I' must be typed exactly when referencing the second
     * field.
     */
    public static final int bp_patient_celsius_Int = 2131886556;

    public static final int bp_patient_create_failed = 2131886557;

    public static final int bp_patient_create_success = 2131886558;

    public static final int bp_patient_default_age = 2131886559;

    public static final int bp_patient_device_to_be_reviewed = 2131886560;

    public static final int bp_patient_exit = 2131886561;

    public static final int bp_patient_first_login_tips = 2131886562;

    public static final int bp_patient_info = 2131886563;

    public static final int bp_patient_institute_match = 2131886564;

    public static final int bp_patient_institute_not_match = 2131886565;

    public static final int bp_patient_is_not_bound_to_device = 2131886566;

    public static final int bp_patient_is_not_under_current_doctor = 2131886567;

    public static final int bp_patient_is_not_under_doctor = 2131886568;

    public static final int bp_patient_login_tips = 2131886569;

    public static final int bp_patient_name = 2131886570;

    public static final int bp_patient_not_exist = 2131886571;

    public static final int bp_patient_num = 2131886572;

    public static final int bp_patient_phone_not_register = 2131886573;

    public static final int bp_patient_risser_celsius = 2131886574;

    public static final int bp_patient_sn_bind = 2131886575;

    public static final int bp_patient_use_guide = 2131886576;

    /**
     * bp_patinet_age (2131886577) and bp_patinet_age1 (2131886578) sort after every bp_patient_
     * name because, after the shared "bp_pati", the next letters are 'n' against 'e'. Searching
     * for the other spelling will not find these two.
     */
    public static final int bp_patinet_age = 2131886577;

    public static final int bp_patinet_age1 = 2131886578;

    public static final int bp_per_day_less_time = 2131886579;

    public static final int bp_per_day_pressure = 2131886580;

    public static final int bp_per_day_pressure_less = 2131886581;

    public static final int bp_per_day_wear_time = 2131886582;

    public static final int bp_phone_exist = 2131886583;

    public static final int bp_phone_is_doctor = 2131886584;

    public static final int bp_phone_not_register = 2131886585;

    public static final int bp_phone_number = 2131886586;

    public static final int bp_phone_number_error = 2131886587;

    public static final int bp_phone_patient_exit = 2131886588;

    public static final int bp_plan_has_been_canceled = 2131886589;

    public static final int bp_plan_has_been_confirmed = 2131886590;

    public static final int bp_plan_has_been_failed = 2131886591;

    public static final int bp_please_add_description_or_picture = 2131886592;

    public static final int bp_please_comment_on_the_planning_results = 2131886593;

    public static final int bp_please_enter_age = 2131886594;

    public static final int bp_please_enter_date = 2131886595;

    public static final int bp_please_enter_idcard = 2131886596;

    public static final int bp_please_goto_permission_center = 2131886597;

    public static final int bp_please_goto_permission_center_to_open_storage = 2131886598;

    public static final int bp_please_name = 2131886599;

    public static final int bp_please_open_bluetooth_to_use_ble_function = 2131886600;

    public static final int bp_please_open_notification = 2131886601;

    public static final int bp_please_select_certificate = 2131886602;

    public static final int bp_please_select_corner = 2131886603;

    public static final int bp_please_select_patient = 2131886604;

    public static final int bp_please_stand_steadily = 2131886605;

    public static final int bp_pls_input_correct_cobb_angle = 2131886606;

    public static final int bp_pls_input_correct_verification = 2131886607;

    public static final int bp_press_value = 2131886608;

    public static final int bp_pressure = 2131886609;

    public static final int bp_privacy_policy = 2131886610;

    public static final int bp_privacy_policy_sign = 2131886611;

    public static final int bp_privacy_statement = 2131886612;

    public static final int bp_program_has_been_confirmed = 2131886613;

    public static final int bp_prompt_settings = 2131886614;

    public static final int bp_proposal_rejected = 2131886615;

    public static final int bp_psw_length = 2131886616;

    public static final int bp_psw_login = 2131886617;

    public static final int bp_qr_code_scan = 2131886618;

    public static final int bp_qrcode_connection = 2131886619;

    public static final int bp_qrcode_enter = 2131886620;

    public static final int bp_qrcode_identity = 2131886621;

    public static final int bp_qrcode_search = 2131886622;

    public static final int bp_questionnaire_survey = 2131886623;

    public static final int bp_read_ticket_failed = 2131886624;

    public static final int bp_read_write_permission_denied = 2131886625;

    public static final int bp_recommend_search = 2131886626;

    public static final int bp_refuse = 2131886627;

    public static final int bp_register = 2131886628;

    public static final int bp_register_fail = 2131886629;

    public static final int bp_register_success = 2131886630;

    public static final int bp_reject_patient_bind = 2131886631;

    public static final int bp_reject_plan = 2131886632;

    public static final int bp_rejected = 2131886633;

    public static final int bp_reload = 2131886634;

    public static final int bp_reload_inquiry = 2131886635;

    public static final int bp_replace_organ = 2131886636;

    public static final int bp_replay = 2131886637;

    public static final int bp_request_failed = 2131886638;

    public static final int bp_request_success = 2131886639;

    public static final int bp_reselect_plugin = 2131886640;

    public static final int bp_resend_sms = 2131886641;

    public static final int bp_reset_password_fail = 2131886642;

    public static final int bp_reset_password_success = 2131886643;

    public static final int bp_risser_certificate = 2131886644;

    public static final int bp_risser_certificate_text = 2131886645;

    public static final int bp_saturday = 2131886646;

    public static final int bp_save = 2131886647;

    public static final int bp_scan_device = 2131886648;

    public static final int bp_scan_qr_code = 2131886649;

    public static final int bp_seach_records = 2131886650;

    public static final int bp_search_last_month = 2131886651;

    public static final int bp_search_last_week = 2131886652;

    public static final int bp_second = 2131886653;

    public static final int bp_select_cobb_hint = 2131886654;

    public static final int bp_select_first_visit_date = 2131886655;

    public static final int bp_select_organ = 2131886656;

    public static final int bp_select_risser = 2131886657;

    public static final int bp_send_questionnaire = 2131886658;

    public static final int bp_set_the_wearing_time = 2131886659;

    public static final int bp_set_wear_pressure_calibration = 2131886660;

    public static final int bp_skip = 2131886661;

    public static final int bp_sms_be_error = 2131886662;

    public static final int bp_sms_cannot_be_empty = 2131886663;

    public static final int bp_sms_code_not_empty = 2131886664;

    public static final int bp_sms_login = 2131886665;

    public static final int bp_sms_send_success = 2131886666;

    public static final int bp_sn_bind = 2131886667;

    public static final int bp_sn_error = 2131886668;

    /**
     * bp_sob_battery_too_low_ (2131886669) ends in an underscore that is part of the identifier. A
     * reference without it does not compile, since no field of that shorter name exists.
     */
    public static final int bp_sob_battery_too_low_ = 2131886669;

    public static final int bp_sob_connect_fail_tips = 2131886670;

    public static final int bp_sob_data_abnormal_notify = 2131886671;

    public static final int bp_sob_disconnect_notify = 2131886672;

    public static final int bp_sob_disconnect_tips = 2131886673;

    public static final int bp_sob_examine = 2131886674;

    public static final int bp_sob_pressure_failed = 2131886675;

    public static final int bp_sob_transmission_abnormal_tips = 2131886676;

    public static final int bp_sob_wear_abnormal_notify = 2131886677;

    public static final int bp_software_feedback = 2131886678;

    public static final int bp_solution_not_ceated = 2131886679;

    public static final int bp_solution_to_be_determined = 2131886680;

    public static final int bp_standard_time_and_days = 2131886681;

    public static final int bp_start_calibration = 2131886682;

    public static final int bp_statistical_time = 2131886683;

    public static final int bp_stress_assessment = 2131886684;

    public static final int bp_submit = 2131886685;

    public static final int bp_sunday = 2131886686;

    public static final int bp_sure = 2131886687;

    public static final int bp_telephone_error = 2131886688;

    public static final int bp_temp_service_running = 2131886689;

    public static final int bp_temp_service_running_tips = 2131886690;

    public static final int bp_text_effective_time = 2131886691;

    public static final int bp_thursday = 2131886692;

    public static final int bp_ticket_has_existed = 2131886693;

    public static final int bp_tickets_details = 2131886694;

    public static final int bp_time_calibration = 2131886695;

    public static final int bp_time_calibration_unit = 2131886696;

    /**
     * bp_tips_scan_code, bp_tips_scan_light and bp_tips_scan_light_off take 2131886697 to
     * 2131886699. The unprefixed tips_scan_code (2131887456), tips_scan_light (2131887458) and
     * tips_scan_light_off (2131887459) are separate entries, and tips_scan_device (2131887457)
     * breaks the unprefixed run.
     */
    public static final int bp_tips_scan_code = 2131886697;

    public static final int bp_tips_scan_light = 2131886698;

    public static final int bp_tips_scan_light_off = 2131886699;

    public static final int bp_to_be_confirmed = 2131886700;

    public static final int bp_today_avg_wear_pressure = 2131886701;

    public static final int bp_today_wear_time = 2131886702;

    public static final int bp_tomorrow = 2131886703;

    public static final int bp_too_short = 2131886704;

    public static final int bp_total_mean_effective_wearing_time = 2131886705;

    public static final int bp_total_wear_time = 2131886706;

    public static final int bp_total_wearing_time = 2131886707;

    public static final int bp_tuesday = 2131886708;

    public static final int bp_two_passwords_are_inconsistent = 2131886709;

    public static final int bp_un_bind_sob_tips = 2131886710;

    public static final int bp_unbind_device = 2131886711;

    public static final int bp_unbind_with_bind = 2131886712;

    public static final int bp_unit_level = 2131886713;

    public static final int bp_unknown_error = 2131886714;

    public static final int bp_up_to_standard = 2131886715;

    public static final int bp_update_bm_failed = 2131886716;

    public static final int bp_update_bm_success = 2131886717;

    public static final int bp_update_dicket_failed = 2131886718;

    public static final int bp_update_file_failed = 2131886719;

    public static final int bp_update_information = 2131886720;

    public static final int bp_update_patient_status_failed = 2131886721;

    public static final int bp_upload_fail = 2131886722;

    public static final int bp_upload_for_sure = 2131886723;

    public static final int bp_upload_leavemessage = 2131886724;

    public static final int bp_upload_success = 2131886725;

    public static final int bp_upload_x_ray = 2131886726;

    public static final int bp_uploading_automatically = 2131886727;

    public static final int bp_user_basic_info = 2131886728;

    public static final int bp_user_info = 2131886729;

    public static final int bp_user_treat_info = 2131886730;

    public static final int bp_validate_code_fail = 2131886731;

    public static final int bp_validate_code_not_expired = 2131886732;

    public static final int bp_validate_code_sent = 2131886733;

    public static final int bp_verification_code = 2131886734;

    public static final int bp_version = 2131886735;

    public static final int bp_version_is_lastest_version = 2131886736;

    public static final int bp_version_number = 2131886737;

    public static final int bp_version_update = 2131886738;

    public static final int bp_vest_number = 2131886739;

    public static final int bp_vest_time = 2131886740;

    public static final int bp_visiting_age = 2131886741;

    public static final int bp_wear_bad = 2131886742;

    public static final int bp_wear_calibration = 2131886743;

    public static final int bp_wear_data = 2131886744;

    public static final int bp_wear_description = 2131886745;

    public static final int bp_wear_display = 2131886746;

    public static final int bp_wear_display_instrument = 2131886747;

    public static final int bp_wear_display_scientigic = 2131886748;

    public static final int bp_wear_display_text = 2131886749;

    public static final int bp_wear_pressure_calibration = 2131886750;

    public static final int bp_wear_sob_loosen = 2131886751;

    public static final int bp_wear_sob_tighten = 2131886752;

    public static final int bp_wear_standard = 2131886753;

    public static final int bp_wear_state_calibration_title = 2131886754;

    public static final int bp_wear_time = 2131886755;

    public static final int bp_wearing_days = 2131886756;

    public static final int bp_wearing_duration = 2131886757;

    public static final int bp_wearing_no = 2131886758;

    /**
     * bp_wearing_pressure (2131886759), bp_wearing_pressure_no (2131886760) and
     * bp_wearing_pressure_ok (2131886761) are in prefix-then-alphabetical order: the bare name
     * first, then "no" before "ok".
     */
    public static final int bp_wearing_pressure = 2131886759;

    public static final int bp_wearing_pressure_no = 2131886760;

    public static final int bp_wearing_pressure_ok = 2131886761;

    public static final int bp_wednesday = 2131886762;

    public static final int bp_week = 2131886763;

    public static final int bp_week_effective_pressure = 2131886764;

    public static final int bp_week_effective_time = 2131886765;

    /**
     * The seven bp_week_ day fields are consecutive, 2131886766 to 2131886772, in the order
     * friday, monday, saturday, sunday, thursday, tuesday, wednesday. bp_week_monday + 1 is
     * 2131886768, which is bp_week_saturday, not Tuesday.
     */
    public static final int bp_week_friday = 2131886766;

    public static final int bp_week_monday = 2131886767;

    public static final int bp_week_saturday = 2131886768;

    public static final int bp_week_sunday = 2131886769;

    public static final int bp_week_thursday = 2131886770;

    public static final int bp_week_tuesday = 2131886771;

    public static final int bp_week_wednesday = 2131886772;

    public static final int bp_whether_confirm_acceptance_of_work_order = 2131886773;

    public static final int bp_whether_confirm_the_plan = 2131886774;

    public static final int bp_whether_or_not_to_reject = 2131886775;

    public static final int bp_workers_order = 2131886776;

    public static final int bp_year = 2131886777;

    /**
     * Last bp_ field, at 2131886778. The next name, breath, takes 2131886779; "bp_" sorts before
     * "breath" because 'p' (112) is below 'r' (114).
     */
    public static final int bp_yesterday = 2131886778;

    /**
     * breath (2131886779), breath2 (2131886780) and breath_unit_1 (2131886781) form a family whose
     * unit entry is the base plus 2. The same offset does not hold for spo2 or temp further down,
     * so the offset cannot be relied on.
     */
    public static final int breath = 2131886779;

    public static final int breath2 = 2131886780;

    public static final int breath_unit_1 = 2131886781;

    /**
     * by_name_z_to_a (2131886782) and bp_name_a_to_z (2131886508) are unrelated in value despite
     * their mirrored wording, because one starts with "by_" and the other with "bp_".
     */
    public static final int by_name_z_to_a = 2131886782;

    public static final int camera = 2131886783;

    public static final int camera_perm_required = 2131886784;

    public static final int can_not_bind_person = 2131886785;

    public static final int can_not_delete_person = 2131886786;

    public static final int cancel = 2131886787;

    public static final int cellphone_number = 2131886788;

    /**
     * change_to_hand (2131886789), change_to_nfc (2131886790) and change_to_qrcode (2131886791)
     * are consecutive and alphabetical. Adding a new change_to_ name would shift any of these that
     * sort after it.
     */
    public static final int change_to_hand = 2131886789;

    public static final int change_to_nfc = 2131886790;

    public static final int change_to_qrcode = 2131886791;

    public static final int character_counter_content_description = 2131886792;

    public static final int character_counter_overflowed_content_description = 2131886793;

    public static final int character_counter_pattern = 2131886794;

    public static final int chip_text = 2131886795;

    public static final int clear_text_end_icon_content_description = 2131886796;

    public static final int click_to_restart = 2131886797;

    public static final int close_page = 2131886798;

    public static final int collect_setting_fail = 2131886799;

    public static final int collected = 2131886800;

    public static final int collecting_data = 2131886801;

    public static final int collection_time_unlimited = 2131886802;

    /**
     * commit (2131886803), commit2 (2131886804) and commit3 (2131886805) are three separate keys,
     * each resolved independently. commit_information follows at 2131886806 because '_' (95) sorts
     * above the digits.
     */
    public static final int commit = 2131886803;

    public static final int commit2 = 2131886804;

    public static final int commit3 = 2131886805;

    public static final int commit_information = 2131886806;

    /**
     * The 18 common_ fields fill 2131886807 to 2131886824. Their values are fixed at build time
     * and compiled into callers, so code that stores one of these ints and reads it back after a
     * rebuild may refer to a different entry.
     */
    public static final int common_account_cancel_failed = 2131886807;

    public static final int common_account_cancel_success = 2131886808;

    public static final int common_account_is_locked = 2131886809;

    public static final int common_camera = 2131886810;

    public static final int common_connect_nearby_devices = 2131886811;

    public static final int common_location = 2131886812;

    public static final int common_network_exception = 2131886813;

    /**
     * The four common_notify_channel_name_ fields are default 2131886814, none 2131886815, sound
     * 2131886816 and vibrate 2131886817. They are text keys only; any channel behavior lies
     * outside this class.
     */
    public static final int common_notify_channel_name_default = 2131886814;

    public static final int common_notify_channel_name_none = 2131886815;

    public static final int common_notify_channel_name_sound = 2131886816;

    public static final int common_notify_channel_name_vibrate = 2131886817;

    public static final int common_operate_too_frequently = 2131886818;

    public static final int common_read_write_permission = 2131886819;

    public static final int common_send_sms_more_than_ten = 2131886820;

    public static final int common_telephone_is_register = 2131886821;

    public static final int common_telephone_not_register = 2131886822;

    public static final int common_verify_code_invalid = 2131886823;

    public static final int common_verify_code_is_sent_frequently = 2131886824;

    public static final int config_not_upload = 2131886825;

    public static final int confirm = 2131886826;

    public static final int confirm_bind_device = 2131886827;

    public static final int confirm_delete_event = 2131886828;

    public static final int confirm_delete_patient = 2131886829;

    public static final int confirm_out = 2131886830;

    public static final int confirm_password = 2131886831;

    public static final int confirm_unbind = 2131886832;

    public static final int connect = 2131886833;

    public static final int connect_fail = 2131886834;

    public static final int connect_first = 2131886835;

    public static final int connect_nearby_devices = 2131886836;

    public static final int connect_reminder = 2131886837;

    public static final int connect_sd = 2131886838;

    public static final int connect_server_error = 2131886839;

    public static final int connect_suc = 2131886840;

    public static final int connected = 2131886841;

    public static final int connecting = 2131886842;

    public static final int connection_method = 2131886843;

    public static final int contact_customer_to_upload_history_data = 2131886844;

    public static final int contact_number = 2131886845;

    public static final int contact_sales = 2131886846;

    public static final int contact_us = 2131886847;

    public static final int content_access_photo = 2131886848;

    public static final int create_person = 2131886849;

    /**
     * The five crop__ names (2131886850 to 2131886854) contain a double underscore that is part of
     * the identifier. cancel, done, pick_error, saving and wait follow in alphabetical order.
     */
    public static final int crop__cancel = 2131886850;

    public static final int crop__done = 2131886851;

    public static final int crop__pick_error = 2131886852;

    public static final int crop__saving = 2131886853;

    public static final int crop__wait = 2131886854;

    public static final int current_is_latest = 2131886855;

    public static final int current_mode = 2131886856;

    public static final int daily_report = 2131886857;

    public static final int day = 2131886858;

    public static final int default_connection_method = 2131886859;

    public static final int default_str = 2131886860;

    public static final int delete = 2131886861;

    public static final int delete_done = 2131886862;

    public static final int demonstration_teaching = 2131886863;

    public static final int department_input_limit = 2131886864;

    public static final int developing = 2131886865;

    public static final int device_connect_error = 2131886866;

    public static final int device_exists = 2131886867;

    public static final int device_expire = 2131886868;

    public static final int device_expire_tips = 2131886869;

    /**
     * device_name_hy (2131886870), device_name_spo2 (2131886871) and device_name_vl (2131886872)
     * are consecutive by spelling. A caller choosing among them by a device kind must map each
     * kind to a field explicitly.
     */
    public static final int device_name_hy = 2131886870;

    public static final int device_name_spo2 = 2131886871;

    public static final int device_name_vl = 2131886872;

    public static final int device_nfc_connect_error = 2131886873;

    public static final int device_not_connect_good = 2131886874;

    public static final int device_read_fail = 2131886875;

    public static final int disconnect = 2131886876;

    public static final int disconnected = 2131886877;

    public static final int disconnected2 = 2131886878;

    public static final int discovery_new_app = 2131886879;

    public static final int doctor_and_engineer = 2131886880;

    /**
     * download (2131886881), download_fail (2131886882) and download_success (2131886883) come
     * before downloading (2131886884) and downloading_progress (2131886885) because '_' (95) sorts
     * below 'i' (105).
     */
    public static final int download = 2131886881;

    public static final int download_fail = 2131886882;

    public static final int download_success = 2131886883;

    public static final int downloading = 2131886884;

    public static final int downloading_progress = 2131886885;

    /**
     * The ecg_ fields (2131886886 to 2131886890) come before the ecgfile_ fields (2131886891 to
     * 2131886894) because '_' (95) sorts below 'f' (102). Both groups are ordinary string keys.
     */
    public static final int ecg_data_process = 2131886886;

    public static final int ecg_data_upload_progress = 2131886887;

    public static final int ecg_display_settings = 2131886888;

    public static final int ecg_save_done = 2131886889;

    public static final int ecg_save_ing = 2131886890;

    public static final int ecgfile_import = 2131886891;

    public static final int ecgfile_importing = 2131886892;

    public static final int ecgfile_list = 2131886893;

    public static final int ecgfile_upload = 2131886894;

    public static final int edit = 2131886895;

    public static final int edit_patient = 2131886896;

    public static final int edit_person = 2131886897;

    /**
     * electrode_error 2131886898, electrode_error_tip 2131886899, electrode_low 2131886900, then
     * electrode_no, no2 and no3 at 2131886901 to 2131886903. The numbered entries follow the
     * prefix rule: the bare name first, then each digit.
     */
    public static final int electrode_error = 2131886898;

    public static final int electrode_error_tip = 2131886899;

    public static final int electrode_low = 2131886900;

    public static final int electrode_no = 2131886901;

    public static final int electrode_no2 = 2131886902;

    public static final int electrode_no3 = 2131886903;

    public static final int empty_file = 2131886904;

    public static final int enable_nfc_tip = 2131886905;

    public static final int end_time = 2131886906;

    public static final int endurance = 2131886907;

    public static final int enter_account_number = 2131886908;

    public static final int enter_cellphone_number = 2131886909;

    public static final int enter_password = 2131886910;

    public static final int enter_symptom = 2131886911;

    public static final int enter_verification_code = 2131886912;

    public static final int enter_verification_code_abbreviation = 2131886913;

    /**
     * env_type (2131886914) precedes env_type_community, hotel, school and university at
     * 2131886915 to 2131886918. Any code that maps a stored environment code to one of these must
     * list them, since nothing ties a code to a value offset.
     */
    public static final int env_type = 2131886914;

    public static final int env_type_community = 2131886915;

    public static final int env_type_hotel = 2131886916;

    public static final int env_type_school = 2131886917;

    public static final int env_type_university = 2131886918;

    public static final int error_icon_content_description = 2131886919;

    public static final int error_scan_institution = 2131886920;

    public static final int event_synced_not_modify = 2131886921;

    public static final int event_upper_limit = 2131886922;

    public static final int expired_time = 2131886923;

    public static final int exposed_dropdown_menu_content_description = 2131886924;

    public static final int fab_transformation_scrim_behavior = 2131886925;

    public static final int fab_transformation_sheet_behavior = 2131886926;

    public static final int fail_to_recognize_leads_num = 2131886927;

    public static final int fast_breath_reminder = 2131886928;

    public static final int fast_setting_keep_alive = 2131886929;

    public static final int file_exist = 2131886930;

    public static final int file_not_exist = 2131886931;

    public static final int file_with_same_name_cannot_be_upload = 2131886932;

    public static final int find_password = 2131886933;

    public static final int finish_collect = 2131886934;

    public static final int finish_receive = 2131886935;

    public static final int firmware_info = 2131886936;

    public static final int firmware_update = 2131886937;

    public static final int first_use_time = 2131886938;

    public static final int forget_password = 2131886939;

    /**
     * format_fail (2131886940), format_sd_ing, format_sd_query, format_sd_warning and format_suc
     * (2131886944) are alphabetical. So fail and suc are four apart, not one, and are not a fixed
     * pair.
     */
    public static final int format_fail = 2131886940;

    public static final int format_sd_ing = 2131886941;

    public static final int format_sd_query = 2131886942;

    public static final int format_sd_warning = 2131886943;

    public static final int format_suc = 2131886944;

    public static final int freeze = 2131886945;

    public static final int full_version = 2131886946;

    public static final int get_verification_code = 2131886947;

    public static final int go_to_modify = 2131886948;

    /**
     * gpsNotifyMsg (2131886949) mixes capitals into a name and sorts after go_to_modify
     * (2131886948) because 'o' (111) is below 'p' (112). Only the first characters matter for
     * placement, not the later capitals.
     */
    public static final int gpsNotifyMsg = 2131886949;

    /**
     * gravity_center (2131886950), gravity_left (2131886951) and gravity_right (2131886952) are
     * consecutive. They are text keys and carry no layout gravity values themselves.
     */
    public static final int gravity_center = 2131886950;

    public static final int gravity_left = 2131886951;

    public static final int gravity_right = 2131886952;

    public static final int hand_import = 2131886953;

    public static final int has_a_bind = 2131886954;

    public static final int has_collected_sync_fail = 2131886955;

    public static final int has_not_guide = 2131886956;

    public static final int hide_bottom_view_on_scroll_behavior = 2131886957;

    public static final int high_pass_filtering = 2131886958;

    public static final int high_temp_reminder = 2131886959;

    public static final int hint_agree_privacy_policy = 2131886960;

    public static final int hisno_error = 2131886961;

    public static final int hisno_input_limit = 2131886962;

    public static final int home = 2131886963;

    public static final int home_top_tips = 2131886964;

    public static final int hotel_job = 2131886965;

    public static final int hotel_name = 2131886966;

    public static final int hotel_room = 2131886967;

    public static final int icon_content_description = 2131886968;

    public static final int id_wrong = 2131886969;

    public static final int identity = 2131886970;

    public static final int import_fail = 2131886971;

    public static final int import_suc = 2131886972;

    public static final int import_tips = 2131886973;

    public static final int indicator_light_sleep = 2131886974;

    public static final int information_sync_success = 2131886975;

    public static final int init_failed = 2131886976;

    public static final int install = 2131886977;

    public static final int institution_id = 2131886978;

    public static final int institution_is_empty = 2131886979;

    public static final int item_view_role_description = 2131886980;

    public static final int keep_alive_guide = 2131886981;

    public static final int keep_trying = 2131886982;

    public static final int known = 2131886983;

    public static final int latest_msg_not_expire = 2131886984;

    public static final int leads_not_match_patient = 2131886985;

    public static final int leads_num = 2131886986;

    public static final int leads_off = 2131886987;

    public static final int leads_off_notion = 2131886988;

    public static final int leads_off_tips = 2131886989;

    public static final int location = 2131886990;

    public static final int login = 2131886991;

    public static final int login_fail = 2131886992;

    public static final int logout = 2131886993;

    public static final int low_battery_reminder = 2131886994;

    public static final int low_pass_filtering = 2131886995;

    public static final int low_soft_model = 2131886996;

    public static final int low_spo2_reminder = 2131886997;

    public static final int low_temp_reminder = 2131886998;

    /**
     * The 20 material_ fields run from 2131886999 here to 2131887018. This entry is at position
     * 919, and the next value, 2131887000, shows that the step stays one across decimal
     * boundaries.
     */
    public static final int material_clock_display_divider = 2131886999;

    public static final int material_clock_toggle_content_description = 2131887000;

    public static final int material_hour_selection = 2131887001;

    public static final int material_hour_suffix = 2131887002;

    public static final int material_minute_selection = 2131887003;

    public static final int material_minute_suffix = 2131887004;

    /**
     * The five material_motion_easing_ fields, accelerated, decelerated, emphasized, linear and
     * standard, occupy 2131887005 to 2131887009. Each is only a key whose resolved text is chosen
     * at run time.
     */
    public static final int material_motion_easing_accelerated = 2131887005;

    public static final int material_motion_easing_decelerated = 2131887006;

    public static final int material_motion_easing_emphasized = 2131887007;

    public static final int material_motion_easing_linear = 2131887008;

    public static final int material_motion_easing_standard = 2131887009;

    public static final int material_slider_range_end = 2131887010;

    public static final int material_slider_range_start = 2131887011;

    /**
     * material_timepicker_am (2131887012) and material_timepicker_pm (2131887016) are not
     * adjacent: clock_mode_description, hour and minute sort between them. A caller must not
     * compute one from the other.
     */
    public static final int material_timepicker_am = 2131887012;

    public static final int material_timepicker_clock_mode_description = 2131887013;

    public static final int material_timepicker_hour = 2131887014;

    public static final int material_timepicker_minute = 2131887015;

    public static final int material_timepicker_pm = 2131887016;

    public static final int material_timepicker_select_time = 2131887017;

    public static final int material_timepicker_text_input_mode_description = 2131887018;

    public static final int md5ing = 2131887019;

    public static final int model = 2131887020;

    public static final int modify = 2131887021;

    public static final int modify_event = 2131887022;

    /**
     * The monitor_ block holds 167 fields, from 2131887023 here to monitor_yes at 2131887189,
     * positions 943 to 1109. Many share wording with app_, bp_ and plain names but have their own
     * values.
     */
    public static final int monitor_account_logout = 2131887023;

    public static final int monitor_account_manage = 2131887024;

    public static final int monitor_account_number = 2131887025;

    public static final int monitor_account_token_expire = 2131887026;

    public static final int monitor_address = 2131887027;

    public static final int monitor_agree_then_login = 2131887028;

    public static final int monitor_anti_counterfeiting_info = 2131887029;

    public static final int monitor_app_name = 2131887030;

    public static final int monitor_app_settings = 2131887031;

    public static final int monitor_app_update = 2131887032;

    public static final int monitor_assign_fail = 2131887033;

    public static final int monitor_assign_patient = 2131887034;

    public static final int monitor_assign_patient_account = 2131887035;

    public static final int monitor_assign_patient_btn = 2131887036;

    public static final int monitor_assign_suc = 2131887037;

    public static final int monitor_attention = 2131887038;

    public static final int monitor_bed_no = 2131887039;

    public static final int monitor_change_phone_number = 2131887040;

    public static final int monitor_check_phone = 2131887041;

    public static final int monitor_close = 2131887042;

    public static final int monitor_collect_settings = 2131887043;

    /**
     * monitor_common_answer_four 2131887044, _one 2131887045, _three 2131887046 and _two
     * 2131887047 are alphabetical, not numeric. monitor_common_problem (2131887048) and its four,
     * one, three and two variants (2131887049 to 2131887052) follow the same pattern, so pairing
     * question n with answer n needs an explicit mapping.
     */
    public static final int monitor_common_answer_four = 2131887044;

    public static final int monitor_common_answer_one = 2131887045;

    public static final int monitor_common_answer_three = 2131887046;

    public static final int monitor_common_answer_two = 2131887047;

    public static final int monitor_common_problem = 2131887048;

    public static final int monitor_common_problem_four = 2131887049;

    public static final int monitor_common_problem_one = 2131887050;

    public static final int monitor_common_problem_three = 2131887051;

    public static final int monitor_common_problem_two = 2131887052;

    public static final int monitor_confirm = 2131887053;

    public static final int monitor_confirm_logout = 2131887054;

    public static final int monitor_connect_first = 2131887055;

    public static final int monitor_continue_to_upload = 2131887056;

    public static final int monitor_count_down_second = 2131887057;

    public static final int monitor_custom_settings = 2131887058;

    public static final int monitor_data_already_upload_complete = 2131887059;

    public static final int monitor_data_illegal = 2131887060;

    public static final int monitor_data_upload_complete = 2131887061;

    public static final int monitor_data_upload_failed = 2131887062;

    public static final int monitor_day = 2131887063;

    public static final int monitor_default_collection_time = 2131887064;

    public static final int monitor_default_non = 2131887065;

    public static final int monitor_delete_done = 2131887066;

    public static final int monitor_delete_fail = 2131887067;

    public static final int monitor_department = 2131887068;

    public static final int monitor_device = 2131887069;

    public static final int monitor_device_confirm_title = 2131887070;

    public static final int monitor_device_current = 2131887071;

    public static final int monitor_device_error = 2131887072;

    public static final int monitor_device_error_content1 = 2131887073;

    public static final int monitor_device_error_content2 = 2131887074;

    public static final int monitor_device_info = 2131887075;

    public static final int monitor_device_not_enough_storage = 2131887076;

    public static final int monitor_device_update = 2131887077;

    public static final int monitor_device_update_failed_blue = 2131887078;

    public static final int monitor_device_update_failed_error = 2131887079;

    public static final int monitor_device_update_failed_install = 2131887080;

    public static final int monitor_device_update_succcess = 2131887081;

    public static final int monitor_device_update_tips = 2131887082;

    public static final int monitor_device_updating = 2131887083;

    public static final int monitor_display_settings = 2131887084;

    public static final int monitor_end = 2131887085;

    public static final int monitor_enter_cellphone_number = 2131887086;

    public static final int monitor_enter_password = 2131887087;

    public static final int monitor_enter_verification_code = 2131887088;

    public static final int monitor_f_lead_off_tip = 2131887089;

    public static final int monitor_filter_settings = 2131887090;

    public static final int monitor_fine = 2131887091;

    public static final int monitor_firmware_info = 2131887092;

    public static final int monitor_firmware_update = 2131887093;

    public static final int monitor_forget_password = 2131887094;

    /**
     * monitor_format_collected_time_default (2131887095), _key (2131887096) and _value
     * (2131887097) are three separate entries. Each is fetched on its own by its constant.
     */
    public static final int monitor_format_collected_time_default = 2131887095;

    public static final int monitor_format_collected_time_key = 2131887096;

    public static final int monitor_format_collected_time_value = 2131887097;

    public static final int monitor_format_confirm = 2131887098;

    public static final int monitor_get_info_again = 2131887099;

    public static final int monitor_hand_connection = 2131887100;

    public static final int monitor_hisno_must = 2131887101;

    public static final int monitor_hour = 2131887102;

    public static final int monitor_how_to_upload = 2131887103;

    public static final int monitor_id_number = 2131887104;

    public static final int monitor_ignore = 2131887105;

    public static final int monitor_illegal_sensor = 2131887106;

    public static final int monitor_image_uploading = 2131887107;

    /**
     * monitor_input_correct_IdNumber (2131887108) falls between monitor_image_uploading and
     * monitor_input_illegal because "input_c" sorts before "input_i". The capitals in IdNumber
     * must be matched exactly.
     */
    public static final int monitor_input_correct_IdNumber = 2131887108;

    public static final int monitor_input_illegal = 2131887109;

    public static final int monitor_input_new_telephone = 2131887110;

    /**
     * The monitor_lead_ names interleave: holter_twelve 2131887111, not_match 2131887112,
     * off_ignore 2131887113, off_tip 2131887114, patch_one 2131887115, patch_three 2131887116. The
     * monitor_select_ lead names (2131887158 to 2131887161) are ordered the same way but sit
     * elsewhere.
     */
    public static final int monitor_lead_holter_twelve = 2131887111;

    public static final int monitor_lead_not_match = 2131887112;

    public static final int monitor_lead_off_ignore = 2131887113;

    public static final int monitor_lead_off_tip = 2131887114;

    public static final int monitor_lead_patch_one = 2131887115;

    public static final int monitor_lead_patch_three = 2131887116;

    public static final int monitor_legitimate_sensor = 2131887117;

    public static final int monitor_log_query_code = 2131887118;

    public static final int monitor_login_fail = 2131887119;

    public static final int monitor_login_suc = 2131887120;

    public static final int monitor_logout = 2131887121;

    public static final int monitor_logout_account = 2131887122;

    public static final int monitor_logout_account_hint = 2131887123;

    public static final int monitor_logout_account_tips = 2131887124;

    public static final int monitor_make_sure = 2131887125;

    public static final int monitor_minute = 2131887126;

    public static final int monitor_modify_patient_account = 2131887127;

    public static final int monitor_modify_telephone_fail = 2131887128;

    public static final int monitor_modify_telephone_success = 2131887129;

    public static final int monitor_more_lead_off_tip = 2131887130;

    public static final int monitor_multi_language = 2131887131;

    public static final int monitor_no = 2131887132;

    public static final int monitor_not_compatible_firmware_version = 2131887133;

    public static final int monitor_not_compatible_ws300_version = 2131887134;

    public static final int monitor_now_setting = 2131887135;

    /**
     * monitor_pace_off (2131887136) comes before monitor_pace_on (2131887137) because 'f' sorts
     * below 'n'. A boolean cannot be added to the first to pick the second without depending on
     * that order.
     */
    public static final int monitor_pace_off = 2131887136;

    public static final int monitor_pace_on = 2131887137;

    public static final int monitor_patient_account = 2131887138;

    public static final int monitor_patient_info_error = 2131887139;

    public static final int monitor_patient_record_event = 2131887140;

    public static final int monitor_phone_error = 2131887141;

    public static final int monitor_pls_input = 2131887142;

    public static final int monitor_pls_input_correct_age = 2131887143;

    public static final int monitor_pls_input_correct_phone = 2131887144;

    public static final int monitor_pls_input_correct_sex = 2131887145;

    public static final int monitor_pls_input_full_sn = 2131887146;

    public static final int monitor_pls_input_remark = 2131887147;

    public static final int monitor_privacy_agreement = 2131887148;

    public static final int monitor_privacy_policy = 2131887149;

    public static final int monitor_privacy_policy_title = 2131887150;

    public static final int monitor_recognize_fail_tips = 2131887151;

    public static final int monitor_recorder_settings = 2131887152;

    public static final int monitor_register_fail = 2131887153;

    public static final int monitor_register_suc = 2131887154;

    public static final int monitor_reimport = 2131887155;

    public static final int monitor_remark = 2131887156;

    public static final int monitor_retry = 2131887157;

    public static final int monitor_select_holter_three_leads = 2131887158;

    public static final int monitor_select_holter_twelve_leads = 2131887159;

    public static final int monitor_select_patch_one_lead = 2131887160;

    public static final int monitor_select_patch_three_leads = 2131887161;

    public static final int monitor_select_plugin_next = 2131887162;

    public static final int monitor_sensor_info = 2131887163;

    public static final int monitor_setting = 2131887164;

    public static final int monitor_sever_error = 2131887165;

    public static final int monitor_sms_login = 2131887166;

    /**
     * monitor_start_scan (2131887167) and monitor_stop_scan (2131887168) are one apart. The
     * unprefixed start_scan (2131887419) and stop_scan (2131887425) are six apart, because stop
     * and stop_first sort between them.
     */
    public static final int monitor_start_scan = 2131887167;

    public static final int monitor_stop_scan = 2131887168;

    public static final int monitor_storage_space_insufficient = 2131887169;

    public static final int monitor_submit_failed = 2131887170;

    public static final int monitor_submit_successful = 2131887171;

    public static final int monitor_suggestion_and_feedback = 2131887172;

    public static final int monitor_suggestion_empty = 2131887173;

    public static final int monitor_syn_fail = 2131887174;

    public static final int monitor_sync_fail_pls_format = 2131887175;

    public static final int monitor_telephone_is_error = 2131887176;

    public static final int monitor_time_late = 2131887177;

    public static final int monitor_tips_hand = 2131887178;

    public static final int monitor_toast_add_complete = 2131887179;

    public static final int monitor_toast_add_fail = 2131887180;

    public static final int monitor_upload_four_data = 2131887181;

    public static final int monitor_upload_records = 2131887182;

    public static final int monitor_upload_sixteen_data = 2131887183;

    public static final int monitor_uploading = 2131887184;

    public static final int monitor_usb_upload_tip = 2131887185;

    public static final int monitor_user_agreement = 2131887186;

    public static final int monitor_using_help = 2131887187;

    public static final int monitor_version = 2131887188;

    /**
     * Last monitor_ field, at 2131887189. monitor_no is 2131887132, 57 below it, because the
     * values follow spelling and not any pairing of yes and no.
     */
    public static final int monitor_yes = 2131887189;

    public static final int month = 2131887190;

    /**
     * The 14 msg_ fields fill 2131887191 to 2131887204. The msg_peak_ trio, breath, spo2 and temp
     * at 2131887199 to 2131887201, are ordered alphabetically.
     */
    public static final int msg_code_error = 2131887191;

    public static final int msg_current_battery = 2131887192;

    public static final int msg_duration = 2131887193;

    public static final int msg_fast_breath = 2131887194;

    public static final int msg_high_temp = 2131887195;

    public static final int msg_low_battery_spo2 = 2131887196;

    public static final int msg_low_battery_temp = 2131887197;

    public static final int msg_low_spo2 = 2131887198;

    public static final int msg_peak_breath = 2131887199;

    public static final int msg_peak_spo2 = 2131887200;

    public static final int msg_peak_temp = 2131887201;

    public static final int msg_send_fail = 2131887202;

    public static final int msg_send_suc = 2131887203;

    public static final int msg_telephone_is_register = 2131887204;

    /**
     * The 35 mtrl_ fields run from 2131887205 here to mtrl_picker_toggle_to_year_selection at
     * 2131887239. They are ordinary entries in the same numbering, with nothing that sets them
     * apart in value.
     */
    public static final int mtrl_badge_numberless_content_description = 2131887205;

    public static final int mtrl_chip_close_icon_content_description = 2131887206;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131887207;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131887208;

    /**
     * mtrl_picker_a11y_next_month (2131887209) precedes mtrl_picker_a11y_prev_month (2131887210)
     * because 'n' sorts before 'p'. Which one a caller means depends only on the name it writes.
     */
    public static final int mtrl_picker_a11y_next_month = 2131887209;

    public static final int mtrl_picker_a11y_prev_month = 2131887210;

    public static final int mtrl_picker_announce_current_selection = 2131887211;

    public static final int mtrl_picker_cancel = 2131887212;

    public static final int mtrl_picker_confirm = 2131887213;

    public static final int mtrl_picker_date_header_selected = 2131887214;

    public static final int mtrl_picker_date_header_title = 2131887215;

    public static final int mtrl_picker_date_header_unselected = 2131887216;

    public static final int mtrl_picker_day_of_week_column_header = 2131887217;

    public static final int mtrl_picker_invalid_format = 2131887218;

    public static final int mtrl_picker_invalid_format_example = 2131887219;

    public static final int mtrl_picker_invalid_format_use = 2131887220;

    public static final int mtrl_picker_invalid_range = 2131887221;

    public static final int mtrl_picker_navigate_to_year_description = 2131887222;

    public static final int mtrl_picker_out_of_range = 2131887223;

    /**
     * The five mtrl_picker_range_header_ entries are only_end_selected 2131887224,
     * only_start_selected 2131887225, selected 2131887226, title 2131887227 and unselected
     * 2131887228. They are in alphabetical order, not an order of selection states.
     */
    public static final int mtrl_picker_range_header_only_end_selected = 2131887224;

    public static final int mtrl_picker_range_header_only_start_selected = 2131887225;

    public static final int mtrl_picker_range_header_selected = 2131887226;

    public static final int mtrl_picker_range_header_title = 2131887227;

    public static final int mtrl_picker_range_header_unselected = 2131887228;

    public static final int mtrl_picker_save = 2131887229;

    public static final int mtrl_picker_text_input_date_hint = 2131887230;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131887231;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131887232;

    /**
     * mtrl_picker_text_input_day_abbr, month_abbr and year_abbr take 2131887233 to 2131887235.
     * Day, month and year happen to be alphabetical as well, so here the values do follow that
     * reading order.
     */
    public static final int mtrl_picker_text_input_day_abbr = 2131887233;

    public static final int mtrl_picker_text_input_month_abbr = 2131887234;

    public static final int mtrl_picker_text_input_year_abbr = 2131887235;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887236;

    public static final int mtrl_picker_toggle_to_day_selection = 2131887237;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131887238;

    public static final int mtrl_picker_toggle_to_year_selection = 2131887239;

    /**
     * multi_language (2131887240), monitor_multi_language (2131887131) and bp_more_language
     * (2131886506) are three distinct keys. A change in one entry's text does not affect the
     * others.
     */
    public static final int multi_language = 2131887240;

    public static final int name = 2131887241;

    public static final int name_existed = 2131887242;

    public static final int name_input_limit = 2131887243;

    public static final int nav_app_bar_navigate_up_description = 2131887244;

    public static final int nav_app_bar_open_drawer_description = 2131887245;

    public static final int never_alert = 2131887246;

    public static final int next = 2131887247;

    public static final int nfc_adapter_null = 2131887248;

    public static final int nfc_connection = 2131887249;

    public static final int nfc_not_enable = 2131887250;

    public static final int no_data = 2131887251;

    public static final int no_device = 2131887252;

    /**
     * no_file (2131887253), no_file2 (2131887254) and no_file3 (2131887255) are separate entries.
     * The digit suffix only orders them.
     */
    public static final int no_file = 2131887253;

    public static final int no_file2 = 2131887254;

    public static final int no_file3 = 2131887255;

    public static final int no_high_temp = 2131887256;

    public static final int no_history = 2131887257;

    public static final int no_history_data = 2131887258;

    public static final int no_url = 2131887259;

    public static final int none_value = 2131887260;

    public static final int not_mac_match = 2131887261;

    public static final int not_upload = 2131887262;

    public static final int notification_bar = 2131887263;

    public static final int notifyTitle = 2131887264;

    public static final int now_setting = 2131887265;

    /**
     * null_placeholder (2131887266) is an ordinary nonzero key like none_value (2131887260) and
     * default_str (2131886860). Its value is not null or 0, and whatever text it resolves to is
     * its own entry.
     */
    public static final int null_placeholder = 2131887266;

    public static final int off = 2131887267;

    public static final int one_lead = 2131887268;

    public static final int one_lead_must = 2131887269;

    public static final int otg_check_fail = 2131887270;

    public static final int other = 2131887271;

    public static final int other_state = 2131887272;

    public static final int other_symptom = 2131887273;

    /**
     * out_of_range_max (2131887274) comes before out_of_range_min (2131887275) because 'a' sorts
     * below 'i'. A bound check that selects by index must map each case to its own field.
     */
    public static final int out_of_range_max = 2131887274;

    public static final int out_of_range_min = 2131887275;

    public static final int override_patient_info = 2131887276;

    public static final int overwritten = 2131887277;

    public static final int pace_detection = 2131887278;

    public static final int paper_speed = 2131887279;

    public static final int password = 2131887280;

    public static final int password_toggle_content_description = 2131887281;

    /**
     * path_password_eye (2131887282), then eye_mask_strike_through (2131887283), eye_mask_visible
     * (2131887284) and path_password_strike_through (2131887285). Within a shared prefix, the
     * shorter name leads and the rest follow by spelling.
     */
    public static final int path_password_eye = 2131887282;

    public static final int path_password_eye_mask_strike_through = 2131887283;

    public static final int path_password_eye_mask_visible = 2131887284;

    public static final int path_password_strike_through = 2131887285;

    public static final int patient_id = 2131887286;

    public static final int patient_id_wrong = 2131887287;

    public static final int patient_info = 2131887288;

    public static final int patient_under_other_doctor = 2131887289;

    public static final int person_temp_report = 2131887290;

    public static final int phone_not_exist = 2131887291;

    public static final int picture_parse_error = 2131887292;

    public static final int picture_upload_continue = 2131887293;

    public static final int please_bind_first = 2131887294;

    public static final int please_input_name = 2131887295;

    public static final int please_input_phone = 2131887296;

    public static final int please_open_blue = 2131887297;

    public static final int please_select_area = 2131887298;

    public static final int please_select_env = 2131887299;

    public static final int please_select_institute = 2131887300;

    public static final int please_start_first = 2131887301;

    public static final int pls_input_correct = 2131887302;

    public static final int pls_input_correct_phone = 2131887303;

    public static final int pls_input_correct_verification = 2131887304;

    public static final int pls_input_verification = 2131887305;

    public static final int pls_open_nfc = 2131887306;

    public static final int power_frequency_filtering = 2131887307;

    public static final int privacy_policy = 2131887308;

    public static final int processing = 2131887309;

    public static final int psw_error = 2131887310;

    public static final int psw_login = 2131887311;

    public static final int psw_obsolete = 2131887312;

    /**
     * pulse (2131887313), pulse2 (2131887314) and pulse_unit_1 (2131887315) match the breath
     * family's +2 offset to the unit entry. That is a coincidence of spelling, as the spo2 and
     * temp families show.
     */
    public static final int pulse = 2131887313;

    public static final int pulse2 = 2131887314;

    public static final int pulse_unit_1 = 2131887315;

    public static final int push_reminder = 2131887316;

    public static final int qrcode_bind = 2131887317;

    /**
     * qrcode_connection (2131887318) and qrcode_enter (2131887319) have bp_-prefixed counterparts
     * at 2131886619 and 2131886620. The two sets are independent and are resolved separately.
     */
    public static final int qrcode_connection = 2131887318;

    public static final int qrcode_enter = 2131887319;

    public static final int read_and_agree = 2131887320;

    public static final int read_write_permission = 2131887321;

    public static final int rebind = 2131887322;

    public static final int receive_tinker_patch = 2131887323;

    public static final int recognizing_leads_num = 2131887324;

    public static final int register = 2131887325;

    public static final int register_fail = 2131887326;

    public static final int register_suc = 2131887327;

    public static final int reimport_files = 2131887328;

    public static final int release_version = 2131887329;

    public static final int reminder = 2131887330;

    public static final int replay = 2131887331;

    public static final int report = 2131887332;

    public static final int report_do_not_exit = 2131887333;

    public static final int report_download_fail = 2131887334;

    public static final int report_loading = 2131887335;

    public static final int report_not_generated = 2131887336;

    public static final int report_not_generated_detail = 2131887337;

    public static final int request_add_person_exist = 2131887338;

    public static final int request_add_person_fail = 2131887339;

    public static final int request_add_person_institution_name_not_exist = 2131887340;

    public static final int request_add_person_limit = 2131887341;

    public static final int request_app_update_fail = 2131887342;

    public static final int request_bind_device_fail = 2131887343;

    public static final int request_delete_person_fail = 2131887344;

    public static final int request_delete_person_suc = 2131887345;

    public static final int request_institution_fail = 2131887346;

    public static final int request_modify_person_fail = 2131887347;

    public static final int request_patient_list_fail = 2131887348;

    public static final int request_unbind_device_fail = 2131887349;

    public static final int request_unbind_device_suc = 2131887350;

    public static final int requesting = 2131887351;

    public static final int retry = 2131887352;

    public static final int room = 2131887353;

    public static final int sampling_rate = 2131887354;

    public static final int scan_device = 2131887355;

    public static final int scan_error = 2131887356;

    public static final int screenshot = 2131887357;

    public static final int sd_broken = 2131887358;

    public static final int sd_broken_other = 2131887359;

    public static final int search = 2131887360;

    public static final int search_menu_title = 2131887361;

    public static final int select_correct_ecg_file = 2131887362;

    public static final int select_leads = 2131887363;

    public static final int select_plugin_next = 2131887364;

    public static final int sensitivity = 2131887365;

    public static final int service_run_content = 2131887366;

    public static final int service_run_title = 2131887367;

    public static final int set_time = 2131887368;

    public static final int setting = 2131887369;

    /**
     * The setting_ fail/success pairs are connection_time 2131887370/2131887371, pace
     * 2131887373/2131887374 and sample 2131887375/2131887376. Within each pair, fail is one less
     * than success because "fail" sorts before "success"; setting_language (2131887372) sits
     * between the first two pairs.
     */
    public static final int setting_connection_time_fail = 2131887370;

    public static final int setting_connection_time_success = 2131887371;

    public static final int setting_language = 2131887372;

    public static final int setting_pace_fail = 2131887373;

    public static final int setting_pace_success = 2131887374;

    public static final int setting_sample_fail = 2131887375;

    public static final int setting_sample_success = 2131887376;

    /**
     * sex is 2131887377, followed by sex_female 2131887378, sex_male 2131887379, sex_small_female
     * 2131887380, sex_small_male 2131887381 and sex_unknown 2131887382. A caller mapping a stored
     * code to one of these must list them, since the order is alphabetical.
     */
    public static final int sex = 2131887377;

    public static final int sex_female = 2131887378;

    public static final int sex_male = 2131887379;

    public static final int sex_small_female = 2131887380;

    public static final int sex_small_male = 2131887381;

    public static final int sex_unknown = 2131887382;

    public static final int share_report = 2131887383;

    public static final int skip = 2131887384;

    /**
     * sleep_set_delay (2131887385) precedes sleep_setting (2131887386), and sleep_setting_fail and
     * sleep_setting_success follow at 2131887387 and 2131887388. "set_" sorts before "sett"
     * because '_' (95) is below 't' (116).
     */
    public static final int sleep_set_delay = 2131887385;

    public static final int sleep_setting = 2131887386;

    public static final int sleep_setting_fail = 2131887387;

    public static final int sleep_setting_success = 2131887388;

    public static final int sms_code_invalid = 2131887389;

    public static final int sms_login = 2131887390;

    public static final int sn_error = 2131887391;

    public static final int sn_not_match_can_not_connect = 2131887392;

    public static final int sn_not_match_can_not_modify = 2131887393;

    public static final int sob_not_connect_good = 2131887394;

    public static final int space_not_enough = 2131887395;

    /**
     * spo2 (2131887396) is followed by spo22 (2131887397), spo2_device (2131887398) and
     * spo2_unit_1 (2131887399). '2' (50) sorts below '_' (95), so spo22 comes before spo2_device,
     * and here the unit entry is the base plus 3 rather than plus 2.
     */
    public static final int spo2 = 2131887396;

    public static final int spo22 = 2131887397;

    public static final int spo2_device = 2131887398;

    public static final int spo2_unit_1 = 2131887399;

    /**
     * The 17 srl_ fields fill 2131887400 to 2131887416. The footer names come before the header
     * names because 'f' sorts before 'h', and each group is alphabetical within itself.
     */
    public static final int srl_component_falsify = 2131887400;

    public static final int srl_content_empty = 2131887401;

    public static final int srl_footer_failed = 2131887402;

    public static final int srl_footer_finish = 2131887403;

    public static final int srl_footer_loading = 2131887404;

    public static final int srl_footer_nothing = 2131887405;

    public static final int srl_footer_pulling = 2131887406;

    public static final int srl_footer_refreshing = 2131887407;

    public static final int srl_footer_release = 2131887408;

    public static final int srl_header_failed = 2131887409;

    public static final int srl_header_finish = 2131887410;

    public static final int srl_header_loading = 2131887411;

    public static final int srl_header_pulling = 2131887412;

    public static final int srl_header_refreshing = 2131887413;

    public static final int srl_header_release = 2131887414;

    public static final int srl_header_secondary = 2131887415;

    public static final int srl_header_update = 2131887416;

    public static final int start_experience = 2131887417;

    public static final int start_measure = 2131887418;

    public static final int start_scan = 2131887419;

    public static final int start_time = 2131887420;

    public static final int state = 2131887421;

    public static final int status_bar_notification_info_overflow = 2131887422;

    /**
     * stop (2131887423), stop_first (2131887424) and stop_scan (2131887425) are consecutive by the
     * prefix rule. None of these values depends on any other field.
     */
    public static final int stop = 2131887423;

    public static final int stop_first = 2131887424;

    public static final int stop_scan = 2131887425;

    public static final int sure_to_modify_psw = 2131887426;

    public static final int surplus = 2131887427;

    public static final int symptom = 2131887428;

    /**
     * sync_complete, sync_dialog, sync_fail and sync_success take 2131887429 to 2131887432, then
     * synced_can_not_modify 2131887433 and synchronizing 2131887434. "sync_" leads because '_'
     * (95) sorts below 'e' (101) and 'h' (104).
     */
    public static final int sync_complete = 2131887429;

    public static final int sync_dialog = 2131887430;

    public static final int sync_fail = 2131887431;

    public static final int sync_success = 2131887432;

    public static final int synced_can_not_modify = 2131887433;

    public static final int synchronizing = 2131887434;

    /**
     * temp is 2131887435, then temp2, temp_device, temp_service_running and
     * temp_service_running_tips up to 2131887439, and temp_unit_1 at 2131887440. The unit entry is
     * temp + 5, against + 2 for breath and pulse and + 3 for spo2, so no fixed offset links a base
     * name to its unit name.
     */
    public static final int temp = 2131887435;

    public static final int temp2 = 2131887436;

    public static final int temp_device = 2131887437;

    public static final int temp_service_running = 2131887438;

    public static final int temp_service_running_tips = 2131887439;

    public static final int temp_unit_1 = 2131887440;

    /**
     * three_leads (2131887441), twelve_leads (2131887487) and one_lead (2131887268) are unrelated
     * in value. A lead count cannot be turned into one of these fields by arithmetic.
     */
    public static final int three_leads = 2131887441;

    public static final int time = 2131887442;

    public static final int tip = 2131887443;

    public static final int tip_institution_id_error = 2131887444;

    public static final int tip_not_necessary = 2131887445;

    public static final int tip_symbol_describe = 2131887446;

    public static final int tip_unrecognized_qr_code = 2131887447;

    /**
     * The 19 tips_ fields fill 2131887448 to 2131887466. tips_connect_sn (2131887448) and
     * tips_connect_sn_last (2131887449) are adjacent because the shorter name is a prefix of the
     * longer.
     */
    public static final int tips_connect_sn = 2131887448;

    public static final int tips_connect_sn_last = 2131887449;

    public static final int tips_hand = 2131887450;

    public static final int tips_nfc = 2131887451;

    public static final int tips_nfc_ok = 2131887452;

    /**
     * tips_not_wifi (2131887453), tips_not_wifi_cancel (2131887454) and tips_not_wifi_confirm
     * (2131887455) are consecutive. "cancel" precedes "confirm" because 'a' sorts below 'o'.
     */
    public static final int tips_not_wifi = 2131887453;

    public static final int tips_not_wifi_cancel = 2131887454;

    public static final int tips_not_wifi_confirm = 2131887455;

    public static final int tips_scan_code = 2131887456;

    public static final int tips_scan_device = 2131887457;

    public static final int tips_scan_light = 2131887458;

    public static final int tips_scan_light_off = 2131887459;

    /**
     * tips_sleep_light (2131887460) and tips_sleep_light1 to tips_sleep_light3 (2131887461 to
     * 2131887463) are consecutive today. tips_sleep_set_fail follows at 2131887464 because 'l'
     * sorts below 's'.
     */
    public static final int tips_sleep_light = 2131887460;

    public static final int tips_sleep_light1 = 2131887461;

    public static final int tips_sleep_light2 = 2131887462;

    public static final int tips_sleep_light3 = 2131887463;

    public static final int tips_sleep_set_fail = 2131887464;

    public static final int tips_sn_error = 2131887465;

    public static final int tips_sn_ok = 2131887466;

    public static final int title_access_photo = 2131887467;

    /**
     * The 17 toast_ fields run from toast_2s_jump (2131887468) to toast_write_suc (2131887484).
     * The digit in toast_2s_jump puts it first, since '2' (50) sorts below every letter.
     */
    public static final int toast_2s_jump = 2131887468;

    public static final int toast_add_complete = 2131887469;

    public static final int toast_bind_complete = 2131887470;

    public static final int toast_enter_other_state = 2131887471;

    public static final int toast_enter_other_symptom = 2131887472;

    public static final int toast_modify_complete = 2131887473;

    public static final int toast_modify_fail = 2131887474;

    public static final int toast_other_state_repeat = 2131887475;

    public static final int toast_other_symptom_repeat = 2131887476;

    /**
     * toast_password_match (2131887477) and toast_password_spec (2131887478) are adjacent by
     * spelling. Swapping them in a caller compiles without error, because both are plain ints.
     */
    public static final int toast_password_match = 2131887477;

    public static final int toast_password_spec = 2131887478;

    public static final int toast_select_birth_again = 2131887479;

    public static final int toast_select_state = 2131887480;

    public static final int toast_select_symptom = 2131887481;

    public static final int toast_time_once = 2131887482;

    /**
     * toast_write_fail (2131887483) and toast_write_suc (2131887484) are one apart because "fail"
     * sorts before "suc". Code choosing between them should name both rather than add a flag to
     * the first.
     */
    public static final int toast_write_fail = 2131887483;

    public static final int toast_write_suc = 2131887484;

    public static final int todo_upload = 2131887485;

    public static final int turn_on_bluetooth = 2131887486;

    public static final int twelve_leads = 2131887487;

    public static final int unable_to_connect = 2131887488;

    public static final int unbind = 2131887489;

    public static final int unfreeze = 2131887490;

    public static final int update_content = 2131887491;

    public static final int update_mandatory = 2131887492;

    public static final int update_on = 2131887493;

    public static final int update_psw_fail = 2131887494;

    public static final int update_psw_suc = 2131887495;

    public static final int update_size = 2131887496;

    public static final int update_ticket_success = 2131887497;

    /**
     * upload_fail (2131887498) and upload_failed (2131887499), like upload_success (2131887502)
     * and upload_successfully (2131887503), are pairs of distinct keys. upload_file_status and
     * upload_reminder sort between the pairs.
     */
    public static final int upload_fail = 2131887498;

    public static final int upload_failed = 2131887499;

    public static final int upload_file_status = 2131887500;

    public static final int upload_reminder = 2131887501;

    public static final int upload_success = 2131887502;

    public static final int upload_successfully = 2131887503;

    public static final int uploading = 2131887504;

    public static final int use_day = 2131887505;

    public static final int use_help = 2131887506;

    public static final int verification_code = 2131887507;

    public static final int version = 2131887508;

    public static final int vibrate = 2131887509;

    public static final int video_loading_failed = 2131887510;

    public static final int village = 2131887511;

    /**
     * vl_step_1 to vl_step_6 take 2131887512 to 2131887517, so here vl_step_1 + (n - 1) equals
     * vl_step_n for n from 1 to 6. Because the order is by character, that arithmetic depends on
     * the digits staying single and no other vl_step_ name sorting between them.
     */
    public static final int vl_step_1 = 2131887512;

    public static final int vl_step_2 = 2131887513;

    public static final int vl_step_3 = 2131887514;

    public static final int vl_step_4 = 2131887515;

    public static final int vl_step_5 = 2131887516;

    public static final int vl_step_6 = 2131887517;

    /**
     * wear_demonstration (2131887518) and wear_pacing (2131887519) come before wearing_guidance
     * (2131887520) because '_' (95) sorts below 'i' (105).
     */
    public static final int wear_demonstration = 2131887518;

    public static final int wear_pacing = 2131887519;

    public static final int wearing_guidance = 2131887520;

    public static final int week = 2131887521;

    public static final int work_log = 2131887522;

    /**
     * Highest value, 2131887523, at position 1443, making 1444 fields in all. The gap to
     * Integer.MAX_VALUE (2147483647) is 15596124, so every value is positive and fits in an int.
     * None is 0, which Android's resource lookups reject with Resources.NotFoundException.
     */
    public static final int year2 = 2131887523;
}
