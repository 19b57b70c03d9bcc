/*
 * Holds the integer identifiers of the program's drawable resources, one public static final int
 * per drawable, so code can name each drawable with a compiler-checked Java name instead of a raw
 * number. The class has no behaviour and no mutable state: every member is a constant fixed at
 * compile time, and a private constructor keeps it from being instantiated. Callers read these
 * values and pass them on to a resource lookup. Nothing here changes at run time, so any thread
 * can read the fields without locking.
 */
package com.brivibex.bp;

/**
 * Final, so no subclass can add identifiers or hide these ones. The whole set lives in one flat
 * list, and each value is greater than the value declared above it, so no two names share an
 * identifier.
 */
public final class R$drawable {
  /**
   * Each initializer is a constant expression, so Java copies the number into every class that
   * reads the field. Changing a value here has no effect on callers that are already compiled
   * until they are rebuilt too. In decimal, 0x7f080007 is 2131230727 (base 0x7f080000 is
   * 2130706432, plus 7); that is the form a log line printing this id would show.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080007;
  
  public static final int abc_action_bar_item_background_material=0x7f080008;
  
  public static final int abc_btn_borderless_material=0x7f080009;
  
  public static final int abc_btn_check_material=0x7f08000a;
  
  /**
   * Every value here keeps 0x7f in its top byte and 0x08 in the next, which are the package and
   * type bytes of the Android resource id layout. Only the low 16 bits vary; here they are 0x000b,
   * one more than the entry above. The top bit of 0x7f is clear, so every identifier in this class
   * is a positive int, and a check such as id > 0 holds for all of them.
   */
  public static final int abc_btn_check_material_anim=0x7f08000b;
  
  /**
   * Field names must be Java identifiers, so they can hold only letters, digits and underscores. A
   * name may not start with a digit, but digits may follow, as in this entry's numeric suffix.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f08000c;
  
  public static final int abc_btn_check_to_on_mtrl_015=0x7f08000d;
  
  public static final int abc_btn_colored_material=0x7f08000e;
  
  public static final int abc_btn_default_mtrl_shape=0x7f08000f;
  
  public static final int abc_btn_radio_material=0x7f080010;
  
  public static final int abc_btn_radio_material_anim=0x7f080011;
  
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080012;
  
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080013;
  
  /**
   * These fields are compile-time constants, so they can serve as case labels in a switch
   * statement. Two equal labels would be a compile error. That cannot happen with these values,
   * because they strictly increase down the list.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080014;
  
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080015;
  
  public static final int abc_cab_background_internal_bg=0x7f080016;
  
  public static final int abc_cab_background_top_material=0x7f080017;
  
  public static final int abc_cab_background_top_mtrl_alpha=0x7f080018;
  
  public static final int abc_control_background_material=0x7f080019;
  
  public static final int abc_dialog_material_background=0x7f08001a;
  
  public static final int abc_edit_text_material=0x7f08001b;
  
  public static final int abc_ic_ab_back_material=0x7f08001c;
  
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001d;
  
  public static final int abc_ic_clear_material=0x7f08001e;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001f;
  
  public static final int abc_ic_go_search_api_material=0x7f080020;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080021;
  
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080022;
  
  public static final int abc_ic_menu_overflow_material=0x7f080023;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080024;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080025;
  
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080026;
  
  public static final int abc_ic_search_api_material=0x7f080027;
  
  public static final int abc_ic_voice_search_api_material=0x7f080028;
  
  public static final int abc_item_background_holo_dark=0x7f080029;
  
  public static final int abc_item_background_holo_light=0x7f08002a;
  
  public static final int abc_list_divider_material=0x7f08002b;
  
  public static final int abc_list_divider_mtrl_alpha=0x7f08002c;
  
  public static final int abc_list_focused_holo=0x7f08002d;
  
  public static final int abc_list_longpressed_holo=0x7f08002e;
  
  public static final int abc_list_pressed_holo_dark=0x7f08002f;
  
  public static final int abc_list_pressed_holo_light=0x7f080030;
  
  /**
   * Callers compiled against this field hold only the inlined int, so a long name like this one is
   * read by the compiler and by people, not looked up when the caller runs.
   */
  public static final int abc_list_selector_background_transition_holo_dark=0x7f080031;
  
