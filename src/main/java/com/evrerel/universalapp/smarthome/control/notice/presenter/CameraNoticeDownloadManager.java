/*
 * Downloads camera event video into the app's media directory in four ways: raw-to-mp4 conversion
 * through MatRaw2Mp4Proxy, plain HTTP through FileDownloader, download-and-decrypt through
 * DownloadDecryptManager, and clip download by id through the same manager. Queue items enter at
 * dispatchDownload. Their outcome is posted to the main thread, where the item's status and
 * progress change and the view is told. dismissNotice then starts the next waiting item once none
 * is downloading, or posts TaskStateEvent(2) when nothing was started. Model requests enter at
 * startDownload and report progress, paths and cancellations to the listener held in
 * noticeListener. Only one proxy, decrypt listener, share token and FileDownloader id are kept at
 * a time, so a new start of that kind replaces what the stop branches of onProgressUpdate act on;
 * conversion and decrypt starts and stops take a lock on the class object, so a stop cannot
 * interleave with a start in progress.
 */
package com.evrerel.universalapp.smarthome.control.notice.presenter;

import android.text.TextUtils;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.control.camera.event.TaskStateEvent;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraNoticeDownloadInfo;
import com.evrerel.universalapp.smarthome.control.camera.presenter.NoticeDownloadView;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticeDownloadCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraNoticeDownloadListener;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraNoticeDownloadModel;
import com.evrerel.universalapp.smarthome.camera.manager.CateyeMediaManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.util.CateyeGalleryUtil;
import com.evrerel.universalapp.smarthome.util.appupdate.FileDownloadTask;
import com.evrerel.universalapp.util.AccountInfo2;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.ralrirel.Raw2Mp4.CMMFRaw2Mp4;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.fullrelay.MatRaw2Mp4Proxy;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.player.PLAYBACK_TYPE;
import com.galsania.avlib.basemedia.DownloadDecryptManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * This class drives camera notice downloads in two ways. Queue items (CameraNoticeDownloadInfo) go
 * through dispatchDownload and report through the view and the queue (control.camera.manager.CameraNoticeDownloadManager). Single
 * requests (CameraNoticeDownloadModel) go through startDownload and report through a
 * CameraNoticeDownloadListener. Queue item status is 0 for waiting, 1 for downloading, 2 for
 * succeeded and 3 for failed.
 */
public class CameraNoticeDownloadManager implements NoticeDownloadView {

    private Logger2 logger = Logger2.getLogger(CameraNoticeDownloadManager.class.getSimpleName());

    private FileDownloadTask cache;
    /**
     * Queue callback set by setPlayerView. Every use checks it for null, so queue downloads still
     * run and update item state when no view is attached.
     */
    private CameraNoticeDownloadCallback view;

    /**
     * Token handed to raw2Mp4Proxy.start. The background start task reads this field when it runs,
     * not when it is scheduled, so the value comes from whichever dispatchDownload or
     * startDownload call wrote it most recently.
     */
    private String shareToken;

    /**
     * Never reassigned in this class, so every conversion start passes TYPE_NORMAL.
     */
    private PLAYBACK_TYPE playbackType = PLAYBACK_TYPE.TYPE_NORMAL;
    /**
     * Latest FileDownloader task; each model or queue file download overwrites it.
     */
    private BaseDownloadTask downloadTask;
    /**
     * Listener of the latest model request. The file, clip and decrypt model paths set it before
     * validating, so even a rejected request replaces the previous one; startClipWithDownloadId
     * leaves it alone. The queue start paths also read it, sending it cancel code 3 when a queue
     * download begins, and setDownloadStatus(1) reports to it.
     */
    private CameraNoticeDownloadListener noticeListener;

    /**
     * Proxy of the latest conversion, replaced on each clip or queue conversion start and never
     * cleared, so stopRaw2Mp4 and onProgressUpdate(0) act on the newest one. Type 0 does nothing
     * only before the first conversion has created it.
     */
    private MatRaw2Mp4Proxy raw2Mp4Proxy;
    /**
     * Recomputed on every dismissNotice call that finds a non-empty list: true when any queued
     * item has status 1.
     */
    private boolean hasDownloadingEvent = false;
    /**
     * Reset by startFirstPendingDownload just before it dispatches, and set by the queue start
     * methods once they mark an item as downloading. It is read right after dispatch to decide
     * whether the queue advanced.
     */
    private boolean downloadStarted = false;
    /**
     * Id returned by FileDownloader start. It stays 0 until the first file download, and
     * onProgressUpdate(1) pauses only a nonzero id.
     */
    private int downloadId = 0;

