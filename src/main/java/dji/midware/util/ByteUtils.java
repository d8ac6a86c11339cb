/*
 * Converts between Java values and little-endian byte arrays, copies and slices arrays, and
 * formats bytes as hex. Each reader copies the first bytes of its input through copyRange into a
 * fresh little-endian buffer, so input shorter than the value is zero-padded rather than rejected.
 */
package dji.midware.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Byte helpers of the device link; multi-byte values are little-endian, as on the wire. */
public class ByteUtils {

	/**
	 * Copies before wrapping, so the buffer never shares the caller's array; readShort on {0x34}
	 * reads {0x34, 0} and returns 0x0034.
	 */
	private static ByteBuffer le(byte[] data, int length) {
		return ByteBuffer.wrap(copyRange(data, 0, length)).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static ByteBuffer le(int capacity) {
		return ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
	}

	public static byte[] concatBytes(byte[] first, byte[] second) {
		byte[] result = new byte[first.length + second.length];
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	/** Copies src to the start of dst and returns dst. */
	public static byte[] copyInto(byte[] src, byte[] dst) {
		System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
		return dst;
	}

	public static byte[] copyRange(byte[] src, int offset, int length) {
		byte[] result = new byte[length];
		// Copies only what exists past offset and leaves the rest zero; an offset at or past the
		// end gives all zeros, while a negative offset or length throws.
		System.arraycopy(src, offset, result, 0, Math.min(length, Math.max(0, src.length - offset)));
		return result;
	}

	/** The array without its first n bytes. */
	public static byte[] dropBytes(byte[] src, int n) {
		// Dropping as many bytes as the array holds, or more, gives an empty array.
		return copyRange(src, n, Math.max(0, src.length - n));
	}

	public static byte[] intToBytes(int value) {
		// Little-endian, so intToBytes(1) is {1, 0, 0, 0}.
		return le(4).putInt(value).array();
	}

	public static byte[] shortToBytes(short value) {
		return le(2).putShort(value).array();
	}

	public static byte[] floatToBytes(float value) {
		return le(4).putFloat(value).array();
	}

	public static byte[] doubleToBytes(double value) {
		return le(8).putDouble(value).array();
	}

	public static short readShort(byte[] data) {
		return le(data, 2).getShort();
	}

	public static int readInt(byte[] data) {
		return le(data, 4).getInt();
	}

	public static float readFloat(byte[] data) {
		return le(data, 4).getFloat();
	}

	public static double readDouble(byte[] data) {
		return le(data, 8).getDouble();
	}

	/** ASCII text up to the first 0 byte. */
	public static String readCString(byte[] data) {
		// With no 0 byte, the whole array becomes the string.
		int end = 0;
		while (end < data.length && data[end] != 0) end++;
		return new String(data, 0, end, StandardCharsets.US_ASCII);
	}

	public static byte toByte(int value) {
		return (byte) value;
	}

	public static String toHex(byte value) {
		// Masking first keeps negative bytes at two digits: -1 gives "ff".
		return String.format("%02x", value & 0xff);
	}

	public static String toHexString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) sb.append(toHex(b));
		return sb.toString();
	}

	public static int toInt(short value) {
		// Reads the short as unsigned: -1 gives 65535.
		return value & 0xffff;
	}

	public static short toUnsigned(byte value) {
		return (short) (value & 0xff);
	}
}
