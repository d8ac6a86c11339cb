/*
 * Callbacks through which sync code reports percent progress, each finished item and how the sync
 * ended.
 */
package com.dji.remoteAlbum;

public interface DownloadListener {
	public void onProgress(int progress);

	public void onItemSynced(int i);

	public void onSyncStopped();

	public void onSyncComplete();

}
