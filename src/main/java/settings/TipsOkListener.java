/*
 * Reuses NoticeNegativeListener's click handling unchanged for the tips OK button.
 */
package settings;

/** Closes the dialog. */
class TipsOkListener extends NoticeNegativeListener {
	TipsOkListener(SettingsActivity activity) {
		super(activity);
	}
}
