/*
 * Raw resource IDs with type byte 0x11, numbered densely from 0 to 0x22 (34) in name order, 35
 * entries in all.
 */
package com.st.app.appfactory;

/**
 * raw 资源 ID
 */
public final class R$raw {
    /**
     * Each frag name comes directly before its vert partner because 'f' sorts below 'v'.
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
    /**
     * shader_anim_vert at 0x0f follows every longer shader_anim_ name: after shader_anim_ the
     * letter 'v' is above 'c', 'f', 'l' and 't'.
     */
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
     * silent and sound follow the whole shader_ block because their second letters 'i' and 'o'
     * sort above 'h'.
     */
    public static final int silent = 0x7f110020;
    public static final int sound = 0x7f110021;
    /**
     * Last entry, at 0x22 (34).
     */
    public static final int zxl_beep = 0x7f110022;

    private R$raw() {}
}
