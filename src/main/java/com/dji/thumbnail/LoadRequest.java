/*
 * Position and callback most recently registered for a url in pendingRequests.
 */
package com.dji.thumbnail;

class LoadRequest {
	int position;
	ThumbnailCallback callback;
	
	final ThumbnailLoader loader;
	LoadRequest(final ThumbnailLoader loader) {
		this.loader = loader;
	}
}
