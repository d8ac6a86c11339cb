/*
 * Shows a flight state bar, a radar panel and a vertical slider over the video, and turns phone
 * tilt into control actions. The constructor inflates the layout, wires the click and touch
 * listeners and registers this view for orientation events. While sensor mode is off,
 * onSensorChanged only records a reference roll. While it is on, roll goes to handleHeadingStep
 * for slider stepping and pitch goes to showSideArrow for the left/right gesture. toggleSensorMode
 * switches the mode and places the slider window, which updateSliderPosition later moves; each
 * branch has a GoPro variant chosen by the activity's bIsGoproFlag, with a 0–900 slider range
 * instead of 0–2000. Actions are handed to small thread classes that each receive this view, and
 * onResume starts a 100 ms polling timer that stopRefreshTimer cancels.
 */
package com.dji.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.utils.DeviceUtil;
import com.utils.DisplayUtil;
import com.util.GpsTracker;
import com.dji.vision.R;

import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;
import dji.midware.widget.MyGLSurfaceView;

import settings.ConnectionSettings;
import settings.DistanceUnit;

import java.util.Timer;

/**
 * Acts as its own orientation listener, registered in the constructor and removed only by
 * unregisterSensor.
 */
@SuppressLint("NewApi")
public class FlyStateBarView extends RelativeLayout implements SensorEventListener{
	
	
	ImageButton accelerometerButton;
	ImageButton plusButton;
	ImageButton minusButton;
	RelativeLayout slideBar;
	RelativeLayout sliderBackground;
	ImageView sliderPoint;
	LinearLayout leftBar;
	BallView ballView;
	TextView stateBarText;
	ImageView leftRightArrow;
	RelativeLayout radarLayout;
	ImageView radarBackground; 
	ImageView phoneIcon; 
	ImageView homeIcon; 
	ImageView directionView;
	RelativeLayout targetDirectionLayout;
	ImageView craftPathView;
	ImageView compassPoint;
	/**
	 * Created on the first showStateBar call and reused, so later calls only reset hideCounter.
	 */
	Timer radarTimer=null;
	
	AttitudeView attitudeView;
	ImageView arrowView;
	RelativeLayout targetLayout;
	ImageView homePointView;
	
	private SensorManager sensorManager;  
	public double []values=new double[4];

	/**
	 * Integer roll (values[2]) sampled while sensor mode is off; handleHeadingStep measures tilt
	 * against it.
	 */
	int  baseHeading ;  
	/**
	 * Value of CameraStateManager.getSensorValue(17) captured at the same moment as baseHeading.
	 */
	double baseValue;
	int sensorStep;
	
	DistanceUnit distanceUnit;
	public boolean locked=false;
	boolean autoHide=true;
	double angleT=0;
	double angleU=0;
 	
	double heightValue=0;
	double angleW=0;
	/**
	 * Also written by bearingTo as a side effect of each bearing computation.
	 */
	double distance=0;//距离
	double angleY=0;

	int azimuth=0;
	int frameCount=-1;
	
	boolean gestureEnabled=false;
	int delayMode=2;
	boolean pendingFlag=false;
	int lastState=0;
	long shortDelay=300;
	long longDelay=500;
	double lastValue=0.0;
	float dialogHeight=0;
	
	/**
	 * Set by updateSliderPosition: true when the point stayed inside the slider background, false
	 * when the background had to move.
	 */
	boolean sliderSettled;
	boolean busy=false;
	boolean dirty=false;
	
	/**
	 * Whether tilt control is on; toggleSensorMode flips it and ExitSensorMode forces it off.
	 */
	private boolean sensorTouchMode=false;
	
	boolean moving=false;
	/**
	 * Roll handled on the previous sample; -1000 makes handleHeadingStep re-seed it from the next
	 * sample.
	 */
	int lastHeading;
	double headingOffset;
	/**
	 * Largest roll difference from baseHeading, in whole degrees, that still counts as stepping;
	 * anything larger takes the continuous left/right branch.
	 */
	int stepThreshold=10;
	/**
	 * Slider units per degree of roll: 15 in GoPro mode (0–900 range), 33 otherwise (0–2000
	 * range).
	 */
	int gproStepScale=15;
	int stepScale=33;
	/**
	 * Sentinel compared with baseHeading; while they are equal, handleHeadingStep does nothing
	 * beyond its early checks.
	 */
	int noHeading=-1000;
	int startHeading=0;
	int currentHeading=0; 
	/**
	 * Set in phase 1 of handleHeadingStep; nextPos is derived from it in phase 2.
	 */
	int targetPos=0;
	double lastSliderValue=0;
	int nextPos=0;
	/**
	 * 1 means the next in-threshold sample computes a fresh targetPos; 2 means it computes nextPos
	 * from that target. A large tilt resets the phase to 1.
	 */
	int phase=1;
	
