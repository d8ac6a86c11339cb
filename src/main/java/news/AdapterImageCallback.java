/*
 * Image-load callback that puts a delivered bitmap into its ImageView, leaving the view unchanged
 * when the bitmap is null.
 */
package news;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AdapterImageCallback implements ImageLoadCallback {
	final NewsAdapter adapter;
	AdapterImageCallback(NewsAdapter adapter){
		this.adapter=adapter;
		
	}

	@Override
	public void onImageLoaded(ImageView view, Bitmap image) {
		  if (image !=null) {
			  view.setImageBitmap(image);
		  }
		
	}
 
}
