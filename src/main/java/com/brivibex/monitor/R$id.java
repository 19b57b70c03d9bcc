/*
 * Holds 735 named int constants in one final class that cannot be instantiated, so the class has
 * no state, no methods and no required call order; callers read each number directly as R$id.name.
 * The fields are listed in character order of their names, with uppercase-initial names ahead of
 * lowercase ones, and the values rise along that order from 2131296256 to 2131297921. Each field
 * is a static final int set by a constant expression. Java therefore treats it as a constant
 * variable: any use copies the number into the calling code, and the field can serve as a switch
 * case label.
 */
package com.brivibex.monitor;

public final class R$id {
	/**
	 * Names that start with an uppercase letter come first because uppercase letters sort before
	 * lowercase ones in character order. For example, Scale (2131296273) sits right after SYM
	 * (2131296272), far from scroll (2131297292). The values are not contiguous: ALT is 2131296256
	 * and CTRL is 2131296259. Counting entries by subtracting one id from another gives the wrong
	 * answer, as does stepping from one name to the next by adding 1.
	 */
	public static final int ALT = 2131296256;
	public static final int CTRL = 2131296259;
	public static final int FUNCTION = 2131296260;
	/**
	 * Mixed-case names sort by each character's code, and 'U' (0x55) comes before 'i' (0x69), so
	 * FUNCTION (2131296260) precedes FixedBehind (2131296261). A renamed or added constant
	 * therefore shifts position by code order, not by dictionary order that ignores case.
	 */
	public static final int FixedBehind = 2131296261;
	public static final int FixedFront = 2131296262;
	public static final int META = 2131296263;
	public static final int MatchLayout = 2131296264;
	public static final int SHIFT = 2131296268;
	public static final int SYM = 2131296272;
	public static final int Scale = 2131296273;
	public static final int Translate = 2131296276;
	/**
	 * Every value here lies between 2131296256 and 2131297921, so each is positive and below
	 * Integer.MAX_VALUE (2147483647). The difference of any two ids fits easily in an int. The sum
	 * of two ids overflows: ALT + ALT is 4262592512, which wraps to -32374784. Arithmetic that
	 * combines ids should not add them.
	 */
	public static final int accessibility_action_clickable_span = 2131296279;
	/**
	 * The thirty-two names _0 through _31 follow character order, not numeric order. _1 is
	 * 2131296281, _10 is 2131296282 and _19 is 2131296291, while _2 comes only at 2131296292. _0 +
	 * n gives the id for action n only when n is 0 or 1: _0 + 2 is 2131296282, which is _10.
	 * Mapping an index to one of these constants needs an explicit table or switch rather than an
	 * offset from _0.
	 */
	public static final int accessibility_custom_action_0 = 2131296280;
	public static final int accessibility_custom_action_1 = 2131296281;
	public static final int accessibility_custom_action_10 = 2131296282;
	public static final int accessibility_custom_action_11 = 2131296283;
	public static final int accessibility_custom_action_12 = 2131296284;
	public static final int accessibility_custom_action_13 = 2131296285;
	public static final int accessibility_custom_action_14 = 2131296286;
	public static final int accessibility_custom_action_15 = 2131296287;
	public static final int accessibility_custom_action_16 = 2131296288;
	public static final int accessibility_custom_action_17 = 2131296289;
	public static final int accessibility_custom_action_18 = 2131296290;
	public static final int accessibility_custom_action_19 = 2131296291;
	public static final int accessibility_custom_action_2 = 2131296292;
	public static final int accessibility_custom_action_20 = 2131296293;
	public static final int accessibility_custom_action_21 = 2131296294;
	public static final int accessibility_custom_action_22 = 2131296295;
	public static final int accessibility_custom_action_23 = 2131296296;
	public static final int accessibility_custom_action_24 = 2131296297;
	public static final int accessibility_custom_action_25 = 2131296298;
	public static final int accessibility_custom_action_26 = 2131296299;
	public static final int accessibility_custom_action_27 = 2131296300;
	public static final int accessibility_custom_action_28 = 2131296301;
	public static final int accessibility_custom_action_29 = 2131296302;
	public static final int accessibility_custom_action_3 = 2131296303;
	public static final int accessibility_custom_action_30 = 2131296304;
	public static final int accessibility_custom_action_31 = 2131296305;
	public static final int accessibility_custom_action_4 = 2131296306;
	public static final int accessibility_custom_action_5 = 2131296307;
	public static final int accessibility_custom_action_6 = 2131296308;
	public static final int accessibility_custom_action_7 = 2131296309;
	public static final int accessibility_custom_action_8 = 2131296310;
	public static final int accessibility_custom_action_9 = 2131296311;
	/**
	 * A digit sorts before the underscore, so action0 (2131296313) precedes action_bar
	 * (2131296314). The two names are separate constants with distinct values, even though they
	 * share a prefix.
	 */
	public static final int action0 = 2131296313;
	public static final int action_bar = 2131296314;
	public static final int action_bar_activity_content = 2131296315;
	public static final int action_bar_container = 2131296316;
	public static final int action_bar_root = 2131296317;
	public static final int action_bar_spinner = 2131296318;
	public static final int action_bar_subtitle = 2131296319;
	public static final int action_bar_title = 2131296320;
	public static final int action_container = 2131296321;
	public static final int action_context_bar = 2131296322;
	public static final int action_divider = 2131296323;
	public static final int action_image = 2131296325;
	public static final int action_menu_divider = 2131296326;
	public static final int action_menu_presenter = 2131296327;
	public static final int action_mode_bar = 2131296328;
	public static final int action_mode_bar_stub = 2131296329;
	public static final int action_mode_close_button = 2131296330;
	/**
	 * action_text (2131296334) comes before actions (2131296336) because the underscore (0x5F)
	 * sorts below lowercase letters. Names that differ only by a trailing s or an underscore
	 * segment are unrelated numbers and must not be swapped.
	 */
	public static final int action_text = 2131296334;
	public static final int actions = 2131296336;
	public static final int activity_chooser_view_content = 2131296337;
	public static final int add = 2131296339;
	public static final int alertTitle = 2131296342;
	public static final int all = 2131296344;
	/**
	 * Words such as always, auto, never, none, all and async are ordinary int constants here.
	 * always is 2131296345, not a boolean or a flag bit, so the value carries no meaning beyond
	 * being distinct from every other field.
	 */
	public static final int always = 2131296345;
	public static final int app_monitor_tv_confirm = 2131296373;
	public static final int app_tv_confirm = 2131296378;
	public static final int async = 2131296392;
	public static final int auto = 2131296393;
	public static final int avi_loading = 2131296397;
	public static final int back = 2131296398;
	public static final int back_tiny = 2131296399;
	public static final int battery_level = 2131296405;
	public static final int battery_time_layout = 2131296407;
	public static final int beginning = 2131296409;
	public static final int blocking = 2131296410;
	public static final int bottom = 2131296416;
	public static final int bottom_progress = 2131296420;
	public static final int bottom_seek_progress = 2131296422;
	public static final int brightness_progressbar = 2131296441;
	/**
	 * Ids in one name family are grouped together only because their names sort together. btn_add
	 * (2131296442) through btn_upload (2131296467) span 25 numbers but hold only 17 names. A loop
	 * from the first btn_ id to the last would visit numbers that no btn_ name holds.
	 */
	public static final int btn_add = 2131296442;
	public static final int btn_cancel = 2131296443;
	public static final int btn_close = 2131296444;
	public static final int btn_commit = 2131296445;
	public static final int btn_confirm = 2131296446;
	public static final int btn_confirm_title = 2131296447;
	public static final int btn_done = 2131296451;
	public static final int btn_fine = 2131296453;
	public static final int btn_import = 2131296454;
	public static final int btn_recognize_confirm_commit = 2131296460;
	public static final int btn_return = 2131296463;
	public static final int btn_scan = 2131296465;
	public static final int btn_select_photo = 2131296466;
	public static final int btn_upload = 2131296467;
	public static final int buttonPanel = 2131296469;
	public static final int cancel = 2131296474;
	public static final int cancel_action = 2131296476;
	public static final int cb_bell = 2131296480;
	/**
	 * The numbered pairs cb_forget_password1 and 2, and cb_signup1 and 2, are adjacent (2131296485
	 * and 2131296486; 2131296495 and 2131296496). This adjacency comes only from sort order, so
	 * code should name each constant rather than compute the second from the first.
	 */
	public static final int cb_forget_password1 = 2131296485;
	public static final int cb_forget_password2 = 2131296486;
	public static final int cb_login = 2131296488;
	public static final int cb_notification = 2131296492;
	public static final int cb_pace = 2131296493;
	public static final int cb_privacy = 2131296494;
	public static final int cb_signup1 = 2131296495;
	public static final int cb_signup2 = 2131296496;
	public static final int cb_state = 2131296497;
	/**
	 * The thirteen cb_state names run in character order: cb_state (2131296497), then _1
	 * (2131296498), _10, _11, _12 (2131296501), and only then _2 (2131296502) through _9
	 * (2131296509). To reach the constant for state k, cb_state_1 + (k - 1) works only for k = 1;
	 * for k = 2 it yields cb_state_10. Index-based lookups need an explicit array in the order the
	 * caller wants.
	 */
	public static final int cb_state_1 = 2131296498;
	public static final int cb_state_10 = 2131296499;
	public static final int cb_state_11 = 2131296500;
	public static final int cb_state_12 = 2131296501;
	public static final int cb_state_2 = 2131296502;
	public static final int cb_state_3 = 2131296503;
	public static final int cb_state_4 = 2131296504;
	public static final int cb_state_5 = 2131296505;
	public static final int cb_state_6 = 2131296506;
	public static final int cb_state_7 = 2131296507;
	public static final int cb_state_8 = 2131296508;
	public static final int cb_state_9 = 2131296509;
	public static final int cb_symptom = 2131296510;
	public static final int cb_time_setting = 2131296511;
	public static final int cb_vibrate = 2131296512;
	/**
	 * Layout-like words such as center, fill, top, bottom, start and end are plain identifiers
	 * here. center is 2131296513, so code comparing against these must use equality with the named
	 * constant and never treat the value as a position or a bitmask.
	 */
	public static final int center = 2131296513;
	public static final int center_horizontal = 2131296514;
	public static final int center_vertical = 2131296515;
	public static final int changing = 2131296519;
	public static final int checkbox = 2131296521;
	public static final int checked = 2131296523;
	public static final int chronometer = 2131296529;
	public static final int clarity = 2131296535;
	public static final int clip_horizontal = 2131296541;
	public static final int clip_vertical = 2131296542;
	public static final int collapseActionView = 2131296546;
	public static final int container = 2131296563;
	public static final int content = 2131296564;
	public static final int contentPanel = 2131296565;
	public static final int coordinator = 2131296567;
	public static final int crop_image = 2131296570;
	public static final int current = 2131296571;
	public static final int custom = 2131296572;
	public static final int customPanel = 2131296573;
	/**
	 * dateHourMinute, datePicker and dateTime, like hourMinute and yearMonthDay further down, only
	 * name numbers. None of these fields holds a date pattern or a field mask. dateTime is simply
	 * 2131296580.
	 */
	public static final int dateHourMinute = 2131296578;
	public static final int datePicker = 2131296579;
	public static final int dateTime = 2131296580;
	/**
	 * decode, decode_failed and decode_succeeded take the consecutive values 2131296586,
	 * 2131296587 and 2131296588. Because they are constant variables, a switch can branch on all
	 * three as case labels. A range test such as "between decode and decode_succeeded" happens to
	 * match exactly these three today, but a new name sorting between them would also fall in that
	 * range.
	 */
	public static final int decode = 2131296586;
	public static final int decode_failed = 2131296587;
	public static final int decode_succeeded = 2131296588;
	public static final int decor_content_parent = 2131296589;
	public static final int default_activity_button = 2131296590;
	public static final int design_bottom_sheet = 2131296596;
	public static final int design_menu_item_action_area = 2131296597;
	public static final int design_menu_item_action_area_stub = 2131296598;
	public static final int design_menu_item_text = 2131296599;
	public static final int design_navigation_view = 2131296600;
	public static final int dialog_button = 2131296602;
	public static final int disableHome = 2131296612;
	public static final int done = 2131296627;
	public static final int done_cancel_bar = 2131296628;
	public static final int duration_image_tip = 2131296637;
	public static final int duration_progressbar = 2131296638;
	public static final int edit_query = 2131296663;
	public static final int end = 2131296672;
	public static final int end_padder = 2131296674;
	public static final int enterAlways = 2131296676;
	public static final int enterAlwaysCollapsed = 2131296677;
	/**
	 * The et_ names often come in plain and _patient pairs, such as et_address (2131296678) and
	 * et_address_patient (2131296679). Each member of a pair has its own value, so code handling
	 * both must reference both constants.
	 */
	public static final int et_address = 2131296678;
	public static final int et_address_patient = 2131296679;
	public static final int et_age = 2131296680;
	public static final int et_age_patient = 2131296681;
	public static final int et_bed_no = 2131296682;
	public static final int et_box_no = 2131296683;
	public static final int et_department = 2131296687;
	public static final int et_forget_password_phonenumber = 2131296689;
	public static final int et_forget_password_psw1 = 2131296690;
	public static final int et_forget_password_psw2 = 2131296691;
	public static final int et_his_no = 2131296692;
	public static final int et_id_number = 2131296699;
	public static final int et_login_username = 2131296704;
	public static final int et_monitor_phone_number = 2131296705;
	public static final int et_monitor_verify_code = 2131296706;
	public static final int et_name = 2131296707;
	public static final int et_name_patient = 2131296708;
	public static final int et_other_state = 2131296709;
	public static final int et_other_symptom = 2131296710;
	public static final int et_phone = 2131296712;
	public static final int et_pole_no = 2131296713;
	public static final int et_psw = 2131296716;
	/**
	 * et_psw, et_psw1 and et_psw2 are 2131296716 to 2131296718, and tv_psw, tv_psw1 and tv_psw2
	 * are 2131296709 to 2131296711. Each trio stays contiguous only while no name sorts inside it,
	 * so the numbers should not be derived from one another.
	 */
	public static final int et_psw1 = 2131296717;
	public static final int et_psw2 = 2131296718;
	public static final int et_remark = 2131296719;
	public static final int et_remark_patient = 2131296720;
	public static final int et_sex = 2131296725;
	public static final int et_sex_patient = 2131296726;
	public static final int et_signup_phonenumber = 2131296727;
	public static final int et_sn1 = 2131296728;
	public static final int et_sn2 = 2131296729;
	public static final int et_suggestion = 2131296730;
	public static final int et_verify_code = 2131296735;
	/**
	 * et_verifycode1 to 3 are 2131296736 to 2131296738. tv_getverirycode1 to 3, named as they
	 * stand, are 2131296607 to 2131296609. Each pair differs by 129, but that offset follows from
	 * the current list and holds for no other families. Code linking an input to its companion
	 * should pair the constants by name.
	 */
	public static final int et_verifycode1 = 2131296736;
	public static final int et_verifycode2 = 2131296737;
	public static final int et_verifycode3 = 2131296738;
	public static final int exitUntilCollapsed = 2131296742;
	public static final int expand_activities_button = 2131296743;
	public static final int expand_list_id = 2131296744;
	public static final int expanded_menu = 2131296745;
	/**
	 * Number words are identifiers, not quantities: fifteen is 2131296748, five is 2131296754, one
	 * is 2131297143, ten is 2131297396, thirty is 2131297448 and twenty is 2131297816. Sorting by
	 * name puts fifteen before five and ten before thirty before twenty. Code that needs the count
	 * a word suggests must map each constant to its number itself.
	 */
	public static final int fifteen = 2131296748;
	public static final int fill = 2131296749;
	public static final int fill_horizontal = 2131296750;
	public static final int fill_vertical = 2131296751;
	public static final int filled = 2131296752;
	public static final int five = 2131296754;
	public static final int fixed = 2131296755;
	public static final int forever = 2131296762;
	public static final int fullscreen = 2131296772;
	public static final int ghost_view = 2131296773;
	public static final int glide_custom_view_target_tag = 2131296775;
	public static final int gone = 2131296776;
	public static final int grid = 2131296779;
	public static final int group_divider = 2131296780;
	public static final int guide_video_refreshLayout = 2131296782;
	public static final int home = 2131296800;
	public static final int homeAsUp = 2131296801;
	public static final int hourMinute = 2131296804;
	public static final int icon = 2131296807;
	public static final int icon_group = 2131296808;
	public static final int ifRoom = 2131296812;
	public static final int image = 2131296815;
	public static final int img_blue = 2131296836;
	public static final int img_loading = 2131296839;
	public static final int info = 2131296848;
	public static final int interval_view = 2131296851;
	public static final int invisible = 2131296852;
	public static final int italic = 2131296854;
	public static final int item_touch_helper_previous_elevation = 2131296857;
	/**
	 * ivFlash, ivLeft and ivRight (2131296858 to 2131296860) come before iv_battery (2131296863)
	 * because uppercase letters sort below the underscore. A search for all iv_ names would miss
	 * these three camel-case ones.
	 */
	public static final int ivFlash = 2131296858;
	public static final int ivLeft = 2131296859;
	public static final int ivRight = 2131296860;
	public static final int iv_battery = 2131296863;
	public static final int iv_guide_video_image = 2131296870;
	public static final int iv_parent_right = 2131296874;
	public static final int iv_res = 2131296877;
	public static final int iv_tab = 2131296885;
	public static final int labeled = 2131296898;
	public static final int launch_product_query = 2131296900;
	public static final int lay_forget_password1 = 2131296905;
	public static final int lay_forget_password2 = 2131296906;
	public static final int lay_login = 2131296908;
	public static final int lay_password = 2131296909;
	public static final int lay_signup = 2131296911;
	public static final int lay_title_login_signup = 2131296912;
	public static final int lay_verify = 2131296913;
	public static final int layout_account_logout = 2131296915;
	public static final int layout_bottom = 2131296918;
	public static final int layout_telephone = 2131296956;
	public static final int layout_top = 2131296959;
	public static final int layout_verify_code = 2131296963;
	public static final int left = 2131296967;
	public static final int line = 2131296970;
	/**
	 * line1 is 2131296971 and line3 is 2131296972. These values sit next to each other although
	 * the names skip 2, so the digit in a name says nothing about its value's distance from a
	 * neighbour.
	 */
	public static final int line1 = 2131296971;
	public static final int line3 = 2131296972;
	public static final int listMode = 2131296976;
	public static final int list_ble_device = 2131296977;
	public static final int list_item = 2131296979;
	public static final int ll_back = 2131296983;
	public static final int ll_cb_state = 2131296985;
	/**
	 * Each ll_cb_state name is 488 above its cb_state partner, from ll_cb_state (2131296985
	 * against 2131296497) through ll_cb_state_12 (2131296989 against 2131296501) and ll_cb_symptom
	 * (2131296998 against 2131296510). That offset follows from the current name set. Adding any
	 * name that sorts between the two families changes it, so pair the constants by name.
	 */
	public static final int ll_cb_state_1 = 2131296986;
	public static final int ll_cb_state_10 = 2131296987;
	public static final int ll_cb_state_11 = 2131296988;
	public static final int ll_cb_state_12 = 2131296989;
	public static final int ll_cb_state_2 = 2131296990;
	public static final int ll_cb_state_3 = 2131296991;
	public static final int ll_cb_state_4 = 2131296992;
	public static final int ll_cb_state_5 = 2131296993;
	public static final int ll_cb_state_6 = 2131296994;
	public static final int ll_cb_state_7 = 2131296995;
	public static final int ll_cb_state_8 = 2131296996;
	public static final int ll_cb_state_9 = 2131296997;
	public static final int ll_cb_symptom = 2131296998;
	public static final int ll_child_title = 2131296999;
	public static final int ll_detail_time_setting = 2131297002;
	public static final int ll_ecg = 2131297003;
	public static final int ll_ecg_display_settings = 2131297004;
	public static final int ll_end = 2131297005;
	public static final int ll_event_item = 2131297006;
	public static final int ll_filter_settings = 2131297007;
	public static final int ll_guide_video = 2131297010;
	public static final int ll_item_report = 2131297014;
	public static final int ll_monitor_phone_number = 2131297019;
	public static final int ll_no_report = 2131297023;
	public static final int ll_operate = 2131297024;
	public static final int ll_operate_wearing = 2131297025;
	public static final int ll_other_state = 2131297027;
	public static final int ll_other_symptom = 2131297028;
	public static final int ll_patient_item = 2131297029;
	public static final int ll_phone_underline = 2131297030;
	public static final int ll_recorder_settings = 2131297033;
	public static final int ll_report = 2131297034;
	public static final int ll_setting_ecg = 2131297036;
	public static final int loading = 2131297040;
	public static final int lv_common_problem = 2131297046;
	public static final int lv_ecgfile = 2131297048;
	public static final int lv_guide_video = 2131297049;
	public static final int lv_report = 2131297052;
	public static final int lv_work_log = 2131297053;
	public static final int masked = 2131297054;
	public static final int media_actions = 2131297074;
	public static final int message = 2131297075;
	public static final int middle = 2131297076;
	public static final int mini = 2131297079;
	/**
	 * monitor_collect_time_key and monitor_collect_time_value are 2131297082 and 2131297083. The
	 * key/value wording marks no relationship the class enforces; they are two unrelated ints.
	 */
	public static final int monitor_collect_time_key = 2131297082;
	public static final int monitor_collect_time_value = 2131297083;
	public static final int monitor_device_state = 2131297084;
	public static final int monitor_format_content = 2131297085;
	public static final int mtrl_child_content_container = 2131297105;
	public static final int mtrl_internal_children_alpha_tag = 2131297106;
	public static final int multiply = 2131297119;
	public static final int navigation_header_container = 2131297128;
	public static final int never = 2131297129;
	public static final int none = 2131297131;
	public static final int normal = 2131297132;
	public static final int notification_background = 2131297134;
	public static final int notification_main_column = 2131297135;
	public static final int notification_main_column_container = 2131297136;
	/**
	 * off (2131297141) and on (2131297142) are consecutive ids, not 0 and 1. Testing one against
	 * the other with less-than or greater-than has no meaning beyond their sort order.
	 */
	public static final int off = 2131297141;
	public static final int on = 2131297142;
	public static final int one = 2131297143;
	public static final int outline = 2131297144;
	public static final int packed = 2131297146;
	public static final int parallax = 2131297147;
	public static final int parent = 2131297148;
	public static final int parentPanel = 2131297149;
	public static final int parent_matrix = 2131297151;
	public static final int pb_download = 2131297157;
	public static final int pb_upload = 2131297158;
	public static final int pdf_view = 2131297159;
	public static final int percent = 2131297161;
	public static final int pickerView = 2131297162;
	public static final int pin = 2131297163;
	public static final int poster = 2131297168;
	public static final int progress_circular = 2131297173;
	public static final int progress_horizontal = 2131297174;
	public static final int provinceAndCity = 2131297175;
	public static final int quit = 2131297177;
	public static final int radio = 2131297178;
	public static final int radio_group = 2131297179;
	/**
	 * rb_holter_twelve, rb_patch_one and rb_patch_three take 2131297181 to 2131297183. As with the
	 * number words, the trailing one, three or twelve is part of the name, not the value.
	 */
	public static final int rb_holter_twelve = 2131297181;
	public static final int rb_patch_one = 2131297182;
	public static final int rb_patch_three = 2131297183;
	public static final int refreshLayout = 2131297189;
	public static final int replay_text = 2131297190;
	public static final int restart_preview = 2131297191;
	public static final int retry_btn = 2131297192;
	public static final int retry_layout = 2131297193;
	public static final int return_scan_result = 2131297194;
	public static final int right = 2131297196;
	public static final int right_icon = 2131297201;
	public static final int right_side = 2131297204;
	/**
	 * The rl_ family covers 2131297205 to 2131297280. Suffix pairs such as rl_name and
	 * rl_name_patient (2131297246 and 2131297247) sit side by side, while rl_remark_patient
	 * (2131297257) has no plain partner. Code should not assume every rl_ name has a _patient
	 * twin.
	 */
	public static final int rl_address = 2131297205;
	public static final int rl_address_patient = 2131297206;
	public static final int rl_age = 2131297207;
	public static final int rl_app_settings = 2131297208;
	public static final int rl_app_update = 2131297209;
	public static final int rl_box_no = 2131297216;
	public static final int rl_change_phone_number = 2131297217;
	public static final int rl_collect_settings = 2131297219;
	public static final int rl_common_problem = 2131297220;
	public static final int rl_contact_us = 2131297221;
	public static final int rl_department = 2131297222;
	public static final int rl_display_settings = 2131297223;
	public static final int rl_end_time = 2131297224;
	public static final int rl_firmware_info = 2131297230;
	public static final int rl_firmware_update = 2131297231;
	public static final int rl_his = 2131297234;
	public static final int rl_id_number = 2131297235;
	public static final int rl_item = 2131297237;
	public static final int rl_leads_num = 2131297239;
	public static final int rl_login_section = 2131297240;
	public static final int rl_monitor_verify_code = 2131297244;
	public static final int rl_multilanguage = 2131297245;
	public static final int rl_name = 2131297246;
	public static final int rl_name_patient = 2131297247;
	public static final int rl_operate = 2131297248;
	public static final int rl_other = 2131297249;
	public static final int rl_pace_type = 2131297250;
	public static final int rl_pace_wear = 2131297251;
	public static final int rl_phone = 2131297252;
	public static final int rl_pole_no = 2131297254;
	public static final int rl_privacy_agreement = 2131297255;
	public static final int rl_recorder_settings = 2131297256;
	public static final int rl_remark_patient = 2131297257;
	public static final int rl_select_leads = 2131297259;
	public static final int rl_select_next = 2131297260;
	public static final int rl_setting_avatar = 2131297261;
	/**
	 * rl_setting_filter1 to 3 are 2131297262 to 2131297264, and tv_setting_filter1_result to
	 * tv_setting_filter3_result are 2131297743 to 2131297745. Both families keep index order only
	 * because single digits 1 to 3 sort the same way as numbers. A fourth and a tenth filter would
	 * break that pattern, as cb_state_10 shows.
	 */
	public static final int rl_setting_filter1 = 2131297262;
	public static final int rl_setting_filter2 = 2131297263;
	public static final int rl_setting_filter3 = 2131297264;
	public static final int rl_setting_sample_rate = 2131297265;
	public static final int rl_setting_sensitivity = 2131297266;
	public static final int rl_setting_speed = 2131297267;
	public static final int rl_setting_time = 2131297268;
	public static final int rl_sex = 2131297269;
	public static final int rl_sex_age_patient = 2131297270;
	public static final int rl_sleep = 2131297271;
	public static final int rl_start_time = 2131297272;
	public static final int rl_state = 2131297273;
	public static final int rl_suggestion = 2131297274;
	public static final int rl_suggestion_and_feedback = 2131297275;
	public static final int rl_symptom = 2131297276;
	public static final int rl_time = 2131297278;
	public static final int rl_user_agreement = 2131297279;
	public static final int rl_work_log = 2131297280;
	public static final int save_non_transition_alpha = 2131297287;
	public static final int screen = 2131297291;
	public static final int scroll = 2131297292;
	public static final int scrollIndicatorDown = 2131297293;
	public static final int scrollIndicatorUp = 2131297294;
	public static final int scrollView = 2131297295;
	public static final int scrollable = 2131297296;
	public static final int search_badge = 2131297299;
	public static final int search_bar = 2131297300;
	public static final int search_button = 2131297301;
	public static final int search_close_btn = 2131297302;
	public static final int search_edit_frame = 2131297303;
	public static final int search_go_btn = 2131297304;
	public static final int search_mag_icon = 2131297305;
	public static final int search_plate = 2131297306;
	public static final int search_src_text = 2131297308;
	public static final int search_voice_btn = 2131297309;
	public static final int select_dialog_listview = 2131297310;
	public static final int selected = 2131297311;
	public static final int shortcut = 2131297314;
	public static final int showCustom = 2131297315;
	public static final int showHome = 2131297316;
	public static final int showTitle = 2131297317;
	public static final int snackbar_action = 2131297331;
	public static final int snackbar_text = 2131297332;
	public static final int snap = 2131297333;
	public static final int spacer = 2131297342;
	public static final int split_action_bar = 2131297345;
	public static final int spread = 2131297346;
	public static final int spread_inside = 2131297347;
	public static final int src_atop = 2131297349;
	public static final int src_in = 2131297350;
	public static final int src_over = 2131297351;
	/**
	 * The five srl_classics names (2131297352 to 2131297356) are followed directly by srl_tag
	 * (2131297357). The shared prefix makes them adjacent, but srl_tag does not belong to any
	 * group the class defines.
	 */
	public static final int srl_classics_arrow = 2131297352;
	public static final int srl_classics_center = 2131297353;
	public static final int srl_classics_progress = 2131297354;
	public static final int srl_classics_title = 2131297355;
	public static final int srl_classics_update = 2131297356;
	public static final int srl_tag = 2131297357;
	public static final int start = 2131297359;
	public static final int start_layout = 2131297363;
	public static final int status_bar_latest_event_content = 2131297366;
	public static final int statusbarutil_fake_status_bar_view = 2131297367;
	public static final int statusbarutil_translucent_view = 2131297368;
	public static final int stretch = 2131297370;
	public static final int submenuarrow = 2131297371;
	public static final int submit_area = 2131297372;
	public static final int surfaceView = 2131297374;
	public static final int surface_container = 2131297375;
	public static final int sv_ecg = 2131297376;
	public static final int tabMode = 2131297378;
	public static final int tab_bottom = 2131297379;
	/**
	 * The thirteen tag_ names take the unbroken run 2131297383 to 2131297395. Since no other name
	 * sorts between tag_accessibility_actions and tag_window_insets_animation_callback, a range
	 * check over these bounds currently matches exactly this set. It would silently widen if a
	 * name sorting inside the run were added.
	 */
	public static final int tag_accessibility_actions = 2131297383;
	public static final int tag_accessibility_clickable_spans = 2131297384;
	public static final int tag_accessibility_heading = 2131297385;
	public static final int tag_accessibility_pane_title = 2131297386;
	public static final int tag_on_apply_window_listener = 2131297387;
	public static final int tag_on_receive_content_listener = 2131297388;
	public static final int tag_on_receive_content_mime_types = 2131297389;
	public static final int tag_screen_reader_focusable = 2131297390;
	public static final int tag_state_description = 2131297391;
	public static final int tag_transition_group = 2131297392;
	public static final int tag_unhandled_key_event_manager = 2131297393;
	public static final int tag_unhandled_key_listeners = 2131297394;
	public static final int tag_window_insets_animation_callback = 2131297395;
	public static final int ten = 2131297396;
	public static final int text = 2131297401;
	public static final int text2 = 2131297402;
	public static final int textSpacerNoButtons = 2131297404;
	public static final int textSpacerNoTitle = 2131297405;
	public static final int textinput_counter = 2131297440;
	public static final int textinput_error = 2131297441;
	public static final int textinput_helper_text = 2131297442;
	public static final int thirty = 2131297448;
	public static final int time = 2131297451;
	public static final int title = 2131297452;
	public static final int titleDividerNoCustom = 2131297453;
	public static final int title_template = 2131297457;
	public static final int toolbar = 2131297460;
	public static final int top = 2131297462;
	public static final int topPanel = 2131297463;
	public static final int total = 2131297466;
	public static final int touch_outside = 2131297467;
	public static final int transition_current_scene = 2131297470;
	public static final int transition_layout_save = 2131297471;
	public static final int transition_position = 2131297472;
	public static final int transition_scene_layoutid_cache = 2131297473;
	public static final int transition_transform = 2131297474;
	public static final int translucent_view = 2131297475;
	/**
	 * tvFlash (2131297478) and tvTitle (2131297481) precede every tv_ name, starting at
	 * tv_account_logout_tips (2131297484), because 'F' and 'T' sort below the underscore. Prefix
	 * searches on "tv_" miss these two.
	 */
	public static final int tvFlash = 2131297478;
	public static final int tvTitle = 2131297481;
	/**
	 * The tv_ names are the largest family, running from 2131297484 to 2131297808. Many come as a
	 * value field plus a _title or _title_patient field, such as tv_age (2131297488), tv_age_title
	 * (2131297492) and tv_age_title_patient (2131297493). Each is an independent int, so code that
	 * fills both a label and its title must reference both.
	 */
	public static final int tv_account_logout_tips = 2131297484;
	public static final int tv_account_logout_title = 2131297485;
	public static final int tv_address_title = 2131297486;
	public static final int tv_address_title_patient = 2131297487;
	public static final int tv_age = 2131297488;
	public static final int tv_age_title = 2131297492;
	public static final int tv_age_title_patient = 2131297493;
	public static final int tv_already_collection_time = 2131297494;
	public static final int tv_another = 2131297495;
	public static final int tv_anti_counterfeiting_info = 2131297496;
	public static final int tv_back = 2131297507;
	public static final int tv_bed_no_title = 2131297509;
	public static final int tv_bind_no = 2131297511;
	public static final int tv_box_sn = 2131297514;
	public static final int tv_box_title = 2131297515;
	public static final int tv_bpm = 2131297522;
	public static final int tv_brightness = 2131297527;
	public static final int tv_btn_close = 2131297528;
	public static final int tv_cb_pace_title = 2131297532;
	public static final int tv_change_hand = 2131297535;
	public static final int tv_change_login = 2131297536;
	public static final int tv_change_nfc = 2131297537;
	public static final int tv_change_qrcode = 2131297538;
	public static final int tv_check_lead_off_tip = 2131297539;
	public static final int tv_child_state = 2131297540;
	public static final int tv_child_symptom = 2131297541;
	public static final int tv_child_time = 2131297542;
	public static final int tv_close = 2131297544;
	public static final int tv_collection_time = 2131297549;
	public static final int tv_content = 2131297551;
	public static final int tv_count = 2131297553;
	public static final int tv_current = 2131297557;
	public static final int tv_custom_settings = 2131297559;
	public static final int tv_department_title = 2131297570;
	public static final int tv_device_type = 2131297575;
	public static final int tv_dialog_msg = 2131297578;
	public static final int tv_display_phone_number = 2131297582;
	public static final int tv_duration = 2131297583;
	public static final int tv_end_time = 2131297587;
	public static final int tv_endurance = 2131297588;
	public static final int tv_expired_time = 2131297596;
	public static final int tv_file_state = 2131297597;
	public static final int tv_first_use_time = 2131297599;
	public static final int tv_forget_password = 2131297603;
	public static final int tv_freeze = 2131297604;
	public static final int tv_full_version = 2131297605;
	public static final int tv_get_verify_code = 2131297606;
	public static final int tv_getverirycode1 = 2131297607;
	public static final int tv_getverirycode2 = 2131297608;
	public static final int tv_getverirycode3 = 2131297609;
	public static final int tv_guide_video_title = 2131297610;
	public static final int tv_his_no = 2131297611;
	public static final int tv_his_title = 2131297612;
	public static final int tv_id_title = 2131297615;
	public static final int tv_information_title = 2131297621;
	public static final int tv_language = 2131297627;
	/**
	 * tv_lead_1 to 3 are 2131297628 to 2131297630 and are followed at once by tv_lead_off_content
	 * (2131297631). Any loop over leads should stop at tv_lead_3 by name; stepping one past it
	 * reaches an unrelated field.
	 */
	public static final int tv_lead_1 = 2131297628;
	public static final int tv_lead_2 = 2131297629;
	public static final int tv_lead_3 = 2131297630;
	public static final int tv_lead_off_content = 2131297631;
	public static final int tv_lead_off_ignore_tip = 2131297632;
	public static final int tv_leads = 2131297633;
	public static final int tv_leads_num = 2131297634;
	public static final int tv_leads_off_title = 2131297635;
	public static final int tv_leads_title = 2131297636;
	public static final int tv_limit1 = 2131297639;
	public static final int tv_limit2 = 2131297640;
	public static final int tv_load_msg = 2131297641;
	public static final int tv_log_query_content = 2131297642;
	public static final int tv_log_query_title = 2131297643;
	public static final int tv_login = 2131297646;
	public static final int tv_logout = 2131297647;
	public static final int tv_model = 2131297653;
	public static final int tv_monitor_device_content = 2131297654;
	public static final int tv_monitor_get_verify_code = 2131297655;
	public static final int tv_monitor_verify = 2131297656;
	/**
	 * tv_msg (2131297658) and tv_msg1 to 3 (2131297659 to 2131297661) form a run of four. The
	 * unnumbered name sorts first because a shorter prefix precedes any longer name that extends
	 * it.
	 */
	public static final int tv_msg = 2131297658;
	public static final int tv_msg1 = 2131297659;
	public static final int tv_msg2 = 2131297660;
	public static final int tv_msg3 = 2131297661;
	public static final int tv_name = 2131297662;
	public static final int tv_name_title = 2131297665;
	public static final int tv_name_title_patient = 2131297666;
	public static final int tv_nfctext = 2131297668;
	public static final int tv_operate = 2131297671;
	public static final int tv_operate_wearing = 2131297672;
	public static final int tv_other = 2131297679;
	public static final int tv_pace = 2131297680;
	public static final int tv_pace_title_patient = 2131297681;
	public static final int tv_pace_type = 2131297682;
	/**
	 * tv_pacing_no, tv_pacing_no_check, tv_pacing_yes and tv_pacing_yes_check take 2131297683 to
	 * 2131297686. The no/yes pair and their _check partners interleave by sort order, so no sits
	 * below yes only because 'n' sorts before 'y'.
	 */
	public static final int tv_pacing_no = 2131297683;
	public static final int tv_pacing_no_check = 2131297684;
	public static final int tv_pacing_yes = 2131297685;
	public static final int tv_pacing_yes_check = 2131297686;
	public static final int tv_parent_title = 2131297687;
	public static final int tv_phone = 2131297691;
	public static final int tv_phone_number = 2131297692;
	public static final int tv_phone_title = 2131297693;
	public static final int tv_pick_image = 2131297695;
	public static final int tv_plugin_name = 2131297697;
	public static final int tv_pole_title = 2131297699;
	public static final int tv_privacy = 2131297703;
	public static final int tv_problem_name = 2131297704;
	public static final int tv_progress = 2131297705;
	public static final int tv_psw = 2131297709;
	public static final int tv_psw1 = 2131297710;
	public static final int tv_psw2 = 2131297711;
	public static final int tv_release_version = 2131297716;
	public static final int tv_remark_patient = 2131297720;
	public static final int tv_report_name = 2131297723;
	public static final int tv_sample_rate_title = 2131297726;
	public static final int tv_scan = 2131297727;
	public static final int tv_scan1 = 2131297728;
	public static final int tv_scan2 = 2131297729;
	public static final int tv_screenshot = 2131297731;
	public static final int tv_select_end_time = 2131297733;
	public static final int tv_select_language = 2131297734;
	public static final int tv_select_operate = 2131297735;
	public static final int tv_select_pace_type = 2131297736;
	public static final int tv_select_start_time = 2131297737;
	public static final int tv_select_state = 2131297738;
	public static final int tv_select_symptom = 2131297739;
	public static final int tv_select_time = 2131297740;
	public static final int tv_sensitivity = 2131297741;
	public static final int tv_setting_filter1_result = 2131297743;
	public static final int tv_setting_filter2_result = 2131297744;
	public static final int tv_setting_filter3_result = 2131297745;
	public static final int tv_setting_sample_rate = 2131297746;
	public static final int tv_setting_sensitivity_result = 2131297747;
	public static final int tv_setting_sleep_result = 2131297748;
	public static final int tv_setting_speed_result = 2131297749;
	public static final int tv_setting_time = 2131297750;
	public static final int tv_sex = 2131297751;
	public static final int tv_sex_title = 2131297754;
	public static final int tv_sex_title_patient = 2131297755;
	public static final int tv_signup = 2131297756;
	public static final int tv_sleep = 2131297757;
	/**
	 * tv_sn (2131297758), tv_sn_last, tv_sn_last_one and tv_snack_message (2131297761) show that
	 * an underscore sorts below 'a'. Every tv_sn_ name comes before tv_snack_, even though
	 * tv_snack_message shares the letters sn.
	 */
	public static final int tv_sn = 2131297758;
	public static final int tv_sn_last = 2131297759;
	public static final int tv_sn_last_one = 2131297760;
	public static final int tv_snack_message = 2131297761;
	public static final int tv_snack_title = 2131297762;
	public static final int tv_speed = 2131297765;
	public static final int tv_start_time = 2131297771;
	public static final int tv_state = 2131297772;
	public static final int tv_status = 2131297773;
	public static final int tv_surplus_time = 2131297776;
	public static final int tv_symptom = 2131297777;
	public static final int tv_tab = 2131297778;
	public static final int tv_take_photo = 2131297779;
	public static final int tv_telephone = 2131297782;
	public static final int tv_terminal = 2131297785;
	public static final int tv_time = 2131297786;
	public static final int tv_time_title = 2131297788;
	public static final int tv_tips = 2131297789;
	public static final int tv_title = 2131297790;
	public static final int tv_title_operate = 2131297795;
	public static final int tv_upload = 2131297801;
	public static final int tv_upload_file_status = 2131297802;
	public static final int tv_url = 2131297804;
	public static final int tv_verify = 2131297806;
	public static final int tv_version = 2131297807;
	public static final int tv_volume = 2131297808;
	public static final int twenty = 2131297816;
	public static final int txt_name = 2131297818;
	public static final int unchecked = 2131297819;
	public static final int uniform = 2131297820;
	public static final int unlabeled = 2131297821;
	public static final int up = 2131297822;
	public static final int useLogo = 2131297825;
	public static final int video_current_time = 2131297830;
	public static final int video_item = 2131297831;
	public static final int video_quality_wrapper_area = 2131297832;
	public static final int video_util = 2131297833;
	/**
	 * view_1_neg to view_3_pos take the unbroken run 2131297835 to 2131297840, with neg below pos
	 * at each index. With the present list, view_1_neg + 2 * (k - 1) gives view_k_neg for k from 1
	 * to 3, but that holds only while no name sorts inside the run.
	 */
	public static final int view_1_neg = 2131297835;
	public static final int view_1_pos = 2131297836;
	public static final int view_2_neg = 2131297837;
	public static final int view_2_pos = 2131297838;
	public static final int view_3_neg = 2131297839;
	public static final int view_3_pos = 2131297840;
	public static final int view_above_title = 2131297841;
	public static final int view_avatar = 2131297842;
	public static final int view_bottom = 2131297843;
	public static final int view_bpm = 2131297844;
	public static final int view_change_phone_number = 2131297845;
	public static final int view_img = 2131297847;
	public static final int view_is_leads = 2131297852;
	public static final int view_la = 2131297853;
	/**
	 * view_leads_off_12 (2131297854) comes before view_leads_off_3 (2131297855), and view_rl_12
	 * (2131297872) before view_rl_3 (2131297873), because '1' sorts below '3'. The larger number
	 * in a name can carry the smaller value.
	 */
	public static final int view_leads_off_12 = 2131297854;
	public static final int view_leads_off_3 = 2131297855;
	public static final int view_line = 2131297856;
	public static final int view_ll = 2131297861;
	public static final int view_login_input1_underline = 2131297862;
	public static final int view_login_input2_underline = 2131297863;
	public static final int view_logo = 2131297864;
	public static final int view_my_child_divider = 2131297866;
	public static final int view_offset_helper = 2131297868;
	public static final int view_operate = 2131297869;
	public static final int view_operate_wearing = 2131297870;
	public static final int view_ra = 2131297871;
	public static final int view_rl_12 = 2131297872;
	public static final int view_rl_3 = 2131297873;
	public static final int view_sex = 2131297874;
	/**
	 * view_signup_input1_underline to view_signup_input4_underline take 2131297875 to 2131297878.
	 * They are separate from view_login_input1_underline and view_login_input2_underline
	 * (2131297862 and 2131297863), so shared naming does not make the two sets interchangeable.
	 */
	public static final int view_signup_input1_underline = 2131297875;
	public static final int view_signup_input2_underline = 2131297876;
	public static final int view_signup_input3_underline = 2131297877;
	public static final int view_signup_input4_underline = 2131297878;
	public static final int view_state_ble = 2131297879;
	public static final int view_sync_state = 2131297880;
	/**
	 * view_underline1 to 4 (2131297885 to 2131297888) run straight into view_v1 to view_v6
	 * (2131297889 to 2131297894). A loop that steps past view_underline4 lands on view_v1.
	 */
	public static final int view_underline1 = 2131297885;
	public static final int view_underline2 = 2131297886;
	public static final int view_underline3 = 2131297887;
	public static final int view_underline4 = 2131297888;
	public static final int view_v1 = 2131297889;
	public static final int view_v2 = 2131297890;
	public static final int view_v3 = 2131297891;
	public static final int view_v4 = 2131297892;
	public static final int view_v5 = 2131297893;
	public static final int view_v6 = 2131297894;
	/**
	 * viewfinderView (2131297895) follows view_v6 because the underscore in "view_" sorts below
	 * the 'f' in "viewf". A prefix scan for "view_" ends before it.
	 */
	public static final int viewfinderView = 2131297895;
	public static final int visible = 2131297898;
	public static final int volume_image_tip = 2131297900;
	public static final int volume_progressbar = 2131297901;
	public static final int vp_content = 2131297902;
	public static final int web_view = 2131297911;
	public static final int withText = 2131297913;
	public static final int wrap = 2131297915;
	public static final int wrap_content = 2131297916;
	/**
	 * yearMonthDay (2131297920) and yearMonthDayHourMinute (2131297921) end the list, and the
	 * latter holds the largest value. The full span from 2131296256 to 2131297921 is 1665 wide yet
	 * holds 735 names, so no index is ever equal to an id minus the smallest id.
	 */
	public static final int yearMonthDay = 2131297920;
	public static final int yearMonthDayHourMinute = 2131297921;

	/**
	 * The private constructor, together with the final class, keeps outside code from creating or
	 * subclassing R$id. The fields are reached only through the class name, and there is never any
	 * instance state. Reading a constant field does not by itself cause this class to be
	 * initialized.
	 */
	private R$id() {
	}
}
