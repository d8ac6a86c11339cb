/*
 * Dismisses its dialog and does nothing more, keeping NoticeNegativeListener's click as it is.
 */
package settings;

/** Closes the dialog. */
class NoPositionListener extends NoticeNegativeListener {
	NoPositionListener(SettingsActivity activity) {
		super(activity);
	}
}
