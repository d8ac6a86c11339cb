/*
 * Opens VideoPlayerActivity for the clicked VideoPlayer's file and passes its path in the intent
 * extras.
 */
package com.dji.mediaDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.common.AppLog;

class OpenFullscreenListener implements View.OnClickListener {
	final VideoPlayer player;
	
	OpenFullscreenListener(VideoPlayer p){
	   this.player = p;
	}
	@Override
	public void onClick(View v) {
		AppLog.debug("VideoPlayer mFilePath=" + player.filePath);
		Intent intent = new Intent(player.context, VideoPlayerActivity.class);
		// The receiving activity must read the same "filepath" key.
		Bundle bu = new Bundle();
		bu.putString("filepath", player.filePath);
		intent.putExtras(bu);
		player.context.startActivity(intent);
	}
}
