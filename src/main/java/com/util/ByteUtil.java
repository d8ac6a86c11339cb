/*
 * Reads big-endian values from a byte array at an offset and logs bytes as hex.
 */
package com.util;

import android.util.Log;

/** Big-endian reads from byte buffers. */
public class ByteUtil {
	public static int getUnsigned16(byte[] src, int offset) {
		// Masking with 0xff drops sign extension: bytes 0x12, 0x34 give 0x1234 = 4660, and 0xff,
		// 0xff give 65535 rather than -1.
		return ((src[offset] & 0xff) << 8) | (src[offset + 1] & 0xff);
	}

	public static int getInt(byte[] src, int offset) {
		return ((src[offset] & 0xff) << 24) | ((src[offset + 1] & 0xff) << 16)
				| ((src[offset + 2] & 0xff) << 8) | (src[offset + 3] & 0xff);
	}

	public static void logBytes(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) sb.append(String.format("%02x ", b));
		Log.d("ByteUtil", sb.toString());
	}
}
