package standins;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the range extender's battery-level link (TCP): once a second it pushes its level
 * (0..10) as hex text of a 5-byte 55 BB packet plus "\r\n\0", to one client at a time.
 */
public class ExtenderLevel implements Runnable {
    private final ServerSocket server;
    public volatile int level = 7;

    public ExtenderLevel(int port) throws IOException {
        server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "extender-level");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                OutputStream out = socket.getOutputStream();
                while (true) {
                    int x = 0x55 ^ 0xBB ^ 0x05 ^ level;
                    out.write(String.format("55BB05%02X%02X\r\n\0", level, x).getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    Thread.sleep(1000);
                }
            } catch (IOException | InterruptedException e) {
                // client gone; wait for the next
            }
        }
    }
}
