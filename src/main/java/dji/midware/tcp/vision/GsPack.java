package dji.midware.tcp.vision;

/**
 * Fields of one ground-station frame. buffer holds the natively encoded bytes that go on the wire.
 */
public abstract class GsPack {
    protected String TAG; // tag
    public short length; // 包内数据的长度
    public byte protocol_version; // 协议版本
    public short seq; // sequence number set by GroudStation
    public short cmd; // 命令类型
    public short flag; // 是否需要应答
    public byte encryp_type; // 加密类型
    public byte[] data; // 协议传输的各种数据
    public byte[] crc;
    public byte[] buffer;
    public final int crcLen = 4;
    /**
     * 14 is the 10 header bytes (length 2, version 1, seq 2, cmd 2, flag 2, encryption 1) plus the
     * 4 CRC bytes. No head field is counted.
     */
    public final int lenNoData = 14;

    public GsPack(){
        TAG =getClass().getSimpleName();
    }
}
