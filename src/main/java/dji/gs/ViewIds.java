package dji.gs;

public final class ViewIds {
	public static final int my_content_view = 0x7f07010b;
	/**
	 * rotateup and rotatedown hold 0x7f07000d and 0x7f07000e. The fields from demi through zoomout
	 * take 0x7f070000 to 0x7f07000c, except accordion at 0x7f07000f.
	 */
	public static final int rotateup = 0x7f07000d;
	public static final int rotatedown = 0x7f07000e;
	public static final int demi = 0x7f070000;
	public static final int nlight = 0x7f070001;
	public static final int nbold = 0x7f070002;
	public static final int bold = 0x7f070003;
	public static final int standard = 0x7f070004;
	public static final int tablet = 0x7f070005;
	public static final int cubein = 0x7f070006;
	public static final int cubeout = 0x7f070007;
	public static final int flipvertical = 0x7f070008;
	public static final int fliphorizontal = 0x7f070009;
	public static final int stack = 0x7f07000a;
	public static final int accordion = 0x7f07000f;
	public static final int zoomin = 0x7f07000b;
	public static final int zoomout = 0x7f07000c;
	/**
	 * none through hybrid run 0x7f070010 to 0x7f070014 in declaration order. The gs_maptype_
	 * fields below are separate, at 0x7f070226 to 0x7f070228.
	 */
	public static final int none = 0x7f070010;
	public static final int normal = 0x7f070011;
	public static final int satellite = 0x7f070012;
	public static final int terrain = 0x7f070013;
	public static final int hybrid = 0x7f070014;
	public static final int gs_preview = 0x7f070225;
	public static final int gs_maptype = 0x7f070222;
	public static final int gs_maptype_standard = 0x7f070226;
	public static final int gs_maptype_satellite = 0x7f070228;
	public static final int gs_maptype_hybrid = 0x7f070227;
	/**
	 * The gs_marker_info_ fields occupy every value from 0x7f070229 to 0x7f070236, fourteen fields
	 * for fourteen values, declared in an order unlike their values.
	 */
	public static final int gs_marker_info_back = 0x7f07022d;
	public static final int gs_marker_info_front = 0x7f07022e;
	public static final int gs_marker_info_title = 0x7f070229;
	public static final int gs_marker_info_left = 0x7f07022c;
	public static final int gs_marker_info_right = 0x7f07022b;
	public static final int gs_marker_info_delete = 0x7f07022a;
	public static final int gs_marker_info_lontitude_title = 0x7f070230;
	public static final int gs_marker_info_lontitude_edittext = 0x7f070231;
	public static final int gs_marker_info_latitude_title = 0x7f070232;
	public static final int gs_marker_info_latitude_edittext = 0x7f070233;
	public static final int gs_marker_info_position_middle = 0x7f07022f;
	public static final int gs_icon = 0x7f070218;
	public static final int gs_marker_info_bar = 0x7f070234;
	public static final int gs_marker_info_height = 0x7f070235;
	public static final int gs_marker_info_ok = 0x7f070236;
	/**
	 * The gs_item_ fields fill 0x7f070237 to 0x7f07023d. gs_item_seg (0x7f07023c) falls between
	 * gs_item_seg_left and gs_item_seg_right in value, though it is declared after both.
	 */
	public static final int gs_item_direction = 0x7f070237;
	public static final int gs_item_num = 0x7f07023a;
	public static final int gs_item_distance = 0x7f070238;
	public static final int gs_item_seg_left = 0x7f07023b;
	public static final int gs_item_img = 0x7f070239;
	public static final int gs_item_seg_right = 0x7f07023d;
	public static final int gs_item_seg = 0x7f07023c;
	/**
	 * gs_delete through gs_progress take 0x7f070212 to 0x7f070217 in an order unrelated to their
	 * values. gs_back, at 0x7f07023f, lies outside that run.
	 */
	public static final int gs_back = 0x7f07023f;
	public static final int gs_done = 0x7f070214;
	public static final int gs_cancel = 0x7f070216;
	public static final int gs_pause = 0x7f070215;
	public static final int gs_progress = 0x7f070217;
	public static final int gs_gohome = 0x7f070213;
	public static final int gs_delete = 0x7f070212;
	/**
	 * The four log_dlg_ fields hold 0x7f070270 to 0x7f070273 in declaration order.
	 */
	public static final int log_dlg_control = 0x7f070270;
	public static final int log_dlg_lock = 0x7f070271;
	public static final int log_dlg_scroll = 0x7f070272;
	public static final int log_dlg_content = 0x7f070273;
	/**
	 * gs_editBar and gs_flyBar differ only in letter case from LayoutIds.gs_editbar and
	 * LayoutIds.gs_flybar. Java names are case-sensitive, so these are different fields, and their
	 * values differ too.
	 */
	public static final int gs_editBar = 0x7f070223;
	public static final int gs_flyBar = 0x7f070224;
	/**
	 * gs_compass and gs_speed here, and gs_statebar below, share names with fields in DrawableIds
	 * or LayoutIds that hold other values.
	 */
	public static final int gs_compass = 0x7f07021e;
	public static final int gs_power = 0x7f070250;
	public static final int gs_location = 0x7f07021f;
	/**
	 * Each status field and its _icon partner are adjacent, but not in one direction. gs_gps_icon
	 * and gs_power_icon are one above gs_gps and gs_power. gs_mode_icon, gs_speed_icon and
	 * gs_distance_icon are one below their partners.
	 */
	public static final int gs_gps = 0x7f07024e;
	public static final int gs_statebar = 0x7f070220;
	public static final int gs_status_top_rl = 0x7f070249;
	public static final int gs_mode = 0x7f07024b;
	public static final int gs_lock = 0x7f070221;
	public static final int gs_distance = 0x7f07024d;
	public static final int gs_speed = 0x7f070255;
	public static final int gs_gps_icon = 0x7f07024f;
	public static final int gs_power_icon = 0x7f070251;
	public static final int gs_mode_icon = 0x7f07024a;
	public static final int gs_speed_icon = 0x7f070254;
	public static final int gs_distance_icon = 0x7f07024c;
	public static final int gs_wifi = 0x7f070252;
	public static final int gs_go = 0x7f070240;
	public static final int gs_loading_contain = 0x7f07021b;
	public static final int gs_loading_bg = 0x7f07021a;
	public static final int gs_loading_title = 0x7f070219;
	public static final int gs_loading_ok = 0x7f07021c;
	public static final int eventView = 0x7f07021d;
	public static final int gs_speed_btn = 0x7f070253;
	public static final int gs_marker_list = 0x7f07023e;
	public static final int gs_marker_show_direction = 0x7f070241;
	public static final int gs_marker_show_height = 0x7f070242;
	/**
	 * The six simu_ fields hold 0x7f070243 to 0x7f070248 in declaration order.
	 */
	public static final int simu_atti = 0x7f070243;
	public static final int simu_gps = 0x7f070244;
	public static final int simu_waypoint = 0x7f070245;
	public static final int simu_gohome = 0x7f070246;
	public static final int simu_landing = 0x7f070247;
	public static final int simu_pause = 0x7f070248;
	/**
	 * Gs_ElectricitySeekBar_Rl, ElectricitySeekBar_Rl and ElectricitySeekBarRL are three distinct
	 * fields: 0x7f070256, 0x7f070141 and 0x7f07013f. As plain ints, choosing the wrong one still
	 * compiles.
	 */
	public static final int Gs_ElectricitySeekBar_Rl = 0x7f070256;
	public static final int ElectricitySeekBar_Rl = 0x7f070141;
	public static final int ElectricitySeekBarRL = 0x7f07013f;
	public static final int ElectricityProgressBar01 = 0x7f070142;
	public static final int ElectricitySeekBar02 = 0x7f070143;
	public static final int ElectricityTextView = 0x7f070144;
}
