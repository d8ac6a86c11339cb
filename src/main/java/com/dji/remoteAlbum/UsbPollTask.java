/*
 * A timer task that on every tick clears the activity's bTest flag and calls checkPowerState(true)
 * while flag 11 is set and flag 1 is clear. On ticks 0, 2, 4 and so on it also posts a
 * UiRefreshRunnable.
 */
package com.dji.remoteAlbum;

import com.common.AppLog;

import java.util.TimerTask;

import dji.midware.camera.CameraStateManager;

class UsbPollTask extends TimerTask {
	final remote_album_avtivity activity;
	int tickCount;

	UsbPollTask(remote_album_avtivity paramAnonymousRemoteAlbum) {
		activity = paramAnonymousRemoteAlbum;
		tickCount = 0;
	}

	@Override
	public void run() {
		if (activity.bTest) {
			activity.bTest = false;
		}

		if (CameraStateManager.isFlagSet(11)) {

			if (!CameraStateManager.isFlagSet(1)) {
				AppLog.debug("send send send #####  usb  usb ");
				CameraStateManager.checkPowerState(true);
			}
		}

		// refresh the UI on every second tick
		if (tickCount % 2 == 0)
			activity.runOnUiThread(new UiRefreshRunnable(this));

		tickCount = 1 + tickCount;
	}
}
