/*
 * Opens the group view for a map marker when its popup is clicked. It reads the index list of the
 * draw item at host.selectedIndex and copies the matching entries of the shared local media list
 * into the static group list. It then starts the group activity from host.activity.
 */
package com.dji.localAlbum;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.PopupClickListener;
import com.dji.localAlbumGroup.activity_localalbum_group;
import com.dji.vision.R;

import java.util.ArrayList;

class GroupOpenListener implements PopupClickListener {
		
		final LocalMapOverlay host;
		
		GroupOpenListener(LocalMapOverlay oly){
			this.host = oly;
		}
		
		@Override
		public void onClickedPopup(int index) {
			// A fresh list replaces the previous group, so entries from an earlier click do not
			// build up.
			activity_localalbum_view.mGroupMediaList = new ArrayList<>();
			
			for(int i = 0; i < activity_localalbum_view.mDrawItems.get(host.selectedIndex).indexes.size(); i++){
				activity_localalbum_view.mGroupMediaList.add(activity_localalbum_view.mLocalMediaList.get(
						activity_localalbum_view.mDrawItems.get(host.selectedIndex).indexes.get(i).intValue()));
			}
			
			
			Intent intent = new Intent();
			intent.setClass(host.activity, activity_localalbum_group.class);
			Bundle bundle = new Bundle();
			// The group view opens at item 0 and is flagged as launched from the map.
			bundle.putInt("INDEX",0);
			bundle.putBoolean("FROME_MAP", true);
			
			intent.putExtras(bundle);
			host.activity.startActivity(intent);
			host.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}
