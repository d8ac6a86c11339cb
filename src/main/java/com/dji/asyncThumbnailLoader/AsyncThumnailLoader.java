/*
 * Loads thumbnail bitmaps for media paths on one background thread and passes each result to a
 * caller's callback, together with the list position given at request time. DisplayImage records
 * the callback and position for each path in a synchronized map. queuePhoto then drops any pending
 * request for that path, pushes a new one onto a stack and wakes the worker, starting it on first
 * use. The worker pops the newest request first and picks the MP4 or JPG thumbnail routine by file
 * extension. It calls the callback on its own thread, not the UI thread, and stopThread ends it
 * with an interrupt.
 */
package com.dji.asyncThumbnailLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.SyteTro.log;
import com.dji.vision.R;
import com.util.JPGThumbnail;
import com.util.MP4Thumbnail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

public class AsyncThumnailLoader {
	/**
	 * Keyed by media path, so a later request for the same path replaces the earlier position and
	 * callback, and the worker reports to the newest one.
	 */
	private Map<String, Node> imageViews = Collections
			.synchronizedMap(new WeakHashMap<String, Node>());
	int stub_id = R.drawable.thumbnail_bg;
	PhotosQueue photosQueue = new PhotosQueue();
	PhotosLoader photoLoaderThread = new PhotosLoader();
	Context mContext = null;

	public AsyncThumnailLoader(Context context) {
		// Priority 4 is one step below Thread.NORM_PRIORITY (5), so thumbnail decoding yields to
		// normal-priority threads.
		photoLoaderThread.setPriority(4);
		mContext = context;
	}

	public Bitmap DisplayImage(String url, int pos, thumbnailCallback Callback) {
		Node node = new Node();
		node.pos = pos;
		node.CB = Callback;

		// The node is stored before queueing so that it is in the map when the worker finishes
		// that path.
		imageViews.put(url, node);
		queuePhoto(url, Callback);

		return null;
	}

	private void queuePhoto(String url, thumbnailCallback Callback) {
		// Removes pending entries for the same path, so a repeated request is moved to the top of
		// the stack rather than loaded twice.
		photosQueue.Clean(url);

		PhotoToLoad photo = new PhotoToLoad(url, Callback);
		synchronized (photosQueue.photosToLoad) {
			photosQueue.photosToLoad.push(photo);
			// Wakes the worker if it is waiting on an empty stack.
			photosQueue.photosToLoad.notifyAll();
		}

		// A Thread can be started only once, so only the first request ever starts the worker.
		if (photoLoaderThread.getState() == Thread.State.NEW)
			photoLoaderThread.start();
	}

	@SuppressLint("DefaultLocale") private Bitmap load(String mSourcePath) {
		Bitmap b = null;
		String str = mSourcePath;
		// Lower-casing lets ".MP4" and ".mp4" take the same branch.
		str = str.toLowerCase();

		if (str.endsWith(".mp4")) {
			if (!str.startsWith("http"))
		    {
		    	b=MP4Thumbnail.getThumbnailBitmap(mSourcePath);
		    }
		    else
		    {
		    	log.d(" AsyncThumnailLoad.java  getThumbnailBitmap http ");
		    	b=MP4Thumbnail.getThumbnailBitmap(mSourcePath);		    	
		    }
		} else {
			b = new JPGThumbnail().getThumbnailBitmap(null, mSourcePath);
		}
		return b;
	}

	private Bitmap getBitmap(String url) {
		Bitmap b = null;
		String mUrl = url;
		if (mUrl.toLowerCase(Locale.getDefault()).endsWith("jpg")) {
			b = new JPGThumbnail().getThumbnailBitmap(null, mUrl);
		} else {
			b = MP4Thumbnail.getThumbnailBitmap(mUrl);
		}
		return b;
	}

	@SuppressWarnings("unused")
	private Bitmap decodeFile(File f) {
		Bitmap b = null;
		try {

			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(f), null, o);


			  // The loop halves the size while both halved sides stay at least 70. For a 640x480
			  // image it goes 320x240 (scale 2), then 160x120 (scale 4), then stops because 60 <
			  // 70, giving scale 4.
			  final int REQUIRED_SIZE=70;

			int width_tmp = o.outWidth;
			int height_tmp = o.outHeight;
			int scale = 1;

			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}


			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			b = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
		} catch (FileNotFoundException e) {
		}
		return b;
	}

	class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		Node cb;
		String url;

		public BitmapDisplayer(Bitmap b, Node tag, String ur) {
			bitmap = b;
			cb = tag;
			url = ur;
		}

		public void run() {
			cb.CB.imageLoaded(bitmap, cb.pos, url);
		}
	}

	public void stopThread() {
		photoLoaderThread.interrupt();
	}

	public void clearCache() {

	}

	public interface thumbnailCallback {
		void imageLoaded(Bitmap imageBitmap, int pos, String url);
	}

	// Task for the queue


	private class PhotoToLoad {
		public String url;
		public thumbnailCallback callBack;

		public PhotoToLoad(String u, thumbnailCallback Callback) {
			url = u;
			callBack = Callback;
		}
	}

	class PhotosQueue {

		private Stack<PhotoToLoad> photosToLoad = new Stack<PhotoToLoad>();

		/**
		 * j advances only when nothing is removed, because remove(j) shifts the next entry down
		 * into slot j.
		 */
		public void Clean(String url) {
			synchronized (photosToLoad) {
				for (int j = 0; j < photosToLoad.size();) {
					if (TextUtils.equals(photosToLoad.get(j).url, url)) {
						photosToLoad.remove(j);
					}else{
						++j;
					}
				}
			}
		}
	}

	class PhotosLoader extends Thread {
		public void run() {
			try {
				while(true){
					//thread waits until there are images in the queue
					synchronized (photosQueue.photosToLoad) {
						// A lone if, not a loop. The next block checks the size again because the
						// lock is released between the two blocks.
						if (photosQueue.photosToLoad.size() == 0) {
							photosQueue.photosToLoad.wait();
						}
					}
					PhotoToLoad photoToLoad = null;
					synchronized (photosQueue.photosToLoad) {
						if (photosQueue.photosToLoad.size() != 0) {
							// pop takes the most recently pushed request, so the latest requests
							// load first.
							photoToLoad = photosQueue.photosToLoad.pop();
						}
					}
					if (photoToLoad != null) {
						Bitmap bmp = load(photoToLoad.url);

						// The position and callback come from the map, not from the queued
						// request, so the newest DisplayImage for this path wins. If there is no
						// node, the result is dropped.
						Node tag = imageViews.get(photoToLoad.url);
						if (tag != null) {
							tag.CB.imageLoaded(bmp, tag.pos, photoToLoad.url);
						}
					}
					// Thread.interrupted clears the flag. An interrupt that arrives while waiting
					// throws InterruptedException instead, which also ends the loop through the
					// catch.
					if (Thread.interrupted())
						break;
				}
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Per-path record of the callback and list position that DisplayImage was last given for that
	 * path.
	 */
	class Node {
		thumbnailCallback CB;
		int pos;
	};
}
