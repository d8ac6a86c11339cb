/*
 * Refreshes the activity's list adapter, and should be posted to the UI thread.
 */
package com.dji.remoteAlbum;

class NotifyAdapterRunnable implements Runnable {
	final remote_album_avtivity activity;

	NotifyAdapterRunnable(remote_album_avtivity paramAnonymousRemoteAlbum) {
		activity = paramAnonymousRemoteAlbum;
	}

	@Override
	public void run() {
		activity.mListAdapter.notifyDataSetChanged();
	}
}
