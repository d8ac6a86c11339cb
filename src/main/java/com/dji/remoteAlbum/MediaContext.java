/*
 * Holds one album entry, local or from the camera's HTTP listing: its path, time, size and type,
 * taken from the file name, plus selection, sync and thumbnail state. The constructor marks an
 * HTTP entry as synced when a file named by getSaveFileName() already exists in the local album
 * folder.
 */
package com.dji.remoteAlbum;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.BaseAdapter;

import com.SyteTro.Constant;
import com.util.JPGThumbnail;

import java.io.File;

public class MediaContext {
	public String mPath;
	public String mFileName;
	public String mCreateTime;
	public int mFileSize = 0;
	public Bitmap mThumbnailBmp;
	public int mMediaType;
	public boolean mIsSelected = false;//选择删除
	public boolean mIsSynced = false;

	public int mLatitude = -1;
	public int mLontitude = -1;
	public int mDuration = -1;
	public String mGpsInfo = "";

	public boolean mGetThumbnailOK = false;

	public MediaContext(String filePath,String createTime,String size, BaseAdapter adapter2 ) {
		// A non-numeric size throws NumberFormatException to the caller; negative sizes are
		// clamped to 0.
		mFileSize = Integer.parseInt(size);
		mFileSize = mFileSize >= 0 ? mFileSize : 0;
		mPath = filePath;
		mFileName = filePath;
		// 只保留最后一个“/”之后的文件名
		mFileName = mFileName.substring(mFileName.lastIndexOf("/") + 1, mFileName.length());
		mCreateTime = createTime;
		// RAW counts as a photo here; any other extension counts as video.
		if (mFileName.toLowerCase().endsWith(".jpg") || mFileName.toLowerCase().endsWith(".raw"))
			mMediaType  = Constant.MEDIA_JPG;
		else
			mMediaType  = Constant.MEDIA_MP4;

		if (filePath.startsWith("http")) {
			File file = new File(Constant.GetAlbumPath() + "/" + getSaveFileName());
			if (file.exists())
				mIsSynced = true;
		}
	}

	/**
	 * Builds the local name from time plus file name with spaces, hyphens and colons removed: time
	 * "ab-cd ef:gh" and name "x.jpg" give "Dabcdefghx.jpg".
	 */
	public String getSaveFileName() {
		String str = mCreateTime + mFileName;
		str = str.replaceAll(" ", "").replaceAll("-", "").replaceAll(":", "");
		return "D" + str;
	}

	public String getlocalPath() {
		return mPath;
	}

	/**
	 * Loads the thumbnail once and caches it; returns true only on the call that loads it, so
	 * later calls return false even though mThumbnailBmp is set.
	 */
	public boolean getThumbnail(Context context) {
		boolean res = false;
		if (!mGetThumbnailOK) {
			mThumbnailBmp = JPGThumbnail.getThumbnailBitmap(context, mPath);
			if (mThumbnailBmp != null) {
				mGetThumbnailOK = true;
				Log.e(" 得到缩略图！ ", mPath);
				res = true;
			} else
				Log.e(" 获取缩略图失败！ ", mPath);
		}
		return res;
	}
}
