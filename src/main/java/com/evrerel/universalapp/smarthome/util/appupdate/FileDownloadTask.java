/*
 * Downloads a file over HTTP into the save path held by the shared DownloadInfo and reports status
 * changes and progress to the DownloadCallback. If the existing file's length matches the size
 * cached under the "totalsize" preference, run() skips the network. Otherwise it requests bytes
 * from the current downloaded offset, checks free space on a fresh start, and streams 8 KiB chunks
 * into a RandomAccessFile while the status stays 2. Paths that reach the end of run() remove the
 * task from DownloadManager; the early returns skip that removal.
 */
package com.evrerel.universalapp.smarthome.util.appupdate;

import android.os.Environment;
import android.os.StatFs;

import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.DirectoryUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.download.DownloadCallback;
import com.evrerel.universalapp.util.download.DownloadInfo;
import com.evrerel.universalapp.util.download.DownloadManager;
import com.evrerel.universalapp.util.download.DownloadTask2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask extends DownloadTask2 {
    /**
     * Copies of the base class's info and callback, read directly by run() instead of calling the
     * getters each time.
     */
    public DownloadInfo downloadInfo;
    public DownloadCallback listener;

    public FileDownloadTask(DownloadInfo info, DownloadCallback listener) {
        super(info, listener);
        downloadInfo = getInfo();
        this.listener = getCallback();
    }

    /**
     * Checks free space on external storage, not on the save path's own volume, and returns false
     * when the storage is not mounted; for example 1000 free blocks of 4096 bytes give 4,096,000,
     * which is enough for a content length of 3,000,000, and an unknown length of -1 always
     * passes.
     */
    public final boolean hasEnoughSpace(double contentLength) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize > contentLength;
        } else {
            return false;
        }
    }

    @Override
    public void run() {
        // The read loop only continues while the status is 2, so it must be set before any
        // transfer starts.
        downloadInfo.setStatus(2);
        if (listener != null) {
            listener.onStatusChanged(downloadInfo);
        }

        //获取默认的下载大小
        long totalsize = CommonResource.getInstance().getPreferences().getLong("totalsize",  0);
        // A cached size of 0 means nothing is stored and disables the already-complete check
        // below.
        downloadInfo.setTotalBytes(totalsize);

        // A null file means the save path could not be created, so the task ends with status 5
        // before any network work.
        File dstFile = DirectoryUtil.createFile(downloadInfo.getSavePath());
        if (dstFile == null) {
            downloadInfo.setStatus(5);
            if (listener != null) {
                listener.onStatusChanged(downloadInfo);
            }
            return;
        }
        // Treats a file whose length equals the cached size as finished: a 3,000,000-byte file
        // with "totalsize" 3,000,000 reports progress and falls through to the final block, where
        // status 2 becomes 4.
        if (downloadInfo.getTotalBytes() != 0 &&
                dstFile.length() == downloadInfo.getTotalBytes()) {
            downloadInfo.setDownloadedBytes(dstFile.length());
            if (listener != null) {
                listener.onProgress(downloadInfo);
            }
        } else {
            HttpURLConnection conn = null;
            InputStream is = null;
            RandomAccessFile raf = null;
            int oldpercent = 0;
            try {
                URL url = new URL(downloadInfo.getName());
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(20 * 1000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
                conn.setAllowUserInteraction(true);
                // The Range start and the seek below use the same offset, so resumed bytes land
                // right after the existing ones; 500,000 downloaded bytes send "bytes=500000-" and
                // write from position 500,000.
                conn.setRequestProperty("Range", "bytes=" + getInfo().getDownloadedBytes() + "-");
                raf = new RandomAccessFile(dstFile, "rw");
                raf.seek(getInfo().getDownloadedBytes());

                // Reading the response code sends the request; the connect timeout of 20 seconds
                // applies here.
                int resultCode = conn.getResponseCode();

                is = conn.getInputStream();
                Logger2.getLogger("AppUpdateManager").d("本次请求ContentLength：" + conn.getContentLength());
                // Only a fresh download caches the content length and checks space, because a
                // ranged response reports just the remaining bytes and would overwrite the full
                // size.
                if (getInfo().getDownloadedBytes() == 0) {
                    //下载的时候，将已知totalbytes替换到配置中。
                    CommonResource.getInstance().getPreferences().edit().putLong("totalsize", conn.getContentLength()).commit();
                    downloadInfo.setTotalBytes(conn.getContentLength());

                    boolean hasEnough = hasEnoughSpace(conn.getContentLength());
                    if (!hasEnough) {
                        downloadInfo.setStatus(9);
                        if (listener != null) {
                            listener.onStatusChanged(downloadInfo);
                        }
                        return;
                    } else {
                        Logger2.getLogger("AppUpdateManager_putin_sp").d(conn.getContentLength() + "");
                    }
                }
                byte[] b = new byte[8192];
                // count for all read bytes;
                int readCountAll = (int) downloadInfo.getDownloadedBytes();
                int len = 0;
                // A 4xx code returns here with the status left at 2 and no callback; the finally
                // block still closes the streams.
                if (resultCode >= 400 && resultCode < 500) {
                    return;
                } else {
                    while ((len = is.read(b)) != -1) {
                        // Another thread can stop the transfer by changing the status; the loop
                        // then breaks and the final block keeps that status.
                        if (downloadInfo.getStatus() == 2) {
                            // Thread.interrupted() also clears the interrupt flag, so the
                            // interrupt is consumed by this check.
                            if (Thread.interrupted()) {
                                downloadInfo.setStatus(5);
                                if (listener != null) {
                                    listener.onStatusChanged(downloadInfo);
                                }
                                return;
                            }
                            raf.write(b, 0, len);
                            readCountAll += len;

                            downloadInfo.setDownloadedBytes(downloadInfo.getDownloadedBytes() + len);
                            // Progress fires only when the whole percentage changes; with
                            // 1,000,000 total bytes the first 8,192-byte chunk gives 0 and no
                            // callback, and crossing 10,000 bytes gives 1 and one callback.
                            int percent = (int) (downloadInfo.getDownloadedBytes() * 100L / downloadInfo.getTotalBytes());
                            if (percent != oldpercent) {
                                if (listener != null) {
                                    listener.onProgress(downloadInfo);
                                }
                                Logger2.getLogger("AppUpdateManager").d(percent + "");
                                Logger2.getLogger("AppUpdateManager").d("当前下载数据" + readCountAll);
                            }
                            oldpercent = percent;
                        } else {
                            break;
                        }
                    }
                }
            } catch (InterruptedIOException e) {
                // InterruptedIOException also covers socket timeouts; the partial file is kept
                // here, as it is for FileNotFoundException.
                downloadInfo.setStatus(5);
                if (listener != null) {
                    listener.onStatusChanged(downloadInfo);
                }
                return;
            } catch (FileNotFoundException e) {
                downloadInfo.setStatus(5);
                if (listener != null) {
                    listener.onStatusChanged(downloadInfo);
                }
                return;
            } catch (Exception e) {
                // Any other failure deletes the partial file, so its length can no longer match
                // the cached size on a later run.
                downloadInfo.setStatus(5);
                if (listener != null) {
                    listener.onStatusChanged(downloadInfo);
                }
                boolean deleteResult = dstFile.delete();
                Logger2.getLogger("AppUpdateManager").d("catch an exception and delete file result:" + deleteResult);
                e.printStackTrace();
                return;
            } finally {
                // close streams & connection
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // Status 2 becomes 4 and any other status is kept. Both paths remove the task from
        // DownloadManager first.
        if (downloadInfo.getStatus() == 3) {
            DownloadManager.getInstance().removeTask(downloadInfo);
            downloadInfo.setStatus(3);
            if (listener != null) {
                listener.onStatusChanged(downloadInfo);
            }
        } else {
            DownloadManager.getInstance().removeTask(downloadInfo);
            if (downloadInfo.getStatus() == 2) {
                downloadInfo.setStatus(4);
            }
            if (listener != null) {
                listener.onStatusChanged(downloadInfo);
            }
        }
    }
}
