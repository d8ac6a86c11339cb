package dji.midware.tcp;

public class PackUtil {

	/**
	 * * XOR of all bytes
	 */
	public static byte checkSum(byte[] bytes) {
		byte check_sum = 0;
		for (byte e : bytes) {
			check_sum ^= e;
		}
		return check_sum;
	}


	/**
	 * * XOR of all bytes except the trailing checksum byte
	 */
	public static byte checkSumRcv(byte[] bytes) {
		byte check_sum = 0;
		for (int i = 0; i < bytes.length - 1; i++) {
			check_sum ^= bytes[i];
		}
		return check_sum;
	}


	/**
	 * * CmdType at the given position, 0 if out of range
	 */
	public static byte getCmdType(byte[] buffer, int cmdTypePos) {
		byte cmdType = 0x00;

		if (cmdTypePos <= buffer.length - 1) {
			cmdType = buffer[cmdTypePos];
		}

		return cmdType;
	}


	/**
	 * * true if the ack flag (0x40) is set in the cmd type
	 */
	public static boolean isAck(byte cmdType) {
		if ((cmdType & 0x40) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * * get global runner num
	 */
	public static short seq = 0;
	public static Object PTHREAD_MUTEX_INITIALIZER = new Object();
	public static short getSeq() {
		synchronized (PTHREAD_MUTEX_INITIALIZER) {
			seq ++;
			if(seq == 0xBB55) {
				seq ++;
			}else if (seq >= 0x7FFF) {
				seq = 0;
			}
			return seq;
		}
	}

}
