/*
 * Maps each name to one fixed int and holds nothing else: there are no methods, no mutable state
 * and no instances, so callers follow no call order and can read any field from any thread. Every
 * field is a static final int set from a literal. That makes it a compile-time constant that javac
 * copies into each class naming it, so a changed value reaches callers only once they are
 * recompiled. Across all fields the values rise strictly as the names rise in character-code
 * order, so no two names share a value and each value maps back to exactly one name. The numbers
 * have gaps, so callers must treat each value as an opaque key and never compute one from another.
 */
package com.brivibex.bp;

/** 存放了字符串资源，便于对APP中字符串进行管理 */
public final class R$string {
  /**
   * Lowest value in the class. This run climbs by exactly 1 per field, from 2131886080 here to
   * 2131886096 at N_workdayText, 17 fields in all. It comes first because uppercase N (0x4E) sorts
   * ahead of every lowercase letter. For the same reason N_calendarState_illegal (2131886083)
   * follows the three N_NCalendar_ fields: after the shared N_ prefix, N sorts before c.
   */
  public static final int N_NCalendar_calendar_background_illegal = 2131886080;

  public static final int N_NCalendar_child_num = 2131886081;

  public static final int N_NCalendar_set_calendar_background_illegal = 2131886082;

  public static final int N_calendarState_illegal = 2131886083;

  public static final int N_date_format_illegal = 2131886084;

  /**
   * N_date_format_illegal (2131886084) and this field (2131886085) differ by 1, yet neighbouring
   * values share no meaning. Code that tests a received int with == or a switch must name the
   * exact constant.
   */
  public static final int N_date_format_jump = 2131886085;

  public static final int N_disabledString = 2131886086;

  public static final int N_end_after_20991231 = 2131886087;

  public static final int N_factual_scroll_view = 2131886088;

  public static final int N_holidayText = 2131886089;

  public static final int N_initialize_date_illegal = 2131886090;

  public static final int N_set_checked_dates_count_illegal = 2131886091;

  /**
   * N_set_checked_dates_count_illegal sorts ahead of this field because c precedes i. That is why
   * the shorter name gets the larger value, 2131886092 against 2131886091.
   */
  public static final int N_set_checked_dates_illegal = 2131886092;

  public static final int N_start_after_end = 2131886093;

  /**
   * The letters decide the order here, not the trailing digits. After the shared "N_start_", the a
   * of after beats the b of before, so N_start_after_end takes 2131886093 and this field
   * 2131886094.
   */
  public static final int N_start_before_19010101 = 2131886094;

  public static final int N_stretch_month_height = 2131886095;

  public static final int N_workdayText = 2131886096;

  /**
   * The abc_ fields continue the count directly from N_workdayText, with 2131886096 followed by
   * 2131886097 here. The run stays unbroken up to abc_toolbar_collapse_description at 2131886123,
   * 27 fields.
   */
  public static final int abc_action_bar_home_description = 2131886097;

  public static final int abc_action_bar_up_description = 2131886098;

  public static final int abc_action_menu_overflow_description = 2131886099;

  public static final int abc_action_mode_done = 2131886100;

  public static final int abc_activity_chooser_view_see_all = 2131886101;

  /**
   * Underscore (0x5F) sorts below lowercase letters, so abc_activity_chooser_view_see_all
   * (2131886101) precedes this field (2131886102). A reader who ignored underscores would expect
   * the reverse order.
   */
  public static final int abc_activitychooserview_choose_application = 2131886102;

  public static final int abc_capital_off = 2131886103;

  public static final int abc_capital_on = 2131886104;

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

  public static final int abc_searchview_description_clear = 2131886116;

  public static final int abc_searchview_description_query = 2131886117;

  public static final int abc_searchview_description_search = 2131886118;

  public static final int abc_searchview_description_submit = 2131886119;

  public static final int abc_searchview_description_voice = 2131886120;

