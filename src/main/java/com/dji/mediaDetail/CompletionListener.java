/*
 * Handles the end of playback in VideoPlayerActivity: unless errorShown is set, the activity
 * finishes, and the player view returns to its idle look.
 */
package com.dji.mediaDetail;

import android.media.MediaPlayer;
import android.view.View;

import com.common.AppLog;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerActivity activity;

    CompletionListener(VideoPlayerActivity act) {
      this.activity = act;
    }

	@Override
	public void onCompletion(MediaPlayer mp) {
		AppLog.info("播放结束!!!  ");
		if ( ! activity.errorShown) {
			activity.finish();
		} 
		// This reset runs even after finish() has been called: it hides the surface, shows the big
		// play button again and sets the seek bar back to 0.
		activity.surfaceView.setVisibility(View.INVISIBLE);
		activity.bigPlayButton.setVisibility(View.VISIBLE);
		activity.seekBar.setProgress(0);
	}

}
