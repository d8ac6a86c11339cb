/*
 * Timer poll that acts only when sensor 15 reads 0. It copies sensors 8 to 11 into
 * view.coordinates and stores their bearingTo result in homeAltitude. Coordinates 2 and 3 become
 * the global latitude and longitude. It also stores sensors 3 to 7 in view fields. While the
 * controller TCP client is connected, it posts a FlightStateUpdater to the UI thread.
 */
package com.dji.preview;

import java.util.TimerTask;

import com.common.AppGlobals;

import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;

class SensorPollTimerTask extends TimerTask {
	final GsFlyStateBarView view;
	
	SensorPollTimerTask(GsFlyStateBarView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		if((int) CameraStateManager.getSensorValue(15)==0){			
			// Sensor i goes into coordinates[i-8], so sensor 8 fills slot 0 and sensor 11 fills
			// slot 3.
			for (int i = 8; i < 12; i++) {
				view.coordinates[i-8] = CameraStateManager.getSensorValue(i);
			}
			view.homeAltitude = view.bearingTo(view.coordinates[0], view.coordinates[1], view.coordinates[2], view.coordinates[3]);
			AppGlobals.latitude = view.coordinates[2];
			AppGlobals.longitude = view.coordinates[3];
			view.statusCode = (int)CameraStateManager.getSensorValue(3);
			view.unusedValue = CameraStateManager.getSensorValue(5);
			view.aircraftBearing = CameraStateManager.getSensorValue(4);
			view.currentAltitude = CameraStateManager.getSensorValue(6);
			view.targetDistance = CameraStateManager.getSensorValue(7);
	
			if(ControllerTcpClient.getInstance().isConnected()){  
				view.activity.runOnUiThread(new FlightStateUpdater(this));
			}
		}
	}
	
	
}
