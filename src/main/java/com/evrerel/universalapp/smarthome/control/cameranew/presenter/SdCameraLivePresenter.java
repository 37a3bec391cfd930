/*
 * Runs the live-view screen for one camera. It looks up the camera record, builds the player view,
 * and starts, restarts or tears down the stream as device status, page visibility and lifecycle
 * events change. Player state callbacks write shared fields (playing, playStatus, restartThread,
 * countDownThread) that the restart and retry logic reads, so the stream start, the 20-second
 * retry countdown and the 5-second error restart all coordinate through them. The presenter also
 * runs camera commands off the main thread (PTZ, zoom, two-way audio, recording, screenshots,
 * shortcuts, stored settings) and reports results to the CameraLiveView. onResume registers for
 * camera push messages and reloads the record; onPause unregisters and stops recording, the player
 * and audio talk.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.ResponseCallbacks;
import com.evrerel.universalapp.smarthome.camera.api.AiFunctionApi;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraStatusAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.QualityModel;
import com.evrerel.universalapp.smarthome.control.camera.model.TimeWhiteList;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraFaceSettingActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraTimeTrackActivity;
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveView;
import com.evrerel.universalapp.smarthome.control.cameranew.model.CloudServiceStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.FloatPermissionUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.AiFunctionConfig;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShotCutEntrance;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker;
import com.evrerel.universalapp.smarthome.camera.manager.CateyeMediaManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.ThumbnailManager;
import com.evrerel.universalapp.smarthome.camera.manager.TimeTrackManager;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.PlaceholderSwitcher;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clsdk.CLXPTZType;
import com.bradevio.clsdk.VIoTZoomType;
import com.bradevio.clsdk.model.MessageOnline;
import com.bradevio.clsdk.model.PtzPositionInfo;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.protocol.CLStreamSession;
import com.bradevio.clsdk.protocol.IXmppRequest;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.clsdk.session.CLSessionRouter;
import com.bradevio.settings.bean.HDVideo;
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

import org.greenrobot.eventbus.EventBus;

public class SdCameraLivePresenter extends SdLivePresenter implements OnCameraMessageListener, ThumbnailManager.ThumbnailUrlListener {

    /**
     * Set when a player error schedules a delayed restart. It is cleared when that restart runs,
     * when playback reaches the playing state, or in onDestroy.
     */
    public Thread restartThread;
    public View scaleView;
    /**
     * Runs the 30-second high-definition trial countdown. It is non-null only while a trial is
     * counting, which stops startSuperDefinitionExperience from starting a second one.
     */
    public Thread superDefinitionThread;
    public ImageView thumbView;
    /**
     * Latest notice fetched by showControls; onThumbnailUrlLod fills in its thumbnail when the URL
     * arrives later.
     */
    public CommonNoticeModel mNoticeModel;
    public Logger2 logger4 = Logger2.create("SdCameraLivePresenter");
    /**
     * Token for shared devices. It is set from SDIotManager in the constructor or fetched
     * asynchronously for private shares, then handed to the player view.
     */
    public String shareToken = "";
    /**
     * Saved display rotation for this camera, read from VideoSettingsStore. setPreviewMode stores
     * rotation + 90 here, and getPlayerState reports it outside fullscreen and demo mode.
     */
    public int rotation = 0;
    /**
     * Assigned only the literals "none", "in_use" or "long_expired", derived from the camera's
     * service status code; isTrialQualityUsed compares against "in_use".
     */
    public String serviceStatus = "none";
    public HeMuConstant.PlayStatus playStatus = HeMuConstant.PlayStatus.NONE;
    public HeMuConstant.RecordStatus recordStatus = HeMuConstant.RecordStatus.NONE;
    /**
     * 20-second watchdog started with the player; if playback does not reach the playing state
     * first, it shows the retry view.
     */
    public Thread countDownThread = null;
    /**
     * Starts true and is flipped by onResume and onPause; the delayed error restart only restarts
     * the player while this is false.
     */
    public boolean paused = true;
    /**
     * Effective flow flag read by isVisible, forced true in demo mode and otherwise the stored
     * per-camera value. hemuEnabledLast keeps the stored value last seen, so onResume recomputes
     * only when the stored preference changed.
     */
    public boolean hemuEnabled = false;
    public boolean hemuEnabledLast = false;
    /**
     * True from startVideoPlayer until destroyVideoPlayer; resetPlayer and initPlayerView skip a
     * restart while it is set.
     */
    public boolean playing = false;
    public boolean fullscreen = false;
    /**
     * Set when the player reports an unsupported codec (message 14); consumed by startVideoPlayer
     * on builds where the decode preference is not read.
     */
    public boolean needSwitchVcodec = false;
    /**
     * 1 asks startVideoPlayer for hardware decoding and any other value for software; refreshed
     * from preferences on each start where the version check passes.
     */
    public int decodeMode = 1;
    /**
     * True while two-way audio is active; dismissCloudTip sets it and stopPlayback clears it.
     */
    public boolean audioTalking = false;
    public long audioTalkStartTime = 0L;
    public boolean stopRequested = false;
    /**
     * resetPlayer posts through this handler so its view updates run on the main thread whatever
     * thread calls it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Thread retryThread = null;
    /**
     * Reported by isStreaming; the third-party audio path of stopPlayback clears it.
     */
    public boolean motionTrackPending = false;
    public boolean stopPending = false;
    public String statusText = "";
    public String statusDetail = "";
    /**
     * Reported by isLiveReady and written by setMirror.
     */
    public boolean commandEnabled = false;
    /**
     * Aspect of the current stream, replaced by the real pixel size in onPlayerVideoSize and used
     * to size the player and thumbnail views.
     */
    public float aspectWidth = 16.0F;
    public float aspectHeight = 9.0F;
    /**
     * Fixed 16:9 values for the scale view. defaultWidth and defaultHeight are also used as raw
     * pixel sizes in setPreviewMode and as the divisor in setSnapshotting.
     */
    public float defaultAspectWidth = 16.0F;
    public float defaultAspectHeight = 9.0F;
    public int defaultWidth = 16;
    public int defaultHeight = 9;
    public boolean highQuality = true;
    /**
     * Quality in effect before the last successful setQualityModel, while targetQuality holds the
     * one just saved; ending a trial reverts to this field.
     */
    public QualityModel currentQuality = QualityModel.getDefaultQuality();
    /**
     * Seconds left in the high-definition trial: counts down from 30 to 0, and is set to -1 when
     * the trial is interrupted.
     */
    public int experienceTime = 30;
    public long resumeTimestamp = 0L;
    public long pauseTimestamp = 0L;
    public long playTimestamp = 0L;
    public long playStartTime = 0L;
    public long bufferStartTime = 0L;
    /**
     * Set by either the time whitelist lookup or the AI function config. Nothing here clears it,
     * so either source enabling it is enough.
     */
    public boolean timeTrackEnabled = false;
    public boolean cameraInspectEnabled = false;
    public boolean motionTrackEnabled = false;
    /**
     * Cache of saved PTZ shortcuts for this account and camera, refreshed by loadShortcuts and
     * used by both duplicate-name checks.
     */
    public List<PtzShortCutInfo> ptzShortCuts = new ArrayList<>();
    /**
     * Initialised from HemuEngine.isSilent and written by setControlsEnabled; while true the
     * player gets volume 0, otherwise 1.
     */
    public boolean soundOn = true;
    /**
     * Guards saveSnapshot. This class never clears it, so at most one cover snapshot is scheduled
     * per presenter.
     */
    public boolean snapshotPending = false;
    /**
     * Written through setStreamType; restarts happen only while it is 0.
     */
    public int spatialStatus = 0;
    /**
     * Written through setNightMode; restarts happen only while it is true.
     */
    public boolean pageVisible = true;
    /**
     * Debounce for player errors: true while a 5-second restart is pending, so repeated error
     * states do not queue more restarts.
     */
    public boolean whiteListed = false;
    /**
     * Backs both isFocalSelected and isFocalWindowShowing.
     */
    public boolean zoomActive = false;
    public boolean isShare = false;
    /**
     * Handshake between a continuous PTZ move and its stop. setQuality2 sets ptzReady after
     * scheduling a move; setVolume2 sets ptzStopQueued and sends the stop only while ptzReady is
     * true.
     */
    public boolean ptzReady = false;
    public boolean ptzStopQueued = false;
    public CLXDeviceSession deviceSession;
    public ControlModel controlModel;
    /** The device type the screen was opened with (model number, e.g. 232012). */
    public int deviceType;
    public AudioManager audioManager;
    /**
     * TimeTrackManager used once in the constructor to query the time whitelist for this camera's
     * serial number.
     */
    public TimeTrackManager whiteListManager;
    /**
     * Per-camera store for the saved rotation, read in the constructor and in resumeCapture and
     * written by setPreviewMode.
     */
    public VideoSettingsStore rotationManager;


    /**
     * Opens a presenter for a device that is not shared.
     */
    public SdCameraLivePresenter(String deviceId, int deviceType, Activity activity, CameraLiveView view, ControlModel controlModel) {
        this(deviceId, deviceType, activity, view, controlModel, false);
    }

    /**
     * Looks up the camera record first. With no record for this id and share flag, the activity is
     * finished and most fields stay unset. Otherwise it sets up the device session and capability,
     * the flow flags, the share token, the service status, the mute state and the stored quality.
     * It then starts two asynchronous lookups that can enable the time-track and inspection
     * buttons.
     */
    public SdCameraLivePresenter(String srcId, int deviceType, Activity activity, CameraLiveView view, ControlModel controlModel, boolean isShare) {
        this.activity = activity;
        CameraInfo info = SDIotManager.getInstance().findCamera(srcId, isShare);
        cameraInfo = info;
        if (info == null) {
            activity.finish();
            return;
        }

        serialNumber = srcId;
        this.deviceType = deviceType;
        deviceSession = new CLXDeviceSession(info);
        capability = new CLXCameraCapability(cameraInfo);
        // Demo mode forces the flow flag on, while hemuEnabledLast keeps only the stored value so
        // that onResume can detect changes to the stored preference.
        hemuEnabled = CommonResource.getInstance().demoEnabled
                || HemuEngine.getInstance().isFlowEnabled(activity, cameraInfo.getSrcId());
        hemuEnabledLast = HemuEngine.getInstance().isFlowEnabled(activity, cameraInfo.getSrcId());
        this.controlModel = controlModel;
        this.isShare = isShare;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Private shares fetch their token asynchronously. Until it arrives shareToken stays
        // empty, and initPlayerView fetches again if it is still empty at that point.
        if (cameraInfo.isPrivateShare()) {
            SDIotManager.getInstance().getSharedDeviceToken(cameraInfo.getShareId(), new CommonCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    logger4.info("getShare token success:" + data);
                    shareToken = data;
                    SDIotManager.getInstance().checkSupportedDevice(shareToken);
                }

                @Override
                public void fail(String desc) {
                    logger4.error("getShare token fail:");
                }
            });
        }
        if (isShare) {
            shareToken = SDIotManager.getInstance().getShareToken(cameraInfo.getShareId());
        }
        // Status code mapping: 4 gives "none", 3 gives "long_expired", and any other code, such as
        // 1 or 2, gives "in_use".
        if (cameraInfo.getServiceStatusNew() == 4) {
            serviceStatus = "none";
        } else if (cameraInfo.getServiceStatusNew() != 3) {
            serviceStatus = "in_use";
        } else {
            serviceStatus = "long_expired";
        }
        liveView = view;
        // soundOn starts from the camera's silence flag kept by HemuEngine.
        soundOn = HemuEngine.getInstance().isSilent(AppContextHolder.getInstance().getContext(), cameraInfo != null ? cameraInfo.getSrcId() : "");
        Map<Integer, String> settings = cameraInfo.getSettingExtends();
        // The stored high-definition setting is JSON with an integer "value". Only 0 to 2 select a
        // quality: {"value":2} picks index 2, while 5 keeps the default.
        if (settings != null) {
            String value = settings.get(SettingAttributeModel.AttributeId_SuperDefinition.getId());
            if (!TextUtils.isEmpty(value)) {
                JSONObject definitionJson = JSON.parseObject(value);
                if (definitionJson != null) {
                    int index = definitionJson.getInteger("value");
                    if (index >= 0 && index <= 2) {
                        targetQuality = QualityModel.getQualityModel(index);
                    }
                }
            }
        }
        whiteListManager = new TimeTrackManager(liveView);
        // Only a successful reply (code 0) with isWhite 1 enables time tracking; errors and other
        // replies leave the flag unchanged.
        whiteListManager.getTimeWhiteList(cameraInfo.getSerialNumber()).subscribe(new DisposableObserver<TimeWhiteList>() {
            @Override
            public void onNext(TimeWhiteList timeWhiteList) {
                if (timeWhiteList != null) {
                    if (timeWhiteList.getCode() == 0) {
                        if (timeWhiteList.getIsWhite() == 1) {
                            timeTrackEnabled = true;
                            liveView.notifyBottomBtns();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // The AI config list can enable time tracking and inspection independently. Each entry
        // counts only when its status is 1, and the bottom buttons are redrawn once after the
        // whole list is read. Errors are only printed.
        ApiClient.create().createService(AiFunctionApi.class)
                .getAiFunctionConfig(cameraInfo.getSerialNumber(), 1)
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<AiFunctionConfig>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<AiFunctionConfig>> listResult) {
                        if (listResult != null && listResult.getCode() == 0 && listResult.getData() != null && listResult.getData().size() > 0) {
                            for (AiFunctionConfig config : listResult.getData()) {
                                if ("timeTrack".equals(config.getConfigName()) && config.getStatus() == 1) {
                                    timeTrackEnabled = true;
                                }
                                if ("cameraInspect".equals(config.getConfigName()) && config.getStatus() == 1) {
                                    cameraInspectEnabled = true;
                                }
                            }
                            liveView.notifyBottomBtns();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Restores the rotation saved for this camera, with 0 as the default.
        rotationManager = new VideoSettingsStore(this.activity);
        rotation = rotationManager.getDeviceRotateState(cameraInfo.getSrcId(), 0);
    }



    /**
     * Taken from the player view in initPlayerView; it is null until createPlayerView has run,
     * which is why many commands check it first.
     */
    public CLXPlayerController playerController;
    public CLXPlayerView playerView;
    /**
     * Taken from the player view when playback starts; audio talk attaches its buffer to it and
     * detaches it again.
     */
    public CLStreamSession streamSession;
    /**
     * Quality the user last chose. It starts at the default and is replaced from the stored
     * setting in the constructor, and again after each video-size change on devices that support
     * the trial.
     */
    public QualityModel targetQuality = QualityModel.getDefaultQuality();
    /**
     * Created on the first audio talk and then reused; stopPlayback drops it on the direct-audio
     * path, so the next talk initialises a new one.
     */
    public AudioTalker audioTalker;
    public CLXCameraCapability capability;

    /**
     * The zoom and PTZ helpers below each make one blocking command-session call. Callers wrap
     * them in Observable.create on the io scheduler and never signal the emitter, so each acts as
     * a background task with no result. Continuous zoom passes the step i, and stopZoom sends the
     * same command with 0.
     */
    private void continuousZoom(final int i, ObservableEmitter<Object> e) throws Exception {
        deviceSession.getCmdSession().setCameraZoom(cameraInfo.getSrcId(), VIoTZoomType.CONTINUES, i, 0);
    }

    private void stopZoom(ObservableEmitter<Object> e) throws Exception {
        deviceSession.getCmdSession().setCameraZoom(cameraInfo.getSrcId(), VIoTZoomType.CONTINUES, 0, 0);
    }

    private void onceZoom(final int i, ObservableEmitter<Object> e) throws Exception {
        deviceSession.getCmdSession().setCameraZoom(cameraInfo.getSrcId(), VIoTZoomType.ONCE, i, 3);
    }

    /**
     * Direction codes come from setQuality2 and setOrientation; stopPtz sends the stop type with
     * -1 as the direction.
     */
    private void continuousPtz(final int i, ObservableEmitter<Object> e) throws Exception {
        deviceSession.getCmdSession().setPtzPosition(cameraInfo.getSrcId(), CLXPTZType.CLXPTZTypeDoContinuos, i, null);
    }

    private void oncePtz(final int i, ObservableEmitter<Object> e) throws Exception {
        deviceSession.getCmdSession().setPtzPosition(cameraInfo.getSrcId(), CLXPTZType.CLXPTZTypeDoOnce, i, null);
    }

    private void stopPtz(ObservableEmitter<Object> e) throws Exception {
        deviceSession.getCmdSession().setPtzPosition(cameraInfo.getSrcId(),
                CLXPTZType.CLXPTZTypeStopContinuos, -1, null);
    }

    private void resetZoomAndFocus(ObservableEmitter<Object> e) throws Exception {
        deviceSession.getCmdSession().resetCameraZoomAndFocus(cameraInfo.getSrcId());
    }

    /**
     * Copies the pushed service status and service name into the camera record when a status is
     * given, then recomputes serviceStatus with the constructor's mapping. A null status only
     * recomputes from the current record.
     */
    @Override
    public void setServiceStatus(CloudServiceStatus status) {
        if (status != null) {
            logger4.info("setServiceStatus : " + status);
            cameraInfo.setServiceStatusNew(status.getServiceStatus());
            cameraInfo.setServiceName(status.getSuperDefinition());
        }
        if (cameraInfo.getServiceStatusNew() == 4) {
            serviceStatus = "none";
        } else if (cameraInfo.getServiceStatusNew() != 3) {
            serviceStatus = "in_use";
            // cloudUrl is cleared only in the in_use case.
            cloudUrl = "";
        } else {
            serviceStatus = "long_expired";
        }
        liveView.setCameraInfoView();
    }

    @Override
    public void refreshCloudStatus() {
        // Sends the camera-off command through setCameraStatus, which then redraws through
        // resetPlayer.
        setCameraStatus(false);
    }

    @Override
    public boolean isTrialQualitySupported() {
        // Trial-quality features need capability support for super definition; a missing
        // capability gives false.
        return capability != null && capability.isSupportSuperDefinition();
    }

    @Override
    public boolean isPlaybackMode() {
        return false;
    }

    @Override
    public boolean isCloudActive() {
        // Reflects the cameraInspect flag from the AI function config.
        return cameraInspectEnabled;
    }

    @Override
    public boolean isLiveReady() {
        return commandEnabled;
    }

    @Override
    public String getCloudDescription() {
        if (cameraInfo != null) {
            return cameraInfo.getSerialNumber();
        }
        return "";
    }

    @Override
    public boolean isPlaybackReady() {
        return false;
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public boolean isCloudOpened() {
        // Asks SDIotManager whether this camera is locked by an extra message; getCloudUrl returns
        // that lock message.
        return SDIotManager.getInstance().isLockedByExtraMsg(cameraInfo);
    }

    /**
     * Starts two-way audio talk. audioTalking is set first so isWaiting is true during setup, and
     * each early return resets it. A missing record or missing floating-window permission shows a
     * failure toast instead.
     */
    @Override
    public void dismissCloudTip() {
        audioTalking = true;
        if (cameraInfo == null) {
            liveView.showWithFailIcon(ResourceUtil.getString(R.string.hardware_hemu_realplay_speaking_failed), 1);
            audioTalking = false;
            return;
        }
        logger4.debug("startAudioTalk ");
        if (!FloatPermissionUtil.checkFloatPermission(liveView.getHostActivity())) {
            liveView.showWithFailIcon(ResourceUtil.getString(R.string.hardware_hemu_realplay_speaking_permission), 1);
            audioTalking = false;
            return;
        }

        logger4.info("sd startAudioTalk");
        // On full-duplex cameras the talker is tied to the player's audio output pointer; other
        // cameras pass 0. The talker is created and initialised with the camera's audio format
        // only once, then started on every talk.
        long ptr = 0L;
        if (cameraInfo.isSupportFullDuplexTalk()) {
            ptr = playerController.getAudioOutputPointer();
        }

        if (audioTalker == null) {
            audioTalker = new AudioTalker();
            audioTalker.init(cameraInfo.getAudioFormat(), ptr);
        }
        audioTalker.start(ptr);
        // The talker's handle is added to the stream session when one exists. Without a session,
        // because the player never started, the wave still shows but no buffer is attached.
        if (streamSession != null) {
            streamSession.addAudioBuf(audioTalker.getAudioTalkerHandle());
        }
        this.liveView.showAudioWave();
        audioTalkStartTime = System.currentTimeMillis();
    }

    @Override
    public boolean isCloudRequired() {
        // Audio talk is offered to full-duplex cameras and to those with the third-party audio
        // talk capability.
        return (cameraInfo != null && cameraInfo.isSupportFullDuplexTalk()) || (capability != null && capability.isSupportThirdPartyAudiotalk());
    }

    @Override
    public void resetFocalLength() {
        // Resets zoom and focus on the io scheduler, bound to the view's lifecycle by the
        // transformer.
        Observable.create((ObservableOnSubscribe<Object>) e -> resetZoomAndFocus(e)).subscribeOn(Schedulers.io())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(liveView).build())
                .subscribe();
    }

    @Override
    public void setMirror(boolean bol) {
        // Stores the flag read by isLiveReady and redraws the command buttons.
        commandEnabled = bol;
        liveView.notifyCmdButtonChanged();
    }

    /**
     * Tears the player down in both branches. It starts again only when the view is visible to the
     * user, spatialStatus is 0 and the page is visible; otherwise it stays stopped until a later
     * resetPlayer or restart.
     */
    public final void restartVideoPlayer() {
        logger4.debug("restartVideoPlayer");
        if (liveView.isUserVisible() && spatialStatus == 0 && pageVisible) {
            destroyVideoPlayer();
            restartVideoPlayerDelayed();
        } else {
            destroyVideoPlayer();
        }
    }

    /**
     * Chooses the screen state on the main thread. An offline camera stops the player and shows
     * offline. An online camera with a device status other than 1 shows the camera-off view. An
     * active camera with isVisible true stops playback and shows the flow tips. Otherwise the
     * player restarts unless it is already playing. The camera info view is refreshed whenever
     * liveView is set.
     */
    @Override
    public void resetPlayer() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDeviceOnline()) {
                    if (isActive()) {
                        if (isVisible()) {
                            hidePtzPanel();
                            liveView.showFlowTips(isVisible());
                        } else {
                            if (!playing) {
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
        });
    }

    @Override
    public String getCloudUrl() {
        // Returns the lock message when the camera has one, otherwise the generic offline
        // network-limit text.
        String msg = SDIotManager.getInstance().getLockMsg(cameraInfo);
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        return activity.getString(R.string.hardware_device_offline_network_limit);
    }

    @Override
    public QualityModel getCurrentQuality() {
        return targetQuality;
    }

    /**
     * Saves the motion-track setting. motionTrackEnabled and the toast change only after the
     * server accepts; a failure shows a request-error toast and keeps the old value.
     */
    @Override
    public void setAudioEnabled(boolean bol) {
        if (cameraInfo != null) {
            final boolean isOn = bol;
            SettingAttributeModel attr = SettingAttributeModel.AttributeId_MotionTrack;
            String settingValue = CameraStatusAttributeEntity.newStatus(isOn).toJsonString();
            SDIotManager.getInstance().saveSettingValue(liveView, cameraInfo.getSrcId(), attr.getId(), settingValue, new CameraPreferenceCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    motionTrackEnabled = isOn;
                    if (isOn) {
                        liveView.showMsgToast(R.string.hekanhu_move_track_open);
                    } else {
                        liveView.showMsgToast(R.string.hekanhu_move_track_close);
                    }
                    liveView.notifyBottomBtns();
                }

                @Override
                public void fail(int errorCode, String msg) {

                    liveView.showMsgToast(R.string.hekanhu_request_error);
                }
            });
        }
    }

    @Override
    public boolean isSupportAlarm() {
        // True for anti-tamper or the second alarm-volume capability, but false whenever region
        // invasion v2 is supported.
        return (CameraCapabilityChecker.isSupportAntitamper(cameraInfo) || CameraCapabilityChecker.isSupportAlarmVolume2(cameraInfo)) && !CameraCapabilityChecker.isSupportRegionInvasion2(cameraInfo);
    }

    @Override
    public boolean isControlBlocked() {
        // Asks SDIotManager whether controls for this camera are restricted.
        return SDIotManager.getInstance().isCameraRestricted(cameraInfo);
    }

    @Override
    public boolean isRecording() {
        // Returns the per-camera silence flag from HemuEngine, using an empty id when the record
        // is missing.
        return HemuEngine.getInstance().isSilent(AppContextHolder.getInstance().getContext(), cameraInfo == null ? "" : cameraInfo.getSrcId());
    }

    @Override
    public boolean isFullScreen() {
        // True only when the camera reports both a microphone and a speaker.
        return cameraInfo != null && cameraInfo.hasMicrophone() && cameraInfo.hasSpeaker();
    }

    @Override
    public void toggleFullScreen() {
        // Opens the share page in a web view, built from the share protocol URL with the camera id
        // as the macId parameter.
        if (cameraInfo != null) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", UrlBuilder.buildBaseUrl(activity, Constant.getShareProtocolUrl() + "?url=" + Constant.URI_ORG_SHARE + "&macId="
                    + cameraInfo.getSrcId()));
            activity.startActivity(intent);
        }
    }

    /**
     * Interrupting the countdown keeps the 20-second retry prompt from appearing for a stream that
     * is being torn down. The MP4 mux handle is cleared before release, and failures during
     * release are only printed, so playing is still reset.
     */
    public final void destroyVideoPlayer() {
        logger4.debug("destroyVideoPlayer");
        if (countDownThread != null) {
            countDownThread.interrupt();
            countDownThread = null;
        }
        if (playerController != null) {
            try {
                playerController.setMP4MuxHandle(0L);
                playerController.releasePlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        playing = false;

    }

    @Override
    public Observable<Long> saveShortcut(final PtzShortCutInfo shortCutInfo, String name) {
        // Shortcut names must be unique within the list cached by loadShortcuts; a duplicate
        // returns -2 without touching storage. Otherwise the shortcut is renamed and updated under
        // its id, and the storage result is emitted.
        if (ptzShortCuts != null && ptzShortCuts.size() > 0) {
            for (PtzShortCutInfo shortCutInfo1 : ptzShortCuts) {
                if (shortCutInfo1.getName().equals(name)) {
                    return Observable.just((Long) (-2L));
                }
            }
        }
        shortCutInfo.setName(name);
        long id = SDIotManager.getInstance().getStorageHelper().updateShortCut(activity, shortCutInfo, UserInfo2.getInstance().getPassId(), shortCutInfo.getId());
        return Observable.just(id);
    }

    @Override
    public void setCoverImage(ImageView imageView) {
        thumbView = imageView;
    }

    @Override
    public boolean isPtzSupported() {
        return timeTrackEnabled;
    }

    @Override
    public boolean isDeviceOnline2() {
        // Decides whether the trial tip should show. Without trial support it returns false. When
        // the trial is covered (isTrialQualityUsed), it returns true unless index 2 is already the
        // target. Otherwise it returns true unless the time stored for this serial number falls on
        // today, so a stored time from yesterday gives true.
        if (!isTrialQualitySupported()) {
            return false;
        } else if (isTrialQualityUsed()) {
            return targetQuality.getIndex() != 2;
        } else {
            long time = CommonResource.getInstance().getPreferences().getLong("sp_tag_last_super_definition_tips" + serialNumber, 0L);
            return !TimeUtil2.isSameDay(System.currentTimeMillis(), time);
        }
    }

    @Override
    public Observable<Long> saveShortcutEntrance(final String name, PtzShotCutEntrance entrance) {
        // Applies the same duplicate-name rule as saveShortcut, returning -2 on a clash. Otherwise
        // it saves the captured frame and PTZ position as a new shortcut and emits its id.
        if (ptzShortCuts != null && ptzShortCuts.size() > 0) {
            for (PtzShortCutInfo shortCutInfo : ptzShortCuts) {
                if (shortCutInfo.getName().equals(name)) {
                    return Observable.just((Long) (-2L));
                }
            }
        }
        long id = SDIotManager.getInstance().savePtzShortcut(activity, entrance.getBitmap(), cameraInfo, name, entrance.getPtzPositionInfo());
        return Observable.just(id);
    }

    @Override
    public boolean isSupportPtz() {
        return cameraInfo != null && cameraInfo.isSupportPtz();
    }

    @Override
    public String getDeviceName() {
        if (cameraInfo == null) {
            return "";
        }
        // Returns the stored snapshot path for the camera, or "" without a record.
        return SDIotManager.getInstance().getSnapshotPath(cameraInfo.getSrcId());
    }

    @Override
    public boolean isPtzEnabled() {
        return false;
    }

    @Override
    public void startPlayback() {
        // Sends the camera-on command through setCameraStatus.
        setCameraStatus(true);
    }

    /**
     * Stops audio talk, returning at once when none is active. audioTalking is cleared immediately
     * so repeat calls are ignored while the background stop runs.
     */
    @Override
    public void stopPlayback() {
        if (!audioTalking) {
            return;
        }

        audioTalking = false;
        Observable.fromCallable(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        logger4.debug("daimin pos stopAudioTalk ");
                        // Cameras with third-party audio talk, except device types 232324 and
                        // 232325, go through stopRecordForHjgh, which ends an active recording.
                        // All others detach the talker buffer from the stream and discard the
                        // talker.
                        if (deviceType != 232324 &&
                                deviceType != 232325 &&
                                capability != null && capability.isSupportThirdPartyAudiotalk()) {
                            stopRecordForHjgh();
                            motionTrackPending = false;
                        } else {
                            if (streamSession != null) {
                                streamSession.removeAudioBuf();
                            }
                            if (audioTalker != null) {
                                audioTalker.stop();
                                audioTalker = null;
                            }
                        }

                        return 1;
                    }
                }).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    // Back on the main thread the audio wave is hidden and the talk start time is
                    // reset to 0.
                    @Override
                    public void accept(Integer integers) throws Exception {
                        logger4.debug("daimin pos stopAudioTalk 1");
                        audioTalking = false;
                        liveView.hideAudioWave();
                        if (audioTalkStartTime != 0) {
                            audioTalkStartTime = 0;
                        }
                    }
                });
    }

    /**
     * Fetches the latest notice in two steps: timeline page 1 is loaded, then the notice list is
     * queried and its first entry is used if it is a CommonNoticeModel. A timeline failure is
     * ignored, so no notice is shown.
     */
    @Override
    public void showControls() {
        logger4.info("getLatestNotice ");
        SDIotManager.getInstance().loadTimeline(cameraInfo, 1, new SmBaseListener() {
            @Override
            public void onFailure(int errorCode, Object data) {
            }

            @Override
            public void onSuccess(int reqType, final Object data) {
                SDIotManager.getInstance().queryNoticeList(cameraInfo, new SDIotManager.ListCallback() {
                    @Override
                    public void onResult(List<Object> objectList) {
                        logger4.info("getNoticeFromIntenet " + objectList.size());
                        if (cameraInfo != null && objectList.size() > 0 && objectList.get(0) instanceof CommonNoticeModel) {
                            mNoticeModel = (CommonNoticeModel) objectList.get(0);
                            logger4.info("getNoticeFromIntenet mNoticeModel ");
                            // A cached thumbnail URL is used at once. Otherwise a 640x360
                            // thumbnail is requested and this presenter registers as listener, so
                            // the URL arrives later through onThumbnailUrlLod; an empty event id
                            // sends an empty request list.
                            String cacheImage = ThumbnailManager.getInstance().getThumbnailUrl(mNoticeModel.getEventId());
                            logger4.info("getNoticeFromIntenet mNoticeModel " + cacheImage);
                            if (!TextUtils.isEmpty(cacheImage)) {
                                mNoticeModel.setThumbnail(cacheImage);
                                if (liveView != null) {
                                    liveView.onLatestNoticeGet(mNoticeModel);
                                }
                            } else {
                                logger4.info("getNoticeFromIntenet mNoticeModel req");
                                List<VIoTQueryEventThumbnailParams.Events> eventsList = new ArrayList<>();
                                String eventId = mNoticeModel.getEventId();
                                if (!TextUtils.isEmpty(eventId)) {
                                    eventsList.add(new VIoTQueryEventThumbnailParams.Events(eventId, mNoticeModel.getVrsServer(), 640, 360));
                                }
                                ThumbnailManager.getInstance().addListener(SdCameraLivePresenter.this);
                                ThumbnailManager.getInstance().requestThumbnailUrls(cameraInfo.getShareId(), cameraInfo.getCloudDid(), eventsList);
                            }

                        }
                    }
                });
            }
        });
    }

    @Override
    public int getPlayerState() {
        // Fullscreen and demo mode report rotation 0; otherwise the saved rotation is returned.
        return fullscreen || CommonResource.getInstance().demoEnabled ? 0 : rotation;
    }

    @Override
    public boolean isConnected() {
        // the stream is up once the player reports it playing
        return playStatus == HeMuConstant.PlayStatus.PLAY;
    }

    @Override
    public void resumeCapture() {
        // Re-reads the saved rotation for this camera, defaulting to 0; does nothing without a
        // record.
        if (cameraInfo == null) {
            return;
        }
        rotation = rotationManager.getDeviceRotateState(cameraInfo.getSrcId(), 0);
    }

    /**
     * Starts at most one trial countdown thread. It shows 30 down to 0, one step a second (31
     * updates, about 31 seconds), then reverts to currentQuality if the service does not cover the
     * trial and index 2 is still the target. An interrupt hides the counter, sets the time to -1
     * and skips the revert; onPause and the camera-off path revert on their own after
     * interrupting.
     */
    public void startSuperDefinitionExperience() {
        if (superDefinitionThread == null) {
            experienceTime = 30;
            superDefinitionThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (experienceTime >= 0) {
                            logger4.info("SuperDefinitionExperience" + experienceTime);
                            liveView.showExperienceTime(experienceTime);
                            Thread.sleep(1000);
                            experienceTime--;
                        }
                        if (!isTrialQualityUsed()) {
                            // Example: with target 1, choosing 2 leaves currentQuality 1 and
                            // targetQuality 2; at the end setQualityModel(1) restores 1.
                            if (currentQuality != null && targetQuality != null && targetQuality.getIndex() == 2) {
                                if (currentQuality.getIndex() != targetQuality.getIndex()) {
                                    setQualityModel(currentQuality);
                                }
                            }
                        }
                        superDefinitionThread = null;
                    } catch (InterruptedException e) {
                        logger4.info("SuperDefinitionExperience" + e.getMessage());
                        experienceTime = -1;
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
     * Stops the player and any active audio talk.
     */
    @Override
    public void hidePtzPanel() {
        destroyVideoPlayer();
        if (audioTalking) {
            stopPlayback();
        }
    }

    @Override
    public void showPtzPanel() {
        // Lets resetPlayer choose the state again from the current record.
        resetPlayer();
    }

    @Override
    public void onCapture() {
        if (cameraInfo == null) {
            return;
        }
        // Opens the time-track screen for this device type and camera; does nothing without a
        // record.
        CameraTimeTrackActivity.startCameraTimeActivity(activity, deviceType, cameraInfo.getSrcId());

    }

    /**
     * Only one countdown runs at a time. After 20 seconds without an interrupt it posts the retry
     * view to the main thread. destroyVideoPlayer and the playing state interrupt it and clear the
     * field themselves, because the interrupted thread leaves it set.
     */
    public final void startCountDown() {
        if (countDownThread == null) {
            countDownThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    logger4.info("start count down");
                    try {
                        Thread.sleep(20000L);
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                if (liveView != null) {
                                    liveView.showRetryView();
                                }
                            }
                        });
                        countDownThread = null;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            countDownThread.start();
        }
    }

    @Override
    public boolean isStreaming() {
        return motionTrackPending;
    }

    @Override
    public SpeedModel getSpeed() {
        return null;
    }

    /**
     * When subscribed, moves the camera to the shortcut's stored PTZ position and emits an error
     * if the move fails. Returns null if the shortcut or its position is missing.
     */
    @Override
    public Observable<Boolean> deleteShortcut(final PtzShortCutInfo shortCutInfo) {
        if (shortCutInfo == null || shortCutInfo.getPtzPositionInfo() == null) {
            return null;
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                boolean result = SDIotManager.getInstance().setPtzPosition2(cameraInfo, shortCutInfo.getPtzPositionInfo());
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
    public void adjustFocalLength(final int i) {
        // Single zoom step of size i, run in the background.
        Observable.create((ObservableOnSubscribe<Object>) e -> onceZoom(i, e)).subscribeOn(Schedulers.io())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(liveView).build())
                .subscribe();
    }

    @Override
    public void setLoadingVisible(boolean fullscreen) {
        // Stores the fullscreen flag read by getPlayerState, getQualityNames and setPreviewMode.
        this.fullscreen = fullscreen;
    }

    @Override
    public boolean isPresetBusy() {
        return false;
    }

    /**
     * enable true gives player volume 0 and soundOn true; false gives volume 1. The same value is
     * saved as the per-camera silent mode only when bol is true, so a false bol changes only this
     * session.
     */
    @Override
    public void setControlsEnabled(boolean enable, boolean bol) {
        final int volume = enable ? 0 : 1;
        if (playerController != null) {
            playerController.setVolume(volume);
        }
        soundOn = enable;
        if (bol) {
            HemuEngine.getInstance().setSilentMode(AppContextHolder.getInstance().getContext(), cameraInfo.getSrcId(), volume);
        }

    }

    /**
     * Needs the record, controller and view, and otherwise does nothing. The decoder is chosen
     * before preparePlayer. When the version check passes, the stored preference (default 1,
     * hardware) is enforced by toggling the codec only if the current mode differs. Otherwise a
     * single toggle follows an unsupported-codec message.
     */
    public final void startVideoPlayer() {
        if (cameraInfo != null && playerController != null && playerView != null) {
            if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                decodeMode = CommonResource.getInstance().getPreferences().getInt("sp_camera_software_hardware_decode", 1);
                if (decodeMode == 1) {
                    if (!playerController.isHardWareMode()) {
                        playerController.switchVCODEC();
                    }
                } else {
                    if (playerController.isHardWareMode()) {
                        playerController.switchVCODEC();
                    }
                }
            } else {
                if (needSwitchVcodec) {
                    needSwitchVcodec = false;
                    playerController.switchVCODEC();
                }
            }
            // The stream session is read after preparePlayer so that audio talk can attach to it.
            // Starting the 20-second countdown here means a stream that never reaches the playing
            // state ends up showing the retry view.
            playerController.preparePlayer();
            streamSession = playerView.getStreamSession();
            playerController.start();
            playing = true;
            startCountDown();
            playStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public HeMuConstant.PlayStatus getPlayStatus() {
        return playStatus;
    }

    /**
     * Starts a continuous PTZ move. Input codes 1 and 2 are swapped (1 sends 2, 2 sends 1), 3 and
     * 4 pass through unchanged, and anything else sends 0. ptzReady is set after the command is
     * scheduled, and a stop that setVolume2 queued in between is replayed.
     */
    @Override
    public void setQuality2(int quality) {
        ptzReady = false;
        ptzStopQueued = false;
        int direction = 0;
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
        }
        int finalDirection = direction;
        Observable.create((ObservableOnSubscribe<Object>) e -> continuousPtz(finalDirection, e)).subscribeOn(Schedulers.io())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(liveView).build())
                .subscribe();
        ptzReady = true;
        if (ptzStopQueued) {
            setVolume2(quality);
        }
    }

    @Override
    public boolean isSpeedSet() {
        return false;
    }

    @Override
    public Observable<Boolean> updateShortcut(PtzShortCutInfo shortCutInfo) {
        return Observable.just(SDIotManager.getInstance().getStorageHelper()
                .deleteById(activity, UserInfo2.getInstance().getPassId(), shortCutInfo.getId()));
    }

    @Override
    public boolean isDeviceOnline() {
        return cameraInfo != null && cameraInfo.isOnline();
    }

    /**
     * Returns for private shares, shares, demo mode and device type 232610. Otherwise it logs the
     * serial number and queries the view's visibility.
     */
    public final void checkDeviceSupported() {
        if (!isLoading() && !isShare) {
            if (CommonResource.getInstance().demoEnabled) {
                return;
            }
            logger4.info("initFirstLaunchThisPage4Device serialNumber = " + serialNumber);
            if (232610 == deviceType) {
                return;
            }
            liveView.isUserVisible();
        }
    }

    @Override
    public boolean isSoundOn() {
        return soundOn;
    }

    @Override
    public boolean hasShortcut(String function) {
        return true;
    }

    @Override
    public boolean isSpeedSupported() {
        return false;
    }

    @Override
    public boolean isCutSupported() {
        return false;
    }

    /**
     * Builds a new shortcut entry from the current frame and PTZ position. Returns null without a
     * player or record, and null with a toast once 20 or more shortcuts exist for this account and
     * camera. It also refreshes the ptzShortCuts cache that the duplicate-name checks read.
     */
    @Override
    public Observable<PtzShotCutEntrance> loadShortcutEntrances() {
        if (playerController == null || cameraInfo == null) {
            return null;
        }
        if (SDIotManager.getInstance().getStorageHelper().countByAccountAndSrcId(activity, UserInfo2.getInstance().getPassId(), cameraInfo.getSrcId()) >= 20) {
            ToastUtil2.showFailToastRes(activity, R.string.hardware_hemu_ptz_shortcut_20_max, 0);
            return null;
        }
        logger4.debug("capturePtzFrame");
        loadShortcuts().subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<PtzShortCutInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<PtzShortCutInfo> ptzShortcuts) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // zip pairs one frame with one position; a null frame or null position makes the stream
        // error, so no entry is produced.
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
        }), Observable.create(new ObservableOnSubscribe<PtzPositionInfo>() {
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
        }), new BiFunction<Bitmap, PtzPositionInfo, PtzShotCutEntrance>() {
            @Override
            public PtzShotCutEntrance apply(Bitmap bitmap, PtzPositionInfo ptzPositionInfo) throws Exception {
                PtzShotCutEntrance entrance = new PtzShotCutEntrance();
                entrance.setBitmap(bitmap);
                entrance.setPtzPositionInfo(ptzPositionInfo);
                return entrance;
            }
        });

    }

    /**
     * Configures the player view and its callbacks, then either starts playback or leaves the
     * choice to resetPlayer. playerView must already exist; createPlayerView calls this right
     * after creating it. A missing record finishes the activity when one is set.
     */
    public final void initPlayerView() {
        if (cameraInfo == null) {
            if (activity != null) {
                activity.finish();
                return;
            }
        }
        // Private shares need a token on the player view: an empty token is fetched asynchronously
        // and applied when it arrives, and a known one is set now. Devices that are not private
        // shares run the support check with an empty token, and shared devices also get the stored
        // share token.
        if (cameraInfo.isPrivateShare()) {
            if (TextUtils.isEmpty(shareToken)) {
                SDIotManager.getInstance().getSharedDeviceToken(cameraInfo.getShareId(), new CommonCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        logger4.info("getShare token success:" + data);
                        playerView.setShareToken(data);
                        shareToken = data;
                        SDIotManager.getInstance().checkSupportedDevice(shareToken);
                    }

                    @Override
                    public void fail(String desc) {
                        logger4.error("getShare token fail:");
                    }
                });
            } else {
                playerView.setShareToken(shareToken);
            }
        } else {
            SDIotManager.getInstance().checkSupportedDevice("");
        }
        if (isShare) {
            playerView.setShareToken(shareToken);
        }
        playerView.init(cameraInfo.isFishEyeCamera(), true, cameraInfo, false, false);
        // The view's own retry is turned off, so restarts come only from this presenter's error
        // and countdown handling; no recording handle is reported.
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
        playerController = playerView.getPlayerController();
        playerController.setPlayerStateDelegate(new CLXPlayerDelegate() {
            @Override
            public void onPlayMessage(int message, int arg) {
                // 14: the video codec is not supported, switch the decoder and restart
                if (message == 14) {
                    logger4.info("MESSAGE_VCODEC_UNSUPPORTED");
                    needSwitchVcodec = true;
                    restartVideoPlayer();
                }
            }

            @Override
            public void onPlayStateChanged(int state, int arg) {
                // State 2 is treated as an error. The first error sets whiteListed and schedules a
                // restart 5 seconds later on the main thread, which runs only if the screen is not
                // paused. Further errors are ignored until that restart runs or playback reaches
                // state 9.
                if (state == 2) {
                    logger4.info("STATE_ERROR ===");
                    if (whiteListed) {
                        return;
                    }
                    whiteListed = true;
                    if (restartThread == null) {
                        restartThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(5000L);
                                    AppExecutors.postMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            whiteListed = false;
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
                    }
                    restartThread.start();
                    return;
                }
                switch (state) {
                    case 6:
                        logger4.info("STATE_PREPARED_TO_START ===");
                        liveView.showBuffering(true);
                        break;
                    case 7:
                        logger4.debug("STATE_BUFFERING_START");
                        bufferStartTime = System.currentTimeMillis();
                        break;
                    case 8:
                        // After the first branch playStartTime is 0, so any buffering start time
                        // is cleared as well.
                        if (playStartTime > 0L) {
                            playStartTime = 0L;
                        }
                        if (bufferStartTime > 0L && playStartTime == 0L) {
                            bufferStartTime = 0L;
                        }
                        break;
                    // State 9 (playing) cancels the retry countdown and any pending error restart.
                    // It applies the mute setting (volume 0 when soundOn, else 1), marks the
                    // status PLAY, notifies the view and saves a cover snapshot.
                    case 9:
                        logger4.info("STATE_PLAYING ===");
                        if (countDownThread != null) {
                            logger4.info("interrupt error countdown");
                            countDownThread.interrupt();
                            countDownThread = null;
                        }
                        if (restartThread != null) {
                            logger4.info("interrupt restartThread");
                            restartThread.interrupt();
                            restartThread = null;
                            whiteListed = false;
                        }
                        int volume = !isSoundOn() ? 1 : 0;
                        if (playerController != null) {
                            playerController.setVolume(volume);
                        }
                        playStatus = HeMuConstant.PlayStatus.PLAY;
                        liveView.onPlay();
                        playTimestamp = System.currentTimeMillis();
                        if (playStartTime > 0L) {
                            playStartTime = 0L;
                        }
                        if (playing) {
                            saveSnapshot();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPlayerDataCollection(CMMFMediaPlayer player, String key, String value) {
            }

            // Stores the real pixel size as the aspect for later layouts. Cameras with trial
            // support fetch the record again and re-read the stored quality index (0 to 2) before
            // redrawing the command buttons; others reload the HD and motion-track settings.
            @Override
            public void onPlayerVideoSize(CLXPlayerInterface player, int width, int height) {
                logger4.info("onPlayerVideoSize width = " + width + " height = " + height);
                liveView.reSizePlayerView(width, height);
                aspectHeight = height;
                aspectWidth = width;
                if (isTrialQualitySupported()) {
                    SDIotManager.getInstance().fetchCameraInfo(cameraInfo.getSrcId()).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io()).subscribe(new Observer<CameraInfo>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {

                                }

                                @Override
                                public void onNext(@NonNull CameraInfo info) {
                                    if (info != null) {
                                        Map<Integer, String> settings = info.getSettingExtends();
                                        if (settings != null) {
                                            String value = settings.get(SettingAttributeModel.AttributeId_SuperDefinition.getId());
                                            if (!TextUtils.isEmpty(value)) {
                                                JSONObject definitionJson = JSON.parseObject(value);
                                                if (definitionJson != null) {
                                                    int index = definitionJson.getInteger("value");
                                                    if (index >= 0 && index <= 2) {
                                                        targetQuality = QualityModel.getQualityModel(index);
                                                    }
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
        });
        // Starts playback directly only when the player is not already playing, the camera is
        // online, its device status is 1 and the view is visible. Otherwise resetPlayer shows the
        // matching offline, off or flow state.
        if (!playing && isDeviceOnline() && isActive() && liveView.isUserVisible()) {
            restartVideoPlayer();
        } else {
            resetPlayer();
        }
    }

    @Override
    public DeviceInfoWrapper getDeviceInfo() {
        DeviceInfoWrapper wrapper = new DeviceInfoWrapper<>();
        wrapper.setData(cameraInfo);
        return wrapper;
    }

    @Override
    public void setStreamType(int value) {
        logger4.info("setSpacialStatus " + value);
        spatialStatus = value;
    }

    @Override
    public int getStreamType() {
        // Reports the player's display zoom, or 100 when there is no player.
        if (playerController != null) {
            logger4.info("getScale: " + playerController.getDisplayZoom());
            return playerController.getDisplayZoom();
        }
        return 100;
    }

    @Override
    public boolean isMuted() {
        // True for PTZ cameras unless the control model carries a non-empty
        // notSupportPtzPositonSet property; a null control model counts as allowing it.
        return isSupportPtz() && (controlModel == null || TextUtils.isEmpty(controlModel.getProperty("notSupportPtzPositonSet")));
    }

    /**
     * Builds the toolbar list from one of four string arrays, chosen by private share and
     * fullscreen. replay and notice are removed unconditionally, focal when neither zoom nor focus
     * is supported, jiwei when isMuted is false, and volume for device type 232012.
     */
    @Override
    public List<String> getQualityNames() {
        List<String> flowNames = new ArrayList<>();
        flowNames.addAll(isLoading() ? Arrays.asList(AppContextHolder.getInstance().getContext().getResources().getStringArray(fullscreen ? R.array.Fisheye_Control_Fullscreen_Camera_Share_new : R.array.FishEye_Control_sd_camera_share))
                : Arrays.asList(AppContextHolder.getInstance().getContext().getResources().getStringArray(fullscreen ? R.array.Fisheye_Control_Fullscreen_Camera_new : R.array.FishEye_Control_sd_camera)));
        flowNames.remove("replay");
        flowNames.remove("notice");
        if (!isZoomSupported() && !isFocusSupported() && flowNames.contains("focal")) {
            flowNames.remove("focal");
        }
        if (!isMuted() && flowNames.contains("jiwei")) {
            flowNames.remove("jiwei");
        }
        if (!isPlayerReady() && flowNames.contains("volume")) {
            flowNames.remove("volume");
        }
        return flowNames;
    }

    /**
     * Saves a new quality. Nothing changes locally until the save succeeds, and failures are
     * silent. On success, choosing index 2 without service coverage starts the trial countdown and
     * any other choice stops a running trial; the previous target becomes currentQuality so a
     * trial can revert to it.
     */
    @Override
    public void setQualityModel(final QualityModel model) {
        if (model == null) {
            return;
        }
        List<SettingAttributeModel> models = new ArrayList<>();
        SettingAttributeModel attr = SettingAttributeModel.AttributeId_SuperDefinition;
        attr.setValue(model.getContent());
        models.add(attr);
        SDIotManager.getInstance().saveSettingWithFlag(liveView, cameraInfo.getSrcId(), attr.getId(), model.getContent(), false, new CameraPreferenceCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (model.getIndex() == 2 && !isTrialQualityUsed()) {
                    startSuperDefinitionExperience();
                } else if (superDefinitionThread != null) {
                    superDefinitionThread.interrupt();
                    superDefinitionThread = null;
                }
                logger4.info(model.getDes() + "播放");
                currentQuality = targetQuality;
                targetQuality = model;
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        liveView.notifyCmdButtonChanged();
                    }
                });

            }

            @Override
            public void fail(int errorCode, String msg) {
            }
        });
    }

    public boolean isFocusSupported() {
        return capability != null && capability.isSupportCameraFocus();
    }

    @Override
    public String getName() {
        return cameraInfo != null ? cameraInfo.getName() : "";
    }

    /**
     * hemuEnabled changes for this session only. With savePreference the value is also stored and
     * copied to hemuEnabledLast, so onResume does not recompute it.
     */
    @Override
    public void setPtzEnabled(boolean bol, boolean savePreference) {

        hemuEnabled = bol;
        if (savePreference && cameraInfo != null) {
            hemuEnabledLast = bol;
            HemuEngine.getInstance().setFlowEnabled(activity, cameraInfo.getSrcId(), bol);
        }
    }

    @Override
    public boolean isLoading() {
        // Returns whether the camera is a private share; getQualityNames and checkDeviceSupported
        // branch on it.
        return cameraInfo != null && cameraInfo.isPrivateShare();
    }

    @Override
    public boolean isPlayerReady() {
        // Only device type 232012 returns false, which removes the volume entry in
        // getQualityNames.
        return deviceType != 232012;
    }

    @Override
    public void clearPlayer() {
        restartVideoPlayer();
    }

    /**
     * Splits the allFunctions property on commas and returns true if it lists GuhuaNoDisturbPeriod
     * or GuhuaNoDisturbSwitch; an empty property gives false.
     */
    @Override
    public boolean isRtmpMode() {
        String allFunctions = controlModel.getProperty("allFunctions");
        if (!TextUtils.isEmpty(allFunctions)) {
            try {
                List<String> list = Arrays.asList(allFunctions.split(","));
                return list.contains("GuhuaNoDisturbPeriod") || list.contains("GuhuaNoDisturbSwitch");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public final boolean isSpecialDevice() {
        return CameraCapabilityChecker.isSupportImageRotate(cameraInfo);
    }

    /**
     * A control model with isPortraitRatio "1" gets the lock background, and control types other
     * than 27 get the doorbell background. Type 27 or a null control model falls back to the
     * offline camera background.
     */
    @Override
    public int getDefaultBgResId() {
        if (controlModel != null && "1".equals(controlModel.getProperty("isPortraitRatio"))) {
            return R.drawable.hardware_default_lock_bg;
        }
        return controlModel != null && 27 != controlModel.getControlType() ? R.drawable.hardware_doorbell_bg
                : R.drawable.hardware_camera_offline_bg;
    }

    /**
     * Swaps the container for a new player view centred in its parent, then initialises it. The
     * cast assumes the swapped view carries RelativeLayout parameters.
     */
    @Override
    public View createPlayerView(View container) {
        PlaceholderSwitcher switcher = new PlaceholderSwitcher(activity);
        playerView = new CLXPlayerView(activity);
        switcher.replaceView(container, playerView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        playerView.setLayoutParams(lp);
        isDeviceOnline();
        initPlayerView();
        return playerView;
    }

    /**
     * Single PTZ step, using the same direction mapping as setQuality2: 1 and 2 swapped, 3 and 4
     * unchanged, anything else 0.
     */
    @Override
    public void setOrientation(int orientation) {
        int direction = 0;
        switch (orientation) {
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
        }
        int finalDirection = direction;
        Observable.create((ObservableOnSubscribe<Object>) e -> oncePtz(finalDirection, e)).subscribeOn(Schedulers.io())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(liveView).build())
                .subscribe();

    }

    /**
     * Saves the HD video setting. highQuality and the toast change before the server replies, and
     * a failure only logs, so the local flag can differ from the device until the next settings
     * load.
     */
    @Override
    public void setMicEnabled(boolean bol) {
        highQuality = bol;
        new HDVideo();
        liveView.showMsgToast(bol ? R.string.hardware_hemu_realplay_quality_set_high : R.string.hardware_hemu_realplay_quality_set_standard);
        String settingValue = CameraStatusAttributeEntity.newStatus(bol).toJsonString();
        SDIotManager.getInstance().saveSettingWithFlag(liveView, cameraInfo.getSrcId(),
                SettingAttributeModel.AttributeId_HDVideo.getId(), settingValue, false, new CameraPreferenceCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        logger4.info("高标清切换");
                        liveView.notifyCmdButtonChanged();
                    }

                    @Override
                    public void fail(int errorCode, String msg) {
                        logger4.error("saveQuality failed " + msg);
                    }
                });

    }


    @Override
    public boolean isSnapshotting() {
        return false;
    }

    @Override
    public Observable<String> observeCloudInfo() {
        return null;
    }

    public boolean isZoomSupported() {
        return capability != null && capability.isSupportCameraZoom();
    }

    /**
     * Lays out the views for a rotation in degrees. For 0 or multiples of 180 the player height is
     * the screen height minus 171dp and 90dp, and its width follows the stream aspect; other
     * rotations fill the parent. For example, a height of 1000px at 16:9 gives a player width of
     * 1777, while the thumbnail gets 1000*9/16 = 562, the inverse ratio.
     */
    @Override
    public void setPreviewMode(int rotation, boolean bol) {
        if (playerView == null || playerController == null) {
            return;
        }
        if (rotation == 0 || rotation % 180 == 0) {
            int height = DensityUtil.getScreenHeight(activity) - DensityUtil.dipToPx(activity, 171) - DensityUtil.dipToPx(activity, 90);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            rlp.height = height;
            rlp.width = (int) (height * aspectWidth / aspectHeight);
            playerView.setLayoutParams(rlp);
            if (thumbView != null) {
                rlp = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
                rlp.height = height;
                rlp.width = (int) (height * aspectHeight / aspectWidth);
                thumbView.setLayoutParams(rlp);
            }
        } else {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            rlp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            playerView.setLayoutParams(rlp);
            if (thumbView != null) {
                rlp = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
                rlp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                thumbView.setLayoutParams(rlp);
            }
        }

        // The player is rotated by rotation + 90. With bol set, that value is saved for the camera
        // and returned by later getPlayerState calls.
        if (playerController != null) {
            try {
                playerController.setVideoRotation(rotation + 90);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bol) {
                this.rotation = rotation + 90;
                rotationManager.setDeviceRotateState(cameraInfo.getSrcId(), this.rotation);
            }
        }
        // The scale view goes back to scale 1. In fullscreen its height is the screen width and
        // its width that times 16/9, so 1080 gives 1920. Upright rotations use the fixed 16x9
        // pixel size and others fill the parent. It is rotated by rotation + 90 like the player.
        if (scaleView != null) {
            scaleView.setScaleY(1.0f);
            scaleView.setScaleX(1.0f);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scaleView.getLayoutParams();
            if (fullscreen) {
                lp.height = DensityUtil.getScreenWidth(activity);
                lp.width = (int) (1.0f * DensityUtil.getScreenWidth(activity) / defaultAspectHeight * defaultAspectWidth);
                logger4.info("rotate fullscreen w:" + lp.width + " h:" + lp.height);
            } else if (rotation == 0 || rotation % 180 == 0) {
                lp.height = defaultHeight;
                lp.width = defaultWidth;
            } else {
                lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
            scaleView.setLayoutParams(lp);
            scaleView.setRotation(rotation + 90);
        }
    }

    /**
     * Applies a settings map. HD video and motion track are read only for cameras with those
     * capabilities, each counting as on when its status is 1. A null map is ignored.
     */
    @Override
    public void setQualityLabels(Map<Integer, String> settings) {
        if (settings == null) {
            return;
        }
        logger4.info("setCameraSetting");

        if (CameraCapabilityChecker.isSupportHDVideo2(cameraInfo)) {
            String attrValue = settings.get(SettingAttributeModel.AttributeId_HDVideo.getId());
            highQuality = CameraStatusAttributeEntity.getStatusFromJson(attrValue) == 1;
        }
        // 移动追踪
        if (CameraCapabilityChecker.isSupportMoveTrack(cameraInfo)) {
            String attrValue = settings.get(SettingAttributeModel.AttributeId_MotionTrack.getId());
            motionTrackEnabled = CameraStatusAttributeEntity.getStatusFromJson(attrValue) == 1;
        }
        if (liveView != null) {
            liveView.notifyCmdButtonChanged();
            liveView.notifyBottomBtns();
        }

    }

    /**
     * Continuous zoom with step i, until stopFocalLengthAdjust sends 0.
     */
    @Override
    public void startFocalLengthAdjust(final int i) {
        Observable.create((ObservableOnSubscribe<Object>) e -> continuousZoom(i, e)).subscribeOn(Schedulers.io())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(liveView).build())
                .subscribe();
    }

    @Override
    public boolean isWaiting() {
        // Reports whether audio talk is active; onCameraMessage checks it before stopping a talk.
        return audioTalking;
    }

    /**
     * Parses the settings the same way as setQualityLabels, but from a fresh fetch; a null reply
     * is ignored.
     */
    public final void loadCameraSettings() {
        if (cameraInfo == null) {
            return;
        }
        SDIotManager.getInstance().getCameraSettings(cameraInfo, new CLCallback<Map<Integer, String>>() {
            @Override
            public void onResponse(Map<Integer, String> settings) {
                if (settings == null) {
                    return;
                }
                if (CameraCapabilityChecker.isSupportHDVideo2(cameraInfo)) {
                    String attrValue = settings.get(SettingAttributeModel.AttributeId_HDVideo.getId());
                    highQuality = CameraStatusAttributeEntity.getStatusFromJson(attrValue) == 1;
                }
                if (CameraCapabilityChecker.isSupportMoveTrack(cameraInfo)) {
                    String attrValue = settings.get(SettingAttributeModel.AttributeId_MotionTrack.getId());
                    motionTrackEnabled = CameraStatusAttributeEntity.getStatusFromJson(attrValue) == 1;
                }
                liveView.notifyCmdButtonChanged();
                liveView.notifyBottomBtns();
            }
        });
    }

    /**
     * Captures a frame off the main thread and saves it as a screenshot, emitting its media id, or
     * -1 when no frame was captured. The main thread then looks the id up and shows the file,
     * logging when no record is found.
     */
    @Override
    public void takeScreenshot() {
        if (playerController != null && cameraInfo != null) {
            logger4.debug("captureFrame");
            Observable.fromCallable(new Callable<Long>() {
                @Override
                public Long call() throws Exception {
                    Bitmap bitmap = playerController.captureFrame(false);
                    return bitmap == null ? -1L
                            : CateyeMediaManager.getInstance().saveScreenshot(AppContextHolder.getInstance().getContext(), bitmap, cameraInfo.getSrcId(), cameraInfo.getName());
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long mediaId) throws Exception {
                            HmFishEyeMediaInfo info = CateyeMediaManager.getInstance().getMediaInfo(AppContextHolder.getInstance().getContext(), mediaId);
                            if (info == null) {
                                logger4.error("catEyeMediaInfo is null!!");
                                return;
                            }
                            liveView.onScreenShot(info.getFilePath(), false);
                        }
                    });
        }
    }

    /**
     * Resizes the player for the collapsed or expanded panel. Collapsed, the height is the screen
     * height minus 171dp and 90dp, the width follows the stream aspect, and the scale view is
     * scaled by height/16, so a 1217px height gives about 76.1. Expanded subtracts 171dp, 50dp and
     * then 243dp or 120dp, and resets the scale to 1.
     */
    @Override
    public void setSnapshotting(boolean collapsed) {
        logger4.info("collapsedOrExpanded " + collapsed);
        if (playerView == null) {
            return;
        }
        int height;
        float heightF;
        if (collapsed) {
            height = DensityUtil.getScreenHeight(activity) - DensityUtil.dipToPx(activity, 171) - DensityUtil.dipToPx(activity, 90);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            rlp.height = height;
            heightF = height;
            rlp.width = (int) (aspectWidth * heightF / aspectHeight);
            logger4.info("collapsedOrExpanded clx h: " + rlp.height + " w: " + rlp.width);
            playerView.setLayoutParams(rlp);
            if (scaleView != null) {
                float scale = heightF / defaultWidth;
                scaleView.setScaleX(scale);
                scaleView.setScaleY(scale);
            }
        } else {
            // the panel below the player is taller when PTZ controls are shown
            height = DensityUtil.getScreenHeight(activity) - DensityUtil.dipToPx(activity, 171) - DensityUtil.dipToPx(activity, 50)
                    - DensityUtil.dipToPx(activity, isSupportPtz() ? 243.0F : 120.0F);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            rlp.height = height;
            heightF = height;
            rlp.width = (int) (aspectWidth * heightF / aspectHeight);
            logger4.info("collapsedOrExpanded clx h: " + rlp.height + " w: " + rlp.width);
            playerView.setLayoutParams(rlp);
            if (scaleView != null) {
                scaleView.setScaleX(1.0F);
                scaleView.setScaleY(1.0F);
            }
        }
        if (thumbView == null) {
            return;
        }
        // The thumbnail uses the inverse ratio, height*9/16 for a 16:9 stream.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
        rlp.height = height;
        rlp.width = (int) (heightF * aspectHeight / aspectWidth);
        thumbView.setLayoutParams(rlp);
    }

    /**
     * Queues a PTZ stop, and sends it only once a continuous move has been scheduled (ptzReady).
     */
    @Override
    public void setVolume2(int quality) {
        ptzStopQueued = true;
        if (ptzReady) {
            Observable.create((ObservableOnSubscribe<Object>) e -> stopPtz(e)).subscribeOn(Schedulers.io())
                    .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(liveView).build())
                    .subscribe();
        }
    }

    /**
     * Returns the permission state at call time. When it is denied it also requests the permission
     * with request code 3, but the caller still sees the denied value for this call.
     */
    public final int checkStoragePermission() {
        int hasStoragePermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]
                    {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        }
        return hasStoragePermission;
    }

    /**
     * Handles pushed camera messages. A settings request 1816 for this camera carries the new
     * device status as a number; it is stored, and resetPlayer redraws the screen. A value that is
     * not an integer throws NumberFormatException from this listener.
     */
    @Override
    public void onCameraMessage(OnCameraMessageListener.MessageType msgType, Object data, Map<String, String> headers) {
        logger4.info("receive onCameraMessage:" + msgType + "//data:" + data);
        if (msgType == OnCameraMessageListener.MessageType.CameraMessage) {
            if (data instanceof IXmppRequest) {
                IXmppRequest request = (IXmppRequest) data;
                if (request.getRequest() == 1816) {
                    XmppSettingsRequest settingsRequest = (XmppSettingsRequest) data;
                    if (cameraInfo == null) {
                        return;
                    }
                    if (!cameraInfo.getSrcId().equals(settingsRequest.getSrcId())) {
                        return;
                    }
                    int deviceStatus = Integer.parseInt(String.valueOf(settingsRequest.getParamValue()));
                    cameraInfo.setDeviceStatus(deviceStatus);
                    resetPlayer();
                }
            }
        } else if (msgType == OnCameraMessageListener.MessageType.CameraZoomRegion) {
            liveView.showMsgToast(R.string.hardware_zoom_over);
        } else if (msgType == OnCameraMessageListener.MessageType.AudioTalkStopNotify) {
            if (data instanceof XmppSettingsRequest) {
                XmppSettingsRequest request = (XmppSettingsRequest) data;

                if(cameraInfo == null){
                    return;
                }

                if(!cameraInfo.getSrcId().equals(request.getSrcId())){
                    return;
                }

                JSONObject jsonObject = JSON.parseObject(request.toJsonString());
                if (jsonObject == null) return;

                JSONObject msgContent = jsonObject.getJSONObject("msgContent");
                if (msgContent == null) return;

                JSONObject requestParamsJson = msgContent.getJSONObject("requestParams");
                if (requestParamsJson == null) return;

                if (!isWaiting()) {
                    return;
                }

                stopPlayback();
                liveView.setBottomStatus("talk_dowble", false);
                liveView.setBottomStatus("talk_single", false);
                liveView.showMsgToast(R.string.hardware_notice_interrupt);


            }
        }
    }

    /**
     * Acts only for this camera, matching the id without regard to case. It stops any recording,
     * fetches the record again, marks it offline and stops the player and talk.
     */
    @Override
    public void onCameraOffline(String srcId, String shareId, Object extra) {
        logger4.info("onCameraOffline" + srcId);
        if (cameraInfo != null && cameraInfo.getSrcId().equalsIgnoreCase(srcId)) {
            getRecordStatus();
            release();
            cameraInfo = SDIotManager.getInstance().findCamera(serialNumber, isShare);
            cameraInfo.setOnline(false);
            logger4.info("cameraState = playOffline");
            hidePtzPanel();
            liveView.deviceOffline();
        }
    }

    /**
     * Acts only for this camera. A MessageOnline payload updates the relay address; then the
     * record is fetched again, marked online, and the player restarted, since isSnapshotting
     * returns false.
     */
    @Override
    public void onCameraOnline(String srcId, String shareId, Object extra) {
        logger4.info("onCameraOnline");
        if (cameraInfo == null) return;
        if (!cameraInfo.getSrcId().equalsIgnoreCase(srcId)) {
            return;
        }

        if (extra instanceof MessageOnline) {
            CLSessionRouter.getInstance().updateRelayIPAndPort(cameraInfo.getSrcId(),
                    cameraInfo.getShareId(), ((MessageOnline) extra).getIp(), ((MessageOnline) extra).getPort(), "-1");
        }

        cameraInfo = SDIotManager.getInstance().findCamera(serialNumber, isShare);
        logger4.info("onCameraOnline == 111");
        cameraInfo.setOnline(true);
        logger4.info("cameraState = playOnline");
        liveView.deviceOnline();


        if (!isSnapshotting()) {
            restartVideoPlayer();
        }


    }

    /**
     * Detaches from the thumbnail manager, cancels a pending error restart and unregisters from
     * EventBus when registered.
     */
    @Override
    public void onDestroy() {
        ThumbnailManager.getInstance().removeListener(this);
        if (restartThread != null) {
            restartThread.interrupt();
            restartThread = null;
            whiteListed = false;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Stops recording before tearing down the player and stops push messages. It also cancels a
     * running trial and reverts to currentQuality under the same rule as the end of the trial.
     */
    @Override
    public void onPause() {
        paused = true;
        if (recordStatus == HeMuConstant.RecordStatus.RECORDING) {
            release();
        }
        hidePtzPanel();
        SDIotManager.getInstance().unregisterCameraMessageListener(this);
        pauseTimestamp = System.currentTimeMillis();
        if (playTimestamp > 0 && pauseTimestamp >= playTimestamp) {
            playTimestamp = 0;
        }
        if (superDefinitionThread != null) {
            superDefinitionThread.interrupt();
            superDefinitionThread = null;
            if (!isTrialQualityUsed()) {
                if (currentQuality != null && targetQuality != null && targetQuality.getIndex() == 2) {
                    if (currentQuality.getIndex() != targetQuality.getIndex()) {
                        setQualityModel(currentQuality);
                    }
                }
            }
        }

    }

    /**
     * Registers for push messages before reloading the record; if the record is gone, the activity
     * finishes. The flow flags are recomputed only when the stored preference differs from the
     * last value seen.
     */
    @Override
    public void onResume() {
        SDIotManager.getInstance().registerCameraMessageListener(this);
        paused = false;
        cameraInfo = SDIotManager.getInstance().findCamera(serialNumber, isShare);
        if (cameraInfo == null) {
            activity.finish();
            return;
        }
        if (hemuEnabledLast != HemuEngine.getInstance().isFlowEnabled(activity, cameraInfo.getSrcId())) {
            hemuEnabled = CommonResource.getInstance().demoEnabled
                    || HemuEngine.getInstance().isFlowEnabled(activity, cameraInfo.getSrcId());
            hemuEnabledLast = HemuEngine.getInstance().isFlowEnabled(activity, cameraInfo.getSrcId());
        }
        resetPlayer();
        resumeTimestamp = System.currentTimeMillis();
        checkDeviceSupported();
        liveView.showPullGuidePop();

    }

    @Override
    public void onStop() {

    }

    /**
     * Matches when the notice's event id contains the reported id, not only when the two are
     * equal; the thumbnail is then set and the notice delivered again.
     */
    @Override
    public void onThumbnailUrlLod(String eventId, String url) {
        logger4.info("getNoticeFromIntenet mNoticeModel " + url + "  model " + (mNoticeModel == null ? "null" : mNoticeModel.getEventId()));
        if (mNoticeModel != null && mNoticeModel.getEventId().contains(eventId)) {
            mNoticeModel.setThumbnail(url);
            if (liveView != null) {
                liveView.onLatestNoticeGet(mNoticeModel);
            }

        }

    }

    @Override
    public boolean isPlayTimeAvailable() {
        return true;
    }

    /**
     * Asks the media scanner to index the finished recording file.
     */
    public final void scanMediaFile(File filePath) {
        Uri fileUri = Uri.fromFile(filePath);
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
        activity.sendBroadcast(mediaScanIntent);
    }

    /**
     * Turns the camera on or off. On success the record's device status becomes 1 or 4, which
     * isActive follows, and turning off also cancels and reverts a running trial. Success and
     * failure both end in resetPlayer; a failure also shows a toast with the reason.
     */
    public final void setCameraStatus(final boolean isOn) {
        if (cameraInfo == null) {
            return;
        }

        SDIotManager.getInstance().setDeviceStatus(cameraInfo.getSrcId(), isOn, new ResponseCallbacks.DataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean object, String message) {
                if (isOn) {
                    cameraInfo.setDeviceStatus(1);
                } else {
                    cameraInfo.setDeviceStatus(4);
                    if (superDefinitionThread != null) {
                        superDefinitionThread.interrupt();
                        superDefinitionThread = null;
                        if (!isTrialQualityUsed()) {
                            if (currentQuality != null && targetQuality != null && targetQuality.getIndex() == 2) {
                                if (currentQuality.getIndex() != targetQuality.getIndex()) {
                                    setQualityModel(currentQuality);
                                }
                            }
                        }
                    }
                }
                resetPlayer();
            }

            @Override
            public void onFailed(int errCode, String reason) {
                resetPlayer();
                liveView.showMsgToast(ResourceUtil.getString(R.string.hekanhu_request_error) + reason);
            }
        });
    }

    @Override
    public boolean isCloudBound() {
        return motionTrackEnabled;
    }

    /**
     * Emits "" when storage permission is missing (after requesting it) or no frame was captured.
     * Otherwise it caches the frame for the camera, saves it under the camera id plus the current
     * time in milliseconds, and emits the saved path.
     */
    public final Observable<String> captureSnapshotObservable() {
        if (checkStoragePermission() != PackageManager.PERMISSION_GRANTED) {
            return Observable.just("");
        }
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                logger4.debug("playerController.captureFrame(start)");
                Bitmap bitmap = playerController.captureFrame(false);
                logger4.debug("playerController.captureFrame(end)");
                String resultPath = "";
                if (bitmap != null) {
                    SDIotManager.getInstance().cacheSnapshot(cameraInfo.getSrcId(), bitmap);
                    resultPath = CateyeMediaManager.getInstance().saveSnapshot(AppContextHolder.getInstance().getContext(),bitmap, cameraInfo.getSrcId() + System.currentTimeMillis());
                    logger4.debug("saveSnapShot result<" + resultPath + ">");
                }
                e.onNext(resultPath);
                e.onComplete();
            }
        });
    }

    @Override
    public String getCloudStatusValue() {
        return serviceStatus;
    }

    @Override
    public boolean isHdEnabled() {
        return CameraCapabilityChecker.isSupportMoveTrack(cameraInfo);
    }

    /**
     * Only PTZ cameras get an observable; others get null. Subscribing replaces the ptzShortCuts
     * cache with a fresh query and emits an error if the query returns null.
     */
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
    public HeMuConstant.RecordStatus getRecordStatus() {
        return recordStatus;
    }

    /**
     * Saves one cover frame 200ms after playback reaches the playing state. snapshotPending stays
     * true afterwards, so later playing states skip it.
     */
    public final void saveSnapshot() {
        if (snapshotPending) {
            return;
        }
        snapshotPending = true;
        AppExecutors.scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = playerController.captureFrame(false);
                if (bitmap != null) {
                    SDIotManager.getInstance().saveSnapshot(cameraInfo.getSrcId(), bitmap);
                }
            }
        }, 200L);
    }

    @Override
    public boolean isHighQuality() {
        return highQuality;
    }

    @Override
    public void refreshPreview() {
        if (null != cameraInfo) {
            CameraFaceSettingActivity.launchActivity(activity, deviceType, cameraInfo.getSrcId(), 1);
        }
    }

    /**
     * True for shares, or when the service name contains fhd in any letter case and serviceStatus
     * is "in_use"; a service name FHD with status code 1 qualifies.
     */
    @Override
    public boolean isTrialQualityUsed() {
        return isShare || (cameraInfo != null &&
                !TextUtils.isEmpty(cameraInfo.getServiceName()) &&
                cameraInfo.getServiceName().toLowerCase().contains("fhd") &&
                "in_use" == serviceStatus
        );
    }

    /**
     * Posts a UI update and then starts the player at once. The posted task shows the flow tips
     * and, unless isVisible is true, the buffering indicator. Its early return only skips that
     * indicator; the player has already been started.
     */
    public final void restartVideoPlayerDelayed() {
        if (playerController == null) {
            return;
        }
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (liveView.isUserVisible() && spatialStatus == 0 && pageVisible) {
                    liveView.showFlowTips(isVisible());
                    if (isVisible()) {
                        logger4.debug("restartVideoPlayer return");
                        return;
                    }
                    logger4.debug("restartVideoPlayer not return");
                    liveView.showBuffering(true);
                }
            }
        });
        startVideoPlayer();
    }

    @Override
    public boolean isVisible() {
        // True only when the flow flag is on and floating-window permission is granted;
        // resetPlayer and restartVideoPlayerDelayed then show the flow tips.
        return hemuEnabled && FloatPermissionUtil.hasFloatPermission();
    }

    @Override
    public boolean isSdCardEnabled() {
        // True for cameras that support image rotation or carry one specific model alias.
        return cameraInfo != null && (isSpecialDevice() || "G26C".equalsIgnoreCase(cameraInfo.getCameraModelAlias()));
    }

    @Override
    public boolean isLiveRecordSupported() {
        return true;
    }


    /**
     * Stops an in-progress recording and updates the status and view at once; the file itself
     * arrives in the status-2 callback of RecordReorderListener. Does nothing when not recording.
     */
    @Override
    public void release() {
        HeMuConstant.RecordStatus status = getRecordStatus();
        if (playerController != null &&
                HeMuConstant.RecordStatus.RECORDING.equals(status)) {
            recordStatus = HeMuConstant.RecordStatus.STOP;
            liveView.recordStatusChange(false);
            logger4.info("LiveRecord   stopRecord");
            playerController.stopRecord();
        }
    }

    @Override
    public boolean isPlaybackScreenshotSupported() {
        return true;
    }

    @Override
    public void setNightMode(boolean pageVisible) {
        this.pageVisible = pageVisible;
    }

    /**
     * Stops recording through release and clears stopPending.
     */
    public final void stopRecordForHjgh() {
        logger4.info("stopVideoByHjgh");
        release();
        stopPending = false;
    }

    @Override
    public boolean isActive() {
        // Device status 1 counts as active; setCameraStatus writes 1 when turning on and 4 when
        // turning off.
        return cameraInfo != null && 1 == cameraInfo.getDeviceStatus();
    }

    /**
     * Shares drop the first entry of the default quality list.
     */
    @Override
    public List<QualityModel> getQualityList() {
        List<QualityModel> models = QualityModel.getDefaultQualityList();
        if (isShare) {
            models.remove(0);
        }
        return models;
    }

    /**
     * Starts recording into the recorder directory, but only with storage permission. The reorder
     * listener is installed first so the progress and finish callbacks reach it.
     */
    @Override
    public void stopCapture() {
        if (checkStoragePermission() != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (playerController != null) {
            playerController.setOnMp4ReorderListener(new RecordReorderListener());
            recordStatus = HeMuConstant.RecordStatus.RECORDING;
            liveView.notifyCmdButtonChanged();
            liveView.updateRecordTime(true, true, 0);
            liveView.recordStatusChange(true);
            playerController.startRecord(NHEDirectoryUtils.getVideoRecorderDir(), false);
        }
    }

    @Override
    public void stopFocalLengthAdjust() {
        Observable.create((ObservableOnSubscribe<Object>) e -> stopZoom(e)).subscribeOn(Schedulers.io())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(liveView).build())
                .subscribe();
    }

    /**
     * Receives recording progress and the final file. Status 2 marks the finish; other statuses
     * carry elapsed milliseconds, stored as whole seconds in recordDuration on the main thread.
     */
    public class RecordReorderListener implements CMMFMediaPlayer.OnMp4ReorderListener {
        public long recordDuration = 0;

        @Override
        public void onMp4ReorderCallback(CMMFMediaPlayer mp4, final int status, final int duration, final String outputFileName) {
            // Integer division drops the remainder: 4999 ms becomes 4 seconds.
            final int seconds = duration / 1000;
            logger4.info("LiveRecord, time = " + seconds + " type = " + status);
            if (status == 2) {
                recordStatus = HeMuConstant.RecordStatus.STOP;
                liveView.recordStatusChange(false);
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        liveView.notifyCmdButtonChanged();
                    }
                });
                // A finished file is kept only if at least 5 seconds were recorded; shorter ones
                // are deleted and a toast is shown. A kept file is scanned, stored with a snapshot
                // as its thumbnail under the name srcId-timestamp.mp4, and then shown.
                if (!TextUtils.isEmpty(outputFileName) && recordDuration >= 5) {
                    liveView.updateRecordTime(true, true, -1);
                }
                final long now = System.currentTimeMillis();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                final String shootDate = dateFormat.format(new Date(now));//拍摄日期
                final String fileName = cameraInfo.getSrcId() + "-" + now + ".mp4";//录像文件名称
                if (!TextUtils.isEmpty(outputFileName)) {
                    logger4.info("录制成功：" + recordDuration + "/path:" + outputFileName);
                    if (recordDuration < 5) {
                        if (outputFileName != null) {
                            File delFile = new File(outputFileName);
                            if (delFile.exists()) {
                                delFile.delete();
                            }
                        }
                        liveView.showWithFailIcon(ResourceUtil.getString(R.string.hardware_hemu_video_record_time_lager_5s), 0);
                        liveView.updateRecordTime(false, false, -1);
                    } else {
                        captureSnapshotObservable().map(new Function<String, String>() {
                                    @Override
                                    public String apply(String snapshotPath) throws Exception {
                                        scanMediaFile(new File(outputFileName));
                                        HmFishEyeMediaInfo info = new HmFishEyeMediaInfo();
                                        info.setAccount(UserInfo2.getInstance().getPassId());
                                        info.setFileName(fileName);
                                        info.setFilePath(outputFileName);
                                        info.setCreateTime(now);
                                        info.setCreateDate(shootDate);
                                        info.setDeviceId(String.valueOf(cameraInfo.getSrcId()));
                                        info.setMediaType(1);
                                        info.setCloudId("-1");
                                        info.setDownloadUrl("");
                                        info.setPlayUrl("");
                                        info.setThumbnailUrl(snapshotPath);
                                        info.setDuration(recordDuration + "");
                                        CateyeMediaManager.getInstance().addMediaInfo(AppContextHolder.getInstance().getContext(), info);
                                        return snapshotPath;
                                    }
                                }).subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(String snapshotPath) {
                                        liveView.updateRecordTime(false, false, -1);
                                        liveView.onScreenShot(snapshotPath, true);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                } else {
                    // With no output file, the message depends on whether fewer than 5 seconds had
                    // been recorded.
                    logger4.error("video live record failed");
                    liveView.updateRecordTime(false, false, -1);
                    liveView.showWithFailIcon(recordDuration < 5 ?
                            ResourceUtil.getString(R.string.hardware_hemu_video_record_time_lager_5s) :
                            ResourceUtil.getString(R.string.hekanhu_video_record_failed), 0);

                }
            } else {
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        // Recording stops on its own past 600 seconds (10 minutes), with a toast.
                        recordDuration = seconds;
                        if (HeMuConstant.RecordStatus.RECORDING.equals(recordStatus)) {
                            if (seconds > 600) {
                                liveView.updateRecordTime(false, false, seconds);
                                liveView.showMsgToast(ResourceUtil.getString(R.string.hardware_hemu_video_recode_max_time));
                                release();
                                return;
                            }
                            liveView.updateRecordTime(true, false, seconds);
                            if (recordDuration == 0) {
                                logger4.info("vide live start record");
                            }
                        }
                    }
                });
            }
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
    public boolean isPlaying() {
        return playing;
    }
}
