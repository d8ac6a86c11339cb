/*
 * Click handler that forwards a click on any view it is attached to to
 * FlyStateBarView.toggleSensorMode.
 */
package com.dji.preview;

import android.view.View;

class FlyStateBarClickListener3 implements View.OnClickListener
{
	final FlyStateBarView flyStateBar;
	FlyStateBarClickListener3(FlyStateBarView flyStateBar)
	{
		this.flyStateBar = flyStateBar;
	}
	
	public void onClick(View view)
	{
	  this.flyStateBar.toggleSensorMode();
	}
}
