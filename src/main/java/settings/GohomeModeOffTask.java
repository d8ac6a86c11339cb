package settings;

/** Turns the aircraft's smart go-home off. */
class GohomeModeOffTask extends GohomeModeOnTask {
	GohomeModeOffTask(SettingsActivity activity) {
		super(activity, false);
	}
}
