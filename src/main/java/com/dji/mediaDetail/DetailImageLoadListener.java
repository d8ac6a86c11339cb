/*
 * Receives a video thumbnail and reads the video's duration by path. It stores the duration on the
 * matching media item and shows both on the VideoPlayer page tagged with that path.
 */
package com.dji.mediaDetail;

import android.graphics.Bitmap;

import com.common.AppLog;
import com.utils.DateUtils;
import com.dji.thumbnail.ThumbnailCallback;
import com.utils.VideoThumbnails;

class DetailImageLoadListener implements ThumbnailCallback {
    final detail_activity activity;
	DetailImageLoadListener(detail_activity act) {
	  this.activity = act;
	}

	@Override
	public void onBitmapLoaded(Bitmap image, int index, String path) {
		VideoPlayer vp = (VideoPlayer) activity.viewPager.findViewWithTag(path);
		// A null duration skips the parse; the page then shows whatever rowPosition held before.
		String dura = VideoThumbnails.getVideoDuration(path);
		
        try { 
        	if (dura != null) {
				// Non-numeric text throws NumberFormatException, caught here, and leaves the
				// previous value.
				try {
					activity.mediaList.get(index).rowPosition = Integer.valueOf(dura);
				} catch (NumberFormatException e) {
					AppLog.info("imageLoaded Exception");
				}
        	}
        	
        	// Other failures, such as an index outside mediaList, are logged and ignored by the
        	// outer catch.
        	if (vp != null) {
                vp.setThumbnail(image);
                vp.setFileTime(DateUtils.formatDuration(activity.mediaList.get(index).rowPosition));
        	}
        } catch (Exception e) {
           AppLog.info("imageLoaded Exception");
        }
	}

}
