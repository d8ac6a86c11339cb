/*
 * Body of the receive thread. While the client is connected, it reads whatever bytes are available
 * about every 5 ms. Reads of exactly 13 or 17 bytes are turned from hex text into bytes, appended
 * to the client's buffer and parsed by processBuffer. Reads of any other length are dropped. An
 * exception logs and closes the socket, so isConnected fails and the loop ends.
 */
package dji.midware.transport.relay;

import dji.midware.util.ByteUtils;

import java.io.DataInputStream;
import java.io.InputStream;

class ReceiveLoop
        implements Runnable
{
    final RelayTcpClient client;

    ReceiveLoop(RelayTcpClient client)
    {
        this.client = client;
    }

    @Override
    public void run()
    {
        while (this.client.isConnected())
        {
            try
            {
                InputStream input = this.client.socket.getInputStream();
                DataInputStream dataIn = new DataInputStream(input);
                // available() may be 0, which gives an empty array that is skipped below.
                byte[] received = new byte[dataIn.available()];
                dataIn.read(received);
                String dataStr;
                CameraRelayClient.getInstance().log("buffer.length = " + received.length);
                // the relay sends the packets as hex text
                if (received.length != 0) {
                    // Length alone marks a complete message; a read that splits or merges messages
                    // matches neither size and is discarded.
                    if(received.length == 13){
                        dataStr = ByteUtils.readCString(received);
                        byte[] hexToBytes = this.client.hexToBytes(dataStr);
                        this.client.buffer.append(hexToBytes);
                        this.client.processBuffer();
                    }
                    else if(received.length == 17) {
                             dataStr = ByteUtils.readCString(received);
                        CameraRelayClient.getInstance().log("buffer.string= " + dataStr);
				        byte[] hexToBytes = this.client.hexToBytes(dataStr);
                         this.client.buffer.append(hexToBytes);
                         this.client.processBuffer();
                    }
                }

                // Without this pause the loop would spin on empty reads; if the thread ends while
                // still connected, the watchdog starts a new one.
                Thread.sleep(5L);
            }
            catch (Exception e)
            {
                this.client.logWarning("" + e.getMessage());
                this.client.closeQuietly();
            }
        }
    }
}
