/*
 * Heartbeat task. Each run sends one ack command through sendAndWait, passing 1000 and 1, and
 * updates CameraStateManager's shared counters and flags from the result. A reply resets the miss
 * counter and enables recording and push. A miss increments the counter; while the extended flag
 * is set or the manager is busy, the counter is reset and the link stays enabled.
 */
package dji.midware.camera;

import java.util.TimerTask;

class WifiHeartbeatTask extends TimerTask
{
    @Override
    public void run()
    {
        if (CameraStateManager.sendAndWait(CommandFactory.buildAckCommand((byte)5, new byte[1]), 1000, 1) == null)
        {
            CameraStateManager.counter += 1;
            ControllerTcpClient.getInstance().logInfo("send_wifi_heart null " + CameraStateManager.counter);
            if ((CameraStateManager.isExtendedFlagSet()) || (CameraStateManager.isBusy()))
            {
                ControllerTcpClient.getInstance().logInfo("====> Raw 连拍 || 拍照 ");
                CameraStateManager.counter = 0;
                CameraStateManager.recordEnabled = true;
                CameraStateManager.pushEnabled = true;
            }
            else if (CameraStateManager.counter == CameraStateManager.retryLimit)
            {
                CameraStateManager.recordEnabled = false;
                CameraStateManager.pushEnabled = false;
                CameraStateManager.counter = 0;
                DroneLink.clearStatusFlag();
                // Storage size and status drop to -1 along with the link flags.
                CameraStateManager.storageSize = -1;
                CameraStateManager.storageStatus = -1;
            }
        }
        else
        {
            ControllerTcpClient.getInstance().logInfo("send_wifi_heart ok");
            CameraStateManager.counter = 0;
            CameraStateManager.recordEnabled = true;
            CameraStateManager.pushEnabled = true;
        }
    }
}
