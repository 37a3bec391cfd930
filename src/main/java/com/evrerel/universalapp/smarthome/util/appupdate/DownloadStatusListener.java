/*
 * Declares the callbacks a download reports through: text messages, errors, status strings,
 * warnings and DownloadInfo snapshots.
 */
package com.evrerel.universalapp.smarthome.util.appupdate;

import com.evrerel.universalapp.util.download.DownloadInfo;

public interface DownloadStatusListener {
    void notifyMessage(String message);

    void notifyError(String error);

    void notifyStatus(String status);

    void notifyWarning(String message);

    void notifyInfo(DownloadInfo downloadInfo);
}
