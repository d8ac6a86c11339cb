package com.dji.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Roll indicator of the left bar: a ball on a level line; the caller rotates the view by roll.
 */
public class BallView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFFFFFFFF);
	}

	/** Redraws after the rotation changed. */
	public void setPitch() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		canvas.drawLine(0, h / 2, w, h / 2, paint);
		canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 6, paint);
	}
}
