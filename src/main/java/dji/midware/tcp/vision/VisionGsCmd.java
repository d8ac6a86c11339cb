package dji.midware.tcp.vision;

import dji.midware.tcp.QueueBase;
import dji.midware.tcp.SendPack;
import dji.midware.util.BytesUtil;

import java.math.BigInteger;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the latest flight-state and attitude telemetry pushed by the GS link. It also sends GS
 * commands and waits synchronously for the matching acks.
 */
public class VisionGsCmd {

	public static final int STATE_AUTO = 3;
	public static final int STATE_FLY = 7;
	public static final int STATE_PAUSE = 0;
	public static final int STATE_RESUME = 1;
	public static final int STATE_SINGAL_START = 4;
	public static final int STATE_SINGAL_STOP = 5;
	public static final int STATE_TURN = 8;

	private static final String TAG = "VisionGsCmd";
	private static byte[] fly_state_info = new byte[44];
	private static boolean fly_state_info_geted = false;

	/**
	 * Attitude packet layout, 37 bytes: roll, pitch, yaw, then x, y, z speed as shorts (0..11),
	 * latitude and longitude doubles (12..27), height float (28..31), index byte (32) and clock
	 * (33..36).
	 */
	private static byte[] fly_atti_info = new byte[40-3];

	/**
	 * Only the flag is cleared, so getMode reports -1 again while the other getters still read the
	 * last stored bytes.
	 */
	protected static void reset() {
		fly_state_info_geted = false;
	}

	public static class FlyAttiInfo {
		
		public static float getRoll() {
			byte[] data = BytesUtil.readBytes(fly_atti_info, 0, 2);
			// Full-scale short maps to ±180 degrees: 32767 gives 180.0, -16384 gives about -90.0.
			return BytesUtil.getShort(data)*180.0f/32767;
		}
		
		public static float getPitch() {
			byte[] data = BytesUtil.readBytes(fly_atti_info, 2, 2);
			return BytesUtil.getShort(data)*180.0f/32767;
		}
		
		public static float getYaw() {
			byte[] data = BytesUtil.readBytes(fly_atti_info, 4, 2);
			return BytesUtil.getShort(data)*180.0f/32767;
		}
		
		/**
		 * 单位cm/s
		 */
		public static float getXSpeed() {
			byte[] data = BytesUtil.readBytes(fly_atti_info, 6, 2);
			// Full-scale short maps to ±100: 32767 gives 100.0, 3277 gives about 10.0.
			return BytesUtil.getShort(data)*1.0f/32767*100.0f;
		}
		
		/**
		 * 单位cm/s
		 */
		public static float getYSpeed() {
			byte[] data = BytesUtil.readBytes(fly_atti_info, 8, 2);
			return BytesUtil.getShort(data)*1.0f/32767*100.0f;
		}
		
		/**
		 * 单位cm/s
		 */
		public static float getZSpeed() {
			byte[] data = BytesUtil.readBytes(fly_atti_info, 10, 2);
			return BytesUtil.getShort(data)*1.0f/32767*100.0f;
		}
		
		/**
		 * @Description : 单位 °
		 */
		public static double getLatitude() {
			byte[] data = BytesUtil.readBytes(fly_atti_info, 12, 8);
			// The stored value is in radians, for example 0.5 becomes about 28.65 degrees.
			return BytesUtil.getDouble(data)*180/Math.PI;
		}
		
		/**
		 * @Description : 单位 °
		 */
		public static double getLongitude() {
			byte[] data = BytesUtil.readBytes(fly_atti_info, 20, 8);
			return BytesUtil.getDouble(data)*180/Math.PI;
		}
		/**
		 * @Description : 单位 m
		 */
		public static float getHeight() {
			byte[] data = BytesUtil.readBytes(fly_atti_info, 28, 4);
			return BytesUtil.getFloat(data);
		}
		
		public static int getIndex() {
			// The only single-byte field in the attitude packet.
			return BytesUtil.getSignedInt(fly_atti_info[32]);
		}
		
		/**
		 * @Description : 单位 ms
		 */
		public static BigInteger getFwclock(){
			byte[] data = BytesUtil.readBytes(fly_atti_info, 33, 4);
			// BigInteger(byte[]) reads big-endian two's complement, so a leading byte of 0x80 or
			// more yields a negative value.
			BigInteger b = new BigInteger(data);
			return b;
		}
	}
	
