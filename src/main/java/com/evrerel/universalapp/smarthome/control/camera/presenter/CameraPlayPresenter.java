/*
 * Drives playback and management of one camera's event clips (notices) for a playback screen. The
 * constructor resolves the camera through SDIotManager and finishes the activity when none is
 * found. setViewVisible then binds a CLXPlayerView, takes its controller and installs a state
 * delegate; only after that can playNotice, playFromPosition or startPlayback2 reach the player.
 * Lists flow from startDownload or refreshNoticeList through buildNoticeList and groupNoticesByDay
 * to view.onNoticeLoad, filtered to the day of queryStartTime. Other methods share cameraInfo,
 * shareToken, noticeList with selectedIndex, playRange and the timing fields to delete, download,
 * share and summarise events.
 */
package com.evrerel.universalapp.smarthome.control.camera.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.event.DownloadStateEvent;
import com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager;
import com.evrerel.universalapp.smarthome.control.camera.model.AssocatePackageInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraNoticeDownloadInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.TimelineInfo;
import com.evrerel.universalapp.smarthome.control.camera.util.NoticeTypeUtil;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticePlayActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticePlayFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraPlaybackView;
import com.evrerel.universalapp.smarthome.control.cameranew.model.ImageChooseItem;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.log.HemuLogs;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraAssocatPacakgeResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraNoticeDownloadListener;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraNoticeDownloadModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.FishEyeNoticeGroup;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.CateyeMediaManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.ThumbnailManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.PlaceholderSwitcher;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.DeviceUtil;
import com.evrerel.universalapp.smarthome.util.MediaGallery;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;
import com.evrerel.universalapp.smarthome.util.SsoPreferenceUtil;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.util.appupdate.FileDownloadTask;
import com.evrerel.universalapp.util.Logger;
import com.evrerel.universalapp.util.ToastUtil2;
import com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams;
import com.bradevio.clhttpclient.api.model.EventDetailEachDay;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.EventsEachDay;
import com.bradevio.clhttpclient.api.model.GetEventSummaryResult;
import com.ralrirel.MediaPlayer.CMMFMediaPlayer;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;
import com.v2.nhe.player.CLXPlayerController;
import com.v2.nhe.player.CLXPlayerDelegate;
import com.v2.nhe.player.CLXPlayerInterface;
import com.v2.nhe.player.CLXPlayerView;
import com.v2.nhe.player.CLXPlayerViewCallback;
import com.v2.nhe.player.PLAYBACK_TYPE;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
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
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 异常通知回放的 presenter
 */
public class CameraPlayPresenter implements NoticePlayerView {
    /**
     * Appended to the "sp_key_speed" and "sp_key_silence" preference keys. getSpeed, applySpeed
     * and setPlayProgress share one speed entry per camera, and setControlsVisible and isSilent
     * share one silence entry. The field is public, static and not final, so a change affects
     * every instance.
     */
    public static String noticeSpSuffix = "_sd_notice";
    /**
     * Looked up by deviceId and isShareAccount in the constructor and again in
     * loadCameraStatus(true), which can set it to null when the device is no longer listed. Most
     * methods return early while it is null.
     */
    public CameraInfo cameraInfo;
    public CameraPlaybackView view;
    public String deviceId;
    /**
     * Set only by setViewVisible; until then playFromPosition and startPlayback2 return without
     * doing anything.
     */
    public CLXPlayerView playerView;
    /**
     * Server of the notice being played, written by playNotice and by setNoticeList for index 0.
     * resumePlayer starts playback, and playFromPosition seeks, only when it is non-empty.
     */
    public String videoServer;
    /**
     * Re-read from noticeList at selectedIndex by showLoading, setNoticeList, getCurrentNotice,
     * stopPlayback and stopRecording; an out-of-range index leaves the previous value in place.
     * The STATE_PLAYING handler dereferences it without a null check, so it must be set before any
     * clip plays.
     */
    public NoticeInfo currentNotice;
    public Activity activity;
    public String accountId;

    /**
     * Controller taken from playerView in setViewVisible; it stays null before that, and most
     * playback methods check for null first.
     */
    public CLXPlayerController player;
    /**
     * True after a seek in playFromPosition or a start in startPlayback2, false after
     * releasePlayer. applySpeed refuses to act while it is false. It differs from isPlaying(),
     * which reads playStatus instead.
     */
    public boolean isPlaying = false;
    public PLAYBACK_TYPE playbackType = PLAYBACK_TYPE.TYPE_NORMAL;

    /**
     * Three values handed to the player: element 0 is always 1 here, and elements 1 and 2 are the
     * start and end times in ms. playFromPosition creates the array on first use; jumpToTime only
     * overwrites an existing one.
     */
    public long[] playRange;
    /**
     * Derived from getServiceStatusNew in loadCameraStatus: 4 gives "none", 3 gives
     * "long_expired", anything else "in_use". requestCloudUseInfo queries a cloud package only
     * while this is not "in_use".
     */
    public String serviceStatus = "none";
    public long startedTime;//video start real playing time
    public long seekTime;
    public boolean isFullScreen = false;
    /**
     * Empty for own cameras. For share accounts it starts from SDIotManager's cached token, and
     * for private shares it is replaced by fetchSharedCameraToken. It is passed to list queries,
     * the player view and thumbnail paths, and a failed fetch leaves the old value.
     */
    public String shareToken = "";
    /**
     * Absolute start and end of the current notice in ms, set by playNotice. setItemSelected
     * treats its index as an offset from playStartTime and clamps it against endTime.
     */
    public long playStartTime;
    public long endTime;
    public long pauseTime;
    /**
     * Stamped when loading or resuming begins. Each duration calculation sets it back to 0 after
     * computing playedDuration, so zero means no open interval and the next pause or completion
     * records nothing.
     */
    public long playResumeTime;//video start play time
    /**
     * PLAY on STATE_PLAYING or a refreshView resume, PAUSE after pausePlayback, NONE after
     * completion or releasePlayback. onPause takes a snapshot only while it is PLAY.
     */
    public HeMuConstant.PlayStatus playStatus = HeMuConstant.PlayStatus.NONE;
    /**
     * Wall-clock time recorded at STATE_PREPARED; the STATE_STARTED branch compares startedTime
     * against it.
     */
    public long preparedTime;
    /**
     * Set true only in resumePlayer and not cleared anywhere in this class, so playFromPosition
     * restarts the player only until the first resume.
     */
    public boolean playerReady = false;

    /**
     * Any time within the day whose notices are shown. fetchNoticeList and refreshNoticeList keep
     * only the group whose dayFormat key matches this time.
     */
    public long queryStartTime;
    /**
     * Starts true, is set by onPause and is cleared by startLoading. While it is true, player
     * errors are not reported, and a clip that reaches STATE_PLAYING is paused in the view.
     */
    public boolean isPaused = true;
    public List<TimelineSectionInfo> timelineSections = new ArrayList<>();
    public DeviceInfoWrapper deviceInfo;
    /**
     * Chooses the path in refreshView: true makes showLoading rebuild playback of the selected
     * notice, false just starts the existing player again. Errors, completion and releasePlayback
     * set it; STATE_PLAYING clears it.
     */
    public boolean needsNoticeReload = true;

    /**
     * Replaced by reference in setNoticeList. selectedIndex indexes into it, and refreshNoticeList
     * reads the start time of element 0.
     */
    public List<NoticeInfoWrapper> noticeList = new ArrayList<>();
    public int selectedIndex = 0;

    /**
     * Set while buildNoticeList runs and cleared early only on empty input. Finding it already set
     * just logs an error; it does not block the call.
     */
    public boolean isBatchAdding = false;
    /**
     * Maps a date string to whether that day has any event, filled by showToast from the summary
     * query. Entries accumulate across calls and are never removed.
     */
    public HashMap<String, Boolean> dayHasEvents = new HashMap<>();
    /**
     * Maps a date string to the distinct numeric event types seen that day. loadNoticeTypes fills
     * it and getImageChooseItems reads it with a dayFormat key, so lookups hit only when the
     * server's dates use the same yyyy-MM-dd form.
     */
    public HashMap<String, List<Integer>> dayEventTypes = new HashMap<>();
    /** The event type filter of the last list load. */
    private String noticeTypeFilter;
    public Logger logger = Logger.getLogger(CameraPlayPresenter.class.getSimpleName());
    /**
     * Produces the day keys used by buildNoticeList, groupNoticesByDay, refreshNoticeList,
     * fetchNoticeList and getImageChooseItems, in the device's default time zone and locale.
     */
    public SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public FileDownloadTask mediaHelper = null;
    /**
     * Share-download state set by the isReplayEnabled listener: downloadDone mirrors the last
     * isFromCloud flag, and downloadProgress holds the last capped percentage.
     */
    public boolean downloadDone;
    public int downloadProgress;
    /**
     * Set by player message 14; the next resumePlayer calls switchVCODEC once and clears it.
     */
    public boolean vcodecUnsupported = false;
    public SimpleDateFormat compactDayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * A ms offset from playStartTime. seekTo stores the requested value, and getTimestamp replaces
     * it with the player's current offset whenever a player and camera exist.
     */
    public long lockedUntil;
    /**
     * Result of HemuEngine.isFlowEnabled for this camera. It is read in the constructor and again
     * on each isSnapshotEnabled call, which requires it outside manager mode.
     */
    public boolean hasSdCard = false;
    /**
     * Written by setSoundEnabled; isSnapshotEnabled returns false while it is false.
     */
    public boolean isNoticeEnabled = true;
    public boolean canDownload = false;
    public String functionList = "";
    /**
     * Used by isReplayEnabled. While shareMode is true, the first file path is shared and later
     * ones are only saved, counted by shareCount. cancelShareDownload clears shareMode so that a
     * late file is deleted.
     */
    public boolean shareMode = true;
    public int shareCount;
    public boolean isManagerMode = false;
    public boolean isShareAccount;
    public SmartHomeDevice smartHomeDevice;

