/*
 * Static helpers for device and location queries: an SD card path found in environment variables,
 * free storage, network and GPS presence, CPU details parsed from /proc/cpuinfo, text fitting,
 * timestamps and distances. The methods share no state except TIMES, which scales both the degree
 * values from dms and the clip rectangle in checkPoint, and Constant.StreamType, which
 * getCpuProcessorNumInfo sets as a side effect. outOfChina first tests a fixed latitude/longitude
 * box and falls through to the polygon test in checkPoint only for points outside that box.
 */
package com.util;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Region;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StatFs;
import android.util.TypedValue;
import android.widget.TextView;

import com.SyteTro.Constant;
import com.SyteTro.log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommonUtil {

	/**
	 * Returns the first environment variable value ending in "sdcard" other than "/mnt/sdcard", or
	 * null if there is none; when several values match, the map's iteration order decides which
	 * one is returned.
	 */
	public static String getExternalSDPath() {
		String retStr = null;
			Map<String, String> map = System.getenv();
			Collection<String> col = map.values();
			for (Iterator<String> val = col.iterator(); val.hasNext();) {
				String str = val.next();
				if (str.endsWith("sdcard") && !str.equals("/mnt/sdcard")) {
					retStr = str;
					return retStr;
				}
			}
		return retStr;
	}

	public static long getAvailableStore(String filePath) {
		StatFs statFs = new StatFs(filePath);
		long blockSize = statFs.getBlockSize();
		long blockCount = statFs.getBlockCount();
		long availableSpareBlocks = statFs.getAvailableBlocks();
		// Free bytes equal available blocks times block size, e.g. 1000 blocks of 4096 bytes give
		// 4,096,000; the product is computed in long, so large volumes do not overflow int.
		long availableBytes = (availableSpareBlocks * blockSize);
		return availableBytes;
	}

	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// Returns true as soon as any known network of any type reports CONNECTED; a null
			// service or a null list gives false.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

		}
		return false;
	}

	public static int[] getMp4GPS(String filePath) {
		int MAX_HEAD_SIZE = 16 * 1024;
		int[] values = new int[2];
		byte[] buff = new byte[MAX_HEAD_SIZE];
		try {
			FileInputStream fin = new FileInputStream(filePath);
			int numRead = 0;
			int offset = 0;
			// The loop is needed because read may return fewer bytes than asked; it stops at 16
			// KiB or at end of file, and the rest of buff stays zero.
			while (offset < buff.length
					&& ((numRead = fin.read(buff, offset, buff.length - offset)) >= 0)) {
				offset += numRead;
			}
			fin.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		ByteUtil.logBytes(buff);
		return values;
	}

	/**
	 * Wall-clock milliseconds since the epoch, so the value can jump when the system clock is
	 * changed.
	 */
	public static long GetTickCount() {
		return System.currentTimeMillis();
	}

	public static int getCpuBogoMIPSInfo() {
		String str2 = "";
		StringBuffer sb = new StringBuffer();
		sb.append("abi: ").append(Build.CPU_ABI).append("\n");
		// The "abi:" line is placed before the file contents, so the text searched below is that
		// line followed by every line of /proc/cpuinfo.
		if (new File("/proc/cpuinfo").exists()) {
			try {
				BufferedReader localBufferedReader = new BufferedReader(
						new FileReader(new File("/proc/cpuinfo")));
				while (true) {
					String line = localBufferedReader.readLine();
					if (line == null) {
						break;
					}
					sb.append(line + "\n");
				}
				if (localBufferedReader != null) {
					localBufferedReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		str2 = sb.toString();
		// Takes the integer part after the first "BogoMIPS": index+10 skips the eight-letter key
		// plus two separator characters, e.g. "BogoMIPS\t: 38.40" yields " 38", trimmed to 38. The
		// text must contain "BogoMIPS" with a '.' after it, otherwise substring or parseInt
		// throws.
		int str_index = str2.indexOf("BogoMIPS");
		int str_index_End = str2.indexOf(".", str_index);
		return Integer.parseInt(str2.substring(str_index + 10, str_index_End)
				.trim());

	}

	public static int getCpuProcessorNumInfo() {
		String str2 = "";
		int Cont_len_num = 0;
		StringBuffer sb = new StringBuffer();
		sb.append("abi: ").append(Build.CPU_ABI).append("\n");
		if (new File("/proc/cpuinfo").exists()) {
			try {
				BufferedReader localBufferedReader = new BufferedReader(
						new FileReader(new File("/proc/cpuinfo")));
				while (true) {
					String line = localBufferedReader.readLine();
					if (line == null) {
						break;
					}
					sb.append(line + "\n");
				}
				if (localBufferedReader != null) {
					localBufferedReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			}
		}
		str2 = sb.toString();
		// Sets the shared Constant.StreamType to 1 when "msm" appears anywhere in the text, the
		// ABI line included, and to 0 otherwise.
		boolean b = str2.toLowerCase().contains("msm");
		if (b)
			Constant.StreamType = 1;
		else
			Constant.StreamType = 0;
		log.d(str2);
		int str_index;
		int str_index_End;
		String numbers;
		try {
			// The last "processor" line holds the highest zero-based core index; index+11 skips
			// "processor" plus a tab and a colon, e.g. "processor\t: 3" gives "3", so four listed
			// cores return 3.
			str_index = str2.lastIndexOf("processor");
			if (str_index == -1) {
				return Cont_len_num;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			return Cont_len_num;
		}
		try {
			str_index_End = str2.indexOf("\n", str_index);
			numbers = str2.substring(str_index + 11, str_index_End).trim();
		} catch (NullPointerException e) {
			e.printStackTrace();
			return Cont_len_num;
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			return Cont_len_num;
		}
		try {
			// A non-numeric value leaves the result at 0, the same value returned when no
			// processor line is found.
			Cont_len_num = Integer.parseInt(numbers);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return Cont_len_num;

	}

	/**
	 * Counts the processors available to the VM, unlike getCpuProcessorNumInfo, which returns the
	 * last index listed in /proc/cpuinfo.
	 */
	public static int getAvaiProceNumInfo() {
		return Runtime.getRuntime().availableProcessors();
	}

	/**
	 * Scale factor shared by dms and the clip rectangle in checkPoint; at 1, each Region unit is
	 * one whole degree.
	 */
	private static int TIMES = 1;

	public static void textViewAutoFit(TextView v, int maxLen, String s) {
		int maxlen = maxLen;// px
		float w = v.getPaint().measureText(s);// px
		float size = v.getTextSize(); // px
		float n_size = 0;
		// Only shrinks the text: the size is scaled by the ratio of allowed width to measured
		// width, e.g. maxLen 100 px and text 200 px wide at 40 px give 20 px. Text that already
		// fits keeps its size.
		if (maxlen < w) {
			n_size = maxlen / w * size;
			v.setTextSize(TypedValue.COMPLEX_UNIT_PX, n_size);
		}
	}

	 public static boolean outOfChina(double lat, double lon) {  	  
		 
		 // Returns true at once for points inside the fixed box; any other point is truncated to
		 // whole degrees and decided by checkPoint.
		 return (lat > 21.7569 && lat < 25.9420 && lon > 119.3 && lon < 124.58) ? true : checkPoint(
					(int) lat, (int) lon);
	}

	private static float dms(double degree, double minute, double second) {
		// Converts degrees, minutes and seconds to decimal degrees, e.g. dms(48, 58, 42.64) = 48 +
		// (58 + 0.7107) / 60 ≈ 48.9785, then multiplies by TIMES.
		return (float) ((degree + (minute + second / 60) / 60) * TIMES);
	}

	public static boolean checkPoint(int lat, int lon) {
		// The polygon's x values are latitudes and its y values longitudes, matching the argument
		// order of contains(lat, lon) below.
		Path path = new Path();
		path.moveTo(dms(48, 58, 42.64), dms(87, 5, 59.19));
		path.lineTo(dms(46, 43, 33.27), dms(85, 25, 26.56));
		path.lineTo(dms(47, 0, 18.85), dms(83, 13, 32.25));
		path.lineTo(dms(44, 51, 45.02), dms(79, 52, 21.83));
		path.lineTo(dms(42, 6, 38.75), dms(80, 16, 38.32));
		path.lineTo(dms(40, 26, 33.02), dms(74, 52, 43.66));
		path.lineTo(dms(38, 46, 42.06), dms(73, 45, 47.54));
		path.lineTo(dms(35, 40, 53.53), dms(77, 17, 50.18));
		path.lineTo(dms(35, 18, 19.61), dms(80, 25, 3.57));
		path.lineTo(dms(33, 47, 49.88), dms(79, 4, 29.33));
		path.lineTo(dms(31, 30, 12.49), dms(78, 27, 15.1));
		path.lineTo(dms(29, 56, 32.62), dms(81, 15, 44.46));
		path.lineTo(dms(27, 11, 56.65), dms(89, 1, 43.6));
		path.lineTo(dms(28, 12, 41.71), dms(97, 27, 43.41));
		path.lineTo(dms(25, 53, 39.08), dms(98, 48, 8.7));
		path.lineTo(dms(24, 39, 34.05), dms(97, 28, 21.2));
		path.lineTo(dms(23, 45, 59.97), dms(97, 39, 54.56));
		path.lineTo(dms(21, 6, 32.01), dms(101, 21, 31.23));
		path.lineTo(dms(22, 39, 1.59), dms(103, 26, 4));
		path.lineTo(dms(20, 16, 53.73), dms(107, 49, 47.06));
		path.lineTo(dms(15, 47, 6.87), dms(108, 54, 19.46));
		path.lineTo(dms(14, 53, 53.7), dms(114, 38, 35.08));
		path.lineTo(dms(21, 4, 46.9), dms(121, 47, 25.12));
		path.lineTo(dms(30, 4, 39.55), dms(125, 46, 41.78));
		path.lineTo(dms(39, 29, 30.38), dms(123, 11, 52.45));
		path.lineTo(dms(42, 46, 30.75), dms(131, 10, 38.6));
		path.lineTo(dms(48, 15, 27.43), dms(134, 46, 49.54));
		path.lineTo(dms(49, 29, 41.88), dms(127, 50, 21.5));
		path.lineTo(dms(53, 6, 13.32), dms(125, 9, 54.19));
		path.lineTo(dms(52, 52, 56.58), dms(119, 52, 42.41));
		path.lineTo(dms(48, 5, 29.2), dms(115, 17, 35.36));
		path.lineTo(dms(46, 32, 0.41), dms(119, 44, 29.7));
		path.lineTo(dms(44, 36, 38.94), dms(111, 41, 41.13));
		path.lineTo(dms(42, 13, 8.78), dms(107, 12, 24.35));
		path.lineTo(dms(42, 43, 53.7), dms(96, 26, 11.34));
		path.lineTo(dms(44, 44, 42.52), dms(93, 47, 30.02));
		path.lineTo(dms(45, 18, 42.86), dms(90, 47, 27.32));
		path.lineTo(dms(47, 45, 6.43), dms(90, 10, 4.97));
		path.close();
		Region mRegion = new Region();
		Region clip = new Region();
		// setPath rasterises the polygon only inside x 1..55 and y 73..138, so points outside this
		// rectangle are never contained.
		clip.set(1 * TIMES, 73 * TIMES, 55 * TIMES, 138 * TIMES);
		mRegion.setPath(path, clip);

		// The result is inverted: a point inside the polygon returns false, and any other point
		// returns true.
		boolean Result = mRegion.contains(lat, lon);
		if (Result)
			return false;
		else
			return true;

	}

	public static String getUnixTimeStamp() {
		// Seconds since the epoch as decimal text; the integer division drops the milliseconds.
		return "" + System.currentTimeMillis() / 1000;
	}

	public static boolean hasDeviceGPS(Context context) {
		LocationManager mgr = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		if (mgr != null) {
			// True only when a provider named "gps" is registered, whether or not it is enabled.
			List<String> lst = mgr.getAllProviders();
			if (lst != null)

				return lst.contains("gps");
			else
				return false;
		} else
			return false;
	}

	public static float getDistance(double latitude_p1, double longitude_p1,
			double latitude_p2, double longitude_p2) {
		float results[] = new float[1];
		// Distance in metres; the one-slot array asks only for the distance, so no bearings are
		// filled in.
		Location.distanceBetween(latitude_p1, longitude_p1, latitude_p2,
				longitude_p2, results);
		return results[0];
	}

}