	/**
	 * The state packet layout is 44 bytes: gps and posture flag bytes, mode (2..5), then shorts
	 * and ints to 19, latitude and longitude radians (20..35), height (36..39) and clock (40..43).
	 */
	public static class FlyStateInfo {
		/**
		 * 手动控制
		 */
		public static final int MODE_MANUAL = 0;
		/**
		 * GPS顺航点
		 */
		public static final int MODE_GPS_CRUISE = 1;
		/**
		 * GPS姿态
		 */
		public static final int MODE_GPS_ATTI = 2;
		/**
		 * 姿态
		 */
		public static final int MODE_ATTI = 3;
		/**
		 *航点
		 */
		public static final int MODE_WAYPOINT = 11;
		/**
		 *开始返航
		 */
		public static final int MODE_GOHOME = 12;
		/**
		 *航点暂停
		 */
		public static final int MODE_PAUSE = 13;
		/**
		 *执行单点
		 */
		public static final int MODE_SINGLE = 14;
		/**
		 *航点暂停(连续)
		 */
		public static final int MODE_PAUSE_2 = 16;
		/**
		 * 自动着陆
		 */
		public static final int MODE_LANDING = 17;
		
		public static final int MODE_TAKEOFF = 18;
		/**
		 * @Description : 1 0 1水平速度模式 2 0 2水平位置模式
		 */
		public static int getGpsState() {
			byte[] data = BytesUtil.readBytes(fly_state_info, 0, 1);
			// Only the single bits 0x02, 0x08 and 0x10 map to 1, 2 and 3. Any other byte,
			// including combined bits, gives 0.
			switch (data[0]) {
			case 2:
				return 1;
			case 8:
				return 2;
			case 0x10:
				return 3;
			default:
				return 0;
			}
		}
		/**
		 * @Description : 未上锁  1  0 1控制模式 2 0 2 控制模式
		 */
		public static int getPostureState() {
			byte[] data = BytesUtil.readBytes(fly_state_info, 1, 1);
			switch (data[0]) {
			case 2:
				return 1;
			case 8:
				return 2;
			case 0x10:
				return 3;
			default:
				return 0;
			}
		}

		public static int getMode() {
			byte[] data = BytesUtil.readBytes(fly_state_info, 2, 4);
			// Only byte 2 of the 4-byte field is used. The result is -1 until a state packet has
			// been accepted since the last reset.
			return fly_state_info_geted ? BytesUtil.getSignedInt(data[0]) : -1;
		}

		/**
		 * @Description : 数据1000代表1.0
		 */
		public static int getPV() {
			byte[] data = BytesUtil.readBytes(fly_state_info, 6, 2);
			return BytesUtil.getInt(BytesUtil.getShort(data));
		}
		
		/**
		 * @Description : 数据1000代表 是指电机PWM占的比例, 这个值除以1000等于%
		 */
		public static long getPitch() {
			byte[] data = BytesUtil.readBytes(fly_state_info, 8, 4);
			return BytesUtil.getInt(data);
		}
		/**
		 * @Description : 数据1000代表 是指电机PWM占的比例, 这个值除以1000等于%
		 */
		public static long getAcc() {
			byte[] data = BytesUtil.readBytes(fly_state_info, 12, 4);
			return BytesUtil.getInt(data);
		}
		/**
		 * @Description : 返回 1  在保持高度
		 */
		public static int getThrtip() {
			byte[] data = BytesUtil.readBytes(fly_state_info, 16, 2);
			return BytesUtil.getInt(BytesUtil.getShort(data));
		}
		/**
		 * @Description : 中层的report ，返回0为没问题
		 */
		public static int getMidNotice() {
			byte[] data = BytesUtil.readBytes(fly_state_info, 18, 2);
			return BytesUtil.getInt(BytesUtil.getShort(data));
		}
		/**
		 * @Description : 单位 °
		 */
		public static double getLatitude() {
			byte[] data = BytesUtil.readBytes(fly_state_info, 20, 8);
			return BytesUtil.getDouble(data)*180/Math.PI;
		}
		/**
		 * @Description : 单位 °
		 */
		public static double getLongitude() {
			byte[] data = BytesUtil.readBytes(fly_state_info, 28, 8); 
			return BytesUtil.getDouble(data)*180/Math.PI;
		}
		/**
		 * @Description : 单位 m
		 */
		public static float getHeight() {
			byte[] data = BytesUtil.readBytes(fly_state_info, 36, 4);
			return BytesUtil.getFloat(data);
		}
		/**
		 * @Description : 单位 ms
		 */
		public static BigInteger getFwclock(){
			byte[] data = BytesUtil.readBytes(fly_state_info, 40, 4);
			BigInteger b = new BigInteger(data);
			return b;
		}
	}
	
