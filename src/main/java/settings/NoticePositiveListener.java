/*
 * When the dialog it listens to is clicked, dismisses that dialog first and only then calls the
 * callback's onComplete, so whatever waits on the notice goes on.
 */
package settings;

import android.content.DialogInterface;

import com.dji.util.callback.ActionCallback;

/** Ground-station notice accepted: go on. */
class NoticePositiveListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;
	final ActionCallback callback;

	NoticePositiveListener(SettingsActivity activity, ActionCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		callback.onComplete();
	}
}