	double gimbalAngle=0;
	/**
	 * Reset to 5 by every showStateBar call.
	 */
	int hideCounter=0;
	GpsTracker gpsTracker;
	boolean directionChanged;
	boolean sideActive;
	boolean sensorActive;
	/**
	 * Slider value from the previous updateSliderPosition call; -1 means none, so the background
	 * is re-centred on the point.
	 */
	int lastSliderPos ;
	TextView latitudeText;
	TextView longitudeText;
	VideoViewActivity activity;
	/**
	 * Polling timer created by onResume; once cancelled it cannot be reused, so each resume
	 * creates a new one.
	 */
	Timer refreshTimer;
	/**
	 * Stays non-null once built, so showAttitudeDialog creates the popup only while this reference
	 * is null.
	 */
	PopupWindow attitudeDialog;
	
	

	/**
	 * Builds the view tree and leaves the radar, left bar, state text, slide bar, slider
	 * background and arrow hidden until later calls show them.
	 */
	@SuppressLint("NewApi")
	public FlyStateBarView(final Context context, AttributeSet attrs) {
		super(context, attrs);  
		//动态加载 flystatebar 资源文件 到 xml 树表中
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.flystatebar, this);	
	       
		// The hosting context must be a VideoViewActivity; any other context makes this cast throw
		// ClassCastException.
		activity=((VideoViewActivity)context);	
		
		directionView=(ImageView)findViewById(R.id.direction);
		stateBarText=(TextView)findViewById(R.id.statebartextview);
		plusButton=(ImageButton)findViewById(R.id.plusBtn);
		minusButton=(ImageButton)findViewById(R.id.minusBtn );
		this.stateBarText.setOnClickListener(new FlyStateBarClickListener2(this));

		this.radarLayout = ((RelativeLayout)findViewById(R.id.id_radar_layout));
		this.radarLayout.setVisibility(View.INVISIBLE);
		this.radarBackground = ((ImageView)findViewById(R.id.id_radar_bg));
		((RelativeLayout)findViewById(R.id.id_point)).setOnClickListener(new RadarToggleClickListener(this));
		this.phoneIcon = ((ImageView)findViewById(R.id.id_radar_phone));
		this.phoneIcon.setOnClickListener(new ResetPanelClickListener(this));
		this.homeIcon = ((ImageView)findViewById(R.id.id_radar_home));
		this.homeIcon.setOnClickListener(new ShowPanelClickListener(this));
		this.sensorManager = ((SensorManager)this.activity.getSystemService(Context.SENSOR_SERVICE));
		this.accelerometerButton = ((ImageButton)findViewById(R.id.accelerometerBtn));
		this.targetDirectionLayout = ((RelativeLayout)findViewById(R.id.id_radar_target_direction));
		this.craftPathView = ((ImageView)findViewById(R.id.id_path_craft));
		this.compassPoint = ((ImageView)findViewById(R.id.id_compass_point));
		this.sensorTouchMode = false;
		this.accelerometerButton.setOnClickListener(new FlyStateBarClickListener3(this));
		LeftStickTouchListener leftStickListener = new LeftStickTouchListener(this);
		RightStickTouchListener rightStickListener = new RightStickTouchListener(this);
		// The plus button gets the right-stick listener and the minus button the left-stick
		// listener; sensor mode disables both buttons through setEnableMinusPlus.
		this.plusButton.setOnTouchListener(rightStickListener);
		this.minusButton.setOnTouchListener(leftStickListener);
		this.leftBar = ((LinearLayout)findViewById(R.id.flybarleft));
		this.leftBar.setVisibility(View.INVISIBLE);
		this.stateBarText.setVisibility(View.INVISIBLE);
		this.ballView = ((BallView)findViewById(R.id.ball));
		this.slideBar = ((RelativeLayout)findViewById(R.id.slide_bar));
		this.slideBar.setVisibility(View.INVISIBLE);
		this.sliderBackground = ((RelativeLayout)findViewById(R.id.id_slider_bg));
		this.sliderBackground.setVisibility(View.INVISIBLE);
		this.sliderPoint = ((ImageView)findViewById(R.id.id_slider_point));
		this.leftRightArrow = ((ImageView)findViewById(R.id.id_left_right));
		this.leftRightArrow.setVisibility(View.INVISIBLE);

		// -1 is the ARGB int 0xFFFFFFFF, opaque white.
		this.stateBarText.setTextColor(-1);
		int textWidth = DisplayUtil.dpToPx(this.activity, 350.0F);
		// Example: 350 dp at density 2.0 gives 700 px, and 8/10 of that leaves 560 px for fitText
		// to fit the text into.
		textWidth = textWidth * 8 / 10;
		DeviceUtil.fitText(this.stateBarText, textWidth, 

getResources().getString(R.string.flystate_bar_text));