  public static final int abc_list_selector_background_transition_holo_light=0x7f080032;
  
  public static final int abc_list_selector_disabled_holo_dark=0x7f080033;
  
  public static final int abc_list_selector_disabled_holo_light=0x7f080034;
  
  public static final int abc_list_selector_holo_dark=0x7f080035;
  
  public static final int abc_list_selector_holo_light=0x7f080036;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f080037;
  
  public static final int abc_popup_background_mtrl_mult=0x7f080038;
  
  public static final int abc_ratingbar_indicator_material=0x7f080039;
  
  public static final int abc_ratingbar_material=0x7f08003a;
  
  public static final int abc_ratingbar_small_material=0x7f08003b;
  
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08003c;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f08003d;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f08003e;
  
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f08003f;
  
  public static final int abc_scrubber_track_mtrl_alpha=0x7f080040;
  
  public static final int abc_seekbar_thumb_material=0x7f080041;
  
  public static final int abc_seekbar_tick_mark_material=0x7f080042;
  
  public static final int abc_seekbar_track_material=0x7f080043;
  
  public static final int abc_spinner_mtrl_am_alpha=0x7f080044;
  
  public static final int abc_spinner_textfield_background_material=0x7f080045;
  
  public static final int abc_star_black_48dp=0x7f080046;
  
  public static final int abc_star_half_black_48dp=0x7f080047;
  
  public static final int abc_switch_thumb_material=0x7f080048;
  
  public static final int abc_switch_track_mtrl_alpha=0x7f080049;
  
  public static final int abc_tab_indicator_material=0x7f08004a;
  
  public static final int abc_tab_indicator_mtrl_alpha=0x7f08004b;
  
  public static final int abc_text_cursor_material=0x7f08004c;
  
  public static final int abc_text_select_handle_left_mtrl=0x7f08004d;
  
  public static final int abc_text_select_handle_middle_mtrl=0x7f08004e;
  
  public static final int abc_text_select_handle_right_mtrl=0x7f08004f;
  
  public static final int abc_textfield_activated_mtrl_alpha=0x7f080050;
  
  public static final int abc_textfield_default_mtrl_alpha=0x7f080051;
  
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080052;
  
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f080053;
  
  public static final int abc_textfield_search_material=0x7f080054;
  
  /**
   * The fields are public, so any class can read them. They are all plain ints, so the compiler
   * cannot tell a drawable identifier from any other int, and passing one where a different kind
   * of id is expected goes unnoticed until run time.
   */
  public static final int abc_vector_test=0x7f080055;
  
  /**
   * From this entry (low bits 0x0056) to the next one (0x0061), the value jumps by 11 rather than
   * 1. Neighbouring identifiers are therefore not always consecutive, and code must not work out
   * one drawable's id by adding an offset to another's.
   */
  public static final int anim=0x7f080056;
  
  public static final int avd_hide_password=0x7f080061;
  
  public static final int avd_show_password=0x7f080062;
  
  /**
   * With the 0x7f080000 base removed, this entry is 0x63 (99). The one above is 0x62 (98), so here
   * the step is back to 1.
   */
  public static final int bc_12px_home_normal=0x7f080063;
  
  public static final int bp_background_main_blue=0x7f080064;
  
  public static final int bp_background_radius=0x7f080065;
  
  public static final int bp_background_textview=0x7f080066;
  
  public static final int bp_blue_circle=0x7f080067;
  
  public static final int bp_blue_corner=0x7f080068;
  
  /**
   * Renaming any field here breaks, at compile time, every source file that uses the old name.
   * Callers that are already compiled keep working, because they carry the inlined number rather
   * than the name.
   */
  public static final int bp_button_backgroud=0x7f080069;
  
  public static final int bp_calendar_select_bg=0x7f08006a;
  
  public static final int bp_checkbox_round=0x7f08006b;
  
  public static final int bp_checkbox_selector=0x7f08006c;
  
  public static final int bp_checkbox_switch=0x7f08006d;
  
  public static final int bp_connect_icon=0x7f08006e;
  
  public static final int bp_corner_btn=0x7f08006f;
  
  public static final int bp_corner_btn_color=0x7f080070;
  
  public static final int bp_corner_btn_color1=0x7f080071;
  
  public static final int bp_corner_dialog_style=0x7f080072;
  
  public static final int bp_corner_red=0x7f080073;
  
