/*
 * Drives the ground-station link to the aircraft over the controller TCP client. onData sorts each
 * parsed incoming packet into one of two telemetry buffers (833 flight state, 834 attitude) or
 * hands it to ResponseRegistry. Each command method builds a payload, wraps it through
 * OutgoingFrame and CommandFactory, then blocks in synSendCmd until its paired reply id is marked
 * ready in that registry. A successful settings upload or download also sends 838, and pausePoint
 * with flag 0 starts a 3-second heartbeat timer that resuming or disableTracking cancels. All
 * state is static, shared by callers and the receive path.
 */
package dji.midware.camera;

import dji.midware.transport.Entry;
import dji.midware.transport.OutgoingPacket;
import dji.midware.util.ByteUtils;

import java.util.Timer;
import java.util.TimerTask;

public class DroneLink {

	public static final int STATE_AUTO = 3;
	public static final int STATE_FLY = 7;
	public static final int STATE_PAUSE = 0;
	public static final int STATE_RESUME = 1;
	public static final int STATE_SINGAL_START = 4;
	public static final int STATE_SINGAL_STOP = 5;
	public static final int STATE_TURN = 8;

	private static final String TAG = "DroneLink";
	static byte[] fly_state_info = new byte[44];
	/**
	 * Set by each well-sized 833 packet and cleared only by clearStatusFlag, so a caller can clear
	 * it and later see whether a fresh state packet has arrived.
	 */
	static boolean fly_state_info_geted = false;

	/**
	 * 37 bytes, the exact attitude length onData accepts and the layout AttitudeReader reads.
	 */
	static byte[] fly_atti_info = new byte[40-3];

	public static void clearStatusFlag() {
		fly_state_info_geted = false;
	}

	
	
	/**
	 * Retries after the first send, so a command that never gets a reply is sent 4 times in all.
	 */
	private static final int defaultRepeatTimes = 3;
	/**
	 * Milliseconds that block_GetResponse waits for each send; with the default retries a dead
	 * link blocks the caller about 4 seconds.
	 */
	private static final int timeOut = 1000;

	private static long starttime = 0;
	private static long endtime = 0;

	/**
	 * Runs on the receive path; a payload of the wrong length is logged and dropped, so the
	 * buffers only ever hold arrays of their expected size.
	 */
	static void onData(byte[] mdata) {
		IncomingPacket recvPack = new IncomingPacket(mdata);
		// 校验CRC
		if (!recvPack.parseFields()) {
			ControllerTcpClient.getInstance().logError("recvPack.checkCrc()=false");
		} else {
			if (recvPack.receiverId == 833) {
				if (recvPack.payload.length != fly_state_info.length) {
					ControllerTcpClient.getInstance().logError("接收飞机状态信息错误"
							+ recvPack.payload.length + " " + fly_state_info.length);
				} else {
					fly_state_info_geted = true;
					// endtime takes the previous arrival time, so starttime minus endtime is the
					// gap between the last two state packets.
					endtime = starttime;
					starttime = System.currentTimeMillis();

					// The buffer is swapped for the payload array rather than copied into.
					fly_state_info = recvPack.payload;
				}

			} else if (recvPack.receiverId == 834) {
				if (recvPack.payload.length != fly_atti_info.length) {
					ControllerTcpClient.getInstance().logError("接收飞行姿态信息错误" + recvPack.payload.length);
				} else {
					fly_atti_info = recvPack.payload;
				}

			} else {
				// Any other id is taken as a command reply and wakes whichever synSendCmd is
				// polling for it.
				ResponseRegistry.getInstance().onResponse(recvPack);
			}
		}
	}

	/**
	 * Description : 打开或关闭MO效果。
	 */
	private static boolean moSwitch() {
		byte[] data = null;

		// Sent with no payload; the result only tells whether reply 841 arrived.
		IncomingPacket recvPack = synSendCmd((short) 840, (short) 841,
				data, true);
		return recvPack != null;
	}

	/**
	 * Description : GS连接
	 */
	public static boolean enableTracking() {
		byte[] data = new byte[1];
		data[0] = 0x01;

		IncomingPacket recvPack = synSendCmd((short) 278, (short) 279, data, true);
		boolean isOpen = recvPack != null;
		if (isOpen) {
			// Tracking counts as enabled only if both the 278 request and the following 840
			// request get replies.
			return moSwitch();
		}
		return false;
	}

	/**
	 * Description : GS断开
	 */
	public static boolean disableTracking() {
		byte[] data = new byte[1];
		data[0] = 0x02;
		
		starttime = 0;
		endtime = 0;

		// The heartbeat is stopped before the disconnect request is sent, so it stops even when
		// that request gets no reply.
		if (joyStickTimer != null) {
			joyStickTimer.cancel();
			joyStickTimer = null;
		}

		IncomingPacket recvPack = synSendCmd((short) 278, (short) 279, data, true);
		return recvPack != null;
	}

