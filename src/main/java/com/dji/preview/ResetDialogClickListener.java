/*
 * Dismisses the attitude popup and clears the reference. attitudePopup must be non-null when the
 * click arrives.
 */
package com.dji.preview;

import android.view.View;

class ResetDialogClickListener implements View.OnClickListener {
	final GsFlyStateBarView view;
	
	ResetDialogClickListener(GsFlyStateBarView view){
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.attitudePopup.dismiss();
		view.attitudePopup = null;			
	}

}