  public static final int abc_shareactionprovider_share_with = 2131886121;

  public static final int abc_shareactionprovider_share_with_application = 2131886122;

  public static final int abc_toolbar_collapse_description = 2131886123;

  /**
   * This is the first break in the sequence: abc_toolbar_collapse_description is 2131886123 and
   * this field is 2131886127, a step of 4. Adding an offset to one field's value therefore never
   * reliably yields its neighbour.
   */
  public static final int access_in_settings = 2131886127;

  public static final int access_restricted = 2131886128;

  /**
   * app_name sits 53 above access_restricted (2131886181 against 2131886128). bp_app_name at
   * 2131886266 is a separate key with a separate value, so the two names cannot stand in for each
   * other.
   */
  public static final int app_name = 2131886181;

  /**
   * This field follows app_name because the underscore after "app" sorts before b. Its value,
   * 2131886225, is 44 higher.
   */
  public static final int appbar_scrolling_view_behavior = 2131886225;

  public static final int ble_start_link = 2131886242;

  public static final int bottom_sheet_behavior = 2131886244;

  /**
   * The same underscore rule puts bottom_sheet_behavior (2131886244) before this field
   * (2131886245). The next field, bp_05_second, then jumps to 2131886248.
   */
  public static final int bottomsheet_action_expand_halfway = 2131886245;

  /**
   * Digits sort before letters, so bp_05_second (2131886248) and bp_10_second (2131886249) open
   * the bp_ block ahead of bp_about_version (2131886250). From here the bp_ values follow name
   * order, one apart over long stretches.
   */
  public static final int bp_05_second = 2131886248;

  public static final int bp_10_second = 2131886249;

  public static final int bp_about_version = 2131886250;

  public static final int bp_account_and_privacy = 2131886251;

  public static final int bp_account_cannot_be_empty = 2131886252;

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

  public static final int bp_battery_lifes = 2131886275;

  public static final int bp_battery_value = 2131886276;

  public static final int bp_battery_value_name = 2131886277;

  /**
   * bp_battery_value_name (2131886277) and this field differ by one letter of the name and hold
   * values one apart. Substituting one name for the other still compiles and quietly selects the
   * other entry.
   */
  public static final int bp_battey_value_name = 2131886278;

  public static final int bp_begin = 2131886279;

  public static final int bp_benchmarking = 2131886280;

  public static final int bp_bind_device = 2131886281;

  public static final int bp_bind_fail = 2131886282;

  /**
   * A trailing digit makes a longer name that sorts after its stem. bp_bind_fail is 2131886282 and
   * this field 2131886283, and bp_bind_first takes 2131886284 because a precedes i after
   * "bp_bind_f".
   */
  public static final int bp_bind_fail1 = 2131886283;

  public static final int bp_bind_first = 2131886284;

  public static final int bp_bind_sn_number = 2131886285;

  public static final int bp_bind_success = 2131886286;

  public static final int bp_ble_be_refused = 2131886287;

  public static final int bp_blue_collecting = 2131886288;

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

  public static final int bp_brace_id = 2131886303;

  public static final int bp_brace_id2 = 2131886304;

  public static final int bp_brace_is_being_maked = 2131886305;

  public static final int bp_brace_program = 2131886306;

  public static final int bp_brace_requirement = 2131886307;

  public static final int bp_brace_sn = 2131886308;

  public static final int bp_by_age = 2131886309;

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

  public static final int bp_client_Home = 2131886326;

  /**
   * Case matters in the ordering. bp_client_Home (2131886326) precedes this field (2131886327)
   * because uppercase H (0x48) is below lowercase a (0x61), so a case-insensitive sort would not
   * reproduce this order.
   */
  public static final int bp_client_add = 2131886327;

  public static final int bp_client_data_monitor = 2131886328;

  public static final int bp_client_name = 2131886329;

  public static final int bp_client_settings = 2131886330;

