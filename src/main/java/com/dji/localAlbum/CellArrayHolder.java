/*
 * Holds a fixed seven-slot array of thumbnail cells, each slot null when created.
 */
package com.dji.localAlbum;

class CellArrayHolder {
    public ThumbnailCell_local[] cells = new ThumbnailCell_local[7];
}
