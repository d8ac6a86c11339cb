/*
 * Reads the auto-hide toolbar switch from the shared settings; it is false until stored.
 */
package settings;

public class DisplaySettings {
	public static boolean isAutoHideEnabled() {
		return SettingsInitializer.prefs().getBoolean("auto_hide_toolbar", false);
	}
}
