/*
 * Decodes images from either an HTTP .jpg URL or a local file, at a quarter of each dimension in
 * RGB_565; decodeBitmap returns null for a missing file or a failed or out-of-memory decode. load
 * records the callback in a weak map, then enqueue replaces any pending request for the same path,
 * notifies waiters on the queue and starts LoaderThread on first use. stop interrupts that thread.
 */
package com.dji.mediaDetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.common.AppLog;
import com.dji.vision.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class ThumbnailLoader
{
	int placeholderRes = R.drawable.thumbnail_bg;
	/**
	 * Keyed by URL. WeakHashMap entries can vanish once the key string has no other references,
	 * and the synchronized wrapper guards access across threads.
	 */
	Map<String,ImageLoadCallback> cache = Collections.synchronizedMap(new WeakHashMap<String,ImageLoadCallback>());

	RequestQueue queue = new RequestQueue(this);
	
	LoaderThread loaderThread = new LoaderThread(this);

	Context context;
	public ThumbnailLoader(Context context){
		// One below normal priority, so decoding yields to the UI thread.
		loaderThread.setPriority(Thread.NORM_PRIORITY-1);
		this.context = context;
	}


	final Bitmap decodeBitmap(String filePath) 
	{ 
		SoftReference<Bitmap> bitmapRef = null; 
		Bitmap bitmap = null; 
		
		// Only strings starting with http and ending in .jpg, in any case, take the network
		// branch; any other string is treated as a local file path.
		if(filePath.startsWith("http") && filePath.toLowerCase().endsWith(".jpg"))
		{
			URL url = null; 
			
			try {
				url = new URL(filePath);
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();  
			    conn.setDoInput(true);  
			    conn.connect(); 
			    InputStream inputStream = conn.getInputStream();
			    
			    BitmapFactory.Options options = new BitmapFactory.Options(); 

			    options.inPreferredConfig = Bitmap.Config.RGB_565;
		        // 设置压缩，防止内存不够出现oom
			    int be = 4; // 压缩比例

			    // A sample size of 4 keeps every fourth pixel each way: a 4000x3000 photo decodes
			    // to 1000x750, and at 2 bytes per RGB_565 pixel that is about 1.5 MB.
			    options.inSampleSize = be; 
			    try{
				    bitmap = BitmapFactory.decodeStream(inputStream, null,options); 
				}catch(OutOfMemoryError err)
				{
					if(null!=bitmap) bitmap.recycle();
					System.gc();
					bitmap = null;
				}

			    // 释放资源
			    inputStream.close(); 
			} catch (IOException e) {
				e.printStackTrace();
			}
		    
		}else
		{
			File file = new File(filePath); 
			
			// A missing file returns null at once, before anything is logged.
			if(!file.exists()) return null; 
			
			AppLog.debug(" start loadcal file "+filePath);
			BitmapFactory.Options options = new BitmapFactory.Options(); 

		    options.inPreferredConfig = Bitmap.Config.RGB_565;
		    // 设置压缩，防止内存不够出现oom
			int be = 4; // 压缩比例
			
		    options.inSampleSize = be; 
		    
			FileInputStream inputStream = null;
			try{
				inputStream = new FileInputStream(filePath);
			
				if(inputStream!=null)
				bitmap = BitmapFactory.decodeStream(inputStream,null,options);
			}catch(FileNotFoundException e)
			{
				e.printStackTrace();
			}catch(OutOfMemoryError err)
			{
				if(null!=bitmap) bitmap.recycle();
				System.gc();
				bitmap = null;
			}finally
			{
				if(inputStream!=null)
				{
					try{
						inputStream.close();
					}catch(IOException e)
					{
						e.printStackTrace();
					}
				}
			}

			AppLog.verbose("end");
		}
				  
		// The soft reference is read back at once, so the caller gets the decoded bitmap, or null,
		// as a strong reference.
		bitmapRef = new SoftReference<Bitmap>(bitmap);   
		bitmap = bitmapRef.get();
		
		return bitmap; 
     }
	 
	 private void enqueue(String url,ImageLoadCallback callback){
		 // Any earlier request for the same path is dropped first, so repeated calls leave only
		 // the newest request pending.
		 queue.removeForPath(url);
		 LoadRequest request = new LoadRequest(this,url,callback);
		 // Synchronizing on queue.queue pairs the push with notifyAll for any thread waiting on
		 // that object.
		 synchronized (queue.queue)
		 {
			 queue.queue.push(request);
			 queue.queue.notifyAll();
		}
		 
		 // The thread is started on the first enqueue. A Thread starts only once, so after stop
		 // its state is no longer NEW and it is not restarted.
		 if(loaderThread.getState()==Thread.State.NEW){
			 loaderThread.start();
		 }
	 }
	 
	public Bitmap load(String url, ImageLoadCallback callback)
	{
		// Always returns null; the bitmap is delivered through the callback.
		Bitmap bm = null;
		
		cache.put(url,callback);
		enqueue(url,callback);

		return bm;
	}
	
	public void stop()
	{
		loaderThread.interrupt();
	}
}
