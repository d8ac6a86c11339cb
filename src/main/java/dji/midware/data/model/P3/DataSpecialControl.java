/*
 * Encodes a 5-byte special-control command and sends it repeatedly to the OFDM ground device on a
 * timer. The command carries camera photo, record and playback key flags, a gimbal mode, a home
 * mode and a take-off flag. Every setter except resetGimbal first calls _reset, so each command
 * normally carries one action. start packs once, and a Timer then resends that pack every time ms
 * while a Handler runnable cancels it after 10 s. stop, unless the current state came from
 * reset(), posts a message that sends the reset state 500 ms later.
 */
package dji.midware.data.model.P3;

import android.os.Handler;
import android.os.Message;

import dji.midware.data.config.P3.CmdIdSpecial;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DataConfig;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.P3.SendPack;
import dji.midware.interfaces.DJIDataAsyncListener;

import java.util.Timer;
import java.util.TimerTask;

public class DataSpecialControl extends DataBase implements
		DJIDataAsyncListener {

	public enum HomeMode {
		PlaneNow(0), MobileNow(1), MobileMove(2), TakeOff(3), OTHER(100);
		private int data;

		private HomeMode(int _data) {
			this.data = _data;
		}

		public int value() {
			return this.data;
		}

		public boolean _equals(int b) {
			return this.data == b;
		}

		/**
		 * Linear search over the constants, falling back to OTHER when nothing matches, so find(7)
		 * returns OTHER.
		 */
		public static HomeMode find(int b) {
			HomeMode r = OTHER;
			for (int i = 0; i < values().length; i++) {
				if (values()[i]._equals(b)) {
					r = values()[i];
					break;
				}
			}
			return r;
		}
	}

	private static DataSpecialControl instance = null;

	public synchronized static DataSpecialControl getInstance() {
		if (instance == null)
			instance = new DataSpecialControl();
		return instance;
	}

	/**
	 * _reset does not clear photoType, recordType or playBackType, so their last values are still
	 * packed into byte 0 after other setters.
	 */
	private DataCameraSetPhoto.TYPE photoType = DataCameraSetPhoto.TYPE.SINGLE;
	private Timer timer;
	private boolean isReset = false;
	private int isPhotoDown;
	private int isRecordDown;
	private int isPlayBackDown;
	private int recordType;
	private int playBackType;
	private HomeMode homeMode;
	private int isTakeOff;
	private DataGimbalControl.MODE gimbalMode;
	private int isResetGimbal;

	/**
	 * Clears isReset as well, so only reset() leaves it true; every other setter marks the state
	 * as a real control that stop must follow with a reset packet.
	 */
	private void _reset(){
		isPhotoDown = 0;
		isRecordDown = 0;
		isPlayBackDown = 0;
		isReset = false;
		gimbalMode = DataGimbalControl.MODE.OTHER;
		homeMode = HomeMode.OTHER;
		isTakeOff = 0;
		isResetGimbal = 0;
	}
	public DataSpecialControl reset(){
		_reset();
		isReset = true;
		return this;
	}

	public DataSpecialControl setPhotoType(DataCameraSetPhoto.TYPE type,
			boolean isDown) {
		_reset();
		this.photoType = type;
		this.isPhotoDown = isDown ? 1 : 0;
		return this;
	}

	public DataSpecialControl setRecordType(boolean isStart, boolean isDown) {
		_reset();
		this.recordType = isStart ? 1 : 0;
		this.isRecordDown = isDown ? 1 : 0;
		return this;
	}

	public DataSpecialControl setPlayBackType(boolean isEnter, boolean isDown) {
		_reset();
		this.playBackType = isEnter ? 1 : 0;
		this.isPlayBackDown = isDown ? 1 : 0;
		return this;
	}

	public DataSpecialControl setGimbalMode(DataGimbalControl.MODE mode) {
		_reset();
		this.gimbalMode = mode;
		return this;
	}

	/**
	 * Skips _reset so it can be chained after setGimbalMode: setGimbalMode(FPV).resetGimbal()
	 * gives byte 2 = 0x40 | 0x20 = 0x60. Any later setter clears it again.
	 */
	public DataSpecialControl resetGimbal(){
		this.isResetGimbal = 1;
		return this;
	}

	public DataSpecialControl setHomeMode(HomeMode mode){
		_reset();
		this.homeMode = mode;
		return this;
	}

	public DataSpecialControl takeOff(){
		_reset();
		this.isTakeOff = 1;
		return this;
	}

	@Override
	protected void doPack() {
		// Bytes 1 and 4 are never written and stay zero.
		_sendData = new byte[5];
		// Bit 0 is the playback key, bit 1 the playback type, bit 2 the record key, bit 3 the
		// record type, bit 4 the photo key, and bits 5 and up the photo type. For example,
		// setRecordType(true, true) sets bits 2 and 3, giving 0x0C plus photoType.value() << 5.
		_sendData[0] = (byte) ( isPlayBackDown |
								playBackType << 1 |
								isRecordDown << 2 |
								recordType << 3 |
								isPhotoDown << 4 |
								photoType.value() << 5);
		// Modes without a case, such as OTHER after _reset, leave byte 2 at zero before the reset
		// bit is added.
		switch(gimbalMode){
			case YawFollow:
				_sendData[2] = (byte) 0x80;
				break;
			case FPV:
				_sendData[2] = (byte) 0x40;
				break;
			case YawNoFollow:
				_sendData[2] = (byte) 0x00;
				break;
		}
		_sendData[2] |= isResetGimbal << 5;
		// The top three bits select the home mode and bit 4 is take-off. For example, takeOff()
		// leaves homeMode at OTHER, so byte 3 becomes 0x10.
		switch(homeMode){
			case MobileNow:
				_sendData[3] = (byte) (0x40 | isTakeOff << 4);
				break;
			case MobileMove:
				_sendData[3] = (byte) (0x20 | isTakeOff << 4);
				break;
			case PlaneNow:
				_sendData[3] = (byte) (0x80 | isTakeOff << 4);
				break;
			default:
				_sendData[3] = (byte) (isTakeOff << 4);
				break;
		}
	}

	@Override
	public void start(long time) {
		final SendPack pack = new SendPack();
		pack.senderType = DeviceType.APP.value();
		pack.receiverType = DeviceType.OFDM_G.value();
		pack.cmdType = DataConfig.CMDTYPE.REQUEST.value();
		pack.isNeedAck = DataConfig.NEEDACK.YES.value();
		pack.encryptType = DataConfig.EncryptType.NO.value();
		pack.cmdSet = CmdSet.SPECIAL.value();
		pack.cmdId = CmdIdSpecial.CmdIdType.Control.value();
		// Packing happens once here, so the timer keeps resending the same bytes; setter calls
		// made afterwards take effect only on the next start.
		doPack();
		pack.data = _sendData;
		// Cancels any earlier timer so that only one send loop runs at a time.
		stopTimer();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				start(pack);
			}
		}, 0, time);
		// A watchdog that stops resending 10 s after the most recent start, even when stop is
		// never called.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 10000);
	}
	@Override
	public void stop() {
		stopTimer();
		// The reset path itself calls reset() before start, so stopping that stream does not
		// schedule another reset and the chain cannot loop.
		if (!isReset) {
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 500);// 自定义控制停止后发送复位控制包
		}
	}
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			stopTimer();
		}
	};
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Sends the cleared state every 20 ms until the watchdog or another stop ends it.
			reset().start(20);
			return false;
		}
	});
}
