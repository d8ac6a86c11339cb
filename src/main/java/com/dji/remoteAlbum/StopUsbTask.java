/*
 * Runs when the remote album is left: only when the controller's push link is enabled and state
 * flag 1 is set does it call checkPowerState(false).
 */
package com.dji.remoteAlbum;

import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;

/** Leaving the album: the camera leaves USB (playback) mode. */
class StopUsbTask implements Runnable {
	final remote_album_avtivity activity;

	StopUsbTask(remote_album_avtivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (ControllerTcpClient.getInstance().isPushEnabled() && CameraStateManager.isFlagSet(1)) {
			CameraStateManager.checkPowerState(false);
		}
	}
}
