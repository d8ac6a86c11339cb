/*
 * Polls the input stream while the connection is up, appends each non-empty chunk to the buffer
 * and parses frames, sleeping 1 ms between polls.
 */
package dji.midware.transport;

import java.io.IOException;

class ReceiveTask implements Runnable {

    final TcpConnection connection;

    ReceiveTask(TcpConnection tcpConnection) {
        this.connection = tcpConnection;
    }

    @Override
    public void run() {
        try {
            while (connection.isConnected()) {
                // Reads only the bytes already available, so the read does not wait for more data.
                byte[] writeBuffer = new byte[connection.inputStream.available()];
                connection.inputStream.read(writeBuffer);
                if (writeBuffer.length != 0) {
                    connection.buffer.append(writeBuffer);
                    connection.parseFrames();
                }
                Thread.sleep(1L);
            }
        } catch (IOException e) {
            connection.logError("" + e.getMessage());
            connection.closeSocket();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
