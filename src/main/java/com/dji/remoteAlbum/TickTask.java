/*
 * Timer task that logs a counter and increments it on each run; it never touches the service it
 * holds.
 */
package com.dji.remoteAlbum;

import com.common.AppLog;

import java.util.TimerTask;

class TickTask extends TimerTask
{
	final RemoteAlbumService service;
	int tickCount = 0;
	
	TickTask( RemoteAlbumService remoteAlbumService)
	{
		super();
		service = remoteAlbumService;
	}
	
	@Override
	public void run() {
		AppLog.info("   " + tickCount);
		
		tickCount++;
	}
}
