/*
 * Holds text identifier constants that all share the 0x7f12 prefix and rise in the same order as
 * their names. Prefix groups such as abc_, common_, crop__, srl_ and tips_ fill unbroken runs of
 * values, with gaps between runs. Being static final ints, the values are inlined into every class
 * that reads them, so renumbering here without recompiling those classes leaves them holding stale
 * numbers.
 */
package com.st.app.common;

public final class R$string {
  /**
   * The abc_ run is contiguous from 0x7f120011 to 0x7f12002b, twenty-seven entries with no holes.
   */
  public static final int abc_action_bar_home_description = 0x7f120011;

  public static final int abc_action_bar_up_description = 0x7f120012;

  public static final int abc_action_menu_overflow_description = 0x7f120013;

  public static final int abc_action_mode_done = 0x7f120014;

  public static final int abc_activity_chooser_view_see_all = 0x7f120015;

  public static final int abc_activitychooserview_choose_application = 0x7f120016;

  public static final int abc_capital_off = 0x7f120017;

  public static final int abc_capital_on = 0x7f120018;

  public static final int abc_menu_alt_shortcut_label = 0x7f120019;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f12001a;

  public static final int abc_menu_delete_shortcut_label = 0x7f12001b;

  public static final int abc_menu_enter_shortcut_label = 0x7f12001c;

  public static final int abc_menu_function_shortcut_label = 0x7f12001d;

  public static final int abc_menu_meta_shortcut_label = 0x7f12001e;

  public static final int abc_menu_shift_shortcut_label = 0x7f12001f;

  public static final int abc_menu_space_shortcut_label = 0x7f120020;

  public static final int abc_menu_sym_shortcut_label = 0x7f120021;

  public static final int abc_prepend_shortcut_label = 0x7f120022;

  public static final int abc_search_hint = 0x7f120023;

  public static final int abc_searchview_description_clear = 0x7f120024;

  public static final int abc_searchview_description_query = 0x7f120025;

  public static final int abc_searchview_description_search = 0x7f120026;

  public static final int abc_searchview_description_submit = 0x7f120027;

  public static final int abc_searchview_description_voice = 0x7f120028;

  public static final int abc_shareactionprovider_share_with = 0x7f120029;

  public static final int abc_shareactionprovider_share_with_application = 0x7f12002a;

  public static final int abc_toolbar_collapse_description = 0x7f12002b;

  /**
   * abc_toolbar_collapse_description is 0x7f12002b but this entry is 0x7f12002f, skipping three
   * values, so neighbouring names do not imply neighbouring numbers.
   */
  public static final int access_in_settings = 0x7f12002f;

  public static final int access_restricted = 0x7f120030;

  /**
   * The next entry, appbar_scrolling_view_behavior, is 0x7f120091, a jump of 44 from this one.
   */
  public static final int app_name = 0x7f120065;

  public static final int appbar_scrolling_view_behavior = 0x7f120091;

  public static final int bottom_sheet_behavior = 0x7f1200a4;

  /**
   * From bottom_sheet_behavior at 0x7f1200a4 the value leaps to 0x7f1202c3, a difference of 543.
   */
  public static final int cancel = 0x7f1202c3;

  public static final int character_counter_content_description = 0x7f1202c8;

  public static final int character_counter_pattern = 0x7f1202ca;

  public static final int click_to_restart = 0x7f1202cd;

  public static final int commit = 0x7f1202d3;

  public static final int commit_information = 0x7f1202d6;

  /**
   * The common_ run holds eighteen consecutive values, 0x7f1202d7 to 0x7f1202e8, between
   * commit_information (0x7f1202d6) and confirm (0x7f1202ea).
   */
  public static final int common_account_cancel_failed = 0x7f1202d7;

  public static final int common_account_cancel_success = 0x7f1202d8;

  public static final int common_account_is_locked = 0x7f1202d9;

  public static final int common_camera = 0x7f1202da;

  public static final int common_connect_nearby_devices = 0x7f1202db;

  public static final int common_location = 0x7f1202dc;

  public static final int common_network_exception = 0x7f1202dd;

  public static final int common_notify_channel_name_default = 0x7f1202de;

  public static final int common_notify_channel_name_none = 0x7f1202df;

  public static final int common_notify_channel_name_sound = 0x7f1202e0;

  public static final int common_notify_channel_name_vibrate = 0x7f1202e1;

  public static final int common_operate_too_frequently = 0x7f1202e2;

  public static final int common_read_write_permission = 0x7f1202e3;

  public static final int common_send_sms_more_than_ten = 0x7f1202e4;

  public static final int common_telephone_is_register = 0x7f1202e5;

  public static final int common_telephone_not_register = 0x7f1202e6;

  public static final int common_verify_code_invalid = 0x7f1202e7;

  public static final int common_verify_code_is_sent_frequently = 0x7f1202e8;

  public static final int confirm = 0x7f1202ea;

