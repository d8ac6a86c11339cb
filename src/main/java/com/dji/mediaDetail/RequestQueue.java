/*
 * Holds the loader's pending LoadRequests on a Stack that LoaderThread locks and pops, newest
 * first.
 */
package com.dji.mediaDetail;

import java.util.Stack;

class RequestQueue {
	final ThumbnailLoader loader;
	Stack<LoadRequest> queue;
	
	RequestQueue(ThumbnailLoader loader){
		this.loader = loader;
		this.queue = new Stack<LoadRequest>();
	}

	public void removeForPath(String p) {
		int index=0;
		
		// index advances only when an entry is kept, because remove shifts later entries into the
		// current slot.
		while (index < this.queue.size()) {
			if (queue.get(index).path != p) {
				queue.remove(index);
			} else {
				index++;
			}
		}
	}		
}
