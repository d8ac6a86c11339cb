/*
 * Screen that lists media held on the camera, lets the user select items in a sync mode and
 * downloads them. onCreate either builds a new MediaDownloader and MediaListManager or takes them
 * back from the SyncState made by onRetainNonConfigurationInstance. It then wires the adapter, the
 * download listener, a background task and a repeating timer. mSelectVideoCount and
 * mSelectPhotoCount drive the label and the start button, and download callbacks lower them as
 * items finish. Static flags such as mIsSyncMode and mDownLoad are shared with the callback tasks
 * and outlive a single instance.
 */
package com.dji.remoteAlbum;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.AppGlobals;
import com.common.AppLog;
import com.utils.DisplayUtil;
import com.dji.localAlbum.activity_localalbum_view;
import com.dji.preview.GuideActivity;
import com.dji.preview.GuideTip;
import com.dji.preview.MyImageButton;
import com.dji.vision.R;
import dji.midware.camera.CameraStateManager;

import java.io.File;
import java.util.Timer;

public class remote_album_avtivity extends GuideActivity {
    /**
     * Set true in onResume and false in onPause.
     */
    public static boolean mNeedLoadThumb;
    /**
     * Pixel size of the default display, stored statically on each onCreate.
     */
    public static int screenHeight;
    public static int screenWidth;
    ImageButton mBackBtn;
    ImageButton mCancelSyncBtn;
    MediaDownloader mDownUtil;
    ImageView mErrImageView;
    TextView mErrText;
    Group_tag_view mGroupTag;
    /**
     * Saved as SyncState.active and restored from it; when restored true, the loading spinner is
     * hidden and the sync button stays enabled.
     */
    boolean mIsLoadMediaList;
    MediaListManager mListAdapterCtrl;
    ProgressBar mLoadingProgress;
    RelativeLayout mNotPhantomErr;
    TextView mPageTextView;
    ProgressBar mProgressBar;
    ImageButton mRemote_Local_btn;
    ImageButton mStartSyncBtn;
    ImageButton mStopSyncBtn;
    MyImageButton mSyncBtn;
    RelativeLayout mSyncPanel;
    ImageView mSyncSnapshot;
    private SharedPreferences.Editor editor;
    public RemoteAlbumAdapter mListAdapter = null;
    ListView mListView;
    /**
     * Pending selection counts, kept at zero or above by onChangeSelectCount and carried across
     * recreation in SyncState.
     */
    int mSelectVideoCount = 0;
    int mSelectPhotoCount = 0;
    private SharedPreferences sharedPref;
    Timer mCheckUSBTimer = null;
    /**
     * Set by stopSync and cleared by startSync; SyncFailTask reads and clears it to choose the
     * cancel text over the failure text.
     */
    boolean mStopSyncFlag = false;
    /**
     * True while the sync panel is open; onKeyDown lets back through without clearing state while
     * it is set.
     */
    public static boolean mIsSyncMode = false;
    /**
     * True while a download runs: startSync sets it, and stopSync, cancel and each finishing
     * callback clear it.
     */
    public static boolean mDownLoad = false;
    /**
     * Latest synced thumbnail, kept statically so a new instance shows it again in onCreate.
     */
    public static Bitmap mLastSnapShot = null;
    public static boolean mConnectErrorFlag = false;
    boolean bbbLastNoSD = false;
    boolean bTest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the power-on command only when camera flag 1 is clear.
        if (!CameraStateManager.isFlagSet(1)) {
            CameraStateManager.sendPowerOn(true);
        }
        AppLog.log("remote_album_avtivity onCreate");
        // 1 is Window.FEATURE_NO_TITLE; features must be requested before setContentView, or the
        // framework throws.
        requestWindowFeature(1);
        setContentView(R.layout.activity_remote_album_view);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        editor = sharedPref.edit();
        // Stores 1 under the key "ablumtype" as spelled, and commit writes it synchronously.
        editor.putInt("ablumtype", 1);
        editor.commit();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        mIsLoadMediaList = false;
        ((ImageButton) findViewById(R.id.returnBtn)).setImageResource(R.drawable.selector_back_btn);
        mListView = (ListView) findViewById(R.id.thumbnaillistView);
        mListView.setDividerHeight(0);
        mLoadingProgress = (ProgressBar) findViewById(R.id.progressBar1);
        mSyncPanel = (RelativeLayout) findViewById(R.id.syncPanl);
        mNotPhantomErr = (RelativeLayout) findViewById(R.id.id_not_phantom_wifi);
        mNotPhantomErr.setVisibility(View.INVISIBLE);
        mErrImageView = (ImageView) findViewById(R.id.id_err_image);
        mErrText = (TextView) findViewById(R.id.id_err_text);
        mSyncBtn = (MyImageButton) findViewById(R.id.syncButton);
        mRemote_Local_btn = (ImageButton) findViewById(R.id.imageButton2);
        // Non-null only when the activity is being recreated after a configuration change; it
        // holds what onRetainNonConfigurationInstance returned.
        SyncState savedSyncState = (SyncState) getLastNonConfigurationInstance();
        mSyncBtn.setImageResource(R.drawable.selector_sync_button, R.drawable.sync_button_disable);
        mSyncBtn.setEnabled(true);
        mCancelSyncBtn = (ImageButton) findViewById(R.id.id_cancelSyncBtn);
        mCancelSyncBtn.setVisibility(View.INVISIBLE);
        mBackBtn = (ImageButton) findViewById(R.id.returnBtn);
        mPageTextView = (TextView) findViewById(R.id.pageTextView);
        mStartSyncBtn = (ImageButton) findViewById(R.id.downLoadBtn);
        mStopSyncBtn = (ImageButton) findViewById(R.id.CanceldownLoadBtn);
        mStartSyncBtn.setVisibility(View.VISIBLE);
        mStopSyncBtn.setVisibility(View.INVISIBLE);
        mSyncSnapshot = (ImageView) findViewById(R.id.syncShot);
        if (mLastSnapShot != null) {
            mSyncSnapshot.setImageBitmap(mLastSnapShot);
        }
        mProgressBar = (ProgressBar) findViewById(R.id.syncProgress);
        mIsSyncMode = false;
        // New start: new downloader and list manager, hidden panel, and counts reset to zero,
        // which also disables the start button.
        if (savedSyncState == null) {
            this.mDownUtil = new MediaDownloader(this);
            this.mListAdapterCtrl = new MediaListManager(this);
            this.mSyncPanel.setVisibility(View.INVISIBLE);
            mIsSyncMode = false;
            onChangeSelectCount(0, 0, true);
        } else {
            // Recreation: the saved downloader and list manager are reused, rows are rebuilt, and
            // panel visibility and the load flag are restored.
            this.mDownUtil = savedSyncState.downloader;
            this.mListAdapterCtrl = savedSyncState.items;
            this.mListAdapterCtrl.buildListRows();
            this.mSyncPanel.setVisibility(savedSyncState.position);
            this.mSyncBtn.setEnabled(savedSyncState.active);
            this.mIsLoadMediaList = savedSyncState.active;
            if (savedSyncState.active) {
                this.mLoadingProgress.setVisibility(View.GONE);
                // The empty-list view appears only when there are no items and camera flag 11 is
                // set.
                if (MediaListManager.mediaList.size() <= 0 && CameraStateManager.isFlagSet(11)) {
                    ((RelativeLayout) findViewById(R.id.id_no_item)).setVisibility(View.VISIBLE);
                }
            }
            this.mListAdapterCtrl.setActivity(this);
            // 0 is View.VISIBLE. If the panel was open, the sync-mode layout and both counts are
            // restored, and a download still flagged as running keeps the stop button showing.
            if (this.mSyncPanel.getVisibility() == 0) {
                ((Button) findViewById(R.id.localBtn)).setEnabled(false);
                this.mRemote_Local_btn.setVisibility(View.INVISIBLE);
                this.mBackBtn.setVisibility(View.INVISIBLE);
                this.mSyncBtn.setVisibility(View.INVISIBLE);
                this.mCancelSyncBtn.setVisibility(View.VISIBLE);
                this.mSelectPhotoCount = savedSyncState.count;
                this.mSelectVideoCount = savedSyncState.bytes;
                setSelectCountText(this.mSelectVideoCount, this.mSelectPhotoCount);
                mIsSyncMode = true;
                if (mDownLoad) {
                    this.mStartSyncBtn.setVisibility(View.INVISIBLE);
                    this.mStopSyncBtn.setVisibility(View.VISIBLE);
                    this.mCancelSyncBtn.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Built after mListAdapterCtrl is settled in either branch, since that manager is passed
        // to it as its data source.
        this.mListAdapter = new RemoteAlbumAdapter(this, this.mListView);
        this.mListAdapter.setDataSource(this.mListAdapterCtrl);
        this.mListView.setAdapter(this.mListAdapter);
        // mOndownListener is a field initialiser, already set before onCreate runs, so events
        // reach this instance.
        this.mDownUtil.setListener(this.mOndownListener);
        this.mDownUtil.setPaused(false);
        new ConnectWaitTask(this).execute(new Object[0]);
        this.mCheckUSBTimer = new Timer();
        // UsbPollTask first runs after 1500 ms and then every 500 ms on the timer's thread until
        // onDestroy cancels the timer.
        this.mCheckUSBTimer.schedule(new UsbPollTask(this), 1500, 500);
        // Creates the cache directory if it is missing, then empties it of files and subfolders on
        // every onCreate.
        File file = new File(AppGlobals.getCachePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        delAllFile(AppGlobals.getCachePath());
        this.mListView.setOnScrollListener(new ScrollLoadListener(this));
        this.mStopSyncFlag = false;
        setGuide();
    }

    @Override
    protected void onDestroy() {
        AppLog.log("remote_album_avtivity onDestroy");
        // Cancelling stops the polling; nulling the reference makes a second pass skip it.
        if (this.mCheckUSBTimer != null) {
            this.mCheckUSBTimer.cancel();
            this.mCheckUSBTimer = null;
        }
        this.mDownUtil.resumeDownload();
        this.mListAdapter.remoteThumbLoader.release();
        ClearGroupTagViewList();
        super.onDestroy();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        AppLog.log("activity_localalbum_view onRetainNonConfigurationInstance");
        // The returned object comes back through getLastNonConfigurationInstance in the next
        // onCreate. The photo count goes in count and the video count in bytes, the same fields
        // onCreate reads them from.
        SyncState newSyncState = new SyncState(this);
        newSyncState.items = this.mListAdapterCtrl;
        newSyncState.downloader = this.mDownUtil;
        newSyncState.position = this.mSyncPanel.getVisibility();
        newSyncState.active = this.mIsLoadMediaList;
        newSyncState.count = this.mSelectPhotoCount;
        newSyncState.bytes = this.mSelectVideoCount;
        return newSyncState;
    }

    /**
     * Pauses downloads, empties the shared media list and resets the list manager before
     * finishing; overridePendingTransition must follow finish directly to apply the slide
     * animation.
     */
    public void onReturn(View view) {
        this.mDownUtil.setPaused(true);
        if (MediaListManager.mediaList != null) {
            MediaListManager.mediaList.clear();
        }
        this.mListAdapterCtrl.reset();
        this.mListAdapter.notifyDataSetChanged();
        stopUsb();
        finish();
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    private void stopUsb() {
        // StopUsbTask runs on its own thread, so the UI thread does not wait for it.
        new Thread(new StopUsbTask(this)).start();
    }

    /**
     * Clears the same shared list state as onReturn but does not stop USB, then finishes and opens
     * the local album screen.
     */
    public void onLocalAlbum(View view) {
        AppLog.log("onLocalAlbum");
        if (MediaListManager.mediaList != null) {
            MediaListManager.mediaList.clear();
        }
        this.mListAdapterCtrl.reset();
        finish();
        startActivity(new Intent().setClass(this, activity_localalbum_view.class));
    }

    private void DeSelectAll() {
        this.mListAdapterCtrl.clearSelection();
    }

    public void notityChange() {
        // Callable from any thread: the adapter refresh is posted to the UI thread through
        // NotifyAdapterRunnable.
        runOnUiThread(new NotifyAdapterRunnable(this));
    }

    /**
     * Enters sync mode: disables the local button, hides the navigation buttons, shows the panel
     * and cancel button and adds a 60 dp bottom margin to the list. Both counts are zeroed
     * directly, so the label and start button are not refreshed here.
     */
    public void onSyncClick(View view) {
        AppLog.log("onSyncClick");
        ((Button) findViewById(R.id.localBtn)).setEnabled(false);
        this.mRemote_Local_btn.setVisibility(View.INVISIBLE);
        this.mBackBtn.setVisibility(View.INVISIBLE);
        mIsSyncMode = true;
        this.mSyncPanel.setVisibility(View.VISIBLE);
        this.mSyncBtn.setVisibility(View.INVISIBLE);
        this.mCancelSyncBtn.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParama = (RelativeLayout.LayoutParams) this.mListView.getLayoutParams();
        layoutParama.bottomMargin = DisplayUtil.dpToPx(this, 60.0f);
        this.mListView.setLayoutParams(layoutParama);
        this.mSelectVideoCount = 0;
        this.mSelectPhotoCount = 0;
    }

    /**
     * Leaves sync mode and undoes onSyncClick: it zeroes the counts and label, clears the list
     * manager's selection, unchecks every group and redraws the list.
     */
    public void onCancelSyncClick(View view) {
        AppLog.log("onSyncCancel");
        this.mCancelSyncBtn.setImageResource(R.drawable.selector_sync_cancel);
        ((Button) findViewById(R.id.localBtn)).setEnabled(true);
        this.mRemote_Local_btn.setVisibility(View.VISIBLE);
        this.mSelectPhotoCount = 0;
        this.mSelectVideoCount = 0;
        setSelectCountText(this.mSelectVideoCount, this.mSelectPhotoCount);
        this.mBackBtn.setVisibility(View.VISIBLE);
        mIsSyncMode = false;
        mDownLoad = false;
        this.mSyncPanel.setVisibility(View.INVISIBLE);
        this.mSyncBtn.setVisibility(View.VISIBLE);
        this.mCancelSyncBtn.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParama = (RelativeLayout.LayoutParams) this.mListView.getLayoutParams();
        // Set as 5 raw pixels, unlike the 60 dp converted when entering sync mode.
        layoutParama.bottomMargin = 5;
        this.mListView.setLayoutParams(layoutParama);
        this.mSelectVideoCount = 0;
        this.mSelectPhotoCount = 0;
        DeSelectAll();
        if (MediaListManager.groupList != null) {
            for (int i = 0; i < MediaListManager.groupList.size(); i++) {
                MediaListManager.groupList.get(i).setSelected(false);
            }
        }
        this.mListAdapter.notifyDataSetChanged();
    }

    public void startSync(View view) {
        // Cleared first so a stop reported later without a user request shows the failure text.
        this.mStopSyncFlag = false;
        this.mStartSyncBtn.setVisibility(View.INVISIBLE);
        this.mStopSyncBtn.setVisibility(View.VISIBLE);
        mDownLoad = true;
        this.mDownUtil.startDownload();
        this.mCancelSyncBtn.setVisibility(View.INVISIBLE);
        // The label shows the current selection totals as the remaining count, and progress
        // updates refresh it.
        setDownloadingLeft();
    }

    public void stopSync(View view) {
        AppLog.log("  stopSync  ");
        // Set before cancelling, so SyncFailTask shows the cancel message if onSyncStopped
        // follows.
        this.mStopSyncFlag = true;
        this.mStartSyncBtn.setVisibility(View.VISIBLE);
        this.mStopSyncBtn.setVisibility(View.INVISIBLE);
        mDownLoad = false;
        this.mDownUtil.cancelDownload();
        this.mProgressBar.setProgress(0);
        this.mCancelSyncBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses between two format strings by comparing the R.string.selected resource with a fixed
     * literal, then prints the sum of both counts; 2 videos and 3 photos show 5.
     */
    final void setDownloadingLeft() {
        if ("\u5df2\u9009\u4e2d".equals(getString(R.string.selected))) {
            this.mPageTextView.setText(String.format(getString(R.string.downloading) + "... (\u5269\u4f59 %d)", new Object[]{Integer.valueOf(this.mSelectVideoCount + this.mSelectPhotoCount)}));
        } else {
            this.mPageTextView.setText(String.format(getString(R.string.downloading) + "... (%d left)", new Object[]{Integer.valueOf(this.mSelectVideoCount + this.mSelectPhotoCount)}));
        }
    }

    /**
     * Both deltas zero means reset, not no change: both counts become 0. Otherwise each delta is
     * added and the result is clamped at 0, so video 0 with delta -1 stays 0 and photos 3 with (0,
     * -1) become 2. The start button is enabled at alpha 255 when either count is positive and
     * disabled at alpha 110 otherwise; the label changes only when showTip is true.
     */
    public void onChangeSelectCount(int videoCount, int photoCount, boolean showTip) {
        if (videoCount == 0 && photoCount == 0) {
            this.mSelectVideoCount = 0;
            this.mSelectPhotoCount = 0;
        } else {
            this.mSelectVideoCount += videoCount;
            this.mSelectPhotoCount += photoCount;
            if (this.mSelectVideoCount < 0) {
                this.mSelectVideoCount = 0;
            }
            if (this.mSelectPhotoCount < 0) {
                this.mSelectPhotoCount = 0;
            }
        }
        if (showTip) {
            setSelectCountText(this.mSelectVideoCount, this.mSelectPhotoCount);
        }
        this.mCancelSyncBtn.setImageResource(R.drawable.selector_sync_cancel);
        if (this.mSelectVideoCount > 0 || this.mSelectPhotoCount > 0) {
            this.mStartSyncBtn.setAlpha(255);
            this.mStartSyncBtn.setEnabled(true);
            return;
        }
        this.mStartSyncBtn.setEnabled(false);
        this.mStartSyncBtn.setAlpha(110);
    }

    /**
     * The singular word is used for 0 or 1 and the plural above that, chosen from the arguments.
     * Comparing the video word with a fixed literal decides whether the selected text goes before
     * or after the numbers. The printed numbers are read from the fields.
     */
    private void setSelectCountText(int videoCount, int photoCount) {
        String VVal = videoCount <= 1 ? getString(R.string.video) : getString(R.string.videos);
        String PVal = photoCount <= 1 ? getString(R.string.photo) : getString(R.string.photos);
        if ("\u4e2a\u89c6\u9891".equals(VVal)) {
            this.mPageTextView.setText(String.format(getString(R.string.selected) + " %d %s,%d %s", new Object[]{Integer.valueOf(this.mSelectVideoCount), VVal, Integer.valueOf(this.mSelectPhotoCount), PVal}));
        } else {
            this.mPageTextView.setText(String.format(" %d %s,%d %s " + getString(R.string.selected), new Object[]{Integer.valueOf(this.mSelectVideoCount), VVal, Integer.valueOf(this.mSelectPhotoCount), PVal}));
        }
    }

    public void SetGroupTagCheckView(int groupIndex, boolean checked) {
        // mListAdapter stays null until onCreate assigns it, so calls before then do nothing.
        if (this.mListAdapter != null) {
            this.mListAdapter.setGroupCheckBox(groupIndex, checked);
        }
    }

    public void ClearGroupTagViewList() {
        if (this.mListAdapter != null) {
            this.mListAdapter.clearGroupViews();
        }
    }

    public void ClearImageCache() {
        if (this.mListAdapter != null) {
            this.mListAdapter.cancelThumbLoads();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK, and only its first down event is handled. Every path returns
        // false without calling super.
        if (keyCode != 4 || event.getRepeatCount() != 0) {
            return false;
        }
        Log.e("", "connect_usb mIsSyncMode=" + mIsSyncMode);
        // In sync mode back does nothing here; outside it, back clears the same state as onReturn
        // and finishes.
        if (mIsSyncMode) {
            return false;
        }
        if (MediaListManager.mediaList != null) {
            MediaListManager.mediaList.clear();
        }
        this.mListAdapterCtrl.reset();
        this.mListAdapter.notifyDataSetChanged();
        stopUsb();
        finish();
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
        return false;
    }

    @Override
    protected void onPause() {
        // mNeedLoadThumb follows foreground state; onResume also redraws the list.
        mNeedLoadThumb = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        mNeedLoadThumb = true;
        this.mListAdapter.notifyDataSetChanged();
        super.onResume();
    }

    public void fcbCompleteLoadList(int entryCount) {
        AppLog.log("load list fcbCompleteLoadList remote");
        // The UI update is posted, so the size logged next may be read before ListLoadedRunnable
        // has run.
        runOnUiThread(new ListLoadedRunnable(this, entryCount));
        AppLog.log(" ok ok ok ok ok " + MediaListManager.mediaList.size());
    }

    /**
     * Empties a directory but keeps it: files are deleted, and each subdirectory is emptied and
     * then removed through delFolder. A missing path or a non-directory is left alone. Child paths
     * use File.separator unless the path already ends with one.
     */
    final void delAllFile(String path) {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            String[] tempList = file.list();
            for (int i = 0; i < tempList.length; i++) {
                File temp;
                if (path.endsWith(File.separator)) {
                    temp = new File(new StringBuilder(String.valueOf(path)).append(tempList[i]).toString());
                } else {
                    temp = new File(new StringBuilder(String.valueOf(path)).append(File.separator).append(tempList[i]).toString());
                }
                if (temp.isFile()) {
                    temp.delete();
                }
                if (temp.isDirectory()) {
                    // File.delete removes a directory only when it is empty, so the subfolder is
                    // emptied before delFolder deletes it.
                    delAllFile(new StringBuilder(String.valueOf(path)).append("/").append(tempList[i]).toString());
                    delFolder(new StringBuilder(String.valueOf(path)).append("/").append(tempList[i]).toString());
                }
            }
        }
    }

    private void delFolder(String folderPath) {
        // Any exception is caught and printed, so a failing folder does not end the walk of its
        // parent.
        try {
            delAllFile(folderPath);
            String path = folderPath.toString();
            new File(path).delete();
        } catch (Exception e) {
            System.out.println("\u5220\u9664\u6587\u4ef6\u5939\u64cd\u4f5c\u51fa\u9519");
            e.printStackTrace();
        }
    }

    private void setGuide() {
        // 2 and 1 are Configuration.ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT. Each branch
        // sets one left and one right tip, with dp offsets converted to pixels. Any other
        // orientation sets no tips.
        if (getResources().getConfiguration().orientation == 2) {
            AppLog.trace("landscape");
            setGuideResId(new GuideTip[]{new GuideTip(R.drawable.local_album_tips_left, DisplayUtil.dpToPx(this, -10.0f), DisplayUtil.dpToPx(this, 175.0f))}, new GuideTip[]{new GuideTip(R.drawable.remote_album_tips_right, DisplayUtil.dpToPx(this, -10.0f), DisplayUtil.dpToPx(this, 475.0f))});
        } else if (getResources().getConfiguration().orientation == 1) {
            AppLog.trace("portrait");
            setGuideResId(new GuideTip[]{new GuideTip(R.drawable.local_album_tips_left, DisplayUtil.dpToPx(this, -10.0f), DisplayUtil.dpToPx(this, 35.0f))}, new GuideTip[]{new GuideTip(R.drawable.remote_album_tips_right, DisplayUtil.dpToPx(this, -10.0f), DisplayUtil.dpToPx(this, 200.0f))});
        }
    }

    /**
     * Created when the instance is constructed, before onCreate hands it to the downloader.
     */
    DownloadListener mOndownListener = new SyncDownloadCallback(this);
}