		this.stateBarText.setText(getResources().getString(R.string.flystate_bar_text));

		this.directionChanged = false;
		this.sideActive = false;
		this.sensorActive = false;
		// Starts at -1 so the first slider update places the background around the point.
		this.lastSliderPos = -1;

		// Sensor type 3 is TYPE_ORIENTATION and rate 2 is SENSOR_DELAY_UI. Registration happens
		// only here, not in onResume.
		this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(3), 2);

		this.attitudeView = ((AttitudeView)findViewById(R.id.attitude_view));
		this.arrowView = ((ImageView)findViewById(R.id.arrow_view));
		this.targetLayout = ((RelativeLayout)findViewById(R.id.layout_target));

		((RelativeLayout)findViewById(R.id.phtantom_attitude_view)).setOnClickListener(new RadarToggleClickListener(this));

		this.homePointView = ((ImageView)findViewById(R.id.home_point_view));
		this.latitudeText = ((TextView)findViewById(R.id.RadarLatitudeTextView));
		this.longitudeText = ((TextView)findViewById(R.id.RadarLontitudeTextView));
	       
	}

	/**
	 * Returns a heading in degrees from start to end and stores the straight-line distance in the
	 * distance field. Coincident points return 0.
	 */
	final float bearingTo(double startLat, double startLon, double endLat, double endLon) 
	{
	  float[] results = new float[1];
	  Location.distanceBetween(startLat, startLon, endLat, endLon, results);
	  this.distance = results[0];

	  if (this.distance <= 0.0D) {
	    return 0.0F;
	  }
	  // Saved before the second distanceBetween call, because that call overwrites results[0].
	  float totalDistance = results[0];
	  // Length of the east-west leg, measured along the end latitude.
	  Location.distanceBetween(endLat, startLon, endLat, endLon, results);
	  // The angle from the north-south axis is asin(east-west leg / total). Example: a leg half
	  // the total gives 30°.
	  double degrees = Math.toDegrees(Math.asin(results[0] / totalDistance));

	  // Maps the angle to a quadrant. With 30°: end east and north gives 210, east and not north
	  // gives 330, not east but north gives 150, and neither gives 30.
	  if (endLon > startLon)
	  {
	    if (endLat > startLat)
	      degrees += 180.0D;
	    else
	      degrees = 360.0D - degrees;
	  }
	  else {
	    if (endLat > startLat)
	      degrees = 180.0D - degrees;
	  }
	  return (float)degrees;
	  
	}
	
	private int dpToPx(Context context, float f)
	{
	   // Rounds to the nearest pixel. Example: 320 dp at density 2.0 gives 640.5, which truncates
	   // to 640.
	   return (int) (f * context.getResources().getDisplayMetrics().density+0.5f);  
	}
	
	private void showSideArrow(float[] values)
	{
		
			// Does nothing unless the controller client has push enabled.
			if(ControllerTcpClient.getInstance().isPushEnabled())
			{
				if(activity.bIsGoproFlag)
				{
					// Uses truncated pitch; values between -10 and 10 start no thread and leave
					// the arrow image unchanged.
					if((int)values[1]>10)//向左
					{
						// Positive pitch starts a thread and shows the left arrow; negative pitch
						// does the same with the right arrow. GoPro and non-GoPro modes use
						// different thread classes.
						new ThrottleUpThread(this).start();
						leftRightArrow.setImageResource(R.drawable.arrow_left_blue);
					}
					else if((int)values[1]<-10)//向右
					{
						new ThrottleHoldThread(this).start();
						leftRightArrow.setImageResource(R.drawable.arrow_right_blue);
					}		
				}
				else{
					if((int)values[1]>10)//向左
					{
						new GpsStartThread1(this).start();
						leftRightArrow.setImageResource(R.drawable.arrow_left_blue);
					}
					else if((int)values[1]<-10)//向右
					{
						new FlyStateCommandThread1(this).start();
						leftRightArrow.setImageResource(R.drawable.arrow_right_blue);
					}
				}
			}
	}	
	
	private void handleHeadingStep(float[] values)
	{	
		if(ControllerTcpClient.getInstance().isPushEnabled())
		{
			CameraStateManager.getSensorValue(17);
			// lastHeading is -1000 right after sensor mode is entered, so the first sample seeds
			// it from the current roll and clears the offset and moving flag.
			if(lastHeading==-1000)
			{
				lastHeading=(int)values[2];
				headingOffset=0.0;
				moving=false;
			}
			if(activity.bIsGoproFlag)
			{
				
				// Stepping is suppressed while the side gesture is active or while moving is set.
				if(sideActive||moving)
					return;	
				startHeading=baseHeading;
				currentHeading=(int)values[2];
				// Runs only when baseHeading differs from the noHeading sentinel; lastHeading is
				// updated only inside this block.
				if(startHeading != noHeading)
				{
					gimbalAngle=CameraStateManager.getSensorValue(21);
					// Small tilt (up to stepThreshold degrees from the reference) steps the
					// slider. directionChanged records whether the roll changed since the last
					// handled sample.
					if(Math.abs(currentHeading-startHeading)<=stepThreshold)
					{
						if(lastHeading==currentHeading)
						{
							directionChanged=false;
						}
						else
						{
							directionChanged=true;
						}
						if(phase==1)
						{
							// FlyStateCommandThread2 starts before targetPos is recomputed and
							// FlyStateCommandThread3 after it.
							new FlyStateCommandThread2(this).start();
							// Example: lastSliderValue 450 with a roll 4° above the reference
							// gives 450 + 15·4 = 510, clamped to 0–900.
							targetPos=(int) (lastSliderValue+gproStepScale*(currentHeading-startHeading));
							if(targetPos>900)
								targetPos=900;
							if(targetPos<0)
								targetPos=0;
							new FlyStateCommandThread3(this).start();
							phase=2;
						}
						else
						{
							// Example: targetPos 510 with the roll still 4° above gives 510 − 60 =
							// 450, also clamped to 0–900.
							nextPos=targetPos-gproStepScale*(currentHeading-startHeading);
							if(nextPos>900)
								nextPos=900;
							if(nextPos<0)
								nextPos=0;
							new FlyStateCommandThread4(this).start();
							phase=2;
						}	
					}
					else 
					{
					
						// Tilt beyond stepThreshold starts one of two threads depending on the
						// direction, and the next small tilt starts over in phase 1.
						if(currentHeading>startHeading)
						{
							new FlyStateCommandThread5(this).start();
						}
						else
						{
							new FlyStateCommandThread6(this).start();
						}
						phase=1;	
						directionChanged=true;
					}
					lastHeading=(int)values[2];
				}
			}
			else
			{			
				if(sideActive||moving)
					return;
				// Same flow as the GoPro branch, with stepScale 33, a 0–2000 clamp and no
				// gimbalAngle read.
				startHeading=baseHeading;
				currentHeading=(int)values[2];
				if(startHeading != noHeading)
				{
					if(Math.abs(currentHeading-startHeading)<=stepThreshold)
					{
						if(lastHeading==currentHeading)
						{
							directionChanged=false;
						}
						else
						{
							directionChanged=true;
						}
						if(phase==1)
						{
							new FlyStateCommandThread7(this).start();
							// Example: lastSliderValue 1000 with a roll 5° below the reference
							// gives 1000 − 165 = 835.
							targetPos=(int) (lastSliderValue+stepScale*(currentHeading-startHeading));
							if(targetPos>2000)
								targetPos=2000;
							if(targetPos<0)
								targetPos=0;
							new FlyStateCommandThread8(this).start();
							phase=2;
						}
						else
						{
							nextPos=targetPos-stepScale*(currentHeading-startHeading);
							if(nextPos>2000)
								nextPos=2000;
							if(nextPos<0)
								nextPos=0;
							new FlyStateCommandThread9(this).start();
							phase=2;
						}	
					}
					else   
					{
						if(currentHeading>startHeading)
						{
							new FlyStateCommandThread10(this).start();
						}
						else
						{
							new FlyStateCommandThread11(this).start();
						}
						phase=1;
						directionChanged=true;
					}
					lastHeading=(int)values[2];
				}
			}
		}
		
	}
	
	final void showAttitudeDialog()
	{
		
		// The popup is built only when none exists yet; later calls do nothing.
		if(attitudeDialog==null){
		// Height is clamped to 20–500. Example: a heightValue of 12 is shown as 20.
		dialogHeight=(float)heightValue;
		if(dialogHeight<20){
			dialogHeight=20;
		}
		
		if(dialogHeight>500){
			dialogHeight=500;
		}

		LayoutInflater inflater=(LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup customView=(ViewGroup) inflater.inflate(R.layout.set_attitude_dialog, null, true);

		// The popup is 320×240 dp, focusable and not dismissed by outside touches, and is centred
		// over my_content_view.
		int width =dpToPx(activity,320);
		int height =dpToPx(activity,240);

		attitudeDialog=new PopupWindow(customView);
		attitudeDialog.setWidth(width);
		attitudeDialog.setHeight(height);
		attitudeDialog.setOutsideTouchable(false);
		attitudeDialog.setFocusable(true);
		attitudeDialog.setAnimationStyle(R.style.PopupZoomAnimation);
		attitudeDialog.showAtLocation((View) activity.findViewById(R.id.my_content_view), Gravity.CENTER, 0, 0);
		attitudeDialog.update();

		Button okBtn=(Button) customView.findViewById(R.id.SettingAttitueOkBtn);
		Button closeBtn=(Button) customView.findViewById(R.id.SettingAttitueCloseButton);
		TextView currentTextView=(TextView) customView.findViewById(R.id.SettingAttitueCurrentTV);
		
		TextView newTextView=(TextView) customView.findViewById(R.id.SettingAttitueNewTV);

		// Imperial mode multiplies by 3.3. Example: 20 is shown as "66.0ft"; metric shows "20.0m".
		if(distanceUnit==DistanceUnit.IMPERIAL)
			newTextView.setText(String.format("%.1fft", dialogHeight*3.3f));
		else
			newTextView.setText(String.format("%.1fm", dialogHeight));

		// The current value is filled into currentTextView by AltitudeTextTask rather than set
		// here.
		new AltitudeTextTask(this,currentTextView).execute(new Void[0]);
		
		closeBtn.setOnClickListener(new DismissDialogListener(this));

		// The OK button gets GoHomeAttitudeListener and the close button gets
		// DismissDialogListener.
		okBtn.setOnClickListener(new GoHomeAttitudeListener(this));
		}
	}
	
	
	private void updateSliderPosition()
	{
	
		// Slider value read from the camera state; GoPro mode treats it as 0–900, other modes as
		// 0–2000.
		double value=(double) CameraStateManager.getSensorValue(17);
		int posY;
		if(activity.bIsGoproFlag)
		{
			// The point turns red within 10 units of either end of the range.
			if(value<10||value>890)
			{
				sliderPoint.setImageResource(R.drawable.slider_red);
			}
			else
			{
				sliderPoint.setImageResource(R.drawable.slider_green);
			}
			lastSliderValue=value;
			
			RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) sliderPoint.getLayoutParams();
			// Maps the value onto a 220 dp track. Example: 450 of 900 gives 110 dp, converted to
			// pixels for topMargin.
			posY=(int)(((value)/900)*220);
			lay.topMargin = DisplayUtil.dpToPx(activity, posY); //动态修改布局参数，此处说明如果是相对布局就取相对布局的参数如果是线性布局就取线性布局的参数  
	     	
			sliderPoint.setLayoutParams(lay);
			
			
		    RelativeLayout.LayoutParams bgLay=(RelativeLayout.LayoutParams) sliderBackground.getLayoutParams();
		    // The background (90 dp tall in GoPro mode) follows the point. When the value falls
		    // and the point rises above the background's top, the top snaps to the point. When the
		    // value rises and the point goes more than 60 dp below the top, the top is pulled down
		    // to 60 dp above the point. An unchanged value leaves sliderSettled as it was.
		    if(lastSliderPos!=-1)
		    {
		    	if((int)value<lastSliderPos)
		    	{
		    		if(lay.topMargin<bgLay.topMargin)
		    		{
		    			bgLay.topMargin=lay.topMargin;
		    			sliderSettled=false;
		    			
		    		}
		    		else
		    		{
		    			sliderSettled=true;
		    		}
		    		
		    	}
		    	else if((int)value>lastSliderPos)
		    	{
		    		if(lay.topMargin>bgLay.topMargin+DisplayUtil.dpToPx(activity, 60))
		    		{
		    			bgLay.topMargin=lay.topMargin-DisplayUtil.dpToPx(activity, 60);
		    			sliderSettled=false;
		    		}
		    		else
		    		{
		    			sliderSettled=true;
		    		}
		    	}
		    }
		    else 
		    {
		    	// With no previous position, the background's top is put 30 dp above the point.
		    	bgLay.topMargin=lay.topMargin-DisplayUtil.dpToPx(activity, 30);
		    }
		    
		    lastSliderPos=(int)value;
		    
		    sliderBackground.setLayoutParams(bgLay);
		}
		else
		{
			if(value<10||value>1990)
			{
				sliderPoint.setImageResource(R.drawable.slider_red);
			}
			else
			{
				sliderPoint.setImageResource(R.drawable.slider_green);
			}
			lastSliderValue=value;
			RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) sliderPoint.getLayoutParams();
			// Example: 1000 of 2000 also gives 110 dp.
			posY=(int)(((value)/2000)*220);
			lay.topMargin = DisplayUtil.dpToPx(activity, posY); //动态修改布局参数，此处说明如果是相对布局就取相对布局的参数如果是线性布局就取线性布局的参数  
          	
			sliderPoint.setLayoutParams(lay);
			
			RelativeLayout.LayoutParams bgLay=(RelativeLayout.LayoutParams) sliderBackground.getLayoutParams();
			if(lastSliderPos!=-1)
		    {
		    	if((int)value<lastSliderPos)
		    	{
		    		if(lay.topMargin<bgLay.topMargin)
		    		{
		    			bgLay.topMargin=lay.topMargin;
		    			sliderSettled=false;
		    			
		    		}
		    		else
		    		{
		    			sliderSettled=true;
		    		}
		    		
		    	}
		    	else if((int)value>lastSliderPos)
		    	{
		    		// Non-GoPro mode uses a 70 dp limit and a 35 dp initial offset, matching its
		    		// 100 dp background.
		    		if(lay.topMargin>bgLay.topMargin+DisplayUtil.dpToPx(activity, 70))
		    		{
		    			bgLay.topMargin=lay.topMargin-DisplayUtil.dpToPx(activity, 70);
		    			sliderSettled=false;
		    		}
		    		else
		    		{
		    			sliderSettled=true;
		    		}
		    	}
		    }
		    else 
		    {
		    	bgLay.topMargin=lay.topMargin-DisplayUtil.dpToPx(activity, 35);
		    }
		    
		    lastSliderPos=(int)value;
		    
		    sliderBackground.setLayoutParams(bgLay);
		}
		
	}
	
	final void refreshSliderIfVisible()
	{
		// 4 is View.INVISIBLE, so a GONE slide bar still gets updated.
		if(slideBar.getVisibility()!=4){
			updateSliderPosition();
		}
	}

	final void  toggleSensorMode()
	{
		int posY=0;
	
		// Entering sensor mode resets lastHeading to -1000 so handleHeadingStep re-seeds it. It
		// also disables the plus/minus buttons and locks landscape orientation, since roll and
		// pitch are read relative to that orientation.
		if(!sensorTouchMode)
		{
			sensorTouchMode=true;
			lastHeading=-1000;
			sensorStep=0;
			setEnableMinusPlus(false);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			accelerometerButton.setImageResource(R.drawable.accelerometer2);
			sensorActive=true;
			sliderBackground.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) sliderPoint.getLayoutParams();
			// Current point offset in pixels; the background is sized and placed around it.
			posY=lay.topMargin;
			
			if(activity.bIsGoproFlag)
			{
				phase=1;
				lay=(RelativeLayout.LayoutParams) sliderBackground.getLayoutParams();
				// The background starts 30 dp above the point and is 90 dp tall, so the point
				// begins inside the 60 dp band that updateSliderPosition keeps.
				lay.topMargin=posY-DisplayUtil.dpToPx(activity, 30);
				lay.height=DisplayUtil.dpToPx(activity, 90);
				sliderBackground.setLayoutParams(lay);
				lastSliderValue=CameraStateManager.getSensorValue(17);
				
				sliderSettled=true;
			}else
			{
				phase=1;
				lay=(RelativeLayout.LayoutParams) sliderBackground.getLayoutParams();
				lay.topMargin=posY-DisplayUtil.dpToPx(activity, 35);
				lay.height=DisplayUtil.dpToPx(activity, 100);
				sliderBackground.setLayoutParams(lay);
				// Snapshots the slider value that the first phase-1 step in handleHeadingStep
				// builds on.
				lastSliderValue=CameraStateManager.getSensorValue(17);
			    sliderSettled=true;
			}
		}  
		else if(sensorTouchMode)
		{   
			// Leaving sensor mode clears the gesture flags, sets lastSliderPos to -1 so the next
			// slider update re-centres, and starts a clearing thread for the current mode.
			sensorTouchMode=false;
			setEnableMinusPlus(true);
			accelerometerButton.setImageResource(R.drawable.accelerometer1);
			sensorActive=false;
			directionChanged=false;
			sideActive=false;
			lastSliderPos=-1;
			
			sliderBackground.setVisibility(View.INVISIBLE);
			leftRightArrow.setVisibility(View.INVISIBLE);
			if(activity.bIsGoproFlag)
			{
				new ClearStickThread(this).start();
			}
			else
			{
				new ClearAllSticksThread(this).start();
			}

		}

		
		
	}
	
	final void showStateBar()
	{
    	slideBar.setVisibility(View.VISIBLE);   	
    	
    	// onSensorChanged calls this on every sample in sensor mode, so the counter is held at 5
    	// while samples keep arriving.
    	hideCounter=5;

		if(radarTimer==null){
			radarTimer=new Timer();
			// HideToolBarTask runs every 1000 ms after a 100 ms delay.
			radarTimer.schedule(new HideToolBarTask(this),100,1000);
		}
	}
	
