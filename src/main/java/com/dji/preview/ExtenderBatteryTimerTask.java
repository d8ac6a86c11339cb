/*
 * Timer task that reads the range extender's battery level and smooths it into
 * powerView.shownLevel, then passes the display update to the activity's UI thread. A level is
 * read only while the network is connected and the Wi-Fi SSID passes isExtenderSsid; with no
 * network defaultLevel is used. defaultLevel marks no reading and resets the shown level and both
 * counters.
 */
package com.dji.preview;

import java.util.TimerTask;

import dji.midware.transport.relay.CameraRelayClient;
import com.utils.NetworkUtils;

class ExtenderBatteryTimerTask  extends TimerTask
{
	int counter = 1;
	
	final ExtenderPowerView powerView;
	ExtenderBatteryTimerTask(ExtenderPowerView powerView){
		this.powerView = powerView;
	}
	
	@Override
	public void run() {
		int level = this.powerView.defaultLevel;
		if(NetworkUtils.isNetworkConnected(this.powerView.activity.getApplication())){
			String ssid = NetworkUtils.getWifiSsid(this.powerView.activity.getApplication());
			if(this.powerView.isExtenderSsid(ssid))
			{
				// This counts as a change only when an SSID was recorded earlier and it was not an
				// extender SSID or differs from the current one; with lastSsid null no reconnect
				// happens.
				boolean isSsidChanged = (this.powerView.lastSsid != null && (!this.powerView.isExtenderSsid(this.powerView.lastSsid) || !ssid.equals(this.powerView.lastSsid)));
				// When not busy, closes the relay socket and restarts smoothing, so a level from
				// the previous network is not carried over.
				if(isSsidChanged && !this.powerView.busy){
					CameraRelayClient.closeActiveSocket();
					this.powerView.shownLevel = this.powerView.defaultLevel;
					this.powerView.riseCount = 0;
					this.powerView.dropCount = 0;
				}
				this.powerView.lastSsid = ssid;
				level = this.powerView.getRangeExtenderElectricLevel();
			}
		}
		else{
			level = this.powerView.defaultLevel;
			this.powerView.lastSsid = null;
		}
		
		if (level == this.powerView.defaultLevel) {
			this.powerView.shownLevel = this.powerView.defaultLevel;
			this.powerView.riseCount = 0;
			this.powerView.dropCount = 0;
		}
		else{
			// A reading of 7 becomes 70 before it is compared with shownLevel.
			level = level *10;
			if(this.powerView.shownLevel == this.powerView.defaultLevel){
				this.powerView.shownLevel = level;
				this.powerView.riseCount = 0;
				this.powerView.dropCount = 0;
			}
			else{
				// Example: with 80 shown, a third reading of 70 switches the display to 70, while
				// a rise to 90 needs a fifth reading. A gap under 10 changes nothing and keeps
				// both counters.
				if (this.powerView.shownLevel - level >= 10) {
					++this.powerView.dropCount;
					if (this.powerView.dropCount >= 3) {
						this.powerView.shownLevel = (level);
						this.powerView.riseCount = 0;
						this.powerView.dropCount = 0;
					}
				}
				else if(level - this.powerView.shownLevel >= 10){
					++this.powerView.riseCount;
					if (this.powerView.riseCount >= 5) {
						this.powerView.shownLevel = (level);
						this.powerView.riseCount = 0;
						this.powerView.dropCount = 0;
					}
				}
			}
		}
		
		this.powerView.activity.runOnUiThread(new DelegatedRunRunnable(this));
	}
}