    /**
     * Model request for a plain HTTP file. A null model or an empty source URL is cancelled with
     * code 1. Otherwise the file gets a random UUID name with an .mp4 suffix in the media
     * directory for the current time, and on completion a media entry is written before the path
     * is handed to the listener.
     */
    private void startModelFileDownload(CameraNoticeDownloadModel info, final CameraNoticeDownloadListener listener) {
        noticeListener = listener;
        if (info == null) {
            notifyCancelled(listener, "1", "参数异常");
            return;
        }
        String sectionServer  = info.getSectionServer();
        if (TextUtils.isEmpty(sectionServer)) {
            notifyCancelled(noticeListener, "1", "参数异常");
            return;
        }
        final String eventId = info.getEventId();
        final long time = System.currentTimeMillis();
        // Creation date as yyyy-MM-dd in the default locale, taken from the same timestamp used
        // for the media directory and the entry's create time.
        final String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));

        // getMediaDir picks the video folder for the given time; the path is made absolute before
        // the UUID name is appended.
        String downloadpath = new File(CateyeMediaManager.getInstance().getMediaDir(AppContextHolder.getInstance().getAppContext(),
                "video", time)).getAbsolutePath();
        final String fileName = UUID.randomUUID().toString();
        final String filePath = downloadpath + "/" + fileName + ".mp4";
        downloadType = 1;
        // setPath with false marks filePath as a file rather than a directory. Progress callbacks
        // are capped at 300 and the speed update interval is set to 400 ms.
        downloadTask = FileDownloader.getImpl().create(sectionServer)
                .setPath(filePath, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadListener() {
                    @Override
                    public void completed(BaseDownloadTask baseDownloadTask) {
                        // Runs once the whole file is on disk. The file is recorded as media type
                        // 1 with cloud id "-1", empty URLs, and the model's source id as device.
                        HmFishEyeMediaInfo mediaInfo = new HmFishEyeMediaInfo();
                        mediaInfo.setAccount(UserInfo2.getInstance().getPassId());
                        mediaInfo.setFileName(fileName);
                        mediaInfo.setFilePath(filePath);
                        mediaInfo.setCreateTime(time);
                        mediaInfo.setCreateDate(date);
                        mediaInfo.setDeviceId(info.getSrcId());
                        mediaInfo.setMediaType(1);
                        mediaInfo.setCloudId("-1");
                        mediaInfo.setDownloadUrl("");
                        mediaInfo.setPlayUrl("");
                        CateyeMediaManager.getInstance().addMediaInfo(AppContextHolder.getInstance().getAppContext(), mediaInfo);
                        // Reports 100 of 100 with the finished flag, so the listener sees
                        // completion in the same form whatever the byte counts were.
                        notifyProgressChange(100, true, 100, eventId);
                        // filePath was built from the directory and UUID above, so it is not empty
                        // here; the path goes to the listener captured for this request.
                        if (!TextUtils.isEmpty(filePath)) {
                            if (noticeListener != null)
                                listener.onFilePath(filePath);
                        }
                    }

                    @Override
                    public void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                        // A failure cancels with code 1 and the exception's message, which may be
                        // null.
                        notifyCancelled(listener, "1", throwable.getMessage());
                    }

                    @Override
                    public void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                        logger.debug("progress soFarBytes=" + soFarBytes + "total=" +totalBytes);
                        // Forwards raw byte counts rather than a percentage; for example 512 of
                        // 2048 bytes arrives as l=512, all=2048.
                        notifyProgressChange(soFarBytes, false, totalBytes, eventId);
                    }

                    @Override
                    public void warn(BaseDownloadTask baseDownloadTask) {
                    }
                });
        // start() returns the task id that onProgressUpdate(1) later uses to pause this download.
        downloadId = downloadTask.start();
        logger.debug("downLoadVideo -- download path: " + downloadpath + "--sectionServer : " + sectionServer);
    }

    /**
     * Null-safe cancel. Code 1 marks rejected input or a failed download; code 3 marks a model
     * download displaced by a queue download.
     */
    private void notifyCancelled(CameraNoticeDownloadListener listener, String errorCode, String msg) {
        if (listener != null)
            listener.onCancel(errorCode, msg);
    }

    /**
     * Stops or pauses by download kind: 0 stops the current conversion, 1 pauses the
     * FileDownloader task, 3 clears decrypt listeners and stops decrypt with an empty id, 4 drops
     * cache, and 5 stops clips with an empty id. Any other value only logs. The stops are handed
     * to ThreadManager so the caller does not wait on the class lock a start may hold.
     */
    @Override
    public void onProgressUpdate(int type) {
        logger.info("stopDownLoadView type : " + type);
        if (type == 0) {
            // Nothing to stop before the first conversion has created a proxy.
            if (raw2Mp4Proxy == null)
                return;
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    stopRaw2Mp4();
                }
            });
        } else if (type == 1) {
            if (downloadId != 0)
                FileDownloader.getImpl().pause(downloadId);
        } else if (type == 3) {
            // downloadListener is set only by the two decrypt paths, so clear() runs only after
            // one of them has started.
            if (downloadListener != null) {
                DownloadDecryptManager.getInstance().clear();
            }
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    stopVideoDecrypt("");
                }
            });
        } else if (type == 4) {
            cache = null;
        } else if (type == 5) {
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    stopVideoClip("");
                }
            });
        }
    }


    /**
     * Model request for a recorded span converted to mp4. It cancels with code 1 on a null model,
     * an empty URL, source or event id, a source unknown to SDIotManager, or an empty or reversed
     * time span. saveToMedia decides whether a media entry is written for the result; the path is
     * handed to noticeListener either way.
     */
    private void startClipDownload(final CameraNoticeDownloadModel model, final CameraNoticeDownloadListener listener, final boolean saveToMedia) {
        noticeListener = listener;
        if (model == null) {
            notifyCancelled(listener, "1", "参数异常");
            return;
        }
        final String thumbnail = model.getThumbnail();
        final String sectionServer = model.getSectionServer();
        final String srcId = model.getSrcId();

        final String eventId = model.getEventId();
        // The camera must be known to SDIotManager; its cloud id is passed on to the proxy start.
        CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(srcId);
        if (TextUtils.isEmpty(sectionServer) || TextUtils.isEmpty(srcId)
                || TextUtils.isEmpty(eventId) || cameraInfo == null) {
            notifyCancelled(noticeListener, "1", "参数异常");
            return;
        }

        // range holds a leading 1 followed by the start and end times, the layout
        // raw2Mp4Proxy.start receives. startRaw2Mp4Download builds the same layout.
        final long[] range = new long[3];
        range[0] = 1;
        range[1] = model.getStartTime();
        range[2] = model.getEndTime();
        // Example: start 5000 and end 5000 give a zero-length span and are cancelled; start 9000
        // and end 5000 are cancelled as reversed.
        if (range[1] == range[2]) {
            notifyCancelled(noticeListener, "1", "下载失败，视频时长为0");
            return;
        } else if (range[1] > range[2]) {
            notifyCancelled(noticeListener, "1", "下载失败，开始时间大于结束时间");
            return;
        }

        downloadType = 0;

        // Span length used as the progress total; for example end 20000 minus start 5000 gives
        // 15000.
        final long duration = range[2] - range[1];
        // A fresh proxy replaces the field, so stops from this point on reach this conversion.
        raw2Mp4Proxy = new MatRaw2Mp4Proxy();
        final long time = System.currentTimeMillis();
        final String downloadpath = new File(CateyeMediaManager.getInstance().getMediaDir(AppContextHolder.getInstance().getAppContext(),
                "video", time)).getAbsolutePath();
        // Uses the shared dateFormat field, while startModelFileDownload builds its own formatter.
        final String date = dateFormat.format(new Date(time));

        final String fileName = UUID.randomUUID().toString();
        downloading = true;
        // One-element array so the anonymous listener can both read and clear a flag that belongs
        // to this call alone.
        final boolean[] converting = {true};
        CMMFRaw2Mp4.OnProgressListener progressListener = new CMMFRaw2Mp4.OnProgressListener() {
            @Override
            public void onProgressChange(long l, boolean b) {
                logger.debug("onProgressChange : l =" + l + "b=" + b);
                // Progress goes to the model listener against the span length, so l=7500 with
                // duration 15000 means half done. The finished flag b is passed through unchanged.
                notifyProgressChange(l, b, duration, eventId);
                // The proxy is stopped on a worker thread after every finished clip conversion,
                // whereas the queue conversion stops it only when the queue reports idle.
                if (b) {
                    downloading = false;
                    converting[0] = false;
                    ThreadManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            stopRaw2Mp4();
                        }
                    });
                }
            }

            @Override
            public void onError(long l) {

            }

            @Override
            public void onFilePath(final String filePath) {
                // The path is kept only once onProgressChange has reported the finished flag and
                // cleared this conversion's flag. A path that arrives while that flag is still set is
                // treated as an aborted conversion, and that partial file is deleted. Any change
                // to the order of the two callbacks changes which files survive.
                if (!TextUtils.isEmpty(filePath) && noticeListener != null && !converting[0]) {
                    // Only requests that asked to save get a media entry. It is written on a
                    // worker thread and may land after the listener already has the path.
                    if(saveToMedia){
                        ThreadManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                HmFishEyeMediaInfo mediaInfo = new HmFishEyeMediaInfo();
                                mediaInfo.setAccount(UserInfo2.getInstance().getPassId());
                                mediaInfo.setFileName(fileName);
                                mediaInfo.setFilePath(filePath);
                                mediaInfo.setCreateTime(time);
                                mediaInfo.setCreateDate(date);
                                mediaInfo.setDeviceId(String.valueOf(srcId));
                                mediaInfo.setMediaType(1);
                                mediaInfo.setCloudId("-1");
                                mediaInfo.setDownloadUrl("");
                                mediaInfo.setPlayUrl("");

                                if (!TextUtils.isEmpty(thumbnail)) {
                                    mediaInfo.setThumbnailUrl(thumbnail);
                                }
                                // A long's string form is never empty, so the duration is always
                                // stored, as the span divided by 1000; for example 15000 becomes
                                // "15".
                                if (!TextUtils.isEmpty(duration + "")) {
                                    mediaInfo.setDuration(duration / 1000 + "");
                                }

                                CateyeMediaManager.getInstance().addMediaInfo(AppContextHolder.getInstance().getAppContext(), mediaInfo);
                            }
                        });

                    }

                    noticeListener.onFilePath(filePath);
                } else if (converting[0]) {
                    deleteFile(filePath);
                }
                logger.debug("onFilePath :" + filePath);
            }

            @Override
            public void onInfo(long l) {

            }
        };
        // The start runs on a worker thread under the class lock, so it cannot interleave with
        // stopRaw2Mp4, stopVideoDecrypt, stopVideoClip or another start.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (CameraNoticeDownloadManager.class) {
                    if (raw2Mp4Proxy != null) {
                        raw2Mp4Proxy.start(AppContextHolder.getInstance().getAppContext(), srcId, downloadpath, fileName,
                                sectionServer, range, cameraInfo.getCloudDid(), shareToken, progressListener, playbackType, false, "");
                    }
                }
            }
        });
    }

    /**
     * Set true just before a raw-to-mp4 start and cleared when the finished flag arrives.
     * Each conversion also keeps its own flag, which onFilePath uses to decide whether to keep or
     * delete a file.
     */
    private boolean downloading;

    /**
     * Entry for one queue item, routed by info type: 0 conversion, 1 plain file, 3 decrypt, 4
     * immediate failure. A null item or any other type changes nothing and leaves downloadStarted
     * false, so startFirstPendingDownload goes on to update the tip and post TaskStateEvent(2).
     */
    public void dispatchDownload(final CameraNoticeDownloadInfo info) {

        if (info != null) {
            if (info.getmInfoType() == 0) {
                // findCamera returns null for a camera that is no longer listed, and such an item
                // fails.
                final CameraInfo cameraInfo = SDIotManager.getInstance().findCamera(info.getDeviceId(), info.isManger());
                if (cameraInfo == null) {
                    notifyDownloadFailed(info, "参数异常");
                    return;
                }
                if (cameraInfo.isPrivateShare()) {
                    // The token arrives asynchronously, so the item is marked as started first.
                    info.setStatus(1);
                    downloadStarted = true;
                    // If the fetch fails, the download still starts, using whatever shareToken
                    // already holds from an earlier download. The model path in startDownload
                    // cancels instead.
                    SDIotManager.getInstance().fetchSharedCameraToken(cameraInfo.getShareId(), new CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            logger.debug("getShare token success");
                            shareToken = s;
                            startRaw2Mp4Download(info);

                        }

                        @Override
                        public void fail(String s) {
                            logger.error("getShare token fail:");
                            startRaw2Mp4Download(info);
                        }
                    });
                } else {
                    /**
                     * 1 如果是非分享机则使用原有的逻辑设置shareToken的值
                     * 2 如果是分享机则使用分享token是空字符串""
                     */
                    if (info.isManger()) {
                        // getShareToken is a synchronous lookup, so the conversion starts at once
                        // without waiting for a callback.
                        shareToken = SDIotManager.getInstance().getShareToken(cameraInfo.getShareId());
                    } else {
                        shareToken = "";
                    }
                    startRaw2Mp4Download(info);
                }
            } else if (info.getmInfoType() == 1) {
                startFileDownload(info);
            } else if (info.getmInfoType() == 3) {
                startNoticeVideoDownload(info);
            } else if (info.getmInfoType() == 4) {
                startUnsupportedDownload(info);
            }
        }
    }

    // 该类型不做任何下载
    private void startUnsupportedDownload(CameraNoticeDownloadInfo info) {
        // Type 4 items never download. They fail on a later main-thread turn, and because
        // downloadStarted stays false, the calling startFirstPendingDownload posts
        // TaskStateEvent(2) instead of returning.
        notifyDownloadFailed(info, "参数异常");
    }

    /**
     * Queue item downloaded and decrypted by DownloadDecryptManager into a random .mov name. The
     * item is marked downloading and the view told before the worker thread starts the session.
     * Success marks the item succeeded, scans the file into the gallery and records a media entry;
     * failure deletes the partial file and marks the item failed.
     */
    private void startNoticeVideoDownload(final CameraNoticeDownloadInfo info) {
        final NoticeInfo noticeInfo = info.getNoticeInfo();
        final String coverUrl = info.getCoverUrl();

        if (info.getDuration() != 0) {
            String.valueOf(info.getDuration());
        }

        final String sectionServer = info.getSectionServer();
        final String srcId = info.getSrcId();

        final String eventId = noticeInfo.getEventId();
        final String deviceUid = info.getDeviceUid();
        if (TextUtils.isEmpty(sectionServer) || TextUtils.isEmpty(srcId) || TextUtils.isEmpty(eventId) || TextUtils.isEmpty(deviceUid)) {
            // A validation failure here fails the queue item and is also sent to the model
            // listener.
            if (noticeListener != null)
                notifyCancelled(noticeListener, "1", "参数异常");
            notifyDownloadFailed(info, "参数异常");
            return;
        }
        // Only an equal start and end is rejected here; a reversed span is passed on to the
        // decrypt manager.
        final long[] range = new long[3];
        range[0] = 1;
        range[1] = noticeInfo.getStartTime();
        range[2] = noticeInfo.getEndTime();

        final long time = System.currentTimeMillis();
        final String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        if (range[1] == range[2]) {
            notifyDownloadFailed(info, "参数异常");
            return;
        }

        downloadType = 3;
        String downloadpath = new File(CateyeMediaManager.getInstance().getMediaDir(AppContextHolder.getInstance().getAppContext(),
                "video", time)).getAbsolutePath();
        // .mov suffix here, against .mp4 for file downloads; the conversion paths give the proxy
        // only the bare UUID name.
        final String fileName = UUID.randomUUID().toString() + ".mov";
        logger.debug("downLoadZDKNoticeVideo : downloadpath : " + downloadpath + "  name: " + fileName);
        // Shared counters reset for this start. The model decrypt path and the clip-by-id path
        // also write durationSeconds, so whichever session reported last sets it.
        downloadBytes = 0;
        durationSeconds = 0;
        // Kept in the field so onProgressUpdate(3) knows a decrypt listener exists, and so the
        // callbacks can test it before removing their registration.
        downloadListener = new DownloadDecryptManager.DownloadListener() {

            @Override
            public void onPrepare(String downloadid) {
                // The manager's session id is copied onto the queue item.
                info.setDownloadId(downloadid);
                logger.debug("downLoadZDKNoticeVideo : downloadid : " + downloadid);
            }

            @Override
            public void onProgress(long downloadTime, long all, long videoDuration, String showDuration, String downloadid) {
                downloadBytes = downloadTime;
                // all is the total reported by the manager, and durationSeconds is that total
                // divided by 1000; for example 12000 gives 12.
                if (all != 0) {
                    durationSeconds = all / 1000;
                }
                // Percentage of downloadTime over all; 3000 of 12000 gives 25. A zero total gives
                // 0, and values above 100 are dropped rather than shown.
                int cutVideoDowndoloadProgress = all != 0 ? (int) (downloadTime * 100 / (all)) : 0;
                if (cutVideoDowndoloadProgress <= 100) {
                    updateProgress(info, cutVideoDowndoloadProgress);
                }
                logger.debug("downLoadZDKNoticeVideo download video:   downloadTime:  " + downloadTime + "  ALL: " + all + "  cutVideoDownloadProgress:  " + cutVideoDowndoloadProgress + "%" + "--downloadid==" + downloadid);
            }

            @Override
            public void onSuccess(final String filePath, final String downloadid) {
                if (!TextUtils.isEmpty(filePath)) {
                    // The decrypt session is stopped by id only when
                    // com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager.idle is set. Otherwise it is left as it is.
                    if (com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager.idle) {
                        ThreadManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                stopVideoDecrypt(downloadid);
                            }
                        });
                    }
                    // Order on success: progress 100, then status 2 and the queue's deleteVideo,
                    // then the gallery scan. All three are posted to the main thread in that
                    // order.
                    updateProgress(info, 100);
                    markDownloadSucceeded(info);
                    notifyDownloadSuccess(info, new File(filePath));
                    // The media entry is written off the main thread, with the cover URL as
                    // thumbnail and the seconds from the last progress as duration.
                    ThreadManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            HmFishEyeMediaInfo mediaInfo = new HmFishEyeMediaInfo();
                            mediaInfo.setAccount(UserInfo2.getInstance().getPassId());
                            mediaInfo.setFileName(fileName);
                            mediaInfo.setFilePath(filePath);
                            mediaInfo.setCreateTime(time);
                            mediaInfo.setCreateDate(date);
                            mediaInfo.setDeviceId(String.valueOf(srcId));
                            mediaInfo.setMediaType(1);
                            mediaInfo.setCloudId("-1");
                            mediaInfo.setDownloadUrl("");
                            mediaInfo.setPlayUrl("");

                            if (!TextUtils.isEmpty(coverUrl)) {
                                mediaInfo.setThumbnailUrl(coverUrl);
                            }

                            if (durationSeconds != 0) {
                                mediaInfo.setDuration(durationSeconds + "");
                            }
                            CateyeMediaManager.getInstance().addMediaInfo(AppContextHolder.getInstance().getAppContext(), mediaInfo);
                        }
                    });
                }
                // The session's callbacks are unregistered by id on both success and failure.
                if (downloadListener != null) {
                    DownloadDecryptManager.getInstance().removeDownloadListener(downloadid);
                }
                logger.debug("downLoadZDKNoticeVideo success onFilePath :" + filePath + "--downloadid==" + downloadid);
            }

            @Override
            public void onFail(int errorCode, final String filePath, final String downloadid) {
                // The partial file is deleted before the item is marked failed with status 3 and
                // progress 0.
                deleteFile(filePath);
                logger.debug("downLoadZDKNoticeVideo onFail + errorCode : " + errorCode + "--downloadid==" + downloadid);
                notifyDownloadFailed(info, "下载失败");
                if (downloadListener != null) {
                    DownloadDecryptManager.getInstance().removeDownloadListener(downloadid);
                }
            }
        };

        logger.debug("downLoadVideo -- download path: " + downloadpath + "--sectionServer : " + sectionServer);
        // Status 1 and downloadStarted are set synchronously, before the worker thread starts the
        // session, so startFirstPendingDownload sees this item as started.
        info.setStatus(1);
        downloadStarted = true;
        updateProgress(info, 0);
        if (view != null) {
            view.updateDownloadingTip();
        }

        final String filePath = downloadpath + "/" + fileName;
        logger.debug("downLoadZDKNoticeVideo :: sectionsever: " + sectionServer + "  path: " + filePath + " srcId : " + srcId + "  deviceUid : " + deviceUid);
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                synchronized (CameraNoticeDownloadManager.class) {
                    // The account's user id is passed only for a source that DeviceManager reports
                    // as encrypted; otherwise an empty string is sent.
                    DownloadDecryptManager.getInstance().videoDownloadDecryptStart(sectionServer, filePath, srcId, deviceUid, DeviceManager.getInstance().isEncrypted(srcId) ? AccountInfo2.getInstance().getUserId() : "", UserInfo2.getInstance().getAccount(), downloadListener);
                }
            }
        });

        // A pending model request is told, with code 3, that a queue download has taken over.
        if (noticeListener != null)
            notifyCancelled(noticeListener, "3", "被其他视频取消下载");
    }


    /**
     * Shared yyyy-MM-dd formatter in the default locale, used by the clip and queue conversion
     * paths and the model decrypt path.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());


    /**
     * 下载raw2mp4方式的录像
     */
    private void startRaw2Mp4Download(final CameraNoticeDownloadInfo info) {
        // Queue item converted to mp4 through a new MatRaw2Mp4Proxy. The camera is looked up again
        // here, so an item whose camera has gone since dispatch, or one without notice info, URL
        // or source id, fails with status 3.
        final NoticeInfo modeinfo = info.getNoticeInfo();
        final String sectionServer = info.getSectionServer();
        final String coverUrl = info.getCoverUrl();

        // Item duration as a string, left empty for 0 so that the media entry then gets no
        // duration.
        String duration = "";
        if (info.getDuration() != 0) {
            duration = String.valueOf(info.getDuration());
        }

        final String srcId = info.getSrcId();
        final CameraInfo cameraInfo = SDIotManager.getInstance().findCamera(info.getDeviceId(), info.isManger());
        if (cameraInfo == null || modeinfo == null || TextUtils.isEmpty(sectionServer) || TextUtils.isEmpty(srcId)) {
            notifyDownloadFailed(info, "参数异常");
            return;
        }

        final long[] range = new long[3];
        range[0] = 1;
        range[1] = modeinfo.getStartTime();
        range[2] = modeinfo.getEndTime();
        // Example: start 1000 and end 1000 fail as zero length; start 21000 and end 1000 fail as
        // reversed.
        if (range[1] == range[2]) {
            notifyDownloadFailed(info, "下载失败，视频时长为0");
            return;
        } else if (range[1] > range[2]) {
            notifyDownloadFailed(info, "下载失败，开始时间大于结束时间");
            return;
        }

        downloadType = 0;
        // Replacing the proxy here means stopRaw2Mp4 reaches this conversion from now on.
        raw2Mp4Proxy = new MatRaw2Mp4Proxy();
        final long time = System.currentTimeMillis();
        final String date = dateFormat.format(new Date(time));
        final String downloadpath = new File(CateyeMediaManager.getInstance().getMediaDir(AppContextHolder.getInstance().getAppContext(),
                "video", time)).getAbsolutePath();
        final String fileName = UUID.randomUUID().toString();
        final String finalDuration = duration;
        downloading = true;
        final boolean[] converting = {true};
        CMMFRaw2Mp4.OnProgressListener progressListener = new CMMFRaw2Mp4.OnProgressListener() {
            @Override
            public void onProgressChange(long l, boolean b) {
                logger.debug("onProgressChange : l =" + l + "b=" + b);
                // Finished: both flags drop, the proxy is stopped only when the queue reports
                // idle, and the item goes to status 2 and the queue's deleteVideo.
                if (b) {
                    downloading = false;
                    converting[0] = false;
                    if (com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager.idle) {
                        ThreadManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                stopRaw2Mp4();
                            }
                        });
                    }
                    markDownloadSucceeded(info);
                } else {
                    // Reaching the full span without the finished flag is only logged; progress is
                    // still updated below.
                    if (l == range[2] - range[1] && !b) {
                        logger.debug("download video: faild");
                    }
                    // Percentage of the span; start 1000, end 21000 and l=5000 give 5000*100/20000
                    // = 25. Values over 100 are not shown.
                    int cutVideoDowndoloadProgress = (int) (l * 100 / (range[2] - range[1]));
                    logger.debug("cutVideoDowndoloadProgress :=" + cutVideoDowndoloadProgress);
                    if (cutVideoDowndoloadProgress <= 100) {
                        updateProgress(info, cutVideoDowndoloadProgress);
                    }
                    logger.debug("download video:   startTime:  " + range[1] + "  endTime: " + range[2] + "  ALL: " + (range[2] - range[1]) + "  L:  " + l + "   " + (int) l * 100 / (range[2] - range[1]) + "%");
                }
            }

            @Override
            public void onError(long l) {
            }

            @Override
            public void onFilePath(final String filePath) {
                // This follows the same rule as the clip path: the media entry and gallery scan
                // happen only after the finished flag has cleared this conversion's flag, and an
                // early path is deleted instead. Each start keeps its own flag, so a later start
                // does not reset it.
                if (!TextUtils.isEmpty(filePath) && !converting[0]) {
                    // The media entry is written on a worker thread while the gallery scan is
                    // posted to the main thread, so the two run in no fixed order.
                    ThreadManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            HmFishEyeMediaInfo mediaInfo = new HmFishEyeMediaInfo();
                            mediaInfo.setAccount(UserInfo2.getInstance().getPassId());
                            mediaInfo.setFileName(fileName);
                            mediaInfo.setFilePath(filePath);
                            mediaInfo.setCreateTime(time);
                            mediaInfo.setCreateDate(date);
                            mediaInfo.setDeviceId(String.valueOf(srcId));
                            mediaInfo.setMediaType(1);
                            mediaInfo.setCloudId("-1");
                            mediaInfo.setDownloadUrl("");
                            mediaInfo.setPlayUrl("");

                            if (!TextUtils.isEmpty(coverUrl)) {
                                mediaInfo.setThumbnailUrl(coverUrl);
                            }

                            if (!TextUtils.isEmpty(finalDuration)) {
                                mediaInfo.setDuration(finalDuration);
                            }
                            CateyeMediaManager.getInstance().addMediaInfo(AppContextHolder.getInstance().getAppContext(), mediaInfo);
                        }
                    });
                    notifyDownloadSuccess(info, new File(filePath));
                } else if (converting[0]) {
                    deleteFile(filePath);
                }
                logger.debug("onFilePath :" + filePath);
            }

            @Override
            public void onInfo(long l) {

            }
        };
        logger.debug("downLoadVideo -- download path: " + downloadpath + "--sectionServer : " + sectionServer);
        // Status 1, progress 0 and the tip update happen before the worker thread starts the
        // proxy, so startFirstPendingDownload sees downloadStarted at once.
        info.setStatus(1);
        downloadStarted = true;
        updateProgress(info, 0);
        if (view != null) {
            view.updateDownloadingTip();
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (CameraNoticeDownloadManager.class) {
                    if (raw2Mp4Proxy != null) {
                        raw2Mp4Proxy.start(AppContextHolder.getInstance().getAppContext(), srcId, downloadpath, fileName,
                                sectionServer, range, cameraInfo.getCloudDid(), shareToken, progressListener, playbackType, false, "");
                    }
                }
            }
        });

        // Same code 3 notice as the queue decrypt path.
        if (noticeListener != null)
            notifyCancelled(noticeListener, "3", "被其他视频取消下载");
    }

    /**
     * 1 reports to the model listener that all downloads succeeded; any other value tries to start
     * the next queue item through dismissNotice.
     */
    @Override
    public void setDownloadStatus(int downPause) {
        if (downPause == 1) {
            if (noticeListener != null) {
                noticeListener.onAllDownLoadSuccess();
            }
        } else {
            dismissNotice();
        }
    }

    /**
     * Posted to the main thread so the item and view change there. Calls made in sequence apply in
     * that order, such as 0 at start and 100 on success.
     */
    private void updateProgress(final CameraNoticeDownloadInfo info, final int progress) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                logger.debug("progress " + progress);
                info.setProgress(progress);

                if (view != null) {
                    view.onDownloadProgress(info);
                }
            }
        });
    }

    /**
     * Status 2 is set before the item is handed to the queue's deleteVideo, both on the main
     * thread.
     */
    private void markDownloadSucceeded(final CameraNoticeDownloadInfo info) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                info.setStatus(2);
                com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager.getInstance().deleteVideo(info);
                logger.info("downLoadFile succeed!");
            }
        });
    }

    /**
     * Only the gallery save happens here, and only for a non-null path; queue status is handled by
     * markDownloadSucceeded.
     */
    private void notifyDownloadSuccess(final CameraNoticeDownloadInfo info, final File path) {

        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (path != null) {
                    logger.debug("onDownloadSuccess path: " + path.getAbsolutePath());
                    scanMediaFile(path);
                }
            }
        });
    }

    /**
     * Deletes only an existing regular file. Null or empty paths and directories are ignored, and
     * the result of delete is not checked.
     */
    public void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File localFile = new File(path);
            if (localFile.exists() && localFile.isFile())
                localFile.delete();
        }
    }

    /**
     * Advances the queue. A null or empty pending list does nothing, not even the end event. If
     * any item has status 1, that download is left to finish; otherwise the first waiting item is
     * started.
     */
    @Override
    public void dismissNotice() {
        List<CameraNoticeDownloadInfo> list = com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager.getInstance().getPendingList();
        if (list == null || list.size() == 0) {
            return;
        }
        hasDownloadingEvent = false;
        for (CameraNoticeDownloadInfo info : list) {
            if (info.getStatus() == 1) {
                hasDownloadingEvent = true;
                break;
            }
        }
        logger.debug("downLoadVideo: hasDownloadEvent=" + hasDownloadingEvent);
        if (!hasDownloadingEvent) {
            startFirstPendingDownload(list);
        }
    }

    //从所有的通知列表中，遍历找出等待状态的通知，开始执行下载
    private void startFirstPendingDownload(List<CameraNoticeDownloadInfo> list) {
        // Example: statuses 2, 3, 0, 0 start the item at index 2, which sets downloadStarted so
        // the method returns. Statuses 2, 3 start nothing, so the tip is updated and
        // TaskStateEvent(2) is posted.
        if (list.size() > 0) {
            downloadStarted = false;
            for (int i = 0; i < list.size(); i++) {
                CameraNoticeDownloadInfo info = list.get(i);
                if (info.getStatus() == 0) {
                    dispatchDownload(info);
                    break;
                }
            }
            // downloadStarted is read straight after dispatchDownload returns, so only the start
            // methods that set it synchronously count as started. The private-share branch of type
            // 0 waits for an asynchronous token, so it sets the flag before the fetch.
            if (downloadStarted) {
                return;
            }
            if (view != null) {
                view.updateDownloadingTip();
            }
            EventBus.getDefault().post(new TaskStateEvent(2));
        } else {
            if (view != null) {
                view.updateDownloadingTip();
            }
            EventBus.getDefault().post(new TaskStateEvent(2));
        }
    }

    /**
     * The view refreshes first, then the queue advances; dismissNotice runs whether or not a view
     * is attached.
     */
    @Override
    public void update() {
        if (view != null) {
            logger.info("update");

            view.update();
        }
        dismissNotice();
    }

    /**
     * Hands the finished file to CateyeGalleryUtil for the device gallery, using the application
     * context.
     */
    private void scanMediaFile(File file) {
        CateyeGalleryUtil.saveVideoToCamera(AppContextHolder.getInstance().getAppContext(), file.getAbsolutePath(), false);
    }

    @Override
    public void setPlayerView(CameraNoticeDownloadCallback view) {
        this.view = view;
    }

    /**
     * 公开的初始化下载函数。根据视频类型区分下载方式
     */
    @Override
    public void startDownload(final CameraNoticeDownloadModel info, final CameraNoticeDownloadListener listener, final boolean modelNoticeDownload) {
        // Without a listener a model request has nowhere to report, so it is dropped before
        // anything starts.
        if (listener == null) {
            return;
        }

        // Types 0 and 2 both become conversions; 3 is decrypted, 1 is a plain file and 5 is a clip
        // by download id. Other types are ignored with no callback.
        if (info.getmInfoType() == 0 || info.getmInfoType() == 2) {
            CameraInfo infos = SDIotManager.getInstance().findCameraBySrcId(info.getSrcId());
            if (infos != null && infos.isPrivateShare()) {  //私有分享机下载
                // Unlike the queue path, a failed token fetch cancels the request with code 1
                // instead of starting without a fresh token.
                SDIotManager.getInstance().fetchSharedCameraToken(infos.getShareId(), new CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        logger.debug("getShare token success");
                        shareToken = s;
                        startClipDownload(info, listener, modelNoticeDownload);
                    }

                    @Override
                    public void fail(String s) {
                        logger.error("getShare token fail:");
                        if (listener != null)
                            notifyCancelled(listener, "1", "参数异常");
                    }
                });
            } else {
                // An unknown source or a camera that is not privately shared converts with an
                // empty token.
                shareToken = "";
                startClipDownload(info, listener, modelNoticeDownload);
            }
        } else if (info.getmInfoType() == 3) {
            startVideoDecrypt(info, listener, modelNoticeDownload);
        } else if (info.getmInfoType() == 1) {
            startModelFileDownload(info, listener);
        } else if (info.getmInfoType() == 5) {
            startClipWithDownloadId(info, listener);
        }
    }

    /**
     * Holds the class lock, so it waits for any start in progress. The proxy is not cleared, so
     * repeated calls stop the same proxy again.
     */
    public void stopRaw2Mp4() {
        synchronized (CameraNoticeDownloadManager.class) {
            if (raw2Mp4Proxy != null) {
                raw2Mp4Proxy.stop();
            }
        }
    }


    /**
     * downloadType 0：默认下载/转码下载, 1:下载模组文件, 3:zdk的下载
     */
    private int downloadType;

    /**
     * Queue item fetched as a plain .mp4 file. An empty URL fails the item. Otherwise the task
     * starts, the item is marked downloading, and completion records a media entry on the callback
     * thread, marks the item succeeded and scans the file into the gallery.
     */
    private void startFileDownload(CameraNoticeDownloadInfo info) {
        String sectionServer = info.getSectionServer();
        if (TextUtils.isEmpty(sectionServer)) {
            notifyDownloadFailed(info, "参数异常");
            return;
        }

        final long time = System.currentTimeMillis();
        final String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        String downloadpath = new File(CateyeMediaManager.getInstance().getMediaDir(AppContextHolder.getInstance().getAppContext(),
                "video", time)).getAbsolutePath();
        final String fileName = UUID.randomUUID().toString();
        final String filePath = downloadpath + "/" + fileName + ".mp4";

        downloadType = 1;
        downloadTask = FileDownloader.getImpl().create(sectionServer)
                .setPath(filePath, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadListener() {
                    @Override
                    public void completed(BaseDownloadTask baseDownloadTask) {
                        HmFishEyeMediaInfo mediaInfo = new HmFishEyeMediaInfo();
                        mediaInfo.setAccount(UserInfo2.getInstance().getPassId());
                        mediaInfo.setFileName(fileName);
                        mediaInfo.setFilePath(filePath);
                        mediaInfo.setCreateTime(time);
                        mediaInfo.setCreateDate(date);
                        mediaInfo.setDeviceId(info.getSrcId());
                        mediaInfo.setMediaType(1);
                        mediaInfo.setCloudId("-1");
                        mediaInfo.setDownloadUrl("");
                        mediaInfo.setPlayUrl("");
                        CateyeMediaManager.getInstance().addMediaInfo(AppContextHolder.getInstance().getAppContext(), mediaInfo);
                        markDownloadSucceeded(info);
                        notifyDownloadSuccess(info, new File(filePath));
                    }

                    @Override
                    public void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                        // Failure marks the item failed with the exception's message.
                        notifyDownloadFailed(info, throwable.getMessage());
                    }

                    @Override
                    public void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                        logger.debug("progress soFarBytes=" + soFarBytes + "total=" +totalBytes);

                        // Percentage in floating point; 512 of 2048 bytes gives 25.
                        updateProgress(info, (int)(soFarBytes * 1.0 / (totalBytes) * 100));
                    }

                    @Override
                    public void warn(BaseDownloadTask baseDownloadTask) {
                    }
                });
        // The id replaces downloadId, so onProgressUpdate(1) now pauses this task.
        downloadId = downloadTask.start();
        logger.debug("downLoadVideo -- download path: " + downloadpath + "--sectionServer : " + sectionServer);

        // The item is marked after start() returns but still synchronously, so
        // startFirstPendingDownload counts it as started.
        info.setStatus(1);
        downloadStarted = true;
        updateProgress(info, 0);
        if (view != null) {
            view.updateDownloadingTip();
        }

    }

    /**
     * Posted to the main thread: status 3, progress reset to 0, then the view is told.
     */
    private void notifyDownloadFailed(final CameraNoticeDownloadInfo info, final String msg) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                logger.info("downLoadFile failed!" + msg);
                info.setStatus(3);
                info.setProgress(0);
                if (view != null) {
                    view.onDownloadFailed(info);
                }
            }
        });
    }

    /**
     * Last decrypt total divided by 1000, shared by both decrypt paths and the clip-by-id path.
     */
    private long durationSeconds;
    /**
     * Last downloadTime from decrypt progress, reset when a decrypt path starts.
     */
    private long downloadBytes;
    /**
     * Latest decrypt listener, replaced by each decrypt start and tested by onProgressUpdate(3)
     * and by the callbacks.
     */
    private DownloadDecryptManager.DownloadListener downloadListener;


    /**
     * 视频下载和解密
     */
    private void startVideoDecrypt(final CameraNoticeDownloadModel model, final CameraNoticeDownloadListener listener, final boolean saveToMedia) {
        // Model request downloaded and decrypted by DownloadDecryptManager into a random .mov
        // name. It cancels with code 1 on a null model, on an empty URL, source, event or device
        // uid, or on equal start and end times; a reversed span is not checked. Progress,
        // completion and failure go to noticeListener, and a successful session is always stopped
        // by id afterwards.
        noticeListener = listener;
        if (model == null) {
            notifyCancelled(listener, "1", "参数异常");
            return;
        }
        final String sectionServer = model.getSectionServer();
        final String srcId = model.getSrcId();

        final String eventId = model.getEventId();
        final String deviceUid = model.getDeviceUid();
        final String thumbnail = model.getThumbnail();

        if (TextUtils.isEmpty(sectionServer) || TextUtils.isEmpty(srcId) || TextUtils.isEmpty(eventId) || TextUtils.isEmpty(deviceUid)) {
            notifyCancelled(noticeListener, "1", "参数异常");
            return;
        }
        long[] range = new long[3];
        range[0] = 1;
        range[1] = model.getStartTime();
        range[2] = model.getEndTime();
        if (range[1] == range[2]) {
            notifyCancelled(noticeListener, "1", "下载失败，视频时长为0");
            return;
        }
        downloadType = 3;

        final long time = System.currentTimeMillis();
        String downloadpath = new File(CateyeMediaManager.getInstance().getMediaDir(AppContextHolder.getInstance().getAppContext(),
                "video", time)).getAbsolutePath();
        final String fileName = UUID.randomUUID().toString() + ".mov";
        logger.debug("downloadpath : " + downloadpath + "/" + fileName);
        downloadBytes = 0;
        final String date = dateFormat.format(new Date(time));

        downloadListener = new DownloadDecryptManager.DownloadListener() {

            @Override
            public void onPrepare(String downloadid) {
                model.setDownloadId(downloadid);
                logger.debug("downLoadZDKNoticeVideo downloadid :=" + downloadid);
            }

            @Override
            public void onProgress(long downloadTime, long all, long videoDuration, String showDuration, String downloadid) {
                logger.debug("downLoadZDKNoticeVideo cutVideoDowndoloadProgress :=" + downloadTime + "--downloadid==" + downloadid);
                downloadBytes = downloadTime;
                // Progress is forwarded, tagged with eventId, only once a nonzero total is known.
                if (all != 0) {
                    durationSeconds = all / 1000;
                    notifyProgressChange(downloadBytes, false, all, eventId);
                }
            }

            @Override
            public void onSuccess(final String filePath, final String downloadid) {
                // The finished report carries the last downloadTime and durationSeconds as its
                // total.
                notifyProgressChange(downloadBytes, true, durationSeconds, eventId);
                if (!TextUtils.isEmpty(filePath) && noticeListener != null) {//有回掉地址的情况
                    noticeListener.onFilePath(filePath);
                }
                // saveToMedia controls only the media entry; the path has already gone to the
                // listener.
                if (saveToMedia) {
                    ThreadManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            HmFishEyeMediaInfo mediaInfo = new HmFishEyeMediaInfo();
                            mediaInfo.setAccount(UserInfo2.getInstance().getPassId());
                            mediaInfo.setFileName(fileName);
                            mediaInfo.setFilePath(filePath);
                            mediaInfo.setCreateTime(time);
                            mediaInfo.setCreateDate(date);
                            mediaInfo.setDeviceId(String.valueOf(srcId));
                            mediaInfo.setMediaType(1);
                            mediaInfo.setCloudId("-1");
                            mediaInfo.setDownloadUrl("");
                            mediaInfo.setPlayUrl("");

                            if (!TextUtils.isEmpty(thumbnail)) {
                                mediaInfo.setThumbnailUrl(thumbnail);
                            }

                            if (durationSeconds != 0) {
                                mediaInfo.setDuration(durationSeconds + "");
                            }

                            CateyeMediaManager.getInstance().addMediaInfo(AppContextHolder.getInstance().getAppContext(), mediaInfo);
                        }
                    });

                }
                if (downloadListener != null) {
                    DownloadDecryptManager.getInstance().removeDownloadListener(downloadid);
                }
                // Success always stops the session by id on a worker thread, whereas the queue
                // decrypt path stops it only when the queue is idle.
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        stopVideoDecrypt(downloadid);
                    }
                });
                logger.debug("downLoadZDKNoticeVideo success onFilePath :" + filePath + "--downloadid==" + downloadid);
            }

            @Override
            public void onFail(int errorCode, final String filePath, final String downloadid) {
                // Failure reports progress without the finished flag, hands the listener the
                // failed path, unregisters, then deletes the file.
                notifyProgressChange(downloadBytes, false, durationSeconds, eventId);

                if (noticeListener != null) {//有回掉地址的情况
                    noticeListener.onFilePath(filePath);
                }
                if (downloadListener != null) {
                    DownloadDecryptManager.getInstance().removeDownloadListener(downloadid);
                }
                //出现异常的情况下，清除文件
                deleteFile(filePath);

                logger.debug("downLoadZDKNoticeVideo onFail + errorCode : " + errorCode + "--downloadid==" + downloadid);
            }
        };

        final String filePath = downloadpath + "/" + fileName;
        logger.debug("downLoadZDKNoticeVideo :: sectionsever: " + sectionServer + "  path: " + filePath + " srcId : " + srcId + "  deviceUid : " + deviceUid);
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (CameraNoticeDownloadManager.class) {
                    // Started on a worker thread under the class lock, with the same encryption
                    // rule as the queue decrypt path.
                    DownloadDecryptManager.getInstance().videoDownloadDecryptStart(sectionServer, filePath, srcId, deviceUid, DeviceManager.getInstance().isEncrypted(srcId) ? AccountInfo2.getInstance().getUserId() : "", UserInfo2.getInstance().getAccount(), downloadListener);
                }
            }
        });
    }

    /**
     * 开始下载zdk的录制视频
     */
    private void startClipWithDownloadId(final CameraNoticeDownloadModel model, final CameraNoticeDownloadListener listener) {
        // Model request for a clip by download id. Unlike the other model paths it does not touch
        // noticeListener: progress, the path and failures all go to the listener passed in. Its
        // decrypt listener is local, so onProgressUpdate(3) does not see it; onProgressUpdate(5)
        // stops clips instead.
        if (model == null) {
            notifyCancelled(listener, "1", "参数异常");
            return;
        }
        final String sectionServer = model.getSectionServer();
        final String srcId = model.getSrcId();

        final String eventId = model.getEventId();
        final String deviceUid = model.getDeviceUid();
        model.getThumbnail();

        if (TextUtils.isEmpty(sectionServer) || TextUtils.isEmpty(srcId) || TextUtils.isEmpty(eventId) || TextUtils.isEmpty(deviceUid)) {
            notifyCancelled(listener, "1", "参数异常");
            return;
        }
        long[] range = new long[3];
        range[0] = 1;
        range[1] = model.getStartTime();
        range[2] = model.getEndTime();
        if (range[1] == range[2]) {
            notifyCancelled(listener, "1", "下载失败，视频时长为0");
            return;
        }

        // Same path rule as the decrypt paths: the media directory for now plus a random .mov
        // name.
        final long time = System.currentTimeMillis();
        String downloadpath = new File(CateyeMediaManager.getInstance().getMediaDir(AppContextHolder.getInstance().getAppContext(),
                "video", time)).getAbsolutePath();
        final String fileName = UUID.randomUUID().toString() + ".mov";
        final String filePath = downloadpath + "/" + fileName;
        logger.debug("downloadpath : " + filePath);
        dateFormat.format(new Date(time));

        final DownloadDecryptManager.DownloadListener clipListener = new DownloadDecryptManager.DownloadListener() {
            @Override
            public void onPrepare(String downloadid) {
                model.setDownloadId(downloadid);
                logger.debug("downLoadZDKNoticeVideo downloadid :=" + downloadid);
            }

            @Override
            public void onProgress(long downloadTime, long all, long videoDuration, String showDuration, String downloadid) {
                logger.debug("downLoadZDKNoticeVideo cutVideoDowndoloadProgress :=" + downloadTime + "--downloadid==" + downloadid);
                // currentBytes and durationSeconds are written here and share their fields with
                // the decrypt paths.
                currentBytes = downloadTime;
                if (all != 0) {
                    durationSeconds = all / 1000;
                    if (listener != null) {
                        // Progress is tagged with the manager's session id, while the finished and
                        // failure reports below carry eventId.
                        listener.onProgressChange(currentBytes, all, false, downloadid);
                    }
                }
            }

            @Override
            public void onSuccess(final String filePath, final String downloadid) {
                // The finished report passes 0 as the total.
                listener.onProgressChange(currentBytes, 0, true, eventId);
                if (!TextUtils.isEmpty(filePath)) {//有回掉地址的情况
                    listener.onFilePath(filePath);
                }
                // On success the session is unregistered and then stopped by id on a worker
                // thread.
                DownloadDecryptManager.getInstance().removeDownloadListener(downloadid);
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        stopVideoClip(downloadid);
                    }
                });
                logger.debug("downLoadZDKNoticeVideo success onFilePath :" + filePath + "--downloadid==" + downloadid);
            }

            @Override
            public void onFail(int errorCode, final String filePath, final String downloadid) {
                // Failure progress and the path both go to the listener that was passed in.
                if (listener != null)
                    listener.onProgressChange(currentBytes, 0, false, eventId);
                if (listener != null) {//有回掉地址的情况
                    listener.onFilePath(filePath);
                }
                // On failure the session is unregistered and the file deleted, with no stop call.
                DownloadDecryptManager.getInstance().removeDownloadListener(downloadid);
                //出现异常的情况下，清除文件
                deleteFile(filePath);
                logger.debug("downLoadZDKNoticeVideo onFail + errorCode : " + errorCode + "--downloadid==" + downloadid);
            }
        };

        logger.debug("downLoadZDKNoticeVideo :: sectionsever: " + sectionServer + "  path: " + filePath + " srcId : " + srcId + "  deviceUid : " + deviceUid);
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (CameraNoticeDownloadManager.class) {
                    // Same lock and encryption rule as the decrypt starts, using the manager's
                    // clip-by-id entry point.
                    DownloadDecryptManager.getInstance().startVideoClipWithDownloadId(sectionServer, filePath, srcId, deviceUid, DeviceManager.getInstance().isEncrypted(srcId) ? AccountInfo2.getInstance().getUserId() : "", UserInfo2.getInstance().getAccount(), clipListener);
                }
            }
        });

    }

    /**
     * Takes the class lock so a stop waits for a decrypt start that is running;
     * onProgressUpdate(3) passes an empty id.
     */
    private void stopVideoDecrypt(String id) {
        synchronized (CameraNoticeDownloadManager.class) {
            DownloadDecryptManager.getInstance().videoDownloadDecryptStop(id);
        }
    }

    /**
     * Same lock as the starts; onProgressUpdate(5) passes an empty id, and the clip success path
     * passes the session id.
     */
    private void stopVideoClip(String id) {
        synchronized (CameraNoticeDownloadManager.class) {
            DownloadDecryptManager.getInstance().stopVideoClipWithDownloadId(id);
        }
    }

    /**
     * Null-safe relay to noticeListener that reorders arguments: (l, done, total, id) is passed on
     * as (l, total, done, id).
     */
    private void notifyProgressChange(long l, boolean b, long all, String id) {
        if (noticeListener != null)
            noticeListener.onProgressChange(l, all, b, id);
    }

    /**
     * Last downloadTime from the clip-by-id path; it starts at 0 and is not reset between clips.
     */
    private long currentBytes = 0;
}
