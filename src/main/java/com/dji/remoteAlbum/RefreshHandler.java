/*
 * Redraws the whole album list when it receives message 65 or 66; any other what value is ignored.
 */
package com.dji.remoteAlbum;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final RemoteAlbumAdapter adapter;

	RefreshHandler(RemoteAlbumAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 65:
			adapter.notifyDataSetChanged();
			break;
		case 66:
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
