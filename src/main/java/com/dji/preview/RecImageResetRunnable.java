/*
 * Sets btnRec to the activity's recImgRes on the UI thread, posted when recording has ended.
 */
package com.dji.preview;

class RecImageResetRunnable implements Runnable
{
	final MainStatusTask task;
	RecImageResetRunnable(MainStatusTask task)
	{
		this.task=task;
	}
	
	public void run()
	{
		this.task.activity.btnRec.setImageResource(this.task.activity.recImgRes);
	}
}
