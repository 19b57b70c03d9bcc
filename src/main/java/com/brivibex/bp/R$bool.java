/*
 * Holds the integer ids of boolean resources, from 0x7f050000 to 0x7f050009. Each constant is an
 * id and not the flag itself, so the boolean must be read with Resources.getBoolean(id).
 */
package com.brivibex.bp;

public final class R$bool {
  public static final int N_allMonthSixLine = 0x7f050000;

  public static final int N_lastNextMonthClickEnable = 0x7f050001;

  public static final int N_showHolidayWorkday = 0x7f050002;

  public static final int N_showLunar = 0x7f050003;

  public static final int N_showNumberBackground = 0x7f050004;

  public static final int N_stretchCalendarEnable = 0x7f050005;

  public static final int N_textBold = 0x7f050006;

  public static final int abc_action_bar_embed_tabs = 0x7f050007;

  public static final int abc_config_actionMenuItemAllCaps = 0x7f050008;

  public static final int mtrl_btn_textappearance_all_caps = 0x7f050009;

  /**
   * The private constructor keeps this constants-only class from being instantiated.
   */
  private R$bool() {
  }
}
