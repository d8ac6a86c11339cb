/*
 * Keeps the dialog activity's page indicator dots in step with the ViewPager; only page selection
 * is handled.
 */
package com.dji.SettingUtil;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.dji.vision.R;

class PageIndicatorListener
  implements ViewPager.OnPageChangeListener
{
  final CompassCalibrationDialogActivity activity;

  PageIndicatorListener(CompassCalibrationDialogActivity paramCompassCalibrationDialogActivity)
  {
    this.activity = paramCompassCalibrationDialogActivity;
  }

  public void onPageScrollStateChanged(int arg0)
  {
  }

  public void onPageScrolled(int arg0, float arg1, int arg2)
  {
  }

  public void onPageSelected(int arg0)
  {
    Log.e("ToolsDialogActivity", new StringBuilder(String.valueOf(arg0)).toString());
    // Each pass marks the selected dot focused and any other dot plain: with three dots and page 1
    // selected, dot 1 ends focused and dots 0 and 2 plain. The selected index must be below
    // indicators.length.
    for (int i = 0; i < this.activity.indicators.length; i++)
    {
      this.activity.indicators[arg0].setBackgroundResource(R.drawable.tools_page_indicator_focused);
      if (arg0 != i)
        this.activity.indicators[i].setBackgroundResource(R.drawable.tools_page_indicator);
    }
  }
}
