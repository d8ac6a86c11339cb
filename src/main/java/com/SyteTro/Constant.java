/*
 * Holds app-wide static values: media type codes, the base address of the remote camera album,
 * local album and thumbnail paths, and mutable flags and coordinates that other classes read and
 * overwrite. None of the fields are final, so any caller can change them. The two path getters
 * read MNT each time they are called, so reassigning MNT redirects both.
 */
package com.SyteTro;

import android.graphics.Typeface;
import android.os.Environment;

import com.util.CommonUtil;

/**
 * 移动端上使用的常量
 */
public class Constant {
	public static int MEDIA_JPG = 1;
	public static int MEDIA_MP4 = 2;
	public static int MEDIA_RAW = 0x21;
	public static int VERSION_SDK_INT = 0;
	/**
	 * Host and port come from system properties and fall back to the built-in defaults when unset;
	 * the string is built once, when the class loads.
	 */
	public static String REMOTE_ALBUM_ROOT = "http://" + System.getProperty("device.camera.host", "192.168.1.1") + ":"
			+ System.getProperty("device.album.port", "81") + "/DCIM/";

	public static String ALBUM_NAME = "/APP_DCIM";
	/**
	 * The thumbnail folder is nested inside the album folder, so both share one root.
	 */
	public static String ALBUM_THUMBNAIL = ALBUM_NAME + "/TMP";
	public static String SD_PATH_EXT = CommonUtil.getExternalSDPath();
	public static String SD_PATH_NATIVE = Environment.getExternalStorageDirectory().getPath();
	/**
	 * MNT starts as the primary external storage path; SD_PATH_EXT is kept alongside as an
	 * alternative root.
	 */
	public static String MNT = SD_PATH_NATIVE;
	// 获取缩略图存放位置
	public static String GetThumbnailPath() {
		// Example: with MNT "/sdcard" this returns "/sdcard/APP_DCIM/TMP".
		return MNT + ALBUM_THUMBNAIL;
	}
	// 获取相册位置
	public static String GetAlbumPath() {
		return MNT + ALBUM_NAME;
	}

	public static boolean isShowTutorial = false;

	public static  boolean isAutoFlips = false;

	public static double lastCraftLatitude = 0.0;
	public static double lastCraftLontitude = 0.0;

	public static double nowPhoneLatitude = 0.0;// 手机当前纬度
	public static double nowPhoneLontitude = 0.0; // 手机当前经度

	public static int StreamType = 0; // 图传分辨率，0 表示未初始化

	public static boolean bHaveGotHome = false;

	// 中国国土GS区记录
	public static boolean bNeedChinaGsForbid = false;
	public static boolean bUploadFlyRecordFlag = true;

	public static Typeface typeFace;

	

	
}
