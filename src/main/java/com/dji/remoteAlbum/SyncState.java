/*
 * Groups sync bookkeeping for one activity. The constructor sets only the activity and active to
 * false.
 */
package com.dji.remoteAlbum;

class SyncState {
	final remote_album_avtivity activity;
	boolean active;
	int bytes;
	int count;
	MediaDownloader downloader;
	MediaListManager items;
	int position;

	SyncState(remote_album_avtivity paramAnonymousRemoteAlbum) {
		activity = paramAnonymousRemoteAlbum;
		active = false;
	}
}