    /**
     * Set by pausePlayback and setMute, cleared by refreshView; isDownloading returns it.
     */
    public boolean isUserPaused = false;

    /**
     * Cleared by setNoticeList when the selected index changes and set again on the first
     * STATE_PLAYING afterwards.
     */
    public boolean firstPlayDone = false;

    /**
     * Package URL cached by requestCloudUseInfo; openCloudStorage opens it directly instead of
     * fetching a new one.
     */
    public String cloudPkgUrl = "";
    public Bitmap lastFrame;
    /**
     * Milliseconds from playResumeTime to whichever later STATE_PLAYING, pause, release or
     * completion computed it last.
     */
    public int playedDuration;

    public long playingStartTime;

    public ControlModel controlModel;

    /**
     * Resolves the camera first. If none is found, the activity is finished and nothing else runs,
     * so every field below keeps its default. productType is assigned before the control model
     * lookup because its string form is the lookup key.
     */
    public CameraPlayPresenter(CameraPlaybackView view, Activity activity, String deviceId, DeviceInfoWrapper deviceInfo, int productType, boolean canDownload, boolean isManagerMode, boolean isShareAccount) {
        this.view = view;
        this.activity = activity;
        this.deviceId = deviceId;
        this.deviceInfo = deviceInfo;
        this.productType = productType;
        this.isShareAccount = isShareAccount;
        smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        cameraInfo = SDIotManager.getInstance().findCamera(deviceId, isShareAccount);
        this.canDownload = canDownload;
        this.isManagerMode = isManagerMode;
        if (cameraInfo != null) {
            if (isShareAccount) {
                shareToken = SDIotManager.getInstance().getShareToken(cameraInfo.getShareId());
            }
            hasSdCard = HemuEngine.getInstance().isFlowEnabled(activity, cameraInfo.getSrcId());
            // For share accounts the cached token was applied just above. For private shares this
            // call also starts an asynchronous fetch that replaces it, so code running before the
            // callback still sees the cached value.
            refreshShareToken(null);
            logger.debug("cameraInfo != null");
            accountId = UserInfo2.getInstance().getAccount();
            // These two calls run on every construction and store silence 1 and speed value 1
            // under the notice keys, replacing whatever was saved for this camera. getSpeed
            // therefore returns element 1 of the default speed list until applySpeed saves another
            // index.
            setControlsVisible(false);
            setPlayProgress(1);
            // With false, the status is computed from the cameraInfo already found, without a
            // network request.
            loadCameraStatus(false);
            controlModel = SmartHomeDeviceManager.getInstance().getControlModel(productType + "");

            if (controlModel != null) {
                // Private shares read the "sharedAllFunctions" property and other cameras read
                // "allFunctions"; functionList stays empty when there is no control model.
                functionList = cameraInfo != null && cameraInfo.isPrivateShare() ? controlModel.getProperty("sharedAllFunctions") : controlModel.getProperty("allFunctions");
            }

            clearCloudUseCache();

        } else {
            activity.finish();
        }
    }

    /**
     * Blanks the "cloud_to_use_key" flag for the current account and serial number, so
     * requestCloudUseInfo asks the server again for this camera. Nothing happens when no account
     * is set or the flag is already empty.
     */
    public final void clearCloudUseCache() {
        String currentUserId = UserInfo2.getInstance().getAccount();
        if (!TextUtils.isEmpty(currentUserId)) {
            String cloudUrlCached = SsoPreferenceUtil.getString(activity, "cloud_to_use_key" + currentUserId + getSerialNumber(), "");
            if (!TextUtils.isEmpty(cloudUrlCached)) {
                SsoPreferenceUtil.putString(activity, "cloud_to_use_key" + currentUserId + getSerialNumber(), "");
            }
        }
    }

