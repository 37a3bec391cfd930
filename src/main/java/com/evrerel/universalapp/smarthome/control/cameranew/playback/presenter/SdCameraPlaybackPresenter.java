/*
 * Plays back recorded camera video from either cloud storage or the camera's SD card, acting as
 * the presenter behind a PlaybackView, a scrolling timeline widget and a player controller.
 * Recordings and events are fetched one TimePeriod window at a time, wrapped into
 * SectionInfoWrapper and NoticeInfoWrapper lists, indexed by hour and day on background threads,
 * and pushed to the timeline. playBackAtTime picks a start time and server region from those lists
 * and seeks the player, while the player's state callbacks drive buffering display, delayed
 * retries and speed. onPause records position, network, order status and flow-tip state, and
 * onResume compares against that record to decide whether to rebuild everything through
 * switchPlayMode or just resume the view. State is held in public fields shared between the main
 * thread and the background index builders.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter;

import android.app.Activity;
import com.evrerel.universalapp.smarthome.control.cameranew.core.presenter.PlaybackPresenter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.model.AssocatePackageInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.QualityModel;
import com.evrerel.universalapp.smarthome.control.camera.model.SectionInfoWrapper;
import com.evrerel.universalapp.smarthome.control.camera.model.TimelineInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraNoticeFaceInfoModel;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.event.DeleteSectionEvent;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.view.CameraPlaybackFragment;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.view.PlaybackView;
import com.evrerel.universalapp.smarthome.control.camera.util.NoticeTypeUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.ViewSwapper;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraAssocatPacakgeResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.PlaybackSectionInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;
import com.evrerel.universalapp.smarthome.camera.manager.CateyeMediaManager;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.ThumbnailManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.MediaGallery;
import com.evrerel.universalapp.smarthome.util.MobileNetworkUtil;
import com.evrerel.universalapp.smarthome.util.PreferenceUtil;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.evrerel.universalapp.smarthome.widget.NewSdReverseTimelineView;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams;
import com.bradevio.clhttpclient.api.model.EventDetailEachDay;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.EventsEachDay;
import com.bradevio.clhttpclient.api.model.GetEventSummaryResult;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;
import com.bradevio.clhttpclient.api.model.SectionInfo;
import com.bradevio.clhttpclient.api.model.gb.BeanRecorderResult;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.protocol.IXmppRequest;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.ralrirel.MediaPlayer.CMMFMediaPlayer;
import com.ralrirel.Raw2Mp4.CMMFRaw2Mp4;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.fullrelay.MatRaw2Mp4Proxy;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.ICameraInfo;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;
import com.v2.nhe.player.CLXPlayerController;
import com.v2.nhe.player.CLXPlayerControllerInterface;
import com.v2.nhe.player.CLXPlayerDelegate;
import com.v2.nhe.player.CLXPlayerInterface;
import com.v2.nhe.player.CLXPlayerView;
import com.v2.nhe.player.CLXPlayerViewCallback;
import com.v2.nhe.player.PLAYBACK_TYPE;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves the playback presenter contract, receives camera settings and online/offline messages,
 * and listens to the timeline's scroll callbacks; onResume registers it as the camera message
 * listener and onPause unregisters it.
 */
public class SdCameraPlaybackPresenter implements PlaybackPresenter, OnCameraMessageListener, NewSdReverseTimelineView.TimelineListener {
    /**
     * Start of the day whose notice list the view shows; setSelectedDate writes it directly and
     * playBackAtTime moves it to the start of the playing day in cloud mode.
     */
    public long noticeDate;
    /**
     * Set true when a play or seek is issued and false when the player is released or reports an
     * error; the error handler checks it so a single failure schedules only one delayed retry.
     */
    public boolean playing;
    public boolean paused;
    public String playRegion;
    /**
     * Three-slot array handed to the player: slot 0 is set to 1, slot 1 is the start time and slot
     * 2 is kept equal to slot 1 by every writer here; playBackAtTime creates it on first use.
     */
    public long[] playTimes;
    /**
     * Position saved by onPause, pause or updateCameraInfo; while non-zero, playBackAtTime plays
     * from it instead of the requested time and then resets it to 0, and the loaders make sure its
     * period is fetched.
     */
    public long resumeTime;
    public long bufferingStartTime;
    /**
     * Subscription created by startTimelineTimer; stopTimelineTimer disposes it and nulls the
     * field, and startTimelineTimer stops the old one first, so at most one ticks at a time.
     */
    public Disposable timelineTimer;
    public CLXPlayerView playerView;
    public CLXPlayerController playerController;
    /**
     * Download percentage in 0..100 computed in startDownload's progress callback and shown by the
     * download dialog.
     */
    public int downloadProgress;
    /**
     * Converter for the current clip download; setSaveCutVideo(false) and the finished-progress
     * callback stop it on a worker thread.
     */
    public MatRaw2Mp4Proxy mp4Proxy;
    public HeMuConstant.PlayStatus playStatus;
    /**
     * Time requested from outside through setTargetPlayTime, with 0 meaning none; the loaders
     * fetch the period holding it first and playBackAtTime aims at it, then clears it.
     */
    public long targetPlayTime;
    public Bitmap snapshot;
    public NewSdReverseTimelineView timelineView;
    /**
     * Read through isEventsLoaded, which ignores it outside cloud mode or in elder mode;
     * setEventsLoaded also refreshes the date picker state.
     */
    public boolean eventsLoaded;
    /**
     * Wall-clock start of a cloud play; onPlayStarted logs the elapsed time once buffering ends
     * and resets it to 0 so it is logged once.
     */
    public long cloudLoadStartTime;
    /**
     * Same as the cloud value but for SD card plays; onPlayStarted logs it only when the clock has
     * not gone backwards.
     */
    public long cardLoadStartTime;
    public boolean sectionsLoaded;
    /**
     * Last position read from the player by getCurrentPlayTime; initPlayerView seeds it with the
     * wall clock before anything plays.
     */
    public long currentPlayTime;
    /**
     * Live mobile-data alert flag used by shouldShowFlowTips; it can change without being
     * persisted, unlike the saved copy below.
     */
    public boolean flowAlertEnabled = false;
    /**
     * Mirrors the value last stored in the engine so onResume can notice a setting changed on
     * another screen and force a reload.
     */
    public boolean savedFlowAlertEnabled = false;
    /**
     * shouldShowFlowTips as it was at onPause; onResume reloads when the current answer differs,
     * for example after moving from Wi-Fi to mobile data.
     */
    public boolean flowTipsOnPause = false;
    public boolean fullScreen = false;
    public Logger2 logger = Logger2.getLogger("SdCameraPlaybackPresenter");
    /**
     * True between onPause and onResume; background results and the delayed error retry are
     * dropped while it is set.
     */
    public boolean inBackground = false;
    /**
     * Set by the unsupported-codec player message; the next enterPlayBackMode switches codec once
     * and clears it.
     */
    public boolean needSwitchCodec = false;
    /**
     * Whether a recording exists at the chosen time; playBackAtTime stops before seeking when it
     * is false and the error retry is skipped.
     */
    public boolean videoAvailable = true;
    /**
     * Points at cloudSections or cardSections depending on mode; assignments swap the reference,
     * so changes through it land in that mode's list.
     */
    public List<SectionInfoWrapper> sections = new ArrayList<>();
    public List<SectionInfoWrapper> cardSections = new ArrayList<>();
    public List<SectionInfoWrapper> cloudSections = new ArrayList<>();
    /**
     * Cloud events only; getNotices hands out an empty list in card mode instead.
     */
    public List<NoticeInfoWrapper> notices = new ArrayList<>();
    /**
     * Per date string, per hour-of-day string, the number of notices touching that hour;
     * initTimePicker fills it and sends it to the view's hour picker.
     */
    public HashMap<String, HashMap<String, Integer>> hourEventCounts = new HashMap<>();
    /**
     * Hour start to cloud sections overlapping that hour; initCloudSections builds a new map off
     * the main thread and swaps it in on the main thread.
     */
    public HashMap<Long, List<SectionInfoWrapper>> cloudHourSections = new HashMap<>();
    /**
     * Card counterpart of the cloud hour index, built the same way by initCardHourSections;
     * getHourSections returns the one matching the mode.
     */
    public HashMap<Long, List<SectionInfoWrapper>> cardHourSections = new HashMap<>();
    /**
     * Day starts that contain at least one cloud section, appended by initCloudSections and read
     * by hasSectionOnSelectedDate.
     */
    public List<Long> sectionDays = new ArrayList<>();
    /**
     * Hour start to notices touching that hour, filled by initTimePicker without repeating a
     * notice in the same hour list.
     */
    public HashMap<Long, List<NoticeInfoWrapper>> hourNotices = new HashMap<>();
    /**
     * Day start to notices touching that day; a notice is added only the first time its id is
     * seen, tracked by noticeIds.
     */
    public HashMap<Long, List<NoticeInfoWrapper>> dayNotices = new HashMap<>();
    public List<String> noticeIds = new ArrayList<>();
    /**
     * yyyy-MM-dd pattern in the device locale used for the start dates of notice and section
     * records and of downloaded media entries.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Write-locked while initTimePicker rebuilds the notice indexes on the io scheduler.
     */
    public ReentrantReadWriteLock noticeLock = new ReentrantReadWriteLock();
    public ReentrantReadWriteLock cardLock = new ReentrantReadWriteLock();
    public ReentrantReadWriteLock cloudLock = new ReentrantReadWriteLock();
    /**
     * Newest-first query windows from initTimePeriods: index 0 covers today, and each window has
     * separate loaded flags for events, cloud sections and card sections so a window is requested
     * once per kind.
     */
    public ArrayList<TimePeriod> timePeriods = new ArrayList<>();
    public PLAYBACK_TYPE playbackType = PLAYBACK_TYPE.TYPE_NORMAL;
    public boolean timelineLoaded = false;
    public String defaultOrderStatus = "none";
    public boolean initialLoad = true;
    /**
     * Source of truth for cloud versus SD card mode; setCloudMode also copies it into
     * initialCloudMode.
     */
    public boolean cloudMode = true;
    /**
     * Mode given through setCloudMode; requestTimelineSelection reads it when deciding whether to
     * start playback with nothing left to load.
     */
    public boolean initialCloudMode = false;
    /**
     * Speed value last applied by setPlaybackSpeed; normal speed is 1.0, and enterPlayBackMode and
     * the playing callback restore volume only at that value.
     */
    public double playbackSpeed = SpeedModel.getDefaultSpeed().getValue();
    public boolean speedChanged = false;
    public SpeedModel speedModel = SpeedModel.getDefaultSpeed();
    public boolean clipping = false;
    /**
     * When false, a finished download is deleted instead of saved; startDownload resets it to true
     * for each new download.
     */
    public boolean saveCutVideo = true;
    /**
     * True after the player reports buffering end or playing, false on prepare, buffering start,
     * error or state 0; pause and initTimelineView use it to know the player position is
     * meaningful.
     */
    public boolean bufferingEnded = false;
    public boolean tipsShown = false;
    /**
     * Wall clock of the last refreshTimeline run, used for its throttle.
     */
    public long lastRefreshTime = System.currentTimeMillis();
    /**
     * Forces resumePlayback into a full switchPlayMode even if nothing was playing at pause;
     * onResume and updateCameraState set it when settings, network or reachability changed.
     */
    public boolean needReload = false;
    /**
     * Set at onPause when the camera is off or offline, so a later resume that finds it on and
     * online reloads in card mode.
     */
    public boolean offlineOnPause = false;
    /**
     * isPlaying at onPause; its initial true makes the first resumePlayback go through
     * switchPlayMode instead of merely resuming the view.
     */
    public boolean playingOnPause = true;
    /**
     * True until the first resumePlayback; while set, resume skips refreshTimeline and cloud
     * order-status change checks.
     */
    public boolean firstResume = true;
    /**
     * getOrderStatus at onPause; a different status on resume triggers onCloudStatueChanged
     * instead of playback.
     */
    public String orderStatusOnPause = "";
    /**
     * Event id of the latest face request; only answers whose id it contains update the face
     * image.
     */
    public String faceEventId = "";
    /**
     * Package link cached by requestCloudUseInfo; openCloudPackage uses it once and then empties
     * it.
     */
    public String cloudPackageUrl = "";
    public boolean networkOnPause = true;
    /**
     * Set from the camera in the constructor; a GB camera is forced to card mode, and shared GB
     * cameras take the sliced, sequential record query path.
     */
    public boolean gbDevice = false;
    public final Activity activity;
    public String deviceId;
    public int deviceModel;
    public boolean elderMode;
    public boolean shared;
    public CameraInfo cameraInfo;
    public String shareToken;
    public SmartHomeDevice smartHomeDevice;
    public CLXDeviceSession deviceSession;
    /**
     * Camera time zone, refreshed by updateCameraInfo and applied to the timeline in
     * initTimelineView.
     */
    public TimeZone timeZone;
    public PlaybackView view;

