package com.dji.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dji.vision.R;

import dji.midware.camera.CameraStateManager;

/**
 * GPS icon from the aircraft's satellite count; yellow while the GPS-protect notice is hidden.
 */
public class SatelliteView extends ImageView {
	public int satelliteCount;
	private boolean protectHidden;

	public SatelliteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setImageResource(satelliteCount <= 0 ? R.drawable.satellite2 : protectHidden ? R.drawable.yellowlight : R.drawable.greenlight);
	}

	/** May be called off the UI thread. */
	public void statelliteProcess(boolean gpsProtectHidden) {
		satelliteCount = Math.max(0, (int) CameraStateManager.getSensorValue(2));
		protectHidden = gpsProtectHidden;
		postInvalidate();
	}
}
