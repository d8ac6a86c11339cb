/*
 * Builds outgoing command packets. Each factory method wraps a command byte and its payload in an
 * OutgoingPacket with the same fixed header value. The methods differ only in the type byte they
 * pass, and in whether the sequence number comes from PacketUtils.nextSequence or from the caller.
 */
package dji.midware.camera;

import dji.midware.transport.OutgoingPacket;
import dji.midware.transport.PacketUtils;

public class CommandFactory
{
    private static String tag = "Commend";

    public static OutgoingPacket buildCommand(byte cmd, byte[] data)
    {
        short seq = PacketUtils.nextSequence();
        return new OutgoingPacket((short)-17579, (byte)11, cmd, seq, data);
    }

    /**
     * The caller supplies the sequence, so no value is taken from the shared counter.
     */
    protected static OutgoingPacket buildCommandWithSeq(byte cmd, byte[] data, short seq)
    {
        return new OutgoingPacket((short)-17579, (byte)65, cmd, seq, data);
    }

    public static OutgoingPacket buildAckCommand(byte cmd, byte[] data)
    {
        short seq = PacketUtils.nextSequence();
        return new OutgoingPacket((short)-17579, (byte)8, cmd, seq, data);
    }

    public static OutgoingPacket buildQueryCommand(byte cmd, byte[] data)
    {
        short seq = PacketUtils.nextSequence();
        return new OutgoingPacket((short)-17579, (byte)10, cmd, seq, data);
    }
}
