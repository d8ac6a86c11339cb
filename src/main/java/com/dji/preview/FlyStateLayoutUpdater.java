/*
 * Each run reads its values from owner.barView and AppGlobals. It first places the target
 * indicator vertically from distance and the north arrow horizontally. It then applies rotations
 * taken from angleY, angleU, angleT and azimuth, fills in the latitude and longitude text, and
 * builds the distance, altitude and speed line last. Building that line sets
 * AppGlobals.positionValid, but the coordinate step reads that flag earlier in the same run. So
 * the coordinates shown follow the validity decided on the previous run.
 */
package com.dji.preview;

import android.widget.RelativeLayout;

import com.common.AppGlobals;
import com.dji.vision.R;
import com.utils.DeviceUtil;
import com.utils.DisplayUtil;

import dji.midware.camera.CameraStateManager;
import settings.DistanceUnit;

/**
 * Pushes the latest telemetry in owner.barView into the views. It sets layout params, rotations and
 * text, so it has to run on the UI thread.
 */
class FlyStateLayoutUpdater implements Runnable{
	final TelemetryPollTask owner;
	FlyStateLayoutUpdater(TelemetryPollTask owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		
		owner.barView.refreshSliderIfVisible();
		
		// A negative distance skips vertical placement, so the indicator keeps whatever margin the
		// last run gave it.
		if(owner.barView.distance >= 0){		
				
			// Half of the 250dp route area. At distance 0 the indicator's centre sits this far
			// down, as the setMargins below shows.
			int flyWHeith = (int) (DisplayUtil.dpToPx(owner.barView.activity,250) / 2);    //飞机路线图一半的高度
			int startMargin = 0;
			// Piecewise mapping of the distance onto the vertical offset of the indicator
			if(owner.barView.activity.bIsGoproFlag){
				// GoPro uses bands 200 wide. The offset rises linearly to a base of flyWHeith/2 -
				// 10dp at 200, then adds 15dp, 18dp and 18dp over the next three bands. Past 800
				// it is fixed at 1.1 times the last band's 18dp. Taking dpToPx(n) as n, the base
				// is 52, so distance 100 gives 26, 300 gives 59 and 700 gives 94.
				if(owner.barView.distance <= 200){
					startMargin = (int) (owner.barView.distance / 200*(flyWHeith/2 - DisplayUtil.dpToPx(owner.barView.activity,10)));
				}else if(owner.barView.distance > 200 && owner.barView.distance <= 400){
					double percent = (owner.barView.distance - 200)/((double)400-200);
					double percent0 = (flyWHeith/2 - DisplayUtil.dpToPx(owner.barView.activity,10));
					startMargin = (int) (percent0 + percent*(DisplayUtil.dpToPx(owner.barView.activity,15)));
				}else if(owner.barView.distance > 400 && owner.barView.distance <= 600){
					double percent = (owner.barView.distance - 400)/((double)600-400);
					double percent0 = (flyWHeith/2 - DisplayUtil.dpToPx(owner.barView.activity,10) + (double)(DisplayUtil.dpToPx(owner.barView.activity,15)));
					startMargin = (int) (percent0 + percent*(DisplayUtil.dpToPx(owner.barView.activity,18)));
				}else if(owner.barView.distance > 600 && owner.barView.distance <= 800){
					double percent = (owner.barView.distance - 600)/((double)800-600);
					double percent0 = (flyWHeith/2 - DisplayUtil.dpToPx(owner.barView.activity,10) + (double)(DisplayUtil.dpToPx(owner.barView.activity,33)));
					startMargin = (int) (percent0 + percent*(DisplayUtil.dpToPx(owner.barView.activity,18)));
				}else{
					double percent = (double)220/200;
					double percent0 = (flyWHeith/2 - DisplayUtil.dpToPx(owner.barView.activity,10) + (double)(DisplayUtil.dpToPx(owner.barView.activity,33)));
					startMargin = (int) (percent0 + percent*(DisplayUtil.dpToPx(owner.barView.activity,18)));
				}
			}else{
				// Other cameras use bands of 100. The offset rises linearly to the same base at
				// 100, then adds 18dp, 18dp and 12dp, and past 400 it is fixed at 1.2 times 12dp.
				// Taking dpToPx(n) as n, distance 50 gives 26, 150 gives 61, 350 gives 94 and 500
				// gives 102.
				if(owner.barView.distance <= 100){
					startMargin = (int) (owner.barView.distance / 100*(flyWHeith/2 - DisplayUtil.dpToPx(owner.barView.activity,10)));
				}else if(owner.barView.distance > 100 && owner.barView.distance <= 200){
					double percent = (owner.barView.distance - 100)/((double)200-100);
					double percent0 = (flyWHeith/2 - DisplayUtil.dpToPx(owner.barView.activity,10));
					startMargin = (int) (percent0 + percent*(DisplayUtil.dpToPx(owner.barView.activity,18)));
				}else if(owner.barView.distance > 200 && owner.barView.distance <= 300){
					double percent = (owner.barView.distance - 200)/((double)300-200);
					double percent0 = (flyWHeith/2 - DisplayUtil.dpToPx(owner.barView.activity,10) + (double)(DisplayUtil.dpToPx(owner.barView.activity,18)));
					startMargin = (int) (percent0 + percent*(DisplayUtil.dpToPx(owner.barView.activity,18)));
				}else if(owner.barView.distance > 300 && owner.barView.distance <= 400){
					double percent = (owner.barView.distance - 300)/((double)400-300);
					double percent0 = (flyWHeith/2 - DisplayUtil.dpToPx(owner.barView.activity,10) + (double)(DisplayUtil.dpToPx(owner.barView.activity,18)*2));
					startMargin = (int) (percent0 + percent*(DisplayUtil.dpToPx(owner.barView.activity,12)));
				}else{
					double percent = (double)120/100;
					double percent0 = (flyWHeith/2 - DisplayUtil.dpToPx(owner.barView.activity,10) + (double)(DisplayUtil.dpToPx(owner.barView.activity,18)*2));
					startMargin = (int) (percent0 + percent*(DisplayUtil.dpToPx(owner.barView.activity,12)));
				}
			}
			RelativeLayout.LayoutParams aircraftBar = (RelativeLayout.LayoutParams) owner.barView.targetDirectionLayout.getLayoutParams();
			// Adding flyWHeith and subtracting half the indicator's height centres it flyWHeith
			// below the parent's top at distance 0. getHeight returns 0 before the first layout
			// pass.
			aircraftBar.setMargins(0, startMargin+(flyWHeith-owner.barView.targetDirectionLayout.getHeight()/2), 0, 0);
			owner.barView.targetDirectionLayout.setLayoutParams(aircraftBar);
		}
		
		// The rotation is 180 - angleY degrees, so angleY 180 leaves the path view unrotated and
		// angleY 90 turns it 90 degrees clockwise.
		owner.barView.craftPathView.setRotation(-((float)owner.barView.angleY-180));
		owner.barView.ballView.setRotation((float)owner.barView.angleU+180);
		owner.barView.ballView.setPitch();
		
		RelativeLayout.LayoutParams gopronorthFlag = (RelativeLayout.LayoutParams) owner.barView.arrowView.getLayoutParams();
		// leftMargin and dpPower0 hold the same integer half-gap between targetLayout and
		// arrowView; call it h. Widths 200 and 40 give h = 80.
		int leftMargin = (int) ((owner.barView.targetLayout.getWidth() - owner.barView.arrowView.getWidth())/2);
		int dpPower0 = (int) ((owner.barView.targetLayout.getWidth() - owner.barView.arrowView.getWidth())/2);
		//Go pro的指北针和飞机同样进行中心的摆放
		if(owner.barView.activity.bIsGoproFlag){
			// For GoPro the margin is h + (d/100)·h/2 up to 100, then another h/2 spread over the
			// next 400. It is fixed at 2h beyond longDelay. With h = 80, distance 300 gives 140.
			if (owner.barView.distance > owner.barView.longDelay){
				gopronorthFlag.leftMargin = leftMargin+dpPower0;
			}else{
				if(owner.barView.distance <= 100){
					gopronorthFlag.leftMargin = (int) (((owner.barView.distance/100)*dpPower0/2)+leftMargin);
				}else{
					gopronorthFlag.leftMargin = (int) (((owner.barView.distance-100)/400)*dpPower0/2+(leftMargin+dpPower0/2));
				}
			}
		}else{
			// Here the margin grows linearly from h at 0 to 2h at shortDelay and stays at 2h
			// beyond it. With h = 80, half of shortDelay gives 120.
			if (owner.barView.distance > owner.barView.shortDelay){
				gopronorthFlag.leftMargin = leftMargin+dpPower0;
			}else{
				gopronorthFlag.leftMargin = (int) (((owner.barView.distance/owner.barView.shortDelay)*dpPower0)+leftMargin);
			}
		}
		owner.barView.arrowView.setLayoutParams(gopronorthFlag);
		
		owner.barView.attitudeView.setRotation((float)owner.barView.angleU+180);
		owner.barView.attitudeView.setPitch((int)owner.barView.lastValue,(int)owner.barView.angleU);  
		// targetLayout turns by angleT - azimuth and directionView by 90 degrees less. For
		// example, angleT 30 and azimuth 10 give 20 and -70 degrees.
		owner.barView.targetLayout.setRotation((float)owner.barView.angleT - owner.barView.azimuth);
		// arrowView and targetDirectionLayout both turn by angleY - angleT, offset by 90 and 180
		// degrees. The compass point turns by -azimuth - 90.
		owner.barView.arrowView.setRotation(-(float)owner.barView.angleT + (float)(owner.barView.angleY) +90);
		owner.barView.directionView.setRotation((float)owner.barView.angleT - (float)owner.barView.azimuth-90);
		owner.barView.targetDirectionLayout.setRotation(-(float)owner.barView.angleT + (float)(owner.barView.angleY) +180);
		owner.barView.compassPoint.setRotation(-owner.barView.azimuth-90);
		
		if(AppGlobals.positionValid){
		
			String s = new String();
			String n = new String();
			// Each coordinate gets five decimals and a hemisphere letter, and zero counts as N or
			// E, so -22.5 becomes "22.50000S". String.format uses the default locale, so the
			// decimal separator may be a comma.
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
			// Each text view is written only when it is non-null.
			if(owner.barView.latitudeText!=null){
				owner.barView.latitudeText.setText(s);
			}
			if(owner.barView.longitudeText!=null){
				owner.barView.longitudeText.setText(n);
			}
		}
		
		String state = new String();
		// Imperial multiplies distance and altitude by 3.3 for feet and speed by 2.23 for mph.
		// Distance shows NA, and positionValid is cleared, when sensor 2 is not above 5 or the raw
		// distance is over 2000.
		if (owner.barView.distanceUnit == DistanceUnit.IMPERIAL) {
			if(CameraStateManager.getSensorValue(2) > 5){		
				if(owner.barView.distance > 2000){
					state = String.format(MyApplication.getInstance().getString(R.string.flystate_bar_distance) + ": " + MyApplication.getInstance().getString(R.string.NA)
							 + "   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude)
							 + ": %.1fft   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed)  + ":  %.1fmph", owner.barView.heightValue* 3.3, owner.barView.angleW*2.23);				
					AppGlobals.positionValid = false;
				}else{
					// Distance 100, height 20 and angleW 10 give 330.0ft, 66.0ft and 22.3mph. The
					// resource labels become part of the format pattern itself.
					state = String.format(MyApplication.getInstance().getString(R.string.flystate_bar_distance) + ": %.1fft   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude)
							 + ": %.1fft   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed)  + ":  %.1fmph", owner.barView.distance*3.3, owner.barView.heightValue* 3.3, owner.barView.angleW*2.23);				
					AppGlobals.positionValid = true;		
				}
			}else{
				state = String.format(MyApplication.getInstance().getString(R.string.flystate_bar_distance) + ": " + MyApplication.getInstance().getString(R.string.NA)
						 + "   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude)
						 + ": %.1fft   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed) + ":  %.1fmph", owner.barView.heightValue* 3.3, owner.barView.angleW*2.23);				
						AppGlobals.positionValid = false;
			}
			 			
		} else {
			
			if(CameraStateManager.getSensorValue(2) > 5){		
				if(owner.barView.distance > 2000){
					state = String.format(MyApplication.getInstance().getString(R.string.flystate_bar_distance) + ": " + MyApplication.getInstance().getString(R.string.NA)
							 + "   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude)
							 + ": %.1fm   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed)  + ":  %.1fm/s", owner.barView.heightValue, owner.barView.angleW);				
					AppGlobals.positionValid = false;
				}else{
					// Metric prints the raw values. Distance 120, height 35 and angleW 4.5 give
					// 120.0m, 35.0m and 4.5m/s.
					state = String.format(MyApplication.getInstance().getString(R.string.flystate_bar_distance) + ": %.1fm   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude)
							 + ": %.1fm   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed)  + ":  %.1fm/s", owner.barView.distance, owner.barView.heightValue, owner.barView.angleW);				
					AppGlobals.positionValid = true;		
				}
			}else{
				state = String.format(MyApplication.getInstance().getString(R.string.flystate_bar_distance) + ": " + MyApplication.getInstance().getString(R.string.NA)
						 + "   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude)
						 + ": %.1fm   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed) + ":  %.1fm/s", owner.barView.heightValue, owner.barView.angleW);				
				AppGlobals.positionValid = false;
			}
		}
		int max = 0;
			// The limit is 80% of dpToPx(400), so 320 when dpToPx(400) is 400. The state text goes
			// to adjustTextSize before it is set on stateBarText.
			max = (int) DisplayUtil
					.dpToPx(owner.barView.activity, 400) * 8 / 10;
			
		DeviceUtil.adjustTextSize(owner.barView.stateBarText, max, state);
		owner.barView.stateBarText.setText(state);
	}

}
