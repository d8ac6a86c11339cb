/*
 * Extracts the embedded JPEG thumbnail from the first 16 KiB of an image. The head is fetched over
 * HTTP for http paths or read from disk for local .mp4 paths, while other local paths go straight
 * to V_MediaUtil. getThumbnailBitmap then walks the JPEG markers to the APP1 Exif segment, follows
 * the IFD chain to the thumbnail offset and length tags, and decodes those bytes only if they lie
 * wholly inside the buffer. The bounds-checked readers return -1 past the buffer end, which sends
 * a failed parse step to a null result.
 */
package com.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dji.frame.util.V_MediaUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JPGThumbnail {

	/**
	 * Only this many leading bytes are read, so a thumbnail ending beyond 16 KiB cannot be
	 * decoded.
	 */
	private static int MAX_HEAD_SIZE = 16 * 1024;

	public static Bitmap getThumbnailBitmap(Context context, String path) {
		int mCurrentPos = 0;
		byte[] mHeadBuffer = new byte[MAX_HEAD_SIZE];

		// The prefix match ignores case, so "HTTPS" paths also take this branch.
		if (path.toLowerCase().startsWith("http")) {
			try {
				URL url = new URL(path);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream inStream = conn.getInputStream();
				try {
					int numRead = 0;
					int offset = 0;
					// Keeps reading until the buffer is full or the stream ends; a failed
					// connection leaves the buffer zero-filled, and the parse below then returns
					// null.
					while (offset < mHeadBuffer.length
							&& ((numRead = inStream.read(mHeadBuffer, offset,
									mHeadBuffer.length - offset)) >= 0)) {
						offset += numRead;
					}
				} finally {
					inStream.close();
					conn.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			if (!path.toLowerCase().endsWith(".mp4"))
				return V_MediaUtil.getImageThumbnail(path, 200, 200);

			loadThumbnailFromLocal(mHeadBuffer, path);

		}
		// A buffer that does not start with the JPEG start-of-image marker skips the parse and
		// returns null.
		int frameType = getUnsignedInt16(mHeadBuffer, mCurrentPos);
		mCurrentPos += 2;
		if (frameType == 0x0FFD8) { // SOI is 2 bytes
			while (mCurrentPos < mHeadBuffer.length) {
				frameType = getUnsignedInt16(mHeadBuffer, mCurrentPos);
				mCurrentPos += 2;
				// The segment length counts its own two length bytes, hence the skip of len - 2
				// below.
				int len = getUnsignedInt16(mHeadBuffer, mCurrentPos);
				mCurrentPos += 2;
				if (frameType == 0x0FFE1) // APP1 marker is 2 bytes + 2 bytes
											// length
					break;
				mCurrentPos += len - 2;
				// Peeks without advancing; reaching the end-of-image marker before any APP1 means
				// there is no Exif data.
				int isEnd = getUnsignedInt16(mHeadBuffer, mCurrentPos);
				if (0x0FFD9 == isEnd) { // end
					return null;
				}
			}

			boolean exifFlag1, exifFlag2, exifFlag3;
			// The six bytes after APP1's length must match the Exif identifier; a -1 from a short
			// buffer also fails this test.
			exifFlag1 = (getUnsignedInt16(mHeadBuffer, mCurrentPos) != 0x4578);
			mCurrentPos += 2;
			exifFlag2 = (getUnsignedInt16(mHeadBuffer, mCurrentPos) != 0x6966);
			mCurrentPos += 2;
			exifFlag3 = (getUnsignedInt16(mHeadBuffer, mCurrentPos) != 0x0000);
			mCurrentPos += 2;
			if (exifFlag1 | exifFlag2 | exifFlag3) {
				Log.e("", "is not Exif return ");
				return null;
			}

			// Offsets inside Exif are relative to this position, e.g. an IFD offset of 8 with
			// startPos 12 points at byte 20.
			int startPos = mCurrentPos;

			// Skips the 4-byte header word; its value is not checked.
			int version = getNextInt32(mHeadBuffer, mCurrentPos); 
			mCurrentPos += 4;

			int thumbnailSzie = 0;
			int thumbnailOffset = 0;
			boolean sizeFound = false;
			boolean offsetFound = false;

			while (!sizeFound || !offsetFound) {
				// The first pass reads the first IFD offset; later passes read the next-IFD
				// pointer that follows the previous IFD's entries, which moves the search on to
				// the following IFD.
				int offset = getNextInt32(mHeadBuffer, mCurrentPos);
				mCurrentPos += 4;
				// no further IFD: the thumbnail tags are missing
				if (offset <= 0 || offset > mHeadBuffer.length - startPos)
					return null;

				mCurrentPos = startPos + offset;
				int tagsNumber = getUnsignedInt16(mHeadBuffer, mCurrentPos);
				mCurrentPos += 2;

				// Each entry is 12 bytes: tag, type, count, then the value field that holds the
				// thumbnail offset or length.
				for (int i = 0; i < tagsNumber; i++) {
					int tagType = getUnsignedInt16(mHeadBuffer, mCurrentPos);
					mCurrentPos += 2;
					int tagKind = getUnsignedInt16(mHeadBuffer, mCurrentPos);
					mCurrentPos += 2;
					version = getNextInt32(mHeadBuffer, mCurrentPos);
					mCurrentPos += 4;

					int temp = getNextInt32(mHeadBuffer, mCurrentPos);
					mCurrentPos += 4;

					// Both tag 0x201 and tag 0x202 must be seen, possibly in different IFDs,
					// before the search stops.
					if (tagType == 0x201) { // offset
						offsetFound = true;
						thumbnailOffset = temp;
					} else if (tagType == 0x202) { // size
						sizeFound = true;
						thumbnailSzie = temp;
					}
					if (sizeFound && offsetFound)
						break;
				}

			}
			if (thumbnailSzie <= 0)
				return null;

			// Together with the size check below, this keeps decodeByteArray inside the buffer:
			// the thumbnail must start and end within the bytes read.
			if (thumbnailOffset < 0
					|| thumbnailOffset > mHeadBuffer.length - startPos)
				return null;
			mCurrentPos = startPos + thumbnailOffset;

			if (thumbnailSzie > mHeadBuffer.length - mCurrentPos) {
				return null;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 3; // width，hight设为原来的1/3
			Bitmap mBitmap = BitmapFactory.decodeByteArray(mHeadBuffer,
					mCurrentPos, thumbnailSzie, options);
			return mBitmap;

		}

		return null;

	}

	/**
	 * On an IOException the buffer keeps whatever was read, and the rest stays zero.
	 */
	private static void loadThumbnailFromLocal(byte[] mHeadBuffer, String path) {

		FileInputStream fin;
		try {
			fin = new FileInputStream(path);
			try {
				int numRead = 0;
				int offset = 0;
				while (offset < mHeadBuffer.length
						&& ((numRead = fin.read(mHeadBuffer, offset,
								mHeadBuffer.length - offset)) >= 0)) {
					offset += numRead;
				}
			} finally {
				fin.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void doDownLoad(byte[] mHeadBuffer, String path) {
		try {
			URL mUrl = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream inStream = conn.getInputStream();
			int numRead = 0;
			int offset = 0;
			while (offset < mHeadBuffer.length
					&& ((numRead = inStream.read(mHeadBuffer, offset,
							mHeadBuffer.length - offset)) >= 0)) {
				offset += numRead;
			}

			inStream.close();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 根据url 地址转换成bitmap
	 */
	public static Bitmap getBitmap(String imageUri) {
		// Decodes the whole downloaded image; null is returned when the connection fails or the
		// data cannot be decoded.
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(imageUri);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 4; // width，hight设为原来的1/4
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Returns -1 when fewer than two bytes remain; -1 matches no marker and makes the tag loop run
	 * zero times.
	 */
	protected static int getUnsignedInt16(byte[] mHeadBuffer, int mCurrentPos) {
		if (mCurrentPos > mHeadBuffer.length - 2)
			return -1;
		return ByteUtil.getUnsigned16(mHeadBuffer, mCurrentPos);
	}

	/**
	 * Returns -1 when fewer than four bytes remain, which the IFD loop treats as no further IFD.
	 */
	protected static int getNextInt32(byte[] mHeadBuffer, int mCurrentPos) {
		if (mCurrentPos > mHeadBuffer.length - 4)
			return -1;
		return ByteUtil.getInt(mHeadBuffer, mCurrentPos);
	}

	/**
	 * 保存方法
	 */
	public static void saveMyBitmap(Bitmap bitmap, String bitMapName)
			throws IOException {
		// createNewFile leaves an existing file in place; the stream opened below then truncates
		// it.
		File f = new File(bitMapName);
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}
		// PNG is lossless, so the quality argument 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			// Flush and close failures are only printed, so the caller gets an exception only when
			// the file cannot be opened or created.
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
