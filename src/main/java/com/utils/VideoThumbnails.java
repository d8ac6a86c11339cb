/*
 * Produces 512x288 thumbnails and duration strings for local video files and HTTP video URLs
 * through MediaMetadataRetriever. For a URL, the platform thumbnail helper is tried first. Failing
 * that, a matching URL has its first bytes downloaded into the app directory, and a frame is taken
 * from that partial copy. The duration read during thumbnail creation is kept in lastDuration,
 * which getVideoDuration returns for URLs, so it only has a value after getVideoThumbnail ran.
 * copyBuffer is one static array shared by every download.
 */
package com.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import com.common.AppGlobals;
import com.common.AppLog;

public class VideoThumbnails extends MediaBase {
	static byte[] copyBuffer = new byte[2 * 1024 * 1024];
	/**
	 * Reset at the start of each getVideoThumbnail call and set only once a retriever opens its
	 * source.
	 */
	private static String lastDuration = null;

	// 获取视频时长，http地址返回上次生成缩略图时读取的时长
	public static String getVideoDuration(String path) {
		// The prefix test ignores case; any other string, https included, is opened as a file
		// path.
		if (path.toLowerCase().startsWith("http://")) {
			return lastDuration;
		}
		String duration = null;
		File file = new File(path);
		// A missing or empty file returns null without creating a retriever.
		if (file.exists() == false || file.length() == 0) {
			return duration;
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			AppLog.debug(" path  " + path + file.length());
			retriever.setDataSource(path);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// 如果设置数据源失败，则直接返回一个null
			release(retriever);
			return duration;
		}
		duration = retriever
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		release(retriever);
		return duration;
	}

	// 将http视频的开头部分下载到本地文件
	private static void downloadVideo(String urlStr, String localPath) {
		try {
			// An existing local copy is reused as is, so each name is downloaded only once.
			if (!(new File(localPath)).exists()) {
				@SuppressWarnings("deprecation")
				URL url = new URL(urlStr);
				HttpURLConnection con;
				con = (HttpURLConnection) url.openConnection();
				con.setDoInput(true);
				RandomAccessFile rTemp = null;
				InputStream inputStream = null;
				try {
					con.connect();
					rTemp = new RandomAccessFile(localPath, "rw");
					inputStream = con.getInputStream();
					int n, readSize = 0;
					// Stops when the stream ends or at least 2 MB has been written; a single read
					// can return up to 2 MB, so the copy may end somewhat above that size.
					while (readSize < copyBuffer.length) {
						n = inputStream.read(copyBuffer);
						if (n <= 0) {
							break;
						}
						rTemp.write(copyBuffer, 0, n);
						readSize += n;
					}
				} finally {
					try {
						if (rTemp != null) {
							rTemp.close();
						}
					} finally {
						try {
							if (inputStream != null) {
								inputStream.close();
							}
						} finally {
							con.disconnect();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 获取视频的缩略图 先通过ThumbnailUtils来创建一个视频的缩略图，然后再利用ThumbnailUtils来生成指定大小的缩略图。
	public static Bitmap getVideoThumbnail(String path) {
		lastDuration = null;
		Bitmap bitmap = null;
		if (path.toLowerCase().startsWith("http://")) {
			bitmap = ThumbnailUtils.createVideoThumbnail(path,
					MediaStore.Images.Thumbnails.MICRO_KIND);
			if (bitmap != null) {
				return bitmap;
			} else {
				// The fallback runs only when the URL contains both the folder marker and the
				// uppercase .MP4 extension; the text between them plus a fixed suffix names the
				// local copy.
				if (path.contains("/DJI") == false) {
					return bitmap;
				}
				if (path.contains(".MP4") == false) {
					return bitmap;
				}
				String filename = path.substring(path.indexOf("/DJI") + 1,
						path.indexOf(".MP4"));
				String LocalPath = AppGlobals.getAppDir() + "/" + filename
						+ "ThumbnailTemp.mp4";
				downloadVideo(path, LocalPath);
				File file = new File(LocalPath);
				if (file.exists() == false || file.length() == 0) {
					AppLog.error("file.exists() = " + file.exists()
							+ ",file.length() = " + file.length());
					return bitmap;
				}
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				try {
					try {
						retriever.setDataSource(LocalPath);
						lastDuration = retriever
								.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					} catch (IllegalArgumentException e) {
						release(retriever);
						return bitmap;
					} catch (Exception e) {
						release(retriever);
						return bitmap;
					}
					// With no time argument, the retriever picks a representative frame, which
					// extractThumbnail then crops around the center and scales to 512x288.
					bitmap = retriever.getFrameAtTime();
					if (bitmap != null) {
						bitmap = ThumbnailUtils.extractThumbnail(bitmap, 512,
								288);
					}
				} catch (OutOfMemoryError e) {
					// On out-of-memory, the partial bitmap is recycled and null is returned.
					if (bitmap != null) {
						bitmap.recycle();
					}
					bitmap = null;
					System.gc();
				}
				release(retriever);
			}
		} else {
			Bitmap b = null;
			File file = new File(path);
			if (file.exists() == false || file.length() == 0) {
				return bitmap;
			}
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
				try {
					retriever.setDataSource(path);
					lastDuration = retriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				} catch (IllegalArgumentException ex) {
					// Assume this is a corrupt video file
					ex.printStackTrace();
					release(retriever);
					return bitmap;
				}
				b = retriever.getFrameAtTime();
				if (b != null) {
					bitmap = ThumbnailUtils.extractThumbnail(b, 512, 288);
				}
			} catch (OutOfMemoryError e) {
				// Here bitmap stays null unless extractThumbnail had finished, so an out-of-memory
				// error also yields null.
				if (b != null) {
					b.recycle();
				}
				System.gc();
			}
			release(retriever);
		}
		return bitmap;
	}

	// release() declares IOException since SDK 29; nothing is left to do when it fails.
	public static void release(MediaMetadataRetriever retriever) {
		try {
			retriever.release();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
}
