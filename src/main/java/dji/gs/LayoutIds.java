package dji.gs;

/**
 * Layout resource IDs, with package byte 0x7f and type byte 0x03, for inflating or setting
 * content. gs_statebar and gs_map_type reuse names found in ViewIds and DrawableIds.
 */
public final class LayoutIds {
	public static final int gs_main = 0x7f030056;
	public static final int gs_loading = 0x7f030054;
	public static final int gs_loading_tmp = 0x7f030055;
	public static final int gs_map_type = 0x7f030057;
	public static final int gs_statebar = 0x7f03005d;
	public static final int gs_editbar = 0x7f030052;
	public static final int gs_flybar = 0x7f030053;
	public static final int gs_marker_info = 0x7f030058;
	public static final int gs_marker_item = 0x7f030059;
	public static final int gs_marker_preview = 0x7f03005a;
	public static final int gs_marker_show = 0x7f03005b;
	public static final int gs_simulator_modelist = 0x7f03005c;
	public static final int log_dialog_view = 0x7f03006b;
}
