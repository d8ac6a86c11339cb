/*
 * Caches camera, flight-controller, battery, SD and gimbal state from incoming packets, and wraps
 * each outgoing camera or flight command in either a blocking or a fire-and-forget send.
 * onPacketReceived turns each buffer into a ReceivedPacket and, by command id, does one of three
 * things: stores its payload in a static field, hands it to DroneLink, or passes it to the
 * ActiveClient registry, which sendAndWait polls for replies. The getters read those cached byte
 * arrays at fixed offsets, so they return defaults such as -1, -2 or zeros until the matching
 * packet has arrived. The start*Timer methods schedule repeating tasks on Timers that the caller
 * owns. Several capture commands first check a clock-sync bit in the camera status word and send
 * the current time in BCD when it is clear; all state is static and has no locking.
 */
package dji.midware.camera;

import android.util.Log;

import dji.midware.transport.Entry;
import dji.midware.transport.OutgoingPacket;
import dji.midware.transport.ReceivedPacket;
import dji.midware.util.ByteUtils;

import java.util.Calendar;
import java.util.Timer;

// vision 相关的命令一次性处理类
public class CameraStateManager {

	/**
	 * Size of the zero-filled buffers that stand in for craft and gimbal-angle data until a real
	 * packet replaces them; 64 exceeds CRAFT_INFO_LEN, so before the first 0x49 packet the craft
	 * getters read zeros instead of throwing.
	 */
	private static final int MAX_CMD_LEN = 64;
	private static final int CRAFT_INFO_LEN = 52; // 飞控信息最小长度（读取至第51字节）
	private static final int SD_INFO_LEN = 13; // SD卡信息最小长度
	/**
	 * Per-attempt wait of the shorter sendAndWait overloads. With three attempts, an unanswered
	 * command blocks for roughly three seconds plus polling slack.
	 */
	private static final int timeOut = 1000; // 1秒超时
	private static final int defaultRepeatTimes = 3; // 重发3次
	private static final int HEART_SPAN = 1000; // 心跳请求频率 ms
	private static final int GET_SYS_SPAN = 500; // 获得相机系统信息的频率 ms
	private static final int GET_POW_SPAN = 500; // 获得电池信息频率 ms
	private static final int GET_CONTROL_SPAN = 300; // 获得飞控信息频率 ms
	private static final int GET_CONTROL_STATE_SPAN = 3000; // 获得飞控状态信息频率 ms
	private static final int HEART_TIMEOUT = 1000; // 心跳超时时间 ms
	public static boolean recordEnabled = true; // 心跳状态 高有信息 低无信息
	public static boolean pushEnabled = true; // 心跳状态 高有信息 低无信息
	public static int counter = 0;
	static int retryLimit = 3;

	private static String camVer = ""; // 相机版本
	private static String controllerVer = ""; // 遥控器版本
	private static String controllerSN = ""; // 遥控器SN
	/**
	 * Camera status bitfield from command 0x40, where -1 marks it unknown. Because -1 ORed with
	 * anything stays -1, the local bit sets in takePhoto and startRecord leave that marker intact.
	 */
	private static int m_camera_info = 0;
	/**
	 * Each accepted 0x49 payload replaces this array whole, and the getters below index it
	 * directly at fixed offsets.
	 */
	private static byte[] m_craft_info = new byte[MAX_CMD_LEN]; // 飞控信息
	private static byte[] m_pitch_roll_yaw_info = new byte[MAX_CMD_LEN];
	private static byte[] m_smart_battery_info = new byte[23]; // 智能电池信息
	/**
	 * Stays -1 until the first accepted craft packet, so before then lastRecvControlResponse
	 * returns the current epoch milliseconds plus one, a very large age.
	 */
	private static long m_control_last_response = -1;
	private static byte[] m_sd_info = new byte[16];
	private static byte[] m_power_info = new byte[16];
	private static byte[] m_gimbal_info = new byte[21];
	private static byte[] m_forbid_area = new byte[18];
	private static byte[] m_control_state = new byte[5];
	/**
	 * These flags record whether each cache has been filled since start or since the last
	 * resetState. Getters check them so they can return -1 or -2 instead of zero-filled data.
	 */
	private static boolean m_bGet_control_state = false;
	private static boolean m_bGet_control_info = false;
	private static boolean m_bGet_Smartbattey_info = false;
	private static boolean m_bGet_Gimbal = false;
	/**
	 * Local shot mode used by takePhoto and getCameraStatus: 1 single, 2 timed or distance, 3
	 * burst. It changes only through switchMode and setTimerConfig.
	 */
	private static int m_camera_mode = 1;
	/**
	 * Both start at -1 and resetState sets them back to -1; only a 0x54 packet changes them.
	 */
	public static int storageSize = -1;
	public static int storageStatus = -1;
	private static boolean isHadSetAng = false;

	/**
	 * While this is true, the 0x70 packet whose targetId equals SyncSetGoHomeSeq is forwarded to
	 * ActiveClient and clears the flag, so that one reply can satisfy setVideoMode's blocking
	 * wait.
	 */
	private static boolean SyncSetGoHomeFlag = false; // 是否正在设置回家状态
	private static short SyncSetGoHomeSeq = 0; // 设置回家的Seq

	/**
	 * Stays -1 until a 0x9B packet with at least one byte arrives.
	 */
	private static int m_file_index = -1;
	/**
	 * -1 means no valid LED packet has been seen; the two arrays hold the eight colour and tick
	 * pairs from the last valid one.
	 */
	private static byte m_led_event = -1;
	private static byte[] m_led_color = new byte[8];
	private static byte[] m_led_tick = new byte[8];

