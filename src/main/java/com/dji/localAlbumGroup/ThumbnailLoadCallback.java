/*
 * Receives a bitmap from FormCloud for one grid position and stores it on that mediaList item
 * unless a thumbnail is already there. It then refreshes the cell tagged with the file path, if
 * one is on screen.
 */
package com.dji.localAlbumGroup;

import android.graphics.Bitmap;

import com.common.AppLog;
import com.dji.thumbnail.ThumbnailCallback;
import com.dji.remoteAlbum.ThumbnailCell;

class ThumbnailLoadCallback implements ThumbnailCallback
{
	final GroupAdapter adapter;
	ThumbnailLoadCallback(GroupAdapter a)
	{
		this.adapter = a;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap,int indx,String filePath)
	{
		
		if(filePath.endsWith("MP4"))
		{
			AppLog.debug(" @@@@@@@@@ load  one video thumbnail");
		}
		
		// Null when no cell currently carries this path; the bitmap is still kept in the list.
		ThumbnailCell cell = (ThumbnailCell) adapter.gridView.findViewWithTag(filePath);
		
		if(bitmap !=null && GroupAdapter.mediaList.get(indx).thumbnail == null)
		{
			GroupAdapter.mediaList.get(indx).thumbnail = bitmap;
		}
		
		if(cell!= null)
		{
			cell.setMediaContext(GroupAdapter.mediaList.get(indx));
		}
	
	}
	
	
}
