/*
 * Shows one remote media item in a grid cell with a thumbnail, a video duration label, a selection
 * mark and a synced mark, all found in an inflated layout. setMediaContext copies an item's state
 * into these views, and changeSelectState toggles the selection mark and returns the new state.
 * Only the constructor taking an AttributeSet stores the activity and installs
 * ThumbnailClickListener; the Context-only constructor does neither.
 */
package com.dji.remoteAlbum;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.AppGlobals;
import com.dji.vision.R;
import com.utils.DateUtils;

public class ThumbnailCell extends RelativeLayout {
	remote_album_avtivity activity;
	int mediaPos;
	TextView durationText;
	ImageView selectView;
	ImageView syncFlagView;
	ImageView thumbnailView;
	
	public ThumbnailCell(Context context) {
		super(context);
		mediaPos = 0;
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.thumbnail_cell_remote,
						this);
		this.thumbnailView = (ImageView) findViewById(R.id.thumbnail_cell);
		this.selectView = (ImageView) findViewById(R.id.thumbnailSelect);
		this.durationText = (TextView) findViewById(R.id.id_duration);
		this.syncFlagView = (ImageView) findViewById(R.id.sync_flag_);
	}

	public ThumbnailCell(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		mediaPos = 0;
		// Casts the context, so the layout must be inflated from a remote_album_avtivity or this
		// throws ClassCastException.
		this.activity = (remote_album_avtivity) context;
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.thumbnail_cell_remote,
						this);
		this.thumbnailView = (ImageView) findViewById(R.id.thumbnail_cell);
		this.selectView = (ImageView) findViewById(R.id.thumbnailSelect);
		this.durationText = (TextView) findViewById(R.id.id_duration);
		this.syncFlagView = (ImageView) findViewById(R.id.sync_flag_);
		setOnClickListener(new ThumbnailClickListener(this));
	}

	private void setSelectFlag(boolean flag) {
		if (flag) {
			this.selectView.setVisibility(VISIBLE);
		} else {
			this.selectView.setVisibility(INVISIBLE);
		}
	}

	private void setSyncFlag(boolean flag) {
		if (flag) {
			this.syncFlagView.setVisibility(VISIBLE);
		} else {
			this.syncFlagView.setVisibility(INVISIBLE);
		}
	}

	/**
	 * The mark's visibility is the state: a visible mark becomes hidden and returns false, and any
	 * other becomes visible and returns true. The item's selected field is not changed here.
	 */
	public boolean changeSelectState() {
		boolean selected = false;
		if (this.selectView.getVisibility() == VISIBLE) {
			this.selectView.setVisibility(INVISIBLE);
		} else {
			this.selectView.setVisibility(VISIBLE);
			selected = true;
		}
		return selected;
	}

	public ImageView getThumbnailView() {
		return thumbnailView;
	}

	public void setMediaContext(RemoteMediaItem remoteMediaitem) {
		setThumbnail(remoteMediaitem.thumbnail);
		// The label text is formatted from rowPosition, which setMediaType also uses to decide
		// whether the label shows.
		this.durationText.setText(DateUtils.formatDuration(remoteMediaitem.rowPosition));
		setMediaType(remoteMediaitem.mediaType,
				remoteMediaitem.rowPosition);
		setSelectFlag(remoteMediaitem.selected);
		setSyncFlag(remoteMediaitem.cached);
	}

	public void setMediaContextPos(int i) {
		this.mediaPos = i;
	}

	public void setMediaType(int mediaType, int rowPosition) {
		if (mediaType == AppGlobals.VIDEO_TYPE) {
			// A video with rowPosition 0 or less leaves the label's visibility as it was, so a
			// reused cell keeps its earlier state.
			if (rowPosition > 0) {
				this.durationText.setVisibility(VISIBLE);
			}
		} else {
			this.durationText.setVisibility(INVISIBLE);
		}
	}

	public void setThumbnail(Bitmap bitmap) {
		// A null bitmap shows the thumbnail_bg drawable as a placeholder.
		if (bitmap != null) {
			this.thumbnailView.setImageBitmap(bitmap);
		} else {
			this.thumbnailView.setImageResource(R.drawable.thumbnail_bg);
		}
	}
}
