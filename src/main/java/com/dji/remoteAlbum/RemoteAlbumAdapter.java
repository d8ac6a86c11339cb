/*
 * Backs the remote album ListView, where each ListRow is either a group header or a strip of up to
 * columnCount cells covering mediaList indices startIndex through endIndex. setDataSource must run
 * before the list is drawn, since getCount and getView read the MediaListManager. getView tags
 * each cell with its item path, and the thumbnail callbacks later find the cell again by that tag.
 * Header views are kept by group label so their checkboxes can be set later.
 */
package com.dji.remoteAlbum;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.common.AppGlobals;
import com.common.AppLog;
import com.utils.DisplayUtil;
import com.utils.FormCloud;
import com.dji.thumbnail.ThumbnailLoader;
import com.dji.vision.R;

import java.util.HashMap;
import java.util.List;

public class RemoteAlbumAdapter extends BaseAdapter {
	List<MediaGroup> itemList = null;
	private LayoutInflater inflater;
	remote_album_avtivity activity;
	MediaListManager dataSource;
	/**
	 * While true, getView binds cells without starting thumbnail loads.
	 */
	boolean thumbLoadPaused = false;
	private FormCloud thumbLoader;
	ThumbnailLoader remoteThumbLoader;
	/**
	 * Header views keyed by group label, filled in getView and read by setGroupCheckBox.
	 */
	private HashMap<String, Group_tag_view> groupViews = null;
	Handler refreshHandler = new RefreshHandler(this);
	ListView listView;

	public RemoteAlbumAdapter(remote_album_avtivity activity, ListView lv) {
		this.activity = activity;
		this.listView = lv;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thumbLoader = new FormCloud(activity);
		remoteThumbLoader = new ThumbnailLoader(activity);
		groupViews = new HashMap<String, Group_tag_view>();
	}

	public void cancelThumbLoads() {

		if (thumbLoader != null) {
			thumbLoader.cancelAll();
		}
	}

	/**
	 * Sets the selection of every uncached item in the group row at position and reports only
	 * actual changes to the activity as one-item counts; e.g. an unselected photo with ckd true
	 * gives onChangeSelectCount(0, 1, true), while an item already in the target state triggers no
	 * call.
	 */
	public void setGroupSelected(int position, boolean ckd) {
		int photoCount = 0;
		int videoCount = 0;
		int startPos = dataSource.rowList.get(position).startIndex;
		int endPos = dataSource.rowList.get(position).endIndex;
		dataSource.groupList.get(dataSource.rowList.get(position).groupIndex)
				.setSelected(ckd);
		for (int i = startPos; i <= endPos; ++i) {
			if (dataSource.mediaList.get(i).cached == false) {
				photoCount = dataSource.mediaList.get(i).mediaType == AppGlobals.PHOTO_TYPE ? 1
						: 0;
				videoCount = dataSource.mediaList.get(i).mediaType == AppGlobals.VIDEO_TYPE ? 1
						: 0;
				if (ckd == true) {
					if (!dataSource.mediaList.get(i).selected) {
						activity.onChangeSelectCount(videoCount, photoCount,
								true);
					}
				} else {
					if (dataSource.mediaList.get(i).selected) {
						activity.onChangeSelectCount(-videoCount, -photoCount,
								true);
					}
				}

				dataSource.mediaList.get(i).selected = ckd;
				// Only an on-screen cell is redrawn; other cells pick up the new flag on their
				// next bind.
				ThumbnailCell tc = (ThumbnailCell) listView
						.findViewWithTag(dataSource.mediaList.get(i).path);
				if (tc != null) {
					tc.setMediaContext(dataSource.mediaList.get(i));
				}
			}
		}

	}

	public void setDataSource(MediaListManager src) {
		dataSource = src;

		notifyDataSetChanged();
	}

	/**
	 * Returns the previous flag so the caller can restore it.
	 */
	public boolean setPaused(boolean pause) {
		boolean wasPaused = thumbLoadPaused;
		thumbLoadPaused = pause;

		return wasPaused;
	}

	public void clearGroupViews() {
		if (groupViews != null) {
			groupViews.clear();
		}

	}

	/**
	 * The checkbox is updated only if getView has built a view for that label; an index past the
	 * list end is only logged.
	 */
	public void setGroupCheckBox(int index, boolean state) {
		if (index > dataSource.groupList.size() - 1) {
			AppLog.log("SetGroupTagCheck index > list size");
		} else {
			String tag = dataSource.groupList.get(index).label;
			if (groupViews.containsKey(tag)) {
				groupViews.get(dataSource.groupList.get(index).label)
						.setCheckBox(state);
			}
		}

	}

