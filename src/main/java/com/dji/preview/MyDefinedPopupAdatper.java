/*
 * Supplies the cells of MyDefinedPopup's grid, each a new centered vertical LinearLayout holding
 * either a 60dp image or a 60dp white text. Images win over texts: when the image list is present,
 * it sets both the count and the cells, and the strings are ignored. The text at the selected
 * position is drawn blue, so the highlight appears only in text mode. convertView is not reused,
 * so every call to getView builds a new cell.
 */
package com.dji.preview;

import com.common.AppGlobals;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SyteTro.Constant;
import com.utils.DisplayUtil;

import java.util.List;

public class MyDefinedPopupAdatper extends BaseAdapter {
	private Context context;
	private List<Integer> item_images = null;
	private List<String> item_texts = null;
	/**
	 * Set once in the constructor, so later changes to the lists are not reflected in the count.
	 */
	private int iCount = 0;
	private int mSelectPos = 0;
	
	public MyDefinedPopupAdatper(Context con, List<Integer> item_images, List<String> item_strings, int selectPos) {
		this.context = con;
		this.item_images = item_images;
		item_texts = item_strings;
		
		mSelectPos = selectPos;
		
		// When both lists are null the count stays 0 and the grid is empty.
		if (item_images != null) {
			iCount = item_images.size();
		} else if (item_texts != null) {
			iCount = item_texts.size();
		}
	}

	@Override
	public int getCount() {
		return iCount;
	}

	@Override
	public Object getItem(int position) {
		// The position is returned as the item, not a list element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = new LinearLayout(context);

		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		if (item_images != null) {
			ImageView img_item = new ImageView(context);

			img_item.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dip2px(context, 60),
					DisplayUtil.dip2px(context, 60)));
			img_item.setImageResource(item_images.get(position));
			
			layout.addView(img_item);
		} else if (item_texts != null) {
			TextView img_text = new TextView(context);
			
			img_text.setTypeface(AppGlobals.typeface);
			img_text.setTextColor(0xFFFFFFFF);
			img_text.setTextSize(20);
			
			// rgb(0, 173, 254) marks the selected entry; every other entry keeps the white set
			// above.
			if (mSelectPos == position) {
				img_text.setTextColor(Color.rgb(0, 173, 254));
			}

			img_text.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dip2px(context, 60),
					DisplayUtil.dip2px(context, 60)));

			img_text.setGravity(Gravity.CENTER);

			img_text.setText(item_texts.get(position));
			
			layout.addView(img_text);
		}

		return layout;
	}
}
