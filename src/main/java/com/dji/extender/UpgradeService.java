/*
 * Runs a background check that offers to flash a bundled firmware image onto a range extender over
 * SSH. onStart opens the database and restarts GPS tracking, and starts a polling thread only when
 * the static IsRunning flag is clear. That thread copies the image to external storage, then tests
 * the Wi-Fi SSID, the stored SSIDs, GPS accuracy, excluded locations and a file on the extender,
 * waiting 2 seconds after most failed checks. When every check passes it posts a dialog message to
 * the handler. The dialog starts upgradeExtender on its own thread while the handler counts down,
 * then shows the result and records the SSID on success.
 */
package com.dji.extender;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.util.GpsTracker;
import com.utils.DeviceUtil;
import com.common.FlurryLogger;
import com.dji.util2.DatabaseManager;
import com.dji.vision.R;

import app.geo.GeoUtils;

import com.utils.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.dbkit.orm.DbStore;
import net.dbkit.orm.DbUpdateListener;
import net.schmizz.sshj.SSHClient;
import net.schmizz.sshj.common.IOUtils;
import net.schmizz.sshj.connection.ConnectionException;
import net.schmizz.sshj.connection.channel.direct.Session;
import net.schmizz.sshj.connection.channel.direct.Session.Command;
import net.schmizz.sshj.transport.TransportException;
import net.schmizz.sshj.transport.verification.PromiscuousVerifier;
import net.schmizz.sshj.userauth.UserAuthException;
import net.schmizz.sshj.xfer.scp.SCPFileTransfer;

public class UpgradeService extends Service {
	
	/**gps start*/
	GpsTracker mGpsTracker;
	/**gsp end*/
	
	/**db start**/
	private DbStore mFinalDb;
	/**db end**/
	
	
	
	Context mContext = null;
	/**
	 * The handler's switch dispatches on these message codes.
	 */
	private static final int SHOW_UPGRADE_DIALOG = 0;
	private static final int SHOW_UPGRADING_DIALOG = 1;
	private static final int SHOW_UPGRADE_DIALOG_DELAY_1S = 2;
	private static final int SHOW_RESLUT_DIALOG = 3;
	
	
	static String TAG = "UpgradeService";

	static boolean DEBUG = false;
	static boolean IsRunning = false;
	
	/**
	 * The image is copied from the raw resource to this folder and file, and the SCP upload reads
	 * it from there.
	 */
	private static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	private static final String mUpgradeFilePath = ROOT_PATH + "/DJI_RangeExtender/sysupgrade.bin";
	private static final String mUpgradeFileFolder = ROOT_PATH + "/DJI_RangeExtender/";
	private static final String mRemoteIp = System.getProperty("device.relay.host", "192.168.1.2");
	private static final int mRemotePort = Integer.getInteger("device.relay.ssh.port", 22);
    private static final String mRemoteUser = "root";
    private static final String mRemotePassword = "REMOTE_PASSWORD_PLACEHOLDER";
    
    private static final String mFlurryKey = "Upgrade_Range_Extender";
    private static final String mFlurrySSIDKey = "SSID";
	
	/**
	 * Written by the polling thread and read later on the handler thread, when the SSID is saved
	 * to the database and logged.
	 */
	static String mWifiSSID = "";
	
	/**
	 * Shared by the remote file check and upgradeExtender. Both disconnect the client and set it
	 * to null when they finish.
	 */
	private static SSHClient ssh = null;
	private static Session session = null;
	
	/**
	 * Set to -1 at the start of each upgrade. The result dialog treats any value of 0 or more as
	 * success.
	 */
	private static int upgradeResult = -1;
	
	/**
	 * Only one dialog is tracked at a time. Every show method dismisses the current dialog before
	 * it builds a new one.
	 */
	static Dialog mUpgradeDialog = null;
	static int mTotalDelayTime = 0;
	/**
	 * Volatile because the upgrade thread sets it and the main-thread handler polls it once per
	 * second after the countdown ends.
	 */
	static volatile boolean mUpgradeFinished = false;
	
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
		if(DEBUG)
    	{
    		Log.d(TAG, "UpgradeService onDestroy");
    	}
		// Clearing the flag makes the polling loop exit at its next condition check.
		IsRunning = false;
		
		if(mGpsTracker != null)
		{
			mGpsTracker.stopTracking();
		}
		/**flurry**/
		FlurryLogger.endSession(mContext);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Each start replaces the GPS tracker, but a new polling thread starts only when none is
		// running.
		mContext = getBaseContext();
		