	/**
	 * Description : 上传任务头
	 */
	public static boolean sendPointSettings(PointSettings settings) {
		// Payload is 15 bytes: 4-byte height, pointIndex, clockwise flag, index, 4-byte radius and
		// a 4-byte constant 1000.
		byte[] data = ByteUtils.intToBytes(settings.height);

		data = ByteUtils.concatBytes(data, new byte[] { ByteUtils.toByte(settings.pointIndex) });

		if (settings.clockwise) {
			data = ByteUtils.concatBytes(data, new byte[] { (byte) 0x01 });
		} else {
			data = ByteUtils.concatBytes(data, new byte[] { (byte) 0x00 });
		}

		data = ByteUtils.concatBytes(data, new byte[] { ByteUtils.toByte(settings.index) });

		// A zero speed is replaced with 2.0 and written back into the caller's PointSettings.
		if (settings.radius == 0) {
			settings.radius = 2.0f;
		}

		data = ByteUtils.concatBytes(data, ByteUtils.floatToBytes(settings.radius));

		if (settings.timeOut == 0) {
			settings.timeOut = -1;
		}

		data = ByteUtils.concatBytes(data, ByteUtils.intToBytes(1000));

		IncomingPacket recvPack = synSendCmd((short) 771, (short) 772,
				data, true);

		boolean isSuc = recvPack != null;

		if (isSuc) {
			// Sent only after the header is acknowledged; its result does not change the return
			// value.
			closeSingleInput();
		}
		return isSuc;
	}
	
	private static boolean closeSingleInput(){
		byte[] data = new byte[1];
		
		IncomingPacket recvPack = synSendCmd((short) 838,
				(short) 839, data, true);
		
		boolean isSuc = recvPack != null;
		
		return isSuc;
	}

	/**
	 * Description : 上传任务点
	 */
	public static boolean uploadPoint(PointData point) {
		// Payload is 53 bytes: 4-byte index, turnType, latitude and longitude doubles, altitude
		// and speed floats, 2-byte timeOut, 4-byte angle, 2-byte stayTime and 16 zero bytes. The
		// reply layout read by fetchPointData orders these fields differently.
		byte[] data = ByteUtils.intToBytes(point.index);

		data = ByteUtils.concatBytes(data, new byte[] { ByteUtils.toByte(point.turnType) });

		data = ByteUtils.concatBytes(data, ByteUtils.doubleToBytes(point.latitude));

		data = ByteUtils.concatBytes(data, ByteUtils.doubleToBytes(point.longitude));

		data = ByteUtils.concatBytes(data, ByteUtils.floatToBytes(point.altitude));

		data = ByteUtils.concatBytes(data, ByteUtils.floatToBytes(point.speed));

		data = ByteUtils.concatBytes(data, ByteUtils.shortToBytes(point.timeOut));

		data = ByteUtils.concatBytes(data, ByteUtils.floatToBytes(point.angle));

		data = ByteUtils.concatBytes(data, ByteUtils.shortToBytes(point.stayTime));

		byte[] data2 = new byte[16];
		data = ByteUtils.concatBytes(data, data2);

		ControllerTcpClient.getInstance().logError(
				"uploadPoint 原始数据=" + ByteUtils.toHexString(data));

		IncomingPacket recvPack = synSendCmd((short) 769,
				(short) 770, data, true);

		if (recvPack != null) {
			ControllerTcpClient.getInstance().logInfo(
					"uploadPoint ACK="
							+ ByteUtils.toHexString(ByteUtils
									.shortToBytes(recvPack.receiverId)));
		}

		return recvPack == null ? false : true;
	}

	/**
	 * Description : 下载任务头
	 */
	public static PointSettings getPointSettings() {
		IncomingPacket recvPack = synSendCmdNeedParse((short) 775, (short) 776,
				null, true);
		
		if(recvPack==null){
			// null means no reply after all retries or no connection, not an empty mission.
			return null;
		}else{
			PointSettings settings = new PointSettings();
			int lenArray = 0;
			// The reply is read as success, num, loop and index bytes, then a 4-byte speed. height
			// and timeOut keep their PointSettings defaults.
			settings.isSuc = recvPack.payload[lenArray++] == 0x01;
			settings.pointIndex = ByteUtils.toUnsigned(recvPack.payload[lenArray++]);
			settings.clockwise = recvPack.payload[lenArray++] == 0x01;
			settings.index = ByteUtils.toUnsigned(recvPack.payload[lenArray++]);
			settings.radius = ByteUtils.readFloat(ByteUtils.copyRange(recvPack.payload, lenArray, 4));
			closeSingleInput();
			return settings;
		}
	}

