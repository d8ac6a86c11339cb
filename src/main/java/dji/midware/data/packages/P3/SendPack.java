/*
 * Serializes the Pack fields into a frame made of an 11-byte header, the payload and a 2-byte
 * CRC16, payload length plus 13 bytes in all. The header crc8 covers the first three bytes and the
 * CRC16 covers everything before the trailer. seq is taken from PackUtil on each doPack, so every
 * call gives a new sequence number and checksum.
 */
package dji.midware.data.packages.P3;

import dji.midware.data.queue.P3.PackUtil;
import dji.midware.natives.GroudStation;
import dji.midware.util.BytesUtil;

public class SendPack extends Pack {

	public SendPack(){

	}

	public void doPack(){			//打包
		// For example, a 5-byte payload gives an 18-byte frame.
		int pack_length = data == null ? 13 : data.length + 13;
		length = pack_length;
		byte[] box_head = new byte[pack_length ];
		int i = 0;
		box_head[i] = sof;
		i++;
		// The version sits above bit 10, so a frame longer than 1023 bytes would spill into the
		// version bits.
		byte[] len = BytesUtil.getBytes(version << 10 | pack_length );
		box_head[i] = len[0];
		i++;
		box_head[i] = len[1];
		i++;
		byte[] calCrc = BytesUtil.readBytes(box_head, 0, 3);
		box_head[i] = GroudStation.native_calcCrc8(calCrc);
		i++;
		box_head[i] = (byte) (senderId << 5 | senderType);
		i++;
		box_head[i] = (byte) (receiverId  << 5 | receiverType);
		i++;
		seq = PackUtil.getSeq();
		byte[] seqBytes = BytesUtil.getBytes(seq);
		box_head[i] = seqBytes[0];
		i++;
		box_head[i] = seqBytes[1];
		i++;
		box_head[i] = (byte) (cmdType << 7 | isNeedAck << 6 | encryptType);
		i++;
		box_head[i] = (byte) cmdSet;
		i++;
		box_head[i] = (byte) cmdId;
		i++;
		if(data != null){
			for (byte b : data){
				box_head[i] = b;
				i++;
			}
		}
		// The CRC16 is computed only after the payload is copied in and covers all but the two
		// bytes it fills.
		byte[] calCrc16 = BytesUtil.readBytes(box_head, 0, pack_length - 2);
		byte[] crc = BytesUtil.getBytes(GroudStation.native_calcCrc16(calCrc16));
		box_head[i] = crc[0];
		i++;
		box_head[i] = crc[1];
		i++;
		buffer = box_head;
	}

	public String toString(){
		return BytesUtil.byte2hex(buffer);
	}
}
