/*
 * Attaches the in-page MediaPlayer to the surface once the surface exists and marks the player
 * ready, clearing that flag when the surface is destroyed.
 */
package com.dji.mediaDetail;

import android.view.SurfaceHolder;

/** The in-page player can play once its surface exists. */
class PlayerSurfaceCallback implements SurfaceHolder.Callback {
	final VideoPlayer player;

	PlayerSurfaceCallback(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		player.mediaPlayer.setDisplay(holder);
		player.ready = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		player.ready = false;
	}
}
