/*
 * Steps the take-photo animation. While the wait flag is set it does nothing. After a closed
 * animation it sets the wait flag, posts mUpdateUI after TakePhotoWaitTime and then sets that time
 * to zero. Otherwise it returns to the normal state.
 */
package com.dji.preview;

class TakePhotoAnimRunnable implements Runnable
{
	final VideoViewActivity activity;
	TakePhotoAnimRunnable(VideoViewActivity activity){
		this.activity = activity;
	}
    public void run()
    {
    	if(activity.TakePhotoWaitAnimClosedFlag)
    	{
    		
    		
    	}
    	else
    	{
    		if(activity.TakePhotoAnimClosedFlag)
    		{
    			activity.TakePhotoAnimClosedFlag = false;
    	    	activity.TakePhotoWaitAnimClosedFlag = true;
    			activity.myUIHandler.postDelayed(activity.mUpdateUI, activity.TakePhotoWaitTime);
    			activity.TakePhotoWaitTime = 0;
    		}
    		else
    		{
    			activity.onNormalState();
    		}
    	}
    }
  }
