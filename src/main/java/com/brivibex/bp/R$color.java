/*
 * Maps each color resource name to the integer id that Android calls such as
 * ContextCompat.getColor and Resources.getColorStateList expect. Every id starts with 0x7f06, and
 * the ids rise in the ASCII order of the names, so capitalised names like A8D6E6 and N_white sort
 * before all lower-case ones. Unlike R$anim, neighbouring fields are not always one apart. The
 * class has no state or behaviour, and callers only read the constants.
 */
package com.brivibex.bp;

public final class R$color {
  /**
   * Each field is a compile-time constant, so javac copies the number into every reading class and
   * it can serve as a switch case label. Code compiled against these values keeps them until it is
   * recompiled.
   */
  public static final int A8D6E6 = 0x7f060000;

  public static final int A9D080 = 0x7f060001;

  public static final int B0000000 = 0x7f060002;

  public static final int C979797 = 0x7f060003;

  public static final int DADADA = 0x7f060004;

  public static final int E6E6E6 = 0x7f060005;

  public static final int EAEAEA = 0x7f060006;

  public static final int EB7374 = 0x7f060007;

  public static final int ECECEC = 0x7f060008;

  public static final int EFEFEF = 0x7f060009;

  public static final int F5F5F5 = 0x7f06000a;

  public static final int F6F6F6 = 0x7f06000b;

  public static final int F8F9FD = 0x7f06000c;

  public static final int FECE31 = 0x7f06000d;

  /**
   * The N_ names sort after the capitalised hex-like names and before abc_, because 'N' (0x4E) is
   * below every lower-case letter in ASCII while above 'F'.
   */
  public static final int N_defaultLunarTextColor = 0x7f06000e;

  public static final int N_defaultSolarTextColor = 0x7f06000f;

  public static final int N_holidayTextColor = 0x7f060010;

  public static final int N_hollowCircleColor = 0x7f060011;

  public static final int N_pointColor = 0x7f060012;

  public static final int N_solidCircleColor = 0x7f060013;

  public static final int N_stretchTextColor = 0x7f060014;

  public static final int N_todayCheckedColor = 0x7f060015;

  public static final int N_todaySolarUnCheckedTextColor = 0x7f060016;

  public static final int N_white = 0x7f060017;

  public static final int N_workdayTextColor = 0x7f060018;

  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060019;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f06001a;

  public static final int abc_btn_colored_borderless_text_material = 0x7f06001b;

  public static final int abc_btn_colored_text_material = 0x7f06001c;

  public static final int abc_color_highlight_material = 0x7f06001d;

  public static final int abc_decor_view_status_guard = 0x7f06001e;

  public static final int abc_decor_view_status_guard_light = 0x7f06001f;

  public static final int abc_hint_foreground_material_dark = 0x7f060020;

  public static final int abc_hint_foreground_material_light = 0x7f060021;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f060022;

  public static final int abc_primary_text_disable_only_material_light = 0x7f060023;

  public static final int abc_primary_text_material_dark = 0x7f060024;

  public static final int abc_primary_text_material_light = 0x7f060025;

  public static final int abc_search_url_text = 0x7f060026;

  public static final int abc_search_url_text_normal = 0x7f060027;

  public static final int abc_search_url_text_pressed = 0x7f060028;

  public static final int abc_search_url_text_selected = 0x7f060029;

  public static final int abc_secondary_text_material_dark = 0x7f06002a;

  public static final int abc_secondary_text_material_light = 0x7f06002b;

  public static final int abc_tint_btn_checkable = 0x7f06002c;

  public static final int abc_tint_default = 0x7f06002d;

  public static final int abc_tint_edittext = 0x7f06002e;

  public static final int abc_tint_seek_thumb = 0x7f06002f;

  public static final int abc_tint_spinner = 0x7f060030;

  public static final int abc_tint_switch_track = 0x7f060031;

  public static final int accent_material_dark = 0x7f060032;

  public static final int accent_material_light = 0x7f060033;

  public static final int androidx_core_ripple_material_light = 0x7f060034;

  public static final int androidx_core_secondary_text_default_material_light = 0x7f060035;

  /**
   * The ids jump from 0x7f060035 on the field above to 0x7f06004d here. Code must not derive one
   * color id from another by adding an offset, or walk a numeric range to visit them; refer to
   * each field by its name.
   */
  public static final int background = 0x7f06004d;

  public static final int background_color = 0x7f06004e;

  public static final int background_floating_material_dark = 0x7f06004f;

  public static final int background_floating_material_light = 0x7f060050;

