/*
 * Builds a full-screen, semi-transparent overlay in code: a vertical column holding the icon and
 * then the message, centred in the parent. Subclasses add views to that column or set its icon and
 * text.
 */
package com.dji.preview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Full-screen error overlay over the video: a centred icon with its message.
 */
public class ErrLayout extends RelativeLayout {
	final ImageView errImage;
	final TextView errText;
	final LinearLayout content;

	public ErrLayout(Context context) {
		super(context);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// An alpha of 0x99 (about 60% opaque) leaves the video visible behind the overlay.
		setBackgroundColor(0x99000000);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		errImage = new ImageView(context);
		errText = new TextView(context);
		errText.setTextColor(Color.WHITE);
		errText.setGravity(Gravity.CENTER);
		content.addView(errImage);
		content.addView(errText);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(content, params);
	}

	/** A message id of 0 shows the icon alone. */
	public void setErrImage_text(int drawableRes, int stringRes) {
		errImage.setImageResource(drawableRes);
		// 0 is never a valid resource id, so the text is cleared instead of being looked up.
		if (stringRes == 0) {
			errText.setText("");
		} else {
			errText.setText(stringRes);
		}
	}
}
