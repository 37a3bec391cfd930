/*
 * Drives the live screen of a doorbell-type camera. It puts a CLXPlayerView in place of a
 * placeholder, opens, tears down and restarts the stream, and passes talk, local recording,
 * screenshots, zoom, PTZ, quality and switch changes to the camera SDK and SDIotManager, reporting
 * results to CameraLiveView. The constructor loads camera info, the share token, the saved
 * definition, the white-list flag and the rotation. createPlayerView then calls initPlayer, which
 * wires the player delegate and either starts the stream through restartVideoPlayer or falls back
 * to resetPlayer. Flags such as playerStarted, restarting and paused, and three worker threads,
 * are shared between the main thread and background threads. onResume and onPause add and remove
 * this object as a camera message listener, and pushed events (device switch, talk interruption,
 * online, offline) lead back into resetPlayer or restartVideoPlayer.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.ResponseCallbacks.DataCallback;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraStatusAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.QualityModel;
import com.evrerel.universalapp.smarthome.control.camera.model.TimeWhiteList;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraFaceSettingActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraTimeTrackActivity;
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveView;
import com.evrerel.universalapp.smarthome.control.cameranew.model.CloudServiceStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShotCutEntrance;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentState;
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker;
import com.evrerel.universalapp.smarthome.camera.manager.CateyeMediaManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.ThumbnailManager;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.camera.manager.TimeTrackManager;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.PlaceholderSwitcher;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.util.DeviceUtil;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BellWakeUpResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clsdk.CLXPTZType;
import com.bradevio.clsdk.VIoTZoomType;
import com.bradevio.clsdk.model.PtzPositionInfo;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.protocol.CLStreamSession;
import com.bradevio.clsdk.protocol.IXmppRequest;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.ralrirel.MediaPlayer.CMMFMediaPlayer;
import com.v2.nhe.CLXCameraCapability;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.common.utils.NHEDirectoryUtils;
import com.v2.nhe.fullrelay.AudioTalker;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.player.CLXPlayerController;
import com.v2.nhe.player.CLXPlayerDelegate;
import com.v2.nhe.player.CLXPlayerInterface;
import com.v2.nhe.player.CLXPlayerView;
import com.v2.nhe.player.CLXPlayerViewCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 门口机直播接口
 */
public class SdDoorbellLivePresenter extends SdLivePresenter implements OnCameraMessageListener {

    //摄像机是否横屏
    public boolean fullscreen = false;
    //手机是否暂停
    public boolean paused = true;
    //超级定义体验倒计时线程
    public Thread superDefinitionThread;
    //关闭超级定义前的画质
    public QualityModel previousQuality = QualityModel.getDefaultQuality();
    //超级定义监测剩余时间
    public int countdownSeconds = 30;
    /**
     * Set by startPlayer and cleared by destroyVideoPlayer. initPlayer and resetPlayer start no
     * new stream while it is true, and the playing state schedules a cover capture only when it is
     * set.
     */
    public boolean playerStarted = false;
    /**
     * Wall-clock milliseconds recorded by onPause.
     */
    public long pauseTimestamp;
    /**
     * Wall-clock milliseconds recorded at the end of onResume.
     */
    public long resumeTimestamp;
    //播放器是否可以播放
    public int playerState = 0;
    //是否自动重启播放
    public boolean autoRestart = true;
    public boolean changingPowerMode;
    //正在重启开流
    public boolean restarting = false;
    //开流超时线程
    public Thread countDownThread = null;
    //播放出错后延时重启开流线程
    public Thread restartThread;
    /**
     * Backs setMirror and isLiveReady.
     */
    public boolean cmdProcessing = false;
    /**
     * Width part of the aspect ratio, 16:9 until onPlayerVideoSize replaces both parts with the
     * decoded pixel size. The layout methods compute width as height * width / height, so a 900 px
     * tall view is 1600 px wide at 16:9.
     */
    public int videoWidthRatio = 16;
    //视频的宽度和高度比
    public int videoHeightRatio = 9;
    /**
     * Built once in the constructor from cameraInfo. It answers the super definition, zoom, focus
     * and remote wake-up checks, and it stays null when the constructor returns early, which is
     * why its users test it for null.
     */
    public CLXCameraCapability cameraCapability;
    /**
     * Created in createPlayerView. initPlayer dereferences it without a check, so createPlayerView
     * is the entry point that must run before the player is used.
     */
    public CLXPlayerView playerView;
    /**
     * Cover image set through setCoverImage. setPreviewMode and setSnapshotting resize it together
     * with the player when it is present.
     */
    public ImageView previewImage;
    /**
     * Read by isVisible. When it is true and DeviceUtil.isNetworkTypeMatched() also holds, no
     * stream is started and the flow tips are shown instead. It starts true when either the global
     * flowTipsEnabled flag or the per-device flag from HemuEngine is set.
     */
    public boolean talkEnabled = false;
    /**
     * Last per-device flow flag read from HemuEngine. onResume recomputes talkEnabled only when
     * the stored flag no longer matches this copy, so a choice made through setPtzEnabled without
     * saving survives a resume.
     */
    public boolean talkEnabledCache = false;
    /**
     * Per-device store for the rotation in degrees, written by setPreviewMode when asked to save.
     */
    public VideoSettingsStore rotationStore;
    /**
     * Rotation in degrees that getPlayerState returns when not in fullscreen. It defaults to 0 and
     * is saved by setPreviewMode as mode + 90.
     */
    public int videoRotation = 0;
    /**
     * Holds one of none, long_expired or in_use, mapped from getServiceStatusNew in the
     * constructor and in setServiceStatus. isTrialQualityUsed requires in_use.
     */
    public String serviceStatus = "none";
    /**
     * HD flag. loadCameraSettings reads it from the HD video attribute when the camera supports
     * it, setMicEnabled sets it directly, and setQualityLabels sets it to the support check.
     */
    public boolean highQuality = true;
    /**
     * Control description of the device. getDefaultBgResId reads its isPortraitRatio property and
     * control type, and observeCloudInfo reads isRelayDevice.
     */
    public ControlModel controlModel;
    /**
     * Current definition level. It starts at the default and is replaced by the saved super
     * definition attribute when that attribute's value index is 0, 1 or 2.
     */
    public QualityModel quality = QualityModel.getDefaultQuality();
    /**
     * Fetches the time white list for the camera in the constructor.
     */
    public TimeTrackManager whiteListPresenter;
    /**
     * Becomes true only when the white-list reply has code 0 and isWhite 1. isPtzSupported returns
     * it.
     */
    public boolean timeWhiteListed = false;
    /**
     * Motion tracking attribute, value 1 meaning on. It is loaded by loadCameraSettings and
     * setQualityLabels and changed after a successful setAudioEnabled. isCloudBound returns it.
     */
    public boolean motionTracking = false;
    public Logger2 logger5 = Logger2.getLogger("SdDoorbellLivePresenter");
    /**
     * Command channel that the zoom, focus reset and PTZ helpers send through.
     */
    public CLXDeviceSession deviceSession;
    /**
     * Set when the player reports message 14, logged as MESSAGE_VCODEC_UNSUPPORTED. The next
     * startPlayer calls switchVCODEC once before preparing and clears the flag.
     */
    public boolean vcodecSwitchPending = false;
    /**
     * Taken from playerView in initPlayer. Most users test it for null because it does not exist
     * before then.
     */
    public CLXPlayerController playerController;
    /**
     * Taken from the player view on each startPlayer. Talk adds the talker buffer to this session
     * and removes it again.
     */
    public CLStreamSession streamSession;
    /**
     * Created lazily by startPlayback and set to null by stopPlayback, so each talk session after
     * a stop gets a new talker.
     */
    public AudioTalker audioTalker;
    /**
     * Cache that loadShortcuts fills. saveShortcut and saveShortcutEntrance compare new names
     * against it and return -2 on a duplicate.
     */
    public List<PtzShortCutInfo> ptzShortCuts = new ArrayList<>();
    /**
     * Starts with HemuEngine.isSilent for this device and is changed by setControlsEnabled.
     * isSoundOn and isMute return it, and the playing state uses it to pick the volume value.
     */
    public boolean soundEnabled = true;
    /** The focal length (zoom) panel is open on the screen. */
    public boolean zoomActive = false;
    /**
     * Set when startPlayer starts the stream, and reset to 0 by the first playing or buffering-end
     * state after that.
     */
    public long streamStartTime;
    /**
     * Set when the player reports buffering start (state 7), and reset to 0 when buffering ends
     * (state 8).
     */
    public long bufferingStartTime;
    /**
     * Wall-clock time of the last switch to the playing state.
     */
    public long playingStartTime;
    /**
     * Token for a privately shared camera, fetched in the background by the constructor. If it has
     * not arrived when initPlayer runs, initPlayer fetches it again.
     */
    public String shareToken;
    /**
     * True from the start of startPlayback until stopPlayback or a refused permission. isWaiting
     * returns it, hidePtzPanel uses it to end talk, and a talk-stop push is handled only while it
     * is set.
     */
    public boolean audioTalking = false;

    /**
     * Becomes PLAY when the player reports the playing state. isConnected and getPlayStatus read
     * it.
     */
    public HeMuConstant.PlayStatus playStatus = HeMuConstant.PlayStatus.NONE;

    //录像状态
    public HeMuConstant.RecordStatus recordStatus = HeMuConstant.RecordStatus.NONE;

    /**
     * Latch for scheduleCapture. Nothing resets it, so each presenter captures the cover frame at
     * most once.
     */
    public boolean captureScheduled;


