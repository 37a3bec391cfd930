/*
 * Drives a fragment that plays one device's cloud recordings for a single day, with a scrollable
 * time ruler, day stepping, a calendar, playback rate, mute, screenshots, local clip recording and
 * a landscape fullscreen mode. Positions are seconds counted from startTimeStamp, the day's start
 * in epoch seconds. Ruler scrolls, the play button and network recovery all lead to
 * handlePlayVideo, which finds the TimePart under the position and has the presenter build a
 * play-list URL that playCloudVideo gives to the RTMP player. Player callbacks then enable
 * buttons, advance the ruler and finish screenshots. The presenter owns the time parts and day
 * lists and calls back through the VideoPlaybackView methods, while paired timestamps feed
 * duration reports.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.playback.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.cloudplayback.presenter.CloudVideoPlayPresenter;
import com.evrerel.universalapp.smarthome.lock.view.VideoPlaybackView;
import com.evrerel.universalapp.smarthome.voice.ScreenUtil2;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.hjkh.data.event.ConnectEvent;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.ImageShowActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.NativeVideoActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.PlayBackActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarView;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.EventType;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.utils.ViewHolder;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.widget.TimeRuleView;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.widget.TipsLayout;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.smarthome.util.StorageDirs;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.event.eventcallback.BaseEventCallback;
import com.galsania.avlib.event.eventcallback.EventCallBack;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.widget.VideoPlayView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudPlayBackFragment extends BaseFragment implements View.OnClickListener, TimeRuleView.OnTimeChangedListener, TimeRuleView.OnTimeSetListener, BaseEventCallback.OnEventListener, OnVideoViewListener, VideoPlaybackView {
    /**
     * Rate indexes run from fastest to slowest: 0 is 2.0x, 1 is 1.5x, 2 is 1.0x and 3 is 0.5x.
     * updateRateUi turns an index back into a speed with (20 - index * 5) / 10, so index 3 gives
     * 0.5.
     */
    private static final int PLAY_INDEX_0_5 = 3;
    private static final int PLAY_INDEX_1_5 = 1;
    public static final String TAG = CloudPlayBackFragment.class.getName();
    private String currentPlayingUrl;
    private PreferenceStore spHelper;
    private ImageButton ibPlayRate;
    private ImageButton ibPlayRateFullscreen;
    private ImageView ivVideoSpeed;
    private VideoPlayView videoPlayView;
    private RelativeLayout rlLayout;
    private TimeRuleView timeRuleView;
    private TipsLayout tipsLayout;
    private View viewRulerContainer;
    private LinearLayout llNoVideo;
    private RelativeLayout rlFullscreenTop;
    private ImageButton ibFullScreen;
    private ImageButton ibMute;
    private ImageButton ibScreenShot;
    private ImageButton ibPlay;
    private ImageView ivFullscreenBack;
    private ImageView ivPreview;
    private ImageView ivPlay;
    private ImageView ivPreviousDay;
    private ImageView ivNextDay;
    private FrameLayout viewRulerBg;
    private View view;
    private View playView;
    private PopupWindow popupWindow;
    private Handler handler;

    private View viewNormalPanel;
    private View viewSelectDate;
    private TextView tvNetworkError;
    private ViewHolder viewHolder;
    /**
     * Last playback progress seen, in whole seconds. It is the baseline for moving the ruler, and
     * playCloudVideo resets it to 0 so the next non-zero report starts a new baseline.
     */
    private long lastPlayTime;
    private boolean isMute;
    /**
     * Set at start from NetworkManager and afterwards only by receiveConnect. It gates loading
     * animations, playing, the play button and the no-video state.
     */
    private boolean isNetworkEnable;
    /**
     * True when opened from an alarm. handlePlayVideo clears it after the first play attempt, and
     * changeDate clears it when the day changes, so only the first play gets alarm handling.
     */
    private boolean isFromAlarmVideo;
    /**
     * Mirrors the last argument given to refreshButtonStatus, so updateRateUi can redraw the rate
     * icons in the matching enabled or disabled style.
     */
    private boolean isPlayingVideo;
    /**
     * 云回放开始时间戳，秒
     */
    private long startTimeStamp;
    private CloudVideoPlayPresenter cloudVideoPlayPresenter;
    /**
     * Whether the shown day is treated as today. getIsToday exposes it to the presenter, and
     * updateUIAfterChangeDate recomputes it.
     */
    private boolean isToday;
    private TextView tv_select_date;
    /**
     * Seconds in one day (86400). Day stepping adds or subtracts it from startTimeStamp.
     */
    private static final long MAX_SECOND = 24 * 60 * 60;
    private String deviceId;
    private FrameLayout flVideoLoading;
    private ImageView ivVideoLoading;
    private TextView tvRecordTime;
    private ImageButton ibRecord;
    private RelativeLayout rlAlbumPreview;
    private RoundImageView ivAlbumPreview;
    private ImageView ivAlbumPlay;
    private ShowTipsTask showTipsTask;
    /**
     * When the page opens on today with no alarm, playback starts this many seconds (ten minutes)
     * before the current time.
     */
    private static final int TEN_MINUTE = 600;
    /**
     * Installed on the hosting PlayBackActivity. In landscape each screen touch restarts the
     * five-second timer that hides the fullscreen controls.
     */
    public PlayBackActivity.OnScreenTouchListener onScreenTouchListener;
    private ImageButton ibVoiceFullscreen;
    private ImageButton ibScreenShotFullscreen;
    private Bitmap videoCoverBitmap;
    /**
     * Set when onPause pauses a playing video and cleared by the play button. It stops
     * onPlayComplete from showing the no-video state after such a pause.
     */
    private boolean isVideoPaused;
    private TextView tvName;
    private ImageButton ibRecordFullscreen;
    /**
     * 定时隐藏全屏按钮
     */
    private Runnable hideFullScreenButtonTask = new Runnable() {

        @Override
        public void run() {
            hideFullscreenButton();
        }
    };
    private LinearLayout llFullScreenVertBtn;
    /**
     * Whether the landscape controls (top bar, ruler, side buttons) are visible. Taps on the video
     * or preview toggle them by this flag.
     */
    private boolean isRulerShow;
    /**
     * Set in onViewCreated. setTimeRulerData measures from it to the first non-empty time-part
     * list to report how long the ruler data took to load.
     */
    private long cloudStartLoadingData;
    private long cloudFinishLoadingData;
    /**
     * 全屏开始时间戳
     */
    private long fullScreenStart;
    /**
     * 全屏结束时间戳
     */
    private long fullScreenEnd;
    /**
     * 全屏播放时长（单位：毫秒）
     */
    private int fullScreenDuration;

    /**
     * 云回放页面开始时间戳
     */
    private long cloudPageStart;
    /**
     * 云回放页面结束时间戳
     */
    private long cloudPageEnd;
    /**
     * 云回放页面停留时长（单位：毫秒）
     */
    private int cloudPageDuration;

    /**
     * 云回放开始播放时间戳
     */
    private long cloudPlayStart;
    /**
     * 云回放结束播放时间戳
     */
    private long cloudPlayEnd;
    /**
     * 云回放播放时长（单位：毫秒）
     */
    private int cloudPlayDuration;
    /**
     * 云回放结束loading时间戳
     */
    private long cloudPlayFinishLoading;
    /**
     * 云回放开始loading时间戳
     */
    private long cloudPlayStartLoading;
    /**
     * 云回放loading时长（单位：毫秒）
     */
    private int cloudPlayLoadingDuration;
    /**
     * 云回放时间轴数据加载时长（单位：毫秒）
     */
    private int cloudLoadingDataDuration;

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * 是否正在初始化日历数据
     */
    private volatile boolean isInitCalendarData = false;
    /**
     * Subscription of the once-per-second recording timer. stopShowRecordTime disposes it.
     */
    private Disposable recordDispose;
    /**
     * 视频录制文件路径
     */
    private String videoRecordPath;
    /**
     * Recording bounds in timer ticks. A clip with recordTime below 11 is deleted as too short,
     * and the timer stops recording once recordTime passes 300.
     */
    private static final int MIN_RECORD_TIME = 11;
    private static final int MAX_RECORD_TIME = 300;
    /**
     * Alarm playback starts this many seconds before the alarm time, so the lead-up is visible.
     */
    private static final int ALARM_TIME_OFFSET = 5;
    private static final int PLAY_INDEX_1_0 = 2;
    private static final int PLAY_INDEX_2_0 = 0;
    /**
     * One of the PLAY_INDEX values. It is restored from preferences under "key_play_multiple" in
     * initData and saved again whenever the rate changes.
     */
    private int currentPlayIndex;
    private TextView tvZoomScale;
    /**
     * Playback position in seconds from startTimeStamp, so for a normal day it lies within 0 to
     * 86400. Ruler callbacks, progress messages and the presenter all update it.
     */
    private int currentTimePosition;
    /**
     * Makes the first of onHideLoading or a progress message after a play request enable the
     * controls exactly once. Scroll stops and the play button set it again.
     */
    private boolean needRefreshButtonStatus = true;
    /**
     * 视频录制时长（秒）
     */
    private int recordTime = 0;
    private RotateAnimation rotateAnimation;


    /**
     * 是否正在录制视频
     */
    private boolean isRecording = false;
    /**
     * Zoom factor rounded to one decimal. Anything other than 1.0 makes screenshots come from the
     * zoomed view instead of the player.
     */
    private float currentZoomScale = 1.0f;
    /**
     * Path of the latest screenshot. It is set before the player is asked to write the image, so
     * the success event in onEventMessage can find the file.
     */
    private String imageScreenPath;
    /**
     * Single-item lists handed to the media viewers. They hold the latest screenshot and the
     * latest saved clip.
     */
    public List<MediaBean> picMedias = new ArrayList<>();
    public List<MediaBean> videoMedias = new ArrayList<>();
    /**
     * Ensures the ruler-data loading time is reported only for the first non-empty list.
     */
    private boolean hasAddEvent = false;
    /**
     * 录制超时
     */
    private boolean isVideoTimeOut;


    /**
     * Builds a fragment for normal playback. Only the device id is stored, so initData starts near
     * the current time today.
     */
    public static CloudPlayBackFragment newInstance(String deviceId) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        CloudPlayBackFragment fragment = new CloudPlayBackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment for alarm playback. The alarm time is in epoch milliseconds, and initData
     * turns it into a day start plus an offset.
     */
    public static CloudPlayBackFragment newInstance(String deviceId, long alarmTimeStamp) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putBoolean("isFromAlarmVideo", true);
        bundle.putLong("alarmTimeStamp", alarmTimeStamp);
        CloudPlayBackFragment fragment = new CloudPlayBackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in the field. A later onCreateView on the same instance
        // reuses it instead of inflating again.
        if (view == null) {
            viewHolder = ViewHolder.get(getContext(), R.layout.hekanhu_fragment_cloud_playback);
            view = viewHolder.getView();
        }
        // A reused view may still be attached to its old container. Removing it first lets the
        // view be returned and attached again without an error.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Order matters here. initView binds the widgets that initData and the presenter callbacks
        // touch, and the presenter must exist before initData uses it to compute timestamps and
        // load data.
        initView();
        cloudVideoPlayPresenter = new CloudVideoPlayPresenter(CloudPlayBackFragment.this);
        initData();

        // Moves the ruler to the start position that initData computed. The second argument is
        // false, unlike the true passed after network recovery.
        timeRuleView.setCurrentTime(currentTimePosition, false);
        timeRuleView.setRecordingVideo(false);
        initScrollListener();
        timeRuleView.setOnActionListener(new TimeRuleView.OnActionListener() {
            @Override
            public void onActionDown() {

            }

            @Override
            public void onScaleBegin() {
                ivVideoSpeed.setVisibility(View.INVISIBLE);
            }

        });
        return view;
    }

    /**
     * Turns ruler scroll stops into play requests. A fast move (over 300 ms) plays at once.
     * Shorter moves are emitted into a 300 ms debounce, so a burst of small adjustments plays only
     * the last position.
     */
    private void initScrollListener() {
        //时间间隔内的变化只取一次的做法
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // The scroll-stop listener is registered inside subscribe. It exists only once the
                // chain below is subscribed, which happens at the end of this method.
                timeRuleView.setOnScrollStopListener(new TimeRuleView.OnScrollStopListener() {
                    @Override
                    public void onScrollStop(int newTime, long ms) {
                        Logger.info("timeRuleView:onScrollStop/currentTime:" + newTime + "/moveTime:" + ms);
                        currentTimePosition = newTime;

                        // Marks that the next play should re-enable the controls. It also hides
                        // the speed icon and event tips, then reports the play time of whatever
                        // was playing before the jump.
                        needRefreshButtonStatus = true;
                        ivVideoSpeed.setVisibility(View.INVISIBLE);
                        tipsLayout.setVisibility(View.INVISIBLE);
                        Logger.info("cloudPlayBack:play stop");
                        cloudPlayTimeDot();
                        // 加载视频时设置为loading模式
                        if (isNetworkEnable) {
                            showVideoLoading();
                        }
                        // 移动时间大于300时立即播放，否则经防抖后播放
                        if (ms > 300) {
                            Logger.info("cloudPlayBack: scroll play");
                            handlePlayVideo(newTime, false, cloudVideoPlayPresenter.getTimeParts());
                        } else {
                            e.onNext(newTime);
                        }

                    }
                });
            }
        }).debounce(300, TimeUnit.MILLISECONDS)//时间片段内，取最后一次值
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer value) {
                        // Runs on the main thread after 300 ms with no newer short scroll stop. It
                        // plays the last position emitted.
                        handlePlayVideo(value, false, cloudVideoPlayPresenter.getTimeParts());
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
     * 视频栏布局只在用户拖动或者播放结束时显示，正在播放的过程中不显示
     */
    public void showTips(int position, boolean isDrag) {
        // Saves the position, then checks it against every time part. The time text appears only
        // for non-drag updates. When a part covers the position, the event icons are rescheduled
        // to appear one second later.
        currentTimePosition = position;
        boolean hasVideo = false;
        List<TimePart> timeParts = cloudVideoPlayPresenter.getTimeParts();
        // Parts may overlap, so several covering parts can each redraw the same time text. No
        // break is used, because later parts only repeat the same work.
        for (TimePart timePart : timeParts) {
            if (timePart.getStartTime() <= position && position <= timePart.getEndTime()) {
                hasVideo = true;
                if (!isDrag) {
                    tipsLayout.showTime(TimeRuleView.formatTimeHHmmss(position));
                }
            }
        }
        // Removing the pending task before posting again keeps at most one tips task queued. Only
        // the last position settled on within a second gets its icons.
        if (hasVideo) {
            handler.removeCallbacks(showTipsTask);
            //当前有视频，一秒后显示视频信息
            showTipsTask.setDate(position);
            handler.postDelayed(showTipsTask, 1000);
            llNoVideo.setVisibility(View.GONE);
        } else {
            //当前无视频
            handler.removeCallbacks(showTipsTask);
            if (!isDrag) {
                tipsLayout.showTime(TimeRuleView.formatTimeHHmmss(position));
            }
        }
    }

    private void initView() {
        // Most widgets come through viewHolder and a few through view.findViewById. Both read the
        // same cached view, so repeated onCreateView calls rebind the same widgets.
        videoPlayView = viewHolder.getView(R.id.view_video_play);
        viewRulerContainer = viewHolder.getView(R.id.view_ruler_container);
        viewNormalPanel = viewHolder.getView(R.id.ll_normal_panel);
        viewSelectDate = viewHolder.getView(R.id.ll_select_date);

        timeRuleView = viewHolder.getView(R.id.TimeRuleView);
        tipsLayout = viewHolder.getView(R.id.TipsLayout);
        ibFullScreen = viewHolder.getView(R.id.ib_full_screen);
        ibMute = viewHolder.getView(R.id.ib_voice);
        ibScreenShot = viewHolder.getView(R.id.ib_screen_shot);

        ibPlay = view.findViewById(R.id.ib_play_multiple);
        ivFullscreenBack = viewHolder.getView(R.id.iv_fullscreen_back);
        rlLayout = viewHolder.getView(R.id.rl_layout);
        ivPreview = viewHolder.getView(R.id.iv_preview);
        ivPlay = viewHolder.getView(R.id.iv_video_play);
        ivPreviousDay = viewHolder.getView(R.id.iv_previous);
        ivNextDay = viewHolder.getView(R.id.iv_next);
        rlFullscreenTop = viewHolder.getView(R.id.rl_fullscreen_top);
        llNoVideo = viewHolder.getView(R.id.ll_no_video);
        viewRulerBg = viewHolder.getView(R.id.view_ruler_bg);
        tvNetworkError = view.findViewById(R.id.tv_network_error);
        tv_select_date = view.findViewById(R.id.tv_select_date);
        flVideoLoading = view.findViewById(R.id.fl_video_loading);
        ivVideoLoading = view.findViewById(R.id.iv_video_loading);
        tvRecordTime = view.findViewById(R.id.tv_record_time);
        ibRecord = view.findViewById(R.id.ib_record);
        rlAlbumPreview = view.findViewById(R.id.rl_album_preview);
        ivAlbumPreview = view.findViewById(R.id.iv_album_preview);
        ivAlbumPlay = view.findViewById(R.id.iv_album_play);
        ivVideoSpeed = view.findViewById(R.id.iv_video_speed);
        ibVoiceFullscreen = view.findViewById(R.id.ib_voice_fullscreen);
        ibScreenShotFullscreen = view.findViewById(R.id.ib_screen_shot_fullscreen);
        tvName = view.findViewById(R.id.tv_name);
        ibRecordFullscreen = view.findViewById(R.id.ib_record_fullscreen);
        ibPlayRate = view.findViewById(R.id.ib_play_rate);

        ibPlayRateFullscreen = view.findViewById(R.id.ib_play_rate_fullscreen);

        llFullScreenVertBtn = view.findViewById(R.id.ll_fullscreen_vertical_button);
        tvZoomScale = view.findViewById(R.id.tv_zoom_scale);

        // Spinner for the loading overlay: one full turn about its centre each second at constant
        // speed, repeated until hideVideoLoading clears it.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();//匀速旋转
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1000);//设置动画持续时间
        rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotateAnimation.setStartOffset(10);


        // Day buttons start disabled. initData, the presenter callbacks and
        // updateUIAfterChangeDate enable them once the day lists are known.
        ibRecordFullscreen.setVisibility(View.VISIBLE);
        //初始化前一天、下一天按钮，不可点击
        ivNextDay.setEnabled(false);
        ivPreviousDay.setEnabled(false);
        //初始化tipsLayout
        tipsLayout.setVisibility(View.INVISIBLE);

        timeRuleView.setOnTimeChangedListener(this);
        timeRuleView.setOnTimeSetListener(this);
        ivPreviousDay.setOnClickListener(this);
        ivNextDay.setOnClickListener(this);
        ibScreenShot.setOnClickListener(this);
        ibPlay.setOnClickListener(this);
        ibFullScreen.setOnClickListener(this);
        ivFullscreenBack.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        ibMute.setOnClickListener(this);
        videoPlayView.setOnVideoPlayViewListener(this);
        ivPreview.setOnClickListener(this);
        tv_select_date.setOnClickListener(this);
        ibRecord.setOnClickListener(this);
        rlAlbumPreview.setOnClickListener(this);
        ibVoiceFullscreen.setOnClickListener(this);
        ibScreenShotFullscreen.setOnClickListener(this);
        ibRecordFullscreen.setOnClickListener(this);
        ibPlayRateFullscreen.setOnClickListener(this);
        ibPlayRate.setOnClickListener(this);
        // Taps on the video toggle the fullscreen controls, and only in landscape. In portrait the
        // controls stay visible.
        videoPlayView.setOnVideoPlayViewClick(new VideoPlayView.OnVideoPlayViewClick() {
            @Override
            public void onViewClick() {
                // 点击videoPlayView事件
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (isRulerShow) {
                        hideFullscreenButton();
                    } else {
                        showFullscreenButton();
                    }
                }

            }

            @Override
            public void onCustomTouchEvent(MotionEvent event) {

            }
        });
        videoPlayView.setOnZoomChangeListener(new VideoPlayView.OnZoomChangeListener() {
            @Override
            public void onZoomChange(float newZoomScale) {
                // Rounds the zoom to one decimal with a Locale.US pattern so the decimal point is
                // always '.'. For example, 1.96 formats to "2.0" and shows "2.0 X", while 1.04
                // becomes "1.0 X" and hides the label.
                DecimalFormat decimalFormat = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));//保留一位小数
                currentZoomScale = Float.valueOf(decimalFormat.format(newZoomScale));
                String zoomScale = String.format("%s X", currentZoomScale);
                tvZoomScale.setText(zoomScale);
                if ("1.0 X".equals(zoomScale)) {
                    tvZoomScale.setVisibility(View.GONE);
                } else {
                    tvZoomScale.setVisibility(View.VISIBLE);
                }
            }
        });
        // Sizes the video area to 16:9 once the layout has run.
        resizeVideoView();
    }

    /**
     * Builds the rate picker. Each option sets the rate icon, the index and the presenter rate,
     * then closes the picker. Every tap inside the listener saves the index to preferences.
     */
    private void initPopupWindow() {
        popupWindow = new PopupWindow(getActivity());
        playView = getLayoutInflater().inflate(R.layout.hekanhu_pop_play_multiple, null);
        popupWindow.setElevation(2.0f);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        TextView tv0_5 = playView.findViewById(R.id.tv_pop_play_2_0);
        TextView tv1 = playView.findViewById(R.id.tv_pop_play_1_5);
        TextView tv2 = playView.findViewById(R.id.tv_pop_play_1_0);
        TextView tv5 = playView.findViewById(R.id.tv_pop_play_0_5);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.tv_pop_play_2_0) {
                    ibPlay.setImageResource(R.drawable.hekanhu_ic_play_2_0_x);
                    currentPlayIndex = PLAY_INDEX_2_0;
                    cloudVideoPlayPresenter.setRateAndUpdateUi(currentPlayIndex);
                    dismissPopupWindow();

                } else if (i == R.id.tv_pop_play_1_5) {
                    ibPlay.setImageResource(R.drawable.hekanhu_ic_play_1_5_x);
                    currentPlayIndex = PLAY_INDEX_1_5;
                    cloudVideoPlayPresenter.setRateAndUpdateUi(currentPlayIndex);
                    dismissPopupWindow();

                } else if (i == R.id.tv_pop_play_1_0) {
                    ibPlay.setImageResource(R.drawable.hekanhu_ic_play_1_0_x);
                    currentPlayIndex = PLAY_INDEX_1_0;
                    cloudVideoPlayPresenter.setRateAndUpdateUi(currentPlayIndex);
                    dismissPopupWindow();

                } else if (i == R.id.tv_pop_play_0_5) {
                    ibPlay.setImageResource(R.drawable.hekanhu_ic_play_0_5_x);
                    currentPlayIndex = PLAY_INDEX_0_5;
                    cloudVideoPlayPresenter.setRateAndUpdateUi(currentPlayIndex);
                    dismissPopupWindow();

                }
                // Saved under the same key initData reads, so the chosen rate survives reopening
                // the page.
                spHelper.put("key_play_multiple", currentPlayIndex);
            }
        };
        tv0_5.setOnClickListener(clickListener);
        tv1.setOnClickListener(clickListener);
        tv2.setOnClickListener(clickListener);
        tv5.setOnClickListener(clickListener);

        popupWindow.setContentView(playView);
        // Measuring with UNSPECIFIED fills in the content's natural height before the picker is
        // shown. showPopupWindow needs that height to place it above the anchor.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 在锚点控件上方显示倍速弹窗，已显示时关闭
     */
    private void showPopupWindow(View anchor) {
        // Acts as a toggle. When the picker is hidden it is shown above the anchor, and when it is
        // showing it is dismissed. Nothing happens while popupWindow is still null.
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // The top edge is the anchor's screen y minus the picker's measured height minus a
                // 10 dp gap, so the picker's bottom sits just above the anchor.
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
                        location[1] - popupWindow.getContentView().getMeasuredHeight() - (int) ScreenUtil2.dp2px(10.0f, getActivity()));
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
     * Places the ruler for the orientation. In landscape it is pinned to the bottom over the
     * video. In portrait it sits between the control panel and the date row. Its width is limited
     * to the 16:9 video width in both cases.
     */
    private void adjustRulerViewForOrientation(int orientation) {
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null && getActivity().getWindowManager() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels;
            int width = dm.widthPixels;
            // Limits the width to a 16:9 box. For a 2400x1080 display, 2400*9 = 21600 exceeds
            // 1080*16 = 17280, so the width becomes 1080*16/9 = 1920.
            if (width * 9 > height * 16) {
                width = height * 16 / 9;
            }

            // In landscape the portrait anchors are removed so the ruler floats at the bottom, and
            // its background strip is hidden.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewRulerContainer.getLayoutParams();
                params.removeRule(RelativeLayout.BELOW);
                params.removeRule(RelativeLayout.ABOVE);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params.width = width;
                viewRulerContainer.setLayoutParams(params);
                timeRuleView.requestLayout();
                timeRuleView.invalidate();
                viewRulerBg.setVisibility(View.GONE);

            } else {

                // In portrait the bottom alignment is dropped and the ruler is anchored below
                // ll_normal_panel and above ll_select_date again.
                RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) viewRulerContainer.getLayoutParams();
                params0.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                params0.addRule(RelativeLayout.BELOW, R.id.ll_normal_panel);
                params0.addRule(RelativeLayout.ABOVE, R.id.ll_select_date);
                params0.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params0.width = width;
                viewRulerContainer.setLayoutParams(params0);
                timeRuleView.requestLayout();
                timeRuleView.invalidate();
                viewRulerBg.setVisibility(View.VISIBLE);
            }

            // The ruler is shown after either layout, even if hideFullscreenButton had hidden it
            // in landscape.
            viewRulerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posted to rlLayout so it runs after the pending layout pass, when the display metrics match
     * the new orientation. It fits the largest 16:9 box into the screen.
     */
    private void resizeVideoView() {
        rlLayout.post(new Runnable() {
            @Override
            public void run() {
                int height;
                int width;
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                height = dm.heightPixels;
                width = dm.widthPixels;
                int realWidth;
                int realHeight;
                // For a portrait 1080x2400 display, 1080*9 = 9720 is not above 2400*16, so the box
                // is 1080x607 (width * 9 / 16). For landscape 2400x1080 it is 1920x1080.
                if (width * 9 > height * 16) {
                    realWidth = height * 16 / 9;
                    realHeight = height;
                } else {
                    realWidth = width;
                    realHeight = width * 9 / 16;
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlLayout.getLayoutParams();

                params.height = realHeight;

                params.width = realWidth;

                rlLayout.setLayoutParams(params);

            }
        });
    }

    /**
     * 显示日历选择日期
     */
    private void showCalendar() {
        // The calendar needs the mark days, so it will not open while the presenter is still
        // loading them.
        if (isInitCalendarData) {
            ToastUtil2.showInfo("正在初始化日历，请稍候");
            return;
        }
        CalendarManager.getInstance().init(getContext())
                .setMarkDays(cloudVideoPlayPresenter.getMarkDays())
                .setOnDayClickListener(new CalendarView.OnDayClickListener() {
                    @Override
                    public void onDayClick(Calendar calendar) {
                        Logger.info("mark day click");
                    }

                    @Override
                    public void onDayNotMarkClick(Calendar calendar) {
                        Logger.info("no mark day click");
                        CalendarManager.getInstance().release();
                        // The calendar's millisecond value becomes a seconds start timestamp. Only
                        // onDayNotMarkClick switches the day here, while onDayClick only logs.
                        startTimeStamp = calendar.getTimeInMillis() / 1000;
                        changeDate();
                    }

                    @Override
                    public void onLeftButtonClick(Calendar calendar) {
                        // Paging the calendar month asks the presenter for that month's mark days
                        // for this device.
                        cloudVideoPlayPresenter.loadMarkDaysForMonth(calendar, deviceId);
                    }

                    @Override
                    public void onRightButtonClick(Calendar calendar) {
                        cloudVideoPlayPresenter.loadMarkDaysForMonth(calendar, deviceId);
                    }
                });

    }

    /**
     * 切换日期
     */
    private void changeDate() {
        // Resets alarm and today state and cancels the presenter's running requests. It reports
        // the play time of the old day, updates the UI, then loads the new day's time parts and a
        // cover at the same offset into the new day.
        isFromAlarmVideo = false;
        isToday = false;
        cloudVideoPlayPresenter.resetDisposables();
        //切换日期时，触发停止播放操作。
        Logger.info("cloudPlayBack:play stop");
        cloudPlayTimeDot();
        updateUIAfterChangeDate();
        cloudVideoPlayPresenter.switchDate(deviceId, startTimeStamp);
        // The cover is requested at an absolute epoch second: the new day start plus the kept
        // offset.
        cloudVideoPlayPresenter.loadCoverImage(deviceId, String.valueOf(startTimeStamp + currentTimePosition));

    }

    /**
     * 停留在当前页面，切换日期之后更新UI
     */
    private void updateUIAfterChangeDate() {
        isToday = false;
        // Expects the presenter's day lists to be loaded, since it reads the last enable day and
        // the first mark day. Both lists hold day starts in milliseconds, while startTimeStamp is
        // in seconds.
        List<Long> enableDays = cloudVideoPlayPresenter.getEnableDays();
        List<Long> markDays = cloudVideoPlayPresenter.getMarkDays();

        //如果最后一个可用日期为今天，将前后按钮置灰
        if (enableDays.get(enableDays.size() - 1) / 1000 == cloudVideoPlayPresenter.getHourTimestamp(0)) {
            ivNextDay.setEnabled(false);
            ivPreviousDay.setEnabled(false);
            timeRuleView.setToday(true);
            // For today the ruler ends at now. For example, at 10:00:00 the end is 36000 seconds
            // into the day.
            timeRuleView.setEndTimeofToday((int) (System.currentTimeMillis() / 1000 - startTimeStamp));
            isToday = true;
        } else if (startTimeStamp >= cloudVideoPlayPresenter.getHourTimestamp(0)) {
            //如果当前日期不早于今天
            ivNextDay.setEnabled(false);
            ivPreviousDay.setEnabled(true);
            timeRuleView.setToday(true);
            timeRuleView.setEndTimeofToday((int) (System.currentTimeMillis() / 1000 - startTimeStamp));
            isToday = true;
        } else {

            //如果当前日期为markDays中最早的一天，就加载更多的markDays
            if (startTimeStamp == markDays.get(0) / 1000) {
                // Being on the earliest known mark day disables the previous button and asks the
                // presenter for older mark days.
                ivPreviousDay.setEnabled(false);
                ivNextDay.setEnabled(true);
                timeRuleView.setToday(false);
                timeRuleView.setEndTimeofToday(currentTimePosition);
                cloudVideoPlayPresenter.loadMoreMarkDays(deviceId, startTimeStamp);
            } else {
                ivPreviousDay.setEnabled(true);
                ivNextDay.setEnabled(true);
                timeRuleView.setToday(false);
                timeRuleView.setEndTimeofToday(currentTimePosition);
            }
        }
        // The date label shows the new day in yyyy-MM-dd form, using the epoch seconds converted
        // back to milliseconds.
        viewHolder.setText(R.id.tv_select_date, simpleDateFormat.format(new Date(startTimeStamp * 1000)));

        // Clears the old day's visuals (spinner, play button, tips) and shows the placeholder
        // until a cover or a video arrives.
        hideVideoLoading();
        ivPlay.setVisibility(View.GONE);
        ivPreview.setImageResource(R.drawable.hekanhu_pic_playback_placeholder);
        ivPreview.setVisibility(View.VISIBLE);
        Logger.info("cloudPlayback bg show date change");
        tipsLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Formats the day label. It is used only on the main thread.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private void initData() {
        // Reads the arguments and restores the rate and mute defaults. It then computes
        // startTimeStamp and currentTimePosition for an alarm start or a normal start, and finally
        // asks the presenter for the day's time parts and enable days.
        deviceId = getArguments().getString("deviceId");
        isFromAlarmVideo = getArguments().getBoolean("isFromAlarmVideo");
        //进入后先判断当前网络状态
        isNetworkEnable = NetworkManager.getInstance().isNetworkAvailable();
        spHelper = new PreferenceStore(getActivity(), "sp_name_app");
        // Falls back to 1.0x (index 2) when no rate has been saved.
        currentPlayIndex = (Integer) spHelper.get("key_play_multiple", PLAY_INDEX_1_0);
        cloudVideoPlayPresenter.setRateLevel(currentPlayIndex);
        // The cast requires the host to be a PlayBackActivity. Several methods below rely on the
        // same host.
        onScreenTouchListener = new PlayBackActivity.OnScreenTouchListener() {
            @Override
            public void onScreenTouch() {
                if (isAdded() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    handler.removeCallbacks(hideFullScreenButtonTask);
                    handler.postDelayed(hideFullScreenButtonTask, 5000);
                }
            }
        };
        ((PlayBackActivity) getActivity()).setOnScreenTouchListener(onScreenTouchListener);
        //默认静音
        isMute = true;
        isVideoPaused = false;

        // The handler is created on the main thread during onCreateView, so posted tasks such as
        // ShowTipsTask and the control-hiding task run there.
        handler = new Handler();
        showTipsTask = new ShowTipsTask();
        isRulerShow = true;
        lastPlayTime = 0L;
        // Every playback flag is reset before the start branch picks the position.
        if (isFromAlarmVideo) {
            //从告警消息过来，startTimeStamp代表startTime所在天的0时0点
            long alarmTime = getArguments().getLong("alarmTimeStamp");
            // Example: an alarm at 08:00:30 gives a day start at midnight and an offset of 28830
            // seconds. The 5-second lead then makes 28825. Offsets below 5 are left unchanged.
            startTimeStamp = cloudVideoPlayPresenter.getDayStartTimestamp(alarmTime);
            currentTimePosition = (int) (alarmTime / 1000 - startTimeStamp);
            //将告警回放时间提前几秒
            if (currentTimePosition >= ALARM_TIME_OFFSET) {
                currentTimePosition = currentTimePosition - ALARM_TIME_OFFSET;
            }
            // The ruler end for a same-day alarm is now minus the day start. Earlier-day alarms
            // enable the next-day button instead.
            if (startTimeStamp >= cloudVideoPlayPresenter.getHourTimestamp(0)) {
                //今天的告警
                timeRuleView.setToday(true);
                timeRuleView.setEndTimeofToday((int) (System.currentTimeMillis() / 1000 - cloudVideoPlayPresenter.getHourTimestamp(0)));
            } else {
                //在今天以前的告警
                ivNextDay.setEnabled(true);
            }
        } else {
            // Starts ten minutes before now. At 10:00:00 (36000 s) the position is 35400 and the
            // ruler ends at 36000. At 00:04:00 the result -360 is raised back to 240.
            startTimeStamp = cloudVideoPlayPresenter.getHourTimestamp(0);
            currentTimePosition = (int) (System.currentTimeMillis() / 1000 - startTimeStamp - TEN_MINUTE);
            //今天不足十分钟时取当前时间
            if (currentTimePosition < 0) {
                currentTimePosition += TEN_MINUTE;
            }
            isToday = true;
            timeRuleView.setToday(true);
            timeRuleView.setEndTimeofToday(currentTimePosition + TEN_MINUTE);
            cloudVideoPlayPresenter.loadCoverImage(deviceId, String.valueOf(startTimeStamp + currentTimePosition));
        }
        // startTimeStamp is in seconds, so it is multiplied by 1000 for Date.
        Date startDate = new Date(startTimeStamp * 1000);
        //设置日期
        viewHolder.setText(R.id.tv_select_date, simpleDateFormat.format(startDate));
        // Requests the time parts and the enable days. The results come back through
        // setTimeRulerData, the day-button setters and handlePlayVideo.
        cloudVideoPlayPresenter.switchDate(deviceId, startTimeStamp);
        cloudVideoPlayPresenter.loadEnableDays(deviceId, startTimeStamp);

        // The device name is shown only when DeviceManager knows the device.
        if (DeviceManager.getInstance().findDeviceInAll(deviceId) != null) {
            tvName.setText(DeviceManager.getInstance().findDeviceInAll(deviceId).getDeviceName());
        }

        //判断云存储是否过期
        checkCloudOverDate();

    }

    /**
     * Checks the position against the presenter's video parts, not the full time-part list, so
     * event-only parts do not count as playable.
     */
    private boolean checkCurrentTimeHasVideo() {
        List<TimePart> timeParts = cloudVideoPlayPresenter.getVideoParts();
        long currentTime = currentTimePosition;
        for (TimePart timePart : timeParts) {
            if (timePart.getStartTime() <= currentTime && currentTime <= timePart.getEndTime()) {
                Logger.info("currentTime:" + currentTimePosition + "/startTime:" + timePart.getStartTime() + "/endTime:" + timePart.getEndTime());
                return true;
            }
        }
        return false;
    }

    /**
     * 判断云存储是否过期
     */
    private void checkCloudOverDate() {
        // Shows an expiry dialog when the device info reports cloud_status "2". Shared devices get
        // the share-specific text and an empty second button label. For owned devices that button
        // leads to payment.
        DeviceSimpleInfoEntity deviceSimpleInfoEntity = ((PlayBackActivity) getActivity()).getDeviceInfos();
        if (deviceSimpleInfoEntity == null) {
            return;
        }
        String renewal;
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceInAll(deviceId);
        // An empty renewal label marks a shared device. The same empty string later selects the
        // share-specific message.
        if (deviceModel != null && deviceModel.isSharedDevice()) {
            renewal = "";
        } else {
            renewal = "续订套餐";
        }

        //云存储过期
        if (deviceSimpleInfoEntity.getCloud_status().equals("2")) {
            String content;
            if ("".equals(renewal)) {
                content = getString(R.string.hekanhu_cloud_over_data_content_share);
            } else {
                content = getString(R.string.hekanhu_cloud_over_data_content);
            }
            // Only the second button has a click action, and it opens the payment page.
            CommonDialogs.createTwoButtonColorDialog(getContext(),
                    getString(R.string.hekanhu_cloud_over_data),
                    content,
                    "确定", renewal, 0, 0, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToH5Pay();
                        }
                    }).show();
        }

    }

    /**
     * 跳转到支付页面
     */
    private void jumpToH5Pay() {
        // Asks CloudUrlHelper for the device's package URL. Code 0 opens it in the web view. Any
        // other code, or an error, falls back to openCloudStorage.
        CloudUrlHelper.fetchUniCloudUrl(deviceId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudPkgUrl>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CloudPkgUrl cloudPkgUrl) {
                        Logger.info("getCloudPkgUrl:" + cloudPkgUrl);
                        // The callback runs on the main thread because of observeOn, so the
                        // activity can be started directly.
                        if (cloudPkgUrl.getCode() == 0) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("title", "开通云存储");
                            intent.putExtra("url", cloudPkgUrl.getUrl());
                            startActivity(intent);
                        } else {
                            CloudUrlHelper.openCloudStorage(getActivity(), deviceId);
                            Logger.error("getCloudPkgUrl fail:" + cloudPkgUrl.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CloudUrlHelper.openCloudStorage(getActivity(), deviceId);
                        Logger.error("getCloudPkgUrl fail:" + e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void jumpToH5PayOri() {
        // Opens the web view on the base open-cloud URL, extended by UrlBuilder with this device
        // id and "0".
        String url = Constant.getOpenCloudUrl();
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", "开通云存储");
        intent.putExtra("url", UrlBuilder.buildMacStatusUrl(getContext(), url, deviceId, "0"));
        startActivity(intent);
    }

    @Override
    public void setTimeRulerData(List<TimePart> timeParts) {
        // The ruler is given every list, including null or empty ones. The loading-time report is
        // made only once, for the first non-empty list, and only if onViewCreated recorded a
        // start.
        timeRuleView.setTimePartList(timeParts);
        if (timeParts != null && timeParts.size() > 0 && !hasAddEvent) {
            cloudFinishLoadingData = System.currentTimeMillis();
            hasAddEvent = true;
            // Example: the start was taken in onViewCreated at t and the data arrived at t + 850
            // ms, so 850 ms is reported.
            if (cloudFinishLoadingData > cloudStartLoadingData && cloudStartLoadingData > 0) {
                cloudLoadingDataDuration = (int) (cloudFinishLoadingData - cloudStartLoadingData);
                if (cloudLoadingDataDuration > 0) {
                    AppStatisticReporter.reportDuration("Playback_cloud_progressbar_loadingtime",
                            BaseConfig.deviceToken, cloudLoadingDataDuration);
                }
            }
        }


    }

    @Override
    public void setPreviousDayEnableStatus(boolean enable) {
        ivPreviousDay.setEnabled(enable);
    }

    @Override
    public void setNextDayEnableStatus(boolean enable) {
        ivNextDay.setEnabled(enable);
    }

    @Override
    public void showNoVideo() {

        // Shows the placeholder preview and the no-video banner and hides the play button. The
        // loading spinner is left as it is.
        ivPreview.setImageResource(R.drawable.hekanhu_pic_playback_placeholder);
        ivPreview.setVisibility(View.VISIBLE);
        Logger.info("cloudPlayback bg show no video");
        llNoVideo.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.GONE);
    }

    @Override
    public void showRequestError() {
        ToastUtil2.showInfo(getString(R.string.hekanhu_request_error));
    }

    @Override
    public void displayVideoCover(String url) {
        //加载失败时显示占位图
        Glide.with(this.getContext()).load(url)
                .placeholder(R.drawable.hekanhu_pic_playback_placeholder)
                .error(R.drawable.hekanhu_pic_playback_placeholder)
                .into(ivPreview);
        // While the player is running, the cover stays hidden so the loaded image does not cover
        // the live video.
        if (!videoPlayView.isPlaying()) {
            ivPreview.setVisibility(View.VISIBLE);
        }
        Logger.info("cloudPlayback bg show display cover");
    }

    @Override
    public void handlePlayVideo(int currentTime, boolean onlyShowPlayButton, List<TimePart> timeParts) {
        // Starts by disabling the controls until the player reports progress. Only the first part
        // covering the position is used. A VIDEO part either shows the play button (when
        // onlyShowPlayButton is set and this is not an alarm start) or plays if online. A
        // non-VIDEO part plays nothing and also skips the no-video state.
        Logger.info("handlePlayVideo");
        boolean hasVideo = false;

        refreshButtonStatus(false);
        for (TimePart timePart : timeParts) {
            if (timePart.getStartTime() <= currentTime && currentTime <= timePart.getEndTime()) {
                hasVideo = true;
                if (timePart.getEventType() == EventType.VIDEO) {
                    // The show-button mode is used after network recovery. It builds the URL but
                    // waits for the user to press play.
                    if (onlyShowPlayButton && !isFromAlarmVideo) {
                        //只显示播放按钮
                        currentPlayingUrl = cloudVideoPlayPresenter.buildPlayListUrl(currentTime, timePart, deviceId, startTimeStamp);
                        ivPlay.setVisibility(View.VISIBLE);
                    } else {
                        //如果网络未断开，加载视频并播放
                        if (isNetworkEnable) {
                            Logger.info("cloudPlayBack:play start");
                            //从告警过来时显示loading动画
                            if (isFromAlarmVideo) {
                                showVideoLoading();
                                isFromAlarmVideo = false;
                            }
                            // Start of the loading period that onHideLoading measures for its
                            // report.
                            cloudPlayStartLoading = System.currentTimeMillis();
                            playCloudVideo(cloudVideoPlayPresenter.buildPlayListUrl(currentTime, timePart, deviceId, startTimeStamp));
                            // Applies the current mute state to the new stream with the disabled
                            // icon. refreshButtonStatus(true) switches it to the enabled icon once
                            // playback starts.
                            muteChange(isMute, false);

                        }
                    }
                }
                break;
            }
        }
        // Offline positions without video are left alone, so the network-error view set by
        // receiveConnect stays on screen.
        if ((!hasVideo) && isNetworkEnable) {
            Logger.info("cloudPlayBack:play stop");
            isFromAlarmVideo = false;
            if (videoPlayView.isPlaying()) {
                cloudPlayTimeDot();
            }
            //隐藏loading
            hideVideoLoading();
            //当前无选中时间点
            showNoVideo();
        }
    }

    @Override
    public void onPause() {
        // Reports the time spent on the page since onResume. It then stops any recording, pauses
        // playback and unregisters from EventCallBack, so background screenshots or events are not
        // handled.
        cloudPageEnd = System.currentTimeMillis();
        if (cloudPageEnd > cloudPageStart && cloudPageStart > 0) {
            cloudPageDuration = (int) (cloudPageEnd - cloudPageStart);
            AppStatisticReporter.reportDuration("icloud_page_time",
                    BaseConfig.deviceToken, cloudPageDuration);
        }
        Logger.info("cloudPlayBack: on pause");
        //退出录制
        if (isRecording) {
            // The tick count is read before stopRecordVideo resets it, so the interruption toast
            // appears only for clips long enough to be kept.
            int recordedTime = recordTime;
            stopRecordVideo();
            if (recordedTime > MIN_RECORD_TIME) {
                ToastUtil2.showInfo(getString(R.string.hekanhu_video_record_interrupt));
            }
        }
        //切换到后台时调用
        if (videoPlayView.isPlaying()) {
            Logger.info("cloudPlayBack: play video pause");
            // Pausing marks isVideoPaused, so the onPlayComplete that may follow does not show the
            // no-video state.
            isVideoPaused = true;
            videoPlayView.playVideoPause();
            cloudPlayTimeDot();
            //网络可用时显示播放按钮
            if (isNetworkEnable) {
                ivPlay.setVisibility(View.VISIBLE);
            }
            refreshButtonStatus(false);
        }
        EventCallBack.getInstance().removeListener(this);
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the removal in onPause. The EventCallBack listener is active only while the
        // fragment is resumed.
        EventCallBack.getInstance().addCallbackListener(this);
        cloudPageStart = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 播放云视频
     */
    public void playCloudVideo(String url) {
        // The recording's play list is played as an RTMP replay, decoded with this phone's key.
        // Resetting lastPlayTime makes the next non-zero progress report the new baseline for
        // moving the ruler.
        Logger.info("cloudBack videoUrl:" + url);
        // The RTMP player is created once per view and then reused for every later URL.
        if (!videoPlayView.isCreatedRTMPPlayer()) {
            videoPlayView.createRTMPPlayer();
        }
        videoPlayView.playVideoByRTMPPlayer(url, 0, MediaControl.PlayType.RTMP_REPLAY_TYPE, "", "",
                CommonUtil.getDeviceId(getContext()) + Constant.DEVICE_ID_DECODE_SUFFIX, "", UserInfo2.getInstance().getUserId());
        // Tells the presenter that playback was requested for this device.
        cloudVideoPlayPresenter.submitRecord(BaseConfig.deviceToken, deviceId);
        lastPlayTime = 0;
    }

    /**
     * 拉回放视频，播放结束，定个时间戳
     */
    private void cloudPlayTimeDot() {
        // Reports the time from cloudPlayStart, set in onHideLoading, to now. Nothing is reported
        // until a first play has finished loading.
        cloudPlayEnd = System.currentTimeMillis();
        if (cloudPlayEnd > cloudPlayStart && cloudPlayStart > 0) {
            cloudPlayDuration = (int) (cloudPlayEnd - cloudPlayStart);
            if (cloudPlayDuration > 0) {
                AppStatisticReporter.reportDuration("icloud_play_time",
                        BaseConfig.deviceToken, cloudPlayDuration);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Matches the unregister in onDestroy. ConnectEvent messages reach receiveConnect on the
        // main thread.
        EventBus.getDefault().register(this);
        cloudStartLoadingData = System.currentTimeMillis();
    }

    @Override
    public void showLoadingView(String message) {
        showLoading(message);
    }

    @Override
    public void hideLoadingView() {
        hideVideoLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("cloudPlayBack:play stop");
        // Stops and destroys every player on this view and disposes the presenter's requests
        // before the listeners are removed.
        videoPlayView.stopAndDestroyAllPlay();
        cloudVideoPlayPresenter.dispose();
        EventCallBack.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveConnect(ConnectEvent event) {
        Logger.info("video init receive connect event:" + event.getStatus());
        // Status 1 is handled as a network loss. It reports play time, stops recording, shows the
        // placeholder and the error text, and disables the controls. Status 2 restores the flag
        // and only offers the play button at the kept position.
        if (event.getStatus() == 1) {
            isNetworkEnable = false;
            if (videoPlayView.isPlaying()) {
                Logger.info("cloudPlayBack:play stop");
                cloudPlayTimeDot();
            }
            //断网时停止录像
            if (isRecording) {
                int recordedTime = recordTime;
                stopRecordVideo();
                if (recordedTime > MIN_RECORD_TIME) {
                    ToastUtil2.showInfo(getString(R.string.hekanhu_video_record_interrupt));
                }
            }
            // The placeholder replaces the last frame, and both the no-video banner and the play
            // button are hidden, so only the network error text explains the state.
            ivPreview.setVisibility(View.VISIBLE);
            ivPreview.setImageResource(R.drawable.hekanhu_pic_playback_placeholder);
            llNoVideo.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            hideVideoLoading();
            tvNetworkError.setVisibility(View.VISIBLE);
            refreshButtonStatus(false);
        } else if (event.getStatus() == 2) {
            isNetworkEnable = true;
            tvNetworkError.setVisibility(View.GONE);
            // Passing true redraws the ruler at the kept position before the play button is
            // offered.
            timeRuleView.setCurrentTime(currentTimePosition, true);
            //网络恢复后只显示播放按钮
            handlePlayVideo(currentTimePosition, true, cloudVideoPlayPresenter.getTimeParts());

        }
    }

    public void onBackPressed() {
        // In landscape, back returns to portrait and resets the zoom instead of leaving. In
        // portrait it finishes the host activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isAdded()) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (videoPlayView != null) {
                videoPlayView.resetZoomState();
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new orientation is read from the resources. Landscape hides the portrait panels and
        // title, makes the window fullscreen and shows the auto-hiding controls. Portrait cancels
        // the hide timer, reports the fullscreen time and restores the panels.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreenStart = System.currentTimeMillis();
            if (isAdded()) {
                ((PlayBackActivity) getActivity()).showTitle(false);
                viewNormalPanel.setVisibility(View.GONE);
                viewSelectDate.setVisibility(View.GONE);
                WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the video
                // draw edge to edge. Both are cleared again in the portrait branch.
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getActivity().getWindow().setAttributes(attrs);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                showFullscreenButton();
            }
        } else {
            // The pending hide task is removed so it cannot hide controls after the return to
            // portrait.
            handler.removeCallbacks(hideFullScreenButtonTask);
            fullScreenEnd = System.currentTimeMillis();
            if (fullScreenEnd > fullScreenStart && fullScreenStart > 0) {
                fullScreenDuration = (int) (fullScreenEnd - fullScreenStart);
                AppStatisticReporter.reportDuration("icloud_fullscreen_time",
                        BaseConfig.deviceToken, fullScreenDuration);
            }
            if (isAdded()) {
                ((PlayBackActivity) getActivity()).showTitle(true);
                viewNormalPanel.setVisibility(View.VISIBLE);
                viewSelectDate.setVisibility(View.VISIBLE);
                WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getActivity().getWindow().setAttributes(attrs);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                hideFullscreenButton();
            }
        }
        // The ruler layout and the video box depend on the new orientation, so both are redone
        // after the window flags change.
        adjustRulerViewForOrientation(getResources().getConfiguration().orientation);
        if (isAdded()) {
            resizeVideoView();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_previous) {
            // Day stepping is ignored while offline or while the calendar data is loading. If no
            // earlier or later mark day is found, startTimeStamp stays the same and changeDate
            // reloads the current day.
            if (isNetworkEnable) {
                if (isInitCalendarData) {
                    //正在初始化数据
                    return;
                }
                //向前查找有录像的日期
                getLeftEnableDay();
                changeDate();

            }

        } else if (i == R.id.iv_next) {
            if (isNetworkEnable) {
                if (isInitCalendarData) {
                    //正在初始化数据
                    return;
                }
                //向后查找有录像的日期
                getRightEnableDay();
                changeDate();

            }

        } else if (i == R.id.ib_full_screen) {
            // The zoom is reset before rotating, so the new orientation starts unzoomed.
            if (videoPlayView != null) {
                videoPlayView.resetZoomState();
            }

            if (isAdded()) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        } else if (i == R.id.iv_fullscreen_back) {
            if (videoPlayView != null) {
                videoPlayView.resetZoomState();
            }

            if (isAdded()) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        } else if (i == R.id.ib_screen_shot || i == R.id.ib_screen_shot_fullscreen) {
            AppStatisticReporter.reportDuration("icloud_photo_clicks",
                    BaseConfig.deviceToken, 0);
            // When zoomed, the shot is drawn from the view through its matrix, so it matches what
            // is on screen. Otherwise the player writes the frame itself and reports back through
            // onEventMessage.
            if (currentZoomScale != 1.0f) {
                screenShotFromView();
            } else {
                screenShot();
            }


        } else if (i == R.id.rl_album_preview) {
            // The play icon is shown only after a clip is saved, so its visibility tells whether
            // the preview holds a video or a picture.
            if (ivAlbumPlay.getVisibility() == View.VISIBLE) {
                //视频
                NativeVideoActivity.showActivity(getContext(), (ArrayList) videoMedias, deviceId);
            } else {
                //图片
                ImageShowActivity.showActivity(getContext(), (ArrayList) picMedias, deviceId);
            }
            ((PlayBackActivity) getActivity()).dismissInformationDialog();
        } else if (i == R.id.iv_video_play) {
            if (!isNetworkEnable) {
                return;
            }
            // Shows the loading state, clears the pause flag and replays the current position in
            // full-play mode.
            needRefreshButtonStatus = true;
            //加载视频时设置为loading模式
            showVideoLoading();
            isVideoPaused = false;
            handlePlayVideo(currentTimePosition, false, cloudVideoPlayPresenter.getTimeParts());

        } else if (i == R.id.ib_voice || i == R.id.ib_voice_fullscreen) {
            // The enabled icon is used because the button can be pressed only while playback has
            // enabled it.
            muteChange(!isMute, true);

        } else if (i == R.id.ib_play_multiple) {
            showPopupWindow(ibPlay);

        } else if (i == R.id.iv_preview) {
            //全屏模式下，切换控制栏的显示
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isRulerShow) {
                    hideFullscreenButton();
                } else {
                    showFullscreenButton();
                }
            }
        } else if (i == R.id.tv_select_date) {
            showCalendar();
        } else if (i == R.id.ib_record || i == R.id.ib_record_fullscreen) {
            // The icons change at once, but starting waits for the storage permission inside
            // startRecordVideo.
            if (isRecording) {
                //停止录像
                ibRecord.setImageResource(R.drawable.hekanhu_icon_record);
                ibRecordFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_record);
                stopRecordVideo();
            } else {
                //开始录像
                ibRecord.setImageResource(R.drawable.hekanhu_icon_record_pre);
                ibRecordFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_record_pre);
                startRecordVideo();
            }

        } else if (i == R.id.ib_play_rate || i == R.id.ib_play_rate_fullscreen) {
            // The presenter picks the next rate and calls back through updateRateUi.
            cloudVideoPlayPresenter.syncRate();
        }
    }

    @Override
    public void updateRateUi(int currentPlayIndex) {
        // Saves the new index, redraws the icons and announces the speed. For example, index 1
        // gives (20 - 5) / 10 = 1.5.
        this.currentPlayIndex = currentPlayIndex;
        spHelper.put("key_play_multiple", currentPlayIndex);
        rateIndexDisplay(isPlayingVideo);

        ToastUtil2.showInfo("当前速率为：" + (10 * 2 - (currentPlayIndex * 5)) / 10.0f);
    }

    private void rateIndexDisplay(boolean isVideoPlaying) {
        // While playing, both the normal and the fullscreen rate icons show the current speed.
        // Otherwise only the normal button gets a disabled icon, and the fullscreen icon keeps its
        // last image.
        ibPlayRate.setEnabled(isVideoPlaying);
        if (isVideoPlaying) {
            switch (currentPlayIndex) {
                case PLAY_INDEX_0_5:
                    ibPlayRate.setImageResource(R.drawable.hekanhu_ic_play_0_5_x);
                    ibPlayRateFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_speed_0_5);
                    break;
                case PLAY_INDEX_1_0:
                    ibPlayRate.setImageResource(R.drawable.hekanhu_ic_play_1_0_x);
                    ibPlayRateFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_speed_1_0);
                    break;
                case PLAY_INDEX_1_5:
                    ibPlayRate.setImageResource(R.drawable.hekanhu_ic_play_1_5_x);
                    ibPlayRateFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_speed_1_5);
                    break;
                case PLAY_INDEX_2_0:
                    ibPlayRate.setImageResource(R.drawable.hekanhu_ic_play_2_0_x);
                    ibPlayRateFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_speed_2_0);
                    break;
                default:
                    break;
            }
        } else {
            switch (currentPlayIndex) {
                case PLAY_INDEX_0_5:
                    ibPlayRate.setImageResource(R.drawable.hekanhu_ic_play_0_5_x_dis);
                    break;
                case PLAY_INDEX_1_0:
                    ibPlayRate.setImageResource(R.drawable.hekanhu_ic_play_1_0_x_dis);
                    break;
                case PLAY_INDEX_1_5:
                    ibPlayRate.setImageResource(R.drawable.hekanhu_ic_play_1_5_x_dis);
                    break;
                case PLAY_INDEX_2_0:
                    ibPlayRate.setImageResource(R.drawable.hekanhu_ic_play_2_0_x_dis);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showNoDataDialog() {
        // Explains an empty day. With active service (status "1", effect "1") it is shown only
        // within ten minutes of the cloud start time and not for an offline device. With status
        // "1" and effect "2" a service-not-yet-effective message is shown instead.
        DeviceSimpleInfoEntity deviceSimpleInfoEntity = ((PlayBackActivity) getActivity()).getDeviceInfos();
        if (deviceSimpleInfoEntity == null || TextUtils.isEmpty(deviceSimpleInfoEntity.getCloud_start_time())) {
            return;
        }

        //有有效云存储
        if (deviceSimpleInfoEntity.getCloud_status().equals("1") && deviceSimpleInfoEntity.getCloud_effect().equals("1")) {
            long startTime = Long.parseLong(deviceSimpleInfoEntity.getCloud_start_time());
            //开通超过十分钟不显示
            if (System.currentTimeMillis() - (startTime * 1000) >= 10 * 60 * 1000) {
                return;
            }
            // Offline devices record nothing, so the no-data hint is skipped for them.
            if (DeviceManager.getInstance().findDeviceInAll(deviceId) != null && DeviceManager.getInstance().findDeviceInAll(deviceId).getStatus() == DeviceStatus.offline) {
                return;
            }
            CommonDialogs.createTwoButtonColorDialog(getContext(),
                    getString(R.string.hekanhu_no_cloud_data_tip),
                    getString(R.string.hekanhu_no_cloud_data_content),
                    "",
                    "确定", 0, 0, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        } else if (deviceSimpleInfoEntity.getCloud_status().equals("1") && deviceSimpleInfoEntity.getCloud_effect().equals("2")) {
            //已预订无数据 另行提示
            CommonDialogs.createTwoButtonColorDialog(getContext(),
                    getString(R.string.hekanhu_no_cloud_data_tip),
                    getString(R.string.hekanhu_service_is_ordered_but_not_take_effect),
                    "",
                    "确定", 0, 0, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }

    }

    @Override
    public void showToastError(Throwable throwable) {
        ((BaseActivity) getActivity()).showRequestErrorToast(throwable);
    }

    @Override
    public void onTimeSet(int second, boolean addCallbackDate) {
        // Passes drag mode, so no time text is shown. Only the delayed event icons are scheduled.
        showTips(second, true);
    }

    @Override
    public void onTimeChanged(int second, boolean showSpeed, boolean reverse) {
        //满足条件才切换图标
        if (showSpeed) {
            // showSpeed shows the direction icon, using the reverse image when moving backward.
            if (reverse) {
                ivVideoSpeed.setImageResource(R.drawable.hekanhu_pic_playback_reverse);
            } else {
                ivVideoSpeed.setImageResource(R.drawable.hekanhu_pic_playback_speed);
            }
            ivVideoSpeed.setVisibility(View.VISIBLE);
        }

        // Any ruler movement hides the play button and the spinner until the scroll stops and a
        // new play is requested.
        ivPlay.setVisibility(View.GONE);
        hideVideoLoading();
        showTips(second, false);
    }

    @Override
    public void setTimeRulerCurrentTime(int time, boolean forward) {
        // Lets the presenter move both the stored position and the ruler, for example after it
        // picks a start time.
        currentTimePosition = time;
        timeRuleView.setCurrentTime(time, forward);
    }

    @Override
    public void onVideoMessage(EventMessage message) {
        Logger.info("onVideoMessage:" + message.getMessageCode());
        // Messages with code 330 carry a PlaybackProgress whose play time is in milliseconds. It
        // is reduced to whole seconds to move the ruler by the elapsed difference.
        if (330 == message.getMessageCode()) {
            PlaybackProgress progress = (PlaybackProgress) message.getObject();
            long currentTime = progress.getPlayTime() / 1000;
            // The first progress after a play request enables the controls, in case onHideLoading
            // has not done so.
            if (needRefreshButtonStatus) {
                refreshButtonStatus(true);
                needRefreshButtonStatus = false;
            }
            //播放进度为0时忽略
            if (currentTime == 0) {
                return;
            }
            // Example: after playCloudVideo the first report of 12 s becomes the baseline, with
            // diff 0. A report of 13 s then moves the position forward by 1.
            if (lastPlayTime == 0) {
                lastPlayTime = currentTime;
            }
            Logger.info("cloud playback playTime:" + currentTime);
            int diff = (int) (currentTime - lastPlayTime);

            // A jump of more than 10 s is dropped without updating the baseline. Later reports are
            // measured against the last accepted value.
            if (diff > 10) {
                Logger.info("cloud playback playTime:" + "云回放进度超过10秒，进度异常丢弃");
                return;
            }

            // A negative or zero difference leaves the ruler in place, but the baseline still
            // moves to the new value.
            if (lastPlayTime != 0 && diff > 0) {
                currentTimePosition = currentTimePosition + diff;
                timeRuleView.setCurrentTime(currentTimePosition, false);
            }

            lastPlayTime = currentTime;
        }
    }

    @Override
    public void onPlayComplete() {
        // Reports the play time. Then, if video still covers the position, it offers the play
        // button. Otherwise it shows the no-video state unless the stop came from onPause. Any
        // recording in progress is stopped as well.
        Logger.info("cloud playback finish");
        cloudPlayTimeDot();
        //当前时间有视频
        if (checkCurrentTimeHasVideo()) {
            if (isNetworkEnable) {
                ivPlay.setVisibility(View.VISIBLE);
            }
            refreshButtonStatus(false);
        } else {
            if (isNetworkEnable) {
                // While offline the no-video state is skipped, leaving the network-error view in
                // place.
                if (!isVideoPaused) {
                    //暂停播放时不显示无视频
                    showNoVideo();
                    refreshButtonStatus(false);
                }
            }
        }

        //播放结束时停止录像
        if (isRecording) {
            // The player has stopped, so the clip is closed with whatever has been recorded. A
            // clip that is too short is deleted by stopRecordVideo.
            stopRecordVideo();
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onHideLoading() {
        Logger.info("cloud playback onHideloading");
        // Only the first hide after a play request counts. It enables the controls, starts the
        // play-time clock and reports the loading time measured from handlePlayVideo.
        if (needRefreshButtonStatus) {
            refreshButtonStatus(true);
            needRefreshButtonStatus = false;
            cloudPlayStart = System.currentTimeMillis();

            cloudPlayFinishLoading = System.currentTimeMillis();
            if (cloudPlayFinishLoading > cloudPlayStartLoading && cloudPlayStartLoading > 0) {
                cloudPlayLoadingDuration = (int) (cloudPlayFinishLoading - cloudPlayStartLoading);
                AppStatisticReporter.reportDuration("Playback_cloud_play_loadingtime",
                        BaseConfig.deviceToken, cloudPlayLoadingDuration);
            }
        }
    }

    /**
     * 刷新隐藏按钮状态
     */
    public void refreshButtonStatus(boolean isPlayingVideo) {
        // The flag records the state for updateRateUi. Enabling also hides the spinner and the
        // preview image. Disabling greys every control, including the fullscreen ones.
        this.isPlayingVideo = isPlayingVideo;
        if (isPlayingVideo) {
            ibScreenShot.setEnabled(true);
            ibScreenShot.setImageResource(R.drawable.hekanhu_icon_snap_shot);
            ibFullScreen.setEnabled(true);
            ibFullScreen.setImageResource(R.drawable.hekanhu_icon_full_screen);
            ibMute.setEnabled(true);
            ibScreenShotFullscreen.setEnabled(true);
            ibRecordFullscreen.setEnabled(true);
            ibVoiceFullscreen.setEnabled(true);
            // During recording the record button keeps its recording icon and state, so a refresh
            // does not overwrite them.
            if (!isRecording) {
                ibRecord.setEnabled(true);
                ibRecord.setImageResource(R.drawable.hekanhu_icon_record);
            }
            if (isMute) {
                ibMute.setImageResource(R.drawable.hekanhu_icon_mute);
            } else {
                ibMute.setImageResource(R.drawable.hekanhu_icon_not_mute);
            }

            hideVideoLoading();
            // The preview is hidden only when playback is confirmed, so the cover or placeholder
            // stays until then.
            ivPreview.setVisibility(View.GONE);
            Logger.info("cloudPlayback bg hide");

        } else {
            ibScreenShot.setEnabled(false);
            ibScreenShot.setImageResource(R.drawable.hekanhu_icon_snap_shot_dis);
            ibFullScreen.setEnabled(false);
            ibFullScreen.setImageResource(R.drawable.hekanhu_icon_full_screen_dis);
            ibRecord.setEnabled(false);
            ibRecord.setImageResource(R.drawable.hekanhu_icon_record_dis);
            ibMute.setEnabled(false);
            ibScreenShotFullscreen.setEnabled(false);
            ibRecordFullscreen.setEnabled(false);
            ibVoiceFullscreen.setEnabled(false);
            if (isMute) {
                ibMute.setImageResource(R.drawable.hekanhu_icon_mute_dis);
            } else {
                ibMute.setImageResource(R.drawable.hekanhu_icon_not_mute_dis);
            }
        }
        // Rate icons follow the same enabled state as the other controls.
        rateIndexDisplay(isPlayingVideo);
    }

    /**
     * 显示控制栏和状态栏
     */
    private void showFullscreenButton() {
        // Shows the landscape controls and posts the five-second hide task. onScreenTouch restarts
        // that timer on each touch.
        rlFullscreenTop.setVisibility(View.VISIBLE);
        viewRulerContainer.setVisibility(View.VISIBLE);
        llFullScreenVertBtn.setVisibility(View.VISIBLE);
        isRulerShow = true;
        //设置5秒后隐藏控制按钮
        handler.postDelayed(hideFullScreenButtonTask, 5000);
    }

    /**
     * 隐藏控制栏和通知栏
     */
    private void hideFullscreenButton() {
        // Hides the landscape controls. The portrait branch of onConfigurationChanged calls it
        // too, but adjustRulerViewForOrientation then shows the ruler again.
        rlFullscreenTop.setVisibility(View.GONE);
        viewRulerContainer.setVisibility(View.GONE);
        llFullScreenVertBtn.setVisibility(View.GONE);
        isRulerShow = false;


    }

    public class ShowTipsTask implements Runnable {


        /**
         * Position in seconds, set through setDate just before the task is posted.
         */
        private int newTime;

        private ShowTipsTask() {
        }

        @Override
        public void run() {
            // Collects the ALARM, VOICE and CRY types of every part covering the position, so
            // overlapping events show several icons. VIDEO parts add nothing, and with no icons
            // the tips layout is hidden.
            List<TipsLayout.ShowType> showTypes = new ArrayList<>();
            for (TimePart timePart : cloudVideoPlayPresenter.getTimeParts()) {
                if (timePart.getStartTime() <= newTime && newTime <= timePart.getEndTime()) {
                    if (timePart.getEventType() == EventType.ALARM) {
                        showTypes.add(TipsLayout.ShowType.ALARM);
                    } else if (timePart.getEventType() == EventType.VOICE) {
                        showTypes.add(TipsLayout.ShowType.VOICE);
                    } else if (timePart.getEventType() == EventType.CRY) {
                        showTypes.add(TipsLayout.ShowType.CRY);
                    }

                }
            }
            if (showTypes.size() > 0) {
                tipsLayout.showLogo(showTypes);
            } else {
                tipsLayout.setVisibility(View.INVISIBLE);
            }

        }

        public void setDate(int time) {
            this.newTime = time;
        }
    }

    @Override
    public void onEventMessage(EventMessage message) {
        // Result of a player screenshot requested by screenShot. 4117 is logged as success and
        // 4118 as failure.
        switch (message.getMessageCode()) {
            case 4117:
                Logger.info("Screenshot successfully");
                try {
                    if (isAdded()) {
                        if (!TextUtils.isEmpty(imageScreenPath) && new File(imageScreenPath).exists()) {
                            ((PlayBackActivity) getActivity()).sendNotification(new File(imageScreenPath));
                            setPreviewMediaBean(imageScreenPath);
                            ((PlayBackActivity) getActivity()).showScreenShotInformationPopup(picMedias);
                        }

                        // The album preview is shown once the fragment is attached, even when the
                        // file check above fails. Any exception is caught, so a bad path does not
                        // crash the callback.
                        rlAlbumPreview.setVisibility(View.VISIBLE);
                        ivAlbumPreview.setImageURI(Uri.parse(imageScreenPath));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4118:
                Logger.info("Screenshot failed");
                ToastUtil2.showInfo(getString(R.string.hekanhu_screenshot_failed));
                break;

        }
    }

    public void showVideoLoading() {
        // The check keeps repeated calls from restarting the spinner and hides the play button
        // while loading.
        if (flVideoLoading.getVisibility() == View.GONE) {
            ivPlay.setVisibility(View.GONE);
            flVideoLoading.setVisibility(View.VISIBLE);
            ivVideoLoading.setAnimation(rotateAnimation);
        }

    }

    public void hideVideoLoading() {
        // The animation is cleared so the spinner stops turning while hidden.
        ivVideoLoading.clearAnimation();
        flVideoLoading.setVisibility(View.GONE);
    }

    public void hideScreenShotPreview() {
        // Also hides the play icon, so the next preview starts out treated as a picture.
        rlAlbumPreview.setVisibility(View.GONE);
        ivAlbumPlay.setVisibility(View.GONE);
    }

    public void muteChange(boolean mute, boolean clickEnable) {
        // Sets the player's mute and the flag. clickEnable picks the enabled or disabled normal
        // icon, while the fullscreen icon has one style only.
        if (mute) {
            videoPlayView.setMute(true);
            ibMute.setImageResource(clickEnable ? R.drawable.hekanhu_icon_mute : R.drawable.hekanhu_icon_mute_dis);
            ibVoiceFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_mute);
            isMute = true;
        } else {
            videoPlayView.setMute(false);
            ibMute.setImageResource(clickEnable ? R.drawable.hekanhu_icon_not_mute : R.drawable.hekanhu_icon_not_mute_dis);
            ibVoiceFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_not_mute);
            isMute = false;
        }

    }

    private void screenShot() {
        // Needs a playing video and mounted external storage. After the write permission is
        // granted it names the file by the current milliseconds and asks the player to save it.
        // The result arrives later in onEventMessage.
        if (!videoPlayView.isPlaying()) {
            ToastUtil2.showInfo(getString(R.string.hekanhu_screenshot_failed));
            Logger.info("Video is not playing，screenshot failed");
        } else {
            String sdState = android.os.Environment.getExternalStorageState();
            if (!sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {
                Logger.error("No SD card, screenshot failed");
                ToastUtil2.showInfo(getString(R.string.hekanhu_screenshot_failed));
            } else {
                PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionResultCallback() {
                    @Override
                    public void grantedState(List<String> grantedList, boolean granted) {
                        if (granted) {
                            StorageDirs.getInstance().initDirs("videodemo", getContext());
                            // Images go in the per-device image directory from StorageDirs, after
                            // its directories are set up.
                            File file = new File(StorageDirs.getInstance().ensureImageDir(deviceId, getContext()), System.currentTimeMillis() + ".jpg");
                            imageScreenPath = file.getAbsolutePath();
                            MediaControl.getInstance().playScreenshot(file.getAbsolutePath(), videoPlayView.getPlayerId());
                        } else {
                            showToast(getString(R.string.hekanhu_camera_open_failed2));
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    private void setPreviewMediaBean(String path) {
        // Keeps just the latest screenshot, which the viewer and the information popup show.
        picMedias.clear();
        picMedias.add(new MediaBean(0, 0, path, 0L));

    }

    /**
     * 画布截屏
     */
    private void screenShotFromView() {
        // Captures the zoomed view directly and saves it at once, with no player event involved.
        if (videoPlayView == null) {
            return;
        }
        saveBitmap(getBitmap());
    }

    /**
     * 获取大图
     */
    public Bitmap getBitmap() {
        //获取screenSpot
        Bitmap bitmap = videoPlayView.getBitmap();
        //创建新的bitmap
        Bitmap tempBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        //创建空白画布
        Canvas canvas = new Canvas(tempBitmap);
        //往画布上绘制大图
        canvas.drawBitmap(bitmap, videoPlayView.getCurrentMatrix(), new Paint());
        // The new bitmap has the source's size and config, and the source is drawn through the
        // view's current matrix, so the saved image shows the zoomed and panned region on screen.
        return tempBitmap;

    }

    /**
     * 画布保存图片
     */
    public void saveBitmap(Bitmap bitmap) {
        // Writes the bitmap as a JPEG in the per-device image directory, then updates the preview
        // and popup the same way the player screenshot event does.
        StorageDirs.getInstance().initDirs("videodemo", getContext());
        File file = new File(StorageDirs.getInstance().ensureImageDir(deviceId, getContext()), System.currentTimeMillis() + ".jpg");
        // The name uses the current milliseconds. Any existing file with that name is removed
        // before writing.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 90 on a 0 to 100 scale. The path is stored only after the write and flush
            // succeed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            imageScreenPath = file.getAbsolutePath();
            // The host calls are made only while the fragment is attached, since they cast
            // getActivity().
            if (isAdded()) {
                if (!TextUtils.isEmpty(imageScreenPath) && new File(imageScreenPath).exists()) {
                    ((PlayBackActivity) getActivity()).sendNotification(new File(imageScreenPath));
                    setPreviewMediaBean(imageScreenPath);
                    ((PlayBackActivity) getActivity()).showScreenShotInformationPopup(picMedias);
                }
                rlAlbumPreview.setVisibility(View.VISIBLE);
                ivAlbumPreview.setImageURI(Uri.parse(imageScreenPath));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil2.showInfo(getString(R.string.hekanhu_screenshot_failed));
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil2.showInfo(getString(R.string.hekanhu_screenshot_failed));
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 开始录制视频
     */
    private void startRecordVideo() {
        // After the write permission is granted it starts recording to a new .mp4 in the
        // per-device video directory, then starts the tick timer and marks the ruler as recording.
        PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionResultCallback() {
            @Override
            public void grantedState(List<String> grantedList, boolean granted) {
                if (granted) {
                    StorageDirs.getInstance().initDirs("videodemo", getContext());
                    File file = new File(StorageDirs.getInstance().ensureVideoDir(deviceId, getContext()), System.currentTimeMillis() + ".mp4");
                    videoRecordPath = file.getAbsolutePath();
                    // The middle argument 1 turns recording on. stopRecordVideo passes 0 to turn
                    // it off for the same player and path.
                    MediaControl.getInstance().playRecordVideoOnOff(videoPlayView.getPlayerId(), 1, videoRecordPath);
                    isRecording = true;
                    //显示录制时长
                    startShowRecordTime();
                    // The current frame is kept as the clip's cover, to be shown in the album
                    // preview after a successful save.
                    timeRuleView.setRecordingVideo(true);
                    //保存封面
                    videoCoverBitmap = videoPlayView.getBitmap();
                } else {
                    showToast(getString(R.string.hekanhu_camera_open_failed2));
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 停止录制视频
     */
    private void stopRecordVideo() {
        // Stops recording, then either deletes a too-short clip or publishes the saved one.
        // Example: the timer ticks at 0 s, 1 s, and so on. Stopping at 9.5 s leaves recordTime at
        // 10 and deletes the clip, while stopping at 10.5 s leaves 11 and keeps it.
        long result = MediaControl.getInstance().playRecordVideoOnOff(videoPlayView.getPlayerId(), 0, videoRecordPath);
        Logger.info("record video result:" + result);
        isRecording = false;
        timeRuleView.setRecordingVideo(false);
        //停止录像
        if (recordTime < MIN_RECORD_TIME) {
            //录制时长过短，删除文件
            if (videoRecordPath != null) {
                File videoRecordFile = new File(videoRecordPath);
                if (videoRecordFile.exists()) {
                    videoRecordFile.delete();
                }
            }
            stopShowRecordTime();
            ToastUtil2.showInfo(getString(R.string.hekanhu_record_video_too_short));
        } else {
            // The kept clip is reported and sent to the host. It then becomes the only entry in
            // videoMedias, and the preview shows its cover with the play icon.
            stopShowRecordTime();
            AppStatisticReporter.reportDuration("icloud_video_save",
                    BaseConfig.deviceToken, 0);
            ((PlayBackActivity) getActivity()).sendNotification(new File(videoRecordPath));
            videoMedias.clear();
            // MediaBean type 1 is used for the recorded clip here, while setPreviewMediaBean uses
            // 0 for screenshots.
            videoMedias.add(0, new MediaBean(0, 1, videoRecordPath, 0L, "", 0, 0));
            if (isAdded()) {
                ((PlayBackActivity) getActivity()).showVideoRecordInformationPopup(videoMedias);
                rlAlbumPreview.setVisibility(View.VISIBLE);
                ivAlbumPlay.setVisibility(View.VISIBLE);
                if (videoCoverBitmap != null) {
                    ivAlbumPreview.setImageBitmap(videoCoverBitmap);
                }
            }
        }
    }

    /**
     * 显示视频录制时间
     */
    private void startShowRecordTime() {
        // Ticks start at once and then every second on the main thread. Each tick shows the
        // current count and then increments it, so the label starts at zero.
        tvRecordTime.setVisibility(View.VISIBLE);
        recordDispose = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Once the count passes 300 (at about the 301st second), the timeout flag
                        // is set before stopping, so stopShowRecordTime shows the too-long
                        // message.
                        if (recordTime > MAX_RECORD_TIME) {
                            isVideoTimeOut = true;
                            stopRecordVideo();
                            return;
                        }
                        tvRecordTime.setText(TimeFormatUtil.formatMinutes(recordTime));
                        recordTime++;
                    }
                });
    }

    private void stopShowRecordTime() {
        // Hides the label, resets the count for the next clip, shows the timeout message if one is
        // pending, and disposes the timer.
        tvRecordTime.setVisibility(View.GONE);
        recordTime = 0;
        if (isVideoTimeOut) {
            ToastUtil2.showInfo(getString(R.string.hekanhu_record_video_too_long));
            isVideoTimeOut = false;
        }
        if (recordDispose != null) {
            recordDispose.dispose();
        }


    }

    @Override
    public boolean getIsToday() {
        // The presenter reads this to decide whether the ruler should end at the current time.
        return isToday;
    }

    @Override
    public int getCurrentTimePosition() {
        return currentTimePosition;
    }

    @Override
    public void setCalendarInitStatus(boolean status) {
        // Set by the presenter while it loads calendar data. The calendar and the day buttons
        // check it before doing anything.
        isInitCalendarData = status;

    }

    /**
     * 向后查找有录像的日期
     */
    private void getRightEnableDay() {
        // Looks ahead one day at a time, up to enableDays.size() - 1 days, for the first day start
        // (in ms) found in markDays. Example: from day D it checks D+86400 s, then D+172800 s,
        // stopping at the first match.
        List<Long> enableDays = cloudVideoPlayPresenter.getEnableDays();
        List<Long> markDays = cloudVideoPlayPresenter.getMarkDays();
        for (int i = 1; i < enableDays.size(); i++) {
            // startTimeStamp is in seconds and markDays in milliseconds, hence the multiplication
            // by 1000 before the lookup.
            if (markDays.contains((startTimeStamp + i * MAX_SECOND) * 1000)) {
                startTimeStamp += i * MAX_SECOND;
                break;
            }

        }
    }

    /**
     * 向前查找有录像的日期
     */
    private void getLeftEnableDay() {
        // Mirror of getRightEnableDay. It steps back one day at a time and moves startTimeStamp to
        // the first earlier day start found in markDays.
        List<Long> enableDays = cloudVideoPlayPresenter.getEnableDays();
        List<Long> markDays = cloudVideoPlayPresenter.getMarkDays();
        for (int i = 1; i < enableDays.size(); i++) {
            if (markDays.contains((startTimeStamp - i * MAX_SECOND) * 1000)) {
                startTimeStamp -= i * MAX_SECOND;
                break;
            }
        }
    }


}
