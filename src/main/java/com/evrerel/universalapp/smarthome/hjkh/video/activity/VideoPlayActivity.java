/*
 * Plays the live video of one bound camera, cat eye or lock, chosen by the "intent_device_id"
 * extra, and surrounds it with snapshot, recording, intercom, mute, sharpness, pan and side-panel
 * tabs. onCreate wires the views, then initData looks the device up in DeviceManager, builds the
 * presenters and fragments and starts a link: a P2P stream, or an RTMP/FLV address fetched from
 * the presenter when function "28" is off or when the loading timer expires. Presenter and player
 * callbacks funnel into setLinkStatus, whose numeric states drive the overlays and, through
 * refreshButtonStatus, which controls are enabled. RxJava interval timers run the loading timeout,
 * keep-alive, status polling, call ringing and record clock, and most are disposed in onDestroy.
 * Connection changes arrive as EventBus ConnectEvents and player messages through EventCallBack,
 * whose listener is added in onResume and removed in onStop.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.videoplay.VideoPlayBusiness;
import com.evrerel.universalapp.smarthome.videoplay.VideoPlayListener;
import com.evrerel.universalapp.smarthome.camera.play.event.MusicChangeEvent;
import com.evrerel.universalapp.smarthome.adddevice.config.CameraLinkManager;
import com.evrerel.universalapp.smarthome.cloudplayback.presenter.CameraPresenterImpl;
import com.evrerel.universalapp.smarthome.cloudplayback.presenter.LockOpenRecordPresenter;
import com.evrerel.universalapp.smarthome.lock.view.AwakenLockStatusView;
import com.evrerel.universalapp.smarthome.lock.view.DeviceControlView;
import com.evrerel.universalapp.smarthome.lock.view.SwitchableView;
import com.evrerel.universalapp.smarthome.voice.ScreenUtil2;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWare;
import com.evrerel.universalapp.smarthome.hjkh.data.LockCameraElectricEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.LockInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.event.ConnectEvent;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BindedDeviceModelMapper;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.AlarmFragment;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.AudioFragment;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.LockOpenRecordFragment;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.MusicPlayFragment;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.PTZControlFragment;
import com.evrerel.universalapp.smarthome.util.AppExecutor;
import com.evrerel.universalapp.smarthome.util.MiuiUtil;
import com.evrerel.universalapp.smarthome.util.NetworkUtils;
import com.evrerel.universalapp.smarthome.util.StorageDirs;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;
import com.evrerel.universalapp.util.AccountInfo2;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.event.eventcallback.BaseEventCallback;
import com.galsania.avlib.event.eventcallback.EventCallBack;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.utils.AudioAcquisition;
import com.galsania.avlib.widget.VideoPlayView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the single listener for the video view, player events, clicks, both presenters'
 * view callbacks and the VideoPlayBusiness helper, so all of those callbacks read and write the
 * same fields below.
 */
