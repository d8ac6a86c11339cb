/*
 * Displays one media item in an album cell: a thumbnail image plus a duration label that only
 * videos with a positive value show. The adapter calls setMediaContext and then setMediaContextPos
 * on each bind, so a reused cell is fully reset each time. The item's rowPosition is formatted as
 * the duration text and also decides whether the label is visible. The click listener is attached
 * only by the constructor used when the cell is inflated from XML.
 */
package com.dji.localAlbum;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.AppGlobals;
import com.dji.remoteAlbum.RemoteMediaItem;
import com.dji.vision.R;
import com.utils.DateUtils;

public class ThumbnailCell_local extends RelativeLayout{
	
	ImageView thumbnailView;
	
	/**
	 * Video duration display
	 */
	TextView durationText;
	/**
	 * Index into the shared local media list, set on every bind.
	 */
	int position = 0;
	
	public ThumbnailCell_local(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.thumbnail_cell_local, this);
		thumbnailView = (ImageView)findViewById(R.id.thumbnail_cell);
		durationText = (TextView)findViewById(R.id.id_duration);
	}

	public ThumbnailCell_local(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.thumbnail_cell_local, this);
		thumbnailView = (ImageView)findViewById(R.id.thumbnail_cell);
		durationText = (TextView)findViewById(R.id.id_duration);
		// Only cells created from XML react to clicks; the one-argument constructor attaches no
		// listener.
		setOnClickListener(new CellClickListener(this));
	}

	public ImageView getThumbnailView() {
		return thumbnailView;
	}
	
	public void setMediaContext(RemoteMediaItem mediaItem) {
		setThumbnail(mediaItem.thumbnail);
		// The text is set for every item, and setMediaType then hides it for non-videos.
		durationText.setText(DateUtils.formatDuration(mediaItem.rowPosition));
		setMediaType(mediaItem.mediaType, mediaItem.rowPosition);
	}
	
	public void setMediaContextPos(int pos){
		this.position = pos;
	}
	
	/**
	 * set media type
	 * 
	 * @param mediaType
	 *            media type
	 * @param value
	 *            may be 0
	 */
	public void setMediaType(int mediaType, int value) {
		// A video with value 0 or less hides the label, so a reused cell does not keep
		// the previous item's state.
		if (mediaType == AppGlobals.VIDEO_TYPE) {
			if (value > 0) {
				durationText.setVisibility(VISIBLE);
			} else {
				durationText.setVisibility(INVISIBLE);
			}
		} else {
			durationText.setVisibility(INVISIBLE);
		}
	}
	
	/**
	 * A null bitmap falls back to the placeholder, so a recycled cell never keeps the previous
	 * item's image.
	 */
	public void setThumbnail(Bitmap b) {
		if (b != null) {
			this.thumbnailView.setImageBitmap(b);
		} else {
			this.thumbnailView.setImageResource(R.drawable.thumbnail_bg);
		}
	}

}
