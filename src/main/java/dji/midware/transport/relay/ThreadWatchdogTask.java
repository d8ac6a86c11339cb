/*
 * Watchdog timer task. On each run, if the receive thread has ended while the socket is still
 * connected, it builds a new one with createReceiveThread, sets maximum priority and starts it. A
 * thread that ended because the link dropped is replaced only after connect succeeds again.
 */
package dji.midware.transport.relay;

import java.util.TimerTask;

class ThreadWatchdogTask extends TimerTask
{
    final RelayTcpClient client;

    ThreadWatchdogTask(RelayTcpClient client)
    {
        this.client = client;
    }

    @Override
    public void run()
    {
        if ( (!this.client.receiveThread.isAlive()) && (this.client.isConnected()))
        {
            this.client.log("receiveThread restart");
            this.client.receiveThread.interrupt();
            this.client.receiveThread = null;
            this.client.receiveThread = this.client.createReceiveThread();

            this.client.receiveThread.setPriority(10);
            this.client.receiveThread.start();
        }
    }
}