  public static final int bp_customer_selector=0x7f080074;
  
  public static final int bp_dialog_anim=0x7f080075;
  
  public static final int bp_dialog_toast=0x7f080076;
  
  public static final int bp_doctor_selector=0x7f080077;
  
  public static final int bp_dot_checked=0x7f080078;
  
  public static final int bp_dot_unchecked=0x7f080079;
  
  public static final int bp_edit_background=0x7f08007a;
  
  public static final int bp_edit_selector=0x7f08007b;
  
  public static final int bp_fade_blue=0x7f08007c;
  
  public static final int bp_flash_selected_selector=0x7f08007d;
  
  public static final int bp_green_dot=0x7f08007e;
  
  public static final int bp_home_normal=0x7f08007f;
  
  public static final int bp_ic_12px_home_selected=0x7f080080;
  
  public static final int bp_ic_12px_kaishilianjie=0x7f080081;
  
  public static final int bp_ic_16px_back=0x7f080082;
  
  public static final int bp_ic_16px_back_white=0x7f080083;
  
  /**
   * The four bluetooth entries run 0x84, 0x85, 0x86 and 0x87, so bp_ic_16px_bluetooth0 + 2 equals
   * bp_ic_16px_bluetooth2 in these values. Any arithmetic like that depends on the adjacency of
   * this list, which the language does not enforce.
   */
  public static final int bp_ic_16px_bluetooth0=0x7f080084;
  
  public static final int bp_ic_16px_bluetooth1=0x7f080085;
  
  public static final int bp_ic_16px_bluetooth2=0x7f080086;
  
  public static final int bp_ic_16px_bluetooth3=0x7f080087;
  
  public static final int bp_ic_16px_more=0x7f080088;
  
  /**
   * Names sort as text, so battery100 comes before battery25, and the values follow that order.
   * battery0 is 0x89, battery100 0x8a, battery25 0x8b, battery50 0x8c and battery75 0x8d. Ranking
   * these ids numerically therefore does not rank the levels in their names.
   */
  public static final int bp_ic_20px_battery0=0x7f080089;
  
  public static final int bp_ic_20px_battery100=0x7f08008a;
  
  public static final int bp_ic_20px_battery25=0x7f08008b;
  
  public static final int bp_ic_20px_battery50=0x7f08008c;
  
  public static final int bp_ic_20px_battery75=0x7f08008d;
  
  public static final int bp_ic_20px_time=0x7f08008e;
  
  public static final int bp_ic_24px_contact_selected=0x7f08008f;
  
  public static final int bp_ic_24px_patientlist_normal=0x7f080090;
  
  public static final int bp_ic_24px_report_normal=0x7f080091;
  
  public static final int bp_ic_24px_report_selected=0x7f080092;
  
  public static final int bp_ic__white_tupian=0x7f080093;
  
  public static final int bp_ic_addpatient=0x7f080094;
  
  public static final int bp_ic_addtask=0x7f080095;
  
  public static final int bp_ic_arrow=0x7f080096;
  
  public static final int bp_ic_arrow_1=0x7f080097;
  
  public static final int bp_ic_arrow_2=0x7f080098;
  
  public static final int bp_ic_arrow_3=0x7f080099;
  
  public static final int bp_ic_arrow_4=0x7f08009a;
  
  public static final int bp_ic_arrow_back=0x7f08009b;
  
  public static final int bp_ic_arrow_forward=0x7f08009c;
  
  public static final int bp_ic_bg_chuandaijiaozhun=0x7f08009d;
  
  public static final int bp_ic_black=0x7f08009e;
  
  public static final int bp_ic_chenggong=0x7f08009f;
  
  public static final int bp_ic_chuandaijiaozhun=0x7f0800a0;
  
  public static final int bp_ic_circle=0x7f0800a1;
  
  public static final int bp_ic_clean=0x7f0800a2;
  
  public static final int bp_ic_color=0x7f0800a3;
  
  public static final int bp_ic_confirm=0x7f0800a4;
  
  public static final int bp_ic_connect=0x7f0800a5;
  
  public static final int bp_ic_contact_normal=0x7f0800a6;
  
  public static final int bp_ic_data_monitor=0x7f0800a7;
  
  public static final int bp_ic_default_portrait=0x7f0800a8;
  
