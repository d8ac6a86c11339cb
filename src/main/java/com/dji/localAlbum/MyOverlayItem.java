/*
 * Map overlay marker for a place where media was taken, holding int coordinates, the list
 * positions of the media there, and their video and photo counts.
 */
package com.dji.localAlbum;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MyOverlayItem extends OverlayItem {
	// video/photo location
	public int latitude;
	public int lontitude;
	public List<Integer> itemPosList = null;
	public int videoCount = 0;
	public int photoCount = 0;
	public int mediaType;
	
	public MyOverlayItem(GeoPoint arg0, String arg1, String arg2) {
		super(arg0, arg1, arg2);
		itemPosList  = new ArrayList<Integer>();
	}
}
