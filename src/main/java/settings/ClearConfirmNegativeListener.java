/*
 * Dismisses its dialog and does nothing more, keeping NoticeNegativeListener's click as it is.
 */
package settings;

/** Closes the dialog. */
class ClearConfirmNegativeListener extends NoticeNegativeListener {
	ClearConfirmNegativeListener(SettingsActivity activity) {
		super(activity);
	}
}
