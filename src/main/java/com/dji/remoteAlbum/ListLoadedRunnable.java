/*
 * Applies the result of a media list load on the UI thread. The result code sets the sync button
 * and the connection-error flag, then the spinner is hidden and the empty-album view is updated.
 */
package com.dji.remoteAlbum;

import android.view.View;
import android.widget.RelativeLayout;

import com.common.AppLog;
import com.dji.vision.R;

import dji.midware.camera.CameraStateManager;

class ListLoadedRunnable implements Runnable {
	final remote_album_avtivity activity;
	private final int loadResult;

	ListLoadedRunnable(remote_album_avtivity paramAnonymousRemoteAlbum,
			int paramAnonymousInt) {
		activity = paramAnonymousRemoteAlbum;
		loadResult = paramAnonymousInt;
	}

	@Override
	public void run() {
		// Code 1 refreshes the list and enables sync, 2 only disables sync, and 3 also sets
		// mConnectErrorFlag, which UiRefreshRunnable turns into the connection-failure panel. Any
		// other value runs only the shared steps below.
		if (loadResult == 1) {
			activity.mListAdapter.notifyDataSetChanged();
			activity.mSyncBtn.setEnabled(true);
			remote_album_avtivity.mConnectErrorFlag = false;

		} else if (2 == loadResult) {
			activity.mSyncBtn.setEnabled(false);
		} else if (3 == loadResult) {
			activity.mSyncBtn.setEnabled(false);
			remote_album_avtivity.mConnectErrorFlag = true;
		}
		activity.mIsLoadMediaList = true;
		activity.mLoadingProgress.setVisibility(View.GONE);
		int mediaCount = MediaListManager.mediaList.size();
		RelativeLayout noItem = ((RelativeLayout) activity
				.findViewById(R.id.id_no_item));
		AppLog.debug("fcbCompleteLoadList size = " + mediaCount);
		// The empty view shows only for an empty list with camera flag 11 set.
		if (mediaCount <= 0) {
			AppLog.debug("fcbCompleteLoadList VisionCmd.getCam_info(11) = "
					+ CameraStateManager.isFlagSet(11));
			if (CameraStateManager.isFlagSet(11)) {
				noItem.setVisibility(View.VISIBLE);
			} else {
				noItem.setVisibility(View.INVISIBLE);
			}
		} else {
			noItem.setVisibility(View.INVISIBLE);
		}
	}
}
