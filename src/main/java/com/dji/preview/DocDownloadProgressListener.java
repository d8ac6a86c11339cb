package com.dji.preview;

import android.os.Bundle;
import android.os.Message;

import cn.downloader.core.task.DownloadProgressListener;

/** Hands the bytes downloaded so far to the help screen (message 1, "size"). */
class DocDownloadProgressListener implements DownloadProgressListener {
	final DocDownloadTask task;

	DocDownloadProgressListener(DocDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onDownloadSize(int size) {
		Message msg = task.activity.handler.obtainMessage(1);
		Bundle data = new Bundle();
		data.putInt("size", size);
		msg.setData(data);
		msg.sendToTarget();
	}
}
