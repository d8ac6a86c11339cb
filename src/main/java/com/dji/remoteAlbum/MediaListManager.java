/*
 * Loads the remote album over HTTP into static lists shared with adapters and click handlers:
 * mediaList holds the items, groupList the date buckets and rowList the display rows. Construction
 * empties the lists and calls start2, which starts MediaListLoadThread. That thread calls
 * loadDirectories, then loadMediaFromUrl for each folder, then groupMediaByDate and buildListRows,
 * in that order. The volatile running flag lets reset stop the loops early and stops a second load
 * from starting while one runs.
 */
package com.dji.remoteAlbum;

import com.SyteTro.Constant;
import android.content.res.Configuration;
import android.util.Log;

import com.common.AppGlobals;
import com.common.AppLog;
import com.dji.SettingUtil.HttpUtil;
import com.dji.vision.R;
import com.utils.DateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

public class MediaListManager {

	/**
	 * Directory hrefs from the root listing, without the parent entry; a new list is made on each
	 * loadDirectories call.
	 */
	List<String> folderNames;

	public static List<RemoteMediaItem> mediaList = null;
	public static List<MediaGroup> groupList = null;
	public static List<ListRow> rowList = null;

	remote_album_avtivity activity;
	
	/**
	 * Cells per display row: 7 in landscape, 4 otherwise; buildListRows sets it.
	 */
	static int columnCount = 4;
	volatile boolean running;
	
	public MediaListManager(remote_album_avtivity activity) {
		super();
	
		this.activity = activity;
		
		rowList = new ArrayList<>();
		rowList.clear();
		mediaList = new ArrayList<>();
		mediaList.clear();
		
		start2();
	}
	