  public static final int background_material_dark = 0x7f060051;

  public static final int background_material_light = 0x7f060052;

  /**
   * The value is an id, not a color. Passing black straight to a method that takes an ARGB int,
   * such as View.setBackgroundColor, would paint 0x7f060053 read as alpha 0x7f, red 0x06, green
   * 0x00, blue 0x53. Resolve it first with ContextCompat.getColor(context, black).
   */
  public static final int black = 0x7f060053;

  public static final int black_transparent = 0x7f060054;

  public static final int blueth_background = 0x7f060055;

  public static final int bp_button_text_color = 0x7f060056;

  public static final int bp_color_button = 0x7f060057;

  public static final int bp_color_textview = 0x7f060058;

  public static final int bp_customers_selector_menu_nav = 0x7f060059;

  public static final int bright_foreground_disabled_material_dark = 0x7f06005a;

  public static final int bright_foreground_disabled_material_light = 0x7f06005b;

  public static final int bright_foreground_inverse_material_dark = 0x7f06005c;

  public static final int bright_foreground_inverse_material_light = 0x7f06005d;

  public static final int bright_foreground_material_dark = 0x7f06005e;

  public static final int bright_foreground_material_light = 0x7f06005f;

  public static final int button_material_dark = 0x7f060060;

  public static final int button_material_light = 0x7f060061;

  /**
   * c000000 and black are separate fields with different ids, 0x7f060062 and 0x7f060053. An
   * equality test on the ids says nothing about whether their colors match; compare the values
   * returned by getColor instead.
   */
  public static final int c000000 = 0x7f060062;

  public static final int c2E424D = 0x7f060063;

  public static final int c333333 = 0x7f060064;

  public static final int c404040 = 0x7f060065;

  public static final int c4F5AB6 = 0x7f060066;

  public static final int c5061C2 = 0x7f060067;

  public static final int c6273C8 = 0x7f060068;

  public static final int c666666 = 0x7f060069;

  /**
   * The ids step from 0x7f060069 to 0x7f06006b, another place where adjacent fields are not one
   * apart.
   */
  public static final int c7FECE8E8 = 0x7f06006b;

  public static final int c87D399 = 0x7f06006c;

  public static final int c949494 = 0x7f06006d;

  public static final int c999999 = 0x7f06006e;

  /**
   * cFECE31 (0x7f06006f) and FECE31 (0x7f06000d) are two distinct ids, so the same rule as for
   * black and c000000 applies: compare resolved colors, not ids.
   */
  public static final int cFECE31 = 0x7f06006f;

  public static final int cFF0000 = 0x7f060070;

  public static final int cFF333333 = 0x7f060071;

  public static final int cFF666666 = 0x7f060072;

  public static final int cardview_dark_background = 0x7f060073;

  public static final int cardview_light_background = 0x7f060074;

  public static final int cardview_shadow_end_color = 0x7f060075;

  public static final int cardview_shadow_start_color = 0x7f060076;

  /**
   * The ids jump from 0x7f060076 to 0x7f06007b between the card shadow field above and this one.
   */
  public static final int checkbox_themeable_attribute_color = 0x7f06007b;

  /**
   * These three names sort before color_329248 because 'A' (0x41) and 'P' (0x50) come before '_'
   * (0x5F) in ASCII.
   */
  public static final int colorAccent = 0x7f06007c;

  public static final int colorPrimary = 0x7f06007d;

  public static final int colorPrimaryDark = 0x7f06007e;

  public static final int color_329248 = 0x7f06007f;

  public static final int color_5063c2 = 0x7f060080;

  public static final int color_5cc675 = 0x7f060081;

  public static final int color_99329248 = 0x7f060082;

  public static final int color_9999 = 0x7f060083;

  public static final int color_99F26457 = 0x7f060084;

  public static final int color_a2a2a2 = 0x7f060085;

  public static final int color_a8b1e1 = 0x7f060086;

  public static final int color_b7ddc0 = 0x7f060087;

  public static final int color_c999 = 0x7f060089;

  public static final int color_d8 = 0x7f06008a;

  public static final int color_dce0f3 = 0x7f06008b;

  /**
   * The ids skip from 0x7f06008b to 0x7f06008d here, and from 0x7f060087 to 0x7f060089 a few
   * fields above, so counting fields does not give an id.
   */
  public static final int color_e8e8e8 = 0x7f06008d;

  public static final int color_eeeff9 = 0x7f06008e;

  public static final int color_f26457 = 0x7f060090;