  public static final int bp_ic_delete=0x7f0800a9;
  
  public static final int bp_ic_delete_16px=0x7f0800aa;
  
  public static final int bp_ic_delete_pic=0x7f0800ab;
  
  public static final int bp_ic_disconnect=0x7f0800ac;
  
  public static final int bp_ic_edit=0x7f0800ad;
  
  public static final int bp_ic_fail_1=0x7f0800ae;
  
  public static final int bp_ic_history=0x7f0800af;
  
  /**
   * The three home_ entries here pair a plain name with an _active name at adjacent values: 0xb0
   * and 0xb1, 0xb2 and 0xb3, 0xb4 and 0xb5. Each pair differs by exactly 1, but each member is
   * still its own field and must be named on its own.
   */
  public static final int bp_ic_home_calibration=0x7f0800b0;
  
  public static final int bp_ic_home_calobration_active=0x7f0800b1;
  
  public static final int bp_ic_home_disconnect=0x7f0800b2;
  
  public static final int bp_ic_home_disconnect_active=0x7f0800b3;
  
  public static final int bp_ic_home_upload=0x7f0800b4;
  
  public static final int bp_ic_home_upload_active=0x7f0800b5;
  
  public static final int bp_ic_information=0x7f0800b6;
  
  public static final int bp_ic_kehuliebiao_contact=0x7f0800b7;
  
  public static final int bp_ic_kehuliebiao_contact_new=0x7f0800b8;
  
  public static final int bp_ic_kehuliebiao_download=0x7f0800b9;
  
  public static final int bp_ic_kehuliebiao_refresh=0x7f0800ba;
  
  public static final int bp_ic_kehuliebiao_refresh_new=0x7f0800bb;
  
  public static final int bp_ic_kehuliebiao_search=0x7f0800bc;
  
  public static final int bp_ic_launch3=0x7f0800bd;
  
  public static final int bp_ic_launcher2=0x7f0800be;
  
  public static final int bp_ic_launcher_background=0x7f0800bf;
  
  public static final int bp_ic_launcher_foreground=0x7f0800c0;
  
  public static final int bp_ic_liebiao=0x7f0800c1;
  
  public static final int bp_ic_list_yes=0x7f0800c2;
  
  public static final int bp_ic_loading=0x7f0800c3;
  
  public static final int bp_ic_makesure_1=0x7f0800c4;
  
  public static final int bp_ic_making_1=0x7f0800c5;
  
  public static final int bp_ic_more=0x7f0800c6;
  
  public static final int bp_ic_ok_1=0x7f0800c7;
  
  public static final int bp_ic_patientlist_selected=0x7f0800c8;
  
  public static final int bp_ic_picture_error=0x7f0800c9;
  
  public static final int bp_ic_plan=0x7f0800ca;
  
  public static final int bp_ic_rank=0x7f0800cb;
  
  public static final int bp_ic_rank_active=0x7f0800cc;
  
  public static final int bp_ic_scan=0x7f0800cd;
  
  public static final int bp_ic_scanlight_off=0x7f0800ce;
  
  public static final int bp_ic_scanlight_on=0x7f0800cf;
  
  public static final int bp_ic_setting_normal=0x7f0800d0;
  
  public static final int bp_ic_setting_selected=0x7f0800d1;
  
  public static final int bp_ic_shibai=0x7f0800d2;
  
  public static final int bp_ic_square=0x7f0800d3;
  
  /**
   * The off and on entries are adjacent at 0xd4 and 0xd5. As everywhere in this class, a boolean
   * state maps to a drawable only through code that names each field explicitly.
   */
  public static final int bp_ic_switch_off=0x7f0800d4;
  
  public static final int bp_ic_switch_on=0x7f0800d5;
  
  public static final int bp_ic_swith_round=0x7f0800d6;
  
  public static final int bp_ic_text=0x7f0800d7;
  
  public static final int bp_ic_tupian=0x7f0800d8;
  
  public static final int bp_ic_upload_1=0x7f0800d9;
  
  public static final int bp_ic_wearing_no=0x7f0800da;
  
  public static final int bp_ic_wearing_ok=0x7f0800db;
  
  public static final int bp_ic_weidujianmo=0x7f0800dc;
  
  public static final int bp_item_recyclerview_cardview=0x7f0800dd;
  
