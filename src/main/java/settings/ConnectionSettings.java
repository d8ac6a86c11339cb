package settings;

/** Distance unit and flight-screen switches, as the settings screen stores them. */
public class ConnectionSettings {

	/** The first run's unit: "1" metric (China), "0" imperial. */
	public static void setCountryCode(String code) {
		SettingsInitializer.prefs().edit().putString("parameter_unit", code).commit();
	}

	public static DistanceUnit getDistanceUnit() {
		return getValue() == 0 ? DistanceUnit.IMPERIAL : DistanceUnit.METRIC;
	}

	public static int getValue() {
		return "0".equals(SettingsInitializer.prefs().getString("parameter_unit", "1")) ? 0 : 1;
	}

	public static boolean isGestureEnabled() {
		return SettingsInitializer.prefs().getBoolean("gesture_enabled", true);
	}

	public static boolean isGpsProtectNoticeEnabled() {
		return SettingsInitializer.prefs().getBoolean("gps_protect_notice", true);
	}

	public static boolean isHomePointFollowEnabled() {
		return SettingsInitializer.prefs().getBoolean("homepoint_follow", false);
	}
}
