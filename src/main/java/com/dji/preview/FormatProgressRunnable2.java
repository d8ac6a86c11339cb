/*
 * Advances the format progress display on the UI thread by setting the bar to 10 × iii and then
 * incrementing iii. Once iii reaches 8 it hides the progress layout and shows a success or failure
 * toast, chosen by mFormatTip; e.g. iii = 8 shows 80, hides the layout and toasts.
 */
package com.dji.preview;

import android.view.View;
import android.widget.Toast;

import com.dji.vision.R;

class FormatProgressRunnable2 implements Runnable
{
	final FormatProgressTask task;
	FormatProgressRunnable2(FormatProgressTask task)
	{
		this.task = task;
	}
	
	public void run()
	{
		this.task.activity.mFormatProgress.setProgress(10 * this.task.activity.iii);
		int j = this.task.activity.iii;
		
		if (j >= 8)
		{
			this.task.activity.mFormatProgressRl.setVisibility(View.INVISIBLE);
		
			if (this.task.activity.mFormatTip)
				Toast.makeText(this.task.activity, this.task.activity.getText(R.string.format_success), Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(this.task.activity, this.task.activity.getText(R.string.format_failed), Toast.LENGTH_SHORT).show();
		}
		
		VideoViewActivity tmpClass = this.task.activity;
		tmpClass.iii = ( 1 + tmpClass.iii);
	}
}