  public static final int bp_cobb_corner = 2131886331;

  public static final int bp_cobb_cornertext = 2131886332;

  public static final int bp_code_timeout = 2131886333;

  public static final int bp_collection_box = 2131886334;

  public static final int bp_collection_box1 = 2131886335;

  public static final int bp_collection_box1_name = 2131886336;

  public static final int bp_collection_box2 = 2131886337;

  public static final int bp_collection_box2_name = 2131886338;

  public static final int bp_collection_box3 = 2131886339;

  public static final int bp_collection_box3_name = 2131886340;

  /**
   * bp_collection_box3_name (2131886340) precedes this field (2131886341) because the digit 3
   * (0x33) is below the underscore (0x5F). As a result, all the numbered box fields, 2131886335
   * through 2131886340, fall between bp_collection_box (2131886334) and this field.
   */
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

  /**
   * The bp_data_ fields take 2131886367 through 2131886374. bp_data_upload_end, _fail_tips and
   * _success_tips (2131886369 to 2131886371) come before bp_data_uploading (2131886372) because
   * underscore precedes i.
   */
  public static final int bp_data_to_be_uploaded = 2131886367;

  public static final int bp_data_unrecovered = 2131886368;

  public static final int bp_data_upload_end = 2131886369;

  public static final int bp_data_upload_fail_tips = 2131886370;

  public static final int bp_data_upload_success_tips = 2131886371;

  public static final int bp_data_uploading = 2131886372;

  public static final int bp_data_uploading_connect_tips = 2131886373;

  public static final int bp_data_uploading_tips = 2131886374;

  public static final int bp_date_less_than_now = 2131886375;

  public static final int bp_day = 2131886376;

  /**
   * bp_day is 2131886376 and this field 2131886377. The suffix digit yields a distinct key, and a
   * switch may list both as separate cases.
   */
  public static final int bp_day1 = 2131886377;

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

  public static final int bp_dialog_text1 = 2131886393;

  public static final int bp_dialog_text2 = 2131886394;

  public static final int bp_dialog_text3 = 2131886395;

  public static final int bp_directly_completed_calibration = 2131886396;

  public static final int bp_disconnect = 2131886397;

  public static final int bp_disconnect_last_user_link = 2131886398;

  public static final int bp_do_not_support_emoji_or_special_characters = 2131886399;

  public static final int bp_do_not_support_emoji_or_special_characters_or_number = 2131886400;

  public static final int bp_do_not_support_special_characters = 2131886401;

  /**
   * The four bp_do_not_support_ fields take consecutive values, 2131886399 through 2131886402. A
   * caller choosing among them must pick by name, not by counting from the first.
   */
  public static final int bp_do_not_support_special_emoji = 2131886402;

  /**
   * This field (2131886403) follows the bp_do_not_support_ fields because, after "bp_do", the
   * underscore sorts before c.
   */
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

  public static final int bp_examine = 2131886427;

  public static final int bp_examine_approved = 2131886428;

  public static final int bp_failed_to_upload_automatically = 2131886429;

  public static final int bp_features_not_developing = 2131886430;

  public static final int bp_file_less_than_three = 2131886431;

  public static final int bp_file_num_limit = 2131886432;

  public static final int bp_find_current_password = 2131886433;

  public static final int bp_first_visit_age = 2131886434;

  public static final int bp_first_visit_date = 2131886435;

  public static final int bp_first_visit_date2 = 2131886436;

  public static final int bp_first_visit_time = 2131886437;

  public static final int bp_forget_password = 2131886438;

  /**
   * The weekday fields without a week_ part are scattered by name. bp_friday is 2131886439,
   * bp_monday 2131886502, bp_saturday 2131886646, bp_sunday 2131886686, bp_thursday 2131886692,
   * bp_tuesday 2131886708 and bp_wednesday 2131886762, so no arithmetic on a day number can reach
   * them.
   */
  public static final int bp_friday = 2131886439;

