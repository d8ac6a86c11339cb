/*
 * On confirm, dismisses the dialog, shows the activity's progress dialog, and posts clearCacheTask
 * to clearHandler, so the clearing runs on that handler's thread.
 */
package settings;

import android.content.DialogInterface;

/** Clearing confirmed: shows the progress and starts clearing. */
class ClearConfirmPositiveListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	ClearConfirmPositiveListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.progressDialog.show();
		activity.clearHandler.post(activity.clearCacheTask);
	}
}
