/*
 * Brings the remote album screen in line with the connection state each time UsbPollTask posts it
 * to the UI thread. Checks run in order, and the first failing one shows the error panel with its
 * own image and text, disables the sync button and returns. The checks are a wrong Wi-Fi network,
 * a connection error from the last list load, then, while the TCP client pushes, flag 11 clear or
 * flag 19 set. Otherwise the panel is hidden and the list shown.
 */
package com.dji.remoteAlbum;

import android.util.Log;
import android.view.View;

import com.common.AppGlobals;
import com.common.AppLog;
import com.dji.vision.R;
import com.utils.NetworkUtils;

import dji.midware.camera.CameraStateManager;

class UiRefreshRunnable implements Runnable {
	final UsbPollTask pollTask;

	UiRefreshRunnable(UsbPollTask paramAnonymousUsbPollTask) {
		pollTask = paramAnonymousUsbPollTask;
	}

	@Override
	public void run() {
		String wifiSSID = NetworkUtils
				.getWifiSsid(pollTask.activity.getApplication()).toLowerCase();
		if (wifiSSID != null) {
			// Only SSIDs starting with one of the two prefixes below, compared in lower case,
			// count as the camera network.
			if ((!wifiSSID.startsWith("phantom"))
					&& (!wifiSSID.startsWith("fc200"))) {
				pollTask.activity.mSyncBtn.setEnabled(false);
				this.pollTask.activity.mSyncBtn.setAlpha(90);
				this.pollTask.activity.mErrImageView
						.setImageResource(R.drawable.not_phantom_wifi);
				this.pollTask.activity.mErrText
						.setText(R.string.ConnectToCam);
				this.pollTask.activity.mNotPhantomErr.setVisibility(View.VISIBLE);
				return;
			}
			this.pollTask.activity.mSyncBtn.setEnabled(true);
			this.pollTask.activity.mSyncBtn.setAlpha(255);
			this.pollTask.activity.mNotPhantomErr.setVisibility(View.INVISIBLE);
		}

		if ((wifiSSID != null)
				&& (wifiSSID.startsWith("phantom") || wifiSSID
						.startsWith("fc200"))) {
			// ListLoadedRunnable sets this on result 3 and clears it on result 1, so the panel
			// stays until a later load succeeds.
			if (remote_album_avtivity.mConnectErrorFlag) {
				this.pollTask.activity.mErrImageView
						.setImageResource(R.drawable.fail_connect_remote_album);
				this.pollTask.activity.mErrText
						.setText(R.string.err_sync_fail_connect_remote_album);
				this.pollTask.activity.mNotPhantomErr
						.setVisibility(View.VISIBLE);
				this.pollTask.activity.mSyncBtn.setEnabled(false);
				this.pollTask.activity.mSyncBtn.setAlpha(90);
				this.pollTask.activity.mLoadingProgress
						.setVisibility(View.INVISIBLE);
				return;
			}
			if (!remote_album_avtivity.mConnectErrorFlag) {
				this.pollTask.activity.mNotPhantomErr
						.setVisibility(View.INVISIBLE);
			}
			if (dji.midware.camera.ControllerTcpClient.getInstance()
					.isPushEnabled()) {
				boolean SD_EXIST = CameraStateManager.isFlagSet(11);
				boolean usbToPc = CameraStateManager.isFlagSet(19);
				if (SD_EXIST) {
					// With the next check, this runs the cache reset whenever bbbLastNoSD is set,
					// that is on the first refresh after flag 11 comes back on, and it leaves
					// mIsLoadMediaList false.
					if (this.pollTask.activity.bbbLastNoSD
							&& this.pollTask.activity.mIsLoadMediaList)
						this.pollTask.activity.mIsLoadMediaList = false;
					if ((this.pollTask.activity.bbbLastNoSD)
							&& (!this.pollTask.activity.mIsLoadMediaList)) {
						// Deletes cached files and images and cancels thumbnail loads so stale
						// entries are not shown. The spinner shown here is hidden again by
						// ListLoadedRunnable.
						this.pollTask.activity
								.delAllFile(AppGlobals.getCacheDir());
						this.pollTask.activity.ClearImageCache();
						this.pollTask.activity.mListAdapter
								.cancelThumbLoads();
						this.pollTask.activity.mLoadingProgress
								.setVisibility(View.VISIBLE);
						this.pollTask.activity.bbbLastNoSD = false;
					}
					this.pollTask.activity.mSyncBtn.setEnabled(true);
					this.pollTask.activity.mSyncBtn.setAlpha(255);
					this.pollTask.activity.mNotPhantomErr
							.setVisibility(View.INVISIBLE);
				} else if (!SD_EXIST) {
					// Resets the selection counts and sets bbbLastNoSD, so the branch above resets
					// the cache once flag 11 is set again.
					this.pollTask.activity.mSelectVideoCount = 0;
					this.pollTask.activity.mSelectPhotoCount = 0;
					this.pollTask.activity.bbbLastNoSD = true;
					this.pollTask.activity.mIsLoadMediaList = false;
					this.pollTask.activity.mListAdapter.thumbLoadPaused = false;
					this.pollTask.activity.mSyncBtn.setEnabled(false);
					this.pollTask.activity.mSyncBtn.setAlpha(90);
					this.pollTask.activity.mErrImageView
							.setImageResource(R.drawable.err_no_sdcard);
					this.pollTask.activity.mErrText
							.setText(R.string.err_no_sdcard);
					this.pollTask.activity.mNotPhantomErr
							.setVisibility(View.VISIBLE);
					this.pollTask.activity.mListView
							.setVisibility(View.INVISIBLE);
					AppLog.debug("sd卡未插入时重置usb模式");
					// This mirrors UsbPollTask, which calls checkPowerState(true) when flag 11 is
					// set and flag 1 is clear. Here it is called with false when flag 11 is clear
					// and flag 1 is set.
					if (CameraStateManager.isFlagSet(1)) {
						CameraStateManager.checkPowerState(false);
					}
					Log.d(remote_album_avtivity.class.getSimpleName(),
							"mNotPhantomErr2");
					return;
				}
				if (usbToPc) {
					this.pollTask.activity.mSyncBtn.setEnabled(false);
					this.pollTask.activity.mSyncBtn.setAlpha(90);
					this.pollTask.activity.mErrImageView
							.setImageResource(R.drawable.usb_to_pc);
					this.pollTask.activity.mErrText
							.setText(R.string.err_usb_connect_pc);
					this.pollTask.activity.mNotPhantomErr
							.setVisibility(View.VISIBLE);
					this.pollTask.activity.mListView
							.setVisibility(View.INVISIBLE);
					Log.d(remote_album_avtivity.class.getSimpleName(),
							"mNotPhantomErr3");
					return;
				}
				this.pollTask.activity.mSyncBtn.setEnabled(true);
				this.pollTask.activity.mSyncBtn.setAlpha(255);
				this.pollTask.activity.mListView
						.setVisibility(View.VISIBLE);
				this.pollTask.activity.mNotPhantomErr
						.setVisibility(View.INVISIBLE);
			}
		}
		// Reached when no check above returned, including when the TCP client is not pushing. The
		// button then depends on the list alone, so an empty list disables it even after an
		// earlier line enabled it.
		if (MediaListManager.mediaList.size() > 0) {
			this.pollTask.activity.mSyncBtn.setEnabled(true);
			this.pollTask.activity.mSyncBtn.setAlpha(255);
		} else {
			this.pollTask.activity.mSyncBtn.setEnabled(false);
			this.pollTask.activity.mSyncBtn.setAlpha(90);
		}
	}
}
