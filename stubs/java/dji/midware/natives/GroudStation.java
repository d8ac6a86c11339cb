package dji.midware.natives;

import java.util.zip.CRC32;

/**
 * Stand-in for the native ground-station frame codec (a JNI library that is not available): the
 * encoding is the identity, and the frame check is a CRC32 of the bytes, 4 bytes little-endian.
 */
public class GroudStation {

    public static byte[] native_encodeData(byte[] data) {
        return data.clone();
    }

    public static byte[] native_decodeData(byte[] data) {
        return data.clone();
    }

    public static byte[] native_getCRCFromData(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        long value = crc.getValue();
        return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /** 1 when the last 4 bytes are the CRC of the rest; frames are at least 14 bytes. */
    public static int native_checkCRCForData(byte[] frame) {
        if (frame == null || frame.length < 14) return 0;
        byte[] body = new byte[frame.length - 4];
        System.arraycopy(frame, 0, body, 0, body.length);
        byte[] crc = native_getCRCFromData(body);
        for (int i = 0; i < 4; i++) {
            if (crc[i] != frame[body.length + i]) return 0;
        }
        return 1;
    }
}
