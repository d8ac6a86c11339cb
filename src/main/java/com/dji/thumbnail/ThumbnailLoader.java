/*
 * Loads thumbnails off the calling thread. loadThumbnail records the position and callback for a
 * url and drops tasks already queued for that url. It then pushes a new task, wakes the worker and
 * starts it the first time. The bitmap arrives later through the callback, because the method
 * itself returns null.
 */
package com.dji.thumbnail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import com.common.AppLog;
import com.utils.ThumbnailDecoder;
import com.utils.VideoThumbnails;
import com.dji.vision.R;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class ThumbnailLoader
{
	
	Map<String, LoadRequest> pendingRequests = Collections.synchronizedMap(new WeakHashMap<String, LoadRequest>());

	int placeholderResId = R.drawable.thumbnail_bg;
	TaskQueue taskQueue = new TaskQueue(this);
	LoaderThread loaderThread = new LoaderThread(this);
	
	Context context;

	public ThumbnailLoader(Context context) {
		// 4 is one below Thread.NORM_PRIORITY.
		loaderThread.setPriority(4);
		this.context = context;
    }
	
	@SuppressLint("DefaultLocale")
	final Bitmap decodeBitmap(String videoPath) {
		Bitmap bp = null;
		// A lowercased copy is used only for the suffix and prefix checks; the original path is
		// decoded.
		String videoPath1 = videoPath.toLowerCase();
		if (videoPath1.endsWith(".mp4")) 
		{
			if (!videoPath1.startsWith("http")) // 不是http开头
			{
				bp = VideoThumbnails.getVideoThumbnail(videoPath);
			}
			else // http开头的设置
			{
				AppLog.log(" AsyncThumnailLoad.java  getThumbnailBitmap http ");
				bp = VideoThumbnails.getVideoThumbnail(videoPath);
			}
		} 
		else // 照片
		{
			bp = ThumbnailDecoder.getExifThumbnail(null, videoPath);
		}
		return bp;
	}
	
	private void enqueue(String url, ThumbnailCallback callback) {
		taskQueue.removePending(url);
		
		LoadTask task = new LoadTask(this, url, callback);
		
		synchronized (taskQueue.tasks)
		{
			taskQueue.tasks.push(task);
			taskQueue.tasks.notifyAll();
		}
		
		// A thread starts only from NEW, so after release() interrupts it, later requests stay
		// queued.
		if (loaderThread.getState() == Thread.State.NEW)
			loaderThread.start();
	}
	
	public Bitmap loadThumbnail(String url, int position, ThumbnailCallback callback)
	{
		LoadRequest request = new LoadRequest(this);
		request.position = position;
		request.callback = callback;
		// Replaces any earlier request for the same url, so only the latest position and callback
		// are notified.
		pendingRequests.put(url, request);
		
		this.enqueue(url, callback);
		
		return null;
	}
	
	public void release() {
		loaderThread.interrupt();
	}
}