    /**
     * Needs the camera in SDIotManager's cache. When getCameraInfo returns null, the activity is
     * finished and the constructor returns, leaving every later field at its default.
     */
    public SdDoorbellLivePresenter(String srcId, int retryCount, Activity mContext, CameraLiveView liveView, ControlModel controlModel) {
        this.activity = mContext;
        cameraInfo = SDIotManager.getInstance().getCameraInfo(srcId);
        if (cameraInfo == null) {
            mContext.finish();
            return;
        }
        this.serialNumber = srcId;
        this.retryCount = retryCount;
        // The command session and the capability checker are both built from the same cached
        // camera info.
        deviceSession = new CLXDeviceSession(cameraInfo);
        cameraCapability = new CLXCameraCapability(cameraInfo);
        // talkEnabled is true if either the global flag or the device flag is set, while
        // talkEnabledCache keeps only the device flag for the comparison in onResume.
        talkEnabled = CommonResource.getInstance().flowTipsEnabled || HemuEngine.getInstance().isFlowEnabled(activity, cameraInfo.getSrcId());
        talkEnabledCache = HemuEngine.getInstance().isFlowEnabled(activity, cameraInfo.getSrcId());
        this.controlModel = controlModel;
        // For a private share the token is fetched in the background. Until onSuccess runs,
        // shareToken stays null. A failure is only logged, which makes initPlayer start another
        // fetch.
        if (cameraInfo.isPrivateShare()) {
            SDIotManager.getInstance().fetchSharedCameraToken(cameraInfo.getShareId(), new CommonCallback<String>() {

                @Override
                public void fail(String message) {
                    logger5.error("getShare token fail:");
                }

                @Override
                public void onSuccess(String result) {
                    logger5.info("getShare token success");
                    shareToken = result;

                    // The device support check runs with the share token once it is known.
                    // Non-shared cameras run it from initPlayer with an empty token.
                    SDIotManager.getInstance().checkDeviceSupported(shareToken);
                }
            });

        }

        // Service status 4 maps to none, 3 maps to long_expired, and any other value, 2 or 0 for
        // example, maps to in_use. setServiceStatus repeats this mapping after a status push.
        if (cameraInfo.getServiceStatusNew() == 4) {
            serviceStatus ="none";
        } else if (cameraInfo.getServiceStatusNew() == 3) {
            serviceStatus ="long_expired";
        } else {
            serviceStatus ="in_use";
        }
        this.liveView = liveView;
        // soundEnabled takes HemuEngine's silence flag for this device. setControlsEnabled later
        // writes the same setting through setSilentMode.
        soundEnabled = HemuEngine.getInstance().isSilent(AppContextHolder.getInstance().getAppContext(), this.cameraInfo == null ? "" : this.cameraInfo.getSrcId());
        // The super definition setting is a JSON object whose integer value is the quality index.
        // Only 0 to 2 are accepted, so a value of 2 selects QualityModel.getQualityModel(2), while
        // 3 keeps the default.
        Map<Integer, String> settingMap = cameraInfo.getSettingExtends();
        String content = null;
        if (settingMap != null) {
            content = settingMap.get(SettingAttributeModel.AttributeId_SuperDefinition.getId());
        }
        if (!TextUtils.isEmpty(content)) {
            JSONObject definitionJson = com.alibaba.fastjson.JSON.parseObject(content);
            if (definitionJson != null) {
                int index = definitionJson.getInteger("value");
                if (index >= 0 && index <= 2) {
                    quality = QualityModel.getQualityModel(index);
                }
            }
        }

        whiteListPresenter = new TimeTrackManager(liveView);
        // Errors and completion are ignored, so timeWhiteListed stays false when the request fails
        // or the reply is not white-listed.
        whiteListPresenter.getTimeWhiteList(cameraInfo.getSerialNumber()).subscribe(
                new DisposableObserver<TimeWhiteList>() {
                    @Override
                    public void onNext(TimeWhiteList whiteList) {
                        if (whiteList != null && whiteList.getCode() == 0) {
                            if (whiteList.getIsWhite() == 1) {
                                timeWhiteListed = true;
                                // Refreshes the bottom buttons so the PTZ-dependent entries appear
                                // once the white list allows them.
                                SdDoorbellLivePresenter.this.liveView.notifyBottomBtns();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
        rotationStore = new VideoSettingsStore(activity);
        // Loads the saved rotation with 0 as the default. getPlayerState hands it out, and
        // resumeCapture reloads it.
        videoRotation = rotationStore.getDeviceRotateState(cameraInfo.getSrcId(), 0);
    }



    /**
     * Needs playerView, so it runs from createPlayerView. It handles the share token, runs the
     * support check, asks the camera to wake, initialises the view, installs the callback and the
     * state delegate, and finally starts the stream or resets the screen.
     */
    public final void initPlayer() {
        // Finishes the host activity when there is no camera info to play.
        if (cameraInfo == null && activity != null) {
            activity.finish();
            return;
        }
        // A private share needs its token on the player view. When the constructor's fetch has not
        // yet delivered, a second fetch puts the token on the view once it arrives.
        if (cameraInfo.isPrivateShare()) {
            if (TextUtils.isEmpty(shareToken)) {
                SDIotManager.getInstance().fetchSharedCameraToken(cameraInfo.getShareId(), new CommonCallback<String>() {

                    @Override
                    public void fail(String message) {
                        logger5.error("getShare token fail:");
                    }

                    @Override
                    public void onSuccess(String result) {
                        logger5.info("getShare token success");
                        playerView.setShareToken(result);
                        shareToken = result;

                        SDIotManager.getInstance().checkDeviceSupported(shareToken);
                    }
                });

            } else {
                playerView.setShareToken(shareToken);
            }
        } else {
            // Non-shared cameras run the support check with an empty token.
            SDIotManager.getInstance().checkDeviceSupported("");
        }

        // The wake-up request goes out before the player is set up. Its success callback calls
        // markCameraOnline, which restarts the stream.
        wakeUpCamera();
        playerView.init(cameraInfo.isFishEyeCamera(), true, cameraInfo, false, false);
        // The callback reports no recording handler and turns off the player's own retry. The
        // STATE_ERROR branch below then does the delayed restart itself.
        playerView.setPlayerViewCallback(new CLXPlayerViewCallback() {
            @Override
            public long getRecordingHandler() {
                return 0;
            }

            @Override
            public boolean enableRetry() {
                return false;
            }
        });
        playerController = playerView.getPlayerController();
        playerController.setPlayerStateDelegate(new CLXPlayerDelegate() {
            @Override
            public void onPlayerVideoSize(CLXPlayerInterface playerInterface, int width, int height) {
                logger5.info("onPlayerVideoSize width = " + width + " height = " + height);
                liveView.reSizePlayerView(width,height);
                videoHeightRatio = height;
                videoWidthRatio = width;
                if (isTrialQualitySupported()) {
                    // Fetches camera info again on an io thread and applies the same 0 to 2 rule
                    // as the constructor on the main thread, then refreshes the command buttons.
                    // Errors are ignored.
                    SDIotManager.getInstance().fetchCameraInfo(cameraInfo.getSrcId()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribeOn(Schedulers.io()).subscribe(new Observer<CameraInfo>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull CameraInfo cameraInfo) {
                            if (cameraInfo != null) {
                                CameraInfo camera = cameraInfo;
                                Map<Integer, String> settingMap = camera.getSettingExtends();
                                String content = null;
                                if (settingMap != null) {
                                    content = settingMap.get(SettingAttributeModel.AttributeId_SuperDefinition.getId());
                                }
                                if (!TextUtils.isEmpty(content)) {
                                    JSONObject definitionJson = com.alibaba.fastjson.JSON.parseObject(content);
                                    if (definitionJson != null) {
                                        int index = definitionJson.getInteger("value");
                                        if (index >= 0 && index <= 2) {
                                            quality = QualityModel.getQualityModel(index);
                                        }
                                    }
                                }
                                liveView.notifyCmdButtonChanged();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }

                    });
                } else {
                    loadCameraSettings();
                }
            }

            @Override
            public void onPlayerDataCollection(CMMFMediaPlayer player, String key, String value) {

            }

            @Override
            public void onPlayMessage(int msg, int errCode) {
                // Message 14 is logged as unsupported codec. The flag makes the restart switch
                // codec before preparing the player again.
                if (msg == 14) {
                    //通知界面切换vcodec
                    logger5.info("MESSAGE_VCODEC_UNSUPPORTED");
                    vcodecSwitchPending = true;
                    restartVideoPlayer();
                }
            }

            @Override
            public void onPlayStateChanged(int state, int errCode) {
                switch (state) {
                    // State 9, logged as STATE_PLAYING, cancels the 20 s no-video countdown and
                    // any pending error restart, applies the volume, marks the stream playing,
                    // notifies the view and, once the player has started, schedules the one-time
                    // cover capture.
                    case 9:
                        logger5.info("STATE_PLAYING ===");
                        if (countDownThread != null) {
                            logger5.info("interrupt error countdown");
                            countDownThread.interrupt();
                            countDownThread = null;
                        }
                        // Clearing restarting here lets a later error schedule a new restart,
                        // since the interrupted restart thread will not clear it.
                        if (restartThread != null) {
                            logger5.info("interrupt restartThread");
                            restartThread.interrupt();
                            restartThread = null;
                            restarting = false;
                        }
                        boolean mute = !isSoundOn();
                        if (playerController != null) {
                            // Passes 1 to setVolume when sound is off and 0 when it is on, the
                            // same values setControlsEnabled uses.
                            playerController.setVolume(mute ? 1 : 0);
                        }
                        playStatus = HeMuConstant.PlayStatus.PLAY;
                        SDIotManager.getInstance().setStreamPlaying(cameraInfo, true);
                        liveView.onPlay();
                        playingStartTime = System.currentTimeMillis();
                        if (streamStartTime > 0) {
                            long duration = System.currentTimeMillis() - streamStartTime;
                            streamStartTime = 0;
                        }
                        if (playerStarted) {
                            scheduleCapture();
                        }
                        break;
                    // State 6, logged as STATE_PREPARED_TO_START, only shows the buffering
                    // indicator.
                    case 6:
                        logger5.info("STATE_PREPARED_TO_START ===");
                        liveView.showBuffering(true);
                        break;
                    // State 2, logged as STATE_ERROR, marks the stream stopped and schedules one
                    // restart 5 s later. While restarting is true, further errors return at once,
                    // so a burst of errors yields a single restart.
                    case 2:
                        logger5.info("STATE_ERROR ===");
                        SDIotManager.getInstance().setStreamPlaying(cameraInfo, false);
                        if (restarting) {
                            return;
                        }
                        restarting = true;
                        // A thread is created only when none is pending. With restarting already
                        // guarding above, at most one delayed restart is queued.
                        if (restartThread == null) {
                            restartThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(5 * 1000);
                                        // The restart itself runs on the main thread. It clears
                                        // restarting first and restarts only when the screen is
                                        // not paused, so an error during onPause starts no stream.
                                        AppExecutors.postMain(new Runnable() {
                                            @Override
                                            public void run() {
                                                restarting = false;
                                                if (!paused) {
                                                    restartVideoPlayer();
                                                }
                                            }
                                        });
                                        restartThread = null;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            restartThread.start();
                        }
                        break;
                    // State 7, logged as STATE_BUFFERING_START, records when buffering began.
                    case 7:
                        logger5.debug("STATE_BUFFERING_START");

                        bufferingStartTime = System.currentTimeMillis();
                        break;
                    // Buffering end clears streamStartTime first. The second test therefore
                    // depends only on whether a buffering start was recorded.
                    case 8:
                        if (streamStartTime > 0) {
                            long duration = System.currentTimeMillis() - streamStartTime;
                            streamStartTime = 0;
                        }
                        if (bufferingStartTime > 0 && streamStartTime == 0) {
                            long duration = System.currentTimeMillis() - bufferingStartTime;
                            bufferingStartTime = 0;
                        }
                        break;
                }
            }
        });

        // Starts the stream only when no player has started, the device is online, its status is 1
        // and the view is visible to the user. Any other case goes through resetPlayer, which
        // shows the offline, switched-off or flow-tip state instead.
        if (!(playerStarted || !isDeviceOnline() || !isActive() || !liveView.isUserVisible())) {
            restartVideoPlayer();
        } else {
            resetPlayer();
        }
    }

    /**
     * Runs a 30-second trial of the quality with index 2. The loop shows 30 down to 0, so there
     * are 31 ticks of one second, about 31 s in all. When the trial ends, the quality reverts to
     * previousQuality unless the service from isTrialQualityUsed is active. Only one trial thread runs at
     * a time: a second call while one is running does nothing and does not restart the count.
     */
    public void startSuperDefinitionExperience() {
        // superDefinitionThread doubles as the running flag. It is cleared at the end of the run
        // and by the interrupt paths in setQualityModel, onPause and changeDeviceStatus.
        if (superDefinitionThread == null) {
            countdownSeconds = 30;
            superDefinitionThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (countdownSeconds >= 0) {
                            logger5.info("SuperDefinitionExperience" + countdownSeconds);
                            // showExperienceTime is called from this worker thread on every tick,
                            // not posted to the main thread.
                            liveView.showExperienceTime(countdownSeconds);
                            Thread.sleep(1000);
                            countdownSeconds--;
                        }
                        // Reverts only when quality still has index 2 and the earlier level
                        // differs. With earlier level 1, setQualityModel(previousQuality) runs,
                        // and its success callback then makes quality index 1 and previousQuality
                        // index 2.
                        if (!isTrialQualityUsed()) {
                            if (previousQuality != null && quality != null && quality.getIndex() == 2
                                    && previousQuality.getIndex() != quality.getIndex()) {
                                setQualityModel(previousQuality);
                            }
                        }
                        superDefinitionThread = null;
                    } catch (InterruptedException e) {
                        logger5.info("SuperDefinitionExperience" + e.getMessage());
                        // Setting -1 leaves the counter below the loop bound, so a stale value
                        // does not read as time left.
                        countdownSeconds = -1;
                        superDefinitionThread = null;
                        liveView.hideExperienceTime();
                        e.printStackTrace();
                    }
                }
            });
            superDefinitionThread.start();
        }
    }

    /**
     * Returns without effect unless camera info, controller and view all exist. The order is:
     * apply a pending codec switch, prepare, read the new stream session, start, then arm the 20 s
     * countdown and the start time.
     */
    public final void startPlayer() {
        if (cameraInfo == null || playerController == null || playerView == null) {
            return;
        }
        if (vcodecSwitchPending) {
            vcodecSwitchPending = false;
            playerController.switchVCODEC();
        }
        playerController.preparePlayer();

        // The session is read again on each start, so talk attaches its buffer to the stream that
        // is currently open.
        streamSession = playerView.getStreamSession();

        playerController.start();
        playerStarted = true;

        // startCountDown arms a new countdown only when no thread is stored. destroyVideoPlayer
        // clears the reference before each restart.
        startCountDown();
        streamStartTime = System.currentTimeMillis();
    }

    /**
     * Stops the countdown, releases the player and clears playerStarted. Exceptions from the
     * release are printed and swallowed, so the flags below are still reset. The controller object
     * itself is kept, so startPlayer can prepare it again.
     */
    public final void destroyVideoPlayer() {
        logger5.debug("destroyVideoPlayer");
        if (countDownThread != null) {
            countDownThread.interrupt();
            countDownThread = null;
        }

        if (playerController != null) {
            try {
                playerController.setMP4MuxHandle(0);
                playerController.releasePlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        playerStarted = false;
        SDIotManager.getInstance().setStreamPlaying(cameraInfo, false);
    }

    /**
     * Fetches the extended settings and applies only the attributes the camera supports, with
     * status 1 meaning on. Then it refreshes both button groups. A null map leaves everything
     * unchanged.
     */
    public final void loadCameraSettings() {
        if (cameraInfo == null) {
            return;
        }

        SDIotManager.getInstance().fetchSettingExtends(cameraInfo.getSrcId(), new CLCallback<Map<Integer, String>>() {
            @Override
            public void onResponse(Map<Integer, String> settings) {
                if (settings == null) {
                    return;
                }
                if (CameraCapabilityChecker.isSupportHDVideo2(cameraInfo)) {
                    int attributiveType = CameraStatusAttributeEntity.getStatusFromJson(settings.get(SettingAttributeModel.AttributeId_HDVideo.getId()));
                    highQuality = attributiveType == 1;
                }
                if (CameraCapabilityChecker.isSupportMoveTrack(cameraInfo)) {
                    int attributiveType = CameraStatusAttributeEntity.getStatusFromJson(settings.get(SettingAttributeModel.AttributeId_MotionTrack.getId()));
                    motionTracking = attributiveType == 1;
                }
                liveView.notifyCmdButtonChanged();
                liveView.notifyBottomBtns();
            }
        });

    }

    /**
     * Called when a wake-up succeeds. It marks the camera online locally, updates the view and
     * restarts the stream.
     */
    public final void markCameraOnline() {
        cameraInfo.setOnline(true);
        liveView.deviceOnline();
        restartVideoPlayer();
    }

    /**
     * Always tears down the current player first. It goes on to restartVideoWithFlowTips only when
     * the view is visible to the user, playerState is 0 (set by setStreamType) and autoRestart is
     * true (set by setNightMode). For example, after setStreamType(1) every restart becomes a
     * plain stop.
     */
    public final void restartVideoPlayer() {
        logger5.debug("restartVideoPlayer");
        if (!liveView.isUserVisible() || playerState != 0 || !autoRestart) {

            destroyVideoPlayer();
            return;
        }
        destroyVideoPlayer();
        restartVideoWithFlowTips();
    }

    /**
     * Without a controller nothing happens, not even the flow-tip update. The tip visibility is
     * posted to the main thread. When isVisible holds, the stream stays stopped and the user sees
     * the tips instead of buffering.
     */
    public final void restartVideoWithFlowTips() {
        if (playerController == null) {
            return;
        }

        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                liveView.showFlowTips(isVisible());
            }
        });

        if (isVisible()) {
            logger5.debug("restartVideoPlayer return");
            return;
        }
        logger5.debug("restartVideoPlayer not return");
        liveView.showBuffering(true);
        startPlayer();
    }



