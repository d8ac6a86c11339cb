/*
 * Pulls the embedded JPEG thumbnail from the first 16 KB of an HTTP resource or a local .mp4 path.
 * It walks the JPEG segments to the Exif APP1 block, then follows the TIFF IFD chain to the
 * thumbnail offset and length tags. Other local paths go to a 200x200 image thumbnail helper. The
 * bounded readers return -1 past the buffer end, and every failed step yields null.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ThumbnailDecoder {
	//缓冲区 16K
	private static int BUFFER_SIZE = 16 * 1024;

	protected static int readUnsignedShort(byte[] src, int offset) {
		if (offset > src.length - 2)
			return -1;
		return com.util.ByteUtil.getUnsigned16(src, offset);
	}

	public static Bitmap getExifThumbnail(Context context, String path) {
		byte[] buf = new byte[BUFFER_SIZE];
		int readSize = 0;

		if (path.toLowerCase().startsWith("http")) {
			HttpURLConnection con = null;
			InputStream inputStream = null;
			try {
				@SuppressWarnings("deprecation")
				URL url = new URL(path);
				con = (HttpURLConnection) url.openConnection();
				con.setDoInput(true);
				con.connect();
				inputStream = con.getInputStream();
				int n;
				// Reads until the buffer is full or the stream ends; data beyond 16 KB is never
				// seen, so a thumbnail stored past that point cannot be decoded.
				while (readSize < buf.length) {
					n = inputStream.read(buf, readSize, buf.length - readSize);
					if (n < 0) {
						break;
					}
					readSize += n;
				}

				inputStream.close();
				con.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (con != null) {
					con.disconnect();
				}
			}
		} else if (!path.toLowerCase().endsWith(".mp4")) {
			return com.dji.util2.ThumbnailDecoder.createImageThumbnail(path,
					200, 200);
		} else {
			loadFileIntoBuffer(buf, path);
		}

		int start = readUnsignedShort(buf, 0);
		if (0xFFD8 == start) {
			int pos = 2;

			// Each segment is a two-byte marker followed by a two-byte length that counts itself,
			// hence the skip of markerLength - 2. Meeting the end-of-image marker means there is
			// no Exif block.
			while (pos < buf.length) {
				int marker = readUnsignedShort(buf, pos);
				pos += 2;
				int markerLength = readUnsignedShort(buf, pos);
				pos += 2;
				if (0xFFE1 == marker) {
					break;
				} else {
					pos += markerLength - 2;
					marker = readUnsignedShort(buf, pos);
					if (0xFFD9 == marker) {
						return null;
					}
				}
			}

			// 读取Exif的固定头（Exif00）
			int exifData1 = readUnsignedShort(buf, pos);
			pos += 2;
			int exifData2 = readUnsignedShort(buf, pos);
			pos += 2;
			int exifData3 = readUnsignedShort(buf, pos);
			pos += 2;
			// TIFF头紧跟在Exif00之后，IFD中的偏移量都以此为基准
			int tiffBase = pos;
			boolean isNotExif = false;
			isNotExif |= exifData1 != 0x4578; // "Ex"
			isNotExif |= exifData2 != 0x6966; // "if"
			isNotExif |= exifData3 != 0; // "\0\0"
			if (isNotExif) {
				Log.e("", "is not Exif return ");
				return null;
			}
			// Skips the byte-order mark and the TIFF magic number, leaving pos on the offset of
			// the first IFD.
			pos += 4;

			// 在IFD的DirectoryEntry中，JpegOffset及JpegByteCount分别是第0x201和0x202
			// 当前IFD中没有找到时继续读取下一个IFD

			boolean JpegOffsetFlag = false;
			boolean JpegByteCountFlag = false;
			int JpegOffset = 0;
			int JpegByteCount = 0;
			// Marks each IFD start already read, so a chain that points back to an earlier IFD
			// ends with null instead of looping.
			boolean[] visitedIfd = new boolean[buf.length];

			while (!JpegOffsetFlag || !JpegByteCountFlag) {
				// On the first pass this reads the first IFD's offset. Later passes read the
				// next-IFD link that follows the entry table, because pos sits just after the last
				// entry. A zero link ends the search.
				int IFD1offset = readInt(buf, pos);
				pos += 4;
				if (IFD1offset <= 0) {
					return null;
				}
				pos = tiffBase + IFD1offset;
				if (pos < 0 || pos > buf.length - 2 || visitedIfd[pos]) {
					return null;
				}
				visitedIfd[pos] = true;
				int nIFDEntryNumber = readUnsignedShort(buf, pos);
				pos += 0x02;

				for (int k = 0; k < nIFDEntryNumber; k++) {
					// Entries are 12 bytes each; a table that runs past the buffer stops here, and
					// the next readInt then returns -1.
					if (pos > buf.length - 12) {
						break;
					}
					int tagNumber = readUnsignedShort(buf, pos);
					pos += 0x02;
					int TypeFormat = readUnsignedShort(buf, pos);
					pos += 0x02;
					int DataComponentNumber = readInt(buf, pos);
					pos += 0x04;
					int DataOffset = readInt(buf, pos);
					pos += 0x04;
					// For these two tags the value field holds the number itself, so DataOffset is
					// used directly as the offset or the byte count.
					if (tagNumber == 0x201) {
						JpegOffset = DataOffset;
						JpegOffsetFlag = true;
					} else if (tagNumber == 0x202) {
						JpegByteCount = DataOffset;
						JpegByteCountFlag = true;
					}
					if (JpegOffsetFlag && JpegByteCountFlag) {
						break;
					}

				}
			}// 查询到了JpegOffset和JpegByteCount

			// 计算缩略图在缓冲区中的实际偏移量
			int tagStart = tiffBase + JpegOffset;
			boolean isEmpty = (JpegByteCount <= 0);
			if (isEmpty) {
				return null;
			} else {
				// The whole thumbnail must sit inside the buffer: with tiffBase 12, JpegOffset 256
				// and JpegByteCount 4000, bytes 268 to 4267 must fit in 16384.
				if (JpegOffset < 0 || tagStart < 0
						|| tagStart > buf.length - JpegByteCount) {
					return null;
				}

				BitmapFactory.Options opt = new BitmapFactory.Options();
				// Android rounds a sample size that is not a power of two down, so 3 decodes at
				// half width and half height.
				opt.inSampleSize = 3;
				return BitmapFactory.decodeByteArray(buf, tagStart,
						JpegByteCount, opt);

			}
		}

		return null;
	}

	private static void loadFileIntoBuffer(byte[] buf, String path) {
		try {
			@SuppressWarnings("resource")
			FileInputStream inputStream = new FileInputStream(path);
			int n;
			int readSize = 0;

			while (readSize < buf.length) {
				n = inputStream.read(buf, readSize, buf.length - readSize);
				if (n < 0) {
					break;
				}
				readSize += n;
			}

			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected static int readInt(byte[] src, int offset) {
		if (offset > src.length - 4)
			return -1;
		return com.util.ByteUtil.getInt(src, offset);
	}
}
