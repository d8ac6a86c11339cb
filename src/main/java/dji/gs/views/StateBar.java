/*
 * Binds the status-bar widgets of a window and updates them from numeric flight data: mode codes,
 * distance, Wi-Fi and battery levels, satellite count and smart-battery progress bars. Every view
 * is looked up in the constructor, so it must run before any setter. Speed selection is a
 * three-step cycle kept in the mode field. A tap on the speed button starts a half-second fade-in,
 * and the animation's start callback advances the cycle. curMode caches the last flight-mode code
 * so that a repeated code skips the text update.
 */
package dji.gs.views;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import dji.gs.GsView;
import dji.gs.R;

/**
 * Acts as the click listener for its own speed button and as the listener for its own fade
 * animation.
 */
public class StateBar implements View.OnClickListener, Animation.AnimationListener {
	private TextView modeView;
	private TextView distanceView;
	private ImageView wifiView;
	private ImageView powerIcon;
	private TextView powerView;
	private ImageView gpsIcon;
	private TextView gpsView;
	private ImageView speedImageView;
	private TextView speedView;
	private Button speedBtn;
	private Context context;
	private RelativeLayout mElectricitySeekBar_Rl;
	private SeekBar mElectricityProgressBar01;
	private SeekBar mElectricitySeekBar02;
	private TextView mElectricityTextView;

	@SuppressWarnings("unused")
	private RelativeLayout outerView;
	private enum MODE { FAST, SLOW, MEDIUM };
	/**
	 * Starts at MEDIUM, so getSpeed returns 4.0 before setSpeed is ever called.
	 */
	private MODE mode = MODE.MEDIUM;
	private AlphaAnimation alphaAnimation;
	/**
	 * No mode case matches -100, so the first setMode(int) call with any other value passes the
	 * change check and writes the label.
	 */
	private int curMode = -100;
	public StateBar(Context context, Window view) {
		this.context = context;
		outerView =(RelativeLayout)view.findViewById(R.id.gs_statebar);
		modeView =(TextView)view.findViewById(R.id.gs_mode);
		distanceView =(TextView)view.findViewById(R.id.gs_distance);
		wifiView =(ImageView)view.findViewById(R.id.gs_wifi);
		powerIcon =(ImageView)view.findViewById(R.id.gs_power_icon);
		powerView =(TextView)view.findViewById(R.id.gs_power);
		gpsIcon =(ImageView)view.findViewById(R.id.gs_gps_icon);
		gpsView =(TextView)view.findViewById(R.id.gs_gps);
		speedImageView = (ImageView)view.findViewById(R.id.gs_speed_icon);
		speedView = (TextView)view.findViewById(R.id.gs_speed);
		speedBtn = (Button)view.findViewById(R.id.gs_speed_btn);
		speedBtn.setOnClickListener(this);
		// Fades from fully transparent to opaque over 500 ms, with this object receiving the start
		// and end callbacks.
		alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(500);
		alphaAnimation.setAnimationListener(this);
		// A unit value of 0 shows feet and any other value shows metres; setDistanceAndFlyTime
		// uses the same test.
		if (GsView.getUnit() == 0) {
			distanceView.setText("0" + "ft");
		} else {
			distanceView.setText("0" + "M");
		}
		
		mElectricitySeekBar_Rl = (RelativeLayout)view.findViewById(R.id.ElectricitySeekBar_Rl);
		mElectricitySeekBar02 = (SeekBar)view.findViewById(R.id.ElectricitySeekBar02);
		mElectricityProgressBar01 = (SeekBar)view.findViewById(R.id.ElectricityProgressBar01);
		mElectricityTextView = (TextView)view.findViewById(R.id.ElectricityTextView);
		// Calling this with true leaves the container opaque and enabled, while both bars inside
		// stay disabled.
		SetEnableEelecView(true);
	}
	public void disable(boolean action) {
		if (action) {
			// When disabling, the power icon dims to 0.8 and the other three views dim to 0.5.
			powerIcon.setAlpha(0.8f);
			powerView.setAlpha(0.5f);
			gpsIcon.setAlpha(0.5f);
			gpsView.setAlpha(0.5f);
		}
		else {
			powerIcon.setAlpha(1.0f);
			powerView.setAlpha(1.0f);
			gpsIcon.setAlpha(1.0f);
			gpsView.setAlpha(1.0f);
		}
	}
	public void setPowerLevel(int level) {
		// -1 has its own drawable; any level outside -1..3 leaves the current icon unchanged.
		switch(level) {
		case -1:
			powerIcon.setImageResource(R.drawable.batery_0_);
			break;
		case 0:
			powerIcon.setImageResource(R.drawable.gs_battery_0);
			break;
		case 1:
			powerIcon.setImageResource(R.drawable.gs_battery_1);
			break;
		case 2:
			powerIcon.setImageResource(R.drawable.gs_battery_2);
			break;
		case 3:
			powerIcon.setImageResource(R.drawable.gs_battery_3);
			break;
		default:
			break;
		}
	}

