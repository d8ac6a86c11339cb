package com.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.SyteTro.Constant;
import com.SyteTro.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class MP4Thumbnail extends ThumbnailBase
{
	int MAX_HEAD_SIZE = 32768;
	/**
	 * Reset to null at the start of each static getThumbnailBitmap call and set there when a
	 * duration is read. For a URL, getFileDuration returns whatever the most recent thumbnail call
	 * stored, whichever file that call was for.
	 */
	private static String g_Duration = null;
	/**
	 * A 2,097,152-byte (2 MiB) read buffer used by doDownLoad; it is static, so every download
	 * uses the same array.
	 */
	static byte[] buffer = new byte[2097152];
	Bitmap mThumbnailBmp;
	
	public MP4Thumbnail()
	{
		// mCurrentPos is the read cursor inherited from ThumbnailBase and starts at the head of
		// the buffer.
		mCurrentPos = 0;
		mThumbnailBmp = null;
	}
	
	@Override
	public Bitmap getThumbnailBitmap(Context context, String path) 
	{
		Bitmap bmp = null;
		// Takes the text after the last '/', e.g. "/a/b/clip.MP4" gives "clip.MP4" and the cache
		// name "<thumbnail dir>/clip.MP4.JPG". With no '/', i is -1 and the whole path is used.
		int i = path.lastIndexOf("/", path.length());
		String fileName = path.substring(i+1);
		String thumbnailLocal = Constant.GetThumbnailPath() + "/" + fileName + ".JPG";
		try
		{
			File file = new File(thumbnailLocal);
			if(file.exists())
			{
				FileInputStream fis = new FileInputStream(thumbnailLocal);
				try {
					// If decoding fails, bmp stays null and the code below builds a fresh
					// thumbnail from the video.
					bmp = BitmapFactory.decodeStream(fis);
				} finally {
					fis.close();
				}
			}
			
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		// 没有本地缩略图时从视频生成
		if(bmp == null)
		{
			// MINI_KIND asks the platform for a frame from the path. extractThumbnail then scales
			// and centre-crops it to exactly 512x288, as it also does for a cached image.
			bmp = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
			if(bmp != null)
				bmp = ThumbnailUtils.extractThumbnail(bmp, 512, 288);
		}
		else
			bmp = ThumbnailUtils.extractThumbnail(bmp, 512, 288);
		return bmp;
	}

	/**
	 * For a URL this reads the fixed local file "thumbnailTem.mp4", not the remote file. The
	 * result is null when that file or the local path is missing or empty, or when the retriever
	 * rejects it.
	 */
	public static String getFileGPS(String path) {
		String Lati = null;
		if(path.toLowerCase().startsWith("http://"))
		{
			String localThumbnailPath = Constant.GetThumbnailPath() + "/" + "thumbnailTem.mp4";
			File file = new File(localThumbnailPath);
			if (file.exists() && file.length() > 0)
			{
				MediaMetadataRetriever mmr = new MediaMetadataRetriever();
				try
				{
					mmr.setDataSource(localThumbnailPath);
				} catch (IllegalArgumentException e)
				{
					e.printStackTrace();
					mmr.release();
					return null;
				}
				// The location value is null when the file carries no location tag.
				Lati = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
				mmr.release();
			}
		} else
		{
			File file = new File(path);
			if (file.exists() && file.length() > 0)
			{
				MediaMetadataRetriever mmr = new MediaMetadataRetriever();
				try
				{
					mmr.setDataSource(path);	
				} catch (IllegalArgumentException e)
				{
					e.printStackTrace();
					mmr.release();
					return null;
				}
				Lati = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
				mmr.release();
			}
		}
		return Lati;
	}
	
	/**
	 * Returns the duration in milliseconds as a string, or null. A local file is read each time; a
	 * URL gets the value cached by the last static getThumbnailBitmap call.
	 */
	public static String getFileDuration(String path)
	{
		String Duration = null;
		if(path.toLowerCase().startsWith("http://"))
		{
			// 远程文件的时长在生成缩略图时已取得
			Duration = g_Duration;
		}
		else
		{
			File file = new File(path);
			if (file.exists() && file.length() > 0)
			{
				MediaMetadataRetriever mmr = new MediaMetadataRetriever();
				try
				{
					log.d(" path  " + path + file.length());
					mmr.setDataSource(path);
				} catch (IllegalArgumentException e)
				{
					e.printStackTrace();
					mmr.release();
					return null;
				}
				Duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				mmr.release();
			}
		}
		return Duration;
	}
	
	public static Bitmap getThumbnailBitmap(String path)
	{

		// Cleared first so that a failed call leaves null rather than the previous file's
		// duration.
		g_Duration = null;
		Bitmap bmp = null;
		if(path.toLowerCase().startsWith("http://"))
		{
			bmp = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
			if (bmp == null)
			{
				// Only URLs that contain both marker substrings get the download fallback; any
				// other URL returns null when the platform thumbnail fails.
				if(path.contains("/DJI") && path.contains(".MP4"))
				{
					int index1 = path.indexOf("/DJI");
					int index2 = path.indexOf(".MP4");
					// The name runs from just after the slash of the first marker up to the first
					// ".MP4", so the marker's letters stay in the temp file name.
					String VideoName = path.substring(index1 + 1, index2);
					String localThumbnailPath = Constant.GetThumbnailPath() + "/" + VideoName + "ThumbnailTemp.mp4";
					// Downloads only when the temp file does not exist yet, so a file kept from an
					// earlier call is reused as it is.
					doDownLoad(path,localThumbnailPath);
					File file = new File(localThumbnailPath);
					if(file.exists() && file.length() > 0)
					{
						MediaMetadataRetriever mmr = new MediaMetadataRetriever();
						try
						{
							mmr.setDataSource(localThumbnailPath);
							g_Duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
						} catch (IllegalArgumentException e)
						{
							mmr.release();
							return null;
						}catch (Exception ex){
							mmr.release();
							return null;
						}
						try {
							// The retriever sees only the downloaded head of the video, so the
							// frame comes from that part.
							bmp = mmr.getFrameAtTime();
							if(bmp != null)
							bmp = ThumbnailUtils.extractThumbnail(
									bmp,
									512,
									288);
						}
						catch(OutOfMemoryError e){
							// On running out of memory the partial bitmap is released, a
							// collection is requested and null is returned, instead of the error
							// escaping.
							if(bmp != null)
								bmp.recycle();
							bmp = null;
							System.gc();
						}
						mmr.release();
					} else {
						// Reached when the download left no file or an empty one.
						log.e("file.exists() = " + file.exists() + ",file.length() = " + file.length());
					}
				}
			}
		}
		else
		{
			File file = new File(path);
			if (file.exists() && file.length() > 0)
			{
				MediaMetadataRetriever mmr = new MediaMetadataRetriever();
				try
				{
					mmr.setDataSource(path);
					g_Duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				} catch (IllegalArgumentException e)
				{
					e.printStackTrace();
					mmr.release();
					return null;
				}
				try {
					bmp = mmr.getFrameAtTime();
					if(bmp != null)
					bmp = ThumbnailUtils.extractThumbnail(bmp,
									512,
									288);
				}catch(OutOfMemoryError e){
					if(bmp != null)
						bmp.recycle();
					bmp = null;
					System.gc();
				}
				mmr.release();
			}
		}
		return bmp;
	}
	
	/**
	 * Finds MediaStore rows whose DATA column equals the path and keeps the _ID of the last row.
	 * It then asks MediaStore for that id's MINI_KIND thumbnail, decoded as ARGB_8888. It returns
	 * null when the query fails or matches nothing.
	 */
	public static Bitmap getVideoThumbnail(Context ctx, String testVideopath ){
		ContentResolver testcr = ctx.getContentResolver();
		String[] projection = { MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};
		String whereClause = MediaStore.Video.Media.DATA + " = ?";
		Cursor cursor = testcr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 
		projection, whereClause, new String[] { testVideopath }, null);
		int _id = 0; 
		Bitmap bitmap = null;
		if(cursor == null || cursor.getCount() == 0){
			if(cursor != null)
				cursor.close();
			return null;
		}
		if(cursor.moveToFirst()){ 
			int _idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
			int _dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);  
			do{
				_id = cursor.getInt( _idColumn );  
				cursor.getString( _dataColumn );  
			}while( cursor.moveToNext());              
		}
		cursor.close();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bitmap = MediaStore.Video.Thumbnails.getThumbnail( testcr, _id , MediaStore.Video.Thumbnails.MINI_KIND, options );
		return bitmap;
	}
	
	// 只下载文件开头部分（最多 buffer 大小）用于生成缩略图
	private static void doDownLoad(String address, String local){
		try {
			File file = new File(local);
			if(!file.exists())
			{
				URL url = new URL(address);
				int length = 2097152;
				HttpURLConnection conn = null;
				RandomAccessFile currentPart3 = null;
				InputStream inStream = null;
				int ret = -1, hasRead = 0;
				try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.connect();
				currentPart3 = new RandomAccessFile(local, "rw");
				inStream = conn.getInputStream();
				while (hasRead < length) {
					ret = inStream.read(buffer);
					if (ret <= 0) {
						break;
					}
					currentPart3.write(buffer, 0, ret);
					hasRead += ret;
				}
				} finally {
					if (currentPart3 != null)
						currentPart3.close();
					if (inStream != null)
						inStream.close();
		
					if (conn != null)
						conn.disconnect();
				}
			}
		} catch (Exception e) { 
			// Any failure deletes the partial file; without this, the exists check above would
			// skip the download on every later call.
			new File(local).delete();
			e.printStackTrace();
		}	
	}
}
