package com.dji.preview;

import android.content.Context;

/**
 * Persistent error overlay whose message is built at run time (battery warnings, one a line).
 */
public class ErrControlLayout2 extends ErrLayout {
	public ErrControlLayout2(Context context) {
		super(context);
	}

	public void setErrImage_TextString(int drawableRes, String text) {
		errImage.setImageResource(drawableRes);
		errText.setText(text);
	}
}
