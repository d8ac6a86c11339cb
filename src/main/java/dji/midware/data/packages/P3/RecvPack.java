/*
 * Parses a received byte frame into the Pack header fields, the payload and the trailing two CRC16
 * bytes. An input that is null or shorter than PACK_MIN_LENGTH leaves every field unset, including
 * buffer. The header runs from sof, version/length, crc8, sender, receiver, seq and the flag byte
 * to cmdSet and cmdId. An optional ccode byte follows before the payload.
 */
package dji.midware.data.packages.P3;

import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DataConfig;
import dji.midware.util.BytesUtil;

import java.lang.reflect.Method;

public class RecvPack extends Pack{

	public RecvPack(byte[] vals){
		if(vals == null || vals.length < DataConfig.PACK_MIN_LENGTH){
			return;
		}
		this.buffer = vals;
		int i = 0;
		sof = vals[i];
		i++;
		// The top 6 bits are the version and the low 10 bits the length, so 0x0413 gives version 1
		// and length 19.
		short verLen = BytesUtil.getShort(new byte[]{vals[i] ,vals[2]});
		version= verLen >> 10;
		length = verLen & 0x3ff;
		i += 2;
		crc8 = vals[i];
		i++;
		// Each address byte holds a 3-bit id above a 5-bit device type.
		senderId = getInt(i) >> 5;
		senderType = getInt(i)  & 0x1f;
		i++;
		receiverId = getInt(i) >> 5;
		receiverType = getInt(i) & 0x1f;
		i++;
		byte[] seqBytes = new byte[4];
		seqBytes[0] = vals[i];
		i++;
		seqBytes[1] = vals[i];
		i++;
		seq = BytesUtil.getInt(seqBytes);
		cmdType = getInt(i)>> 7;
		isNeedAck = getInt(i) >> 6 & 1;
		encryptType = getInt(i) & 7;
		i++;
		cmdSet = getInt(i);
		i++;
		cmdId = getInt(i);
		i++;
		isNeedCcode();
		// A ccode byte is read only when the cmdType bit is 1 and the command set's id class
		// reports that a code is needed.
		if( cmdType == 1 && isNeedCcode){
			ccode = vals[i];
			i++;
		}
		// The payload is everything between the header and the last two bytes; when nothing lies
		// between them, data stays null.
		int len = vals.length - i - 2;
		if(len > 0){
			data = new byte[len];
			System.arraycopy(vals, i, data, 0, len);
		}
		byte[] crcBytes = new byte[4];
		crcBytes[0] = vals[vals.length - 2];
		crcBytes[1] = vals[vals.length - 1];
		crc16 = BytesUtil.getInt(crcBytes);

	}

	public boolean isNeedCcode = true;

	private int getInt(int id) {
		return BytesUtil.getInt(buffer[id]);
	}

	/**
	 * Reflectively calls the static isNeedCcode(int) of the class that CmdSet maps cmdSet to; any
	 * failure keeps the default of true.
	 */
	private void isNeedCcode() {
		Class cls = CmdSet.find(cmdSet).cmdIdClass();
		try {
			Method m = cls.getMethod("isNeedCcode", int.class);
			isNeedCcode = (Boolean) m.invoke(cls, cmdId);
		} catch (Exception e) {
		}
	}
	public String toString(){
		return BytesUtil.byte2hex(buffer);
	}
}
