/*
 * UI-thread half of FlyForbidCheckTask, which runs checkFlyForbidState only if
 * bNeedCheckFlyForbidState is still set when it executes.
 */
package com.dji.preview;

class FlyForbidCheckRunnable implements Runnable
{
	final FlyForbidCheckTask task;
	
	FlyForbidCheckRunnable(FlyForbidCheckTask task)
	{
		this.task = task;
	}
	
	public void run()
	{
		if (this.task.activity.bNeedCheckFlyForbidState)
			this.task.activity.checkFlyForbidState();
	}
}
