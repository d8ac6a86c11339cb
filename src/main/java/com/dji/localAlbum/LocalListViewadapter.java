/*
 * Adapter for the local album list. Each row shows up to mClums thumbnail cells for the media
 * range row.start..row.end of the static list on activity_localalbum_view, and one extra final row
 * shows video and photo counts. getView builds or reuses a row, sizes the cells square to fit the
 * screen width, and binds each cell to its MediaContext, tagged with the media path. When not
 * flinging and an item has no cached thumbnail, MP4s are loaded through AsyncThumnailLoader and
 * other media through AsyncImageLoader. Both callbacks store the bitmap on the MediaContext and
 * find the cell again by its path tag, because the row may have been recycled meanwhile.
 */
package com.dji.localAlbum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.SyteTro.Constant;
import com.dji.asyncThumbnailLoader.AsyncThumnailLoader;
import com.dji.preview.MyApplication;
import com.dji.remoteAlbum.MediaContext;
import com.dji.vision.R;
import com.util.AsyncImageLoader;
import com.utils.DisplayUtil;

import java.util.List;

public class LocalListViewadapter extends BaseAdapter {
	public List<MediaContext> mLocalMediaList = null;

	AsyncThumnailLoader mViewThumbnailLoader;
	public AsyncImageLoader mImageLoader;
	boolean mIsOnFling = false;
	/**
	 * Set by getCount and read by getView to recognise the final count row, so getCount must run
	 * before getView.
	 */
	int mRowCount = 0;
	private LayoutInflater mInflater = null;
	private Context mContext;
	ListView mListView;

	public LocalListViewadapter(Context context, ListView listview) {
		super();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mListView = listview;
		mImageLoader = new AsyncImageLoader(context);
		mViewThumbnailLoader = new AsyncThumnailLoader(context);
	}

	static class ViewHolder {
		/**
		 * Holds at most seven cells, so mClums must not exceed seven or the cell index goes out of
		 * bounds.
		 */
		public ThumbnailCell_local[] cell = new ThumbnailCell_local[7];
	}

