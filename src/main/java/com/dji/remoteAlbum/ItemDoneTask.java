/*
 * Applied on the UI thread when one item finishes syncing. It lowers the matching pending count by
 * one, marks the item cached and shows its thumbnail as the latest sync snapshot. If a view for
 * the item is on screen, that view is rebound to it.
 */
package com.dji.remoteAlbum;

import com.common.AppGlobals;

class ItemDoneTask implements Runnable {
    final SyncDownloadCallback callback;
    private final int index;

    ItemDoneTask(SyncDownloadCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void run() {
        // Photos lower the photo count and any other type lowers the video count; showTip false
        // leaves the label text as it is.
        if (MediaListManager.mediaList.get(this.index).mediaType == AppGlobals.PHOTO_TYPE) {
            this.callback.activity.onChangeSelectCount(0, -1, false);
        } else {
            this.callback.activity.onChangeSelectCount(-1, 0, false);
        }
        RemoteMediaItem item = MediaListManager.mediaList.get(this.index);
        item.cached = true;
        remote_album_avtivity.mLastSnapShot = item.thumbnail;
        this.callback.activity.mSyncSnapshot.setImageBitmap(item.thumbnail);
        // Cells are found by the item path used as tag, so null means no attached view carries
        // that tag and nothing is rebound.
        ThumbnailCell cell = (ThumbnailCell) this.callback.activity.mListView.findViewWithTag(item.path);
        if (cell != null) {
            cell.setMediaContext(item);
        }
    }
}
