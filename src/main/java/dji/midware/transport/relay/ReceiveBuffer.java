/*
 * Holds decoded relay bytes until RelayTcpClient parses them. append and consume are synchronized.
 * An append that would push the total past 500 bytes discards everything held, including the new
 * bytes.
 */
package dji.midware.transport.relay;

import dji.midware.util.ByteUtils;

class ReceiveBuffer
{
    private byte[] data;

    final RelayTcpClient client;

    ReceiveBuffer(RelayTcpClient client)
    {
        this.client = client;
        this.data = new byte[0];
    }

    public synchronized void consume(int count)
    {
        this.data = ByteUtils.dropBytes(this.data, count);
    }

    public synchronized void append(byte[] bytes)
    {
        if (this.data.length + bytes.length > 500) {
            this.data = new byte[0];
        } else {
            this.data = ByteUtils.concatBytes(this.data, bytes);
        }
    }

    /**
     * Unsynchronized read of the current array reference; RelayTcpClient re-reads it after each
     * consume.
     */
    public byte[] getData() {
        return this.data;
    }
}
