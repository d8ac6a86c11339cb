/*
 * Downloads every selected entry of the shared media list over HTTP into the album directory on a
 * background thread, reporting progress, per-item completion, success or failure through
 * OnDownListener. startDownLoad checks storage, sums the selected sizes against free space, then
 * calls doDownLoad for each selected entry, deselecting it and asking the media scanner to index
 * the finished file. The volatile mIsDownLoad flag is shared by caller and worker: stopDownLoad,
 * onDestroy or any error clears it, and the read loop checks it after each read to abort and
 * delete the partial file. Error toasts are posted to myHandler by message code.
 */
package com.dji.remoteAlbum;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.SyteTro.Constant;
import com.SyteTro.log;
import com.dji.vision.R;
import com.util.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownUtil {
	/**
	 * Set true by startDownLoad and cleared on stop, destroy, failure or completion; the worker
	 * polls it, so clearing it cancels the transfer in progress.
	 */
	public volatile boolean mIsDownLoad = false;
	boolean mIsPauseLoad = false;
	boolean mIsRetainHandle = false;
	remote_album_avtivity mRemoteAlbumAvtivity;
	Context mContext;
	OnDownListener mDownListener;
	/**
	 * Bytes received across all files of the current batch; divided by mTotalSize it gives the
	 * overall percentage, and it is reset to 0 whenever a batch ends.
	 */
	int mHasDownLoad = 0;
	/**
	 * Sum of mFileSize over the selected entries, computed before any transfer starts.
	 */
	long mTotalSize = 0;
	Toast mToast = null;

	public interface OnDownListener {
		public void onDownProgress(int progress);

		public void onDownComplete();

		public void onDownFail();
		public void onDownResponse(int i);
	}

	/**
	 * Codes: 1 means storage not mounted, 2 means not enough free space, 3 means a connection
	 * exception; a single Toast is reused, so a new error replaces the text instead of stacking
	 * toasts.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				if (mToast == null) {
					mToast = Toast.makeText(mContext, "no sdcard",
							Toast.LENGTH_SHORT);
				} else {
					mToast.setText("no sdcard");
				}
				mToast.show();
				break;
			case 2:
				if (mToast == null) {
					mToast = Toast.makeText(mContext,
							mContext.getString(R.string.noAvilable),
							Toast.LENGTH_SHORT);
				} else {
					mToast.setText(mContext.getString(R.string.noAvilable));
				}
				mToast.show();
				break;
			case 3:
				if (mToast == null) {
					mToast = Toast.makeText(mContext,
							mContext.getString(R.string.errHttpConn),
							Toast.LENGTH_SHORT);
				} else {
					mToast.setText(mContext
							.getString(R.string.errHttpConn));
				}
				mToast.show();
				break;
			default:
			}
		}
	};

	public DownUtil(Context context) {
		mContext = context;
	}

	public void setOnDownListener(OnDownListener Listener) {
		mDownListener = Listener;
	}

	public void stopDownLoad() {
		mIsDownLoad = false;
	}

	/**
	 * When true, onDestroy leaves a running download going.
	 */
	public void setRetatainFlag(boolean flag) {
		mIsRetainHandle = flag;
	}

	public void onDestroy() {
		if (!mIsRetainHandle) {
			mIsDownLoad = false;
		}
	}

	/**
	 * 从网络上进行文件的下载
	 */
	public void startDownLoad() {
		// Set before the thread starts so that a stopDownLoad call made right after this still
		// cancels the batch.
		mIsDownLoad = true;
		new Thread() {
			@Override
			public void run() {
				// 判断sdcard是否存在，并且是否具有读写权限
				String state = Environment.getExternalStorageState();
				if (!Environment.MEDIA_MOUNTED.equals(state)) {
					myHandler.sendEmptyMessage(1);
					return;
				}
				// 得到文件存储路径
				File pathFile = new File(Constant.GetAlbumPath());
				// 如果目录不存在，则新建目录
				if (!pathFile.exists()) {
					pathFile.mkdirs();
				}

				int i, size = ListAdapterCtrl.gMediaList.size();

				// 获取要下载文件的文件总长度
				// 此处在文件选择的那个界面，就获取好了
				mTotalSize = 0;
				mHasDownLoad = 0;

				MediaContext mediaContext;
				for (i = 0; i < size; i++) {
					mediaContext = ListAdapterCtrl.gMediaList.get(i);
					if (mediaContext.mIsSelected == true) {
						mTotalSize += mediaContext.mFileSize;
					}
				}
				long total = mTotalSize;
				long available = CommonUtil.getAvailableStore(Constant.MNT);
				// Fails when the selected total exceeds the free space at Constant.MNT; a total of
				// 0 or less means nothing is selected or sizes are unknown, and is also reported
				// as failure.
				if (total > available) {
					log.e("total>available return ");
					myHandler.sendEmptyMessage(2);
					mDownListener.onDownProgress(0);
					mDownListener.onDownFail();
					mIsDownLoad = false;
					mHasDownLoad = 0;
					return;
				} else if (total <= 0) {
					log.e("total <= 0 return ");
					mDownListener.onDownProgress(0);
					mDownListener.onDownFail();
					mIsDownLoad = false;
					mHasDownLoad = 0;
					return;
				}

				for (i = 0; i < size; i++) {
					mediaContext = ListAdapterCtrl.gMediaList.get(i);
					if (mediaContext.mIsSelected == true) {
						String mediaName = mediaContext.getSaveFileName();
						int iRet = doDownLoad(mediaContext.mPath, mediaName);
						// A negative result means an HTTP or length error; 0 with the flag cleared
						// means a cancel or an exception; both end the batch as failed with
						// progress reset to 0.
						if (iRet < 0) {
							mDownListener.onDownProgress(0);
							mDownListener.onDownFail();
							mIsDownLoad = false;
							mHasDownLoad = 0;
							return;
						} else if (mIsDownLoad == false) {
							mDownListener.onDownProgress(0);
							mDownListener.onDownFail();
							mIsDownLoad = false;
							mHasDownLoad = 0;
							return;
						}
						// Deselecting makes a later retry skip files that already finished;
						// onDownResponse receives the list index.
						mediaContext.mIsSelected = false;
						mDownListener.onDownResponse(i);
						scanFileAsync(mContext, Constant.GetAlbumPath() + "/"
								+ mediaName);
					}
				}
				mDownListener.onDownProgress(0);
				mDownListener.onDownComplete();
				mIsDownLoad = false;
				mHasDownLoad = 0;
			}
		}.start();
	}

	/**
	 * 从网络上进行文件的下载
	 */
	private int doDownLoad(String url, String loacalName) {// 下载视频
		RandomAccessFile outputStream = null;
		InputStream inputStream = null;
		HttpURLConnection conn = null;
		String filePath = Constant.GetAlbumPath() + "/" + loacalName;
		try {
			URL Url = new URL(url);

			log.e("doDownLoad path = " + url);

			conn = (HttpURLConnection) Url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.connect();
			if (conn.getResponseCode() == 200) {
				log.e("http  _____  ok");
				int httpFilelength = conn.getContentLength();
				// 如果总长为0
				if (httpFilelength <= 0)
					return -1;
				// 将要下载的文件生成，并且将其定位到0的位置
				outputStream = new RandomAccessFile(Constant.GetAlbumPath()
						+ "/" + loacalName, "rw");
				// Truncates any existing file of the same name so stale bytes cannot remain past
				// the new data.
				outputStream.setLength(0);
				// 得到输入流
				inputStream = conn.getInputStream();
				int bufSize = 1024*1024;
				int recv = 0;
				byte[] buffer = new byte[bufSize];
				// Ends when the declared length is reached, or earlier when read returns 0 or -1.
				while (recv < httpFilelength) {
					int l = inputStream.read(buffer);
					if(l > 0){
						if (mIsDownLoad == false) {
							outputStream.close();
							File file = new File(Constant.GetAlbumPath() + "/"
									+ loacalName);
							if (file.exists()) {
								file.delete();
							}
							return 0;
						}
						outputStream.write(buffer, 0, l);
						recv += l;
						mHasDownLoad += l;
						// Example: 512 KB received of a batch totalling 2 MB gives 0.25, reported
						// as 25.
						double rat = mHasDownLoad * 1.0 / (mTotalSize);
						int rate = (int) (rat * 100);
						mDownListener.onDownProgress(rate);
					}else{
						if (l < 0)
							log.d(" http recv <0");
						break;
					}
				}
				outputStream.close();// 关闭写入流
				inputStream.close();// 关闭输入流
				// A short stream leaves an incomplete file, which is deleted before failing.
				if (recv < httpFilelength) {
					new File(filePath).delete();
					return -1;
				}
			} else {
				log.e("http  _____  falied");
				mIsDownLoad = false;
				return -1;
			}
		} catch (Exception e) {
			// Returns 0 rather than -1, but clears mIsDownLoad so the caller still treats it as a
			// failure.
			myHandler.sendEmptyMessage(3);
			mIsDownLoad = false;
			if (outputStream != null) {
				File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}
				try {
					outputStream.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
			log.e("doDownLoad " + e.getMessage());
			return 0;
		}finally{
			// Runs on every path, including the early returns above.
			if(conn != null){
				conn.disconnect();
			}
		}
		return 0;
	}

	@SuppressWarnings("deprecation")
	private void scanDirAsync(Context ctx, String dir) {
		// Broadcasts a media-mounted intent for the whole directory so it is rescanned.
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
		scanIntent.setData(Uri.fromFile(new File(dir)));
		ctx.sendBroadcast(scanIntent);
	}

	/**
	 * Asks the media scanner to index one finished file so it shows up in gallery apps.
	 */
	private void scanFileAsync(Context ctx, String filePath) {
		Intent scanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		
		File file = new File(filePath);  
        Uri contentUri = Uri.fromFile(file);  
        scanIntent.setData(contentUri);  
        ctx.sendBroadcast(scanIntent);  
	}
}
