/*
 * Timer task that sends five requests through CameraStateManager on each run: two query commands
 * that share one zero-filled one-byte array, with three CameraStateManager send helpers between
 * them.
 */
package dji.midware.camera;

import java.util.TimerTask;

class ConfigPollTask extends TimerTask
{
    @Override
    public void run()
    {
        byte[] bArray = new byte[1];
        CameraStateManager.sendPacket(CommandFactory.buildQueryCommand((byte)83, bArray));
        CameraStateManager.sendCameraSync();
        CameraStateManager.sendStateQuery();
        CameraStateManager.sendStatusQuery();
        CameraStateManager.sendPacket(CommandFactory.buildQueryCommand((byte)-102, bArray));
    }
}