private void setEnableMinusPlus(boolean b)
{
	if(b)
	{
		minusButton.setEnabled(true);
		plusButton.setEnabled(true);
		// ImageView alpha runs 0–255; 80 marks the buttons as disabled.
		minusButton.setAlpha(255);
		plusButton.setAlpha(255);
	}
	else
	{
		minusButton.setEnabled(false);
		plusButton.setEnabled(false);
		minusButton.setAlpha(80);
		plusButton.setAlpha(80);
	}
}
	  /**
	   * Same state reset as the exit branch of toggleSensorMode, but starts no clearing thread.
	   */
	  public void ExitSensorMode()
	  {
		sensorTouchMode=false;
		setEnableMinusPlus(true);
	    this.accelerometerButton.setImageResource(R.drawable.accelerometer1);
	    this.sensorActive = false;
	    this.directionChanged = false;
	    this.sideActive = false;
	    this.lastSliderPos = -1;
	    this.sliderBackground.setVisibility(View.INVISIBLE);//隐藏手动操作界面
	    this.leftRightArrow.setVisibility(View.INVISIBLE);
	  }
	  
	    /**
		     * 隐藏左侧状态栏
		     */
		    public void Hide()
		    {
			    // Each view starts its slide-out animation before being hidden, so the animation
			    // still plays.
			    Animation barAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.trans_out);
			    this.leftBar.startAnimation(barAnimation);
			    this.leftBar.setVisibility(View.INVISIBLE);
			    Animation textAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.bottombar_trans_out);
			    this.stateBarText.startAnimation(textAnimation);
			    this.stateBarText.setVisibility(View.INVISIBLE);		    
		    }
	    
	    /**
	     * 隐藏左侧状态栏并设置主界面填充全屏
	     */
	    public void HideLeftBar(MyGLSurfaceView surfaceView)
	    {
		    this.leftBar.setVisibility(View.INVISIBLE);
		   stateBarText.setVisibility(View.INVISIBLE);
		    RelativeLayout.LayoutParams oldParams = (RelativeLayout.LayoutParams)surfaceView.getLayoutParams();
		    // -1 is MATCH_PARENT; the old width is kept and rule 14 (CENTER_HORIZONTAL) centres
		    // the surface.
		    android.widget.RelativeLayout.LayoutParams newParams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
		    newParams.width = oldParams.width;
		    newParams.addRule(14);
		    surfaceView.setLayoutParams(newParams);
	    }
	    
	    public void HideOrShowLeftBar(MyGLSurfaceView surfaceView)
	    {
	      // 0 is View.VISIBLE. Showing the bar aligns the surface to the parent's right (rule 11)
	      // to free the left side; hiding it centres the surface again.
	      if (this.leftBar.getVisibility() != 0)
	      {
	        Animation barAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.trans_in);
	        this.leftBar.startAnimation(barAnimation);
	        this.leftBar.setVisibility(View.VISIBLE);
	        Animation textAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.bottombar_trans_in);
	        this.stateBarText.startAnimation(textAnimation);
	        this.stateBarText.setVisibility(View.VISIBLE);
	        RelativeLayout.LayoutParams oldParams = (RelativeLayout.LayoutParams)surfaceView.getLayoutParams();
	        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(-1, -1);
	        newParams.width = oldParams.width;
	        newParams.addRule(11);
	        surfaceView.setLayoutParams(newParams);

	      }
	      else
	      {
	        Animation barAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.trans_out);
	        this.leftBar.startAnimation(barAnimation);
	        this.leftBar.setVisibility(View.INVISIBLE);
	        Animation textAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.bottombar_trans_out);
	        this.stateBarText.startAnimation(textAnimation);
	        this.stateBarText.setVisibility(View.INVISIBLE);
	        RelativeLayout.LayoutParams oldParams = (RelativeLayout.LayoutParams)surfaceView.getLayoutParams();
	        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(-1, -1);
	        newParams.width = oldParams.width;
	        newParams.addRule(14);
	        surfaceView.setLayoutParams(newParams);
	      }
	    }
	    
	    protected void stopRefreshTimer()
	    {
	    	// The field is not cleared here; onResume replaces it with a new Timer.
	    	if(refreshTimer!=null){
	    	   refreshTimer.cancel();
	    	
	         }
	    }
	    
	    protected void pauseUpdates()
	    {
	    	
	    }
	    
	    protected void unregisterSensor()
	    {
	    	// After this call no orientation events arrive, so sensor-mode control stops.
	    	this.sensorManager.unregisterListener(this);
	    }

	    public boolean getIsSensorTouch()
	    {
	    	return sensorTouchMode;
	    }
	    
		    public boolean isStateBarShow()
		    {
		    	// 0 is View.VISIBLE.
		    	return this.leftBar.getVisibility()==0;
		    }

		    @Override
		    public void onAccuracyChanged(Sensor sensor, int accuracy)
		    {
		    }

		    public void onResume()
		    {
			// 设置记录里的 距离单位 DistanceUnit（模式：英尺、米）
		      this.distanceUnit = ConnectionSettings.getDistanceUnit();
		      this.gestureEnabled = ConnectionSettings.isGestureEnabled();
		      // Without a known product model, gestures are enabled regardless of the setting.
		      if (!CameraStateManager.hasProductModel())
		        this.gestureEnabled = true;
		      // A daemon timer, so it does not keep the process alive. TelemetryPollTask first
		      // runs after 2 s, then every 100 ms.
		      this.refreshTimer = new Timer(true);
		      this.refreshTimer.schedule(new TelemetryPollTask(this),2000L, 100L);
		    }

		    @Override
		    public void onSensorChanged(SensorEvent event)
		    {
		      float[] values = event.values;
		      switch (event.sensor.getType())
		      {
		      case Sensor.TYPE_ORIENTATION:
		        // For TYPE_ORIENTATION, values[0] is azimuth, values[1] pitch and values[2] roll.
		        this.azimuth = ((int)values[0]);
		        // While sensor mode is off, each sample refreshes the reference, so entering the
		        // mode uses the latest reading.
		        if(!this.sensorActive)
		        {
		        	/**values[2]：设备绕Y轴的旋转角度，up(0<degree<90)或者down(-90<degree<0)*/
		          this.baseHeading = ((int)event.values[2]);
		          this.baseValue = CameraStateManager.getSensorValue(17);
		        }
		        else
		        { 
		          showStateBar();
		            int heading = Math.abs((int)values[2] - this.baseHeading);
		            // Absolute pitch selects the side gesture.
		            int gimbal = Math.abs((int)values[1] + 0);
		            // frameCount starts at -1, so the first sample is number 0. In GoPro mode only
		            // samples 0, 3, 6, … pass.
		            frameCount++;
		            // GoPro mode only handles every third sample
		            if(activity.bIsGoproFlag&&frameCount%3!=0)
		            {
		            	break;
		            }
		            // Runs before sideActive is updated for this sample, so it sees the gesture
		            // state from the previous sample.
		            handleHeadingStep(values);
		            // The side gesture needs absolute pitch above 10° and at most 50°, with
		            // gestures enabled. When it starts right after a step (directionChanged), a
		            // mode-specific thread runs first.
		            if((gimbal>10)&&(gimbal<=50)&&(gestureEnabled))
		            {
		            	if(directionChanged)
		            	{
		            		if(activity.bIsGoproFlag)
		            		{
		            			new FlyStateCommandThread12(this).start();
		            		}
		            		
		            		else
		            		{
		            			new FlyStateClearThread(this).start();
		            		}	
		            	}
		            	directionChanged=false;
		            	sideActive=true;
		            	showSideArrow(values);
		            	leftRightArrow.setVisibility(View.VISIBLE);
		            }
		            else 
		            {
		            	if(!activity.bIsGoproFlag)
		            	{
		            		directionChanged=false;
		            	}
		            	else 
		            	{
							// In GoPro mode FlyStateSetThread starts only on the sample where the
							// side gesture ends.
							if(sideActive)
							{
								new FlyStateSetThread(this).start();
							}
						}
		            	sideActive=false;
		            	leftRightArrow.setVisibility(View.INVISIBLE);
		            }	            
		        }
		        break;
		      }
		    }

		    public void setEnableControllBtn(boolean flag)
		    {
		    	// Enables or disables all three controls together; disabled ones are drawn at
		    	// alpha 80.
		    	this.accelerometerButton.setEnabled(flag);
		    	this.minusButton.setEnabled(flag);
		    	this.plusButton.setEnabled(flag);
		      if (flag)
		      {
		    	this.accelerometerButton.setAlpha(255);
		        this.minusButton.setAlpha(255);
		        this.plusButton.setAlpha(255);
		      }
		      else
		      {
		    	this.accelerometerButton.setAlpha(80);
		        this.minusButton.setAlpha(80);
		        this.plusButton.setAlpha(80);
		      }
		    }

		    public void setGPSTracker(GpsTracker tracker)
		    {
		      this.gpsTracker = tracker;
		    }
		    
		    public void setHomePointResource(int resId)
		    {
		      // Posts the change to the UI thread, so it may be called from the timer or helper
		      // threads.
		      this.activity.runOnUiThread(new SetIconRunnable(this, resId));
		    }
		    
	 public void setHomePointVisible(boolean visible)
	  {
	    this.activity.runOnUiThread(new SetVisibleRunnable(this, visible));
	  }
}
