/*
 * An SD card status icon: sdCard_process picks sdcard_status2 when isSpecialFlag11 is false and
 * sdcard_status otherwise, then requests a redraw, and onDraw applies the chosen resource.
 */
package com.dji.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dji.vision.R;

import dji.midware.camera.CameraStateManager;

public class SDCardView extends ImageView{
	/**
	 * Stays sdcard_status until sdCard_process first runs.
	 */
	public int iconResId = R.drawable.sdcard_status;

	
	public SDCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public SDCardView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		 setImageResource(iconResId);
	}
	
	public void sdCard_process()
	{
		if(!CameraStateManager.isSpecialFlag11())
		 { iconResId = R.drawable.sdcard_status2; }
		else
		{
			iconResId = R.drawable.sdcard_status;
		}	
		this.postInvalidate();
	}
}