  public static final int color_f95151 = 0x7f060091;

  public static final int color_fe6 = 0x7f060092;

  public static final int color_fea731 = 0x7f060093;

  public static final int color_link = 0x7f060094;

  public static final int crop__button_bar = 0x7f060097;

  public static final int crop__button_text = 0x7f060098;

  public static final int crop__selector_focused = 0x7f060099;

  public static final int crop__selector_pressed = 0x7f06009a;

  public static final int design_bottom_navigation_shadow_color = 0x7f06009b;

  public static final int design_box_stroke_color = 0x7f06009c;

  public static final int design_dark_default_color_background = 0x7f06009d;

  public static final int design_dark_default_color_error = 0x7f06009e;

  public static final int design_dark_default_color_on_background = 0x7f06009f;

  public static final int design_dark_default_color_on_error = 0x7f0600a0;

  public static final int design_dark_default_color_on_primary = 0x7f0600a1;

  public static final int design_dark_default_color_on_secondary = 0x7f0600a2;

  public static final int design_dark_default_color_on_surface = 0x7f0600a3;

  public static final int design_dark_default_color_primary = 0x7f0600a4;

  public static final int design_dark_default_color_primary_dark = 0x7f0600a5;

  public static final int design_dark_default_color_primary_variant = 0x7f0600a6;

  public static final int design_dark_default_color_secondary = 0x7f0600a7;

  public static final int design_dark_default_color_secondary_variant = 0x7f0600a8;

  public static final int design_dark_default_color_surface = 0x7f0600a9;

  public static final int design_default_color_background = 0x7f0600aa;

  public static final int design_default_color_error = 0x7f0600ab;

  public static final int design_default_color_on_background = 0x7f0600ac;

  public static final int design_default_color_on_error = 0x7f0600ad;

  public static final int design_default_color_on_primary = 0x7f0600ae;

  public static final int design_default_color_on_secondary = 0x7f0600af;

  public static final int design_default_color_on_surface = 0x7f0600b0;

  public static final int design_default_color_primary = 0x7f0600b1;

  public static final int design_default_color_primary_dark = 0x7f0600b2;

  public static final int design_default_color_primary_variant = 0x7f0600b3;

  public static final int design_default_color_secondary = 0x7f0600b4;

  public static final int design_default_color_secondary_variant = 0x7f0600b5;

  public static final int design_default_color_surface = 0x7f0600b6;

  public static final int design_error = 0x7f0600b7;

  public static final int design_fab_shadow_end_color = 0x7f0600b8;

  public static final int design_fab_shadow_mid_color = 0x7f0600b9;

  public static final int design_fab_shadow_start_color = 0x7f0600ba;

  public static final int design_fab_stroke_end_inner_color = 0x7f0600bb;

  public static final int design_fab_stroke_end_outer_color = 0x7f0600bc;

  public static final int design_fab_stroke_top_inner_color = 0x7f0600bd;

  public static final int design_fab_stroke_top_outer_color = 0x7f0600be;

  public static final int design_icon_tint = 0x7f0600bf;

  public static final int design_snackbar_background_color = 0x7f0600c0;

  public static final int dim_foreground_disabled_material_dark = 0x7f0600c1;

  public static final int dim_foreground_disabled_material_light = 0x7f0600c2;

  public static final int dim_foreground_material_dark = 0x7f0600c3;

  public static final int dim_foreground_material_light = 0x7f0600c4;

  public static final int divider_blue = 0x7f0600c5;

  public static final int divider_vertical = 0x7f0600c6;

  public static final int error_color_material_dark = 0x7f0600c7;

  public static final int error_color_material_light = 0x7f0600c8;

  public static final int f8d27a = 0x7f0600c9;

  public static final int foreground_material_dark = 0x7f0600ca;

  public static final int foreground_material_light = 0x7f0600cb;

  /**
   * Here the ids jump from 0x7f0600cb to 0x7f0600ce between the foreground fields and the
   * highlighted_text ones.
   */
  public static final int highlighted_text_material_dark = 0x7f0600ce;

  public static final int highlighted_text_material_light = 0x7f0600cf;

  public static final int hint_color = 0x7f0600d0;

  public static final int item_color = 0x7f0600d1;

  public static final int item_color_circle = 0x7f0600d2;

  public static final int item_color_normal = 0x7f0600d3;

  public static final int main_blue = 0x7f0600d4;

  public static final int material_blue_grey_800 = 0x7f0600d5;

  public static final int material_blue_grey_900 = 0x7f0600d6;