  public static final int bp_light_blue=0x7f0800de;
  
  public static final int bp_monitor_btn_bg=0x7f0800df;
  
  public static final int bp_monitor_button_back=0x7f0800e0;
  
  public static final int bp_monitor_checkbox_seepsw=0x7f0800e1;
  
  public static final int bp_monitor_corner_btn=0x7f0800e2;
  
  public static final int bp_progress_shape=0x7f0800e3;
  
  public static final int bp_red_dot=0x7f0800e4;
  
  public static final int bp_report_normal_selector=0x7f0800e5;
  
  public static final int bp_seach_background=0x7f0800e6;
  
  public static final int bp_setting_normal_select=0x7f0800e7;
  
  public static final int bp_shape_bg_blue=0x7f0800e8;
  
  public static final int bp_shape_bg_fea731=0x7f0800e9;
  
  public static final int bp_shape_bg_write_frame_e6=0x7f0800ea;
  
  public static final int bp_shape_border=0x7f0800eb;
  
  public static final int bp_shape_circle=0x7f0800ec;
  
  public static final int bp_shape_circle_red_point=0x7f0800ed;
  
  public static final int bp_shape_delete=0x7f0800ee;
  
  public static final int bp_shape_dialog_bg=0x7f0800ef;
  
  public static final int bp_shape_search_bg=0x7f0800f0;
  
  public static final int bp_shape_selector=0x7f0800f1;
  
  public static final int bp_shape_square=0x7f0800f2;
  
  public static final int bp_shape_unselector=0x7f0800f3;
  
  public static final int bp_small_circle=0x7f0800f4;
  
  public static final int bp_small_red_circle=0x7f0800f5;
  
  public static final int bp_small_yellow_circle=0x7f0800f6;
  
  public static final int bp_tab_background=0x7f0800f7;
  
  public static final int bp_tab_color=0x7f0800f8;
  
  public static final int bp_tab_select=0x7f0800f9;
  
  public static final int bp_trackpic=0x7f0800fa;
  
  public static final int bp_upload_background=0x7f0800fb;
  
  public static final int bp_wear_time_abnormal=0x7f0800fc;
  
  public static final int bp_wear_time_none=0x7f0800fd;
  
  public static final int bp_wear_time_normal=0x7f0800fe;
  
  public static final int bp_white_radius_background=0x7f0800ff;
  
  public static final int bp_yellow_dot=0x7f080100;
  
  /**
   * The btn_ group starts here at 0x101 and holds four consecutive values, up to 0x104.
   */
  public static final int btn_checkbox_checked_mtrl=0x7f080101;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f080102;
  
  public static final int btn_checkbox_unchecked_mtrl=0x7f080103;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f080104;
  
  /**
   * The step from btn_checkbox_unchecked_to_checked_mtrl_animation (0x104) to this field (0x108)
   * is 4. This is another place where the ids skip values, so the count of fields is not the span
   * of the ids.
   */
  public static final int btn_radio_off_mtrl=0x7f080108;
  
  public static final int btn_radio_off_to_on_mtrl_animation=0x7f080109;
  
  public static final int btn_radio_on_mtrl=0x7f08010a;
  
  public static final int btn_radio_on_to_off_mtrl_animation=0x7f08010b;
  
  public static final int common_bg_blue=0x7f08010c;
  
  public static final int corner_bg=0x7f08010d;
  
  public static final int corner_toast=0x7f08010e;
  
  public static final int corner_toast_write=0x7f08010f;
  
  /**
   * The double underscore in crop__ names is kept as written. Java treats it as part of an
   * ordinary identifier. This value, 0x122, follows corner_toast_write at 0x10f, a step of 19.
   */
  public static final int crop__divider=0x7f080122;
  
  public static final int crop__ic_cancel=0x7f080123;
  
  public static final int crop__ic_done=0x7f080124;
  
  public static final int crop__selectable_background=0x7f080125;
  
  public static final int crop__texture=0x7f080126;
  
  public static final int crop__tile=0x7f080127;
  
  /**
   * The four default_scroll_handle entries sit at consecutive values 0x128 to 0x12b, in the text
   * order bottom, left, right, top.
   */
  public static final int default_scroll_handle_bottom=0x7f080128;
  
  public static final int default_scroll_handle_left=0x7f080129;
  
