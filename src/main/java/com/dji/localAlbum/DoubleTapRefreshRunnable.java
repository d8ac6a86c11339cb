/*
 * Runs the same recompute-then-draw sequence as the double-tap task, but all on one thread; the
 * listener posts it to the UI thread.
 */
package com.dji.localAlbum;

class DoubleTapRefreshRunnable implements Runnable {
    final DoubleTapListener listener;

    DoubleTapRefreshRunnable(DoubleTapListener outer$) {
        super();
        this.listener = outer$;
    }

    @Override
    public void run() {
        listener.activity.getRadius();
        listener.activity.getDrawItem(activity_localalbum_view.mOrginItems);
        listener.activity.drawOverlayItem();
    }
}
