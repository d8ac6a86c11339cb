/*
 * Serves each path from in-memory state on a loopback JDK HttpServer; public fields hold the
 * accounts, uploads, version, manual and hotline, and the feed is read once from news.txt beside
 * the class.
 */
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the web servers the app talks to (server.url), on 127.0.0.1: the news feed (from
 * news.txt beside it) with its images, the help-document config and file, sign-in and register,
 * the forum sign-in, the version check, the hotline list and the record uploads. Each answer
 * comes from its state and the request.
 */
public class WebServer {
    private final HttpServer server;
    /** Registered accounts: e-mail to MD5 of the password. */
    public final Map<String, String> accounts = Collections.synchronizedMap(new HashMap<>());
    /** Bodies of the record uploads received. */
    public final List<String> uploads = Collections.synchronizedList(new ArrayList<>());
    /** What an upload is answered with; "0" accepts it. */
    public volatile String uploadAnswer = "0";
    public volatile int versionCode = 1;
    public volatile String versionName = "1.0";
    public volatile byte[] document = "%PDF-1.4\n% user manual\n".getBytes(StandardCharsets.US_ASCII);
    public volatile String hotline = resource("hotline_en.json");
    /** The feed, newest first: name, date, abstract. */
    public final List<String[]> news = Collections.synchronizedList(new ArrayList<>());

    public WebServer(int port) throws IOException {
        for (String line : resource("news.txt").split("\n")) {
            if (!line.isEmpty()) news.add(line.split("\\|"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String resource(String name) {
        try (InputStream in = WebServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        if (text == null) return out;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void text(HttpExchange ex, String type, String body) throws IOException {
        send(ex, 200, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> post = form(body);
            switch (path) {
                case "/news": {
                    String items = url() + "/news/items?start=" + query.getOrDefault("start", "0") + "&limit=" + query.getOrDefault("limit", "10");
                    // Both language entries point at the same item list, so the English and
                    // Chinese feeds are identical here.
                    text(ex, "text/xml", "<feed><en>" + items.replace("&", "&amp;") + "</en><cn>" + items.replace("&", "&amp;") + "</cn></feed>");
                    return;
                }
                case "/news/items": {
                    int start = Math.max(0, Integer.parseInt(query.getOrDefault("start", "0")));
                    int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
                    StringBuilder xml = new StringBuilder("<news>");
                    for (int i = start; i < Math.min(news.size(), start + limit); i++) {
                        String[] n = news.get(i);
                        xml.append("<item><name>").append(n[0]).append("</name><abstract>").append(n[2])
                                .append("</abstract><time>").append(n[1]).append("</time><detailUrl>").append(url())
                                .append("/news/page/").append(i).append("</detailUrl><image>").append(url())
                                .append("/news/img/").append(i).append(".png</image></item>");
                    }
                    text(ex, "text/xml", xml.append("</news>").toString());
                    return;
                }
                case "/vision/config": {
                    text(ex, "application/json", "{\"config\":{\"help\":{\"document\":[{\"name\":\"User manual\",\"url\":\"" + url()
                            + "/docs/manual.pdf\",\"createtime\":\"2026-11-01\",\"size\":\"" + document.length + "\"}]}}}");
                    return;
                }
                case "/docs/manual.pdf":
                    send(ex, 200, "application/pdf", document);
                    return;
                case "/ios/register": {
                    String user = post.get("user");
                    if (user == null || post.get("password") == null) text(ex, "text/plain", "1002");
                    else if (accounts.containsKey(user)) text(ex, "text/plain", "2000");
                    else {
                        accounts.put(user, md5(post.get("password")));
                        text(ex, "text/plain", "0");
                    }
                    return;
                }
                case "/ios/signin": {
                    String known = accounts.get(post.get("user"));
                    // Sign-in succeeds only when the posted password matches the stored MD5 hex,
                    // ignoring case, so a client must post the hash rather than the plain
                    // password.
                    text(ex, "text/plain", known != null && known.equalsIgnoreCase(post.get("password")) ? "0" : "3000");
                    return;
                }
                case "/login.php":
                    // The forum sign-in ignores the request and always answers 0.
                    text(ex, "text/plain", "0");
                    return;
                case "/redirect/links/ver.json":
                    text(ex, "application/json", "[{\"verCode\":\"" + versionCode + "\",\"verName\":\"" + versionName + "\"}]");
                    return;
                case "/contacts.php":
                    text(ex, "application/json", hotline);
                    return;
                default:
                    if (path.startsWith("/news/img/")) {
                        // Each image is a generated 16x16 PNG of one colour taken from the path's
                        // hash code, not a picture belonging to the item.
                        send(ex, 200, "image/png", png(path.hashCode()));
                    } else if (path.startsWith("/news/page/")) {
                        text(ex, "text/html", "<html><body>" + news.get(Integer.parseInt(path.substring(11)))[2] + "</body></html>");
                    } else if ("POST".equals(ex.getRequestMethod()) && (path.equals("/") || path.isEmpty())) {
                        uploads.add(body);
                        text(ex, "text/plain", uploadAnswer);
                    } else {
                        send(ex, 404, "text/plain", new byte[0]);
                    }
            }
        } catch (Exception e) {
            // A failure, such as a non-numeric start or a page index past the list, becomes a 500
            // carrying the exception text.
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A 16x16 picture of one colour. */
    private static byte[] png(int seed) throws IOException {
        byte[] rgb = {(byte) (seed >> 16), (byte) (seed >> 8), (byte) seed};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) raw.write(rgb);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[4096];
        int n = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        byte[] data = new byte[n];
        System.arraycopy(buf, 0, data, 0, n);
        chunk(out, "IDAT", data);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(new byte[] {(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