  public static final int default_scroll_handle_right=0x7f08012a;
  
  public static final int default_scroll_handle_top=0x7f08012b;
  
  public static final int design_fab_background=0x7f08012c;
  
  public static final int design_ic_visibility=0x7f08012d;
  
  public static final int design_ic_visibility_off=0x7f08012e;
  
  public static final int design_password_eye=0x7f08012f;
  
  public static final int design_snackbar_background=0x7f080130;
  
  /**
   * ic_bp_ic_disconnect (0x131) and bp_ic_disconnect (0xac) are separate fields with different
   * ids. Names that look alike here never share a value, so each caller must use the exact field
   * it means.
   */
  public static final int ic_bp_ic_disconnect=0x7f080131;
  
  public static final int ic_clock_black_24dp=0x7f080132;
  
  public static final int ic_keyboard_black_24dp=0x7f080133;
  
  public static final int ic_mtrl_checked_circle=0x7f080134;
  
  public static final int ic_mtrl_chip_checked_black=0x7f080135;
  
  public static final int ic_mtrl_chip_checked_circle=0x7f080136;
  
  public static final int ic_mtrl_chip_close_circle=0x7f080137;
  
  /**
   * icon_safety is 0x139 and the entry above it is 0x137, a step of 2.
   */
  public static final int icon_safety=0x7f080139;
  
  public static final int jz_add_volume=0x7f08013a;
  
  public static final int jz_back_normal=0x7f08013b;
  
  public static final int jz_back_pressed=0x7f08013c;
  
  public static final int jz_back_tiny_normal=0x7f08013d;
  
  public static final int jz_back_tiny_pressed=0x7f08013e;
  
  public static final int jz_backward_icon=0x7f08013f;
  
  /**
   * The jz_battery_level entries sort as text, so level_10 (0x140) and level_100 (0x141) come
   * before level_30 (0x142). The numbers in these names do not follow the order of their ids.
   */
  public static final int jz_battery_level_10=0x7f080140;
  
  public static final int jz_battery_level_100=0x7f080141;
  
  public static final int jz_battery_level_30=0x7f080142;
  
  public static final int jz_battery_level_50=0x7f080143;
  
  public static final int jz_battery_level_70=0x7f080144;
  
  public static final int jz_battery_level_90=0x7f080145;
  
  public static final int jz_bottom_bg=0x7f080146;
  
  public static final int jz_bottom_progress=0x7f080147;
  
  public static final int jz_bottom_seek_poster=0x7f080148;
  
  public static final int jz_bottom_seek_progress=0x7f080149;
  
  public static final int jz_brightness_video=0x7f08014a;
  
  public static final int jz_clarity_popwindow_bg=0x7f08014b;
  
  public static final int jz_click_back_selector=0x7f08014c;
  
  public static final int jz_click_back_tiny_selector=0x7f08014d;
  
  public static final int jz_click_pause_selector=0x7f08014e;
  
  public static final int jz_click_play_selector=0x7f08014f;
  
  public static final int jz_click_replay_selector=0x7f080150;
  
  public static final int jz_click_share_selector=0x7f080151;
  
  public static final int jz_close_volume=0x7f080152;
  
  public static final int jz_dialog_progress=0x7f080153;
  
  public static final int jz_dialog_progress_bg=0x7f080154;
  
  public static final int jz_enlarge=0x7f080155;
  
  public static final int jz_forward_icon=0x7f080156;
  
  /**
   * jz_loading and jz_loading_bg are adjacent at 0x157 and 0x158, because a name that extends
   * another name sorts right after it.
   */
  public static final int jz_loading=0x7f080157;
  
  public static final int jz_loading_bg=0x7f080158;
  
  public static final int jz_pause_normal=0x7f080159;
  
  public static final int jz_pause_pressed=0x7f08015a;
  
  public static final int jz_play_normal=0x7f08015b;
  
  public static final int jz_play_pressed=0x7f08015c;
  
  public static final int jz_restart_normal=0x7f08015d;
  
  public static final int jz_restart_pressed=0x7f08015e;
  
  public static final int jz_retry=0x7f08015f;
  
  public static final int jz_seek_poster_normal=0x7f080160;
  
  public static final int jz_seek_poster_pressed=0x7f080161;
  
  public static final int jz_share_normal=0x7f080162;
  