		FlurryLogger.startSession(mContext);
		
		/** db **/
		DatabaseManager.configure(1,
        new DbUpdateListener() {
			@Override
			    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {

			    }

			    @Override
			    public void onDowngrade(SQLiteDatabase db, int arg1, int arg2) {

			    }
            }
        );
		// The database must be ready before the polling thread calls findAll on it.
		mFinalDb = DatabaseManager.getDatabase(mContext);
		/**db end**/

		/**gps start*/
		if(mGpsTracker != null)
		{
			// Stops the previous tracker so a repeated start does not leave two trackers running.
			mGpsTracker.stopTracking();
		}
		mGpsTracker = new GpsTracker(mContext);
		mGpsTracker.startTracking();
		/**gps end*/
		
		
		if(!IsRunning)
		{
			// The flag is set before the thread starts, so a second onStart in the meantime does
			// not start another thread.
			IsRunning = true;
			mUpgradeThread = new Thread(mUpgradeRunnable);
			mUpgradeThread.start();
		}
		
	}
	
    private final Runnable mUpgradeRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Runs before the loop so the image file is in place before any upgrade can be
			// offered.
			checkSdcardFileExist();
			while (IsRunning) {
            	
				// An empty SSID means no Wi-Fi network is connected yet, so the loop sleeps and
				// polls again.
				mWifiSSID = NetworkUtils.getWifiSsid(mContext);
				
				if("".equalsIgnoreCase(mWifiSSID))
				{
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {e.printStackTrace();}
					continue;
				}
				
				//not connected to the extender's wifi yet, wait a moment
				if(!mWifiSSID.toLowerCase().startsWith("phantom"))
				{
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {e.printStackTrace();}
					continue;
				}
				
				//if had uprated the extender ,will not start until restart the service
				if(checkIsRangeExtenderHadUpgraded(mWifiSSID))
				{	
					if(DEBUG)
		    		{
		    			Log.v(TAG, TAG +",db have the ssid");
		    		}
					// Setting the flag and continuing ends the loop, so this SSID is not checked
					// again until the service is started anew.
					IsRunning = false;
					continue;
				}
				
				//wait until the gps location is ready
				Location location = mGpsTracker.getLocation();
				// A fix counts as ready only when it exists, the tracker reports it can locate,
				// and the reported accuracy is 20 or less.
				if(location != null && mGpsTracker.canGetLocation() && mGpsTracker.getAccuracy() <= 20){
					double lat = location.getLatitude();
					double lon = location.getLongitude();
					if(DEBUG)
		    		{
		    			Log.v(TAG, TAG +" Gps,I'm not null");
		    		}
				
				
					if(DeviceUtil.isExcludedLocation(lat, lon)){
						//no upgrade needed at this location
						IsRunning = false;
						continue;
					}
					
					//if the extender already has /etc/art-ce.bin, will not show the upgrade dialog
					if(checkIsRangeExtenderUpgradedFileExist())
					{
						IsRunning = false;
						continue;
					}
					
					// The dialog has to be built on the handler's thread rather than this worker
					// thread. After the message is posted, the loop ends.
					handler.sendMessageDelayed(handler.obtainMessage(SHOW_UPGRADE_DIALOG,Integer.valueOf(0)) , 0);
					IsRunning = false;
					continue;
				}else{
					
					if(DEBUG)
		    		{
		    			Log.e(TAG, TAG +" Gps,I'm not ready");
		    		}
				}
				//thread runnable,need sleep here,gps need more time to ready
                try {
                    // Reached only while GPS is not ready. Every other failed check sleeps or ends
                    // the loop on its own.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {e.printStackTrace();}
			}
			
            if (DEBUG) {
                Log.d(TAG, "Extender Upgrade Thread exit !");
            }    
		}
	};

    private Thread mUpgradeThread;

    
    final boolean checkIsRangeExtenderHadUpgraded(String SSID)
    {
    	// Returns false for a null or empty SSID without querying the database. Otherwise it scans
    	// every stored row for a case-sensitive match and keeps scanning after a hit.
    	boolean isUpgrated = false;
    	if(SSID == null || "".equalsIgnoreCase(SSID))
		{
			return isUpgrated;
		} 
		List<ExtenderElement> id_list = mFinalDb.findAll(ExtenderElement.class);
        int len = id_list.size();
        if (len >= 1) {
            for (int i = 0; i < len; i++) {
                ExtenderElement elements = (ExtenderElement) id_list.get(i);
                if(SSID.equals(elements.ssid))
                {
                	//the SSID was already upgraded, we will not upgrade it again
                	isUpgrated = true;
                }
            }
        }
    	return isUpgrated;
    }
    
  	final boolean checkIsRangeExtenderUpgradedFileExist()
  	{
  		boolean isUpgradedFileExist = false;
  		// initSSHClient may leave ssh null on failure. The check below then skips the command and
  		// the method returns false.
  		if(ssh == null)
  		{
  			initSSHClient();
  		}
  		
  		if(ssh!=null && session!=null)
  		{
  			//run a cmd to check the file /etc/art-ce.bin 
  			String input = "";
            int exitStatus = 0;
            Command cmd;
          try {
              // md5sum fails when the file is missing, so a zero exit status together with
              // non-empty output shows the file exists.
              cmd = session.exec("md5sum /etc/art-ce.bin");

              input = IOUtils.readFully(cmd.getInputStream()).toString();
              if(DEBUG)
              {
              System.out.println(TAG+"<<input>> -- :\n" + input);
              }
              // Waits up to 1 second for the command to end so that its exit status is available.
              cmd.join(1, TimeUnit.SECONDS);
              exitStatus = cmd.getExitStatus();//get cmd exit status
              if(DEBUG)
              {
              System.out.println("\n"+TAG+" exit status: " + exitStatus);
              }
          } catch (ConnectionException e) {
              Log.d("Transport", "exe cmd,connection exception");
          } catch (TransportException e) {
              Log.d("Transport", "exe cmd,transport exception");
          } catch (IOException e) {
              Log.d("IO", "exe cmd,cannot establish connection");
          }
          
          // When any exception is thrown, input stays empty, so the result is false even though
          // exitStatus keeps its initial 0.
          if(!"".equalsIgnoreCase(input) && exitStatus == 0)
          {
        	  isUpgradedFileExist = true;
          }
          
  		}
  		
  		// Disconnects after every check, so each call opens a new connection.
  		if(ssh != null)
        {
            try {
	        	ssh.disconnect();
	        	ssh = null;
			}  catch (IOException e) {
				 Log.e(TAG, TAG + ",IO exception --  unable to disconnect");
			}	
        }
  		
  		if(DEBUG)
  		{
  			Log.e(TAG, TAG + ",checkIsRangeExtenderUpgradedFileExist result=" + isUpgradedFileExist);
  		}
  		return isUpgradedFileExist;
  	}
    final void checkSdcardFileExist()
    {
    	// If the folder cannot be created and still is not a directory, the method returns without
    	// writing the image.
    	File file = new File(mUpgradeFilePath);
    	boolean isExistFlag = false;
    	
    	File mUpgradeFileFolders = new File(mUpgradeFileFolder);
    	if(mUpgradeFileFolders!=null && !mUpgradeFileFolders.exists() && !mUpgradeFileFolders.mkdir())
    	{
    		if(!mUpgradeFileFolders.isDirectory()){
    		Log.e(TAG, "Error: make dir failed!");
    		return;
    		}
    	}
    	
    	if(file != null && file.exists())
		{
    		isExistFlag = true;
		}
    	
    	if(DEBUG)
		{
			Log.e(TAG, TAG +" checkSdcardFileExist ,isExistFlag =" + isExistFlag);
		}
    	// An existing file is kept as it is. Only a missing file causes the raw resource to be
    	// copied out.
    	if(!isExistFlag)
    	{
    		//write upgrade file to sdcard root_path
    		writeRawToSdcardFile(mUpgradeFilePath);
    	}
    }
    

    
	private boolean initSSHClient()
	{
		boolean success = true;
		// Returns true without reconnecting when a client already exists.
		if(ssh == null)
		{
			ssh = new SSHClient();
	        // The promiscuous verifier accepts any host key.
	        ssh.addHostKeyVerifier(new PromiscuousVerifier());
	        try {
				ssh.connect(mRemoteIp, mRemotePort);
				ssh.authPassword(mRemoteUser, mRemotePassword);
				session = ssh.startSession();
			} catch (UserAuthException e) {
			    e.printStackTrace();
			    Log.e(TAG, TAG +",UserAuth Exception");
			    success = false;
		    } catch (TransportException e) {
			    e.printStackTrace();
			    Log.e(TAG, TAG +",Transport Exception");
			    success = false;
		    } catch (ConnectionException e) {         
			    e.printStackTrace();;
			    Log.e(TAG, TAG +",Connection Exception");
			    success = false;
            } catch (IOException e) {
			    e.printStackTrace();;
			    Log.e(TAG, TAG +",IO exception");
			    success = false;
            }catch(Exception e){
            	success = false;
            }
	        
	        // On failure the client is disconnected and set to null, so the next call starts a new
	        // connection attempt.
	        if(!success)
	        {
	        	try {
		        	ssh.disconnect();
		        	ssh = null;
				}  catch (IOException e) {
					 Log.e(TAG, TAG + ",IO exception --  unable to disconnect");
				}	catch(Exception e){
				}
	        }
		}
		return success;
	}
	
    
    /*
    *flurry
    */
     private void saveFlullyLog()
     {
     	if(DEBUG)
     	{
     		Log.e(TAG, TAG + " saveFlullyLog in");
     	}
 		// Sends one event carrying the current SSID under the SSID key.
 		HashMap<String, String> infoHashMap = new HashMap<String, String>();
 		infoHashMap.put(mFlurrySSIDKey, mWifiSSID);
 		FlurryLogger.logEvent(mFlurryKey, infoHashMap);
     }
     
     private void saveToDB()
     {
    	 ExtenderElement elements = new ExtenderElement();
    	 elements.ssid = mWifiSSID;
    	 // The stored row makes later polling runs skip this SSID.
    	 mFinalDb.save(elements);
     }
     
    /**
     * Built without a Looper argument, so messages run on the thread that constructs the service.
     * The dialogs are created and updated there.
     */
    Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_UPGRADE_DIALOG:
				showUpgradeDialg();
				break;
			case SHOW_UPGRADING_DIALOG:
				showUpgradingDialg();
				break;
			case SHOW_UPGRADE_DIALOG_DELAY_1S:
				if(mUpgradeDialog != null)
				{
					// Each tick subtracts one second. Starting from 60, the first tick after 1
					// second shows 59, and the count reaches 0 after 60 ticks.
					mTotalDelayTime = mTotalDelayTime - 1;
					if(mTotalDelayTime > 0){
						String text = GeoUtils.getFormattedString(mContext,
		    					R.string.range_extender_upgrade_time_title,
								Integer.valueOf(mTotalDelayTime));
						mUpgradeDialog.setTitle(text);
						handler.sendMessageDelayed(handler.obtainMessage(SHOW_UPGRADE_DIALOG_DELAY_1S,Integer.valueOf(0)) , 1000);
					}else if(!mUpgradeFinished){
						// Once the count reaches 0, the title stops changing and the handler keeps
						// checking each second until the upgrade thread sets mUpgradeFinished.
						handler.sendMessageDelayed(handler.obtainMessage(SHOW_UPGRADE_DIALOG_DELAY_1S,Integer.valueOf(0)) , 1000);
					}else{
						// Only this path clears the countdown dialog and posts the result dialog
						// 100 ms later.
						mUpgradeDialog.dismiss();
						mUpgradeDialog = null;
						handler.sendMessageDelayed(handler.obtainMessage(SHOW_RESLUT_DIALOG,Integer.valueOf(0)) , 100);
					
					}
				}
				break;
			case SHOW_RESLUT_DIALOG:
				showUpgradeResultDialg();
				break;
			}
			return false;
		}
	});
    
	final void showUpgradeDialg()
	{
		if(mUpgradeDialog != null) {
			mUpgradeDialog.dismiss();
			mUpgradeDialog = null;
		}

		if(mUpgradeDialog == null) { 
			AlertDialog.Builder aboutBuilder = new AlertDialog.Builder(mContext);
			aboutBuilder.setTitle(R.string.range_extender_upgrade_title);
			aboutBuilder.setMessage(R.string.range_extender_upgrade_confirm);
			aboutBuilder.setPositiveButton(R.string.range_extender_upgrade_btn_now,
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, int which) {
					// The upgrade does network I/O and blocks until the remote command ends, so it
					// runs off the handler thread.
					new Thread() {
						@Override
						public void run() {
							upgradeExtender();
						}
					}.start();
					dialog.dismiss();
					mUpgradeDialog = null;
                	handler.sendMessageDelayed(handler.obtainMessage(SHOW_UPGRADING_DIALOG,Integer.valueOf(0)) , 100);
				}
			});
			aboutBuilder.setCancelable(false);
			 mUpgradeDialog = aboutBuilder.create();
			 // The system alert window type allows the dialog to show from a service context,
			 // which has no activity window.
			 mUpgradeDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			 mUpgradeDialog.show();
		 }
	}
	
	final void showUpgradeResultDialg()
	{
		if(mUpgradeDialog != null) {
			mUpgradeDialog.dismiss();
			mUpgradeDialog = null;
		}
		
		if(mUpgradeDialog == null) { 
			if(DEBUG)
	     	{
	     		Log.e(TAG, TAG + " showUpgradeResultDialg ,upgradeResult =" + upgradeResult);
	     	}
			// A negative value means neither success marker was seen and the exit status was not
			// 0. This includes a run that threw before setting any result.
			if(upgradeResult < 0) //failed
			{
				AlertDialog.Builder aboutBuilder = new AlertDialog.Builder(mContext);
				aboutBuilder.setTitle(R.string.range_extender_upgrade_title);
				aboutBuilder.setMessage(R.string.range_extender_upgrade_prepare_failed);
				
				aboutBuilder.setPositiveButton(R.string.range_extender_upgrade_btn_retry,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {
						new Thread() {
							@Override
							public void run() {
								upgradeExtender();
							}
						}.start();
						dialog.dismiss();
						mUpgradeDialog = null;
	                	handler.sendMessageDelayed(handler.obtainMessage(SHOW_UPGRADING_DIALOG,Integer.valueOf(0)) , 100);
					}
				});
				
				aboutBuilder.setNegativeButton(R.string.range_extender_upgrade_btn_later,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {
						dialog.dismiss();
						mUpgradeDialog = null;
					}
				});
				aboutBuilder.setCancelable(false);
				 mUpgradeDialog = aboutBuilder.create();
				 mUpgradeDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				 mUpgradeDialog.show();
			 }
			else if(upgradeResult >= 0) { //success

				/*
				 * save ssid to the db when the range extender upgraded
				 * to flurry log the event
				 * */
				saveToDB();
				saveFlullyLog();
				
				AlertDialog.Builder aboutBuilder = new AlertDialog.Builder(mContext);
				aboutBuilder.setTitle(R.string.range_extender_upgrade_title);
				aboutBuilder.setMessage(R.string.range_extender_upgrade_prepare_completed);
				
				aboutBuilder.setPositiveButton(R.string.range_extender_upgrade_btn_ok,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {
						dialog.dismiss();
						mUpgradeDialog = null;
					}
				});
				aboutBuilder.setCancelable(false);
				 mUpgradeDialog = aboutBuilder.create();
				 mUpgradeDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				 mUpgradeDialog.show();
			}
		 }
	}
	

	
	/**update  the delay time**/
	final void showUpgradingDialg()
	{
		if(mUpgradeDialog != null) {
			mUpgradeDialog.dismiss();
			mUpgradeDialog = null;
		}
		// The countdown starts at 60 seconds each time the upgrading dialog opens, including a
		// retry.
		mTotalDelayTime = 60;
		
		if(mUpgradeDialog == null) { 
			
			AlertDialog.Builder aboutBuilder = new AlertDialog.Builder(mContext);
			String text = GeoUtils.getFormattedString(mContext,
					R.string.range_extender_upgrade_time_title,
					Integer.valueOf(mTotalDelayTime));

			aboutBuilder.setTitle(text);
			aboutBuilder.setMessage(R.string.range_extender_upgrade_preparing);
			aboutBuilder.setCancelable(false);
			 mUpgradeDialog = aboutBuilder.create();
			 mUpgradeDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			 mUpgradeDialog.show();
			 // Starts the chain of one-second ticks that the handler keeps posting to itself.
			 handler.sendMessageDelayed(handler.obtainMessage(SHOW_UPGRADE_DIALOG_DELAY_1S,Integer.valueOf(0)) , 1000);
		}

	}
	final void upgradeExtender()
	{
		// Both values are reset before connecting so that a retry does not reuse the previous
		// outcome.
		upgradeResult = -1;
		mUpgradeFinished = false;
		//ssh client uploads the sysupgrade.bin from the sdcard to the extender
		ssh = new SSHClient();
        ssh.addHostKeyVerifier(new PromiscuousVerifier());
        try {
			ssh.connect(mRemoteIp, mRemotePort);
			ssh.authPassword(mRemoteUser, mRemotePassword);
			if(DEBUG)
	    	{
	    		Log.e(TAG, TAG + ",start upload upgrade bin");
	    	}
			
			 final SCPFileTransfer transfer = ssh.newSCPFileTransfer();
			 // The image's local file name is kept, so the sysupgrade command below points at
			 // /tmp/sysupgrade.bin.
			 transfer.upload(mUpgradeFilePath, "/tmp/"); //upload the local file to /tmp/
			 
			 if(DEBUG)
		    	{
		    		Log.e(TAG, TAG + ",start upload upgrade finish");
		    	}
            
            session = ssh.startSession();
            if(DEBUG)
	    	{
	    		Log.e(TAG, TAG + ",start upgrade");
	    	}
            // Runs the remote upgrade and reads the session's output stream until it ends.
            final Command cmd = session.exec("sysupgrade"+ " " + "/tmp/sysupgrade.bin"); 
            InputStream in = session.getInputStream();
            final byte[] buff = new byte[128];
            
            final StringBuilder output = new StringBuilder();
            int read;
            //read the output until the stream ends
            while((read = in.read(buff)) != -1){
				// The whole accumulated output is searched after every read, so a marker split
				// across two 128-byte reads is still found. Once "Rebooting" appears, the result
				// stays 1.
				output.append(new String(buff, 0, read));
				String bufferString = output.toString();
				if(bufferString!=null)
				{
					if(bufferString.contains("Rebooting"))
					{
						upgradeResult = 1; //upgrade success
					}else if(bufferString.contains("Performing system upgrade"))
					{
						upgradeResult = 0;
					}
				}
            }
            
            int exitStatus = cmd.getExitStatus();//get cmd exit status
            if(DEBUG)
            {
            	System.out.println("\n** exit status: " + exitStatus);
            }
            // A zero exit status sets the result to 0 even after "Rebooting" set it to 1. Both
            // values count as success.
            if(exitStatus == 0)
            {
            	upgradeResult = 0;
            }
            
		} catch (UserAuthException e) {
		    e.printStackTrace();
		    Log.e(TAG, TAG +",UserAuth Exception");
	    } catch (TransportException e) {
		    e.printStackTrace();
		    Log.e(TAG, TAG +",Transport Exception");
	    } catch (ConnectionException e) {         
		    e.printStackTrace();;
		    Log.e(TAG, TAG +",Connection Exception");
        } catch (IOException e) {
		    e.printStackTrace();;
		    Log.e(TAG, TAG +",IO exception");
        } catch(Exception e){
        	
        }
        
        // The client was assigned before the try, so it is non-null here whether the upgrade
        // succeeded or threw.
        try {
        	ssh.disconnect();
        	ssh = null;
		}  catch (IOException e) {
			 Log.e(TAG, TAG + ",IO exception --  unable to disconnect");
		} catch(Exception e){
		}
        // Set on every path, including failures, so the handler's countdown can always move on to
        // the result dialog.
        mUpgradeFinished = true;
	}//end of upgradeExtender()
    
    private void writeRawToSdcardFile(String path){
    	File file = new File(path);
    	
    	if(file != null)
		{
    		// A stale file is removed first so the copy starts from an empty file.
    		if(file.exists()) {
    			file.delete();
    		}
    		
    		InputStream in = null;
    		FileOutputStream out = null;
    		try {
	    		in = getResources().openRawResource(R.raw.sysupgrade);
	    		out = new FileOutputStream(file);
	    		byte[] buffer = new byte[8192];
	    		int read = 0;
	    		
	    		// Copies the raw resource in 8 KB chunks until read returns -1 at the end of the
	    		// stream.
	    		while ((read = in.read(buffer)) > 0) {
	    			out.write(buffer, 0, read);
	    		}
	    		out.close();
	    		in.close();
    		
    		} catch (Resources.NotFoundException e) {
    			e.printStackTrace();
			} catch (FileNotFoundException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    			// After a failed copy the partial file is deleted, so the next run of
    			// checkSdcardFileExist sees it missing and copies again.
    			IOUtils.closeQuietly(out);
    			file.delete();
    		} finally {
    			// Closing quietly again after the normal closes does nothing more, and it still
    			// closes the streams when an exception skipped them.
    			IOUtils.closeQuietly(in, out);
    		}
    		
		}
    }
    
    
    
}
