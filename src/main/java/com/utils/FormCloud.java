package com.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dji.thumbnail.ThumbnailCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 类描述:(异步加载本地视频图片)
 */
public class FormCloud {

	/** Set by cancelAll and release: results of loads started before are dropped. */
	private int generation;

	/**
	 * Keyed by the path given to getThumbnail. Only non-mp4 results are stored. A stored null is
	 * treated as a miss and loaded again.
	 */
	private Map<String, Bitmap> imgCachMap = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	private Context mContext;

	public FormCloud(Context context) {
		mContext = context;
	}

	/**
	 * Returns a cached bitmap at once. Otherwise it returns null and later hands the result to
	 * imageCallback on the UI thread, with pos so the caller can match it to its row.
	 */
	public Bitmap getThumbnail(final int pos, final String imgUrl,
			final ThumbnailCallback imageCallback) {
		final int started = generation;

		if (imgCachMap.containsKey(imgUrl)) {
			// 缓存图片中不为空则直接返回
			Bitmap bitmap = imgCachMap.get(imgUrl);
			if (bitmap != null) {
				return bitmap;
			}
		}
		// Decoding runs off the UI thread. mContext must be an Activity, because results are
		// posted through runOnUiThread.
		new Thread() {

			@Override
			public void run() {
				super.run();
				// .mp4 thumbnails are never cached, so every call for one decodes it again.
				if (imgUrl.toLowerCase().endsWith(".mp4")) {
					final Bitmap drawable = VideoThumbnails.getVideoThumbnail(imgUrl);
					((Activity) mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (started == generation) imageCallback.onBitmapLoaded(drawable, pos, imgUrl);
						}
					});
				} else {
					final Bitmap drawable = ThumbnailDecoder.getExifThumbnail(mContext, imgUrl);
					synchronized (imgCachMap) {
						if (started == generation) {
							remove();
							imgCachMap.put(imgUrl, drawable);
						}
					}
					((Activity) mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (started == generation) imageCallback.onBitmapLoaded(drawable, pos, imgUrl);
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
		if (i != null) {
			try {
				i.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return d;

	}

	/** Starts a load, or hands a cached bitmap to the callback at once. */
	public void loadThumbnail(int pos, String imgUrl, ThumbnailCallback imageCallback) {
		Bitmap bitmap = getThumbnail(pos, imgUrl, imageCallback);
		if (bitmap != null) {
			imageCallback.onBitmapLoaded(bitmap, pos, imgUrl);
		}
	}

	/** Drops pending results and the cache (the card was changed). */
	public void cancelAll() {
		synchronized (imgCachMap) {
			generation++;
			imgCachMap.clear();
		}
	}

	/** The screen is gone: no more results. */
	public void release() {
		cancelAll();
	}

}
