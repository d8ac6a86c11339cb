package com.dji.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dji.vision.R;

/**
 * Battery icon from the aircraft's alarm level (0 and 1 alarm, 2 and 3 normal, -1 unknown).
 */
public class BateryView extends ImageView {
	public int batteryLevel = -1;

	public BateryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The icon is reapplied on every draw from the level set in batery_process.
		int res;
		switch (batteryLevel) {
		case 0: res = R.drawable.batery_0; break;
		case 1: res = R.drawable.batery_1; break;
		case 2: res = R.drawable.batery_2; break;
		case 3: res = R.drawable.batery_3; break;
		default: res = R.drawable.batery_0_;
		}
		setImageResource(res);
	}

	/** May be called off the UI thread. */
	public void batery_process(int alarmLevel) {
		batteryLevel = alarmLevel;
		postInvalidate();
	}
}
