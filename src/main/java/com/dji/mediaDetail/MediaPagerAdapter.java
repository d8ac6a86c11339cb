/*
 * Supplies ViewPager pages for a list of media items: a PhotoViewer for each non-video item and a
 * VideoPlayer for each video. Every page is tagged with its item's path, and image and thumbnail
 * callbacks later find it with findViewWithTag. Pages are not reused: instantiateItem builds a new
 * view each time and destroyItem removes it from the container.
 */
package com.dji.mediaDetail;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.common.AppGlobals;
import com.dji.remoteAlbum.RemoteMediaItem;

import java.util.List;

public class MediaPagerAdapter extends PagerAdapter {
	
	public List<RemoteMediaItem> items; 
	/**
	 * getCount reports this value, so it must not exceed items.size(); otherwise createPage's
	 * get(position) throws.
	 */
	int count;

	public MediaPagerAdapter(List<RemoteMediaItem> it, int c) {
		// A whole-range subList is a view backed by the caller's list, so both see the same
		// elements.
		items = it.subList(0, it.size());  // 采用浅拷贝方式
		count = c;
	}
	
	public View createPage(ViewGroup container, int position) {
		if (items.get(position).mediaType != AppGlobals.VIDEO_TYPE) {
			PhotoViewer  pv = new PhotoViewer(container.getContext());
			pv.setTag(items.get(position).path);
			pv.setImageBitmap(null);
			// The two -1 values are MATCH_PARENT for width and height, so the page fills the
			// pager.
			container.addView(pv, -1, -1);
			return pv;
		} else {  // 视频
			VideoPlayer vp = new VideoPlayer(container.getContext());
			vp.setFilePath(items.get(position).path);
			vp.setTag(items.get(position).path);
			container.addView(vp, -1,-1);
			return vp;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public void finishUpdate(View container) {

	}
	
	@Override
	public int getCount() {
		return count;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPage(container, position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page's key object is the page view itself, because instantiateItem returns that
		// view.
		return arg0 == arg1;
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// No state is saved, which leaves restoreState nothing to read.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
}
