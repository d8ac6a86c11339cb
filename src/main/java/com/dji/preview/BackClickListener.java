/*
 * On click, pauses the bar view and then forwards a back press to the GsMain instance; when there
 * is no GsMain instance it does nothing.
 */
package com.dji.preview;

import android.view.View;

import dji.gs.GsMain;

class BackClickListener implements View.OnClickListener {
	final GsFlyStateBarView view;
	
	BackClickListener(GsFlyStateBarView view){
		this.view = view;		
	}

	@Override
	public void onClick(View v) {
		if (GsMain.getInstance() != null) {
			view.onPause();
			GsMain.getInstance().onBackPressed();
		}
	}

}
