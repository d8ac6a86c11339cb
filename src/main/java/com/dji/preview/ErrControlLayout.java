package com.dji.preview;

import android.content.Context;

/**
 * Error overlay that stays until its condition clears (controller, gimbal, USB, no-fly zone).
 */
public class ErrControlLayout extends ErrLayout {
	public ErrControlLayout(Context context) {
		super(context);
	}
}
