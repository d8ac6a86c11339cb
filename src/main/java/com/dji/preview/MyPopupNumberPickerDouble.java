/*
 * A popup window with two linked wheel pickers: the first lists text items and the second lists
 * images from item_image2, keyed by the first wheel's position. Whenever the first wheel settles,
 * by scroll end or click, the second wheel gets a new image adapter for that position. The chosen
 * pair of positions is reported only when the select button is tapped. At construction a
 * background thread reads the camera's record parameters through VisionCmd, turns them into wheel
 * positions, and posts them back to the UI thread as both the shown selection and the remembered
 * current one.
 */
package com.dji.preview;

import com.common.AppGlobals;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.kankan.wheel.widget.OnWheelClickedListener;
import android.kankan.wheel.widget.OnWheelScrollListener;
import android.kankan.wheel.widget.WheelView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.wheel.wheel.adapter.AbstractWheelTextAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.SyteTro.Constant;
import com.SyteTro.log;
import com.dji.vision.R;
import com.utils.DisplayUtil;

import dji.midware.tcp.vision.VisionCmd;

import java.util.List;
import java.util.Map;

public class MyPopupNumberPickerDouble extends PopupWindow{
	
	private List<String> item_texts1 = null;
	Map<Integer, List<Integer>> item_image1;
	Map<Integer, List<Integer>> item_image2;
	private Context mContext ;
	WheelView  Wheelpicker1;
	WheelView  Wheelpicker2;
	TypeTextAdapter typeTextAdapter;
 	
	/**
	 * Receives the (picker1_pos, picker2_pos) pair when the select button is tapped.
	 */
	SetListView.pickerValueChangeListener  valueChangeListen;
	/**
	 * Live wheel positions, written by the wheel listeners and by the background read in the
	 * constructor.
	 */
	int  picker1_pos , picker2_pos;
	/**
	 * Positions read from the camera; when wheel 1 returns to currentPos1, wheel 2 is put back to
	 * currentPos2 instead of 0.
	 */
	int currentPos1, currentPos2;
	/**
	 * Text rows for the first wheel, copied from item_strings1 and read by every TypeTextAdapter.
	 */
	String[] strItemValue;
	OnWheelScrollListener  onWheelScrollListener1 = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			int pos = wheel.getCurrentItem();
			picker1_pos = pos;
			Log.e("MypickerDouble", "OnWheelScrollListener1 当前选择了==="+ pos);
			
