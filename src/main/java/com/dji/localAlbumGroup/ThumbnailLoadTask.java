/*
 * Extracts a video thumbnail off the UI thread for one grid position and writes it into the shared
 * mediaList. On the UI thread it then refreshes the cell tagged with that path. execute must
 * receive an Integer position followed by a String path.
 */
package com.dji.localAlbumGroup;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.common.AppLog;
import com.utils.VideoThumbnails;
import com.dji.remoteAlbum.ThumbnailCell;

class ThumbnailLoadTask extends AsyncTask<Object,Object,Object>
{
	final GroupAdapter adapter;
	String path = "";
	int position;
	
	Bitmap bitmap;
	
	ThumbnailLoadTask(GroupAdapter a)
	{
		super();
		this.adapter = a;
	}
	@Override
	protected Object doInBackground(Object... params)
	{
		position = (Integer) params[0];
		path = (String) params[1];

		// A null result leaves the item unchanged; onPostExecute still refreshes the cell.
		bitmap = VideoThumbnails.getVideoThumbnail(path);
		if(bitmap !=null)
		{
			GroupAdapter.mediaList.get(position).thumbnail = bitmap;
			AppLog.debug("^^^^^^^^^^^^ get video thumbnail");
		}
		
		return null;
	}
	@Override
	protected void onPostExecute(Object result)
	{
		ThumbnailCell cell = (ThumbnailCell) adapter.gridView.findViewWithTag(path);
		
		if(cell!= null)
		{
			cell.setMediaContext(GroupAdapter.mediaList.get(position));
		}
		
		super.onPostExecute(result);
	}
}
