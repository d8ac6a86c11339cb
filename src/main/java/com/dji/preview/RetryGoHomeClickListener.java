/*
 * Each click starts a new SetAttitudeTask, which writes view.attitudeTarget on a background
 * thread.
 */
package com.dji.preview;

import android.view.View;

class RetryGoHomeClickListener implements View.OnClickListener {
	final GsFlyStateBarView view;
	
	RetryGoHomeClickListener(GsFlyStateBarView view){
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		new SetAttitudeTask(this).execute();
	}

}
