/*
 * Holds named int constants, all of the form 0x7f09xxxx, with no logic to compute or read them.
 * Each is a compile-time constant, so Java copies the number into every class that uses it, and a
 * changed value reaches those classes only once they are recompiled.
 */
package dji.gs;

public final class ColorIds {
	public static final int holo_blue = 0x7f090000;
	/**
	 * common_signin_btn_text_dark and common_signin_btn_text_light hold 0x7f090037 and 0x7f090038,
	 * apart from the run 0x7f090000 to 0x7f090017 that the other fields use. DrawableIds has
	 * fields with the same two names but other values.
	 */
	public static final int common_signin_btn_text_dark = 0x7f090037;
	public static final int common_signin_btn_text_light = 0x7f090038;
	public static final int common_signin_btn_dark_text_default = 0x7f090001;
	public static final int common_signin_btn_dark_text_pressed = 0x7f090002;
	public static final int common_signin_btn_dark_text_disabled = 0x7f090003;
	public static final int common_signin_btn_dark_text_focused = 0x7f090004;
	public static final int common_signin_btn_light_text_default = 0x7f090005;
	public static final int common_signin_btn_light_text_pressed = 0x7f090006;
	public static final int common_signin_btn_light_text_disabled = 0x7f090007;
	public static final int common_signin_btn_light_text_focused = 0x7f090008;
	public static final int common_signin_btn_default_background = 0x7f090009;
	public static final int common_action_bar_splitter = 0x7f09000a;
	public static final int gs_green = 0x7f09000b;
	/**
	 * DrawableIds.gs_bg is 0x7f0200b2. Both are plain ints, so passing one where the other is
	 * meant compiles without complaint.
	 */
	public static final int gs_bg = 0x7f09000c;
	public static final int gs_white_dark = 0x7f09000d;
	public static final int gs_line_normal = 0x7f09000e;
	public static final int gs_line_flying = 0x7f09000f;
	public static final int gs_line_flyed = 0x7f090010;
	public static final int gs_line_join = 0x7f090011;
	public static final int gs_line_topoint = 0x7f090012;
	public static final int gs_line_backhome = 0x7f090013;
	public static final int gs_line_gray = 0x7f090014;
	public static final int gs_home_stroke = 0x7f090015;
	public static final int gs_home_fill = 0x7f090016;
	public static final int gs_transparent = 0x7f090017;
}