  public static final int bp_get_verification_code = 2131886440;

  public static final int bp_good = 2131886441;

  public static final int bp_gps_cancel = 2131886442;

  public static final int bp_gps_confirm = 2131886443;

  /**
   * bp_h (2131886444) sorts before bp_has_confirmed (2131886445) because a name that is a prefix
   * of another sorts first.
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

  public static final int bp_language_select1 = 2131886467;

  public static final int bp_language_settings = 2131886468;

  public static final int bp_leave_message_failed = 2131886469;

  public static final int bp_leave_message_success = 2131886470;

  public static final int bp_less_press_values = 2131886471;

  public static final int bp_loading = 2131886472;

  public static final int bp_location_be_refused = 2131886473;

  public static final int bp_log_query_id = 2131886474;

  public static final int bp_login = 2131886475;

  /**
   * bp_login is 2131886475, bp_login_out 2131886476 and bp_login_success 2131886477. All three
   * precede bp_logout_account (2131886478) because i precedes o after "bp_log".
   */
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

  public static final int bp_month_effective_pressure = 2131886504;

  public static final int bp_month_effective_time = 2131886505;

  public static final int bp_more_language = 2131886506;

  public static final int bp_name = 2131886507;

  /**
   * bp_name_a_to_z (2131886508) and by_name_z_to_a (2131886782) share no prefix, so their values
   * sit 274 apart. Code that pairs them must name both constants.
   */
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

  /**
   * This field (2131886520) lands between bp_not_bind_organ (2131886519) and
   * bp_not_bind_organ_tips (2131886521) because a precedes t. The bp_not_bind_sn and
   * bp_not_bind_sob fields then follow at 2131886522 to 2131886524.
   */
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
   * The four bp_patient_calibration_pressure_is_ fields take 2131886551 to 2131886554 in the order
   * high, low, perfect, within_range. That is name order, not any order of pressure, so code
   * choosing among them by a computed level must map each level to a constant explicitly.
   */
  public static final int bp_patient_calibration_pressure_is_high = 2131886551;

  public static final int bp_patient_calibration_pressure_is_low = 2131886552;

  public static final int bp_patient_calibration_pressure_is_perfect = 2131886553;

  public static final int bp_patient_calibration_pressure_is_within_range = 2131886554;

  public static final int bp_patient_celsius = 2131886555;

  public static final int bp_patient_celsius_Int = 2131886556;

  public static final int bp_patient_create_failed = 2131886557;

  public static final int bp_patient_create_success = 2131886558;

  public static final int bp_patient_default_age = 2131886559;

  public static final int bp_patient_device_to_be_reviewed = 2131886560;

  public static final int bp_patient_exit = 2131886561;

  public static final int bp_patient_first_login_tips = 2131886562;

  public static final int bp_patient_info = 2131886563;

  public static final int bp_patient_institute_match = 2131886564;

  /**
   * bp_patient_institute_match (2131886564) and this field (2131886565) are neighbouring values
   * with opposite names. Swapping them still compiles and inverts the entry chosen.
   */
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
   * This field (2131886577) follows bp_patient_use_guide (2131886576) because, after "bp_pati", e
   * sorts before n. A search of the names for "patient" finds neither this field nor
   * bp_patinet_age1 (2131886578).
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

  /**
   * This field (2131886607) and pls_input_correct_verification (2131887304) differ only by the bp_
   * prefix yet sit 697 apart. They are unrelated keys, and either can be passed where the other is
   * meant without any compile error.
   */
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
   * The nine bp_sob_ fields run from 2131886669 here to bp_sob_wear_abnormal_notify at 2131886677.
   * This name ends in an underscore, which Java allows and which is part of the identifier.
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

  public static final int bp_wearing_pressure = 2131886759;

  public static final int bp_wearing_pressure_no = 2131886760;

