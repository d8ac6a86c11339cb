/*
 * Click handler that closes a scrolling guide overlay: it removes scrollGuide from container and
 * records through GuideRecord that the guide keyed by the settings list's class name has been
 * shown.
 */
package com.dji.preview;

import android.view.View;
import android.widget.FrameLayout;

import com.guide.GuideRecord;

class RemoveSettingListClickListener implements View.OnClickListener
{
	final VideoViewActivity activity;
	private final FrameLayout container;
	private final ScrollGuideLayout scrollGuide;
	
	RemoveSettingListClickListener(VideoViewActivity activity, FrameLayout container, ScrollGuideLayout scrollGuide)
	{
		this.activity = activity;
		this.container = container;
		this.scrollGuide = scrollGuide;
	}
	
	public void onClick(View view)
	{
		this.container.removeView(this.scrollGuide);
		GuideRecord.setGuideShown(this.activity.getApplicationContext(), this.activity.m_settingList.getClass().getName());
	}
}
