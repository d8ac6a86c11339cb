package settings;

import android.content.DialogInterface;

/** Closes the dialog and does nothing else (the ground station stays off). */
class NoticeNegativeListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	NoticeNegativeListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
