/*
 * Holds a fixed table of named int constants in one holder class that cannot be instantiated, so
 * other code reads each value as a static field. The class has no behaviour and no mutable state.
 * Every field is a static final int set from a literal, which makes it a compile-time constant
 * that javac copies into each class that reads it. Names appear in code-point order (uppercase
 * letters before lowercase, digits before underscore), and the values rise strictly with that
 * order, which also makes every value distinct.
 */
package com.brivibex.covid;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated from outside. All access goes through the static fields. None of them can be
 * reassigned, so the table cannot change at run time. Because the fields are compile-time
 * constants, editing a value here takes effect in a reader only after that reader is recompiled
 * too.
 */
public final class R$id {
    /**
     * ALT holds the smallest value in the table, 2131296256. The next constant, CTRL, is
     * 2131296259, three higher rather than one, so ALT + 1 matches no field here. Code must name
     * each constant instead of deriving one from a neighbour. The values sit close to
     * Integer.MAX_VALUE, so adding two of them wraps around: ALT + CTRL = 4262592515, which stores
     * as -32374781 in an int.
     */
    public static final int ALT = 2131296256;
    public static final int CTRL = 2131296259;
    public static final int FUNCTION = 2131296260;
    /**
     * FixedBehind comes after FUNCTION because comparison is by character code, and uppercase 'U'
     * precedes lowercase 'i'. Its value, 2131296261, is correspondingly one above FUNCTION's
     * 2131296260. The same rule places MatchLayout after META and Scale after SYM.
     */
    public static final int FixedBehind = 2131296261;
    public static final int FixedFront = 2131296262;
    public static final int META = 2131296263;
    public static final int MatchLayout = 2131296264;
    /**
     * SHIFT (2131296268) and SYM (2131296272) are four apart even though they sit next to each
     * other in the table. The spacing between neighbours varies throughout the file and carries no
     * meaning that code can rely on.
     */
    public static final int SHIFT = 2131296268;
    public static final int SYM = 2131296272;
    public static final int Scale = 2131296273;
    public static final int Translate = 2131296276;
    /**
     * accessibility_action_clickable_span, at 2131296279, comes directly before the run of
     * numbered custom-action constants that starts on the next line.
     */
    public static final int accessibility_action_clickable_span = 2131296279;
    /**
     * The suffixes 0 through 31 give thirty-two constants with consecutive values from 2131296280
     * to 2131296305 and then 2131296306 to 2131296311. Because they are ordered as text, the value
     * does not grow with the suffix number: _0 is 2131296280, _1 is 2131296281, but the next
     * value, 2131296282, belongs to _10, not _2. A loop that computes _0 + n for n = 2 would
     * therefore get _10's value.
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
    /**
     * The value of _2 here is 2131296292, which is twelve above _0. It falls after the whole _1x
     * group (_10 to _19) and before _20. This is why the suffix cannot be used as an offset from
     * _0.
     */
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
    /**
     * _30 (2131296304) and _31 (2131296305) come before _4 (2131296306), since the character '3'
     * sorts before '4' regardless of what follows.
     */
    public static final int accessibility_custom_action_30 = 2131296304;
    public static final int accessibility_custom_action_31 = 2131296305;
    public static final int accessibility_custom_action_4 = 2131296306;
    public static final int accessibility_custom_action_5 = 2131296307;
    public static final int accessibility_custom_action_6 = 2131296308;
    public static final int accessibility_custom_action_7 = 2131296309;
    public static final int accessibility_custom_action_8 = 2131296310;
    public static final int accessibility_custom_action_9 = 2131296311;
    /**
     * action0 sorts before action_bar because the digit '0' has a lower character code than '_'.
     * Its value, 2131296313, is one below action_bar's 2131296314. Between the last accessibility
     * constant (2131296311) and action0, the value 2131296312 is used by no field in this table.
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
    public static final int action_text = 2131296334;
    public static final int actions = 2131296336;
    public static final int activity_chooser_view_content = 2131296337;
    /**
     * From here the value steps widen. For example, add is 2131296339 but alertTitle is 2131296342
     * and all is 2131296344. A lookup that runs from a value back to a name must therefore treat
     * gaps as "no constant", not as an error in the table.
     */
    public static final int add = 2131296339;
    public static final int alertTitle = 2131296342;
    public static final int all = 2131296344;
    public static final int always = 2131296345;
    public static final int app_bar = 2131296350;
    /**
     * async jumps to 2131296392, forty-two above app_bar's 2131296350. This is the largest step in
     * this part of the table. The order of the names still decides the order of the values.
     */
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
    public static final int btn_add = 2131296442;
    /**
     * The btn_ constants are not consecutive: btn_cancel is 2131296443 and btn_commit is
     * 2131296445. Code that iterates over these values has to list them explicitly.
     */
    public static final int btn_cancel = 2131296443;
    public static final int btn_commit = 2131296445;
    public static final int btn_confirm = 2131296446;
    public static final int btn_day = 2131296448;
    public static final int btn_done = 2131296451;
    public static final int btn_in = 2131296455;
    public static final int btn_jump = 2131296456;
    public static final int btn_known = 2131296457;
    public static final int btn_month = 2131296458;
    public static final int btn_return = 2131296463;
    public static final int btn_scan = 2131296465;
    public static final int btn_week = 2131296468;
    public static final int buttonPanel = 2131296469;
    public static final int cancel = 2131296474;
    public static final int cancel_action = 2131296476;
    /**
     * Every field is a distinct compile-time constant, so any selection of them can appear
     * together as case labels in one switch statement without javac reporting duplicate labels.
     */
    public static final int cb_bell = 2131296480;
    public static final int cb_connnect_state = 2131296481;
    public static final int cb_fast_breath = 2131296484;
    public static final int cb_high_temp = 2131296487;
    public static final int cb_login = 2131296488;
    public static final int cb_low_battery = 2131296489;
    public static final int cb_low_spo2 = 2131296490;
    public static final int cb_low_temp = 2131296491;
    public static final int cb_notification = 2131296492;
    public static final int cb_vibrate = 2131296512;
    public static final int center = 2131296513;
    public static final int center_horizontal = 2131296514;
    public static final int center_vertical = 2131296515;
    public static final int changing = 2131296519;
    public static final int checkbox = 2131296521;
    public static final int checkbox_privacy = 2131296522;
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
     * dateHourMinute comes before datePicker because uppercase 'H' precedes 'P'. The values follow
     * the same order: 2131296578 then 2131296579.
     */
    public static final int dateHourMinute = 2131296578;
    public static final int datePicker = 2131296579;
    public static final int dateTime = 2131296580;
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
     * et_community and et_community_label are 2131296685 and 2131296686. et_hotel_job,
     * et_hotel_name, et_hotel_room, et_room and et_village likewise sit one below their _label
     * partner. This adjacency comes from the name ordering alone, so code should still reference
     * the _label field by name rather than adding one.
     */
    public static final int et_community = 2131296685;
    public static final int et_community_label = 2131296686;
    public static final int et_hotel_job = 2131296693;
    public static final int et_hotel_job_label = 2131296694;
    public static final int et_hotel_name = 2131296695;
    public static final int et_hotel_name_label = 2131296696;
    public static final int et_hotel_room = 2131296697;
    public static final int et_hotel_room_label = 2131296698;
    public static final int et_identity = 2131296700;
    public static final int et_login_phonenumber = 2131296703;
    public static final int et_name = 2131296707;
    public static final int et_patient_id = 2131296711;
    public static final int et_psw = 2131296716;
    public static final int et_room = 2131296722;
    public static final int et_room_label = 2131296723;
    public static final int et_tel = 2131296731;
    public static final int et_verifycode1 = 2131296736;
    public static final int et_village = 2131296739;
    public static final int et_village_label = 2131296740;
    public static final int exitUntilCollapsed = 2131296742;
    public static final int expand_activities_button = 2131296743;
    public static final int expanded_menu = 2131296745;
    /**
     * fifteen is 2131296748 and five is 2131296754. fifteen sorts first because its third
     * character 'f' precedes 'v', so these values rank by spelling only.
     */
    public static final int fifteen = 2131296748;
    public static final int fill = 2131296749;
    public static final int fill_horizontal = 2131296750;
    public static final int fill_vertical = 2131296751;
    public static final int filled = 2131296752;
    public static final int five = 2131296754;
    public static final int fixed = 2131296755;
    public static final int fl_container = 2131296756;
    public static final int forever = 2131296762;
    public static final int fullscreen = 2131296772;
    public static final int ghost_view = 2131296773;
    /**
     * glide_custom_view_target_tag, 2131296775, is a plain value like every other field here. The
     * class itself attaches no behaviour to it.
     */
    public static final int glide_custom_view_target_tag = 2131296775;
    public static final int gone = 2131296776;
    public static final int grid = 2131296779;
    public static final int group_divider = 2131296780;
    public static final int home = 2131296800;
    public static final int homeAsUp = 2131296801;
    public static final int hourMinute = 2131296804;
    public static final int icon = 2131296807;
    public static final int icon_group = 2131296808;
    public static final int ifRoom = 2131296812;
    public static final int image = 2131296815;
    public static final int image_return = 2131296828;
    public static final int img_blue = 2131296836;
    public static final int img_loading = 2131296839;
    public static final int info = 2131296848;
    public static final int invisible = 2131296852;
    public static final int italic = 2131296854;
    public static final int item_left = 2131296855;
    public static final int item_right = 2131296856;
    public static final int item_touch_helper_previous_elevation = 2131296857;
    public static final int ivFlash = 2131296858;
    public static final int ivLeft = 2131296859;
    public static final int ivRight = 2131296860;
    public static final int iv_res = 2131296877;
    public static final int iv_tab = 2131296885;
    public static final int labeled = 2131296898;
    public static final int launch_product_query = 2131296900;
    public static final int lay_common = 2131296901;
    public static final int lay_community = 2131296902;
    public static final int lay_data = 2131296903;
    public static final int lay_data2 = 2131296904;
    public static final int lay_hotel = 2131296907;
    public static final int lay_login = 2131296908;
    public static final int lay_report = 2131296910;
    public static final int layout_bottom = 2131296918;
    public static final int layout_login = 2131296931;
    public static final int layout_top = 2131296959;
    public static final int left = 2131296967;
    /**
     * line is 2131296970, line1 is 2131296971 and line3 is 2131296972. Adding one to line1
     * therefore gives line3's value. The digit at the end of a name says nothing about the numeric
     * distance between fields.
     */
    public static final int line = 2131296970;
    public static final int line1 = 2131296971;
    public static final int line3 = 2131296972;
    public static final int listMode = 2131296976;
    public static final int list_ble_device = 2131296977;
    public static final int list_device = 2131296978;
    public static final int list_item = 2131296979;
    public static final int ll_flash = 2131297008;
    public static final int ll_history = 2131297011;
    public static final int ll_line_breath = 2131297015;
    public static final int ll_line_spo2 = 2131297016;
    public static final int ll_line_temp = 2131297017;
    public static final int ll_line_temp2 = 2131297018;
    public static final int ll_more = 2131297020;
    public static final int ll_msg = 2131297021;
    public static final int ll_no_history = 2131297022;
    public static final int ll_operate = 2131297024;
    public static final int ll_switch_day = 2131297037;
    public static final int loading = 2131297040;
    public static final int lv_device = 2131297047;
    public static final int lv_msg = 2131297050;
    public static final int lv_patient = 2131297051;
    public static final int masked = 2131297054;
    public static final int media_actions = 2131297074;
    public static final int message = 2131297075;
    public static final int middle = 2131297076;
    public static final int mini = 2131297079;
    public static final int mtrl_child_content_container = 2131297105;
    public static final int mtrl_internal_children_alpha_tag = 2131297106;
    public static final int multiply = 2131297119;
    public static final int navigation_header_container = 2131297128;
    public static final int never = 2131297129;
    /**
     * none (2131297131) and normal (2131297132) are adjacent because 'e' sorts before 'r' at their
     * fourth character. The same ordering rule holds in every group of the file.
     */
    public static final int none = 2131297131;
    public static final int normal = 2131297132;
    public static final int notification_background = 2131297134;
    public static final int notification_main_column = 2131297135;
    public static final int notification_main_column_container = 2131297136;
    public static final int off = 2131297141;
    public static final int on = 2131297142;
    /**
     * one is 2131297143, higher than five (2131296754) and ten's predecessors earlier in the
     * alphabet. This again shows that the value depends only on where the name sorts.
     */
    public static final int one = 2131297143;
    public static final int outline = 2131297144;
    public static final int packed = 2131297146;
    public static final int parallax = 2131297147;
    public static final int parent = 2131297148;
    public static final int parentPanel = 2131297149;
    public static final int parent_matrix = 2131297151;
    public static final int pb_download = 2131297157;
    public static final int percent = 2131297161;
    public static final int pickerView = 2131297162;
    public static final int pin = 2131297163;
    public static final int poster = 2131297168;
    public static final int progress_circular = 2131297173;
    public static final int progress_horizontal = 2131297174;
    public static final int provinceAndCity = 2131297175;
    public static final int quit = 2131297177;
    public static final int radio = 2131297178;
    public static final int replay_text = 2131297190;
    public static final int restart_preview = 2131297191;
    public static final int retry_btn = 2131297192;
    public static final int retry_layout = 2131297193;
    public static final int return_scan_result = 2131297194;
    public static final int right = 2131297196;
    public static final int right_icon = 2131297201;
    public static final int right_side = 2131297204;
    /**
     * The rl_ constants run from 2131297207 to 2131297277 with uneven gaps, for example rl_age
     * 2131297207 and rl_app_update 2131297209. Only their relative order is fixed by the sort
     * rule.
     */
    public static final int rl_age = 2131297207;
    public static final int rl_app_update = 2131297209;
    public static final int rl_area = 2131297214;
    public static final int rl_bottom_info = 2131297215;
    public static final int rl_env_type = 2131297225;
    public static final int rl_fast_breath = 2131297226;
    public static final int rl_firmware_info = 2131297230;
    public static final int rl_firmware_update = 2131297231;
    public static final int rl_high_temp = 2131297233;
    public static final int rl_institution_type = 2131297236;
    public static final int rl_keep_alive_guide = 2131297238;
    public static final int rl_low_spo2 = 2131297242;
    public static final int rl_low_temp = 2131297243;
    public static final int rl_multilanguage = 2131297245;
    public static final int rl_other = 2131297249;
    public static final int rl_select_next = 2131297260;
    public static final int rl_sex = 2131297269;
    public static final int rl_teaching = 2131297277;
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
     * srl_classics_arrow through srl_classics_update take five consecutive values, 2131297352 to
     * 2131297356, followed by srl_tag at 2131297357. Consecutive runs like this happen only where
     * no other name sorts in between.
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
    public static final int tabMode = 2131297378;
    public static final int tab_bottom = 2131297379;
    public static final int tab_top = 2131297381;
    public static final int tab_top2 = 2131297382;
    /**
     * The thirteen tag_ constants occupy the consecutive values 2131297383 through 2131297395.
     * tag_accessibility_actions is the lowest and tag_window_insets_animation_callback is the
     * highest.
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
    /**
     * text is 2131297401, text2 is 2131297402 and textSpacerNoButtons is 2131297404. The digit '2'
     * sorts before the uppercase 'S', which in turn sorts before the lowercase letters in
     * textinput_counter.
     */
    public static final int text = 2131297401;
    public static final int text2 = 2131297402;
    public static final int textSpacerNoButtons = 2131297404;
    public static final int textSpacerNoTitle = 2131297405;
    public static final int textinput_counter = 2131297440;
    public static final int textinput_error = 2131297441;
    public static final int textinput_helper_text = 2131297442;
    public static final int textview_privacy = 2131297447;
    /**
     * thirty (2131297448) lies between ten (2131297396) and twenty (2131297816) purely by spelling
     * order: 'e' precedes 'h', which precedes 'w'.
     */
    public static final int thirty = 2131297448;
    public static final int time = 2131297451;
    public static final int title = 2131297452;
    public static final int titleDividerNoCustom = 2131297453;
    public static final int title_bar = 2131297456;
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
    public static final int tvFlash = 2131297478;
    /**
     * tvFlash and tvTitle come before the whole tv_ group because uppercase 'F' and 'T' sort ahead
     * of '_'. tvTitle is 2131297481 and tv_age is 2131297488.
     */
    public static final int tvTitle = 2131297481;
    public static final int tv_age = 2131297488;
    public static final int tv_age_label = 2131297489;
    public static final int tv_age_next = 2131297491;
    public static final int tv_area = 2131297497;
    public static final int tv_area_label = 2131297498;
    public static final int tv_area_next = 2131297499;
    public static final int tv_area_required = 2131297500;
    public static final int tv_back = 2131297507;
    public static final int tv_battery = 2131297508;
    public static final int tv_bind2 = 2131297510;
    public static final int tv_bind_no = 2131297511;
    public static final int tv_breath = 2131297526;
    public static final int tv_brightness = 2131297527;
    public static final int tv_change_nfc = 2131297537;
    public static final int tv_change_qrcode = 2131297538;
    public static final int tv_current = 2131297557;
    public static final int tv_delete = 2131297569;
    public static final int tv_dialog_msg = 2131297578;
    public static final int tv_duration = 2131297583;
    public static final int tv_edit2 = 2131297584;
    public static final int tv_env_label = 2131297589;
    public static final int tv_env_next = 2131297590;
    public static final int tv_env_required = 2131297591;
    public static final int tv_env_type = 2131297592;
    public static final int tv_getverirycode1 = 2131297607;
    public static final int tv_identity_label = 2131297616;
    public static final int tv_institution_label = 2131297623;
    public static final int tv_institution_required = 2131297624;
    public static final int tv_institution_scan = 2131297625;
    public static final int tv_institution_type = 2131297626;
    public static final int tv_language = 2131297627;
    public static final int tv_load_msg = 2131297641;
    public static final int tv_logout = 2131297647;
    public static final int tv_mode = 2131297652;
    public static final int tv_model = 2131297653;
    public static final int tv_msg = 2131297658;
    /**
     * tv_msg is 2131297658, and tv_msg1, tv_msg2 and tv_msg3 follow at 2131297659 to 2131297661. A
     * shorter name always sorts before any name that extends it.
     */
    public static final int tv_msg1 = 2131297659;
    public static final int tv_msg2 = 2131297660;
    public static final int tv_msg3 = 2131297661;
    public static final int tv_name = 2131297662;
    public static final int tv_name_label = 2131297663;
    public static final int tv_name_required = 2131297664;
    public static final int tv_other = 2131297679;
    public static final int tv_patient_id_label = 2131297688;
    public static final int tv_peak = 2131297689;
    public static final int tv_person_info = 2131297690;
    public static final int tv_plugin_name = 2131297697;
    public static final int tv_psw = 2131297709;
    public static final int tv_pulse = 2131297712;
    public static final int tv_receive = 2131297714;
    public static final int tv_school_info = 2131297730;
    public static final int tv_sex = 2131297751;
    public static final int tv_sex_label = 2131297752;
    public static final int tv_sex_next = 2131297753;
    public static final int tv_snack_message = 2131297761;
    public static final int tv_snack_title = 2131297762;
    public static final int tv_spo2 = 2131297766;
    public static final int tv_spo2_title = 2131297767;
    public static final int tv_step = 2131297774;
    public static final int tv_stop = 2131297775;
    public static final int tv_tab = 2131297778;
    public static final int tv_tel_label = 2131297780;
    public static final int tv_tel_required = 2131297781;
    public static final int tv_temp = 2131297783;
    public static final int tv_temp_title = 2131297784;
    public static final int tv_time = 2131297786;
    public static final int tv_tips = 2131297789;
    public static final int tv_title = 2131297790;
    public static final int tv_title_msg = 2131297793;
    public static final int tv_type = 2131297797;
    public static final int tv_unbind = 2131297798;
    public static final int tv_verify = 2131297806;
    public static final int tv_version = 2131297807;
    public static final int tv_volume = 2131297808;
    /**
     * twenty is 2131297816, eight above tv_volume's 2131297808. The values between those two are
     * not used by any field here.
     */
    public static final int twenty = 2131297816;
    public static final int txt_mac = 2131297817;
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
    public static final int view_avatar = 2131297842;
    public static final int view_img = 2131297847;
    /**
     * view_indicator1 to view_indicator4 hold the consecutive values 2131297848 to 2131297851. In
     * this one run the suffix happens to match the offset from view_indicator1 minus one, but the
     * accessibility and line constants show this is not a general rule.
     */
    public static final int view_indicator1 = 2131297848;
    public static final int view_indicator2 = 2131297849;
    public static final int view_indicator3 = 2131297850;
    public static final int view_indicator4 = 2131297851;
    public static final int view_line = 2131297856;
    public static final int view_login_input1_underline = 2131297862;
    public static final int view_login_input2_underline = 2131297863;
    public static final int view_logo = 2131297864;
    public static final int view_mode_switch = 2131297865;
    public static final int view_offset_helper = 2131297868;
    /**
     * viewfinderView, 2131297895, sorts after view_offset_helper because 'f' has a higher
     * character code than '_'. There is a gap of twenty-seven between the two values.
     */
    public static final int viewfinderView = 2131297895;
    public static final int visible = 2131297898;
    public static final int volume_image_tip = 2131297900;
    public static final int volume_progressbar = 2131297901;
    public static final int vp_content = 2131297902;
    public static final int vp_usehelp = 2131297903;
    public static final int web_view = 2131297911;
    public static final int withText = 2131297913;
    public static final int wrap = 2131297915;
    public static final int wrap_content = 2131297916;
    /**
     * yearMonthDay (2131297920) comes directly before its longer form yearMonthDayHourMinute
     * (2131297921). A name sorts ahead of every name it is a prefix of.
     */
    public static final int yearMonthDay = 2131297920;
    /**
     * This is the largest value in the table, 2131297921. It is 16185726 below Integer.MAX_VALUE
     * (2147483647), so every value is a positive int. No field overflows on its own, but sums of
     * two fields do.
     */
    public static final int yearMonthDayHourMinute = 2131297921;

    /**
     * This is the only constructor. Because it is private, code outside this class cannot create
     * an instance, and nothing inside the class calls it.
     */
    private R$id() {}
}
