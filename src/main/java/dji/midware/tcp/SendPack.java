/*
 * Builds outgoing frames in the same byte order RecvPack reads. Each constructor stores the
 * fields, derives the length byte and serializes into buffer. The request form has no code byte;
 * the reply form puts ccode between cmd and data. Both end in an XOR checksum.
 */
package dji.midware.tcp;

import dji.midware.util.BytesUtil;

public class SendPack extends Pack{
	/**
	 * 功能 : 请求包生成
	 */
	public SendPack(short sof, byte cmdType, byte cmd, short seq, byte[] data) {
		this.sof = sof;
		this.cmdType = cmdType;
		this.cmd = cmd;
		this.seq = seq;
		this.data = data;

		// The fixed overhead of 8 is 2 head bytes, length, cmdType, 2 seq bytes, cmd and checksum.
		// For 3 data bytes the length is 11.
		length = BytesUtil.getBytes((data == null ? 0 : data.length) + 8)[0];
		doPack();
	}

	/**
	 * 功能 : 生成应答包
	 */
	public SendPack(short sof, byte cmdType, byte cmd, byte ccode, short seq, byte[] data){
		this.sof = sof;
		this.cmdType = cmdType;
		this.cmd = cmd;
		this.ccode = ccode;
		this.seq = seq;
		this.data = data;
		if(data == null){
			// The overhead is 9 because the reply also carries the ccode byte.
			length = BytesUtil.getBytes(9)[0];
		}else{
			length = BytesUtil.getBytes(data.length + 9)[0];
		}

		doPackWithAck();
	}

	private void doPack() {
		// The array is sized from the length byte read as unsigned. The local length then shadows
		// the field and tracks the write position.
		byte[] box_head = new byte[length & 0xFF];
		int length = 0;

		//frame head
		byte[] re = BytesUtil.getBytes(sof);
		box_head = BytesUtil.arraycopy(re, box_head);
		length = re.length;

		//length
		box_head[length] = this.length;
		length++;

		//cmdType
		box_head[length] = cmdType;
		length++;

		//seq
		re = BytesUtil.getBytes(seq);
		box_head[length] = re[0];
		length++;
		box_head[length] = re[1];
		length++;

		//cmd
		box_head[length] = cmd;
		length++;

		//data
		if (data == null) {

		}else{
			for (byte e : data) {
				box_head[length] = e;
				length++;
			}
		}

		//checkSum
		checkSum = PackUtil.checkSum(box_head);
		box_head[length] = checkSum;

		this.buffer = box_head;

	}

	private void doPackWithAck() {
		byte[] box_head = new byte[length & 0xFF];
		int length = 0;

		//frame head
		byte[] re = BytesUtil.getBytes(sof);
		box_head = BytesUtil.arraycopy(re, box_head);
		length = re.length;

		//length
		box_head[length] = this.length;
		length++;

		//cmdType
		box_head[length] = cmdType;
		length++;

		//seq
		re = BytesUtil.getBytes(seq);
		box_head[length] = re[0];
		length++;
		box_head[length] = re[1];
		length++;

		//cmd
		box_head[length] = cmd;
		length++;

		//ccode
		box_head[length] = ccode;
		length++;

		//data
		if (data == null) {

		}else{
			for (byte e : data) {
				box_head[length] = e;
				length++;
			}
		}

		//checkSum
		checkSum = PackUtil.checkSum(box_head);
		box_head[length] = checkSum;

		this.buffer = box_head;

	}

	public String toString() {
		return BytesUtil.byte2hex(buffer);
	}

}