	/**
	 * Description : 下载任务点
	 */
	public static PointData fetchPointData(int index) {
		byte[] data = new byte[1];
		data[0] = ByteUtils.toByte(index);

		// The request carries the index as a single byte, so indexes above 255 wrap.
		IncomingPacket recvPack = synSendCmdNeedParse((short) 777,
				(short) 784, data, true);

		if (recvPack == null) {
			return null;
		} else {
			PointData point = new PointData();
			int lenArray = 0;
			// Reply offsets: 0 success, 1 index, 2..9 latitude, 10..17 longitude, 18..21 altitude,
			// 22..25 speed, 26 turnType, 27..28 timeOut, 29..32 angle, 33..34 stayTime. The
			// payload must hold at least 35 bytes.
			point.isSuc = recvPack.payload[lenArray++] == 0x01;
			point.index = ByteUtils.toUnsigned(recvPack.payload[lenArray++]);
			point.latitude = ByteUtils.readDouble(ByteUtils.copyRange(
					recvPack.payload, lenArray, 8));
			lenArray = lenArray + 8;
			point.longitude = ByteUtils.readDouble(ByteUtils.copyRange(
					recvPack.payload, lenArray, 8));
			lenArray = lenArray + 8;
			point.altitude = ByteUtils.readFloat(ByteUtils.copyRange(
					recvPack.payload, lenArray, 4));
			lenArray = lenArray + 4;
			point.speed = ByteUtils.readFloat(ByteUtils.copyRange(recvPack.payload,
					lenArray, 4));
			lenArray = lenArray + 4;
			point.turnType = ByteUtils.toUnsigned(recvPack.payload[lenArray++]);

			point.timeOut = ByteUtils.readShort(ByteUtils.copyRange(recvPack.payload,
					lenArray, 2));
			lenArray = lenArray + 2;
			point.angle = ByteUtils.readFloat(ByteUtils.copyRange(recvPack.payload,
					lenArray, 4));
			lenArray = lenArray + 4;
			point.stayTime = ByteUtils.readShort(ByteUtils.copyRange(recvPack.payload,
					lenArray, 2));

			return point;
		}
	}

	/**
	 * Description : 开始飞行
	 */
	public static int getPointIndex() {
		// Sends a fresh sequence number widened to 4 bytes and returns the first reply byte
		// unsigned. A missing reply also yields 0, so 0 cannot tell failure from a real value.
		byte[] data = ByteUtils.intToBytes(ByteUtils.toInt(getSeq()));

		IncomingPacket recvPack = synSendCmdNeedParse((short) 773,
				(short) 774, data, true);

		return recvPack != null ? ByteUtils.toUnsigned(recvPack.payload[0]) : 0;
	}

	private static short seq = 0;
	private static Object PTHREAD_MUTEX_INITIALIZER = new Object();

	/**
	 * Shared counter guarded by the lock so concurrent commands get distinct numbers. From 32766
	 * the increment reaches 32767 and is reset, so calls return 1, 2, ..., 32766, 0, 1, and so on.
	 */
	private static short getSeq() {
		synchronized (PTHREAD_MUTEX_INITIALIZER) {
			seq++;
			if (seq == 0xBB55) {// 避免有人使用了
				seq++;
			} else if (seq >= 0x7FFF) {// 最大值32767
				seq = 0;
			}
			return seq;
		}
	}

	/**
	 * Description : 暂停在某点
	 */
	public static int pausePoint(int flag) {
		byte[] data = ByteUtils.intToBytes(flag);

		IncomingPacket recvPack = synSendCmdNeedParse((short) 785,
				(short) 786, data, true);

		// Stays 0 when no reply comes, and the timer is then left as it was.
		int statu = 0;

		if (recvPack != null) {
			ControllerTcpClient.getInstance().logInfo(
					"pausePoint=" + ByteUtils.toHexString(recvPack.payload));

			statu = ByteUtils.toUnsigned(recvPack.payload[0]);
			// The timer is touched only when the aircraft reports status 1: flag 0 starts the
			// heartbeat if none runs; any other flag cancels it.
			if (statu == 1) {
				if (flag == 0) {// 暂停
					if (joyStickTimer == null) {
						startHeartbeat();
					}
				} else {// 恢复
					if (joyStickTimer != null) {
						joyStickTimer.cancel();
						joyStickTimer = null;
					}
				}
			}
		}

		return statu;
	}

	private static Timer joyStickTimer = null;

	public static void startHeartbeat() {
		// Guarded so repeated calls never start a second timer.
		if (joyStickTimer == null) {
			joyStickTimer = getJoyStickTimer();
		}
	}

