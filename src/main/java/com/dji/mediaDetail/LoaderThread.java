/*
 * Background worker that drains the loader's request stack. It sleeps on the stack's monitor while
 * the stack is empty, pops the newest request, decodes its file and posts the bitmap to the UI
 * thread. The callback is looked up in the loader's cache by path; when nothing is cached for that
 * path, the bitmap is decoded but not delivered.
 */
package com.dji.mediaDetail;

import android.app.Activity;
import android.graphics.Bitmap;

class LoaderThread extends Thread {
    final ThumbnailLoader loader;

    LoaderThread(ThumbnailLoader l) {
    	this.loader = l;
    }


	@Override
	public void run() {
		Bitmap bmp;
		try {
	        // The loop runs until the thread is interrupted, either through the flag check at its
	        // end or through an InterruptedException thrown out of wait().
	        do {
	        	// wait() needs this monitor held, and whoever adds requests must notify on this
	        	// same object to wake the thread.
	        	synchronized(loader.queue.queue) {
	        		if (loader.queue.queue.size() == 0) {
                	   loader.queue.queue.wait();
	        		}
	        	}
	            // Checked again after waking before popping, under the same lock.
	            LoadRequest req = null;
	            synchronized(loader.queue.queue){
	            	if (loader.queue.queue.size() != 0)
	            		req = loader.queue.queue.pop();
	            }
	            if (req != null) {
	            	bmp = loader.decodeBitmap(req.path);
	            	ImageLoadCallback cb = loader.cache.get(req.path);
	            	if (cb != null) {
					     // loader.context must be an Activity, because delivery uses
					     // runOnUiThread.
					     ImageDeliverTask dt = new ImageDeliverTask(loader, bmp, cb, req.path);
					     ((Activity)loader.context).runOnUiThread(dt);
	            	}
				     
	            }       		
	        }while(true && !Thread.interrupted());
		} catch (InterruptedException e) {
	    }
		
	}
}