	private static final int defaultRepeatTimes = 3;
	private static final int timeOut = 1000;
	private static boolean isOpened = false;

	private static long starttime = 0;
	private static long endtime = 0;

	/**
	 * Packets with a bad CRC are logged and dropped. Telemetry of the wrong length is rejected so
	 * the fixed offsets above stay valid. Every other command goes to GsQueue for the caller
	 * waiting on its ack.
	 */
	protected static void parserGsData(byte[] mdata) {
		GsRecvPack recvPack = new GsRecvPack(mdata);
		// 校验CRC
		if (!recvPack.checkCrc()) {
			CamHolderCtr.getinstance().LOGE("recvPack.checkCrc()=false");
		} else {
			if (recvPack.cmd == 833) {
				if (recvPack.data.length != fly_state_info.length) {
					CamHolderCtr.getinstance().LOGE("接收飞机状态信息错误"
							+ recvPack.data.length + " " + fly_state_info.length);
				} else {
					fly_state_info_geted = true;
					// starttime is the arrival of the newest state packet and endtime the one
					// before it; isOpened compares the two.
					endtime = starttime;
					starttime = System.currentTimeMillis();

					// The array reference is replaced rather than copied into. A getter sees one
					// whole packet, but consecutive getter calls may read different packets.
					fly_state_info = recvPack.data;
				}

			} else if (recvPack.cmd == 834) {
				if (recvPack.data.length != fly_atti_info.length) {
					CamHolderCtr.getinstance().LOGE("接收飞行姿态信息错误" + recvPack.data.length);
				} else {
					fly_atti_info = recvPack.data;
				}

			} else {
				GsQueue.getinstance().setMsg(recvPack);
			}
		}
	}

	/**
	 * Description : 判断GS是否连接
	 */
	public static boolean isOpened() {
		
		CamHolderCtr.getinstance().LOGE("isOpened starttime=" + starttime);
		CamHolderCtr.getinstance().LOGE("isOpened endtime=" + endtime);
		
		// This needs two state packets no more than 3000 ms apart. After the first packet endtime
		// is still 0, so the result stays false.
		if (starttime != 0 && starttime - endtime <= 3 * 1000) {
			isOpened = true;
		} else {
			isOpened = false;
		}
		
		CamHolderCtr.getinstance().LOGE("isOpened " + isOpened);
		
		return isOpened;
	}

	/**
	 * Description : 打开或关闭MO效果。
	 */
	private static boolean moSwitch() {
		byte[] data = null;

		GsRecvPack recvPack = synSendCmd((short) 840, (short) 841,
				data, true);
		return recvPack != null;
	}

	/**
	 * Description : GS连接
	 */
	public static boolean open() {
		byte[] data = new byte[1];
		data[0] = 0x01;

		// Returns true only when both this command and the follow-up moSwitch are acked.
		GsRecvPack recvPack = synSendCmd((short) 278, (short) 279, data, true);
		boolean isOpen = recvPack != null;
		if (isOpen) {
			return moSwitch();
		}
		return false;
	}

	/**
	 * Description : GS断开
	 */
	public static boolean close() {
		byte[] data = new byte[1];
		data[0] = 0x02;
		
		// The timestamps are cleared before sending, so isOpened is false until two new state
		// packets arrive.
		starttime = 0;
		endtime = 0;

		GsRecvPack recvPack = synSendCmd((short) 278, (short) 279, data, true);
		return recvPack != null;
	}