  public static final int material_blue_grey_950 = 0x7f0600d7;

  public static final int material_cursor_color = 0x7f0600d8;

  public static final int material_deep_teal_200 = 0x7f0600d9;

  public static final int material_deep_teal_500 = 0x7f0600da;

  public static final int material_grey_100 = 0x7f0600db;

  public static final int material_grey_300 = 0x7f0600dc;

  public static final int material_grey_50 = 0x7f0600dd;

  public static final int material_grey_600 = 0x7f0600de;

  public static final int material_grey_800 = 0x7f0600df;

  public static final int material_grey_850 = 0x7f0600e0;

  public static final int material_grey_900 = 0x7f0600e1;

  public static final int material_on_background_disabled = 0x7f0600e2;

  public static final int material_on_background_emphasis_high_type = 0x7f0600e3;

  public static final int material_on_background_emphasis_medium = 0x7f0600e4;

  public static final int material_on_primary_disabled = 0x7f0600e5;

  public static final int material_on_primary_emphasis_high_type = 0x7f0600e6;

  public static final int material_on_primary_emphasis_medium = 0x7f0600e7;

  public static final int material_on_surface_disabled = 0x7f0600e8;

  public static final int material_on_surface_emphasis_high_type = 0x7f0600e9;

  public static final int material_on_surface_emphasis_medium = 0x7f0600ea;

  public static final int material_on_surface_stroke = 0x7f0600eb;

  public static final int material_slider_active_tick_marks_color = 0x7f0600ec;

  public static final int material_slider_active_track_color = 0x7f0600ed;

  public static final int material_slider_halo_color = 0x7f0600ee;

  public static final int material_slider_inactive_tick_marks_color = 0x7f0600ef;

  public static final int material_slider_inactive_track_color = 0x7f0600f0;

  public static final int material_slider_thumb_color = 0x7f0600f1;

  public static final int material_timepicker_button_background = 0x7f0600f2;

  public static final int material_timepicker_button_stroke = 0x7f0600f3;

  public static final int material_timepicker_clock_text_color = 0x7f0600f4;

  public static final int material_timepicker_clockface = 0x7f0600f5;

  public static final int material_timepicker_modebutton_tint = 0x7f0600f6;

  /**
   * An id here may name a single color or a color state list. For a state list,
   * ContextCompat.getColorStateList returns the colors for each state, while getColor returns only
   * its default color. Views that react to pressed or disabled states therefore need the
   * state-list call.
   */
  public static final int mtrl_btn_bg_color_selector = 0x7f0600f7;

  public static final int mtrl_btn_ripple_color = 0x7f0600f8;

  public static final int mtrl_btn_stroke_color_selector = 0x7f0600f9;

  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0600fa;

  public static final int mtrl_btn_text_btn_ripple_color = 0x7f0600fb;

  public static final int mtrl_btn_text_color_disabled = 0x7f0600fc;

  public static final int mtrl_btn_text_color_selector = 0x7f0600fd;

  public static final int mtrl_btn_transparent_bg_color = 0x7f0600fe;

  public static final int mtrl_calendar_item_stroke_color = 0x7f0600ff;

  public static final int mtrl_calendar_selected_range = 0x7f060100;

  public static final int mtrl_card_view_foreground = 0x7f060101;

  public static final int mtrl_card_view_ripple = 0x7f060102;

  public static final int mtrl_chip_background_color = 0x7f060103;

  public static final int mtrl_chip_close_icon_tint = 0x7f060104;

  public static final int mtrl_chip_surface_color = 0x7f060105;

  public static final int mtrl_chip_text_color = 0x7f060106;

  public static final int mtrl_choice_chip_background_color = 0x7f060107;

  public static final int mtrl_choice_chip_ripple_color = 0x7f060108;

  public static final int mtrl_choice_chip_text_color = 0x7f060109;

  public static final int mtrl_error = 0x7f06010a;

  public static final int mtrl_fab_bg_color_selector = 0x7f06010b;

  public static final int mtrl_fab_icon_text_color_selector = 0x7f06010c;

  public static final int mtrl_fab_ripple_color = 0x7f06010d;

  public static final int mtrl_filled_background_color = 0x7f06010e;

  public static final int mtrl_filled_icon_tint = 0x7f06010f;

  public static final int mtrl_filled_stroke_color = 0x7f060110;

  public static final int mtrl_indicator_text_color = 0x7f060111;

  public static final int mtrl_navigation_bar_colored_item_tint = 0x7f060112;

  public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f060113;

