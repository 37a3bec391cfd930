/*
 * Keeps the queue of camera notice download items and drives one NoticeDownloadView downloader
 * through it, announcing queue and state changes on the default EventBus. download starts a model;
 * before that, resumeFirstPending resets the first status-1 entry to 0, and finding one delays the
 * start by 500 ms. addVideo, removeVideo, deleteVideo and clearPending edit downloadingList and
 * post ListChangeEvent codes 1, 2 and 4; deleteVideo also moves the entry to deletedList. A static
 * idle flag is cleared when a download starts and set by stopDownloader and resumeDownload.
 * Switching to Wi-Fi or mobile network stops the downloader when a queued entry has status 1 or 0.
 */
package com.evrerel.universalapp.smarthome.control.camera.manager;

import com.evrerel.universalapp.network.NetWorkChangeEvent;
import com.evrerel.universalapp.smarthome.control.camera.presenter.NoticeDownloadView;
import com.evrerel.universalapp.smarthome.control.camera.event.DownloadStateEvent;
import com.evrerel.universalapp.smarthome.control.camera.event.ListChangeEvent;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraNoticeDownloadInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraNoticeDownloadListener;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraNoticeDownloadModel;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraNoticeDownloadManager {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static CameraNoticeDownloadManager instance;
    public Logger2 logger = Logger2.getLogger(com.evrerel.universalapp.smarthome.control.notice.presenter.CameraNoticeDownloadManager.class.getSimpleName());
    /**
     * Queued items; entries are matched by notice event id or section server and read by their
     * status value 0 or 1.
     */
    public List<CameraNoticeDownloadInfo> downloadingList = new ArrayList<>();
    /**
     * Receives only entries removed through deleteVideo; removeVideo and clearPending add nothing
     * here.
     */
    public List<CameraNoticeDownloadInfo> deletedList = new ArrayList<>();
    /**
     * The downloader that every start, stop, progress and status call goes to; it is created with
     * the field, so it is non-null unless reassigned.
     */
    public NoticeDownloadView downloader = new com.evrerel.universalapp.smarthome.control.notice.presenter.CameraNoticeDownloadManager();
    /**
     * Static, so shared by all instances: false once downloadInternal starts a download, true
     * again after stopDownloader or resumeDownload.
     */
    public static boolean idle = true;

    /**
     * Rechecks instance inside the class lock so two threads racing on the first call do not each
     * construct a manager.
     */
    public static CameraNoticeDownloadManager getInstance() {
        if (instance == null)
            synchronized (CameraNoticeDownloadManager.class) {
                if (instance == null)
                    instance = new CameraNoticeDownloadManager();
            }
        return instance;
    }


    /**
     * Registers with the default EventBus so onEvent receives NetWorkChangeEvent; the isRegistered
     * check avoids the exception EventBus throws when the same object registers twice.
     */
    public CameraNoticeDownloadManager() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Always starts fresh: the resume flag passed on is false.
     */
    public void download(final CameraNoticeDownloadModel model, final CameraNoticeDownloadListener listener) {
        final boolean isResume = false;
        downloadInternal(model, isResume, listener);// 下载model数据到本地
    }

    public void downloadInternal(final CameraNoticeDownloadModel model, boolean isResume, final CameraNoticeDownloadListener listener) {

        // Runs before the start so a pending entry is reset and its type reported first; the
        // returned flag decides whether startDownload waits.
        boolean isDelay = resumeFirstPending();
        final boolean resume = isResume;
        if (downloader != null) {
            idle = false;
            // When an entry was reset, the start waits 500 ms on the main thread; for example a
            // status-1 item queued ahead delays the new model by half a second. Otherwise
            // startDownload runs at once on the caller's thread.
            if (isDelay)
                AppExecutors.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downloader.startDownload(model, listener, resume);
                    }
                }, 500);
            else {
                downloader.startDownload(model, listener, resume);
            }
        }
    }


    /**
     * Scans downloadingList in order and handles only the first entry with status 1, setting it to
     * 0 and passing its info type to updateDownloaderState. Returns true only if such an entry
     * existed; an empty list returns false.
     */
    public final boolean resumeFirstPending() {
        boolean hasPending = false;
        if (downloadingList != null && downloadingList.size() > 0) {
            for (int i = 0; i < downloadingList.size(); i++) {
                if (downloadingList.get(i).getStatus() == 1) {
                    downloadingList.get(i).setStatus(0);
                    hasPending = true;
                    updateDownloaderState(downloadingList.get(i).getmInfoType());
                    break;
                }
            }
        }
        return hasPending;
    }

    /**
     * Marks the manager idle and asks the downloader to dismiss its notice; the queue contents are
     * left as they are.
     */
    public void stopDownloader() {
        idle = true;
        downloader.dismissNotice();
    }


    /**
     * Appends without a duplicate check, then posts ListChangeEvent(1).
     */
    public void addVideo(final CameraNoticeDownloadInfo video) {
        downloadingList.add(video);
        EventBus.getDefault().post(new ListChangeEvent(1));
    }


    /**
     * Removes the first queued entry that matches video: NOTICE_TYPE entries compare notice event
     * ids, TIME_TYPE and ZDK_NOTICE_TYPE entries compare section servers, and entries of any other
     * type never match. The removed entry is not kept in deletedList.
     */
    public void removeVideo(final CameraNoticeDownloadInfo video) {
        if (null != downloadingList && downloadingList.size() > 0) {
            if (video != null) {
                for (CameraNoticeDownloadInfo vi : downloadingList) {
                    if (vi != null) {
                        if (vi.getmInfoType() == CameraNoticeDownloadInfo.NOTICE_TYPE) {
                            if (video.getNoticeInfo().getEventId().equals(vi.getNoticeInfo().getEventId())) {
                                // Breaking right after the removal keeps the for-each loop from
                                // touching the modified list again, which would throw
                                // ConcurrentModificationException.
                                downloadingList.remove(vi);
                                logger.log("deleteNoticeVideo: " + vi);
                                break;
                            }
                        } else if (vi.getmInfoType() == CameraNoticeDownloadInfo.TIME_TYPE) {
                            if (video.getSectionServer().equals(vi.getSectionServer())) {
                                downloadingList.remove(vi);
                                logger.log("deleteNoticeVideo: " + vi);
                                break;
                            }
                        } else if (vi.getmInfoType() == CameraNoticeDownloadInfo.ZDK_NOTICE_TYPE) {
                            if (video.getSectionServer().equals(vi.getSectionServer())) {
                                downloadingList.remove(vi);
                                logger.log("deleteNoticeVideo: " + vi);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Posted, and update called, even when nothing matched or video was null.
        EventBus.getDefault().post(new ListChangeEvent(2));
        downloader.update();
    }


    /**
     * Empties the queue and posts ListChangeEvent(4); deletedList keeps its entries.
     */
    public void clearPending() {
        if (downloadingList != null && deletedList != null) {
            downloadingList.clear();
            EventBus.getDefault().post(new ListChangeEvent(4));
        }
    }


    /**
     * Matches the same way as removeVideo, but the removed entry is appended to deletedList, so
     * getDeletedList returns it afterwards.
     */
    public void deleteVideo(final CameraNoticeDownloadInfo video) {
        if (null != downloadingList && downloadingList.size() > 0 && video != null) {
            for (CameraNoticeDownloadInfo vi : downloadingList) {
                if (vi != null) {
                    if (vi.getmInfoType() == CameraNoticeDownloadInfo.NOTICE_TYPE) {
                        if (video.getNoticeInfo().getEventId().equals(vi.getNoticeInfo().getEventId())) {
                            downloadingList.remove(vi);
                            deletedList.add(vi);
                            logger.log("deleteNoticeVideo: " + vi);
                            break;
                        }
                    } else if (vi.getmInfoType() == CameraNoticeDownloadInfo.TIME_TYPE) {
                        if (video.getSectionServer().equals(vi.getSectionServer())) {
                            downloadingList.remove(vi);
                            deletedList.add(vi);
                            logger.log("deleteTimeVideo: " + vi);
                            break;
                        }
                    } else if (vi.getmInfoType() == CameraNoticeDownloadInfo.ZDK_NOTICE_TYPE) {
                        if (video.getSectionServer().equals(vi.getSectionServer())) {
                            downloadingList.remove(vi);
                            deletedList.add(vi);
                            logger.log("deleteTimeVideo: " + vi);
                            break;
                        }
                    }
                }
            }
        }
        EventBus.getDefault().post(new ListChangeEvent(2));
        downloader.update();
    }


    /**
     * Returns the live list, not a copy, so a caller's changes alter the queue directly.
     */
    public List<CameraNoticeDownloadInfo> getPendingList() {
        return downloadingList;
    }


    public List<CameraNoticeDownloadInfo> getDeletedList() {
        return deletedList;
    }


    public NoticeDownloadView getDownloader() {
        return downloader;
    }


    /**
     * Marks the manager idle and posts DownloadStateEvent(2) on every call. With a non-empty queue
     * and no entry at status 1, it reports type to the downloader and, 1000 ms later on the main
     * thread, passes status to setDownloadStatus; if any entry has status 1 it returns after the
     * event.
     */
    public void resumeDownload(final int status, int type) {
        idle = true;
        EventBus.getDefault().post(new DownloadStateEvent(2));
        if (null != downloadingList && downloadingList.size() != 0) {
            boolean isExistResume = false;
            if (downloadingList != null && downloadingList.size() > 0) {
                for (int i = 0; i < downloadingList.size(); i++) {
                    if (downloadingList.get(i).getStatus() == 1) {
                        isExistResume = true;
                        break;
                    }
                }
            }
            if (isExistResume) {
                return;
            }
            updateDownloaderState(type);
            // The delayed call goes through getDownloader, so it uses whatever downloader the
            // field holds when it runs.
            AppExecutors.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    getDownloader().setDownloadStatus(status);
                }
            }, 1000);
        }
    }

    /**
     * Forwards the int to the downloader's onProgressUpdate; skipped when downloader is null.
     */
    public void updateDownloaderState(int status) {
        if (downloader != null) {
            downloader.onProgressUpdate(status);
        }
    }

    /**
     * EventBus delivers this on the main thread. Only the NETWORK_WIFI and NETWORK_MOBIL states
     * act: the first status-1 entry is reset to 0 and the downloader stopped; every other state is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorkChangeEvent event) {
        logger.log("CameraNoticeDownloadManger NetWorkChangeEvent: " + event.getState());
        if (event.getState() == NetWorkChangeEvent.NETWORK_WIFI || event.getState() == NetWorkChangeEvent.NETWORK_MOBIL) {
            logger.log("CameraNoticeDownloadManger NetWorkChangeEvent: ");
            boolean isHasPending = false;
            if (downloadingList != null && downloadingList.size() > 0) {
                for (int i = 0; i < downloadingList.size(); i++) {
                    if (downloadingList.get(i).getStatus() == 1) {
                        downloadingList.get(i).setStatus(0);
                        stopDownloader();
                        isHasPending = true;
                        break;
                    }
                }
            }
            // Runs only when the first pass found no status-1 entry, so stopDownloader is called
            // at most once per event, here for any status-0 entry.
            if (!isHasPending && downloadingList != null && downloadingList.size() > 0) {
                for (int i = 0; i < downloadingList.size(); i++) {
                    if (downloadingList.get(i).getStatus() == 0) {
                        stopDownloader();
                        break;
                    }
                }
            }
        }
    }


}
