/*
 * Full-screen pager that shows one media item per page. The list comes from a local album, a date
 * group or the remote album, chosen by the launching intent. Moving to a page updates the
 * "n/total" indicator and the sync button, then loads the photo through ThumbnailLoader or the
 * video thumbnail through FormCloud; the callbacks find each page by its path tag. For remote
 * items, a MediaDownloader kept across configuration changes syncs the current item and reports
 * through RemoteAlbumListener and DetailHandler, which switch the header between the sync and the
 * cancel controls.
 */
package com.dji.mediaDetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.AppGlobals;
import com.common.AppLog;
import com.utils.FormCloud;
import com.dji.localAlbum.activity_localalbum_view;
import com.dji.preview.MyImageButton;
import com.dji.remoteAlbum.DownloadListener;
import com.dji.remoteAlbum.MediaDownloader;
import com.dji.remoteAlbum.MediaListManager;
import com.dji.remoteAlbum.RemoteMediaItem;
import com.dji.vision.R;

import java.io.File;
import java.util.List;

public class detail_activity extends Activity {

	/**
	 * A subList view of the source list, so it holds the same item objects, and cached and
	 * selected flags set here show there too.
	 */
	List<RemoteMediaItem> mediaList;  // 当前页推所属的LIST；
    TextView pageIndicator;  // 当前页显示　“n/all”
    ProgressBar  syncProgress;
	private ThumbnailLoader imageLoader;
	private FormCloud  thumbnailLoader;
	MyImageButton syncButton; // 同步按钮
	ImageButton returnButton;  // 返回按钮
	
	/**
	 * Read from the "INDEX" extra in onCreate, with -1 when the extra is missing.
	 */
	int currentIndex;   // 当前页索引
	/**
	 * Static and set in onCreate from the display metrics; the prepared listeners read them to fit
	 * video surfaces.
	 */
	public static int  screenWidth;
	public static int  screenHeight;
	public static boolean fullscreen = false;
    public static String lastPath="";
    public static Bitmap lastBitmap=null;
    /**
     * Last playback position in ms, written by ProgressHandler and read by
     * VideoPlayerPreparedListener when it seeks on start.
     */
    public static int savedPosition = 0;
	boolean active;              // 由onResume / onDestroy 控制的标志位
	boolean fromRemote;          //从远程相册进入
	ImageButton cancelSyncButton; // 取消同步按钮
	/**
	 * Created only on remote entry; local and group entry hide the sync controls, and the sync
	 * handlers rely on that.
	 */
	MediaDownloader downloader = null;

    /**
     * Built during field initialization, so its messages are handled on the thread that constructs
     * the activity.
     */
    Handler handler = new DetailHandler(this);

    // 显示某页
	final void showPage(int index){
       // index must be a valid position in mediaList.
       currentIndex = index;
  	   // For example, index 2 in a list of 5 shows "3/5".
  	   String pageDisText = String.format("%d/%d", index+1, mediaList.size());
  	   pageIndicator.setText(pageDisText);
  	   if (mediaList.get(index).cached) {
  		   syncButton.setEnabled(false);
  	   }else {
  		   syncButton.setEnabled(true);
  	   }
       
       if (mediaList.get(index).mediaType != AppGlobals.VIDEO_TYPE) {  // 非视频
			// A non-null result means the bitmap is already available, so this method only hides
			// the loading indicator; it does not set the image.
			Bitmap bmp = imageLoader.load(mediaList.get(index).path, 
					new DetailImageListener(this));
			if (bmp != null) {
			   PhotoViewer pv = (PhotoViewer) viewPager.findViewWithTag(mediaList.get(index).path);
			   if (pv == null) return;
			   if (active){
			       pv.hideLoading();
			   }
			}
       } else {
    	   // Videos get only a thumbnail and a duration, both delivered to
    	   // DetailImageLoadListener.
    	   thumbnailLoader.loadThumbnail(index, mediaList.get(index).path, new DetailImageLoadListener(this));
    	   
       }
	  
	}
	
	/**
	 * While syncing, the cancel button and progress bar take the place of the sync and return
	 * buttons.
	 */
	private void showSyncing() {
		syncButton.setVisibility(View.INVISIBLE);
		cancelSyncButton.setVisibility(View.VISIBLE);
    	syncProgress.setVisibility(View.VISIBLE);
		returnButton.setVisibility(View.INVISIBLE);
	}
	
	final void showSyncButton() {
		syncButton.setVisibility(View.VISIBLE);
		cancelSyncButton.setVisibility(View.INVISIBLE);
    	syncProgress.setVisibility(View.INVISIBLE);
		returnButton.setVisibility(View.VISIBLE);		
	}
	
	// 显示／隐藏　头
	public void toggleHeader(){
		// From the remote album the header stays fixed while a sync is showing, which is when the
		// sync button is hidden.
		if (fromRemote) {
			if (syncButton.getVisibility() == View.INVISIBLE) {
				return;
			}
		}
		RelativeLayout header = (RelativeLayout) findViewById(R.id.id_detailheader);
		if (header.getVisibility()  == View.VISIBLE) {
			header.setVisibility(View.INVISIBLE);
		}else {
			header.setVisibility(View.VISIBLE);
		}
		AppLog.debug("fcbHandleHeader");
	}
	
	/**
	 * 处理取消下载事件
	 */
	public void onCancelSyncClick(View v) {
		AppLog.debug("onSyncCancel");
		showSyncButton();  // 切换显示按钮
		// Clears selected on the current item, undoing what onSyncClick set.
		syncProgress.setProgress(0);
		mediaList.get(currentIndex).selected = false;
		downloader.cancelDownload();
	}
	

