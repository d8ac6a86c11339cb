/*
 * Concrete relay client whose host and port come from system properties with defaults. Every
 * checksum-valid packet is accepted and passed to LevelMonitor.parseStatus. LevelMonitor is
 * cleared on each new connection and on release, so readings from an old link are not reported.
 * Both logging methods do nothing.
 */
package dji.midware.transport.relay;

import dji.midware.util.ByteUtils;

import java.util.Timer;

public class CameraRelayClient extends RelayTcpClient {
	private static String host = System.getProperty("device.relay.host", "192.168.1.2");
	
	private static int port = Integer.getInteger("device.relay.port", 2002);
	
	private Timer timer = null;
	
	private static CameraRelayClient instance = null;
	
	public static synchronized CameraRelayClient getInstance() {
        if (instance == null) {
            instance = new CameraRelayClient();
        }
        return instance;
    }
	
	public CameraRelayClient() {
		super(host, port);
	}
	
	/**
	 * The instance is destroyed before the field is cleared, and LevelMonitor is reset even when
	 * no instance existed.
	 */
	public static void release() {
		 if (instance != null) {
			 instance.destroy();
			 instance = null;
		 }
		 LevelMonitor.reset();
	 }
	 
	 /**
	  * Only the socket is closed; the reconnect timer keeps running and reopens it on its next
	  * run.
	  */
	 public static void closeActiveSocket() {
		 if (instance != null) {
			 instance.closeSocket();
		 }
	 }

	@Override
	protected void onConnected() {
		 // Runs from inside the base constructor's first connect, before this class's own field
		 // initialisers.
		 LevelMonitor.reset();
	}

	@Override
	protected void handlePacket(byte[] brval) {
		LevelMonitor.parseStatus(brval);
	}

	@Override
	protected boolean isReady() {
		return isConnected();
	}

	/**
	 * The two-byte marker that syncToHeader searches for; it is the same value ControllerTcpClient
	 * uses.
	 */
	@Override
	protected byte[] getHeaderMarker() {
		return ByteUtils.shortToBytes((short) -17579);
	}

	@Override
	protected boolean acceptPacket(byte[] packet) {
		return true;
	}

	@Override
	public void log(String message) {
	}

	@Override
	public void logWarning(String message) {
			
	}

	@Override
	public void closeSocket() {
		super.closeSocket();
	}

	@Override
	public void destroy() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}

		super.destroy();
	}
};