			// Wheel 2's rows depend on wheel 1, so its adapter is rebuilt for the new position
			// before a row is chosen.
			Wheelpicker2.setViewAdapter(new TypeImageAdapter(mContext, Wheelpicker2,  item_image2.get(pos)));
			// Example: with currentPos1 = 2 and currentPos2 = 1, settling on 2 selects row 1 of
			// wheel 2, while settling on 3 selects row 0.
			if(currentPos1 == picker1_pos)
			{
				Wheelpicker2.setCurrentItem(currentPos2);
				picker2_pos = currentPos2;
			}else{
				Wheelpicker2.setCurrentItem(0);
				picker2_pos = 0;
			}
			
		}
	};
	OnWheelClickedListener onWheelClickedListener1 = new OnWheelClickedListener() {
		
		@Override
		public void onItemClicked(WheelView wheel, int itemIndex) {
			// Clicks are handled like a finished scroll: the wheel is moved to the clicked row and
			// wheel 2 is rebuilt the same way.
			picker1_pos = itemIndex;
			wheel.setCurrentItem(itemIndex);
			Log.e("MypickerDouble", "OnWheelClickedListener1 当前选择了"+ itemIndex);
			Wheelpicker2.setViewAdapter(new TypeImageAdapter(mContext, Wheelpicker2,  item_image2.get(picker1_pos)));
			if(currentPos1 == picker1_pos)
			{
				Wheelpicker2.setCurrentItem(currentPos2);
				picker2_pos = currentPos2;
			}else{
				Wheelpicker2.setCurrentItem(0);
				picker2_pos = 0;
			}
			
		}
	};
	
	OnWheelScrollListener  onWheelScrollListener2 = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Wheel 2 only records its position; nothing is reported until the select button is
			// tapped.
			int pos = wheel.getCurrentItem();
			picker2_pos = pos;
			Log.e("MypickerDouble picker2", "OnWheelScrollListener2 当前选择了==="+ pos);
		}
	};
	OnWheelClickedListener onWheelClickedListener2 = new OnWheelClickedListener() {
		@Override
		public void onItemClicked(WheelView wheel, int itemIndex) {
			wheel.setCurrentItem(itemIndex);
			picker2_pos = itemIndex;
			Log.e("MypickerDouble picker2", "OnWheelClickedListener2 pos"+ itemIndex);
		
		}
	};
	public MyPopupNumberPickerDouble(Context context) {
		super(context);
	}
   
	/**
	 * w and h are in dp and converted to pixels; mContext is later cast to Activity, so the
	 * context passed must be an Activity.
	 */
	public MyPopupNumberPickerDouble(Context context, List<String> item_strings1, Map<Integer, List<Integer>> ImagesMap1, 
			List<String> item_strings2,Map<Integer, List<Integer>> ImagesMap2,
			SetListView.pickerValueChangeListener itemClickEvent,final int w, final int h, int pos) {
		super(context);
		this.item_texts1 = item_strings1;
		this.item_image1 = ImagesMap1;
		this.item_image2 = ImagesMap2;
		mContext = context;
		valueChangeListen = itemClickEvent;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.numpicker_double, null);
		this.setContentView(view);
		this.setWidth(DisplayUtil.dip2px(context, w));
		this.setHeight(DisplayUtil.dip2px(context, h));
		this.setFocusable(true);
		// A colour value of 0 gives a fully transparent background.
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
		
		
		
		strItemValue = new String[item_strings1.size()];
		for(int i = 0; i<item_strings1.size(); i++)
		{
			strItemValue[i] = item_strings1.get(i);
		}
		
		Wheelpicker1 = (WheelView) view.findViewById(R.id.id_numberPicker1);
		Wheelpicker1.addScrollingListener(onWheelScrollListener1);
		Wheelpicker1.addClickingListener(onWheelClickedListener1);
		Wheelpicker1.setViewAdapter(new TypeTextAdapter(context, Wheelpicker1));
		// Position 1 is only a placeholder until the background read below replaces both
		// selections.
		Wheelpicker1.setCurrentItem(1);
		
		Wheelpicker2 = (WheelView) view.findViewById(R.id.id_numberPicker2);
		Wheelpicker2.addScrollingListener(onWheelScrollListener2);
		Wheelpicker2.addClickingListener(onWheelClickedListener2);
		// The initial image list is the one for key 1, matching wheel 1's placeholder position.
		Wheelpicker2.setViewAdapter(new TypeImageAdapter(context, Wheelpicker2,  item_image2.get(1)));
		Wheelpicker2.setCurrentItem(1);
		
		ImageButton select_button = (ImageButton)view.findViewById(R.id.id_select_imageButton1);
		select_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the positions as they stand at tap time, whether they came from user input
				// or from the camera read.
				valueChangeListen.onValueChange(picker1_pos, picker2_pos);	
			}
		});
	
		
		// The camera parameters are read off the UI thread, and the wheels are changed only inside
		// runOnUiThread.
		new Thread() {
			public void run() {
		 
				VisionCmd.RecParam C = VisionCmd.getCameraRecordPara();
				picker1_pos = getPosByValue(C.type);
				picker2_pos = C.fov;
				// Example on GoPro: type 7 maps to position 2, so a fov of 3 becomes wheel index
				// 2, while a fov of 0 stays 0.
				if(VisionCmd.isGopro())
				{
					if(picker1_pos == 0|| picker1_pos == 1|| picker1_pos == 2)// GoPro: shift the fov index down for the first three resolution positions
					{
						if(picker2_pos >= 1)
						{
							picker2_pos -= 1;
						}							
					}
				}
				log.d(" 分辨率 pos %x ,fov = %d", C.type, C.fov);
				
				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Recording the read values here lets the wheel-1 listeners restore this
						// wheel-2 row later.
						currentPos1 = picker1_pos;
						currentPos2 = picker2_pos;
						Wheelpicker1.setViewAdapter(new TypeTextAdapter(mContext, Wheelpicker1));
						Wheelpicker1.setCurrentItem(picker1_pos);
						Wheelpicker2.setViewAdapter(new TypeImageAdapter(mContext, Wheelpicker2,  item_image2.get(picker1_pos)));
						Wheelpicker2.setCurrentItem(picker2_pos);
						
					}
				});
					
				}
		}.start();	

		
	}
	
	/**
	 * Maps a camera type value to a wheel-1 position, using a separate table for GoPro; any
	 * unlisted value gives 0. Example: 7 gives 2 on GoPro, and 8 gives 4 only when not GoPro.
	 */
	int getPosByValue(int value)
	{
		int pos = 0;
		if(VisionCmd.isGopro())
		{
			switch (value) {
			case 1:
				pos = 5;
				break;
			case 2:
				pos = 4;
				break;
			case 3:
				pos = 3;
				break;
			case 7:
				pos = 2;
				break;
			case 5:
				pos = 1;
				break;
				
			default:
				break;
			}
		}else{
			switch (value) {
			case 1:
				pos = 7;
				break;
			case 2:
				pos = 6;
				break;
			case 3:
				pos = 5;
				break;
			case 8:
				pos = 4;
				break;
			case 4:
				pos = 3;
				break;
			case 7:
				pos = 2;
				break;
			case 5:
				pos = 1;
				break;
				
			default:
				break;
			}
		}
		return pos;
	}
	
	/**
	 * Text items from strItemValue, with AppGlobals.typeface applied each time a row is bound.
	 */
	class TypeTextAdapter extends AbstractWheelTextAdapter{
			protected TypeTextAdapter(Context context, WheelView wheel){
					super (context,R.layout.type_layout,R.id.type_name);
			}
			@Override
			public int getItemsCount(){
					return strItemValue.length;
			}
			@Override
			protected CharSequence getItemText(int index){
					return strItemValue[index].toString();
			}
			
			   /**
			    * Applies the shared typeface on every bind, because recycled row views may come
			    * back without it.
			    */
			   public View getItem(int index, View convertView, ViewGroup parent) {

			        View view = super.getItem(index, convertView, parent);
			        TextView tv = (TextView) view.findViewById(R.id.type_name);
			        tv.setTypeface(AppGlobals.typeface);
			        return view;
			    }
		}		
	/**
	 * Shows one drawable per row from imagelist: the text view is hidden and the layout's flag
	 * ImageView shows the resource; the row count is the list size.
	 */
	class TypeImageAdapter extends AbstractWheelTextAdapter {
		List<Integer> imagelist;
		protected TypeImageAdapter(Context context,WheelView wheel ,List<Integer> imagelis) {	
			super(context, R.layout.type_layout, R.id.type_name);
			imagelist = imagelis;
		}
		
		@Override
		public int getItemsCount() {
			return imagelist.size();
		}
		@Override
		protected CharSequence getItemText(int index) {
			return "";
		}
		
		public View getItem(int index, View convertView, ViewGroup parent)
		{
			View view = super.getItem(index, convertView, parent);
			
			TextView tv = (TextView) (view.findViewById(R.id.type_name));
			// getItemText returns "", and the text view is also hidden so only the image takes up
			// the row.
			tv.setVisibility(View.GONE);
			
			ImageView image = (ImageView)(view.findViewById(R.id.flag));
			image.setVisibility(View.VISIBLE);
			image.setImageResource(imagelist.get(index));
			
			return view;
		}
	}
}