	/**
	 * Created once per activity and handed to the downloader in onCreate, so a downloader retained
	 * across recreation reports to the new activity.
	 */
	DownloadListener remoteCallback = new RemoteAlbumListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		AppLog.debug("detail_activity onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
        currentIndex = intent.getIntExtra("INDEX", -1);
        boolean fromLocal = intent.getBooleanExtra("FROME_LOCAL", false);
        boolean fromGroup = intent.getBooleanExtra("FROME_GROUP", false);
        fromRemote = intent.getBooleanExtra("FROME_REMOTE", false);
		setContentView(R.layout.activity_detail_view);
        ImageButton backBtn = (ImageButton) findViewById(R.id.returnBtn_local_page);
        backBtn.setImageResource(R.drawable.selector_back_btn);
        ImageButton shareBtn = (ImageButton) findViewById(R.id.share_btn);
        shareBtn.setImageResource(R.drawable.selector_share);
		syncProgress = (ProgressBar) findViewById(R.id.syncProgress);
    	syncProgress.setVisibility(View.INVISIBLE);
    	returnButton = (ImageButton) findViewById(R.id.returnBtn_local_page);
    	
    	imageLoader = new ThumbnailLoader(this);
    	thumbnailLoader = new FormCloud(this);
		pageIndicator = (TextView) this.findViewById(R.id.showPage);
		syncButton = (MyImageButton) this.findViewById(R.id.syncButton);
		syncButton.setImageResource(R.drawable.selector_sync_button, R.drawable.sync_button_disable);
		
		cancelSyncButton = (ImageButton) this.findViewById(R.id.id_cancelSyncBtn);
		
		active = true;
				
		// The three entry flags are checked in order, so when more than one is set the last
		// matching block chooses mediaList.
		if (fromGroup) {    // 日期分组中的图片
            syncButton.setVisibility(View.INVISIBLE);
            cancelSyncButton.setVisibility(View.INVISIBLE);
		    mediaList = activity_localalbum_view.mGroupMediaList.subList(0, activity_localalbum_view.mGroupMediaList.size());
        }
        
        if (fromRemote)  {
            shareBtn.setVisibility(View.GONE);
            syncButton.setVisibility(View.VISIBLE);
            cancelSyncButton.setVisibility(View.INVISIBLE);
        	// A failure while reading the remote list ends the activity before any pager setup.
        	try {
   		        mediaList = MediaListManager.mediaList.subList(0, MediaListManager.mediaList.size());
        	} catch (Exception e) {
        		// 出异常直接退出
        		this.finish();
        		return;
        	}
        
        	// A downloader retained from before a configuration change is taken over, and if it is
        	// still downloading the sync controls are shown again.
        	MediaDownloader lastDownloader = (MediaDownloader) getLastNonConfigurationInstance();
        	if (lastDownloader != null) {
            	downloader = lastDownloader;
            	if (lastDownloader.downloading) {
            		AppLog.debug("正在下载;");
            		this.showSyncing();
            	}
        	} else {
            	downloader = new MediaDownloader(this);
            }
            downloader.setListener(this.remoteCallback);
        }
        
		if (fromLocal)  {
		    syncButton.setVisibility(View.INVISIBLE);
		    cancelSyncButton.setVisibility(View.INVISIBLE);
		    if (activity_localalbum_view.mLocalMediaList != null) {
		      mediaList = activity_localalbum_view.mLocalMediaList.subList(0, activity_localalbum_view.mLocalMediaList.size());
		    } else {
		      this.finish();
		      return;
		    }
		}

		
		// Screen size goes into the statics before any page is built.
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        
        // count equals the list size here.
        MediaPagerAdapter mpa = new MediaPagerAdapter(mediaList, mediaList.size());
        viewPager.setAdapter(mpa);

        ((MyViewPager) this.findViewById(R.id.viewPager)).setParent(this);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        viewPager.setCurrentItem(currentIndex);
        // The pager makes its pages once attached, so the page shown is asked for after that.
        viewPager.post(new Runnable() {
        	@Override
        	public void run() {
        		showPage(currentIndex);
        	}
        });
        AppLog.info("detail_activity onCreate end");

	}
	
	@Override
	protected  void onDestroy(){
		// Clearing active stops DetailImageListener from drawing into pages after destroy.
		imageLoader.stop();
		active = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Back closes the screen only when the cancel button is not visible, that is, while no
			// sync is showing.
			if (!(cancelSyncButton.getVisibility() == View.VISIBLE)) {
			  this.finish();
			  overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);
			}
		}
		return false;			

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		active = true;
		super.onResume();	
	}

	ViewPager viewPager;
	Bitmap[] pageBitmaps = new Bitmap[2];


	@Override
	public Object onRetainNonConfigurationInstance() {
		// The next instance reads this back with getLastNonConfigurationInstance in onCreate.
		return downloader;
	}

	public void onReturn(View v) {
		if (!(cancelSyncButton.getVisibility() == View.VISIBLE)) {
	    	this.finish();
	    	overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
		}
	}
	
	public void onShare(View v) {
		if (mediaList.get(currentIndex).mediaType == AppGlobals.PHOTO_TYPE) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mediaList.get(currentIndex).getPath())));
			intent.putExtra(Intent.EXTRA_TEXT, "#djiphantom");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, this.getTitle()));
		} else {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("video/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mediaList.get(currentIndex).getPath())));
			intent.putExtra(Intent.EXTRA_TEXT, "#djiphantom");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, this.getTitle()));
		}
	}
	
	public void onSyncClick(View v) {
		AppLog.debug("onSyncClick");
		showSyncing();  // 切换显示按钮
		syncProgress.setProgress(0);
		// showSyncing runs first so the header is already in sync mode when progress messages
		// arrive, and selected is set on the current item before startDownload.
		mediaList.get(currentIndex).selected = true;
		downloader.startDownload();
	}
}
