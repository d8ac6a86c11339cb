/*
 * Dismisses VideoViewActivity.popupWindowGps1 and nulls the field; the popup must already exist
 * when this runs.
 */
package com.dji.preview;

class DismissGpsPopup1Runnable implements Runnable
{
	final VideoViewActivity activity;
	DismissGpsPopup1Runnable(VideoViewActivity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{
		this.activity.popupWindowGps1.dismiss();
		this.activity.popupWindowGps1 = null;
	}
}
