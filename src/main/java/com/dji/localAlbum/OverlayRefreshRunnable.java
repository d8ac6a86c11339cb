/*
 * Runs the full overlay rebuild in one pass: radius, then draw items taken from mOrginItems, then
 * drawing, all on the calling thread.
 */
package com.dji.localAlbum;

class OverlayRefreshRunnable implements Runnable {
    final activity_localalbum_view activity;

    OverlayRefreshRunnable(activity_localalbum_view outer$) {
        super();
        this.activity = outer$;
    }

    @Override
    public void run() {
        activity.getRadius();
        activity.getDrawItem(activity_localalbum_view.mOrginItems);
        activity.drawOverlayItem();
    }
}