	public static int getPointCount() {

		byte[] data = new byte[1];
		// Payload is 13 bytes: a leading 2, the 4-byte sequence number, then 8 zero bytes.
		data[0] = ByteUtils.toByte(2);

		byte[] intBy = ByteUtils.intToBytes(ByteUtils.toInt(getSeq()));
		data = ByteUtils.concatBytes(data, intBy);

		byte[] data2 = new byte[8];
		data = ByteUtils.concatBytes(data, data2);

		IncomingPacket recvPack = synSendCmdNeedParse((short) 793,
				(short) 800, data, true);

		return recvPack != null ? ByteUtils.toUnsigned(recvPack.payload[0]) : 0;
	}

	// 每3秒发送一次摇杆数据包
	private static Timer getJoyStickTimer() {
		// The packet is built once, with 16 zero bytes, command 789 and no ACK, and the same
		// instance is resent on each tick.
		byte[] data = new byte[16];
		OutgoingPacket sendPack = CommandFactory.buildQueryCommand((byte) 0x80,
				new OutgoingFrame((short) 789, (short) 0, data, false).rawData);

		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				asynSendCmd(sendPack);
			}
		};

		// First send is immediate, then every 3000 ms on the Timer's own thread until cancel is
		// called.
		timer.schedule(task, 0, 1000 * 3);

		return timer;
	}

	private static IncomingPacket synSendCmd(short cmd, short cmdack, byte[] data,
			boolean needACK) {
		OutgoingFrame gsPack = new OutgoingFrame(cmd, (short) 0, data, needACK);
		OutgoingPacket sendPack = CommandFactory.buildQueryCommand((byte) 0x80,
				gsPack.rawData);
		return synSendCmd(sendPack, cmdack);
	}

	private static IncomingPacket synSendCmdNeedParse(short cmd, short cmdack,
			byte[] data, boolean needACK) {
		OutgoingFrame gsPack = new OutgoingFrame(cmd, (short) 0, data, needACK);
		OutgoingPacket sendPack = CommandFactory.buildQueryCommand((byte) 0x80,
				gsPack.rawData);
		IncomingPacket recvPack = synSendCmd(sendPack, cmdack);
		return recvPack;
	}

	private static IncomingPacket synSendCmd(OutgoingPacket sendPack, short cmdack,
			int timeOut, int repeatTimes) {
		IncomingPacket recvPack = null;

		// When the link is down nothing is sent and no retry happens, so null returns at once.
		if (ControllerTcpClient.getInstance().isConnected()) {
			ControllerTcpClient.getInstance().send(sendPack);
			// The callback is keyed by the reply id, not the request id, so block_GetResponse and
			// onData meet on the same entry.
			ResponseRegistry.getInstance().registerCallback(ByteUtils.toInt(cmdack));
			Entry reSponse = block_GetResponse(cmdack, timeOut);
			if (reSponse != null) {
				recvPack = (IncomingPacket) reSponse.response;
			} else {
				// 超时重发
				ControllerTcpClient.getInstance().logInfo(
						"同步接收超时 开始重发  剩余重发次数=" + repeatTimes + "次");
				repeatTimes = repeatTimes - 1;

				// Each timeout lowers the count and resends the same packet, so from 3 there are
				// resends at 2, 1 and 0, and the call returns null when it reaches -1.
				if (repeatTimes >= 0) {
					recvPack = synSendCmd(sendPack, cmdack, timeOut,
							repeatTimes);
				}
			}
		}
		return recvPack;
	}

	private static IncomingPacket synSendCmd(OutgoingPacket sendPack, short cmdack,
			int timeOut) {
		return synSendCmd(sendPack, cmdack, timeOut, defaultRepeatTimes);
	}

	private static IncomingPacket synSendCmd(OutgoingPacket sendPack, short cmdack) {
		return synSendCmd(sendPack, cmdack, timeOut);
	}

	/**
	 * Fire-and-forget: no connection check and no reply wait, used by the heartbeat timer.
	 */
	private static void asynSendCmd(OutgoingPacket sendPack) {
		ControllerTcpClient.getInstance().send(sendPack);
	}

	/** 阻塞等待有返回消息 */
	private static Entry block_GetResponse(short cmd, int timeOut) {
		Entry result = null;
		long startTime = System.currentTimeMillis();
		// Polls every 200 ms, so a 1000 ms timeout allows about five checks. An interrupt is
		// printed and polling goes on until the deadline.
		do {
			result = ResponseRegistry.getInstance().getCallback(cmd);
			if ((result != null) && (result.ready)) {
				return result;
			} else {
				try {
					Thread.sleep(200L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		} while (System.currentTimeMillis() < startTime + timeOut);
		result = null;
		return result;
	}


}
