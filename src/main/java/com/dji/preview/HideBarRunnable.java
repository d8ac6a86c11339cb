/*
 * UI-thread body of HideBarTask. It counts delayTimes down and, once the count is negative, hides
 * the side bars, recentres mVideoSurface and cancels mHideBarTimer.
 */
package com.dji.preview;

import android.view.View;
import android.widget.RelativeLayout;

class HideBarRunnable implements Runnable
{
	final HideBarTask task;
	HideBarRunnable(HideBarTask task)
	{
		this.task = task;
	}

	public void run()
	{
		// e.g. delayTimes = 2 is decremented by three runs (to 1, 0, -1), and the fourth run hides
		// the bars.
		if (this.task.task.delayTimes < 0)
		{
			// A visibility of 0 is View.VISIBLE, so a touched sensor bar or an open settings list
			// returns before the decrement and postpones hiding.
			if ((this.task.task.mFlyBar.getIsSensorTouch()) || (this.task.task.m_settingList.getVisibility() == 0)){
				return;
			}
			
			if (this.task.task.mFlyBar.isStateBarShow())
			{
				this.task.task.rotaBtn();
				this.task.task.mFlyBar.HideOrShowLeftBar(this.task.task.mVideoSurface);
				RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)this.task.task.mVideoSurface.getLayoutParams();
				// Equal margins of half the spare width centre the surface; e.g. a 1920 screen
				// with a 1600 surface gives 160 on each side.
				layoutParams1.leftMargin = ((this.task.task.screenWidth - this.task.task.mVideoSurface.getWidth()) / 2);
				layoutParams1.rightMargin = ((this.task.task.screenWidth - this.task.task.mVideoSurface.getWidth()) / 2);
				this.task.task.mVideoSurface.setLayoutParams(layoutParams1);
				this.task.task.mRightBarRl.setVisibility(View.GONE);
			}
			
			// This check also runs after the block above, so the surface is recentred and the
			// right bar hidden whether or not the state bar was showing.
			if (this.task.task.mRightBarRl.getVisibility() == 0)
			{
				RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)this.task.task.mVideoSurface.getLayoutParams();
				layoutParams2.leftMargin = ((this.task.task.screenWidth - this.task.task.mVideoSurface.getWidth()) / 2);
				layoutParams2.rightMargin = ((this.task.task.screenWidth - this.task.task.mVideoSurface.getWidth()) / 2);
				this.task.task.mVideoSurface.setLayoutParams(layoutParams2);
				this.task.task.mRightBarRl.setVisibility(View.GONE);
			}
			
			if (this.task.task.mHideBarTimer != null)
			{
				this.task.task.mHideBarTimer.cancel();
				this.task.task.mHideBarTimer = null;
			}
		}
		
		this.task.task.delayTimes--;
	}
}
