/*
 * Handler callback whose switch has no cases. Every message returns false, so the Handler's own
 * handleMessage still runs.
 */
package com.dji.preview;

import android.os.Handler;
import android.os.Message;

class FlyStateMessageCallback implements Handler.Callback {
	final GsFlyStateBarView view;
	
	FlyStateMessageCallback(GsFlyStateBarView view){
		this.view = view;
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		switch (msg.what) {
		
		}  
		return false;
	}

}
