/*
 * Presenter for a time-track camera screen. It fetches the day's detail, per-date lists, play
 * URLs, posters, ad info and a floating banner, and hands each result to the CameraTimeView;
 * several of these requests drop failures silently. It also downloads a video for sharing through
 * the CameraNoticeDownloadManager singleton. Progress is tracked in downloadProgress, and
 * shareEnabled and shareCount decide whether a finished file is shared, only saved, or deleted.
 * finishDownload and setSharing act on the download started by shareVideo. The load methods that
 * take a device id overwrite the deviceId field, so later requests use the newest id.
 */
package com.evrerel.universalapp.smarthome.control.camera.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.devicelist.DeviceRecommendManager;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.control.camera.event.DownloadStateEvent;
import com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceVideoModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraTimeListModel;
import com.evrerel.universalapp.smarthome.control.camera.model.TimeTrackDetailModel;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraTimeView;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraNoticeDownloadListener;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraNoticeDownloadModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraTimeAdInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraTimePosterModel;
import com.evrerel.universalapp.smarthome.camera.manager.TimeTrackManager;
import com.evrerel.universalapp.smarthome.util.MediaGallery;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.concurrent.OnErrorReturnTransformer;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CameraTimePresenter {


    public CameraTimeView view;
    public Context context;
    /**
     * Last percentage from onProgressChange, capped at 99, so only a delivered file makes the view
     * show 100.
     */
    public int downloadProgress;
    /**
     * Counts file paths delivered while sharing is on; only the first is passed to
     * saveVideoAndShare, and later ones are just saved.
     */
    public int shareCount;
    public TimeTrackManager manager;
    public boolean shareEnabled = true; //为false时下载完成的文件会被删除而不分享
    /**
     * Overwritten by loadTimeTrackDetail, loadTimeListByDate and loadViewPagerUrls; shareVideo
     * uses its own parameter instead.
     */
    public String deviceId;
    /**
     * Rebuilt on every shareVideo call and returned by getDownloadModel; null until the first
     * share.
     */
    public CameraNoticeDownloadModel downloadModel;
    /**
     * Read only by loadRecommendInfo: ad info is requested when this is non-null and not a shared
     * device.
     */
    public BindedDeviceModel bindedDevice;

    public CameraTimePresenter(CameraTimeView view, Context context, String deviceId, BindedDeviceModel bindedDevice) {
        this.view = view;
        this.context = context;
        manager = new TimeTrackManager(view);
        this.deviceId = deviceId;
        this.bindedDevice = bindedDevice;
    }

    public final void loadAdInfo() {
        // 获取广告消息
        manager.getTimeAdInfo(deviceId).subscribe(new DisposableObserver<Result<CameraTimeAdInfo>>() {
            @Override
            public void onNext(Result<CameraTimeAdInfo> cameraTimeAdInfoResult) {
                // Only code 0 opens the dialog, and the data is passed on even if it is null.
                if (cameraTimeAdInfoResult != null && cameraTimeAdInfoResult.getCode() == 0) {
                    CameraTimeAdInfo adInfo = cameraTimeAdInfoResult.getData();
                    view.showRecDialog(adInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void shareVideo(CameraFaceVideoModel videoModel, String deviceId) {
        // Resets progress, the share flag and the counter so that state from an earlier download
        // does not carry into this one.
        downloadProgress = 0;
        shareEnabled = true;
        shareCount = 0;
        downloadModel = new CameraNoticeDownloadModel();
        // The video URL is set as the section server, and the cover URL serves as both the
        // thumbnail and the event id.
        downloadModel.setSectionServer((videoModel.getVideoUrl()));
        downloadModel.setmInfoType(1);
        downloadModel.setSrcId(deviceId);
        downloadModel.setThumbnail(videoModel.getCoverUrl());
        downloadModel.setEventId(videoModel.getCoverUrl());
        // Posts a DownloadStateEvent on the default EventBus before the download is started.
        EventBus.getDefault().post(new DownloadStateEvent(1));
        CameraNoticeDownloadManager.getInstance().download(downloadModel, new CameraNoticeDownloadListener () {
            @Override
            public void onFilePath(String videoPath) {
                // An empty or null path is reported as finished with an error, at the current
                // progress.
                if (!TextUtils.isEmpty(videoPath)) {
                    if (shareEnabled) {
                        shareCount++;
                        File file = new File(videoPath);
                        // For the first delivered file the view gets 100 with done set, and the
                        // file is saved and shared. Any later file is only saved through
                        // saveVideoToCamera.
                        if (shareCount < 2) {
                            view.updateDownloaProgress(100, true, false, "");
                            MediaGallery.saveVideoAndShare(AppContextHolder.getInstance().getAppContext(), file.getAbsolutePath(), false);
                            Logger2.getLogger("CameraTimePresenter").log("share video begin share videoPath: " + " " + videoPath);

                        } else {
                            MediaGallery.saveVideoToCamera(AppContextHolder.getInstance().getAppContext(), file.getAbsolutePath(), false);
                        }

                    } else {
                        // Sharing was switched off, so progress stays where it was and the
                        // downloaded file is deleted if it is a regular file.
                        view.updateDownloaProgress(downloadProgress, true, false, "");
                        File file = new File(videoPath);
                        if (file.exists() && file.isFile())
                            file.delete();
                    }
                } else {
                    view.updateDownloaProgress(downloadProgress, true, true, "");
                }
            }

            @Override
            public void onProgressChange(long current, long total, boolean isU, String srcId) {
                if (total != 0) {
                    // Multiplying before dividing keeps the integer percentage exact; for example,
                    // 512 of 1024 bytes gives 50. A total of 0 is skipped to avoid a division by
                    // zero.
                    downloadProgress = (int)(current*100/total);
                    // Held at 99 so the view reaches 100 only in onFilePath.
                    if (downloadProgress >= 99)
                        downloadProgress = 99;
                    view.updateDownloaProgress(downloadProgress, false, false, srcId);
                }
            }

            @Override
            public void onAllDownLoadSuccess() {

            }

            @Override
            public void onCancel(String taskId, String srcId) {
            }
        });
    }
    public void loadTimeTrackDetail(String deviceId) {
        // Stores the id so that later calls use it too.
        this.deviceId = deviceId;
        view.showProgress("");
        manager.getTimeTrackDetail(this.deviceId).subscribe(new DisposableObserver<Result<TimeTrackDetailModel>>() {
            @Override
            public void onNext(@NonNull Result<TimeTrackDetailModel> timeTrackDetailModelResponse) {
                view.hideProgress();
                // Only code 0 forwards the detail; other codes only hide the progress indicator.
                if (timeTrackDetailModelResponse!=null&&timeTrackDetailModelResponse.getCode()==0) {
                    TimeTrackDetailModel timeTrackDetailModel = timeTrackDetailModelResponse.getData();
                    view.dealWithToadyData(timeTrackDetailModel);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                view.hideProgress();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void loadTimeListByDate(String modelId, Date selectDate) {
        this.deviceId = modelId;
        // Sends the logged-in account and the selected date in milliseconds.
        manager.getTimeTrackList(deviceId, UserInfo2.getInstance().getAccount(), selectDate.getTime()).subscribe(new DisposableObserver<Result<CameraTimeListModel>>() {
            @Override
            public void onNext(Result<CameraTimeListModel> timeListModelResponse) {
                view.hideProgress();
                // The response code is not checked here: the data of any non-null response goes to
                // the view, while a null response or an error sends null.
                if (timeListModelResponse != null) {
                    CameraTimeListModel cameraTimeListModel = timeListModelResponse.getData();
                    view.dealWithDateData(cameraTimeListModel);
                } else {
                    view.dealWithDateData(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
                view.dealWithDateData(null);

            }

            @Override
            public void onComplete() {
                view.hideProgress();
            }
        });

    }

    public void loadViewPagerUrls(String modelId, Date endDate, Date startDate) {
        this.deviceId = modelId;
        // The start time is sent before the end time, although the parameters are declared end
        // first.
        manager.getTimeTrackPlayUrl(deviceId, UserInfo2.getInstance().getAccount(),startDate.getTime(),endDate.getTime()).subscribe(new DisposableObserver<Result<String>>() {
            @Override
            public void onNext(@NonNull Result<String> stringResult) {
                if (stringResult!=null&&stringResult.getCode()==0) {
                    String viewpagerurls = stringResult.getData();
                    if (!TextUtils.isEmpty(viewpagerurls)) {
                        // The data is a comma-separated list; for example, "a,b" gives two URLs
                        // for the pager.
                        String[] urls = viewpagerurls.split(",");
                        if (null != urls && urls.length > 0) {
                            view.dealViewPager(urls);
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void finishDownload(boolean hasError) {
        // Sharing is turned off first, so a file path arriving after this is deleted rather than
        // shared. The downloader state is then updated and the download resumed with arguments 2
        // and 1 before the view is told the download finished.
        shareEnabled = false;
        CameraNoticeDownloadManager.getInstance().updateDownloaderState(1);
        CameraNoticeDownloadManager.getInstance().resumeDownload(2, 1);
        view.updateDownloaProgress(downloadProgress, true, hasError, "");

    }

    public void loadPosters() {
        // 获取海报图
        manager.getTimePosters().subscribe(new DisposableObserver<Result<ArrayList<CameraTimePosterModel>>>() {
            @Override
            public void onNext(Result<ArrayList<CameraTimePosterModel>> arrayListResult) {
                // Needs code 0 and a non-null list before the poster list is built.
                if (arrayListResult != null && arrayListResult.getCode() == 0 && arrayListResult.getData() != null) {
                    view.initPosterRecyclerView(arrayListResult.getData());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void setTimeRemind(String type) {
        // Sends the remind type through getTimeTrackPoster; code 0 shows the success toast, while
        // any other code, a null result or an error shows the failure toast.
        manager.getTimeTrackPoster(type).subscribe(new DisposableObserver<Result>() {
            @Override
            public void onNext(Result result) {
                if (result != null && result.getCode() == 0) {
                    ToastUtil2.showToastResAt(context, R.string.hardware_time_remind_success);
                } else {
                    ToastUtil2.showToastResAt(context, R.string.hardware_time_remind_failed);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil2.showToastResAt(context, R.string.hardware_time_remind_failed);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 加载浮层广告
    public final void loadFloatingBanner() {
        DeviceRecommendManager.getInstance().loadHardwareBanners(new SmCallBackListener() {
            @Override
            public void onSuccess(String action, Object result) {
                // Unchecked cast: a result that is not a List throws ClassCastException. Only the
                // first banner is shown, and a null or empty list shows nothing.
                List<BannerItem> listData = (List<BannerItem>) result;
                if (listData != null && listData.size() > 0) {
                    BannerItem bannerItem = listData.get(0);
                    view.floatingDialog(bannerItem);
                }
            }

            @Override
            public void onFailure(String action, Object msg) {

            }
        });
    }


    public CameraNoticeDownloadModel getDownloadModel() {
        return downloadModel;
    }

    public void loadRecommendInfo() {
        Logger2.getLogger("CameraTimePresenter").log("daimin getRecommendInfo");
        // Builds a chain on the io scheduler. The first map may request ad info and the second
        // requests the floating banner, each followed by OnErrorReturnTransformer. The empty
        // strings passed along are never used, and the subscriber only logs.
        Observable.just("").subscribeOn(Schedulers.io()).map(new Function<String, String>() {
            @Override
            public String apply(String realUrl) throws Exception {
                // 获取广告消息
                if (bindedDevice != null && !bindedDevice.isSharedDevice())
                    loadAdInfo();
                return "";
            }
        }).compose(new OnErrorReturnTransformer()).map(new Function<String, String>() {
            @Override
            public String apply(String realUrl) throws Exception {
                //获取浮层广告
                loadFloatingBanner();
                return "";
            }
        }).compose(new OnErrorReturnTransformer()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String value) throws Exception {
                Logger2.getLogger("CameraTimePresenter").log("getRecommendInfo-----");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable != null) {
                    Logger2.getLogger("CameraTimePresenter").log("getRecommendInfo thread finish-----");
                }
            }
        });
    }

    /** Cancelling a share turns sharing off, so a video path that arrives later is deleted, not shared. */
    public void setSharing(boolean sharing) {
        // Turning sharing back on after finishDownload lets later paths be shared again but does
        // not reset shareCount.
        shareEnabled = sharing;
    }
}
