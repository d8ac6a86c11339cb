/*
 * Reads two switches from the shared settings: the ground station, off until stored, and warnings,
 * on until stored.
 */
package settings;

public class FeatureSettings {
	public static boolean isGroundStationEnabled() {
		return SettingsInitializer.prefs().getBoolean("gs_toggle", false);
	}

	public static boolean isWarningEnabled() {
		return SettingsInitializer.prefs().getBoolean("warning_enabled", true);
	}
}
