/*
 * Synchronized byte store shared by the receive thread, which appends, and the frame parser, which
 * reads the bytes and drops them from the front.
 */
package dji.midware.transport;

import dji.midware.util.ByteUtils;

class ReceiveBuffer {

    final TcpConnection connection;
    private byte[] data;

    ReceiveBuffer(TcpConnection connection) {
        this.connection = connection;
        data = new byte[0];
    }

    public synchronized void discard(int len) {
        data = ByteUtils.dropBytes(data, len);
    }

    public synchronized void append(byte[] writeBuffer) {

        // If the bytes would exceed 500 in total, everything already held is cleared and the new
        // chunk is dropped too.
        if (data.length + writeBuffer.length > 500) {
            data = new byte[0];
        } else {
            data = ByteUtils.concatBytes(data, writeBuffer);
        }
    }

    public synchronized byte[] getBytes() {
        return data;
    }
}
