package cn.downloader.core.task;

/**
 * Stand-in for the downloader library's progress callback (not served).
 */
public interface DownloadProgressListener {
    void onDownloadSize(int size);
}