	public void setMode(int mode) {
		// A repeated code returns early, so the label is rewritten only when the code changes.
		if (curMode != mode) {
			curMode = mode;
		} else {
			return;
		}
		switch (mode) {
				case 0:
					modeView.setText(R.string.gs_manager_state_bar_mode_manual);
					break;
				case 1:
					modeView.setText(R.string.gs_manager_state_bar_mode_gps);
					break;
				// Codes 1 and 2 share the GPS label, and 13 and 16 share the pause label; any
				// unlisted code, such as 5, shows the no-mode text.
				case 2:
					modeView.setText(R.string.gs_manager_state_bar_mode_gps);
					break;
				case 3:
					modeView.setText(R.string.gs_manager_state_bar_mode_atti);
					break;
				case 11:
					modeView.setText(R.string.gs_manager_state_bar_mode_waypoint);
					break;
				case 12:
					modeView.setText(R.string.gs_manager_state_bar_mode_gohome);
					break;
				case 13:
					modeView.setText(R.string.gs_manager_state_bar_mode_pause);
					break;
				case 16:
					modeView.setText(R.string.gs_manager_state_bar_mode_pause);
					break;
				case 17:
					modeView.setText(R.string.gs_manager_state_bar_mode_landing);
					break;
				case 18:
					modeView.setText(R.string.gs_manager_state_bar_mode_takeoff);
					break;
				default:
					modeView.setText(R.string.gs_manager_state_bar_mode_no);
					break;
		}
	}
	public void setDistanceAndFlyTime(long[] data) {
		if (GsView.getUnit() == 0) {
			// Only data[0] is read, so the array needs at least one element.
			distanceView.setText(Math.round(data[0]) + "ft");
		} else {
			distanceView.setText(data[0] + "M");
		}		
	}
	public void setWifi(int level) {
		// Levels outside 0..4 leave the current Wi-Fi icon in place.
		switch (level) {
		case 0:
			wifiView.setImageResource(R.drawable.gs_icon_wifi_none);
			break;
		case 1:
			wifiView.setImageResource(R.drawable.gs_icon_wifi_1);
			break;
		case 2:
			wifiView.setImageResource(R.drawable.gs_icon_wifi_2);
			break;
		case 3:
			wifiView.setImageResource(R.drawable.gs_icon_wifi_3);
			break;
		case 4:
			wifiView.setImageResource(R.drawable.gs_icon_wifi_4);
			break;
		}
	}
	public void setPower(int power) {
		// The text turns red at 30 or below, so 30 is red and 31 is white.
		redView(powerView, power<=30);
		powerView.setText(power+"%");
	}
	
	public void setPower(int power, int sound_flag) {
		// In this overload the colour depends only on sound_flag (0 or 1 is red, 2 and above
		// white), and power sets only the text.
		redView(powerView, sound_flag <= 1);
		powerView.setText(power+"%");
	}

	
	public void setGps(int gps) {
		gpsView.setText(gps + "");
	}
	public float getSpeed() {
		// Maps the cycle state to a number: FAST gives 8, MEDIUM 4 and SLOW 2.
		float value = 2.0f;
		switch (mode) {
		case FAST:
			value = 8.0f;
			break;
		case SLOW:
			value = 2.0f;
			break;
		case MEDIUM:
			value = 4.0f;
			break;
		default:
			break;
		}
		return value;
	}
	
	public void enabledSpeedView(boolean isEnabled) {
		if (isEnabled) {
			speedView.setAlpha(1.0f);
		} else {
			speedView.setAlpha(0.5f);
		}
		// Both clickable and enabled are set, so a disabled button takes no taps.
		speedBtn.setClickable(isEnabled);
		speedBtn.setEnabled(isEnabled);
	}
	
