/*
 * Delivers a decoded photo to the PhotoViewer page tagged with its path, which it finds through
 * detail_activity's pager.
 */
package com.dji.mediaDetail;

import android.graphics.Bitmap;

class DetailImageListener implements ImageLoadCallback {
    final detail_activity activity;

	DetailImageListener(detail_activity act) {
		this.activity = act;
	}
	
	@Override
	public void onImageLoaded(Bitmap image, int index, String path) {
		PhotoViewer pv = (PhotoViewer) activity.viewPager.findViewWithTag(path);
		// When no page carries that tag, the image is dropped; nothing is drawn once active is
		// false.
		if (pv == null) return;
		if (activity.active) {
		    pv.setImageBitmap(image);
		    pv.hideLoading();
		}  
	}

}
