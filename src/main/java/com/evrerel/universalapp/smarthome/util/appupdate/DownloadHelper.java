/*
 * Starts one file download on a new thread and turns the task's status codes into
 * DownloadStatusListener calls; the task is returned so the caller can keep it. createFileIfAbsent
 * prepares a destination file, creating any missing parent directories first.
 */
package com.evrerel.universalapp.smarthome.util.appupdate;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.util.download.DownloadCallback;
import com.evrerel.universalapp.util.download.DownloadInfo;

import java.io.File;
import java.io.IOException;

public class DownloadHelper {

    /**
     * http下载
     *
     * @param url            下载链接
     * @param filePath       下载文件件绝对路径
     * @param statusListener 监听器，监听下载进度和状态的改变
     */
    public static FileDownloadTask download(final String url, final String filePath, final DownloadStatusListener statusListener) {
        final DownloadInfo downloadInfo = new DownloadInfo("", "", url, filePath);
        downloadInfo.setDownloadedBytes(0L);
        // Starts at zero bytes with status 2, the only status for which onProgress reports a
        // percentage.
        downloadInfo.setStatus(2);
        FileDownloadTask task = new FileDownloadTask(downloadInfo, new DownloadCallback() {

            @Override
            public void onProgress(DownloadInfo dlInfo) {
                //下载中
                if (statusListener != null) {
                    if (dlInfo.getStatus() == 2) {
                        // Example: 3 MB of 12 MB gives 25, passed as "25".
                        long percent = (dlInfo.getDownloadedBytes() * 100L) / dlInfo.getTotalBytes();
                        statusListener.notifyMessage(percent + "");
                    }
                }
            }

            @Override
            public void onStatusChanged(DownloadInfo dlInfo) {
                //下载状态变化
                if (statusListener != null) {
                    int status = dlInfo.getStatus();
                    // Codes other than 3, 4, 5, 6 and 9 are ignored. Status 3 passes the
                    // DownloadInfo built above, not the callback's argument.
                    switch (status) {
                        case 3:
                            statusListener.notifyInfo(downloadInfo);
                            break;
                        case 9:
                            statusListener.notifyStatus(ResourceUtil.getString(R.string.hardware_download_failed_no_space));
                            break;
                        case 5:
                        case 6:
                            statusListener.notifyError(ResourceUtil.getString(R.string.hardware_download_failed));
                            break;
                        case 4:
                            // Status 4 gives the listener the local file path.
                            statusListener.notifyWarning(filePath);
                            break;
                    }
                }
            }
        });
        Thread thread = new Thread(task);
        thread.start();
        return task;
    }

    /**
     * 检查文件夹和文件。不存在就创建
     *
     * @param filePath 文件绝对路径
     * @return 文件，创建失败时返回null
     */
    public static File createFileIfAbsent(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File destFile = new File(filePath);
        // An existing path is returned as is, even when it is a directory.
        if (destFile.exists()) {
            return destFile;
        }
        boolean created = false;
        File parentFile = destFile.getParentFile();
        // The result of mkdirs is not checked; if the directory cannot be made, createNewFile
        // fails and null is returned.
        parentFile.mkdirs();
        try {
            created = destFile.createNewFile();
        } catch (IOException e) {
        }
        // null covers both an IOException and createNewFile returning false, which it does when
        // the file already exists by then.
        if (created) {
            return destFile;
        }
        return null;
    }

}
