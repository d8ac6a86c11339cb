/*
 * Timer task that, on each run, sends CameraStateManager's status and reset commands and then two
 * query commands sharing a zero-filled one-byte payload.
 */
package dji.midware.camera;

import java.util.TimerTask;

class SensorPollTask extends TimerTask
{
    @Override
    public void run()
    {
        CameraStateManager.sendStatusCmd();
        CameraStateManager.sendResetCommand();
        byte[] bArray = new byte[1];
        CameraStateManager.sendPacket(CommandFactory.buildQueryCommand((byte)73, bArray));
        CameraStateManager.sendPacket(CommandFactory.buildQueryCommand((byte)65, bArray));
    }
}
