/*
 * Receives video thumbnails from ThumbnailLoader, stores the bitmap and a duration read from the
 * path on the media item, then posts a CellUpdateTask so the cell redraws on the UI thread.
 */
package com.dji.remoteAlbum;

import android.graphics.Bitmap;

import com.utils.VideoThumbnails;
import com.dji.thumbnail.ThumbnailCallback;

class RemoteThumbnailCallback implements ThumbnailCallback {
	final RemoteAlbumAdapter adapter;

	RemoteThumbnailCallback(RemoteAlbumAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, int position, String path) {
		String str = VideoThumbnails.getVideoDuration(path);
		if (adapter.dataSource.mediaList.size() == 0
				|| position > adapter.dataSource.mediaList.size() - 1) {
			return;
		}
		// Overwrites any existing thumbnail, even with null.
		adapter.dataSource.mediaList.get(position).thumbnail = bitmap;
		if (str != null) {
			// Integer.valueOf throws NumberFormatException if the duration string is not a whole
			// number.
			adapter.dataSource.mediaList.get(position).rowPosition = Integer
					.valueOf(str);
		}
		if (adapter.dataSource.mediaList.size() > position) {
			adapter.activity.runOnUiThread(new CellUpdateTask(this, path, position));
		}
	}
}
