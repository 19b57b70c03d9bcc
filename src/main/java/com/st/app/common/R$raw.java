/*
 * Holds raw-file identifier constants with the 0x7f11 prefix. Thirty-two shader entries form
 * sixteen _vert/_frag pairs over combinations of anim, light, texture and colors, followed by
 * sound and zxl_beep. Values rise in name order, and as static final ints they are inlined into
 * every caller.
 */
package com.st.app.common;

public final class R$raw {
  /**
   * Name order splits some pairs. shader_anim_colors_frag (0x7f110000) sits next to its _vert
   * partner, but shader_anim_frag (0x7f110002) and shader_anim_vert (0x7f11000f) are thirteen
   * apart, so fetch each shader by its own name rather than by an offset from its partner.
   */
  public static final int shader_anim_colors_frag = 0x7f110000;

  public static final int shader_anim_colors_vert = 0x7f110001;

  public static final int shader_anim_frag = 0x7f110002;

  public static final int shader_anim_light_colors_frag = 0x7f110003;

  public static final int shader_anim_light_colors_vert = 0x7f110004;

  public static final int shader_anim_light_frag = 0x7f110005;

  public static final int shader_anim_light_texture_colors_frag = 0x7f110006;

  public static final int shader_anim_light_texture_colors_vert = 0x7f110007;

  public static final int shader_anim_light_texture_frag = 0x7f110008;

  public static final int shader_anim_light_texture_vert = 0x7f110009;

  public static final int shader_anim_light_vert = 0x7f11000a;

  public static final int shader_anim_texture_colors_frag = 0x7f11000b;

  public static final int shader_anim_texture_colors_vert = 0x7f11000c;

  public static final int shader_anim_texture_frag = 0x7f11000d;

  public static final int shader_anim_texture_vert = 0x7f11000e;

  public static final int shader_anim_vert = 0x7f11000f;

  public static final int shader_colors_frag = 0x7f110010;

  public static final int shader_colors_vert = 0x7f110011;

  public static final int shader_frag = 0x7f110012;

  public static final int shader_light_colors_frag = 0x7f110013;

  public static final int shader_light_colors_vert = 0x7f110014;

  public static final int shader_light_frag = 0x7f110015;

  public static final int shader_light_texture_colors_frag = 0x7f110016;

  public static final int shader_light_texture_colors_vert = 0x7f110017;

  public static final int shader_light_texture_frag = 0x7f110018;

  public static final int shader_light_texture_vert = 0x7f110019;

  public static final int shader_light_vert = 0x7f11001a;

  public static final int shader_texture_colors_frag = 0x7f11001b;

  public static final int shader_texture_colors_vert = 0x7f11001c;

  public static final int shader_texture_frag = 0x7f11001d;

  public static final int shader_texture_vert = 0x7f11001e;

  public static final int shader_vert = 0x7f11001f;

  /**
   * The values are not contiguous: shader_vert is 0x7f11001f and sound is 0x7f110021, skipping
   * 0x7f110020. Code must not step through these numbers by counting.
   */
  public static final int sound = 0x7f110021;

  public static final int zxl_beep = 0x7f110022;

  private R$raw() {}
}
