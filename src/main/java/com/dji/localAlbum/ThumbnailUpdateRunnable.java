/*
 * Runs on the UI thread to bind a freshly loaded thumbnail to its cell.
 */
package com.dji.localAlbum;

class ThumbnailUpdateRunnable implements Runnable {
    final ThumbnailLoadListener listener;
    private final String tag;
    private final int position;

    ThumbnailUpdateRunnable(ThumbnailLoadListener listener,
                            String imgUrl, int position) {
        this.listener = listener;
        this.tag = imgUrl;
        this.position = position;
    }

    @Override
    public void run() {
        // The lookup uses the image URL tag, so only a cell currently tagged with that URL is
        // updated; the cell is skipped when none is found or the position has left the list.
        ThumbnailCell_local cell = (ThumbnailCell_local) listener.host.listView.findViewWithTag(tag);
        if (cell != null && position < activity_localalbum_view.mLocalMediaList.size()) {
            cell.setMediaContext(activity_localalbum_view.mLocalMediaList.get(position));
        }
    }
}