  /**
   * bp_wearing_pressure (2131886759), bp_wearing_pressure_no (2131886760) and this field
   * (2131886761) follow name order. The no and ok variants are distinct keys that a caller must
   * name directly.
   */
  public static final int bp_wearing_pressure_ok = 2131886761;

  public static final int bp_wednesday = 2131886762;

  public static final int bp_week = 2131886763;

  public static final int bp_week_effective_pressure = 2131886764;

  public static final int bp_week_effective_time = 2131886765;

  /**
   * The week_ weekday fields form one unbroken run in alphabetical, not calendar, order: friday
   * 2131886766, monday 2131886767, saturday 2131886768, sunday 2131886769, thursday 2131886770,
   * tuesday 2131886771, wednesday 2131886772. Adding 1 to bp_week_monday gives bp_week_saturday,
   * not Tuesday, so mapping a day index onto these needs an explicit table.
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
   * bp_yesterday (2131886778) closes the bp_ block. by_name_z_to_a follows at 2131886782, four
   * higher, because p sorts before y after the shared b.
   */
  public static final int bp_yesterday = 2131886778;

  public static final int by_name_z_to_a = 2131886782;

  /**
   * cancel (2131886787), crop__cancel (2131886850) and mtrl_picker_cancel (2131887212) are three
   * distinct keys. The one a caller names decides which entry is used, and their values share
   * nothing beyond the name fragment.
   */
  public static final int cancel = 2131886787;

  public static final int character_counter_content_description = 2131886792;

  public static final int character_counter_overflowed_content_description = 2131886793;

  public static final int character_counter_pattern = 2131886794;

  public static final int chip_text = 2131886795;

  public static final int clear_text_end_icon_content_description = 2131886796;

  public static final int click_to_restart = 2131886797;

  public static final int commit = 2131886803;

  /**
   * commit is 2131886803 and this field 2131886806, three apart. A field that extends another's
   * name is not guaranteed to be its immediate successor in value.
   */
  public static final int commit_information = 2131886806;

  /**
   * The common_ fields run without a gap from 2131886807 here to
   * common_verify_code_is_sent_frequently at 2131886824, 18 fields. commit_information sorts ahead
   * of them because i precedes o after "comm".
   */
  public static final int common_account_cancel_failed = 2131886807;

  public static final int common_account_cancel_success = 2131886808;

  public static final int common_account_is_locked = 2131886809;

  public static final int common_camera = 2131886810;

  public static final int common_connect_nearby_devices = 2131886811;

  public static final int common_location = 2131886812;

  public static final int common_network_exception = 2131886813;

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

  /**
   * confirm is 2131886826, two above the last common_ field (2131886824).
   * contact_customer_to_upload_history_data follows 18 higher, at 2131886844.
   */
  public static final int confirm = 2131886826;

  public static final int contact_customer_to_upload_history_data = 2131886844;

  /**
   * The double underscore in the crop__ names is part of each identifier. The five crop__ fields
   * hold consecutive values, 2131886850 to 2131886854.
   */
  public static final int crop__cancel = 2131886850;

  public static final int crop__done = 2131886851;

  public static final int crop__pick_error = 2131886852;

  public static final int crop__saving = 2131886853;

  public static final int crop__wait = 2131886854;

  public static final int current_is_latest = 2131886855;

  public static final int device_not_connect_good = 2131886874;

  public static final int discovery_new_app = 2131886879;

  public static final int download = 2131886881;

  public static final int download_fail = 2131886882;

  public static final int download_success = 2131886883;

  /**
   * The underscore-before-i rule applies again. download (2131886881), download_fail (2131886882)
   * and download_success (2131886883) all precede this field (2131886884) and downloading_progress
   * (2131886885).
   */
  public static final int downloading = 2131886884;

  public static final int downloading_progress = 2131886885;

  public static final int enable_nfc_tip = 2131886905;

  public static final int error_icon_content_description = 2131886919;

  public static final int exposed_dropdown_menu_content_description = 2131886924;

