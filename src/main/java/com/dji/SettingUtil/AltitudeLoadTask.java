package com.dji.SettingUtil;

import android.os.AsyncTask;

import dji.midware.camera.CameraStateManager;
import settings.DistanceUnit;

class AltitudeLoadTask extends AsyncTask<Void, Void, Float>
{
	final GohomeAttitudeActivity activity;
	
	AltitudeLoadTask(GohomeAttitudeActivity activity)
	{
    this.activity=activity;
  }

  protected void onPreExecute()
  {
  }

  /**
   * The setting is read off the UI thread.
   */
  protected Float doInBackground(Void[] params) {
    return readAltitude(params);
  }
  protected Float readAltitude(Void[] params) {
    return CameraStateManager.getFloatSetting();
  }

  protected void onPostExecute(Float result) {
    showAltitude(result);
  }

  protected void showAltitude(Float result) {
    // Zero or negative values show a plain "0". The number stands alone; the unit label beside it shows the unit.
    if (result.floatValue() <= 0f) {
      this.activity.attitudeInput.setText("0");
    }
    else if (this.activity.unitSystem == DistanceUnit.IMPERIAL) {
      // Imperial multiplies by 3.3, so 30 shows as "99.0".
      this.activity.attitudeInput.setText(String.format("%.1f", new Object[] { Float.valueOf(result.floatValue() * 3.3F) }));
    } else {
    	this.activity.attitudeInput.setText(String.format("%.1f", new Object[] { result }));
    }
    super.onPostExecute(result);
  }
}
