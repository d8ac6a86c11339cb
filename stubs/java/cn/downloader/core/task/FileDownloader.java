/*
 * Downloads the URL with one HTTP GET into saveDir, naming the file after the URL's last path
 * segment and reporting the running byte total after each read; open() throws on any reply but
 * 200, and getFileSize makes its own request to read Content-Length.
 */
package cn.downloader.core.task;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the downloader library (not served): one HTTP GET of the file into the folder,
 * under the URL's last path segment, reporting the bytes so far as they arrive.
 */
public class FileDownloader {
    private final String url;
    private final File saveDir;

    public FileDownloader(Context context, String url, File saveDir, int threads) {
        this.url = url;
        this.saveDir = saveDir;
    }

    private HttpURLConnection open() throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setConnectTimeout(5000);
        con.setReadTimeout(5000);
        if (con.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + con.getResponseCode());
        return con;
    }

    /** The file's size from the server. */
    public int getFileSize() throws IOException {
        HttpURLConnection con = open();
        int size = con.getContentLength();
        con.disconnect();
        if (size <= 0) throw new IOException("no size for " + url);
        return size;
    }

    public int download(DownloadProgressListener listener) throws Exception {
        saveDir.mkdirs();
        File target = new File(saveDir, url.substring(url.lastIndexOf('/') + 1));
        HttpURLConnection con = open();
        int total = 0;
        try (InputStream in = con.getInputStream(); FileOutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
                total += n;
                if (listener != null) listener.onDownloadSize(total);
            }
        } finally {
            con.disconnect();
        }
        return total;
    }
}
