/*
 * Serves a fixed list of prebuilt views to a ViewPager. instantiateItem adds the view for a
 * position to the pager and returns that view as the page key. isViewFromObject matches by
 * identity, and destroyItem removes the view again. No page state is saved or restored.
 */
package com.dji.welcome;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class WelcomeTipPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public WelcomeTipPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    public void destroyItem(View view, int position, Object object) {
        ViewPager viewPager = (ViewPager) view;
        viewPager.removeView(pages.get(position));
    }

    public void finishUpdate(View container) {
    }

    public int getCount() {
        return pages.size();
    }

    public Object instantiateItem(View view, int position) {
        ViewPager vp = (ViewPager) view;
        // Because the key is the view itself, the same view instances are reused whenever a page
        // comes back into range.
        vp.addView(pages.get(position), 0);
        return pages.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(View container) {
    }

}// class WelcomeTipPagerAdapter
