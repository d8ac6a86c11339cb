package com.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 类描述:(异步加载本地视频图片)
 */
public class AsyncImageLoader {

	/**
	 * Keyed by the path given to loadBitmap. Only non-mp4 results are stored. A stored null is
	 * treated as a miss and loaded again.
	 */
	private Map<String, Bitmap> imgCachMap = new HashMap<String, Bitmap>();

	private Context mContext;

	public AsyncImageLoader(Context context) {
		mContext = context;
	}

	/**
	 * Returns a cached bitmap at once. Otherwise it returns null and later hands the result to
	 * imageCallback on the UI thread, with pos so the caller can match it to its row.
	 */
	public Bitmap loadBitmap(final int pos, final String imgUrl,
			final ImageCallback imageCallback) {

		if (imgCachMap.containsKey(imgUrl)) {
			// 缓存图片中不为空则直接返回
			Bitmap bitmap = imgCachMap.get(imgUrl);
			if (bitmap != null) {
				return bitmap;
			}
		}
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				imageCallback.imageLoaded((Bitmap) msg.obj, pos, imgUrl);
			}
		};

		// Decoding runs off the UI thread. mContext must be an Activity, because results are
		// posted through runOnUiThread.
		new Thread() {

			@Override
			public void run() {
				super.run();
				// .mp4 thumbnails are never cached, so every call for one decodes it again.
				if (imgUrl.toLowerCase().endsWith(".mp4")) {
					final Bitmap drawable = MP4Thumbnail.getThumbnailBitmap(imgUrl);
					((Activity) mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							imageCallback.imageLoaded(drawable, pos, imgUrl);
						}
					});
				} else {
					final Bitmap drawable = JPGThumbnail.getThumbnailBitmap(null, imgUrl);
					imgCachMap.put(imgUrl, drawable);
					((Activity) mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							imageCallback.imageLoaded(drawable, pos, imgUrl);
						}
					});
				}
			}
		}.start();

		return null;

	}

	/** 超过缓存图片数则移除第一个 */
	private void remove() {

		if (imgCachMap.size() >= 50) {
			String url = "";
			Set<String> keySet = imgCachMap.keySet();
			Iterator<String> iterator = keySet.iterator();
			if (iterator.hasNext()) {
				url = iterator.next();
			}

			if (!"".equals(url)) {
				imgCachMap.remove(url);
			}
		}

	}

	/**
	 * 加载URL资源图片
	 */
	public static Drawable loadImageFromUrl(String url) {

		URL m;
		InputStream i = null;
		try {
			m = new URL(url);
			i = (InputStream) m.getContent();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Drawable d = Drawable.createFromStream(i, "src");
		return d;

	}

	public void clear() {

		imgCachMap.clear();

	}

	public interface ImageCallback {
		void imageLoaded(Bitmap bitmap, int position, String imgUrl);
	}

}