	public void selectAllGroups(boolean selected) {
		for (int i = 0; i < dataSource.rowList.size(); ++i) {
			dataSource.rowList.get(i).setChecked(selected);
		}
	}

	@Override
	public int getCount() {
		if (dataSource.rowList != null) {
			return dataSource.rowList.size();
		} else
			return 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final CellHolder cellHolder;

		ListRow rowData = dataSource.rowList.get(position);
		// Header rows get a new Group_tag_view each time, and the newest view for a label replaces
		// the older one in groupViews.
		if (rowData.isGroupHeader) {
			Group_tag_view v = null;

			v = new Group_tag_view(activity, this, position);
			convertView = v;
			v.setGroupName(rowData.title);
			v.setCheckBox(dataSource.groupList.get(rowData.groupIndex)
					.isSelected());
			if (groupViews != null) {
				groupViews.put((String) dataSource.groupList
						.get(rowData.groupIndex).label, v);
			}

			return convertView;
		}
		// A new row is inflated unless the recycled view already carries a CellHolder in its tag.
		if (convertView == null || convertView.getTag() == null) {
			cellHolder = new CellHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.remote_album_row2, null);

			// the cells of a row have consecutive ids starting at cell01
			for (int i = 0; i < dataSource.columnCount; ++i) {
				cellHolder.cells[i] = (ThumbnailCell) convertView
						.findViewById(R.id.cell01 + i);

				if (cellHolder.cells[i] == null) {
					break;
				} else {
					if (rowData.startIndex + i > rowData.endIndex) {
						cellHolder.cells[i].setVisibility(View.INVISIBLE);
					}
				}

				LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) cellHolder.cells[i]
						.getLayoutParams();
				// Square side is the screen width minus 5 dp gaps around every column, split
				// evenly; e.g. 3 columns, 1080 px and 1 px per dp give (1080 - 20) / 3 = 353 px.
				p.height = p.width = (remote_album_avtivity.screenWidth - DisplayUtil
						.dipToPx(activity, (dataSource.columnCount + 1) * 5))
						/ dataSource.columnCount;

				p.bottomMargin = DisplayUtil.dipToPx(activity, 5.0F);

				cellHolder.cells[i].setLayoutParams(p);

			}
			convertView.setTag(cellHolder);

		} else {
			cellHolder = (CellHolder) convertView.getTag();
		}

		for (int i = 0; i < dataSource.columnCount; ++i) {
			// Cells past the row's last item are hidden, because a recycled row may have shown
			// items there.
			if (rowData.startIndex + i > rowData.endIndex) {
				cellHolder.cells[i].setVisibility(View.INVISIBLE);
			} else {
				int itemIndex = rowData.startIndex + i;
				// If the row reaches past mediaList, binding stops and the remaining cells keep
				// their old state.
				if (itemIndex >= dataSource.mediaList.size()) {
					return convertView;
				}
				RemoteMediaItem item = dataSource.mediaList.get(itemIndex);
				// Outside sync mode, binding clears any selection.
				if (!remote_album_avtivity.mIsSyncMode) {
					item.selected = false;
				}
				cellHolder.cells[i].setVisibility(View.VISIBLE);

				cellHolder.cells[i].setMediaContextPos(itemIndex);
				// The path tag lets CellUpdateTask, LocalThumbnailCallback and setGroupSelected
				// find this cell later.
				cellHolder.cells[i].setTag(item.path);
				cellHolder.cells[i].setMediaContext(item);
				// Only missing thumbnails are loaded, and only while not paused: non-video items
				// through FormCloud, videos through ThumbnailLoader, each result stored by
				// itemIndex.
				if (thumbLoadPaused == false) {
					if (item.thumbnail == null) {
						if (AppGlobals.VIDEO_TYPE != item.mediaType) {
							thumbLoader.loadThumbnail(itemIndex, (String) item.path,
									new LocalThumbnailCallback(this));
						} else {
							RemoteThumbnailCallback remoteThumbnailCallback = new RemoteThumbnailCallback(
									this);
							remoteThumbLoader.loadThumbnail(item.path, itemIndex,
									remoteThumbnailCallback);
						}
					}
				}
			}
		}

		return convertView;
	}

}
