/*
 * Replaces the connection's socket and streams with a new connection to the stored address. The
 * connecting flag is checked and set under the connection's lock, so concurrent tasks return early
 * and only one attempt runs at a time. The flag is cleared at the end whether the attempt
 * succeeded or failed.
 */
package dji.midware.transport;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

class ReconnectTask implements Runnable {

    final TcpConnection connection;

    ReconnectTask(TcpConnection connection) {
        this.connection = connection;

    }

    @Override
    public void run() {
        synchronized (connection) {
            // reconnect checks connecting without the lock, so this locked check is what stops
            // duplicate tasks.
            if (connection.connecting) {
                return;
            }
            connection.connecting = true;
        }

        try {
            // 关闭之前的的 socket
            if (connection.socket != null && !connection.socket.isClosed()) {
                connection.socket.close();
                connection.socket = null;
            }

        } catch (IOException e) {
            // 关闭 socket 出错
            connection.logError("重连 " + e.getMessage());
        }


        try {
            connection.socket = new Socket();
            connection.logError("重连 1");
            connection.socket.setKeepAlive(true);
            // A linger time of 0 makes close reset the connection at once, and the 10 ms read
            // timeout keeps blocking reads short.
            connection.socket.setSoLinger(true, 0);
            connection.socket.setReuseAddress(true);
            connection.socket.setSoTimeout(10);
            connection.logError("重连 2");
            connection.socket.connect(connection.address, 1000);
            // onConnected runs before the stream fields are replaced, so at that moment they still
            // hold the previous streams or null.
            connection.onConnected();
            OutputStream outputStream = connection.socket.getOutputStream();
            if (connection.outputStream != null) {
                connection.outputStream.close();
            }
            if (connection.inputStream != null) {
                connection.inputStream.close();
            }
            connection.outputStream = new DataOutputStream(outputStream);

            InputStream inputStream = connection.socket.getInputStream();
            connection.inputStream = new DataInputStream(inputStream);
        } catch (Exception e) {
            connection.logError("重连出错 " + e.getMessage());
        }

        synchronized (connection) {
            connection.connecting = false;
        }
    }
}