	// 接收处理所有自定义接收的数据包
	static void onPacketReceived(byte[] buffer) {
		ReceivedPacket recvPack = new ReceivedPacket(buffer, true);
		byte[] data = recvPack.payload;
		// Only the default branch, 0x41 replies with other attributes and the matching 0x70 reply
		// reach ActiveClient, which is where sendAndWait looks for answers. Every other listed id
		// is consumed here.
		switch (recvPack.cmdId) {
		// Stream data goes to DroneLink only when extFlag is zero; other packets are dropped.
		case (byte) 0x81: { // GS数据
			if (recvPack.extFlag == 0) {
				DroneLink.onData(recvPack.payload);
			}
			break;
		}
		case (byte) 0x9B: // 特殊遥控模式
			if (recvPack.extFlag == 0 && data.length >= 1) {
				// Stores a signed byte, so a value above 127 reads back negative from
				// getFileIndex.
				m_file_index = data[0];
			}
			break;
		case (byte) 0x9A: // LED状态
			// The packet must be exactly 17 bytes: one event byte, then eight colour/tick pairs.
			// Pair i sits at bytes 2i+1 and 2i+2; for example, pair 1 is at bytes 3 and 4.
			if (recvPack.extFlag == 0 && data.length == 17) {
				m_led_event = data[0];
				for (int i = 0; i < 8; i++) {
					m_led_color[i] = data[i * 2 + 1];
					m_led_tick[i] = data[i * 2 + 2];
				}
			} else {
				// Any other length or a nonzero extFlag marks the event invalid but keeps the
				// previous colour and tick values.
				m_led_event = -1;
			}
			break;
		case (byte) 0x40:// 查询相机系统信息
			// The whole status word is replaced, which clears any bits set locally by takePhoto or
			// startRecord.
			m_camera_info = ByteUtils.readInt(data);
			break;
		case (byte) 0x41:// 版本查询相机、遥控版本信息
			if (recvPack.attributes == 72) { // 相机
				camVer = ByteUtils.readCString(data);
			} else if (recvPack.attributes == 74) { // 遥控器
				// A 16-byte reply carries only the version and clears the serial. A 27-byte reply
				// has the version in bytes 0..15 and the serial in bytes 16..26. Any other length
				// leaves both unchanged.
				int length = data.length;
				if (length == 16) {
					controllerVer = ByteUtils.readCString(data);
					controllerSN = "";
				} else if (length == 27) {
					byte[] TempData1 = ByteUtils.copyRange(data, 0, 16);
					byte[] TempData2 = ByteUtils.copyRange(data, 16, 11);
					controllerVer = ByteUtils.readCString(TempData1);
					controllerSN = ByteUtils.readCString(TempData2);
				}
			} else {
				// Version replies with any other attribute can answer a blocking request, so they
				// go to the synchronous registry.
				ActiveClient.getInstance().onPacket(recvPack);
			}
			break;
		case (byte) 0x44: // sd卡信息查询
			// Stored without checking extFlag or length; getStorageInfo rejects payloads shorter
			// than SD_INFO_LEN.
			m_sd_info = data;
			break;
		case (byte) 0x49:// 获取飞控数据
			// Short or failed packets are ignored, so once m_bGet_control_info is true the cache
			// holds at least 52 bytes and index 51 is readable.
			if (recvPack.extFlag == 0 && data != null
					&& data.length >= CRAFT_INFO_LEN) {
				m_control_last_response = System.currentTimeMillis(); // 上次收到数据时间更新
				m_bGet_control_info = true;
				m_craft_info = data;
			}
			break;
		case (byte) 0x52: // 飞控状态信息
			// Accepts up to five bytes. getSensorValue case 16 needs all five; case 13 needs only
			// the first.
			if (recvPack.extFlag == 0 && data.length <= 5) {
				m_bGet_control_state = true;
				m_control_state = data;
			}
			break;
		case (byte) 0x53:// 电池信息
			m_power_info = data;
			break;
		case (byte) 0x54: // 获取最新电池状态
			// The size is taken only from a successful four-byte reply, but storageStatus records
			// the unsigned extFlag of every 0x54 packet. An error code therefore leaves the
			// previous size in place.
			if (recvPack.extFlag == 0 && recvPack.payload.length == 4) {
				storageSize = ByteUtils.readInt(data);
			}
			storageStatus = ByteUtils.toUnsigned(recvPack.extFlag);
			break;
		case (byte) 0x65: // 获取禁飞区
			if (recvPack.extFlag == 0)
				m_forbid_area = data;
			break;
		case (byte) 0x24: // 获取云台角度（GoPro云台）
			// The 0x24 angle reply is cached only when the camera version marks the product model,
			// while 0x25 is cached regardless. Both write the same buffer and accept at most eight
			// bytes.
			if (hasProductModel()) {
				if (recvPack.extFlag == 0 && data.length <= 8) {
					m_pitch_roll_yaw_info = data;
				}
			}
			break;
		case (byte) 0x25: // 获取云台角度
			if (recvPack.extFlag == 0 && data.length <= 8) {
				m_pitch_roll_yaw_info = data;
			}
			break;
		case (byte) 0x70: // 电池信息
			// The battery cache is updated by every successful 0x70 packet, whether it answers
			// sendStateQuery or setVideoMode.
			if (recvPack.extFlag == 0) {
				m_smart_battery_info = data;
				m_bGet_Smartbattey_info = true;
			}

			// 同步设置回家
			if (SyncSetGoHomeFlag) {
				// A packet is forwarded only while setVideoMode is waiting, and only when its
				// targetId equals the stored value; any other 0x70 packet is just cached.
				if (recvPack.targetId == SyncSetGoHomeSeq) { // 接收到正确回包
					SyncSetGoHomeFlag = false;
					ActiveClient.getInstance().onPacket(recvPack);
				}
			}
			break;
		default:
			// Ids not listed above are handed to the registry that block_GetResponse polls.
			ActiveClient.getInstance().onPacket(recvPack);
		}

	}

	// 复位一般数据
	static void resetState() {
		// -1 makes is_sync_time false, so the next capture command resends the clock, and it makes
		// isFlagSet and isSpecialModeOn report false. The cached byte arrays keep their contents;
		// only the cleared flags hide them from the getters that check those flags.
		m_camera_info = -1;
		m_bGet_control_info = false;
		m_bGet_control_state = false;
		m_bGet_control_info = false;
		m_bGet_Gimbal = false;
		m_bGet_Smartbattey_info = false;
		// An empty version makes hasProductModel false until a new camera version reply arrives.
		camVer = "";
		storageSize = -1;
		storageStatus = -1;
	}

	// 获取wifi心跳
	public static Timer startHeartbeatTimer() {
		// Each call creates a new Timer with its first run after 100 ms, then fixed-delay repeats
		// at the given span. The caller owns the returned Timer and must cancel it to stop the
		// task; the other start methods below follow the same pattern.
		Timer timer = new Timer();
		timer.schedule(new WifiHeartbeatTask(), 100, HEART_SPAN);
		return timer;
	}

	// 获取相机版本号
	static void sendCameraSync() {
		// Fire-and-forget: a 0x41 reply with attribute 72 is stored into camVer by
		// onPacketReceived rather than awaited here.
		byte[] data = new byte[1];
		OutgoingPacket sendPack = CommandFactory.buildAckCommand((byte) 0x41, data);
		sendPacket(sendPack);
	}

	public static Timer startPreviewTimer() {
		Timer timer = new Timer();
		timer.schedule(new StatusPollTask(), 100, GET_SYS_SPAN);
		return timer;
	}

	public static String getProductModel() {
		return camVer;
	}

	// 是否raw连拍状态
	public static boolean isExtendedFlagSet() {
		// Bit 16 of the status word. When the word is -1, every bit is set, so this returns true.
		return (m_camera_info & 0x10000) != 0;
	}

	// 是否拍照状态
	public static boolean isBusy() {
		// True when any of bits 15, 4 or 3 is set; for example, status 0x0008 gives true.
		// takePhoto sets bit 3 locally, so this stays true until the next 0x40 reply replaces the
		// word.
		return (m_camera_info & 0x8000) != 0
				|| (m_camera_info & 0x10) != 0 || (m_camera_info & 0x08) != 0;
	}

	public static boolean isSpecialModeOn() {
		// Bit 5, the bit startRecord sets locally. A word of -1 is treated as unknown and gives
		// false.
		return (-1 != m_camera_info) && ((m_camera_info & (1 << 5)) != 0);
	}

	public static boolean hasProductModel() {
		// A plain substring test on the cached camera version. It is empty after resetState, so
		// this is false until a new version reply arrives.
		return camVer.contains("g");
	}

	/**
	 * @return -2 通信出错 其他为相机返回码 0 正常
	 */
	public static int startRecord(boolean isDisConnStop) {
		// The clock is synced first when the sync bit is clear. The sync result is ignored, and
		// the record command is sent either way.
		if (!is_sync_time()) {
			sync_time();
		}
		// Marks bit 5 locally before the camera confirms anything; the next 0x40 reply overwrites
		// it.
		m_camera_info |= (1 << 5);
		int sendData = 0x01;
		if (isDisConnStop) {
			// Example: isDisConnStop true gives 0x01 | 0x80 = 0x81, and the first byte that
			// intToBytes returns for it is what gets sent.
			sendData |= 0x80; // 如果要断连停拍就要置为1来告诉相机本次录像是powerb_connect方式
		}
		byte[] data = new byte[1];
		data[0] = ByteUtils.intToBytes(sendData)[0];
		ControllerTcpClient.getInstance().logInfo(
				"startRecord data=" + ByteUtils.toHexString(data));
		// Returns -2 when no reply came after all attempts; otherwise it returns the camera's
		// extFlag as 0..255.
		int iRet = -2;
		ReceivedPacket recvPack = sendAndWait(CommandFactory.buildAckCommand((byte) 0x02,
				data));

		if (recvPack == null) {
			iRet = -2;
		} else {
			ControllerTcpClient.getInstance().logInfo("startRecord " + recvPack.toString());
			ControllerTcpClient.getInstance().logInfo(
					"startRecord recvPack.extFlag="
							+ ByteUtils.toHex(recvPack.extFlag));
			iRet = ByteUtils.toUnsigned(recvPack.extFlag);
		}
		return iRet;
	}

