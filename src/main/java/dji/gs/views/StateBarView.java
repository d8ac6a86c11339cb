/*
 * Finds the status bar views of a window and updates them from flight data: mode, distance, wifi,
 * battery, GPS satellites, speed preset and two electricity bars. Every view is looked up once in
 * the constructor, so the window must already hold the layout. Pressing the speed button starts a
 * 500 ms fade-in. Its start callback advances the mode from MEDIUM to FAST to SLOW and disables
 * the button, and its end callback enables it again. getSpeedFactor and setSpeedFromRemote share
 * one mapping: SLOW 2, MEDIUM 4, FAST 8.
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

import dji.gs.AppState;
import dji.gs.DrawableIds;
import dji.gs.ResourceIds;
import dji.gs.ViewIds;

public class StateBarView implements View.OnClickListener, Animation.AnimationListener {

  private Context context;

  private RelativeLayout stateBar;

  private TextView modeText;

  private TextView distanceText;

  private ImageView wifiIcon;

  private ImageView batteryIcon;

  private TextView powerText;

  private ImageView gpsIcon;

  private TextView gpsText;

  private ImageView speedIcon;

  private TextView speedText;

  private Button speedButton;

  /**
   * Starts at MEDIUM; it changes only through the button animation and setSpeedFromRemote.
   */
  private SpeedMode speedMode = SpeedMode.MEDIUM;

  private AlphaAnimation blinkAnimation;

  // 百分比进度条
  private SeekBar electricitySeekBar;
  // 副进度条
  private SeekBar electricityProgressBar;
  private TextView electricityText;
  private RelativeLayout electricityLayout;

  /**
   * -100 is not one of the handled mode codes, so the first setFlightMode call with any other code
   * always writes the label.
   */
  private int currentMode = -100;

  public StateBarView(Context context, Window window) {
    this.context = context;
    this.stateBar = (RelativeLayout) window.findViewById(ViewIds.gs_statebar);
    this.modeText = (TextView) window.findViewById(ViewIds.gs_mode);
    this.distanceText = (TextView) window.findViewById(ViewIds.gs_distance);
    this.wifiIcon = (ImageView) window.findViewById(ViewIds.gs_wifi);
    this.batteryIcon = (ImageView) window.findViewById(ViewIds.gs_power_icon);
    this.powerText = (TextView) window.findViewById(ViewIds.gs_power);
    this.gpsIcon = (ImageView) window.findViewById(ViewIds.gs_gps_icon);
    this.gpsText = (TextView) window.findViewById(ViewIds.gs_gps);
    this.speedIcon = (ImageView) window.findViewById(ViewIds.gs_speed_icon);
    this.speedText = (TextView) window.findViewById(ViewIds.gs_speed);
    this.speedButton = (Button) window.findViewById(ViewIds.gs_speed_btn);
    // The speed button and the electricity views are used right away, so their ids must exist in
    // the window.
    this.speedButton.setOnClickListener(this);
    // Fading from alpha 0 to 1 over 500 ms makes the speed label flash once per press.
    this.blinkAnimation = new AlphaAnimation(0, 1);
    this.blinkAnimation.setDuration(500);
    this.blinkAnimation.setAnimationListener(this);
    // 这里考虑刚开始打开的之后，显示0。需要默认设置
    if (AppState.getUnitSystem() == 0) {
      // Unit system 0 is treated as imperial here, as in setDistance and MarkerInfoPopup.
      this.distanceText.setText("0ft");
    } else {
      this.distanceText.setText("0M");
    }
    // 电池百分比
    electricityLayout = (RelativeLayout) window.findViewById(ViewIds.ElectricitySeekBar_Rl);
    electricitySeekBar = (SeekBar) window.findViewById(ViewIds.ElectricitySeekBar02);
    electricityProgressBar = (SeekBar) window.findViewById(ViewIds.ElectricityProgressBar01);
    electricityText = (TextView) window.findViewById(ViewIds.ElectricityTextView);
    // Enabling gives the electricity layout full alpha and makes it clickable; the two bars stay
    // disabled either way.
    setElectricityEnabled(true);
  }

  /**
   * Redraws the speed text and icon for the current mode without changing the mode.
   */
  private void updateSpeedDisplay() {
    switch (speedMode) {
      case FAST:
        speedText.setText(context.getResources().getString(ResourceIds.gs_speed_fast));
        speedIcon.setImageResource(DrawableIds.gs_icon_flyingspeed_fast);
        break;
      case SLOW:
        speedText.setText(context.getResources().getString(ResourceIds.gs_speed_slow));
        speedIcon.setImageResource(DrawableIds.gs_icon_flyingspeed_slow);
        break;
      case MEDIUM:
        speedText.setText(context.getResources().getString(ResourceIds.gs_speed_medium));
        speedIcon.setImageResource(DrawableIds.gs_icon_flyingspeed_middle);
        break;
    }
  }

  /**
   * Advances FAST to SLOW, SLOW to MEDIUM and MEDIUM to FAST, updating the text and icon in the
   * same step.
   */
  private void cycleSpeedMode() {
    switch (speedMode) {
      case FAST:
        speedMode = SpeedMode.SLOW;
        speedText.setText(context.getResources().getString(ResourceIds.gs_speed_slow));
        speedIcon.setImageResource(DrawableIds.gs_icon_flyingspeed_slow);
        break;
      case SLOW:
        speedMode = SpeedMode.MEDIUM;
        speedText.setText(context.getResources().getString(ResourceIds.gs_speed_medium));
        speedIcon.setImageResource(DrawableIds.gs_icon_flyingspeed_middle);
        break;
      case MEDIUM:
        speedMode = SpeedMode.FAST;
        speedText.setText(context.getResources().getString(ResourceIds.gs_speed_fast));
        speedIcon.setImageResource(DrawableIds.gs_icon_flyingspeed_fast);
        break;
    }
  }

  public float getSpeedFactor() {
    // The starting 2 is always replaced, because the switch covers every SpeedMode value.
    float value = 2;
    switch (speedMode) {
      case FAST:
        value = 8;
        break;
      case SLOW:
        value = 2;
        break;
      case MEDIUM:
        value = 4;
        break;
    }
    return value;
  }

  /**
   * Levels -1 through 3 each select their own icon; any other value keeps the current icon.
   */
  public void setBatteryLevel(int level) {
    switch (level) {
      case -1:
        batteryIcon.setImageResource(DrawableIds.batery_0_);
        break;
      case 0:
        batteryIcon.setImageResource(DrawableIds.gs_battery_0);
        break;
      case 1:
        batteryIcon.setImageResource(DrawableIds.gs_battery_1);
        break;
      case 2:
        batteryIcon.setImageResource(DrawableIds.gs_battery_2);
        break;
      case 3:
        batteryIcon.setImageResource(DrawableIds.gs_battery_3);
        break;
    }
  }

  /**
   * The text turns red when batteryLevel is 1 or lower, including -1, and white otherwise. For
   * example, (57, 1) shows a red "57%".
   */
  public void setPowerPercent(int powerPercent, int batteryLevel) {
    // 电压偏低，红色报警
    setTextAlarm(powerText, (batteryLevel <= 1));
    powerText.setText(powerPercent + "%");
  }

  /**
   * 更新电池电量
   */
  public void setElectricityProgress(int electricity, int remain, int available) {
    // Both bars share the same primary value, but their secondary values differ: remain on the
    // progress bar and available on the seek bar. For example, (40, 60, 75) shows 40 on both, with
    // 60 and 75 as the secondary values.
    electricityProgressBar.setProgress(electricity);
    electricityProgressBar.setSecondaryProgress(remain);
    electricitySeekBar.setProgress(electricity);
    electricitySeekBar.setSecondaryProgress(available);
  }

  /**
   * Red for an alarm, white otherwise; setPowerPercent and setDistanceAlarm both use it.
   */
  public void setTextAlarm(TextView textView, boolean isAlarm) {
    if (isAlarm) {
      textView.setTextColor(context.getResources().getColor(android.R.color.holo_red_light));
    } else {
      textView.setTextColor(context.getResources().getColor(android.R.color.white));
    }
  }

  public void setElectricityText(String text) {
    electricityText.setText(text);
  }

  /**
   * Dimming sets the battery icon to 0.8 alpha and the power text, GPS icon and GPS text to 0.5;
   * undimming restores all four to 1.
   */
  public void setInfoDimmed(boolean dimmed) {
    if (dimmed) {
      batteryIcon.setAlpha(0.8F);
      powerText.setAlpha(0.5F);
      gpsIcon.setAlpha(0.5F);
      gpsText.setAlpha(0.5F);
    } else {
      batteryIcon.setAlpha(1.0F);
      powerText.setAlpha(1.0F);
      gpsIcon.setAlpha(1.0F);
      gpsText.setAlpha(1.0F);
    }
  }

  /**
   * Only distance[0] is read. The number is shown with an ft or M suffix and is not converted
   * between units here.
   */
  public void setDistance(long[] distance) {
    // 解析单位
    if (AppState.getUnitSystem() == 0) {
      distanceText.setText(Math.round(distance[0]) + "ft");
    } else {
      distanceText.setText(distance[0] + "M");
    }
  }

  public void setFlightMode(int flighMode) {
    // only update the label when the mode actually changes
    if (currentMode != flighMode) {
      // The code is stored before the switch, so a repeated code such as 13 followed by 13 skips
      // the second label write.
      currentMode = flighMode;
      // Codes 1 and 2 both show GPS and codes 13 and 16 both show pause; any code not listed shows
      // the no-mode label.
      switch (flighMode) {
        case 0:
          modeText.setText(ResourceIds.gs_manager_state_bar_mode_manual);
          break;
        case 1:
        case 2:
          modeText.setText(ResourceIds.gs_manager_state_bar_mode_gps);
          break;
        case 3:
          modeText.setText(ResourceIds.gs_manager_state_bar_mode_atti);
          break;
        case 11:
          modeText.setText(ResourceIds.gs_manager_state_bar_mode_waypoint);
          break;
        case 12:
          modeText.setText(ResourceIds.gs_manager_state_bar_mode_gohome);
          break;
        case 13:
          modeText.setText(ResourceIds.gs_manager_state_bar_mode_pause);
          break;
        case 16:
          modeText.setText(ResourceIds.gs_manager_state_bar_mode_pause);
          break;
        case 17:
          modeText.setText(ResourceIds.gs_manager_state_bar_mode_landing);
          break;
        case 18:
          modeText.setText(ResourceIds.gs_manager_state_bar_mode_takeoff);
          break;
        default:
          modeText.setText(ResourceIds.gs_manager_state_bar_mode_no);
      }
    }
  }

  /**
   * Disabling dims the speed text to half alpha and stops the button from taking clicks.
   * onAnimationEnd enables it again even if this method disabled it during a fade.
   */
  public void setSpeedButtonEnabled(boolean enabled) {
    if (enabled) {
      speedText.setAlpha(1.0F);
    } else {
      speedText.setAlpha(0.5F);
    }
    speedButton.setClickable(enabled);
    speedButton.setEnabled(enabled);
  }

  // 参数范围 0-4
  public void setWifiLevel(int level) {
    // Values outside 0 to 4 keep the current icon.
    switch (level) {
      case 0:
        // no wifi
        wifiIcon.setImageResource(DrawableIds.gs_icon_wifi_none);
        break;
      case 1:
        wifiIcon.setImageResource(DrawableIds.gs_icon_wifi_1);
        break;
      case 2:
        wifiIcon.setImageResource(DrawableIds.gs_icon_wifi_2);
        break;
      case 3:
        wifiIcon.setImageResource(DrawableIds.gs_icon_wifi_3);
        break;
      case 4:
        wifiIcon.setImageResource(DrawableIds.gs_icon_wifi_4);
        break;
    }
  }

  public void setDistanceAlarm(boolean alarm) {
    setTextAlarm(distanceText, alarm);
  }

  public void setGpsSatellites(int satellites) {
    gpsText.setText("" + satellites);
  }

  /**
   * Only the electricity layout follows the flag. Disabling sets it to 80/255 alpha, about 0.31,
   * and turns off enabled, focus and clicks. Both bars are disabled, unfocusable and unclickable
   * in either branch.
   */
  public void setElectricityEnabled(boolean enabled) {
    Log.d("VideoActicity", "SetEnableEelecView " + enabled);
    if (!enabled) {
      electricityLayout.setAlpha(80 / 255F);
      electricityLayout.setEnabled(enabled);
      electricityLayout.setFocusable(enabled);
      electricityLayout.setClickable(enabled);
      electricitySeekBar.setEnabled(false);
      electricitySeekBar.setFocusable(false);
      electricitySeekBar.setClickable(false);
      electricitySeekBar.setAlpha(255);

      electricityProgressBar.setEnabled(false);
      electricityProgressBar.setFocusable(false);
      electricityProgressBar.setClickable(false);
      electricityProgressBar.setAlpha(255);
    } else {
      electricityLayout.setAlpha(255);
      electricityLayout.setEnabled(enabled);
      electricityLayout.setFocusable(enabled);
      electricityLayout.setClickable(enabled);
      electricitySeekBar.setEnabled(false);
      electricitySeekBar.setFocusable(false);
      electricitySeekBar.setClickable(false);
      electricitySeekBar.setAlpha(255);

      electricityProgressBar.setEnabled(false);
      electricityProgressBar.setFocusable(false);
      electricityProgressBar.setClickable(false);
      electricityProgressBar.setAlpha(255);
    }
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Ends the fade started by onClick, so the button takes presses again.
    speedButton.setEnabled(true);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
    // The mode changes when the fade starts, not on the click itself. While disabled, the button
    // ignores further presses until the animation ends.
    speedButton.setEnabled(false);
    cycleSpeedMode();
  }

  @Override
  public void onClick(View v) {
    // Restarting the shared animation is the only action here; the mode change comes from
    // onAnimationStart.
    speedText.startAnimation(blinkAnimation);
  }

  /**
   * Accepts the factors 2, 4 and 8, the reverse of getSpeedFactor. Any other value keeps the
   * current mode but still redraws the display.
   */
  public void setSpeedFromRemote(int modeValue) {
    switch (modeValue) {
      case 2:
        speedMode = SpeedMode.SLOW;
        break;
      case 4:
        speedMode = SpeedMode.MEDIUM;
        break;
      case 8:
        speedMode = SpeedMode.FAST;
        break;
    }
    updateSpeedDisplay();
  }

  /**
   * Shows a single level: the primary value goes on the progress bar, its secondary is cleared,
   * and the seek bar becomes INVISIBLE. setElectricityProgress does not make the seek bar visible
   * again.
   */
  public void setElectricityLevel(int value) {
    electricityProgressBar.setProgress(value);
    electricityProgressBar.setSecondaryProgress(0);
    electricitySeekBar.setVisibility(View.INVISIBLE);
  }
}
