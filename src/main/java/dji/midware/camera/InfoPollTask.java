/*
 * Timer task that sends two query commands through CameraStateManager on every run, both sharing
 * one zero-filled one-byte payload.
 */
package dji.midware.camera;

import java.util.TimerTask;

class InfoPollTask extends TimerTask
{
    @Override
    public void run()
    {
        byte[] bArray = new byte[1];
        CameraStateManager.sendPacket(CommandFactory.buildQueryCommand((byte)82, bArray));
        CameraStateManager.sendPacket(CommandFactory.buildQueryCommand((byte)-101, bArray));
    }
}