  public static final int mtrl_navigation_bar_item_tint = 0x7f060114;

  public static final int mtrl_navigation_bar_ripple_color = 0x7f060115;

  public static final int mtrl_navigation_item_background_color = 0x7f060116;

  public static final int mtrl_navigation_item_icon_tint = 0x7f060117;

  public static final int mtrl_navigation_item_text_color = 0x7f060118;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f060119;

  public static final int mtrl_on_surface_ripple_color = 0x7f06011a;

  public static final int mtrl_outlined_icon_tint = 0x7f06011b;

  public static final int mtrl_outlined_stroke_color = 0x7f06011c;

  public static final int mtrl_popupmenu_overlay_color = 0x7f06011d;

  public static final int mtrl_scrim_color = 0x7f06011e;

  public static final int mtrl_tabs_colored_ripple_color = 0x7f06011f;

  public static final int mtrl_tabs_icon_color_selector = 0x7f060120;

  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f060121;

  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060122;

  public static final int mtrl_tabs_ripple_color = 0x7f060123;

  public static final int mtrl_text_btn_text_color_selector = 0x7f060124;

  public static final int mtrl_textinput_default_box_stroke_color = 0x7f060125;

  public static final int mtrl_textinput_disabled_color = 0x7f060126;

  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060127;

  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f060128;

  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060129;

  public static final int new_bg = 0x7f06012a;

  public static final int notification_action_color_filter = 0x7f06012b;

  public static final int notification_icon_bg_color = 0x7f06012c;

  public static final int notification_material_background_media_default_color = 0x7f06012d;

  public static final int primary_dark_material_dark = 0x7f06012e;

  public static final int primary_dark_material_light = 0x7f06012f;

  public static final int primary_material_dark = 0x7f060130;

  public static final int primary_material_light = 0x7f060131;

  public static final int primary_text_default_material_dark = 0x7f060132;

  public static final int primary_text_default_material_light = 0x7f060133;

  public static final int primary_text_disabled_material_dark = 0x7f060134;

  public static final int primary_text_disabled_material_light = 0x7f060135;

  public static final int radiobutton_themeable_attribute_color = 0x7f060136;

  public static final int red = 0x7f060137;

  public static final int ripple_material_dark = 0x7f060138;

  public static final int ripple_material_light = 0x7f060139;

  /**
   * The ids skip from 0x7f060139 to 0x7f06013b between the ripple fields and the secondary_text
   * fields.
   */
  public static final int secondary_text_default_material_dark = 0x7f06013b;

  public static final int secondary_text_default_material_light = 0x7f06013c;

  public static final int secondary_text_disabled_material_dark = 0x7f06013d;

  public static final int secondary_text_disabled_material_light = 0x7f06013e;

  public static final int switch_thumb_disabled_material_dark = 0x7f06013f;

  public static final int switch_thumb_disabled_material_light = 0x7f060140;

  public static final int switch_thumb_material_dark = 0x7f060141;

  public static final int switch_thumb_material_light = 0x7f060142;

  public static final int switch_thumb_normal_material_dark = 0x7f060143;

  public static final int switch_thumb_normal_material_light = 0x7f060144;

  public static final int tab_color = 0x7f060145;

  public static final int test_mtrl_calendar_day = 0x7f060146;

  public static final int test_mtrl_calendar_day_selected = 0x7f060147;

  public static final int text2 = 0x7f060148;

  /**
   * The ids step from 0x7f060148 to 0x7f06014a here.
   */
  public static final int tooltip_background_dark = 0x7f06014a;

  public static final int tooltip_background_light = 0x7f06014b;

  public static final int transparent = 0x7f06014c;

  public static final int transparent_gray = 0x7f06014d;

  public static final int viewfinder_corner = 0x7f06014e;

  public static final int viewfinder_frame = 0x7f06014f;

  public static final int viewfinder_laser = 0x7f060150;

  public static final int viewfinder_mask = 0x7f060151;

  public static final int viewfinder_result_point_color = 0x7f060152;

  public static final int viewfinder_text_color = 0x7f060153;

  /**
   * The ids skip from 0x7f060153 to 0x7f060155, so wave_background_color is not one above
   * viewfinder_text_color.
   */
  public static final int wave_background_color = 0x7f060155;

  /**
   * white (0x7f060156) and N_white (0x7f060017) are distinct ids, and comparing them shows nothing
   * about the colors they resolve to.
   */
  public static final int white = 0x7f060156;

  /**
   * The private constructor stops instantiation; every member is a static constant.
   */
  private R$color() {
  }
}
