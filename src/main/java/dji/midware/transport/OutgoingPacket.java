/*
 * Builds a frame to send: the constructor stores the header fields, then encodes them with the
 * payload and an XOR checksum into rawBytes.
 */
package dji.midware.transport;

import dji.midware.util.ByteUtils;

public class OutgoingPacket extends BasePacket {

    public OutgoingPacket(short sequenceId, byte attributes, byte cmdId,
                          short genId, byte[] payload) {
        this.sequenceId = sequenceId;
        this.attributes = attributes;
        this.cmdId = cmdId;
        this.targetId = genId;
        this.payload = payload;

        // 帧头和校验共 8 个字节
        this.length = ByteUtils.intToBytes(payload.length + 8)[0];
        // encode sizes its array from length, which keeps only the first byte of the encoded
        // total, so that byte must equal the real frame size.
        encode();
    }

    private void encode() {
        // Layout: sequence id, length, attributes, two target id bytes, command id, payload, then
        // the checksum in the last byte.
        byte[] target = new byte[length];

        // sequenceId
        byte[] seqBytes = ByteUtils.shortToBytes(sequenceId);
        target = ByteUtils.copyInto(seqBytes, target);
        int i = seqBytes.length;

        // length
        target[i] = length;
        i++;

        // attributes
        target[i] = attributes;
        i++;

        // target id
        byte[] genIds = ByteUtils.shortToBytes(targetId);
        target[i] = genIds[0];
        i++;
        target[i] = genIds[1];
        i++;

        target[i] = cmdId;
        i++;

        // data
        if (payload != null) {
            for (byte b : payload) {
                target[i] = b;
                i++;
            }
        }

        // The last slot is still 0 at this point, so XOR over the whole array equals XOR over
        // every byte except the checksum. This matches xorChecksumExceptLast on the receiving
        // side.
        checksum = PacketUtils.xorChecksum(target);
        target[i] = checksum;

        this.rawBytes = target;
    }

    @Override
    public String toString() {
        return ByteUtils.toHexString(rawBytes);
    }
}
