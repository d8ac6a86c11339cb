/*
 * Received packet. The constructor runs the raw bytes through a native decode routine, and
 * parseFields fills the PacketBase fields from the decoded buffer only when the native CRC check
 * returns 1. Any other result leaves the fields untouched and returns false. The byte offsets
 * match the frame layout that OutgoingFrame.encode writes.
 */
package dji.midware.camera;

import dji.midware.natives.GroudStation;
import dji.midware.util.ByteUtils;

public class IncomingPacket extends PacketBase
{
    public IncomingPacket(byte[] data)
    {
        this.rawData = GroudStation.native_decodeData(data);
    }

    public boolean parseFields()
    {
        boolean valid;
        if (GroudStation.native_checkCRCForData(this.rawData) == 1)
        {
            // Two-byte fields: length at 0-1, sender at 3-4, receiver at 5-6, sequence at 7-8.
            this.length = ByteUtils.readShort(ByteUtils.copyRange(this.rawData, 0, 2));
            // Bytes 2 and 9 are never read, so flags and cmdId are always zero here.
            this.flags = 0;
            this.senderId = ByteUtils.readShort(ByteUtils.copyRange(this.rawData, 3, 2));
            this.receiverId = ByteUtils.readShort(ByteUtils.copyRange(this.rawData, 5, 2));
            this.sequence = ByteUtils.readShort(ByteUtils.copyRange(this.rawData, 7, 2));
            this.cmdId = 0;
            // The payload is whatever lies between the 10-byte header and the 4-byte CRC. For
            // example, a 20-byte buffer gives i = 6, payload bytes 10-15 and CRC bytes 16-19.
            int i = this.rawData.length - 10 - 4;
            this.payload = ByteUtils.copyRange(this.rawData, 10, i);
            this.crc = ByteUtils.copyRange(this.rawData, i + 10, 4);
            valid = true;
        }
        else
        {
            valid = false;
        }
        return valid;
    }

    @Override
    public String toString()
    {
        return ByteUtils.toHexString(this.rawData);
    }
}
