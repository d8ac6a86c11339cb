/*
 * A queued decode job for a url; delivery uses the pendingRequests entry rather than this
 * callback.
 */
package com.dji.thumbnail;

class LoadTask {
	final ThumbnailLoader loader;
	
	public String url;
	public ThumbnailCallback callback;
	
	public LoadTask(final ThumbnailLoader loader, String url, ThumbnailCallback callback) {
		this.loader = loader;
		this.url = url;
		this.callback = callback;
	}
}
