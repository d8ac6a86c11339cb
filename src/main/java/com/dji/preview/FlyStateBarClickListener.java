/*
 * Click handler that opens the bar view's attitude dialog, whichever view was clicked.
 */
package com.dji.preview;

import android.view.View;

class FlyStateBarClickListener implements View.OnClickListener {
	final GsFlyStateBarView view;
	
	FlyStateBarClickListener(GsFlyStateBarView view){
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		 view.showAttitudeDialog();
	}
	
	
	
}
