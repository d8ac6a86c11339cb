/*
 * Receives a decoded bitmap with its list position and url, on the loader thread.
 */
package com.dji.thumbnail;

import android.graphics.Bitmap;

public interface ThumbnailCallback {
	public void onBitmapLoaded(Bitmap bitmap, int position, String url);
}