	// 停止录像
	public static int stopRecord() {
		if (!is_sync_time()) {
			sync_time();
		}
		int iRet = 0;
		byte[] data = new byte[1];
		data[0] = 0x00;
		ReceivedPacket recvPack = sendAndWait(CommandFactory.buildAckCommand((byte) 0x02,
				data));
		// Unlike startRecord, this collapses every failure to -1 and returns 0 only when extFlag
		// is zero.
		if (recvPack == null || recvPack.extFlag != 0) {
			iRet = -1;
			if (recvPack == null) {
				ControllerTcpClient.getInstance().logInfo("stopRecord recvPack==null");
			} else {
				ControllerTcpClient.getInstance().logInfo(
						"stopRecord recvPack.extFlag="
								+ ByteUtils.toHex(recvPack.extFlag));
			}
		}
		return iRet;
	}

	public static int takePhoto() {
		int iRet = 0;
		// Set locally so isBusy reports true at once; the next 0x40 status reply overwrites it.
		m_camera_info |= (1 << 3);
		// 如果还未同步时间，发送时间同步
		if (!is_sync_time()) {
			// A failed sync sets iRet, but the photo reply below overwrites it, so only the photo
			// result is returned.
			iRet = sync_time();
			ControllerTcpClient.getInstance().logInfo("takePhoto 进行同步时间" + iRet);
		}
		int mode = get_camera_mode();
		ControllerTcpClient.getInstance().logInfo("takePhoto m_camera_mode=" + mode);

		byte[] data = new byte[1];
		// The payload is the local shot mode (1, 2 or 3), which switchMode and setTimerConfig
		// keep.
		data[0] = (byte) mode;
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildAckCommand((byte) 0x01, data));
		if (recvPack == null) {
			iRet = -2;
		} else {
			iRet = ByteUtils.toUnsigned(recvPack.extFlag);
		}

