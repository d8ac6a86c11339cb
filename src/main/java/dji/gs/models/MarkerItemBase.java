/*
 * Base for marker entries that bundle a PointInfo, a MarkerIcon, a map-library marker object and a
 * screen Point.
 */
package dji.gs.models;

import android.graphics.Point;

import dji.gs.views.MarkerIcon;

public abstract class MarkerItemBase {
    public abstract PointInfo getInfo();
    public abstract MarkerIcon getIcon();
    public abstract Object getMarker();
    public abstract Point getPoint();
}
