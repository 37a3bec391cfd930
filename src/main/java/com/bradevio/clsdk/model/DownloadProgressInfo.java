package com.bradevio.clsdk.model;

public class DownloadProgressInfo {
    private long totalSize;
    private Object srcId;
    private Object downloadedSize;
    public Object getDownloadedSize() { return downloadedSize; }
    public Object getSrcId() { return srcId; }
    public long getTotalSize() { return totalSize; }
}