  /**
   * The crop__ entries use a double underscore and take five consecutive values, 0x7f120302 to
   * 0x7f120306.
   */
  public static final int crop__cancel = 0x7f120302;

  public static final int crop__done = 0x7f120303;

  public static final int crop__pick_error = 0x7f120304;

  public static final int crop__saving = 0x7f120305;

  public static final int crop__wait = 0x7f120306;

  public static final int current_is_latest = 0x7f120307;

  public static final int discovery_new_app = 0x7f12031f;

  /**
   * download through downloading_progress are five consecutive values, 0x7f120321 to 0x7f120325.
   */
  public static final int download = 0x7f120321;

  public static final int download_fail = 0x7f120322;

  public static final int download_success = 0x7f120323;

  public static final int downloading = 0x7f120324;

  public static final int downloading_progress = 0x7f120325;

  public static final int enable_nfc_tip = 0x7f120339;

  public static final int fab_transformation_scrim_behavior = 0x7f12034d;

  public static final int fab_transformation_sheet_behavior = 0x7f12034e;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f12036d;

  public static final int install = 0x7f120381;

  /**
   * monitor_continue_to_upload (0x7f1203d0) and monitor_reimport (0x7f120433) are 99 apart despite
   * their shared prefix, so a prefix does not always mean adjacent numbers.
   */
  public static final int monitor_continue_to_upload = 0x7f1203d0;

  public static final int monitor_reimport = 0x7f120433;

  public static final int msg_code_error = 0x7f120457;

  public static final int msg_send_fail = 0x7f120462;

  public static final int mtrl_chip_close_icon_content_description = 0x7f120466;

  public static final int nfc_adapter_null = 0x7f120490;

  public static final int nfc_not_enable = 0x7f120492;

  public static final int no_url = 0x7f12049b;

  /**
   * Directly followed by the four path_ entries, 0x7f1204b2 to 0x7f1204b5.
   */
  public static final int password_toggle_content_description = 0x7f1204b1;

  public static final int path_password_eye = 0x7f1204b2;

  public static final int path_password_eye_mask_strike_through = 0x7f1204b3;

  public static final int path_password_eye_mask_visible = 0x7f1204b4;

  public static final int path_password_strike_through = 0x7f1204b5;

  public static final int pls_input_correct_phone = 0x7f1204c7;

  public static final int pls_input_correct_verification = 0x7f1204c8;

  public static final int pls_input_verification = 0x7f1204c9;

  public static final int replay = 0x7f1204e3;

  public static final int request_app_update_fail = 0x7f1204ee;

  public static final int search_menu_title = 0x7f120501;

  /**
   * The srl_ run covers seventeen consecutive values, 0x7f120528 to 0x7f120538. As name order
   * requires, the footer entries come before the header entries.
   */
  public static final int srl_component_falsify = 0x7f120528;

  public static final int srl_content_empty = 0x7f120529;

  public static final int srl_footer_failed = 0x7f12052a;

  public static final int srl_footer_finish = 0x7f12052b;

  public static final int srl_footer_loading = 0x7f12052c;

  public static final int srl_footer_nothing = 0x7f12052d;

  public static final int srl_footer_pulling = 0x7f12052e;

  public static final int srl_footer_refreshing = 0x7f12052f;

  public static final int srl_footer_release = 0x7f120530;

  public static final int srl_header_failed = 0x7f120531;

  public static final int srl_header_finish = 0x7f120532;

  public static final int srl_header_loading = 0x7f120533;

  public static final int srl_header_pulling = 0x7f120534;

  public static final int srl_header_refreshing = 0x7f120535;

  public static final int srl_header_release = 0x7f120536;

  public static final int srl_header_secondary = 0x7f120537;

  public static final int srl_header_update = 0x7f120538;

  public static final int status_bar_notification_info_overflow = 0x7f12053e;

  public static final int temp_service_running = 0x7f12054e;

  public static final int temp_service_running_tips = 0x7f12054f;

  public static final int tip = 0x7f120553;

  /**
   * The tips_ run is seven consecutive values, 0x7f12055d to 0x7f120563.
   */
  public static final int tips_not_wifi = 0x7f12055d;

  public static final int tips_not_wifi_cancel = 0x7f12055e;

  public static final int tips_not_wifi_confirm = 0x7f12055f;

  public static final int tips_scan_code = 0x7f120560;

  public static final int tips_scan_device = 0x7f120561;

  public static final int tips_scan_light = 0x7f120562;

  public static final int tips_scan_light_off = 0x7f120563;

  /**
   * update_content and update_mandatory are adjacent (0x7f120583, 0x7f120584), but update_size is
   * 0x7f120588, with three values skipped.
   */
  public static final int update_content = 0x7f120583;

  public static final int update_mandatory = 0x7f120584;

  public static final int update_size = 0x7f120588;

  /**
   * At 0x7f120596 this is the highest value in the class.
   */
  public static final int video_loading_failed = 0x7f120596;

  /**
   * The private constructor stops instantiation outside the class, so callers reach it only
   * through its static fields.
   */
  private R$string() {}
}
