package com.common;

import android.graphics.Typeface;

import com.SyteTro.Constant;

/**
 * Process-wide state shared by the screens. Paths and media types come from Constant.
 */
public class AppGlobals {
	public static final int PHOTO_TYPE = 1;
	public static final int VIDEO_TYPE = 2;

	/** The digital font, loaded by the main screen. */
	public static Typeface typeface;
	public static int sdkVersion;
	/** Last aircraft position. */
	public static double latitude;
	public static double longitude;
	/** The phone's own position. */
	public static double phoneLatitude;
	public static double phoneLongitude;
	public static boolean phoneGpsValid;
	/** Show the tutorial (guide) again. */
	public static boolean showSettingGuide;
	public static boolean positionValid;
	public static boolean gpsEnabled = true;
	public static boolean checkChinaRegion = Constant.bNeedChinaGsForbid;
	public static boolean flyRecordEnabled = Constant.bUploadFlyRecordFlag;
	public static boolean flyRecordUploadEnabled = Constant.bUploadFlyRecordFlag;
	/** Camera media root over HTTP; the host and port are settings (device.camera.host, device.album.port). */
	public static String baseUrl = Constant.REMOTE_ALBUM_ROOT;
	public static String storagePath = Constant.MNT;

	public static String getDownloadDir() { return Constant.GetAlbumPath(); }
	public static String getMediaPath() { return Constant.GetAlbumPath(); }
	public static String getAppRootPath() { return Constant.GetAlbumPath(); }
	public static String getCacheDir() { return Constant.GetThumbnailPath(); }
	public static String getCachePath() { return Constant.GetThumbnailPath(); }
	public static String getAppDir() { return Constant.GetThumbnailPath(); }
}
