/*
 * Mutable record of one download: id, source URL, name, target path, byte counts, a numeric
 * status, a pause flag and a kind. Downloaded bytes, status, id and name go through synchronized
 * accessors, while total bytes and save path use plain ones.
 */
package com.evrerel.universalapp.util.download;

public class DownloadInfo {
    public String id;
    public String url;
    public String name;
    public String savePath;
    public long totalBytes = 0L;
    /**
     * Progress counter; its accessors synchronize on this object so readers on other threads see
     * the last value set through them.
     */
    public long downloadedBytes = 0L;
    public int status = 0;
    public boolean paused = false;
    public DownloadType type = DownloadType.NONE;

    public DownloadInfo(String id, String url, String name, String savePath) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.savePath = savePath;
    }


    public synchronized void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;

    }

    public synchronized long getDownloadedBytes() {

        return this.downloadedBytes;
    }

    public synchronized int getStatus() {
        return status;
    }

    public synchronized void setStatus(int status) {
        this.status = status;
    }


    public synchronized String getId() {
        return id;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }


    public String getSavePath() {
        return savePath;
    }


    public synchronized String getName() {
        return name;
    }

    public enum DownloadType {
        NONE,
        PLUGIN,
        HOTFIX
    }
}
