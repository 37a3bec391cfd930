/*
 * Presents a camera's alarm notices: it pages notice lists from the alarm service into a
 * CameraPlaybackView, plays the selected notice as an RTMP replay in a VideoPlayView, and starts
 * share downloads, queued downloads, screenshots and cloud-storage prompts. The selection is
 * shared state: setNoticeList sets noticeList and noticeIndex, and most actions re-read noticeInfo
 * from them before acting. Playback runs through showLoading and then the player callbacks
 * installed by setViewVisible, which move playStatus from NONE to PLAY and feed the seek bar, so
 * setViewVisible has to come first for a stream to start. Speed index and silence flag persist per
 * device, URLs are signed when DeviceManager reports a base URL, and the event listener registered
 * by the constructor is removed in onStop.
 */
package com.evrerel.universalapp.smarthome.control.alarmnotice;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.lock.api.AlarmLockRequest;
import com.evrerel.universalapp.smarthome.lock.api.DeviceRequest;
import com.evrerel.universalapp.smarthome.lock.api.PlaybackRequest;
import com.evrerel.universalapp.smarthome.control.camera.event.DownloadStateEvent;
import com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraNoticeDownloadInfo;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticePlayActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraPlaybackView;
import com.evrerel.universalapp.smarthome.control.cameranew.model.ImageChooseItem;
import com.evrerel.universalapp.smarthome.control.camera.presenter.NoticePlayerView;
import com.evrerel.universalapp.smarthome.control.camera.util.NoticeTypeUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.FloatPermissionUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraNoticeDownloadListener;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraNoticeDownloadModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudMarkDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.CateyeMediaManager;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarDaysHelper;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.PlaceholderSwitcher;
import com.evrerel.universalapp.smarthome.util.MediaGallery;
import com.evrerel.universalapp.smarthome.util.RequestUtils;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;
import com.evrerel.universalapp.smarthome.util.SsoPreferenceUtil;
import com.evrerel.universalapp.smarthome.util.StorageDirs;
import com.evrerel.universalapp.smarthome.util.TimeFormatter;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.util.AccountInfo2;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.google.common.base.Splitter;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.event.eventcallback.BaseEventCallback;
import com.galsania.avlib.event.eventcallback.EventCallBack;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.widget.VideoPlayView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class NoticePlayPresenter implements NoticePlayerView, BaseEventCallback.OnEventListener {
    /**
     * Joined to the "sp_key_speed" and "sp_key_silence" keys so notice playback keeps its own
     * speed index and silence flag in the per-device stores.
     */
    private static String NOTICE_KEY_SUFFIX = "_zdk_notice";


    /**
     * Cursor for refresh paging. refreshNoticeList resets it to "", and each refresh page sets it
     * to that page's last event id, which becomes the cursor of the next chained request.
     */
    private String nextCursor = "";
    private String screenshotPath;
    /**
     * Pending seek target in milliseconds, set by setItemSelected; 0 means no seek is pending. The
     * stream start callbacks copy it into nextAllowedTime and clear it, and isSupported reports
     * whether it is nonzero.
     */
    private int seekPosition;
    /**
     * Position reported by getTimestamp. It holds the seek target when a stream starts, then each
     * nonzero playTime from progress messages, and showLoading resets it to 0.
     */
    private long nextAllowedTime;
    private CameraPlaybackView noticeView;
    /**
     * Wall-clock start of the current play stretch. A URL arriving or a resume sets it, and pause
     * or completion zeroes it after playedDuration is taken from it.
     */
    private long playStartTime;
    private long pauseTime;
    private long resumeTime;
    private long loadingStartTime;
    private int playedDuration;
    private Activity activity;
    private VideoPlayView playerView;
    private String deviceId;
    private boolean sharedFlag = false;

    private BindedDeviceModel bindedDevice;
    private DeviceInfoWrapper deviceInfo;
    /**
     * Default-locale day pattern; it gives the keys of the marked-day flags and each notice's
     * start date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private Logger2 logger = Logger2.getLogger(NoticePlayPresenter.class.getSimpleName());
    /**
     * Clip length in ms, taken from the first progress message after a load. It stays 0 until
     * then, and setItemSelected does nothing while it is 0.
     */
    private int totalDuration = 0;
    private List<NoticeInfoWrapper> noticeList = new ArrayList<>();
    /**
     * Index into noticeList of the selected notice. Methods re-read noticeInfo from it only when
     * it is in range, so an out-of-range index leaves the previous noticeInfo in place.
     */
    private int noticeIndex = 0;
    private NoticeInfo noticeInfo;
    private boolean isFullScreen = false;
    private List<Long> cachedDays = new ArrayList<>();
    /**
     * Day starts in ms already sent to the view as flags. They are kept for the presenter's
     * lifetime, so each repeated query reports only days not seen before.
     */
    private List<Long> markedDays = new ArrayList<>();
    private int downloadProgress;

    /**
     * Starts as NONE until a stream start callback sets PLAY. pausePlayback and refreshView switch
     * between PLAY and PAUSE, and release, completion or the play-over code return it to NONE.
     */
    private HeMuConstant.PlayStatus playStatus = HeMuConstant.PlayStatus.NONE;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private CompositeDisposable disposables;
    private String eventTypeFilter = "";
    /**
     * Event id of the notice last selected through setNoticeList; a change resets clipDuration.
     */
    private String lastEventId = "";

    private AlarmLockRequest alarmRepository;
    private DeviceRequest deviceRepository;
    private PlaybackRequest cacheHelper;

    private long lastPlayTime;
    /**
     * Unsigned URL from the last successful fetch in showLoading.
     */
    private String serverUrl = "";
    /**
     * Cursor for day paging from startDownload: the last event id of the latest page.
     * startDownload clears it when userCache is true so loading starts again at the first page.
     */
    private String pageCursor = "";
    private String signedUrl;

    /**
     * Clip length in ms reported by the player. stopPlayback prefers it to the notice's end minus
     * start whenever it is nonzero.
     */
    private long clipDuration;
    private int deviceType;
    private boolean cloudEnabled = false;
    private boolean canUseCloud;
    /**
     * Set through setSoundEnabled; isSnapshotEnabled requires it in both modes.
     */
    private boolean networkAvailable = true;
    /**
     * Cleared by cancelShareDownload and set again by isReplayEnabled. While it is false,
     * onFilePath deletes the downloaded file instead of saving it.
     */
    private boolean saveDownloadVideo = true;
    private boolean downloadFinished = false;
    /**
     * Counts files saved to the gallery during one isReplayEnabled download; only the first one
     * reports 100% to the view.
     */
    private int savedVideoCount;
    /**
     * Set from showPlayHead. In preview mode isSnapshotEnabled skips the shared-device and flow
     * checks.
     */
    private boolean previewMode = false;
    /**
     * Starts true, so onEventMessage ignores events until startLoading runs; onPause sets it
     * again. When a stream starts while it is true, the view is asked to pause.
     */
    private boolean isPaused = true;
    /**
     * False while a chain of refresh pages is running. The accumulated list goes to the view only
     * once it becomes true.
     */
    private boolean isRefreshEnd = true;
    /**
     * Cleared on each load and release. The first progress message after that stores clipDuration,
     * initialises the seek bar and sets it.
     */
    private boolean playReady;

    /**
     * Pages collected by one refresh. refreshNoticeList clears it, and it is delivered whole when
     * the last page arrives.
     */
    private List<NoticeInfoWrapper> refreshNoticeList = new ArrayList<>();
    /** The event type filter of the last list load. */
    private String noticeTypeFilter;
    /**
     * Association URL cached by requestCloudUseInfo for onCloudStorageClick.
     */
    private String cloudPkgUrl = "";

    /**
     * Requires deviceInfo to hold a BindedDeviceModel. When it holds none, the activity is
     * finished and construction stops before the preference writes and before the event listener
     * is registered.
     */
    public NoticePlayPresenter(CameraPlaybackView view, Activity activity, String deviceId,
                               DeviceInfoWrapper deviceInfo, int deviceType, boolean cloudEnabled, boolean showPlayHead, boolean sharedFlag) {
        this.noticeView = view;
        this.activity = activity;
        this.deviceId = deviceId;
        this.deviceInfo = deviceInfo;
        this.deviceType = deviceType;
        this.cloudEnabled = cloudEnabled;
        this.previewMode = showPlayHead;
        this.sharedFlag = sharedFlag;
        bindedDevice = (BindedDeviceModel) deviceInfo.getData();
        alarmRepository = new AlarmLockRequest();
        deviceRepository = new DeviceRequest();
        disposables = new CompositeDisposable();
        if (cacheHelper == null) {
            cacheHelper = new PlaybackRequest();
        }
        if (bindedDevice == null) {
            activity.finish();
            return;
        }
        // Every new presenter writes false to the silence flag read by isSilent, and 1 to the
        // speed-index key read by getSpeed. Neither value carries over between openings.
        setControlsVisible(false);
        setPlayProgress(1);
        // Registers for the screenshot results handled in onEventMessage; onStop removes this
        // registration.
        EventCallBack.getInstance().addCallbackListener(this);
        // Clearing the per-account, per-device marker lets requestCloudUseInfo query the cloud status once
        // more for this presenter.
        clearCloudUseCache();
    }

    /**
     * Builds a download model for the selected notice, or returns null when there is none or it
     * runs ten minutes or more. Minutes come from integer division: a 599,999 ms span gives 599 s
     * and then 9 min, so it passes, while 600,000 ms gives 10 and is rejected with a toast.
     * isReplayEnabled uses the result to start a share download.
     */
    @Override
    public CameraNoticeDownloadModel getCurrentNotice() {

        if (noticeList != null && noticeList.size() > noticeIndex) {
            noticeInfo = (NoticeInfo) noticeList.get(noticeIndex).getData();
        }

        if (noticeInfo != null) {
            long noticeTime = ((noticeInfo.getEndTime() - noticeInfo.getStartTime()) / 1000) / 60;

            if (noticeTime >= 10) {
                ToastUtil2.showInfo("请选择不超过10分钟的异常");
                return null;
            }

            CameraNoticeDownloadModel cameraNoticeDownloadModel = new CameraNoticeDownloadModel();
            String serverUrl = noticeInfo.getServer();
            String deviceId = noticeInfo.getDeviceId();
            cameraNoticeDownloadModel.setSrcId(deviceId);
            cameraNoticeDownloadModel.setEventId(noticeInfo.getEventId());
            cameraNoticeDownloadModel.setStartTime(noticeInfo.getStartTime());
            cameraNoticeDownloadModel.setEndTime(noticeInfo.getEndTime());
            cameraNoticeDownloadModel.setThumbnail(noticeInfo.getThumbnail());
            cameraNoticeDownloadModel.setmInfoType(3);
            cameraNoticeDownloadModel.setDeviceUid(CommonUtil.getDeviceId(activity) + Constant.DEVICE_ID_DECODE_SUFFIX);

            // The URL is signed only when DeviceManager reports a base URL for the device. An
            // empty URL leaves the section server unset.
            if (!TextUtils.isEmpty(serverUrl)) {
                if (DeviceManager.getInstance().hasBaseUrl(bindedDevice.getDeviceId())) {
                    serverUrl = signUrl(serverUrl);
                }
                cameraNoticeDownloadModel.setSectionServer(serverUrl);
            }
            return cameraNoticeDownloadModel;
        }
        return null;
    }

    @Override
    public void setMute(boolean mute) {

    }

    /**
     * Fetches the device summary. When the server's cloud status differs from the local one as
     * text, it stores the parsed value, persists the device through DeviceManager and redraws the
     * notice list. queryAlarmClock runs after each delivered result, success or not, so it sees
     * the updated status; a stream error skips it.
     */
    public final void loadDeviceInfo() {
        alarmRepository.getDeviceSimpleInfo(bindedDevice.getDeviceId())
                .compose(noticeView.bindToLifecycle())
                .subscribe(new Observer<DeviceSimpleInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceSimpleInfoResult result) {
                        if (result != null && "0".equals(result.getCode())) {
                            logger.info("getDeviceInfo success:" + result);
                            DeviceSimpleInfoEntity entity = result.getData();

                            // The local int status is turned into a string and compared with the
                            // server's string, so a status of 1 matches only the text "1".
                            if (bindedDevice != null && entity != null && entity.getCloud_status() != null &&
                                    !("" + bindedDevice.getCloud_status())
                                            .equals(entity.getCloud_status())) {

                                logger.info("设备云存储状态变更，更新设备数据");
                                bindedDevice.setCloud_status(Integer.parseInt(entity.getCloud_status()));
                                DeviceManager.getInstance()
                                        .updateDevice(bindedDevice);
                                noticeView.updateNoticeAdapter();
                            }

                        } else {
                            logger.error("getDeviceInfo fail");
                        }

                        queryAlarmClock();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Maps status 1 to "in_use" and every other value to "none". queryAlarmClock and
     * requestCloudUseInfo compare against "in_use".
     */
    public String getCloudUseStatus() {
        if (bindedDevice.getCloud_status() == 1) {
            return "in_use";
        }
        return "none";
    }

    @Override
    public boolean isShareAccount() {
        return sharedFlag;
    }

    /**
     * The marker key joins a fixed prefix, the account and the device id. It is written back as ""
     * only when an account exists and a value is stored under it.
     */
    private void clearCloudUseCache() {
        String account = UserInfo2.getInstance().getAccount();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(SsoPreferenceUtil.getString(activity, "cloud_to_use_key" + account + bindedDevice.getDeviceId(), ""))) {
            SsoPreferenceUtil.putString(activity, "cloud_to_use_key" + account + bindedDevice.getDeviceId(), "");
        }
    }

    /**
     * Skips the query while the marker for this account and device is set. The marker is written
     * only when the status turns out not to be in use, so a device whose cloud is in use is
     * queried again on every call. When the status is not in use, the view is told whether to
     * offer association and is given the URL if so.
     */
    @Override
    public void requestCloudUseInfo() {
        if (bindedDevice == null) return;

        String account = UserInfo2.getInstance().getAccount();
        if (TextUtils.isEmpty(account)) return;

        String used = SsoPreferenceUtil.getString(activity, "cloud_to_use_key" + account + bindedDevice.getDeviceId(), "");
        logger.info("reauestCloudUseInfo cloud_to_use_key" + account + bindedDevice.getDeviceId() + " state : " + used);
        if (!TextUtils.isEmpty(used)) {
            return;
        }

        // The subscription is added to disposables and bound to the view lifecycle. The request
        // runs on the app's Rx scheduler, and results arrive on the main thread, where the view
        // calls are made.
        disposables.add(deviceRepository.getDeviceSimpleInfoById(bindedDevice.getDeviceId()).compose(noticeView.bindToLifecycle())
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceSimpleInfoResult>() {
                    @Override
                    public void onNext(DeviceSimpleInfoResult result) {
                        logger.info("getSimpleDeviceInfo success:" + result);
                        if (result != null && result.getCode() != null && result.getCode().equals("0")) {
                            DeviceSimpleInfoEntity entity = result.getData();

                            if (bindedDevice != null && entity != null && entity.getCloud_status() != null) {
                                logger.info("bindedDeviceModel.getCloud_status(): " + bindedDevice.getCloud_status() + "    entity.getCloud_status() :  " + entity.getCloud_status());
                                bindedDevice.setCloud_status(Integer.parseInt(entity.getCloud_status()));
                                if (!"in_use".equals(getCloudUseStatus())) {
                                    SsoPreferenceUtil.putString(activity, "cloud_to_use_key" + account + bindedDevice.getDeviceId(), "true");
                                    // The association URL is cached only when the server allows
                                    // association. onCloudStorageClick opens it instead of fetching a
                                    // purchase URL.
                                    if (1 == entity.getPackage_can_assoc_status() && !TextUtils.isEmpty(entity.getPackage_assoc_url())) {
                                        noticeView.showCloudToUse(true, entity.getPackage_assoc_url());
                                        cloudPkgUrl = entity.getPackage_assoc_url();
                                    } else {
                                        noticeView.showCloudToUse(false, "");
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        logger.error(throwable.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void loadThumbnails(int total, int index, List<NoticeInfoWrapper> noticeInfoList) {

    }

    /**
     * Runs only when cloud storage is in use. With no alarm day list the clock is a one-off and
     * counts as open only when its close time falls today. With a day list the isOpen field
     * decides, and 1 means open. A missing clock entity or a non-zero code leaves the state
     * untouched.
     */
    public void queryAlarmClock() {

        if (!"in_use".equals(getCloudUseStatus())) {
            return;
        }
        ApiClient.create().createService(CameraCloudApi.class).getPushAlarm(UserInfo2.getInstance().getAccount(), bindedDevice.getDeviceId())
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceClockResult>() {
                    @Override
                    public void onNext(DeviceClockResult result) {
                        if (result != null && result.getCode() == 0) {
                            DeviceClockEntity entity = result.getAlarmClock();
                            if (entity == null) {
                                return;
                            }
                            boolean clockOpen = true;
                            long closeTime = entity.getCloseTime();
                            long openTime = entity.getOpenTime();
                            int isOpen = entity.getIsOpen();
                            if (TextUtils.isEmpty(entity.getAlarmDayList())) {
                                // DateUtils.isToday takes epoch milliseconds, so closeTime must be
                                // in ms for this check to match the current day.
                                if (DateUtils.isToday(closeTime)) {
                                    clockOpen = true;
                                } else {
                                    clockOpen = false;
                                }
                            } else {
                                if (isOpen == 1) {
                                    clockOpen = true;
                                } else {
                                    clockOpen = false;
                                }
                            }
                            setAlarmClockState(clockOpen);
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

    /**
     * Acts only for true. It hides the preview for the selected notice and fetches the alarm video
     * URL for that notice's time span. When the device has a base URL, it stores the returned
     * server on the notice and shows the preview only if the notice has cloud video, meaning
     * cloudFlag is not 0.
     */
    @Override
    public void setFullScreen(boolean isFullScreen) {

        if (isFullScreen) {
            if (noticeList != null && noticeList.size() > noticeIndex) {
                noticeInfo = (NoticeInfo) noticeList.get(noticeIndex).getData();
            }

            if (noticeInfo == null || bindedDevice == null) {
                return;
            }

            noticeView.showNocloudVideoPre(noticeIndex, false);
            DeviceManager.getInstance().fetchAlarmVideoUrl(bindedDevice.getDeviceId(), noticeInfo.getStartTime(), noticeInfo.getEndTime(), noticeView, new SmCallBackListener() {
                @Override
                public void onSuccess(String server, Object o) {
                    boolean isOnlyBaseUrl = DeviceManager.getInstance().hasBaseUrl(bindedDevice.getDeviceId());
                    if (isOnlyBaseUrl) {
                        if (noticeInfo == null) {
                            return;
                        }

                        if (!TextUtils.isEmpty(server)) {
                            noticeInfo.setServer(server);
                        }

                        if (noticeInfo.getCloudFlag() == 0) {
                            noticeView.showNocloudVideoPre(noticeIndex, false);

                        } else {
                            noticeView.showNocloudVideoPre(noticeIndex, true);
                        }

                    }
                }

                @Override
                public void onFailure(String s, Object o) {

                }
            });
        }
    }

    private void setAlarmClockState(boolean b) {
    }

    /**
     * Returns the SDK event type of the given wrapper; the index is not read.
     */
    @Override
    public String getNoticeEventTypes(int index, NoticeInfoWrapper noticeInfo) {

        return noticeInfo.getEventTypeSdk();
    }

    /**
     * Destroys the player created in setViewVisible; before that call playerView is null and
     * nothing happens.
     */
    @Override
    public void onDestroy() {
        if (playerView != null) {
            playerView.destroyRTMPPlayer();
        }
    }

    /**
     * Stores the flag in isFullScreen, which isSoundOn returns and getNoticeFileNames uses to
     * choose its string array. A zoomed picture is reset only while the player is playing.
     */
    @Override
    public void setRecording(boolean isRecording) {

        this.isFullScreen = isRecording;
        if (playerView != null && playerView.isPlaying()) {
            playerView.resetZoomState();
        }
    }

    /**
     * Deletes the given alarm message ids on the server for this account and device. The view gets
     * "0" on code 0 and "1" on any other code or on error; a null result reports nothing.
     */
    @Override
    public void setSelectedFiles(List<String> files) {
        alarmRepository.deleteAlarmMessages(UserInfo2.getInstance().getAccount(), bindedDevice.getDeviceId(), files).compose(noticeView.bindToLifecycle()).subscribe(new Observer<InnerBaseResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(InnerBaseResult result) {

                if (result != null) {
                    if (result.getCode() == 0) {
                        noticeView.OnDeleteNotice("0");

                    } else {
                        noticeView.OnDeleteNotice("1");
                        logger.error("deleteAlarmMessage fail:" + result.getMsg());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                logger.error("failed to delete alarm message e : " + e.getMessage());
                noticeView.OnDeleteNotice("1");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Pauses only from PLAY, so a second call in a row does nothing. For example, playStartTime
     * 10,000 and a pause at 25,000 give a playedDuration of 15,000. Zeroing playStartTime keeps a
     * later pause or completion from measuring the same stretch again.
     */
    @Override
    public void pausePlayback() {
        if (playerView != null && HeMuConstant.PlayStatus.PLAY.equals(playStatus)) {
            playerView.playVideoPause();
            playStatus = HeMuConstant.PlayStatus.PAUSE;
            pauseTime = System.currentTimeMillis();
            if (playStartTime != 0 && pauseTime - playStartTime >= 0) {
                playedDuration = (int) (pauseTime - playStartTime);
                playStartTime = 0;
            }
        }
    }

    /**
     * Keeps the caller's list reference and selects selectedIndex. When the index is in range and
     * the event id differs from the last one, clipDuration returns to 0, so stopPlayback falls
     * back to the notice's own time span until the player reports the new clip length.
     */
    @Override
    public void setNoticeList(List<NoticeInfoWrapper> allNoticeList, int selectedIndex) {

        noticeList = allNoticeList;
        this.noticeIndex = selectedIndex;
        if (noticeList != null && noticeList.size() > noticeIndex) {
            noticeInfo = (NoticeInfo) noticeList.get(noticeIndex).getData();
            if (!lastEventId.equals(noticeInfo.getEventId())) {
                lastEventId = noticeInfo.getEventId();
                clipDuration = 0;

            }


        }
    }

    @Override
    public void filterSelectedNotices(List<String> files) {

    }

    /**
     * Resumes only from PAUSE and starts a new play stretch at the current time. Without a player,
     * or in any other state, it does nothing.
     */
    @Override
    public void refreshView() {

        if (playerView == null) {
            return;
        }
        if (HeMuConstant.PlayStatus.PAUSE.equals(playStatus)) {
            playerView.playVideoContinue();
            playStatus = HeMuConstant.PlayStatus.PLAY;
            playStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Whatever selectDateMs holds, the window sent is the 90 days up to now. A non-empty
     * eventTypeFilter is sent as a one-element array, otherwise null.
     */
    private void queryCloudMarkDays(long selectDateMs, boolean useCache) {

        String typeKey = null;
        if (!TextUtils.isEmpty(eventTypeFilter)) {
            typeKey = eventTypeFilter;
        }

        CalendarDaysHelper.getRangeEnd(selectDateMs);

        long startTimeMs = CalendarDaysHelper.getRangeStart(selectDateMs);

        long endTimeMs = System.currentTimeMillis();
        // The last factor is a long literal, so the product is computed as a long: 90*24*60*60 is
        // 7,776,000, and multiplying by 1000L gives 7,776,000,000 ms, which is beyond the int
        // range.
        startTimeMs = endTimeMs - 90 * 24 * 60 * 60 * 1000L; // 90 days

        fetchCloudMarkDays(UserInfo2.getInstance().getAccount(), bindedDevice.getDeviceId(), startTimeMs, endTimeMs, 1,
                typeKey == null ? null : new String[]{typeKey}, useCache);
    }


    /**
     * Requests marked days with event type 1 and the given filters; userCache is not passed on.
     * Returned values are in seconds and are scaled by 1000 to ms. Each day not yet in markedDays
     * becomes a yyyy-MM-dd key set to true and is remembered, so the map sent to the view holds
     * only new days.
     */
    private void fetchCloudMarkDays(String account, String deviceId, long st, long
            et, int eventType, String[] eventTypeStr, boolean userCache) {
        alarmRepository.getCloudMarkDate(account, deviceId, st, et, eventType, eventTypeStr)
                .compose(noticeView.bindToLifecycle())
                .subscribe(new Observer<CloudMarkDateResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CloudMarkDateResult result) {
                        logger.info("CloudMarkDateResult:" + result);
                        if (result != null && result.getCode() == 0) {
                            long[] markDays = result.getData();
                            HashMap<String, Boolean> flags = new HashMap<>();
                            if (markDays != null && markDays.length > 0) {

                                for (int i = 0; i < markDays.length; i++) {
                                    if (!markedDays.contains(markDays[i] * 1000L)) {
                                        logger.info("markDays contain data : " + markDays[i] + "     " + dateFormat.format(markDays[i] * 1000L));
                                        flags.put(dateFormat.format(markDays[i] * 1000L), true);
                                        markedDays.add(markDays[i] * 1000L);
                                    } else {
                                        logger.info("markDays contain data so return");
                                    }


                                }
                            }
                            // Sent even when no new day was found, as an empty map, keyed by the
                            // device id given to the constructor.
                            noticeView.onFlagUpdate(NoticePlayPresenter.this.deviceId, flags);
                        } else {
                            logger.error("CloudMarkDateResult:fail");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("CloudMarkDateResult:fail");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads one page of alarm notices for the day containing downloadTime, from its start of day
     * to its end of day, with position as the page size. The filter is remembered for
     * refreshLatestNotice, and an empty filter sends null types. When userCache is true the day
     * cursor is cleared; otherwise the request continues after the last event of the previous
     * page.
     */
    @Override
    public void startDownload(long downloadTime, int position, Date queryDate, String tag, boolean userCache, String eventTypeFilter, boolean forceReload) {
        noticeTypeFilter = eventTypeFilter;

        List<String> eventTypes = new ArrayList<>();
        if (TextUtils.isEmpty(eventTypeFilter)) {
            eventTypes = null;

        } else {
            eventTypes.add(eventTypeFilter);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(downloadTime);
        long dayStartTime = TimeUtil.startOfDayMillis(downloadTime);
        long dayEndTime = TimeUtil.endOfDayMillis(downloadTime);
        //此处的startTime使用当天0点
        if (userCache) {
            pageCursor = "";
        }
        loadAlarmAndLockList(tag, pageCursor, position, eventTypes, dayStartTime, dayEndTime, false);
    }

    /**
     * Without refresh, the page goes straight to the view and its last id becomes pageCursor. With
     * refresh, pages accumulate in refreshNoticeList and the method calls itself with the last id
     * as cursor while each page is full; a short or empty page ends the chain and the whole list
     * is delivered once. For example, with a page size of 20 and 45 new events, the requests
     * return 20, 20 and 5, and the view gets one list of 45.
     */
    private void loadAlarmAndLockList(String tag, String pageCursor, int preLoadItemCount, List<String> eventTypeStr, Long st, Long et, boolean fromRefresh) {
        if (fromRefresh) {
            isRefreshEnd = false;
        }

        logger.info("getAlarmAndLockList  id: " + tag + "  lastEventId : " + pageCursor + " startTime :  " + st + "  isRefresh : " + fromRefresh);
        alarmRepository.getAlarmAndLockList(UserInfo2.getInstance().getAccount(), tag, pageCursor, preLoadItemCount + "", eventTypeStr, st, et)
                .compose(noticeView.bindToLifecycle())
                .subscribe(new Observer<AlarmAndLockResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AlarmAndLockResult result) {

                        if (result != null && result.getCode() == 0 && result.getAlarms() != null) {
                            List<AlarmAndLockModel> alarmLockList = result.getAlarms();

                            List<NoticeInfoWrapper> noticeInfoList = new ArrayList<>();
                            for (AlarmAndLockModel model : alarmLockList) {
                                NoticeInfo noticeInfo = new NoticeInfo();
                                noticeInfo.setServer(model.getVideoUrl());
                                long startTimeMs = model.getvStartTime();
                                noticeInfo.setStartDate(dateFormat.format(new Date(startTimeMs)));
                                if (bindedDevice == null) {
                                    return;
                                }
                                noticeInfo.setDeviceId(bindedDevice.getDeviceId());
                                noticeInfo.setDeviceName(bindedDevice.getDeviceName());
                                noticeInfo.setAccount(UserInfo2.getInstance().getPassId());
                                noticeInfo.setEventId(model.getAlarmId());
                                noticeInfo.setThumbnail(model.getImageUrl());
                                noticeInfo.setEventTypeSdk(model.getAlarmType());
                                noticeInfo.setCloudFlag(model.getCloudFlag());
                                if (model.getFaceUrls() != null && model.getFaceUrls().size() > 0) {
                                    noticeInfo.setFaceUrlsList(model.getFaceUrls());
                                }
                                // eventType holds the code derived from the alarm type string,
                                // while eventTypeSdk keeps the string itself, which
                                // getNoticeEventTypes returns.
                                noticeInfo.setEventType(NoticeTypeUtil.toTypeCode(model.getAlarmType()));
                                noticeInfo.setStartTime(startTimeMs);
                                noticeInfo.setEndTime(model.getvEndTime());
                                // The whole server model is kept on the notice as JSON.
                                noticeInfo.setEvent(JSON.toJSONString(model));
                                NoticeInfoWrapper wrapper = new NoticeInfoWrapper(noticeInfo);
                                noticeInfoList.add(wrapper);
                            }


                            if (noticeInfoList.size() > 0) {
                                NoticeInfoWrapper lastNotice = noticeInfoList.get(noticeInfoList.size() - 1);
                                String lastEventId = lastNotice.getId();
                                if (!TextUtils.isEmpty(lastEventId)) {
                                    if (fromRefresh) {
                                        nextCursor = lastEventId;
                                        if (noticeInfoList.size() >= preLoadItemCount) {
                                            loadAlarmAndLockList(tag, nextCursor, preLoadItemCount, eventTypeStr, st, et, fromRefresh);
                                        } else {
                                            isRefreshEnd = true;
                                        }

                                    }
                                    // The parameter named pageCursor hides the field, so the field
                                    // is set through the outer instance; refresh pages update it
                                    // as well.
                                    NoticePlayPresenter.this.pageCursor = lastEventId;
                                }

                            } else {
                                isRefreshEnd = true;

                            }
                            if (fromRefresh) {
                                refreshNoticeList.addAll(noticeInfoList);
                                if (isRefreshEnd) {
                                    noticeView.onNoticeLoad(refreshNoticeList, true, fromRefresh);
                                }
                            } else {
                                noticeView.onNoticeLoad(noticeInfoList, true, fromRefresh);
                            }

                            logger.error("getAlarmAndLockList success: isRefresh :  " + fromRefresh + "size : " + noticeInfoList.size() + " isRefreshEnd : " + isRefreshEnd + "  refreshNoticeList size :" + refreshNoticeList.size());
                        } else {
                            // A null result, non-zero code or missing alarm list still tells the
                            // view that loading finished, with an empty list, as the error path
                            // below does.
                            noticeView.onNoticeLoad(new ArrayList<NoticeInfoWrapper>(), true, fromRefresh);
                            logger.error("getAlarmAndLockList fail:" + fromRefresh);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        noticeView.onNoticeLoad(new ArrayList<NoticeInfoWrapper>(), true, fromRefresh);
                        logger.error("getAlarmAndLockList fail: error" + fromRefresh);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Does nothing unless isClearData is true; then it refreshes with the filter saved by the last
     * startDownload.
     */
    @Override
    public void refreshLatestNotice(boolean isClearData) {
        if (isClearData) {
            refreshNoticeList(noticeTypeFilter);
        }
    }

    /**
     * Needs a non-empty noticeList. The window starts one second after the first notice's start
     * time and ends now, or at the end of that notice's day when now falls on a later day. For
     * example, a first notice at 23:50 yesterday and a current time of 08:00 give a window ending
     * at the end of yesterday. Paging restarts with an empty cursor and 20 per page, with the
     * device id as tag.
     */
    @Override
    public void refreshNoticeList(String selectedEvent) {
        List<String> eventTypes = new ArrayList<>();
        if (TextUtils.isEmpty(selectedEvent)) {
            eventTypes = null;

        } else {
            eventTypes.add(selectedEvent);

        }
        long dayStartTime = noticeList.get(0).getStartTime() + 1000L;
        long dayEndTime = System.currentTimeMillis();

        if (!TimeUtil.isSameDay(dayStartTime, dayEndTime)) {
            dayEndTime = TimeUtil.endOfDayMillis(dayStartTime);
        }

        nextCursor = "";
        refreshNoticeList.clear();
        loadAlarmAndLockList(bindedDevice.getDeviceId(), nextCursor, 20, eventTypes, dayStartTime, dayEndTime, true);
    }

    @Override
    public boolean isLandscape() {
        // The shared-device flag. onCloudStorageClick returns early on it.
        return bindedDevice != null && bindedDevice.isSharedDevice();
    }

    @Override
    public boolean isDownloading() {
        return true;
    }

    @Override
    public boolean isEditMode() {
        return false;
    }

    /**
     * Recomputes canUseCloud on each call: it is true in preview mode and otherwise the engine's
     * flow setting for the device. Preview mode needs only the float permission, networkAvailable
     * and cloudEnabled; otherwise the device must also be unshared and canUseCloud true. When this
     * holds, showLoading shows flow tips instead of playing.
     */
    @Override
    public boolean isSnapshotEnabled() {

        if (activity != null && bindedDevice != null) {
            canUseCloud = previewMode ? true : HemuEngine.getInstance().isFlowEnabled(activity, bindedDevice.getDeviceId());
        }

        if (previewMode) {
            return FloatPermissionUtil.isAllowed() && networkAvailable && cloudEnabled;
        }
        return bindedDevice != null && !bindedDevice.isSharedDevice() && canUseCloud &&
                FloatPermissionUtil.isAllowed() && networkAvailable && cloudEnabled;
    }

    /**
     * Refuses while playStatus is NONE, because no stream has started then. The speed value is
     * cast to int for the player, and the index is stored per device, where getSpeed reads it. Any
     * exception from the player or the store gives false.
     */
    @Override
    public boolean applySpeed(SpeedModel info) {

        if (playerView == null) {
            return false;
        }

        if (HeMuConstant.PlayStatus.NONE == playStatus) {
            logger.error("player is not start, speed is not allowed to set!!!");
            return false;
        }

        try {
            playerView.changePlaySpeed((int) info.getValue());
            SharedPreferencesHelper.getPreferences(activity, "sp_key_speed" + bindedDevice.getDeviceId())
                    .putInt("sp_key_speed" + NOTICE_KEY_SUFFIX, info.getIndex());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores the flag as networkAvailable, which gates isSnapshotEnabled; the player is not
     * touched.
     */
    @Override
    public void setSoundEnabled(boolean enabled) {
        networkAvailable = enabled;
    }

    @Override
    public int getProgress() {
        return 90;
    }

    /**
     * Puts a new VideoPlayView where the given view was, through PlaceholderSwitcher, and returns
     * it. playerView is set only when a VideoPlayView is passed to setViewVisible.
     */
    @Override
    public View bindView(View view) {
        PlaceholderSwitcher switcher = new PlaceholderSwitcher(activity);
        VideoPlayView videoPlayView = new VideoPlayView(activity);
        switcher.replaceView(view, videoPlayView);
        return videoPlayView;
    }

    /**
     * Sizes the player area to 16:9 until a size message arrives. For a VideoPlayView it then
     * keeps the view as playerView, creates its RTMP player and installs the callbacks that drive
     * playStatus; other view types get only the resize.
     */
    @Override
    public void setViewVisible(View view) {

        if (view == null) {
            return;
        }

        noticeView.reSizePlayerView(16, 9);
        if (view instanceof VideoPlayView) {
            this.playerView = (VideoPlayView) view;
            playerView.createRTMPPlayer();
            playerView.setOnVideoPlayViewListener(new OnVideoViewListener() {
                // Resets playReady and totalDuration so the first progress message of the new load
                // reinitialises the seek bar, and records when loading began.
                @Override
                public void onLoading() {
                    noticeView.onLoading();
                    loadingStartTime = System.currentTimeMillis();
                    logger.info("videoPlayView:onLoading");
                    playReady = false;
                    totalDuration = 0;
                }

                // Treats the stream as started only when it is not already PLAY or PAUSE or when a
                // seek is pending, so repeated hide events do not restart it. playStatus becomes
                // PLAY before applySpeed, which would refuse under NONE, so the stored speed is
                // reapplied to every new stream.
                @Override
                public void onHideLoading() {

                    if ((playStatus != HeMuConstant.PlayStatus.PLAY && playStatus != HeMuConstant.PlayStatus.PAUSE) || seekPosition != 0) {
                        logger.info("videoPlayView:onHideLoading changePlayPosition" + seekPosition);
                        playStatus = HeMuConstant.PlayStatus.PLAY;
                        // A pending seek target becomes the reported position, and seekPosition is
                        // cleared so the next hide event no longer counts as a seek.
                        nextAllowedTime = seekPosition == 0 ? 0 : seekPosition;
                        if (seekPosition != 0) {
                            seekPosition = 0;
                        }
                        lastPlayTime = System.currentTimeMillis();
                        if (playStartTime != 0 && lastPlayTime - playStartTime >= 0) {
                            playedDuration = (int) (lastPlayTime - playStartTime);
                        }
                        noticeView.onPlay();
                        resumeTime = System.currentTimeMillis();
                        if (resumeTime - loadingStartTime >= 0) {
                            int loadingTime = (int) (resumeTime - loadingStartTime);
                        }
                        logger.info("AlarmVideoPlay playTime:" + "endtime=" + noticeInfo.getEndTime() + ";starttime=" + noticeInfo.getStartTime() + ";maxtime=" + (noticeInfo.getEndTime() - noticeInfo.getStartTime()));
                        SpeedModel speedModel = getSpeed();
                        applySpeed(speedModel);

                        if (isPaused) {
                            noticeView.pausePlay();
                        }

                        logger.info("videoPlayView:onHideLoading_success");
                    } else {

                        logger.info("videoPlayView:onHideLoading_failed");
                    }

                }

                @Override
                public void onPlayComplete() {
                    // Code 12293 and releasePlayback both set NONE already, so a completion after
                    // either is ignored rather than handled twice.
                    if (playStatus == HeMuConstant.PlayStatus.NONE) {
                        return;
                    }
                    releasePlayback();
                    logger.info("videoPlayView:onPlayComplete");
                    playStatus = HeMuConstant.PlayStatus.NONE;
                    noticeView.onComplete();
                    noticeView.onStopNoticePlay();
                    totalDuration = 0;
                    pauseTime = System.currentTimeMillis();
                    if (playStartTime != 0 && pauseTime - playStartTime >= 0) {
                        playedDuration = (int) (pauseTime - playStartTime);
                        playStartTime = 0;
                    }
                }

                // Codes without a case are only logged. Codes that set tip end in one toast after
                // the switch; the size case returns early and skips that toast.
                @Override
                public void onVideoMessage(EventMessage object) {
                    logger.info("videoPlayView:object" + object.getObject() + "  code:" + object.getMessageCode());

                    String tip = "";
                    switch (object.getMessageCode()) {
                        case 1001: // video size changed
                            int[] size = (int[]) object.getObject();
                            if (size != null) {
                                logger.info("zdk video sizeChanged width:   " + size[0] + "    hight:" + size[1]);
                                noticeView.reSizePlayerView(size[0], size[1]);
                            }

                            return;
                        // Runs the same start path as onHideLoading under the same guard.
                        // Whichever of the two arrives first starts playback, and the other is
                        // skipped unless a seek is pending.
                        case 4102: // server connected
                            if ((playStatus != HeMuConstant.PlayStatus.PLAY && playStatus != HeMuConstant.PlayStatus.PAUSE) || seekPosition != 0) {
                                playStatus = HeMuConstant.PlayStatus.PLAY;
                                logger.info("videoPlayView:onHideLoading changePlayPosition 111" + seekPosition);
                                nextAllowedTime = seekPosition == 0 ? 0 : seekPosition;
                                if (seekPosition != 0) {
                                    seekPosition = 0;
                                }
                                lastPlayTime = System.currentTimeMillis();
                                if (playStartTime != 0 && lastPlayTime - playStartTime >= 0) {
                                    playedDuration = (int) (lastPlayTime - playStartTime);
                                }
                                resumeTime = System.currentTimeMillis();
                                if (resumeTime - loadingStartTime >= 0) {
                                    int loadingTime = (int) (resumeTime - loadingStartTime);
                                }
                                noticeView.onPlay();
                                SpeedModel speedModel = getSpeed();
                                applySpeed(speedModel);

                                if (isPaused) {
                                    noticeView.pausePlay();
                                }

                                logger.info("videoPlayView:E_EVENT_CODE_SERVER_CONNECT_SUCCEED");
                            }

                            break;
                        // Ignored unless playing, so progress during a pause does not move the
                        // position. totalDuration is taken once per load. A zero playTime still
                        // lets the seek bar initialise but does not update the position.
                        case 330: { // playback progress
                            if (playStatus != HeMuConstant.PlayStatus.PLAY) {
                                return;
                            }
                            PlaybackProgress playbackProgress = (PlaybackProgress) object.getObject();
                            long playTime = playbackProgress.getPlayTime();
                            long duration = playbackProgress.getDuration();
                            logger.info("AlarmVideoPlay onVideoMessage is 0");

                            if (totalDuration == 0) {
                                totalDuration = (int) duration;
                                logger.info("AlarmVideoPlay 初始化播放进度条");
                            }

                            if (!playReady) {
                                clipDuration = duration;
                                noticeView.initSeekBarTime(noticeInfo, duration);
                                playReady = true;
                            }
                            if (playTime == 0) {
                                logger.info("AlarmVideoPlay playTime is 0");
                                return;
                            }
                            logger.info("AlarmVideoPlay playTime:" + playTime + " ;duration;" + duration + "；totalTime;" + totalDuration);
                            nextAllowedTime = playTime;
                        }
                        break;
                        // Codes 12 and 15 share one tip, and codes 4 and 16 share another; each of
                        // these codes also reports an error to the view.
                        case 12:
                            tip = "视频走丢了，请查看其他视频吧";
                            noticeView.onError();
                            break;
                        case 15:
                            noticeView.onError();
                            tip = "视频走丢了，请查看其他视频吧";
                            break;
                        case 12293: // play over
                            logger.info("AlarmVideoPlay play over");
                            playStatus = HeMuConstant.PlayStatus.NONE;
                            break;
                        case 4:
                        case 16:
                            noticeView.onError();
                            tip = "请求超时，请检查网络";
                            break;
                    }

                    if (!TextUtils.isEmpty(tip)) {
                        ToastUtil2.showInfo(tip);
                    }

                }
            });
        }
    }

    /**
     * Reads the speed index stored under this device's key and returns that entry of the default
     * speed list; with no device it returns the default speed. The constructor stores 1, so a new
     * presenter uses entry 1 until applySpeed stores another index.
     */
    @Override
    public SpeedModel getSpeed() {

        if (bindedDevice == null) {
            return SpeedModel.getDefaultSpeed();
        }

        int index = SharedPreferencesHelper.getPreferences(activity, "sp_key_speed" + bindedDevice.getDeviceId())
                .getInt("sp_key_speed" + NOTICE_KEY_SUFFIX, (int) SpeedModel.getDefaultSpeed().getValue());
        return SpeedModel.getDefaultSpeedList().get(index);
    }

    /**
     * Writes the given number as the stored speed index, under the same key applySpeed and
     * getSpeed use. Nothing happens without an activity or device.
     */
    @Override
    public void setPlayProgress(int progress) {
        if (activity == null || bindedDevice == null) {
            return;
        }
        SharedPreferencesHelper.getPreferences(activity, "sp_key_speed" + bindedDevice.getDeviceId())
                .putInt("sp_key_speed" + NOTICE_KEY_SUFFIX, progress);
    }

    /**
     * Passes the flag to the player's mute setting.
     */
    @Override
    public void setSpeedEnabled(boolean enabled) {

        if (playerView != null) {
            playerView.setMute(enabled);
        }
    }

    /**
     * Clears saveDownloadVideo so the running isReplayEnabled download deletes its file instead of
     * saving it. It then sends the state value 3 and the pair 2, 3 to the download manager and
     * reports the last percentage to the view as ended.
     */
    @Override
    public void cancelShareDownload(boolean percent) {

        saveDownloadVideo = false;

        logger.info("share video progress stopDownLoadVieo  saveDownloadVideo :   " + saveDownloadVideo);
        CameraNoticeDownloadManager.getInstance().updateDownloaderState(3);
        CameraNoticeDownloadManager.getInstance().resumeDownload(2, 3);
        noticeView.updateDownloaProgress(downloadProgress, true, percent, "");
    }

    /**
     * Ignores the path and returns whether the device's cloud status is 1, the same test
     * getCloudUseStatus uses.
     */
    @Override
    public boolean isFileExist(String filePath) {
        return bindedDevice != null && bindedDevice.getCloud_status() == 1;
    }

    @Override
    public boolean isNameValid(String selectedEvent) {
        return true;
    }

    /**
     * percent carries a position in milliseconds: it is compared with totalDuration and divided by
     * 1000 for the player. Within the last second the shown value snaps to the total. With
     * totalDuration 30,000, a value of 29,500 shows 30,000, while 12,000 shows 12,000 and seeks to
     * second 12. A 0 is stored as 1, so the seek still counts as pending, and 1 / 1000 seeks to
     * second 0.
     */
    @Override
    public void setItemSelected(int percent, boolean seekTouch) {

        if (noticeInfo == null) {
            return;
        }

        long startTime = noticeInfo.getStartTime();

        if (totalDuration == 0 || startTime == 0) {
            return;
        }

        long currentValue = percent <= totalDuration - 1000 ? percent : totalDuration;

        this.seekPosition = percent;

        if (percent == 0) {
            seekPosition = 1;
        }

        noticeView.updateSeekBarTime(currentValue, percent, totalDuration);

        if (seekTouch && playerView != null) {
            logger.info("AlarmVideoPlay playTime changePlayPosition :  " + seekPosition / 1000 + "  tvStartProgress :" + TimeFormatter.formatMinutesSeconds(currentValue) + "  play : " + seekTouch);
            playerView.changePlayPosition(seekPosition / 1000);
        }
    }

    /**
     * Stops the stream, clears playReady and sets NONE, so the next stream is treated as a fresh
     * start. Without a player nothing changes.
     */
    @Override
    public void releasePlayback() {

        if (playerView != null) {
            playerView.stopVideoByRTMPPlayer();
            playReady = false;
            playStatus = HeMuConstant.PlayStatus.NONE;

        }
    }

    @Override
    public void loadNoticeTypes(String tip) {

    }

    /**
     * Routes the selected notice, as a serializable download model, to the router destination. The
     * length is the player's clip length when known, else end minus start, in whole seconds. A
     * notice of 9 min 59 s passes, while 600 s or more is refused, as is anything under 15 s; for
     * example, 14,900 ms gives 14. A DownloadStateEvent(1) is posted only after both checks pass.
     */
    @Override
    public void stopPlayback() {

        if (noticeList != null && noticeList.size() > noticeIndex) {
            noticeInfo = (NoticeInfo) noticeList.get(noticeIndex).getData();
        }

        if (noticeInfo != null) {
            long videoTime = clipDuration == 0 ? (noticeInfo.getEndTime() - noticeInfo.getStartTime()) : clipDuration;
            videoTime = videoTime / 1000;
            long noticeTime = videoTime / 60;

            if (noticeTime >= 10) {
                ToastUtil2.showInfo("请选择不超过10分钟的异常");
                return;
            }

            if (videoTime < 15) {
                ToastUtil2.showInfo("视频时长不少于15秒");
                return;
            }

            EventBus.getDefault().post(new DownloadStateEvent(1));
            CameraNoticeDownloadModel cameraNoticeDownloadModel = new CameraNoticeDownloadModel();
            String serverUrl = noticeInfo.getServer();
            String deviceId = noticeInfo.getDeviceId();
            cameraNoticeDownloadModel.setSrcId(deviceId);
            cameraNoticeDownloadModel.setEventId(noticeInfo.getEventId());
            cameraNoticeDownloadModel.setStartTime(noticeInfo.getStartTime());
            cameraNoticeDownloadModel.setEndTime(noticeInfo.getEndTime());
            cameraNoticeDownloadModel.setThumbnail(noticeInfo.getThumbnail());
            cameraNoticeDownloadModel.setmInfoType(3);
            cameraNoticeDownloadModel.setDeviceUid(CommonUtil.getDeviceId(activity) + Constant.DEVICE_ID_DECODE_SUFFIX);

            if (!TextUtils.isEmpty(serverUrl)) {
                if (DeviceManager.getInstance().hasBaseUrl(bindedDevice.getDeviceId())) {
                    serverUrl = signUrl(serverUrl);
                }
                cameraNoticeDownloadModel.setSectionServer(serverUrl);
            }

            Router.getInstance()
                    .builderForUri("cmcc://digitalhome/shortVideo_publish?activityCode=homeSecurityAbnormal")
                    .putSerializable("deviceDownloadModel", cameraNoticeDownloadModel)
                    .navigate(activity);
        }
    }


    /**
     * Logs the reason and tells the view the download failed; the reason is not passed to the
     * view.
     */
    public void notifyDownloadFailed(String reason) {
        logger.warn("downLoadFile failed!" + reason);
        noticeView.onDownloadFailed();
    }

    @Override
    public void onCloudStorageClick() {
        if (activity != null && bindedDevice != null) {
            if (isLandscape()) {
                return;
            }
            // Uses the association URL cached by requestCloudUseInfo when there is one. Otherwise it
            // fetches a purchase URL and falls back to openCloudStorage when that fetch fails.
            if (!TextUtils.isEmpty(cloudPkgUrl)) {

                logger.info("getCloudPkgUrl:" + cloudPkgUrl);

                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", "关联云存储");
                intent.putExtra("url", cloudPkgUrl);
                activity.startActivity(intent);
            } else {
                CloudUrlHelper.fetchHemuCloudUrl(bindedDevice.getDeviceId())
                        .subscribeOn(AppExecutors.getRxScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<CloudPkgUrl>() {

                            @Override
                            public void onNext(CloudPkgUrl cloudPkgUrl) {
                                // Here cloudPkgUrl is the response parameter, which hides the
                                // field of the same name.
                                logger.info("getCloudPkgUrl:" + cloudPkgUrl);
                                if (cloudPkgUrl != null && cloudPkgUrl.getCode() == 0) {
                                    Intent intent = new Intent(activity, WebViewActivity.class);
                                    intent.putExtra("title", "开通云存储");
                                    intent.putExtra("url", cloudPkgUrl.getUrl());
                                    activity.startActivity(intent);
                                } else {
                                    // A non-zero code opens the cloud storage page through
                                    // CloudUrlHelper, as onError does.
                                    CloudUrlHelper.openCloudStorage(activity, getBindedDeviceIdOf());
                                    logger.error("getCloudPkgUrl fail:" + cloudPkgUrl.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                                CloudUrlHelper.openCloudStorage(activity, getBindedDeviceIdOf());
                                logger.error("getCloudPkgUrl fail:" + e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    /**
     * Returns "" when no device is bound.
     */
    private String getBindedDeviceIdOf() {
        return bindedDevice == null ? "" : bindedDevice.getDeviceId();
    }

    /**
     * Returns the flag stored by setRecording.
     */
    @Override
    public boolean isSoundOn() {
        return isFullScreen;
    }

    /**
     * Starts the device-info chain, loadDeviceInfo and then queryAlarmClock, and clears isPaused
     * so onEventMessage handles screenshot results again.
     */
    @Override
    public void startLoading() {
        loadDeviceInfo();
        isPaused = false;

    }

    /**
     * True while a seek set by setItemSelected has not yet been taken up by a stream start.
     */
    @Override
    public boolean isSupported() {
        return seekPosition != 0;
    }

    /**
     * Returns a drawable resource id.
     */
    @Override
    public int getSelectedIndex() {
        return R.drawable.hardware_camera_offline_bg;
    }

    /**
     * Returns the last seek target or reported play time in ms, which is 0 after showLoading
     * resets it.
     */
    @Override
    public long getTimestamp() {
        return nextAllowedTime;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Reads the per-device flag that the constructor and setControlsVisible write; without a
     * device, the lookup uses an empty device id.
     */
    @Override
    public boolean isSilent() {
        return HemuEngine.getInstance()
                .getBooleanValue(AppContextHolder.getInstance().getAppContext(), bindedDevice == null ? "" :
                        bindedDevice.getDeviceId(), "sp_key_silence" + NOTICE_KEY_SUFFIX);
    }

    /**
     * Starts downloading the selected notice for sharing and returns true, or returns false when
     * getCurrentNotice yields nothing. Progress, the saved count and both flags are reset first,
     * so a new download does not inherit the last one's state. A DownloadStateEvent(1) is posted
     * before the download begins.
     */
    @Override
    public boolean isReplayEnabled() {

        CameraNoticeDownloadModel cameraNoticeDownloadModel = getCurrentNotice();

        if (null == cameraNoticeDownloadModel) {
            return false;
        }

        EventBus.getDefault().post(new DownloadStateEvent(1));

        long downloadAllTime = (cameraNoticeDownloadModel.getEndTime() - cameraNoticeDownloadModel.getStartTime());
        downloadProgress = 0;
        savedVideoCount = 0;

        saveDownloadVideo = true;
        downloadFinished = false;

        CameraNoticeDownloadManager.getInstance().downloadInternal(cameraNoticeDownloadModel, true, new CameraNoticeDownloadListener() {
            @Override
            public void onAllDownLoadSuccess() {

            }

            @Override
            public void onProgressChange(long currentSize, long total, boolean downloadFinished, String tip) {
                NoticePlayPresenter.this.downloadFinished = downloadFinished;

                // The percentage is capped at 99, so 100 is reported only once a finished file is
                // saved: 4,950 of 5,000 bytes gives 99, and 5,000 of 5,000 also shows 99. A zero
                // total is skipped, which keeps the long division from dividing by zero.
                if (total != 0) {
                    downloadProgress = (int) (currentSize * 100 / total);
                    if (downloadProgress >= 99) {
                        downloadProgress = 99;
                    }

                    noticeView.updateDownloaProgress(downloadProgress, false, false, tip);
                    logger.info("share video progress : " + currentSize + " downloadAllTime : " + downloadAllTime);

                }
            }

            @Override
            public void onFilePath(String videoPath) {

                if (!TextUtils.isEmpty(videoPath)) {

                    logger.info("share video progress onFilePath  saveDownloadVideo :   " + saveDownloadVideo);

                    // cancelShareDownload clears saveDownloadVideo. A cancelled or unfinished download has
                    // its file deleted; only a finished one goes to the gallery.
                    if (saveDownloadVideo) {
                        if (downloadFinished) {

                            savedVideoCount++;
                            File file = new File(videoPath);
                            MediaGallery.saveVideoAndShare(AppContextHolder.getInstance().getAppContext(), file.getAbsolutePath(), false);

                            // Only the first saved file sends the 100% completion to the view;
                            // later files are still saved to the gallery.
                            if (savedVideoCount < 2) {
                                noticeView.updateDownloaProgress(100, true, false, "");
                                logger.info("share video begin share videoPath:  " + videoPath);
                            }

                        } else {
                            noticeView.updateDownloaProgress(downloadProgress, true, true, "");
                            File file = new File(videoPath);
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }
                        }
                    } else {
                        noticeView.updateDownloaProgress(downloadProgress, true, false, "");
                        File file = new File(videoPath);
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    }

                } else {
                    // An empty path reports the last percentage as ended.
                    noticeView.updateDownloaProgress(downloadProgress, true, true, "");

                }
            }

            // A cancel resets the view's progress to 0 and ends it.
            @Override
            public void onCancel(String videoPath, String videoName) {
                noticeView.updateDownloaProgress(0, true, true, "");
            }
        });

        return true;
    }

    /**
     * Starts playback of the selected notice. It stops any stream first, and a notice without
     * cloud video (cloudFlag 0) gets only the no-cloud toast. Otherwise it fetches the video URL
     * for the notice's span, signs it when the device has a base URL and hands it to
     * playRtmpReplay. playerView must be set through setViewVisible before a URL arrives, since
     * playRtmpReplay calls it directly.
     */
    @Override
    public void showLoading() {
        if (noticeList != null && noticeList.size() > noticeIndex) {
            noticeInfo = (NoticeInfo) noticeList.get(noticeIndex).getData();
        }

        if (noticeInfo == null || bindedDevice == null) {
            return;
        }

        releasePlayback();
        if (noticeInfo != null) {

            if (noticeInfo.getCloudFlag() == 0) {
                noticeView.showNocloudVideoPre(noticeIndex, false);
                ToastUtil2.showInfoRes(R.string.hardware_hemu_realplay_notice_no_cloud);
                return;
            } else {
                noticeView.showNocloudVideoPre(noticeIndex, true);
            }
        }

        // When isSnapshotEnabled holds, only the flow tips are shown and playback does not start
        // here.
        if (isSnapshotEnabled()) {
            noticeView.showFlowTips(isSnapshotEnabled());
            return;
        }

        noticeView.onLoading();
        noticeView.showNocloudVideoPre(noticeIndex, false);
        // The position and any pending seek are reset so the new notice starts from 0.
        nextAllowedTime = 0;

        if (this.seekPosition != 0) {
            this.seekPosition = 0;
        }
        DeviceManager.getInstance().fetchAlarmVideoUrl(bindedDevice.getDeviceId(), noticeInfo.getStartTime(), noticeInfo.getEndTime(), noticeView, new SmCallBackListener() {
            @Override
            public void onSuccess(String server, Object o) {
                // playStartTime is measured from the moment the URL arrives. pausePlayback and
                // the start callbacks compute playedDuration from it.
                playStartTime = System.currentTimeMillis();
                serverUrl = server;
                noticeInfo.setServer(server);
                if (!TextUtils.isEmpty(serverUrl)) {
                    String playUrl = DeviceManager.getInstance().hasBaseUrl(bindedDevice.getDeviceId()) ? signUrl(serverUrl) : serverUrl;
                    playRtmpReplay(playUrl);
                }
                noticeView.showNocloudVideoPre(noticeIndex, true);
            }

            @Override
            public void onFailure(String s, Object o) {
                // The toast depends on the notice's age. A notice that started no more than 60,000
                // ms ago, for example 45 s ago, shows the is_making string; an older one shows the
                // is_lose string.
                noticeView.onError();
                long startTime = noticeInfo.getStartTime();
                ToastUtil2.showInfoRes((System.currentTimeMillis() - startTime) <= 60 * 1000 ?
                        R.string.hardware_hemu_realplay_notice_is_making :
                        R.string.hardware_hemu_realplay_notice_is_lose);
            }
        });

    }

    /**
     * 播报rtmp播放
     */
    private void playRtmpReplay(String url) {
        // Stops the previous stream and sets NONE before starting the new one, so the start
        // callbacks treat it as a fresh stream and reapply the speed. The stream opens at position
        // 0 with the notice's device id, this phone's id plus the decode suffix, the user id and
        // the account.
        playerView.stopVideoByRTMPPlayer();
        playStatus = HeMuConstant.PlayStatus.NONE;
        playerView.playVideoByRTMPPlayer(
                url,
                0,
                MediaControl.PlayType.RTMP_REPLAY_TYPE,
                "",
                noticeInfo.getDeviceId(),
                CommonUtil.getDeviceId(activity)+ Constant.DEVICE_ID_DECODE_SUFFIX,
                AccountInfo2.getInstance().getUserId(),
                UserInfo2.getInstance().getAccount());
    }

    /**
     * Returns a new wrapper around the bound device on each call.
     */
    @Override
    public DeviceInfoWrapper getDeviceInfo() {
        DeviceInfoWrapper deviceInfoWrapper = new DeviceInfoWrapper();
        deviceInfoWrapper.setData(bindedDevice);
        return deviceInfoWrapper;
    }

    @Override
    public ArrayList<ImageChooseItem> getImageChooseItems(long timestamp) {
        return null;
    }

    /**
     * Loads the fullscreen or non-fullscreen string array, chosen by isFullScreen, into a
     * modifiable list, and drops "screenshot" for device type 502050.
     */
    @Override
    public List<String> getNoticeFileNames() {
        List<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(AppContextHolder.getInstance()
                .getAppContext()
                .getResources().getStringArray(isFullScreen ? R.array.Control_New_NoticePlay_Camera_fullscreen : R.array.Control_New_NoticePlay_Camera_no_fullscreen)));
        if (deviceType == 502050) {
            if (list.contains("screenshot")) {
                list.remove("screenshot");
            }
        }
        return list;
    }

    @Override
    public void openNoticePlayer(CameraNoticePlayActivity activity, String id, long timestamp) {

    }

    @Override
    public HeMuConstant.PlayStatus getPlayStatus() {
        return playStatus;
    }

    /**
     * Writes the flag to the per-device silence key that isSilent reads; with no device nothing is
     * stored.
     */
    @Override
    public void setControlsVisible(boolean visible) {
        if (bindedDevice != null) {
            HemuEngine.getInstance()
                    .setBooleanValue(AppContextHolder.getInstance().getAppContext(),
                            bindedDevice.getDeviceId(), "sp_key_silence" + NOTICE_KEY_SUFFIX, visible);
        }
    }

    /**
     * Queues the selected notice in the download manager. It reports failure when there is no
     * notice, when a pending entry of the same notice type already has this event id, or when the
     * notice has no server URL. The file name is the start time in the yyyy-MM-dd HH:mm:ss pattern
     * plus ".mp4", and the duration is stored in whole seconds; for example, a span of 65,400 ms
     * stores 65.
     */
    @Override
    public void stopRecording() {

        if (noticeList != null && noticeList.size() > noticeIndex) {
            noticeInfo = (NoticeInfo) noticeList.get(noticeIndex).getData();
        }

        if (noticeInfo == null) {
            notifyDownloadFailed("noticeInfo is null");
            return;
        }

        List<CameraNoticeDownloadInfo> list = CameraNoticeDownloadManager.getInstance().getPendingList();
        for (CameraNoticeDownloadInfo download : list) {
            if (download != null && download.getmInfoType() == CameraNoticeDownloadInfo.ZDK_NOTICE_TYPE) {
                // The selected notice's event id must be non-null here, since equals is called on
                // it.
                if (noticeInfo.getEventId().equals(download.getNoticeInfo().getEventId())) {
                    notifyDownloadFailed("重复下载");
                    return;
                }
            }
        }

        CameraNoticeDownloadInfo cameraNoticeDownloadInfo = new CameraNoticeDownloadInfo();
        cameraNoticeDownloadInfo.setNoticeInfo(noticeInfo);
        String startDateStr = timeFormat.format(new Date(noticeInfo.getStartTime()));
        NoticeTypeUtil.getNoticeTypeName(noticeInfo.getEventType());
        String videoName = startDateStr + ".mp4";
        long downloadAllTime = (noticeInfo.getEndTime() - noticeInfo.getStartTime());
        cameraNoticeDownloadInfo.setDuration(downloadAllTime / 1000);
        cameraNoticeDownloadInfo.setVideoName(videoName);
        cameraNoticeDownloadInfo.setProgress(0);
        String serverUrl = noticeInfo.getServer();
        if (!TextUtils.isEmpty(serverUrl)) {
            if (DeviceManager.getInstance().hasBaseUrl(bindedDevice.getDeviceId())) {
                serverUrl = signUrl(serverUrl);
            }
            cameraNoticeDownloadInfo.setSectionServer(serverUrl);
            cameraNoticeDownloadInfo.setSrcId(noticeInfo.getDeviceId());
            cameraNoticeDownloadInfo.setmInfoType(CameraNoticeDownloadInfo.ZDK_NOTICE_TYPE);
            cameraNoticeDownloadInfo.setDeviceUid(CommonUtil.getDeviceId(activity) + Constant.DEVICE_ID_DECODE_SUFFIX);
            CameraNoticeDownloadManager.getInstance().addVideo(cameraNoticeDownloadInfo);
            CameraNoticeDownloadManager.getInstance().stopDownloader();
        } else {
            notifyDownloadFailed("下载地址为空");
        }
    }


    /**
     * Appends the token, app name and device id to the URL, then signs them together with the
     * URL's own query parameters. The query is the text after the first '?', or the whole URL when
     * there is none. Guava's map splitter throws IllegalArgumentException when an entry lacks '='
     * or a key repeats. The TreeMap passes parameters in key order, and the three appended values
     * overwrite query entries of the same name, so the signed values match the appended ones.
     */
    private String signUrl(String urlRaw) {
        String serverUrl = urlRaw + "&AuthorizationToken=" + AccountInfo2.getInstance().getUserId() + "&AppName=hejiaqin&DeviceId=" + CommonUtil.getDeviceId(CommonResource.getInstance().getContext());
        String query = urlRaw.substring(urlRaw.indexOf("?") + 1, urlRaw.length());
        Map<String, String> maps = Splitter.on("&").withKeyValueSeparator("=").split(query);
        URI uri = URI.create(urlRaw);
        TreeMap<String, String> params = new TreeMap<>();
        for (String key : maps.keySet()) {
            params.put(key, maps.get(key));
        }
        params.put("AppName", "hejiaqin");
        params.put("AuthorizationToken", AccountInfo2.getInstance().getUserId());
        params.put("DeviceId", CommonUtil.getDeviceId(CommonResource.getInstance().getContext()));
        Map<String, String> signedParams = RequestUtils.buildSignedParams(params, "http://"
                + uri.getRawAuthority() + uri.getPath());
        signedUrl = serverUrl + "&nonce=" + signedParams.get("nonce") + "&time=" + signedParams.get("time") + "&sign=" + signedParams.get("sign");
        logger.info("signedUrl:" + uri.getRawAuthority() + uri.getPath());
        return signedUrl;
    }

    @Override
    public void jumpToTime(long timeInMill) {

    }

    @Override
    public void seekTo(long timestamp) {

    }

    /**
     * Ignores the message and reloads the marked days for the last 90 days; days already reported
     * are not sent again.
     */
    @Override
    public void showToast(String msg) {
        queryCloudMarkDays(System.currentTimeMillis(), false);
    }

    /**
     * Needs mounted external storage and a player. The image is named by the current time in ms
     * inside the device's image folder, and its path is kept so the success event in
     * onEventMessage can check the file and pass it on. The result arrives only through
     * onEventMessage, which ignores it while isPaused is set.
     */
    @Override
    public void captureScreenshot() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            logger.error("No SD card, screenshot failed");
            return;
        }

        StorageDirs.getInstance().initDirs("videodemo", activity);
        File mFile = new File(StorageDirs.getInstance().ensureImageDir(bindedDevice.getDeviceId(), activity), System.currentTimeMillis() + ".jpg");
        screenshotPath = mFile.getAbsolutePath();
        MediaControl.getInstance().playScreenshot(mFile.getAbsolutePath(), playerView.getPlayerId());
    }

    @Override
    public boolean isPreviewing() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return true;
    }

    @Override
    public boolean isPlaying() {
        return HeMuConstant.PlayStatus.PLAY.equals(playStatus);
    }

    /**
     * Handles screenshot results only while not paused; other codes are ignored. On success, the
     * file at screenshotPath must exist before the view and the local media list receive it, and a
     * missing path shows the failure toast.
     */
    @Override
    public void onEventMessage(EventMessage msg) {

        if (isPaused) {
            return;
        }
        switch (msg.getMessageCode()) {
            case 4118: // screenshot failed
                ToastUtil2.showInfo("截屏失败");
                break;
            case 4117: // screenshot succeeded
                logger.info("Screenshot successfully");

                if (TextUtils.isEmpty(screenshotPath)) {
                    ToastUtil2.showInfo("截屏失败");
                    return;
                }
                File file = new File(screenshotPath);
                if (file != null && new File(screenshotPath).exists()) {
                    noticeView.onScreenShot(screenshotPath);
                    CateyeMediaManager.getInstance().addLocalVideo(AppContextHolder.getInstance().getAppContext(), screenshotPath, bindedDevice.getDeviceId(), bindedDevice.getDeviceName());
                }

                break;
        }


    }

    /**
     * Only marks the presenter as paused; playback itself is not paused here.
     */
    @Override
    public void onPause() {
        isPaused = true;
    }

    /**
     * Stops the stream and unregisters the listener that the constructor added.
     */
    @Override
    public void onStop() {
        releasePlayback();

        EventCallBack.getInstance()
                .removeListener(this);
    }
}
