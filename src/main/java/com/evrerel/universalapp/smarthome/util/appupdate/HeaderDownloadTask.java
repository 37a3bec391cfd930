/*
 * Downloads a file over HTTP with optional extra request headers, then unzips it into unzipPath
 * when the URL ends in "zip", reporting each status change through the DownloadCallback. If the
 * existing file's length matches the cached "totalsize" preference, run() reuses that file.
 * Otherwise it streams the response into the save path, starting at the current downloaded offset,
 * while the status stays 2. Afterwards the task removes itself from DownloadManager and sets
 * status 4. It then either extracts and deletes the archive (status 11), or, for other names,
 * clears the cached size, deletes the file and sets status 5.
 */
package com.evrerel.universalapp.smarthome.util.appupdate;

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
import java.util.HashMap;
import java.util.Map;

public class HeaderDownloadTask extends DownloadTask2 {

    public DownloadInfo downloadInfo;
    public DownloadCallback listener;
    public String unzipPath;
    /**
     * Stays null with the three-argument constructor, so only the default request properties are
     * sent.
     */
    public HashMap<String,String> headers=null;

    public HeaderDownloadTask(DownloadInfo info, String unzipPath, DownloadCallback listener) {
        super(info, listener);
        downloadInfo = getInfo();
        this.listener = getCallback();
        this.unzipPath = unzipPath;
    }
    public HeaderDownloadTask(DownloadInfo info, String unzipPath, DownloadCallback listener,HashMap<String,String> headers) {
        super(info, listener);
        downloadInfo = getInfo();
        this.listener = getCallback();
        this.unzipPath = unzipPath;
        this.headers=headers;
    }
    @Override
    public void run() {
        // The read loop below only continues while the status is 2, so it is set before the
        // transfer.
        downloadInfo.setStatus(2);
        if (listener != null) {
            listener.onStatusChanged(downloadInfo);
        }

        //获取默认的下载大小
        long totalsize = CommonResource.getInstance().getPreferences().getLong("totalsize",  0);
        downloadInfo.setTotalBytes(totalsize);

        File dstFile = DirectoryUtil.createFile(downloadInfo.getSavePath());
        if (dstFile == null) {
            downloadInfo.setStatus(5);
            if (listener != null) {
                listener.onStatusChanged(downloadInfo);
            }
            return;
        }
        // This class never stores the size; it only resets it to 0 further down, so a match relies
        // on a value cached by FileDownloadTask.
        if (downloadInfo.getTotalBytes() != 0 &&
                dstFile.length() == downloadInfo.getTotalBytes()) {
            downloadInfo.setDownloadedBytes(dstFile.length());
            if (listener != null) {
                listener.onProgress(downloadInfo);
            }
        } else {
            RandomAccessFile raf = null;
            HttpURLConnection conn = null;
            InputStream is = null;

            try {
                URL url = new URL(downloadInfo.getName());
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(20 * 1000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
                // Extra headers are applied after the defaults, so a header named Charset or
                // Connection replaces the default value; entries with a null key or value are
                // skipped.
                if(headers!=null){
                    for(Map.Entry<String,String> entry : headers.entrySet()){
                        if(entry!=null&&entry.getValue()!=null&&entry.getKey()!=null){
                            conn.setRequestProperty(entry.getKey(),entry.getValue());
                        }
                    }
                }
                // No Range header is sent, so the server returns the whole body, written starting
                // at the downloaded offset; with offset 0 this is a plain full download.
                raf = new RandomAccessFile(dstFile, "rw");
                raf.seek(getInfo().getDownloadedBytes());
                int resultCode = conn.getResponseCode();

                is = conn.getInputStream();

                byte[] b = new byte[8192];
                int len = 0;
                // A 4xx code ends the task with status 5 before reading the body; the finally
                // block still closes everything.
                if (resultCode >= 400 && resultCode < 500) {
                    //请求连接出错处理
                    downloadInfo.setStatus(5);
                    if (listener != null) {
                        listener.onStatusChanged(downloadInfo);
                    }
                    return;
                }else {
                    while ((len = is.read(b)) != -1) {
                        if (downloadInfo.getStatus() == 2) {
                            // The break leads into the completion steps below, so status 9 is
                            // followed by status 4 and then by the zip or non-zip handling.
                            if (Thread.interrupted()) {
                                downloadInfo.setStatus(9);
                                if (listener != null) {
                                    listener.onStatusChanged(downloadInfo);
                                }
                                break;
                            }
                            raf.write(b, 0, len);
                            downloadInfo.setDownloadedBytes(downloadInfo.getDownloadedBytes() + len);
                        } else {
                            break;
                        }
                    }
                }
            } catch (InterruptedIOException e) {
                // Interrupted I/O and FileNotFoundException keep the partial file and end with
                // status 5; other failures below end with status 6 and delete it.
                downloadInfo.setStatus(5);
                if (listener != null) {
                    listener.onStatusChanged(downloadInfo);
                }
                return;
            } catch (FileNotFoundException e){
                downloadInfo.setStatus(5);
                if (listener != null) {
                    listener.onStatusChanged(downloadInfo);
                }
                return;
            }
            catch (Exception e) {
                downloadInfo.setStatus(6);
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

        // Reached after a full read, a status change that broke the loop, an interrupt, or the
        // size-match shortcut.
        DownloadManager.getInstance().removeTask(downloadInfo);
        downloadInfo.setStatus(4);
        if (listener != null) {
            listener.onStatusChanged(downloadInfo);
        }

        // The check runs on the URL, not the save path: ".../pkg.zip" matches, and so does any URL
        // that merely ends in the letters "zip".
        if(downloadInfo.getName().endsWith("zip"))
        {
            boolean unzipFailed = false;
            try {
                // With autoCreateDir false, entries are written straight under unzipPath with no
                // folder named after the archive.
                ZipUtils.unzip(downloadInfo.getSavePath(), unzipPath, false);
                //解压成功
            }catch (Exception e){
                // On failure the zip file stays on disk and the status changes from 4 to 5.
                unzipFailed = true;
                downloadInfo.setStatus(5);
                if (listener != null) {
                    listener.onStatusChanged(downloadInfo);
                }
            }

            if(!unzipFailed){
                // The archive is deleted only after a successful unzip; the cached "totalsize" is
                // left as it was.
                downloadInfo.setStatus(11);
                if (listener != null) {
                    listener.onStatusChanged(downloadInfo);
                }
                File zipFiles = new File(downloadInfo.getSavePath());
                DirectoryUtil.deleteFile(zipFiles);
            }
        }else{
            //放弃当前的下载
            CommonResource.getInstance().getPreferences().edit().putLong("totalsize", 0).commit();
            // For a name that does not end in "zip", the cached size is reset to 0, which disables
            // the size-match shortcut on the next run, and the downloaded file is deleted.
            File unzippingFiles = new File(downloadInfo.getSavePath());
            DirectoryUtil.deleteFile(unzippingFiles);

            downloadInfo.setStatus(5);
            if (listener != null) {
                listener.onStatusChanged(downloadInfo);
            }
            return;
        }
    }
}
