/*
 * Contract for receiving a loaded bitmap together with its list index and file path.
 */
package com.dji.mediaDetail;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
     void onImageLoaded(Bitmap image, int index, String path);
}
