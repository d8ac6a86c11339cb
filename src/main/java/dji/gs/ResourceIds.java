/*
 * Holds the int ids of the app's string resources as named public static final constants, one per
 * text. Code passes them with a Context to lookup helpers such as GeoUtils.getString and
 * GeoUtils.getFormattedString. The 106 values are distinct and fill the run 2131427328 through
 * 2131427433 with no gaps, so no two names resolve to the same text. The first group gets its
 * values in the declarations and the second in the static initializer when the class loads, and
 * callers read both groups the same way.
 */
package dji.gs;

/**
 * Every member is static, so instances made through the public constructor carry no state and
 * every field is read through the class name.
 */
public final class ResourceIds {

    /**
     * Fields with a constant initializer, from here down to location_client_powered_by_google, are
     * compile-time constants under Java rules. javac copies their numbers into every class that
     * reads them, so a class compiled before a value changes keeps the old number until it is
     * recompiled.
     */
    public static final int action_settings = 2131427356;
    public static final int app_name = 2131427328;
    public static final int auth_client_needs_enabling_title = 2131427350;
    public static final int auth_client_needs_installation_title = 2131427351;
    public static final int auth_client_needs_update_title = 2131427352;
    public static final int auth_client_play_services_err_notification_msg = 2131427353;
    public static final int auth_client_requested_by_msg = 2131427354;
    public static final int auth_client_using_bad_version_title = 2131427349;
    /**
     * The common_google_play_services and auth_client ids share one block of values, 2131427328 to
     * 2131427356, with app_name, location_client_powered_by_google and action_settings.
     */
    public static final int common_google_play_services_enable_button = 2131427335;
    public static final int common_google_play_services_enable_text = 2131427334;
    public static final int common_google_play_services_enable_title = 2131427333;
    public static final int common_google_play_services_install_button = 2131427332;
    public static final int common_google_play_services_install_text_phone = 2131427330;
    public static final int common_google_play_services_install_text_tablet = 2131427331;
    public static final int common_google_play_services_install_title = 2131427329;
    public static final int common_google_play_services_invalid_account_text = 2131427341;
    public static final int common_google_play_services_invalid_account_title = 2131427340;
    public static final int common_google_play_services_network_error_text = 2131427339;
    public static final int common_google_play_services_network_error_title = 2131427338;
    public static final int common_google_play_services_unknown_issue = 2131427342;
    public static final int common_google_play_services_unsupported_date_text = 2131427345;
    public static final int common_google_play_services_unsupported_text = 2131427344;
    public static final int common_google_play_services_unsupported_title = 2131427343;
    public static final int common_google_play_services_update_button = 2131427346;
    public static final int common_google_play_services_update_text = 2131427337;
    public static final int common_google_play_services_update_title = 2131427336;
    public static final int common_signin_button_text = 2131427347;
    public static final int common_signin_button_text_long = 2131427348;
    /**
     * The four direction ids run 2131427360 front, 2131427361 back, 2131427362 left, 2131427363
     * right, so their numeric order differs from the alphabetical order of the declarations.
     */
    public static final int gs_direction_back = 2131427361;
    public static final int gs_direction_front = 2131427360;
    public static final int gs_direction_left = 2131427362;
    public static final int gs_direction_right = 2131427363;
    public static final int gs_electriciry_time_string = 2131427423;
    public static final int gs_maker_info_latitude = 2131427429;
    public static final int gs_maker_info_lontitude = 2131427430;
    /**
     * This id, 2131427378, sits by value between gs_manager_upload_point_index (2131427377) and
     * gs_manager_download_point_index (2131427379), both of which are set in the static block.
     */
    public static final int gs_manager_download_point_fail = 2131427378;
    public static final int gs_maptype_hybrid = 2131427417;
    public static final int gs_maptype_satellite = 2131427418;
    public static final int gs_maptype_standard = 2131427416;
    public static final int gs_txt_direction = 2131427406;
    public static final int gs_txt_done = 2131427408;
    public static final int gs_txt_height = 2131427405;
    public static final int gs_txt_vision_direction = 2131427404;
    public static final int location_client_powered_by_google = 2131427355;

