/*
 * Applies sync messages to detail_activity's views on the handler's thread. RemoteAlbumListener
 * posts what code 1 for progress, 2 for completion and 3 for a single synced item.
 */
package com.dji.mediaDetail;

import android.os.Handler;
import android.os.Message;

class  DetailHandler extends Handler{
   final detail_activity activity;
        
	DetailHandler(detail_activity act) {
		// super() binds the handler to the looper of the thread that constructs it.
		super();
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		 switch (msg.what) {
		 case 1:   // 同步进度指示条
			 Integer progress = (Integer) msg.obj;
			 activity.syncProgress.setProgress(progress.intValue());
			 break;
		 case 2: // 同步完成
			 activity.showSyncButton();
			 break;
		 case 3:  // 已同步一个
			 // msg.obj must be a non-null Integer index; marking the item cached makes showPage
			 // disable its sync button later.
			 int index= ((Integer) msg.obj).intValue();
			 activity.mediaList.get(index).cached = true;
			 activity.showSyncButton(); // 重新设置按钮显示
			 activity.syncButton.setEnabled(false);  // 已同步的不能再同步
			 break;
		 }

	}

}
