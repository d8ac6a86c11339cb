/*
 * Receives thumbnails for non-video items from the FormCloud loader, caches each on its media
 * item, and redraws the matching cell if it is still on screen.
 */
package com.dji.remoteAlbum;

import android.graphics.Bitmap;

import com.dji.thumbnail.ThumbnailCallback;

class LocalThumbnailCallback implements ThumbnailCallback {
	final RemoteAlbumAdapter adapter;

	LocalThumbnailCallback(RemoteAlbumAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, int position, String url) {
		ThumbnailCell tc = (ThumbnailCell) adapter.listView.findViewWithTag(url);

		if (position < adapter.dataSource.mediaList.size()) {
			// An already cached bitmap is kept rather than replaced, and a null result leaves the
			// item unchanged.
			if (bitmap != null
					&& adapter.dataSource.mediaList.get(position).thumbnail == null) {
				adapter.dataSource.mediaList.get(position).thumbnail = bitmap;
			}
			if (tc != null) {
				tc.setMediaContext(adapter.dataSource.mediaList.get(position));
			}
		}
	}
}