	/**
	 * Fetches the root listing page and keeps each href whose row is typed Directory, skipping
	 * "../". Returns the number of folders found. Returns 0 on a non-200 reply or an IOException;
	 * runtime exceptions and Errors are rethrown after disconnecting.
	 */
	final int loadDirectories(){
		HttpURLConnection conn = null;
		try {
			String requestUrl = Constant.REMOTE_ALBUM_ROOT;
			folderNames = new ArrayList<String>();
			conn = (HttpURLConnection) new URL(requestUrl)
					.openConnection();
			conn.setConnectTimeout(5000);
			conn.setDoInput(true);
			conn.connect();

			AppLog.info("conn.getResponseCode() "
					+ conn.getResponseCode());
			if (conn.getResponseCode() == 200) {

				AppLog.debug("http okokokokokokokoko");

				InputStream in = conn.getInputStream();
				byte[] data = HttpUtil.readAll(in);

				AppLog.info("parse response ",
						" listHtml size = " + conn.getContentLength()
								+ " hasread = " + data.length);

				String result = EncodingUtils.getString(data, "UTF-8");
				AppLog.info(result);
				in.close();

				if (conn != null) {
					conn.disconnect();
				}

				// Group 1 is the href. The match must end on a type cell reading Directory, so
				// file rows never match.
				Pattern pattern = Pattern.compile("href=\"(.+?)\".*<td class=\"m\">(.+?)</td><td class=\"s\">(.+?)</td><td class=\"t\">Directory</td>");
				Matcher mach = pattern.matcher(result);
				while (mach.find()) {

					MatchResult r = mach.toMatchResult();

					String folderName = r.group(1);
					
					if ("../".equals(folderName))
						continue;
					
					folderNames.add(folderName);
					AppLog.info(" " + folderName);

				}

				return folderNames.size();

			} else {
				AppLog.debug("http fail fail fail fail");
				if (conn != null) {
					conn.disconnect();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (conn != null) {
				conn.disconnect();
			}
		} catch (RuntimeException | Error e) {
			if (conn != null) {
				conn.disconnect();
			}
			throw e;
		}
		return 0;
	}

	/**
	 * Sorts mediaList into four buckets by createTime prefix: today, yesterday, the current month
	 * and everything else. It then rewrites mediaList in that bucket order, so each group's
	 * positions form one contiguous range. Returns null if running is cleared or any item throws.
	 * Empty buckets get no group.
	 */
	final List<MediaGroup> groupMediaByDate(){

		String todayString = DateUtils.todayDateString();
		String yesterdayString = DateUtils.yesterdayDateString();
		// The month prefix is taken from yesterday's date string, not today's.
		String currentMonth = DateUtils.yesterdayDateString().substring(0, 8);

		// create group
		MediaGroup todayGroup = null;
		MediaGroup yesterdayGroup = null;
		MediaGroup currentMonthGroup = null;
		MediaGroup furtherGroup = null;
		List<MediaGroup> grouped = new ArrayList<MediaGroup>();
		
		List<RemoteMediaItem> todayList = new ArrayList<RemoteMediaItem>();
		List<RemoteMediaItem> yesterdayList = new ArrayList<RemoteMediaItem>();
		List<RemoteMediaItem> currentMonthList = new ArrayList<RemoteMediaItem>();
		List<RemoteMediaItem> furtherList = new ArrayList<RemoteMediaItem>();
		
		try {
			for (int i = 0; i < mediaList.size(); i++) {
				if(!running){
					return null;
				}
				
				String time = mediaList.get(i).createTime;

				AppLog.info("media create time " + time);
				
				// today
				if (mediaList.get(i).createTime.startsWith(todayString)) {
							
					if(todayGroup == null) {
						todayGroup = new MediaGroup();
						todayGroup.label = activity.getString(R.string.today);
					}
					if(mediaList.get(i).mediaType == AppGlobals.PHOTO_TYPE)
						todayGroup.photoCount++;
					else
						todayGroup.videoCount++;
					
					todayList.add(mediaList.get(i));
				}
				// yesterday
				else if (mediaList.get(i).createTime.startsWith(yesterdayString)) {
					if (yesterdayGroup == null) {
						yesterdayGroup = new MediaGroup();
						yesterdayGroup.label = activity.getString(R.string.yesterday);
					}
					if(mediaList.get(i).mediaType == AppGlobals.PHOTO_TYPE)
						yesterdayGroup.photoCount++;
					else
						yesterdayGroup.videoCount++;
					
					yesterdayList.add(mediaList.get(i));
				}
				// current month
				else {
					// A label is made only when these first eight characters split on "-" into
					// exactly two parts; otherwise it stays empty.
					String cdateString = mediaList.get(i).createTime.substring(0, 8);
							
					if (mediaList.get(i).createTime.startsWith(currentMonth)) {
						String date[] = cdateString.split("-");
						String label = "";
						if(date.length == 2){
							// The format depends on whether the today resource is the Chinese
							// word: if so, year and month number with Chinese suffixes, else
							// month.year.
							label = activity.getString(R.string.today).equals("今天") ? date[0] + "年" + DateUtils.monthNumber(date[1]) + "月" : date[1] + "." + date[0]; 
						}
						
						if (currentMonthGroup == null) {
							currentMonthGroup = new MediaGroup();
							currentMonthGroup.label = label;
						}
						
						if(mediaList.get(i).mediaType == AppGlobals.PHOTO_TYPE)
							currentMonthGroup.photoCount++;
						else
							currentMonthGroup.videoCount++;
						
						currentMonthList.add(mediaList.get(i));
					} else { // others
						if (furtherGroup == null) {
							furtherGroup = new MediaGroup();
							furtherGroup.label = activity.getString(R.string.further);
						}
						
						if(mediaList.get(i).mediaType == AppGlobals.PHOTO_TYPE)
							furtherGroup.photoCount++;
						else
							furtherGroup.videoCount++;
						furtherList.add(mediaList.get(i));
					}
				}
			}// end for
		} catch (Exception e) {
			AppLog.debug("get group exception");
			return null;
		}

		// Items are rebuilt in bucket order. With 2 today, 3 yesterday and 1 older item, the
		// groups cover positions 0-1, 2-4 and 5-5.
		mediaList.clear();
		
		int todayCount = todayList.size();
		int yesterdayCount = yesterdayList.size();
		int currentCount = currentMonthList.size();
		int furtherCount = furtherList.size();
		
		if(todayGroup != null) {
			grouped.add(todayGroup);
			
			for (int i = 0; i < todayList.size(); i++) {
				mediaList.add(todayList.get(i));
				todayGroup.indexes.add(i);
			} 
			todayGroup.firstIndex = 0;
			todayGroup.lastIndex = todayCount - 1;
		}

		if(yesterdayGroup != null) {
			grouped.add(yesterdayGroup);
			for (int i = 0; i < yesterdayList.size(); i++) {
				mediaList.add(yesterdayList.get(i));
				yesterdayGroup.indexes.add(todayCount + i);
			}
			yesterdayGroup.firstIndex = todayCount;
			yesterdayGroup.lastIndex = todayCount + yesterdayCount - 1;
		}

		if(currentMonthGroup != null) {
			grouped.add(currentMonthGroup);
			for (int i = 0; i < currentMonthList.size(); i++) {
				mediaList.add(currentMonthList.get(i));
				currentMonthGroup.indexes.add(todayCount + yesterdayCount + i);
			}
			currentMonthGroup.firstIndex = todayCount + yesterdayCount;
			currentMonthGroup.lastIndex = todayCount + yesterdayCount + currentCount - 1;
		}

		if(furtherGroup != null) {
			grouped.add(furtherGroup);
			for (int i = 0; i < furtherList.size(); i++) {
				mediaList.add(furtherList.get(i));
				furtherGroup.indexes.add(todayCount + yesterdayCount + currentCount + i);
			}
			furtherGroup.firstIndex = todayCount + yesterdayCount + currentCount;
			furtherGroup.lastIndex = todayCount + yesterdayCount + currentCount + furtherCount - 1;
		}

		todayList.clear();
		yesterdayList.clear();
		currentMonthList.clear();
		furtherList.clear();

		return grouped;
	}
	
	/**
	 * Fetches one folder page and inserts each listed file, except .raw and .dng, at the front of
	 * mediaList. Returns the total mediaList size, not the number added. Returns 0 on a non-200
	 * reply and -1 if running is cleared while parsing. After an IOException the empty page is
	 * parsed and the current size is returned.
	 */
	public int loadMediaFromUrl(String baseUri) {

		List<RemoteMediaItem> fileList = mediaList;

		HttpURLConnection conn = null;

		String listHtml = "";
		try {

			conn = (HttpURLConnection) new URL(baseUri).openConnection();
			conn.setConnectTimeout(5000);
			conn.setDoInput(true);
			conn.connect();

			AppLog.info("conn.getResponseCode() "
					+ conn.getResponseCode());
			if (conn.getResponseCode() == 200) {

				AppLog.debug("http okokokokokokokoko" + baseUri);

				InputStream in = conn.getInputStream();
				byte[] data = HttpUtil.readAll(in);

				Log.d("parse response ", " listHtml size = "
						+ conn.getContentLength() + " hasread = "
						+ data.length);

				listHtml = EncodingUtils.getString(data, "UTF-8");
				AppLog.info(listHtml);
				in.close();

				if (conn != null) {
					conn.disconnect();
				}
			} else {
				AppLog.debug("http fail fail fail" + baseUri);
				if (conn != null) {
					conn.disconnect();
				}

				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (conn != null) {
				conn.disconnect();
			}
		} catch (RuntimeException | Error e) {
			if (conn != null) {
				conn.disconnect();
			}
			throw e;
		}

		// Group 2 is the m cell, used as createTime; group 3 is the s cell text before a trailing
		// b, which RemoteMediaItem parses as a number.
		Pattern pattern = Pattern.compile("href=\"(.+?)\".*<td class=\"m\">(.+?)</td><td class=\"s\">(.+?)b</td>");
		Matcher mach = pattern.matcher(listHtml);

		while (mach.find()) {
			if(!running)
				return -1;
			
			MatchResult r = mach.toMatchResult();

			String path = r.group(1);
			String date = r.group(2);
			String size = r.group(3);

			if (path.toLowerCase().endsWith(".raw") || path.toLowerCase().endsWith(".dng"))
				continue;
			
			RemoteMediaItem mediaItem = new RemoteMediaItem(
					baseUri + path, date, size, null);
			// Inserting at index 0 reverses page order and puts items from later folders ahead of
			// earlier ones.
			fileList.add(0, mediaItem);
		}
		
		int count = fileList.size();
		Log.e("parse response ", "list count " + count);
		return count;
	}

	/**
	 * Does nothing while a load is running. Otherwise it empties both lists, creating them if
	 * null, sets running and starts a new loader thread. groupList is left as it is.
	 */
	public void start2(){ 
		if(!running) {
			
			if(rowList != null)
				rowList.clear();
			else
				rowList = new ArrayList<>();
			rowList.clear();
			
			if(mediaList != null)
				mediaList.clear();
			else
				mediaList = new ArrayList<>();
			mediaList.clear();
			
			AppLog.info(" mListViewRows size" + rowList.size());
			AppLog.info(" gMediaList size" + mediaList.size());
		}
		else {
			return;
		}
		
		running = true;
		new MediaListLoadThread(this).start();
	}
	
	public void setActivity(remote_album_avtivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Clearing running makes the loader's parsing and grouping loops return early; the thread
	 * still clears running itself when it ends.
	 */
	public void reset() {
		running = false;
		rowList.clear();
		mediaList.clear();
	}

	/**
	 * Turns groupList into display rows: one header row per group spanning its first to last
	 * position, then rows of columnCount consecutive positions. Returns the row count; returns 0
	 * when mediaList is empty or groupList is null.
	 */
	public int buildListRows(){
		
		int count = 0;
		count = mediaList.size();
		Log.e("parse response ", "list count " + count);
		
		// A new list replaces the static one, so any holder of the old reference keeps the old
		// rows.
		rowList = new ArrayList<ListRow>();
		if(count > 0) {
					
			if(groupList == null) {
				return 0;
			}
			
			columnCount = 4;
			int ori = activity.getResources().getConfiguration().orientation; //获取屏幕方向
			if(ori == Configuration.ORIENTATION_LANDSCAPE){
				columnCount = 7;
			} else if(ori == Configuration.ORIENTATION_PORTRAIT){
				columnCount = 4;
			}
			
			for (int i = 0; i < groupList.size(); i++) {
				
				MediaGroup group = groupList.get(i);
				Log.e("parse response ", "listViewRow ,group i =" + i);
				// title
				ListRow listViewRow = new ListRow(true,i);
				listViewRow.setChecked(group.isSelected());
				listViewRow.title = group.buildLabel();
				listViewRow.startIndex = group.indexes.get(0);
				listViewRow.endIndex = group.indexes.get(group.indexes.size() - 1);
				rowList.add(listViewRow);
				AppLog.info("group ++ " + group.label);

				// row
				int rowCount = group.indexes.size() / columnCount;
				// Ceiling division: 10 items at 4 columns give 10/4 = 2, and the remainder adds
				// one row. The three rows cover group items 0-3, 4-7 and 8-9.
				if(group.indexes.size() % columnCount != 0)
					rowCount ++;
				
				for(int j=0;j<rowCount;j++) {
					
					listViewRow = new ListRow(false,-1);
					listViewRow.startIndex = group.indexes.get(j * columnCount);
					if(j * columnCount + columnCount > group.indexes.size()) // 没占满一行
						listViewRow.endIndex = group.indexes.get(group.indexes.size() - 1);
					else // 占满一行
						listViewRow.endIndex = group.indexes.get(j * columnCount + columnCount - 1);
					rowList.add(listViewRow);
				}
			}
		}
		return rowList.size();
	}

	/**
	 * Clears only per-item selection; the selected flags on groups in groupList stay as they are.
	 */
	public void clearSelection(){
		for (int i = 0; i < mediaList.size(); i++) {
			mediaList.get(i).selected = false;
		}
	}
}
