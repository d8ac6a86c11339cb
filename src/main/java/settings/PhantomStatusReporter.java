package settings;

/** What the camera does when the link breaks: when_break_state "1" stops recording. */
public class PhantomStatusReporter {
	public static void reportStatus(String state) {
		SettingsInitializer.prefs().edit().putString("when_break_state", state).commit();
	}

	public static boolean getStatus() {
		return "1".equals(SettingsInitializer.prefs().getString("when_break_state", "2"));
	}
}
