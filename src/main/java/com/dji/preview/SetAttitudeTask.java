/*
 * Writes owner.view.attitudeTarget through setFloatSettingB on a background thread. On success it
 * closes and clears the attitude popup. On failure it shows a short toast.
 */
package com.dji.preview;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dji.vision.R;

import dji.midware.camera.CameraStateManager;

class SetAttitudeTask extends AsyncTask<Void, Void, Boolean> {
	final RetryGoHomeClickListener owner;
	
	SetAttitudeTask(RetryGoHomeClickListener owner){
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		return CameraStateManager.setFloatSettingB(owner.view.attitudeTarget);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			// The popup may already be null, because ResetDialogClickListener can dismiss and
			// clear it while the write is running.
			if (owner.view.attitudePopup != null) {
				owner.view.attitudePopup.dismiss();
				owner.view.attitudePopup = null;
			}
		} else {
			Toast.makeText(owner.view.activity, R.string.gohome_set_attitude_failed, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

}
