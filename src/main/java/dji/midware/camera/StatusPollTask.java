package dji.midware.camera;

import java.util.TimerTask;

/**
 * Timer task that sends an ack-type command with a one-byte zero payload, then calls
 * CameraStateManager.sendPowerOff.
 */
class StatusPollTask extends TimerTask
{
    @Override
    public void run()
    {
        CameraStateManager.sendPacket(CommandFactory.buildAckCommand((byte)64, new byte[1]));
        CameraStateManager.sendPowerOff();
    }
}