    /**
     * The fields from here to warning_battery_error have no initializer and get their values once,
     * in the static block below. They are not constant variables, so callers read them at run time
     * instead of having the numbers compiled in.
     */
    public static final int gs_electriciry_go_home_after_10s;
    public static final int gs_electriciry_go_home_after_10s_format;
    public static final int gs_electriciry_go_home_cancel;
    public static final int gs_electriciry_go_home_msg;
    public static final int gs_electriciry_go_home_now;
    public static final int gs_electriciry_time_unit;
    public static final int gs_maker_info_coordinates_in_restrict_area;
    public static final int gs_maker_info_coordinates_too_far;
    public static final int gs_maker_info_invalid_coordinates;
    public static final int gs_manager_battery_low;
    public static final int gs_manager_battery_low_flying;
    public static final int gs_manager_battery_low_mid;
    public static final int gs_manager_disconnect;
    public static final int gs_manager_do_cacel;
    public static final int gs_manager_do_fly;
    public static final int gs_manager_do_gohome;
    public static final int gs_manager_do_pausefly;
    public static final int gs_manager_do_resumefly;
    public static final int gs_manager_download_point_index;
    public static final int gs_manager_e_machine_not_running;
    public static final int gs_manager_error;
    public static final int gs_manager_fly_line_come_into_forbidden_area;
    public static final int gs_manager_fly_line_exceed_area;
    public static final int gs_manager_fly_line_exceed_max;
    public static final int gs_manager_fly_line_over;
    public static final int gs_manager_ft;
    public static final int gs_manager_gps_low;
    public static final int gs_manager_gps_not_ready;
    public static final int gs_manager_m;
    public static final int gs_manager_open_gs_fail;
    public static final int gs_manager_overtime;
    public static final int gs_manager_point_info;
    public static final int gs_manager_state_bar_mode_atti;
    public static final int gs_manager_state_bar_mode_gohome;
    public static final int gs_manager_state_bar_mode_gps;
    public static final int gs_manager_state_bar_mode_landing;
    public static final int gs_manager_state_bar_mode_manual;
    public static final int gs_manager_state_bar_mode_no;
    public static final int gs_manager_state_bar_mode_pause;
    public static final int gs_manager_state_bar_mode_takeoff;
    public static final int gs_manager_state_bar_mode_waypoint;
    public static final int gs_manager_switch_gps_mode;
    public static final int gs_manager_upload_point_index;
    public static final int gs_manager_upload_task_fail;
    public static final int gs_manager_waypoint_count_exceed;
    public static final int gs_manager_whether_to_cancel_task;
    public static final int gs_manager_whether_to_delete_fly_points;
    public static final int gs_manager_whether_to_go_home;
    public static final int gs_speed_fast;
    public static final int gs_speed_medium;
    public static final int gs_speed_slow;
    public static final int gs_txt_go;
    public static final int gs_txt_inchina_dialog_btn;
    public static final int gs_txt_inchina_dialog_detail;
    public static final int gs_txt_inchina_dialog_title;
    public static final int limit_tips1;
    public static final int limit_tips2;
    public static final int limit_tips3;
    public static final int limit_tips4;
    public static final int limit_tips5;
    public static final int limit_tips6;
    public static final int warning_battery_error;

    /**
     * The constructor does no work.
     */
    public ResourceIds() {
    }

