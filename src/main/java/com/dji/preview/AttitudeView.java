package com.dji.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Artificial horizon: sky over ground, the line moved by pitch; the caller rotates the view by
 * roll.
 */
public class AttitudeView extends View {
	private final Paint sky = new Paint();
	private final Paint ground = new Paint();
	private int pitch;

	public AttitudeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		sky.setColor(0xFF3A7BD5);
		ground.setColor(0xFF8B5A2B);
	}

	public void setPitch(int pitch, int roll) {
		this.pitch = Math.max(-90, Math.min(90, pitch));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		float horizon = h / 2f + pitch * h / 180f;
		canvas.drawRect(0, 0, w, horizon, sky);
		canvas.drawRect(0, horizon, w, h, ground);
	}
}
