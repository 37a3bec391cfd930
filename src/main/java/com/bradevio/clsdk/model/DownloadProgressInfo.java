package com.bradevio.clsdk.model;

/** Progress of a recording download from a camera's SD card. */
public class DownloadProgressInfo {
    private long totalSize;
    private String srcId;
    private long downloadedSize;

    public DownloadProgressInfo(String srcId, long downloadedSize, long totalSize) {
        this.srcId = srcId;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() { return downloadedSize; }
    public String getSrcId() { return srcId; }
    public long getTotalSize() { return totalSize; }
}
