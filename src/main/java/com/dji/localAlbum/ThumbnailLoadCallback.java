/*
 * Handles a finished thumbnail load for one list position. It caches the bitmap on the matching
 * entry of the shared `activity_localalbum_view.mLocalMediaList`, and refreshes the on-screen cell
 * whose tag equals the loaded URL, if that cell is still attached to the adapter's list.
 */
package com.dji.localAlbum;

import android.graphics.Bitmap;

import com.dji.thumbnail.ThumbnailCallback;

class ThumbnailLoadCallback implements ThumbnailCallback {
	final LocalAlbumAdapter adapter;

    ThumbnailLoadCallback(LocalAlbumAdapter albumAdapter)
    {
    adapter = albumAdapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap,int position,String url) {
    ThumbnailCell_local item = (ThumbnailCell_local)adapter.listView.findViewWithTag(url);
    // A position past the end of the shared list is ignored, because the list may have been
    // rebuilt since the load started. An already cached thumbnail is never replaced, but the
    // visible cell still gets this bitmap, even a null one.
    if(activity_localalbum_view.mLocalMediaList.size()>position){
        if(bitmap!=null&&activity_localalbum_view.mLocalMediaList.get(position).thumbnail==null)
            activity_localalbum_view.mLocalMediaList.get(position).thumbnail = bitmap;
        if(item != null)
        {
        item.setMediaContext(activity_localalbum_view.mLocalMediaList.get(position));
        item.getThumbnailView().setImageBitmap(bitmap);
       }
    }
       }
      }
