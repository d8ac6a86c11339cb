/*
 * Receives a loaded bitmap together with the ImageView it was requested for.
 */
package news;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback {
	public void onImageLoaded(ImageView imageview, Bitmap bitmap);
}
