/*
 * Fetches the image at url over HTTP, saves it as md5.png under the loader's cacheDir, decodes it,
 * and stores it in the loader's bitmapCache under md5. The handler always gets exactly one message
 * 0 whose obj is the bitmap, or null when the download or the decode failed, so the receiver must
 * accept null.
 */
package news;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one news image into the cache folder and the memory cache, then hands it to the
 * handler (message 0, the bitmap as obj).
 */
class ImageDownloadThread extends Thread {
	final ImageLoader loader;
	final String url;
	final String md5;
	final Handler handler;

	ImageDownloadThread(ImageLoader loader, String url, String md5, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.md5 = md5;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(5000);
			// The file is written fully and closed before decoding, because the decode reads it
			// back from disk.
			File file = new File(loader.cacheDir, md5 + ".png");
			try (InputStream in = con.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
			}
			con.disconnect();
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			// A soft reference lets the garbage collector reclaim the bitmap under memory
			// pressure; a failed decode caches nothing.
			if (bitmap != null) loader.bitmapCache.put(md5, new SoftReference<Bitmap>(bitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendMessage(handler.obtainMessage(0, bitmap));
	}
}
