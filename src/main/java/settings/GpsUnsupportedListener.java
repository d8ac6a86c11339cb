/*
 * Dismisses its dialog and does nothing more, keeping NoticeNegativeListener's click as it is.
 */
package settings;

/** Closes the dialog. */
class GpsUnsupportedListener extends NoticeNegativeListener {
	GpsUnsupportedListener(SettingsActivity activity) {
		super(activity);
	}
}
