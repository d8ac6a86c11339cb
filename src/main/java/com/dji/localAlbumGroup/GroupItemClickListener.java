/*
 * Opens the detail screen for a tapped grid position, passing the index and a flag that marks the
 * request as coming from the group view, then plays a left-slide transition.
 */
package com.dji.localAlbumGroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.common.AppLog;
import com.dji.mediaDetail.detail_activity;
import com.dji.vision.R;

class GroupItemClickListener implements AdapterView.OnItemClickListener
{
	final activity_localalbum_group activity;
	GroupItemClickListener(activity_localalbum_group act)
	{
		this.activity = act;
	}
	@Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
    	AppLog.verbose("onItemClick "+position);
    	
		Intent intent = new Intent();
		intent.setClass(activity, detail_activity.class); 
		
		Bundle bundle = new Bundle();
		// The position is the only item reference passed, and the receiving screen must read the
		// same key names.
		bundle.putInt("INDEX", position);
		bundle.putBoolean("FROME_GROUP", true);
		intent.putExtras(bundle);

		activity.startActivity(intent);
		
		 activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
