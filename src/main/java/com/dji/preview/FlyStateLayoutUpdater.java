package com.dji.preview;

import android.widget.RelativeLayout;

import com.common.AppGlobals;
import com.dji.vision.R;
import com.utils.DeviceUtil;
import com.utils.DisplayUtil;

import dji.midware.camera.CameraStateManager;
import settings.DistanceUnit;

/**
 * Pushes the latest telemetry in owner.panel into the views. It sets layout params, rotations and
 * text, so it has to run on the UI thread.
 */
class FlyStateLayoutUpdater implements Runnable{
	final TelemetryPollTask owner;
	FlyStateLayoutUpdater(TelemetryPollTask owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		
		owner.panel.refreshState();
		
		// A negative aircraftBearing skips the vertical placement, so attitudeLayout stays where
		// the last run put it.
		if(owner.panel.aircraftBearing >= 0){		
				
			// Example: at density 2, 250dp is 500 px, so flyWHeith is 250.
			int flyWHeith = (int) (DisplayUtil.dpToPx(owner.panel.activity,250) / 2);    //飞机路线图一半的高度
			int startMargin = 0;
			// Piecewise mapping of the distance onto the vertical offset of the indicator
			if(owner.panel.activity.bIsGoproFlag){
				// GoPro uses 200-wide bands, and each band starts where the previous one ends. The
				// first band rises from 0 to flyWHeith/2 - 10dp, and later bands add 15, 18 and 18
				// dp.
				if(owner.panel.aircraftBearing <= 200){
					startMargin = (int) (owner.panel.aircraftBearing / 200*(flyWHeith/2 - DisplayUtil.dpToPx(owner.panel.activity,10)));
				}else if(owner.panel.aircraftBearing > 200 && owner.panel.aircraftBearing <= 400){
					double percent = (owner.panel.aircraftBearing - 200)/((double)400-200);
					double percent0 = (flyWHeith/2 - DisplayUtil.dpToPx(owner.panel.activity,10));
					startMargin = (int) (percent0 + percent*(DisplayUtil.dpToPx(owner.panel.activity,15)));
				}else if(owner.panel.aircraftBearing > 400 && owner.panel.aircraftBearing <= 600){
					double percent = (owner.panel.aircraftBearing - 400)/((double)600-400);
					double percent0 = (flyWHeith/2 - DisplayUtil.dpToPx(owner.panel.activity,10) + (double)(DisplayUtil.dpToPx(owner.panel.activity,15)));
					startMargin = (int) (percent0 + percent*(DisplayUtil.dpToPx(owner.panel.activity,18)));
				}else if(owner.panel.aircraftBearing > 600 && owner.panel.aircraftBearing <= 800){
					double percent = (owner.panel.aircraftBearing - 600)/((double)800-600);
					double percent0 = (flyWHeith/2 - DisplayUtil.dpToPx(owner.panel.activity,10) + (double)(DisplayUtil.dpToPx(owner.panel.activity,33)));
					startMargin = (int) (percent0 + percent*(DisplayUtil.dpToPx(owner.panel.activity,18)));
				}else{
					// Past 800 the offset is fixed at 1.1 of the last band: 33dp + 19.8dp above
					// the base, against 51dp at exactly 800.
					double percent = (double)220/200;
					double percent0 = (flyWHeith/2 - DisplayUtil.dpToPx(owner.panel.activity,10) + (double)(DisplayUtil.dpToPx(owner.panel.activity,33)));
					startMargin = (int) (percent0 + percent*(DisplayUtil.dpToPx(owner.panel.activity,18)));
				}
			}else{
				// The non-GoPro scale uses 100-wide bands that add 18, 18 and 12 dp after the
				// base, again continuous at each boundary.
				if(owner.panel.aircraftBearing <= 100){
					startMargin = (int) (owner.panel.aircraftBearing / 100*(flyWHeith/2 - DisplayUtil.dpToPx(owner.panel.activity,10)));
				}else if(owner.panel.aircraftBearing > 100 && owner.panel.aircraftBearing <= 200){
					double percent = (owner.panel.aircraftBearing - 100)/((double)200-100);
					double percent0 = (flyWHeith/2 - DisplayUtil.dpToPx(owner.panel.activity,10));
					startMargin = (int) (percent0 + percent*(DisplayUtil.dpToPx(owner.panel.activity,18)));
				}else if(owner.panel.aircraftBearing > 200 && owner.panel.aircraftBearing <= 300){
					double percent = (owner.panel.aircraftBearing - 200)/((double)300-200);
					double percent0 = (flyWHeith/2 - DisplayUtil.dpToPx(owner.panel.activity,10) + (double)(DisplayUtil.dpToPx(owner.panel.activity,18)));
					startMargin = (int) (percent0 + percent*(DisplayUtil.dpToPx(owner.panel.activity,18)));
				}else if(owner.panel.aircraftBearing > 300 && owner.panel.aircraftBearing <= 400){
					double percent = (owner.panel.aircraftBearing - 300)/((double)400-300);
					double percent0 = (flyWHeith/2 - DisplayUtil.dpToPx(owner.panel.activity,10) + (double)(DisplayUtil.dpToPx(owner.panel.activity,18)*2));
					startMargin = (int) (percent0 + percent*(DisplayUtil.dpToPx(owner.panel.activity,12)));
				}else{
					// Past 400 the offset is fixed at 1.2 of the last band: 36dp + 14.4dp, against
					// 48dp at exactly 400.
					double percent = (double)120/100;
					double percent0 = (flyWHeith/2 - DisplayUtil.dpToPx(owner.panel.activity,10) + (double)(DisplayUtil.dpToPx(owner.panel.activity,18)*2));
					startMargin = (int) (percent0 + percent*(DisplayUtil.dpToPx(owner.panel.activity,12)));
				}
			}
			RelativeLayout.LayoutParams aircraftBar = (RelativeLayout.LayoutParams) owner.panel.attitudeLayout.getLayoutParams();
			// The top margin is startMargin + flyWHeith minus half the layout's current height,
			// which centers the layout startMargin below the area's midpoint. getHeight() is 0
			// before the first layout pass.
			aircraftBar.setMargins(0, startMargin+(flyWHeith-owner.panel.attitudeLayout.getHeight()/2), 0, 0);
			owner.panel.attitudeLayout.setLayoutParams(aircraftBar);
		}
		
		owner.panel.refreshTimer.setRotation(-((float)owner.panel.attitudeTarget-180));
		owner.panel.homePointView.setRotation((float)owner.panel.currentAltitude+180);
		owner.panel.homePointView.setPitch();
		
		RelativeLayout.LayoutParams gopronorthFlag = (RelativeLayout.LayoutParams) owner.panel.northFlag.getLayoutParams();
		// leftMargin and dpPower0 are the same gap: the margin that centers northFlag in
		// compassView. Adding dpPower0 again puts the flag flush with the compass's right edge.
		int leftMargin = (int) ((owner.panel.compassView.getWidth() - owner.panel.northFlag.getWidth())/2);
		int dpPower0 = (int) ((owner.panel.compassView.getWidth() - owner.panel.northFlag.getWidth())/2);
		//Go pro的指北针和飞机同样进行中心的摆放
		if(owner.panel.activity.bIsGoproFlag){
			if (owner.panel.aircraftBearing > owner.panel.avWithMine){
				gopronorthFlag.leftMargin = leftMargin+dpPower0;
			}else{
				// GoPro: 0..100 covers the first half of the gap and 100..500 the second. With a
				// gap of 40, bearing 50 gives 10 + 40 = 50.
				if(owner.panel.aircraftBearing <= 100){
					gopronorthFlag.leftMargin = (int) (((owner.panel.aircraftBearing/100)*dpPower0/2)+leftMargin);
				}else{
					gopronorthFlag.leftMargin = (int) (((owner.panel.aircraftBearing-100)/400)*dpPower0/2+(leftMargin+dpPower0/2));
				}
			}
		}else{
			if (owner.panel.aircraftBearing > owner.panel.avNoMine){
				gopronorthFlag.leftMargin = leftMargin+dpPower0;
			}else{
				gopronorthFlag.leftMargin = (int) (((owner.panel.aircraftBearing/owner.panel.avNoMine)*dpPower0)+leftMargin);
			}
		}
		owner.panel.northFlag.setLayoutParams(gopronorthFlag);
		
		owner.panel.horizonView.setRotation((float)owner.panel.currentAltitude+180);
		owner.panel.horizonView.setPitch((int)owner.panel.pitch,(int)owner.panel.currentAltitude);  
		owner.panel.compassView.setRotation((float)owner.panel.statusCode - owner.panel.homeAltitude);
		owner.panel.northFlag.setRotation(-(float)owner.panel.statusCode + (float)(owner.panel.attitudeTarget) +90);
		owner.panel.attitudePopup.setRotation((float)owner.panel.statusCode - (float)owner.panel.homeAltitude-90);
		owner.panel.attitudeLayout.setRotation(-(float)owner.panel.statusCode + (float)(owner.panel.attitudeTarget) +180);
		owner.panel.unitMode.setRotation(-owner.panel.homeAltitude-90);
		
		// This reads the positionValid value from the previous run. The block below sets a new
		// value only after the coordinates are drawn.
		if(AppGlobals.positionValid){
		
			String s = new String();
			String n = new String();
			// Zero counts as N or E. String.format uses the default locale, so the decimal
			// separator may be a comma.
			if (AppGlobals.latitude >= 0) {
				s = s + (String.format("%.5f", AppGlobals.latitude))+"N";
			} else {
				s = s + (String.format("%.5f", Math.abs(AppGlobals.latitude)))+"S";
			}
			if (AppGlobals.longitude >= 0) {
				n = n + (String.format("%.5f", AppGlobals.longitude))+"E";
			} else {
				n = n + (String.format("%.5f", Math.abs(AppGlobals.longitude)))+"W";
			}
			if(owner.panel.latitudeText!=null){
				owner.panel.latitudeText.setText(s);
			}
			if(owner.panel.longitudeText!=null){
				owner.panel.longitudeText.setText(n);
			}
		}
		
		String state = new String();
		// Imperial multiplies distance and altitude by 3.3 for feet and speed by 2.23 for mph.
		// Distance shows NA, and positionValid is cleared, when sensor 2 is not above 5 or the raw
		// distance is over 6000 (2000 for metric).
		if (owner.panel.homeReady == DistanceUnit.IMPERIAL) {
			if(CameraStateManager.getSensorValue(2) > 5){		
				if(owner.panel.aircraftBearing > 6000){
					// Localized strings are joined into the format pattern itself, so a '%' in any
					// of them is parsed as a format specifier.
					state = String.format(MyApplication.getInstance().getString(R.string.flystate_bar_distance) + ": " + MyApplication.getInstance().getString(R.string.NA)
							 + "   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude)
							 + ": %.1fft   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed)  + ":  %.1fmph", owner.panel.flightAltitude* 3.3, owner.panel.flightSpeed*2.23);				
					AppGlobals.positionValid = false;
				}else{
					state = String.format(MyApplication.getInstance().getString(R.string.flystate_bar_distance) + ": %.1fft   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude)
							 + ": %.1fft   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed)  + ":  %.1fmph", owner.panel.aircraftBearing*3.3, owner.panel.flightAltitude* 3.3, owner.panel.flightSpeed*2.23);				
					AppGlobals.positionValid = true;		
				}
			}else{
				state = String.format(MyApplication.getInstance().getString(R.string.flystate_bar_distance) + ": " + MyApplication.getInstance().getString(R.string.NA)
						 + "   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude)
						 + ": %.1fft   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed) + ":  %.1fmph", owner.panel.flightAltitude* 3.3, owner.panel.flightSpeed*2.23);				
						AppGlobals.positionValid = false;
			}
			 			
		} else {
			
			if(CameraStateManager.getSensorValue(2) > 5){		
				if(owner.panel.aircraftBearing > 2000){
					state = String.format(MyApplication.getInstance().getString(R.string.flystate_bar_distance) + ": " + MyApplication.getInstance().getString(R.string.NA)
							 + "   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude)
							 + ": %.1fm   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed)  + ":  %.1fm/s", owner.panel.flightAltitude, owner.panel.flightSpeed);				
					AppGlobals.positionValid = false;
				}else{
					state = String.format(MyApplication.getInstance().getString(R.string.flystate_bar_distance) + ": %.1fm   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude)
							 + ": %.1fm   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed)  + ":  %.1fm/s", owner.panel.aircraftBearing, owner.panel.flightAltitude, owner.panel.flightSpeed);				
					AppGlobals.positionValid = true;		
				}
			}else{
				state = String.format(MyApplication.getInstance().getString(R.string.flystate_bar_distance) + ": " + MyApplication.getInstance().getString(R.string.NA)
						 + "   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude)
						 + ": %.1fm   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed) + ":  %.1fm/s", owner.panel.flightAltitude, owner.panel.flightSpeed);				
				AppGlobals.positionValid = false;
			}
		}
		// The width limit is 80% of 400dp. At density 2: 800 px × 8 / 10 = 640.
		int max = 0;
			max = (int) DisplayUtil
					.dpToPx(owner.panel.activity, 400) * 8 / 10;
			
		// The text size is fitted to the final string before it is set.
		DeviceUtil.adjustTextSize(owner.panel.attitudeView, max, state);
		owner.panel.attitudeView.setText(state);
	}

}
