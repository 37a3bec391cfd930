/*
 * Shares one download per URL among any number of MessageListener callers. downloadGroups holds
 * one DownloadGroup per URL in flight. The first enqueueXmlDownload for a URL creates the group
 * and starts a HeaderDownloadTask on a new thread; later calls for that URL only join its listener
 * list. Progress goes to the whole group under the read lock, and the final result goes to every
 * listener under the write lock, after which the group is removed. If the first attempt fails,
 * downloadWithHostHeader retries once through a fixed address with an explicit Host header.
 */
package com.evrerel.universalapp.smarthome.util.appupdate;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.http.manager.AppInfoManager;
import com.evrerel.universalapp.smarthome.util.FileHelper;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.util.DirectoryUtil;
import com.evrerel.universalapp.util.download.DownloadCallback;
import com.evrerel.universalapp.util.download.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DownloadCache {
    /**
     * Created lazily by getInstance; the static helpers below all act on whichever instance they
     * are given.
     */
    public static DownloadCache instance;
    /**
     * One entry per URL now downloading. A group leaves the list only when its task finishes, so
     * the URL can then be requested again.
     */
    public ArrayList<DownloadGroup> downloadGroups = new ArrayList<>();
    /**
     * Guards downloadGroups and each group's listener list: joining and removal take the write
     * lock, progress broadcasts take the read lock.
     */
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public static DownloadCache getInstance() {
        if (instance == null) {
            instance = new DownloadCache();
        }
        return instance;
    }

    public static ReentrantReadWriteLock getLock(DownloadCache cache) {
        return cache.lock;
    }

    public static void startDownloadWithHost(DownloadCache cache, String url, DownloadGroup[] temp, String key) {
        cache.downloadWithHostHeader(url, temp, key);
    }

    public static boolean checkDownloadComplete(DownloadCache cache, String key) {
        return cache.isDownloaded(key);
    }

    public static ArrayList<DownloadGroup> getDownloadGroups(DownloadCache cache) {
        return cache.downloadGroups;
    }

    /**
     * 下载文件
     *
     * @param url      下载链接
     * @param listener 监听器
     * @param key      xml文件名（不含后缀）
     */
    public void enqueueXmlDownload(final String url, final MessageListener listener, final String key) {
        // With a null listener nobody could be notified, so nothing starts.
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            listener.notifyStatus(ResourceUtil.getString(R.string.hardware_download_url_is_empty));
            return;
        }
        DownloadGroup downloadGroup = null;
        boolean joined = false;
        try {
            // Lookup and joining under the write lock, which a finished download also holds while
            // it notifies and removes its group, so no listener joins a group already done. A
            // group matches only when its name equals the URL exactly.
            lock.writeLock().lock();
            if (downloadGroups != null && downloadGroups.size() > 0) {
                for (int i = 0; i < downloadGroups.size(); i++) {
                    DownloadGroup group = downloadGroups.get(i);
                    if (group != null && url.equals(group.getName())) {
                        downloadGroup = group;
                        break;
                    }
                }
            }
            if (downloadGroup != null) {
                //加入下载队列末尾
                downloadGroup.getItems().add(listener);
                joined = true;
            } else {
                //该下载队列不存在
                downloadGroup = new DownloadGroup();
                downloadGroup.setName(url);
                downloadGroup.getItems().add(listener);
                downloadGroups.add(downloadGroup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
        // Only the caller that created the group starts a network task; joined callers rely on
        // that task's callbacks. Either way this method returns before the download finishes.
        if (!joined) {
            // 文件下载存放路径
            String savePath = getDownloadDir();
            // 下载的xml文件名
            final String fileName = url.substring(url.lastIndexOf("/") + 1);
            // 文件下载路径
            final String hardwareMD5DownloadPath = savePath + File.separator + fileName;
            // 如果下载文件已存在，则删除重新下载
            DirectoryUtil.deleteFile(hardwareMD5DownloadPath);
            // One-element array so the anonymous callback can flip it; once true, later status
            // callbacks of this task do nothing.
            final boolean[] isDown = {false};
            DownloadInfo downloadMD5Info = new DownloadInfo("", "", url, hardwareMD5DownloadPath);
            downloadMD5Info.setDownloadedBytes(0L);
            downloadMD5Info.setStatus(2);
            // Holds the group shared by these callbacks and the retry. It is set to null once the
            // group is removed and its listeners told, which marks the group as finished.
            final DownloadGroup[] temp = new DownloadGroup[]{downloadGroup};
            HeaderDownloadTask md5DownloadTask = new HeaderDownloadTask(downloadMD5Info, savePath, new DownloadCallback() {
                @Override
                public void onProgress(DownloadInfo dlInfo) {
                    if (dlInfo.getStatus() == 2) {
                        // Integer division: 512 of 2048 bytes gives 25, sent to each listener as
                        // the string "25".
                        long percent = (dlInfo.getDownloadedBytes() * 100L) / dlInfo.getTotalBytes();
                        ArrayList<MessageListener> waitingQueue = temp[0].getItems();
                        if (waitingQueue != null) {
                            //向队列中的所有元素发送消息
                            // under the read lock, so no listener joins while the queue is walked
                            lock.readLock().lock();
                            try {
                                for (MessageListener itemListener : waitingQueue) {
                                    itemListener.notifyMessage(percent + "");
                                }
                            } finally {
                                lock.readLock().unlock();
                            }
                        }

                    }
                }

                @Override
                public void onStatusChanged(DownloadInfo dlInfo) {
                    if (!isDown[0]) {
                        // On status 11 the files named after key are checked. If one of them is
                        // empty, those files are deleted and every listener gets a failure status.
                        if (dlInfo.getStatus() == 11) {
                            if (!checkDownloadComplete(DownloadCache.this, key)) {
                                AppInfoManager.getInstance().deleteXmlFiles(key);
                                if (temp[0] != null) {
                                    ArrayList<MessageListener> waitingQueue = temp[0].getItems();
                                    if (waitingQueue != null) {
                                        try {
                                            lock.writeLock().lock();
                                            for (MessageListener messageListener : waitingQueue) {
                                                messageListener.notifyStatus("xml 解压失败");
                                            }
                                            //删除此元素
                                            downloadGroups.remove(temp[0]);
                                            temp[0] = null;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            lock.writeLock().unlock();
                                        }
                                    }
                                }
                            } else {
                                // When the check passes, each listener's notifyError gets the
                                // download directory and the group is removed.
                                if (temp[0] != null) {
                                    ArrayList<MessageListener> waitingQueue = temp[0].getItems();
                                    if (waitingQueue != null) {
                                        try {
                                            lock.writeLock().lock();
                                            for (MessageListener messageListener : waitingQueue) {
                                                messageListener.notifyError(savePath);
                                            }
                                            //删除此元素
                                            downloadGroups.remove(temp[0]);
                                            temp[0] = null;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            lock.writeLock().unlock();
                                        }
                                    }
                                    isDown[0] = true;
                                }
                            }
                        }
                    }

                    // Status 5 or 6 hands the same group to the host-header retry; isDown then
                    // stops this task's callbacks from acting again.
                    if ((dlInfo.getStatus() == 5 || dlInfo.getStatus() == 6) && !isDown[0]) {
                        //下载失败时通过 host header 重新下载
                        startDownloadWithHost(DownloadCache.this, url, temp, key);
                        isDown[0] = true;
                    }
                }
            });

            Thread thread = new Thread(md5DownloadTask);
            thread.start();
        }

    }

    /* 直接定义 hostheader 进行下载 */
    public final void downloadWithHostHeader(String url, final DownloadGroup[] temp, final String key) {
        // temp must be the one-element holder made by enqueueXmlDownload; anything else returns
        // without notifying the group.
        if (temp == null || temp.length != 1) {
            return;
        }
        // 将域名替换为IP，并在Headers中添加Host
        String processedURL = url.replace("download.example", "203.0.113.12");
        //取出文件名
        String fileName = processedURL.substring(processedURL.lastIndexOf("/") + 1);
        final String hardwareDLPath = getDownloadDir();
        String localPath = hardwareDLPath + File.separator + fileName;
        final boolean[] isDown = {false};
        DownloadInfo downloadInfo = new DownloadInfo("", "", processedURL, localPath);
        downloadInfo.setDownloadedBytes(0L);
        downloadInfo.setStatus(2);
        //手动拼出 Host
        HashMap<String, String> headers = new HashMap<String, String>();
        // The original host name goes in the Host header, so the server at the fixed address still
        // gets the name the URL was meant for.
        headers.put("Host", "download.example");
        HeaderDownloadTask task = new HeaderDownloadTask(downloadInfo, hardwareDLPath, new DownloadCallback() {
            @Override
            public void onProgress(DownloadInfo dlInfo) {
                if (dlInfo.getStatus() == 2) {
                    long percent = (dlInfo.getDownloadedBytes() * 100L) / dlInfo.getTotalBytes();
                    //判断队列是否不为null
                    if (temp[0] != null) {
                        ArrayList<MessageListener> waitingQueue = temp[0].getItems();
                        if (waitingQueue != null) {
                            //向队列中的所有元素发送消息
                            // under the read lock, so no listener joins while the queue is walked
                            lock.readLock().lock();
                            try {
                                for (MessageListener itemListener : waitingQueue) {
                                    itemListener.notifyMessage(percent + "");
                                }
                            } finally {
                                lock.readLock().unlock();
                            }
                        }
                    }
                }
            }

            @Override
            public void onStatusChanged(DownloadInfo dlInfo) {
                if (!isDown[0]) {
                    // Completion is handled as in enqueueXmlDownload: an empty file fails the
                    // group, otherwise notifyError gets the download directory.
                    if (dlInfo.getStatus() == 11) {
                        if (!checkDownloadComplete(DownloadCache.this, key)) {
                            AppInfoManager.getInstance().deleteXmlFiles(key);
                            if (temp[0] != null) {
                                ArrayList<MessageListener> waitingQueue = temp[0].getItems();
                                if (waitingQueue != null) {
                                    try {
                                        lock.writeLock().lock();
                                        for (MessageListener messageListener : waitingQueue) {
                                            messageListener.notifyStatus("xml 解压失败");
                                        }
                                        //删除此元素
                                        downloadGroups.remove(temp[0]);
                                        temp[0] = null;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        lock.writeLock().unlock();
                                    }
                                }
                            }
                        } else {
                            if (temp[0] != null) {
                                ArrayList<MessageListener> waitingQueue = temp[0].getItems();
                                if (waitingQueue != null) {
                                    try {
                                        lock.writeLock().lock();
                                        for (MessageListener messageListener : waitingQueue) {
                                            messageListener.notifyError(hardwareDLPath);
                                        }
                                        //删除此元素
                                        downloadGroups.remove(temp[0]);
                                        temp[0] = null;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        lock.writeLock().unlock();
                                    }
                                }
                                isDown[0] = true;
                            }
                        }
                    }

                    // There is no further retry: a failure here sends every listener the
                    // network-failure string and removes the group.
                    if ((dlInfo.getStatus() == 5 || dlInfo.getStatus() == 6) && !isDown[0]) {
                        if (temp[0] != null) {
                            ArrayList<MessageListener> waitingQueue = temp[0].getItems();
                            if (waitingQueue != null) {
                                try {
                                    lock.writeLock().lock();
                                    for (MessageListener messageListener : waitingQueue) {
                                        messageListener.notifyStatus(ResourceUtil.getString(R.string.hardware_download_network_failed));
                                    }
                                    //删除此元素
                                    downloadGroups.remove(temp[0]);
                                    temp[0] = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    lock.writeLock().unlock();
                                }
                            }
                        }
                        isDown[0] = true;
                    }
                }
            }
        }, headers);
        Thread thread = new Thread(task);
        thread.start();
    }

    public final boolean isDownloaded(String key) {
        // Each of the three files named after key fails the check only if it exists with zero
        // length; a missing file passes. Example: key ac1 with a 2 KB ac1.xml and no
        // ac1_control.xml gives true.
        String path1 = getDownloadDir() + "/" + key + ".xml";
        File file1 = new File(path1);
        if (file1.exists()) {
            long file1Length = file1.length();
            if (file1Length == 0) {
                return false;
            }
        }
        String path2 = getDownloadDir() + "/" + key + "_control.xml";
        File file2 = new File(path2);
        if (file2.exists()) {
            long file2Length = file2.length();
            if (file2Length == 0) {
                return false;
            }
        }
        String path3 = getDownloadDir() + "/" + key + "_guide.xml";
        File file3 = new File(path3);
        if (file3.exists()) {
            long file3Length = file3.length();
            if (file3Length == 0) {
                return false;
            }
        }
        return true;
    }

    public static String getDownloadDir() {
        // The hardware directory from FileHelper plus a device subfolder. Files are saved here and
        // isDownloaded checks them here.
        StringBuilder fileBase = new StringBuilder(FileHelper.getInstance().getHardwareDirPath(AppContextHolder.getInstance().getAppContext()))
                .append(File.separator).append("device");
        return fileBase.toString();
    }
}