  public static final int jz_share_pressed=0x7f080163;
  
  public static final int jz_shrink=0x7f080164;
  
  public static final int jz_title_bg=0x7f080165;
  
  public static final int jz_volume_icon=0x7f080166;
  
  public static final int jz_volume_progress_bg=0x7f080167;
  
  /**
   * The material_ group runs from 0x168 to 0x171 with no gaps: ten entries, each one above the
   * last.
   */
  public static final int material_cursor_drawable=0x7f080168;
  
  public static final int material_ic_calendar_black_24dp=0x7f080169;
  
  public static final int material_ic_clear_black_24dp=0x7f08016a;
  
  public static final int material_ic_edit_black_24dp=0x7f08016b;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f08016c;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f08016d;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f08016e;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f08016f;
  
  public static final int material_ic_menu_arrow_down_black_24dp=0x7f080170;
  
  public static final int material_ic_menu_arrow_up_black_24dp=0x7f080171;
  
  /**
   * This value, 0x18f, follows 0x171 from the entry above, a gap of 30. It is the largest jump
   * between neighbouring fields in the class.
   */
  public static final int mtrl_dialog_background=0x7f08018f;
  
  public static final int mtrl_dropdown_arrow=0x7f080190;
  
  public static final int mtrl_ic_arrow_drop_down=0x7f080191;
  
  public static final int mtrl_ic_arrow_drop_up=0x7f080192;
  
  public static final int mtrl_ic_cancel=0x7f080193;
  
  public static final int mtrl_ic_error=0x7f080194;
  
  public static final int mtrl_navigation_bar_item_background=0x7f080195;
  
  public static final int mtrl_popupmenu_background=0x7f080196;
  
  public static final int mtrl_popupmenu_background_dark=0x7f080197;
  
  public static final int mtrl_tabs_default_indicator=0x7f080198;
  
  /**
   * The six n_ entries combine the words bg, point, checked, unchecked, default and today, and
   * take consecutive values 0x199 to 0x19e.
   */
  public static final int n_bg_checked_default=0x7f080199;
  
  public static final int n_bg_checked_today=0x7f08019a;
  
  public static final int n_point_checked_default=0x7f08019b;
  
  public static final int n_point_checked_today=0x7f08019c;
  
  public static final int n_point_unchecked_default=0x7f08019d;
  
  public static final int n_point_unchecked_today=0x7f08019e;
  
  public static final int navigation_empty_icon=0x7f08019f;
  
  /**
   * The notification and notify entries take consecutive values 0x1a0 to 0x1ab; under text
   * sorting, notification_ comes before notify_.
   */
  public static final int notification_action_background=0x7f0801a0;
  
  public static final int notification_bg=0x7f0801a1;
  
  public static final int notification_bg_low=0x7f0801a2;
  
  public static final int notification_bg_low_normal=0x7f0801a3;
  
  public static final int notification_bg_low_pressed=0x7f0801a4;
  
  public static final int notification_bg_normal=0x7f0801a5;
  
  public static final int notification_bg_normal_pressed=0x7f0801a6;
  
  public static final int notification_icon_background=0x7f0801a7;
  
  public static final int notification_template_icon_bg=0x7f0801a8;
  
  public static final int notification_template_icon_low_bg=0x7f0801a9;
  
  public static final int notification_tile_bg=0x7f0801aa;
  
  public static final int notify_panel_notification_icon_bg=0x7f0801ab;
  
  /**
   * Despite the test_ prefix, this is an ordinary public constant in the same class as the others,
   * so it is just as reachable from any code. Its value, 0x1ad, is two above the entry before it.
   */
  public static final int test_custom_background=0x7f0801ad;
  
  public static final int tooltip_frame_dark=0x7f0801ae;
  
  public static final int tooltip_frame_light=0x7f0801af;
  
  /**
   * The last and highest value in the class is 0x7f0801b0, which is 2131231152 in decimal
   * (2131230720 plus 0x1b0, which is 432). No value in the class is 0, so a caller that uses 0 to
   * mean "no drawable" cannot collide with any of these.
   */
  public static final int top_defaults_view_pickerview_selected_item=0x7f0801b0;
  
  /**
   * The only constructor is private, so code outside this class cannot create an instance with
   * new. Every member is static, so an instance would hold nothing anyway.
   */
  private R$drawable() {}
}
