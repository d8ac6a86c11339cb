/*
 * Splits a received frame into header fields, an optional extension flag, the payload and the
 * checksum.
 */
package dji.midware.transport;

import dji.midware.util.ByteUtils;

public class ReceivedPacket extends BasePacket {

    public ReceivedPacket(byte[] rawBytes, boolean hasExtFlag) {
        // The minimum covers the header plus the checksum with an empty payload; the extension
        // flag adds one byte.
        int minLength = hasExtFlag ? 9 : 8;
        if (rawBytes == null || rawBytes.length < minLength) {
            throw new IllegalArgumentException("frame too short: "
                    + (rawBytes == null ? 0 : rawBytes.length) + " < " + minLength);
        }
        this.rawBytes = rawBytes;
        // sequenceId
        byte[] seq = new byte[] { rawBytes[0], rawBytes[1] };
        this.sequenceId = ByteUtils.readShort(seq);
        this.length = rawBytes[2];
        this.attributes = rawBytes[3];
        byte[] tid = new byte[] { rawBytes[4], rawBytes[5] };
        this.targetId = ByteUtils.readShort(tid);

        this.cmdId = rawBytes[6];
        int dataSt = 7;
        int dataEd;
        if (hasExtFlag) {
            this.extFlag = rawBytes[7];
            dataSt = 8;
        }

        // The payload runs from after the command id, or after the extension flag, up to but not
        // including the last byte. For example, a 10-byte frame without the flag yields bytes 7
        // and 8.
        dataEd = rawBytes.length - 1;
        this.payload = new byte[dataEd - dataSt];
        System.arraycopy(rawBytes, dataSt, payload, 0, payload.length);
        this.checksum = rawBytes[rawBytes.length - 1];
    }

    @Override
    public String toString() {
        return ByteUtils.toHexString(rawBytes);
    }
}