    static {
        // Java requires each blank static final to be assigned exactly once before the class
        // finishes loading, so removing a line here or assigning a field twice fails to compile.
        gs_electriciry_go_home_after_10s = 2131427424;
        gs_electriciry_go_home_after_10s_format = 2131427425;
        gs_electriciry_go_home_cancel = 2131427426;
        gs_electriciry_go_home_msg = 2131427428;
        gs_electriciry_go_home_now = 2131427427;
        gs_electriciry_time_unit = 2131427422;
        gs_maker_info_coordinates_in_restrict_area = 2131427433;
        gs_maker_info_coordinates_too_far = 2131427432;
        gs_maker_info_invalid_coordinates = 2131427431;
        gs_manager_battery_low = 2131427388;
        gs_manager_battery_low_flying = 2131427389;
        gs_manager_battery_low_mid = 2131427390;
        gs_manager_disconnect = 2131427369;
        // The five action-name texts take consecutive values: pausefly 2131427364, cacel
        // 2131427365, resumefly 2131427366, gohome 2131427367, fly 2131427368.
        gs_manager_do_cacel = 2131427365;
        gs_manager_do_fly = 2131427368;
        // gs_manager_do_gohome and gs_manager_do_resumefly are passed as the argument of the
        // overtime and gps_not_ready texts in GoHomeRunnable and ResumeFlyRunnable, so they fill a
        // slot inside another string.
        gs_manager_do_gohome = 2131427367;
        gs_manager_do_pausefly = 2131427364;
        gs_manager_do_resumefly = 2131427366;
        gs_manager_download_point_index = 2131427379;
        // TakeoffCheckRunnable formats this text with its action name when DroneLink.pausePoint(0)
        // returns 2.
        gs_manager_e_machine_not_running = 2131427374;
        // Formatted with the raw integer result, so a DroneLink.getPointCount reply of 7 in
        // GoHomeRunnable yields this text with 7 filled in.
        gs_manager_error = 2131427372;
        gs_manager_fly_line_come_into_forbidden_area = 2131427382;
        gs_manager_fly_line_exceed_area = 2131427383;
        gs_manager_fly_line_exceed_max = 2131427384;
        gs_manager_fly_line_over = 2131427380;
        gs_manager_ft = 2131427394;
        gs_manager_gps_low = 2131427391;
        // Used for GoHomeRunnable's result 22, ResumeFlyRunnable's result 2 and
        // TakeoffCheckRunnable's result 3, each time formatted with that runnable's action-name
        // text.
        gs_manager_gps_not_ready = 2131427375;
        gs_manager_m = 2131427393;
        gs_manager_open_gs_fail = 2131427370;
        // Formatted with an action-name text; a result of 0 in GoHomeRunnable fills it with the
        // gs_manager_do_gohome text.
        gs_manager_overtime = 2131427376;
        gs_manager_point_info = 2131427392;
        // The nine state-bar mode texts take the consecutive values 2131427395 to 2131427403, in
        // the order manual, gps, atti, pause, waypoint, gohome, takeoff, landing, no.
        gs_manager_state_bar_mode_atti = 2131427397;
        gs_manager_state_bar_mode_gohome = 2131427400;
        gs_manager_state_bar_mode_gps = 2131427396;
        gs_manager_state_bar_mode_landing = 2131427402;
        gs_manager_state_bar_mode_manual = 2131427395;
        gs_manager_state_bar_mode_no = 2131427403;
        gs_manager_state_bar_mode_pause = 2131427398;
        gs_manager_state_bar_mode_takeoff = 2131427401;
        gs_manager_state_bar_mode_waypoint = 2131427399;
        gs_manager_switch_gps_mode = 2131427371;
        gs_manager_upload_point_index = 2131427377;
        // UploadTask reads this through GeoUtils.getString with no format argument when
        // DroneLink.sendPointSettings returns false.
        gs_manager_upload_task_fail = 2131427373;
        gs_manager_waypoint_count_exceed = 2131427381;
        gs_manager_whether_to_cancel_task = 2131427387;
        gs_manager_whether_to_delete_fly_points = 2131427385;
        gs_manager_whether_to_go_home = 2131427386;
        // The speed values are not in speed order: fast 2131427357, slow 2131427358, medium
        // 2131427359.
        gs_speed_fast = 2131427357;
        gs_speed_medium = 2131427359;
        gs_speed_slow = 2131427358;
        gs_txt_go = 2131427407;
        gs_txt_inchina_dialog_btn = 2131427421;
        gs_txt_inchina_dialog_detail = 2131427420;
        gs_txt_inchina_dialog_title = 2131427419;
        // limit_tips1 to limit_tips6 are consecutive, so tip n has the id 2131427408 + n; for
        // example, n = 3 gives 2131427411. warning_battery_error follows at 2131427415.
        limit_tips1 = 2131427409;
        limit_tips2 = 2131427410;
        limit_tips3 = 2131427411;
        limit_tips4 = 2131427412;
        limit_tips5 = 2131427413;
        limit_tips6 = 2131427414;
        warning_battery_error = 2131427415;
    }
}
