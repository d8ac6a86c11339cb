/*
 * Parses a received ground-station frame: the constructor only decodes the raw bytes natively, and
 * checkCrc must run before any field is set. When the native check returns 1, it reads length,
 * seq, cmd and flag, skips the version and encryption bytes (filling them from Config instead),
 * and splits the rest into data and a 4-byte CRC; otherwise it returns false.
 */
package dji.midware.tcp.vision;

import dji.midware.natives.GroudStation;
import dji.midware.util.BytesUtil;

public class GsRecvPack extends GsPack {

    public GsRecvPack(byte[] buf) {
        buffer = GroudStation.native_decodeData(buf);
    }

    public boolean checkCrc() {
        int cc = GroudStation.native_checkCRCForData(buffer);
        if (cc == 0x01) {
            int si = 0;
            byte[] len = BytesUtil.readBytes(buffer, si, 2);
            length = BytesUtil.getShort(len);
            si += len.length;
            protocol_version = Config.PROTOCOL_VERSION ;
            si += 1;
            byte[] se = BytesUtil.readBytes(buffer, si, 2);
            seq = BytesUtil.getShort(se);
            si += se.length;
            byte[] c = BytesUtil.readBytes(buffer, si, 2);
            cmd = BytesUtil.getShort(c);
            si += c.length;
            byte[] f = BytesUtil.readBytes(buffer, si, 2);
            flag = BytesUtil.getShort(f);
            si += f.length;
            encryp_type = Config.ENCRYP_TYPE;
            si += 1;
            // 10-byte header before the data
            int leng = buffer.length - 10 - crcLen;
            data = BytesUtil.readBytes(buffer, si, leng);
            si += leng;
            int crcIndex = 10 + leng;
            crc = BytesUtil
                    .readBytes(buffer, crcIndex, crcLen);

            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return BytesUtil.byte2hex(buffer);
    }
}