	@Override
	public int getCount() {
		// One extra row beyond the media rows for the count footer.
		mRowCount = activity_localalbum_view.mListViewRows.size() + 1;
		return mRowCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private String getShowString() {
		String stringVideo = null;
		String stringPhoto = null;
		int videos = activity_localalbum_view.mVideoCount;
		int photos = activity_localalbum_view.mPhotoCount;
		// A count of 0 or 1 takes the singular string, so 0 videos and 3 photos give " 0 <video>,3
		// <photos>".
		if (videos <= 1) {
			stringVideo = String.valueOf(MyApplication.getInstance().getString(
					R.string.video));
		} else {
			stringVideo = String.valueOf(MyApplication.getInstance().getString(
					R.string.videos));
		}
		if (photos <= 1) {
			stringPhoto = String.valueOf(MyApplication.getInstance().getString(
					R.string.photo));
		} else {
			stringPhoto = String.valueOf(MyApplication.getInstance().getString(
					R.string.photos));
		}
		return String.format(" %d %s,%d %s", videos, stringVideo, photos,
				stringPhoto);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		// Every position except the last is a media row.
		if (position != mRowCount - 1) {
			int j = 0;
			activity_localalbum_view.LocalRow row = activity_localalbum_view.mListViewRows.get(position);
			ViewHolder vHolder;
			// The footer view is inflated without a tag, so a recycled footer fails this check and
			// a fresh media row is inflated instead.
			if (converView == null || converView.getTag() == null) {
				vHolder = new ViewHolder();
				converView = mInflater.inflate(R.layout.local_album_row, null);
				for (int i = 0; i < activity_localalbum_view.mClums; i++) {
					vHolder.cell[i] = (ThumbnailCell_local) converView
							.findViewById(R.id.thumbitem1 + i);
					if ((row.start + i) > row.end) {
						vHolder.cell[i].setVisibility(View.INVISIBLE);
					} else {
						vHolder.cell[i].setVisibility(View.VISIBLE);
					}
					vHolder.cell[i] = (ThumbnailCell_local) converView
							.findViewById(R.id.thumbitem1 + i);
					LinearLayout.LayoutParams lFLpp = (LinearLayout.LayoutParams) vHolder.cell[i]
							.getLayoutParams();
					// Screen width minus the dip2px value of (mClums + 1) * 5 for the gaps, split
					// evenly with integer division. If screenWidth is 1080, mClums is 4 and dip2px
					// returns 75, then w = (1080 - 75) / 4 = 251.
					int w = (activity_localalbum_view.screenWidth - DisplayUtil.dip2px(
							MyApplication.getInstance(), (activity_localalbum_view.mClums + 1) * 5))
							/ activity_localalbum_view.mClums;
					lFLpp.height = w;
					lFLpp.width = w;
					lFLpp.bottomMargin = DisplayUtil.dip2px(
							MyApplication.getInstance(), 5);
					vHolder.cell[i].setLayoutParams(lFLpp);
					vHolder.cell[i].setVisibility(View.VISIBLE);
				}
				converView.setTag(vHolder);
			} else {
				vHolder = (ViewHolder) converView.getTag();
			}
			// Runs for both new and recycled rows, so every cell is rebound to the current row's
			// media.
			for (j = 0; j < activity_localalbum_view.mClums; j++) {
				// Cells past row.end are hidden. A last row with start 8 and end 9 in 4 columns
				// shows two cells.
				if ((row.start + j) > row.end) {
					vHolder.cell[j].setVisibility(View.INVISIBLE);
					continue;
				} else {
					vHolder.cell[j].setVisibility(View.VISIBLE);
				}
				final int mediaPos = row.start + j;
				final MediaContext mediacontext = activity_localalbum_view.mLocalMediaList.get(mediaPos);
				// The path tag lets the load callbacks find this cell with findViewWithTag after
				// the load finishes.
				vHolder.cell[j].setTag(mediacontext.mPath);
				vHolder.cell[j].setMediaContext(mediacontext);
				vHolder.cell[j].setMediaContextPos(mediaPos);
				// No load starts during a fling. Cells get new loads when getView runs again after
				// setOnFiling(false).
				if (!mIsOnFling) {
					if (null == mediacontext.mThumbnailBmp) {
						if (Constant.MEDIA_MP4 == mediacontext.mMediaType) {
							AsyncThumnailLoader.thumbnailCallback cb = new AsyncThumnailLoader.thumbnailCallback() {
								public void imageLoaded(final Bitmap imageBitmap,
										final int pos, final String imageUrl) {
									// Cached and shown on the UI thread, which guards against the
									// list having shrunk before the load finished.
									((Activity) mContext)
											.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (activity_localalbum_view.mLocalMediaList.size() > pos) {
														activity_localalbum_view.mLocalMediaList
																.get(pos).mThumbnailBmp = imageBitmap;
														ThumbnailCell_local cellByTag = (ThumbnailCell_local) mListView
																.findViewWithTag(imageUrl);
														// Null when no visible cell still carries this path.
														// The bitmap is still kept on the MediaContext for
														// the next getView.
														if (cellByTag != null) {
															cellByTag
																	.setMediaContext(activity_localalbum_view.mLocalMediaList
																			.get(pos));
														}
													}
												}
											});

								}
							};

							mViewThumbnailLoader.DisplayImage(
									mediacontext.mPath, mediaPos, cb);
						} else {
							// A non-null return is shown at once. Otherwise the callback fills the
							// cell later.
							Bitmap cacheBitmap = mImageLoader
									.loadBitmap(
											mediaPos,
											mediacontext.mPath,
											new AsyncImageLoader.ImageCallback() {
												public void imageLoaded(
														Bitmap imageBitmap,
														int pos,
														final String imageUrl) {
													final ThumbnailCell_local cellByTag = (ThumbnailCell_local) mListView
															.findViewWithTag(imageUrl);
													if (activity_localalbum_view.mLocalMediaList.size() > pos) {
														// Stores only a non-null bitmap and never replaces
														// one already cached.
														if (imageBitmap!=null && activity_localalbum_view.mLocalMediaList.get(pos).mThumbnailBmp == null) {
															activity_localalbum_view.mLocalMediaList.get(pos).mThumbnailBmp = imageBitmap;
														}
														if (cellByTag != null) {
															cellByTag
																	.setMediaContext(activity_localalbum_view.mLocalMediaList
																			.get(pos));
															cellByTag
																	.getThumbnailView()
																	.setImageBitmap(
																			imageBitmap);
														}
													}

												}
											});
							if (cacheBitmap != null) {
								vHolder.cell[j].getThumbnailView()
										.setImageBitmap(cacheBitmap);
							}
						}
					}
				}
			}
			return converView;
		} else {
			// Inflated anew on every call and left untagged, so it is never reused as a media row.
			converView = mInflater.inflate(R.layout.local_media_count, null);
			TextView tv = (TextView) converView.findViewById(R.id.textView1);
			tv.setText(getShowString());
			// Hidden entirely when the album holds no media.
			if (activity_localalbum_view.mVideoCount == 0 && activity_localalbum_view.mPhotoCount == 0) {
				converView.setVisibility(View.INVISIBLE);
			}
			return converView;
		}
	}

	/**
	 * Returns the previous value so the caller can tell whether the fling state changed.
	 */
	public boolean setOnFiling(boolean onFling) {
		boolean previous = mIsOnFling;
		mIsOnFling = onFling;
		return previous;
	}
}
