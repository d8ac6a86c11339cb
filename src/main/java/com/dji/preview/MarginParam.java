/*
 * Pairs a guide resource id with the top and left margins that place it.
 */
package com.dji.preview;

/**
 * 新手引导图片边距
 */
public class MarginParam {
	int resId;
	int topMargin;
	int leftMargin;
	
	public MarginParam(int resId, int top, int left)
	{
		this.resId = resId;
		this.topMargin = top;
		this.leftMargin = left;
	}
}