	/**
	 * Description : 上传任务头
	 */
	public static boolean uploadJob(GsJob gsJob) {
		byte[] data = BytesUtil.getBytes(gsJob.height);

		data = BytesUtil.arrayApend(data, BytesUtil.getByte(gsJob.num));

		if (gsJob.isLoop) {
			data = BytesUtil.arrayApend(data, (byte) 0x01);
		} else {
			data = BytesUtil.arrayApend(data, (byte) 0x00);
		}

		data = BytesUtil.arrayApend(data, BytesUtil.getByte(gsJob.index));

		// A zero speed is replaced with 2.0 and written back into the caller's GsJob.
		if (gsJob.speed == 0) {
			gsJob.speed = 2.0f;
		}

		data = BytesUtil.arrayComb(data, BytesUtil.getBytes(gsJob.speed));

		if (gsJob.timeOut == 0) {
			gsJob.timeOut = -1;
		}

		data = BytesUtil.arrayComb(data, BytesUtil.getBytes(1000));

		GsRecvPack recvPack = synSendCmd((short) 771, (short) 772,
				data, true);

		boolean isSuc = recvPack != null;

		if (isSuc) {
			// Sent only after the job header is acked; its result does not change the return
			// value.
			closeSingleInput();
		}
		return isSuc;
	}
	
	private static boolean closeSingleInput(){
		byte[] data = new byte[1];
		
		GsRecvPack recvPack = synSendCmd((short) 838,
				(short) 839, data, true);
		
		boolean isSuc = recvPack != null;
		
		return isSuc;
	}

	/**
	 * Description : 上传任务点
	 */
	public static boolean uploadPoint(GsPoint gsPoint) {
		// Wire order is index, turnType, latitude, longitude, height, speed, timeOut, angle,
		// stayTime, then 16 zero bytes. Coordinates are sent as given, with no radian conversion.
		byte[] data = BytesUtil.getBytes(gsPoint.index);

		data = BytesUtil.arrayApend(data, BytesUtil.getByte(gsPoint.turnType));

		data = BytesUtil.arrayComb(data, BytesUtil.getBytes(gsPoint.latitude));

		data = BytesUtil.arrayComb(data, BytesUtil.getBytes(gsPoint.longitude));

		data = BytesUtil.arrayComb(data, BytesUtil.getBytes(gsPoint.height));

		data = BytesUtil.arrayComb(data, BytesUtil.getBytes(gsPoint.speed));

		data = BytesUtil.arrayComb(data, BytesUtil.getBytes(gsPoint.timeOut));

		data = BytesUtil.arrayComb(data, BytesUtil.getBytes(gsPoint.angle));

		data = BytesUtil.arrayComb(data, BytesUtil.getBytes(gsPoint.stayTime));

		byte[] data2 = new byte[16];
		data = BytesUtil.arrayComb(data, data2);

		CamHolderCtr.getinstance().LOGE(
				"uploadPoint 原始数据=" + BytesUtil.byte2hex(data));

		GsRecvPack recvPack = synSendCmd((short) 769,
				(short) 770, data, true);

		if (recvPack != null) {
			CamHolderCtr.getinstance().LOGD(
					"uploadPoint ACK="
							+ BytesUtil.byte2hex(BytesUtil
									.getBytes(recvPack.cmd)));
		}

		return recvPack == null ? false : true;
	}

