/*
 * Feeds a GridView of thumbnail cells from the static mediaList, which the group activity sets
 * before attaching the adapter. getView sizes each cell from the activity's screen width and the
 * column count, then tags the cell with the item path. It then shows a stored thumbnail or starts
 * a load: FormCloud with a ThumbnailLoadCallback for non-video items, a ThumbnailLoadTask for
 * videos. Both loaders write the bitmap back into mediaList by position and find the visible cell
 * again by its path tag.
 */
package com.dji.localAlbumGroup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.common.AppGlobals;
import com.utils.FormCloud;
import com.dji.remoteAlbum.RemoteMediaItem;
import com.dji.remoteAlbum.ThumbnailCell;
import com.dji.vision.R;

import java.util.List;
import java.util.Timer;

public class GroupAdapter extends BaseAdapter 
{
	/**
	 * Static and shared with both loaders, which write thumbnails into its items by position; it
	 * must be set before the grid calls getCount.
	 */
	public static List<RemoteMediaItem> mediaList = null;
	
	Context context;
	private FormCloud imageLoader;
	
	Timer timer;
	
	GridView gridView;
	
	public GroupAdapter(Context context, GridView gridView) {
		this.context = context;
		
		timer = new Timer();
		imageLoader = new FormCloud(context);
		
		this.gridView = gridView;
	}
	
	/**
	 * Divisor for the cell width; the activity sets 4 in portrait or 7 in landscape.
	 */
	int columns = 4;
	
	public void setColumns(int columns){
		this.columns = columns;
	}

	@Override
	public int getCount() {
		return mediaList.size();
	}

	@Override
	public Object getItem(int position) {
		return mediaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(convertView == null)
			view = new ThumbnailCell(context);
		

		ThumbnailCell cell = (ThumbnailCell)view;
		RelativeLayout mainlayout = (RelativeLayout)cell.findViewById(R.id.id_thumbnail_cell_RelativeLayout);
		
		RelativeLayout.LayoutParams para;
		para = (RelativeLayout.LayoutParams) mainlayout.getLayoutParams();
		
		// Example: a 1080-pixel-wide screen with 4 columns gives w = 270, so the cell is 270 by
		// 250.
		int w = activity_localalbum_group.screenWidth / columns;
		
		para.width = w;
		para.height = w-20;

		mainlayout.setLayoutParams(para);

		RemoteMediaItem item = mediaList.get(position);
		// The path tag is how the loaders locate this cell later; a recycled cell takes the new
		// item's path here, so a load for its old path no longer reaches it.
		view.setTag(item.path);
		
		if(item.thumbnail!=null)
		{
			cell.setThumbnail(item.thumbnail);
		}else if(AppGlobals.VIDEO_TYPE != item.mediaType)
		{
			imageLoader.loadThumbnail(position, item.path, new ThumbnailLoadCallback(this));
		}else
		{
			// video thumbnails are extracted in a background task
			new ThumbnailLoadTask(this).execute(position, item.path);
		}
		
		cell.setMediaContext(item);
		return view;
	}
}
