/*
 * Thumbnail callback that stores a loaded bitmap on its media entry, then refreshes the matching
 * cell on the UI thread.
 */
package com.dji.localAlbum;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dji.thumbnail.ThumbnailCallback;

class ThumbnailLoadListener implements ThumbnailCallback {
    final LocalAlbumAdapter host;

    ThumbnailLoadListener(LocalAlbumAdapter outer$) {
        super();
        this.host = outer$;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, int position, String imgUrl) {
        // A position at or past the current end of the list is ignored, so no entry is read out of
        // range.
        if (activity_localalbum_view.mLocalMediaList.size() <= position) {
            return;
        }
        activity_localalbum_view.mLocalMediaList.get(position).thumbnail = bitmap;

        ((Activity) host.context).runOnUiThread(
                new ThumbnailUpdateRunnable(this, imgUrl, position));
    }
}