  public static final int fab_transformation_scrim_behavior = 2131886925;

  public static final int fab_transformation_sheet_behavior = 2131886926;

  public static final int file_with_same_name_cannot_be_upload = 2131886932;

  /**
   * gravity_center, gravity_left and gravity_right take 2131886950, 2131886951 and 2131886952. As
   * with the weekday fields, the order is alphabetical, so left is not the lowest value.
   */
  public static final int gravity_center = 2131886950;

  public static final int gravity_left = 2131886951;

  public static final int gravity_right = 2131886952;

  public static final int hide_bottom_view_on_scroll_behavior = 2131886957;

  public static final int icon_content_description = 2131886968;

  /**
   * install (2131886977) and bp_install (2131886461) are separate keys 516 apart, and neither can
   * be reached from the other.
   */
  public static final int install = 2131886977;

  public static final int item_view_role_description = 2131886980;

  /**
   * The material_ fields fill 20 consecutive values, from 2131886999 here to
   * material_timepicker_text_input_mode_description at 2131887018. The run crosses from 2131886999
   * to 2131887000 like any other step, since the digits carry no grouping.
   */
  public static final int material_clock_display_divider = 2131886999;

  public static final int material_clock_toggle_content_description = 2131887000;

  public static final int material_hour_selection = 2131887001;

  public static final int material_hour_suffix = 2131887002;

  public static final int material_minute_selection = 2131887003;

  public static final int material_minute_suffix = 2131887004;

  public static final int material_motion_easing_accelerated = 2131887005;

  public static final int material_motion_easing_decelerated = 2131887006;

  public static final int material_motion_easing_emphasized = 2131887007;

  public static final int material_motion_easing_linear = 2131887008;

  public static final int material_motion_easing_standard = 2131887009;

  public static final int material_slider_range_end = 2131887010;

  public static final int material_slider_range_start = 2131887011;

  public static final int material_timepicker_am = 2131887012;

  public static final int material_timepicker_clock_mode_description = 2131887013;

  public static final int material_timepicker_hour = 2131887014;

  public static final int material_timepicker_minute = 2131887015;

  public static final int material_timepicker_pm = 2131887016;

  public static final int material_timepicker_select_time = 2131887017;

  public static final int material_timepicker_text_input_mode_description = 2131887018;

  public static final int monitor_continue_to_upload = 2131887056;

  /**
   * monitor_continue_to_upload (2131887056) and this field (2131887155) are adjacent in the class
   * yet 99 apart in value. That is the largest step between neighbours here, so order in the class
   * says nothing about distance in value.
   */
  public static final int monitor_reimport = 2131887155;

  public static final int msg_code_error = 2131887191;

  public static final int msg_send_fail = 2131887202;

  /**
   * The mtrl_ fields hold 35 consecutive values, from 2131887205 here to
   * mtrl_picker_toggle_to_year_selection at 2131887239.
   */
  public static final int mtrl_badge_numberless_content_description = 2131887205;

  public static final int mtrl_chip_close_icon_content_description = 2131887206;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131887207;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131887208;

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

  public static final int mtrl_picker_range_header_only_end_selected = 2131887224;

  public static final int mtrl_picker_range_header_only_start_selected = 2131887225;

  public static final int mtrl_picker_range_header_selected = 2131887226;

  public static final int mtrl_picker_range_header_title = 2131887227;

  public static final int mtrl_picker_range_header_unselected = 2131887228;

  public static final int mtrl_picker_save = 2131887229;

  public static final int mtrl_picker_text_input_date_hint = 2131887230;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131887231;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131887232;

  public static final int mtrl_picker_text_input_day_abbr = 2131887233;

  public static final int mtrl_picker_text_input_month_abbr = 2131887234;

  public static final int mtrl_picker_text_input_year_abbr = 2131887235;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887236;

  public static final int mtrl_picker_toggle_to_day_selection = 2131887237;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131887238;

