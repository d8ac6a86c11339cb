/*
 * Downloads selected remote media over HTTP into the app download directory and reports progress
 * to a DownloadListener. startDownload sets the volatile downloading flag and starts a SyncThread,
 * which sets totalBytes and calls downloadFile for each selected item. Clearing downloading,
 * through cancelDownload or a failure, stops the current file at its next chunk and makes
 * SyncThread end the sync. Failures become toasts through the handler made in the constructor.
 */
package com.dji.remoteAlbum;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.common.AppGlobals;
import com.common.AppLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class MediaDownloader {
	boolean cancelRequested;
	Context context;
	int downloadedBytes;
	public volatile boolean downloading;
	DownloadListener listener;
	boolean paused;
	Handler handler;
	Toast toast;
	long totalBytes;

	public MediaDownloader(Context context) {
		this.downloading = false;
		this.cancelRequested = false;
		this.paused = false;
		this.downloadedBytes = 0;
		this.totalBytes = 0;
		this.toast = null;
		this.handler = new ToastHandler(this);
		this.context = context;
	}

	/**
	 * Returns -1 for a non-200 reply or a non-positive content length, and 0 otherwise, even after
	 * a cancel or an exception. The caller tells these apart by the downloading flag, which a
	 * cancel or an exception leaves false.
	 */
	int downloadFile(String mediaPath, String mediaName) {
		String desPath = AppGlobals.getDownloadDir() + "/" + mediaName;
		HttpURLConnection urlConnection = null;
		RandomAccessFile localRandomAccessFile = null;
		InputStream httpInputStream = null;
		int returnResult = 0;
		try {
			URL url = new URL(mediaPath);
			AppLog.info("doDownLoad path = " + mediaPath);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(5000);
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();
			if (urlConnection.getResponseCode() == 200) {
				AppLog.info("http  _____  ok");
				int remainTotalBytes = urlConnection.getContentLength();
				if (remainTotalBytes <= 0) {
					returnResult = -1;
					return returnResult;
				}
				localRandomAccessFile = new RandomAccessFile(AppGlobals.getDownloadDir()
						+ "/" + mediaName, "rw");
				httpInputStream = urlConnection.getInputStream();
				byte[] buf = new byte[1024 * 1024]; // 下载缓存BUF
				int readTotal = 0; // 下载内容总和
				int readLen = 0; // 每次读取的内容
				int percentLen = 0; // 进度条已显示的内容
				while (readTotal < remainTotalBytes

				&& (readLen = httpInputStream.read(buf)) > 0) {

					// Checked once per chunk, after the read, so a cancel waits for at most one
					// read and then deletes the partial file.
					if (!downloading) {
						localRandomAccessFile.close();
						File f = new File(AppGlobals.getDownloadDir() + "/" + mediaName);
						if (f.exists()) {
							f.delete();
						}
						return returnResult;
					}

					localRandomAccessFile.write(buf, 0, readLen);
					readTotal += readLen; // 获取当前下载量
					downloadedBytes += readLen;
					// The percent is of the whole sync, not this file: with totalBytes 12,000,000
					// and downloadedBytes 3,000,000 it is 25.
					percentLen = (int) (downloadedBytes * 1.0 / totalBytes * 100);
					listener.onProgress(percentLen);
				}

				if (readLen < 0)
					AppLog.debug(" http recv <0");
				// A short stream becomes an exception, so the catch below deletes the partial file
				// and shows the failure toast.
				if (readTotal < remainTotalBytes)
					throw new IOException("stream ended before content length");

				localRandomAccessFile.close();
				httpInputStream.close();
			} else {
				AppLog.info("http  _____  falied");
				downloading = false;
				returnResult = -1;
			}
		} catch (Exception e) {
			// Message 3 shows the sync-failure toast. Clearing downloading here is what makes
			// SyncThread stop after this item.
			handler.sendEmptyMessage(3);

			this.downloading = false;
			if (null != localRandomAccessFile) {
				File localFile = new File(desPath);
				if (localFile.exists())
					localFile.delete();

				try {
					localRandomAccessFile.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			if (null != httpInputStream)
				try {
					httpInputStream.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}

			e.printStackTrace();
			AppLog.info("doDownLoad " + e.getMessage());
			return returnResult;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return returnResult;
	}

	/**
	 * Broadcasts a media-scanner request so the saved file is indexed by the device's media store.
	 */
	void scanMediaFile(Context context, String path) {
		Intent localIntent = new Intent(
				"android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		Uri localUri = Uri.fromFile(new File(path));
		localIntent.setData(localUri);
		context.sendBroadcast(localIntent);
	}

	public void cancelDownload() {
		this.downloading = false;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void setPaused(boolean paramBoolean) {
		this.paused = paramBoolean;
	}

	/**
	 * Sets downloading again only while not paused, and does not start a new SyncThread.
	 */
	public void resumeDownload() {
		if (!this.paused)
			this.downloading = true;
	}

	/**
	 * downloading is set before the thread starts so SyncThread's checks see it true. setListener
	 * must be called first, since SyncThread calls the listener on every path.
	 */
	public void startDownload() {
		this.downloading = true;
		new SyncThread(this).start();
	}
}
