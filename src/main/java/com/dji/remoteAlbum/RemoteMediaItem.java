/*
 * One remote album file built from a listing entry. It derives the file name, type and size, and
 * marks itself cached when a file with its cache name already exists in the download directory.
 */
package com.dji.remoteAlbum;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import com.common.AppGlobals;

import java.io.File;

public class RemoteMediaItem {

	public String fileName;
	public String createTime;
	public int fileSize = 0;
	public int mediaType;

	public String path;
	
	public Bitmap thumbnail;

	public boolean selected = false;
	public boolean cached = false;

	public int cellIndex = -1;
	public int groupPosition = -1;
	public int rowPosition = -1;
	public String cellLabel = "";
	public boolean hasRawFlag = false;
	
	public RemoteMediaItem(String path, String date, String size,
			BaseAdapter stateChanger) {
			
		// The size is capped to int range and negatives become 0; a non-numeric size throws
		// NumberFormatException.
		fileSize = (int) Math.min(Long.parseLong(size), Integer.MAX_VALUE);
		fileSize = fileSize >= 0? fileSize:0;
		
		this.path = path;
		fileName = path;
		
		fileName = fileName.substring(fileName.lastIndexOf("/") + 1,
				fileName.length());
		createTime = date;

		// .jpg and .raw count as photos; every other extension counts as video.
		if (fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".raw"))
			mediaType = AppGlobals.PHOTO_TYPE;
		else
			mediaType = AppGlobals.VIDEO_TYPE;
		
		int photoType = AppGlobals.PHOTO_TYPE;
	
		// 检查是否已经下载过
		if(path.startsWith("http")) {
			String filePath = AppGlobals.getDownloadDir() + "/" + buildCacheName();

			File file = new File(filePath);

			if (file.exists()) {
				cached = true;
			}
		}
	}

	public String buildCacheName(){
		// D, then createTime, then the file name, with spaces, dashes and colons removed; the
		// constructor looks for this name in the download directory.
		String name = new StringBuilder().append("D").append(createTime).append(fileName).toString();
		name = name.replaceAll(" ", "").replaceAll("-", "").replaceAll(":", "");
		return name;
	}

	public String getPath() {
		return path;
	}


}