    /**
     * Looks up the camera once, derives share token, session, flow flags and time zone from it,
     * then builds the default query windows; if the camera is not found those fields stay unset
     * and most later calls return early on a null cameraInfo.
     */
    public SdCameraPlaybackPresenter(String deviceId, Activity activity, int deviceModel, PlaybackView view,
            boolean elderMode, boolean shared) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.elderMode = elderMode;
        this.shared = shared;
        CameraInfo info = SDIotManager.getInstance().findCamera(deviceId, this.shared);
        cameraInfo = info;
        if (info != null) {
            gbDevice = info.isGBDevice();
            if (this.shared) {
                // Only shared cameras get a stored token here; initShareToken may replace it
                // asynchronously for private shares.
                shareToken = SDIotManager.getInstance().getShareToken(cameraInfo.getShareId());
            }
            smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
            deviceSession = new CLXDeviceSession(cameraInfo);
            // Elder mode turns the mobile-data alert on regardless of the stored per-camera
            // setting.
            if (this.elderMode) {
                flowAlertEnabled = true;
                savedFlowAlertEnabled = true;
            } else {
                flowAlertEnabled = HemuEngine.getInstance().isFlowEnabled(activity, getSrcId());
                savedFlowAlertEnabled = HemuEngine.getInstance().isFlowEnabled(activity, getSrcId());
            }
            timeZone = cameraInfo.getTimeZone(activity);
        }
        // GB cameras only play from the card, and setCloudMode(false) also clears
        // initialCloudMode.
        if (gbDevice) {
            setCloudMode(false);
        }
        // One-day windows over 90 days give 91 periods, today first; see initTimePeriods.
        initTimePeriods(1, 90);
        initShareToken();
        // The view is assigned last; none of the setup calls above touch it.
        this.view = view;
    }

    /**
     * Rebuilds the timeline for the current mode: clears loaded flags, shows the cached lists of
     * that mode immediately, then requests events and sections around now, playing when fromSwitch
     * is true.
     */
    @Override
    public void switchPlayMode(boolean fromSwitch) {
        needReload = false;
        setSectionsLoaded(false);
        setEventsLoaded(false);
        stopTimelineTimer();
        System.currentTimeMillis();
        // Reads as (cloud and order in use) or card mode; those cases expect video, so buffering
        // is shown unless the mobile-data tip will take its place, while cloud mode without an
        // active order just drops the player.
        if (isCloudMode() && getOrderStatus().equals("in_use") || !isCloudMode()) {
            timelineLoaded = false;
            if (!shouldShowFlowTips()) {
                view.showBuffering(true);
            }
        } else {
            destroyVideoPlayer();
        }
        view.updateControlView();
        logger.debug("plackBackTime   playmodeswitch =" + (System.currentTimeMillis() - 50000L));
        if (isCloudMode()) {
            logger.info("<requestTimelineSelection> from server");
            // Swapping the reference lets the timeline show the cached cloud sections before the
            // new request returns.
            updateSectionsView(sections = cloudSections);
            if (notices.size() > 0) {
                updateEventsView(notices, false);
            }
        } else {
            // Events exist only in cloud mode, so card mode marks them loaded and clears the event
            // layer.
            setEventsLoaded(true);
            updateSectionsView(sections = cardSections);
            updateEventsView(notices, true);
        }
        // Both requests use the current time, so the today window is loaded first.
        requestTimelineEvents(System.currentTimeMillis(), false);
        requestTimelineSelection(System.currentTimeMillis(), fromSwitch, false, false);
    }

    /**
     * Starts the player from playTimes and playRegion; does nothing until the controller, camera
     * and player view exist and playTimes has been filled by playBackAtTime.
     */
    public final void enterPlayBackMode() {
        CLXPlayerControllerInterface controller = playerController;
        if (controller != null && cameraInfo != null && playerView != null) {
            long[] times = playTimes;
            if (times != null && times.length > 0) {
                // The codec switch is one-shot, requested by the unsupported-codec player message
                // before restartPlayer brought the flow back here.
                if (needSwitchCodec) {
                    needSwitchCodec = false;
                    controller.switchVCODEC();
                }
                // Stored mute state is applied only at normal speed, because setPlaybackSpeed
                // forces mute at any other speed.
                if (playerController != null && getPlaybackSpeed() == 1.0) {
                    setMute(isMute());
                    view.setVolumeView(isMute(), false);
                }
                logger.info("enterPlayBackMode >> time =   " + playTimes[1] + "  httpType = " + playbackType);
                playerController.preparePlayer(playRegion, playTimes, playbackType, null);
                playerController.start();
                playing = true;
                // Speed is reapplied after start since a freshly prepared player runs at its
                // default speed.
                boolean result = setPlaybackSpeed(getSpeed());
                // Marks the load start so onPlayStarted can log the time to first frame for the
                // active mode.
                if (isCloudMode()) {
                    cloudLoadStartTime = System.currentTimeMillis();
                } else {
                    cardLoadStartTime = System.currentTimeMillis();
                }
                logger.info("enterPlayBackMode >> setPlaybackSpeed <" + result + ">");
            }
        }
    }

    /**
     * Resolves where playback should start and seeks there: a saved resumeTime wins, otherwise a
     * targetPlayTime or the given time is matched against sections, falling back to the nearest or
     * latest section; the seek is posted to the main thread, or the mobile-data tip is shown
     * instead.
     */
    @Override
    public void playBackAtTime(long time, long endTime, boolean isRequest, boolean seek) {
        // Three slots matching what the player's seek and prepare calls read.
        if (playTimes == null) {
            playTimes = new long[3];
        }
        logger.debug("playBackAtTime      playBackTime =" + resumeTime + "   time =" + time + "   endTime : " + endTime
                + "   isRequest : " + isRequest + "   seek : " + seek);
        long pendingTime = resumeTime;
        // resumeTime of 0 means no saved position, so the requested time is resolved against the
        // sections.
        if (pendingTime == 0L) {
            long[] times = playTimes;
            times[0] = 1L;
            if (isRequest) {
                // An external target overrides the time passed by the caller.
                long target = targetPlayTime;
                if (target != 0L) {
                    time = target;
                }
                // TimelineInfo describes the time against the sections: whether video exists there
                // and the previous, next and last section starts with their server regions.
                TimelineInfo info = getTimelineInfo(time, sections, getNotices());
                boolean existenceVideo = info.isExistenceVideo();
                long lastStarTime = info.getLastStarTime();
                long nextStarTime = info.getNextStarTime();
                long endStarTime = info.getEndStarTime();
                String endVideoSectionServer = info.getEndVideoSectionServer();
                String lastVideoSectionServer = info.getLastVideoSectionServer();
                String nextVideoSectionServer = info.getNextVideoSectionServer();
                String region = info.getRegion();
                if (existenceVideo) {
                    long target1 = targetPlayTime;
                    // With a target inside a recording the region is left as is; without one the
                    // region of the matched section is taken.
                    if (target1 != 0L) {
                        playTimes[1] = target1;
                    } else {
                        playTimes[1] = time;
                        playRegion = region;
                    }
                    setHasVideo(true);
                } else {
                    // No recording at the target: pick the closer of the previous and next section
                    // starts, ties going to the previous. Example: target 10:00, previous start
                    // 09:30, next 10:45; 30 minutes is not more than 45, so 09:30 and the previous
                    // section's region are used.
                    long target1 = targetPlayTime;
                    if (target1 != 0L) {
                        playTimes[1] = Math.abs(target1 - lastStarTime) > Math.abs(targetPlayTime - nextStarTime) ? nextStarTime
                                : lastStarTime;
                        playRegion = playTimes[1] != lastStarTime ? nextVideoSectionServer : lastVideoSectionServer;
                        // Target older than the service window falls back to the last section with
                        // a toast; with getServiceDays of 7, a target 10 days ago takes this path.
                        if (Math.abs(targetPlayTime - System.currentTimeMillis()) > getServiceDays() * 24L * 60 * 60 * 1000) {
                            view.showMsgToast(ResourceUtil.getString(R.string.hardware_hemu_realplay_no_video));
                            playTimes[1] = endStarTime;
                            playRegion = endVideoSectionServer;
                        } else if (Math.abs(playTimes[1] - targetPlayTime) > 7200000L) {
                            view.showMsgToast(ResourceUtil.getString(R.string.hardware_hemu_realplay_no_video));
                            playTimes[1] = endStarTime;
                            playRegion = endVideoSectionServer;
                        }
                        if (playTimes[1] != 0L) {
                            setHasVideo(true);
                        }
                    } else {
                        // No target and no video at time: unless the day is today and matches the
                        // last section's day, show the no-video state (or the mobile-data tip),
                        // move the cursor there and stop without playing.
                        Calendar instance = Calendar.getInstance();
                        instance.setTime(new Date(time));
                        if (!TimeUtil.isToday(instance) || !TimeUtil.isSameDay(endStarTime, time)) {
                            if (!shouldShowFlowTips()) {
                                if (getSections().size() > 0) {
                                    // The player is only torn down when some sections exist; with
                                    // none, the earlier request path has already shown the empty
                                    // state.
                                    destroyVideoPlayer();
                                    view.updateTimelineInfo(info);
                                    setHasVideo(false);
                                    view.showNoVideo(info);
                                }
                            } else {
                                view.updateTimelineInfo(info);
                                view.showFlowTips(true);
                            }
                            updatePlayerTime(time);
                            return;
                        }
                        // Today with no video at the cursor: jump to the start of the last section
                        // and move the timeline there.
                        long[] endTimes = playTimes;
                        endTimes[1] = endStarTime;
                        playRegion = endVideoSectionServer;
                        updatePlayerTime(endTimes[1]);
                        if (playTimes[1] != 0L) {
                            setHasVideo(true);
                        }
                    }
                }
                if (targetPlayTime != 0L) {
                    // The target is consumed once resolved so later refreshes play from the
                    // cursor.
                    targetPlayTime = 0L;
                }
            } else {
                // Not a request from a loader: the time is used as given, with no section lookup.
                times[1] = time;
            }
            long[] startTimes = playTimes;
            // Slot 2 always follows slot 1 here.
            startTimes[2] = startTimes[1];
        } else {
            // A saved position replays exactly where it was, reporting no video if that spot has
            // none, and is then cleared.
            long[] times = playTimes;
            times[0] = 1L;
            times[1] = pendingTime;
            times[2] = pendingTime;
            TimelineInfo info = getTimelineInfo(pendingTime, sections, getNotices());
            if (info.isExistenceVideo()) {
                setHasVideo(true);
            } else {
                setHasVideo(false);
                view.showNoVideo(info);
            }
            resumeTime = 0L;
        }
        updatePlayerTime(playTimes[1]);
        long[] times = playTimes;
        // In cloud mode, playing into another day moves the notice list to that day's start.
        if (times[1] != 0L && !TimeUtil.isSameDay(times[1], noticeDate) && isCloudMode()) {
            noticeDate = TimeUtil.startOfDayMillis(playTimes[1]);
            logger.debug("updateNoticelist in playBackAtTime");
            view.updateNoticelist(noticeDate);
        }
        logger.debug("playBackAtTime===region:==" + playRegion);
        Runnable runnable;
        // Without a mobile-data tip and with a start time, seek once the main thread runs;
        // otherwise only show or hide the tip.
        if (!shouldShowFlowTips() && playTimes[1] != 0L) {
            // Stops here when the chosen time has no recording, leaving the no-video view shown
            // above.
            if (!hasVideo()) {
                return;
            }
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Rechecked on the main thread because the app may have gone to background
                    // between posting and running.
                    if (isViewActive() && playTimes != null && !inBackground) {
                        if (playerController != null && getPlaybackSpeed() == 1.0) {
                            setMute(isMute());
                            view.setVolumeView(isMute(), false);
                        }
                        if (!isCloudMode()) {
                            logger.debug("playBackAtTime===SDCard:==" + playTimes[1]);
                            // Card playback needs the camera reachable and switched on; otherwise
                            // nothing is started.
                            if (!isOnline() || !isCameraOn()) {
                                return;
                            }
                            // Shared GB cameras have their player released before each card seek.
                            if (isSharedGbDevice()) {
                                destroyVideoPlayer();
                            }
                            cardLoadStartTime = System.currentTimeMillis();
                            playerController.seek(0, playTimes, null);
                        } else if (!TextUtils.isEmpty(playRegion)) {
                            cloudLoadStartTime = System.currentTimeMillis();
                            playerController.seek(0, playTimes, playRegion, null, null);
                        }
                        playing = true;
                    }
                }
            };
        } else {
            runnable = new Runnable() {
                @Override
                public void run() {
                    view.showFlowTips(shouldShowFlowTips());
                }
            };
        }
        // Seeks and tip changes run on the main thread.
        AppExecutors.postMain(runnable);
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public boolean isSpeedSet() {
        return speedChanged;
    }

    /**
     * Converts one timeline event into a notice record: date, device, account, servers, thumbnail
     * path, type fields and the event serialized as JSON, wrapped for the list and timeline.
     */
    public final NoticeInfoWrapper createNoticeWrapper(TimelineEventInfo eventInfo) {
        int eventType = eventInfo.getTimelineEventInfoEventType();
        NoticeInfo noticeInfo = new NoticeInfo();
        long startTime = eventInfo.getStartTime();
        noticeInfo.setStartDate(dateFormat.format(new Date(startTime)));
        noticeInfo.setDeviceId(deviceId);
        noticeInfo.setDeviceName(getName());
        noticeInfo.setAccount(UserInfo2.getInstance().getAccount());
        noticeInfo.setEventId(eventInfo.getEventId());
        String downloadServer = eventInfo.getEventInfo().getDownloadServer();
        // For shared cameras a download server ending in /cds loses those four characters; other
        // values pass through unchanged.
        noticeInfo.setVrsServer(shared && downloadServer.endsWith("/cds")
                ? downloadServer.substring(0, downloadServer.length() - 4) : downloadServer);
        String srcId = getSrcId();
        String token = shareToken;
        // A missing share token is passed as an empty string to build the thumbnail path.
        noticeInfo.setThumbnail(TimelineInfo.getThumbnailPath(srcId, token == null ? "" : token, eventInfo));
        noticeInfo.setServer(eventInfo.getEventInfo().getVrsServer());
        noticeInfo.setDownloadServer(eventInfo.getServer());
        // Stores the numeric event type as text, with -1 kept as the fallback.
        noticeInfo.setEventTypeSdk(!TextUtils.isEmpty(String.valueOf(eventInfo.getTimelineEventInfoEventType()))
                ? String.valueOf(eventInfo.getTimelineEventInfoEventType()) : "-1");
        NoticeTypeUtil.applyEventType(eventType, noticeInfo);
        noticeInfo.setStartTime(startTime);
        noticeInfo.setEndTime(eventInfo.getEndTime());
        // The raw event is kept as JSON so later screens can rebuild it.
        noticeInfo.setEvent(JSON.toJSONString(eventInfo));
        return new NoticeInfoWrapper<>(noticeInfo);
    }

    /**
     * 0 stands in for no camera.
     */
    public final int getCloudDid() {
        CameraInfo info = cameraInfo;
        return info == null ? 0 : info.getCloudDid();
    }

    @Override
    public void setSelectedDate(long date) {
        noticeDate = date;
    }

    @Override
    public boolean isLiveMode() {
        return false;
    }

    /**
     * Reloads today's events and sections, or adds a new window when the date has rolled past
     * index 0; card mode with an unreachable camera is skipped, and throttle limits runs to one
     * per five TIME_PERIOD_MIN.
     */
    @Override
    public void refreshTimeline(boolean throttle) {
        if (!isCloudMode() && (!isCameraOn() || !isOnline())) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with throttle true, a call shortly after the last one returns before touching
        // anything; with throttle false the interval is ignored.
        if (currentTimeMillis - lastRefreshTime < TimePeriod.TIME_PERIOD_MIN * 5L && throttle) {
            return;
        }
        logger.debug("refreshTimeline");
        lastRefreshTime = currentTimeMillis;
        // Still the same day as the newest window: clear its three flags so the requests below
        // fetch it again.
        if (TimeUtil.isSameDay(timePeriods.get(0).getEndTime(), currentTimeMillis)) {
            timePeriods.get(0).setEventLoaded(false);
            timePeriods.get(0).setCloudLoaded(false);
            timePeriods.get(0).setCardLoaded(false);
        } else {
            // The day changed: refresh the date picker, then add a window for the new day in front
            // if now is past the newest window.
            view.initDatepicker();
            if (currentTimeMillis <= timePeriods.get(0).getEndTime()) {
                return;
            }
            long dayStart = TimeUtil.startOfDayMillis(currentTimeMillis);
            long dayEnd = TimeUtil.endOfDayMillis(currentTimeMillis);
            TimePeriod period = new TimePeriod();
            period.setStartTime(dayStart);
            period.setEndTime(dayEnd);
            // Inserted at index 0 to keep the list newest first.
            timePeriods.add(0, period);
        }
        // isRefresh true makes both loaders drop entries that start today before appending, so
        // refetched data is not doubled.
        requestTimelineEvents(currentTimeMillis, true);
        requestTimelineSelection(currentTimeMillis, false, false, true);
    }

    @Override
    public boolean isEventsLoaded() {
        // Outside cloud mode, or in elder mode, events are never loaded, so the state counts as
        // loaded.
        return isCloudMode() && !elderMode ? eventsLoaded : true;
    }

    /**
     * Opens the cloud package page in a web view: a link cached by requestCloudUseInfo is used
     * once, otherwise one is fetched, and the generic cloud storage page is the fallback.
     */
    public final void openCloudPackage() {
        if (cameraInfo == null) {
            return;
        }
        // The cached link is one-shot; clearing it makes the next call fetch a fresh one.
        if (!TextUtils.isEmpty(cloudPackageUrl)) {
            logger.debug("getCloudPkgUrl:" + cloudPackageUrl);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("title", "关联云存储");
            intent.putExtra("url", cloudPackageUrl);
            activity.startActivity(intent);
            cloudPackageUrl = "";
            return;
        }
        // Results are observed on the main thread and tied to the view lifecycle so no activity
        // starts after the view is gone.
        CloudUrlHelper.fetchHemuCloudUrl(getSerialNumber()).observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle()).subscribe(new DisposableObserver<CloudPkgUrl>() {
            @Override
            public void onNext(CloudPkgUrl url) {
                logger.debug("getCloudPkgUrl:" + url);
                // Code 0 carries a usable URL; any other code or an error opens the generic
                // storage page for the serial number.
                if (url.getCode() == 0) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("title", "开通云存储");
                    intent.putExtra("url", url.getUrl());
                    activity.startActivity(intent);
                } else {
                    logger.error("getCloudPkgUrl fail:" + url.getMsg());
                    CloudUrlHelper.openCloudStorage(activity, getSerialNumber());
                }
            }

            @Override
            public void onComplete() {}

            @Override
            public void onError(Throwable throwable) {
                CloudUrlHelper.openCloudStorage(activity, getSerialNumber());
                logger.error("getCloudPkgUrl fail:" + throwable);
            }
        });
    }

    @Override
    public List<SectionInfoWrapper> getSections() {
        return sections;
    }

    /**
     * Wraps the callback query for events between startTime and endTime into an Observable that
     * emits one list and completes, even on error, so a failing window contributes an empty list
     * instead of failing the zip.
     */
    public final Observable<List<TimelineEventInfo>> queryEvents(long endTime, long startTime, String token) {
        List<TimelineEventInfo> events = new ArrayList<>();
        return Observable.create(new ObservableOnSubscribe<List<TimelineEventInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TimelineEventInfo>> emitter) throws Exception {
                SDIotManager.getInstance().queryEventList(cameraInfo, startTime, endTime, 0, "",
                        new OnResultListener<GetTimelineDataListResult>() {
                    @Override
                    public void onResult(GetTimelineDataListResult result) {
                        // Codes 0 and 200 count as success; null entries are skipped.
                        if (result != null && (result.getCode() == 0 || result.getCode() == 200)) {
                            for (EventInfo info : result.getEvents()) {
                                if (info != null) {
                                    events.add(new TimelineEventInfo(info, info.getDownloadServer()));
                                }
                            }
                        }
                        emitter.onNext(events);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(NHEError error) {
                        logger.error("onDataError errorCode<" + error.getErrorCode());
                        emitter.onNext(events);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Builds one query per window for SD card sections; shared GB cameras are queried in six-hour
     * slices run one after another, others in parallel and combined.
     */
    public final Observable<List<TimelineSectionInfo>> getCardSections(ArrayList<TimePeriod> periods) {
        List<Observable<List<TimelineSectionInfo>>> observables = new ArrayList<>();
        for (TimePeriod period : periods) {
            logger.info("getTimelineSection from card StartTime: " + period.getStartTimeString() + " EndTime: "
                    + period.getEndTimeString());
            // Non-GB devices take a single query per window.
            if (!isSharedGbDevice()) {
                observables.add(queryCardSections(period.getEndTime(), period.getStartTime()));
                continue;
            }
            long startTime = period.getStartTime();
            long endTime = period.getEndTime();
            // GB devices are queried in six-hour slices
            for (; startTime < endTime; startTime += TimePeriod.TIME_PERIOD_HOUR * 6L) {
                // Slices step six hours from the window start; the last may run past the window
                // end, for example a window 00:00 to 23:59:59.999 gives slices starting at 00, 06,
                // 12 and 18.
                long sliceEnd = TimePeriod.TIME_PERIOD_HOUR * 6L + startTime;
                logger.info("getTimelineSection from cloud StartTime: " + startTime + " EndTime: " + sliceEnd);
                observables.add(queryCardSections(sliceEnd, startTime));
            }
        }
        if (isSharedGbDevice()) {
            // concatDelayError runs slices in order and emits each slice's list separately,
            // deferring any error to the end; the GB caller accumulates them until completion.
            return Observable.concatDelayError(observables);
        }
        // zip waits for one list from every window and flattens them into a single list.
        return Observable.zip(observables, new Function<Object[], List<TimelineSectionInfo>>() {
            @Override
            public List<TimelineSectionInfo> apply(Object[] results) throws Exception {
                List<TimelineSectionInfo> list = new ArrayList<>();
                for (Object result : results) {
                    list.addAll((List<TimelineSectionInfo>) result);
                }
                return list;
            }
        });
    }

    public String getPlayRegion() {
        return playRegion;
    }

    /**
     * Requests thumbnail URLs for notices in a visible range that have an id but no cached URL;
     * positions are shifted down by one and clamped to the list.
     */
    @Override
    public void loadThumbnails(int first, int last, List<NoticeInfoWrapper> list) {
        List<VIoTQueryEventThumbnailParams.Events> events = new ArrayList<>();
        // first and last both 0 means nothing visible.
        if (first == last && first == 0) {
            return;
        }
        // Example: first 3 and last 6 check indices 2 through 5; first 0 and last 2 check 0 and 1.
        for (int index = Math.max(0, first - 1); index <= Math.max(0, last - 1); index++) {
            if (index >= 0 && index <= list.size() - 1) {
                NoticeInfoWrapper wrapper = list.get(index);
                String id = wrapper.getId();
                String thumbnail = ThumbnailManager.getInstance().getThumbnailUrl(wrapper.getId());
                if (!TextUtils.isEmpty(id) && TextUtils.isEmpty(thumbnail)) {
                    // Thumbnails are requested at 640 by 360 from the notice's VRS server.
                    events.add(new VIoTQueryEventThumbnailParams.Events(id, wrapper.getVrsServer(), 640, 360));
                }
            }
        }
        // One batch request per call, and only when something is missing.
        if (events.size() > 0 && cameraInfo != null) {
            ThumbnailManager.getInstance().requestThumbnailUrls(cameraInfo.getShareId(), cameraInfo.getCloudDid(), events);
        }
    }

    /**
     * Deletes every section of the day under the timeline cursor after showing progress; success
     * clears all caches via onDeleteSuccess, failure only shows a toast.
     */
    @Override
    public void deleteDayVideo() {
        NewSdReverseTimelineView timeline = this.timelineView;
        // A cursor at 0 means no position, so nothing is deleted.
        if (timeline != null && timeline.getCurrentPosition() != 0L && cameraInfo != null) {
            view.showProgress("");
            // The whole local day of the cursor is sent as the range.
            long dayStart = TimeUtil.startOfDayMillis(this.timelineView.getCurrentPosition());
            long dayEnd = TimeUtil.endOfDayMillis(this.timelineView.getCurrentPosition());
            SDIotManager.getInstance().deleteTimelineSection(cameraInfo, dayStart, dayEnd, shareToken, getCloudDid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onNext(@NonNull Boolean success) {
                    view.hideProgress();
                    if (success) {
                        view.showMsgToast(ResourceUtil.getString(R.string.hardware_delete_video_success));
                        onDeleteSuccess(dayStart);
                    } else {
                        view.showMsgToast(ResourceUtil.getString(R.string.hardware_delete_video_fail));
                    }
                }

                @Override
                public void onComplete() {}

                @Override
                public void onError(@NonNull Throwable e) {
                    view.hideProgress();
                    view.showMsgToast(ResourceUtil.getString(R.string.hardware_delete_video_fail));
                }
            });
        }
    }

    /**
     * Downloads the clip in times; private shares without a token fetch one first and start only
     * on success.
     */
    @Override
    public void downloadVideo(long[] times) {
        if (isPrivateShare() && TextUtils.isEmpty(shareToken)) {
            SDIotManager.getInstance().fetchSharedCameraToken(cameraInfo.getShareId(), new CommonCallback<String>() {
                @Override
                public void onSuccess(String token) {
                    logger.debug("getShare token success");
                    shareToken = token;
                    TimelineInfo.setToken(shareToken);
                    startDownload(times);
                }

                @Override
                public void fail(String message) {
                    ToastUtil2.showInfo("设备信息获取失败");
                    logger.error("getShare token fail:");
                }
            });
        } else {
            startDownload(times);
        }
    }

    /**
     * Same zip pattern as getCloudSections but for events, one query per window.
     */
    public final Observable<List<TimelineEventInfo>> getTimelineEvents(ArrayList<TimePeriod> periods, String token) {
        List<Observable<List<TimelineEventInfo>>> observables = new ArrayList<>();
        for (TimePeriod period : periods) {
            logger.info("getTimelineEvents StartTime: " + period.getStartTimeString() + " EndTime: " + period.getEndTimeString());
            observables.add(queryEvents(period.getEndTime(), period.getStartTime(), token));
        }
        return Observable.zip(observables, new Function<Object[], List<TimelineEventInfo>>() {
            @Override
            public List<TimelineEventInfo> apply(Object[] results) throws Exception {
                List<TimelineEventInfo> list = new ArrayList<>();
                for (Object result : results) {
                    list.addAll((List<TimelineEventInfo>) result);
                }
                return list;
            }
        });
    }

    @Override
    public void setTipsShown(boolean shown) {
        // Elder mode never records the tip as shown.
        tipsShown = elderMode ? false : shown;
    }

    /**
     * Releases the player and starts it again from playTimes.
     */
    @Override
    public void restartPlayer() {
        destroyVideoPlayer();
        restartVideoPlayer();
    }

    public int getServiceDays() {
        CameraInfo info = cameraInfo;
        // 1 day stands in when no camera is known.
        return info == null ? 1 : info.getServiceDays();
    }

    /**
     * Grabs a frame on a new thread, saves it as a screenshot and hands the saved path to the view
     * on the main thread; requires a controller and camera.
     */
    @Override
    public void captureFrame(boolean silent) {
        if (playerController != null && cameraInfo != null) {
            logger.info("captureFrame");
            Observable.fromCallable(new Callable<Long>() {
                @Override
                public Long call() throws Exception {
                    Bitmap bitmap = playerController.captureFrame(false);
                    // -1 is returned for a missing frame; the lookup below then gets that id and
                    // stops if no media record comes back.
                    return bitmap == null ? -1L
                            : CateyeMediaManager.getInstance().saveScreenshot(AppContextHolder.getInstance().getContext(),
                            bitmap, getSrcId(), getName());
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long mediaId) throws Exception {
                    HmFishEyeMediaInfo info = CateyeMediaManager.getInstance()
                            .getMediaInfo(AppContextHolder.getInstance().getContext(), mediaId);
                    if (info == null) {
                        logger.error("catEyeMediaInfo is null!!");
                        return;
                    }
                    view.onScreenShot(info.getFilePath(), null, false);
                }
            });
        }
    }

    @Override
    public QualityModel getCurrentQuality() {
        return null;
    }

    /**
     * Splits the last totalDays days into windows of daysPerPeriod days, newest first; today's
     * window ends at the last millisecond of today and the oldest starts exactly totalDays days
     * before now.
     */
    public final void initTimePeriods(@IntRange(from = 1L, to = 7L) int daysPerPeriod, int totalDays) {
        timePeriods.clear();
        long currentTimeMillis = System.currentTimeMillis();
        Calendar instance = Calendar.getInstance();
        // Setting the time fields to 0 gives local midnight of today.
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        long todayStart = instance.getTimeInMillis();
        // Today counts as a day, so 90 gives 91 days.
        int dayCount = totalDays + 1;
        int remainder = dayCount % daysPerPeriod;
        int periodCount = dayCount / daysPerPeriod;
        // A partial group of days still gets a window: 91 days in 7-day windows is exactly 13, but
        // with totalDays 92 (93 days) it would be 14.
        if (remainder != 0) {
            periodCount++;
        }
        for (int index = 0; index < periodCount; index++) {
            TimePeriod period = new TimePeriod();
            long startTime;
            // Non-last windows start at a day boundary. With daysPerPeriod 1, index 0 starts at
            // today's midnight and index 1 one day earlier.
            if (index != periodCount - 1) {
                startTime = todayStart - ((index + 1) * daysPerPeriod - 1) * TimePeriod.TIME_PERIOD_DAY;
            } else {
                // The last window starts one millisecond after the same clock time totalDays days
                // ago rather than at midnight.
                startTime = currentTimeMillis + 1L - totalDays * TimePeriod.TIME_PERIOD_DAY;
            }
            period.setStartTime(startTime);
            // Window 0 ends at tomorrow's midnight minus 1 ms; window i ends 1 ms before the
            // day-aligned start of window i-1. With 1-day windows, index 1 ends at today's
            // midnight minus 1 ms.
            period.setEndTime((index == 0 ? TimePeriod.TIME_PERIOD_DAY + todayStart
                    : todayStart - (daysPerPeriod * index - 1) * TimePeriod.TIME_PERIOD_DAY) - 1L);
            period.setCardLoaded(false);
            period.setEventLoaded(false);
            period.setCloudLoaded(false);
            // Empty or inverted windows are dropped.
            if (period.getStartTime() < period.getEndTime()) {
                timePeriods.add(period);
            }
        }
    }

    public boolean isNeedReload() {
        return needReload;
    }

    @Override
    public long getSelectedDate() {
        return noticeDate;
    }

    @Override
    public double getTimelineScale() {
        NewSdReverseTimelineView timeline = this.timelineView;
        if (timeline != null) {
            return timeline.getCurrentScale();
        }
        return 0.0;
    }

    @Override
    public double getPlaybackSpeed() {
        return playbackSpeed;
    }

    @Override
    public void setSectionsLoaded(boolean loaded) {
        // Every change also refreshes the date picker's enabled state.
        this.sectionsLoaded = loaded;
        view.updateTimepickerState();
    }

    @Override
    public boolean isSpeedSupported() {
        return true;
    }

    public boolean isSharedGbDevice() {
        // Both shared and GB: such cameras get sliced record queries, no cut or delete, and a
        // player reset before each seek.
        return shared && gbDevice;
    }

    /**
     * Stops the timeline timer and releases the player; exceptions from the player are only
     * printed.
     */
    @Override
    public void destroyVideoPlayer() {
        logger.info("destroyVideoPlayer");
        stopTimelineTimer();
        CLXPlayerInterface player = playerController;
        if (player != null) {
            try {
                playing = false;
                // The MP4 mux handle is cleared before release.
                player.setMP4MuxHandle(0L);
                playerController.releasePlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates the timeline layout and keeps the timeline widget in timelineView for the rest of
     * the presenter; elder mode fixes its width to 133 dp, enlarges text and turns off pinch
     * scaling.
     */
    @Override
    public View createTimelineView() {
        View layout = LayoutInflater.from(activity)
                .inflate(R.layout.hardware_view_sd_timeline_test, null);
        ViewGroup.LayoutParams layoutParams = (timelineView = (NewSdReverseTimelineView) layout.findViewById(R.id.timeline))
                .getLayoutParams();
        if (elderMode) {
            layoutParams.width = DensityUtil.dip2px(activity, 133.0F);
            timelineView.setLayoutParams(layoutParams);
            timelineView.setSCALE_BOTTOM(82.0F);
            timelineView.setSCALE_TIME_TEXT(18.0F);
            timelineView.setSCALE_TIME_SCALE(2.0F);
            timelineView.setCanScale(false);
        }
        return layout;
    }

    @Override
    public void setEventsLoaded(boolean loaded) {
        this.eventsLoaded = loaded;
        view.updateTimepickerState();
    }

    /**
     * Indexes a copy of the list under every hour start each section overlaps, on a background
     * executor, and then replaces cardHourSections with the new index on the main thread. For
     * example, a section from 10:20 to 12:05 is added under the 10:00, 11:00 and 12:00 keys.
     */
    public final void initCardHourSections(List<SectionInfoWrapper> list) {
        // An empty or null list leaves the current index untouched.
        if (list != null && !list.isEmpty()) {
            // A copy is indexed so later changes to the live list on the main thread do not affect
            // the background loop.
            final List<SectionInfoWrapper> snapshot = new ArrayList<>(list);
            AppExecutors.execute(new Runnable() {
                @Override
                public void run() {
                    final HashMap<Long, List<SectionInfoWrapper>> built = new HashMap<>();
                    try {
                        // The card write lock is held while the new map is built.
                        cardLock.writeLock().lock();
                        for (SectionInfoWrapper wrapper : snapshot) {
                            // Steps from the hour containing the start while the hour begins
                            // before the section end.
                            for (long hour = TimeUtil.startOfHourMillis(wrapper.getStartTime()); hour < wrapper.getEndTime(); hour += TimePeriod.TIME_PERIOD_HOUR) {
                                if (built.containsKey(hour)) {
                                    built.get(hour).add(wrapper);
                                } else {
                                    List<SectionInfoWrapper> hourList = new ArrayList<>();
                                    hourList.add(wrapper);
                                    built.put(hour, hourList);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        cardLock.writeLock().unlock();
                    }
                    // The finished map replaces the field on the main thread, where readers of
                    // getHourSections run.
                    AppExecutors.postMain(new Runnable() {
                        @Override
                        public void run() {
                            cardHourSections = built;
                        }
                    });
                }
            });
        }
    }

    /**
     * Logs the time from play request to first frame for the active mode, then tells the view
     * playback began; called on buffering end and on playing.
     */
    public final void onPlayStarted() {
        if (cloudLoadStartTime != 0L && isViewActive() && isCloudMode()) {
            long currentTimeMillis = System.currentTimeMillis();
            // Formats elapsed time as minutes and seconds; 75,000 ms prints 01:15.
            logger.debug("playBackLoading_eventDuration:  " + String.format("%02d:%02d",
                    Long.valueOf((currentTimeMillis - cloudLoadStartTime) / 1000L / 60L % 60L),
                    Long.valueOf((currentTimeMillis - cloudLoadStartTime) / 1000L % 60L)));
            cloudLoadStartTime = 0L;
        }
        if (cardLoadStartTime != 0L && isViewActive() && !isCloudMode()) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis >= cardLoadStartTime) {
                logger.debug("Playback_card :  eventId  = Playback_card_play_loadingtime   USERID  = "
                        + UserInfo2.getInstance().getUserId() + "   loadingDuration = "
                        + (int) (currentTimeMillis - cardLoadStartTime));
            }
            cardLoadStartTime = 0L;
        }
        view.onPlay();
    }

    @Override
    public void updateTimelinePosition(long time) {
        if (timelineView == null) {
            return;
        }
        updatePlayerTime(time);
    }

    /**
     * clear true empties the event layer, as in card mode; otherwise the given notices are drawn.
     */
    public final void updateEventsView(List<NoticeInfoWrapper> list, boolean clear) {
        NewSdReverseTimelineView timeline = this.timelineView;
        if (timeline != null) {
            if (clear) {
                timeline.clearEventList();
            } else {
                timeline.setEventList(list);
            }
            this.timelineView.postInvalidate();
        }
    }

    /**
     * Asks once per user and camera whether a cloud package is waiting to be activated and, if so,
     * caches its link and tells the view.
     */
    public final void requestCloudUseInfo() {
        String userId = UserInfo2.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            // The preference key joins a fixed prefix, user id and serial number.
            String state = PreferenceUtil.getString(activity, "cloud_to_use_key" + userId + getSerialNumber(), "");
            logger.debug("reauestCloudUseInfo cloud_to_use_key" + userId + getSerialNumber() + " state : " + state);
            // Any stored value means the question was already asked, so nothing is requested
            // again.
            if (!TextUtils.isEmpty(state)) {
                return;
            }
            // Only owned, non-shared cameras without an order in use are asked.
            if (!isShareDevice() && !"in_use".equals(getOrderStatus()) && !isShared()) {
                SDIotManager.getInstance().queryAssociatePackage(getSerialNumber())
                        .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bindView(view).build())
                        .subscribe(new Observer<CameraAssocatPacakgeResult>() {
                    @Override
                    public void onNext(@NonNull CameraAssocatPacakgeResult result) {
                        if (result != null && result.getCode() == 0) {
                            AssocatePackageInfo data = result.getData();
                            if (data != null) {
                                logger.debug("requestCloudUseInfo  packageStatue : " + data.getStatus());
                                // The marker is stored before the status is checked, so even a
                                // negative answer stops later asks.
                                PreferenceUtil.putString(activity, "cloud_to_use_key" + userId + getSerialNumber(), "true");
                                // Status 1 with a link shows the offer; any other status hides it.
                                if (1 == data.getStatus()) {
                                    if (!TextUtils.isEmpty(data.getUrl())) {
                                        cloudPackageUrl = data.getUrl();
                                        view.showCloudToUse(true, data.getUrl());
                                    }
                                } else {
                                    view.showCloudToUse(false, "");
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {}
                });
            }
        }
    }

    @Override
    public void setHasVideo(boolean available) {
        videoAvailable = available;
    }

    /**
     * Loads sections for the windows around time (plus any target or resume time) that are not yet
     * loaded for the active mode, then updates views and optionally plays; if nothing needs
     * loading it may play at once.
     */
    @Override
    public void requestTimelineSelection(long time, boolean needPlay, boolean needLoading, boolean isRefresh) {
        logger.debug("requestTimelineSelection    time =" + time + "   neeplay : " + needPlay + "   needloading : " + needLoading
                + "   isRefresh : " + isRefresh);
        if (cameraInfo == null) {
            return;
        }
        logger.info("<requestTimelineSelection> begin");
        // Time of the request, passed as the end time when playing from the cloud.
        long requestTime = System.currentTimeMillis();
        boolean cloud = isCloudMode();
        int index = 0;
        long endTime;
        if (cloud) {
            ArrayList<TimePeriod> requestPeriods = new ArrayList<>();
            for (; index < timePeriods.size(); index++) {
                // Windows holding targetPlayTime or resumeTime are fetched first, so those
                // positions can be resolved.
                if (this.targetPlayTime != 0L) {
                    long startTime = timePeriods.get(index).getStartTime();
                    long target = this.targetPlayTime;
                    if (startTime <= target && target < timePeriods.get(index).getEndTime() && !timePeriods.get(index).isCloudLoaded()) {
                        timePeriods.get(index).setCloudLoaded(true);
                        requestPeriods.add(timePeriods.get(index));
                    }
                }
                if (resumeTime != 0L) {
                    long startTime = timePeriods.get(index).getStartTime();
                    long pending = resumeTime;
                    if (startTime <= pending && pending < timePeriods.get(index).getEndTime() && !timePeriods.get(index).isCloudLoaded()) {
                        timePeriods.get(index).setCloudLoaded(true);
                        requestPeriods.add(timePeriods.get(index));
                    }
                }
                // The window holding time is fetched if not yet loaded; if it is, neighbours close
                // to its edges are fetched instead.
                if (time != 0L && timePeriods.get(index).getStartTime() <= time && time < timePeriods.get(index).getEndTime()) {
                    TimePeriod period;
                    if (!timePeriods.get(index).isCloudLoaded()) {
                        timePeriods.get(index).setCloudLoaded(true);
                        period = timePeriods.get(index);
                    } else {
                        // near a period boundary, also load the neighbouring period
                        if (time - timePeriods.get(index).getStartTime() < 7200000L) {
                            // Because windows are newest first, index + 1 is the older neighbour:
                            // with today loaded and time at 00:30, yesterday is requested.
                            int next = index + 1;
                            if (next < timePeriods.size() && !timePeriods.get(next).isCloudLoaded()) {
                                timePeriods.get(next).setCloudLoaded(true);
                                requestPeriods.add(timePeriods.get(next));
                            }
                        }
                        // Within two hours of a window's end the newer neighbour at index - 1 is
                        // wanted; index 0 has none.
                        if (timePeriods.get(index).getEndTime() - time >= 7200000L || index <= 0) {
                            continue;
                        }
                        int previous = index - 1;
                        if (timePeriods.get(previous).isCloudLoaded()) {
                            continue;
                        }
                        timePeriods.get(previous).setCloudLoaded(true);
                        period = timePeriods.get(previous);
                    }
                    requestPeriods.add(period);
                }
            }
            logger.info("getTimelineSelection from cloud timePeriods size: " + requestPeriods.size());
            // Flags were set before the request so overlapping calls do not fetch the same window
            // twice.
            if (requestPeriods.size() > 0) {
                if (needLoading) {
                    view.showProgress("");
                }
                // All windows are fetched on io and merged into one list before the main thread
                // sees it.
                getCloudSections(requestPeriods, shareToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<List<TimelineSectionInfo>>() {
                    @Override
                    public void onNext(List<TimelineSectionInfo> result) {
                        // Results arriving in background or after a switch to card mode are
                        // dropped.
                        if (!inBackground && isCloudMode() && isViewActive()) {
                            logger.info("getTimelineSections result size: " + result.size());
                            if (result.size() > 0) {
                                // The region of the first returned section fills an empty
                                // playRegion; the camera's own region is the last fallback.
                                if (TextUtils.isEmpty(playRegion) && result.size() > 0) {
                                    playRegion = result.get(0).getVrsServer();
                                }
                                if (TextUtils.isEmpty(playRegion)) {
                                    playRegion = cameraInfo.getRegion();
                                }
                                // A refresh drops sections starting today or later, since the
                                // refetch returns them again.
                                if (isRefresh) {
                                    long dayStart = TimeUtil.startOfDayMillis(System.currentTimeMillis());
                                    Iterator<SectionInfoWrapper> iterator = cloudSections.iterator();
                                    while (iterator.hasNext()) {
                                        synchronized (cloudSections) {
                                            if (iterator.next().getStartTime() >= dayStart) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                }
                                for (TimelineSectionInfo info : result) {
                                    SectionInfoWrapper wrapper = createSectionWrapper(info);
                                    cloudSections.add(wrapper);
                                }
                                logger.info("getTimelineSections cloudTimelineList size: " + cloudSections.size());
                                // Sections now show cloud data; the hour and day indexes are
                                // rebuilt in the background and both layers redrawn.
                                sections = cloudSections;
                                initCloudSections(sections);
                                timelineLoaded = true;
                                updateSectionsView(sections);
                                updateEventsView(notices, false);
                                setSectionsLoaded(true);
                                // Only an order in use may play.
                                if ("in_use".equals(getOrderStatus()) && needPlay) {
                                    playBackAtTime(time, requestTime, true, false);
                                }
                                return;
                            }
                            // Nothing came back: with an active order and a play request, drop the
                            // player and show either the no-cloud-video text or the no-video state
                            // at time.
                            if ("in_use".equals(getOrderStatus()) && needPlay) {
                                destroyVideoPlayer();
                                if (sections.size() <= 0) {
                                    view.showCurrentNoVideo(activity.getString(R.string.hekanhu_no_cloud_video));
                                } else {
                                    TimelineInfo info = getTimelineInfo(time, sections, getNotices());
                                    setHasVideo(false);
                                    updatePlayerTime(time);
                                    view.showNoVideo(info);
                                }
                            }
                            setSectionsLoaded(true);
                            return;
                        }
                        logger.info("getTimelineSections result isPause: ");
                    }

                    @Override
                    public void onComplete() {
                        logger.info("getTimelineSections complete: ");
                    }

                    // Loaded flags of the failed windows are matched back by start time and
                    // cleared so a later call retries them.
                    @Override
                    public void onError(Throwable e) {
                        logger.error("getTimelineSections onError: " + e.getMessage());
                        for (TimePeriod period : requestPeriods) {
                            for (TimePeriod stored : timePeriods) {
                                if (period.getStartTime() == stored.getStartTime()) {
                                    stored.setCloudLoaded(false);
                                    break;
                                }
                            }
                        }
                        if (isViewActive() && isCloudMode()) {
                            if ("in_use".equals(getOrderStatus()) && needPlay) {
                                destroyVideoPlayer();
                                if (sections.size() <= 0) {
                                    view.showCurrentNoVideo(activity.getString(R.string.hekanhu_no_cloud_video));
                                } else {
                                    TimelineInfo info = getTimelineInfo(time, sections, getNotices());
                                    setHasVideo(false);
                                    view.showNoVideo(info);
                                }
                            }
                            setSectionsLoaded(true);
                        }
                    }
                });
                return;
            }
            // Everything needed was already loaded; the cached lists stand.
            timelineLoaded = true;
            setSectionsLoaded(true);
            // Reads as (order not in use and cloud was the given mode) or no play requested;
            // either returns without playing.
            if (!"in_use".equals(getOrderStatus()) && initialCloudMode || !needPlay) {
                return;
            }
            view.showBuffering(true);
            // Plays straight from the cached sections, using the request time as end time.
            endTime = requestTime;
        } else {
            if (isCloudMode()) {
                return;
            }
            logger.info("<requestTimelineSelection> from sdcard");
            ArrayList<TimePeriod> requestPeriods = new ArrayList<>();
            // Same window choice as the cloud branch, using card flags and without the target
            // time.
            for (; index < timePeriods.size(); index++) {
                if (resumeTime != 0L) {
                    long startTime = timePeriods.get(index).getStartTime();
                    long pending = resumeTime;
                    if (startTime <= pending && pending < timePeriods.get(index).getEndTime() && !timePeriods.get(index).isCardLoaded()) {
                        timePeriods.get(index).setCardLoaded(true);
                        requestPeriods.add(timePeriods.get(index));
                    }
                }
                if (time != 0L && timePeriods.get(index).getStartTime() <= time && time < timePeriods.get(index).getEndTime()) {
                    if (!timePeriods.get(index).isCardLoaded()) {
                        timePeriods.get(index).setCardLoaded(true);
                        requestPeriods.add(timePeriods.get(index));
                    } else {
                        if (time - timePeriods.get(index).getStartTime() < 7200000L) {
                            int next = index + 1;
                            if (next < timePeriods.size() && !timePeriods.get(next).isCardLoaded()) {
                                timePeriods.get(next).setCardLoaded(true);
                                requestPeriods.add(timePeriods.get(next));
                            }
                        }
                        if (timePeriods.get(index).getEndTime() - time < 7200000L && index > 0) {
                            int previous = index - 1;
                            if (!timePeriods.get(previous).isCardLoaded()) {
                                timePeriods.get(previous).setCardLoaded(true);
                                requestPeriods.add(timePeriods.get(previous));
                            }
                        }
                    }
                }
            }
            logger.info("getTimelineSelection from card timePeriods size: " + requestPeriods.size());
            if (requestPeriods.size() > 0) {
                // Shared GB records arrive slice by slice, so results are gathered in onNext and
                // applied once in onComplete.
                if (isSharedGbDevice()) {
                    view.showBuffering(true);
                    List<TimelineSectionInfo> sectionBuffer = new ArrayList<>();
                    getCardSections(requestPeriods).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableObserver<List<TimelineSectionInfo>>() {
                        @Override
                        public void onNext(List<TimelineSectionInfo> result) {
                            if (isViewActive() && !isCloudMode()) {
                                logger.info("getTimelineSelection from card onNext!");
                                sectionBuffer.addAll(result);
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (isViewActive() && !isCloudMode()) {
                                logger.info("getTimelineSelection from card onComplete!");
                                setSectionsLoaded(true);
                                // No records in any slice: with a play request, drop the player
                                // and show the no-card-video text or the no-video state.
                                if (sectionBuffer.size() == 0) {
                                    if (needPlay) {
                                        destroyVideoPlayer();
                                        if (cardSections.size() <= 0) {
                                            view.showCurrentNoVideo(activity.getString(R.string.hekanhu_no_sd_card_video));
                                        } else {
                                            TimelineInfo info = getTimelineInfo(time, sections, getNotices());
                                            setHasVideo(false);
                                            updatePlayerTime(time);
                                            view.showNoVideo(info);
                                        }
                                    }
                                    return;
                                }
                                // Refresh drops card sections starting today or later before the
                                // new ones are added.
                                if (isRefresh) {
                                    long dayStart = TimeUtil.startOfDayMillis(System.currentTimeMillis());
                                    Iterator<SectionInfoWrapper> iterator = cardSections.iterator();
                                    while (iterator.hasNext()) {
                                        synchronized (cardSections) {
                                            if (iterator.next().getStartTime() >= dayStart) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                }
                                for (TimelineSectionInfo info : sectionBuffer) {
                                    SectionInfoWrapper wrapper = createSectionWrapper(info);
                                    cardSections.add(wrapper);
                                }
                                sections = cardSections;
                                // The card hour index is rebuilt and the timeline redrawn before
                                // playing.
                                initCardHourSections(sections);
                                updateSectionsView(sections);
                                timelineLoaded = true;
                                if (needPlay) {
                                    playBackAtTime(time, time, true, false);
                                }
                            }
                        }

                        // Errors are ignored here, so failed windows keep their loaded flag.
                        @Override
                        public void onError(Throwable e) {}
                    });
                    return;
                }
                // Non-GB card queries are retried once, then merged by zip.
                getCardSections(requestPeriods).retry(1L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<TimelineSectionInfo>>() {
                    @Override
                    public void onNext(List<TimelineSectionInfo> result) {
                        if (isViewActive() && !isCloudMode()) {
                            // Sections count as loaded whatever came back, so the picker enables.
                            setSectionsLoaded(true);
                            if (result.size() == 0) {
                                if (needPlay) {
                                    destroyVideoPlayer();
                                    if (cardSections.size() <= 0) {
                                        view.showCurrentNoVideo(activity.getString(R.string.hekanhu_no_sd_card_video));
                                    } else {
                                        TimelineInfo info = getTimelineInfo(time, sections, getNotices());
                                        setHasVideo(false);
                                        updatePlayerTime(time);
                                        view.showNoVideo(info);
                                    }
                                }
                                return;
                            }
                            if (isRefresh) {
                                long dayStart = TimeUtil.startOfDayMillis(System.currentTimeMillis());
                                Iterator<SectionInfoWrapper> iterator = cardSections.iterator();
                                while (iterator.hasNext()) {
                                    synchronized (cardSections) {
                                        if (iterator.next().getStartTime() >= dayStart) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                            for (TimelineSectionInfo info : result) {
                                SectionInfoWrapper wrapper = createSectionWrapper(info);
                                cardSections.add(wrapper);
                            }
                            sections = cardSections;
                            initCardHourSections(sections);
                            updateSectionsView(sections);
                            timelineLoaded = true;
                            if (needPlay) {
                                playBackAtTime(time, time, true, false);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {}

                    // Failed windows get their card flag cleared so a later call retries them,
                    // then the no-video state is shown for a play request.
                    @Override
                    public void onError(Throwable e) {
                        for (TimePeriod period : requestPeriods) {
                            for (TimePeriod stored : timePeriods) {
                                if (period.getStartTime() == stored.getStartTime()) {
                                    stored.setCardLoaded(false);
                                    break;
                                }
                            }
                        }
                        if (isViewActive() && !isCloudMode()) {
                            setSectionsLoaded(true);
                            if (needPlay) {
                                destroyVideoPlayer();
                                if (cardSections.size() <= 0) {
                                    view.showCurrentNoVideo(activity.getString(R.string.hekanhu_no_sd_card_video));
                                } else {
                                    TimelineInfo info = getTimelineInfo(time, sections, getNotices());
                                    setHasVideo(false);
                                    view.showNoVideo(info);
                                }
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {}
                });
                return;
            }
            setSectionsLoaded(true);
            timelineLoaded = true;
            if (!needPlay) {
                return;
            }
            endTime = time;
        }
        // Both branches that fall through here have nothing to load and a play request.
        playBackAtTime(time, endTime, true, false);
    }

    @Override
    public boolean hasSectionOnSelectedDate() {
        // sectionDays is filled only by initCloudSections, so a day with only card recordings
        // returns false.
        long date = noticeDate;
        if (date != 0L) {
            long dayStart = TimeUtil.startOfDayMillis(date);
            List<Long> days = sectionDays;
            if (days != null && days.size() > 0) {
                return sectionDays.contains(dayStart);
            }
        }
        return false;
    }

    @Override
    public HashMap<Long, List<NoticeInfoWrapper>> getHourNotices() {
        return hourNotices;
    }

    /**
     * Cloud counterpart of queryEvents: emits the sections of one window and completes, with an
     * empty list on error, so zip never fails because of a single window.
     */
    public final Observable<List<TimelineSectionInfo>> querySections(long endTime, long startTime) {
        List<TimelineSectionInfo> sectionList = new ArrayList<>();
        return Observable.create(new ObservableOnSubscribe<List<TimelineSectionInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TimelineSectionInfo>> emitter) throws Exception {
                SDIotManager.getInstance().querySectionList(cameraInfo, startTime, endTime, 0,
                        new OnResultListener<GetTimelineDataListResult>() {
                    @Override
                    public void onResult(GetTimelineDataListResult result) {
                        // Codes 0 and 200 count as success; each section keeps its region as
                        // server.
                        if (result != null && (result.getCode() == 0 || result.getCode() == 200)) {
                            for (SectionInfo info : result.getSections()) {
                                if (info != null) {
                                    sectionList.add(new TimelineSectionInfo(info, info.getRegion()));
                                }
                            }
                        }
                        emitter.onNext(sectionList);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(NHEError error) {
                        logger.error("onDataError errorCode<" + error);
                        emitter.onNext(sectionList);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    public final int checkStoragePermission() {
        // Any result but PERMISSION_GRANTED triggers a permission request with request code 3,
        // and the unchanged result is returned.
        int checkSelfPermission = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
        }
        return checkSelfPermission;
    }

    @Override
    public void resetSpeed() {
        // Going back to the default speed also restores the stored mute state through
        // setPlaybackSpeed.
        setPlaybackSpeed(SpeedModel.getDefaultSpeed());
    }

    /**
     * Turning saving off stops the running converter on a worker thread; onFilePath then deletes
     * the produced file.
     */
    @Override
    public void setSaveCutVideo(boolean save) {
        this.saveCutVideo = save;
        if (!save && mp4Proxy != null) {
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    logger.debug("stop download in setSaveCutVideo");
                    mp4Proxy.stop();
                }
            });
        }
    }

    /**
     * One query per window, zipped into a single flat list once every window has answered.
     */
    public final Observable<List<TimelineSectionInfo>> getCloudSections(ArrayList<TimePeriod> periods, String token) {
        List<Observable<List<TimelineSectionInfo>>> observables = new ArrayList<>();
        for (TimePeriod period : periods) {
            logger.info("getTimelineSection from cloud StartTime: " + period.getStartTimeString() + " EndTime: "
                    + period.getEndTimeString());
            observables.add(querySections(period.getEndTime(), period.getStartTime()));
        }
        return Observable.zip(observables, new Function<Object[], List<TimelineSectionInfo>>() {
            @Override
            public List<TimelineSectionInfo> apply(Object[] results) throws Exception {
                List<TimelineSectionInfo> list = new ArrayList<>();
                for (Object result : results) {
                    list.addAll((List<TimelineSectionInfo>) result);
                }
                return list;
            }
        });
    }

    @Override
    public ArrayList<TimePeriod> getTimePeriods() {
        return timePeriods;
    }

    /**
     * Used after onResume checks: if nothing was playing and no reload is needed, only a paused
     * view is resumed; otherwise the whole mode is rebuilt and, after the first resume, today is
     * refreshed.
     */
    public final void resumePlayback() {
        if (!playingOnPause && !isNeedReload()) {
            if (isPaused()) {
                view.resumePlayView();
            }
        } else {
            switchPlayMode(true);
            if (!firstResume) {
                refreshTimeline(false);
            }
            firstResume = false;
        }
    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public boolean isCloudMode() {
        return cloudMode;
    }

    @Override
    public void onStop() {}

    @Override
    public HashMap<Long, List<SectionInfoWrapper>> getHourSections() {
        // Returns the index for the active mode.
        if (cloudMode) {
            return cloudHourSections;
        }
        return cardHourSections;
    }

    /**
     * Captures the current frame and saves it, emitting the saved path or an empty string; without
     * storage permission it asks for it and emits empty at once.
     */
    public Observable<String> saveSnapshot() {
        if (checkStoragePermission() != 0) {
            return Observable.just("");
        }
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                logger.info("playerController.captureFrame(start)");
                // The frame is also kept in the snapshot field.
                snapshot = playerController.captureFrame(false);
                logger.info("playerController.captureFrame(end)");
                String path;
                if (snapshot != null) {
                    path = CateyeMediaManager.getInstance()
                            .saveSnapshot(AppContextHolder.getInstance().getContext(), snapshot,
                            "" + deviceId + System.currentTimeMillis());
                    logger.info("saveSnapShot result<" + path + ">");
                } else {
                    path = "";
                }
                emitter.onNext(path);
                emitter.onComplete();
            }
        });
    }

    /**
     * Rebuilds the cloud hour index and adds the days that have sections, then refreshes the
     * control view; the work runs on the io scheduler over a copy of the list.
     */
    public final void initCloudSections(List<SectionInfoWrapper> sectionList) {
        if (sectionList != null && !sectionList.isEmpty()) {
            logger.info("initTimeLineSection");
            final List<SectionInfoWrapper> snapshot = new ArrayList<>(sectionList);
            Observable.create(new ObservableOnSubscribe<List<Long>>() {
                @Override
                public void subscribe(ObservableEmitter<List<Long>> emitter) throws Exception {
                    final HashMap<Long, List<SectionInfoWrapper>> built = new HashMap<>();
                    try {
                        cloudLock.writeLock().lock();
                        for (SectionInfoWrapper wrapper : snapshot) {
                            // Example: a section from 23:30 to 01:10 next day adds both day
                            // starts, and the hour loop below files it under 23:00, 00:00 and
                            // 01:00.
                            for (long day = TimeUtil.startOfDayMillis(wrapper.getStartTime()); day < wrapper.getEndTime(); day += TimePeriod.TIME_PERIOD_DAY) {
                                // Days are added only once; the list grows across calls and is
                                // cleared only by onDeleteSuccess.
                                if (!sectionDays.contains(day)) {
                                    sectionDays.add(Long.valueOf(day));
                                }
                            }
                            for (long hour = TimeUtil.startOfHourMillis(wrapper.getStartTime()); hour < wrapper.getEndTime(); hour += TimePeriod.TIME_PERIOD_HOUR) {
                                if (built.containsKey(hour)) {
                                    built.get(hour).add(wrapper);
                                } else {
                                    List<SectionInfoWrapper> hourList = new ArrayList<>();
                                    hourList.add(wrapper);
                                    built.put(hour, hourList);
                                }
                            }
                        }
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                cloudHourSections = built;
                            }
                        });
                        // The work runs on the io scheduler under the cloud write lock. The new
                        // hour index replaces cloudHourSections on the main thread before the
                        // control view is refreshed there. The lock is released in finally even
                        // if indexing throws.
                        emitter.onNext(sectionDays);
                        emitter.onComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        cloudLock.writeLock().unlock();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Long>>() {
                @Override
                public void onNext(List<Long> days) {
                    logger.debug("initSectionPicker  onNext   ");
                    view.updateControlView();
                }

                @Override
                public void onComplete() {
                    logger.debug("initSectionPicker  onComplete");
                }

                @Override
                public void onError(Throwable e) {
                    logger.debug("initSectionPicker  onError   " + e);
                }

                @Override
                public void onSubscribe(Disposable disposable) {}
            });
        }
    }

    @Override
    public void setMute(boolean mute) {
        // Mute maps to volume 0, otherwise 1.
        int volume = !mute ? 1 : 0;
        CLXPlayerInterface player = playerController;
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @Override
    public void checkNetwork(boolean fromNotify, CameraPlaybackFragment.OperationCallback callback) {
        // Only reachability is checked; fromNotify does not change the outcome.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            callback.onFailure(activity.getString(R.string.hardware_base_observer_current_wifi_not_use_try_again_later));
            return;
        }
        callback.onSuccess();
    }

    @Override
    public void setSelectRange(long startTime, long endTime) {
        NewSdReverseTimelineView timeline = this.timelineView;
        if (timeline != null) {
            // Highlights the range chosen for cutting and redraws.
            timeline.setHighlightRange(startTime, endTime);
            this.timelineView.postInvalidate();
        }
    }

    /**
     * Downloads the clip between times[1] and times[2] from the current region into the media
     * video folder, grabbing a thumbnail first, and reports progress to the view.
     */
    public final void startDownload(long[] times) {
        downloadProgress = 0;
        // Each download starts from 0% and with saving on.
        saveCutVideo = true;
        mp4Proxy = new MatRaw2Mp4Proxy();
        long currentTimeMillis = System.currentTimeMillis();
        String createDate = dateFormat.format(new Date(currentTimeMillis));
        String absolutePath = new File(CateyeMediaManager.getInstance().getMediaDir(activity, "video", currentTimeMillis)).getAbsolutePath();
        String taskId = UUID.randomUUID().toString();
        // The snapshot is awaited on the calling thread, and its path becomes the media thumbnail;
        // without storage permission it is empty.
        String thumbnail = saveSnapshot().blockingFirst();
        // A fresh lookup; if the camera is gone a toast is shown and nothing starts.
        CameraInfo info = SDIotManager.getInstance().findCamera(deviceId, shared);
        if (info == null) {
            ToastUtil2.showInfo("设备信息获取失败");
            return;
        }
        view.showDownloadVDialog();
        CMMFRaw2Mp4.OnProgressListener listener = new CMMFRaw2Mp4.OnProgressListener() {
            @Override
            public void onError(long code) {
                setSaveCutVideo(false);
                if (view != null) {
                    view.onDownloadVideoError();
                }
            }

            @Override
            public void onInfo(long code) {}

            @Override
            public void onProgressChange(long progress, boolean finished) {
                // On finish with saving on, the converter is stopped on a worker thread and the
                // view told the download is done.
                if (finished && saveCutVideo) {
                    ThreadManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            logger.debug("stop download on callback");
                            mp4Proxy.stop();
                        }
                    });
                    view.updateDownloadProgress(downloadProgress, true, true);
                } else {
                    // Progress is taken as a share of the clip span: span 60,000 and progress
                    // 30,000 give 50; values past the span are capped at 100.
                    downloadProgress = (int) (100L * progress / (times[2] - times[1]));
                    if (downloadProgress > 100) {
                        downloadProgress = 100;
                    }
                    view.updateDownloadProgress(downloadProgress, false, false);
                    logger.debug("download video:   startTime:  " + times[1] + "  endTime: " + times[2] + "  ALL: "
                            + (times[2] - times[1]) + "  L:  " + progress
                            + "   " + (int) progress * 100 / (times[2] - times[1]) + "%");
                }
            }

            @Override
            public void onFilePath(String path) {
                logger.debug("download video  s  : " + path);
                // A kept file is recorded in the media store with the account, camera, date and
                // thumbnail, then added to the gallery.
                if (saveCutVideo && !TextUtils.isEmpty(path)) {
                    HmFishEyeMediaInfo mediaInfo = new HmFishEyeMediaInfo();
                    mediaInfo.setAccount(UserInfo2.getInstance().getAccount());
                    mediaInfo.setFileName(new File(path.trim()).getName());
                    mediaInfo.setFilePath(path);
                    mediaInfo.setCreateTime(System.currentTimeMillis());
                    mediaInfo.setCreateDate(createDate);
                    mediaInfo.setDeviceId(String.valueOf(getSrcId()));
                    mediaInfo.setMediaType(1);
                    mediaInfo.setCloudId("-1");
                    mediaInfo.setDownloadUrl("");
                    mediaInfo.setPlayUrl("");
                    mediaInfo.setThumbnailUrl(thumbnail);
                    CateyeMediaManager.getInstance().addMediaInfo(AppContextHolder.getInstance().getContext(), mediaInfo);
                    File file = new File(path);
                    MediaGallery.saveVideoToCamera(AppContextHolder.getInstance().getContext(), file.getAbsolutePath(), false);
                } else {
                    // Cancelled or failed: the partial file is removed if it is a regular file.
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }
                }
            }
        };
        logger.debug("download path: " + absolutePath + "   sever: " + getPlayRegion());
        // The region comes from getPlayRegion, so the download uses the same server as playback.
        mp4Proxy.start(activity, getSrcId(), absolutePath, taskId, getPlayRegion(), times, info.getCloudDid(), shareToken,
                listener, playbackType, false, "");
    }

    /**
     * Publishes camera id and serial to TimelineInfo and sets the share token: private shares
     * fetch it asynchronously, owners use an empty token, and other shared cameras keep the one
     * found in the constructor.
     */
    public final void initShareToken() {
        if (cameraInfo == null) {
            return;
        }
        TimelineInfo.setSrcId(getSrcId());
        TimelineInfo.setmSn(getSerialNumber());
        if (cameraInfo.isPrivateShare()) {
            SDIotManager.getInstance().fetchSharedCameraToken(cameraInfo.getShareId(), new CommonCallback<String>() {
                @Override
                public void onSuccess(String token) {
                    logger.debug("getShare token success");
                    shareToken = token;
                    TimelineInfo.setToken(shareToken);
                }

                @Override
                public void fail(String message) {
                    logger.error("getShare token fail:");
                }
            });
        } else {
            if (!shared) {
                shareToken = "";
            }
            TimelineInfo.setToken(shareToken);
        }
    }

    @Override
    public boolean isTalking() {
        return false;
    }

    @Override
    public void setCloudMode(boolean cloudMode) {
        // initialCloudMode follows every call, not just the first.
        this.cloudMode = cloudMode;
        initialCloudMode = cloudMode;
    }

    @Override
    public void setTargetPlayTime(long targetPlayTime) {
        // 0 is ignored so a pending target is not cleared by accident.
        if (targetPlayTime != 0L) {
            this.targetPlayTime = targetPlayTime;
        }
    }

    @Override
    public SpeedModel getSpeed() {
        // Without a camera the default speed is reported.
        if (cameraInfo == null) {
            return SpeedModel.getDefaultSpeed();
        }
        return speedModel;
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public boolean isSectionsLoaded() {
        return sectionsLoaded;
    }

    @Override
    public boolean isPrivateShare() {
        CameraInfo info = cameraInfo;
        return info != null && info.isPrivateShare();
    }

    /**
     * Starts playback again when the last pick had video; when the mobile-data tip applies only
     * the tip is shown.
     */
    public final void restartVideoPlayer() {
        if (playerController == null) {
            return;
        }
        if (videoAvailable) {
            List<SectionInfoWrapper> current = this.sections;
            // Proceeds if sections exist, or the list is null, or no play time was ever recorded.
            if (current == null || current.size() > 0 || currentPlayTime == 0L) {
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        view.showFlowTips(shouldShowFlowTips());
                    }
                });
                if (shouldShowFlowTips()) {
                    logger.info("restartVideoPlayer return");
                    return;
                }
                logger.info("restartVideoPlayer not return");
                view.showBuffering(true);
                enterPlayBackMode();
            }
        }
    }

    /**
     * Swaps the container for a new player view and initializes it; the player view is hidden
     * while the camera is offline.
     */
    @Override
    public View createPlayerView(View container) {
        new ViewSwapper(activity).replaceView(container, playerView = new CLXPlayerView(activity));
        boolean online = isOnline();
        // The player view is hidden while the camera is offline.
        playerView.setVisibility(online ? View.VISIBLE : View.GONE);
        initPlayerView(playerView);
        return playerView;
    }

    @Override
    public HeMuConstant.PlayStatus getPlayStatus() {
        return playStatus;
    }

    @Override
    public void setPlayRegion(String region) {
        // Empty regions are ignored, so updatePlayerTime keeps the previous region when the cursor
        // is outside any section.
        if (!TextUtils.isEmpty(region)) {
            playRegion = region;
        }
    }

    @Override
    public boolean hasVideo() {
        return videoAvailable;
    }

    /**
     * Loads cloud events for unloaded windows around time, target and resume positions; sorts all
     * notices by type priority, rebuilds the notice indexes and redraws. Card mode, elder mode or
     * no camera skip it.
     */
    @Override
    public void requestTimelineEvents(long time, boolean isRefresh) {
        if (cameraInfo != null && isViewActive() && isCloudMode() && !elderMode) {
            logger.info("getTimelineEvents Begin: ");
            ArrayList<TimePeriod> requestPeriods = new ArrayList<>();
            for (int index = 0; index < timePeriods.size(); index++) {
                if (this.targetPlayTime != 0L) {
                    long startTime = timePeriods.get(index).getStartTime();
                    long target = this.targetPlayTime;
                    if (startTime <= target && target < timePeriods.get(index).getEndTime() && !timePeriods.get(index).isEventLoaded()) {
                        timePeriods.get(index).setEventLoaded(true);
                        requestPeriods.add(timePeriods.get(index));
                    }
                }
                if (resumeTime != 0L) {
                    long startTime = timePeriods.get(index).getStartTime();
                    long pending = resumeTime;
                    if (startTime <= pending && pending < timePeriods.get(index).getEndTime() && !timePeriods.get(index).isEventLoaded()) {
                        timePeriods.get(index).setEventLoaded(true);
                        requestPeriods.add(timePeriods.get(index));
                    }
                }
                if (time != 0L && timePeriods.get(index).getStartTime() <= time && time < timePeriods.get(index).getEndTime()) {
                    TimePeriod period;
                    if (!timePeriods.get(index).isEventLoaded()) {
                        timePeriods.get(index).setEventLoaded(true);
                        period = timePeriods.get(index);
                    } else {
                        if (time - timePeriods.get(index).getStartTime() < 7200000L) {
                            int next = index + 1;
                            if (next < timePeriods.size() && !timePeriods.get(next).isEventLoaded()) {
                                timePeriods.get(next).setEventLoaded(true);
                                requestPeriods.add(timePeriods.get(next));
                            }
                        }
                        if (timePeriods.get(index).getEndTime() - time >= 7200000L || index <= 0) {
                            continue;
                        }
                        int previous = index - 1;
                        if (timePeriods.get(previous).isEventLoaded()) {
                            continue;
                        }
                        timePeriods.get(previous).setEventLoaded(true);
                        period = timePeriods.get(previous);
                    }
                    requestPeriods.add(period);
                }
            }
            // Nothing to fetch counts as loaded.
            if (requestPeriods.size() <= 0) {
                setEventsLoaded(true);
                return;
            }
            logger.info("getTimelineEvents timePeriods size: " + requestPeriods.size());
            new ArrayList<>();
            // One retry is allowed; results are bound to the view lifecycle and observed on the
            // main thread.
            getTimelineEvents(requestPeriods, shareToken).retry(1L)
                    .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bindView(view).build()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<List<TimelineEventInfo>>() {
                @Override
                public void onNext(List<TimelineEventInfo> result) {
                    logger.info("getTimelineEvents result size: " + result.size());
                    if (result.size() > 0) {
                        // A refresh drops notices starting today or later before refetched ones
                        // are added.
                        if (isRefresh) {
                            long dayStart = TimeUtil.startOfDayMillis(System.currentTimeMillis());
                            Iterator<NoticeInfoWrapper> iterator = notices.iterator();
                            while (iterator.hasNext()) {
                                synchronized (notices) {
                                    if (iterator.next().getStartTime() >= dayStart) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                        for (TimelineEventInfo info : result) {
                            // Event types the notice utility calls unsupported are left out.
                            if (!NoticeTypeUtil.isUnsupportedType(info.getTimelineEventInfoEventType())) {
                                NoticeInfoWrapper wrapper = createNoticeWrapper(info);
                                notices.add(wrapper);
                            }
                        }
                    }
                }

                @Override
                public void onComplete() {
                    logger.info("getTimelineEvents result onComplete");
                    // Work is skipped if the activity is finishing.
                    if (activity != null && !activity.isFinishing()) {
                        if (isCloudMode()) {
                            // Ascending priority number from TimelineInfo; a type that fails to
                            // parse compares equal.
                            Collections.sort(notices, new Comparator<NoticeInfoWrapper>() {
                                @Override
                                public int compare(NoticeInfoWrapper first, NoticeInfoWrapper second) {
                                    int firstPriority;
                                    int secondPriority;
                                    try {
                                        firstPriority = TimelineInfo.getEventInfoPriority(Integer.valueOf(first.getEventTypeSdk()));
                                        secondPriority = TimelineInfo.getEventInfoPriority(Integer.valueOf(second.getEventTypeSdk()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return 0;
                                    }
                                    return firstPriority - secondPriority;
                                }
                            });
                            logger.info("getTimelineEvents result onComplete size : " + notices.size());
                            // The sorted list feeds the hour and day indexes before the timeline
                            // is redrawn.
                            initTimePicker(notices);
                            updateEventsView(notices, false);
                        }
                        return;
                    }
                    logger.debug("mActivity is finishing");
                }

                @Override
                public void onError(Throwable e) {
                    // On error the existing notices are still drawn.
                    logger.error("getTimelineEvents onError: " + e.getMessage());
                    updateEventsView(notices, false);
                }
            });
        }
    }

    /**
     * Reads SD card sections for one range: non-GB cameras through the device session, GB cameras
     * through a record query; every entry gets an empty region.
     */
    public final Observable<List<TimelineSectionInfo>> queryCardSections(long endTime, long startTime) {
        return Observable.create(new ObservableOnSubscribe<List<TimelineSectionInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TimelineSectionInfo>> emitter) throws Exception {
                // The device-session path emits its list without completing, so the card consumers
                // act in onNext.
                if (!isSharedGbDevice()) {
                    new CLXDeviceSession(cameraInfo);
                    TimelineDef.OutTimeLineParam outParam = new TimelineDef.OutTimeLineParam();
                    TimelineDef.InTimeLineParam inParam = new TimelineDef.InTimeLineParam();
                    inParam.llEndTime = endTime;
                    inParam.llStartTime = startTime;
                    // One page of up to 1000 sections per range.
                    inParam.llPageSize = 1000;
                    // Without a session the output stays empty and an empty list is emitted.
                    if (deviceSession != null) {
                        deviceSession.getSDCardTimeLineSectionList(inParam, outParam);
                    }
                    List<TimelineSectionInfo> list = new ArrayList<>();
                    TimelineDef.SectionInfo[] sectionInfos = outParam.sectionInfo;
                    if (sectionInfos != null && sectionInfos.length > 0) {
                        for (int index = 0; index < outParam.sectionInfo.length; index++) {
                            if (outParam.sectionInfo[index] != null) {
                                SectionInfo info = new SectionInfo();
                                info.setStartTime(outParam.sectionInfo[index].llStartTime);
                                info.setEndTime(outParam.sectionInfo[index].llEndTime);
                                list.add(new TimelineSectionInfo(info, ""));
                            } else {
                                logger.debug("sectionInfo from SD card is null!!");
                            }
                        }
                    }
                    emitter.onNext(list);
                } else {
                    // GB records count only with code 200 and a non-empty list; errors emit an
                    // empty list and complete.
                    SDIotManager.getInstance().queryGbRecords(cameraInfo, startTime, endTime, new OnResultListener<BeanRecorderResult>() {
                        @Override
                        public void onResult(BeanRecorderResult result) {
                            List<TimelineSectionInfo> list = new ArrayList<>();
                            if (result.getCode() == 200 && result.getData() != null
                                    && result.getData().getRecordList() != null
                                    && result.getData().getRecordList().size() > 0) {
                                for (BeanRecorderResult.BeanRecorder recorder : result.getData().getRecordList()) {
                                    SectionInfo info = new SectionInfo();
                                    // Record times are multiplied by 1000 to match the millisecond
                                    // times used on the timeline.
                                    info.setStartTime(recorder.getStartTime() * 1000L);
                                    info.setEndTime(recorder.getEndTime() * 1000L);
                                    list.add(new TimelineSectionInfo(info, ""));
                                }
                            }
                            logger.debug("getTimelineSelection from card size : " + list.size());
                            emitter.onNext(list);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(NHEError error) {
                            emitter.onNext(new ArrayList<>());
                            emitter.onComplete();
                        }
                    });
                }
            }
        });
    }

    /**
     * Refreshes cameraInfo from the manager on each call, so it can turn null here if the camera
     * vanished.
     */
    @Override
    public boolean isOnline() {
        CameraInfo info = SDIotManager.getInstance().findCamera(deviceId, shared);
        cameraInfo = info;
        return info != null && info.isOnline();
    }

    /**
     * Moves the timeline cursor to time and takes the region of the section under it; the timeline
     * widget must exist, which updateTimelinePosition checks for its callers.
     */
    @Override
    public void updatePlayerTime(long time) {
        timelineView.setPlayerCurrentTime(time);
        timelineView.refreshPosition();
        setPlayRegion(timelineView.getSectionInfoServerRegion());
    }

    /**
     * Prepares the timeline for 90 days: clears it, applies the camera time zone, registers scroll
     * callbacks and sets colors by elder mode and full screen before drawing sections and, in
     * cloud mode, events.
     */
    @Override
    public void initTimelineView() {
        NewSdReverseTimelineView timeline = this.timelineView;
        if (timeline == null) {
            return;
        }
        timeline.setEnabled(true);
        this.timelineView.setDays(90);
        this.timelineView.clearTimeline();
        this.timelineView.postInvalidate();
        this.timelineView.setNeedStroke(elderMode);
        TimeZone zone = timeZone;
        if (zone != null) {
            this.timelineView.setTimeZone(zone);
        }
        this.timelineView.setOnScrollListener(this);
        // Each event type code gets a color resource picked by elder mode first and full screen
        // second.
        this.timelineView.setEventTypeColor(3,
                activity.getResources()
                .getColor(elderMode
                ? isFullScreen() ? R.color.event_pir_full_screen_old_color
                : R.color.event_pir_old_color
                : isFullScreen() ? R.color.event_pir_full_screen_color
                : R.color.event_pir_color));
        this.timelineView.setEventTypeColor(0,
                activity.getResources()
                .getColor(elderMode
                ? isFullScreen() ? R.color.event_motion_full_screen_old_color
                : R.color.event_motion_old_color
                : isFullScreen() ? R.color.event_motion_full_screen_color
                : R.color.event_motion_color));
        this.timelineView.setEventTypeColor(4,
                activity.getResources()
                .getColor(elderMode
                ? isFullScreen() ? R.color.event_body_full_screen_old_color
                : R.color.event_body_old_color
                : isFullScreen() ? R.color.event_body_full_screen_color
                : R.color.event_body_color));
        this.timelineView.setEventTypeColor(9,
                activity.getResources()
                .getColor(elderMode
                ? isFullScreen() ? R.color.event_body_full_screen_old_color
                : R.color.event_body_old_color
                : isFullScreen() ? R.color.event_electric_bike_full_screen_color
                : R.color.event_electric_bike));
        this.timelineView.setEventTypeColor(8,
                activity.getResources()
                .getColor(elderMode
                ? isFullScreen() ? R.color.event_body_full_screen_old_color
                : R.color.event_body_old_color
                : isFullScreen() ? R.color.event_electric_bike_full_screen_color
                : R.color.event_electric_bike));
        this.timelineView.setEventTypeColor(5,
                activity.getResources()
                .getColor(elderMode
                ? isFullScreen() ? R.color.event_forcedestro_full_screeny_old_color
                : R.color.event_forcedestroy_old_color
                : isFullScreen() ? R.color.event_forcedestro_full_screeny_color
                : R.color.event_forcedestroy_color));
        this.timelineView.setEventTypeColor(1,
                activity.getResources()
                .getColor(elderMode
                ? isFullScreen() ? R.color.event_sound_full_screen_old_color
                : R.color.event_sound_old_color
                : isFullScreen() ? R.color.event_sound_full_screen_color
                : R.color.event_sound_color));
        this.timelineView.setEventTypeColor(11,
                activity.getResources()
                .getColor(elderMode
                ? isFullScreen() ? R.color.event_sound_full_screen_old_color
                : R.color.event_sound_old_color
                : isFullScreen() ? R.color.event_parabola_full_screen_color
                : R.color.event_parabola_color));
        this.timelineView.setEventTypeColor(6,
                activity.getResources()
                .getColor(elderMode
                ? isFullScreen() ? R.color.event_face_full_screen_old_color
                : R.color.event_face_old_color
                : isFullScreen() ? R.color.event_face_full_screen_color
                : R.color.event_face_color));
        this.timelineView.setEventTypeColor(10,
                activity.getResources()
                .getColor(elderMode
                ? isFullScreen() ? R.color.event_motion_full_screen_old_color
                : R.color.event_motion_old_color
                : isFullScreen() ? R.color.event_bike_full_screen_color
                : R.color.event_bike_color));
        this.timelineView.setEventTypeColor(12,
                activity.getResources()
                .getColor(elderMode
                ? isFullScreen() ? R.color.event_face_full_screen_old_color
                : R.color.event_face_old_color
                : isFullScreen() ? R.color.event_car_full_screen_color
                : R.color.event_car_color));
        this.timelineView.setEventTypeColor(13,
                activity.getResources()
                .getColor(elderMode
                ? isFullScreen() ? R.color.event_body_full_screen_old_color
                : R.color.event_body_old_color
                : isFullScreen() ? R.color.event_mask_full_screen_color
                : R.color.event_mask_color));
        this.timelineView.setEventTypeColor(16,
                activity.getResources()
                .getColor(elderMode
                ? isFullScreen() ? R.color.event_body_full_screen_old_color
                : R.color.event_body_old_color
                : isFullScreen() ? R.color.event_mask_full_screen_color
                : R.color.event_mask_color));
        this.timelineView.setmBackgroundColor(activity.getResources()
                .getColor(elderMode
                ? isFullScreen() ? R.color.background_full_screen_old_color
                : R.color.background_old_color
                : isFullScreen() ? R.color.background_full_screen_color
                : R.color.background_color));
        this.timelineView.setmPaintScratchColor(activity.getResources()
                .getColor(elderMode
                ? isFullScreen() ? R.color.scaler_full_screen_old_color
                : R.color.scaler_old_color
                : isFullScreen() ? R.color.scaler_full_screen_color
                : R.color.scaler_color));
        NewSdReverseTimelineView sectionTimeline = this.timelineView;
        Resources resources = activity.getResources();
        int sectionColor;
        // Elder mode uses one section color whether or not the screen is full.
        if (elderMode) {
            isFullScreen();
            sectionColor = R.color.section_old_color;
        } else {
            sectionColor = isFullScreen() ? R.color.section_full_screen_color
                    : R.color.section_color;
        }
        sectionTimeline.setSctionColor(resources.getColor(sectionColor));
        this.timelineView.setSliderColor(activity.getResources()
                .getColor(elderMode ? R.color.slide_old_color
                : R.color.slider_color));
        if (isCloudMode()) {
            // Events are drawn only in cloud mode.
            this.timelineView.setEventList(getNotices());
        }
        this.timelineView.setFullScreen(isFullScreen());
        this.timelineView.setSectionList(getSections());
        this.timelineView.postInvalidate();
        // After buffering ended the widget re-seeks to its current position so the cursor redraws
        // at the playing time.
        if (bufferingEnded) {
            NewSdReverseTimelineView current = this.timelineView;
            current.seekToTime(current.getCurrentPosition());
        }
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public boolean isMute() {
        // Mute is stored per camera in the engine, not in the presenter.
        return HemuEngine.getInstance().isSilent(AppContextHolder.getInstance().getContext(), getSrcId());
    }

    @Override
    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    @Override
    public boolean isDownloading() {
        return false;
    }

    /**
     * Refreshes the camera from the server, then on completion decides whether to notify a cloud
     * status change, resume playback or show the offline state; errors follow the same path with
     * cached data.
     */
    public final void updateCameraState() {
        if (cameraInfo != null) {
            SDIotManager.getInstance().refreshCameraInfo(getSrcId()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<CameraInfo>() {
                @Override
                public void onNext(@NonNull CameraInfo info) {
                    // The fresh info is written back to the manager so the findCamera below sees
                    // it.
                    SDIotManager.getInstance().updateCamera(info);
                }

                @Override
                public void onComplete() {
                    logger.debug("updateCameraState onComplete!");
                    cameraInfo = SDIotManager.getInstance().findCamera(deviceId, shared);
                    if (isCloudMode()) {
                        // After the first resume, a changed order status is handed to the view
                        // instead of resuming.
                        if (!firstResume && !orderStatusOnPause.equals(getOrderStatus())) {
                            view.onCloudStatueChanged();
                        } else {
                            resumePlayback();
                        }
                    } else {
                        // Offline at pause and reachable now: force a full reload.
                        if (offlineOnPause && isCameraOn() && isOnline()) {
                            needReload = true;
                        }
                        // Still unreachable in card mode: show offline handling and skip playback.
                        if (!isOnline() || !isCameraOn()) {
                            updateCameraInfo();
                            return;
                        }
                        resumePlayback();
                    }
                    // The cloud offer check runs after either mode branch.
                    requestCloudUseInfo();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    logger.error("updateCameraState onError: " + e);
                    // Errors reuse onComplete so resume still happens from cached info.
                    onComplete();
                }

                @Override
                public void onSubscribe(@NonNull Disposable disposable) {}
            });
        }
    }

    /**
     * Wires a player view to the camera: sets its share token, disables its own retry, and
     * installs the delegate that turns player states into buffering, play status, speed and retry
     * actions; needs a camera and a CLXPlayerView.
     */
    public void initPlayerView(View container) {
        if (container != null && cameraInfo != null) {
            // Seeds the play time with the wall clock so isCloudPlayback can compare against it.
            currentPlayTime = System.currentTimeMillis();
            if (container instanceof CLXPlayerView) {
                if (cameraInfo.isPrivateShare()) {
                    if (TextUtils.isEmpty(shareToken)) {
                        // A private share without a token fetches one first and sets it on the
                        // view and the manager when it arrives.
                        SDIotManager.getInstance().fetchSharedCameraToken(cameraInfo.getShareId(), new CommonCallback<String>() {
                            @Override
                            public void onSuccess(String token) {
                                logger.debug("getShare token success");
                                ((CLXPlayerView) container).setShareToken(token);
                                shareToken = token;
                                SDIotManager.getInstance().setShareToken(shareToken);
                            }

                            @Override
                            public void fail(String message) {
                                logger.error("getShare token fail:");
                            }
                        });
                    } else {
                        ((CLXPlayerView) container).setShareToken(shareToken);
                    }
                } else {
                    // Owned cameras clear the manager's token.
                    SDIotManager.getInstance().setShareToken("");
                    ((CLXPlayerView) container).setShareToken(shareToken);
                }
                (playerView = (CLXPlayerView) container).init(cameraInfo.isFishEyeCamera(), true, cameraInfo, false, false);
                // The view's own retry is off; the delegate below schedules its own restart.
                playerView.setPlayerViewCallback(new CLXPlayerViewCallback() {
                    @Override
                    public boolean enableRetry() {
                        return false;
                    }

                    @Override
                    public long getRecordingHandler() {
                        return 0L;
                    }
                });
                (playerController = playerView.getPlayerController()).setPlayerStateDelegate(new CLXPlayerDelegate() {
                    @Override
                    public void onPlayMessage(int message, int code) {
                        // Message 14, logged as an unsupported video codec, flags a codec switch
                        // and restarts the player.
                        if (message == 14) {
                            logger.debug("MESSAGE_VCODEC_UNSUPPORTED");
                            needSwitchCodec = true;
                            restartPlayer();
                        }
                    }

                    @Override
                    public void onPlayStateChanged(int state, int code) {
                        // State 0 only resets the buffering flag.
                        if (state != 0) {
                            if (state != 2) {
                                if (state != 11) {
                                    switch (state) {
                                        // State 6, logged as prepared to start, shows buffering.
                                        case 6: {
                                            logger.debug("STATE_PREPARED_TO_START ===");
                                            bufferingEnded = false;
                                            view.showBuffering(true);
                                            return;
                                        }
                                        // State 7, logged as buffering start, records when
                                        // buffering began.
                                        case 7: {
                                            bufferingEnded = false;
                                            logger.info("STATE_BUFFERING_START");
                                            bufferingStartTime = System.currentTimeMillis();
                                            return;
                                        }
                                        // State 8, logged as buffering end, logs load time and
                                        // tells the view playback began.
                                        case 8: {
                                            bufferingEnded = true;
                                            logger.info("STATE_BUFFERING_END");
                                            onPlayStarted();
                                            if (bufferingStartTime > 0L) {
                                                bufferingStartTime = 0L;
                                            }
                                            return;
                                        }
                                        // State 9, logged as playing, marks play status and
                                        // reapplies the chosen speed.
                                        case 9: {
                                            bufferingEnded = true;
                                            logger.debug("STATE_PLAYING ===");
                                            playStatus = HeMuConstant.PlayStatus.PLAY;
                                            onPlayStarted();
                                            SpeedModel model = getSpeed();
                                            boolean result = setPlaybackSpeed(model);
                                            logger.info("onPlayStateChanged<state_playing> setPlaybackSpeed <" + result
                                                    + ">");
                                            return;
                                        }
                                        default:
                                            return;
                                    }
                                } else {
                                    // State 11 marks the status paused.
                                    playStatus = HeMuConstant.PlayStatus.PAUSE;
                                }
                            } else {
                                // State 2, logged as an error: if a play was active, clear playing
                                // and retry once after a delay.
                                logger.debug("STATE_ERROR ===");
                                bufferingEnded = false;
                                if (!playing) {
                                    return;
                                }
                                playing = false;
                                // retry playback after a short delay
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Waits 5,000 ms on its own thread, then restarts on the
                                        // main thread unless in background or no video is
                                        // expected.
                                        SystemClock.sleep(5000L);
                                        AppExecutors.postMain(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!inBackground) {
                                                    if (!videoAvailable) {
                                                        return;
                                                    }
                                                    restartPlayer();
                                                }
                                            }
                                        });
                                    }
                                }).start();
                            }
                        } else {
                            bufferingEnded = false;
                        }
                    }

                    @Override
                    public void onPlayerDataCollection(CMMFMediaPlayer player, String key, String value) {}

                    @Override
                    public void onPlayerVideoSize(CLXPlayerInterface player, int width, int height) {
                        logger.debug("onPlayerVideoSize width = " + width + " height = " + height);
                        // Lets the view resize to the stream's real dimensions.
                        view.reSizePlayerView(width, height);
                    }
                });
            }
        }
    }

    @Override
    public boolean isCloudPlayback() {
        // currentPlayTime earlier than now, in cloud mode, counts as cloud playback.
        return isViewActive() && isCloudMode() && currentPlayTime < System.currentTimeMillis();
    }

    @Override
    public boolean hasDevice(String id) {
        return DeviceManager.getInstance().getDeviceById(id) != null;
    }

    @Override
    public List<NoticeInfoWrapper> getNotices() {
        // Card mode hands out a new empty list, so changes to it are lost.
        return isCloudMode() ? notices : new ArrayList<>();
    }

    @Override
    public DeviceInfoWrapper getDeviceInfo() {
        if (cameraInfo != null) {
            DeviceInfoWrapper wrapper = new DeviceInfoWrapper<>();
            wrapper.setData(cameraInfo);
            return wrapper;
        }
        return null;
    }

    /**
     * Chooses the control list by private share, mode and full screen, then removes volume where
     * unsupported, delete for shared cameras, and cut and delete for shared GB cameras.
     */
    @Override
    public List<String> getControlFunctions() {
        List<String> functions = new ArrayList<>();
        CameraInfo info = cameraInfo;
        functions.addAll(info != null && info.isPrivateShare()
                ? isCloudMode()
                ? Arrays.asList(AppContextHolder.getInstance().getContext().getResources()
                .getStringArray(fullScreen ? R.array.newSd_Control_Fullscreen_Camera_Playback
                : R.array.FishEye_Control_Camera_Playback_Share_new))
                : Arrays.asList(AppContextHolder.getInstance().getContext().getResources()
                .getStringArray(fullScreen ? R.array.newSd_Control_Fullscreen_Camera_Playback
                : R.array.NewSd_Control_Camera_Card_Playback))
                : isCloudMode()
                ? Arrays.asList(AppContextHolder.getInstance().getContext().getResources()
                .getStringArray(fullScreen ? R.array.newSd_Control_Fullscreen_Camera_Playback
                : R.array.NewSd_Control_Camera_Playback))
                : Arrays.asList(AppContextHolder.getInstance().getContext().getResources()
                .getStringArray(fullScreen ? R.array.newSd_Control_Fullscreen_Camera_Playback
                : R.array.NewSd_Control_Camera_Card_Playback)));
        if (!isVolumeSupported() && functions.contains("volume")) {
            functions.remove("volume");
        }
        if (isShared() && functions.contains("delete")) {
            functions.remove("delete");
        }
        if (isSharedGbDevice()) {
            if (functions.contains("cut")) {
                functions.remove("cut");
            }
            if (functions.contains("delete")) {
                functions.remove("delete");
            }
        }
        return functions;
    }

    @Override
    public void saveMute(boolean mute) {
        // Passes 1 to the engine when not muted and 0 when muted.
        HemuEngine.getInstance().setSilentMode(AppContextHolder.getInstance().getContext(), getSrcId(), !mute ? 1 : 0);
    }

    @Override
    public void zoomTimeline(boolean zoomIn) {
        NewSdReverseTimelineView timeline = this.timelineView;
        if (timeline != null) {
            // Fixed scale steps: 94 to zoom in, 24 to zoom out; the cursor then follows the player
            // time.
            timeline.scaleBy(zoomIn ? 94.0 : 24.0);
            if (getCurrentPlayTime() != 0L) {
                updatePlayerTime(getCurrentPlayTime());
            }
        }
    }

    /**
     * Indexes notices by hour and day and counts them per date and hour for the time picker on the
     * io scheduler, then sends the counts to the view; an empty or null list sends null.
     */
    public final void initTimePicker(List<NoticeInfoWrapper> noticeList) {
        if (noticeList != null && !noticeList.isEmpty()) {
            logger.info("initTimePicker");
            Observable.create(new ObservableOnSubscribe<HashMap<String, HashMap<String, Integer>>>() {
                @Override
                public void subscribe(ObservableEmitter<HashMap<String, HashMap<String, Integer>>> emitter)
                        throws Exception {
                    try {
                        // Notice indexes are built under the notice write lock and released in
                        // finally.
                        noticeLock.writeLock().lock();
                        for (NoticeInfoWrapper wrapper : noticeList) {
                            for (long hour = TimeUtil.startOfHourMillis(wrapper.getStartTime()); hour < wrapper.getEndTime(); hour += TimePeriod.TIME_PERIOD_HOUR) {
                                if (hourNotices.containsKey(hour)) {
                                    List<NoticeInfoWrapper> hourList = hourNotices.get(hour);
                                    // A notice is added to an hour list once even across repeated
                                    // calls.
                                    if (!hourList.contains(wrapper)) {
                                        hourList.add(wrapper);
                                    }
                                } else {
                                    List<NoticeInfoWrapper> hourList = new ArrayList<>();
                                    hourList.add(wrapper);
                                    hourNotices.put(hour, hourList);
                                }
                            }
                            String id = wrapper.getId();
                            // Day lists grow only for ids not seen before.
                            if (!noticeIds.contains(id)) {
                                noticeIds.add(id);
                                for (long day = TimeUtil.startOfDayMillis(wrapper.getStartTime()); day < wrapper.getEndTime(); day += TimePeriod.TIME_PERIOD_DAY) {
                                    if (dayNotices.containsKey(day)) {
                                        dayNotices.get(day).add(wrapper);
                                    } else {
                                        List<NoticeInfoWrapper> dayList = new ArrayList<>();
                                        dayList.add(wrapper);
                                        dayNotices.put(day, dayList);
                                    }
                                }
                            }
                            Date startDate = new Date(wrapper.getStartTime());
                            Date endDate = new Date(wrapper.getEndTime());
                            String day = VerticalDateView.DATE_TIME_FORMAT.format(startDate);
                            SimpleDateFormat hourFormat = VerticalDateView.HOUR_FORMAT;
                            String startHour = hourFormat.format(startDate);
                            String endHour = hourFormat.format(endDate);
                            int hour = Integer.parseInt(startHour);
                            // Counts each hour from start to end hour, or to 23 if the notice
                            // crosses midnight; a 14:50 to 15:10 notice adds one to hours 14 and
                            // 15 of its date.
                            int lastHour = TimeUtil.isSameDay(wrapper.getStartTime(), wrapper.getEndTime()) ? Integer.parseInt(endHour) : 23;
                            for (; hour <= lastHour; hour++) {
                                String hourKey = String.valueOf(hour);
                                if (hourEventCounts.containsKey(day)) {
                                    HashMap<String, Integer> counts = hourEventCounts.get(day);
                                    counts.put(hourKey,
                                            counts.containsKey(hourKey)
                                            ? Integer.valueOf(counts.get(hourKey).intValue() + 1)
                                            : Integer.valueOf(1));
                                } else {
                                    HashMap<String, Integer> counts = new HashMap<>();
                                    counts.put(hourKey, 1);
                                    hourEventCounts.put(day, counts);
                                }
                            }
                        }
                        emitter.onNext(hourEventCounts);
                        emitter.onComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        noticeLock.writeLock().unlock();
                    }
                }
            }).compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bindView(view).build()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HashMap<String, HashMap<String, Integer>>>() {
                @Override
                public void onNext(HashMap<String, HashMap<String, Integer>> map) {
                    logger.debug("initTimePicker  onNext   ");
                    view.onTimelineEvent(map, true);
                }

                @Override
                public void onComplete() {
                    logger.debug("initTimePicker  onComplete");
                }

                @Override
                public void onError(Throwable e) {
                    logger.debug("initTimePicker  onError   " + e.toString());
                    e.printStackTrace();
                }

                @Override
                public void onSubscribe(Disposable disposable) {}
            });
            return;
        }
        // No notices: the view clears its hour flags.
        view.onTimelineEvent(null, true);
    }

    /**
     * Prefers the camera's name, else the smart home device description; longer than 15 characters
     * is cut to 15 plus "...", so a 20-character name shows its first 15.
     */
    @Override
    public String getName() {
        ICameraInfo info = cameraInfo;
        String name = "";
        String cameraName;
        if (info == null) {
            cameraName = "";
        } else {
            cameraName = info.getName();
        }
        if (TextUtils.isEmpty(cameraName)) {
            SmartHomeDevice device = this.smartHomeDevice;
            if (device != null) {
                name = device.getDesc();
            }
        } else {
            name = cameraName;
        }
        return name.length() > 15 ? name.substring(0, 15) + "..." : name;
    }

    @Override
    public void setFlowAlertEnabled(boolean enabled, boolean save) {
        // save false changes only the live flag; save true with a known camera also stores it and
        // updates the saved copy.
        this.flowAlertEnabled = enabled;
        if (save && cameraInfo != null) {
            savedFlowAlertEnabled = enabled;
            HemuEngine.getInstance().setFlowEnabled(activity, getSrcId(), enabled);
        }
    }

    @Override
    public boolean isShareDevice() {
        CameraInfo info = cameraInfo;
        return info != null && info.isPrivateShare();
    }

    /**
     * Same steps as destroyVideoPlayer, kept for the interface.
     */
    @Override
    public void releasePlayer() {
        logger.info("destroyVideoPlayer");
        stopTimelineTimer();
        CLXPlayerInterface player = playerController;
        if (player != null) {
            try {
                playing = false;
                player.setMP4MuxHandle(0L);
                playerController.releasePlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public TimelineInfo getTimelineInfo(long time, List<SectionInfoWrapper> sectionList, List<NoticeInfoWrapper> noticeList) {
        // Delegates the section and event lookup for time to TimelineInfo.
        return TimelineInfo.requestTimelineInfo(activity, time, sectionList, noticeList);
    }

    /**
     * Saves a resume position and, if playTimes exists, writes it into all three slots so a
     * restart plays from there.
     */
    @Override
    public void setResumeTime(long time) {
        resumeTime = time;
        long[] times = playTimes;
        if (times != null && times.length > 2) {
            times[0] = 1L;
            times[1] = time;
            times[2] = time;
        }
    }

    @Override
    public boolean isVolumeSupported() {
        // Volume is offered for every model but one fixed model number.
        return deviceModel != 232012;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getOfflineBackground() {
        return R.drawable.hardware_camera_offline_bg;
    }

    @Override
    public boolean isViewActive() {
        // Always true here, so every isViewActive guard passes.
        return true;
    }

    /**
     * Applies a speed to the player and stores it even if the player refused; any speed other than
     * 1.0 mutes and marks speedChanged, while 1.0 restores the stored mute state.
     */
    @Override
    public boolean setPlaybackSpeed(SpeedModel model) {
        logger.error("setPlaybackSpeed:" + model.getSpeed());
        if (!isViewActive()) {
            return false;
        }
        try {
            CLXPlayerControllerInterface controller = playerController;
            boolean result;
            if (controller != null) {
                // Without a controller the speed is still stored and false returned.
                result = controller.setPlaybackSpeed(model.getValue());
            } else {
                result = false;
            }
            double speed = playbackSpeed = model.getValue();
            this.speedModel = model;
            boolean volumeOn = true;
            // speedChanged never goes back to false here once set.
            if (speed != 1.0) {
                speedChanged = true;
            }
            logger.debug("set play back result" + result);
            // playback at other than normal speed is always muted
            if (this.speedModel.getValue() != 1.0F) {
                setMute(true);
            } else {
                setMute(isMute());
                volumeOn = isMute();
            }
            // At other speeds the view gets true; at 1.0 it gets the stored mute flag.
            view.setVolumeView(volumeOn, false);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Bitmap captureBitmap() {
        CLXPlayerInterface player = playerController;
        if (player == null) {
            return null;
        }
        return player.captureFrame(false);
    }

    /**
     * Reads the player position into currentPlayTime and playTimes slots 1 and 2, so a restart
     * resumes where playback was; without a player the last value is returned.
     */
    @Override
    public long getCurrentPlayTime() {
        CLXPlayerControllerInterface controller = playerController;
        if (controller != null && cameraInfo != null) {
            long currentTime = controller.getCurrentTime();
            currentPlayTime = currentTime;
            long[] times = playTimes;
            if (times != null) {
                times[1] = currentTime;
                times[2] = currentTime;
            }
        }
        return currentPlayTime;
    }

    @Override
    public HashMap<Long, List<NoticeInfoWrapper>> getDayNotices() {
        return dayNotices;
    }

    public final void updateSectionsView(List<SectionInfoWrapper> list) {
        NewSdReverseTimelineView timeline = this.timelineView;
        if (timeline != null) {
            timeline.setSectionList(list);
            this.timelineView.postInvalidate();
        }
    }

    @Override
    public boolean isPanorama() {
        return false;
    }

    @Override
    public long getTimelinePosition() {
        NewSdReverseTimelineView timeline = this.timelineView;
        if (timeline != null) {
            return timeline.getCurrentPosition();
        }
        return 0L;
    }

    @Override
    public List<SpeedModel> getSpeedList() {
        return SpeedModel.getDefaultSpeedList();
    }

    @Override
    public void openCloudStorage() {
        // Private shares cannot open cloud storage.
        CameraInfo info = cameraInfo;
        if (info != null && !info.isPrivateShare()) {
            openCloudPackage();
        }
    }

    @Override
    public void onTimeChanged(NewSdReverseTimelineView scrollView, long position) {}

    @Override
    public boolean isShared() {
        return shared;
    }

    /**
     * Re-reads the camera, finishing the activity if it is gone; in card mode it saves the cursor
     * as resume point when the camera became unreachable during video and shows the offline tip.
     */
    @Override
    public void updateCameraInfo() {
        logger.debug("updateCameraInfo");
        CameraInfo info = SDIotManager.getInstance().findCamera(deviceId, shared);
        cameraInfo = info;
        if (info == null) {
            activity.finish();
            return;
        }
        timeZone = info.getTimeZone(activity);
        TimelineInfo.setSrcId(getSrcId());
        if (!isCloudMode()) {
            if ((!isOnline() || !isCameraOn()) && hasVideo()) {
                NewSdReverseTimelineView timeline = this.timelineView;
                if (timeline != null && timeline.getCurrentPosition() != 0L) {
                    setResumeTime(this.timelineView.getCurrentPosition());
                }
            }
            view.showOfflineTip();
        }
    }

    /**
     * Handles settings request 1816 for this camera: parses the value as the device status, stores
     * it and reapplies camera state; other messages are ignored.
     */
    @Override
    public void onCameraMessage(OnCameraMessageListener.MessageType type, Object message, Map<String, String> extras) {
        if (type == OnCameraMessageListener.MessageType.CameraMessage && cameraInfo != null && message instanceof IXmppRequest
                && ((IXmppRequest) message).getRequest() == 1816) {
            XmppSettingsRequest request = (XmppSettingsRequest) message;
            // Messages for other cameras are compared by source id ignoring case.
            if (!getSrcId().equalsIgnoreCase(request.getSrcId())) {
                return;
            }
            // A value that is not a number throws here.
            int status = Integer.parseInt(String.valueOf(request.getParamValue()));
            logger.debug(status == 1 ? "onCameraOn" : "onCameraOff");
            cameraInfo.setDeviceStatus(status);
            updateCameraInfo();
        }
    }

    @Override
    public void onCameraOffline(String srcId, String extra, Object data) {
        // Marks this camera offline and reapplies camera state.
        if (cameraInfo != null && getSrcId().equalsIgnoreCase(srcId)) {
            logger.debug("onCameraOffline");
            cameraInfo.setOnline(false);
            updateCameraInfo();
        }
    }

    @Override
    public void onCameraOnline(String srcId, String extra, Object data) {
        if (cameraInfo != null && getSrcId().equalsIgnoreCase(srcId)) {
            logger.debug("onCameraOnline isOnline");
            cameraInfo.setOnline(true);
            updateCameraInfo();
        }
    }

    @Override
    public void onDestroy() {
        logger.debug("onDestroy");
    }

    /**
     * Stops listening, records what onResume compares against (flow tip state, reachability,
     * cursor, playing, order status, network) and releases a playing player after saving its exact
     * position.
     */
    @Override
    public void onPause() {
        logger.debug("receive onCameraMessage:    registerCameraMessageListener");
        SDIotManager.getInstance().unregisterCameraMessageListener(this);
        inBackground = true;
        flowTipsOnPause = shouldShowFlowTips();
        if (!isCameraOn() || !isOnline()) {
            offlineOnPause = true;
        }
        NewSdReverseTimelineView timeline = this.timelineView;
        if (timeline != null && timeline.getCurrentPosition() != 0L) {
            // The cursor is saved first; if playing, the player position below overwrites it.
            setResumeTime(this.timelineView.getCurrentPosition());
        }
        playingOnPause = isPlaying();
        orderStatusOnPause = getOrderStatus();
        networkOnPause = NetworkUtil.isNetworkAvailable(activity);
        if (isPlaying()) {
            setResumeTime(getCurrentPlayTime());
            logger.debug("onPause  getCurrentPlayTime:    " + getCurrentPlayTime());
            destroyVideoPlayer();
        }
        logger.debug("orderStatue onPause: getOrderStatus() :  " + getOrderStatus());
    }

    /**
     * Resumes listening and the token, flags a reload if flow settings, tip state or network
     * changed, resets windows when nothing is cached, then checks the camera and resumes.
     */
    @Override
    public void onResume() {
        logger.debug("receive onCameraMessage:    registerCameraMessageListener");
        SDIotManager.getInstance().registerCameraMessageListener(this);
        inBackground = false;
        logger.debug("orderStatue onResume orderStatusOnpause:  " + orderStatusOnPause + "   getOrderStatus() :  " + getOrderStatus());
        initShareToken();
        // A flow setting changed on another screen, or the tip condition changed, reloads with the
        // stored setting.
        if (!elderMode && cameraInfo != null && (savedFlowAlertEnabled != HemuEngine.getInstance().isFlowEnabled(activity, getSrcId())
                || flowTipsOnPause != shouldShowFlowTips())) {
            flowAlertEnabled = HemuEngine.getInstance().isFlowEnabled(activity, getSrcId());
            savedFlowAlertEnabled = HemuEngine.getInstance().isFlowEnabled(activity, getSrcId());
            needReload = true;
        }
        if (cameraInfo != null && networkOnPause != NetworkUtil.isNetworkAvailable(activity)) {
            needReload = true;
            // Network came back while away, so the view is told.
            if (NetworkUtil.isNetworkAvailable(activity)) {
                view.showNetWorkUseless(true);
            }
        }
        // No sections and no events: start over with fresh windows, as on first open.
        if (getSections() != null && getSections().size() <= 0 && getNotices() != null && getNotices().size() <= 0) {
            needReload = true;
            firstResume = true;
            initTimePeriods(1, 90);
        }
        // Owned cameras refresh from the server asynchronously; shared cameras use cached info and
        // continue below.
        if (!isPrivateShare() && !shared) {
            updateCameraState();
        } else {
            cameraInfo = SDIotManager.getInstance().findCamera(deviceId, shared);
            logger.debug("updateCameraState success! shareAccount isFirstTimeOnResume: " + firstResume + "   orderStatusOnpause :  "
                    + orderStatusOnPause + "   getOrderStatus(): " + getOrderStatus());
            if (isCloudMode()) {
                // The same order status check as updateCameraState's cloud branch.
                if (!firstResume && !orderStatusOnPause.equals(getOrderStatus())) {
                    view.onCloudStatueChanged();
                    return;
                }
            } else {
                if (offlineOnPause && isCameraOn() && isOnline()) {
                    needReload = true;
                }
                if (!isOnline() || !isCameraOn()) {
                    updateCameraInfo();
                    return;
                }
            }
            resumePlayback();
        }
    }

    /**
     * Routes timeline gestures to the view: 3 ends a scroll with the TimelineInfo at the cursor, 4
     * is scrolling, 5 scaling, 6 scale end; card mode ignores them while the camera is
     * unreachable.
     */
    @Override
    public void onTimelineEvent2(NewSdReverseTimelineView scrollView, int state) {
        logger.debug("Onscrroll   " + isCameraOn() + "   " + isOnline());
        if (!isCloudMode() && (!isCameraOn() || !isOnline())) {
            return;
        }
        if (state != 3) {
            if (state != 4) {
                if (state != 5) {
                    if (state == 6) {
                        view.OnTimelineScaleEnd(scrollView.getCurrentPosition());
                    }
                } else {
                    view.OnTimelineScaleIng(scrollView.getCurrentPosition());
                }
            } else {
                view.OnTimelineScrolling(scrollView.getCurrentPosition());
            }
        } else {
            TimelineInfo info = getTimelineInfo(scrollView.getCurrentPosition(), getSections(), getNotices());
            view.OnTimelineScrollEnd(scrollView.getCurrentPosition(), info);
        }
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Each second, reads the player position, updates the view and moves the timeline cursor
     * unless the user is dragging it; a previous timer is stopped first.
     */
    @Override
    public void startTimelineTimer() {
        stopTimelineTimer();
        timelineTimer = Observable.interval(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long tick) throws Exception {
                getCurrentPlayTime();
                if (isViewActive()) {
                    view.updateTimeline(currentPlayTime);
                    if (!timelineView.isGestureActive()) {
                        timelineView.setPlayerCurrentTime(currentPlayTime);
                        timelineView.refreshPosition();
                    }
                }
            }
        });
    }

    /**
     * Saves the cursor as resume point when video exists, syncs the timeline to the player once
     * buffering has ended, then pauses and stops the timer.
     */
    @Override
    public void pause() {
        if (playerController != null) {
            if (hasVideo()) {
                NewSdReverseTimelineView timeline = this.timelineView;
                if (timeline != null && timeline.getCurrentPosition() != 0L) {
                    setResumeTime(this.timelineView.getCurrentPosition());
                }
            }
            if (bufferingEnded) {
                getCurrentPlayTime();
                if (isViewActive()) {
                    view.updateTimeline(currentPlayTime);
                    this.timelineView.seekToTime(currentPlayTime);
                }
            }
            playerController.pause();
            paused = true;
            stopTimelineTimer();
            playStatus = HeMuConstant.PlayStatus.PAUSE;
        }
    }

    @Override
    public boolean isTipsShown() {
        return tipsShown;
    }

    @Override
    public void setTimelineScrollable(boolean scrollable) {
        NewSdReverseTimelineView timeline = this.timelineView;
        if (timeline != null) {
            timeline.setCanScrolling(scrollable);
        }
    }

    /**
     * After deleting a day, releases the player, resets windows and clears every section, event
     * and index cache so everything is refetched, then notifies the view and other screens.
     */
    public final void onDeleteSuccess(long time) {
        destroyVideoPlayer();
        initTimePeriods(1, 90);
        timelineView.clearTimeline();
        timelineView.postInvalidate();
        sections.clear();
        cardSections.clear();
        cloudSections.clear();
        notices.clear();
        hourEventCounts.clear();
        cloudHourSections.clear();
        cardHourSections.clear();
        sectionDays.clear();
        hourNotices.clear();
        dayNotices.clear();
        noticeIds.clear();
        view.onDeleteSectionSuccess(time);
        sendDeleteEvent(time);
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /**
     * Service status 4 maps to none, 3 to long_expired, anything else to in_use; no camera gives
     * none.
     */
    @Override
    public String getOrderStatus() {
        CameraInfo info = cameraInfo;
        if (info != null) {
            if (info.getServiceStatusNew() == 4) {
                return "none";
            }
            if (cameraInfo.getServiceStatusNew() == 3) {
                return "long_expired";
            }
            return "in_use";
        }
        return "none";
    }

    public final void sendDeleteEvent(long time) {
        logger.debug("delete cloud video sendDeleteNetworToNoticePage  time:" + time);
        // Posts a DeleteSectionEvent with the deleted day's start on the default EventBus.
        EventBus.getDefault().post(new DeleteSectionEvent(time));
    }

    @Override
    public HeMuConstant.RecordStatus getRecordStatus() {
        return recordStatus;
    }

    @Override
    public String getSrcId() {
        ICameraInfo info = cameraInfo;
        return info == null ? "" : info.getSrcId();
    }

    /**
     * Fetches per-day event presence and passes the view a map of date to whether that day has
     * event details; shared GB cameras skip it.
     */
    @Override
    public void requestEventSummary() {
        if (cameraInfo != null && !isSharedGbDevice()) {
            SDIotManager.getInstance().getEventSummary(cameraInfo).compose(view.bindToLifecycle()).subscribe(new Observer<GetEventSummaryResult>() {
                @Override
                public void onNext(GetEventSummaryResult result) {
                    HashMap<String, Boolean> flags = new HashMap<>();
                    if (view != null) {
                        if (result != null && result.getData() != null) {
                            List<EventsEachDay> eventsEachDay = result.getData().getEventsEachDay();
                            if (eventsEachDay != null && eventsEachDay.size() > 0) {
                                for (int index = 0; index < eventsEachDay.size(); index++) {
                                    String date = eventsEachDay.get(index).getDate();
                                    List<EventDetailEachDay> eventDetailEachDay = eventsEachDay.get(index)
                                            .getEventDetailEachDay();
                                    flags.put(date,
                                            eventDetailEachDay != null && eventDetailEachDay.size() > 0 ? Boolean.TRUE
                                            : Boolean.FALSE);
                                }
                            }
                        }
                        view.onFlagUpdate(deviceId, flags);
                    }
                }

                @Override
                public void onComplete() {}

                @Override
                public void onError(Throwable e) {}

                @Override
                public void onSubscribe(Disposable disposable) {}
            });
        }
    }

    @Override
    public boolean isLocalMode() {
        return false;
    }

    /**
     * Asks for face data of the event at the cursor and updates the face image for answers flagged
     * as a face whose id is contained in the stored id.
     */
    @Override
    public void requestFaceImage(TimelineInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getEventId())) {
            faceEventId = info.getEventId();
            JSONArray eventIds = new JSONArray();
            eventIds.add(faceEventId);
            JSONObject params = new JSONObject();
            params.put("macId", getSerialNumber());
            params.put("eventIdList", eventIds);
            SDIotManager.getInstance().getNoticeFaceInfo(params.toJSONString())
                    .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bindView(view).build())
                    .subscribe(new Observer<CameraNoticeFaceInfoModel>() {
                @Override
                public void onNext(CameraNoticeFaceInfoModel model) {
                    if (model != null) {
                        List<CameraNoticeFaceInfoModel.DataBean> data = model.getData();
                        if (data != null && data.size() > 0) {
                            for (int index = 0; index < data.size(); index++) {
                                String eventId = data.get(index).getEventId();
                                List picUrl = data.get(index).getPicUrl();
                                int isFace = data.get(index).getIsFace();
                                logger.debug("requestFaceImg : isFace : " + isFace + "    faceImg : " + picUrl);
                                if (isFace == 1 && faceEventId.contains(eventId)) {
                                    view.updateFaceImg(picUrl);
                                }
                            }
                            return;
                        }
                        logger.debug("requestFaceImg : data is null !");
                    } else {
                        logger.debug("requestFaceImg : cameraNoticeFaceInfoModel is null !");
                    }
                }

                @Override
                public void onComplete() {}

                @Override
                public void onError(Throwable e) {}

                @Override
                public void onSubscribe(Disposable disposable) {}
            });
        }
    }

    /**
     * Resume restarts the player from playTimes rather than unpausing it.
     */
    @Override
    public void resume() {
        if (playerController != null) {
            restartPlayer();
            paused = false;
            playStatus = HeMuConstant.PlayStatus.PLAY;
        }
    }

    @Override
    public String getSerialNumber() {
        CameraInfo info = cameraInfo;
        return info == null ? "" : info.getSerialNumber();
    }

    @Override
    public boolean isSleeping() {
        return false;
    }

    /**
     * Mobile-data tip applies when the alert is on and the phone is on mobile data; outside elder
     * mode the camera must also be known and not a private share.
     */
    @Override
    public boolean shouldShowFlowTips() {
        if (elderMode) {
            return flowAlertEnabled && MobileNetworkUtil.isMobileNetwork();
        }
        CameraInfo info = cameraInfo;
        return info != null && !info.isPrivateShare() && flowAlertEnabled && MobileNetworkUtil.isMobileNetwork();
    }

    @Override
    public boolean isDownloadSupported() {
        return true;
    }

    @Override
    public void onDetach() {}

    @Override
    public boolean isCutSupported() {
        return true;
    }

    @Override
    public boolean isCameraOn() {
        // Also refreshes cameraInfo; device status 1 counts as on.
        CameraInfo info = SDIotManager.getInstance().findCamera(deviceId, shared);
        cameraInfo = info;
        return info != null && 1 == info.getDeviceStatus();
    }

    /**
     * Clamps the scale to 1 through 240 before applying: 0.5 becomes 1 and 300 becomes 240.
     */
    @Override
    public void setTimelineScale(double scale) {
        NewSdReverseTimelineView timeline = this.timelineView;
        if (timeline != null) {
            if (scale <= 1.0) {
                scale = 1.0;
            }
            timeline.scaleBy(scale >= 240.0 ? 240.0 : scale);
            if (getCurrentPlayTime() != 0L) {
                updatePlayerTime(getCurrentPlayTime());
            }
        }
    }

    @Override
    public void stopTalk() {}

    @Override
    public void stopTimelineTimer() {
        Disposable timer = this.timelineTimer;
        if (timer != null) {
            timer.dispose();
            this.timelineTimer = null;
        }
    }

    /**
     * Converts one timeline section into a section record with date, device, account, server,
     * times, id and the section as JSON.
     */
    public final SectionInfoWrapper createSectionWrapper(TimelineSectionInfo info) {
        PlaybackSectionInfo sectionInfo = new PlaybackSectionInfo();
        long startTime = info.getStartTime();
        String startDate = dateFormat.format(new Date(startTime));
        sectionInfo.setStartTime(startTime);
        sectionInfo.setStartDate(startDate);
        sectionInfo.setDeviceId(deviceId);
        sectionInfo.setDeviceName(getName());
        sectionInfo.setAccount(UserInfo2.getInstance().getAccount());
        sectionInfo.setServer(info.getVrsServer());
        sectionInfo.setEndTime(info.getEndTime());
        sectionInfo.setSectionId(info.getSectionId());
        sectionInfo.setSection(JSON.toJSONString(info));
        return new SectionInfoWrapper<>(sectionInfo);
    }

    @Override
    public boolean isPlayTimeSupported() {
        return cameraInfo != null;
    }

    @Override
    public boolean canDelete() {
        // Only the owner deletes recordings; a shared camera's recordings stay.
        return !isShared();
    }

    /**
     * Set from outside through setSdCardAvailable; nothing here changes it.
     */
    public boolean sdCardAvailable = false;
    /**
     * NONE until a recording starts; startRecord refuses while RECORDING.
     */
    public HeMuConstant.RecordStatus recordStatus = HeMuConstant.RecordStatus.NONE;
    public String recordPath;

    @Override
    public boolean isSdCardAvailable() {
        return sdCardAvailable;
    }

    @Override
    public void setSdCardAvailable(boolean available) {
        sdCardAvailable = available;
    }

    /**
     * Records the video being played into the camera's media folder (MP4), until stopRecord.
     */
    @Override
    public void startRecord() {
        // Needs a playing player and no recording already running.
        if (playerController == null || !isPlaying() || recordStatus == HeMuConstant.RecordStatus.RECORDING) {
            return;
        }
        long now = System.currentTimeMillis();
        // File name joins camera id, an underscore and the current milliseconds with an .mp4
        // ending.
        String path = CateyeMediaManager.getInstance().getMediaDir(activity, "video", now) + getSrcId() + "_" + now + ".mp4";
        // State changes only if the player accepted the recording.
        if (playerController.startRecord(path, true)) {
            recordPath = path;
            recordStatus = HeMuConstant.RecordStatus.RECORDING;
        }
    }

    /**
     * Ends a recording started by startRecord and adds the file to the album.
     */
    @Override
    public void stopRecord() {
        if (recordStatus != HeMuConstant.RecordStatus.RECORDING) {
            return;
        }
        // Status becomes STOP before the player answers, so a failed stop still ends the recording
        // state.
        recordStatus = HeMuConstant.RecordStatus.STOP;
        if (playerController != null && playerController.stopRecord() && recordPath != null && new File(recordPath).exists()) {
            CateyeMediaManager.getInstance().addLocalVideo(activity, recordPath, getSrcId(), getName());
        }
        // Cleared so a later stop cannot reuse the old path.
        recordPath = null;
    }
}
