/*
 * Shows a wifi signal icon chosen from level, whose values 0 to 4 each have a drawable, and draws
 * any other value as full strength. onResume starts a daemon Timer that runs WifiSignalTask after
 * 500 ms and then every 2000 ms. stopTimer cancels that timer and clears the reference, so a later
 * onResume starts a fresh one.
 */
package com.dji.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.dji.vision.R;

import java.util.Timer;

public class WifiView extends ImageView{
	
	Context context;
	/**
	 * Starts at 4, so the full-strength icon shows until level changes.
	 */
	int level=4;
	Timer timer = null;
	
	public WifiView(Context context) {
		super(context);
	}
	public WifiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	protected void stopTimer(){
		if(timer != null){
	        timer.cancel();
	        timer = null;
		}
    	Log.e("wifiview", " onStop");
    }
	
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
        switch (level) {
            case 0:
                this.setImageResource(R.drawable.wifi_0);
                break;
            case 1:
                this.setImageResource(R.drawable.wifi_1);
                break;
            case 2:
                this.setImageResource(R.drawable.wifi_2);
                break;
            case 3:
                this.setImageResource(R.drawable.wifi_3);
                break;
            case 4:
                this.setImageResource(R.drawable.wifi_4);
                break;
            default:
            	this.setImageResource(R.drawable.wifi_4);
                break;
        }
    }

	public void onResume() {
		Log.e("wifiview", " onResume");
		
		timer = new Timer(true);
        timer.schedule(new WifiSignalTask(this), 500, 2000);
	}

}
