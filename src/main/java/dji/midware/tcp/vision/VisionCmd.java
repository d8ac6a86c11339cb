package dji.midware.tcp.vision;

import android.util.Log;

import dji.midware.tcp.QueueBase;
import dji.midware.tcp.RecvPack;
import dji.midware.tcp.SendPack;
import dji.midware.util.BytesUtil;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

// vision 相关的命令一次性处理类
public class VisionCmd {

	private static final int MAX_CMD_LEN = 64;
	private static final int CRAFT_INFO_LEN = 52; // 飞控信息最小长度（读取至第51字节）
	private static final int SD_INFO_LEN = 13; // SD卡信息最小长度
	private static final int timeOut = 1000; // 1秒超时
	private static final int defaultRepeatTimes = 3; // 重发3次
	private static final int HEART_SPAN = 1000; // 心跳请求频率 ms
	private static final int GET_SYS_SPAN = 500; // 获得相机系统信息的频率 ms
	private static final int GET_POW_SPAN = 500; // 获得电池信息频率 ms
	private static final int GET_CONTROL_SPAN = 300; // 获得飞控信息频率 ms
	private static final int GET_CONTROL_STATE_SPAN = 3000; // 获得飞控状态信息频率 ms
	private static final int HEART_TIMEOUT = 1000; // 心跳超时时间 ms
	protected static boolean heartStateInner = true; // 心跳状态 高有信息 低无信息
	protected static boolean heartStateOuter = true; // 心跳状态 高有信息 低无信息
	private static int times = 0;
	private static int maxTimes = 3;

	private static String camVer = ""; // 相机版本
	private static String controllerVer = ""; // 遥控器版本
	private static String controllerSN = ""; // 遥控器SN
	private static int m_camera_info = 0;
	private static byte[] m_craft_info = new byte[MAX_CMD_LEN]; // 飞控信息
	private static byte[] m_pitch_roll_yaw_info = new byte[MAX_CMD_LEN];
	private static byte[] m_smart_battery_info = new byte[23]; // 智能电池信息
	private static long m_control_last_response = -1;
	private static byte[] m_sd_info = new byte[16];
	private static byte[] m_power_info = new byte[16];
	private static byte[] m_gimbal_info = new byte[21];
	private static byte[] m_forbid_area = new byte[18];
	private static byte[] m_control_state = new byte[5];
	private static boolean m_bGet_control_state = false;
	private static boolean m_bGet_control_info = false;
	private static boolean m_bGet_Smartbattey_info = false;
	private static boolean m_bGet_Gimbal = false;
	private static int m_camera_mode = 1;
	private static int m_new_power_state = -1;
	private static int m_new_power_state_ccode = -1;
	private static boolean isHadSetAng = false;

	private static boolean SyncSetGoHomeFlag = false; // 是否正在设置回家状态
	private static short SyncSetGoHomeSeq = 0; // 设置回家的Seq

	private static byte m_led_event = -1;
	private static byte[] m_led_color = new byte[8];
	private static byte[] m_led_tick = new byte[8];
	private static int[] m_gps_snr = new int[32];

	public static class ContinueParam {
		// 主要参数 Interval为连拍间隔
		public int interval = 0;
		// 连拍张数
		public int count = 0;
	}

	public static class RecParam {
		// 录制格式 0 10M 1 20M 2 30M 3 40M 4 50M 5 60M 6 80M 7 100M 8 MP4
		public int type = 0;
		// 视场角
		public int fov = 0;
	}

	public static class ForbidFly {
		public boolean isForbid = false;
		public short height = 0;
		public short distance = 0;
	}

	public static class ForbidArea {
		private byte num = 1;
		public double longitude = 0;
		public double latitude = 0;
		public byte status = 0; // 0代表收到，1代表接收中
		public byte countdown = 0; // 倒计时，逐秒递减
	}

	// 接收处理所有自定义接收的数据包
	protected static void recvPackParse(byte[] buffer) {
		RecvPack recvPack = new RecvPack(buffer, true);
		byte[] data = recvPack.data;
		switch (recvPack.cmd) {
		case (byte) 0x81: { // GS数据
			if (recvPack.ccode == 0) {
				VisionGsCmd.parserGsData(recvPack.data);
			}
			break;
		}
		case (byte) 0x9A: // LED状态
			if (recvPack.ccode == 0 && data.length == 17) {
				m_led_event = data[0];
				for (int i = 0; i < 8; i++) {
					m_led_color[i] = data[i * 2 + 1];
					m_led_tick[i] = data[i * 2 + 2];
				}
			} else {
				m_led_event = -1;
			}
			break;
		case (byte) 0x40:// 查询相机系统信息
			m_camera_info = BytesUtil.getInt(data);
			break;
		case (byte) 0x41:// 版本查询相机、遥控版本信息
			if (recvPack.cmdType == 72) { // 相机
				camVer = BytesUtil.getString(data);
			} else if (recvPack.cmdType == 74) { // 遥控器
				int length = data.length;
				if (length == 16) {
					controllerVer = BytesUtil.getString(data);
					controllerSN = "";
				} else if (length == 27) {
					byte[] TempData1 = BytesUtil.readBytes(data, 0, 16);
					byte[] TempData2 = BytesUtil.readBytes(data, 16, 11);
					controllerVer = BytesUtil.getString(TempData1);
					controllerSN = BytesUtil.getString(TempData2);
				}
			} else {
				CamHolderCtr.getinstance().getQueue().setMsg(recvPack);
			}
			break;
		case (byte) 0x44: // sd卡信息查询
			m_sd_info = data;
			break;
		case (byte) 0x49:// 获取飞控数据
			if (recvPack.ccode == 0 && data != null
					&& data.length >= CRAFT_INFO_LEN) {
				m_control_last_response = System.currentTimeMillis(); // 上次收到数据时间更新
				m_bGet_control_info = true;
				m_craft_info = data;
			}
			break;
		case (byte) 0x52: // 飞控状态信息
			if (recvPack.ccode == 0 && data.length <= 5) {
				m_bGet_control_state = true;
				m_control_state = data;
			}
			break;
		case (byte) 0x53:// 电池信息
			m_power_info = data;
			break;
		case (byte) 0x54: // 获取最新电池状态
			if (recvPack.ccode == 0 && recvPack.data.length == 4) {
				m_new_power_state = BytesUtil.getInt(data);
			}
			m_new_power_state_ccode = BytesUtil.getInt(recvPack.ccode);
			break;
		case (byte) 0x65: // 获取禁飞区
			if (recvPack.ccode == 0)
				m_forbid_area = data;
			break;
		case (byte) 0x6A: // 获取GPS接收信号强度
			if (recvPack.ccode == 0&&data.length==34) {
				for(int i=0;i<32;i++) {
					if(m_gps_snr[i]==0||data[i]!=0) {
						m_gps_snr[i]=BytesUtil.getInt(data[i]);
					}
				}
			} else {
				for(int i=0;i<32;i++) {
					m_gps_snr[i]=0;
				}
			}
			break;
		case (byte) 0x24: // 获取云台角度（GoPro云台）
			if (isGopro()) {
				if (recvPack.ccode == 0 && data.length <= 8) {
					m_pitch_roll_yaw_info = data;
				}
			}
			break;
		case (byte) 0x25: // 获取云台角度
			if (recvPack.ccode == 0 && data.length <= 8) {
				m_pitch_roll_yaw_info = data;
			}
			break;
		case (byte) 0x70: // 电池信息
			if (recvPack.ccode == 0) {
				m_smart_battery_info = data;
				m_bGet_Smartbattey_info = true;
			}

			// 同步设置回家
			if (SyncSetGoHomeFlag) {
				if (recvPack.ccode == 0 && recvPack.seq == SyncSetGoHomeSeq) { // 接收到正确回包
					SyncSetGoHomeFlag = false;
					CamHolderCtr.getinstance().getQueue().setMsg(recvPack);
				}
			}
			break;
		default:
			CamHolderCtr.getinstance().getQueue().setMsg(recvPack);
		}

	}