  public static final int mtrl_picker_toggle_to_year_selection = 2131887239;

  public static final int nav_app_bar_navigate_up_description = 2131887244;

  public static final int nav_app_bar_open_drawer_description = 2131887245;

  public static final int nfc_adapter_null = 2131887248;

  /**
   * nfc_adapter_null is 2131887248 and this field 2131887250, a step of 2 even inside one shared
   * prefix.
   */
  public static final int nfc_not_enable = 2131887250;

  public static final int no_history_data = 2131887258;

  public static final int no_url = 2131887259;

  public static final int password_toggle_content_description = 2131887281;

  public static final int path_password_eye = 2131887282;

  public static final int path_password_eye_mask_strike_through = 2131887283;

  public static final int path_password_eye_mask_visible = 2131887284;

  /**
   * path_password_eye (2131887282) and its two _mask_ variants come before this field (2131887285)
   * because e sorts before s after "path_password_".
   */
  public static final int path_password_strike_through = 2131887285;

  public static final int picture_parse_error = 2131887292;

  public static final int picture_upload_continue = 2131887293;

  public static final int pls_input_correct_phone = 2131887303;

  public static final int pls_input_correct_verification = 2131887304;

  public static final int pls_input_verification = 2131887305;

  /**
   * replay (2131887331) and bp_replay (2131886637) are separate keys. The same holds for
   * bp_temp_service_running (2131886689) against temp_service_running (2131887438), and for
   * bp_tips_scan_code (2131886697) against tips_scan_code (2131887456).
   */
  public static final int replay = 2131887331;

  public static final int request_app_update_fail = 2131887342;

  public static final int search_menu_title = 2131887361;

  public static final int sob_not_connect_good = 2131887394;

  /**
   * The srl_ fields occupy 17 consecutive values, from 2131887400 here to srl_header_update at
   * 2131887416. Every footer field comes before every header field because f precedes h.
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

  public static final int status_bar_notification_info_overflow = 2131887422;

  public static final int temp_service_running = 2131887438;

  public static final int temp_service_running_tips = 2131887439;

  public static final int tip = 2131887443;

  /**
   * tips_not_wifi, its two suffixed forms and the four tips_scan_ fields make a seven-value run
   * from 2131887453 to 2131887459. tip itself sits ten lower, at 2131887443.
   */
  public static final int tips_not_wifi = 2131887453;

  public static final int tips_not_wifi_cancel = 2131887454;

  public static final int tips_not_wifi_confirm = 2131887455;

  public static final int tips_scan_code = 2131887456;

  public static final int tips_scan_device = 2131887457;

  public static final int tips_scan_light = 2131887458;

  public static final int tips_scan_light_off = 2131887459;

  public static final int update_content = 2131887491;

  /**
   * update_mandatory is 2131887492 and update_size 2131887496, so gaps can fall inside a shared
   * prefix and the update_ fields are not one run.
   */
  public static final int update_mandatory = 2131887492;

  public static final int update_size = 2131887496;

  public static final int update_ticket_success = 2131887497;

  public static final int use_day = 2131887505;

  /**
   * This is the highest value in the class. The fields span 2131886080 to 2131887510, a range of
   * 1431 ints for 751 fields, so an array indexed by value minus 2131886080 would need 1431 slots,
   * 680 of them matching no field. Any two values differ by at most 1430, so subtracting one from
   * another cannot overflow, and the top value stays 15596137 below Integer.MAX_VALUE.
   */
  public static final int video_loading_failed = 2131887510;

  /**
   * No other constructor exists and nothing in the class calls this one, so Java code cannot
   * create an instance, and final blocks subclassing. Because the constants are inlined, a
   * reference such as R$string.app_name compiles to the literal 2131886181 in the caller. Each
   * constant can also serve as a switch case label, and since the values strictly increase, no two
   * labels can collide.
   */
  private R$string() {}
}
