/*
 * Builds a popup that shows a two-column grid of choices backed by MyDefinedPopupAdatper, which
 * gets the caller's image ids or strings and the selected position. The grid sits in a vertical
 * LinearLayout set as the popup content, so the window wraps its content. Item taps go straight to
 * the caller's listener, so the caller decides what a choice does and when to dismiss. A fully
 * transparent background lets only the grid's own drawable show.
 */
package com.dji.preview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dji.vision.R;

import java.util.List;

public class MyDefinedPopup extends PopupWindow {

	public int currentState;
	private int titleIndex;
	private Context context;
	
	private GridView mGridView;
	private LinearLayout layout;
	private MyDefinedPopupAdatper mGridViewAdapter;

	public MyDefinedPopup(Context con, List<Integer> item_images, List<String> item_strings, int selectPos, AdapterView.OnItemClickListener itemClickEvent) {
		super(con);
		
		this.context = con;
		
		// Set to 1 when built; the shown code does not read it.
		currentState = 1;

		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout.setGravity(Gravity.CENTER_VERTICAL);

		mGridViewAdapter = new MyDefinedPopupAdatper(context, item_images, item_strings, selectPos);

		// 设置Popup的背景色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		mGridView = new GridView(context);
		// The two columns hold the adapter's 60dp cells side by side.
		mGridView.setNumColumns(2);

		mGridView.setAdapter(mGridViewAdapter);

		mGridView.setOnItemClickListener(itemClickEvent);

		mGridView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.camera_setting_subback));
		
		mGridView.setGravity(Gravity.CENTER_VERTICAL);
		
		layout.addView(mGridView);
		setContentView(layout);
		
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);

		// 设置弹出窗口可获得焦点
		this.setFocusable(true);
	}
	
	public int getTitleIndex() {
		return titleIndex;
	}
}
