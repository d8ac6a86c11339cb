package dji.gs;

public final class DrawableIds {
	/**
	 * batery_0_ sits between batery_0 and batery_1, so the numbered fields are not batery_0 plus a
	 * step of one. For example, batery_0 + 1 gives 0x7f020017, the value of batery_0_, and
	 * batery_1 is 0x7f020018.
	 */
	public static final int batery_0 = 0x7f020016;
	public static final int batery_0_ = 0x7f020017;
	public static final int batery_1 = 0x7f020018;
	public static final int batery_2 = 0x7f020019;
	public static final int batery_3 = 0x7f02001a;
	/**
	 * ic_launcher and the four ic_plusone fields sit far above the gs_ fields, at 0x7f020135 and
	 * 0x7f020137 to 0x7f02013a. No field in this class holds 0x7f020136.
	 */
	public static final int ic_launcher = 0x7f020135;
	public static final int ic_plusone_medium_off_client = 0x7f020137;
	public static final int ic_plusone_small_off_client = 0x7f020138;
	public static final int ic_plusone_standard_off_client = 0x7f020139;
	public static final int ic_plusone_tall_off_client = 0x7f02013a;
	/**
	 * bg_list_item_one_pressed is declared first yet holds the higher value, 0x7f020023 against
	 * 0x7f020022.
	 */
	public static final int bg_list_item_one_pressed = 0x7f020023;
	public static final int bg_list_item_one_normal = 0x7f020022;
	/**
	 * The four wheel fields cover 0x7f020270 to 0x7f020273. wheel_val is the last value though it
	 * is declared second, so declaration order says nothing about value order.
	 */
	public static final int wheel_bg = 0x7f020270;
	public static final int wheel_val = 0x7f020273;
	public static final int wheel_bg_hor = 0x7f020271;
	public static final int wheel_bg_ver = 0x7f020272;
	public static final int gs_bg_info = 0x7f0200b3;
	public static final int gs_icon_route_bak = 0x7f0200d7;
	/**
	 * gs_tips_2 is 0x7f02010e. gs_tips_1 and gs_tips_3, declared much further down, are 0x7f02010d
	 * and 0x7f02010f.
	 */
	public static final int gs_tips_2 = 0x7f02010e;
	public static final int gs_line_right = 0x7f0200e4;
	/**
	 * gs_bg, gs_bg_info and the five positional gs_bg_ fields fill 0x7f0200b2 to 0x7f0200b8 with
	 * no gap. gs_bg is 0x7f0200b2 while ColorIds.gs_bg is 0x7f09000c, so the class name must be
	 * written out wherever both are in scope.
	 */
	public static final int gs_bg_mid2 = 0x7f0200b6;
	public static final int gs_bg_left = 0x7f0200b4;
	public static final int gs_bg_right = 0x7f0200b7;
	public static final int gs_bg_mid = 0x7f0200b5;
	public static final int gs_bg_short = 0x7f0200b8;
	public static final int gs_bg = 0x7f0200b2;
	public static final int gs_line = 0x7f0200e3;
	public static final int gs_slide = 0x7f020103;
	/**
	 * Where a _pressed field has a plain partner here, it is one above it. For example,
	 * gs_btn_ok_set_parameter is 0x7f0200c1 and its pressed form is 0x7f0200c2, and gs_speed
	 * 0x7f02010a pairs with gs_speed_pressed 0x7f02010b. The class itself enforces no such link.
	 */
	public static final int gs_btn_ok_set_parameter_pressed = 0x7f0200c2;
	public static final int gs_btn_ok_set_parameter = 0x7f0200c1;
	public static final int gs_btn_top_pressed = 0x7f0200c4;
	public static final int gs_btn_mid_pressed = 0x7f0200bf;
	/**
	 * ViewIds also has a gs_speed, with the value 0x7f070255.
	 */
	public static final int gs_speed = 0x7f02010a;
	public static final int gs_mark = 0x7f0200ed;
	/**
	 * The gs_smartelectricity fields run 0x7f020104 to 0x7f020109. The processbackground2 field
	 * here, at 0x7f020109, is declared well before its unnumbered partner at 0x7f020108.
	 */
	public static final int gs_smartelectricityprocessbackground2 = 0x7f020109;
	public static final int gs_btn_direction_right_pressed = 0x7f0200be;
	public static final int gs_btn_direction_left_pressed = 0x7f0200ba;
	public static final int gs_btn_slide = 0x7f0200c3;
	public static final int gs_seekbar_electricity2 = 0x7f0200f3;
	public static final int gs_smartelectricitypoint = 0x7f020107;
	public static final int gs_smartelectricitylandprocess = 0x7f020105;
	public static final int gs_smartelectricityliveprocess = 0x7f020106;
	public static final int gs_smartelectricitygohomeprocess = 0x7f020104;
	public static final int gs_thumb = 0x7f02010c;
	public static final int gs_speed_pressed = 0x7f02010b;
	public static final int gs_selector_btn_ok = 0x7f0200f6;
	public static final int gs_btn_ok = 0x7f0200c0;
	public static final int gs_btn_direction_right = 0x7f0200bd;
	public static final int gs_btn_direction_left = 0x7f0200b9;
	/**
	 * Each map field and its _focus partner are adjacent, with focus one higher, for example
	 * gs_map_plain 0x7f0200e7 and gs_map_plain_focus 0x7f0200e8. gs_map_type shares its name with
	 * LayoutIds.gs_map_type, which is 0x7f030057.
	 */
	public static final int gs_map_type_bkgnd = 0x7f0200ec;
	public static final int gs_map_satellite_focus = 0x7f0200ea;
	public static final int gs_map_satellite = 0x7f0200e9;
	public static final int gs_map_plain_focus = 0x7f0200e8;
	public static final int gs_map_plain = 0x7f0200e7;
	public static final int gs_map_hybrid_focus = 0x7f0200e6;
	public static final int gs_map_hybrid = 0x7f0200e5;
	public static final int gs_map_type = 0x7f0200eb;
	public static final int gs_btn_direction_mid = 0x7f0200bb;
	public static final int gs_btn_direction_mid_pressed = 0x7f0200bc;
	/**
	 * The gs_selector_ fields take each value from 0x7f0200f4 to 0x7f0200fe. They are split across
	 * the list, and gs_selector_speed appears near the end.
	 */
	public static final int gs_selector_btn_top = 0x7f0200f7;
	public static final int gs_selector_info_right = 0x7f0200fa;
	public static final int gs_selector_info_mid = 0x7f0200f9;
	public static final int gs_selector_info_left = 0x7f0200f8;
	public static final int gs_selector_map_satellite = 0x7f0200fd;
	public static final int gs_selector_map_plain = 0x7f0200fc;
	public static final int gs_selector_map_hybrid = 0x7f0200fb;
	public static final int gs_selector_btn_mid = 0x7f0200f5;
	public static final int gs_selector_btn = 0x7f0200f4;
	public static final int gs_seek_drawable = 0x7f0200f1;
	/**
	 * The wifi values fall by one per line from 0x7f0200df to 0x7f0200da. So gs_icon_wifi_1 + n
	 * equals gs_icon_wifi_(1+n) for n up to 3, and one step past gs_icon_wifi_4 is
	 * gs_icon_wifi_none.
	 */
	public static final int gs_icon_wifi_none = 0x7f0200df;
	public static final int gs_icon_wifi_4 = 0x7f0200de;
	public static final int gs_icon_wifi_3 = 0x7f0200dd;
	public static final int gs_icon_wifi_2 = 0x7f0200dc;
	public static final int gs_icon_wifi_1 = 0x7f0200db;
	public static final int gs_icon_wifi = 0x7f0200da;
	/**
	 * This gs_icon_ block mostly falls by one per line down to gs_icon_back at 0x7f0200ca. The
	 * exceptions are gs_icon_satellite (0x7f0200d8), listed after gs_icon_pause (0x7f0200d5), and
	 * gs_icon_route_bak (0x7f0200d7), declared near the top of the class.
	 */
	public static final int gs_icon_start = 0x7f0200d9;
	public static final int gs_icon_route = 0x7f0200d6;
	public static final int gs_icon_pause = 0x7f0200d5;
	public static final int gs_icon_satellite = 0x7f0200d8;
	public static final int gs_icon_gohome = 0x7f0200d4;
	public static final int gs_icon_flyingtime = 0x7f0200d3;
	public static final int gs_icon_flyingspeed_slow = 0x7f0200d2;
	public static final int gs_icon_flyingspeed_middle = 0x7f0200d1;
	public static final int gs_icon_flyingspeed_fast = 0x7f0200d0;
	public static final int gs_icon_delete_small = 0x7f0200cf;
	public static final int gs_icon_delete = 0x7f0200ce;
	public static final int gs_icon_cancel = 0x7f0200cd;
	public static final int gs_icon_battery = 0x7f0200cc;
	public static final int gs_icon_backspace = 0x7f0200cb;
	public static final int gs_icon_back = 0x7f0200ca;
	public static final int gs_fllowme = 0x7f0200c8;
	public static final int gs_img_point = 0x7f0200e0;
	public static final int gs_homepoint = 0x7f0200c9;
	public static final int gs_yourlocation = 0x7f020110;
	public static final int gs_lcation = 0x7f0200e2;
	public static final int gs_lable = 0x7f0200e1;
	public static final int gs_error_warn = 0x7f0200c7;
	/**
	 * gs_compass_lock is 0x7f0200c6, one above gs_compass. ViewIds has its own gs_compass at
	 * 0x7f07021e, so a bare gs_compass under static imports of both classes does not compile.
	 */
	public static final int gs_compass_lock = 0x7f0200c6;
	public static final int gs_compass = 0x7f0200c5;
	public static final int gs_batterybackground = 0x7f0200b1;
	public static final int gs_airport = 0x7f0200ac;
	public static final int set_attude_text_bg = 0x7f0201ff;
	public static final int errorcoverbg = 0x7f02008e;
	public static final int finger = 0x7f020099;
	public static final int fly_restricted_auto_landing = 0x7f0200a5;
	public static final int fly_forbidden = 0x7f0200a4;
	/**
	 * gs_battery_3 down to gs_battery_0 hold 0x7f0200b0 down to 0x7f0200ad, so gs_battery_0 + n
	 * gives gs_battery_n for n from 0 to 3. These fields are separate from the batery_ fields at
	 * the top, whose values differ.
	 */
	public static final int gs_battery_3 = 0x7f0200b0;
	public static final int gs_battery_2 = 0x7f0200af;
	public static final int gs_battery_1 = 0x7f0200ae;
	public static final int gs_battery_0 = 0x7f0200ad;
	public static final int btn_lock_selector = 0x7f02002f;
	public static final int btn_zoom_selector = 0x7f020030;
	/**
	 * Each pair here holds adjacent values: 0x7f020086 and 0x7f020087, then 0x7f0200a4 and
	 * 0x7f0200a5 for the two fly_ fields, with fly_forbidden the lower.
	 */
	public static final int enter_restricted_region_warn = 0x7f020086;
	public static final int enter_restricted_region_warn2 = 0x7f020087;
	/**
	 * The three marker fields take 0x7f0200ee to 0x7f0200f0. gs_marker_disabled is the lowest
	 * though it is declared last.
	 */
	public static final int gs_marker_normal = 0x7f0200ef;
	public static final int gs_marker_selected = 0x7f0200f0;
	public static final int gs_marker_disabled = 0x7f0200ee;
	public static final int gs_seekbar_electricity = 0x7f0200f2;
	public static final int gs_smartelectricityprocessbackground = 0x7f020108;
	public static final int gs_tips_1 = 0x7f02010d;
	public static final int gs_tips_3 = 0x7f02010f;
	public static final int gs_selector_speed = 0x7f0200fe;
	public static final int camera_flick = 0x7f020040;
	public static final int selector_list_item_one = 0x7f0201e9;
	/**
	 * The common_signin_btn_ fields are declared in name order and take 0x7f020058 to 0x7f02006f,
	 * 24 fields for 24 consecutive values. Two of them, common_signin_btn_text_dark and
	 * common_signin_btn_text_light, share names with ColorIds fields of other values.
	 */
	public static final int common_signin_btn_icon_dark = 0x7f020058;
	public static final int common_signin_btn_icon_disabled_dark = 0x7f020059;
	public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02005a;
	public static final int common_signin_btn_icon_disabled_focus_light = 0x7f02005b;
	public static final int common_signin_btn_icon_disabled_light = 0x7f02005c;
	public static final int common_signin_btn_icon_focus_dark = 0x7f02005d;
	public static final int common_signin_btn_icon_focus_light = 0x7f02005e;
	public static final int common_signin_btn_icon_light = 0x7f02005f;
	public static final int common_signin_btn_icon_normal_dark = 0x7f020060;
	public static final int common_signin_btn_icon_normal_light = 0x7f020061;
	public static final int common_signin_btn_icon_pressed_dark = 0x7f020062;
	public static final int common_signin_btn_icon_pressed_light = 0x7f020063;
	public static final int common_signin_btn_text_dark = 0x7f020064;
	public static final int common_signin_btn_text_disabled_dark = 0x7f020065;
	public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020066;
	public static final int common_signin_btn_text_disabled_focus_light = 0x7f020067;
	public static final int common_signin_btn_text_disabled_light = 0x7f020068;
	public static final int common_signin_btn_text_focus_dark = 0x7f020069;
	public static final int common_signin_btn_text_focus_light = 0x7f02006a;
	public static final int common_signin_btn_text_light = 0x7f02006b;
	public static final int common_signin_btn_text_normal_dark = 0x7f02006c;
	public static final int common_signin_btn_text_normal_light = 0x7f02006d;
	public static final int common_signin_btn_text_pressed_dark = 0x7f02006e;
	public static final int common_signin_btn_text_pressed_light = 0x7f02006f;
}
