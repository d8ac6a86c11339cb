/*
 * Loads the camera's remote album over HTTP on a background thread and turns it into grouped rows
 * for a list view. load() waits for the camera link through CamHolderCtr and VisionCmd, gets the
 * DCIM subdirectory names with loadtest(), then reads each subdirectory's file listing with
 * loadMediaList() into the static gMediaList. getGruops() sorts those entries into today,
 * yesterday, this month and earlier groups and reorders gMediaList to match, after which getRows()
 * splits each group into a header row plus rows of mClums items. Results go back to the activity
 * through fcbCompleteLoadList, and the volatile mLoading flag both blocks a second load and lets
 * onDestroy() stop the worker.
 */
package com.dji.remoteAlbum;

import android.content.res.Configuration;
import android.util.Log;

import com.SyteTro.Constant;
import com.SyteTro.log;
import com.dji.vision.R;
import com.util.TimeFormate;

import dji.midware.tcp.vision.CamHolderCtr;
import dji.midware.tcp.vision.VisionCmd;

import java.io.ByteArrayOutputStream;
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

public class ListAdapterCtrl {
	/**
	 * Static and shared by every instance; built by getGruops() and read by getRows(), which needs
	 * it set first.
	 */
	public static List<MediaGroup> mGroupList;
	public static List<listViewRow> mListViewRows;
	/**
	 * Every listed media entry; after getGruops() it is reordered so each group's entries sit in
	 * one contiguous index range.
	 */
	public static List<MediaContext> gMediaList;
	remote_album_avtivity mRemoteActivity;
	/**
	 * Subdirectory names found by the last loadtest() call, each later appended to
	 * Constant.REMOTE_ALBUM_ROOT to list its files.
	 */
	List<String> gTest;
	/**
	 * Media items per list row: getRows() sets 7 in landscape and 4 otherwise.
	 */
	static int mClums = 4;
	/**
	 * Volatile so the worker thread sees the value cleared by onDestroy() or by itself; while
	 * true, load() starts no new worker.
	 */
	volatile boolean mLoading;
	private static final int RECONNECT_MAX_TIME = 8;
		
