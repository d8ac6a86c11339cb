/*
 * Dismisses VideoViewActivity.popupWindowGps3 and nulls the field; the popup must already exist
 * when this runs.
 */
package com.dji.preview;

class DismissGpsPopup3Runnable implements Runnable
{
	final VideoViewActivity activity;
	DismissGpsPopup3Runnable(VideoViewActivity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{
		this.activity.popupWindowGps3.dismiss();
		this.activity.popupWindowGps3 = null;
	}
}
