/*
 * Runnable download job bound to one DownloadInfo and a callback; subclasses supply run.
 */
package com.evrerel.universalapp.util.download;

public abstract class DownloadTask2 implements Runnable {
    public DownloadInfo info;
    public DownloadCallback callback;

    public DownloadTask2(DownloadInfo info, DownloadCallback callback) {
        this.info = info;
        this.callback = callback;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public DownloadInfo getInfo() {
        return info;
    }
}