	/**
	 * Replaces the static lists, so lists held by an earlier instance are no longer the shared
	 * ones, and starts loading at once.
	 */
	public ListAdapterCtrl(remote_album_avtivity pParent) {
		mRemoteActivity = pParent;
		mListViewRows = new ArrayList<listViewRow>();
		mListViewRows.clear();
		gMediaList = new ArrayList<MediaContext>();
		gMediaList.clear();
		load();
	}
	public void setRemoteContext(remote_album_avtivity pParent) {
		mRemoteActivity  = pParent;
	}
	public void load(){
		if(!mLoading){
			// Lists are emptied before the worker starts, so views reading them see no stale
			// entries during the load.
			if(mListViewRows != null)mListViewRows.clear(); else { mListViewRows = new ArrayList<listViewRow>(); mListViewRows.clear();}
			if(gMediaList!=null) gMediaList.clear();else {gMediaList = new ArrayList<MediaContext>(); gMediaList.clear();}
			log.d(" mListViewRows size" + mListViewRows.size());
			log.d(" gMediaList size" + gMediaList.size());
			mLoading = true;
			new Thread() {
				// One retry counter shared by the camera wait and the directory fetch; once it
				// passes RECONNECT_MAX_TIME (8) the loop reports failure, so at most nine attempts
				// of about 500 ms each.
				int times = 0;

				public void run() {
					for (; mLoading;) {
						// Camera checks run only when the holder reports OK; otherwise the loop
						// goes straight to fetching the directory list.
						if(CamHolderCtr.getinstance().isOK()){
							// 相机状态未就绪时继续等待
							if(!VisionCmd.getCam_info(11)){
								// Checked before incrementing, so this path gives up on its ninth
								// failed check and reports code 2 to the activity.
								if (times > RECONNECT_MAX_TIME) {
									Log.e("mRemoteActivity","fcbCompleteLoadList(2) - 1");
									mRemoteActivity.fcbCompleteLoadList(2);
									mLoading = false;
									return;
								}
								this.times++;
								try {
									sleep(500L);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								continue;
							}
							// If camera info 1 is false, a USB connection is requested before
							// going on.
							if(!VisionCmd.getCam_info(1))
							{
								Log.e("mRemoteActivity","connect_usb true");
								VisionCmd.connect_usb(true);
							}
							// Code 1 is reported here even though the list is not loaded yet;
							// loading then continues in the same pass.
							if(!VisionCmd.getCam_info(11))
							{
								Log.e("mRemoteActivity","fcbCompleteLoadList(1) - 1");
								mRemoteActivity.fcbCompleteLoadList(1);
							}
							if (times > RECONNECT_MAX_TIME ) {
								Log.e("mRemoteActivity","fcbCompleteLoadList(2) - 1");
								mRemoteActivity.fcbCompleteLoadList(2);
								mLoading = false;
								return;
							}
						}
						// Reached only when the directory fetch keeps returning no names; reports
						// code 3 and stops.
						if(times > RECONNECT_MAX_TIME){
							Log.e("mRemoteActivity","fcbCompleteLoadList(3) - 2");
							mRemoteActivity.fcbCompleteLoadList(3);
							mLoading = false;
							return;
						}
					
						this.times++;
						
						// Breaks out as soon as at least one subdirectory name was parsed; a fetch
						// error or empty listing waits 500 ms and retries.
						int i = loadtest();
						if(i > 0)
						{	break;	};
						
						
						try {
							sleep(500L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}		
					
					if(gTest != null) {
						for(int i = 0; i < gTest.size(); i++ ) {
							// This local times shadows the reconnect counter and gives each
							// subdirectory up to 5 attempts, stopped early if mLoading is cleared.
							int times = 5;
							while(times > 0 && mLoading) {
								times--;
								int ret = loadMediaList(Constant.REMOTE_ALBUM_ROOT + gTest.get(i));
								// loadMediaList returns the total list size, not this directory's
								// count, so once earlier directories added entries a later one is
								// tried only once.
								if(ret > 0)
								{
									break;
								}
							}
						}
					}				
					
					int maxSize = gMediaList.size();						
					if( maxSize > 0)
					{
						try {
							// getGruops() returns null if loading was cancelled or an entry failed
							// to parse; getRows() then returns 0 but code 1 is still reported.
							mGroupList = getGruops();							
							getRows();																													
							Log.e("mRemoteActivity","fcbCompleteLoadList(1) - 2");
							mRemoteActivity.fcbCompleteLoadList(1);
						} catch (Exception e) {
							e.printStackTrace();
						}						
					}
					else
					{
						// No entries from any directory, including when every fetch failed, is
						// reported as code 2.
						Log.e("mRemoteActivity","fcbCompleteLoadList(2) - 2");
						mRemoteActivity.fcbCompleteLoadList(2);
					}
					
					mLoading = false;
				}
			}.start();	
		}
	}
	/**
	 * Clearing mLoading makes the worker leave its loops at their next check; a request already in
	 * progress still finishes.
	 */
	public void onDestroy(){
		
		mLoading = false;
		mListViewRows.clear();
		gMediaList.clear();
	}

	/**
	 * Returns the number of subdirectory names found, or 0 on an I/O error (via the return in
	 * finally) or a non-200 reply, where htmlStr stays empty and nothing matches.
	 */
	private int loadtest(){
		
		gTest = new ArrayList<String>();
		String requestURL ="http://192.168.1.1:81/DCIM/";
		String htmlStr = "";
		HttpURLConnection conn = null;
		boolean LoadFlagErrFlag = false;
		try {
			URL url = new URL(requestURL);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setDoInput(true);
			conn.connect();
			log.d("conn.getResponseCode() " + conn.getResponseCode());
			if (conn.getResponseCode() == 200) {
				log.e("http okokokokokokokoko");			
				InputStream inStream = conn.getInputStream();    
			    byte[] htmlBuffer = readFully(inStream);
			     
			     log.d("parse response " , " listHtml size = " + conn.getContentLength() 
			     			+ " hasread = " + htmlBuffer.length);
			     htmlStr = EncodingUtils.getString(htmlBuffer,"UTF-8");
			     log.d(htmlStr);		    
			     inStream.close();			
			} 
			else {
				log.e("http fail fail fail fail");				
				conn.disconnect();
			}
		} catch (IOException e1) {
			LoadFlagErrFlag = true;
			e1.printStackTrace();
		}
		finally
		{
			if(conn != null) 
				{conn.disconnect();}
			if(LoadFlagErrFlag)
				return 0;
		}
		// Matches one table row of the listing whose type column is Directory; without DOTALL the
		// pattern cannot cross a line break, so each entry must be on one line.
		Pattern p = Pattern
							.compile("href=\"(.+?)\".*<td class=\"m\">(.+?)</td><td class=\"s\">(.+?)</td><td class=\"t\">Directory</td>");
		
			
		Matcher m = p.matcher(htmlStr);
		while (m.find()) {
			MatchResult mr = m.toMatchResult();

            String name = mr.group(1);
            // The parent-directory link is skipped so only real subdirectories are kept.
            if("../".equals(name))
            	continue;

            this.gTest.add(name );
            log.d(" " + name);
	
		}		
			
		return gTest.size();
	}
	// 查询目录下的文件列表
	public int loadMediaList(String path) {

		String htmlStr = "";
		HttpURLConnection conn = null;
		try {
			URL url = new URL(path);			
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setDoInput(true);
			conn.connect();
			log.d("conn.getResponseCode() " + conn.getResponseCode());
			if (conn.getResponseCode() == 200) {
				log.e("http okokokokokokokoko"+path);
				InputStream inStream = conn.getInputStream();    
			    byte[] htmlBuffer = readFully(inStream);
			     
			     Log.d("parse response " , " listHtml size = " + conn.getContentLength() 
			     			+ " hasread = " + htmlBuffer.length);
			     htmlStr = EncodingUtils.getString(htmlBuffer,"UTF-8");
			     log.d(htmlStr);		    
			     inStream.close();			    
			} else {
				log.e("http fail fail fail"+path);
				return 0;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
			return 0;
		}
		finally
		{
			if(conn != null) 
				{conn.disconnect();}
		}

		// Group 1 is the link name, group 2 the time column and group 3 the size column without
		// its trailing b, which MediaContext parses as an integer.
		Pattern p = Pattern
				.compile("href=\"(.+?)\".*<td class=\"m\">(.+?)</td><td class=\"s\">(.+?)b</td>");
		
		Matcher m = p.matcher(htmlStr);
		while (m.find()) {
			if (!this.mLoading)
				return -1;

            MatchResult mr = m.toMatchResult();
            String name = mr.group(1);
            String time = mr.group(2);
            String size = mr.group(3);
            
            // RAW and DNG files are left out of the list.
            if(name.toLowerCase().endsWith(".raw") || name.toLowerCase().endsWith(".dng") )
            {
            	;
			}
			else 
			{
            	MediaContext mc = new MediaContext(  path + name, time ,
                		   size, null);
                // Inserting at index 0 reverses order: later directories end up first, and each
                // directory's entries are reversed.
                gMediaList.add(0, mc);
			}
		}
		int size = gMediaList.size();
		Log.e("parse response ", "list count " + size);
		return size;
	}

	/**
	 * Buckets entries by the leading part of mCreateTime, with today checked before yesterday and
	 * both before this month; it then rebuilds gMediaList in that order and gives each group its
	 * index range. For example 3 today, 0 yesterday, 5 this month and 2 earlier give ranges 0-2,
	 * 3-7 and 8-9.
	 */
	private List<MediaGroup> getGruops() {
		String todayStr = TimeFormate.getTodayTime();
		String yestodayStr = TimeFormate.getYestodayTime();
		// The month key is the first 8 characters of yesterday's time string.
		String thisMothStr = TimeFormate.getYestodayTime().substring(0, 8);
		MediaGroup todayGroup = null;
		MediaGroup yestodayGroup = null;
		MediaGroup thisMonthGroup = null;
		MediaGroup furtherGroup = null;

		List<MediaGroup> GroupList = new ArrayList<MediaGroup>();
		
		List<MediaContext> TodayMediaList = new ArrayList<MediaContext>();
		List<MediaContext> YesterdayMediaList = new ArrayList<MediaContext>();
		List<MediaContext> MonthMediaList = new ArrayList<MediaContext>();
		List<MediaContext> EarlierMediaList = new ArrayList<MediaContext>();
		int TodayListSize;
		int YesterdayListSize;
		int MonthListSize;
		int EarlierListSize; 
		
try {
		for (int i = 0; i < gMediaList.size(); i++) {
			// Returns null if loading was cancelled mid-loop.
			if(!mLoading)return null;
			String str = gMediaList.get(i).mCreateTime;
			log.d("media create time "+str);
			//今天
			if (gMediaList.get(i).mCreateTime.startsWith(todayStr)) {
				
				if (todayGroup == null) {
					todayGroup = new MediaGroup();
													
					todayGroup.groupName = mRemoteActivity.getString(R.string.today);
				}

				if (gMediaList.get(i).mMediaType == Constant.MEDIA_JPG)
					todayGroup.photoCount++;
				else
					todayGroup.videoCount++;

				TodayMediaList.add(gMediaList.get(i));
			}
			//昨天
			else if (gMediaList.get(i).mCreateTime.startsWith(yestodayStr)) {
				
				if (yestodayGroup == null) {
					yestodayGroup = new MediaGroup();
					
					yestodayGroup.groupName = mRemoteActivity.getString(R.string.yesterday);
				}

				if (gMediaList.get(i).mMediaType == Constant.MEDIA_JPG)
					yestodayGroup.photoCount++;
				else
					yestodayGroup.videoCount++;

				YesterdayMediaList.add(gMediaList.get(i));
			} else {
				// Taken for every entry outside today and yesterday, so an mCreateTime shorter
				// than 8 characters throws and getGruops() returns null.
				String groupName = gMediaList.get(i).mCreateTime.substring(0, 8);

				//本月
				if (gMediaList.get(i).mCreateTime.startsWith(thisMothStr)) {
					String groupName2 = "";										
					String[] strArr = groupName.split("-");						
					// String.split drops a trailing empty piece, so a prefix with one hyphen at
					// its end still yields two parts; any other shape leaves the month group name
					// empty.
					if (strArr.length == 2) {
						String ttStr  =  mRemoteActivity.getString(R.string.today);
						// 中文界面显示“x年x月”，其他语言显示“月.年”
						if("今天".equals(ttStr)){
							groupName2 = strArr[0] + "年"
									+ TimeFormate.getMothNum(strArr[1]) + "月";
						}else{
							groupName2 = strArr[1] + "."
									+ strArr[0];
						}
					}
					// The month group's name comes from the first entry placed in it.
					if (thisMonthGroup == null) {
						thisMonthGroup = new MediaGroup();
						thisMonthGroup.groupName = groupName2;
					}

					if (gMediaList.get(i).mMediaType == Constant.MEDIA_JPG)
						thisMonthGroup.photoCount++;
					else
						thisMonthGroup.videoCount++;

					MonthMediaList.add(gMediaList.get(i));
				} else {
					//更早
					if (furtherGroup == null) {
						furtherGroup = new MediaGroup();
													
						furtherGroup.groupName = mRemoteActivity.getString(R.string.further);
					}

					if (gMediaList.get(i).mMediaType == Constant.MEDIA_JPG)
						furtherGroup.photoCount++;
					else
						furtherGroup.videoCount++;

					EarlierMediaList.add(gMediaList.get(i));
				}

			}

		}
} catch (Exception e) {
	log.e("get group exception");
		return null;
}
		//根据分类填装
		gMediaList.clear();
		TodayListSize = TodayMediaList.size();
		YesterdayListSize = YesterdayMediaList.size();
		MonthListSize = MonthMediaList.size();
		EarlierListSize = EarlierMediaList.size();
		
		if (todayGroup != null) {
			GroupList.add(todayGroup);
			for(int i=0;i<TodayMediaList.size();i++)
			{
				gMediaList.add(TodayMediaList.get(i));
				// Groups store indices into the rebuilt gMediaList, not the entries; each group
				// made above holds at least one entry, which getRows() relies on.
				todayGroup.mediaList.add(i);
			}
			todayGroup.PosStart = 0;
			todayGroup.PosEnd = TodayListSize - 1;
		}
		if (yestodayGroup != null) {
			GroupList.add(yestodayGroup);
			for(int i=0;i<YesterdayMediaList.size();i++)
			{
				gMediaList.add(YesterdayMediaList.get(i));
				yestodayGroup.mediaList.add(TodayListSize + i);
			}
			yestodayGroup.PosStart = TodayListSize;
			yestodayGroup.PosEnd = TodayListSize + YesterdayListSize - 1;
		}
		if (thisMonthGroup != null) {
			GroupList.add(thisMonthGroup);
			for(int i=0;i<MonthMediaList.size();i++)
			{
				gMediaList.add(MonthMediaList.get(i));
				thisMonthGroup.mediaList.add(TodayListSize + YesterdayListSize + i);
			}
			thisMonthGroup.PosStart = TodayListSize + YesterdayListSize;
			thisMonthGroup.PosEnd = TodayListSize + YesterdayListSize + MonthListSize - 1;
		}
		if (furtherGroup != null) {
			GroupList.add(furtherGroup);
			for(int i=0;i<EarlierMediaList.size();i++)
			{
				gMediaList.add(EarlierMediaList.get(i));
				furtherGroup.mediaList.add(TodayListSize + YesterdayListSize + MonthListSize + i);
			}
			furtherGroup.PosStart = TodayListSize + YesterdayListSize + MonthListSize;
			furtherGroup.PosEnd = TodayListSize + YesterdayListSize + MonthListSize + EarlierListSize - 1;
		}
		
		TodayMediaList.clear();		
		YesterdayMediaList.clear();		
		MonthMediaList.clear();
		EarlierMediaList.clear();
		return GroupList;
	}
	// 按分组生成列表行：每组一个标题行，之后每行 mClums 个媒体
	public int getRows(){
		int MediaMaxSize = gMediaList.size();
		Log.e("parse response ", "list count " + MediaMaxSize);
		// A new list replaces the old one instead of clearing it, so earlier references keep the
		// previous rows.
		mListViewRows = new ArrayList<listViewRow>();

		if (MediaMaxSize > 0) {

			if (mGroupList == null)return 0;
			mClums = 4;
			Configuration cf = mRemoteActivity.getResources().getConfiguration();
			int ori = cf.orientation;
			if (ori == Configuration.ORIENTATION_LANDSCAPE)
				mClums = 7;
			else if (ori == Configuration.ORIENTATION_PORTRAIT)
				mClums = 4;
			
			
			for (int i = 0; i < mGroupList.size(); i++) {
				MediaGroup group = mGroupList.get(i);
				Log.e("parse response ", "listViewRow ,group i =" + i);
				listViewRow row = new listViewRow(true, i);
				row.setCheckBox(group.getCheckBox());
				row.groupName = group.getGroupName();
				
				//该组的起点和终点在总列表中的序号
				row.start = group.mediaList.get(0);
				row.end = group.mediaList.get(group.mediaList.size() - 1);
				mListViewRows.add(row);
				
				log.d("group ++ " + group.groupName);
					
				int rowNum = group.mediaList.size()/mClums;
				if(group.mediaList.size()%mClums != 0)rowNum++;				
				for(int j = 0 ;j < rowNum; j++)
				{
					listViewRow r = new listViewRow(false, -1);
					
					r.start= group.mediaList.get(mClums *j);
					// The last row of a group can be shorter than mClums, so its end is clamped to
					// the group's last index.
					if ((mClums * j + mClums) > group.mediaList.size())
					{
						r.end = group.mediaList.get( group.mediaList.size() - 1);
					}
					else
					{
						r.end = group.mediaList.get(mClums * j + mClums-1);
					}
					mListViewRows.add(r);

				}
			}

		}

		return mListViewRows.size();
	}
	/**
	 * Reads until end of stream in 4 KB chunks; closing the stream is left to the caller.
	 */
	private static byte[] readFully(InputStream inStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = inStream.read(buf)) >= 0) {
			out.write(buf, 0, len);
		}
		return out.toByteArray();
	}
	public void DeSelectAll() {
		for (int i = 0; i < gMediaList.size(); i++) {
			gMediaList.get(i).mIsSelected = false;
		}
	}

}
