/*
 * Single TCP link to the camera host, whose address and port come from system properties with
 * defaults. It connects CameraStateManager to TcpConnection's hooks: a new connection enables
 * recording and resets state, and each frame goes to CameraStateManager.onPacketReceived. When
 * receiving stops, a heartbeat timer from CameraStateManager is started and kept so that close can
 * cancel it. The link counts as alive only while the socket is connected and recordEnabled is set,
 * and WifiHeartbeatTask clears that flag after retryLimit misses.
 */
package dji.midware.camera;

import dji.midware.transport.CallbackRegistry;
import dji.midware.transport.TcpConnection;
import dji.midware.util.ByteUtils;

import java.util.Timer;

public class ControllerTcpClient extends TcpConnection
{
    private static String host = System.getProperty("device.camera.host", "192.168.1.1");

    private static int port = Integer.getInteger("device.camera.port", 2001);

    private Timer timer = null;

    private static ControllerTcpClient instance = null;

    public static ControllerTcpClient getInstance()
    {
        if (instance == null)
            instance = new ControllerTcpClient();
        return instance;
    }

    /**
     * Closing before nulling the field means the next getInstance builds a fresh client instead of
     * returning the closed one.
     */
    public static void release()
    {
        if (instance != null)
        {
            instance.close();
            instance = null;
        }
    }

    public ControllerTcpClient() {
        super(host, port);
    }

    @Override
    public void close()
    {
        // The timer is cancelled before the connection closes, so no scheduled task runs against a
        // closed link.
        if (this.timer != null)
        {
            this.timer.cancel();
            this.timer = null;
        }
        super.close();
    }

    @Override
    public void onConnected()
    {
        CameraStateManager.recordEnabled = true;
        CameraStateManager.resetState();
    }

    @Override
    protected boolean isLinkAlive() {
        return (isConnected()) && (CameraStateManager.recordEnabled);
    }

    @Override
    protected boolean isHeartbeat(byte[] hbval)
    {
        return true;
    }

    @Override
    protected void onFrame(byte[] frame)
    {
        CameraStateManager.onPacketReceived(frame);
    }

    public boolean isPushEnabled()
    {
        return (isConnected()) && (CameraStateManager.pushEnabled);
    }

    /**
     * The same short value that CommandFactory passes as the first argument of every packet.
     */
    @Override
    protected byte[] getSyncHeader() {
        return ByteUtils.shortToBytes((short) -17579);
    }

    @Override
    public void logInfo(String message)
    {
    }

    @Override
    public void logError(String message)
    {
    }

    @Override
    protected void onReceiveStopped()
    {
        this.timer = CameraStateManager.startHeartbeatTimer();
    }

    /**
     * The shared ActiveClient instance serves as the callback registry.
     */
    protected CallbackRegistry parseFrames()
    {
        return ActiveClient.getInstance();
    }
}
