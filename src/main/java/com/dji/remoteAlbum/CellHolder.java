/*
 * Pairs the adapter passed in with a fixed array of seven ThumbnailCell slots, all null at
 * construction.
 */
package com.dji.remoteAlbum;

class CellHolder
{
        final RemoteAlbumAdapter adapter;
        public ThumbnailCell[] cells;

        CellHolder(RemoteAlbumAdapter adapter)
        {
            this.adapter = adapter;
            this.cells = new ThumbnailCell[7];
        }
    }
