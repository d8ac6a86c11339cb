/*
 * Mutable pair of integer x and y offsets, both starting at 0, tied to the activity.
 */
package com.dji.localAlbum;

class ScrollOffset {
    final activity_localalbum_view activity;
    public int offsetX;
    public int offsetY;

    public ScrollOffset(activity_localalbum_view outer$) {
        super();
        this.activity = outer$;
        this.offsetX = 0;
        this.offsetY = 0;
    }
}
