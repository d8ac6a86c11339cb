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
        		if (loader.taskQueue.tasks.size() == 0)
        		{
        			synchronized (loader.taskQueue.tasks)
        			{
        				loader.taskQueue.tasks.wait();
        			}
        		}
        		if (loader.taskQueue.tasks.size() != 0)
        		{
        			LoadTask task = null;
        			synchronized (loader.taskQueue.tasks)
        			{
        				task = loader.taskQueue.tasks.pop();
        			}
        			Bitmap bitmap = loader.decodeBitmap(task.url);
        			LoadRequest request = loader.pendingRequests.get(task.url);
        			if (request != null)
        				request.callback.onBitmapLoaded(bitmap, request.position, task.url);
        		}
        		if (Thread.interrupted())
        			break;
        	}
        } catch (InterruptedException e) { }
    }
}
