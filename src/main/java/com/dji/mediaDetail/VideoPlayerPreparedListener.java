/*
 * Runs when a VideoPlayer's media is ready. It sizes the surface to the video's aspect ratio
 * within detail_activity's screen size and starts playback, resuming at the saved position if
 * asked. It then hides the loading views and sets the total time and the seek range.
 */
package com.dji.mediaDetail;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.AppLog;
import com.utils.DateUtils;

final class VideoPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlayer player;
    private int seekOnStart;

	public VideoPlayerPreparedListener(VideoPlayer p, int seekOnStart) {
	   this.player = p;
	   this.seekOnStart = seekOnStart;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		AppLog.info("onPrepared ok   mPlayer.start() ");
		
		//根据屏幕和视频比例　适应视频显示大小
		int screenWidth;
		int screenHeight;
		int videoWidth;
		int videoHeight;
		videoWidth = mp.getVideoWidth();
		videoHeight = mp.getVideoHeight();
		// Ratios are width over height, computed in double so integer division does not truncate;
		// for example, 1920x1080 gives about 1.78.
		float videoRadio = (float)(videoWidth/(videoHeight * 1.0));
		float screenRadio = (float)(detail_activity.screenWidth /(detail_activity.screenHeight * 1.0 ));
		// A screen wider than the video fills the height and scales the width; otherwise the width
		// is filled. For example, a 2000x1000 screen (2.0) with a 1.78 video gives a surface 1000
		// high and 1777 wide.
		if (screenRadio > videoRadio) {
			screenHeight = detail_activity.screenHeight;
			screenWidth = (int) (screenHeight * videoRadio);
		}else {
			screenWidth = detail_activity.screenWidth;
			screenHeight = (int) (screenWidth / videoRadio);
		}

		
		 RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) player.surfaceView.getLayoutParams();
		 layoutParam.width = screenWidth;
		 layoutParam.height = screenHeight;
		 player.surfaceView.setLayoutParams(layoutParam);
		 
		 player.mediaPlayer.start();
		 // seekOnStart acts only as a switch; the seek target is the shared
		 // detail_activity.savedPosition, which ProgressHandler keeps updating.
		 if (seekOnStart > 0) {
		     player.mediaPlayer.seekTo(detail_activity.savedPosition);
		 }
			 
		 player.loadingBar.setVisibility(View.INVISIBLE);
		 player.thumbnailView.setVisibility(View.INVISIBLE);
		 player.bigPlayButton.setVisibility(View.INVISIBLE);

		 player.totalTimeView.setText(DateUtils.formatDuration(player.mediaPlayer.getDuration()));
		 // The seek bar then spans 0 to duration minus 1 ms.
		 player.seekBar.setMax(player.mediaPlayer.getDuration()-1);
		 
		 // The flag is static, so every VideoPlayer shares it.
		 VideoPlayer.videoFlag = true;
	}

}
