/*
 * Worker loop that pops the newest task, decodes it and calls the callback registered for its url,
 * on this thread.
 */
package com.dji.thumbnail;

import android.graphics.Bitmap;

class LoaderThread extends Thread {
	final ThumbnailLoader loader;
	
	LoaderThread(final ThumbnailLoader loader) {
		this.loader = loader;
	}
	
    @Override
    public void run() {
        try
        {
        	while(true)
        	{
        		synchronized (loader.taskQueue.tasks)
        		{
        			if (loader.taskQueue.tasks.size() == 0)
        			{
        				loader.taskQueue.tasks.wait();
        			}
        		}
        		LoadTask task = null;
        		synchronized (loader.taskQueue.tasks)
        		{
        			// Checked again because the lock was released after waiting.
        			if (loader.taskQueue.tasks.size() != 0)
        				task = loader.taskQueue.tasks.pop();
        		}
        		if (task != null)
        		{
        			Bitmap bitmap = loader.decodeBitmap(task.url);
        			LoadRequest request = loader.pendingRequests.get(task.url);
        			// With no entry for the url, the decoded bitmap is not delivered.
        			if (request != null)
        				request.callback.onBitmapLoaded(bitmap, request.position, task.url);
        		}
        		// interrupted() clears the flag; an interrupt during wait() ends the loop through
        		// the InterruptedException instead.
        		if (Thread.interrupted())
        			break;
        	}
        } catch (InterruptedException e) { }
    }
}
