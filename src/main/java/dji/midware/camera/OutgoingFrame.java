/*
 * Outgoing frame built from two ids and a payload. The constructor sets the PacketBase fields, and
 * encode lays them out as a 10-byte header, then the payload, then a 4-byte CRC from a native
 * routine. It stores the natively encoded result in rawData. The header offsets are the same ones
 * IncomingPacket.parseFields reads.
 */
package dji.midware.camera;

import dji.midware.natives.GroudStation;
import dji.midware.util.ByteUtils;

public class OutgoingFrame extends PacketBase
{
    public OutgoingFrame(short receiverId, short senderId, byte[] payload, boolean markHighBit)
    {
        int i = 0;
        if (payload != null) {
            i = payload.length;
        }
        // The length covers the whole frame: 10 header bytes plus 4 CRC bytes plus the payload. A
        // 6-byte payload gives 20; a null payload gives 14.
        this.length = ((short)(i + 14));
        this.flags = 0;
        this.senderId = senderId;
        this.receiverId = receiverId;
        // Only the top bit of the sequence can be set here, since -32768 is 0x8000.
        this.sequence = ((short)(markHighBit ? -32768 : 0));
        this.cmdId = 0;
        this.payload = payload;
        encode();
    }

    private void encode()
    {
        byte[] frame = new byte[this.length];

        int i = 0;

        // Layout: length at 0-1, flags at 2, sender at 3-4, receiver at 5-6, sequence at 7-8,
        // cmdId at 9, payload from 10.
        byte[] field = ByteUtils.shortToBytes(this.length);
        System.arraycopy(field, 0, frame, i, field.length);
        int j = i + field.length;
        frame[j] = this.flags;
        i = j + 1;

        field = ByteUtils.shortToBytes(this.senderId);
        System.arraycopy(field, 0, frame, i, field.length);
        j = i + field.length;

        field = ByteUtils.shortToBytes(this.receiverId);
        System.arraycopy(field, 0, frame, j, field.length);
        i = j + field.length;

        field = ByteUtils.shortToBytes(this.sequence);
        System.arraycopy(field, 0, frame, i, field.length);
        j = i + field.length;
        frame[j] = this.cmdId;
        i = j + 1;

        if (this.payload != null)
        {
            System.arraycopy(this.payload, 0, frame, i, this.payload.length);
            i += this.payload.length;
        }

        // The CRC covers every byte before the last four, which are header plus payload, and it is
        // written into those last four.
        this.crc = GroudStation.native_getCRCFromData(ByteUtils.copyRange(frame, 0, this.length - 4));
        System.arraycopy(this.crc, 0, frame, i, 4);

        this.rawData = GroudStation.native_encodeData(frame);
    }

    @Override
    public String toString()
    {
        return ByteUtils.toHexString(this.rawData);
    }
}
