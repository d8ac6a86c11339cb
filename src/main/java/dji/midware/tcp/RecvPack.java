/*
 * Parses one received frame into the Pack fields in wire order: two head bytes, length, cmdType,
 * two seq bytes, cmd, a code byte only when isAck, then data and a trailing checksum.
 */
package dji.midware.tcp;

import dji.midware.util.BytesUtil;

public class RecvPack extends Pack {

	public RecvPack(byte[] rcvPack, boolean isAck) {
		this.buffer = rcvPack;
		int totalLength = 0;

		//sof
		byte[] box_head = new byte[2];
		box_head[0] = byteAt(rcvPack, totalLength);
		totalLength++;
		box_head[1] = byteAt(rcvPack, totalLength);
		totalLength++;
		sof = BytesUtil.getShort(box_head);

		//length
		length = byteAt(rcvPack, totalLength);
		totalLength++;

		//cmdType
		cmdType = byteAt(rcvPack, totalLength);
		totalLength++;

		//seq
		byte[] seqs = new byte[2];
		seqs[0] = byteAt(rcvPack, totalLength);
		totalLength++;
		seqs[1] = byteAt(rcvPack, totalLength);
		totalLength++;
		seq = BytesUtil.getShort(seqs);

		//cmd
		cmd = byteAt(rcvPack, totalLength);
		totalLength++;

		//code
		if(isAck){
			ccode = byteAt(rcvPack, totalLength);
			totalLength++;
		}

		//data
		int dataLen = Math.max(0, rcvPack.length-totalLength-1);
		data = new byte[dataLen];
		if (dataLen > 0) {
			System.arraycopy(rcvPack, totalLength, data, 0, dataLen);
		}

		//checkSum
		checkSum = byteAt(rcvPack, rcvPack.length-1);

	}

	/**
	 * Reads past either end yield 0, so a short frame leaves fields zeroed instead of throwing.
	 */
	private static byte byteAt(byte[] bytes, int pos) {
		if (pos >= 0 && pos < bytes.length) {
			return bytes[pos];
		}
		return 0x00;
	}

	public String toString() {
		return BytesUtil.byte2hex(buffer);
	}

}
