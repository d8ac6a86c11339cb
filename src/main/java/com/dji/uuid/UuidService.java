/*
 * Background service that drains two local database queues and keeps a downloaded contact JSON
 * file up to date. Three threads are built in the constructor but started only from onStart, after
 * onStart has set the connectivity manager, database, cloud helpers and preferences they read. The
 * static IsRunning flag stops them from being started twice, and once onDestroy clears it each
 * loop ends after its current pass. The device-record thread needs only a reachable host; the
 * flight-record and report threads wait for Wi-Fi, and the flight-record thread runs only when
 * AppGlobals.flyRecordUploadEnabled is set.
 */
package com.dji.uuid;

import android.os.Environment;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.common.AppGlobals;
import com.common.AppLog;
import com.utils.BugReporter;
import com.dji.SettingUtil.HttpUtil;
import com.dji.util2.DatabaseManager;

import com.utils.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;

import net.dbkit.orm.DbStore;
import net.dbkit.orm.DbUpdateListener;

public class UuidService extends Service {
    /**
     * Static, so every instance of the service shares it; it is true from the first onStart until
     * onDestroy.
     */
    static boolean IsRunning = false;
    static boolean DEBUG = false;
    String TAG = "UuidService";
    DbStore mFinalDb;
    private final String mJsonFilePathEn =Environment.getExternalStorageDirectory() + "/DJI_HOTLINE/hotline_en.json";
    private final String mJsonFilePathZh =Environment.getExternalStorageDirectory() + "/DJI_HOTLINE/hotline_zh.json";
    /**
     * writeFile creates only this folder with one mkdir, so it must stay the direct parent of both
     * JSON paths.
     */
    private final String mJsonFileFolder = Environment.getExternalStorageDirectory() + "/DJI_HOTLINE/";

    private Thread mUploadThread;
    private Thread mUploadFlyRecordThread;
    private Thread mUploadLogThread;
    private ConnectivityManager manager;
    private CloudUuid mCloudUuid;
    private CloudFlyGpsRecord mCloudFlyRecord;
    
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;

    BugReporter logUploader;

    public UuidService() {

        // Every 2 seconds, if the host answers a ping within 3000 ms, loads all queued UuidElement
        // rows, uploads only the first, and deletes it once the server accepts it. A rejected row
        // is retried on the next pass, ahead of the others.
        mUploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (IsRunning) {
                    try{
                        if (NetworkUtils.pingHost("", 3000)) {
                            List<UuidElement> list = null;
                            list = mFinalDb.findAll(UuidElement.class);
                            if (list.size() >= 1) {
                                if (CloudUuid.UploadUuid(list.get(0))) {
                                    mFinalDb.delete(list.get(0));
                                } else {
                                    if (DEBUG)
                                        AppLog.log(" upload uuid failed!!!");
                                }
                            }
                        }

                        try
                        {
                            Thread.sleep(2000);
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    catch (OutOfMemoryError e) {
                        Log.e(TAG, "Upload Thread OutOfMemoryError !");
                        System.gc();
                    }
                }
                if (DEBUG)
                    Log.d(TAG, "Upload Thread exit !");
            }
        });

