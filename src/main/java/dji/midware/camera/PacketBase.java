/*
 * Field set shared by incoming and outgoing packets. headerSize and overhead are fixed per
 * instance, and typeName records the concrete subclass's simple name when the object is
 * constructed.
 */
package dji.midware.camera;

public abstract class PacketBase
{
    public final int headerSize = 4;

    public final int overhead = 14;
    public short length;
    public byte flags;
    public short senderId;
    public short receiverId;
    public short sequence;
    public byte cmdId;
    public byte[] payload;
    public byte[] crc;
    public byte[] rawData;
    protected String typeName;

    public PacketBase()
    {
        this.typeName = getClass().getSimpleName();
    }
}