	@Override
	public void onClick(View v) {
		// The tap changes nothing directly; the mode advances in onAnimationStart once the fade
		// begins.
		speedView.startAnimation(alphaAnimation);
	}
	public void setSpeed(int speed) {
		// This is the inverse of getSpeed. Any value other than 2, 4 or 8 keeps the current mode,
		// but the views are still refreshed.
		switch(speed) {
		case 2: 
			mode = MODE.SLOW;
			break;
		case 4:
			mode = MODE.MEDIUM;
			break;
		case 8:
			mode = MODE.FAST;
			break;
		}
		setMode();
	}
	/**
	 * This no-argument setMode is separate from setMode(int): it redraws only the speed label and
	 * icon from the current mode.
	 */
	private void setMode() {
		switch (mode) {
		case FAST:
			speedView.setText(context.getResources().getString(R.string.gs_speed_fast));
			speedImageView.setImageResource(R.drawable.gs_icon_flyingspeed_fast);
			break;
		case SLOW:
			speedView.setText(context.getResources().getString(R.string.gs_speed_slow));
			speedImageView.setImageResource(R.drawable.gs_icon_flyingspeed_slow);
			break;
		case MEDIUM:
			speedView.setText(context.getResources().getString(R.string.gs_speed_medium));
			speedImageView.setImageResource(R.drawable.gs_icon_flyingspeed_middle);
			break;
		}
	}
	// Cycles the speed mode: FAST -> SLOW -> MEDIUM -> FAST
	private void changeMode() {
		switch (mode) {
		case FAST:
			mode = MODE.SLOW;
			speedView.setText(context.getResources().getString(R.string.gs_speed_slow));
			speedImageView.setImageResource(R.drawable.gs_icon_flyingspeed_slow);
			break;
		case SLOW:
			mode = MODE.MEDIUM;
			speedView.setText(context.getResources().getString(R.string.gs_speed_medium));
			speedImageView.setImageResource(R.drawable.gs_icon_flyingspeed_middle);
			break;
		case MEDIUM:
			mode = MODE.FAST;
			speedView.setText(context.getResources().getString(R.string.gs_speed_fast));
			speedImageView.setImageResource(R.drawable.gs_icon_flyingspeed_fast);
			break;
		}
	}
	@Override
	public void onAnimationStart(Animation animation) {
		// The button stays disabled while the fade runs, so more taps cannot restart it;
		// onAnimationEnd enables it again.
		speedBtn.setEnabled(false);
		changeMode();
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		speedBtn.setEnabled(true);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	public void redDistance(boolean isRed) {
		redView(distanceView, isRed);
	}
	
	public void redView(TextView view, boolean isRed) {
		if (isRed) {
			// Red is holo_red_light; otherwise the text returns to white.
			view.setTextColor(context.getResources().getColor(android.R.color.holo_red_light));
		} else {
			view.setTextColor(context.getResources().getColor(android.R.color.white));
		}
	}
	
	public void SetEnableEelecView(boolean b){
		Log.d("VideoActicity", "SetEnableEelecView " + b);
		// b only changes the container's alpha, enabled, focusable and clickable state; both bars
		// are disabled in either branch.
		if(b == false)
		{
			// 80/255f is about 0.31, which dims the container when it is turned off.
			mElectricitySeekBar_Rl.setAlpha(80 / 255f);
			mElectricitySeekBar_Rl.setEnabled(b);
			mElectricitySeekBar_Rl.setFocusable(b);
			mElectricitySeekBar_Rl.setClickable(b);
			
			mElectricitySeekBar02.setEnabled(false);
			mElectricitySeekBar02.setFocusable(false);
			mElectricitySeekBar02.setClickable(false);
			mElectricitySeekBar02.setAlpha((float) 255.0);
			
			mElectricityProgressBar01.setEnabled(false);
			mElectricityProgressBar01.setFocusable(false);
			mElectricityProgressBar01.setClickable(false);
			mElectricityProgressBar01.setAlpha((float) 255.0);
		}
		else{
			mElectricitySeekBar_Rl.setAlpha((float) 255.0);
			mElectricitySeekBar_Rl.setEnabled(b);
			mElectricitySeekBar_Rl.setFocusable(b);
			mElectricitySeekBar_Rl.setClickable(b);
			
			mElectricitySeekBar02.setEnabled(false);
			mElectricitySeekBar02.setFocusable(false);
			mElectricitySeekBar02.setClickable(false);
			mElectricitySeekBar02.setAlpha((float) 255.0);
			
			mElectricityProgressBar01.setEnabled(false);
			mElectricityProgressBar01.setFocusable(false);
			mElectricityProgressBar01.setClickable(false);
			mElectricityProgressBar01.setAlpha((float) 255.0);
		}
	}
	
	public void setSmartBatteryProgress(int LiveProgress, int GohomeProgress,int LandProgress)
	{
		// Bar 01 shows the live value as primary and the go-home value as secondary, while bar 02
		// shows the same live value with the landing value as secondary.
		mElectricityProgressBar01.setProgress(LiveProgress);
		mElectricityProgressBar01.setSecondaryProgress(GohomeProgress);
		
		mElectricitySeekBar02.setVisibility(View.VISIBLE);
		mElectricitySeekBar02.setProgress(LiveProgress);
		mElectricitySeekBar02.setSecondaryProgress(LandProgress);
	}
	
	public void setSmartBatteryOnlyLiveProgress(int LiveProgress)
	{
		mElectricityProgressBar01.setProgress(LiveProgress);
		// Clearing the secondary progress and hiding bar 02 removes both the go-home and landing
		// marks, leaving only the live level.
		mElectricityProgressBar01.setSecondaryProgress(0);
		
		mElectricitySeekBar02.setVisibility(View.INVISIBLE);
	}
	
	public void setSmartBatteryText(String mString)
	{
		mElectricityTextView.setText(mString);
	}
	
	
}