		return iRet;
	}

	public static int startCapture() {
		if (!is_sync_time()) {
			sync_time();
		}
		int iRet = 0;
		byte[] data = new byte[1];
		// Uses the same command 0x01 as takePhoto, but with a zero payload instead of the shot
		// mode.
		data[0] = 0x00;
		ReceivedPacket recvPack = sendAndWait(CommandFactory.buildAckCommand((byte) 0x01,
				data));
		if (recvPack == null) {
			iRet = -2;
		} else {
			iRet = ByteUtils.toUnsigned(recvPack.extFlag);
		}

		return iRet;
	}

	// 获取相机系统信息
	// iType参数 0 USB模式 1 平台SDK录制中 2 APP录制中 3 缩时拍摄中 4 连拍中 5 拍照中 0x12
	// 设即时录影 0x13 双镜当前录像刷新 0x14 SD存储卡状态 15 2秒录制2秒拍照 16 flash状态
	public static boolean isFlagSet(int iTpe) {

		// Tests bit iTpe; for example, iTpe 4 checks mask 0x10. An unknown word (-1) gives false.
		// Java masks the shift count to 0..31, so iTpe 32 tests bit 0.
		return (-1 != m_camera_info)
				&& ((m_camera_info & (1 << iTpe)) != 0);
	}

	/**
	 * Bit 11 (mask 0x800), with the same -1 guard.
	 */
	public static boolean isSpecialFlag11() {
		return (-1 != m_camera_info)
				&& ((m_camera_info & (1 << 11)) != 0);
	}

	public static int getFrotmatSD() {

		// Returns -1 unless there is a successful reply with a non-empty payload; otherwise the
		// payload is read as a short.
		int iDat = -1;
		byte[] data = new byte[1];
		data[0] = 0x00;
		ReceivedPacket recvPack = sendAndWait(CommandFactory.buildAckCommand((byte) 0x46,
				data));
		if (recvPack != null) {
			if (recvPack.extFlag == 0 && recvPack.payload.length > 0) {
				iDat = ByteUtils.readShort(recvPack.payload);
			}
		}
		return iDat;
	}

	public static void sendPowerOn(boolean isConnent) {
		// Sends 1 when isConnent is true, else 0. This is fire-and-forget, unlike checkPowerState,
		// which sends the same command 3 and waits.
		byte dd = 0;
		if (isConnent) {
			dd = 1;
		}
		OutgoingPacket pack = CommandFactory.buildAckCommand((byte) 3,
				new byte[] { dd });
		sendPacket(pack);
	}

	public static boolean checkPowerState(boolean isConnent) {
		byte dd = 0;
		if (isConnent) {
			dd = 1;
		}
		ReceivedPacket pack = sendAndWait(CommandFactory.buildAckCommand((byte) 3,
				new byte[] { dd }));
		// True only for a reply with extFlag zero; both no reply and any error code give false.
		if (pack == null) {
			return false;
		} else if (pack.extFlag == 0) {
			return true;
		} else {
			return false;
		}
	}

	// 获取相机SD卡信息
	public static int getStorageInfo(int iTpe) {
		int iDat = 0;
		// A missing or short SD cache and an unknown iTpe all return 0, so 0 cannot tell a failure
		// from a real zero.
		if (m_sd_info == null || m_sd_info.length < SD_INFO_LEN)
			return iDat;
		switch (iTpe) {
		case 0:
			// 存储状态 0 无卡（未格式化）1正常 2只读 3 不可用 4 FS 格式不支持 5
			// 错误
			iDat = ByteUtils.toUnsigned(m_sd_info[0]);
			break;
		case 1:
			// Types 1..3 are four-byte ints at offsets 1, 5 and 9. The last ends at byte 12, which
			// is why 13 bytes are required.
			iDat = ByteUtils.readInt(ByteUtils.copyRange(m_sd_info, 1, 4));
			break;
		case 2:
			iDat = ByteUtils.readInt(ByteUtils.copyRange(m_sd_info, 5, 4));
			break;
		case 3:
			iDat = ByteUtils.readInt(ByteUtils.copyRange(m_sd_info, 9, 4));
			break;
		}
		return iDat;
	}

	public static void sendPowerOff() {
		byte[] data = new byte[1];
		data[0] = 0x00;
		// Sends command 0x44, the same id whose replies are cached as SD info in onPacketReceived;
		// nothing is awaited.
		OutgoingPacket sendPack = CommandFactory.buildAckCommand((byte) 0x44, data);
		sendPacket(sendPack);
	}

	// 拍照模式
	// 1 单拍
	// 2 定时/定距拍照
	// 3 连拍
	private static void set_camera_mode(int mode) {
		m_camera_mode = mode;
	}

	private static int get_camera_mode() {
		return m_camera_mode;
	}

	/// 设置拍摄连拍参数
	public static int setTimerConfig(int iCount, int iInteral) {
		int iRet = 0;
		// Example: iCount 5 and iInteral 2000 pass, and the payload is 0, 5, then the two bytes of
		// (short) 2000. Out-of-range arguments return -1 without sending anything. Intervals above
		// 32767 still go out as their 16-bit pattern.
		if ((iCount >= 1) && (iCount <= 255) && (iInteral >= 1)
				&& (iInteral <= 65535)) {
			byte[] data = new byte[4];
			data[0] = 0x00;
			data[1] = (byte) iCount;
			byte[] dd = ByteUtils.shortToBytes((short) iInteral);
			data[2] = dd[0];
			data[3] = dd[1];
			ReceivedPacket recvPack = sendAndWait(
					CommandFactory.buildAckCommand((byte) 0x2e, data));
			// Burst mode is recorded locally only after the camera accepts the configuration.
			if (recvPack == null || recvPack.extFlag != 0) {
				iRet = -1;
			} else
				set_camera_mode(3);
		} else
			iRet = -1;

		return iRet;
	}

	public static IntPairA getLocationStatus() {
		IntPairA para = new IntPairA();
		byte[] data = new byte[1];
		data[0] = 0x00;
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildAckCommand((byte) 0x2f, data), timeOut);
		// Needs at least four payload bytes: byte 1 becomes second as an unsigned value, and bytes
		// 2..3 become first as a signed short. On failure, both keep whatever the IntPairA
		// constructor set.
		if (!(recvPack == null) && (recvPack.extFlag == 0)
				&& recvPack.payload.length >= 4) {
			para.second = ByteUtils.toUnsigned(recvPack.payload[1]);
			para.first = (int) ByteUtils.readShort(ByteUtils.copyRange(recvPack.payload,2, 2));
		}
		return para;
	}

	/// 设置拍摄录制参数 视频录制格式0 10M 1 20M 2
	/// 30M 3 40M 4 50M 5 60M 6 80M 7 100M 8 MP4
	public static int setPhotoParams(int iType, int iFov) {
		int iRet = 0;
		// Out-of-range type or field-of-view values return -1 without sending.
		if ((iType >= 0) && (iType <= 8) && (iFov >= 0) && (iFov <= 2)) {
			byte[] data = new byte[2];
			data[0] = (byte) iType;
			data[1] = (byte) iFov;

			ReceivedPacket recvPack = sendAndWait(
					CommandFactory.buildAckCommand((byte) 0x18, data));
			if (recvPack == null || recvPack.extFlag != 0) {
				iRet = -1;
			}
		} else
			iRet = -1;

		return iRet;
	}

	public static IntPairB getAttitudeInfo() {
		IntPairB para = new IntPairB();
		byte[] data = new byte[1];
		data[0] = 0x00;
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildAckCommand((byte) 0x19, data));
		// Copies the first two payload bytes as signed bytes.
		if (recvPack != null && recvPack.extFlag == 0) {
			para.first = recvPack.payload[0];
			para.second = recvPack.payload[1];
		}
		return para;
	}

	/// 设置拍摄模式 拍摄模式
	public static int switchMode(byte bType)

	{
		int iRet = 0;
		// Single and burst modes change only local state and send nothing. Timed and distance
		// shots need the camera to acknowledge sub-mode 3 or 5 before the local mode becomes 2.
		if (bType == (byte) 0xd0)// 单拍
		{
			set_camera_mode(1);
		} else if ((bType == (byte) 0xd1) || (bType == (byte) 0xd2)) // 定时拍照 ||
																	// //定距拍摄
		{
			byte[] data = new byte[1];
			if (bType == (byte) 0xd1) {
				data[0] = 3; // 定时拍照
			} else {
				data[0] = 5; // 定距拍照
			}

			ReceivedPacket recvPack = sendAndWait(
					CommandFactory.buildAckCommand((byte) 0x2c, data));
			if (recvPack == null || recvPack.extFlag != 0)
				iRet = -1;
			else {
				set_camera_mode(2);
			}
		} else if (bType == (byte) 0xd3) // 连拍
		{
			set_camera_mode(3);
		} else
			iRet = -1;
		return iRet;
	}

	public static int getCameraStatus() {
		int iRet = 0;
		byte[] data = new byte[1];
		int mode = get_camera_mode();

		// Maps the local mode back to switchMode's codes: 1 gives the unsigned value of 0xd0 and 3
		// gives that of 0xd3. Mode 2 queries the camera: sub-mode 3 gives 0xd1, anything else
		// 0xd2, and a failed query returns 0.
		if ((byte) mode == 1)// 单拍
			iRet = ByteUtils.toUnsigned((byte) 0xd0);
		else if ((byte) mode == 2)// 定时拍照 ||者定距拍照
		{
			data[0] = 0x00;
			ReceivedPacket recvPack = sendAndWait(
					CommandFactory.buildAckCommand((byte) 0x2d, data));
			if ((recvPack != null) && (recvPack.extFlag == 0)) {
				if (recvPack.payload[0] == 3)
					iRet = ByteUtils.toUnsigned((byte) 0xd1);
				else
					iRet = ByteUtils.toUnsigned((byte) 0xd2);
			}
		} else if ((byte) mode == 3) // 连拍
		{
			iRet = ByteUtils.toUnsigned((byte) 0xd3);
		}

		return iRet;
	}

	// 设置应急互动模式
	public static int setLedState(int iValue) {
		if (!is_sync_time()) {
			sync_time();
		}
		int iRet = 0;
		byte[] data = new byte[1];
		data[0] = (byte) iValue;
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildAckCommand((byte) 0x30, data));
		if (recvPack == null || recvPack.extFlag != 0) {
			iRet = -1;
		}
		return iRet;
	}

	// 设置录像设置参数把参数存在相机
	public static void sendSetup() {
		byte[] data = new byte[1];
		data[0] = 0x01;
		sendPacket(CommandFactory.buildAckCommand((byte) 0x34, data));
	}

	public static int setCommand(int cmd, int iValue) {
		byte[] data = new byte[1];
		data[0] = (byte) iValue;
		// 格式化耗时较长，超时设为3秒
		int timeOut = 1000;
		if ((byte) cmd == (byte) 0x45)
			timeOut = 3000;
		int iRet = -2;
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildAckCommand((byte) cmd, data), timeOut);
		if (recvPack != null) {
			ControllerTcpClient.getInstance().logInfo("setCmd " + recvPack.toString());
			// -2 means no reply; otherwise it is the unsigned extFlag, where 0 is success.
			iRet = ByteUtils.toUnsigned(recvPack.extFlag);
		}

		return iRet;
	}

	public static int getIntSetting(int cmd) {
		int iValue = -1;
		byte[] data = new byte[1];
		data[0] = 0x00;
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildAckCommand((byte) cmd, data));

		// Returns the first payload byte as 0..255, or -1 on no reply, an error or an empty
		// payload.
		if ((recvPack != null) && (recvPack.extFlag == 0)
				&& (recvPack.payload.length > 0))
			iValue = ByteUtils.toUnsigned(recvPack.payload[0]);
		return iValue;
	}

	public static int getIntSettingD(int cmd) {
		return getIntSetting(cmd);
	}

	/** GOPRO */
	public static void sendCameraSettings(boolean yaw, boolean y_dir, boolean y_type,
			int y_angle, boolean pitch, boolean p_dir, boolean p_type,
			int p_angle, boolean roll, boolean r_dir, boolean r_type,
			int r_angle)

	{
		isHadSetAng = true;
		int dat = 0;
		byte[] dd = new byte[6];
		ControllerTcpClient.getInstance().logInfo("24 yaw  " + pitch);
		ControllerTcpClient.getInstance().logInfo("24 yaw  " + p_dir);
		ControllerTcpClient.getInstance().logInfo("24 yaw  " + p_type);
		ControllerTcpClient.getInstance().logInfo("24 yaw  " + p_angle);
		// pitch
		dat = p_angle;
		// Each axis keeps its angle in the low bits and ORs in flags: 0x8000 for the axis switch,
		// 0x2000 for direction and 0x1000 for type. Example: p_angle 300 with pitch and p_dir true
		// gives 300 | 0x8000 | 0x2000 = 0xA12C. Angles above 0x0FFF overlap the flag bits.
		dat |= ((pitch) ? 0x8000 : 0);
		dat |= ((p_dir) ? 0x2000 : 0);
		dat |= ((p_type) ? 0x1000 : 0);

		ControllerTcpClient.getInstance().logInfo("24 yaw  " + dat);

		ByteUtils.intToBytes(dat);
		byte[] pitchBytes = ByteUtils.intToBytes(dat);
		// Only the first two bytes from intToBytes are kept for each axis, and the payload order
		// is pitch, roll, yaw.
		dd[0] = pitchBytes[0];
		dd[1] = pitchBytes[1];

		// roll
		dat = r_angle;
		dat |= ((roll) ? 0x8000 : 0);
		dat |= ((r_dir) ? 0x2000 : 0);
		dat |= ((r_type) ? 0x1000 : 0);
		ByteUtils.intToBytes(dat);
		byte[] rollBytes = ByteUtils.intToBytes(dat);
		dd[2] = rollBytes[0];
		dd[3] = rollBytes[1];

		// yaw
		dat = y_angle;
		dat |= ((yaw) ? 0x8000 : 0);
		dat |= ((y_dir) ? 0x2000 : 0);
		dat |= ((y_type) ? 0x1000 : 0);
		byte[] yawBytes = ByteUtils.intToBytes(dat);
		dd[4] = yawBytes[0];
		dd[5] = yawBytes[1];
		ControllerTcpClient.getInstance().logInfo("24 yaw  " + ByteUtils.toHexString(dd));
		OutgoingPacket pack = null;
		// The same id 0x24 goes through buildCommand or buildQueryCommand depending on the product
		// model; no reply is awaited.
		if (hasProductModel()) {
			pack = CommandFactory.buildCommand((byte) 0x24, dd);
		} else {
			pack = CommandFactory.buildQueryCommand((byte) 0x24, dd);
		}

		sendPacket(pack);
	}

	// 获取云台状态
	public static int getFpvMode() {
		// Returns -2 when the camera version does not mark the product model, -1 on no reply or
		// error, and 0 after caching the gimbal payload for setGimbalPosition.
		if (!hasProductModel()) {
			return -2;
		}
		byte[] data = new byte[1];
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildQueryCommand((byte) 0x61, data));

		if ((recvPack != null) && (recvPack.extFlag == 0)) {
			m_bGet_Gimbal = true;
			m_gimbal_info = recvPack.payload;
		} else {
			m_bGet_Gimbal = false;
			return -1;
		}
		return 0;
	}

	public static int setGimbalPosition(boolean IsMovingMode) {
		if (!hasProductModel()) {
			return -2;
		}
		// Requires a successful getFpvMode first. The cached payload is edited in place, so the
		// change persists in m_gimbal_info for later calls.
		if (!m_bGet_Gimbal)
			return -1;
		byte[] value = m_gimbal_info;
		if (IsMovingMode) {
			// Only bit 1 (0x02) changes. Example: a first byte of 0x05 becomes 0x07 in moving mode
			// and stays 0x05 otherwise, and 0x07 is cleared back to 0x05.
			value[0] = (byte) ((value[0]&0xfd)|0x02);
		} else {
			value[0] = (byte) (value[0]&0xfd);
		}
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildQueryCommand((byte) 0x60, value));
		if ((recvPack != null) && (recvPack.extFlag == 0)) {
			return 0;
		}
		return -1;
	}

	static void sendStateQuery() {
		OutgoingPacket pack;
		int user_gohome_select = 0;
		int resv_1 = 0;
		int resv_2 = 0;
		// The payload is a zero go-home selector, then two zero reserved ints. setVideoMode builds
		// the same layout with 0x80 or 0x81 and waits, while this method sends and returns.
		byte[] data = { ByteUtils.toByte(user_gohome_select) };

		data = ByteUtils.concatBytes(data, ByteUtils.intToBytes(resv_1));
		data = ByteUtils.concatBytes(data, ByteUtils.intToBytes(resv_2));
		pack = CommandFactory.buildQueryCommand((byte) 0x70, data);
		sendPacket(pack);
	}

	static void sendStatusQuery() {
		byte[] data = new byte[1];
		OutgoingPacket pack = CommandFactory.buildQueryCommand((byte) 0x54, data);
		sendPacket(pack);
	}

	public static int getStorageSize() {
		return storageSize;
	}

	public static int getStorageStatus() {
		return storageStatus;
	}

	public static int[] getSensorValues() {
		int i;
		byte[] data = new byte[1];
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildQueryCommand((byte) 0x55, data));
		if (recvPack != null) {
			if (recvPack.extFlag == 0) {
				Log.e("", "getNewBatteryHistoryRecord recvPack.extFlag = 0");
				// A payload that is a non-empty multiple of four bytes becomes an int array; for
				// example, 12 bytes give three ints read from offsets 0, 4 and 8. Other lengths,
				// errors and no reply return null.
				if (recvPack.payload != null && recvPack.payload.length >= 4
						&& recvPack.payload.length % 4 == 0) {
					int array_length = recvPack.payload.length / 4;
					int[] array = new int[array_length];
					for (i = 0; i < array_length; i++) {
						array[i] = ByteUtils.readInt(ByteUtils.copyRange(
								recvPack.payload, i * 4, 4));
					}
					return array;
				}
			} else {
				Log.e("", "getNewBatteryHistoryRecord recvPack.extFlag = "
						+ recvPack.extFlag);
			}
		} else {
			Log.e("", "getNewBatteryHistoryRecord recvPack==null");
		}
		return null;
	}

	public static String getSerialNumber() {
		// Returns the cached remote-controller version text from a 0x41 reply; it is empty until
		// one arrives.
		return controllerVer;
	}

	// 每300ms请求一次飞控数据
	public static Timer startCameraTimer() {
		Timer timer = new Timer();
		// First run after 100 ms, then every 300 ms until the caller cancels the Timer.
		timer.schedule(new SensorPollTask(), 100, GET_CONTROL_SPAN);
		return timer;
	}

	public static void sendStatusCmd() {// 获取云台角度

		OutgoingPacket pack;
		// Requests gimbal angles using the id that onPacketReceived caches for this product: 0x24
		// with six zero bytes, or 0x25.
		if (hasProductModel()) {
			byte[] dd = new byte[6];
			pack = CommandFactory.buildCommand((byte) 0x24, dd);

		} else {
			byte[] data = new byte[1];
			data[0] = 0x00;
			pack = CommandFactory.buildQueryCommand((byte) 0x25, data);
		}
		sendPacket(pack);
	}

	// 获取电池电量信息
	public static Timer startStatePolling() {
		Timer timer = new Timer();
		timer.schedule(new ConfigPollTask(), 100, GET_POW_SPAN);
		return timer;
	}

	// 获取飞控连接状态
	public static Timer startLocationPolling() {

		Timer timer = new Timer();
		timer.schedule(new InfoPollTask(), 100, GET_CONTROL_STATE_SPAN);
		return timer;
	}

	public static int getMode() {
		if (!m_bGet_control_info)
			return -1;
		// Bits 1..3 of byte 51. Example: 0x0B shifts right to 5 and masks to 5.
		return (m_craft_info[51] >> 1) & 0x07;
	}

	public static int getFieldByte(int dd) {
		int dat = -1;
		switch (dd) {
		case 0:// 电压;
			// Only selector 0 is handled, returning byte 11 of the power cache as a signed value.
			// Any other selector or a short cache returns -1.
			if (m_power_info.length >= 12)
				dat = m_power_info[11];
			break;
		}
		return dat;
	}

	public static int getGpsStatus() {// 获取GPS星数
		// Byte 0 is read as a signed byte without checking m_bGet_control_info, so it is 0 before
		// any craft packet.
		byte dd = m_craft_info[0];

		return dd;
	}

	static boolean is_sync_time() {
		// An unknown status (-1) counts as not synced, which forces a resync.
		if (m_camera_info == -1)
			return false;
		ControllerTcpClient.getInstance().logInfo(
				"is_sync_time " + (m_camera_info & (1 << 2)));
		return (m_camera_info & (1 << 2)) != 0;
	}

	private static byte parser_bcd(int dd) {
		// Packs a 0..99 value as BCD: 37 becomes (3 << 4) + 7, which is 0x37.
		int dat = dd / 10;
		dat = dat << 4;
		dat = dat + dd % 10;
		return (byte) dat;
	}

	private static int sync_time() {
		int iRet = 0;
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		ControllerTcpClient.getInstance().logInfo(
				"takePhoto year=" + year + " month" + month + " day" + day
						+ " hour" + hour + " minute" + minute + " second"
						+ second);

		byte[] dd = new byte[7];
		// The year is split into its low two digits first, then the century, each as BCD. Month,
		// day, hour, minute and second follow, with the month shifted to 1..12 because Calendar
		// months start at zero.
		dd[0] = parser_bcd(year % 100);
		dd[1] = parser_bcd(year / 100);
		dd[2] = parser_bcd(month);
		dd[3] = parser_bcd(day);
		dd[4] = parser_bcd(hour);
		dd[5] = parser_bcd(minute);
		dd[6] = parser_bcd(second);
		OutgoingPacket sendPack = CommandFactory
				.buildAckCommand((byte) 0x20, dd);
		ControllerTcpClient.getInstance().logInfo("takePhoto " + sendPack.toString());
		// Waits 1000 ms per attempt with the default three attempts. -2 means no reply; otherwise
		// the result is the unsigned extFlag.
		ReceivedPacket recvPack = sendAndWait(sendPack, 1000);
		if (recvPack == null) {
			iRet = -2;
		} else {
			ControllerTcpClient.getInstance().logInfo("takePhoto " + recvPack.toString());
			iRet = ByteUtils.toUnsigned(recvPack.extFlag);
		}
		return iRet;
	}

	static public class StLocationCoordinate2D {
		public double longitude;
		public double latitude;
	}

	private static StLocationCoordinate2D get_local_location() {
		byte[] dd;
		double pp;
		double hh;
		StLocationCoordinate2D point = new StLocationCoordinate2D();
		point.latitude = 0;
		point.longitude = 0;
		// Proceeds when signed byte 0 is 0..127. A raw value of 128..255 reads negative and gives
		// 0,0.
		if (getGpsStatus() > -1) {
			dd = new byte[8];
			for (int i = 0; i < dd.length; i++) {
				// Bytes 1..8 hold the first double and 9..16 the second, both in radians. The
				// first becomes longitude.
				dd[i] = m_craft_info[i + 1];
			}
			pp = ByteUtils.readDouble(dd);

			dd = new byte[8];
			for (int i = 0; i < dd.length; i++) {
				dd[i] = m_craft_info[i + 9];
			}
			hh = ByteUtils.readDouble(dd);
			point.longitude = (pp * 180) / Math.PI;
			point.latitude = (hh * 180) / Math.PI;
			return point;
		}

		return point;
	}

	private static StLocationCoordinate2D get_remote_location() {
		byte[] dd;
		double pp;
		double hh;
		StLocationCoordinate2D point = new StLocationCoordinate2D();
		point.latitude = 0;
		point.longitude = 0;
		// The second position needs a count above five; otherwise it is 0,0. Its doubles sit at
		// bytes 17..24 and 25..32.
		if (getGpsStatus() > 5) {
			dd = new byte[8];
			for (int i = 0; i < dd.length; i++) {
				dd[i] = m_craft_info[i + 17];
			}
			pp = ByteUtils.readDouble(dd);

			dd = new byte[8];
			for (int i = 0; i < dd.length; i++) {
				dd[i] = m_craft_info[i + 25];
			}
			hh = ByteUtils.readDouble(dd);

			point.longitude = (pp * 180) / Math.PI;
			point.latitude = (hh * 180) / Math.PI;
			return point;
		}

		return point;
	}

	// 水平X
	private static int get_speedx() {
		byte[] data = ByteUtils.copyRange(m_craft_info, 33, 2);// short
		return (ByteUtils.readShort(data));
	}

	// 水平y
	private static int get_speedy() {
		byte[] data = ByteUtils.copyRange(m_craft_info, 35, 2);// short
		return (ByteUtils.readShort(data));
	}

	// 垂直速度
	private static int get_speedz() { // 返回的是放大过10倍的值 所以以真值返回要/10
		byte[] data = ByteUtils.copyRange(m_craft_info, 37, 2);// short
		return (ByteUtils.readShort(data));
	}

	// 水平总速度
	private static int get_speedA() {
		int x = get_speedx();
		int y = get_speedy();

		// Horizontal magnitude in the same tenth units, truncated to an int. Example: x 30 and y
		// 40 give 50, which getSensorValue case 19 turns into 5.0.
		return (int) (Math.sqrt(1.0 * (x * x + y * y)));
	}

	private static float get_height() {
		byte[] data = ByteUtils.copyRange(m_craft_info, 39, 4);// float
		return (ByteUtils.readFloat(data));
	}

	private static short get_ang_pitch() {// 俯仰
		byte[] data = ByteUtils.copyRange(m_craft_info, 43, 2);// short
		return (ByteUtils.readShort(data));
	}

	private static short get_ang_roll() {// 横滚
		byte[] data = ByteUtils.copyRange(m_craft_info, 45, 2);// short
		return (ByteUtils.readShort(data));
	}

	private static short get_ang_yaw() {// 飞行器偏航角
		byte[] data = ByteUtils.copyRange(m_craft_info, 47, 2);// short
		return (ByteUtils.readShort(data));
	}

	public static int is_flying() {
		byte dd = m_craft_info[51];
		// Bit 0 of byte 51; bits 1..3 of the same byte feed getMode.
		return dd & 1;
	}

	private static long lastRecvControlResponse() {
		// Age of the last accepted craft packet in milliseconds.
		return System.currentTimeMillis() - m_control_last_response;
	}

	// 获得合速度
	private static double getSpeed() {
		int x = get_speedx();
		int y = get_speedy();
		int z = get_speedz();
		// Divides by 10 after the root: x 30, y 40 and z 0 give 50 / 10 = 5.0.
		double speed = Math.sqrt(1.0 * (x * x + y * y + z * z)) / 10;
		return speed;
	}

	public static double getSensorValue(int dd) {
		double dat = -1;
		// Every code returns -1 until the first accepted craft packet, including codes that read
		// other caches.
		if (!m_bGet_control_info)
			return -1;
		StLocationCoordinate2D point;
		switch (dd) {
		case 1:// 电量
			// Code 1 returns getMode, bits 1..3 of craft byte 51.
			dat = getMode();
			break;
		case 2:// GPS星数
			dat = getGpsStatus();
			break;
		case 3:// 飞机俯仰
			dat = get_ang_pitch();
			break;
		case 4:// 飞机横滚
			dat = get_ang_roll();
			break;
		case 5:// 偏航角
			dat = get_ang_yaw();
			break;
		case 6:// 飞行器高度
			dat = get_height();
			break;
		case 7:// 飞行速度
			dat = getSpeed();
			break;
		case 8:// 本地纬度
			point = get_local_location();
			dat = point.latitude;
			break;
		case 9:
			point = get_local_location();// 本地经度
			dat = point.longitude;
			break;
		case 10:// 遥控纬度
			point = get_remote_location();
			dat = point.latitude;
			break;
		case 11:
			point = get_remote_location();// 遥控经度
			dat = point.longitude;
			break;
		case 12:// 上次获取数据时间 毫秒
			dat = lastRecvControlResponse();
			break;
		case 13:// 飞控状态
			// Codes 13 and 16 read the 0x52 cache: byte 0 as a signed value, and bytes 1..4 as an
			// int only once all five bytes have arrived.
			if (m_control_state.length >= 1)
				dat = m_control_state[0];
			break;
		case 14:// 是否飞行中
			dat = is_flying();
			break;
		case 15:// 获取是否连接
			// This is always 0 here, because the guard above already returned -1 when no craft
			// packet had arrived.
			if (m_bGet_control_info)
				dat = 0;
			break;
		case 16:// 错误代码
			if (m_bGet_control_state && m_control_state.length >= 5) {
				byte[] data = ByteUtils.copyRange(m_control_state, 1, 4);
				dat = ByteUtils.readInt(data);
			}
			break;
		case 17:// 云台俯仰
			dat = 0;
			if (m_pitch_roll_yaw_info.length >= 2) {
				byte[] data = ByteUtils.copyRange(m_pitch_roll_yaw_info, 0, 2);
				dat = ByteUtils.readShort(data);
			}
			break;
		case 18:
			// Code 18 is the only code that blocks: it sends 0x46 and waits up to about three
			// seconds.
			dat = getFrotmatSD();
			break;

		case 19:
			// 水平速度
			dat = get_speedA() / 10.0;
			break;
		case 20:
			// 垂直速度
			dat = get_speedz() / 10.0;
			break;
		case 21:
			// 云台偏航
			dat = 0;
			// Gimbal yaw is bytes 4..5 of the angle cache, read only when at least six bytes are
			// present; gimbal pitch is bytes 0..1.
			if (m_pitch_roll_yaw_info.length >= 6) {
				byte[] data = ByteUtils.copyRange(m_pitch_roll_yaw_info, 4, 2);
				dat = ByteUtils.readShort(data);
			}
			break;
		}
		return dat;
	}

	public static double getCalibrationValue(int dd) {
		double dat = -2;
		// Returns -2 until a successful 0x70 packet of at least 23 bytes has been cached; unknown
		// codes also return -2.
		if (!m_bGet_Smartbattey_info)
			return -2;
		if (m_smart_battery_info.length < 23)
			return -2;

		switch (dd) {
		case 1:// 电压
			// Codes 1..5 are signed shorts at offsets 0, 2, 4, 6 and 8; code 6 is a float at
			// 10..13 and code 7 the unsigned byte 14.
			byte[] data0 = ByteUtils.copyRange(m_smart_battery_info, 0, 2);
			dat = ByteUtils.readShort(data0);
			break;
		case 2:// 电流
			byte[] data1 = ByteUtils.copyRange(m_smart_battery_info, 2, 2);
			dat = ByteUtils.readShort(data1);
			break;
		case 3:// 电量
			byte[] data2 = ByteUtils.copyRange(m_smart_battery_info, 4, 2);
			dat = ByteUtils.readShort(data2);
			break;
		case 4:// 电池百分比
			byte[] data3 = ByteUtils.copyRange(m_smart_battery_info, 6, 2);
			dat = ByteUtils.readShort(data3);
			break;
		case 5:// 电池信息电池个数
			byte[] data4 = ByteUtils.copyRange(m_smart_battery_info, 8, 2);
			dat = ByteUtils.readShort(data4);
			break;
		case 6:// 电池信息温度
			byte[] data5 = ByteUtils.copyRange(m_smart_battery_info, 10, 4);
			dat = ByteUtils.readFloat(data5);
			break;
		case 7:// 电池信息状态
			dat = ByteUtils.toUnsigned(m_smart_battery_info[14]);
			break;

		}
		return dat;
	}

	// 设置回家 true 触发 0x81, false 取消 0x80
	public static boolean setVideoMode(boolean type) {
		int user_gohome_select = 0;
		int resv_1 = 0;
		int resv_2 = 0;
		if (type)
			user_gohome_select = 0x81;
		else
			user_gohome_select = 0x80;

		byte[] data = { ByteUtils.toByte(user_gohome_select) };

		data = ByteUtils.concatBytes(data, ByteUtils.intToBytes(resv_1));
		data = ByteUtils.concatBytes(data, ByteUtils.intToBytes(resv_2));

		OutgoingPacket sendPack = CommandFactory
				.buildQueryCommand((byte) 0x70, data);

		// 同步保存SEQ
		SyncSetGoHomeFlag = true;
		// The flag and value must be stored before sending so that onPacketReceived can match the
		// reply by targetId and forward it to ActiveClient for sendAndWait.
		SyncSetGoHomeSeq = sendPack.targetId;

		ReceivedPacket recvPack = sendAndWait(sendPack);
		if (recvPack != null) {
			// True only when extFlag is zero; no reply and error codes are logged and give false.
			if (recvPack.extFlag == 0) {
				Log.e("", "setGohomeCmd recvPack.extFlag = 0");
				return true;
			} else {
				Log.e("", "setGohomeCmd recvPack.extFlag = " + recvPack.extFlag);
			}
		} else {
			Log.e("", "setGohomeCmd recvPack==null");
		}
		return false;
	}

	public static int getStatus() {
		byte[] data = new byte[1];
		data[0] = 0x00;
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildQueryCommand((byte) 0x73, data));
		// Returns -2 on no reply, an error or an empty payload; otherwise the first byte as
		// 0..255.
		if ((recvPack != null) && (recvPack.extFlag == 0)
				&& (recvPack.payload.length >= 1)) {
			return ByteUtils.toUnsigned(recvPack.payload[0]);
		} else
			return -2;
	}

	public static boolean setGohomeFlag(boolean is_enable) {
		byte[] data = new byte[1];
		if (is_enable)
			data[0] = ByteUtils.toByte(1);
		else
			data[0] = ByteUtils.toByte(0);
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildQueryCommand((byte) 0x72, data));
		if ((recvPack != null) && (recvPack.extFlag == 0)) {
			return true;
		} else
			return false;
	}

	public static boolean requestStatusOk() {
		byte[] data = new byte[1];
		data[0] = ByteUtils.toByte(1);
		// The id -112 is byte 0x90. The calls below use -110 to -105 the same way, which are 0x92
		// to 0x97.
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildQueryCommand((byte) -112, data));

		if ((recvPack != null) && (recvPack.extFlag == 0)) {
			return true;
		} else
			return false;
	}

	/**
	 * @param latitude
	 *            飞机home点纬度
	 * @param longitude
	 *            飞机home点经度
	 * @return 返回码，-2 表示无响应
	 */
	public static int sendHomePoint(double latitude, double longitude) {
		// Degrees are converted to radians before sending, longitude first; for example, 90
		// degrees becomes about 1.5708.
		int ii = -2;
		// 先经度 后纬度
		byte[] data = ByteUtils.doubleToBytes(longitude * Math.PI / 180);
		data = ByteUtils.concatBytes(data,
				ByteUtils.doubleToBytes(latitude * Math.PI / 180));

		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildQueryCommand((byte) 0x4b, data));
		if (recvPack != null) {
			// Returns extFlag widened as a signed byte, so codes above 127 come back negative,
			// unlike the unsigned results elsewhere.
			ii = recvPack.extFlag;
		}
		return ii;
	}

	/**
	 * @return 返回飞机home点gps
	 */

	public static boolean setFloatValue(float mAttitude) {
		byte[] data = ByteUtils.floatToBytes(mAttitude);
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildQueryCommand((byte) -110, data));
		if ((recvPack != null) && (recvPack.extFlag == 0)) {
			return true;
		} else
			return false;
	}

	public static float getFloatSetting() {
		byte[] data = new byte[1];
		float altitude = -1;
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildQueryCommand((byte) -109, data));
		if ((recvPack != null) && (recvPack.extFlag == 0)
				&& (recvPack.payload.length >= 4)) {
			// Reads the float from the start of a payload of at least four bytes. Failure returns
			// -1, which cannot be told apart from a real -1.
			altitude = ByteUtils.readFloat(recvPack.payload);
			return altitude;
		} else
			return -1;
	}

	public static boolean setFloatSettingB(float mAttitude) {
		byte[] data = ByteUtils.floatToBytes(mAttitude);
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildQueryCommand((byte) -108, data));
		if ((recvPack != null) && (recvPack.extFlag == 0)) {
			return true;
		} else
			return false;
	}

	public static float getFloatSettingB() {
		byte[] data = new byte[1];
		float altitude = -1;
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildQueryCommand((byte) -107, data));
		if ((recvPack != null) && (recvPack.extFlag == 0)
				&& (recvPack.payload.length >= 4)) {
			altitude = ByteUtils.readFloat(recvPack.payload);
			return altitude;
		} else
			return -1;
	}

	public static boolean setEnableFlag(int mOnOFF) {
		byte[] data = new byte[1];
		if (mOnOFF == 1) {
			// Any value other than 1 sends 0.
			data[0] = ByteUtils.toByte(1);
		} else {
			data[0] = ByteUtils.toByte(0);
		}
		Log.d("", "set_gps_protect " + ByteUtils.toHexString(data));
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildQueryCommand((byte) -106, data));
		if ((recvPack != null) && (recvPack.extFlag == 0)) {
			return true;
		} else
			return false;
	}

	public static int getIntSettingC() {
		byte[] data = new byte[1];
		int mode = -1;
		ReceivedPacket recvPack = sendAndWait(
				CommandFactory.buildQueryCommand((byte) -105, data));
		// Requires exactly one payload byte; anything else returns -1.
		if ((recvPack != null) && (recvPack.extFlag == 0)
				&& recvPack.payload.length == 1) {
			mode = ByteUtils.toUnsigned(recvPack.payload[0]);
			return mode;
		} else
			return -1;
	}

    // 特殊遥控模式标志（飞控 0x9B），-1 表示尚未收到
    public static int getFileIndex() {
    	return m_file_index;
    }

    public static int getPhotoState() {
    	return m_led_event;
    }
    
   
    public static int getExposureA() {
    	// These four return the colour and tick of the first two LED pairs as signed bytes. They
    	// keep old values when a later LED packet is invalid.
    	return m_led_color[0];
    }
    
    public static int getExposureB() {
    	return m_led_tick[0];
    }
    
    public static int getExposureC() {
    	return m_led_color[1];
    }
    
    public static int getExposureD() {
    	return m_led_tick[1];
    }
    
	public static DoublePoint getZonePoint() {
		return getFlyForbidInfo();
	}

	public static DoublePoint getFlyForbidInfo() {
		DoublePoint area = new DoublePoint();
		int it = 0;
		// Needs 18 bytes: status at byte 0, type at byte 1, longitude double at 2..9 and latitude
		// double at 10..17. The initial 18-byte zero buffer passes this check, so zeros come back
		// before any 0x65 reply.
		if (m_forbid_area.length < 18)
			return null;
		area.status = m_forbid_area[it];
		it += 1;
		area.type = m_forbid_area[it];
		it += 1;
		area.longitude = ByteUtils.readDouble(ByteUtils.copyRange(
				m_forbid_area, it, 8));
		it += 8;
		area.latitude = ByteUtils.readDouble(ByteUtils.copyRange(
				m_forbid_area, it, 8));
		return area;
	}

	public static void sendResetCommand() {
		byte[] data = new byte[1];
		// Sends 0x65, the id whose successful replies refill m_forbid_area.
		OutgoingPacket pack = CommandFactory.buildQueryCommand((byte) 0x65, data);
		sendPacket(pack);
	}

	/*------------------同步发送-------------------------*/
	/**
	 * @param sendPack
	 * @return ReceivedPacket recvPack对象
	 * 
	 * 1、同步阻塞发送数据 2、timeOut阻塞时间 3、超时后重发，共repeatTimes次
	 */
	static ReceivedPacket sendAndWait(OutgoingPacket sendPack, int timeOut,
			int repeatTimes) {
		ReceivedPacket recvPack = null;
		Entry dd = null;
		// Returns null at once when the link is down, without registering or sending.
		if (!ControllerTcpClient.getInstance().isConnected())
			return recvPack;

		// 先注册再发送：本机链路上回包可能先于注册到达
		ActiveClient.getInstance()
				.register(ByteUtils.toUnsigned(sendPack.cmdId));
		ControllerTcpClient.getInstance().send(sendPack);// 1发送数据
		// Waits for an entry under the unsigned command id; replies are matched by command id
		// only.
		dd = block_GetResponse(sendPack.cmdId, timeOut);// 2读取结果
		if (dd != null) {
			recvPack = (ReceivedPacket) dd.response;
		} else {
			ControllerTcpClient.getInstance().logInfo(
					"同步接收超时 开始重发  剩余重发次数=" + repeatTimes + "次 cmd=" + sendPack.cmdId);
			// Attempts count down: with 3, the command is sent at most three times, each followed
			// by a full wait, before null is returned.
			repeatTimes--;
			// Retries stop once the thread is interrupted; block_GetResponse restores the
			// interrupt flag when its sleep is cut short.
			if (repeatTimes > 0 && !Thread.currentThread().isInterrupted())
				recvPack = sendAndWait(sendPack, timeOut, repeatTimes);
		}
		return recvPack;
	}

	/**
	 * @param sendPack
	 * @return ReceivedPacket 对象
	 * 
	 * 同步阻塞发送数据，默认重发次数
	 */
	private static ReceivedPacket sendAndWait(OutgoingPacket sendPack, int timeOut) {
		ReceivedPacket recvPack = sendAndWait(sendPack, timeOut, defaultRepeatTimes);
		return recvPack;
	}

	private static ReceivedPacket sendAndWait(OutgoingPacket sendPack) {// 默认
															// timeOut=1000
		ReceivedPacket recvPack = sendAndWait(sendPack, timeOut);
		return recvPack;
	}

	/*------------------异步发送-------------------------*/
	/**
	 * @param sendPack
	 * 
	 *         异步发送数据
	 */
	static void sendPacket(OutgoingPacket sendPack) {
		ControllerTcpClient.getInstance().send(sendPack);// 1发送数据
	}

	/**
	 * @param cmd
	 * @param dd
	 * @return Entry对象 接收数据的状态
	 * 
	 *         1接收数据的状态 2阻塞判断stMsg.isResponse为true有结果 超时返回null
	 */
	private static Entry block_GetResponse(byte cmd, int dd) {
		Entry meg = null;
		long mTime = System.currentTimeMillis();
		// Polls every 200 ms. The do-while checks at least once even with a zero timeout, and the
		// last sleep can overrun the deadline by up to 200 ms.
		do {
			meg = ActiveClient.getInstance()
					.getEntry(ByteUtils.toUnsigned(cmd));
			if (meg != null && meg.ready == true) {// 成功
				return meg;
			}
			try {
				Thread.sleep(200);// 200ms扫描一次
			} catch (InterruptedException e) {
				// Restores the interrupt flag so sendAndWait skips its remaining retries.
				Thread.currentThread().interrupt();
				return null;
			}
		} while (System.currentTimeMillis() < ((long) dd) + mTime);// dd毫秒超时
		return null;
	}
}
