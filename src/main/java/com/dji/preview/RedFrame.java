/*
 * A blinking red border for the battery alarm: each redFrame_process call advances a counter and
 * requests a redraw. onDraw then shows the frame on odd counts for levels 0 and 1 and hides it for
 * any other level.
 */
package com.dji.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.common.AppLog;

import dji.midware.camera.CameraStateManager;

public class RedFrame extends ImageView{
	Context context;
	public int alarmLevel = 3;		/* 表示电池报警级别 */
	private int blink_cnt = 0;
	
	public RedFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public RedFrame(Context context) {
		
		super(context);
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		 super.onDraw(canvas);
		 switch(alarmLevel){
		 case 0:
		 case 1:/*需要显示闪动的边框*/
			 // Counts 1, 3, 5 show the frame and 2, 4, 6 hide it, so each call flips it.
			 if(blink_cnt %2 == 1)//blink_cnt是奇数时出现红框,偶数时消失
				 setVisibility(VISIBLE);
			    else
			    setVisibility(INVISIBLE);

			break;
		 case 2:
		 case 3:
			 setVisibility(INVISIBLE);
			break;
			default:
				setVisibility(INVISIBLE);
		 }
		 
	}
	public void redFrame_process()
	{
		alarmLevel = (int) CameraStateManager.getSensorValue(1);
		alarmLevel = 0;// 覆盖读取到的级别
		blink_cnt ++;
		AppLog.debug("batery level"+alarmLevel);
		// An invisible view is not drawn, so it is made visible for onDraw to decide again.
		this.post(() -> setVisibility(VISIBLE));
		this.postInvalidate();
	}
}
