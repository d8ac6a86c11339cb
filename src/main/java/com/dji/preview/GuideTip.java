package com.dji.preview;

/** One image of the guide overlay, placed at the given margins. */
public class GuideTip extends MarginParam {
	public GuideTip(int resId, int topMargin, int leftMargin) {
		super(resId, topMargin, leftMargin);
	}
}
