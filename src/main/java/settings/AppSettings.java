package settings;

/** The settings screen's "show the tutorial again" box. */
public class AppSettings {
	public static boolean isFirstRun() {
		return SettingsInitializer.prefs().getBoolean("tutorial", false);
	}

	public static void setFirstRun(boolean value) {
		SettingsInitializer.prefs().edit().putBoolean("tutorial", value).commit();
	}
}
