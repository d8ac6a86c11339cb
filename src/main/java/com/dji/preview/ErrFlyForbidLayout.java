/*
 * Adds an OK button below the base overlay's icon and text. onButtonClicked casts its context to
 * VideoViewActivity, so this layout must be built with that activity.
 */
package com.dji.preview;

import android.content.Context;
import android.widget.Button;

import com.dji.vision.R;

/**
 * No-fly-zone overlay with a close button.
 */
public class ErrFlyForbidLayout extends ErrLayout {
	public ErrFlyForbidLayout(Context context) {
		super(context);
		Button close = new Button(context);
		close.setText(R.string.OK);
		close.setOnClickListener(new ForbidLayoutClickListener(this));
		content.addView(close);
	}

	void onButtonClicked() {
		((VideoViewActivity) getContext()).DismissFlyForbidWindow();
	}
}
