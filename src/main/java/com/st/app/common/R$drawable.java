/*
 * Holds integer IDs for drawable resources, one public static final int per name, so callers can
 * pass a drawable to methods that take an int resource ID. The class has no state and no
 * behaviour: every field is a compile-time constant, and the private constructor leaves nothing to
 * instantiate. All values share the upper 16 bits 0x7f08 and differ only in the low 16 bits, which
 * under the standard Android resource ID layout places them in one package and one resource type.
 * Names appear in character order, and the IDs rise strictly with them from the first field to the
 * last.
 */
package com.st.app.common;

/**
 * Final with only static members, so it serves purely as a namespace. Any new constant should keep
 * both the character order of names and the rising order of values that the table follows.
 */
public final class R$drawable {
  /**
   * Because each field is static final and initialised with a literal, javac copies the number
   * into every class that reads it, so editing a value here changes nothing in already-compiled
   * callers until they are rebuilt. Worked split: 0x7f080007 is 0x7f08, shared by every entry,
   * plus 0x0007 for this name.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  public static final int abc_btn_borderless_material = 0x7f080009;
  public static final int abc_btn_check_material = 0x7f08000a;
  public static final int abc_btn_check_material_anim = 0x7f08000b;
  /**
   * Numeric suffixes are just characters in the name, so _000 sorts before _015 and takes the
   * smaller ID, 0x7f08000c against 0x7f08000d.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
  public static final int abc_btn_colored_material = 0x7f08000e;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
  public static final int abc_btn_radio_material = 0x7f080010;
  public static final int abc_btn_radio_material_anim = 0x7f080011;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
  /**
   * Same rule with five digits: _00001 precedes _00012 because the fourth digit 0 is below 1,
   * giving 0x7f080014 then 0x7f080015.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
  public static final int abc_cab_background_internal_bg = 0x7f080016;
  public static final int abc_cab_background_top_material = 0x7f080017;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
  public static final int abc_control_background_material = 0x7f080019;
  public static final int abc_dialog_material_background = 0x7f08001a;
  public static final int abc_edit_text_material = 0x7f08001b;
  public static final int abc_ic_ab_back_material = 0x7f08001c;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
  public static final int abc_ic_clear_material = 0x7f08001e;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
  public static final int abc_ic_go_search_api_material = 0x7f080020;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
  public static final int abc_ic_menu_overflow_material = 0x7f080023;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
  public static final int abc_ic_search_api_material = 0x7f080027;
  public static final int abc_ic_voice_search_api_material = 0x7f080028;
  public static final int abc_item_background_holo_dark = 0x7f080029;
  public static final int abc_item_background_holo_light = 0x7f08002a;
  public static final int abc_list_divider_material = 0x7f08002b;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;
  public static final int abc_list_focused_holo = 0x7f08002d;
  public static final int abc_list_longpressed_holo = 0x7f08002e;
  public static final int abc_list_pressed_holo_dark = 0x7f08002f;
  public static final int abc_list_pressed_holo_light = 0x7f080030;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080034;
  public static final int abc_list_selector_holo_dark = 0x7f080035;
  public static final int abc_list_selector_holo_light = 0x7f080036;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
  public static final int abc_popup_background_mtrl_mult = 0x7f080038;
  public static final int abc_ratingbar_indicator_material = 0x7f080039;
  public static final int abc_ratingbar_material = 0x7f08003a;
  public static final int abc_ratingbar_small_material = 0x7f08003b;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;
  public static final int abc_seekbar_thumb_material = 0x7f080041;
  public static final int abc_seekbar_tick_mark_material = 0x7f080042;
  public static final int abc_seekbar_track_material = 0x7f080043;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;
  public static final int abc_spinner_textfield_background_material = 0x7f080045;
  /**
   * The value jumps from 0x7f080045 to 0x7f080048, so IDs are not consecutive; never compute one
   * by adding an offset to a neighbour, always read the named field.
   */
  public static final int abc_switch_thumb_material = 0x7f080048;
  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
  public static final int abc_tab_indicator_material = 0x7f08004a;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
  public static final int abc_text_cursor_material = 0x7f08004c;
  /**
   * Another jump, 0x7f08004c to 0x7f080050, between the cursor and textfield entries.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
  public static final int abc_textfield_search_material = 0x7f080054;
  public static final int abc_vector_test = 0x7f080055;
  /**
   * Jump from 0x7f080055 to 0x7f080061; the order by name still holds, since avd_ follows every
   * abc_ name.
   */
  public static final int avd_hide_password = 0x7f080061;
  public static final int avd_show_password = 0x7f080062;
  /**
   * The largest jump so far, 0x7f080062 to 0x7f080101; btn_ still sorts after avd_, so the rising
   * order is unbroken.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080101;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080102;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080103;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080104;
  /**
   * Jump from 0x7f080104 to 0x7f080108 between the checkbox and radio groups.
   */
  public static final int btn_radio_off_mtrl = 0x7f080108;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080109;
  public static final int btn_radio_on_mtrl = 0x7f08010a;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08010b;
  public static final int common_bg_blue = 0x7f08010c;
  public static final int corner_bg = 0x7f08010d;
  public static final int corner_toast = 0x7f08010e;
  public static final int corner_toast_write = 0x7f08010f;
  /**
   * The double underscore in crop__ is part of the name as written; its IDs start at 0x7f080122
   * after a jump from 0x7f08010f.
   */
  public static final int crop__divider = 0x7f080122;
  public static final int crop__ic_cancel = 0x7f080123;
  public static final int crop__ic_done = 0x7f080124;
  public static final int crop__selectable_background = 0x7f080125;
  public static final int crop__texture = 0x7f080126;
  public static final int crop__tile = 0x7f080127;
  public static final int default_scroll_handle_bottom = 0x7f080128;
  public static final int default_scroll_handle_left = 0x7f080129;
  public static final int default_scroll_handle_right = 0x7f08012a;
  public static final int default_scroll_handle_top = 0x7f08012b;
  public static final int design_fab_background = 0x7f08012c;
  public static final int design_ic_visibility = 0x7f08012d;
  public static final int design_ic_visibility_off = 0x7f08012e;
  public static final int design_password_eye = 0x7f08012f;
  public static final int design_snackbar_background = 0x7f080130;
  /**
   * Jump from 0x7f080130 to 0x7f080135 between the design_ and ic_mtrl_ groups.
   */
  public static final int ic_mtrl_chip_checked_black = 0x7f080135;
  public static final int ic_mtrl_chip_checked_circle = 0x7f080136;
  public static final int ic_mtrl_chip_close_circle = 0x7f080137;
  /**
   * icon_safety follows the ic_mtrl_ names because at the third character '_' (0x5F) sorts below
   * 'o' (0x6F); its value 0x7f080139 skips 0x7f080138.
   */
  public static final int icon_safety = 0x7f080139;
  public static final int jz_add_volume = 0x7f08013a;
  public static final int jz_back_normal = 0x7f08013b;
  public static final int jz_back_pressed = 0x7f08013c;
  public static final int jz_back_tiny_normal = 0x7f08013d;
  public static final int jz_back_tiny_pressed = 0x7f08013e;
  public static final int jz_backward_icon = 0x7f08013f;
  public static final int jz_battery_level_10 = 0x7f080140;
  /**
   * Character order puts level_100 between level_10 and level_30, since "10" is a prefix of "100"
   * and '1' sorts below '3'; the IDs follow that order, not the numeric one, so code that picks an
   * icon from a battery percentage must map each level to its field explicitly.
   */
  public static final int jz_battery_level_100 = 0x7f080141;
  public static final int jz_battery_level_30 = 0x7f080142;
  public static final int jz_battery_level_50 = 0x7f080143;
  public static final int jz_battery_level_70 = 0x7f080144;
  public static final int jz_battery_level_90 = 0x7f080145;
  public static final int jz_bottom_bg = 0x7f080146;
  public static final int jz_bottom_progress = 0x7f080147;
  public static final int jz_bottom_seek_poster = 0x7f080148;
  public static final int jz_bottom_seek_progress = 0x7f080149;
  public static final int jz_brightness_video = 0x7f08014a;
  public static final int jz_clarity_popwindow_bg = 0x7f08014b;
  public static final int jz_click_back_selector = 0x7f08014c;
  public static final int jz_click_back_tiny_selector = 0x7f08014d;
  public static final int jz_click_pause_selector = 0x7f08014e;
  public static final int jz_click_play_selector = 0x7f08014f;
  public static final int jz_click_replay_selector = 0x7f080150;
  public static final int jz_click_share_selector = 0x7f080151;
  public static final int jz_close_volume = 0x7f080152;
  public static final int jz_dialog_progress = 0x7f080153;
  public static final int jz_dialog_progress_bg = 0x7f080154;
  public static final int jz_enlarge = 0x7f080155;
  public static final int jz_forward_icon = 0x7f080156;
  public static final int jz_loading = 0x7f080157;
  public static final int jz_loading_bg = 0x7f080158;
  public static final int jz_pause_normal = 0x7f080159;
  public static final int jz_pause_pressed = 0x7f08015a;
  public static final int jz_play_normal = 0x7f08015b;
  public static final int jz_play_pressed = 0x7f08015c;
  public static final int jz_restart_normal = 0x7f08015d;
  public static final int jz_restart_pressed = 0x7f08015e;
  public static final int jz_retry = 0x7f08015f;
  public static final int jz_seek_poster_normal = 0x7f080160;
  public static final int jz_seek_poster_pressed = 0x7f080161;
  public static final int jz_share_normal = 0x7f080162;
  public static final int jz_share_pressed = 0x7f080163;
  public static final int jz_shrink = 0x7f080164;
  public static final int jz_title_bg = 0x7f080165;
  public static final int jz_volume_icon = 0x7f080166;
  public static final int jz_volume_progress_bg = 0x7f080167;
  /**
   * Jump from 0x7f080167 to 0x7f080198 after the last jz_ entry.
   */
  public static final int mtrl_tabs_default_indicator = 0x7f080198;
  /**
   * Jump from 0x7f080198 to 0x7f08019f; from here the values run consecutively through 0x7f0801ab.
   */
  public static final int navigation_empty_icon = 0x7f08019f;
  public static final int notification_action_background = 0x7f0801a0;
  public static final int notification_bg = 0x7f0801a1;
  public static final int notification_bg_low = 0x7f0801a2;
  public static final int notification_bg_low_normal = 0x7f0801a3;
  public static final int notification_bg_low_pressed = 0x7f0801a4;
  public static final int notification_bg_normal = 0x7f0801a5;
  public static final int notification_bg_normal_pressed = 0x7f0801a6;
  public static final int notification_icon_background = 0x7f0801a7;
  public static final int notification_template_icon_bg = 0x7f0801a8;
  public static final int notification_template_icon_low_bg = 0x7f0801a9;
  public static final int notification_tile_bg = 0x7f0801aa;
  /**
   * notify_ sorts after every notification_ name because at the fifth character 'y' follows 'f'.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f0801ab;
  /**
   * Jump from 0x7f0801ab to 0x7f0801ae before the tooltip entries.
   */
  public static final int tooltip_frame_dark = 0x7f0801ae;
  public static final int tooltip_frame_light = 0x7f0801af;
  /**
   * Follows tooltip_ because at the third character 'p' sorts after 'o'; it holds the highest
   * value in the table, 0x7f0801b0.
   */
  public static final int top_defaults_view_pickerview_selected_item = 0x7f0801b0;

  /**
   * Private and empty, so no instance can be created from outside; together with the final class
   * the fields are reached only as static members of R$drawable.
   */
  private R$drawable() {}
}
