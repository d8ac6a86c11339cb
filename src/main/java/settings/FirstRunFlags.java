/*
 * Reads and writes the first-run-done flag, which is false until set; commit writes it
 * synchronously.
 */
package settings;

public class FirstRunFlags {
	public static boolean isDone() {
		return SettingsInitializer.prefs().getBoolean("first_run_done", false);
	}

	public static void setDone(boolean done) {
		SettingsInitializer.prefs().edit().putBoolean("first_run_done", done).commit();
	}
}