	/**
	 * Description : 上传任务点(批量)
	 */
	public static boolean uploadPoints(GsPoint[] gsPoints) {
		// Stops at the first point that gets no ack; points already sent stay uploaded. An empty
		// array returns true.
		for (int i = 0; i < gsPoints.length; i++) {
			if (!uploadPoint(gsPoints[i])) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Description : 下载任务头
	 */
	public static GsJob downloadJob() {
		GsRecvPack recvPack = synSendCmdNeedParse((short) 775, (short) 776,
				null, true);
		
		if(recvPack==null){
			return null;
		}else{
			GsJob gsJob = new GsJob();
			int lenArray = 0;
			// The reply is read as success, num, loop and index bytes, then a 4-byte speed. height
			// and timeOut keep their GsJob defaults.
			gsJob.isSuc = recvPack.data[lenArray++] == 0x01;
			gsJob.num = BytesUtil.getInt(recvPack.data[lenArray++]);
			gsJob.isLoop = recvPack.data[lenArray++] == 0x01;
			gsJob.index = BytesUtil.getInt(recvPack.data[lenArray++]);
			gsJob.speed = BytesUtil.getFloat(BytesUtil.readBytes(recvPack.data, lenArray, 4));
			closeSingleInput();
			return gsJob;
		}
	}

	/**
	 * Description : 下载任务点
	 */
	public static GsPoint downloadPoint(int index) {
		byte[] data = new byte[1];
		data[0] = BytesUtil.getByte(index);

		GsRecvPack recvPack = synSendCmdNeedParse((short) 777,
				(short) 784, data, true);

		if (recvPack == null) {
			return null;
		} else {
			GsPoint gsPoint = new GsPoint();
			int lenArray = 0;
			// The reply puts turnType after speed, unlike the upload order. These reads must
			// follow the reply layout.
			gsPoint.isSuc = recvPack.data[lenArray++] == 0x01;
			gsPoint.index = BytesUtil.getInt(recvPack.data[lenArray++]);
			gsPoint.latitude = BytesUtil.getDouble(BytesUtil.readBytes(
					recvPack.data, lenArray, 8));
			lenArray = lenArray + 8;
			gsPoint.longitude = BytesUtil.getDouble(BytesUtil.readBytes(
					recvPack.data, lenArray, 8));
			lenArray = lenArray + 8;
			gsPoint.height = BytesUtil.getFloat(BytesUtil.readBytes(
					recvPack.data, lenArray, 4));
			lenArray = lenArray + 4;
			gsPoint.speed = BytesUtil.getFloat(BytesUtil.readBytes(recvPack.data,
					lenArray, 4));
			lenArray = lenArray + 4;
			gsPoint.turnType = BytesUtil.getInt(recvPack.data[lenArray++]);

			gsPoint.timeOut = BytesUtil.getShort(BytesUtil.readBytes(recvPack.data,
					lenArray, 2));
			lenArray = lenArray + 2;
			gsPoint.angle = BytesUtil.getFloat(BytesUtil.readBytes(recvPack.data,
					lenArray, 4));
			lenArray = lenArray + 4;
			gsPoint.stayTime = BytesUtil.getShort(BytesUtil.readBytes(recvPack.data,
					lenArray, 2));

			return gsPoint;
		}
	}

	/**
	 * Description : 开始飞行
	 */
	public static int startFly() {
		byte[] data = BytesUtil.getBytes(BytesUtil.getInt(getSeq()));

		GsRecvPack recvPack = synSendCmdNeedParse((short) 773,
				(short) 774, data, true);

		// Returns the first reply byte, or 0 when no ack arrived.
		return recvPack != null ? BytesUtil.getInt(recvPack.data[0]) : 0;
	}

	private static short seq = 0;
	private static Object PTHREAD_MUTEX_INITIALIZER = new Object();

	private static short getSeq() {
		synchronized (PTHREAD_MUTEX_INITIALIZER) {
			seq++;
			if (seq == 0xBB55) {// 避免有人使用了
				seq++;
			} else if (seq >= 0x7FFF) {// 最大值32767
				seq = 0;
			}
		}
		return seq;
	}

	/**
	 * Description : 暂停在某点
	 */
	public static int pausePoint(int flag) {
		byte[] data = BytesUtil.getBytes(flag);

		GsRecvPack recvPack = synSendCmdNeedParse((short) 785,
				(short) 786, data, true);

		int statu = 0;

		if (recvPack != null) {
			CamHolderCtr.getinstance().LOGD(
					"pausePoint=" + BytesUtil.byte2hex(recvPack.data));

			statu = BytesUtil.getInt(recvPack.data[0]);
			// The keep-alive timer runs only while paused: status 1 with flag 0 starts it, and
			// status 1 with any other flag cancels it.
			if (statu == 1) {
				if (flag == 0) {// 暂停
					if (joyStickTimer == null) {
						startJoyStick();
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

	public static void startJoyStick() {
		if (joyStickTimer == null) {
			joyStickTimer = getJoyStickTimer();
		}
	}

	public static int startReturn() {

		byte[] data = new byte[1];
		data[0] = BytesUtil.getByte(2);

		byte[] intBy = BytesUtil.getBytes(BytesUtil.getInt(getSeq()));
		data = BytesUtil.arrayComb(data, intBy);

		// The payload is 1 mode byte, the sequence bytes and 8 zero bytes.
		byte[] data2 = new byte[8];
		data = BytesUtil.arrayComb(data, data2);

		GsRecvPack recvPack = synSendCmdNeedParse((short) 793,
				(short) 800, data, true);

		return recvPack != null ? BytesUtil.getInt(recvPack.data[0]) : 0;
	}

	// 每3秒发送一次摇杆数据包
	private static Timer getJoyStickTimer() {
		// The pack is built once, and the same 16 zero bytes are resent on every tick.
		byte[] data = new byte[16];
		SendPack sendPack = Commend.mobile_request_control((byte) 0x80,
				new GsSendPack((short) 789, (short) 0, data, false).buffer);

		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				asynSendCmd(sendPack);
			}
		};

		// The first send happens immediately, then every 3000 ms without waiting for an ack. The
		// Timer thread runs until cancel() is called.
		timer.schedule(task, 0, 1000 * 3);

		return timer;
	}

	private static GsRecvPack synSendCmd(short cmd, short cmdack, byte[] data,
			boolean needACK) {
		GsSendPack gsPack = new GsSendPack(cmd, (short) 0, data, needACK);
		SendPack sendPack = Commend.mobile_request_control((byte) 0x80,
				gsPack.buffer);
		return synSendCmd(sendPack, cmdack);
	}

	private static GsRecvPack synSendCmdNeedParse(short cmd, short cmdack,
			byte[] data, boolean needACK) {
		GsSendPack gsPack = new GsSendPack(cmd, (short) 0, data, needACK);
		SendPack sendPack = Commend.mobile_request_control((byte) 0x80,
				gsPack.buffer);
		GsRecvPack recvPack = synSendCmd(sendPack, cmdack);
		return recvPack;
	}

	/**
	 * When not connected this returns null at once, with no retry. With the defaults there are up
	 * to 4 sends of about 1000 ms each, so roughly 4 s before null is returned.
	 */
	private static GsRecvPack synSendCmd(SendPack sendPack, short cmdack,
			int timeOut, int repeatTimes) {
		GsRecvPack recvPack = null;

		if (CamHolderCtr.getinstance().isConnected()) {
			CamHolderCtr.getinstance().sendmessage(sendPack);
			GsQueue.getinstance().addMsg(BytesUtil.getInt(cmdack));
			QueueBase.stMsg reSponse = block_GetResponse(cmdack, timeOut);
			if (reSponse != null) {
				recvPack = (GsRecvPack) reSponse.pack;
			} else {
				// 超时重发
				CamHolderCtr.getinstance().LOGD(
						"同步接收超时 开始重发  剩余重发次数=" + repeatTimes + "次");
				repeatTimes = repeatTimes - 1;

				if (repeatTimes >= 0) {
					recvPack = synSendCmd(sendPack, cmdack, timeOut,
							repeatTimes);
				}
			}
		}
		return recvPack;
	}

	private static GsRecvPack synSendCmd(SendPack sendPack, short cmdack,
			int timeOut) {
		return synSendCmd(sendPack, cmdack, timeOut, defaultRepeatTimes);
	}

	private static GsRecvPack synSendCmd(SendPack sendPack, short cmdack) {
		return synSendCmd(sendPack, cmdack, timeOut);
	}

	private static void asynSendCmd(SendPack sendPack) {
		CamHolderCtr.getinstance().sendmessage(sendPack);
	}

	/** 阻塞等待有返回消息 */
	private static QueueBase.stMsg block_GetResponse(short cmd, int timeOut) {
		// Polls every 200 ms, so the wait can run up to about 200 ms past timeOut. An interrupt is
		// only printed, and polling continues.
		QueueBase.stMsg result = null;
		long startTime = System.currentTimeMillis();
		do {
			result = GsQueue.getinstance().getMeg(cmd);
			if ((result != null) && (result.isResponse)) {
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

	public static class GsPoint {
		public int index;

		/**
		 * 转向类型. 0. 0 Fixed gimbal 1 Adjust ori diff head 2 Auto adjust to next
		 * point
		 */
		public int turnType = 0;
		public static final int TURNTYPE_FIX = 0;
		public static final int TURNTYPE_COORD = 1;
		public static final int TURNTYPE_AUTO = 2;

		/** 旋转角 */
		public float angle = 360.0f;
		/** 高度m */
		public float height;
		
		/** 纬度 */
		public double latitude;
		/** 经度 */
		public double longitude;

		/** 速度m/s */
		public float speed;

		/** 转场超时ms */
		public short timeOut;

		/** 处于爬升状态时间 单位：秒 */
		public short stayTime = 3;

		/** 是否操作成功 */
		public boolean isSuc = false;
	}

	public static class GsJob {
		/** 飞行航线点个数 */
		public int num;
		/**
		 * 该航线是否循环
		 */
		public boolean isLoop = false;
		public int index = 0;
		/** 高度m */
		public int height;
		/** 速度m/s */
		public float speed = 2.0f;
		
		/** 转场超时ms */
		public short timeOut = -1;
		/** 是否操作成功 */
		public boolean isSuc = false;
	}
}
