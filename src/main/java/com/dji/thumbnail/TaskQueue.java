/*
 * A stack of pending decode tasks, so the newest request is served first; its monitor guards every
 * access and carries the wake-up signal.
 */
package com.dji.thumbnail;

import java.util.Stack;

class TaskQueue {
	final ThumbnailLoader loader;
	
	Stack<LoadTask> tasks;

	TaskQueue(final ThumbnailLoader loader) {
		this.loader = loader;
		
		tasks = new Stack<LoadTask>();
	}
	
	public void removePending(String url) {
		synchronized (tasks)
		{
			// The index advances only when nothing was removed, so adjacent matches are not
			// skipped.
			for (int i = 0; i < tasks.size();)
			{
				String taskUrl = tasks.get(i).url;
				if (url == null ? taskUrl == null : url.equals(taskUrl))
					tasks.remove(i);
				else
					i++;
			}
		}
	}
}
