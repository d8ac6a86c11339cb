package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the camera's SD card over HTTP (/DCIM/, device.album.port): a directory listing
 * of one folder and the files in it, each served with its date and length.
 */
public class CameraAlbum {
    private final HttpServer server;
    /** File name to contents, in the folder 100MEDIA. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Each file's date, yyyy-MMM-dd HH:mm:ss; a file without one shows the folder's date. */
    public final Map<String, String> dates = new ConcurrentHashMap<>();
    /** The folder's date, yyyy-MMM-dd HH:mm:ss. */
    public volatile String date = "2014-Mar-05 10:20:30";
    /** The rate a file is served at, in bytes a second, as over the camera's Wi-Fi; 0 serves it at once. */
    public volatile int bytesPerSecond;
    /** Whether answers are sent chunked, without a length. */
    public volatile boolean chunked;

    public CameraAlbum(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/DCIM/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        if (path.equals("/DCIM/")) {
            body = ("<table>\n<tr><td class=\"n\"><a href=\"../\">Parent Directory</a>/</td><td class=\"m\">&nbsp;</td><td class=\"s\">- &nbsp;</td><td class=\"t\">Directory</td></tr>\n"
                    + "<tr><td class=\"n\"><a href=\"100MEDIA/\">100MEDIA</a>/</td><td class=\"m\">" + date
                    + "</td><td class=\"s\">- &nbsp;</td><td class=\"t\">Directory</td></tr>\n</table>\n").getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/DCIM/100MEDIA/")) {
            StringBuilder html = new StringBuilder("<table>\n");
            synchronized (files) {
                for (Map.Entry<String, byte[]> f : files.entrySet()) {
                    html.append("<tr><td class=\"n\"><a href=\"").append(f.getKey()).append("\">").append(f.getKey())
                            .append("</a></td><td class=\"m\">").append(dates.getOrDefault(f.getKey(), date)).append("</td><td class=\"s\">")
                            .append(f.getValue().length).append("b</td><td class=\"t\">file</td></tr>\n");
                }
            }
            body = html.append("</table>\n").toString().getBytes(StandardCharsets.UTF_8);
        } else {
            body = files.get(path.substring(path.lastIndexOf('/') + 1));
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
        }
        ex.sendResponseHeaders(200, chunked ? 0 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            for (int at = 0; at < body.length; at += 1024) {
                if (at > 0 && bytesPerSecond > 0) Thread.sleep(1024000L / bytesPerSecond);
                out.write(body, at, Math.min(1024, body.length - at));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
