/*
 * Writes one packet's raw bytes to the socket on the send executor.
 */
package dji.midware.transport;

import java.io.IOException;

class SendTask implements Runnable {

    final TcpConnection connection;

    private final OutgoingPacket packet;

    SendTask(TcpConnection connection, OutgoingPacket packet) {
        this.connection = connection;
        this.packet = packet;
    }

    @Override
    public void run() {
        try {
            // Packets sent while disconnected are dropped without an error.
            if (connection.isConnected()) {
                connection.outputStream.write(packet.rawBytes, 0, packet.rawBytes.length);
                connection.outputStream.flush();
            }
        } catch (IOException e) {
            connection.logError("" + e.getMessage());
            connection.closeSocket();
            connection.logInfo("发送失败 关闭连接");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