    /**
     * For private shares it fetches a fresh token asynchronously. On success the token goes to the
     * given view if any, into shareToken and to checkDeviceSupported; a failure is only logged and
     * leaves shareToken unchanged. For other cameras the check gets an empty token and the view
     * receives the current shareToken at once.
     */
    public final void refreshShareToken(final CLXPlayerView playerView) {

        if (cameraInfo != null && cameraInfo.isPrivateShare()) {

            SDIotManager.getInstance().fetchSharedCameraToken(cameraInfo.getShareId(), new CommonCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    logger.debug("getShare token success:" + data);
                    if (playerView != null) {
                        playerView.setShareToken(data);
                    }
                    shareToken = data;
                    SDIotManager.getInstance().checkDeviceSupported(shareToken);

                }

                @Override
                public void fail(String failMessage) {
                    logger.error("getShare token fail:");
                }
            });

        } else {
            SDIotManager.getInstance().checkDeviceSupported("");
            if (playerView != null) {
                playerView.setShareToken(shareToken);
            }
        }
    }

    /**
     * Returns "" without a camera, so preference keys built from it then end with the account
     * alone.
     */
    public final String getSerialNumber() {
        return cameraInfo == null ? "" : cameraInfo.getSerialNumber();
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    /**
     * With true it subscribes to the device list. On each emission it looks the camera up again
     * and recomputes serviceStatus, and errors are ignored. The assignment comes before the null
     * check, so a camera that disappeared leaves cameraInfo null. With false it recomputes from
     * the current cameraInfo, e.g. a status of 2 gives "in_use".
     */
    public final void loadCameraStatus(boolean fromLoadFromCloud) {

        if (fromLoadFromCloud) {
            SDIotManager.getInstance().getDeviceListObservable().compose(view.<List<CameraInfo>>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<CameraInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<CameraInfo> value) {
                            logger.debug("#CameraPlayPresenter cameraInfos onNext");
                            cameraInfo = SDIotManager.getInstance().findCamera(deviceId, isShareAccount);
                            if (null == cameraInfo) {
                                return;
                            }
                            serviceStatus = cameraInfo.getServiceStatusNew() == 4 ? "none" : (cameraInfo.getServiceStatusNew() == 3 ? "long_expired" : "in_use");
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            if (null == cameraInfo) {
                return;
            }
            serviceStatus = cameraInfo.getServiceStatusNew() == 4 ? "none" : (cameraInfo.getServiceStatusNew() == 3 ? "long_expired" : "in_use");
        }

    }

    /**
     * Treats index as a ms offset from the notice start. Example: start 1,000,000, end 1,030,000,
     * index 29,500. seekStart 1,029,500 is clamped to 1,029,000, totalProgress is 30,000, and
     * since 29,500 exceeds 29,000 the bar shows 30,000. The clamp keeps a jump at least one second
     * before the end.
     */
    @Override
    public void setItemSelected(int index, boolean jump) {
        long seekStart = playStartTime + index;
        if (seekStart >= endTime - 1000) {
            seekStart = endTime - 1000;
        }
        long totalProgress = endTime - playStartTime;
        long currentProgress = index > totalProgress - 1000 ? totalProgress : index;
        view.updateSeekBarTime(currentProgress, index, totalProgress);
        if (jump) {
            playFromPosition(seekStart, endTime, videoServer, true);
        }
    }

    /**
     * Needs player, cameraInfo and playerView, otherwise it returns silently. It writes the range,
     * restarts the player while playerReady is false, and finally seeks when a server is known.
     * Any exception is printed and swallowed, leaving isPlaying unchanged.
     */
    public final void playFromPosition(long start, long end, String server, boolean skipFirstFrame) {
        if (player == null || cameraInfo == null) {
            return;
        }
        if (playerView == null) {
            return;
        }
        try {
            view.setPlayTimerView(start);
            if (playRange == null) {
                playRange = new long[3];
            }
            // The range is filled before restartVideoPlayer because resumePlayer prepares and
            // starts playback only when playRange and videoServer are already set.
            playRange[0] = 1;
            playRange[1] = start;
            playRange[2] = end;

            if (!playerReady) {
                restartVideoPlayer();
            }

            if (player != null && !TextUtils.isEmpty(server) && null != playRange) {
                player.seek(0, playRange, server, null, null);
                isPlaying = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Product code passed to the constructor. Its string form selects the control model, and
     * specific values change the button list, the thumbnail size and isPaused().
     */
    public int productType;

    /**
     * Wraps cameraInfo in a new wrapper on each call; it does not return the deviceInfo passed to
     * the constructor.
     */
    @Override
    public DeviceInfoWrapper getDeviceInfo() {
        DeviceInfoWrapper<CameraInfo> m = new DeviceInfoWrapper<>();
        m.setData(cameraInfo);
        return m;
    }

    /**
     * Starts playback of the selected notice. It returns with an empty list or no current notice,
     * and when isSnapshotEnabled is true it shows the flow tips instead of playing. playResumeTime
     * is stamped before playNotice so that the STATE_PLAYING handler can measure the start-up
     * delay.
     */
    @Override
    public void showLoading() {

        if (null == noticeList || noticeList.size() == 0) {
            return;
        }


        if (null != noticeList && noticeList.size() > selectedIndex) {
            currentNotice = (NoticeInfo) noticeList.get(selectedIndex).getData();
        }
        if (currentNotice == null || cameraInfo == null) return;

        boolean isShowFlowTips = isSnapshotEnabled();
        if (isShowFlowTips) {
            view.showFlowTips(isShowFlowTips);
            return;
        }

        view.onLoading();//开始转菊花loading
        playResumeTime = System.currentTimeMillis();
        playNotice(currentNotice);
    }

    @Override
    public void openNoticePlayer(CameraNoticePlayActivity activity, String deviceId, long startTime) {

    }

    /**
     * Prepares the player with videoServer, playRange and playbackType, then starts it. isPlaying
     * is set before applySpeed because applySpeed refuses to act while it is false, so the saved
     * speed is applied to each started playback.
     */
    public final void startPlayback2() {
        if (player == null || cameraInfo == null || playerView == null) {
            return;
        }

        player.preparePlayer(videoServer, playRange, playbackType, null);
        player.start();
        isPlaying = true;

        boolean spd = applySpeed(getSpeed());
        logger.info("enterPlayBackMode >> setPlaybackSpeed <" + spd + ">");
    }

    /**
     * Reads the saved value and uses it as an index into the default speed list. When nothing is
     * saved, the default is the default speed's value cast to int. A saved value outside the list
     * makes List.get throw IndexOutOfBoundsException.
     */
    @Override
    public SpeedModel getSpeed() {
        if (cameraInfo == null) {
            return SpeedModel.getDefaultSpeed();
        }
        int speedModeId = SharedPreferencesHelper.getPreferences(AppContextHolder.getInstance().getContext(), "sp_key_speed" + cameraInfo.getSrcId()).getInt("sp_key_speed" + noticeSpSuffix, (int) SpeedModel.getDefaultSpeed().getValue());
        return SpeedModel.getDefaultSpeedList().get(speedModeId);
    }

    /**
     * Applies a speed only while a player and camera exist and playback has started. Once the
     * player call returns, the speed's index is saved whatever the boolean result. It returns
     * false without a player, when not playing, or on an exception.
     */
    @Override
    public boolean applySpeed(SpeedModel t) {
        if (player != null && cameraInfo != null) {
            if (!isPlaying) {
                logger.error("player is not start, speed is not allowed to set!!!");
                return false;
            }
            try {
                boolean spd = player.setPlaybackSpeed(t.getValue());
                SharedPreferencesHelper.getPreferences(AppContextHolder.getInstance().getContext(), "sp_key_speed" + cameraInfo.getSrcId()).putInt("sp_key_speed" + noticeSpSuffix, t.getIndex());
                logger.debug("set play back result" + spd);
                return spd;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Marking the presenter paused first stops a later STATE_ERROR from being reported; a frame is
     * saved only while playStatus is PLAY.
     */
    @Override
    public void onPause() {
        this.isPaused = true;


        //截屏
        if (HeMuConstant.PlayStatus.PLAY == playStatus) {
            takeSnapshot();
        }

        logger.debug("receive onCameraMessage:" + "    registerCameraMessageListener");
    }

    /**
     * Without storage permission it asks for it and returns, so this call captures nothing. A
     * captured frame is kept in lastFrame and stored under the camera's source id by saveSnapshot.
     */
    public final void takeSnapshot() {
        if (checkStoragePermission() != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        lastFrame = player.captureFrame(false);
        if (lastFrame == null || cameraInfo == null) {
            return;
        }
        SDIotManager.getInstance().saveSnapshot(cameraInfo.getSrcId(), lastFrame);
    }

    /**
     * Returns the status as it was before any request. When permission is not granted it also asks
     * with request code 3, and the answer goes to the activity's permission callback.
     */
    public final int checkStoragePermission() {
        int checkedPermission = ContextCompat.checkSelfPermission(AppContextHolder.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkedPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        }
        return checkedPermission;
    }

    /**
     * Releases the current player before switching so the new notice does not continue the old
     * stream. It then copies the notice's server and bounds and plays from its start. Without a
     * camera it takes the error path instead.
     */
    public void playNotice(NoticeInfo noticeInfo) {
        logger.debug("plackBackTime   play =" + noticeInfo.getStartTime());

        if (cameraInfo == null) {
            handlePlayError();
            return;
        }

        releasePlayer();
        this.videoServer = noticeInfo.getServer();
        endTime = noticeInfo.getEndTime();
        playStartTime = noticeInfo.getStartTime();
        playFromPosition(playStartTime, endTime, videoServer, true);
    }

    /**
     * Marks the notice for reload, so the next refreshView rebuilds playback through showLoading
     * instead of resuming.
     */
    public final void handlePlayError() {
        this.needsNoticeReload = true;
        view.onError();
    }


    /**
     * Returns without a player. Otherwise it marks the player ready and starts playback only when
     * a range and server are known, so a restart before any notice was chosen leaves the player
     * idle.
     */
    public final void resumePlayer() {
        if (player == null) {
            return;
        }
        if (vcodecUnsupported) {
            vcodecUnsupported = false;
            player.switchVCODEC(); //reset HW acceleration vcodec
        }
        playerReady = true;
        if (playRange != null && !TextUtils.isEmpty(videoServer)) {
            startPlayback2();
        }
    }

    /**
     * Clears the MP4 mux handle before release. isPlaying becomes false only when both calls
     * succeed, because an exception skips the assignment.
     */
    public final void releasePlayer() {
        logger.info("destroyVideoPlayer");
        try {
            if (player != null) {
                player.setMP4MuxHandle(0);
                player.releasePlayer();
                isPlaying = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by playFromPosition while the player is not ready and by message 14, where resumePlayer
     * also switches the video codec.
     */
    public final void restartVideoPlayer() {
        logger.info("restartVideoPlayer");
        releasePlayer();
        resumePlayer();
    }

    /**
     * Besides releasing the player and closing the stream, it resets the device support check with
     * an empty token for private shares, as refreshShareToken does for other cameras.
     */
    @Override
    public void onStop() {
        releasePlayer();
        if (playerView != null) {
            playerView.closeStream();
        }
        if (cameraInfo != null && cameraInfo.isPrivateShare()) {
            SDIotManager.getInstance().checkDeviceSupported("");
        }
    }

    /**
     * Without a player or camera it returns the last stored offset, which may be a value given to
     * seekTo. Example: a player at 1,012,000 with playStartTime 1,000,000 gives 12,000.
     */
    @Override
    public long getTimestamp() {
        if (player != null && cameraInfo != null) {
            // Offset from the notice start, in ms. It shares lockedUntil with seekTo.
            lockedUntil = player.getCurrentTime() - playStartTime;
        }
        return lockedUntil;
    }

    /**
     * Only records the offset; no seek is issued. An existing range becomes [1, offset, offset],
     * e.g. 5000 gives [1, 5000, 5000]; without a range only seekTime changes.
     */
    @Override
    public void jumpToTime(long newOffset) {
        seekTime = newOffset;
        if (playRange != null && playRange.length > 2) {
            playRange[0] = 1L;
            playRange[1] = newOffset;
            playRange[2] = newOffset;
        }
    }

    /**
     * Loads the notice list. The filter is kept for refreshLatestNotice, and the start time
     * decides which day the result shows. For a private share whose token is still empty, it
     * fetches the token first and loads only on success; a failure reports an empty list with
     * flags true and false.
     */
    @Override
    public void startDownload(long startTime, int pageSize, Date startDate, String accountId, boolean isReLoginAndLoadAllDevices, String typeFilter, boolean isLoadFromCloud) {
        noticeTypeFilter = typeFilter;

        setQueryStartTime(startTime);
        //通过分享设备进来 且 token 为空
        if (cameraInfo != null && cameraInfo.isPrivateShare() && TextUtils.isEmpty(shareToken)) {

            SDIotManager.getInstance().fetchSharedCameraToken(cameraInfo.getShareId(), new CommonCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    logger.debug("getShare token success:" + data);
                    shareToken = data;

                    SDIotManager.getInstance().checkDeviceSupported(shareToken);
                    fetchNoticeList(startTime, pageSize, typeFilter, isLoadFromCloud, isReLoginAndLoadAllDevices);
                }

                @Override
                public void fail(String failMessage) {
                    view.onNoticeLoad(new ArrayList<NoticeInfoWrapper>(), true, false);
                    logger.error("getShare token fail:");
                }
            });

        } else {
            fetchNoticeList(startTime, pageSize, typeFilter, isLoadFromCloud, isReLoginAndLoadAllDevices);
        }
    }

    /**
     * Needs a player. A pending reload goes through showLoading; otherwise playback resumes in
     * place, and playResumeTime opens a new played-time interval.
     */
    @Override
    public void refreshView() {

        if (player == null) {
            return;
        }
        isUserPaused = false;

        if (needsNoticeReload) {
            needsNoticeReload = false;
            showLoading();
        } else {
            playResumeTime = System.currentTimeMillis();
            player.start();
            playStatus = HeMuConstant.PlayStatus.PLAY;
        }

    }

    /**
     * Deletes events by id in batches of 50, where times is the rounded-up batch count: 120 ids
     * give (120+49)/50 = 3 batches of 50, 50 and 20. Ids are matched against SDIotManager's cached
     * EventInfos, skipping duplicates, and a batch with no match or no camera adds no request.
     * With no requests the merged stream completes at once and the view gets no verdict.
     */
    @Override
    public void setSelectedFiles(List<String> fileNames) {

        final List<Boolean> results = new ArrayList<>();
        final int batch = 50;
        int listSize = fileNames.size();
        final int times = (listSize + batch - 1) / batch;
        List<EventInfo> eventInfos = SDIotManager.getInstance().getEventInfos();
        final List<Observable<CloudRequestResult>> observables = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            List<String> temp = new ArrayList<>();
            List<EventInfo> del = new ArrayList<>();
            temp.addAll(fileNames.subList(i * batch, Math.min((i + 1) * batch, listSize)));
            if (eventInfos != null) {
                for (String item : temp) {
                    for (EventInfo eventInfo : eventInfos) {
                        if (eventInfo != null && item.equals(eventInfo.getEventId()) && !del.contains(eventInfo)) {
                            del.add(eventInfo);
                        }
                    }
                }
            }


            if (del.size() > 0 && cameraInfo != null) {
                observables.add(SDIotManager.getInstance().deleteEventsByList(cameraInfo, del, cameraInfo.getShareId()));
            }
        }

        // mergeDelayError runs every batch request and holds back an error until the others
        // finish, so onError arrives once, after every success has been counted.
        Observable.mergeDelayError(observables).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribeWith(new DisposableObserver<CloudRequestResult>() {
                    @Override
                    public void onNext(@NonNull CloudRequestResult resultEach) {
                        results.add(true);
                        // The verdict is sent once the number of results equals the request count.
                        // "0" means every batch succeeded, "1" means none did, "2" means mixed.
                        if (results.size() == observables.size()) {
                            // Only true values are added in onNext, so this path reports "0".
                            // Example with 3 requests where one fails: two onNext calls leave the
                            // count at 2 and report nothing, then onError adds false and reports
                            // "2".
                            if (results.contains(true)) {
                                //有某次删除成功
                                if (results.contains(false)) {
                                    //有某次删除失败
                                    view.OnDeleteNotice("2");
                                } else {
                                    view.OnDeleteNotice("0");
                                }
                            } else {
                                view.OnDeleteNotice("1");
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // No items follow mergeDelayError's single onError, so the verdict is sent
                        // here without the count check; a lone failed request reports "1".
                        results.add(false);
                        if (results.contains(true)) {
                            //有某次删除成功
                            if (results.contains(false)) {
                                //有某次删除失败
                                view.OnDeleteNotice("2");
                            } else {
                                view.OnDeleteNotice("0");
                            }
                        } else {
                            view.OnDeleteNotice("1");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void filterSelectedNotices(List<String> ids) {
        List<NoticeInfoWrapper> selected = new ArrayList<>();
        if (SDIotManager.getInstance().getEventInfos() != null) {
            for (String id : ids) {
                for (NoticeInfoWrapper wrapper : noticeList) {
                    if (wrapper != null && id.equals(wrapper.getId())) {
                        selected.add(wrapper);
                    }
                }
            }
        }
    }

    /**
     * Loads per-day event presence. Each date in the summary is marked true when it has event
     * details and false otherwise. The whole accumulated map then goes to view.onFlagUpdate, with
     * allowDownSeconds passed through unchanged. No scheduler is set here, and an error leaves the
     * view without a callback.
     */
    @Override
    public void showToast(String allowDownSeconds) {

        if (cameraInfo == null) return;
        SDIotManager.getInstance().queryEventSummary(cameraInfo).compose(view.<GetEventSummaryResult>bindToLifecycle())
                .subscribe(new Observer<GetEventSummaryResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull GetEventSummaryResult value) {
                        if (dayHasEvents != null && view != null) {
                            if (value != null && value.getData() != null) {
                                List<EventsEachDay> eventsEachDays = value.getData().getEventsEachDay();
                                if (eventsEachDays != null && eventsEachDays.size() > 0) {

                                    for (int i = 0; i < eventsEachDays.size(); i++) {
                                        String date = eventsEachDays.get(i).getDate();
                                        List<EventDetailEachDay> eventDetailEachDays = eventsEachDays.get(i).getEventDetailEachDay();
                                        if (null != eventDetailEachDays && eventDetailEachDays.size() > 0) {
                                            dayHasEvents.put(date, true);
                                        } else {
                                            dayHasEvents.put(date, false);
                                        }
                                    }
                                }
                            }
                            view.onFlagUpdate(allowDownSeconds, dayHasEvents);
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

    /**
     * Builds each date's distinct event type codes from the type summary, creating an empty list
     * for dates without details, and passes the accumulated map to the view. Empty type strings
     * are skipped, but a non-numeric one makes Integer.parseInt throw. Query errors are ignored.
     */
    @Override
    public void loadNoticeTypes(String queryDate) {

        if (cameraInfo == null) return;
        SDIotManager.getInstance().queryEventTypeSummary(cameraInfo).compose(view.<GetEventSummaryResult>bindToLifecycle())
                .subscribe(new Observer<GetEventSummaryResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull GetEventSummaryResult value) {
                        if (dayEventTypes != null && view != null) {
                            if (value != null && value.getData() != null) {
                                List<EventsEachDay> eventsEachDays = value.getData().getEventsEachDay();
                                if (eventsEachDays != null && eventsEachDays.size() > 0) {

                                    for (int i = 0; i < eventsEachDays.size(); i++) {
                                        String date = eventsEachDays.get(i).getDate();
                                        if (!dayEventTypes.containsKey(date)) {
                                            dayEventTypes.put(date, new ArrayList<Integer>());
                                        }
                                        List<EventDetailEachDay> eventDetailEachDays = eventsEachDays.get(i).getEventDetailEachDay();
                                        for (int j = 0; eventDetailEachDays != null && j < eventDetailEachDays.size(); j++) {
                                            if (!TextUtils.isEmpty(eventDetailEachDays.get(j).getEventType())) {
                                                int eventType = Integer.parseInt(eventDetailEachDays.get(j).getEventType());
                                                List<Integer> eventTypes = dayEventTypes.get(date);
                                                if (eventTypes != null && !eventTypes.contains(eventType)) {
                                                    eventTypes.add(eventType);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            view.onNoticetypeListLoad(dayEventTypes);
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

    /**
     * Binds the player view. It returns without a callback when the view, activity or camera is
     * missing or the activity is finishing, and reports onInitFailed for a view that is not a
     * CLXPlayerView. Otherwise it applies the share token, initialises the view for the camera,
     * disables retry, takes the controller and installs the state delegate before onInitSuccess.
     */
    @Override
    public void setViewVisible(View playerView) {
        if (null == playerView || null == activity || activity.isFinishing() || cameraInfo == null) {
            return;
        }
        if (playerView instanceof CLXPlayerView) {
            CLXPlayerView clxPlayerView = (CLXPlayerView) playerView;
            // The token is applied before init; for private shares the fresh one arrives later
            // through the callback.
            refreshShareToken(clxPlayerView);

            this.playerView = clxPlayerView;
            clxPlayerView.init(cameraInfo.isFishEyeCamera(), true, cameraInfo, false, false);
            clxPlayerView.setPlayerViewCallback(new CLXPlayerViewCallback() {

                @Override
                public boolean enableRetry() {
                    return false;
                }

                @Override
                public long getRecordingHandler() {
                    return 0;
                }
            });

            player = this.playerView.getPlayerController();
            player.setPlayerStateDelegate(new CLXPlayerDelegate() {
                @Override
                public void onPlayerDataCollection(CMMFMediaPlayer cmmfMediaPlayer, String eventType, String param) {
                }

                @Override
                public void onPlayerVideoSize(CLXPlayerInterface mediaPlayer, final int w, final int h) {
                    logger.debug("onPlayerVideoSize width = " + w + " height = " + h);

                    view.reSizePlayerView(w, h);

                }

                @Override
                public void onPlayStateChanged(int state, int extra) {

                    switch (state) {

                        // Errors are reported only while not paused, so a stream that fails after
                        // onPause shows no error; handlePlayError also flags the notice for
                        // reload.
                        case 2: // STATE_ERROR
                            logger.debug("STATE_ERROR ===");
                            if (!isPaused) {
                                handlePlayError();
                            }
                            break;

                        // Marks playback as running, sizes the seek bar by the current notice's
                        // length and applies the saved speed, which works now because isPlaying is
                        // already true. playedDuration becomes the start-up delay: playResumeTime
                        // 10,000 and playing at 11,200 give 1,200 ms. A screen paused in the
                        // meantime is paused in the view.
                        case 9: // STATE_PLAYING
                            logger.debug("STATE_PLAYING ===");
                            playStatus = HeMuConstant.PlayStatus.PLAY;
                            view.onPlay();
                            view.initSeekBarTime(currentNotice, currentNotice.getEndTime() - currentNotice.getStartTime());
                            if (!firstPlayDone) {
                                firstPlayDone = true;
                            }
                            needsNoticeReload = false;

                            //当前播放事件
                            SpeedModel speed = getSpeed();
                            boolean spd = applySpeed(speed);
                            logger.info("onPlayStateChanged<state_playing> setPlaybackSpeed <" + spd + ">");

                            playingStartTime = System.currentTimeMillis();

                            if (cameraInfo != null && playResumeTime != 0 && (playingStartTime - playResumeTime) >= 0) {
                                playedDuration = (int) (playingStartTime - playResumeTime);
                            }

                            if (isPaused) {
                                view.pausePlay();
                            }

                            break;

                        case 6: // STATE_PREPARED_TO_START
                            logger.debug("STATE_PREPARED_TO_START ===");
                            break;


                        // Only timestamps are recorded for the prepared and started states; the
                        // started state also tells the view that playback began.
                        case 7: // STATE_PREPARED
                            preparedTime = System.currentTimeMillis();
                            break;
                        case 8: // STATE_STARTED
                            startedTime = System.currentTimeMillis();
                            view.onPlay();

                            if (startedTime - preparedTime >= 0 && cameraInfo != null) {
                                int diff = (int) (startedTime - preparedTime);

                            }

                            break;
                        // On completion the status returns to NONE and a reload is flagged, so the
                        // next refreshView replays the notice from showLoading. The played
                        // interval is closed and playResumeTime is zeroed.
                        case 11: // STATE_COMPLETE
                            playStatus = HeMuConstant.PlayStatus.NONE;
                            view.onComplete();
                            view.onStopNoticePlay();
                            needsNoticeReload = true;
                            pauseTime = System.currentTimeMillis();

                            if (playResumeTime != 0 && pauseTime - playResumeTime >= 0 && cameraInfo != null) {
                                playedDuration = (int) (pauseTime - playResumeTime);
                                playResumeTime = 0;
                            }

                            break;
                    }


                }

                @Override
                public void onPlayMessage(int what, int errorCode) {
                    switch (what) {
                        // The flag makes the restart below switch the video codec through
                        // resumePlayer before playing again.
                        case 14: // MESSAGE_VCODEC_UNSUPPORTED
                            logger.debug("MESSAGE_VCODEC_UNSUPPORTED");
                            vcodecUnsupported = true;
                            restartVideoPlayer();
                            break;
                    }
                }
            });
            view.onInitSuccess();
        } else {
            view.onInitFailed();
        }
    }

    /**
     * Clears isPaused last, after the reset and, for own accounts, a cloud reload of the camera
     * status, so player errors are reported from here on.
     */
    @Override
    public void startLoading() {
        resetState2();
        if (!isShareAccount) {
            loadCameraStatus(true);
        }
        logger.debug("receive onCameraMessage:" + "    registerCameraMessageListener");
        isPaused = false;
    }

    @Override
    public void setSoundEnabled(boolean state) {
        this.isNoticeEnabled = state;
    }

    /**
     * Returns the flag that setRecording sets. getNoticeFileNames reads the same field to choose
     * between its full-screen and normal button arrays.
     */
    @Override
    public boolean isSoundOn() {
        return isFullScreen;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void setRecording(boolean isChecked) {
        this.isFullScreen = isChecked;
    }

    /**
     * Reads playStatus, so it is false after pausePlayback even though the isPlaying field stays
     * true.
     */
    @Override
    public boolean isPlaying() {
        return HeMuConstant.PlayStatus.PLAY.equals(playStatus);
    }

    /**
     * Ignores fileName and reads the live camera status. It is true when the status is neither 4
     * nor 3, the same cases loadCameraStatus maps to "in_use".
     */
    @Override
    public boolean isFileExist(String fileName) {
        return cameraInfo != null && cameraInfo.getServiceStatusNew() != 4 && cameraInfo.getServiceStatusNew() != 3;
    }

    /**
     * Stores the offset only; the next getTimestamp with a player replaces it with the real
     * position.
     */
    @Override
    public void seekTo(long newOffset) {
        this.lockedUntil = newOffset;
    }

    public final void setQueryStartTime(long queryStartTime) {
        this.queryStartTime = queryStartTime;
    }

    public final long getQueryStartTime() {
        return queryStartTime;
    }

    /**
     * Keeps the list by reference and resets firstPlayDone when the selection moves. An
     * out-of-range index leaves currentNotice as it was, and videoServer is updated only for index
     * 0.
     */
    @Override
    public void setNoticeList(List<NoticeInfoWrapper> noticeInfoList, int index) {
        this.noticeList = noticeInfoList;
        if (selectedIndex != index) {
            firstPlayDone = false;
        }
        selectedIndex = index;

        if (null != noticeInfoList && noticeInfoList.size() > index) {
            currentNotice = (NoticeInfo) noticeInfoList.get(selectedIndex).getData();
        }
        if (null != currentNotice && index == 0) {
            videoServer = currentNotice.getServer();
        }

        //判断是否可以录制异常
        if (null != view) {

            if (null != noticeInfoList && noticeInfoList.size() > index) {
                currentNotice = (NoticeInfo) noticeInfoList.get(selectedIndex).getData();
            }
            if (null != currentNotice) {
                long noticeLength = currentNotice.getEndTime() - currentNotice.getStartTime();

                // Whole minutes by integer division: 599,999 ms is 599 s, or 9 minutes, so
                // recording stays allowed, while 600,000 ms is 10 minutes and disables it.
                if ((noticeLength / 1000) / 60 >= 10) {
                    //不可以
                    view.onChangeShotVideoIconUi(false);

                } else {
                    //可以
                    view.onChangeShotVideoIconUi(true);
                }
            }
        }


    }

    /**
     * Builds a download model for the selected notice, or returns null without a notice or camera.
     * A clip of ten or more whole minutes shows a toast and also returns null, which
     * isReplayEnabled treats as a refusal.
     */
    @Override
    public CameraNoticeDownloadModel getCurrentNotice() {
        if (null != noticeList && noticeList.size() > selectedIndex) {
            currentNotice = (NoticeInfo) noticeList.get(selectedIndex).getData();
        }
        if (currentNotice == null || cameraInfo == null) {
            return null;
        } else {

            long noticeLength = currentNotice.getEndTime() - currentNotice.getStartTime();

            if ((noticeLength / 1000) / 60 >= 10) {
                //不可以
                ToastUtil2.showToastText("请选择不超过10分钟的异常");
                // Returning null after the toast stops callers such as isReplayEnabled from
                // starting a download for an over-long clip.
                return null;
            } else {
                //可以
                CameraNoticeDownloadModel deviceDownloadModel = new CameraNoticeDownloadModel();
                deviceDownloadModel.setSectionServer(currentNotice.getServer());
                deviceDownloadModel.setSrcId(cameraInfo.getSrcId());
                deviceDownloadModel.setEventId(currentNotice.getEventId());
                deviceDownloadModel.setStartTime(currentNotice.getStartTime());
                deviceDownloadModel.setEndTime(currentNotice.getEndTime());
                deviceDownloadModel.setThumbnail(currentNotice.getThumbnail());
                return deviceDownloadModel;
            }
        }
    }

    /**
     * Puts a new CLXPlayerView in the container's place through PlaceholderSwitcher and returns
     * it; that is the view type setViewVisible accepts.
     */
    @Override
    public View bindView(View container) {
        PlaceholderSwitcher t = new PlaceholderSwitcher(activity);
        CLXPlayerView playerView = new CLXPlayerView(activity);
        t.replaceView(container, playerView);
        return playerView;
    }

    /**
     * Starts a download for sharing. It returns false when getCurrentNotice refuses; otherwise it
     * resets the share state, posts DownloadStateEvent(1), starts the internal download and
     * returns true at once without waiting for it.
     */
    @Override
    public boolean isReplayEnabled() {

        final CameraNoticeDownloadModel currentNotice = getCurrentNotice();
        if (null == currentNotice) {
            return false;
        }
        final long clipDurationMillis = currentNotice.getEndTime() - currentNotice.getStartTime();

        downloadProgress = 0;
        shareCount = 0;
        shareMode = true;
        downloadDone = false;
        EventBus.getDefault().post(new DownloadStateEvent(1));
        CameraNoticeDownloadManager.getInstance().downloadInternal(currentNotice, true, new CameraNoticeDownloadListener() {
            @Override
            public void onAllDownLoadSuccess() {

            }

            @Override
            public void onProgressChange(long current, long total, boolean isFromCloud, String failCause) {
                downloadDone = isFromCloud;
                if (total != 0) {
                    // Capped at 99 so that 100 appears only once the file is ready: 450 of 500
                    // gives 90, 499 gives 99, and 500 of 500 also gives 99. Multiplying before
                    // dividing keeps the integer division from truncating to 0, and updates with a
                    // zero total are skipped.
                    downloadProgress = (int) ((current * 100) / total);
                    if (downloadProgress >= 99) {
                        downloadProgress = 99;
                    }
                    view.updateDownloaProgress(downloadProgress, false, false, failCause);
                }
                logger.debug("share video progress : " + current + " downloadAllTime : " + clipDurationMillis);
            }

            @Override
            public void onFilePath(String videoPath) {
                if (!TextUtils.isEmpty(videoPath)) {
                    // While sharing, only the first path is saved and shared; later paths are only
                    // saved to the gallery. After cancelShareDownload the file is deleted and the
                    // view gets the current progress as finished. An empty path reports a failure.
                    if (shareMode) {
                        shareCount++;
                        File file = new File(videoPath);
                        if (shareCount < 2) {
                            view.updateDownloaProgress(100, true, false, "");
                            MediaGallery.saveVideoAndShare(AppContextHolder.getInstance().getContext(), file.getAbsolutePath(), false);
                            logger.debug("share video begin share videoPath:  " + videoPath);
                        } else {
                            MediaGallery.saveVideoToCamera(AppContextHolder.getInstance().getContext(), file.getAbsolutePath(), false);
                        }
                    } else {
                        view.updateDownloaProgress(downloadProgress, true, false, "");
                        File file = new File(videoPath);
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    }
                } else {
                    view.updateDownloaProgress(downloadProgress, true, true, "");
                }
            }

            @Override
            public void onCancel(String deviceId, String noticeId) {

            }
        });
        return true;
    }

    /**
     * Clears shareMode so that a file still arriving is deleted instead of shared. It passes fixed
     * values to the download manager and reports the last progress as finished with the given
     * failure flag.
     */
    @Override
    public void cancelShareDownload(boolean isFailed) {
        shareMode = false;
        CameraNoticeDownloadManager.getInstance().updateDownloaderState(0);
        CameraNoticeDownloadManager.getInstance().resumeDownload(2, 0);
        view.updateDownloaProgress(downloadProgress, true, isFailed, "");
    }

    /**
     * Maps a code to the comma list used as a query filter: 16, 18 and 19 all give "16,18,19", 13
     * and 131 give "13,131", and any other code is returned alone, e.g. 5 gives "5".
     */
    public String getEventTypeFilter(int type) {

        switch (type) {
            case 16:
            case 18:
            case 19:
                return "16,18,19";
            case 13:
            case 131:
                return "13,131";
        }
        return "" + type;
    }

    /**
     * Types 2 and 3 give the same grouped lists as getEventTypeFilter; any other type uses the
     * wrapper's SDK type string, so the wrapper must be non-null in that case.
     */
    @Override
    public String getNoticeEventTypes(int type, NoticeInfoWrapper wrapper) {
        if (type == 2) {
            return "16,18,19";
        }
        if (type == 3) {
            return "13,131";
        }
        return wrapper.getEventTypeSdk();
    }

    /**
     * Converts events keyed by device id into NoticeInfo objects for this camera, newest first.
     * The map and each list are copied into a ConcurrentHashMap and a CopyOnWriteArrayList, and
     * iteration runs over those copies. An empty map yields an empty list, while a null map
     * reaches putAll, which throws NullPointerException.
     */
    public final List<NoticeInfo> buildNoticeList(final Map<String, List<TimelineEventInfo>> dbNotice) {
        HemuLogs.debugLogger("notice").debug("<batchAdd> begin");
        if (isBatchAdding) {
            isBatchAdding = false;
            HemuLogs.debugLogger("notice").error("<batchAdd> being batchAdd data now!");
        }
        isBatchAdding = true;
        if (null == dbNotice || dbNotice.isEmpty()) {
            isBatchAdding = false;
            HemuLogs.debugLogger("notice").debug("<batchAdd> end");
        }
        Map<String, List<TimelineEventInfo>> dbNoticeInfos = new ConcurrentHashMap<>();
        dbNoticeInfos.putAll(dbNotice);

        final String today = dayFormat.format(new Date(System.currentTimeMillis()));
        List<NoticeInfo> list = new ArrayList();
        if (cameraInfo == null) {
            return list;
        }
        Set<Map.Entry<String, List<TimelineEventInfo>>> timelineInfoEntries = dbNoticeInfos.entrySet();
        for (Map.Entry<String, List<TimelineEventInfo>> entry : timelineInfoEntries) {
            String deviceId = entry.getKey();
            // Entries keyed by other source ids are ignored, so only this camera's events are
            // returned; unsupported event types are skipped inside the loop.
            if (cameraInfo.getSrcId().equals(deviceId)) {
                List<TimelineEventInfo> timelineEventInfos = entry.getValue();
                logger.debug("batchAdd:" + timelineEventInfos.size());
                CopyOnWriteArrayList<TimelineEventInfo> cacheNotices = new CopyOnWriteArrayList<TimelineEventInfo>();
                cacheNotices.addAll(timelineEventInfos);

                for (TimelineEventInfo timelineEventInfo : cacheNotices) {
                    int timelineEventInfoEventType = timelineEventInfo.getTimelineEventInfoEventType();
                    logger.debug("eventType=" + timelineEventInfoEventType);
                    if (NoticeTypeUtil.isUnsupportedType(timelineEventInfoEventType)) {
                        continue;
                    }
                    NoticeInfo notice = new NoticeInfo();
                    long timetap = timelineEventInfo.getStartTime();
                    logger.debug("timelineEventInfo.getServer() :  " + timelineEventInfo.getEventInfo().getVrsServer() + "   cameraInfo.getRegion() : " + cameraInfo.getRegion());
                    // Falls back to the camera's region when the event carries no server.
                    notice.setServer(TextUtils.isEmpty(timelineEventInfo.getEventInfo().getVrsServer()) ? cameraInfo.getRegion() : timelineEventInfo.getEventInfo().getVrsServer());
                    notice.setStartDate(dayFormat.format(new Date(timetap)));
                    notice.setDeviceId(deviceId);
                    notice.setDeviceName(cameraInfo.getName());
                    notice.setAccount(UserInfo2.getInstance().getPassId());
                    notice.setEventId(timelineEventInfo.getEventId());
                    notice.setThumbnail(TimelineInfo.getThumbnailPath(cameraInfo.getSrcId(), shareToken == null ? "" : shareToken, timelineEventInfo));

                    String vrsServer = timelineEventInfo.getEventInfo().getDownloadServer();
                    // 分享账号 vrsServer 特殊处理
                    if (isShareAccount && vrsServer.endsWith("/cds")) {
                        // Strips the four characters "/cds" for share accounts, e.g. "host/cds"
                        // becomes "host".
                        vrsServer = vrsServer.substring(0, vrsServer.length() - 4);
                    }

                    notice.setVrsServer(vrsServer);
                    notice.setEventTypeSdk(String.valueOf(timelineEventInfo.getTimelineEventInfoEventType()));
                    NoticeTypeUtil.applyEventType(timelineEventInfoEventType, notice);
                    notice.setStartTime(timetap);
                    notice.setEndTime(timelineEventInfo.getEndTime());
                    // The full event is kept on the notice as a fastjson string.
                    notice.setEvent(JSON.toJSONString(timelineEventInfo));

                    list.add(notice);
                }
            }

        }
        Collections.synchronizedList(list);

        // Sorts by start time, descending. Comparing starts 1000 and 2000 gives a positive result,
        // so the later event comes first. Null entries sort to the front.
        Collections.sort(list, new Comparator<NoticeInfo>() {
            @Override
            public int compare(NoticeInfo o1, NoticeInfo o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                final Long time1 = o1.getStartTime();
                return Long.valueOf(o2.getStartTime()).compareTo(time1);
            }
        });
        return list;
    }

    /**
     * True for private shares; requestCloudUseInfo skips its package query while this is true.
     */
    @Override
    public boolean isLandscape() {
        return null != cameraInfo && cameraInfo.isPrivateShare();
    }

    // 按天列出可筛选的事件类型
    @Override
    public ArrayList<ImageChooseItem> getImageChooseItems(long time) {
        // The key only matches when loadNoticeTypes stored dates in yyyy-MM-dd form. Without an
        // entry for that day the result is empty, without even the all-types item.
        String wantDay = dayFormat.format(time);
        ArrayList<ImageChooseItem> items = new ArrayList<>();

        // When the day is found, the all-types item comes first, followed by one item per mapped
        // type. If two raw codes map to the same type, only the first creates an item, and that
        // item's filter comes from getEventTypeFilter.
        if (dayEventTypes.containsKey(wantDay)) {
            List<Integer> eventTypes = dayEventTypes.get(wantDay);
            if (items.size() == 0) {
                items.add(0, new ImageChooseItem(R.drawable.hardware_safe_icon_allunusual_nor, activity.getString(R.string.hardware_sd_all_notice), activity.getString(R.string.hardware_hemu_notice_type_other_title_name), CameraNoticePlayFragment.TYPE_ALL, true, ""));
            }
            if (null != eventTypes && eventTypes.size() > 0) {
                for (int i = 0; i < eventTypes.size(); i++) {
                    int eventType = eventTypes.get(i);
                    int type = NoticeTypeUtil.toEventType(eventType);
                    boolean contains = false;
                    for (ImageChooseItem temp : items) {
                        if (temp.getItemId() == type) {
                            contains = true;
                        }
                    }
                    if (!contains) {
                        items.add(NoticeTypeUtil.createChooseItem(type, getEventTypeFilter(eventType)));
                    }
                }
            }
        }

        return items;
    }

    /**
     * The land-camera branch returns a fixed-size list from Arrays.asList, so callers cannot add
     * or remove names. The other branch returns a modifiable copy of the array chosen by
     * isFullScreen, with "screenshot" removed for productType 589232.
     */
    @Override
    public List<String> getNoticeFileNames() {
        List<String> files = new ArrayList<>();
        if (CameraNoticePlayFragment.isLandCamera) {
            return Arrays.asList(AppContextHolder.getInstance().getContext().getResources().getStringArray(R.array.Control_NoticePlay_Camera_land_screen));
        }
        files.addAll(Arrays.asList(AppContextHolder.getInstance().getContext().getResources().getStringArray(isFullScreen ? R.array.Control_NoticePlay_Camera_fullscreen : R.array.Control_NoticePlay_Camera_no_fullscreen)));
        if (productType == 589232 && files.contains("screenshot")) {
            files.remove("screenshot");
        }
        return files;
    }

    /**
     * Delegates to onReset, whose body is empty, so the reset step in startLoading changes no
     * state.
     */
    public final void resetState2() {
        onReset();
    }

    public final void onReset() {
    }

    /**
     * Returns a drawable id, not an index: hardware_doorbell_bg when a control model exists whose
     * type is not 27, otherwise hardware_camera_offline_bg, including when there is no model.
     */
    @Override
    public int getSelectedIndex() {
        if (controlModel != null && 27 != controlModel.getControlType()) {
            return R.drawable.hardware_doorbell_bg;
        }
        return R.drawable.hardware_camera_offline_bg;
    }

    @Override
    public int getProgress() {
        return 90;
    }

    /**
     * Writes the value into the preference that getSpeed reads as a list index; the constructor
     * passes 1.
     */
    @Override
    public void setPlayProgress(int seek) {

        if (activity == null || cameraInfo == null) {
            return;
        }
        SharedPreferencesHelper.getPreferences(AppContextHolder.getInstance().getContext(), "sp_key_speed" + cameraInfo.getSrcId()).putInt("sp_key_speed" + noticeSpSuffix, seek);
    }

    /**
     * Stores 0 when opened and 1 otherwise under the silence key that isSilent reads through
     * getBooleanValue; without a camera nothing is stored.
     */
    @Override
    public void setControlsVisible(boolean opened) {
        if (cameraInfo != null) {
            HemuEngine.getInstance().setIntValue(AppContextHolder.getInstance().getContext(), cameraInfo.getSrcId(), "sp_key_silence" + noticeSpSuffix, opened ? 0 : 1);
        }
    }

    @Override
    public boolean isSilent() {
        HemuEngine engine = HemuEngine.getInstance();
        Context context = AppContextHolder.getInstance().getContext();
        return engine.getBooleanValue(context, cameraInfo == null ? "" : cameraInfo.getSrcId(), "sp_key_silence" + noticeSpSuffix);
    }

    /**
     * Depends only on productType and is false only for 232012; it does not read the isPaused
     * field.
     */
    @Override
    public boolean isPaused() {
        return productType != 232012;
    }

    @Override
    public void setFullScreen(boolean fullScreen) {

    }

    /**
     * Always true; the isFullScreen field is changed only through setRecording.
     */
    @Override
    public boolean isFullScreen() {

        return true;
    }

    /**
     * Refreshes hasSdCard first. In manager mode the result needs only a matching network type,
     * isNoticeEnabled and canDownload. Otherwise it also needs a camera that is not a private
     * share and a true hasSdCard. While this is true, showLoading shows the flow tips instead of
     * playing.
     */
    @Override
    public boolean isSnapshotEnabled() {
        if (activity != null && cameraInfo != null) {
            hasSdCard = HemuEngine.getInstance().isFlowEnabled(activity, cameraInfo.getSrcId());
        }

        if (isManagerMode) {
            return !(!DeviceUtil.isNetworkTypeMatched() || !isNoticeEnabled || !canDownload);
        }

        return !(cameraInfo == null || cameraInfo.isPrivateShare() || !hasSdCard || !DeviceUtil.isNetworkTypeMatched() || !isNoticeEnabled || !canDownload);
    }

    /**
     * Returns isUserPaused, which pausePlayback and setMute set.
     */
    @Override
    public boolean isDownloading() {
        return isUserPaused;
    }

    @Override
    public boolean isEditMode() {
        return true;
    }

    @Override
    public HeMuConstant.PlayStatus getPlayStatus() {
        return playStatus;
    }

    /**
     * True for low-power models according to SDIotManager, or for cameras that
     * CameraCapabilityChecker reports as supporting face detection.
     */
    @Override
    public boolean isPreviewing() {
        return SDIotManager.getInstance().isLowPowerCameraModel(deviceId, controlModel) || (cameraInfo != null && CameraCapabilityChecker.isSupportFaceDetection2(cameraInfo));
    }

    @Override
    public boolean isNameValid(String eventId) {

        return true;
    }

    @Override
    public void setMute(boolean state) {
        this.isUserPaused = state;
    }

    /**
     * Routes the selected notice to a publish page when it lasts at least 15 seconds and under ten
     * whole minutes; otherwise it shows a toast. Seconds come from integer division: 14,999 ms is
     * 14 s and rejected, 15,000 ms passes, and 600,000 ms is 10 minutes and rejected.
     */
    @Override
    public void stopPlayback() {
        if (null != noticeList && noticeList.size() > selectedIndex) {
            currentNotice = (NoticeInfo) noticeList.get(selectedIndex).getData();
        }
        if (currentNotice == null || cameraInfo == null) return;

        //1 判断是否 不足15S
        long noticeLength = currentNotice.getEndTime() - currentNotice.getStartTime();
        long second = noticeLength / 1000;
        if ((second / 60) >= 10) {
            //不可以
            ToastUtil2.showToastText("请选择不超过10分钟的异常");
        } else {
            if (second >= 15) {
                //可以
                //去发布页发布
                EventBus.getDefault().post(new DownloadStateEvent(1));

                // The model carries info type 0 and is passed as a Serializable extra through
                // Router to the activity.
                CameraNoticeDownloadModel deviceDownloadModel = new CameraNoticeDownloadModel();
                deviceDownloadModel.setSectionServer(currentNotice.getServer());
                deviceDownloadModel.setmInfoType(0);
                deviceDownloadModel.setSrcId(cameraInfo.getSrcId());
                deviceDownloadModel.setEventId(currentNotice.getEventId());
                deviceDownloadModel.setStartTime(currentNotice.getStartTime());
                deviceDownloadModel.setEndTime(currentNotice.getEndTime());
                deviceDownloadModel.setThumbnail(currentNotice.getThumbnail());
                Router.getInstance().builderForUri("cmcc://digitalhome/shortVideo_publish?activityCode=homeSecurityAbnormal")
                        .putSerializable("deviceDownloadModel", deviceDownloadModel)
                        .navigate(activity);

            } else {
                ToastUtil2.showToastText("视频时长不少于15秒");
            }
        }
    }


    /**
     * Sets volume 0 when enabled and 1 otherwise.
     */
    @Override
    public void setSpeedEnabled(boolean enabled) {
        if (player != null) {
            player.setVolume(enabled ? 0 : 1);
        }
    }

    /**
     * Queues the selected notice for download. Without a notice it reports an error, and a pending
     * item of info type 0 with the same event id is rejected as a duplicate. The video name is the
     * start time as yyyy-MM-dd HH:mm:ss, then the type name and ".mp4". Duration is in whole
     * seconds, e.g. 45,900 ms gives 45. The cover prefers ThumbnailManager's URL over the notice
     * thumbnail.
     */
    @Override
    public void stopRecording() {
        if (null != noticeList && noticeList.size() > selectedIndex) {
            currentNotice = (NoticeInfo) noticeList.get(selectedIndex).getData();
        }
        if (currentNotice == null) {
            onDownloadError("noticeInfo is null");
            return;
        }
        List<CameraNoticeDownloadInfo> downloadingList = CameraNoticeDownloadManager.getInstance().getPendingList();
        for (CameraNoticeDownloadInfo downloadingInfo : downloadingList) {
            if (downloadingInfo != null && 0 == downloadingInfo.getmInfoType()
                    && currentNotice.getEventId().equals(downloadingInfo.getNoticeInfo().getEventId())) {
                onDownloadError("重复下载");
                return;
            }
        }

        CameraNoticeDownloadInfo mCameraNoticeDownloadInfo = new CameraNoticeDownloadInfo();
        mCameraNoticeDownloadInfo.setNoticeInfo(currentNotice);
        String videoName = dateTimeFormat.format(new Date(currentNotice.getStartTime())) + NoticeTypeUtil.getNoticeTypeName(currentNotice.getEventType()) + ".mp4";
        long duration = (currentNotice.getEndTime() - currentNotice.getStartTime()) / 1000;
        mCameraNoticeDownloadInfo.setDuration(duration);
        mCameraNoticeDownloadInfo.setVideoName(videoName);
        mCameraNoticeDownloadInfo.setDeviceId(deviceId);
        mCameraNoticeDownloadInfo.setProgress(0);
        mCameraNoticeDownloadInfo.setSectionServer(currentNotice.getServer());
        mCameraNoticeDownloadInfo.setSrcId(cameraInfo.getSrcId());
        mCameraNoticeDownloadInfo.setmInfoType(CameraNoticeDownloadInfo.NOTICE_TYPE);
        mCameraNoticeDownloadInfo.setManger(isShareAccount);
        String thumbnailUrl = ThumbnailManager.getInstance().getThumbnailUrl(currentNotice.getEventId());
        mCameraNoticeDownloadInfo.setCoverUrl(TextUtils.isEmpty(thumbnailUrl) ? currentNotice.getThumbnail() : thumbnailUrl);
        // The item is added to the manager before stopDownloader is called.
        CameraNoticeDownloadManager.getInstance().addVideo(mCameraNoticeDownloadInfo);
        CameraNoticeDownloadManager.getInstance().stopDownloader();
    }

    @Override
    public boolean isShareAccount() {
        return isShareAccount;
    }

    /**
     * 手动停止当前播放
     */
    @Override
    public void pausePlayback() {
        // Keeps the stream. It marks a user pause and PAUSE status and closes the played interval.
        // needsNoticeReload is untouched, so a later refreshView resumes with player.start.
        if (null == player) {
            return;
        }
        isUserPaused = true;
        player.pause();
        playStatus = HeMuConstant.PlayStatus.PAUSE;
        pauseTime = System.currentTimeMillis();

        if (playResumeTime != 0 && pauseTime - playResumeTime >= 0 && cameraInfo != null) {
            playedDuration = (int) (pauseTime - playResumeTime);
            playResumeTime = 0;
        }

    }

    /**
     * Unlike pausePlayback, it drops the player and flags a reload, so the next refreshView
     * rebuilds playback through showLoading.
     */
    @Override
    public void releasePlayback() {
        releasePlayer();
        pauseTime = System.currentTimeMillis();

        if (playResumeTime != 0 && pauseTime - playResumeTime >= 0 && cameraInfo != null) {
            playedDuration = (int) (pauseTime - playResumeTime);
            playResumeTime = 0;
        }
        needsNoticeReload = true;
        playStatus = HeMuConstant.PlayStatus.NONE;
    }

    /**
     * Walks the inclusive range from start to end, skipping indexes outside the list, and asks
     * only for notices that have an id but no cached URL, all in one request. Example: start -2
     * and end 3 on a two-item list check indexes 0 and 1. productType 589232 requests 360 by 640,
     * others 640 by 360.
     */
    @Override
    public void loadThumbnails(int start, int end, List<NoticeInfoWrapper> list) {
        List<VIoTQueryEventThumbnailParams.Events> events = new ArrayList<>();
        for (; start <= end; start++) {
            if (start >= 0 && start <= list.size() - 1) {
                NoticeInfoWrapper wrapper = list.get(start);
                String id = wrapper.getId();
                String thumbnailUrl = ThumbnailManager.getInstance().getThumbnailUrl(wrapper.getId());
                if (!TextUtils.isEmpty(id) && TextUtils.isEmpty(thumbnailUrl)) {
                    VIoTQueryEventThumbnailParams.Events event;
                    if (589232 == productType) {
                        logger.debug("getThumbnailUrl  : with : 360   hight : 640");
                        event = new VIoTQueryEventThumbnailParams.Events(id, wrapper.getVrsServer(), 360, 640);
                    } else {
                        logger.debug("getThumbnailUrl  : with : 640   hight : 360");
                        event = new VIoTQueryEventThumbnailParams.Events(id, wrapper.getVrsServer(), 640, 360);
                    }
                    events.add(event);
                }
            }
        }
        if (events.size() > 0 && cameraInfo != null) {
            ThumbnailManager.getInstance().requestThumbnailUrls(cameraInfo.getShareId(), cameraInfo.getCloudDid(), events);
        }
    }

    /**
     * Captures and saves on a new thread. saveScreenshot's media id, or -1 for a null frame, is
     * passed to the main thread, where a missing media record is only logged. Only a success
     * consumer is given, so an error goes to RxJava's global error handler.
     */
    @Override
    @SuppressLint("CheckResult")
    public void captureScreenshot() {
        if (player == null || cameraInfo == null) {
            return;
        }
        logger.info("captureFrame");
        Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                Bitmap bitmap = player.captureFrame(false);
                return bitmap == null ? -1L
                        : CateyeMediaManager.getInstance().saveScreenshot(AppContextHolder.getInstance().getContext(), bitmap, cameraInfo.getSrcId(), cameraInfo.getName());
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<Long>bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long mediaId) throws Exception {
                        HmFishEyeMediaInfo mediaInfo = CateyeMediaManager.getInstance().getMediaInfo(AppContextHolder.getInstance().getContext(), mediaId);
                        if (mediaInfo == null) {
                            logger.error("catEyeMediaInfo is null!!");
                            return;
                        }
                        view.onScreenShot(mediaInfo.getFilePath());
                    }
                });
    }

    @Override
    public void onCloudStorageClick() {
        // Opens the cloud page only for devices whose SmartHomeDevice record is present and not
        // shared.
        if (smartHomeDevice != null && !smartHomeDevice.isShared()) {
            openCloudStorage();
        }
    }

    /**
     * A URL cached by requestCloudUseInfo opens at once. Otherwise a URL is fetched: code 0 opens
     * it in a web view, and any other code or an error falls back to
     * CloudUrlHelper.openCloudStorage.
     */
    public final void openCloudStorage() {
        if (cameraInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(cloudPkgUrl)) {
            logger.debug("getCloudPkgUrl:" + cloudPkgUrl);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("title", "关联云存储");
            intent.putExtra("url", cloudPkgUrl);
            activity.startActivity(intent);
            return;
        }
        CloudUrlHelper.fetchUniCloudUrl(cameraInfo.getSerialNumber())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<CloudPkgUrl>bindToLifecycle())
                .subscribeWith(new DisposableObserver<CloudPkgUrl>() {
                    @Override
                    public void onNext(CloudPkgUrl value) {
                        logger.debug("getCloudPkgUrl:" + value);
                        if (value.getCode() == 0) {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("title", "开通云存储");
                            intent.putExtra("url", value.getUrl());
                            activity.startActivity(intent);
                        } else {
                            CloudUrlHelper.openCloudStorage(activity, cameraInfo.getSerialNumber());
                            logger.error("getCloudPkgUrl fail:" + value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CloudUrlHelper.openCloudStorage(activity, cameraInfo.getSerialNumber());
                        logger.error("getCloudPkgUrl fail:" + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Queries at most once per account and serial number. A non-empty flag skips the query, and
     * only a code 0 reply with data sets it to "true", so failures are retried on the next call.
     * It runs only for cameras that are not private shares and not "in_use". Status 1 with a URL
     * caches the URL and shows the prompt; any other status hides it.
     */
    @Override
    public void requestCloudUseInfo() {
        final String account = UserInfo2.getInstance().getAccount();
        if (TextUtils.isEmpty(account) || cameraInfo == null) {
            return;
        }
        String state = SsoPreferenceUtil.getString(activity, "cloud_to_use_key" + account + getSerialNumber(), "");
        logger.debug("reauestCloudUseInfo cloud_to_use_key" + account + getSerialNumber() + " state : " + state);
        if (!TextUtils.isEmpty(state)) {
            return;
        }
        if (!isLandscape() && !"in_use".equals(getServiceStatus())) {
            SDIotManager.getInstance().queryAssociatePackage(getSerialNumber())
                    .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(view).build())
                    .subscribe(new Observer<CameraAssocatPacakgeResult>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull CameraAssocatPacakgeResult result) {
                            if (result != null && result.getCode() == 0) {
                                AssocatePackageInfo data = result.getData();
                                if (data != null) {
                                    logger.debug("reauestCloudUseInfo  packageStatue : " + data.getStatus());
                                    SsoPreferenceUtil.putString(activity, "cloud_to_use_key" + account + getSerialNumber(), "true");
                                    if (1 == data.getStatus()) {
                                        if (!TextUtils.isEmpty(data.getUrl())) {
                                            cloudPkgUrl = data.getUrl();
                                            view.showCloudToUse(true, data.getUrl());
                                        }
                                    } else {
                                        view.showCloudToUse(false, "");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Reloads only when isClearData is true, using the filter of the last startDownload, which is
     * null if none ran.
     */
    @Override
    public void refreshLatestNotice(boolean isClearData) {
        if (isClearData) {
            refreshNoticeList(noticeTypeFilter);
        }
    }

    /**
     * Fetches notices newer than noticeList element 0, using its start time plus 1 ms as the lower
     * bound; get(0) throws on an empty list. The upper bound is now when that time falls today,
     * otherwise the end of its day, so one query never spans two days. Results are filtered to
     * queryStartTime's day and reported with a true third argument.
     */
    @Override
    public synchronized void refreshNoticeList(String typeFilter) {
        if (cameraInfo == null) {
            return;
        }
        long queryStart = noticeList.get(0).getStartTime() + 1L;
        long now = System.currentTimeMillis();
        long queryEnd = !TimeUtil.isSameDay(queryStart, now) ? TimeUtil.endOfDayMillis(queryStart) : now;
        new ArrayList<>();
        new HashMap<>();
        HemuLogs.debugLogger("notice").debug("fetchNoticeList 4  reFreshNotice");
        SDIotManager.getInstance().fetchNoticeListInRange(cameraInfo, queryStart, queryEnd, 0, shareToken, typeFilter, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<HashMap<String, List<TimelineEventInfo>>>bindToLifecycle())
                .subscribe(new DisposableObserver<HashMap<String, List<TimelineEventInfo>>>() {
                    @Override
                    public void onNext(@NonNull HashMap<String, List<TimelineEventInfo>> value) {
                        List<NoticeInfo> list = buildNoticeList(value);
                        List<NoticeInfoWrapper> result = new ArrayList<>();
                        if (list != null && !list.isEmpty()) {
                            for (NoticeInfo render : list) {
                                result.add(new NoticeInfoWrapper(render));
                            }
                            Map<String, FishEyeNoticeGroup> fishEyeNoticeGroupMap = groupNoticesByDay(result);
                            if (fishEyeNoticeGroupMap.get(dayFormat.format(getQueryStartTime())) != null) {
                                view.onNoticeLoad(fishEyeNoticeGroupMap.get(dayFormat.format(getQueryStartTime())).getNoticeInfoList(), true, true);
                            } else {
                                view.onNoticeLoad(new ArrayList<NoticeInfoWrapper>(), true, true);
                            }
                        } else {
                            view.onNoticeLoad(new ArrayList<NoticeInfoWrapper>(), true, true);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        view.onNoticeLoad(new ArrayList<NoticeInfoWrapper>(), true, true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reports an empty list when there is no camera or the observable is null. retry(1)
     * resubscribes once after an error before onError reports an empty list. Results are reported
     * with a false third argument, and notices on any day other than queryStartTime's are dropped.
     */
    public final void fetchNoticeList(final long startTime, int pageSize, String typeFilter
            , boolean isLoadFromCloud, boolean isReLoginAndLoadAllDevices) {


        if (cameraInfo == null) {
            view.onNoticeLoad(new ArrayList<NoticeInfoWrapper>(), true, false);
            return;
        }

        HemuLogs.debugLogger("notice").debug("fetchNoticeList 4");
        Observable<HashMap<String, List<TimelineEventInfo>>> hashMapObservable
                = SDIotManager.getInstance().fetchNoticeList(cameraInfo, AppContextHolder.getInstance().getContext(), startTime, pageSize, shareToken, typeFilter, isLoadFromCloud, isReLoginAndLoadAllDevices);
        if (hashMapObservable == null) {
            view.onNoticeLoad(new ArrayList<NoticeInfoWrapper>(), true, false);
            return;
        }
        hashMapObservable.retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<HashMap<String, List<TimelineEventInfo>>>bindToLifecycle())
                .subscribe(new DisposableObserver<HashMap<String, List<TimelineEventInfo>>>() {
                    @Override
                    public void onNext(HashMap<String, List<TimelineEventInfo>> value) {
                        // The lock is the anonymous observer, not the presenter, so it does not
                        // exclude refreshNoticeList, which synchronizes on the presenter.
                        synchronized (this) {
                            List<NoticeInfo> list = buildNoticeList(value);
                            List<NoticeInfoWrapper> result = new ArrayList<>();
                            if (list != null && !list.isEmpty()) {
                                for (NoticeInfo render : list) {
                                    result.add(new NoticeInfoWrapper(render));
                                }
                                Map<String, FishEyeNoticeGroup> fishEyeNoticeGroupMap = groupNoticesByDay(result);
                                if (fishEyeNoticeGroupMap.get(dayFormat.format(getQueryStartTime())) != null) {
                                    view.onNoticeLoad(fishEyeNoticeGroupMap.get(dayFormat.format(getQueryStartTime())).getNoticeInfoList(), true, false);
                                } else {
                                    view.onNoticeLoad(new ArrayList<NoticeInfoWrapper>(), true, false);
                                }
                            } else {
                                view.onNoticeLoad(new ArrayList<NoticeInfoWrapper>(), true, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNoticeLoad(new ArrayList<NoticeInfoWrapper>(), true, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The cause is only logged; the view is notified without it.
     */
    public final void onDownloadError(String failCause) {
        logger.info("downLoadFile failed!" + failCause);
        view.onDownloadFailed();
    }

    /**
     * Groups by the yyyy-MM-dd day of each start time in the default time zone and keeps input
     * order inside each group; null or empty input gives an empty map.
     */
    public final Map<String, FishEyeNoticeGroup> groupNoticesByDay(List<NoticeInfoWrapper> noticeInfoList) {
        Map<String, FishEyeNoticeGroup> fishEyeNoticeGroupMap = new HashMap<>();
        if (noticeInfoList == null || noticeInfoList.isEmpty()) {
            return fishEyeNoticeGroupMap;
        }
        ListIterator<NoticeInfoWrapper> listIterator = noticeInfoList.listIterator();
        Calendar calendar = Calendar.getInstance();
        while (listIterator.hasNext()) {
            NoticeInfoWrapper info = listIterator.next();
            calendar.setTimeInMillis(info.getStartTime());
            String day = dayFormat.format(calendar.getTime());
            if (!fishEyeNoticeGroupMap.containsKey(day)) {
                FishEyeNoticeGroup group = new FishEyeNoticeGroup();
                group.add(info);
                fishEyeNoticeGroupMap.put(day, group);
            } else {
                FishEyeNoticeGroup group = fishEyeNoticeGroupMap.get(day);
                group.add(info);
            }
        }
        return fishEyeNoticeGroupMap;
    }

}
