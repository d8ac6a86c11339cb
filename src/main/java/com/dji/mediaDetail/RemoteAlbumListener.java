/*
 * Relays MediaDownloader events to detail_activity's handler as messages 1 (progress), 2 (done)
 * and 3 (item synced), so view changes run on the handler's thread.
 */
package com.dji.mediaDetail;

import android.os.Message;

import com.dji.remoteAlbum.DownloadListener;

class RemoteAlbumListener implements DownloadListener {
    final detail_activity activity;

    RemoteAlbumListener(detail_activity act) {
      this.activity = act;
    }

    @Override
    public void onProgress(int progress) {
    	// DetailHandler has no case for 81, so this message does nothing there.
    	activity.handler.sendEmptyMessage(81);
    	
  	  	Message msg = activity.handler.obtainMessage();
  	  	msg.what = 1;
  	  	// The int is autoboxed to an Integer, which DetailHandler casts back.
  	  	msg.obj = progress;
  	  	activity.handler.sendMessage(msg);
    	
    }
    
    @Override
    public void onSyncComplete() {
    	activity.handler.sendEmptyMessage(2);
    }
     
    @Override
    public void onItemSynced(int index) {
    	Message m = activity.handler.obtainMessage();
    	m.what = 3;
    	m.obj = index;
    	activity.handler.sendMessage(m);
    }

	/**
	 * Nothing is posted when a sync stops; onCancelSyncClick resets the views itself.
	 */
	@Override
	public void onSyncStopped() {
	}
}
