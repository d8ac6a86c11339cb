/*
 * Adds a full-size black view over its other children, hidden at first. startAnim fades it in over
 * 150 ms as a shutter effect and openAnim fades it out again. show and hide toggle the whole
 * layout.
 */
package com.dji.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

/**
 * Shutter curtain over the video: startAnim closes it when a photo is taken, openAnim opens it.
 */
public class CameraAnimRL extends RelativeLayout {
	private final View curtain;

	public CameraAnimRL(Context context, AttributeSet attrs) {
		super(context, attrs);
		curtain = new View(context);
		curtain.setBackgroundColor(0xFF000000);
		curtain.setVisibility(INVISIBLE);
		addView(curtain, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	public void startAnim() {
		curtain.setVisibility(VISIBLE);
		AlphaAnimation close = new AlphaAnimation(0f, 1f);
		close.setDuration(150);
		curtain.startAnimation(close);
	}

	public void openAnim() {
		AlphaAnimation open = new AlphaAnimation(1f, 0f);
		open.setDuration(150);
		curtain.startAnimation(open);
		// Hidden right after the fade-out starts; the parent still draws a child with a running
		// animation, so the fade stays visible until it ends.
		curtain.setVisibility(INVISIBLE);
	}
}
