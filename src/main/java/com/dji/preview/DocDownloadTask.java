/*
 * Runnable that downloads one document with FileDownloader into the given File. It first sets the
 * activity's progress bar maximum to the file size, so progress messages can be compared with it.
 * Any exception, including one from the constructor or getFileSize, posts what -1 to the
 * activity's handler.
 */
package com.dji.preview;

import java.io.File;

import cn.downloader.core.task.FileDownloader;

class DocDownloadTask
        implements Runnable
{
    private final File file;
    private final String docName;
    final UserHelpActivity activity;
    DocDownloadTask(UserHelpActivity activity, String docName, File file)
    {
        this.activity = activity;
        this.docName = docName;
        this.file = file;
    }

    public void run()
    {
        try
        {
            FileDownloader downloader = new FileDownloader(this.activity, this.docName, this.file, 1);
            this.activity.downloadProgress.setMax(downloader.getFileSize());
            downloader.download(new DocDownloadProgressListener(this));
        }
        catch (Exception localException)
        {
            this.activity.handler.obtainMessage(-1).sendToTarget();
        }
    }
}
