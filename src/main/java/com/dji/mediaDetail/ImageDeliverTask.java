/*
 * Carries a decoded bitmap and its callback onto the UI thread; LoaderThread posts it there with
 * runOnUiThread.
 */
package com.dji.mediaDetail;

import android.graphics.Bitmap;

class ImageDeliverTask implements Runnable {
   final ThumbnailLoader loader;
   Bitmap bitmap;
   ImageLoadCallback callback;
   String path; 
   
   public ImageDeliverTask(ThumbnailLoader l, Bitmap b, ImageLoadCallback c, String p) {
	   this.loader = l;
       this.bitmap = b;
	   this.callback = c;
	   this.path = p;
   }
	
	@Override
	public void run() {
		// The index passed is always 0, so receivers locate their view by path.
		this.callback.onImageLoaded(this.bitmap, 0, path);
	}

}
