/*
 * Singleton relay client for a fixed address and port, built lazily by getinstance; building it
 * connects and starts the receive thread and the reconnect timer at once. It fills the base
 * class's hooks: the head comes from Config.HEAD, every packet passes the filter, heartbeats send
 * nothing, there is no queue, and each complete packet goes to RelayCmd. close destroys the
 * client, drops the instance and clears the power reading. close_s only closes the socket, so the
 * base class's check timer reconnects it.
 */
package dji.midware.tcp.relay;

import android.util.Log;

import dji.midware.tcp.Queue;
import dji.midware.util.BytesUtil;

import java.util.Timer;

public class RelayCtr extends RelayTcpClient {
	private static String IP_ADDR = "192.168.1.2";
	private static int PORT = 2002;
	private static RelayCtr instance = null;
	private Timer heartTimer = null;

	public RelayCtr() {
		super(IP_ADDR, PORT);
	}

	public static RelayCtr getinstance() {
		if (instance == null) {
			instance = new RelayCtr();
		}
		return instance;
	}

	public static void close() {
		if (instance != null) {
			instance.destroy();
			instance = null;
		}
		RelayCmd.clear_repeater_power();

	}
	public static void close_s() {
        if (instance != null) {
            instance.closesocket();
        }
        
    }
	public void closesocket()
    {
	    super.closesocket();
	}
	public void destroy() {

		if (heartTimer != null) {
			heartTimer.cancel();
			heartTimer = null;
		}
		super.destroy();
	}

	@Override
	protected byte[] getHead() {
		return BytesUtil.getBytes(Config.HEAD);
	}

	@Override
	protected boolean cmdFilter(byte[] data) {
		return true;
	}

	@Override
	protected void onHeartBeat() {
		return;
	}

	@Override
	protected void recvPackParse(byte[] buffer) {
		RelayCmd.recvParse(buffer);

	}

	@Override
	public void LOGD(String msg) {
		if (Config.DEBUG_ON)
			Log.d(TAG, msg);
	}

	@Override
	public void LOGE(String msg) {
		if (Config.DEBUG_ON)
			Log.e(TAG, msg);
	}

	@Override
	protected Queue getQueue() {
		return null;
	}

	@Override
	public boolean isOK() {
		return isConnected();
	}

	@Override
	protected void resetAckState() {
		// Called after each successful connect, so a new connection starts with an unknown power
		// reading.
		RelayCmd.clear_repeater_power();
	}

	@Override
	protected boolean isConnectedWithAck() {
		return isConnected();
	}
}
