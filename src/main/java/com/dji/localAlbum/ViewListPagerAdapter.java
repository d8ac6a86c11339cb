/*
 * Pager adapter over a list of prebuilt views. Each page is the view at its position: it is added
 * to the pager when instantiated, removed when destroyed, and the view itself serves as the page
 * key. No state is saved or restored.
 */
package com.dji.localAlbum;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.common.AppLog;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter
{
    private List<View> views;

    public ViewListPagerAdapter(List<View> views)
    {
        // The list is kept by reference, not copied, so getCount follows later changes to it; the
        // pager still has to be told of such changes through notifyDataSetChanged.
        this.views = views;
    }

    @Override
	public void destroyItem(View container, int position, Object object)
	{
        AppLog.debug("destroyItem %d", position);
    	((ViewPager)container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View arg0)
	{
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		((ViewPager)container).addView(views.get(position), 0);
		AppLog.info("instantiateItem %d", position);
		// Returning the view itself as the key is what lets isViewFromObject match a page by
		// identity.
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		return (arg0==arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1)
	{
	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}

	@Override
	public void startUpdate(View arg0)
	{
	}
}
