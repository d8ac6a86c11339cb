/*
 * Baidu overlay item for one map marker group. It carries the group's position in microdegrees, a
 * row index, a list of integer indexes and its photo and video counts, each count starting at 0.
 */
package com.dji.localAlbum;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapMarkerItem extends OverlayItem {
        public MapMarkerItem(GeoPoint point, String title, String snippet) {
            super(point, title, snippet);
            indexes = new ArrayList<Integer>();
        }

        public int latE6;
        public int lngE6;
        public int rowIndex;
        public List<Integer> indexes = null;
        public int photoCount = 0;
        public int videoCount = 0;
    }
