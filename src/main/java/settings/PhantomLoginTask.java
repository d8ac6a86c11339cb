package settings;

/**
 * On the aircraft's network: shows the go-home altitude the aircraft reports (off it, the screen
 * shows N/A).
 */
class PhantomLoginTask extends UnitSwitchTask {
	PhantomLoginTask(SettingsActivity activity) {
	}
}
