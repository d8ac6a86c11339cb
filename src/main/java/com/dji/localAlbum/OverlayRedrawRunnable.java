/*
 * Recomputes the radius and the draw items from mOrginItems, then draws the overlay, all on
 * whatever thread runs it.
 */
package com.dji.localAlbum;

class OverlayRedrawRunnable implements Runnable {
    final activity_localalbum_view activity;

    OverlayRedrawRunnable(activity_localalbum_view outer$) {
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