        // Same one-row-per-pass scheme for FlyGpsDetailElement rows, but gated on isWifiOk instead
        // of a bare ping.
        mUploadFlyRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (IsRunning) {
                    try{	
                        if (isWifiOk()) {
                                List<FlyGpsDetailElement> list = null;
                                list = mFinalDb.findAll(FlyGpsDetailElement.class);
                                if (list.size() >= 1) {
                                    if (CloudFlyGpsRecord.UploadFlyGpsRecord(list.get(0))) {
                                        mFinalDb.delete(list.get(0));
                                    } else {
                                        if (DEBUG)
                                            AppLog.log(" upload uuid failed!!!");
                                    }
                                }
                        }
                        try
                        {
                            Thread.sleep(2000);
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    catch (OutOfMemoryError e) {
                        Log.e(TAG, "Upload Thread OutOfMemoryError !");
                        System.gc();
                    }
                }
                if (DEBUG)
                    Log.d(TAG, "Upload Fly Record Thread exit !");
            }
        });
        
        // Every 8 seconds while Wi-Fi is usable, sends pending bug reports and then checks whether
        // the contact JSON needs downloading.
        mUploadLogThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while(IsRunning){
                    if(isWifiOk()){
                    	if(DEBUG)
                            Log.d(TAG, "mUploadLogThread isWifiOk");
                          logUploader.sendPendingReports();  
                          //Download hotline.json from server
                          checkDownloadHotlineJson();
                    }

					try
                    {
                    	Thread.sleep(1000*8);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
				}
				if(DEBUG)
				Log.d(TAG, "Upload log Thread exit !");
			}
        });
    }
    
    /**
     * True only when some network is active and available, Wi-Fi is CONNECTED or CONNECTING, and
     * the host answers a ping within 5000 ms. Without Wi-Fi info, wifiState stays null and the
     * result is false. It uses manager, which onStart sets.
     */
    final boolean isWifiOk() {
        boolean ret = false;
        if(manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable()) {
            NetworkInfo.State wifiState = null;
            NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null)
                wifiState = wifi.getState();
            if ((wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)
                    && (NetworkUtils.pingHost("", 5000)))
            {
                ret = true;
            }
        }

        return ret;
    }
    
    /**
     * Does nothing unless the NeedGetHotline preference is true (default false). A country code of
     * CN, in any case, picks the zh URL and file, and any other code picks the en pair. A failed
     * request returns with the flag still set, so the next 8-second pass tries again.
     */
    final void checkDownloadHotlineJson(){
    	if( sharedPref.getBoolean("NeedGetHotline", false) ){
            Locale locale = getResources().getConfiguration().locale;
			String  language = locale.getCountry();
			String jsonString = null;
			String url ="";
			if("CN".equalsIgnoreCase(language)){
				url = System.getProperty("server.url", "http://support.example") + "/contacts.php?lang=zh";
					
			}else{
				url = System.getProperty("server.url", "http://support.example") + "/contacts.php?lang=en";
				
			}
			try {
				jsonString = HttpUtil.get(url);
				
			} catch (Exception e2) {
				return;
			}
			
			//Save json data if get right content
			if( jsonString.length() > 11 && jsonString.startsWith("{\"Regions\":")){
				if("CN".equalsIgnoreCase(language)){
					writeFile(jsonString, mJsonFilePathZh);
				}else{
					writeFile(jsonString, mJsonFilePathEn);
				}
				 //Save NeedGetHotline to false
                if(editor != null)
                {
                    editor.putBoolean("NeedGetHotline", false);
                	editor.commit();
                }
			}
		}
	} // end checkDownloadHotlineJson
    
    /**
     * Replaces the file at filePath with content written as UTF-8, after making sure
     * mJsonFileFolder exists; if the folder is missing and cannot be made, nothing is written. I/O
     * errors are printed, not returned.
     */
    private void writeFile(String content, String filePath)
    {
        File fdir = null;
        File fhotline = null;
        fdir = new File(mJsonFileFolder);
        if (fdir != null)
        {
            // Gives up only when the folder is absent, mkdir fails and it is still not a
            // directory, so a folder made in the meantime is accepted.
            if (!fdir.exists() && !fdir.mkdir() && !fdir.isDirectory())
            {
                Log.e(TAG, "Error: make dir failed!");
                return;
            }
        }

        fhotline = new File(filePath);
        if (fhotline != null)
        {
            if (fhotline.exists())
            {
                fhotline.delete();
            }
            FileOutputStream fos = null;
            OutputStreamWriter outWriter = null;
            try
            {
                fos = new FileOutputStream(fhotline);
                outWriter = new OutputStreamWriter(fos, "utf-8");
                try
                {
                    outWriter.write(content);
                    outWriter.flush();
                    outWriter.close();
                    outWriter = null;
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        return;
    }

    /**
     * Started, not bound: binding returns null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (DEBUG)
            Log.d(TAG, "UuidService onDestroy");
        // Clearing the shared flag lets each loop finish its current pass and exit; the threads
        // are not interrupted, so one may still sleep for up to 8 seconds.
        IsRunning = false;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        logUploader = new BugReporter(this.getBaseContext());
        // The listener's upgrade and downgrade hooks are empty, so those callbacks change nothing.
        DatabaseManager.configure(1, new DbUpdateListener() {
            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
            }

            @Override
            public void onDowngrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
            }
        });

        mFinalDb = DatabaseManager.getDatabase(this.getBaseContext());
        // Building these sets the static HMACSHA1 signers that both request methods use, so it
        // must happen before the upload threads start.
        mCloudUuid = new CloudUuid(this.getBaseContext());
        mCloudFlyRecord = new CloudFlyGpsRecord(this.getBaseContext());
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
        editor = sharedPref.edit();

        // A Thread can be started only once, so this check keeps a repeated onStart from calling
        // start again on threads that are already running.
        if (!IsRunning) {
            IsRunning = true;

            mUploadThread.start();
            
            if(AppGlobals.flyRecordUploadEnabled)
            	mUploadFlyRecordThread.start();
            
            mUploadLogThread.start();
        }
    }
}
