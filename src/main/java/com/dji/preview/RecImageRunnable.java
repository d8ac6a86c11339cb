/*
 * Sets btnRec to the activity's current recImgRes on the UI thread for each blink step.
 */
package com.dji.preview;

class RecImageRunnable implements Runnable
{
	final MainStatusTask task;
	RecImageRunnable(MainStatusTask task)
	{
		this.task=task;
	}
	
	public void run()
	{
		this.task.activity.btnRec.setImageResource(this.task.activity.recImgRes);
	}
}
