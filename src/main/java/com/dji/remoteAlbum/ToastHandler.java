/*
 * Turns message codes from the download code into toasts, on the thread whose Looper was current
 * when the handler was made: 1 is "no sdcard", 2 the no-space string and 3 the sync-failure
 * string. All three reuse one Toast stored on the downloader, so a new message replaces the last
 * text instead of stacking.
 */
package com.dji.remoteAlbum;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dji.vision.R;

class ToastHandler extends Handler {
	final MediaDownloader owner;

	ToastHandler(MediaDownloader downloader) {
		this.owner = downloader;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			break;
		case 1:
			if (owner.toast == null) {
				owner.toast = Toast.makeText(owner.context,
						"no sdcard", Toast.LENGTH_SHORT);
			} else {
				owner.toast.setText("no sdcard");
			}

			owner.toast.show();
			return;

		case 2:
			if (owner.toast == null) {
				owner.toast = Toast.makeText(
						owner.context,
						owner.context.getString(R.string.noAvilable),
						Toast.LENGTH_SHORT);
			} else {
				owner.toast
						.setText(owner.context.getString(R.string.noAvilable));
			}

			owner.toast.show();
			return;

		case 3:
			if (owner.toast == null) {
				owner.toast = Toast.makeText(
						owner.context,
						owner.context.getString(R.string.sync_failure),
						Toast.LENGTH_SHORT);
			} else {
				owner.toast
						.setText(owner.context.getString(R.string.sync_failure));
			}

			owner.toast.show();
		}
	}
}
