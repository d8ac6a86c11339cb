/*
 * Builds an outgoing ground-station frame in the constructor: the 10-byte header fields, optional
 * data, then a 4-byte CRC computed natively over everything before it. The whole frame is then
 * passed through native encoding into buffer.
 */
package dji.midware.tcp.vision;

import dji.midware.natives.GroudStation;
import dji.midware.util.BytesUtil;

public class GsSendPack extends GsPack {

    public GsSendPack(short cmd, short seq, byte[] data, boolean hasAck){
        int len = 0;
        if (data == null) len = 0;
        else
            len = data.length;
        // Null data gives a 14-byte frame; 6 data bytes give length 20, so the CRC covers bytes
        // 0..15 and is written at 16..19.
        length = (short) (len + lenNoData); // 包头10 + CRC 4
        protocol_version = Config.PROTOCOL_VERSION; // Version
        this.seq = seq; // seq
        this.cmd  = cmd; // CMD
        flag = hasAck ? Config.FLAG_HAS_ACK : Config.FLAG_NO_ACK;
        encryp_type = Config.ENCRYP_TYPE; // Encryp_type
        this.data = data;
        doPack();
    }

    private void doPack() {
        byte[] all = new byte[length];
        int si = 0;
        byte[] leng = BytesUtil.getBytes(length);
        System.arraycopy(leng, 0, all, si, leng.length);
        si += leng.length;
        all[si++] = protocol_version;
        byte[] se = BytesUtil.getBytes(seq);
        System.arraycopy(se, 0, all, si, se.length);
        si += se.length;
        byte[] c = BytesUtil.getBytes(cmd);
        System.arraycopy(c, 0, all, si, c.length);
        si += c.length;
        byte[] f = BytesUtil.getBytes(flag);
        System.arraycopy(f,0,all,si,f.length);
        si += f.length;
        all[si++] = encryp_type;
        if(data != null) { // data不是空还可以往下拷贝
            System.arraycopy(data, 0, all, si, data.length);
            si += data.length;
        }
        // 获取校验码
        byte[] all1 = BytesUtil.readBytes(all, 0, length - 4);
        crc = GroudStation.native_getCRCFromData(all1);
        System.arraycopy(crc, 0, all, si, crcLen);

        // The CRC is taken from the unencoded bytes; only buffer holds the encoded form, while crc
        // keeps the value as computed.
        buffer = GroudStation.native_encodeData(all);
    }

    @Override
    public String toString()
    {
        return BytesUtil.byte2hex(buffer);
    }
}
