/*
 * Runs when VideoPlayerActivity's static player is ready. It fits the surface to the video's
 * aspect ratio and starts playback, then hides the loading bar and big play button. It also sets
 * the total time and the seek range.
 */
package com.dji.mediaDetail;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.AppLog;
import com.utils.DateUtils;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlayerActivity activity;
    private int index;
	public VideoPreparedListener(VideoPlayerActivity act, int ind) {
	   this.activity = act;
	   this.index = ind;
	}


	@Override
	public void onPrepared(MediaPlayer mp) {
		AppLog.debug("@@@@@@@@ onPrepared()");
		
		//根据屏幕和视频比例　适应视频显示大小
		int screenWidth;
		int screenHeight;
		int videoWidth;
		int videoHeight;
		videoWidth = mp.getVideoWidth();
		videoHeight = mp.getVideoHeight();
		"1080i".equals("");
		float videoRadio = (float)(videoWidth/(videoHeight * 1.0));
		// The fit direction is chosen against detail_activity's screen size, but the fitted size
		// comes from VideoPlayerActivity's size less a 10 pixel margin.
		float screenRadio = (float)(detail_activity.screenWidth /(detail_activity.screenHeight * 1.0 ));
		// For example, with a VideoPlayerActivity height of 1000 and a 4:3 video (1.33), a wider
		// screen gives a height of 990 and a width of 1320.
		if (screenRadio > videoRadio) {
			screenHeight = VideoPlayerActivity.screenHeight-10;
			screenWidth = (int) (screenHeight * videoRadio);
		}else {
			screenWidth = VideoPlayerActivity.screenWidth- 10;
			screenHeight = (int) (screenWidth / videoRadio);
		}

		
		 RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) activity.surfaceView.getLayoutParams();
		 layoutParam.width = screenWidth;
		 layoutParam.height = screenHeight;
		 activity.surfaceView.setLayoutParams(layoutParam);
		 
		 VideoPlayerActivity.mediaPlayer.start();
		 activity.loadingBar.setVisibility(View.INVISIBLE);
		 activity.bigPlayButton.setVisibility(View.INVISIBLE);

		 activity.totalTimeView.setText(DateUtils.formatDuration(VideoPlayerActivity.mediaPlayer.getDuration()));
		 // The seek bar spans 0 to duration minus 1 ms, the same range SeekBarListener seeks
		 // within.
		 activity.seekBar.setMax(VideoPlayerActivity.mediaPlayer.getDuration()-1);
	}

}