public class VideoPlayActivity extends BaseActivity implements OnVideoViewListener,
        BaseEventCallback.OnEventListener, View.OnClickListener,
        DeviceControlView, AwakenLockStatusView, VideoPlayListener {

    private static final String TAG = VideoPlayActivity.class.getSimpleName();
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh.VideoPlayActivity");

    /**
     * Direction codes sent as the data argument of controlDirection; sendControlClick and
     * sendControlSuccess compare against them to choose which arrow overlay to show.
     */
    private static final String DIRECTION_UP = "1";
    private static final String DIRECTION_DOWN = "2";
    private static final String DIRECTION_RIGHT = "3";
    private static final String DIRECTION_LEFT = "4";

    /**
     * 全屏按钮自动隐藏时长5s
     */
    private static final int FULL_SCREEN_BUTTON_HIDE_PERIOD = 5000;

    /**
     * p2p加载的最长时间，超过后切换到rtmp
     */
    private static final int MAX_LOADING_TIME = 8;

    /**
     * Millisecond spans for loading until the first frame, the visit from onResume to onPause,
     * time spent at each sharpness (hd is level 0, sd level 1, fd level 2) and time in landscape.
     * A start field of 0 means not stamped; a span is only computed when end >= start and start >
     * 0, then narrowed to int.
     */
    private int loadingDuration;
    private int liveDuration;
    private int fdDuration;
    private int hdDuration;
    private int sdDuration;
    private int fullscreenDuration;
    private long loadingStart;
    private long loadingEnd;
    private long liveStart;
    private long liveEnd;
    private long fdStart;
    private long fdEnd;
    private long hdStart;
    private long hdEnd;
    private long sdStart;
    private long sdEnd;
    private long fullscreenStart;
    private long fullscreenEnd;

    /**
     * Frame grabbed from the player when recording starts; after a recording is kept it becomes
     * the album preview thumbnail.
     */
    private Bitmap videoCoverBitmap;

    /**
     * 是否有录音权限
     */
    private boolean hasAudioPermission = false;

    private ImageButton ibAudio;
    private ImageButton ibAlarm;
    private ImageButton ibMusic;
    private ImageButton ibPTZControl;
    private ImageButton ib_lock_pwd;
    private ImageButton ib_lock_record;
    private RelativeLayout rlAudio;
    private RelativeLayout rl_alarm;
    private RelativeLayout rl_music;
    private RelativeLayout rlPTZControl;

    private RelativeLayout rl_lock_status;
    private RelativeLayout rl_lock_pwd;
    private RelativeLayout rl_lock_open_record;

    private TextView tvAudio;
    private TextView tvAlarm;
    private TextView tvMusic;
    private TextView tvPtz;
    private TextView tv_lock_pwd;
    private TextView tv_lock_record;
    private TextView tv_camera_power;

    /**
     * Helper created in initData with this activity and the device id; it builds the sharpness
     * popup, sizes the video area, scans saved media, grabs zoomed screenshots and shows the
     * update and offline dialogs, and is detached in onDestroy.
     */
    private VideoPlayBusiness videoPlayBusiness;

    /**
     * 设备离线时显示的控件
     */
    private RelativeLayout rlOffline;
    /**
     * Offline mask over the video; tapping it on a lock or cat eye opens the helper's offline
     * dialog.
     */
    private ImageView iv_device_offline;
    /**
     * Visible while a sleeping device is being woken. getDeviceInfoSuccess treats this visibility
     * as the waiting-for-wake flag, so hiding it elsewhere stops the automatic reconnect after a
     * wake.
     */
    private TextView tv_loading_tip;
    /**
     * Shows the device name, wrapped in brackets while in RTMP mode, for example "[Door]" instead
     * of "Door".
     */
    private TextView tvName;

    /**
     * Cloud playback entry; initPlayback decides its visibility from orientation, share state and
     * device type.
     */
    private ImageView ivCloud;
    private VideoPlayView viewVideoPlay;
    private RelativeLayout rlLayout;
    private RelativeLayout rlTitle;
    private RelativeLayout rlFragment;
    private ImageView ivVideoPlay;
    private TextView tvVideoPlayTip;

    /**
     * 清晰度弹出框
     */
    private PopupWindow popupWindow;

    /**
     * normal下的操作栏
     */
    private LinearLayout llNormalPanel;
    private ImageButton ibSharpness;
    private ImageButton ibVoice;
    private ImageButton ibRecord;
    private ImageButton ibScreenShot;
    private ImageButton ibFullScreen;
    private ImageView ivSetting;
    private ImageView ivQuitShare;

    /**
     * fullscreen下的操作栏
     */
    private LinearLayout llFullScreenVertBtn;
    private ImageButton ibSharpnessFullscreen;
    private ImageButton ibVoiceFullscreen;
    private ImageButton ibScreenShotFullscreen;
    private ImageButton ibAudioFullscreen;
    private ImageButton ibRecordFullscreen;

    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivFullScreenBack;

    /**
     * Absolute path of the last capture request. The capture result arrives later as a player
     * event, and onEventMessage reads this path to find and publish the file.
     */
    private String imageScreenPath;
    /**
     * Path of the current or last recording, reused by stopRecordVideo to stop, measure and
     * possibly delete the file.
     */
    private String videoRecordPath;

    /**
     * 是否正在对讲
     */
    private boolean isAudioing = false;

    /**
     * 全屏下是否展示左上角以及底部的返回按钮
     */
    private boolean isShowFullscreenButton = false;
    /**
     * One-shot flag: only the first onHideLoading of this activity resets sharpness to high and
     * takes the delayed cover screenshot.
     */
    private boolean uploadScreenShot = true;
    /**
     * Starts true so the first successful capture is uploaded as the device cover instead of being
     * shown to the user; onEventMessage flips it false on that first success.
     */
    private boolean screenShotForCover = true;

    private ImageView ivVideoLoading;
    /**
     * Endless spin for the loading icon, attached by showVideoLoading and cleared by
     * hideVideoLoading.
     */
    private RotateAnimation rotateAnimation;

    /**
     * 预览图
     */
    private ImageView ivPreview;
    /**
     * 摄像头关闭时显示的开启开关
     */
    private LinearLayout llCameraSwitch;
    private ImageView ivCameraSwitch;

    /**
     * Arrow overlays flashed on the video after a pan command succeeds; each has its own hide
     * runnable further down.
     */
    private ImageView ivScreenUp;
    private ImageView ivScreenDown;
    private ImageView ivScreenLeft;
    private ImageView ivScreenRight;

    /**
     * Banner shown after a screenshot or recording is saved; it closes on an upward fling, after
     * ALBUM_ENTRANCE_FLASH_PERIOD, or when its gallery button is used.
     */
    private View informationPopup;
    private GestureDetector dialogDetector;
    /**
     * Zero means no P2P link handle is held. videoPlayOnResume reconnects when it is zero, and
     * link-drop events and a connect event while paused reset it to zero.
     */
    private long linkHandler = 0;

    /**
     * Main-thread handler created in initData; the fullscreen-hide, popup-close and arrow-hide
     * runnables are all posted on it.
     */
    private Handler handler;

    private static final int MAX_SHOW_PROGRESS_TIME = 5;

    /**
     * Counts retries made by awakenLockFail; once it reaches 3, later wake failures are not
     * retried.
     */
    private int awakeRetryTime = 0;

    /**
     * Extra passed through to the lock and camera settings screens opened from iv_setting.
     */
    private String jumpUrl;

    /**
     * Microphone capture for intercom, built for the P2P agreement type. It is a Runnable run on
     * audioThread by startAudio and stopped by closeAudio.
     */
    private AudioAcquisition audioAcquisition = AudioAcquisition.build(
            AudioAcquisition.AudioSamplingFrequencyType.Intercom_16, MediaControl.AgreementType.P2P);
    /**
     * Thread running audioAcquisition; startAudio interrupts any previous one before starting a
     * new thread, and closeAudio interrupts and clears it.
     */
    private Thread audioThread;

    /**
     * Starts muted; setLinkStatus states 2 and 3 overwrite it from the per-device value stored in
     * sharedPreferencesManager, and muteChange writes that value back.
     */
    private boolean mute = true;
    /**
     * Set only once the storage permission is granted in startRecordVideo, and cleared at the top
     * of stopRecordVideo.
     */
    private boolean isRecording = false;
    /**
     * Request code for the RECORD_AUDIO request in requestAudioPermission, matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_AUDIO_PERMISSION = 2;

    /**
     * Recording limit in seconds (300 s is five minutes). The record clock stops a recording once
     * recordTime passes it, and a saved file whose measured duration exceeds it is deleted.
     */
    private static final int MAX_RECORD_TIME = 300;
    /**
     * Minimum kept length in record-clock ticks. The clock's first tick fires immediately and
     * leaves recordTime at 1, so stopping 9.5 s in gives 10 (file deleted as too short) while 10.2
     * s in gives 11 (kept).
     */
    private static final int MIN_RECORD_TIME = 11;

    /**
     * 摄像头呼叫，接听等待的时间
     */
    private static final int MAX_CALL_RING_TIME = 15;
    /**
     * Set by the record clock when it forces a stop, so stopShowRecordTime shows the timeout toast
     * once and clears it.
     */
    private boolean isVideoTimeOut;
    /**
     * Record clock in seconds, advanced by startShowRecordTime and reset to 0 by
     * stopShowRecordTime, so callers must copy it before calling stopRecordVideo.
     */
    private int recordTime = 0;

    /**
     * Camera presenter: device info, FLV address, keep-alive of the stream, cover upload, standby,
     * unbinding and update checks; its results return through the DeviceControlView callbacks
     * here.
     */
    private CameraPresenterImpl videoPlayPresenter;
    /**
     * Lock presenter used for the wake request and the 5-second keep-alive; it reports wake
     * results to awakenLockSuccess and awakenLockFail.
     */
    private LockOpenRecordPresenter lockPresenter;
    private String deviceId;
    private String deviceName;
    /**
     * Cached device from DeviceManager; null makes initData finish the screen. updateDeviceName
     * replaces it on every resume, and updateDeviceModel syncs its status and cloud flag from
     * deviceInfos.
     */
    private BindedDeviceModel deviceModel;
    /**
     * Latest simple info from the server. When present, initLockView, setLinkStatus, isDeviceSleep
     * and isDeviceOnline take the status from it before looking at deviceModel.
     */
    private DeviceSimpleInfoEntity deviceInfos;
    /**
     * Handles of the RxJava interval timers. The starters for loading, ring wait, device-info
     * polling and keep-alive dispose their previous handle first, so calling them again restarts
     * rather than stacks a timer.
     */
    private Disposable loadingDispose;
    private Disposable keepAliveDispose;
    private Disposable ringCallWaitDispose;
    private Disposable recordDispose;
    private Disposable loadingProgressDispose;
    private Disposable getDeviceInfoDispose;
    /**
     * True while beginGetDeviceInfo is polling; initLockView skips sending another wake request
     * during that time.
     */
    private boolean isGetDeviceInfoing = false;

    /**
     * 视频是否处于暂停状态
     */
    private boolean isVideoPaused = false;

    /**
     * 当前的清晰度状态，初始值为高清
     */
    private int currentSharpness = 0;
    /**
     * Tab fragments indexed by the *FRAGMENT constants below, so array order and constant values
     * must stay in step.
     */
    private Fragment[] fragments;
    private PTZControlFragment mPTZControlFragment;
    private AudioFragment audioFragment;
    private AlarmFragment alarmFragment;
    private MusicPlayFragment musicPlayFragment;
    private LockOpenRecordFragment lockOpenRecordFragment;
    /**
     * Indexes into fragments: PTZ 0, audio 1, alarm 2, music 3, lock record 4.
     */
    private static final int ALARMFRAGMENT = 2;
    private static final int AUDIOFRAGMENT = 1;
    private static final int PTZFRAGMENT = 0;
    private static final int MUSICFRAGMENT = 3;
    private static final int LOCKRECORDFRAGMENT = 4;
    /**
     * Milliseconds the saved-media banner stays before closeInformationPopupTask hides it.
     */
    private static final int ALBUM_ENTRANCE_FLASH_PERIOD = 2000;

    /**
     * Minimum upward travel in pixels for a fling to close the banner.
     */
    private static final int FLING_MIN_DISTANCE = 100;

    /**
     * ui是否需要发生变化，用于setLinkStatus函数中，如果在loading阶段多次调用setLinkStatus，则只有第一次会生效
     */
    private boolean needRefreshButtonStatus = true;
    /**
     * 记录标签按钮是否已抬起，按下时为false
     */
    private HashMap<Integer, Boolean> buttonMap = new HashMap<>();
    /**
     * Chooses the RTMP player path over P2P for playback, capture, recording and sharpness; set in
     * initFunctionConfig and by the loading timeout, and read on destroy to close the RTMP
     * address.
     */
    private boolean isRtmpMode = false;
    /**
     * Index of the visible tab; changeFragment hides fragments[currentFragmentId] before showing
     * the new one.
     */
    private int currentFragmentId;
    /**
     * Address from getRtmpAddressSuccess; an empty value makes videoPlayOnResume fetch a new one
     * instead of replaying.
     */
    private String rtmpUrl;
    /**
     * Zoom rounded to one decimal. At exactly 1.0 screenshots come from the player; otherwise the
     * view itself is captured so the image shows the zoomed area.
     */
    private float currentZoomScale = 1.0f;
    private RelativeLayout rlFullscreenTop;

    /**
     * Network error label, shown only by setLinkStatus state 4 and hidden by the other states.
     */
    private TextView tvNetworkError;
    private LinearLayout ll_lock_power;
    private LinearLayout ll_expand;
    private TextView tv_lock_power;
    private TextView tv_lock_status;
    private LinearLayout ll_video_opera;
    private TextView tvZoomScale;

    /**
     * Validity returned with the RTMP address; videoPlayOnResume restarts the stream keep-alive
     * with it, and 0 means no address has been received.
     */
    private int rtmpTime = 0;

    /**
     * Holds the pan-command requests from sendControlClick; disposed in onDestroy.
     */
    private CompositeDisposable mDisposable;
    /**
     * Single-entry lists handed to the image and video viewers; each new capture or recording
     * clears and refills its list.
     */
    public List<MediaBean> picMedias = new ArrayList<>();
    public List<MediaBean> videoMedias = new ArrayList<>();

    private TextView tvRecordTime;
    /**
     * 设置默认预览图片
     */
    private int previewResourceId;

    /**
     * Percentage label fed by showLoadingProgress from the progress counter.
     */
    private TextView tvProgress;

    /**
     * 来自摄像头呼叫界面跳转过来，需要直接打开对讲
     */
    private boolean fromCameraCall = false;
    /**
     * Thumbnail of the last capture; its play badge marks a video, which decides which viewer a
     * tap opens.
     */
    private RelativeLayout rlAlbumPreview;
    private RoundImageView ivAlbumPreview;
    private ImageView ivAlbumPlay;

    /**
     * Per-device store for the mute choice, read when the stream starts and cleared when a shared
     * device is unbound.
     */
    private VideoSettingsStore sharedPreferencesManager;

    /**
     * Loading percentage from 1 to 99, advanced by showLoadingProgress and reset to 1 by
     * cancelLoadingProgress.
     */
    private int progress = 1;

    /**
     * Posted with FULL_SCREEN_BUTTON_HIDE_PERIOD to hide the landscape controls;
     * dispatchTouchEvent removes and reposts it on every touch.
     */
    private Runnable hideFullScreenButtonTask = new Runnable() {
        @Override
        public void run() {
            hideFullscreenButton();
        }
    };

    private Runnable closeInformationPopupTask = new Runnable() {
        @Override
        public void run() {
            dismissInformationDialog();
        }
    };

    /**
     * onDown returns true so the detector keeps the gesture and later reports the fling.
     */
    public GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            new StringBuilder().append("e1 x: ").append(e1.getX()).append(", e1 y :").append(e1.getY()).append(", e2 x: ").append(e2.getX()).append(", e2 y: ").append(e2.getY()).append(", v x :").append(velocityX).append(", v y :").append(velocityY).append("object :").append(informationPopup).append(", visible :").append(informationPopup.getVisibility());
            // Upward travel only: a swipe from y 500 to y 350 gives 150 > 100 and closes the
            // banner, while a downward swipe gives a negative value and is not consumed.
            if (e1.getY() - e2.getY() > FLING_MIN_DISTANCE) {
                // 向上滑动关闭提示框
                dismissInformationDialog();
                return true;
            }

            return false;
        }
    };

    /**
     * 开始加载计时，超时后切换到rtmp播放
     */
    private void beginCountTime() {
        // Disposing first means a repeated call restarts the countdown instead of running two
        // timers.
        reSetCountTime();
        // interval emits 0 after one second, so the value 8 that triggers the fallback arrives
        // about 9 s after loading starts; onHideLoading cancels the timer when the first frame
        // shows.
        loadingDispose = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public void accept(Long aLong) throws Exception {
                        Logger.info("loading time:" + aLong);
                        if (aLong >= MAX_LOADING_TIME) {
                            Logger.info("loading time over max go to rtmp");
                            // Already switched, for example after an earlier timeout, so the timer
                            // just stops without requesting another address.
                            if (isRtmpMode()) {
                                Logger.info("loading time over max is rtmp now so return");
                                reSetCountTime();
                                return;
                            }
                            viewVideoPlay.isCallPlay();
                            // Set before requesting the address so that setLinkStatus(2), run from
                            // getRtmpAddressSuccess, takes the RTMP player branch.
                            isRtmpMode = true;
                            // Brackets around the name are the on-screen sign of RTMP mode,
                            // matching updateDeviceName.
                            tvName.setText(String.format("[%s]", deviceName));
                            videoPlayPresenter.getFlvAddress(deviceId);
                            reSetCountTime();
                        }
                    }
                });
    }

    /**
     * Runs only for screens opened from a camera call. setLinkStatus(3) cancels it when the stream
     * shows; otherwise the value 15 arrives about 16 s in, a failure toast appears and
     * fromCameraCall is cleared so intercom is not started later.
     */
    private void beginCallRingWait() {
        cancelCallRingWait();
        ringCallWaitDispose = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Logger.info("CallRingWait time:" + aLong);
                        if (aLong >= MAX_CALL_RING_TIME) {
                            showToast("接听失败");
                            fromCameraCall = false;
                            cancelCallRingWait();
                        }
                    }
                });
    }

    /**
     * Polls the simple device info every second after a wake request succeeds;
     * getDeviceInfoSuccess stops it once the device reports online, and offline or no-network
     * states stop it too.
     */
    private void beginGetDeviceInfo() {
        cancelGetDeviceInfo();
        Logger.info("开始轮询设备简单信息");
        isGetDeviceInfoing = true;
        getDeviceInfoDispose = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public void accept(Long aLong) throws Exception {
                        videoPlayPresenter.getSimpleDeviceInfo(deviceId);
                    }
                });
    }

    /**
     * Resetting progress to 1 makes the next showLoadingProgress count up from 1% again.
     */
    private void cancelLoadingProgress() {
        if (loadingProgressDispose != null) {
            loadingProgressDispose.dispose();
            loadingProgressDispose = null;
        }
        progress = 1;
    }

    /**
     * Sends a lock keep-alive every 5 s, the first one 5 s after the call. Every call restarts the
     * period because cancelKeepAlive runs first.
     */
    private void beginKeepAlive() {
        cancelKeepAlive();
        keepAliveDispose = Observable.interval(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Logger.info("开始保活设备");
                        lockPresenter.aliveLock(deviceId);
                    }
                });
    }

    private void cancelKeepAlive() {
        if (keepAliveDispose != null) {
            keepAliveDispose.dispose();
        }
    }

    private void cancelGetDeviceInfo() {
        Logger.info("停止轮询设备简单信息");
        if (getDeviceInfoDispose != null) {
            getDeviceInfoDispose.dispose();
        }
        isGetDeviceInfoing = false;
    }

    private void cancelCallRingWait() {
        if (ringCallWaitDispose != null) {
            ringCallWaitDispose.dispose();
        }
    }

    /**
     * Only disposes the handle; beginCountTime assigns a fresh one on the next start.
     */
    private void reSetCountTime() {
        if (loadingDispose != null && !loadingDispose.isDisposed()) {
            loadingDispose.dispose();
        }
    }

    /**
     * initView must run before initData, because initData sets listeners on and reads the views it
     * finds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as the video screen is in the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.hekanhu_activity_video_play);
        // Subscribes receiveConnect and receiveMusicChange; onDestroy unregisters.
        EventBus.getDefault().register(this);
        jumpUrl = getIntent().getStringExtra("urlBindJump");

        initView();
        initData();
    }

    /**
     * Order matters: the intent data supplies deviceId and deviceModel for the helper and
     * presenters, the deviceModel null check ends the screen before the model's fields are read,
     * and the handler exists before any runnable is posted.
     */
    private void initData() {
        initIntentData();
        videoPlayBusiness = new VideoPlayBusiness(this, deviceId);
        initPresenter();
        requestAudioPermission();
        handler = new Handler();
        if (deviceModel == null) {
            showToast("设备信息错误");
            finish();
            return;
        }
        // Placeholder by device type: lock, cat eye, or a generic image for everything else; the
        // same id is reused by the closed-camera and no-network states.
        previewResourceId = deviceModel.getMacType() == MacType.LOCK ? R.drawable.hekanhu_lock_default_preview :
                deviceModel.getMacType() == MacType.CATEYE ? R.drawable.hekanhu_cateye_default_preview : R.drawable.hekanhu_pic_playback_placeholder;
        sharedPreferencesManager = new VideoSettingsStore(this);
        mDisposable = new CompositeDisposable();
        /*
         * 在视频未播放之前显示预览图片
         */
        if (!deviceModel.isCameraClosed()) {
            // Only an open camera gets the remote preview image; a closed one keeps the layout's
            // default until state 5 sets the placeholder.
            Glide.with(this).load(deviceModel.getPreviewImg()).
                    placeholder(previewResourceId).error(previewResourceId).into(ivPreview);
        }
        /*
         * 回调
         */
        viewVideoPlay.setOnVideoPlayViewListener(this);

        /*
         * 没有录音权限
         */
        audioAcquisition.setAudioErrorCallBack(new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer integer) {
                Logger.debug("Recording permission is forbidden");
            }
        });

        /*
         * DB值
         */
        audioAcquisition.setDBValueCallBack(new ValueCallback<Double>() {
            @Override
            public void onReceiveValue(Double aDouble) {
            }
        });
        initFragment();

        /*
         * 初始化清晰度弹框
         */
        initSharpnessPopupWindow();
        currentSharpness = 0;
        // State 0 disables every control, so nothing is usable until the first frame drives state
        // 3.
        refreshButtonStatus(0);
        // Must run before getLinkHandler below, since it sets isRtmpMode, which decides the link
        // path.
        initFunctionConfig();
        initShareUi();
        initLockView();
        videoPlayBusiness.adjustAspectRatio(rlLayout);
        // Sleeping locks are woken by initLockView above; only an online device starts linking
        // right away.
        initPlayback();

        if (isDeviceOnline()) {
            getLinkHandler(false);
        }
        // Opened from a call: start the answer timeout alongside the link.
        if (fromCameraCall) {
            beginCallRingWait();
        }
    }

    /**
     * Only the alarm fragment is attached here; changeFragment adds the others the first time they
     * are chosen.
     */
    private void initFragment() {
        alarmFragment = new AlarmFragment();
        alarmFragment.setDeviceInfo(deviceModel);

        audioFragment = new AudioFragment();
        mPTZControlFragment = new PTZControlFragment();
        musicPlayFragment = new MusicPlayFragment();
        lockOpenRecordFragment = new LockOpenRecordFragment();
        musicPlayFragment.setDeviceId(deviceId);
        fragments = new Fragment[]{mPTZControlFragment,
                audioFragment, alarmFragment,
                musicPlayFragment,
                lockOpenRecordFragment
        };
        fragmentManager.beginTransaction().add(R.id.rl_fragment, alarmFragment).commit();
        // ALARMFRAGMENT is the fragment just added. changeFragment hides
        // fragments[currentFragmentId], so this value must match it.
        currentFragmentId = ALARMFRAGMENT;
        // A call should land on the intercom tab, so it is switched immediately after the alarm
        // tab is added.
        if (fromCameraCall) {
            changeFragment(AUDIOFRAGMENT);
        }
    }

    private void initFunctionConfig() {
        // Each tab shows only if DeviceManager reports its function string on for this device: "1"
        // for pan, "3" for music, "14" for audio and "15" for lock records.
        rlPTZControl.setVisibility(DeviceManager.getInstance().isFunctionOn(deviceId, "1", deviceModel.isSharedDevice()) ? View.VISIBLE : View.GONE);
        rl_music.setVisibility(DeviceManager.getInstance().isFunctionOn(deviceId, "3", deviceModel.isSharedDevice()) ? View.VISIBLE : View.GONE);
        rlAudio.setVisibility(DeviceManager.getInstance().isFunctionOn(deviceId, "14", deviceModel.isSharedDevice()) ? View.VISIBLE : View.GONE);
        rl_lock_open_record.setVisibility(DeviceManager.getInstance().isFunctionOn(deviceId, "15", deviceModel.isSharedDevice()) ? View.VISIBLE : View.GONE);
        // With function "28" off the screen starts in RTMP mode, so getDeviceLinkHandler fetches
        // an FLV address immediately instead of starting the P2P timeout.
        isRtmpMode = !DeviceManager.getInstance().isFunctionOn(deviceId, "28", deviceModel.isSharedDevice());
    }

    /**
     * Called from initData and after each device-info result. Locks and cat eyes get a status line
     * instead of power when not online: offline shows the mask and stops polling, sleep sends a
     * wake and shows loading, updating shows the update mask. Plain cameras switch between the
     * offline and online layouts.
     */
    private void initLockView() {
        DeviceStatus deviceStatus;
        if (deviceInfos != null) {
            deviceStatus = BindedDeviceModelMapper.getDeviceStatus(deviceInfos.getMac_status());
        } else {
            deviceStatus = deviceModel.getStatus();
        }
        if (isCatEyeOrLock()) {
            if (deviceStatus != DeviceStatus.online && deviceStatus != DeviceStatus.monitoring) {
                tv_lock_status.setVisibility(View.VISIBLE);
                ll_lock_power.setVisibility(View.GONE);
                if (deviceStatus == DeviceStatus.offline) {
                    tv_lock_status.setText("设备离线，无法查看电量");
                    iv_device_offline.setVisibility(View.VISIBLE);
                    iv_device_offline.setImageResource(R.drawable.hekanhu_device_offline_mask);
                    tv_loading_tip.setVisibility(View.GONE);
                    hideVideoLoading();
                    cancelGetDeviceInfo();
                } else if (deviceStatus == DeviceStatus.sleep) {
                    tv_lock_status.setText("设备休眠，无法查看电量");
                    iv_device_offline.setVisibility(View.GONE);
                    // While polling after a successful wake the same call comes in every second;
                    // the flag keeps it from sending another wake each time.
                    if (!isGetDeviceInfoing) {
                        lockPresenter.awakenLock(deviceId, "ZDKALIVE");
                    }
                    showVideoLoading();
                    tv_loading_tip.setVisibility(View.VISIBLE);
                } else if (deviceStatus == DeviceStatus.deviceUpdating) {
                    tv_lock_status.setText("设备升级中，无法查看电量");
                    iv_device_offline.setVisibility(View.GONE);
                    ivPreview.setImageResource(R.drawable.hekanhu_device_update_mask);
                }

            } else {
                tv_lock_status.setVisibility(View.GONE);
                ll_lock_power.setVisibility(View.VISIBLE);
                iv_device_offline.setVisibility(View.GONE);
                // Online locks and cat eyes show the power row and keep the device awake with the
                // 5-second keep-alive.
                beginKeepAlive();
            }
        } else {
            if (deviceStatus != DeviceStatus.online && deviceStatus != DeviceStatus.monitoring) {
                updateDeviceOfflineStatus();
            } else {
                updateDeviceOnlineStatus();
            }
        }
    }

    /**
     * 普通摄像头离线时的界面
     */
    private void updateDeviceOfflineStatus() {
        tv_lock_status.setVisibility(View.VISIBLE);
        ll_lock_power.setVisibility(View.GONE);
        rlOffline.setVisibility(View.VISIBLE);
        iv_device_offline.setVisibility(View.VISIBLE);
        iv_device_offline.setImageResource(R.drawable.hardware_pic_preview_default);
        tv_loading_tip.setVisibility(View.GONE);
        hideVideoLoading();
        // An offline device will not wake by polling, so any running status poll is stopped here.
        cancelGetDeviceInfo();
    }

    /**
     * 普通摄像头在线时的界面
     */
    private void updateDeviceOnlineStatus() {
        tv_lock_status.setVisibility(View.GONE);
        ll_lock_power.setVisibility(View.VISIBLE);
        iv_device_offline.setVisibility(View.GONE);
        tvVideoPlayTip.setVisibility(View.GONE);
        rlOffline.setVisibility(View.GONE);
        // setLinkStatus calls this for every state of an online camera, so the keep-alive timer is
        // restarted each time.
        beginKeepAlive();
    }

    private void initPresenter() {
        videoPlayPresenter = new CameraPresenterImpl(this, deviceModel);
        lockPresenter = new LockOpenRecordPresenter();
        // Wake results come back to awakenLockSuccess and awakenLockFail on this activity.
        lockPresenter.setAwakenCallback(this);
        // Its result arrives in showUpdateDialog.
        videoPlayPresenter.checkUpdate(deviceId);
    }

    /**
     * Cloud playback shows only in portrait. Shared devices also need cloud status "1" from
     * deviceInfos, and with no info yet their icon is left unchanged; locks and cat eyes always
     * hide it.
     */
    private void initPlayback() {
        if (deviceModel.isSharedDevice()) {
            if (deviceInfos != null) {
                if (deviceInfos.getCloud_status().equals("1")
                        && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ivCloud.setVisibility(View.VISIBLE);
                } else {
                    ivCloud.setVisibility(View.GONE);
                }
            }
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ivCloud.setVisibility(View.VISIBLE);
            } else {
                ivCloud.setVisibility(View.GONE);
            }
        }
        if (isCatEyeOrLock()) {
            ivCloud.setVisibility(View.GONE);
        }
    }

    private void initShareUi() {
        // Shared viewers lose sharpness, settings and fullscreen talk, and get a quit-share button
        // instead.
        if (deviceModel.isSharedDevice()) {
            ibSharpness.setVisibility(View.GONE);
            ivSetting.setVisibility(View.GONE);
            ivQuitShare.setVisibility(View.VISIBLE);
            ibAudioFullscreen.setVisibility(View.GONE);
            ibSharpnessFullscreen.setVisibility(View.GONE);
        } else {
            ibSharpness.setVisibility(View.VISIBLE);
            ivSetting.setVisibility(View.VISIBLE);
            ivQuitShare.setVisibility(View.GONE);
            ibAudioFullscreen.setVisibility(View.VISIBLE);
            ibSharpnessFullscreen.setVisibility(View.VISIBLE);
        }
    }

    private void initSharpnessPopupWindow() {
        // The helper builds the popup and reports the chosen level back through
        // highSharpnessClick, middleSharpnessClick and lowSharpnessClick via setListener.
        popupWindow = videoPlayBusiness.createSharpnessPopup();
        videoPlayBusiness.setListener(this);
    }

    private void initIntentData() {
        // Keys match the extras written by the two showActivity methods; a device id not found in
        // DeviceManager leaves deviceModel null.
        deviceId = getIntent().getStringExtra("intent_device_id");
        deviceModel = DeviceManager.getInstance().findDeviceInAll(deviceId);
        fromCameraCall = getIntent().getBooleanExtra("fromCameraCall", false);
    }

    private boolean isCatEyeOrLock() {
        return deviceModel.getMacType() == MacType.LOCK
                || deviceModel.getMacType() == MacType.CATEYE;
    }

    /**
     * Binds every view, then sets the loading spin to one turn per second around its centre and
     * registers listeners through initEvent.
     */
    private void initView() {
        rlOffline = findViewById(R.id.rl_offline);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        rlTitle = findViewById(R.id.rl_title);
        ivCloud = findViewById(R.id.iv_cloud);
        viewVideoPlay = findViewById(R.id.view_video_play);
        tvVideoPlayTip = findViewById(R.id.tv_video_play_tip);
        rlLayout = findViewById(R.id.rl_layout);
        ll_expand = findViewById(R.id.ll_expand);
        ibSharpness = findViewById(R.id.ib_sharpness);
        ibVoice = findViewById(R.id.ib_voice);
        ibRecord = findViewById(R.id.ib_record);
        ibScreenShot = findViewById(R.id.ib_screen_shot);
        ibFullScreen = findViewById(R.id.ib_full_screen);
        ivVideoPlay = findViewById(R.id.iv_video_play);
        ibAudio = findViewById(R.id.ib_audio);
        ibAlarm = findViewById(R.id.ib_alarm);
        ibMusic = findViewById(R.id.ib_music);
        ibPTZControl = findViewById(R.id.ib_ptz_control);
        ibSharpnessFullscreen = findViewById(R.id.ib_sharpness_fullscreen);
        ibVoiceFullscreen = findViewById(R.id.ib_voice_fullscreen);
        ibScreenShotFullscreen = findViewById(R.id.ib_screen_shot_fullscreen);
        ibAudioFullscreen = findViewById(R.id.ib_audio_fullscreen);
        ibRecordFullscreen = findViewById(R.id.ib_record_fullscreen);
        llNormalPanel = findViewById(R.id.ll_normal_panel);
        llFullScreenVertBtn = findViewById(R.id.ll_fullscreen_vertical_button);
        ivFullScreenBack = findViewById(R.id.iv_fullscreen_back);
        rlFragment = findViewById(R.id.rl_fragment);
        tvRecordTime = findViewById(R.id.tv_record_time);
        ivSetting = findViewById(R.id.iv_setting);
        ivPreview = findViewById(R.id.iv_preview);
        rlPTZControl = findViewById(R.id.rl_ptz_control);
        rlAudio = findViewById(R.id.rl_audio);
        rl_music = findViewById(R.id.rl_music);
        rl_alarm = findViewById(R.id.rl_alarm);
        rlFullscreenTop = findViewById(R.id.rl_fullscreen_top);
        tvNetworkError = findViewById(R.id.tv_network_error);
        ivQuitShare = findViewById(R.id.iv_quit_share);
        llCameraSwitch = findViewById(R.id.ll_camera_switch);
        ivCameraSwitch = findViewById(R.id.iv_camera_switch);
        ivScreenRight = findViewById(R.id.iv_screen_right);
        ivScreenLeft = findViewById(R.id.iv_screen_left);
        ivScreenUp = findViewById(R.id.iv_screen_up);
        ivScreenDown = findViewById(R.id.iv_screen_down);

        flVideoLoading = findViewById(R.id.fl_video_loading);
        tvProgress = findViewById(R.id.tv_progress);
        ivVideoLoading = findViewById(R.id.iv_video_loading);
        rlAlbumPreview = findViewById(R.id.rl_album_preview);
        ivAlbumPreview = findViewById(R.id.iv_album_preview);
        ivAlbumPlay = findViewById(R.id.iv_album_play);

        tvName = findViewById(R.id.tv_name);
        tvZoomScale = findViewById(R.id.tv_zoom_scale);
        tvAlarm = findViewById(R.id.tv_alarm);
        tvAudio = findViewById(R.id.tv_audio);
        tvMusic = findViewById(R.id.tv_music);
        tvPtz = findViewById(R.id.tv_ptz);
        ll_video_opera = findViewById(R.id.ll_video_opera);

        iv_device_offline = findViewById(R.id.iv_device_offline);
        tv_loading_tip = findViewById(R.id.tv_loading_tip);

        /*------------- 门锁 --------------*/
        rl_lock_status = findViewById(R.id.rl_lock_status);
        tv_lock_status = findViewById(R.id.tv_lock_status);
        ll_lock_power = findViewById(R.id.ll_lock_power);
        tv_camera_power = findViewById(R.id.tv_camera_power);
        tv_lock_power = findViewById(R.id.tv_lock_power);
        rl_lock_pwd = findViewById(R.id.rl_lock_pwd);
        rl_lock_open_record = findViewById(R.id.rl_lock_open_record);
        tv_lock_pwd = findViewById(R.id.tv_lock_pwd);
        tv_lock_record = findViewById(R.id.tv_lock_record);
        ib_lock_pwd = findViewById(R.id.ib_lock_pwd);
        ib_lock_record = findViewById(R.id.ib_lock_record);
        ib_lock_pwd.setOnClickListener(this);
        rl_lock_open_record.setOnClickListener(this);

        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1000);//设置动画持续周期
        rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotateAnimation.setStartOffset(10);//执行前的等待时间
        initEvent();
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        ivCloud.setOnClickListener(this);
        ivVideoPlay.setOnClickListener(this);
        ibVoice.setOnClickListener(this);
        ibRecord.setOnClickListener(this);
        ibScreenShot.setOnClickListener(this);
        ibFullScreen.setOnClickListener(this);
        ibSharpness.setOnClickListener(this);
        rl_alarm.setOnClickListener(this);
        rl_music.setOnClickListener(this);
        rlAudio.setOnClickListener(this);
        rlPTZControl.setOnClickListener(this);

        /*--------------- 告警，音频，音乐，云台，开锁记录 -------------------*/
        rl_alarm.setOnTouchListener(onTouchListener);
        // The touch listener records which tabs are pressed so that changeFragment ignores a tab
        // change while another tab is still held down.
        rlAudio.setOnTouchListener(onTouchListener);
        rl_music.setOnTouchListener(onTouchListener);
        rlPTZControl.setOnTouchListener(onTouchListener);
        rl_lock_open_record.setOnTouchListener(onTouchListener);

        ibVoiceFullscreen.setOnClickListener(this);
        ibScreenShotFullscreen.setOnClickListener(this);
        ibAudioFullscreen.setOnClickListener(this);
        ibRecordFullscreen.setOnClickListener(this);
        ivFullScreenBack.setOnClickListener(this);
        ibSharpnessFullscreen.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivPreview.setOnClickListener(this);
        ivQuitShare.setOnClickListener(this);
        ivCameraSwitch.setOnClickListener(this);
        rlAlbumPreview.setOnClickListener(this);
        iv_device_offline.setOnClickListener(this);
        // A tap on the video toggles the fullscreen controls in landscape only; portrait taps do
        // nothing.
        viewVideoPlay.setOnVideoPlayViewClick(new VideoPlayView.OnVideoPlayViewClick() {
            @Override
            public void onViewClick() {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (isShowFullscreenButton) {
                        hideFullscreenButton();
                    } else {
                        showFullscreenButton();
                    }
                }
            }

            @Override
            public void onCustomTouchEvent(MotionEvent ev) {
            }
        });

        viewVideoPlay.setOnZoomChangeListener(new VideoPlayView.OnZoomChangeListener() {
            @Override
            public void onZoomChange(float zoom) {
                // The US symbols guarantee a dot decimal separator, so Float.valueOf can parse the
                // result in any locale. For example a zoom of 1.04 formats to "1.0" and hides the
                // label, while 2.5 shows "2.5 X".
                DecimalFormat format = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));
                currentZoomScale = Float.valueOf(format.format(zoom));
                String var = String.format("%s X", currentZoomScale);
                tvZoomScale.setText(var);
                if ("1.0 X".equals(var)) {
                    tvZoomScale.setVisibility(View.GONE);
                } else {
                    tvZoomScale.setVisibility(View.VISIBLE);
                }
            }
        });

        informationPopup = findViewById(R.id.view_pop_up);
        dialogDetector = new GestureDetector(this, simpleOnGestureListener);

        // Touches on the banner go straight to the detector, which only acts on the upward fling.
        informationPopup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return dialogDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Each resume re-fetches device info and stamps the visit start. The EventCallBack listener is
     * re-added because onStop removes it, and video is only restarted if onPause paused it, so the
     * first resume after onCreate does not link twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayPresenter == null) {
            videoPlayPresenter = new CameraPresenterImpl(this, deviceModel);
        }
        // Its result lands in getDeviceInfoSuccess, which refreshes the lock and cloud views and
        // may finish a pending wake.
        videoPlayPresenter.getSimpleDeviceInfo(deviceId);
        liveStart = System.currentTimeMillis();
        EventCallBack.getInstance().addCallbackListener(this);
        if (isVideoPaused) {
            videoPlayOnResume();
        }
        updateDeviceName();
    }

    /**
     * Re-reads the device so a rename made in settings shows on return, keeping the RTMP bracket
     * style.
     */
    private void updateDeviceName() {
        deviceModel = DeviceManager.getInstance().findDeviceInAll(deviceId);
        if(deviceModel != null){
            deviceName = deviceModel.getDeviceName();
            tvTitle.setText(deviceName);
            tvName.setText(isRtmpMode() ? String.format("[%s]", deviceName) : deviceName);
        }
    }

    /**
     * Restarts after a pause: a sleeping or offline lock only shows loading, a closed camera shows
     * state 5, RTMP replays the saved address or fetches one, and P2P either reuses a held link or
     * relinks when linkHandler is 0.
     */
    private void videoPlayOnResume() {
        isVideoPaused = false;
        if (isCatEyeOrLock() && !isDeviceOnline() ) {
            Logger.info("门锁处于休眠或离线状态");
            setLinkStatus(0);
            return;
        }
        if (DeviceManager.getInstance().findDeviceInAll(deviceId).isCameraClosed()) {
            setLinkStatus(5);
        } else {
            if (isRtmpMode()) {
                setLinkStatus(0);
                if (TextUtils.isEmpty(rtmpUrl)) {
                    videoPlayPresenter.getFlvAddress(deviceId);
                } else {
                    // A zero validity means no address was received, so the stream keep-alive is
                    // only restarted with a real value.
                    if (rtmpTime != 0) {
                        videoPlayPresenter.startKeepAlive(deviceId, rtmpTime);
                    }
                    // Allows the next onHideLoading to apply state 3 again once the replayed
                    // stream shows.
                    needRefreshButtonStatus = true;
                    setLinkStatus(2);
                    if (currentFragmentId == AUDIOFRAGMENT && audioFragment != null) {
                        audioFragment.refreshUi();
                    }
                }
            } else {
                if (linkHandler != 0) {
                    needRefreshButtonStatus = true;
                    setLinkStatus(0);
                    viewVideoPlay.setMute(isMute());
                    /*
                     * 重新设置清晰度
                     */
                    viewVideoPlay.p2pChangeBitRate(currentSharpness);
                    // Restarts the span for the current sharpness level.
                    updateUmengTime();
                } else {
                    /*
                     * 返回前台，链接是0，需要重新建立连接
                     */
                    Logger.info("onResume linkHandler is 0 need reConnect");
                    getLinkHandler(true);
                }
            }
        }
    }

    /**
     * 控制button状态
     *
     * @param type 0: 获取p2p通道，2：第一次拉流，播放视频，3：视频loading隐藏，4：无网络，5：摄像头已关闭，6：4G流量提示
     */
    private void setLinkStatus(final int type) {
        // Plain cameras are checked for online status first; when offline only the offline layout
        // is applied and no state below runs. The rest is posted to the main thread so presenter
        // and player callbacks can call this from any thread.
        if (!isCatEyeOrLock()) {
            DeviceStatus deviceStatus;
            if (deviceInfos != null) {
                deviceStatus = BindedDeviceModelMapper.getDeviceStatus(deviceInfos.getMac_status());
            } else {
                deviceStatus = deviceModel.getStatus();
            }
            if (deviceStatus != DeviceStatus.online && deviceStatus != DeviceStatus.monitoring) {
                updateDeviceOfflineStatus();
                return;
            } else {
                updateDeviceOnlineStatus();
            }
        }
        Logger.info("setLinkStatus:" + type);
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                // State 0 (linking): stops any recording and shows the spinner over the preview
                // image.
                if (type == 0) {
                    if (isRecording) {
                        stopVideo();
                    }
                    ivVideoPlay.setVisibility(View.INVISIBLE);
                    showVideoLoading();
                    loadingStart = System.currentTimeMillis();
                    new StringBuilder().append("umeng: start ").append(loadingStart);
                    tvVideoPlayTip.setVisibility(View.INVISIBLE);
                    tvNetworkError.setVisibility(View.GONE);
                    llCameraSwitch.setVisibility(View.GONE);
                    ivPreview.setVisibility(View.VISIBLE);
                } else if (type == 2) {
                    // Returning here also skips refreshButtonStatus, so controls stay as they were
                    // while paused.
                    if (isVideoPaused) {
                        Logger.info("isVideoPaused so do not play video");
                        return;
                    }
                    ivVideoPlay.setVisibility(View.INVISIBLE);
                    if (isRtmpMode) {
                        Logger.info("isRtmpMode");
                        // the live stream of the address the platform gave, on the page's player
                        if (!viewVideoPlay.isCreatedRTMPPlayer()) {
                            viewVideoPlay.createRTMPPlayer();
                        }
                        viewVideoPlay.playVideoByRTMPPlayer(rtmpUrl, 0, MediaControl.PlayType.RTMP_LIVE_TYPE, "", deviceId,
                                CommonUtil.getDeviceId(VideoPlayActivity.this) + Constant.DEVICE_ID_DECODE_SUFFIX,
                                AccountInfo2.getInstance().getUserId(), UserInfo2.getInstance().getAccount());
                    } else {
                        Logger.info("isP2PMode");
                        // P2P only needs the stored sharpness reapplied; frames then arrive on the
                        // existing player.
                        viewVideoPlay.p2pChangeBitRate(currentSharpness);
                    }
                    // The stored mute choice defaults to false, meaning sound on, for a device
                    // never set.
                    setMute(sharedPreferencesManager.isDeviceMute(deviceId, false));
                    viewVideoPlay.setMute(isMute());
                    tvNetworkError.setVisibility(View.GONE);
                    llCameraSwitch.setVisibility(View.GONE);
                    updateUmengTime();
                } else if (type == 3) {
                    // State 3 (first frame shown): hides the preview and spinner and measures
                    // loading time.
                    ivPreview.setVisibility(View.GONE);
                    hideVideoLoading();
                    loadingEnd = System.currentTimeMillis();
                    // Measured once per loading start, since the start is cleared afterward.
                    // Example: started at 1000 and ended at 3500 gives 2500 ms.
                    if (loadingEnd >= loadingStart && loadingStart > 0) {
                        loadingDuration = (int) (loadingEnd - loadingStart);
                        loadingStart = 0;
                    }
                    ivVideoPlay.setVisibility(View.INVISIBLE);
                    tvVideoPlayTip.setVisibility(View.INVISIBLE);
                    setMute(sharedPreferencesManager.isDeviceMute(deviceId, false));
                    viewVideoPlay.setMute(isMute());
                    tvNetworkError.setVisibility(View.GONE);
                    llCameraSwitch.setVisibility(View.GONE);
                    // Call flow: the stream is up, so the answer timeout stops and intercom opens.
                    if (fromCameraCall) {
                        Logger.info("来自语音呼叫跳转，需要马上开启对讲");
                        cancelCallRingWait();
                        startAudio();
                    }
                } else if (type == 5) {
                    // State 5 (camera closed): stops recording and shows the placeholder with the
                    // switch that reopens the camera.
                    if (isRecording) {
                        stopVideo();
                    }
                    ivVideoPlay.setVisibility(View.INVISIBLE);
                    hideVideoLoading();
                    tvVideoPlayTip.setVisibility(View.GONE);
                    tvNetworkError.setVisibility(View.GONE);
                    ivPreview.setImageResource(previewResourceId);
                    ivPreview.setVisibility(View.VISIBLE);
                    llCameraSwitch.setVisibility(View.VISIBLE);
                    tv_loading_tip.setVisibility(View.GONE);
                } else if (type == 6) {
                    // State 6 shows the mobile data hint with the play button, which restarts the
                    // link when tapped.
                    hideVideoLoading();
                    tvNetworkError.setVisibility(View.GONE);
                    tvVideoPlayTip.setVisibility(View.VISIBLE);
                    ivVideoPlay.setVisibility(View.VISIBLE);
                    tvVideoPlayTip.setText(getString(R.string.hekanhu_4g_flow_hint));
                } else if (type == 4) {
                    // State 4 (no network or device dropped): stops polling and any recording and
                    // shows the network error over the placeholder.
                    cancelGetDeviceInfo();
                    if (isRecording) {
                        stopVideo();
                    }
                    ivVideoPlay.setVisibility(View.INVISIBLE);
                    hideVideoLoading();
                    tvVideoPlayTip.setVisibility(View.GONE);
                    tvNetworkError.setVisibility(View.VISIBLE);
                    ivPreview.setImageResource(previewResourceId);
                    ivPreview.setVisibility(View.VISIBLE);
                    llCameraSwitch.setVisibility(View.GONE);
                    tv_loading_tip.setVisibility(View.GONE);
                }
                // Runs for every state that reaches the end, including numbers not handled above,
                // which then only disable the controls.
                refreshButtonStatus(type);
            }
        });
    }

    /**
     * Stamps the start of the span for the current sharpness level (0 hd, 1 sd, 2 fd); other
     * values stamp nothing.
     */
    private void updateUmengTime() {
        if (currentSharpness == 0) {
            hdStart = System.currentTimeMillis();
        } else if (currentSharpness == 1) {
            sdStart = System.currentTimeMillis();
        } else if (currentSharpness == 2) {
            fdStart = System.currentTimeMillis();
        }
    }

    /**
     * 根据状态控制button状态
     *
     * @param type 状态
     */
    private void refreshButtonStatus(int type) {
        // The audio tab keeps its own copy of the link state for its talk button.
        if (audioFragment != null) {
            audioFragment.setLinkStatus(type);
        }
        // Only state 3 enables the controls; every other state disables them and shows the greyed
        // icons.
        if (type == 3) {
            ibScreenShot.setEnabled(true);
            ibScreenShot.setImageResource(R.drawable.hekanhu_icon_snap_shot);
            ibScreenShotFullscreen.setEnabled(true);

            ibAudio.setEnabled(true);
            ibAudioFullscreen.setEnabled(true);
            ibRecord.setEnabled(true);
            ibRecord.setImageResource(R.drawable.hekanhu_icon_record);
            ibRecordFullscreen.setEnabled(true);
            ibRecordFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_record);

            ibSharpness.setEnabled(true);
            // Any level outside 0 to 2 falls back to the high icon.
            if (currentSharpness == 0) {
                ibSharpness.setImageResource(R.drawable.hekanhu_sharpness_high);
            } else if (currentSharpness == 1) {
                ibSharpness.setImageResource(R.drawable.hekanhu_sharpness_standard);
            } else if (currentSharpness == 2) {
                ibSharpness.setImageResource(R.drawable.hekanhu_sharpness_smooth);
            } else {
                ibSharpness.setImageResource(R.drawable.hekanhu_sharpness_high);
            }
            ibSharpnessFullscreen.setEnabled(true);
            ibVoice.setEnabled(true);
            if (isMute()) {
                ibVoice.setImageResource(R.drawable.hekanhu_icon_mute);
                ibVoiceFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_mute);
            } else {
                ibVoice.setImageResource(R.drawable.hekanhu_icon_not_mute);
                ibVoiceFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_not_mute);
            }
            ibVoiceFullscreen.setEnabled(true);
            ibFullScreen.setEnabled(true);
            ibFullScreen.setImageResource(R.drawable.hekanhu_icon_full_screen);
        } else {
            ibScreenShot.setEnabled(false);
            ibScreenShot.setImageDrawable(this.getResources().getDrawable(R.drawable.hekanhu_icon_snap_shot_dis));
            ibScreenShotFullscreen.setEnabled(false);

            ibAudioFullscreen.setEnabled(false);
            ibAudioFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_not_talking);
            // Leaving a playing state marks intercom off in the flag, and the fullscreen talk icon
            // is reset with it.
            isAudioing = false;
            ibRecord.setEnabled(false);
            ibRecord.setImageDrawable(this.getResources().getDrawable(R.drawable.hekanhu_icon_record_dis));
            ibRecordFullscreen.setEnabled(false);
            ibRecordFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_record);

            ibSharpness.setEnabled(false);
            if (currentSharpness == 0) {
                ibSharpness.setImageResource(R.drawable.hekanhu_sharpness_high_dis);
            } else if (currentSharpness == 1) {
                ibSharpness.setImageResource(R.drawable.hekanhu_sharpness_standard_dis);
            } else if (currentSharpness == 2) {
                ibSharpness.setImageResource(R.drawable.hekanhu_sharpness_smooth_dis);
            } else {
                ibSharpness.setImageResource(R.drawable.hekanhu_sharpness_high_dis);
            }
            ibSharpnessFullscreen.setEnabled(false);
            ibVoice.setEnabled(false);
            if (isMute()) {
                ibVoice.setImageResource(R.drawable.hekanhu_icon_mute_dis);
            } else {
                ibVoice.setImageResource(R.drawable.hekanhu_icon_not_mute_dis);
            }
            ibVoiceFullscreen.setEnabled(false);
            ibFullScreen.setEnabled(false);
            ibFullScreen.setImageResource(R.drawable.hekanhu_icon_full_screen_dis);
        }
        if (currentFragmentId == AUDIOFRAGMENT && audioFragment != null) {
            audioFragment.refreshUi();
        }
    }

    /**
     * Starts the link for the current mode: RTMP asks the presenter for an address, while P2P
     * starts the fallback timer, though only for plain cameras not opened from a call, so locks,
     * cat eyes and calls never switch to RTMP by timeout.
     */
    private void getDeviceLinkHandler() {
        needRefreshButtonStatus = true;
        boolean isRtmpMode = this.isRtmpMode;
        setLinkStatus(0);
        if (isRtmpMode) {
            videoPlayPresenter.getFlvAddress(deviceId);
        } else {
            if (!isCatEyeOrLock() && !fromCameraCall) {
                beginCountTime();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void getLinkHandler(boolean reConnect) {
        Logger.info("video init getLinkerHandler");
        needRefreshButtonStatus = true;
        if (!NetworkManager.getInstance().isConnected()) {
            setLinkStatus(4);
            Logger.info("no network so return");
            return;
        }
        // Looks the device up again rather than trusting deviceModel, so a camera closed elsewhere
        // is noticed.
        if (DeviceManager.getInstance().findDeviceInAll(deviceId).isCameraClosed()) {
            setLinkStatus(5);
        } else {
            if (NetworkUtils.isMobileNetwork(this)) {
                showToast(getString(R.string.hekanhu_4g_toast));
            }
            if (reConnect) {
                Logger.info("reConnect clear device link");
            }
            getDeviceLinkHandler();
        }
    }

    /**
     * 清晰度改变处理界面的显示
     */
    private void handleFirstComeSharpnessChange() {
        handleHighSharpnessClick();
    }

    /**
     * Reset to high on the first frame; in RTMP mode only the icons and span start change, since
     * bitrate switching applies to P2P.
     */
    private void handleHighSharpnessClick() {
        ibSharpnessFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_sharpness_high);
        ibSharpness.setImageResource(R.drawable.hekanhu_sharpness_high);
        currentSharpness = 0;
        hdStart = System.currentTimeMillis();
        if (isRtmpMode) {
            return;
        }
        viewVideoPlay.p2pChangeBitRate(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 全屏下有触摸时重新计时隐藏按钮
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Every touch in landscape restarts the 5-second countdown that hides the controls.
            handler.removeCallbacks(hideFullScreenButtonTask);
            handler.postDelayed(hideFullScreenButtonTask, FULL_SCREEN_BUTTON_HIDE_PERIOD);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back in landscape returns to portrait with zoom reset instead of leaving the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewVideoPlay.resetZoomState();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_video_play) {
            ivVideoPlay.setVisibility(View.GONE);
            tvVideoPlayTip.setVisibility(View.GONE);
            // Skipped when offline or already connecting; otherwise the shared connecting flag is
            // set, and a sleeping device is sent a wake request and shown loading instead of
            // linking.
            if (NetworkUtils.isNetworkAvailable(this) && !CameraLinkManager.getInstance().isConnecting()) {
                CameraLinkManager.getInstance().setConnecting(true);
                if (isDeviceSleep()) {
                    lockPresenter.awakenLock(deviceId, "ZDKALIVE");
                    showVideoLoading();
                    tv_loading_tip.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // Reached when the network is down, a connection is already in progress, or the device
            // is awake.
            getDeviceLinkHandler();
        } else if (id == R.id.iv_cloud) {
            PlayBackActivity.showActivity(this, deviceModel, deviceInfos);
        } else if (id == R.id.ib_sharpness_fullscreen) {
            if (isRtmpMode) {
                showToast(getString(R.string.hekanhu_sharpness_not_enable));
                return;
            }
            if (isRecording) {
                showToast(getString(R.string.hekanhu_sharpness_not_enable_record));
                return;
            }
            // The fullscreen button cycles through the levels: 0 to 1, 1 to 2, 2 back to 0.
            if (currentSharpness == 0) {
                currentSharpness = 1;
                ibSharpnessFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_sharpness_standard);
                ibSharpness.setImageResource(R.drawable.hekanhu_sharpness_standard);
                viewVideoPlay.p2pChangeBitRate(1);
            } else if (currentSharpness == 1) {
                currentSharpness = 2;
                ibSharpnessFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_sharpness_smooth);
                ibSharpness.setImageResource(R.drawable.hekanhu_sharpness_smooth);
                viewVideoPlay.p2pChangeBitRate(2);
            } else if (currentSharpness == 2) {
                currentSharpness = 0;
                ibSharpnessFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_sharpness_high);
                ibSharpness.setImageResource(R.drawable.hekanhu_sharpness_high);
                viewVideoPlay.p2pChangeBitRate(0);
            }
        } else if (id == R.id.ib_voice || id == R.id.ib_voice_fullscreen) {
            muteChange();
        } else if (id == R.id.ib_record || id == R.id.ib_record_fullscreen) {
            // Icons switch before the permission request, so a denied storage permission leaves
            // the recording icon shown with nothing recording.
            if (isRecording) {
                ibRecord.setImageResource(R.drawable.hekanhu_icon_record);
                ibRecordFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_record);
                stopRecordVideo();
            } else {
                ibRecord.setImageResource(R.drawable.hekanhu_icon_record_pre);
                ibRecordFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_record_pre);
                startRecordVideo();
            }
        } else if (id == R.id.ib_screen_shot || id == R.id.ib_screen_shot_fullscreen) {
            // At 1.0 zoom the player captures the frame and reports back through onEventMessage;
            // when zoomed the helper captures the view and calls screenShotFromViewSuccess.
            if(currentZoomScale == 1) {
                screenShot(false);
            } else {
                videoPlayBusiness.saveViewScreenshot(viewVideoPlay);
            }
        } else if (id == R.id.ib_full_screen) {
            viewVideoPlay.resetZoomState();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (id == R.id.rl_audio) {
            changeFragment(AUDIOFRAGMENT);
        } else if (id == R.id.rl_alarm) {
            changeFragment(ALARMFRAGMENT);
        } else if (id == R.id.rl_music) {
            changeFragment(MUSICFRAGMENT);
        } else if (id == R.id.rl_ptz_control) {
            changeFragment(PTZFRAGMENT);
        } else if (id == R.id.ib_lock_pwd) {
        } else if (id == R.id.rl_lock_open_record) {
            changeFragment(LOCKRECORDFRAGMENT);
        } else if (id == R.id.ib_sharpness) {
            if (isRtmpMode) {
                showToast(getString(R.string.hekanhu_sharpness_not_enable));
                return;
            }
            if (isRecording) {
                showToast(getString(R.string.hekanhu_sharpness_not_enable_record));
                return;
            }
            showPopupWindow(ibSharpness);
        } else if (id == R.id.ib_audio_fullscreen) {
            if (isRtmpMode) {
                ToastUtil2.showInfo(getString(R.string.hekanhu_audio_not_enable));
                return;
            }
            // Uses the flag set by requestAudioPermission and onRequestPermissionsResult rather
            // than asking again.
            if (!isHasAudioPermission()) {
                CommonDialogs.createSingleButtonDialog(this, getString(R.string.hekanhu_record_permission), R.string.hekanhu_common_confirm, null).show();
                return;
            }
            if (isAudioing()) {
                videoPlayPresenter.releasePlayer();
                closeAudio();
                ibAudioFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_not_talking);
                setAudioing(false);
            } else {
                videoPlayPresenter.playCallWaitingSound();
                startAudio();
            }
            if (currentFragmentId == AUDIOFRAGMENT && audioFragment != null) {
                audioFragment.refreshUi();
            }
        } else if (id == R.id.iv_fullscreen_back) {
            viewVideoPlay.resetZoomState();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (id == R.id.iv_setting) {
            if (deviceModel.isSharedDevice()) {
                SharedDeviceSettingActivity.showActivity(this, deviceModel.getDeviceId(), deviceModel.getDeviceName());
            } else {
                // Ties the device session to this screen before one of the owner settings screens
                // opens.
                DeviceSessionManager.getInstance().bindActivity(this);
                if (deviceModel.getMacType() == MacType.LOCK) {
                    LockCommonSettingActivity.showActivity(this, deviceId, jumpUrl);
                } else if (deviceModel.getMacType() == MacType.CATEYE) {
                    CatEyeCommonSettingActivity.showActivity(this, deviceId);
                } else {
                    DeviceSettingActivity.showActivity(this, deviceModel.getDeviceId(), jumpUrl);
                }
            }
        } else if (id == R.id.iv_preview) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isShowFullscreenButton) {
                    hideFullscreenButton();
                } else {
                    showFullscreenButton();
                }
            }
        } else if (id == R.id.iv_quit_share) {
            CommonDialogs.createCommonDialog(this, getString(R.string.hekanhu_sure_to_quit_share), getString(R.string.hekanhu_common_cancel), getString(R.string.hekanhu_common_confirm), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            videoPlayPresenter.unbindShareDevice(deviceId);
                        }
                    }).show()
            ;
        } else if (id == R.id.iv_camera_switch) {
            videoPlayPresenter.setDeviceStandby(deviceId);
        } else if (id == R.id.rl_album_preview) {
            // A visible play badge means the last saved item was a recording, so the video viewer
            // opens; otherwise the image viewer opens.
            if (ivAlbumPlay.getVisibility() == View.VISIBLE) {
                NativeVideoActivity.showActivity(this, (ArrayList) videoMedias, deviceId);
            } else {
                ImageShowActivity.showActivity(this, (ArrayList) picMedias, deviceId);
            }
            dismissInformationDialog();
        } else if (id == R.id.iv_device_offline) {
            // Only locks and cat eyes react to the offline mask.
            if (isCatEyeOrLock()) {
                videoPlayBusiness.showOfflineDialog();
            }
        }
    }

    /**
     * Turns the device intercom off, stops microphone capture and interrupts the capture thread,
     * then lets the audio tab redraw.
     */
    public void closeAudio() {
        Logger.info("closeAudio");
        MediaControl.getInstance().p2pSetIntercom(deviceId, false);
        audioAcquisition.stopAcquisition();
        if (audioThread != null) {
            audioThread.interrupt();
            audioThread = null;
        }
        if (currentFragmentId == AUDIOFRAGMENT && audioFragment != null) {
            audioFragment.refreshUi();
        }
    }

    /**
     * Asks for the microphone through BaseActivity. On grant it enables intercom, restarts the
     * capture thread and unmutes playback, without saving that unmute to the stored setting; on
     * denial only a dialog appears.
     */
    public void startAudio() {
        Logger.info("startAudio");
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.RECORD_AUDIO);
        requestPermissions(permissions, new PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                MediaControl.getInstance().p2pSetIntercom(deviceId, true);
                if (audioThread != null) {
                    audioThread.interrupt();
                }
                audioThread = new Thread(audioAcquisition);
                audioThread.start();
                ibAudioFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_talking);
                setAudioing(true);
                setMute(false);
                viewVideoPlay.setMute(false);
                ibVoice.setImageResource(R.drawable.hekanhu_icon_not_mute);
                ibVoiceFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_not_mute);
            }

            @Override
            public void onPermissionsDenied(List<String> deniedList) {
                CommonDialogs.createSingleButtonDialog(VideoPlayActivity.this, getString(R.string.hekanhu_record_permission), R.string.hekanhu_common_confirm, null).show();
            }
        });
    }

    /**
     * 横竖屏切换时调整界面
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Cloud icon visibility depends on orientation, so it is recomputed on every rotation.
        initPlayback();
        // Landscape hides the title and panel, shows the fullscreen controls, sets the talk icon
        // from isAudioing and makes the window fullscreen without layout limits.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreenStart = System.currentTimeMillis();
            videoPlayBusiness.setFullscreenUi();
            rlTitle.setVisibility(View.GONE);
            llNormalPanel.setVisibility(View.GONE);
            showFullscreenButton();
            ibAudioFullscreen.setImageResource(isAudioing() ? R.drawable.hekanhu_fullscreen_talking : R.drawable.hekanhu_fullscreen_not_talking);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            // Back to portrait ends the landscape span and restores the normal window flags.
            fullscreenEnd = System.currentTimeMillis();
            if (fullscreenEnd >= fullscreenStart && fullscreenStart > 0) {
                fullscreenDuration = (int) (fullscreenEnd - fullscreenStart);
            }
            videoPlayBusiness.setImmersiveUi();
            rlTitle.setVisibility(View.VISIBLE);
            llNormalPanel.setVisibility(View.VISIBLE);
            hideFullscreenButton();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Both orientations end by resizing the video area for the new width.
        videoPlayBusiness.adjustAspectRatio(rlLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("VideoPlay onPause");
        // Pausing stops the stream keep-alive, intercom, any recording and the status poll;
        // stopVideo marks the video paused so onResume restarts it.
        videoPlayPresenter.stopKeepAlive();
        setAudioing(false);
        closeAudio();
        stopVideo();
        cancelGetDeviceInfo();
        // Closes the visit span and the span of the current sharpness level.
        initAppEvent();
    }

    /**
     * Stops any recording and marks the video paused; the interrupt toast is shown only past
     * MIN_RECORD_TIME.
     */
    private void stopVideo() {
        Logger.info("activity on pause stop video");
        if (isRecording) {
            // Copied first because stopRecordVideo resets recordTime to 0 through
            // stopShowRecordTime.
            int recordedTime = recordTime;
            stopRecordVideo();
            if (recordedTime > MIN_RECORD_TIME) {
                showToast(getString(R.string.hekanhu_video_record_interrupt));
            }
        }
        isVideoPaused = true;
    }

    private void initAppEvent() {
        liveEnd = System.currentTimeMillis();
        if (liveEnd >= liveStart && liveStart > 0) {
            liveDuration = (int) (liveEnd - liveStart);
        }
        // Only the level in use gets its span closed; levels 0, 1 and 2 map to hd, sd and fd.
        if (currentSharpness == 0) {
            umengHdTime();
        } else if (currentSharpness == 1) {
            umengSdTime();
        } else if (currentSharpness == 2) {
            umengFdTime();
        }
    }

    /**
     * Each of these three closes one sharpness span, using the same end >= start > 0 rule as the
     * other durations.
     */
    private void umengFdTime() {
        fdEnd = System.currentTimeMillis();
        if (fdEnd >= fdStart && fdStart > 0) {
            fdDuration = (int) (fdEnd - fdStart);
        }
    }

    private void umengHdTime() {
        hdEnd = System.currentTimeMillis();
        if (hdEnd >= hdStart && hdStart > 0) {
            hdDuration = (int) (hdEnd - hdStart);
        }
    }

    private void umengSdTime() {
        sdEnd = System.currentTimeMillis();
        if (sdEnd >= sdStart && sdStart > 0) {
            sdDuration = (int) (sdEnd - sdStart);
        }
    }

    @Override
    public void onDestroy() {
        // The RTMP address is released only if this screen was using RTMP mode.
        if (isRtmpMode) {
            videoPlayPresenter.closeRtmpAddress(deviceId);
        }
        // Timers, the pan request container and both presenters are released before
        // super.onDestroy, and the event listeners are removed afterward.
        reSetCountTime();
        cancelKeepAlive();
        cancelCallRingWait();
        cancelLoadingProgress();
        cancelGetDeviceInfo();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        videoPlayPresenter.release();
        lockPresenter.release();
        videoPlayBusiness.detachActivity();
        super.onDestroy();
        Logger.debug("VideoPlay onDestroy");
        EventCallBack.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoading() {

    }

    /**
     * Called by the player when the first frame replaces the spinner.
     */
    @Override
    public void onHideLoading() {
        // Stops the P2P fallback timer, since the stream is up.
        reSetCountTime();
        // needRefreshButtonStatus is set on each new link attempt, so state 3 is applied once per
        // attempt even if the player reports this repeatedly.
        if (needRefreshButtonStatus) {
            Logger.info("video init onHideLoading");
            setLinkStatus(3);
            needRefreshButtonStatus = false;
        }
        // First frame of this activity: reset to high sharpness, then capture a cover image one
        // second later, when the picture is on screen.
        if (uploadScreenShot) {
            uploadScreenShot = false;
            handleFirstComeSharpnessChange();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    screenShot(true);
                }
            }, 1000);
        }
    }

    @Override
    public void onPlayComplete() {

    }

    /**
     * Shows the landscape controls and schedules their hide after 5000 ms.
     */
    private void showFullscreenButton() {
        llFullScreenVertBtn.setVisibility(View.VISIBLE);
        isShowFullscreenButton = true;

        rlFullscreenTop.setVisibility(View.VISIBLE);
        handler.postDelayed(hideFullScreenButtonTask, FULL_SCREEN_BUTTON_HIDE_PERIOD);
    }

    private void hideFullscreenButton() {
        llFullScreenVertBtn.setVisibility(View.GONE);
        isShowFullscreenButton = false;
        rlFullscreenTop.setVisibility(View.GONE);
    }

    private void showVideoLoading() {
        flVideoLoading.setVisibility(View.VISIBLE);
        ivVideoLoading.setAnimation(rotateAnimation);
    }

    private void hideVideoLoading() {
        ivVideoLoading.clearAnimation();
        flVideoLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Captures the current frame into the device image folder as millis.jpg. The result is
     * delivered later as a success or failure player event; cover captures stay silent when the
     * video is not playing.
     */
    private void screenShot(final boolean forCover) {
        if (!viewVideoPlay.isPlaying()) {
            if (!forCover) {
                showToast(getString(R.string.hekanhu_screenshot_failed));
            }
            Logger.info("Video is not playing，screenshot failed");
        } else {
            // 保存为本地文件
            if ("mounted".equals(Environment.getExternalStorageState())) {
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                requestPermissions(permissions, new PermissionListener() {
                    @Override
                    public void onPermissionsGranted() {
                        StorageDirs.getInstance().initDirs("videodemo",VideoPlayActivity.this);
                        File imageDir = StorageDirs.getInstance().ensureImageDir(deviceId, VideoPlayActivity.this);
                        File file = new File(imageDir, System.currentTimeMillis() + ".jpg");
                        imageScreenPath = file.getAbsolutePath();
                        // RTMP and P2P use different capture calls on the same player id.
                        if (isRtmpMode) {
                            MediaControl.getInstance().playScreenshot(
                                    file.getAbsolutePath(), viewVideoPlay.getPlayerId());
                        } else {
                            MediaControl.getInstance().p2pPlayCapture(viewVideoPlay.getPlayerId(), file.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onPermissionsDenied(List<String> deniedList) {
                        showToast(getString(R.string.hekanhu_camera_open_failed2));
                    }
                });
            } else {
                Logger.debug("No SD card, screenshot failed");
                showToast(getString(R.string.hekanhu_screenshot_failed));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the audio request code is handled; an empty result array, as from a cancelled
        // dialog, counts as denied.
        switch (requestCode) {
            case REQUEST_AUDIO_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hasAudioPermission = true;
                } else {
                    hasAudioPermission = false;
                }
                Logger.info("hasAudioPermission" + hasAudioPermission + "111");
                break;
            default:
                break;
        }
    }

    /**
     * 要使用的音频权限
     */
    public void requestAudioPermission() {
        // When not yet granted, the system dialog is requested and the flag stays false until
        // onRequestPermissionsResult runs.
        int hasRecordPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);
        if (hasRecordPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_AUDIO_PERMISSION);
        } else {
            hasAudioPermission = true;

        }
        Logger.info("hasAudioPermission" + hasAudioPermission + "000");
        // On MIUI the AppOps check overwrites the flag in either direction, even when the runtime
        // check said granted.
        if (MiuiUtil.isMiui()) {
            if (hasMiuiPermission()) {
                hasAudioPermission = true;
            } else {
                hasAudioPermission = false;
            }
            Logger.info("hasAudioPermission" + hasAudioPermission + "miui");
        }
    }

    /**
     * Switches the visible tab and recolours all tab icons and labels for the chosen key.
     */
    private void changeFragment(int key) {
        // Any tab still held down blocks the switch: holding the alarm tab while tapping music
        // leaves the current tab in place.
        if (buttonMap.values().contains(false)) {
            return;
        }
        if (currentFragmentId != key) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.hide(fragments[currentFragmentId]);
            // Fragments other than alarm are attached the first time they are chosen and only
            // shown and hidden afterward.
            if (!fragments[key].isAdded()) {
                transaction.add(R.id.rl_fragment, fragments[key]);
            }
            transaction.show(fragments[key]).commit();
        }
        // Updated even when the key is unchanged, so the icons are redrawn and the music tab
        // refreshes.
        currentFragmentId = key;
        ibAlarm.setImageResource(key == ALARMFRAGMENT ? R.drawable.hekanhu_ic_alarm_tab_checked : R.drawable.hekanhu_ic_alarm_tab);
        tvAlarm.setTextColor(getResources().getColor(key == ALARMFRAGMENT ? R.color.hekanhu_color_black_1 : R.color.hekanhu_grey99_color));
        ibAudio.setImageResource(key == AUDIOFRAGMENT ? R.drawable.hekanhu_ic_audio_tab_checked : R.drawable.hekanhu_ic_audio_tab);
        tvAudio.setTextColor(getResources().getColor(key == AUDIOFRAGMENT ? R.color.hekanhu_color_black_1 : R.color.hekanhu_grey99_color));
        ibPTZControl.setImageResource(key == PTZFRAGMENT ? R.drawable.hekanhu_ic_ptz_tab_checked : R.drawable.hekanhu_ic_ptz_tab);
        tvPtz.setTextColor(getResources().getColor(key == PTZFRAGMENT ? R.color.hekanhu_color_black_1 : R.color.hekanhu_grey99_color));
        ibMusic.setImageResource(key == MUSICFRAGMENT ? R.drawable.hekanhu_ic_music_tab_checked : R.drawable.hekanhu_ic_music_tab);
        tvMusic.setTextColor(getResources().getColor(key == MUSICFRAGMENT ? R.color.hekanhu_color_black_1 : R.color.hekanhu_grey99_color));

        ib_lock_record.setImageResource(key == LOCKRECORDFRAGMENT ? R.drawable.hekanhu_ic_lock_info_tab_checked : R.drawable.hekanhu_ic_lock_info_tab);
        tv_lock_record.setTextColor(getResources().getColor(key == LOCKRECORDFRAGMENT ? R.color.hekanhu_color_black_1 : R.color.hekanhu_grey99_color));
        if (currentFragmentId == MUSICFRAGMENT) {
            Logger.info("music play on tab click");
            musicPlayFragment.refreshMusicPlayInfo();
        }
    }


    public boolean isHasAudioPermission() {
        return hasAudioPermission;
    }

    public boolean isAudioing() {
        return isAudioing;
    }

    public void setAudioing(boolean isAudioing) {
        this.isAudioing = isAudioing;
    }


    /**
     * 开始录制
     */
    private void startRecordVideo() {
        // Asks for storage, then starts the mode-specific recording into the device video folder
        // as millis.mp4, grabs a cover frame and starts the record clock.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requestPermissions(permissions, new PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                StorageDirs.getInstance().initDirs("videodemo",VideoPlayActivity.this);
                File videoDir = StorageDirs.getInstance().ensureVideoDir(deviceId, VideoPlayActivity.this);
                File file = new File(videoDir, System.currentTimeMillis() + ".mp4");
                videoRecordPath = file.getAbsolutePath();
                if (isRtmpMode) {
                    MediaControl.getInstance().
                            playRecordVideoOnOff(viewVideoPlay.getPlayerId(), 1, videoRecordPath);
                } else {
                    MediaControl.getInstance().p2pLiveRecordCtr(
                            1,
                            videoRecordPath, viewVideoPlay.getPlayerId(), true);
                }
                // Set only after the recording call is made, so a denied permission never marks
                // recording.
                isRecording = true;
                videoCoverBitmap = viewVideoPlay.getBitmap();//视频录制生成的封面图
                startShowRecordTime();
            }

            @Override
            public void onPermissionsDenied(List<String> deniedList) {
                showToast(getString(R.string.hekanhu_camera_open_failed2));
            }
        });
    }

    /**
     * 停止录制
     */
    private void stopRecordVideo() {
        // The stop call depends on the mode, mirroring the start calls in startRecordVideo.
        long result = isRtmpMode ? MediaControl.getInstance().playRecordVideoOnOff(viewVideoPlay.getPlayerId(), 0, videoRecordPath)
                : MediaControl.getInstance().p2pLiveRecordCtr(3, videoRecordPath, viewVideoPlay.getPlayerId(), true);
        Logger.info("record video result:" + result);
        isRecording = false;
        // Long enough: the file's real length is measured with MediaPlayer in whole seconds, for
        // example 45300 ms gives 45.
        if (recordTime >= MIN_RECORD_TIME) {
            stopShowRecordTime();
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(videoRecordPath);
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            int duration = player.getDuration() / 1000;
            player.release();
            Logger.info("video duration is: " + duration);
            // A length over 300 s or of zero is treated as failed and the file is deleted;
            // otherwise it is published and previewed.
            if (duration > MAX_RECORD_TIME || duration <= 0) {
                showToast(getString(R.string.hekanhu_video_record_failed));
                File file = new File(videoRecordPath);
                if (file.exists()) file.delete();
            } else {
                // Registers the file with the media library before adding it to the preview list.
                videoPlayBusiness.scanMediaFile(new File(videoRecordPath));
                videoMedias.clear();
                videoMedias.add(new MediaBean(0, 1,videoRecordPath, 0L, "", duration,0));
                rlAlbumPreview.setVisibility(View.VISIBLE);
                ivAlbumPlay.setVisibility(View.VISIBLE);
                if (videoCoverBitmap != null) {
                    ivAlbumPreview.setImageBitmap(videoCoverBitmap);
                }
                showVideoRecordInformationPopup();
            }
        } else {
            // Too short: the partial file is deleted and the clock reset.
            if (videoRecordPath != null) {
                File file = new File(videoRecordPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            stopShowRecordTime();
            showToast(getString(R.string.hekanhu_record_video_too_short));
        }
    }

    /**
     * interval with an initial delay of 0 fires immediately, so the label shows 0 at once and
     * counts each second. Tick k shows k, so the tick that finds 301 comes about 301 s in and
     * forces the stop.
     */
    private void startShowRecordTime() {
        tvRecordTime.setVisibility(View.VISIBLE);
        recordDispose = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (recordTime <= MAX_RECORD_TIME) {
                            tvRecordTime.setText(TimeFormatUtil.formatMinutes(recordTime));
                            recordTime++;
                        } else {
                            isVideoTimeOut = true;
                            stopRecordVideo();
                        }
                    }
                });
    }

    /**
     * Resets the clock, shows the timeout toast once if the stop was forced, and stops the
     * ticking.
     */
    private void stopShowRecordTime() {
        tvRecordTime.setVisibility(View.GONE);
        recordTime = 0;
        if (isVideoTimeOut) {
            showToast("录制时间过长，已自动保存5分钟视频");
            isVideoTimeOut = false;
        }
        if (recordDispose != null) recordDispose.dispose();
    }


    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void showLoadingView(String msg) {
        showLoading(msg);
    }

    @Override
    public void showToastError(Throwable throwable) {
        showRequestErrorToast(throwable);
    }

    /**
     * Clears the stored mute choice for the device before leaving the screen.
     */
    @Override
    public void unbindShareDeviceSuccess() {
        sharedPreferencesManager.setDeviceMute(deviceId, false);
        finish();
    }

    /**
     * After the standby switch succeeds, the cached device is marked open and saved, then linking
     * starts.
     */
    @Override
    public void openDeviceSuccess() {
        deviceModel.setCameraClosed(false);
        DeviceManager.getInstance().updateDevice(deviceModel);
        llCameraSwitch.setVisibility(View.GONE);
        getLinkHandler(false);
    }

    /**
     * The helper maps the lock's electric level to a power icon on the lock label.
     */
    public void getLockInfoSuccess(LockInfoEntity lockInfoEntity) {
        tv_lock_power.setCompoundDrawables(null, null, videoPlayBusiness.getPowerIcon(lockInfoEntity.getElectric()), null);
    }

    public void getLockCameraElectricSuccess(LockCameraElectricEntity electricEntity) {
        // Integer.parseInt throws NumberFormatException if the electricity value is not a whole
        // number.
        tv_camera_power.setCompoundDrawables(null, null, videoPlayBusiness.getPowerIcon(Integer.parseInt(electricEntity.getElectricity_value())), null);
    }

    /**
     * Stores the info, syncs the cached model and refreshes the cloud and lock views. If a wake is
     * pending, shown by the loading tip, an online report stops polling and relinks.
     */
    @Override
    public void getDeviceInfoSuccess(DeviceSimpleInfoEntity deviceSimpleInfoEntity) {
        this.deviceInfos = deviceSimpleInfoEntity;
        videoPlayBusiness.setDeviceInfo(deviceInfos);
        updateDeviceModel();
        initPlayback();
        initLockView();
        if (tv_loading_tip.getVisibility() == View.VISIBLE) {
            if (isDeviceOnline()) {
                Logger.info("设备唤醒成功");
                cancelGetDeviceInfo();
                tv_loading_tip.setVisibility(View.GONE);
                getLinkHandler(true);
            } else {
                Logger.info("设备正在唤醒");
            }
        }
    }

    /**
     * Status is always copied. The cloud flag is compared as text, for example model 0 gives "0"
     * against info "1", so they differ and the model is updated and saved; a non-numeric info
     * value makes parseInt throw.
     */
    private void updateDeviceModel() {
        if (deviceModel != null && deviceInfos != null) {
            deviceModel.setStatus(BindedDeviceModelMapper.getDeviceStatus(deviceInfos.getMac_status()));
            if (!("" + deviceModel.getCloud_status()).equals(deviceInfos.getCloud_status())) {
                Logger.info("设备云存储状态变更，更新设备数据");
                deviceModel.setCloud_status(Integer.parseInt(deviceInfos.getCloud_status()));
                DeviceManager.getInstance().updateDevice(deviceModel);
            }
        }
    }

    /**
     * An app update uses the forced or optional dialog. A forced firmware update gives owners the
     * firmware dialog and shared viewers a notice, while an optional one only prompts owners.
     */
    @Override
    public void showUpdateDialog(boolean hasAppUpdate, boolean isForceUpdate, FirmWare ware) {
        if (hasAppUpdate) {
            if (isForceUpdate) {
                Logger.info("checkUpdate:强制升级app");
                videoPlayBusiness.showForceAppDialog(ware.getApp_url());
            } else {
                Logger.info("checkUpdate:非强制升级app");
                videoPlayBusiness.showAppUpdateDialog(ware.getApp_url());
            }
        } else {
            if (isForceUpdate) {
                Logger.info("checkUpdate:需要升级固件");
                if (!deviceModel.isSharedDevice()) {
                    videoPlayBusiness.showForceFirmwareDialog(ware);
                } else {
                    Logger.info("checkUpdate:被分享人不能升级固件");
                    videoPlayBusiness.showShareUpdateDialog();
                }
            } else {
                Logger.info("checkUpdate:非强制升级固件");
                if (!deviceModel.isSharedDevice()) {
                    videoPlayBusiness.showFirmwarePrompt(ware);
                }
            }
        }
    }

    /**
     * Counts every 50 ms from 1 toward 99, so it reaches 99% after 98 ticks, about 4.9 s, and
     * stays there until cancelLoadingProgress.
     */
    private void showLoadingProgress() {
        if (loadingProgressDispose != null) return;
        loadingProgressDispose = Observable.interval(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvProgress.setText(progress + "%");
                        if (progress < 99) {
                            progress++;
                        }
                    }
                });
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean isMute) {
        this.mute = isMute;
    }

    /**
     * Toggles sound on the player, saves the choice per device and updates both voice icons.
     */
    public void muteChange() {
        if (isMute()) {
            viewVideoPlay.setMute(false);
            setMute(false);
            /*
             * 保存非静音设置
             */
            sharedPreferencesManager.setDeviceMute(deviceId, false);
            ibVoice.setImageResource(R.drawable.hekanhu_icon_not_mute);
            ibVoiceFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_not_mute);
        } else {
            viewVideoPlay.setMute(true);
            setMute(true);
            /*
             * 保存静音设置
             */
            sharedPreferencesManager.setDeviceMute(deviceId, true);
            ibVoice.setImageResource(R.drawable.hekanhu_icon_mute);
            ibVoiceFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_mute);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Player events stop reaching this screen once it is hidden; onResume registers again.
        EventCallBack.getInstance().removeListener(this);
        videoPlayPresenter.releasePlayer();
    }

    /**
     * Status 1 stops any recording and shows state 4. Status 2 clears linkHandler and returns
     * while paused, so onResume relinks; otherwise it stops intercom unless talking and relinks,
     * or shows state 5 for a closed camera.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveConnect(ConnectEvent connect) {
        Logger.info("video init receive connect event:" + connect.getStatus());
        if (connect.getStatus() == 1) {
            //deviceOff
            if (isRecording) {
                // Copied before stopRecordVideo resets recordTime, so the interrupt toast can
                // check the true length.
                int recordedTime = recordTime;
                stopRecordVideo();
                if (recordedTime > MIN_RECORD_TIME) {
                    showToast(getString(R.string.hekanhu_video_record_interrupt));
                }
            }
            viewVideoPlay.isCallPlay();
            setLinkStatus(4);
        } else if (connect.getStatus() == 2) {
            //deviceOn
            if (isVideoPaused) {
                Logger.info("is video on pause so return");
                linkHandler = 0;
                return;
            }
            if (!isAudioing) {
                closeAudio();
            }
            if (!DeviceManager.getInstance().findDeviceInAll(deviceId).isCameraClosed()) {
                videoPlayPresenter.getSimpleDeviceInfo(deviceId);
                getLinkHandler(true);
            } else {
                setLinkStatus(5);
            }
        }
    }

    public boolean isFromCameraCall() {
        return fromCameraCall;
    }

    public void setFromCameraCall(boolean fromCameraCall) {
        this.fromCameraCall = fromCameraCall;
    }

    @Override
    public void onEventMessage(EventMessage eventMessage) {
        Logger.info("video init receive eventMessage:" + eventMessage.getMessageCode());
        // Messages from the player library; codes not listed are ignored.
        switch (eventMessage.getMessageCode()) {
            case 4100:
                Logger.info("video record finish");
                break;
            case 4117:
                Logger.info("Screenshot successfully");
                // A success event with no pending path (another page's capture) is ignored.
                if (imageScreenPath == null) {
                    return;
                }
                // The first successful capture after the screen opens, whichever call made it, is
                // uploaded as the device cover; later ones are published to the album and shown in
                // the banner.
                if (!screenShotForCover) {
                    File screenShotFile = new File(imageScreenPath);
                    if (screenShotFile.exists()) {
                        videoPlayBusiness.scanMediaFile(new File(imageScreenPath));
                        setPreviewMediaBean(imageScreenPath);
                        showScreenShotInformationPopup();
                        rlAlbumPreview.setVisibility(View.VISIBLE);
                        ivAlbumPreview.setImageURI(Uri.parse(imageScreenPath));
                    }
                } else {
                    screenShotForCover = false;
                    File cover = new File(imageScreenPath);
                    if (cover.exists()) {
                        videoPlayPresenter.updateDeviceCover(imageScreenPath, deviceId);
                    }
                }
                break;
            case 4118:
                Logger.info("Screenshot failed");
                // Failure is reported only after the cover has been taken; while the flag is still
                // true the failure is silent.
                if (!screenShotForCover) {
                    showToast(getString(R.string.hekanhu_screenshot_failed));
                }
                break;
            case 8194:
            case 8196:
            case 8200:
            case 8201:
                // These four codes drop the link only for this device: the handle is cleared and,
                // if the device is online, the link is rebuilt.
                if (eventMessage.getDeviceId().equals(deviceId)) {
                    linkHandler = 0;
                    viewVideoPlay.isCallPlay();
                    if (isDeviceOnline()) {
                        getLinkHandler(true);
                    }
                }
                break;
            case 12306:
                Logger.info("Wrong password");
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoMessage(EventMessage eventMessage) {

    }

    /**
     * Sends a "start" pan request for the given direction code. On result code "0" the matching
     * arrow shows for one second; removing the pending hide first means a press at 0 s and another
     * at 0.6 s keeps it up until 1.6 s.
     */
    @SuppressLint("CheckResult")
    public void sendControlClick(final String data) {
        Logger.info("send control click " + data);
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .controlDirection(deviceId, data, "start", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult alarmLogin) {
                        if ("0".equals(alarmLogin.getCode())) {
                            if (DIRECTION_DOWN.equals(data)) {
                                ivScreenDown.setVisibility(View.VISIBLE);
                                handler.removeCallbacks(hidePtzControlDownArrow);
                                handler.postDelayed(hidePtzControlDownArrow, 1000);
                            } else if (DIRECTION_UP.equals(data)) {
                                ivScreenUp.setVisibility(View.VISIBLE);
                                handler.removeCallbacks(hidePtzControlUPArrow);
                                handler.postDelayed(hidePtzControlUPArrow, 1000);
                            } else if (DIRECTION_LEFT.equals(data)) {
                                ivScreenRight.setVisibility(View.VISIBLE);
                                handler.removeCallbacks(hidePtzControlRightArrow);
                                handler.postDelayed(hidePtzControlRightArrow, 1000);
                            } else if (DIRECTION_RIGHT.equals(data)) {
                                ivScreenLeft.setVisibility(View.VISIBLE);
                                handler.removeCallbacks(hidePtzControlLeftArrow);
                                handler.postDelayed(hidePtzControlLeftArrow, 1000);
                            }
                        } else {
                            Logger.debug("get alarmConfig fail code not 0");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug("云台" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Shows or hides the arrow for a direction code without sending anything, for callers that
     * report the outcome themselves.
     */
    @Override
    public void sendControlSuccess(String data, boolean show) {
        if (DIRECTION_DOWN.equals(data)) {
            ivScreenDown.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (DIRECTION_UP.equals(data)) {
            ivScreenUp.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (DIRECTION_LEFT.equals(data)) {
            ivScreenRight.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (DIRECTION_RIGHT.equals(data)) {
            ivScreenLeft.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each runnable hides one arrow and is posted one second after a successful pan.
     */
    private Runnable hidePtzControlRightArrow = new Runnable() {
        @Override
        public void run() {
            ivScreenRight.setVisibility(View.GONE);
        }
    };

    private Runnable hidePtzControlDownArrow = new Runnable() {
        @Override
        public void run() {
            ivScreenDown.setVisibility(View.GONE);
        }
    };

    private Runnable hidePtzControlUPArrow = new Runnable() {
        @Override
        public void run() {
            ivScreenUp.setVisibility(View.GONE);
        }
    };

    private Runnable hidePtzControlLeftArrow = new Runnable() {
        @Override
        public void run() {
            ivScreenLeft.setVisibility(View.GONE);
        }
    };

    /**
     * Music changes only redraw the tab when it is the visible one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMusicChange(MusicChangeEvent musicEvent) {
        Logger.info("receive music change event ");
        if (currentFragmentId == MUSICFRAGMENT) {
            musicPlayFragment.refreshMusicPlayInfo();
        }
    }

    /**
     * Records a press per tab id: false on down, true on up or cancel, so a finger sliding off a
     * tab does not block later tab changes. Returning false lets the click still run.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    buttonMap.put(view.getId(), false);
                    Logger.info("ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_MOVE:
                    Logger.info("ACTION_MOVE");
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    buttonMap.put(view.getId(), true);
                    Logger.info("ACTION_UP");
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    public boolean isRtmpMode() {
        return isRtmpMode;
    }

    /**
     * Stores the address and validity, lets the next first frame refresh the controls, starts
     * playback through state 2 and keeps the stream alive for the validity period.
     */
    @Override
    public void getRtmpAddressSuccess(String rtmpAddress, int validTime) {
        this.rtmpUrl = rtmpAddress;
        this.rtmpTime = validTime;
        needRefreshButtonStatus = true;
        setLinkStatus(2);
        videoPlayPresenter.startKeepAlive(deviceId, validTime);
    }

    /**
     * AppOpsManager 存在于 API 19 及其之上。有些手机调用checkOp方法可能会报错，这里需要try起来
     *
     * @return true 有录音权限、false 没有录音权限
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean hasMiuiPermission() {
        // Defaults to granted, so a missing service or an exception from checkOp counts as
        // permission; only MODE_IGNORED means denied.
        boolean granted = true;
        try {
            AppOpsManager ops = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            if (ops.checkOp("android:record_audio", Binder.getCallingUid(), getPackageName()) == AppOpsManager.MODE_IGNORED) {
                granted = false;
            }
        } catch (Exception e) {
        }
        return granted;
    }

    /**
     * 设备是否处于休眠状态
     */
    private boolean isDeviceSleep() {
        // Server status "4" counts as sleeping; without server info the cached model status
        // decides.
        if (deviceInfos != null && deviceInfos.getMac_status().equals("4")) {
            return true;
        } else if (deviceModel != null && deviceModel.getStatus() == DeviceStatus.sleep) {
            return true;
        }
        return false;
    }

    /**
     * 设备是否在线
     */
    private boolean isDeviceOnline() {
        // Server status "1" or "2" counts as online; otherwise the cached model must be online or
        // monitoring. If the info is present but shows another status, the model is still
        // consulted.
        if (deviceInfos != null &&
                (deviceInfos.getMac_status().equals("1") || deviceInfos.getMac_status().equals("2"))) {
            return true;
        } else if (deviceModel != null && (deviceModel.getStatus() == DeviceStatus.online || deviceModel.getStatus() == DeviceStatus.monitoring)) {
            return true;
        }
        return false;
    }

    /**
     * The wake request was accepted, so status is polled every second until the device reports
     * online.
     */
    @Override
    public void awakenLockSuccess() {
        beginGetDeviceInfo();
    }

    @Override
    public void awakenLockFail() {
        // Retries one second later, at most three times for the screen's lifetime.
        if (awakeRetryTime < 3) {
            awakeRetryTime++;
            Logger.info("awake fail retry awake :" + awakeRetryTime);
            AppExecutor.runOnMainDelayed(new Runnable() {
                @Override
                public void run() {
                    lockPresenter.awakenLock(deviceId, "ZDKALIVE");
                }
            }, 1000);
        }
    }

    /**
     * Null until initPresenter has run.
     */
    public SwitchableView getPresenter() {
        if (videoPlayPresenter != null)
            return videoPlayPresenter;
        return null;
    }

    private void showPopupWindow(View view) {
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                // Toggles the popup, placing it 10 dp above the button. Example: a button top at y
                // 1500, popup height 300 and 10 dp as 30 px gives y 1170.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // 显示在按钮上方10dp处
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
                        location[1] - popupWindow.getContentView().getMeasuredHeight()
                                - (int) ScreenUtil2.dp2px(10.0f, this));
            } else {
                popupWindow.dismiss();
            }
        }
    }

    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Asks the presenter to notify the device owner about an update, for shared viewers.
     */
    @Override
    public void notifyOwnerClick() {
        videoPlayPresenter.notifyOwnerToUpdate(deviceId);
    }

    /**
     * Closes the span of the level being left, switches to level 0, starts the hd span and closes
     * the popup; middle and low follow the same steps for levels 1 and 2.
     */
    @Override
    public void highSharpnessClick() {
        if (currentSharpness == 1) {
            umengSdTime();
        } else if (currentSharpness == 2) {
            umengFdTime();
        }
        ibSharpnessFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_sharpness_high);
        ibSharpness.setImageResource(R.drawable.hekanhu_sharpness_high);
        viewVideoPlay.p2pChangeBitRate(0);
        hdStart = System.currentTimeMillis();
        currentSharpness = 0;
        dismissPopupWindow();
    }

    @Override
    public void middleSharpnessClick() {
        if (currentSharpness == 0) {
            umengHdTime();
        } else if (currentSharpness == 2) {
            umengFdTime();
        }
        ibSharpnessFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_sharpness_standard);
        ibSharpness.setImageResource(R.drawable.hekanhu_sharpness_standard);
        viewVideoPlay.p2pChangeBitRate(1);
        sdStart = System.currentTimeMillis();
        currentSharpness = 1;
        dismissPopupWindow();
    }

    @Override
    public void lowSharpnessClick() {
        if (currentSharpness == 0) {
            umengHdTime();
        } else if (currentSharpness == 1) {
            umengSdTime();
        }
        ibSharpnessFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_sharpness_smooth);
        ibSharpness.setImageResource(R.drawable.hekanhu_sharpness_smooth);
        viewVideoPlay.p2pChangeBitRate(2);
        fdStart = System.currentTimeMillis();
        currentSharpness = 2;
        dismissPopupWindow();
    }

    public String getCurrentDeviceId() {
        return deviceId;
    }

    public CameraPresenterImpl getVideoPlayPresenter() {
        return videoPlayPresenter;
    }

    /**
     * Loading overlay holding the spinner, assigned in initView; setLinkStatus and the status
     * views show and hide it.
     */
    private LinearLayout flVideoLoading;

    /**
     * Result of the helper's zoomed-view capture; it is published like a player capture but skips
     * the cover logic.
     */
    @Override
    public void screenShotFromViewSuccess(File screenshot) {
        imageScreenPath = screenshot.getAbsolutePath();
        videoPlayBusiness.scanMediaFile(new File(imageScreenPath));
        showScreenShotInformationPopup();
        setPreviewMediaBean(imageScreenPath);
        rlAlbumPreview.setVisibility(View.VISIBLE);
        ivAlbumPreview.setImageURI(Uri.parse(imageScreenPath));
    }

    /**
     * Replaces any pending auto-close, points the gallery button at the device album in video or
     * image mode, and shows the banner for ALBUM_ENTRANCE_FLASH_PERIOD.
     */
    private void showInformationDialog(final String message, final boolean isVideo) {
        handler.removeCallbacks(closeInformationPopupTask);
        final Button openGallery = informationPopup.findViewById(R.id.btn_open_gallery);
        final TextView messageView = informationPopup.findViewById(R.id.tv_message);
        openGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideo) {
                    AlbumActivity.showActivityByDevice(VideoPlayActivity.this, deviceId, deviceName, true);
                } else {
                    AlbumActivity.showActivityByDevice(VideoPlayActivity.this, deviceId, deviceName);
                }
                dismissInformationDialog();
            }
        });
        messageView.setText(message);
        informationPopup.setVisibility(View.VISIBLE);
        handler.postDelayed(closeInformationPopupTask, ALBUM_ENTRANCE_FLASH_PERIOD);
    }

    private void dismissInformationDialog() {
        if (informationPopup != null && informationPopup.getVisibility() == View.VISIBLE) {
            informationPopup.setVisibility(View.GONE);
            // The preview thumbnail and play badge are hidden together with the banner.
            rlAlbumPreview.setVisibility(View.GONE);
            ivAlbumPlay.setVisibility(View.GONE);
        }
    }

    private void showScreenShotInformationPopup() {
        showInformationDialog(getString(R.string.hekanhu_screen_shot_success_hint), false);
    }

    private void showVideoRecordInformationPopup() {
        showInformationDialog(getString(R.string.hekanhu_video_record_success_hint), true);
    }

    /**
     * The image viewer receives only the latest capture.
     */
    private void setPreviewMediaBean(String path) {
        picMedias.clear();
        picMedias.add(new MediaBean(0,0,path, 0L));
    }

    /**
     * The extras written here are read by onCreate and initIntentData.
     */
    public static void showActivity(Context context, String deviceId, String jumpUrl) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("intent_device_id", deviceId);
        intent.putExtra("urlBindJump", jumpUrl);
        context.startActivity(intent);
    }

    /**
     * Call-flow entry: fromCameraCall makes the screen open the intercom tab and start talking
     * once the stream shows.
     */
    public static void showActivity(Context context, String deviceId, boolean isFromCallFragment) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("intent_device_id", deviceId);
        intent.putExtra("fromCameraCall", isFromCallFragment);
        context.startActivity(intent);
    }

    /** The device this screen shows (Context.getDeviceId() is the platform's virtual device). */
    public String getDeviceId_2() {
        return deviceId;
    }
}
