package com.evrerel.universalapp.util.download;

/**
 * Reports on one download: its progress while bytes arrive and each change of its status
 * (started, finished, failed...), both with the download's DownloadInfo.
 */
public interface DownloadCallback {

    void onProgress(DownloadInfo info);

    void onStatusChanged(DownloadInfo info);
}
