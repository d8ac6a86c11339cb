/*
 * Links VideoPlayerActivity's seek bar to its static media player. While the user drags, each
 * change seeks playback if the player is running; if not, the bar snaps back to where the drag
 * began. Releasing the bar seeks once more and ends tracking.
 */
package com.dji.mediaDetail;

import android.widget.SeekBar;

import com.utils.DateUtils;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayerActivity activity;
	int   progressBeforeSeek;
	boolean tracking;

	SeekBarListener(VideoPlayerActivity act) {
		 this.activity = act;
		 progressBeforeSeek = 0;
		 tracking = false; 
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The time label follows every change, whether from the user or from code.
		activity.currentTimeView.setText(DateUtils.formatDuration(seekBar.getProgress()));
		// setProgress calls from code arrive while tracking is false, so they never seek.
		if (tracking) {
	 		try {			
				if (VideoPlayerActivity.mediaPlayer.isPlaying()) {
			     	VideoPlayerActivity.mediaPlayer.seekTo(seekBar.getProgress());
				} else {
		    	   seekBar.setProgress(progressBeforeSeek);
				}
	 		
			} catch (IllegalStateException e) {
				// An IllegalStateException from a player that cannot answer isPlaying or seekTo is
				// printed, and the drag continues.
				e.printStackTrace();
			} 
			
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		tracking = true;
		progressBeforeSeek = seekBar.getProgress();		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The final seek happens only if the player is running, and tracking is cleared even if it
		// throws.
		activity.currentTimeView.setText(DateUtils.formatDuration(seekBar.getProgress()));
 		try {			
			if (VideoPlayerActivity.mediaPlayer.isPlaying()) {
				 VideoPlayerActivity.mediaPlayer.seekTo(seekBar.getProgress());
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} 
        tracking = false;
	}


}
