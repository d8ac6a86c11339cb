/*
 * Dismisses its dialog and does nothing more, keeping NoticeNegativeListener's click as it is.
 */
package settings;

/** Closes the dialog. */
class ClearConfirmListener extends NoticeNegativeListener {
	ClearConfirmListener(SettingsActivity activity) {
		super(activity);
	}
}