    //设置是否重启
    @Override
    public void setNightMode(boolean autoRestart) {
        this.autoRestart = autoRestart;
    }

    @Override
    public void startPlayback() {
        audioTalking = true;
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                if (cameraInfo == null) {
                    return 0;
                }
                logger5.debug("startAudioTalk ");
                // A non-zero permission status returns 0. The consumer turns that into a
                // permission toast and clears audioTalking.
                int status = DeviceUtil.requestRecordAudioPermission(liveView.getHostActivity());
                if (status != 0) {
                    return 0;
                }
                long audioOutputHandle = 0;
                // Full-duplex cameras hand the player's audio output pointer to the talker. Others
                // pass 0.
                if (cameraInfo.isSupportFullDuplexTalk()) {
                    audioOutputHandle = playerController.getAudioOutputPointer();
                }

                // The talker is created and initialised once per session with the camera's audio
                // format, then started. Its buffer joins the stream session when one exists.
                if (audioTalker == null) {
                    audioTalker = new AudioTalker();
                    audioTalker.init(cameraInfo.getAudioFormat(), audioOutputHandle);
                }
                audioTalker.start(audioOutputHandle);
                if (streamSession != null) {
                    streamSession.addAudioBuf(audioTalker.getAudioTalkerHandle());
                }
                return 1;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer == 0) {
                            liveView.showWithFailIcon(ResourceUtil.getString(R.string.hardware_hemu_realplay_speaking_permission), Toast.LENGTH_LONG);
                            audioTalking = false;
                            return;
                        }
                        liveView.showAudioWave();
                        // Marks the talk start. stopPlayback clears it back to 0.
                        audioTalkStartTime = System.currentTimeMillis();
                    }
                });
    }

    /**
     * 0 means no talk is being timed. It is set when talk starts and cleared by stopPlayback.
     */
    public long audioTalkStartTime = 0;

    @Override
    public void stopPlayback() {
        audioTalking = false;
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                logger5.debug("daimin pos stopAudioTalk ");
                if (streamSession != null) {
                    streamSession.removeAudioBuf();
                }
                if (audioTalker != null) {
                    audioTalker.stop();
                    audioTalker = null;
                }
                return 1;
            }
        }).
                throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        logger5.debug("daimin pos stopAudioTalk 1");
                        audioTalking = false;
                        liveView.hideAudioWave();
                        if (audioTalkStartTime != 0) {
                            long duration = System.currentTimeMillis() - audioTalkStartTime;
                            audioTalkStartTime = 0;
                        }
                    }
                });
    }

    @Override
    public boolean hasShortcut(String name) {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        // True only when camera info exists and the camera has both a microphone and a speaker.
        return cameraInfo != null && cameraInfo.hasMicrophone() && cameraInfo.hasSpeaker();
    }

    @Override
    public void setCoverImage(ImageView img) {
        previewImage = img;
    }

    @Override
    public String getCloudStatusValue() {
        return serviceStatus;
    }

    @Override
    public boolean isCloudBound() {
        return motionTracking;
    }

    @Override
    public boolean isControlBlocked() {
        return false;
    }

    /**
     * Decides whether to show the super definition tip. It is false without super definition
     * support. With the fhd service active, it is true unless index 2 is already selected.
     * Otherwise it is true unless the tip time stored for this serial falls on today: a timestamp
     * from yesterday gives true, and the default 0 also gives true.
     */
    @Override
    public boolean isDeviceOnline2() {
        if (!isTrialQualitySupported()) {
            return false;
        }
        if (isTrialQualityUsed()) {
            return getCurrentQuality().getIndex() != 2;
        }
        SharedPreferences preferences = CommonResource.getInstance().getPreferences();
        String key = "sp_tag_last_super_definition_tips" + serialNumber;
        long timestamp = preferences.getLong(key, 0);
        return !(TimeUtil2.isSameDay(System.currentTimeMillis(), timestamp));
    }

    @Override
    public boolean isDeviceOnline() {
        return cameraInfo != null && cameraInfo.isOnline();
    }

    @Override
    public boolean isTrialQualitySupported() {
        // Super definition support comes from the capability object. It is false when the
        // constructor returned before building it.
        return cameraCapability != null && cameraCapability.isSupportSuperDefinition();
    }

    @Override
    public boolean isCloudOpened() {
        return SDIotManager.getInstance().isLockedByExtraMsg(cameraInfo);
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public boolean isSnapshotting() {
        return false;
    }

    @Override
    public boolean isPlayTimeAvailable() {
        return true;
    }

    @Override
    public boolean isRecording() {

        // Reads the same per-device silence flag from HemuEngine as the constructor, using an
        // empty id when there is no camera info.
        return HemuEngine.getInstance().isSilent(AppContextHolder.getInstance().getAppContext(), this.cameraInfo == null ? "" : this.cameraInfo.getSrcId());
    }

    @Override
    public boolean isPlaybackReady() {
        return false;
    }

    @Override
    public boolean isSupportAlarm() {
        // True when the camera supports anti-tamper or alarm volume, but only if it does not
        // support region invasion.
        return (CameraCapabilityChecker.isSupportAntitamper(cameraInfo) || CameraCapabilityChecker.isSupportAlarmVolume2(cameraInfo)) &&
                !CameraCapabilityChecker.isSupportRegionInvasion2(cameraInfo);
    }

    @Override
    public void dismissCloudTip() {

    }

    @Override
    public boolean isCloudRequired() {
        // True for cameras that support full-duplex talk. startPlayback uses the same check to
        // pick the audio output handle.
        return cameraInfo != null && cameraInfo.isSupportFullDuplexTalk();
    }

    @Override
    public String getCloudDescription() {
        if (cameraInfo != null) {
            return cameraInfo.getSerialNumber();
        }
        return "";
    }

    public boolean isAudioOn() {
        return false;
    }

    @Override
    public boolean isConnected() {
        // the stream is up once the player reports it playing
        return playStatus == HeMuConstant.PlayStatus.PLAY;
    }

    @Override
    public boolean isWaiting() {
        return audioTalking;
    }

    @Override
    public boolean isPresetBusy() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return SDIotManager.getInstance().isLockCodeMatched(cameraInfo);
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public boolean isSoundOn() {
        return soundEnabled;
    }

    @Override
    public boolean isSpeedSet() {
        return false;
    }

    @Override
    public int getStreamType() {
        // Returns the player's display zoom, or 100 when no player exists yet.
        if (playerController != null) {
            logger5.info("getScale: " + playerController.getDisplayZoom());
            return playerController.getDisplayZoom();
        }
        return 100;
    }

    @Override
    public boolean isPlaybackMode() {
        return false;
    }

    @Override
    public boolean isHdEnabled() {
        return CameraCapabilityChecker.isSupportMoveTrack(cameraInfo);
    }

    @Override
    public boolean isHighQuality() {
        return highQuality;
    }

    @Override
    public boolean isLiveReady() {
        // Returns the flag set through setMirror.
        return cmdProcessing;
    }

    @Override
    public int getPlayerState() {
        // Returns 0 while fullscreen is set through setLoadingVisible, and the saved rotation
        // otherwise.
        return fullscreen ? 0 : videoRotation;
    }

    @Override
    public void resumeCapture() {
        // Reloads the saved rotation. The camera info must exist, since there is no null check
        // here.
        videoRotation = rotationStore.getDeviceRotateState(cameraInfo.getSrcId(), 0);
    }

    @Override
    public String getDeviceName() {
        if (cameraInfo == null) {
            return "";
        }
        // Returns the path of the camera's snapshot from SDIotManager, or an empty string without
        // camera info.
        return SDIotManager.getInstance().getSnapshotPath(cameraInfo.getSrcId());
    }

    @Override
    public HeMuConstant.RecordStatus getRecordStatus() {

        return recordStatus;
    }

    @Override
    public void onCapture() {
        if (cameraInfo == null) {
            return;
        }
        // Opens the time track screen for this camera with the retry count passed to the
        // constructor.
        CameraTimeTrackActivity.startCameraTimeActivity(activity, retryCount, cameraInfo.getSrcId());
    }

    /**
     * Starts a local MP4 recording. Without storage permission the request is made and the call
     * returns. A fresh RecordReorderListener is attached before startRecord so its counter starts
     * at 0, and the UI is switched to recording before the player begins writing.
     */
    @Override
    public void stopCapture() {
        if (checkStoragePermission() != 0) {
            return;
        }
        if (playerController != null) {
            CMMFMediaPlayer.OnMp4ReorderListener mp4ReorderListener = new RecordReorderListener();
            playerController.setOnMp4ReorderListener(mp4ReorderListener);
            recordStatus = HeMuConstant.RecordStatus.RECORDING;
            liveView.notifyCmdButtonChanged();
            liveView.updateRecordTime(true, true, 0);
            liveView.recordStatusChange(true);
            // Files are written into the SDK's recorder directory. The listener later receives the
            // final path.
            String videoPath = NHEDirectoryUtils.getVideoRecorderDir();
            playerController.startRecord(videoPath, false);
        }

    }

    /**
     * Stops an active recording and updates the UI. The listener's final event, type 2, then keeps
     * or discards the file. When not recording, nothing happens.
     */
    @Override
    public void release() {
        HeMuConstant.RecordStatus recordStatus = getRecordStatus();
        if (playerController != null && HeMuConstant.RecordStatus.RECORDING.equals(recordStatus)) {
            this.recordStatus = HeMuConstant.RecordStatus.STOP;
            liveView.recordStatusChange(false);
            logger5.info("LiveRecord   stopRecord");
            playerController.stopRecord();
        }
    }

    @Override
    public void setStreamType(int pType) {
        // Stored as playerState. Any value other than 0 makes restartVideoPlayer stop instead of
        // restarting.
        playerState = pType;
    }

    /**
     * mode is a rotation in degrees. For 0 or a multiple of 180 the view height is the screen
     * height minus 171 dp and 50 dp. If those come to 513 and 150 px on a 2000 px screen, the
     * height is 1337 and the width 1337 * 16 / 9 = 2376 with integer division. Other angles fill
     * the parent.
     */
    @Override
    public void setPreviewMode(int mode, boolean save) {
        if (playerView == null || playerController == null) {
            return;
        }

        if (mode == 0 || mode % 180 == 0) {
            int hh = DensityUtil.getScreenHeight(activity) - DensityUtil.dip2px(activity, (171)) - DensityUtil.dip2px(activity, 50);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            lp.height = hh;
            lp.width = (hh * videoWidthRatio / videoHeightRatio);
            playerView.setLayoutParams(lp);
            if (previewImage != null) {
                RelativeLayout.LayoutParams pv = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                pv.height = hh;
                pv.width = (hh * videoHeightRatio / videoWidthRatio);
                previewImage.setLayoutParams(pv);
            }

        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            playerView.setLayoutParams(lp);
            if (previewImage != null) {
                RelativeLayout.LayoutParams pv = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                pv.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                pv.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                previewImage.setLayoutParams(pv);
            }

        }
        if (playerController != null) {
            // The player receives mode + 90: mode 0 rotates by 90 and mode 90 by 180. The same
            // value is stored when save is true.
            int rotateValue = mode + 90;
            try {
                playerController.setVideoRotation(rotateValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a saved rotation reaches rotationStore and getPlayerState. An unsaved one lasts
            // until the next resumeCapture.
            if (save) {
                videoRotation = rotateValue;
                rotationStore.setDeviceRotateState(cameraInfo.getSrcId(), videoRotation);
            }
        }
    }

    @Override
    public void setMirror(boolean mirror) {
        // Stores the flag that isLiveReady returns and refreshes the command buttons.
        cmdProcessing = mirror;
        liveView.notifyCmdButtonChanged();
    }

    /**
     * true subtracts 171 dp and 90 dp from the screen height. false subtracts 171 dp and 50 dp,
     * then another 120 dp, or 243 dp when isWideLayout is true, which it never is here. Width
     * follows the stored aspect ratio in both cases.
     */
    @Override
    public void setSnapshotting(boolean attrs) {
        if (playerView != null) {
            if (attrs) {
                int hh = DensityUtil.getScreenHeight(activity) - DensityUtil.dip2px(activity, (171)) - DensityUtil.dip2px(activity, 90);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                lp.height = hh;
                lp.width = (hh * videoWidthRatio / videoHeightRatio);
                playerView.setLayoutParams(lp);
                if (previewImage != null) {
                    RelativeLayout.LayoutParams pv = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                    pv.height = hh;
                    pv.width = (hh * videoHeightRatio / videoWidthRatio);
                    previewImage.setLayoutParams(pv);
                }

            } else {

                int hh = DensityUtil.getScreenHeight(activity) - DensityUtil.dip2px(activity, (171)) - DensityUtil.dip2px(activity, 50);
                if (isWideLayout()) {
                    hh = hh - DensityUtil.dip2px(activity, 243);
                } else {
                    hh = hh - DensityUtil.dip2px(activity, 120);
                }

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                lp.height = hh;
                lp.width = (hh * videoWidthRatio / videoHeightRatio);
                playerView.setLayoutParams(lp);
                if (previewImage != null) {
                    RelativeLayout.LayoutParams pv = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                    pv.height = hh;
                    pv.width = (hh * videoHeightRatio / videoWidthRatio);
                    previewImage.setLayoutParams(pv);
                }

            }
        }
    }

    @Override
    public QualityModel getCurrentQuality() {
        return quality;
    }

    @Override
    public SpeedModel getSpeed() {
        return null;
    }

    @Override
    public void resetFocalLength() {
        // The emitter is never signalled. The observable only moves the blocking command onto an
        // io thread, and the binding drops it when liveView's lifecycle ends.
        Observable.create(emitter -> resetZoomAndFocus(emitter))
                .subscribeOn(Schedulers.io())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(liveView).build())
                .subscribe();
    }

    private void resetZoomAndFocus(ObservableEmitter emitter) throws Exception {
        deviceSession.getCmdSession().resetCameraZoomAndFocus(cameraInfo.getSrcId());
    }

    @Override
    public HeMuConstant.PlayStatus getPlayStatus() {
        return playStatus;
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public boolean isLiveRecordSupported() {
        return true;
    }

    @Override
    public void refreshCloudStatus() {
        // Switches the camera off through changeDeviceStatus, which updates the device status and
        // the screen on reply.
        changeDeviceStatus(false);
    }

    public void turnOnCamera() {
        // Switches the camera on. On success the device status becomes 1, and resetPlayer then
        // starts the stream.
        changeDeviceStatus(true);
    }

    @Override
    public void refreshPreview() {
        if (cameraInfo != null) {
            // Opens the face setting screen for this camera, passing the retry count and a mode
            // argument of 1.
            CameraFaceSettingActivity.launchActivity(activity, retryCount, cameraInfo.getSrcId(), 1);
        }
    }

    @Override
    public String getCloudUrl() {
        // Shows SDIotManager's lock message when there is one, else the offline network limit
        // text.
        String url = SDIotManager.getInstance().getLockMsg(cameraInfo);
        if (TextUtils.isEmpty(url)) {
            url = activity.getString(R.string.hardware_device_offline_network_limit);
        }
        return url;
    }

    @Override
    public void toggleFullScreen() {
        if (cameraInfo != null) {
            // Opens a web view on the share protocol page, with the share URI and this camera's id
            // as query parameters.
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", UrlBuilder.buildBaseUrl(activity,
                    Constant.getShareProtocolUrl() + "?url=" + Constant.URI_ORG_SHARE + "&macId=" + cameraInfo.getSrcId()));
            activity.startActivity(intent);
        }
    }

    @Override
    public List<QualityModel> getQualityList() {
        return QualityModel.getDefaultQualityList();
    }

    @Override
    public boolean isSpeedSupported() {
        return false;
    }

    @Override
    public boolean isCutSupported() {
        // Clips are cut from playback, not from the live view (as on the SD camera presenter).
        return false;
    }

    @Override
    public boolean isPlayerReady() {
        return true;
    }

    @Override
    public boolean isRtmpMode() {
        return true;
    }

    @Override
    public String getName() {
        return cameraInfo != null ? cameraInfo.getName() : "";
    }

    @Override
    public DeviceInfoWrapper getDeviceInfo() {
        // Wraps the current camera info without copying it, so callers see later changes.
        DeviceInfoWrapper wrapper = new DeviceInfoWrapper<>();
        wrapper.setData(cameraInfo);
        return wrapper;
    }

    @Override
    public boolean isLoading() {
        // True for privately shared cameras. getQualityNames uses it to choose the share variant
        // of the control list.
        return cameraInfo != null && cameraInfo.isPrivateShare();
    }

    @Override
    public boolean isActive() {
        // Device status 1 means switched on. changeDeviceStatus sets 1 when switching on and 4
        // when switching off.
        return cameraInfo != null && 1 == cameraInfo.getDeviceStatus();
    }

    @Override
    public boolean isVisible() {
        // When true, restartVideoWithFlowTips and resetPlayer keep the stream stopped and show the
        // flow tips instead.
        return talkEnabled && (DeviceUtil.isNetworkTypeMatched());
    }

    @Override
    public boolean isSdCardEnabled() {
        if (cameraInfo == null) {
            return false;
        }
        // True for cameras with image-rotate support or with one specific model alias, compared
        // without regard to case.
        return isSpecialModel() || "G26C".equalsIgnoreCase(cameraInfo.getCameraModelAlias());
    }

    public boolean isFocusSupported() {
        return cameraCapability != null && cameraCapability.isSupportCameraFocus();
    }

    public boolean isZoomSupported() {
        return cameraCapability != null && cameraCapability.isSupportCameraZoom();
    }

    @Override
    public boolean isPlaybackScreenshotSupported() {
        return true;
    }

    @Override
    public boolean isPtzEnabled() {
        return false;
    }

    @Override
    public boolean isPtzSupported() {
        return timeWhiteListed;
    }

    @Override
    public int getDefaultBgResId() {
        // Portrait-ratio devices get the lock background. A control model with any type other than
        // 27 gets the doorbell background. Type 27, or no control model at all, gets the offline
        // camera background.
        if (controlModel != null && "1".equals(controlModel.getProperty("isPortraitRatio"))) {
            return R.drawable.hardware_default_lock_bg;
        }
        if (controlModel != null && 27 != controlModel.getControlType()) {
            return R.drawable.hardware_doorbell_bg;
        }
        return R.drawable.hardware_camera_offline_bg;
    }

    @Override
    public void clearPlayer() {
        // Goes through restartVideoPlayer, so the player is always destroyed and is started again
        // only when the restart conditions hold.
        restartVideoPlayer();
    }

    /**
     * Replaces the given placeholder with a new player view, centres it in its RelativeLayout
     * parent and runs initPlayer. The returned view is the one now in the layout.
     */
    @Override
    public View createPlayerView(View container) {
        PlaceholderSwitcher switcher = new PlaceholderSwitcher(activity);
        playerView = new CLXPlayerView(activity);
        View oldView = container;
        switcher.replaceView(oldView, playerView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        playerView.setLayoutParams(lp);
        isDeviceOnline();
        initPlayer();
        return playerView;
    }

    @Override
    public boolean isTrialQualityUsed() {
        // True when the service name contains fhd in any case and the status is in_use. A name
        // like ABC_FHD with service status 2 gives true; the same name with status 3 gives false.
        return cameraInfo != null && !TextUtils.isEmpty(cameraInfo.getServiceName()) && cameraInfo.getServiceName().toLowerCase().contains("fhd")
                && "in_use" == serviceStatus;
    }

    public boolean isWideLayout() {
        return false;
    }

    @Override
    public void setLoadingVisible(boolean isLoading) {
        // Stores the fullscreen flag that getPlayerState and getQualityNames read.
        fullscreen = isLoading;
    }

    @Override
    public void startFocalLengthAdjust(int quality) {
        // Starts continuous zoom with the given value on an io thread. stopFocalLengthAdjust ends
        // it with value 0.
        Observable.create(emitter -> zoomContinuous(quality, emitter))
                .subscribeOn(Schedulers.io())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(liveView).build())
                .subscribe();
    }

    private void zoomContinuous(int quality, ObservableEmitter emitter) throws Exception {
        deviceSession.getCmdSession().setCameraZoom(cameraInfo.getSrcId(), VIoTZoomType.CONTINUES, quality, 0);
    }

    @Override
    public void setQuality2(int quality) {
        // map the direction to the PTZ command value
        int direction;
        // Direction 1 becomes 2 and 2 becomes 1; 3 and 4 pass through unchanged; anything else
        // becomes 0. setOrientation applies the same table to single steps.
        switch (quality) {
            case 1:
                direction = 2;
                break;
            case 2:
                direction = 1;
                break;
            case 3:
                direction = 3;
                break;
            case 4:
                direction = 4;
                break;
            default:
                direction = 0;
                break;
        }
        Observable.create(emitter -> ptzContinuous(direction, emitter))
                .subscribeOn(Schedulers.io())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(liveView).build())
                .subscribe();
    }

    private void ptzContinuous(int quality, ObservableEmitter emitter) throws Exception {
        deviceSession.getCmdSession().setPtzPosition(cameraInfo.getSrcId(),
                CLXPTZType.CLXPTZTypeDoContinuos, quality, null);
    }

    @Override
    public void setVolume2(int volume) {
        // The volume argument is ignored. This sends the stop command for continuous PTZ movement,
        // with -1 as its value.
        Observable.create(emitter -> stopPtz(emitter))
                .subscribeOn(Schedulers.io())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(liveView).build())
                .subscribe();
    }

    private void stopPtz(ObservableEmitter emitter) throws Exception {
        deviceSession.getCmdSession().setPtzPosition(cameraInfo.getSrcId(), CLXPTZType.CLXPTZTypeStopContinuos, -1, null);
    }

    @Override
    public void adjustFocalLength(int speed) {
        // Sends a single zoom step of the given type, with 3 as the last command argument.
        Observable.create(emitter -> zoomOnce(speed, emitter))
                .subscribeOn(Schedulers.io())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(liveView).build())
                .subscribe();
    }

    private void zoomOnce(int type, ObservableEmitter emitter) throws Exception {
        deviceSession.getCmdSession().setCameraZoom(cameraInfo.getSrcId(), VIoTZoomType.ONCE, type, 3);
    }

    @Override
    public void stopFocalLengthAdjust() {
        // Ends continuous zoom by sending the continuous type with value 0.
        Observable.create(emitter -> stopZoom(emitter))
                .subscribeOn(Schedulers.io())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(liveView).build())
                .subscribe();
    }

    private void stopZoom(ObservableEmitter emitter) throws Exception {
        deviceSession.getCmdSession().setCameraZoom(cameraInfo.getSrcId(), VIoTZoomType.CONTINUES, 0, 0);

    }

    @Override
    public void setMicEnabled(boolean enabled) {
        highQuality = enabled;
        liveView.showMsgToast(enabled ? R.string.hardware_hemu_realplay_quality_set_high : R.string.hardware_hemu_realplay_quality_set_standard);
        // The attribute value is the JSON form of the on or off status that loadCameraSettings
        // parses back, where 1 means on.
        String value = CameraStatusAttributeEntity.newStatus(enabled).toJsonString();
        SDIotManager.getInstance().setCameraStatusAttribute(liveView, cameraInfo.getSrcId(), SettingAttributeModel.AttributeId_HDVideo.getId(), value, new CameraPreferenceCallback<String>() {

            @Override
            public void fail(int resultCode, String errorDesCN) {
                logger5.error("saveQuality failed " + errorDesCN);
            }

            @Override
            public void onSuccess(String extraValue) {
                logger5.info("高标清切换");
                liveView.notifyCmdButtonChanged();
            }
        });
    }

    @Override
    public void setAudioEnabled(boolean enable) {
        if (cameraInfo != null) {
            String value = CameraStatusAttributeEntity.newStatus(enable).toJsonString();
            SDIotManager.getInstance().setCameraStatusAttribute(liveView, cameraInfo.getSrcId(), SettingAttributeModel.AttributeId_MotionTrack.getId(), value, new CameraPreferenceCallback<String>() {

                @Override
                public void fail(int resultCode, String errorDesCN) {
                    liveView.showMsgToast(R.string.hekanhu_request_error);
                }

                @Override
                public void onSuccess(String extraValue) {
                    motionTracking = enable;
                    liveView.showMsgToast(enable ? R.string.hekanhu_move_track_open : R.string.hekanhu_move_track_close);
                    liveView.notifyBottomBtns();
                }
            });
        }
    }

    @Override
    public void setQualityModel(QualityModel model) {
        QualityModel q = model;
        if (q == null) {
            return;
        }
        List<SettingAttributeModel> settings = new ArrayList<>();
        SettingAttributeModel definitionAttr = SettingAttributeModel.AttributeId_SuperDefinition;
        definitionAttr.setValue(model.getContent());
        settings.add(definitionAttr);
        SDIotManager.getInstance().setCameraAttributeValue(liveView, cameraInfo.getSrcId(), definitionAttr.getId(), model.getContent(), false, new CameraPreferenceCallback<String>() {
            @Override
            public void fail(int resultCode, String errorDesCN) {
            }

            @Override
            public void onSuccess(String extraValue) {

                // Picking index 2 without the fhd service starts the 30 s trial, or keeps a
                // running one. Any other choice cancels the trial thread.
                if (model.getIndex() == 2 && !isTrialQualityUsed()) {
                    startSuperDefinitionExperience();
                } else {
                    if (superDefinitionThread != null) {
                        superDefinitionThread.interrupt();
                        superDefinitionThread = null;
                    }
                }
                logger5.info(model.getDes() + "播放");
                // The level in use becomes previousQuality before the switch. Going from 1 to 2
                // leaves previousQuality at 1, which the end of the trial restores.
                previousQuality = quality;
                quality = q;
                // The success callback may run off the main thread, so the button refresh is
                // posted.
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        liveView.notifyCmdButtonChanged();
                    }
                });
            }
        });
    }

    @Override
    public void setQualityLabels(Map<Integer, String> settings) {
        if (settings == null) {
            return;
        }
        logger5.info("setCameraSetting");
        highQuality = CameraCapabilityChecker.isSupportHDVideo2(cameraInfo);
        if (CameraCapabilityChecker.isSupportMoveTrack(cameraInfo)) {
            int attributiveType = CameraStatusAttributeEntity.getStatusFromJson(settings.get(SettingAttributeModel.AttributeId_MotionTrack.getId()));
            motionTracking = attributiveType == 1;
        }

        if (liveView != null) {
            liveView.notifyCmdButtonChanged();
            liveView.notifyBottomBtns();
        }

    }

    /**
     * Builds the control names from a string array chosen by share state and fullscreen. It then
     * removes replay and notice, removes focal when neither zoom nor focus is supported, and
     * removes jiwei, since isMuted returns false here.
     */
    @Override
    public List<String> getQualityNames() {
        List<String> list = new ArrayList<>();
        if (isLoading()) {
            list.addAll(Arrays.asList(AppContextHolder.getInstance().getAppContext().getResources().getStringArray(this.fullscreen ? R.array.Fisheye_Control_Fullscreen_Xiao_Mi_Dingling_Share_new : R.array.FishEye_Control_Xiao_Mi_Dingling_Share)));
        } else {
            list.addAll(Arrays.asList(AppContextHolder.getInstance().getAppContext().getResources().getStringArray(this.fullscreen ? R.array.Fisheye_Control_Fullscreen_Xiao_Mi_Dingling_new : R.array.FishEye_Control_Xiao_Mi_Dingling)));

        }
        list.remove("replay");
        list.remove("notice");
        if (!isZoomSupported() && !isFocusSupported()) {
            if (list.contains("focal")) {
                list.remove("focal");
            }
        }
        if (!isMuted()) {
            if (list.contains("jiwei")) {
                list.remove("jiwei");
            }
        }
        return list;
    }

    /**
     * Runs synchronously on the caller's thread. It returns -2 when a cached shortcut already has
     * the name; otherwise it renames the shortcut, updates its stored record and returns the
     * storage helper's id. With an empty cache no name is checked.
     */
    @Override
    public Observable<Long> saveShortcut(PtzShortCutInfo ptzShortCutInfo, String name) {
        if (ptzShortCuts != null && ptzShortCuts.size() > 0) {
            for (PtzShortCutInfo shortCutInfo : ptzShortCuts) {
                if (shortCutInfo.getName().equals(name)) {
                    return Observable.just((long) -2);
                }
            }
            ptzShortCutInfo.setName(name);
            long insertId = SDIotManager.getInstance().getStorageHelper().updateShortCut(activity, ptzShortCutInfo,
                    UserInfo2.getInstance().getPassId(), ptzShortCutInfo.getId());
            return Observable.just(insertId);
        }
        ptzShortCutInfo.setName(name);
        long insertId = SDIotManager.getInstance().getStorageHelper().updateShortCut(activity, ptzShortCutInfo,
                UserInfo2.getInstance().getPassId(), ptzShortCutInfo.getId());
        return Observable.just(insertId);
    }

    @Override
    public Observable<Boolean> updateShortcut(PtzShortCutInfo shortCutInfo) {
        // Deletes the shortcut record for the current account by id and reports the result.
        boolean isSuccess = SDIotManager.getInstance().getStorageHelper().deleteById(activity, UserInfo2.getInstance().getPassId(), shortCutInfo.getId());
        return Observable.just(isSuccess);
    }

    @Override
    public Observable<Long> saveShortcutEntrance(String name, PtzShotCutEntrance ptzShotCutEntrance) {

        if (ptzShortCuts != null && ptzShortCuts.size() > 0) {
            for (PtzShortCutInfo shortCutInfo : ptzShortCuts) {
                if (shortCutInfo.getName().equals(name)) {
                    return Observable.just((long) -2);
                }
            }
            long insertId = SDIotManager.getInstance().savePtzShortcut(activity, ptzShotCutEntrance.getBitmap(), cameraInfo,
                    name, ptzShotCutEntrance.getPtzPositionInfo());
            return Observable.just(insertId);
        }
        long insertId = SDIotManager.getInstance().savePtzShortcut(activity, ptzShotCutEntrance.getBitmap(), cameraInfo,
                name, ptzShotCutEntrance.getPtzPositionInfo());
        return Observable.just(insertId);
    }

    @Override
    public Observable<PtzShotCutEntrance> loadShortcutEntrances() {
        if (playerController == null || cameraInfo == null) {
            return null;
        }
        long countNum = SDIotManager.getInstance().getStorageHelper().countByAccountAndSrcId(activity, UserInfo2.getInstance().getPassId(), cameraInfo.getSrcId());
        if (countNum >= 20) {
            ToastUtil2.showFailToastRes(activity, R.string.hardware_hemu_ptz_shortcut_20_max, Toast.LENGTH_SHORT);
            return null;
        }
        logger5.debug("capturePtzFrame");
        // Subscribing only refills ptzShortCuts for later duplicate checks. The results are not
        // used here.
        loadShortcuts().subscribeOn(Schedulers.io()).subscribe(new Observer<List<PtzShortCutInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull List<PtzShortCutInfo> ptzShortCutInfos) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // The zip emits one entrance only when both sources emit. A missing frame or position
        // errors the whole observable.
        return Observable.zip(Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                        Bitmap bitmap = playerController.captureFrame(false);
                        if (bitmap == null) {
                            e.onError(new Exception("bitmap is null"));
                        } else {
                            e.onNext(bitmap);
                        }
                        e.onComplete();
                    }
                }),
                Observable.create(new ObservableOnSubscribe<PtzPositionInfo>() {
                    @Override
                    public void subscribe(ObservableEmitter<PtzPositionInfo> e) throws Exception {
                        PtzPositionInfo ptzPositionInfo = SDIotManager.getInstance().getPtzPosition2(cameraInfo);
                        if (ptzPositionInfo == null) {
                            e.onError(new Exception("ptzPosition is null"));
                        } else {
                            e.onNext(ptzPositionInfo);
                        }
                        e.onComplete();
                    }
                }),
                new BiFunction<Bitmap, PtzPositionInfo, PtzShotCutEntrance>() {
                    @Override
                    public PtzShotCutEntrance apply(Bitmap bitmap, PtzPositionInfo positionInfo) throws Exception {
                        PtzShotCutEntrance ptzShotCutEntrance = new PtzShotCutEntrance();
                        ptzShotCutEntrance.setBitmap(bitmap);
                        ptzShotCutEntrance.setPtzPositionInfo(positionInfo);
                        return ptzShotCutEntrance;
                    }
                });

    }

    @Override
    public Observable<List<PtzShortCutInfo>> loadShortcuts() {
        if (cameraInfo != null && cameraInfo.isSupportPtz()) {
            return Observable.create(new ObservableOnSubscribe<List<PtzShortCutInfo>>() {
                @Override
                public void subscribe(ObservableEmitter<List<PtzShortCutInfo>> e) throws Exception {
                    ptzShortCuts = SDIotManager.getInstance().getStorageHelper().queryByAccountAndSrcId(activity, UserInfo2.getInstance().getPassId(), cameraInfo.getSrcId());
                    if (ptzShortCuts == null) {
                        e.onError(new Exception("ptzShotCutInfos is null!"));
                    } else {
                        e.onNext(ptzShortCuts);
                    }
                    e.onComplete();
                }
            });
        }
        return null;
    }

    @Override
    public Observable<Boolean> deleteShortcut(PtzShortCutInfo ptzShotCutInfo) {
        if (ptzShotCutInfo == null || ptzShotCutInfo.getPtzPositionInfo() == null) {
            return null;
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                boolean result = SDIotManager.getInstance().setPtzPosition2(cameraInfo, ptzShotCutInfo.getPtzPositionInfo());
                if (!result) {
                    e.onError(new Exception("setPtzPosition failed"));
                } else {
                    e.onNext(result);
                }
                e.onComplete();
            }
        });
    }

    @Override
    public void setOrientation(int orientation) {
        // Single-step PTZ with the same direction table as setQuality2: 1 sends 2, 2 sends 1, 3
        // and 4 pass through, and any other value sends 0.
        switch (orientation) {
            case 1:
                Observable.create(emitter -> ptzOnce(2, emitter))
                        .subscribeOn(Schedulers.io())
                        .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(liveView).build())
                        .subscribe();
                break;
            case 2:
                Observable.create(emitter -> ptzOnce(1, emitter))
                        .subscribeOn(Schedulers.io())
                        .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(liveView).build())
                        .subscribe();
                break;
            case 3:
                Observable.create(emitter -> ptzOnce(3, emitter))
                        .subscribeOn(Schedulers.io())
                        .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(liveView).build())
                        .subscribe();
                break;
            case 4:
                Observable.create(emitter -> ptzOnce(4, emitter))
                        .subscribeOn(Schedulers.io())
                        .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(liveView).build())
                        .subscribe();
                break;
            default:
                Observable.create(emitter -> ptzOnce(0, emitter))
                        .subscribeOn(Schedulers.io())
                        .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(liveView).build())
                        .subscribe();
                break;
        }
    }

    private void ptzOnce(int quality, ObservableEmitter emitter) throws Exception {
        deviceSession.getCmdSession().setPtzPosition(cameraInfo.getSrcId(), CLXPTZType.CLXPTZTypeDoOnce, quality, null);
    }

    @Override
    public void takeScreenshot() {
        if (playerController != null && cameraInfo != null) {
            logger5.debug("captureFrame");
            Observable.fromCallable(new Callable<Long>() {
                @Override
                public Long call() throws Exception {
                    Bitmap bitmap = playerController.captureFrame(false);
                    return bitmap == null ? -1L
                            : CateyeMediaManager.getInstance().saveScreenshot(AppContextHolder.getInstance().getAppContext(),
                            bitmap, cameraInfo.getSrcId(), cameraInfo.getName());
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long mediaId) throws Exception {
                            HmFishEyeMediaInfo mediaInfo = CateyeMediaManager.getInstance()
                                    .getMediaInfo(AppContextHolder.getInstance().getAppContext(), mediaId);
                            if (mediaInfo == null) {
                                logger5.error("catEyeMediaInfo is null!!");
                                return;
                            }
                            liveView.onScreenShot(mediaInfo.getFilePath(), false);
                        }
                    });
        }
    }

    /**
     * Receives progress and completion for one recording. Non-final events store the elapsed
     * seconds on the main thread. Event type 2 finishes: a clip shorter than 5 s is deleted, and a
     * longer one gets a thumbnail and a media record.
     */
    public class RecordReorderListener implements CMMFMediaPlayer.OnMp4ReorderListener {

        /**
         * Last elapsed seconds reported. The final event compares it with 5 to decide whether the
         * clip is kept.
         */
        public long recordedSeconds = 0;

        @Override

        public void onMp4ReorderCallback(CMMFMediaPlayer player, int eventType, final int time, final String path) {
            // The time arrives in milliseconds and is truncated to whole seconds, so 5800 becomes
            // 5.
            int timeSeconds = time / 1000;
            logger5.info("LiveRecord, time = " + timeSeconds + " type = " + eventType);
            if (eventType == 2) {// recording finished
                recordStatus = HeMuConstant.RecordStatus.STOP;
                liveView.recordStatusChange(false);
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        liveView.notifyCmdButtonChanged();
                        // The completed state is shown only for a non-empty path with at least 5 s
                        // recorded.
                        if (!TextUtils.isEmpty(path) && recordedSeconds >= 5) {
                            liveView.updateRecordTime(true, true, -1);
                        }
                    }
                });

                final long currentTime = System.currentTimeMillis();
                final String dateTime = (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(new Date(currentTime));
                // The stored name is the camera id, a dash, the finish time in milliseconds and
                // .mp4. The file itself keeps the path the player wrote.
                final String fileName = cameraInfo.getSrcId() + "-" + currentTime + ".mp4";
                if (!TextUtils.isEmpty(path)) {
                    logger5.info("录制成功：" + recordedSeconds + "/path:" + path);
                    // Clips shorter than 5 s are deleted from disk, and the user gets the
                    // minimum-length tip.
                    if (recordedSeconds < 5) {
                        //小于5秒删除视频
                        if (path != null) {
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        final String tips = ResourceUtil.getString(R.string.hardware_hemu_video_record_time_lager_5s);
                        liveView.showWithFailIcon(tips, Toast.LENGTH_SHORT);
                        liveView.updateRecordTime(false, false, -1);
                        return;
                    }

                    // saveSnapshot grabs a frame as the thumbnail. On an io thread the file is
                    // announced to the media scanner and a media record of type 1 is stored with
                    // that thumbnail, then the main thread shows the result.
                    saveSnapshot().map(new Function<String, String>() {
                        @Override
                        public String apply(String url) throws Exception {
                            sendMediaScanBroadcast(new File(path));
                            HmFishEyeMediaInfo hmFishEyeMediaInfo = new HmFishEyeMediaInfo();
                            hmFishEyeMediaInfo.setAccount(UserInfo2.getInstance().getPassId());
                            hmFishEyeMediaInfo.setFileName(fileName);
                            hmFishEyeMediaInfo.setFilePath(path);
                            hmFishEyeMediaInfo.setCreateTime(currentTime);
                            hmFishEyeMediaInfo.setCreateDate(dateTime);
                            hmFishEyeMediaInfo.setDeviceId(String.valueOf(cameraInfo.getSrcId()));
                            hmFishEyeMediaInfo.setMediaType(1);
                            hmFishEyeMediaInfo.setCloudId("-1");
                            hmFishEyeMediaInfo.setDownloadUrl("");
                            hmFishEyeMediaInfo.setPlayUrl("");
                            hmFishEyeMediaInfo.setThumbnailUrl(url);
                            hmFishEyeMediaInfo.setDuration(recordedSeconds + "");
                            CateyeMediaManager.getInstance().addMediaInfo(AppContextHolder.getInstance().getAppContext(), hmFishEyeMediaInfo);
                            return url;
                        }
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String url) {
                            liveView.updateRecordTime(false, false, -1);
                            liveView.onScreenShot(url, true);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                } else {
                    // An empty path means the recording failed. The tip names the 5 s minimum when
                    // less than 5 s was reported, and a general failure otherwise.
                    logger5.error("video live record failed");
                    liveView.updateRecordTime(false, false, -1);
                    int tips;
                    if (recordedSeconds < 5) {
                        tips = R.string.hardware_hemu_video_record_time_lager_5s;
                    } else {
                        tips = R.string.hekanhu_video_record_failed;
                    }
                    liveView.showWithFailIcon(ResourceUtil.getString(tips), Toast.LENGTH_SHORT);
                }

            } else {
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        recordedSeconds = timeSeconds;
                        if (HeMuConstant.RecordStatus.RECORDING.equals(recordStatus)) {
                            // Past 600 s (ten minutes) the recording is stopped through release,
                            // whose final event then saves the clip. For example, 601000 ms
                            // becomes 601 s and triggers the stop.
                            if (timeSeconds > 600) {
                                liveView.updateRecordTime(false, false, timeSeconds);
                                liveView.showMsgToast(ResourceUtil.getString(R.string.hardware_hemu_video_recode_max_time));
                                release();
                            } else {
                                liveView.updateRecordTime(true, false, timeSeconds);
                                if (recordedSeconds == 0) {
                                    logger5.info("vide live start record");
                                }
                            }
                        }

                    }
                });
            }
        }
    }

    public final void sendMediaScanBroadcast(File file) {
        // Announces the finished file to the media scanner so it shows up in the gallery.
        Uri contentUri = Uri.fromFile(file);
        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
        activity.sendBroadcast(mediaScannerIntent);
    }

    public final int checkStoragePermission() {
        // Returns the permission status, where PERMISSION_GRANTED is 0. When permission is missing
        // it also requests it with request code 3 and returns the refused status, so the caller
        // stops this time.
        int status = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    3);
        }
        return status;
    }

    @Override
    public void onDestroy() {
        if (restartThread != null) {
            restartThread.interrupt();
            restartThread = null;
            restarting = false;
        }
    }

    @Override
    public void onPause() {
        // Set first, so a restart posted by the error handler sees paused and does not start a
        // stream.
        paused = true;
        //录像中暂停时关闭视频
        if (getRecordStatus().equals(HeMuConstant.RecordStatus.RECORDING)) {
            release();
        }
        // Destroys the player and ends talk before the listener is removed.
        hidePtzPanel();
        SDIotManager.getInstance().unregisterCameraMessageListener(this);
        pauseTimestamp = System.currentTimeMillis();
        //set previous quality;
        if (superDefinitionThread != null) {
            superDefinitionThread.interrupt();
            superDefinitionThread = null;
            if (!isTrialQualityUsed()) {
                if (previousQuality != null && quality != null && quality.getIndex() == 2
                        && previousQuality.getIndex() != quality.getIndex()) {
                    setQualityModel(previousQuality);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Listens for pushes again, then re-reads camera info by the id given to the constructor.
        // If the camera has gone, the activity finishes.
        SDIotManager.getInstance().registerCameraMessageListener2(this);
        paused = false;
        cameraInfo = SDIotManager.getInstance().getCameraInfo(serialNumber);
        if (cameraInfo == null) {
            activity.finish();
            return;
        }
        // talkEnabled is recomputed only when the stored device flag changed while paused. An
        // unsaved choice made through setPtzEnabled is otherwise kept.
        if (talkEnabledCache != HemuEngine.getInstance().isFlowEnabled(activity, cameraInfo.getSrcId())) {
            talkEnabled = CommonResource.getInstance().flowTipsEnabled || HemuEngine.getInstance().isFlowEnabled(activity, cameraInfo.getSrcId());
            talkEnabledCache = HemuEngine.getInstance().isFlowEnabled(activity, cameraInfo.getSrcId());
        }

        // Decides from the fresh state whether to restart the stream or show offline, switched-off
        // or flow tips.
        resetPlayer();
        resumeTimestamp = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
    }

    public final boolean isSpecialModel() {
        // True when the camera supports image rotation. isSdCardEnabled uses it.
        return CameraCapabilityChecker.isSupportImageRotate(cameraInfo);
    }

    @Override
    public void setControlsEnabled(boolean enable, boolean userInvoked) {
        boolean mute = !enable;
        int volume = mute ? 1 : 0;
        if (playerController != null) {
            playerController.setVolume(volume);
        }
        soundEnabled = enable;
        if (userInvoked) {
            HemuEngine.getInstance().setSilentMode(AppContextHolder.getInstance().getAppContext(), cameraInfo.getSrcId(), volume);
        }
    }

    /**
     * Twenty seconds after the start, the retry view is shown unless the playing state or
     * destroyVideoPlayer interrupts the thread first. The reference stays set after it fires, so
     * no new countdown starts until destroyVideoPlayer clears it.
     */
    public final void startCountDown() {
        if (countDownThread == null) {
            countDownThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    logger5.info("start count down");
                    try {
                        Thread.sleep(20 * 1000);
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                if (liveView != null) {
                                    liveView.showRetryView();
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            countDownThread.start();
        }

    }

    @Override
    public void hidePtzPanel() {
        destroyVideoPlayer();
        if (audioTalking) {
            stopPlayback();
        }
    }

    @Override
    public void showPtzPanel() {
        resetPlayer();
    }

    @Override
    public void resetPlayer() {

        if (isDeviceOnline()) {
            if (isActive()) {
                if (isVisible()) {
                    hidePtzPanel();
                    liveView.showFlowTips(isVisible());
                } else {
                    if (!playerStarted) {
                        restartVideoPlayer();
                    }

                    if (liveView != null) {
                        liveView.deviceOnline();
                    }
                }
            } else {
                hidePtzPanel();
                liveView.showCameraOff();
            }
        } else {
            hidePtzPanel();
            if (liveView != null) {
                liveView.deviceOffline();
            }
        }
        if (liveView != null) {
            liveView.setCameraInfoView();
        }
    }

    @Override
    public void onCameraMessage(OnCameraMessageListener.MessageType type, Object messageObject, Map<String, String> metaData) {

        logger5.info("receive onCameraMessage:" + type + "//data:" + messageObject);
        if (type == OnCameraMessageListener.MessageType.CameraMessage) {
            if (messageObject instanceof IXmppRequest) {
                int reqType = ((IXmppRequest) messageObject).getRequest();
                if (reqType == 1816) {
                    XmppSettingsRequest request = (XmppSettingsRequest) messageObject;
                    if (cameraInfo == null) {
                        return;
                    }
                    if (!cameraInfo.getSrcId().equals(request.getSrcId())) {
                        return;
                    }

                    // The parameter value is parsed as an int through its string form. A
                    // non-numeric value throws NumberFormatException.
                    int status = Integer.parseInt(String.valueOf(request.getParamValue()));
                    cameraInfo.setDeviceStatus(status);
                    resetPlayer();
                }
            }
        } else if (type == OnCameraMessageListener.MessageType.AudioTalkStopNotify) {
            if (messageObject instanceof XmppSettingsRequest) {
                XmppSettingsRequest request = (XmppSettingsRequest) messageObject;
                if (cameraInfo == null) {
                    return;
                }
                if (!cameraInfo.getSrcId().equals(request.getSrcId())) {
                    return;
                }
                JSONObject object = JSON.parseObject(request.toJsonString());
                if (object == null) {
                    return;
                }
                JSONObject msgContent = object.getJSONObject("msgContent");

                if (msgContent == null) {
                    return;
                }
                JSONObject param = msgContent.getJSONObject("requestParams");
                // Without request parameters, or when no talk is running, the push is ignored.
                if (param == null || !isWaiting()) {
                    return;
                }
                stopPlayback();
                liveView.setBottomStatus("talk_dowble", false);
                liveView.setBottomStatus("talk_single", false);
                // Reason 1 or 2 shows the broadcast interruption toast. Any other reason shows the
                // general notice interruption toast.
                if (param.getInteger("reason") == 1 || param.getInteger("reason") == 2) {
                    liveView.showMsgToast(R.string.hardware_cloud_broadcast_interrupt);
                } else {
                    liveView.showMsgToast(R.string.hardware_notice_interrupt);
                }
            }
        } else if (type == OnCameraMessageListener.MessageType.CameraZoomRegion) {
            liveView.showMsgToast(R.string.hardware_zoom_over);
        }
    }

    @Override
    public void onCameraOnline(String srcId, String network, Object extras) {
        logger5.info("onCameraOnline");
        if (cameraInfo != null) {
            if (!cameraInfo.getSrcId().equalsIgnoreCase(srcId)) {
                return;
            }
            cameraInfo = SDIotManager.getInstance().getCameraInfo(serialNumber);
            logger5.info("onCameraOnline == 111");
            cameraInfo.setOnline(true);
            logger5.info("cameraState = playOnline");
            liveView.deviceOnline();

            if (!isAudioOn()) {
                restartVideoPlayer();
            }
        }
    }

    @Override
    public void onCameraOffline(String srcId, String des, Object extras) {
        logger5.info("onCameraOffline" + srcId);
        if (cameraInfo == null) {
            return;
        }
        if (!cameraInfo.getSrcId().equalsIgnoreCase(srcId)) {
            return;
        }

        HeMuConstant.RecordStatus recordStatus = getRecordStatus();
        release();
        cameraInfo.setOnline(false);
        logger5.info("cameraState = playOffline");
        hidePtzPanel();
        liveView.deviceOffline();
    }

    /**
     * Asks the server to switch the camera on or off. On success the device status becomes 1 or 4,
     * and switching off also ends a running trial the same way onPause does. Success and failure
     * both rerun resetPlayer, and a failure also shows the error text.
     */
    public final void changeDeviceStatus(boolean start) {

        if (cameraInfo == null) {
            return;
        }
        SDIotManager.getInstance().setCameraSwitch(cameraInfo.getSrcId(), start, new DataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean object, String msg) {
                if (start) {
                    cameraInfo.setDeviceStatus(1);
                } else {
                    cameraInfo.setDeviceStatus(4);
                    if (superDefinitionThread != null) {
                        superDefinitionThread.interrupt();
                        superDefinitionThread = null;
                        if (!isTrialQualityUsed()) {
                            if (previousQuality != null && quality != null && quality.getIndex() == 2
                                    && previousQuality.getIndex() != quality.getIndex()) {
                                setQualityModel(previousQuality);
                            }
                        }
                    }
                }
                resetPlayer();
            }

            @Override
            public void onFailed(int resultCode, String errorDesCN) {
                resetPlayer();
                liveView.showMsgToast(ResourceUtil.getString(R.string.hekanhu_request_error) + errorDesCN);
            }

        });
    }

    @Override
    public void setServiceStatus(CloudServiceStatus status) {
        if (status != null) {
            logger5.info("setServiceStatus : " + status);
            // Status updates replace both the stored service status and the service name that
            // isTrialQualityUsed checks.
            cameraInfo.setServiceStatusNew(status.getServiceStatus());
            cameraInfo.setServiceName(status.getSuperDefinition());
        }
        // Same mapping as the constructor: 4 gives none, 3 gives long_expired, and anything else
        // gives in_use.
        if (cameraInfo.getServiceStatusNew() == 4) {
            serviceStatus = "none";
        } else if (cameraInfo.getServiceStatusNew() == 3) {
            serviceStatus = "long_expired";
        }else {
            serviceStatus = "in_use";
        }
        liveView.setCameraInfoView();
    }

    /**
     * After the first playing state, one frame is captured 200 ms later and stored as the camera's
     * cover snapshot when non-null. The latch keeps later plays from capturing again.
     */
    public final void scheduleCapture() {
        if (captureScheduled) {
            return;
        }
        captureScheduled = true;
        AppExecutors.scheduleDelayed(new Runnable() {

            @Override
            public void run() {
                Bitmap bitmap = playerController.captureFrame(false);
                if (bitmap != null) {
                    SDIotManager.getInstance().updateCoverSnapshot(cameraInfo.getSrcId(), bitmap);
                }
            }
        }, 200);
    }

    /**
     * Without storage permission it emits an empty string at once. Otherwise, on subscription, it
     * captures a frame, caches it for the camera, saves it under the camera id followed by the
     * current milliseconds, and emits the saved path, or an empty string when no frame was
     * captured.
     */
    public final Observable<String> saveSnapshot() {
        if (checkStoragePermission() != 0) {
            return Observable.just("");
        }

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                logger5.debug("playerController.captureFrame(start)");
                Bitmap bitmap = playerController.captureFrame(false);
                String result = "";
                logger5.debug("playerController.captureFrame(end)");
                if (bitmap != null) {
                    SDIotManager.getInstance().cacheSnapshot(cameraInfo.getSrcId(), bitmap);
                    result = CateyeMediaManager.getInstance().saveSnapshot(AppContextHolder.getInstance().getAppContext(), bitmap, cameraInfo.getSrcId() + System.currentTimeMillis());
                    logger5.debug("saveSnapShot result<" + result + ">");
                }
                e.onNext(result);
                e.onComplete();
            }
        });
    }

    @Override
    public void setPtzEnabled(boolean enabled, boolean save) {
        talkEnabled = enabled;
        if (save && cameraInfo != null) {
            talkEnabledCache = enabled;
            HemuEngine.getInstance().setFlowEnabled(activity, cameraInfo.getSrcId(), enabled);
        }
    }

    @Override
    public Observable<String> observeCloudInfo() {
        if (TextUtils.isEmpty(controlModel.getProperty("isRelayDevice"))) {
            if (SDIotManager.getInstance().isLowPowerCameraModel(cameraInfo.getSrcId(), controlModel)) {
                if (!(cameraCapability == null || !cameraCapability.isSupportRemoteWakeup())) {
                    if (!cameraCapability.isSupportRemoteWakeupSwitch() || isRemoteWakeupOn()) {
                        // Missing camera info is reported as offline.
                        if (cameraInfo == null || !cameraInfo.isDormant()) {
                            return Observable.just(ResourceUtil.getText(R.string.hardware_hemu_realplay_status_offline));
                        }
                        return Observable.just(ResourceUtil.getText(R.string.hardware_hemu_realplay_statdus_dormant));
                    }
                    return SDIotManager.getInstance().getRecentStates(getSerialNumber()).map(new Function<Result<List<RecentState>>, String>() {
                        @Override
                        public String apply(@NotNull Result<List<RecentState>> listResult) throws Exception {
                            int offline;
                            // The dormant text is chosen only when the first recent state has this
                            // serial and the energy-saving state. An empty or null reply, or any
                            // other first entry, gives offline.
                            if (listResult == null || listResult.getData() == null || listResult.getData().size() <= 0) {
                                offline = R.string.hardware_hemu_realplay_status_offline;
                            } else {
                                logger5.info("onCameraOffline" + getSerialNumber() + "   " + listResult.getData().get(0).getMacId() + "  " + listResult.getData().get(0).getState());
                                if (!getSerialNumber().equals(listResult.getData().get(0).getMacId()) || RecentState.STATE_SAVE_ENERGE != listResult.getData().get(0).getState()) {
                                    offline = R.string.hardware_hemu_realplay_status_offline;
                                } else {
                                    offline = R.string.hardware_hemu_realplay_statdus_dormant;
                                }
                            }
                            return ResourceUtil.getText(offline);
                        }
                    });
                }
                return SDIotManager.getInstance().getRecentStates(getSerialNumber()).map(new Function<Result<List<RecentState>>, String>() {
                    @Override
                    public String apply(@NotNull Result<List<RecentState>> originResult) throws Exception {
                        int offline;
                        if (originResult == null || originResult.getData() == null || originResult.getData().size() <= 0) {
                            offline = R.string.hardware_hemu_realplay_status_offline;
                        } else {
                            logger5.info("onCameraOffline" + getSerialNumber() + "   " + originResult.getData().get(0).getMacId() + "  " + originResult.getData().get(0).getState());
                            if (!getSerialNumber().equals(originResult.getData().get(0).getMacId()) || RecentState.STATE_SAVE_ENERGE != originResult.getData().get(0).getState()) {
                                offline = R.string.hardware_hemu_realplay_status_offline;
                            } else {
                                offline = R.string.hardware_hemu_realplay_statdus_dormant;
                            }
                        }
                        return ResourceUtil.getText(offline);
                    }
                });
            }
            return Observable.just("");
        }
        return Observable.just("");
    }

    public final boolean isRemoteWakeupOn() {
        // True when the remote wake setting decodes to status 1. It is false without camera info.
        return cameraInfo != null && CameraStatusAttributeEntity.getStatusFromJson(cameraInfo.getSettingExtends(SettingAttributeModel.AttributeId_RemoteWake.getId())) == 1;
    }

    public final String getSerialNumber() {
        return cameraInfo == null ? "" : cameraInfo.getSerialNumber();
    }

    public final void wakeUpCamera() {
        // Only cameras that support remote wake-up are woken. Without a wake-up switch the request
        // is always sent; with one it is sent only when the switch is on. A reply with failflag 0
        // marks the camera online and restarts the stream.
        if (cameraCapability != null && cameraCapability.isSupportRemoteWakeup()) {
            CLCallback<BellWakeUpResult> bell = null;
            if (!cameraCapability.isSupportRemoteWakeupSwitch()) {
                logger5.info("wakeUp and isNotSupportWakeUpSwitch");
                bell = new CLCallback<BellWakeUpResult>() {
                    @Override
                    public void onResponse(BellWakeUpResult result) {
                        if (result == null) {
                            logger5.error("wake up == null");
                            return;
                        }
                        logger5.info("wake up " + result.getFailflag() + result.getFailmsg());

                        if (result.getFailflag() == 0) {
                            markCameraOnline();
                        }

                    }
                };
            } else {
                if (!isRemoteWakeupOn()) {
                    logger5.info("wakeUp failed");
                    return;
                }
                logger5.info("wakeUp and switch is on");
                bell = new CLCallback<BellWakeUpResult>() {
                    @Override
                    public void onResponse(BellWakeUpResult result) {
                        if (result == null) {

                            logger5.error("wake up == null");
                            return;
                        }
                        logger5.info("wake up " + result.getFailflag() + result.getFailmsg());
                        if (result.getFailflag() == 0) {
                            markCameraOnline();
                        }

                    }
                };
            }
            // With a switch that is off, the method has already returned, so the request is sent
            // only with a callback set.
            SDIotManager.getInstance().bellWakeUp2(cameraInfo.getSrcId(), bell);
        }
    }

    @Override
    public boolean isPlayTimeSupported() {
        // Live view has no play time to choose; that button belongs to playback.
        return false;
    }

    @Override
    public boolean isMultiQualitySupported() {
        // Owners choose among all qualities; a shared device gets fewer and toggles between two.
        return getQualityList().size() > 2;
    }

    /** The sound is off: isSoundOn answers the camera's silence (HemuEngine.isSilent, setControlsEnabled). */
    @Override
    public boolean isMute() {
        return isSoundOn();
    }

    @Override
    public boolean isFocalSelected() {
        return zoomActive;
    }

    @Override
    public boolean canDelete() {
        // Nothing is recorded on the live screen, so there is nothing to delete.
        return false;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isFocalWindowShowing() {
        return zoomActive;
    }

    @Override
    public void setFocalWindowShown(boolean shown) {
        zoomActive = shown;
    }

    @Override
    public boolean isSupportPtz() {
        // Requires camera info; the same PTZ flag gates loadShortcuts.
        return cameraInfo != null && cameraInfo.isSupportPtz();
    }

    /**
     * Loads the timeline, then the notice list, and hands the first notice to the screen, with its
     * cached thumbnail when there is one.
     */
    @Override
    public void showControls() {
        SDIotManager.getInstance().loadTimeline(cameraInfo, 1, new SmBaseListener() {
            @Override
            public void onFailure(int errorCode, Object data) {
            }

            @Override
            public void onSuccess(int reqType, final Object data) {
                SDIotManager.getInstance().queryNoticeList(cameraInfo, new SDIotManager.ListCallback() {
                    @Override
                    public void onResult(List<Object> objectList) {
                        // Only the first entry counts, and only when it is a CommonNoticeModel. A
                        // cached thumbnail for its event replaces the one from the server.
                        if (cameraInfo != null && objectList.size() > 0 && objectList.get(0) instanceof CommonNoticeModel) {
                            CommonNoticeModel notice = (CommonNoticeModel) objectList.get(0);
                            String cacheImage = ThumbnailManager.getInstance().getThumbnailUrl(notice.getEventId());
                            if (!TextUtils.isEmpty(cacheImage)) {
                                notice.setThumbnail(cacheImage);
                            }
                            if (liveView != null) {
                                liveView.onLatestNoticeGet(notice);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean isCloudActive() {
        // Auto inspection (cruising between PTZ positions) is a camera function; doorbells have no
        // PTZ to cruise with.
        return false;
    }
}
