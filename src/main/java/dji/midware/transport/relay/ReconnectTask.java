/*
 * Timer task that calls connect whenever the client's isReady check is false; connect closes any
 * open socket before opening a new one.
 */
package dji.midware.transport.relay;

import java.util.TimerTask;

class ReconnectTask extends TimerTask
{
    final RelayTcpClient client;

    ReconnectTask(RelayTcpClient client)
    {
        this.client = client;
    }

    @Override
    public void run()
    {
        if (!this.client.isReady())
        {
            this.client.connect();
            this.client.log("RelayTcpClient \u91cd\u8fde");
        }
    }
}
