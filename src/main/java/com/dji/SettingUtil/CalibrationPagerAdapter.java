/*
 * Pages a ViewPager through the views held in the dialog activity's pageViews list, using the
 * overloads that take the container as a View. Each page's view is its own key object, so
 * instantiateItem adds and returns the same view and isViewFromObject is a plain identity check.
 * No pager state is saved or restored.
 */
package com.dji.SettingUtil;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class CalibrationPagerAdapter extends PagerAdapter
{
  final CompassCalibrationDialogActivity activity;

  CalibrationPagerAdapter(CompassCalibrationDialogActivity paramCompassCalibrationDialogActivity)
  {
    this.activity = paramCompassCalibrationDialogActivity;
  }

  /**
   * Removes by position, so pageViews must still hold the same view at that index as when it was
   * added.
   */
  public void destroyItem(View container, int position, Object object)
  {
    ((ViewPager)container).removeView((View)this.activity.pageViews.get(position));
  }

  public void finishUpdate(View arg0)
  {
  }

  public int getCount()
  {
    return this.activity.pageViews.size();
  }

  public int getItemPosition(Object object)
  {
    return super.getItemPosition(object);
  }

  public Object instantiateItem(View container, int position)
  {
    ((ViewPager)container).addView((View)this.activity.pageViews.get(position));
    return this.activity.pageViews.get(position);
  }

  public boolean isViewFromObject(View arg0, Object arg1)
  {
    return arg0 == arg1;
  }

  public void restoreState(Parcelable state, ClassLoader arg1)
  {
  }

  public Parcelable saveState()
  {
    return null;
  }

  public void startUpdate(View arg0)
  {
  }
}
