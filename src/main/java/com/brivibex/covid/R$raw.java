/*
 * Maps raw-file names to int identifiers in a holder class that cannot be instantiated. Most
 * entries are shader_ names ending in _vert or _frag, alongside silent, sound and zxl_beep. Only
 * silent is left blank and set in the static block, so it alone is read from this class at run
 * time rather than inlined.
 */
package com.brivibex.covid;

public final class R$raw {
    /**
     * Values rise by one per field in alphabetical order of name, from 2131820544 here to
     * 2131820578 for zxl_beep. That makes 35 entries in all, with silent's 2131820576 sitting
     * between shader_vert and sound.
     */
    public static final int shader_anim_colors_frag = 2131820544;
    public static final int shader_anim_colors_vert = 2131820545;
    public static final int shader_anim_frag = 2131820546;
    public static final int shader_anim_light_colors_frag = 2131820547;
    public static final int shader_anim_light_colors_vert = 2131820548;
    public static final int shader_anim_light_frag = 2131820549;
    public static final int shader_anim_light_texture_colors_frag = 2131820550;
    public static final int shader_anim_light_texture_colors_vert = 2131820551;
    public static final int shader_anim_light_texture_frag = 2131820552;
    public static final int shader_anim_light_texture_vert = 2131820553;
    public static final int shader_anim_light_vert = 2131820554;
    public static final int shader_anim_texture_colors_frag = 2131820555;
    public static final int shader_anim_texture_colors_vert = 2131820556;
    public static final int shader_anim_texture_frag = 2131820557;
    public static final int shader_anim_texture_vert = 2131820558;
    public static final int shader_anim_vert = 2131820559;
    public static final int shader_colors_frag = 2131820560;
    public static final int shader_colors_vert = 2131820561;
    public static final int shader_frag = 2131820562;
    public static final int shader_light_colors_frag = 2131820563;
    public static final int shader_light_colors_vert = 2131820564;
    public static final int shader_light_frag = 2131820565;
    public static final int shader_light_texture_colors_frag = 2131820566;
    public static final int shader_light_texture_colors_vert = 2131820567;
    public static final int shader_light_texture_frag = 2131820568;
    public static final int shader_light_texture_vert = 2131820569;
    public static final int shader_light_vert = 2131820570;
    public static final int shader_texture_colors_frag = 2131820571;
    public static final int shader_texture_colors_vert = 2131820572;
    public static final int shader_texture_frag = 2131820573;
    public static final int shader_texture_vert = 2131820574;
    public static final int shader_vert = 2131820575;
    /**
     * This field has no initializer, so other classes read silent from this class at run time
     * instead of having the number copied in when they are compiled.
     */
    public static final int silent;
    public static final int sound = 2131820577;
    public static final int zxl_beep = 2131820578;

    /**
     * The private constructor keeps this a pure holder of static fields.
     */
    private R$raw() {
    }

    static {
        // This is the one assignment the blank final silent requires; without it, or with a second
        // assignment, the class fails to compile.
        silent = 2131820576;
    }
}
