/*
 * Holds image identifier constants sharing the 0x7f0e prefix. As static final ints they are
 * compiled into each class that reads them, so changing a value here means recompiling those
 * classes.
 */
package com.st.app.common;

public final class R$mipmap {
  public static final int app_ic_fail = 0x7f0e000f;

  public static final int app_ic_heart_rate = 0x7f0e0010;

  public static final int app_ic_scaffold = 0x7f0e0014;

  public static final int app_ic_sob = 0x7f0e0015;

  public static final int app_ic_success = 0x7f0e0016;

  public static final int app_ic_temperature = 0x7f0e0017;

  public static final int app_ic_upload_fail = 0x7f0e0018;

  public static final int app_ic_upload_success = 0x7f0e0019;

  public static final int bp_ic_launch3 = 0x7f0e003d;

  public static final int icon_app = 0x7f0e008c;

  public static final int icon_app_small = 0x7f0e008d;

  public static final int toast_fail = 0x7f0e00c0;

  public static final int toast_suc = 0x7f0e00c1;

  /**
   * Private constructor keeps the class from being instantiated outside itself.
   */
  private R$mipmap() {}
}
