/*
 * Runs one sync on a background thread. It checks that storage is mounted, sums the selected items
 * of MediaListManager.mediaList into totalBytes, checks free space, then downloads each selected
 * item in list order. Every exit resets progress to 0, calls onSyncStopped or onSyncComplete,
 * clears downloading and zeroes downloadedBytes, so the downloader can start again.
 */
package com.dji.remoteAlbum;

import android.os.Environment;

import com.common.AppGlobals;
import com.common.AppLog;
import com.utils.DeviceUtil;

import java.io.File;

class SyncThread extends Thread {
	final MediaDownloader downloader;

	SyncThread(MediaDownloader paramMediaDownloader) {
		downloader = paramMediaDownloader;
	}

	@Override
	public void run() {
		// External storage must be mounted. Otherwise message 1 shows the no-sdcard toast and the
		// sync is stopped.
		if("mounted".equals(Environment.getExternalStorageState())) {

			File cacheFiles = new File(AppGlobals.getDownloadDir());

			if (!cacheFiles.exists()) {
				cacheFiles.mkdirs();
			}
			// The size is read once, so items added to the list during the sync are not visited.
			int size = MediaListManager.mediaList.size();
			downloader.totalBytes = 0;
			downloader.downloadedBytes = 0;
			RemoteMediaItem item = null;
			for (int i = 0; i < size; i++) {
				item = MediaListManager.mediaList.get(i);
				if (item.selected) {
					downloader.totalBytes += item.fileSize;
				}
			}
			long total = downloader.totalBytes;
			long available = DeviceUtil.getAvailableSize(AppGlobals.storagePath);
			// Message 2 shows the no-space toast, and the sync stops before any file is written.
			if (total > available) {
				AppLog.info("total>available return ");
				downloader.handler.sendEmptyMessage(2);
				downloader.listener.onProgress(0);
				downloader.listener.onSyncStopped();
				downloader.downloading = false;
				downloader.downloadedBytes = 0;

				return;
			}

			// If nothing is selected, or only zero-size items are, the sync stops with no toast.
			if (total <= 0) {
				AppLog.info("total <= 0 return ");
            	downloader.listener.onProgress(0);
            	downloader.listener.onSyncStopped();
                downloader.downloading = false;
                downloader.downloadedBytes = 0;
				return;
			}

			for (int i = 0; i < size; i++) {
				item = MediaListManager.mediaList.get(i);
				if (item.selected) {
					String cacheName = item.buildCacheName();
					int nRet = downloader.downloadFile(item.path,
							cacheName);
					// A -1 from downloadFile, or downloading cleared by a cancel or an exception,
					// ends the sync. Items already finished stay unselected.
					if (nRet < 0) {
		            	downloader.listener.onProgress(0);
		            	downloader.listener.onSyncStopped();
		                downloader.downloading = false;
		                downloader.downloadedBytes = 0;
						return;
					}
					if (!downloader.downloading) {
		            	downloader.listener.onProgress(0);
		            	downloader.listener.onSyncStopped();
		                downloader.downloading = false;
		                downloader.downloadedBytes = 0;
						return;
					}				
					// Each finished item is deselected, so a later sync fetches only what is left.
					item.selected = false;
					downloader.listener.onItemSynced(i);
					downloader.scanMediaFile(downloader.context,
							AppGlobals.getDownloadDir() + "/" + cacheName);
				}
			}
            downloader.listener.onProgress(0);
            downloader.listener.onSyncComplete();
            downloader.downloading = false;
            downloader.downloadedBytes = 0;
			return;
		} else {
			downloader.handler.sendEmptyMessage(1);
			downloader.listener.onProgress(0);
			downloader.listener.onSyncStopped();
			downloader.downloading = false;
			downloader.downloadedBytes = 0;
		}
	}
}
