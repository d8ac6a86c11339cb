package com.dji.mediaDetail;

import android.support.v4.view.ViewPager;

/** Paging in the detail view stops the video of the page left and shows the new page's number. */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final detail_activity activity;

	GuidePageChangeListener(detail_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (activity.currentIndex >= 0 && activity.currentIndex < activity.mediaList.size()) {
			Object left = activity.viewPager.findViewWithTag(activity.mediaList.get(activity.currentIndex).path);
			if (left instanceof VideoPlayer) ((VideoPlayer) left).stopPlayer();
		}
		activity.showPage(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
