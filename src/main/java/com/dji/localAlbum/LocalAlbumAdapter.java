/*
 * Lays out the local album as rows of mClums thumbnail cells, with one extra row at the end that
 * shows the video and photo totals. All data comes from static fields of activity_localalbum_view.
 * For each row, mListViewRows holds a ScrollOffset: offsetX is the first media index and offsetY
 * is the last index the row may show. getCount stores the row total in count, and getView uses it
 * to spot the summary row, so getCount must run first. Photo thumbnails come from FormCloud and
 * video thumbnails from ThumbnailLoader, and both are skipped while paused.
 */
package com.dji.localAlbum;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.AppGlobals;
import com.dji.preview.MyApplication;
import com.dji.remoteAlbum.RemoteMediaItem;
import com.dji.thumbnail.ThumbnailLoader;
import com.dji.vision.R;
import com.utils.DisplayUtil;
import com.utils.FormCloud;

import java.util.List;

public class LocalAlbumAdapter extends BaseAdapter {

	public List<RemoteMediaItem> mediaItems = null;
	boolean paused = false;
	
	int count = 0;

	private LayoutInflater inflater = null;

	public FormCloud thumbnailLoader;
	
	ThumbnailLoader mediaLoader;
	
	Context context;
	
	ListView listView;
	
	public LocalAlbumAdapter(Context context, ListView listView) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.listView = listView;
		thumbnailLoader = new FormCloud(context);
		mediaLoader = new ThumbnailLoader(context);
	}

	
	/**
	 * Returns the old flag so a caller can restore it. While paused, getView still binds cells but
	 * starts no thumbnail loads.
	 */
	public boolean setPaused(boolean p) {
		boolean old = paused;
		paused = p;
		return old;
	}

	@Override
	public int getCount() {
		// One extra row at the end for the media count summary
		count = activity_localalbum_view.mListViewRows.size() + 1;
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// The summary row is the last position. Its view gets no tag, so when it is recycled for a
		// media row it fails the tag check below and a new row is inflated.
		if(position == count - 1){
			view = inflater.inflate(R.layout.local_media_count,null);
			TextView countText = (TextView)view.findViewById(R.id.textView1);
			countText.setText(buildCountText());
			
			// With no media at all, the summary row stays in the list but is not shown.
			if(activity_localalbum_view.mVideoCount == 0  && activity_localalbum_view.mPhotoCount == 0){
				view.setVisibility(View.INVISIBLE);
			}
			return view;
		} else{
			ScrollOffset scrolloffset = activity_localalbum_view.mListViewRows.get(position);
		
			CellArrayHolder holder;
		
			if (view == null || view.getTag() == null) {
				holder = new CellArrayHolder();
				
				view = inflater.inflate(R.layout.local_album_row, null);
				
			
				// Assumes the row layout's cell ids follow one another from row_media_type_left.
				for(int i = 0; i < activity_localalbum_view.mClums; i++){
					holder.cells[i] = (ThumbnailCell_local)view.findViewById(R.id.row_media_type_left + i);
					
					if(scrolloffset.offsetX + i > scrolloffset.offsetY){
						holder.cells[i].setVisibility(View.INVISIBLE);
					} else{
						holder.cells[i].setVisibility(View.VISIBLE);
					}
				
					holder.cells[i] = (ThumbnailCell_local)view.findViewById(R.id.row_media_type_left + i);
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)holder.cells[i].getLayoutParams();
					
					// Cells are square, with mClums + 1 gaps of 5 dip across the screen. Example:
					// screenWidth 1080, mClums 4, 25 dip giving 75 px: (1080 - 75) / 4 = 251 px.
					param.width = param.height = (activity_localalbum_view.screenWidth - DisplayUtil.dipToPx(MyApplication.getInstance(), (activity_localalbum_view.mClums + 1) * 5)) 
										/ activity_localalbum_view.mClums;
					param.bottomMargin = DisplayUtil.dipToPx(MyApplication.getInstance(), 5.0f);
					
					holder.cells[i].setLayoutParams(param);
					
					holder.cells[i].setVisibility(View.VISIBLE);
				}
			
				view.setTag(holder);
			} else {
				holder = (CellArrayHolder) view.getTag();
			}
			// Example: offsetX 8, offsetY 9, mClums 4. Cells 0 and 1 show media 8 and 9, and cells
			// 2 and 3 are hidden.
			for(int i = 0; i < activity_localalbum_view.mClums; i++){
				if(scrolloffset.offsetX + i > scrolloffset.offsetY){
					holder.cells[i].setVisibility(View.INVISIBLE);
				} else{
					holder.cells[i].setVisibility(View.VISIBLE);
					int mPos = scrolloffset.offsetX + i;
					RemoteMediaItem media = activity_localalbum_view.mLocalMediaList.get(mPos);
					
					holder.cells[i].setTag(media.path);
					holder.cells[i].setMediaContext(media);
					holder.cells[i].setMediaContextPos(mPos);
					
					if (paused) {
						continue;
					}
					// A load starts only when the item has no stored thumbnail; setMediaContext
					// has already shown the placeholder.
					if (null == media.thumbnail) {
						if(AppGlobals.VIDEO_TYPE != media.mediaType){
							// A bitmap that is already available is shown at once. A null return
							// leaves the placeholder until the callback runs.
							Bitmap bitmap = thumbnailLoader.getThumbnail(mPos, media.path,
									new ThumbnailLoadCallback(this));
							if (null != bitmap) {
								holder.cells[i].getThumbnailView().setImageBitmap(
										bitmap);
							}
						} else{
							ThumbnailLoadListener tll = new ThumbnailLoadListener(this);
							mediaLoader.loadThumbnail(media.path, mPos, tll);
						}
					}
				}
			}
		}
		return view;
	}
	
	/**
	 * Counts of 0 or 1 take the singular string. Example: 2 videos and 1 photo give " 2 <videos>,1
	 * <photo>".
	 */
	private String buildCountText(){
		int videoCount = activity_localalbum_view.mVideoCount;
		int photoCount = activity_localalbum_view.mPhotoCount;
		
		String videoText;
		String photoText;
		
		if(videoCount <= 1){
			videoText = MyApplication.getInstance().getString(R.string.video);
		} else{
			videoText = MyApplication.getInstance().getString(R.string.videos);
		}
		if(photoCount <= 1){
			photoText = MyApplication.getInstance().getString(R.string.photo);
		} else{
			photoText = MyApplication.getInstance().getString(R.string.photos);
		}
		
		return String.format(" %d %s,%d %s", Integer.valueOf(videoCount), videoText, Integer.valueOf(photoCount), photoText);
	}

}
