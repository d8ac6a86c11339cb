/*
 * Two-level bitmap cache keyed by the MD5 of the image URL. Lookups check an in-memory map of soft
 * references first, then a file named after the hash in cacheDir. On a miss in both, an
 * ImageDownloadThread is started with an ImageLoadHandler, and the callback receives the bitmap
 * later.
 */
package news;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageLoader {
	File cacheDir;
	/**
	 * Soft references let the VM reclaim bitmaps under memory pressure; a cleared entry falls
	 * through to the disk check.
	 */
	public HashMap<String, SoftReference<Bitmap>> bitmapCache = null;

	public ImageLoader(File _cacheDir) {
		bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
		cacheDir = _cacheDir;
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public Bitmap loadBitmap(ImageView imageview, String urlstr,
			ImageLoadCallback imageloadcallback) {
		Bitmap bitmap = null;
		String md5 = null;
		if (urlstr != null && urlstr.length() != 0) {
			md5 = NetUtil.md5(urlstr);
			if (bitmapCache.containsKey(md5)) {
				bitmap = bitmapCache.get(md5).get();
				if (bitmap != null) {
					// Memory hit: the bitmap is returned at once and the callback is never
					// invoked.
					return bitmap;
				}
			}

			String filename = md5 + ".png";
			File file = new File(cacheDir, filename);
			// The directory is checked again because it may have been removed since the
			// constructor ran.
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				// A disk hit refills the memory cache so the next call for the same URL returns
				// from memory.
				bitmapCache.put(md5, new SoftReference<Bitmap>(bitmap));
			} else {
				ImageLoadHandler imageloadhandler = new ImageLoadHandler(this,
						imageloadcallback, imageview);
				ImageDownloadThread imagedownloadthread = new ImageDownloadThread(
						this, urlstr, md5, imageloadhandler);
				imagedownloadthread.start();
			}
		}
		// A null return means either the URL was null or empty, or a download was started and the
		// result will arrive through the callback.
		return bitmap;
	}
}