	// 复位一般数据
	protected static void resetGeneData() {
		m_camera_info = -1;
		m_bGet_control_info = false;
		m_bGet_control_state = false;
		m_bGet_control_info = false;
		m_bGet_Gimbal = false;
		m_bGet_Smartbattey_info = false;
		camVer = "";
		m_new_power_state = -1;
		m_new_power_state_ccode = -1;
	}

	// 获取wifi心跳
	public static Timer send_wifi_heart() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				byte[] data = new byte[1];
				RecvPack recvPack = synSendCmd(Commend
						.mobile_request_camera((byte) 0x05, data),
						HEART_TIMEOUT, 1);
				if (recvPack == null) {
					times++;
					CamHolderCtr.getinstance().LOGD("send_wifi_heart null "
							+ times);
					if (IsTakingRawPhotoState() || IsTakingPhotoState()) {
						// 拍照或raw连拍时不判定心跳超时
						CamHolderCtr.getinstance().LOGD(
								"====> Raw 连拍 || 拍照 ");
						times = 0;
						heartStateInner = true;
						heartStateOuter = true;
					} else {
						if (times == maxTimes) {
							times = 0;
							heartStateInner = false;
							heartStateOuter = false;
							VisionGsCmd.reset();
							m_new_power_state = -1;
							m_new_power_state_ccode = -1;
						}
					}
				} else {
					CamHolderCtr.getinstance().LOGD("send_wifi_heart ok");
					times = 0;
					heartStateInner = true;
					heartStateOuter = true; // 心跳状态 高有信息 低无信息
				}
			}
		}, 100, HEART_SPAN);
		return timer;
	}

	// 获取相机版本号
	private static void sendGetCamVer() {
		byte[] data = new byte[1];
		SendPack sendPack = Commend.mobile_request_camera((byte) 0x41, data);
		asynSendCmd(sendPack);
	}

	public static Timer send_getCam_sys() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				byte[] data = new byte[1];
				SendPack sendPack = Commend.mobile_request_camera((byte) 0x40,
						data);
				asynSendCmd(sendPack);
				send_getSD_info();
			}
		}, 100, GET_SYS_SPAN);
		return timer;
	}

	public static String getCamVer() {
		return camVer;
	}

	// 是否raw连拍状态
	public static boolean IsTakingRawPhotoState() {
		return (m_camera_info & 0x10000) != 0;
	}

	// 是否拍照状态
	public static boolean IsTakingPhotoState() {
		return (m_camera_info & 0x8000) != 0
				|| (m_camera_info & 0x10) != 0 || (m_camera_info & 0x08) != 0;
	}

	public static boolean is_Record() {
		return (-1 != m_camera_info) && ((m_camera_info & (1 << 5)) != 0);
	}

	public static boolean isGopro() {
		return camVer.contains("g");
	}

	/**
	 * @return -2 通信出错 其他为相机返回码 0 正常
	 */
	public static int startRecord(boolean isDisConnStop) {
		if (!is_sync_time()) {
			sync_time();
		}
		m_camera_info |= (1 << 5);
		int sendData = 0x01;
		if (isDisConnStop) {
			sendData |= 0x80; // 如果要断连停拍就要置为1来告诉相机本次录像是powerb_connect方式
		}
		byte[] data = new byte[1];
		data[0] = BytesUtil.getBytes(sendData)[0];
		CamHolderCtr.getinstance().LOGD(
				"startRecord data=" + BytesUtil.byte2hex(data));
		int iRet = -2;
		RecvPack recvPack = synSendCmd(Commend.mobile_request_camera((byte) 0x02,
				data));

		if (recvPack == null) {
			iRet = -2;
		} else {
			CamHolderCtr.getinstance().LOGD("startRecord " + recvPack.toString());
			CamHolderCtr.getinstance().LOGD(
					"startRecord recvPack.ccode="
							+ BytesUtil.byte2hex(recvPack.ccode));
			iRet = BytesUtil.getInt(recvPack.ccode);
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
		RecvPack recvPack = synSendCmd(Commend.mobile_request_camera((byte) 0x02,
				data));
		if (recvPack == null || recvPack.ccode != 0) {
			iRet = -1;
			if (recvPack == null) {
				CamHolderCtr.getinstance().LOGD("stopRecord recvPack==null");
			} else {
				CamHolderCtr.getinstance().LOGD(
						"stopRecord recvPack.ccode="
								+ BytesUtil.byte2hex(recvPack.ccode));
			}
		}
		return iRet;
	}

	public static int takePhoto() {
		int iRet = 0;
		m_camera_info |= (1 << 3);
		// 如果还未同步时间，发送时间同步
		if (!is_sync_time()) {
			iRet = sync_time();
			CamHolderCtr.getinstance().LOGD("takePhoto 进行同步时间" + iRet);
		}
		int mode = get_camera_mode();
		CamHolderCtr.getinstance().LOGD("takePhoto m_camera_mode=" + mode);

		byte[] data = new byte[1];
		data[0] = (byte) mode;
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_camera((byte) 0x01, data));
		if (recvPack == null) {
			iRet = -2;
		} else {
			iRet = BytesUtil.getInt(recvPack.ccode);
		}

		return iRet;
	}

	public static int stopTakePhoto() {
		if (!is_sync_time()) {
			sync_time();
		}
		int iRet = 0;
		byte[] data = new byte[1];
		data[0] = 0x00;
		RecvPack recvPack = synSendCmd(Commend.mobile_request_camera((byte) 0x01,
				data));
		if (recvPack == null) {
			iRet = -2;
		} else {
			iRet = BytesUtil.getInt(recvPack.ccode);
		}

		return iRet;
	}

	// 获取相机系统信息
	// iType参数 0 USB模式 1 平台SDK录制中 2 APP录制中 3 缩时拍摄中 4 连拍中 5 拍照中 0x12
	// 设即时录影 0x13 双镜当前录像刷新 0x14 SD存储卡状态 15 2秒录制2秒拍照 16 flash状态
	public static boolean getCam_info(int iTpe) {

		return (-1 != m_camera_info)
				&& ((m_camera_info & (1 << iTpe)) != 0);
	}

	public static boolean is_sdCard_in() {
		return (-1 != m_camera_info)
				&& ((m_camera_info & (1 << 11)) != 0);
	}

	public static int getFrotmatSD() {

		int iDat = -1;
		byte[] data = new byte[1];
		data[0] = 0x00;
		RecvPack recvPack = synSendCmd(Commend.mobile_request_camera((byte) 0x46,
				data));
		if (recvPack != null) {
			if (recvPack.ccode == 0 && recvPack.data.length > 0) {
				iDat = BytesUtil.getShort(recvPack.data);
			}
		}
		return iDat;
	}

	public static void send_connect_usb(boolean isConnent) {
		byte dd = 0;
		if (isConnent) {
			dd = 1;
		}
		SendPack pack = Commend.mobile_request_camera((byte) 3,
				new byte[] { dd });
		asynSendCmd(pack);
	}

	public static boolean connect_usb(boolean isConnent) {
		byte dd = 0;
		if (isConnent) {
			dd = 1;
		}
		RecvPack pack = synSendCmd(Commend.mobile_request_camera((byte) 3,
				new byte[] { dd }));
		if (pack == null) {
			return false;
		} else if (pack.ccode == 0) {
			return true;
		} else {
			return false;
		}
	}

	// 获取相机SD卡信息
	public static int getSD_info(int iTpe) {
		int iDat = 0;
		if (m_sd_info == null || m_sd_info.length < SD_INFO_LEN)
			return iDat;
		switch (iTpe) {
		case 0:
			// 存储状态 0 无卡（未格式化）1正常 2只读 3 不可用 4 FS 格式不支持 5
			// 错误
			iDat = BytesUtil.getInt(m_sd_info[0]);
			break;
		case 1:
			iDat = BytesUtil.getInt(BytesUtil.readBytes(m_sd_info, 1, 4));
			break;
		case 2:
			iDat = BytesUtil.getInt(BytesUtil.readBytes(m_sd_info, 5, 4));
			break;
		case 3:
			iDat = BytesUtil.getInt(BytesUtil.readBytes(m_sd_info, 9, 4));
			break;
		}
		return iDat;
	}

	public static void send_getSD_info() {
		byte[] data = new byte[1];
		data[0] = 0x00;
		SendPack sendPack = Commend.mobile_request_camera((byte) 0x44, data);
		asynSendCmd(sendPack);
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

	/// 设置拍摄模式的照片尺寸.
	public static int setCameraPhotoSize(int iValue) {
		int iRet = 0;
		if (iValue >= 1 && iValue <= 3) {
			iRet = setCmd((byte) 0x10, iValue);
		} else
			iRet = -1;

		return iRet;
	}

	/// 获得拍摄模式的照片尺寸.
	public static int getCameraPhotoSize() {
		return getCmd((byte) 0x11);
	}

	/// 设置拍摄模式的ISO.· 0 100 1 200 2 400 3 800
	public static int setCameraIsoPara(int iValue) {
		int iRet = 0;
		if (iValue >= 0 && iValue <= 3) {
			iRet = setCmd((byte) 0x12, iValue);
		} else
			iRet = -1;

		return iRet;
	}

	/// 获得拍摄模式的ISO.
	public static int getCameraIsoPara() {
		return getCmd((byte) 0x13);
	}

	/// 设置拍摄模式的白平衡, 0 自动 1 晴天 2 阴天 3 日光灯
	public static int setCameraWhiteBalance(int iValue) {
		int iRet = 0;
		if (iValue >= 0 && iValue <= 3) {
			iRet = setCmd((byte) 0x14, iValue);
		} else
			iRet = -1;

		return iRet;
	}

	/// 获得拍摄模式的白平衡.
	public static int getCameraWhiteBalance() {
		return getCmd((byte) 0x15);
	}

	/// 设置拍摄图片保存 0 JPG 1 RAW 2 YUV
	public static int setCameraPictureFormat(int iValue) {
		int iRet = 0;
		if (iValue >= 0 && iValue <= 2) {
			iRet = setCmd((byte) 0x1a, iValue);
		} else
			iRet = -1;

		return iRet;
	}

	/// 获得拍摄图片保存....
	public static int getCameraPictureFormat() {
		return getCmd((byte) 0x1b);
	}

	/// 设置拍摄曝光补偿 1 0.1s 2 0.2s 3 0.3f 4 0.5f 5 0.6f 6 1.0f 7 1.3f 8
	/// 1.7f 9 2.0f 10 2.5f 11 3.0f 12 3.7f 13 4.0f
	public static int setCameraExposureCompensation(int iValue) {
		int iRet = 0;
		if (iValue >= 1 && iValue <= 13) {
			iRet = setCmd((byte) 0x1c, iValue);
		} else
			iRet = -1;

		return iRet;
	}

	/// 获得拍摄曝光补偿.....
	public static int getCameraExposureCompensation() {
		return getCmd((byte) 0x1d);
	}

	/// 设置拍摄模式防闪烁 0 60HZ 1 50HZ 2 OFF
	public static int setCameraAntiFlicker(int iValue) {
		int iRet = 0;
		if (iValue >= 0 && iValue <= 2) {
			iRet = setCmd((byte) 0x1e, iValue);
		} else
			iRet = -1;

		return iRet;
	}

	/// 获得拍摄模式防闪烁......
	public static int getCameraAntiFlicker() {
		return getCmd((byte) 0x1f);
	}

	// 设置拍摄模式锐度
	// 0 低
	// 1 中
	// 2 高
	public static int setCameraSharpness(int iValue) {
		int iRet = 0;
		if (iValue >= 0 && iValue <= 2) {
			iRet = setCmd((byte) 0x28, iValue);
		} else
			iRet = -1;

		return iRet;
	}

	// 获得拍摄模式锐度
	public static int getCameraSharpness() {
		return getCmd((byte) 0x29);
	}

	/// 还原相机设置
	public static int setCameraSettingRestore() {
		return setCmd((byte) 0x27, 0);
	}

	/// SD卡格式化
	public static int setCameraFormatSdcard() {
		return setCmd((byte) 0x45, 0);
	}

	/// 设置拍摄连拍参数
	public static int setCameraContinuePara(int iCount, int iInteral) {
		int iRet = 0;
		if ((iCount >= 1) && (iCount <= 255) && (iInteral >= 1)
				&& (iInteral <= 65535)) {
			byte[] data = new byte[4];
			data[0] = 0x00;
			data[1] = (byte) iCount;
			byte[] dd = BytesUtil.getBytes((short) iInteral);
			data[2] = dd[0];
			data[3] = dd[1];
			RecvPack recvPack = synSendCmd(
					Commend.mobile_request_camera((byte) 0x2e, data));
			if (recvPack == null || recvPack.ccode != 0) {
				iRet = -1;
			} else
				set_camera_mode(3);
		} else
			iRet = -1;

		return iRet;
	}

	public static ContinueParam getCameraContinuepPara() {
		ContinueParam para = new ContinueParam();
		byte[] data = new byte[1];
		data[0] = 0x00;
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_camera((byte) 0x2f, data), timeOut);
		if (!(recvPack == null) && (recvPack.ccode == 0)
				&& recvPack.data.length > 0) {
			para.count = BytesUtil.getInt(recvPack.data[1]);
			para.interval = (int) BytesUtil.getShort(BytesUtil.readBytes(recvPack.data,2, 2));
		}
		return para;
	}

	/// 设置拍摄录制参数 视频录制格式0 10M 1 20M 2
	/// 30M 3 40M 4 50M 5 60M 6 80M 7 100M 8 MP4
	public static int setCameraRecordPara(int iType, int iFov) {
		int iRet = 0;
		if ((iType >= 0) && (iType <= 8) && (iFov >= 0) && (iFov <= 2)) {
			byte[] data = new byte[2];
			data[0] = (byte) iType;
			data[1] = (byte) iFov;

			RecvPack recvPack = synSendCmd(
					Commend.mobile_request_camera((byte) 0x18, data));
			if (recvPack == null || recvPack.ccode != 0) {
				iRet = -1;
			}
		} else
			iRet = -1;

		return iRet;
	}

	public static RecParam getCameraRecordPara() {
		RecParam para = new RecParam();
		byte[] data = new byte[1];
		data[0] = 0x00;
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_camera((byte) 0x19, data));
		if (recvPack != null && recvPack.ccode == 0) {
			para.type = recvPack.data[0];
			para.fov = recvPack.data[1];
		}
		return para;
	}

	/// 设置拍摄模式 拍摄模式
	public static int setCameraTakingPhotoMode(byte bType)

	{
		int iRet = 0;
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

			RecvPack recvPack = synSendCmd(
					Commend.mobile_request_camera((byte) 0x2c, data));
			if (recvPack == null || recvPack.ccode != 0)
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

	public static int getCameraTakingPhotoMode() {
		int iRet = 0;
		byte[] data = new byte[1];
		int mode = get_camera_mode();

		if ((byte) mode == 1)// 单拍
			iRet = BytesUtil.getInt((byte) 0xd0);
		else if ((byte) mode == 2)// 定时拍照 ||者定距拍照
		{
			data[0] = 0x00;
			RecvPack recvPack = synSendCmd(
					Commend.mobile_request_camera((byte) 0x2d, data));
			if ((recvPack != null) && (recvPack.ccode == 0)) {
				if (recvPack.data[0] == 3)
					iRet = BytesUtil.getInt((byte) 0xd1);
				else
					iRet = BytesUtil.getInt((byte) 0xd2);
			}
		} else if ((byte) mode == 3) // 连拍
		{
			iRet = BytesUtil.getInt((byte) 0xd3);
		}

		return iRet;
	}

	// 设置应急互动模式
	public static int setCameraWhenBreakState(int iValue) {
		if (!is_sync_time()) {
			sync_time();
		}
		int iRet = 0;
		byte[] data = new byte[1];
		data[0] = (byte) iValue;
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_camera((byte) 0x30, data));
		if (recvPack == null || recvPack.ccode != 0) {
			iRet = -1;
		}
		return iRet;
	}

	// 获取当前设置的应急互动模式
	public static int getCameraWhenBreakState() {
		int iRet = -1;
		byte[] data = new byte[1];
		data[0] = 0x00;
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_camera((byte) 0x31, data));
		if ((recvPack != null) && (recvPack.ccode == 0))
			iRet = BytesUtil.getInt(recvPack.data[0]);

		return iRet;
	}

	// 设置录像设置参数把参数存在相机
	public static void saveCameraConfig() {
		byte[] data = new byte[1];
		data[0] = 0x01;
		asynSendCmd(Commend.mobile_request_camera((byte) 0x34, data));
	}

	public static int setCmd(int cmd, int iValue) {
		byte[] data = new byte[1];
		data[0] = (byte) iValue;
		// 格式化耗时较长，超时设为3秒
		int timeOut = 1000;
		if ((byte) cmd == (byte) 0x45)
			timeOut = 3000;
		int iRet = -2;
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_camera((byte) cmd, data), timeOut);
		if (recvPack != null) {
			CamHolderCtr.getinstance().LOGD("setCmd " + recvPack.toString());
			iRet = BytesUtil.getInt(recvPack.ccode);
		}

		return iRet;
	}

	public static int getCmd(int cmd) {
		int iValue = -1;
		byte[] data = new byte[1];
		data[0] = 0x00;
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_camera((byte) cmd, data));

		if ((recvPack != null) && (recvPack.ccode == 0)
				&& (recvPack.data.length > 0))
			iValue = BytesUtil.getInt(recvPack.data[0]);
		return iValue;
	}

	/** GOPRO */
	public static void set_cam_ang(boolean yaw, boolean y_dir, boolean y_type,
			int y_angle, boolean pitch, boolean p_dir, boolean p_type,
			int p_angle, boolean roll, boolean r_dir, boolean r_type,
			int r_angle)

	{
		isHadSetAng = true;
		int dat = 0;
		byte[] dd = new byte[6];
		CamHolderCtr.getinstance().LOGD("24 yaw  " + pitch);
		CamHolderCtr.getinstance().LOGD("24 yaw  " + p_dir);
		CamHolderCtr.getinstance().LOGD("24 yaw  " + p_type);
		CamHolderCtr.getinstance().LOGD("24 yaw  " + p_angle);
		// pitch
		dat = p_angle;
		dat |= ((pitch) ? 0x8000 : 0);
		dat |= ((p_dir) ? 0x2000 : 0);
		dat |= ((p_type) ? 0x1000 : 0);

		CamHolderCtr.getinstance().LOGD("24 yaw  " + dat);

		BytesUtil.getBytes(dat);
		byte[] pitchBytes = BytesUtil.getBytes(dat);
		dd[0] = pitchBytes[0];
		dd[1] = pitchBytes[1];

		// roll
		dat = r_angle;
		dat |= ((roll) ? 0x8000 : 0);
		dat |= ((r_dir) ? 0x2000 : 0);
		dat |= ((r_type) ? 0x1000 : 0);
		BytesUtil.getBytes(dat);
		byte[] rollBytes = BytesUtil.getBytes(dat);
		dd[2] = rollBytes[0];
		dd[3] = rollBytes[1];

		// yaw
		dat = y_angle;
		dat |= ((yaw) ? 0x8000 : 0);
		dat |= ((y_dir) ? 0x2000 : 0);
		dat |= ((y_type) ? 0x1000 : 0);
		byte[] yawBytes = BytesUtil.getBytes(dat);
		dd[4] = yawBytes[0];
		dd[5] = yawBytes[1];
		CamHolderCtr.getinstance().LOGD("24 yaw  " + BytesUtil.byte2hex(dd));
		SendPack pack = null;
		if (isGopro()) {
			pack = Commend.mobile_request_gimbal((byte) 0x24, dd);
		} else {
			pack = Commend.mobile_request_control((byte) 0x24, dd);
		}

		asynSendCmd(pack);
	}

	// 获取云台状态
	public static int getGimbalState() {
		if (!isGopro()) {
			return -2;
		}
		byte[] data = new byte[1];
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) 0x61, data));

		if ((recvPack != null) && (recvPack.ccode == 0)) {
			m_bGet_Gimbal = true;
			m_gimbal_info = recvPack.data;
		} else {
			m_bGet_Gimbal = false;
			return -1;
		}
		return 0;
	}

	public static int setGimbalState(boolean IsMovingMode) {
		if (!isGopro()) {
			return -2;
		}
		if (!m_bGet_Gimbal)
			return -1;
		byte[] value = m_gimbal_info;
		if (IsMovingMode) {
			value[0] = (byte) ((value[0]&0xfd)|0x02);
		} else {
			value[0] = (byte) (value[0]&0xfd);
		}
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) 0x60, value));
		if ((recvPack != null) && (recvPack.ccode == 0)) {
			return 0;
		}
		return -1;
	}

	public static int setGimbalFpvMode(boolean IsFpvMode) {
		if (!isGopro()) {
			return -2;
		}
		if (!m_bGet_Gimbal)
			return -1;
		byte[] value = m_gimbal_info;
		if(value.length<21) return -3;
		if (IsFpvMode) {
			value[20] = 1;
		} else {
			value[20] = 0;
		}
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) 0x60, value));
		if ((recvPack != null) && (recvPack.ccode == 0)) {
			return 0;
		}
		return -1;
	}

	private static void send_get_smart_battery() {
		SendPack pack;
		int user_gohome_select = 0;
		int resv_1 = 0;
		int resv_2 = 0;
		byte[] data = { BytesUtil.getByte(user_gohome_select) };

		data = BytesUtil.arrayComb(data, BytesUtil.getBytes(resv_1));
		data = BytesUtil.arrayComb(data, BytesUtil.getBytes(resv_2));
		pack = Commend.mobile_request_control((byte) 0x70, data);
		asynSendCmd(pack);
	}

	private static void send_get_new_battery_state() {
		byte[] data = new byte[1];
		SendPack pack = Commend.mobile_request_control((byte) 0x54, data);
		asynSendCmd(pack);
	}

	public static int getNewBatteryState() {
		return m_new_power_state;
	}

	public static int getNewBatteryStateReturnCode() {
		return m_new_power_state_ccode;
	}

	public static int[] getNewBatteryHistoryRecord() {
		int i;
		byte[] data = new byte[1];
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) 0x55, data));
		if (recvPack != null) {
			if (recvPack.ccode == 0) {
				Log.e("", "getNewBatteryHistoryRecord recvPack.ccode = 0");
				if (recvPack.data != null && recvPack.data.length >= 4
						&& recvPack.data.length % 4 == 0) {
					int array_length = recvPack.data.length / 4;
					int[] array = new int[array_length];
					for (i = 0; i < array_length; i++) {
						array[i] = BytesUtil.getInt(BytesUtil.readBytes(
								recvPack.data, i * 4, 4));
					}
					return array;
				}
			} else {
				Log.e("", "getNewBatteryHistoryRecord recvPack.ccode = "
						+ recvPack.ccode);
			}
		} else {
			Log.e("", "getNewBatteryHistoryRecord recvPack==null");
		}
		return null;
	}

	public static String getCtrVer() {
		return controllerVer;
	}

	public static String getCtrlSN() {
		return controllerSN;
	}

	// 每300ms请求一次飞控数据
	public static Timer send_getControll_info() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				send_get_cam_ang();
				send_get_forbid_area();
				byte[] data = new byte[1];
				SendPack sendPack = Commend.mobile_request_control(
						(byte) 0x49, data);
				asynSendCmd(sendPack);

				SendPack sendPack2 = Commend.mobile_request_control(
						(byte) 0x41, data);
				asynSendCmd(sendPack2);
			}
		}, 100, GET_CONTROL_SPAN);
		return timer;
	}

	public static void send_get_cam_ang() {// 获取云台角度

		SendPack pack;
		if (isGopro()) {
			byte[] dd = new byte[6];
			pack = Commend.mobile_request_gimbal((byte) 0x24, dd);

		} else {
			byte[] data = new byte[1];
			data[0] = 0x00;
			pack = Commend.mobile_request_control((byte) 0x25, data);
		}
		asynSendCmd(pack);
	}

	// 获取电池电量信息
	public static Timer send_get_power() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				byte[] data = new byte[1];
				SendPack sendPack = Commend.mobile_request_control(
						(byte) 0x53, data);
				asynSendCmd(sendPack);

				sendGetCamVer();

				send_get_smart_battery();
				send_get_new_battery_state();

			}
		}, 100, GET_POW_SPAN);
		return timer;
	}

	// 获取飞控连接状态
	public static Timer send_get_fly_contrl_state() {

		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			public void run() {
				byte[] data = new byte[1];
				SendPack sendPack = Commend.mobile_request_control(
						(byte) 0x52, data);
				asynSendCmd(sendPack);
			}
		}, 100, GET_CONTROL_STATE_SPAN);
		return timer;
	}

	public static int get_batery_level() {
		if (!m_bGet_control_info)
			return -1;
		return (m_craft_info[51] >> 1) & 0x07;
	}

	public static int get_power_info(int dd) {
		int dat = -1;
		switch (dd) {
		case 0:// 电压;
			if (m_power_info.length >= 12)
				dat = m_power_info[11];
			break;
		}
		return dat;
	}

	public static int get_gps_num() {// 获取GPS星数
		byte dd = m_craft_info[0];

		return dd;
	}

	static boolean is_sync_time() {
		if (m_camera_info == -1)
			return false;
		CamHolderCtr.getinstance().LOGD(
				"is_sync_time " + (m_camera_info & (1 << 2)));
		return (m_camera_info & (1 << 2)) != 0;
	}

	private static byte parser_bcd(int dd) {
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
		CamHolderCtr.getinstance().LOGD(
				"takePhoto year=" + year + " month" + month + " day" + day
						+ " hour" + hour + " minute" + minute + " second"
						+ second);

		byte[] dd = new byte[7];
		dd[0] = parser_bcd(year % 100);
		dd[1] = parser_bcd(year / 100);
		dd[2] = parser_bcd(month);
		dd[3] = parser_bcd(day);
		dd[4] = parser_bcd(hour);
		dd[5] = parser_bcd(minute);
		dd[6] = parser_bcd(second);
		SendPack sendPack = Commend
				.mobile_request_camera((byte) 0x20, dd);
		CamHolderCtr.getinstance().LOGD("takePhoto " + sendPack.toString());
		RecvPack recvPack = synSendCmd(sendPack, 1000);
		if (recvPack == null) {
			iRet = -2;
		} else {
			CamHolderCtr.getinstance().LOGD("takePhoto " + recvPack.toString());
			iRet = BytesUtil.getInt(recvPack.ccode);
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
		if (get_gps_num() > -1) {
			dd = new byte[8];
			for (int i = 0; i < dd.length; i++) {
				dd[i] = m_craft_info[i + 1];
			}
			pp = BytesUtil.getDouble(dd);

			dd = new byte[8];
			for (int i = 0; i < dd.length; i++) {
				dd[i] = m_craft_info[i + 9];
			}
			hh = BytesUtil.getDouble(dd);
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
		if (get_gps_num() > 5) {
			dd = new byte[8];
			for (int i = 0; i < dd.length; i++) {
				dd[i] = m_craft_info[i + 17];
			}
			pp = BytesUtil.getDouble(dd);

			dd = new byte[8];
			for (int i = 0; i < dd.length; i++) {
				dd[i] = m_craft_info[i + 25];
			}
			hh = BytesUtil.getDouble(dd);

			point.longitude = (pp * 180) / Math.PI;
			point.latitude = (hh * 180) / Math.PI;
			return point;
		}

		return point;
	}

	// 水平X
	private static int get_speedx() {
		byte[] data = BytesUtil.readBytes(m_craft_info, 33, 2);// short
		return (BytesUtil.getShort(data));
	}

	// 水平y
	private static int get_speedy() {
		byte[] data = BytesUtil.readBytes(m_craft_info, 35, 2);// short
		return (BytesUtil.getShort(data));
	}

	// 垂直速度
	private static int get_speedz() { // 返回的是放大过10倍的值 所以以真值返回要/10
		byte[] data = BytesUtil.readBytes(m_craft_info, 37, 2);// short
		return (BytesUtil.getShort(data));
	}

	// 水平总速度
	private static int get_speedA() {
		int x = get_speedx();
		int y = get_speedy();

		return (int) (Math.sqrt(1.0 * (x * x + y * y)));
	}

	private static float get_height() {
		byte[] data = BytesUtil.readBytes(m_craft_info, 39, 4);// float
		return (BytesUtil.getFloat(data));
	}

	private static short get_ang_pitch() {// 俯仰
		byte[] data = BytesUtil.readBytes(m_craft_info, 43, 2);// short
		return (BytesUtil.getShort(data));
	}

	private static short get_ang_roll() {// 横滚
		byte[] data = BytesUtil.readBytes(m_craft_info, 45, 2);// short
		return (BytesUtil.getShort(data));
	}

	private static short get_ang_yaw() {// 飞行器偏航角
		byte[] data = BytesUtil.readBytes(m_craft_info, 47, 2);// short
		return (BytesUtil.getShort(data));
	}

	public static int is_flying() {
		byte dd = m_craft_info[51];
		return dd & 1;
	}

	private static long lastRecvControlResponse() {
		return System.currentTimeMillis() - m_control_last_response;
	}

	// 获得合速度
	private static double getSpeed() {
		int x = get_speedx();
		int y = get_speedy();
		int z = get_speedz();
		double speed = Math.sqrt(1.0 * (x * x + y * y + z * z)) / 10;
		return speed;
	}

	public static double getCraft_info(int dd) {
		double dat = -1;
		if (!m_bGet_control_info)
			return -1;
		StLocationCoordinate2D point;
		switch (dd) {
		case 1:// 电量
			dat = get_batery_level();
			break;
		case 2:// GPS星数
			dat = get_gps_num();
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
			if (m_control_state.length >= 1)
				dat = m_control_state[0];
			break;
		case 14:// 是否飞行中
			dat = is_flying();
			break;
		case 15:// 获取是否连接
			if (m_bGet_control_info)
				dat = 0;
			break;
		case 16:// 错误代码
			if (m_bGet_control_state && m_control_state.length >= 5) {
				byte[] data = BytesUtil.readBytes(m_control_state, 1, 4);
				dat = BytesUtil.getInt(data);
			}
			break;
		case 17:// 云台俯仰
			dat = 0;
			if (m_pitch_roll_yaw_info.length >= 2) {
				byte[] data = BytesUtil.readBytes(m_pitch_roll_yaw_info, 0, 2);
				dat = BytesUtil.getShort(data);
			}
			break;
		case 18:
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
			if (m_pitch_roll_yaw_info.length >= 6) {
				byte[] data = BytesUtil.readBytes(m_pitch_roll_yaw_info, 4, 2);
				dat = BytesUtil.getShort(data);
			}
			break;
		}
		return dat;
	}

	public static double getSmartBatteryInfo(int dd) {
		double dat = -2;
		if (!m_bGet_Smartbattey_info)
			return -2;
		if (m_smart_battery_info.length < 23)
			return -2;

		switch (dd) {
		case 1:// 电压
			byte[] data0 = BytesUtil.readBytes(m_smart_battery_info, 0, 2);
			dat = BytesUtil.getShort(data0);
			break;
		case 2:// 电流
			byte[] data1 = BytesUtil.readBytes(m_smart_battery_info, 2, 2);
			dat = BytesUtil.getShort(data1);
			break;
		case 3:// 电量
			byte[] data2 = BytesUtil.readBytes(m_smart_battery_info, 4, 2);
			dat = BytesUtil.getShort(data2);
			break;
		case 4:// 电池百分比
			byte[] data3 = BytesUtil.readBytes(m_smart_battery_info, 6, 2);
			dat = BytesUtil.getShort(data3);
			break;
		case 5:// 电池信息电池个数
			byte[] data4 = BytesUtil.readBytes(m_smart_battery_info, 8, 2);
			dat = BytesUtil.getShort(data4);
			break;
		case 6:// 电池信息温度
			byte[] data5 = BytesUtil.readBytes(m_smart_battery_info, 10, 4);
			dat = BytesUtil.getFloat(data5);
			break;
		case 7:// 电池信息状态
			dat = BytesUtil.getInt(m_smart_battery_info[14]);
			break;

		}
		return dat;
	}

	// 设置回家 true 触发 0x81, false 取消 0x80
	public static boolean setGohomeCmd(boolean type) {
		int user_gohome_select = 0;
		int resv_1 = 0;
		int resv_2 = 0;
		if (type)
			user_gohome_select = 0x81;
		else
			user_gohome_select = 0x80;

		byte[] data = { BytesUtil.getByte(user_gohome_select) };

		data = BytesUtil.arrayComb(data, BytesUtil.getBytes(resv_1));
		data = BytesUtil.arrayComb(data, BytesUtil.getBytes(resv_2));

		SendPack sendPack = Commend
				.mobile_request_control((byte) 0x70, data);

		// 同步保存SEQ
		SyncSetGoHomeFlag = true;
		SyncSetGoHomeSeq = sendPack.seq;

		RecvPack recvPack = synSendCmd(sendPack);
		if (recvPack != null) {
			if (recvPack.ccode == 0) {
				Log.e("", "setGohomeCmd recvPack.ccode = 0");
				return true;
			} else {
				Log.e("", "setGohomeCmd recvPack.ccode = " + recvPack.ccode);
			}
		} else {
			Log.e("", "setGohomeCmd recvPack==null");
		}
		return false;
	}

	public static int get_smart_battery_gohome_flag() {
		byte[] data = new byte[1];
		data[0] = 0x00;
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) 0x73, data));
		if ((recvPack != null) && (recvPack.ccode == 0)
				&& (recvPack.data.length >= 1)) {
			return BytesUtil.getInt(recvPack.data[0]);
		} else
			return -2;
	}

	public static boolean set_smart_battery_gohome_flag(boolean is_enable) {
		byte[] data = new byte[1];
		if (is_enable)
			data[0] = BytesUtil.getByte(1);
		else
			data[0] = BytesUtil.getByte(0);

		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) 0x72, data));
		if ((recvPack != null) && (recvPack.ccode == 0)) {
			return true;
		} else
			return false;
	}

	public static boolean set_start_compass_calibration() {
		byte[] data = new byte[1];
		data[0] = BytesUtil.getByte(1);
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) -112, data));

		if ((recvPack != null) && (recvPack.ccode == 0)) {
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
	public static int setAircraftHomeGps(double latitude, double longitude) {
		int ii = -2;
		// 先经度 后纬度
		byte[] data = BytesUtil.getBytes(longitude * Math.PI / 180);
		data = BytesUtil.arrayComb(data,
				BytesUtil.getBytes(latitude * Math.PI / 180));

		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) 0x4b, data));
		if (recvPack != null) {
			ii = recvPack.ccode;
		}
		return ii;
	}

	/**
	 * @return 返回飞机home点gps
	 */

	public static StLocationCoordinate2D getAircraftHomeGps() {
		byte[] data = new byte[1];
		StLocationCoordinate2D mGpsPoint = new StLocationCoordinate2D();
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) 0x4a, data));
		if (recvPack != null) {
			if (recvPack.ccode == 0) {
				Log.d("", "getAircraftHomeGps " + BytesUtil.byte2hex(recvPack.data));
				Log.d("", "getAircraftHomeGps len= " + recvPack.data.length);
				if (recvPack.data.length >= 16) {
					int it = 0;
					mGpsPoint.longitude = (BytesUtil
							.getDouble(BytesUtil
									.readBytes(recvPack.data, it, 8)) * 180 / Math.PI);
					it += 8;
					mGpsPoint.latitude = (BytesUtil.getDouble(BytesUtil
							.readBytes(recvPack.data, it, 8)) * 180 / Math.PI);
					Log.d("", "getAircraftHomeGps mGpsPoint.longitude ="
							+ mGpsPoint.longitude);
					Log.d("", "getAircraftHomeGps mGpsPoint.latitude ="
							+ mGpsPoint.latitude);
					return mGpsPoint;
				}
			}
		}
		return null;
	}

	public static boolean set_gohome_attitude(float mAttitude) {
		byte[] data = BytesUtil.getBytes(mAttitude);
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) -110, data));
		if ((recvPack != null) && (recvPack.ccode == 0)) {
			return true;
		} else
			return false;
	}

	public static float get_gohome_attitude() {
		byte[] data = new byte[1];
		float altitude = -1;
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) -109, data));
		if ((recvPack != null) && (recvPack.ccode == 0)
				&& (recvPack.data.length >= 4)) {
			altitude = BytesUtil.getFloat(recvPack.data);
			return altitude;
		} else
			return -1;
	}

	public static boolean set_gohome_attitude_fpv(float mAttitude) {
		byte[] data = BytesUtil.getBytes(mAttitude);
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) -108, data));
		if ((recvPack != null) && (recvPack.ccode == 0)) {
			return true;
		} else
			return false;
	}

	public static float get_gohome_attitude_fpv() {
		byte[] data = new byte[1];
		float altitude = -1;
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) -107, data));
		if ((recvPack != null) && (recvPack.ccode == 0)
				&& (recvPack.data.length >= 4)) {
			altitude = BytesUtil.getFloat(recvPack.data);
			return altitude;
		} else
			return -1;
	}

	public static boolean set_gps_protect(int mOnOFF) {
		byte[] data = new byte[1];
		if (mOnOFF == 1) {
			data[0] = BytesUtil.getByte(1);
		} else {
			data[0] = BytesUtil.getByte(0);
		}
		Log.d("", "set_gps_protect " + BytesUtil.byte2hex(data));
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) -106, data));
		if ((recvPack != null) && (recvPack.ccode == 0)) {
			return true;
		} else
			return false;
	}

	public static int get_gps_protect() {
		byte[] data = new byte[1];
		int mode = -1;
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) -105, data));
		if ((recvPack != null) && (recvPack.ccode == 0)
				&& recvPack.data.length == 1) {
			mode = BytesUtil.getInt(recvPack.data[0]);
			return mode;
		} else
			return -1;
	}

	public static boolean set_gps_protect_fpv(int mOnOFF) {
		byte[] data = new byte[1];
		if (mOnOFF == 1) {
			data[0] = BytesUtil.getByte(1);
		} else {
			data[0] = BytesUtil.getByte(0);
		}
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) -104, data));
		if ((recvPack != null) && (recvPack.ccode == 0)) {
			return true;
		} else
			return false;	
	}

	public static int get_gps_protect_fpv() {
		byte[] data = new byte[1];
		int mode = -1;
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) -103, data));
		if ((recvPack != null) && (recvPack.ccode == 0)
				&& (recvPack.data.length == 1)) {
			mode = BytesUtil.getInt(recvPack.data[0]);
			return mode;
		} else
			return -1;
	}
	
	public static boolean set_gps_snr_enalbe(int mOnOFF) {
		byte[] data = new byte[1];
		if (mOnOFF == 1) {
			data[0] = BytesUtil.getByte(1);
		} else {
			data[0] = BytesUtil.getByte(0);
		}
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) 107, data));
		if ((recvPack != null) && (recvPack.ccode == 0)) {
			return true;
		} else
			return false;
	}
	
    public static enum  LedEventEnum {
    	LEDEventStartUp(0),
    	LEDEventManual(1),
    	LEDEventAtti(2),
    	LEDEventGps(3),
    	LEDEventSensorError(4),
    	LEDEventRCConnect(5),
    	LEDEventRCLost(6),
    	LEDEventLowBatteryGoHome(7),
    	LEDEventLowBatteryLanding(8),
    	LEDEventBatteryCellError(9),
    	LEDEventFlyLimit(10),
    	LEDEventAirportLimit(11),
    	LEDEventCompassRecalibration(12),
    	LEDEventNotDjiBatteryError(13),
    	LEDEventCompassError(14),
    	LEDEventGpsSVNLess5(15),
    	LEDEventGpsSVNLess6(16),
    	LEDEventGpsSVNLess7(17),
    	LEDEventUnknown(18);
    	
        private int value = 0;  
        private LedEventEnum(int value) {    //必须是private的，否则编译错误  
            this.value = value;  
        }  
        public int value() {  
            return this.value;  
        }  
    };
    
    public static enum  LedColorEnum {
    	LEDColorOff(0),
    	LEDColorRed(1),
    	LEDColorGreen(2),
    	LEDColorYellow(3),
    	LEDColorNone(4);
    	
        private int value = 0;  
        private LedColorEnum(int value) {    //必须是private的，否则编译错误  
            this.value = value;  
        }  
        public int value() {  
            return this.value;  
        }  
    };
    
    public static int get_led_event() {
    	return m_led_event;
    }
    
   
    public static int get_led_color1() {
    	return m_led_color[0];
    }
    
    public static int get_led_tick1() {
    	return m_led_tick[0];
    }
    
    public static int get_led_color2() {
    	return m_led_color[1];
    }
    
    public static int get_led_tick2() {
    	return m_led_tick[1];
    }
    
    public static int[] get_gps_snr() {
    	return m_gps_snr;
    }
	
	public static boolean setForbidFly(ForbidFly object) {
		byte[] data = new byte[1];
		if (object.isForbid)
			data[0] = BytesUtil.getByte(1);
		else
			data[0] = BytesUtil.getByte(0);

		byte[] data1 = BytesUtil.arrayComb(data,
				BytesUtil.getBytes(object.height));
		data1 = BytesUtil.arrayComb(data1,
				BytesUtil.getBytes(object.distance));
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) 0x62, data1));
		if ((recvPack != null) && (recvPack.ccode == 0)) {
			return true;
		} else
			return false;
	}

	public static ForbidFly getForbidFly() {
		byte[] data = new byte[1];
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) 99, data));
		if ((recvPack != null) && (recvPack.ccode == 0)) {
			ForbidFly fly = new ForbidFly();
			int it = 0;
			fly.isForbid = recvPack.data[it] == 1 ? true : false;
			it += 1;
			fly.height = BytesUtil.getShort(BytesUtil.readBytes(
					recvPack.data, it, 2));
			it += 2;
			fly.distance = BytesUtil.getShort(BytesUtil.readBytes(
					recvPack.data, it, 2));
			return fly;
		} else
			return null;
	}

	public static boolean setForbidArea(ForbidArea object) {
		byte[] data = new byte[1];
		data[0] = object.num;
		data = BytesUtil.arrayComb(data,
				BytesUtil.getBytes(object.longitude));
		data = BytesUtil.arrayComb(data,
				BytesUtil.getBytes(object.latitude));
		RecvPack recvPack = synSendCmd(
				Commend.mobile_request_control((byte) 0x64, data));
		if ((recvPack != null) && (recvPack.ccode == 0)) {
			return true;
		} else
			return false;
	}

	public static ForbidArea getForbidArea() {
		ForbidArea area = new ForbidArea();
		int it = 0;
		if (m_forbid_area.length < 18)
			return null;
		area.status = m_forbid_area[it];
		it += 1;
		area.countdown = m_forbid_area[it];
		it += 1;
		area.longitude = BytesUtil.getDouble(BytesUtil.readBytes(
				m_forbid_area, it, 8));
		it += 8;
		area.latitude = BytesUtil.getDouble(BytesUtil.readBytes(
				m_forbid_area, it, 8));
		return area;
	}

	public static void send_get_forbid_area() {
		byte[] data = new byte[1];
		SendPack pack = Commend.mobile_request_control((byte) 0x65, data);
		asynSendCmd(pack);
	}

	/*------------------同步发送-------------------------*/
	/**
	 * @param sendPack
	 * @return RecvPack recvPack对象
	 * 
	 * 1、同步阻塞发送数据 2、timeOut阻塞时间 3、超时后重发，共repeatTimes次
	 */
	private static RecvPack synSendCmd(SendPack sendPack, int timeOut,
			int repeatTimes) {
		RecvPack recvPack = null;
		QueueBase.stMsg dd = null;
		if (!CamHolderCtr.getinstance().isConnected())
			return recvPack;

		CamHolderCtr.getinstance().sendmessage(sendPack);// 1发送数据
		CamHolderCtr.getinstance().getQueue()
				.addMsg(BytesUtil.getInt(sendPack.cmd));
		dd = block_GetResponse(sendPack.cmd, timeOut);// 2读取结果
		if (dd != null) {
			recvPack = (RecvPack) dd.pack;
		} else {
			CamHolderCtr.getinstance().LOGD(
					"同步接收超时 开始重发  剩余重发次数=" + repeatTimes + "次 cmd=" + sendPack.cmd);
			repeatTimes--;
			if (repeatTimes > 0)
				recvPack = synSendCmd(sendPack, timeOut, repeatTimes);
		}
		return recvPack;
	}

	/**
	 * @param sendPack
	 * @return RecvPack 对象
	 * 
	 * 同步阻塞发送数据，默认重发次数
	 */
	private static RecvPack synSendCmd(SendPack sendPack, int timeOut) {
		RecvPack recvPack = synSendCmd(sendPack, timeOut, defaultRepeatTimes);
		return recvPack;
	}

	private static RecvPack synSendCmd(SendPack sendPack) {// 默认
															// timeOut=1000
		RecvPack recvPack = synSendCmd(sendPack, timeOut);
		return recvPack;
	}

	/*------------------异步发送-------------------------*/
	/**
	 * @param sendPack
	 * 
	 *         异步发送数据
	 */
	private static void asynSendCmd(SendPack sendPack) {
		CamHolderCtr.getinstance().sendmessage(sendPack);// 1发送数据
	}

	/**
	 * @param cmd
	 * @param dd
	 * @return QueueBase.stMsg对象 接收数据的状态
	 * 
	 *         1接收数据的状态 2阻塞判断stMsg.isResponse为true有结果 超时返回null
	 */
	private static QueueBase.stMsg block_GetResponse(byte cmd, int dd) {
		QueueBase.stMsg meg = null;
		long mTime = System.currentTimeMillis();
		do {
			meg = CamHolderCtr.getinstance().getQueue()
					.getMeg(BytesUtil.getInt(cmd));
			if (meg != null && meg.isResponse == true) {// 成功
				return meg;
			}
			try {
				Thread.sleep(200);// 200ms扫描一次
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (System.currentTimeMillis() < ((long) dd) + mTime);// dd毫秒超时
		return null;
	}
}
