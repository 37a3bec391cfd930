/*
 * Plays back recordings stored on a camera's memory card, driven by a 24-hour time ruler. After
 * the view is created it subscribes to SDK and EventBus events and asks the camera for card info;
 * a reply with a card present starts a paged file search for the selected day, and the results are
 * mapped to TimeParts, drawn on the ruler and used to pick a start position. When the ruler stops,
 * its position is resolved to a file and an offset, a P2P link is opened and the player seeks
 * there, while progress messages move currentTimePosition forward. Day switching, orientation,
 * screenshots, mute icons and duration statistics all share startTimeStamp (local midnight in
 * epoch seconds), currentTimePosition (seconds into that day), timeParts and currentFileName.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.hjkh.data.event.ConnectEvent;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.ImageShowActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.PlayBackActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarView;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarDaysHelper;
import com.evrerel.universalapp.smarthome.hjkh.video.data.mapper.TFRemoteFileModelMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.widget.TimeRuleView;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.widget.TipsLayout;
import com.evrerel.universalapp.smarthome.sdkinit.SdkInitManager;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.smarthome.util.StorageDirs;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.bean.TFCardInfo;
import com.galsania.avlib.bean.TFSearchPrm;
import com.galsania.avlib.event.eventcallback.BaseEventCallback;
import com.galsania.avlib.event.eventcallback.EventCallBack;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.widget.VideoPlayView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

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

public class TFPlayBackFragment extends BaseFragment implements View.OnClickListener, TimeRuleView.OnTimeChangedListener, TimeRuleView.OnTimeSetListener, BaseEventCallback.OnEventListener, OnVideoViewListener {
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    public static final String TAG = TFPlayBackFragment.class.getSimpleName();
    /**
     * Read from the fragment arguments in initData; passed to every SDK call and matched against
     * the device id of heartbeat events.
     */
    private String deviceId;
    private RelativeLayout rlLayout;
    private ImageView ivPreview;
    private ImageView ivPlay;
    private ImageView ivVideoSpeed;
    private ImageView ivPreviousDay;
    private ImageView ivNextDay;
    private TextView tvSelectDate;
    private TextView tvName;
    private TextView tvZoomScale;
    private RoundImageView ivAlbumPreview;
    private ImageButton ibFullScreen;
    private ImageButton ibScreenShot;
    private ImageButton ibScreenShotFullscreen;
    private ImageButton ibMute;
    private ImageButton ibVoiceFullscreen;
    private ImageView ivFullscreenBack;
    private ImageView ivVideoLoading;
    private ImageView ivAlbumPlay;
    private LinearLayout llNoVideo;
    private LinearLayout llFullScreenVertBtn;
    private TipsLayout tipsLayout;
    private TextView tvNetworkError;
    private FrameLayout flVideoLoading;
    private RelativeLayout rlFullscreenTop;
    private RelativeLayout rlAlbumPreview;
    private VideoPlayView videoPlayView;
    private FrameLayout viewRulerBg;            // 标尺控件的阴影部分
    private View viewRulerContainer;
    private View viewNormalPanel;
    private View viewSelectDate;
    private TimeRuleView timeRuleView;
    /**
     * Infinite spin for the loading indicator, configured in initView and attached by
     * showLoadingVideo.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Created in initData, so it exists only after onCreateView; it runs hideFullScreenButtonTask
     * after its 5000 ms delay.
     */
    private Handler handler;
    /**
     * Turns each raw page of search results into TimePart entries for the ruler.
     */
    private TFRemoteFileModelMapper tfRemoteFileModelMapper;
    /**
     * Recordings found for the selected day, gathered across all pages of one search and cleared
     * by updateData. Their start and end times are compared with currentTimePosition, so they are
     * in seconds from startTimeStamp.
     */
    private List<TimePart> timeParts;
    /**
     * Each start/finish pair below holds wall-clock milliseconds and is used only to compute
     * durations for AppStatisticReporter. A start of 0 means no measurement is running, so nothing
     * is reported.
     */
    private long tfPlayStartLoading;
    private long tfPlayFinishLoading;
    private int tfPlayLoadingDuration;
    private long tfStartLoadingData;
    private long tfFinishLoadingData;
    private int tfLoadingDataDuration;
    private long tfPlayStart;
    private long tfPlayEnd;
    private int tfPlayDuration;
    /**
     * Marks entry to landscape; its difference to fullScreenEnd is reported when the screen
     * returns to portrait.
     */
    private long fullScreenStart;
    private long fullScreenEnd;
    /**
     * Millisecond offset into currentFileName where playback should begin; set by handlePlayVideo
     * and used by playTFVideo to seek.
     */
    private int currentVideoStartPosition;
    /**
     * Seconds since startTimeStamp that the ruler points at; set by ruler callbacks and advanced
     * by progress messages.
     */
    private int currentTimePosition;
    private int fullScreenDuration;
    /**
     * Last reported playback time in seconds. 0 means there is no baseline yet, so the next
     * progress message only sets it and does not move the ruler.
     */
    private long lastPlayTime;
    private boolean isToday;
    /**
     * Whether the landscape overlay (top bar, ruler, side buttons) is showing; taps on the video
     * or the preview flip it.
     */
    private boolean isRulerShow;
    /**
     * Drives only the mute icon choice in refreshButtonStatus and muteChange.
     */
    private boolean isMute;
    /**
     * Kept current by ConnectEvent. While false, day switching and the play button are ignored,
     * and no link is opened from the ruler.
     */
    private boolean isNetworkEnable;
    /**
     * Formats the date label from startTimeStamp, which is first turned into milliseconds.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Local midnight of the selected day in epoch seconds; the base for every ruler position and
     * the start of each search.
     */
    private long startTimeStamp;
    /**
     * Number of days that may be browsed; at 1 or less both day buttons stay disabled.
     */
    private int supportTFPlaybackDays;
    /**
     * Day starts in milliseconds offered by the calendar. updateDate treats the last entry as the
     * earliest selectable day.
     */
    private List<Long> enableDays = new ArrayList<>();
    /**
     * 1-based page number of the running search; reset by updateData and raised after each full
     * page.
     */
    private int page;
    /**
     * File chosen by handlePlayVideo that the next link will stream.
     */
    private String currentFileName;
    /**
     * Ten minutes in seconds, used to start playback shortly before the end of a recording.
     */
    private static final int TEN_MINUTE = 600;
    /**
     * One day in seconds; the step for the previous and next day buttons.
     */
    private static final long MAX_SECOND = 86400;
    private static final int pageSize = 15; // 每页的数量
    private boolean needRefreshButtonStatus = true;  // 是否需要刷新button enable状态
    private VideoSettingsStore sharedPreferencesManager;
    /**
     * Path of the latest screenshot. It is set before the capture request so the capture-success
     * event can find the file.
     */
    private String imageScreenPath;
    /**
     * Video zoom rounded to one decimal; any value other than 1 sends screenshots through the
     * rendered-bitmap route.
     */
    private float currentZoomScale = 1.0f;
    /**
     * Installed on the host activity in initData so that screen touches in landscape restart the
     * overlay auto-hide timer.
     */
    public PlayBackActivity.OnScreenTouchListener onScreenTouchListener;

    public List<MediaBean> picMedias = new ArrayList<>();   // 用于截图预览

    /**
     * Makes sure the search loading time is reported only once for this fragment instance.
     */
    private boolean hasAddEvent = false;


    /**
     * The device id goes into the arguments Bundle, so it is still there when the system recreates
     * the fragment; initData reads it back.
     */
    public static TFPlayBackFragment newInstance(String deviceId) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        TFPlayBackFragment fragment = new TFPlayBackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hekanhu_fragment_cloud_playback, container, false);

        // initView must run before initData, because initData writes to the views and needs
        // supportTFPlaybackDays, which initView sets.
        initView(view);
        // Sizes the video area to 16:9 once the first layout pass has run.
        resizeVideoView();

        initData();
        timeRuleView.setCurrentTime(currentTimePosition, false);
        initScrollListener();
        timeRuleView.setOnActionListener(new TimeRuleView.OnActionListener() {
            @Override
            public void onActionDown() {
            }

            // Pinching the ruler hides the speed indicator; onTimeChanged shows it again with the
            // direction icon when the scale flag is set.
            @Override
            public void onScaleBegin() {
                ivVideoSpeed.setVisibility(View.INVISIBLE);
            }
        });


        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The SDK listener is also removed in onPause and added again in onResume; both
        // registrations made here are undone in onDestroy.
        EventCallBack.getInstance().addCallbackListener(this);
        EventBus.getDefault().register(this);
        // Its reply arrives as code 770 in onEventMessage. When a card is present, that reply
        // starts the file search, so nothing is loaded before this call.
        MediaControl.getInstance().p2pGetTFInfo(deviceId, "123456");
        // Start of the search loading measure; the last page of the reply closes it.
        tfStartLoadingData = System.currentTimeMillis();
    }

    private void initData() {
        isToday = true;
        // Depends on supportTFPlaybackDays, which initView has already set.
        enableDays = CalendarDaysHelper.getEnableDays(supportTFPlaybackDays);
        this.onScreenTouchListener = new PlayBackActivity.OnScreenTouchListener() {
            @Override
            public void onScreenTouch() {
                // Only in landscape: each touch cancels the pending hide and schedules a new one
                // 5000 ms later, so the overlay stays up while the user is active.
                if (TFPlayBackFragment.this.isAdded() && TFPlayBackFragment.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    handler.removeCallbacks(hideFullScreenButtonTask);
                    handler.postDelayed(hideFullScreenButtonTask, 5000);
                }
            }
        };
        ((PlayBackActivity) getActivity()).setOnScreenTouchListener(this.onScreenTouchListener);
        // Requires the arguments set by newInstance; getArguments() is not null-checked.
        deviceId = getArguments().getString("deviceId");


        handler = new Handler();
        tfRemoteFileModelMapper = new TFRemoteFileModelMapper();
        timeParts = new ArrayList<>();
        currentVideoStartPosition = 0;
        lastPlayTime = 0;

        isRulerShow = true;
        startTimeStamp = getTodayStartTime();
        // 今天当前时间对应所在位置
        currentTimePosition = (int) (System.currentTimeMillis() / 1000 - startTimeStamp - 10 * 60);
        tvSelectDate.setText(simpleDateFormat.format(new Date(startTimeStamp * 1000)));

        isMute = true;
        isNetworkEnable = NetworkManager.getInstance().isNetworkAvailable();

        timeRuleView.setToday(true);
        // Adds the ten minutes back, so the ruler's end of today is the present moment (51600 +
        // 600 = 52200 in the example).
        timeRuleView.setEndTimeofToday(currentTimePosition + 10 * 60);
        timeRuleView.setRecordingVideo(false);

        // The lookup result is not cached, so the second call repeats the search; the name is left
        // unchanged when the device is not found.
        if (DeviceManager.getInstance().findDeviceInAll(deviceId) != null) {
            tvName.setText(DeviceManager.getInstance().findDeviceInAll(deviceId).getDeviceName());
        }
    }

    private void initView(View view) {
        sharedPreferencesManager = new VideoSettingsStore(getContext());
        // Needed before initData, which builds enableDays from this count, and below, where it
        // decides whether the previous-day button starts disabled.
        supportTFPlaybackDays = DeviceManager.getInstance().getCurrentState();
        videoPlayView = view.findViewById(R.id.view_video_play);
        viewRulerContainer = view.findViewById(R.id.view_ruler_container);
        viewNormalPanel = view.findViewById(R.id.ll_normal_panel);
        viewSelectDate = view.findViewById(R.id.ll_select_date);
        timeRuleView = view.findViewById(R.id.TimeRuleView);
        tipsLayout = view.findViewById(R.id.TipsLayout);
        ibFullScreen = view.findViewById(R.id.ib_full_screen);
        ibScreenShot = view.findViewById(R.id.ib_screen_shot);
        ibMute = view.findViewById(R.id.ib_voice);

        ivFullscreenBack = view.findViewById(R.id.iv_fullscreen_back);
        rlLayout = view.findViewById(R.id.rl_layout);
        ivPreview = view.findViewById(R.id.iv_preview);
        ivPlay = view.findViewById(R.id.iv_video_play);
        ivPreviousDay = view.findViewById(R.id.iv_previous);
        ivNextDay = view.findViewById(R.id.iv_next);
        tvSelectDate = view.findViewById(R.id.tv_select_date);
        rlFullscreenTop = view.findViewById(R.id.rl_fullscreen_top);
        llNoVideo = view.findViewById(R.id.ll_no_video);
        viewRulerBg = view.findViewById(R.id.view_ruler_bg);
        tvNetworkError = view.findViewById(R.id.tv_network_error);

        flVideoLoading = view.findViewById(R.id.fl_video_loading);
        ivVideoLoading = view.findViewById(R.id.iv_video_loading);

        rlAlbumPreview = view.findViewById(R.id.rl_album_preview);
        ivAlbumPreview = view.findViewById(R.id.iv_album_preview);
        ivAlbumPlay = view.findViewById(R.id.iv_album_play);
        ivVideoSpeed = view.findViewById(R.id.iv_video_speed);

        ibVoiceFullscreen = view.findViewById(R.id.ib_voice_fullscreen);
        ibScreenShotFullscreen = view.findViewById(R.id.ib_screen_shot_fullscreen);

        llFullScreenVertBtn = view.findViewById(R.id.ll_fullscreen_vertical_button);
        tvName = view.findViewById(R.id.tv_name);
        tvZoomScale = view.findViewById(R.id.tv_zoom_scale);

        // Pivots around the view's center; one turn takes 1000 ms, and a repeat count of -1
        // repeats without end until hideVideoLoading clears it.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);

        // The fragment opens on today, so there is no later day to go to.
        ivNextDay.setEnabled(false);

        if (supportTFPlaybackDays <= 1) {
            ivPreviousDay.setEnabled(false);
        }

        timeRuleView.setOnTimeChangedListener(this);
        timeRuleView.setOnTimeSetListener(this);
        ivPreviousDay.setOnClickListener(this);
        ivNextDay.setOnClickListener(this);
        ibScreenShot.setOnClickListener(this);
        ibFullScreen.setOnClickListener(this);
        ivFullscreenBack.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        videoPlayView.setOnVideoPlayViewListener(this);
        ibMute.setOnClickListener(this);
        ivPreview.setOnClickListener(this);

        tvSelectDate.setOnClickListener(this);
        rlAlbumPreview.setOnClickListener(this);
        ibVoiceFullscreen.setOnClickListener(this);
        ibScreenShotFullscreen.setOnClickListener(this);

        // Taps on the video toggle the overlay only in landscape; in portrait they do nothing
        // here.
        videoPlayView.setOnVideoPlayViewClick(new VideoPlayView.OnVideoPlayViewClick() {
            @Override
            public void onViewClick() {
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
            public void onZoomChange(float mCurrentScale) {
                // The ".0" pattern with US symbols always uses a dot as the separator, so
                // Float.valueOf can parse the result in any locale; for example, 1.46 becomes
                // "1.5".
                DecimalFormat decimalFormat = new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US));
                currentZoomScale = Float.valueOf(decimalFormat.format(mCurrentScale));
                String zoomLabel = String.format("%s X", currentZoomScale);
                tvZoomScale.setText(zoomLabel);
                // The label stays hidden at no zoom and appears once the rounded scale differs
                // from 1.0.
                if ("1.0 X".equals(zoomLabel)) {
                    tvZoomScale.setVisibility(View.GONE);
                } else {
                    tvZoomScale.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Status 1 is handled as a lost connection: the play-time measure is closed if playback was
     * started, the placeholder and network error are shown, and the buttons are disabled. Status 2
     * hides the error and reopens the link with reconnect set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveConnect(ConnectEvent connectEvent) {
        Logger.info("video init receive connect event:" + connectEvent.getStatus());
        if (connectEvent.getStatus() == 1) {
            if (videoPlayView.isCallPlay()) {
                tfPlayTimeDot();
            }
            isNetworkEnable = false;
            ivPreview.setVisibility(View.VISIBLE);
            ivPreview.setImageResource(R.drawable.hekanhu_pic_playback_placeholder);
            llNoVideo.setVisibility(View.GONE);
            hideVideoLoading();
            tvNetworkError.setVisibility(View.VISIBLE);
            refreshButtonStatus(false);
        } else if (connectEvent.getStatus() == 2) {
            isNetworkEnable = true;
            tvNetworkError.setVisibility(View.GONE);   // 隐藏网络异常提示

            // On success the link callback restarts currentFileName and seeks to
            // currentVideoStartPosition, so playback resumes where it was last resolved.
            getLinkHandler(true);

        }
    }

    /**
     * Posted with a 5000 ms delay by showFullscreenButton and onScreenTouch; removed when leaving
     * landscape.
     */
    private Runnable hideFullScreenButtonTask = new Runnable() {
        @Override
        public void run() {
            hideFullscreenButton();
        }
    };

    /**
     * Makes the overlay visible and schedules it to hide after 5000 ms.
     */
    private void showFullscreenButton() {
        rlFullscreenTop.setVisibility(View.VISIBLE);
        viewRulerContainer.setVisibility(View.VISIBLE);
        llFullScreenVertBtn.setVisibility(View.VISIBLE);
        isRulerShow = true;
        handler.postDelayed(hideFullScreenButtonTask, 5000);
    }

    /**
     * Only hides views and flips the flag; it does not cancel a pending hide task.
     */
    private void hideFullscreenButton() {
        rlFullscreenTop.setVisibility(View.GONE);
        viewRulerContainer.setVisibility(View.GONE);
        llFullScreenVertBtn.setVisibility(View.GONE);
        isRulerShow = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback that is interrupted closes the play-time measure; the preview covers the frozen
        // frame and the buttons are disabled until playback reports again.
        if(videoPlayView.isPlaying()){
            tfPlayTimeDot();
            ivPreview.setVisibility(View.VISIBLE);
            refreshButtonStatus(false);
        }
        // No SDK events are handled while paused; onResume registers again.
        EventCallBack.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventCallBack.getInstance().addCallbackListener(this);
        // With data loaded, returning re-resolves the file and offset at the current position.
        // Because force is true, handlePlayVideo does not open a link here, so playback is not
        // restarted automatically.
        if (timeParts != null && !timeParts.isEmpty()) {
            timeRuleView.setCurrentTime(currentTimePosition, true);
            handlePlayVideo(currentTimePosition, true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCallBack.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onVideoMessage(EventMessage eventMessage) {
        // The first progress message after a new play request enables the buttons, as
        // onHideLoading would. The ruler then moves by the elapsed difference: if lastPlayTime is
        // 100 and time is 103, the position grows by 3 seconds. A time that does not grow only
        // resets the baseline.
        if (eventMessage.getMessageCode() == 330) {    // 播放期间的进度
            PlaybackProgress progress = (PlaybackProgress) eventMessage.getObject();
            // 时间轴刷新
            long time = progress.getPlayTime() / 1000;
            Logger.info("onVideoMessage needRefreshButtonStatus:" + needRefreshButtonStatus);
            if (needRefreshButtonStatus) {
                refreshButtonStatus(true);
                needRefreshButtonStatus = false;
            }
            if (time == 0)
                return;
            if (lastPlayTime != 0 && time > lastPlayTime) {
                currentTimePosition += (int) (time - lastPlayTime);
                timeRuleView.setCurrentTime(currentTimePosition, false);
            }
            lastPlayTime = time;
            Logger.info("tf playback lastPlayTime:" + lastPlayTime);
        }
    }

    @Override
    public void onEventMessage(EventMessage eventMessage) {
        Logger.info("tf playback :" + eventMessage.getMessageCode());
        switch (eventMessage.getMessageCode()) {
            // Code 4117 is handled as a finished SDK capture. The file at imageScreenPath is
            // announced to the gallery, kept as the only preview item and shown in the activity
            // popup, and the thumbnail is displayed. Any exception is printed and ignored.
            case 4117:
                Logger.info("Screenshot successfully");
                try {
                    if (isAdded()) {
                        if (!TextUtils.isEmpty(imageScreenPath) && new File(imageScreenPath).exists()) {
                            ((PlayBackActivity) getActivity()).sendNotification(new File(imageScreenPath));   //更新相册
                            setPreviewMediaBean(imageScreenPath);
                            ((PlayBackActivity) getActivity()).showScreenShotInformationPopup(picMedias);
                        }
                        rlAlbumPreview.setVisibility(View.VISIBLE);  //显示截图预览图片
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
            // Either code is handled as the end of playback and shows the no-video state.
            case 13:
            case 12293:
                Logger.info("tf playback finish");
                showNoVideo();
                break;
            case 12289:
                Logger.info("tf playbac 获取卡回放视频列表失败");
                break;
            case 8200:
            case 8201:
                // Only events for this fragment's device count. The buttons are disabled and the
                // link is reopened with reconnect set, and the success callback continues playback
                // of the current file.
                if (eventMessage.getDeviceId().equals(deviceId)) {
                    Logger.warn("收到心跳失败，重新去打洞");
                    videoPlayView.isCallPlay();
                    refreshButtonStatus(false);
                    getLinkHandler(true);
                }
                break;
            case 770:
                // An sdExist value of 1 starts the day search through updateData. A value of 2
                // shows a toast when the activity reports the card is formatting and shows the
                // card dialog otherwise. Any other value shows the no-card page and sets the
                // activity's card status to 2. tfInfoStr is only logged.
                TFCardInfo tfCardInfo = (TFCardInfo) eventMessage.getObject();
                String tfInfoStr;
                if (tfCardInfo.getSdExist() == 1) {
                    tfInfoStr = "可用空间" + tfCardInfo.getSdFreeSize() + "MB";
                    tfInfoStr = tfInfoStr + "\n总空间" + tfCardInfo.getSdTotalSize() + "MB";
                    updateData();
                } else if (tfCardInfo.getSdExist() == 2) {
                    tfInfoStr = "SD卡需要格式化";
                    if(((PlayBackActivity)getActivity()).isTfFormat()){
                        showToast("TF卡正在格式化，请稍候再试");
                    }else{
                        ((PlayBackActivity) getActivity()).showNoTFCardWebViewWithDialog();
                    }
                } else {
                    tfInfoStr = "SD卡不存在";
                    ((PlayBackActivity) getActivity()).showNoTFCardWebView();
                    ((PlayBackActivity) getActivity()).setTfCardStatus(2);
                }
                Logger.info("tf playback tf卡信息" + tfInfoStr);

                break;
            case 12308:
                // Code 12308 carries one page of search results. An empty first page means the day
                // has no recordings: the no-video state and a dialog are shown, and the method
                // returns before the ruler or position is touched.
                List<Object> obj = (List<Object>) eventMessage.getObject();
                if ((obj == null || obj.size() == 0) && page == 1) {
                    showNoVideo();
                    showNoDataDialog();
                    return;
                }
                // A full page of pageSize entries means more files may follow, so the entries are
                // appended, the ruler is redrawn, page is advanced and another search is sent.
                // Paging stops at the first reply with fewer entries.
                if (obj != null && obj.size() == pageSize) {
                    timeParts.addAll(tfRemoteFileModelMapper.transform(obj));
                    timeRuleView.setTimePartList(timeParts);
                    page++;
                    getData(startTimeStamp);
                } else if (obj != null && obj.size() > pageSize) {
                    // 超出每页数量的结果不处理
                } else {
                    // This is the last page; a null list adds nothing but the ruler is still
                    // redrawn.
                    if (obj != null)
                        timeParts.addAll(tfRemoteFileModelMapper.transform(obj));
                    timeRuleView.setTimePartList(timeParts);

                    // Closes the loading measure started in onViewCreated. hasAddEvent stops later
                    // searches, such as other days, from reporting again.
                    if(!hasAddEvent){
                        tfFinishLoadingData = System.currentTimeMillis();
                        hasAddEvent = true;
                        if(tfFinishLoadingData > tfStartLoadingData && tfStartLoadingData > 0){
                            tfLoadingDataDuration = (int)(tfFinishLoadingData - tfStartLoadingData);
                            if(tfLoadingDataDuration > 0){
                                AppStatisticReporter.reportDuration("Playback_card_progressbar_loadingtime", BaseConfig.deviceToken, tfLoadingDataDuration);
                            }
                        }
                    }

                    if (!isToday || timeParts.size() <= 0) {
                        // 非今天或没有录像时不调整播放位置
                    } else {
                        // 判断第一次进入的时间点是不是存在卡录像,如果找不到则跳到有video时刻
                        boolean isFound = false;
                        // Matches with a half-open interval, [start, end). showTips and
                        // handlePlayVideo accept the end second as well.
                        for (TimePart part : timeParts) {
                            if (part.getStartTime() <= currentTimePosition && currentTimePosition < part.getEndTime()) {
                                isFound = true;
                                break;
                            }
                        }

                        if (!isFound) {
                            // For example, if the last part runs from 46800 to 48600 (13:00 to
                            // 13:30) and the position is 51600, the length 1800 is over 600, so
                            // the position becomes 48000, ten minutes before the end. A part of
                            // 600 s or less starts at its beginning. A position before the last
                            // part's start jumps to that start.
                            if (currentTimePosition >= timeParts.get(timeParts.size() - 1).getEndTime()) {
                                if (timeParts.get(timeParts.size() - 1).getEndTime() - timeParts.get(timeParts.size() - 1).getStartTime() > TEN_MINUTE) {
                                    currentTimePosition = timeParts.get(timeParts.size() - 1).getEndTime() - TEN_MINUTE;
                                } else {
                                    currentTimePosition = timeParts.get(timeParts.size() - 1).getStartTime();
                                }
                            } else if (currentTimePosition <= timeParts.get(timeParts.size() - 1).getStartTime()) {
                                currentTimePosition = timeParts.get(timeParts.size() - 1).getStartTime();
                            }
                        }
                    }
                    // handlePlayVideo is called with force true, so it only records the file and
                    // offset for that position without opening a link.
                    timeRuleView.setCurrentTime(currentTimePosition, true);
                    handlePlayVideo(currentTimePosition, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called after startTimeStamp has changed. It updates the day buttons and ruler bounds, sets
     * isToday, shows the new date and starts a fresh search, leaving the preview covering the
     * video.
     */
    private void updateDate() {
        isToday = false;
        // The previous day's playback stops counting toward play time here.
        tfPlayTimeDot();
        // With a single supported day, both buttons are disabled and the ruler is treated as
        // today, ending at the present moment.
        if (supportTFPlaybackDays == 1) {
            ivNextDay.setEnabled(false);
            ivPreviousDay.setEnabled(false);

            timeRuleView.setToday(true);
            timeRuleView.setEndTimeofToday((int) (System.currentTimeMillis() / 1000 - startTimeStamp));
            isToday = true;
        } else {
            if (startTimeStamp < getTodayStartTime()) {
                // Comparing with the last enabled day, converted to seconds, disables the previous
                // button on the earliest selectable day.
                if (startTimeStamp == enableDays.get(enableDays.size() - 1) / 1000) {
                    ivPreviousDay.setEnabled(false);
                } else {
                    ivPreviousDay.setEnabled(true);
                }
                ivNextDay.setEnabled(true);

                timeRuleView.setToday(false);
                // For a past day the ruler end is set to the current position rather than to the
                // end of the day.
                timeRuleView.setEndTimeofToday(currentTimePosition);
            } else {
                ivNextDay.setEnabled(false);
                ivPreviousDay.setEnabled(true);

                timeRuleView.setToday(true);
                // For today the ruler ends at now, measured in seconds since midnight.
                timeRuleView.setEndTimeofToday((int) (System.currentTimeMillis() / 1000 - startTimeStamp));
                isToday = true;
            }
        }
        tvSelectDate.setText(simpleDateFormat.format(new Date(startTimeStamp * 1000)));
        updateData();
        hideVideoLoading();
        ivPlay.setVisibility(View.GONE);
        ivPreview.setVisibility(View.VISIBLE);
        tipsLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets paging and empties the ruler before requesting page 1; replies arrive as code 12308,
     * and each full page requests the next.
     */
    private void updateData() {
        page = 1;
        timeParts.clear();
        timeRuleView.setTimePartList(timeParts);
        getData(startTimeStamp);
    }

    @SuppressLint("SetTextI18n")
    private void getLinkHandler(boolean isReconnect) {
        Logger.info("video init getLinkerHandler");
        if (isReconnect) {
            Logger.info("reConnect clear device link");
        }
        getDeviceLinkHandler(isReconnect);
    }

    private void getDeviceLinkHandler(boolean isReconnect) {
        // The card's files play over the camera's P2P link (a new one on reconnect): the chosen
        // file from its start, then moved to the offset the ruler points at.
        SdkInitManager.getInstance(getContext()).initP2POnly2();
        MediaControl.getInstance().getLinkHandler(deviceId, BaseConfig.deviceToken, "123456", isReconnect, 10, new ValueCallBack<LinkInfo>() {
            @Override
            public void success(LinkInfo linkInfo) {
                // Any current P2P stream is stopped before the new one starts, so only one file
                // plays at a time.
                videoPlayView.stopVideoByP2P();
                videoPlayView.playTFVideoByP2P(deviceId, "", linkInfo.getLinkHandler(), currentFileName, "123456", "", BaseConfig.deviceToken);
                playTFVideo(0);
            }

            @Override
            public void fail(long errorCode, String errorMsg) {
                Logger.warn("tf playback link fail:" + errorCode);
                hideVideoLoading();
            }
        });
    }


    /**
     * Searches from the day's start to calcuEndTimeStamp, both in seconds, for the current page
     * with pageSize entries per page.
     */
    private void getData(long startTimeStamp) {
        TFSearchPrm parameter = new TFSearchPrm(deviceId, "123456", 0, startTimeStamp, calcuEndTimeStamp(startTimeStamp), page, pageSize);
        MediaControl.getInstance().p2pGetTFRemoteFile(parameter);
    }

    /**
     * Today's search ends at now. A past day's search ends at the next midnight, because setting
     * HOUR_OF_DAY to 24 on a lenient Calendar rolls over to 00:00 of the following day, which is
     * usually start + 86400. Both cases return seconds.
     */
    private long calcuEndTimeStamp(long startTimeStamp) {
        long endTimeStamp;
        if (startTimeStamp >= getTodayStartTime()) {
            endTimeStamp = System.currentTimeMillis();
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(startTimeStamp * 1000));
            calendar.set(Calendar.HOUR_OF_DAY, 24);// 指定小时
            calendar.set(Calendar.MINUTE, 0);// 指定的分钟
            calendar.set(Calendar.SECOND, 0);// 指定的秒
            calendar.set(Calendar.MILLISECOND, 0);// 指定毫秒
            endTimeStamp = calendar.getTimeInMillis();
        }

        return endTimeStamp / 1000;
    }

    /**
     * Local midnight of the current day, truncated to whole seconds.
     */
    private long getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);// 指定小时
        calendar.set(Calendar.MINUTE, 0);// 指定的分钟
        calendar.set(Calendar.SECOND, 0);// 指定的秒
        calendar.set(Calendar.MILLISECOND, 0);// 指定毫秒
        return calendar.getTimeInMillis() / 1000;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This runs only when the host activity handles orientation changes itself. Landscape
        // starts the fullscreen measure, hides the title and portrait panels, sets the fullscreen
        // window flags and shows the overlay with its auto-hide.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreenStart = System.currentTimeMillis();
            if (isAdded()) {
                ((PlayBackActivity) getActivity()).showTitle(false);
                viewNormalPanel.setVisibility(View.GONE);
                viewSelectDate.setVisibility(View.GONE);
                WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getActivity().getWindow().setAttributes(attrs);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                showFullscreenButton();
            }
        } else {
            fullScreenEnd = System.currentTimeMillis();
            // The fullscreen duration is reported only after a landscape start has been recorded.
            if (fullScreenEnd > fullScreenStart && fullScreenStart > 0) {
                fullScreenDuration = (int)(fullScreenEnd - fullScreenStart);
                AppStatisticReporter.reportDuration("cards_fullscreen_time", BaseConfig.deviceToken, fullScreenDuration);
            }
            // Cancels a pending auto-hide so it cannot hide views after the return to portrait.
            handler.removeCallbacks(hideFullScreenButtonTask);
            if (isAdded()) {
                ((PlayBackActivity) getActivity()).showTitle(true);
                viewNormalPanel.setVisibility(View.VISIBLE);
                viewSelectDate.setVisibility(View.VISIBLE);
                hideFullscreenButton();
                WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().setAttributes(attrs);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }

        // The ruler is re-anchored for the new orientation, and then the video area is resized to
        // 16:9.
        adjustRulerViewForOrientation(getResources().getConfiguration().orientation);

        if (isAdded()) {
            resizeVideoView();
        }

    }

    private void adjustRulerViewForOrientation(int orientation) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        // The ruler width is capped at 16:9 of the screen height. On a 2400x1080 screen in
        // landscape, 2400*9 = 21600 is more than 1080*16 = 17280, so the width becomes 1920. In
        // portrait, 1080x2400 keeps 1080.
        if (widthPixels * 9 > heightPixels * 16) {
            widthPixels = heightPixels * 16 / 9;
        }
        // In landscape the ruler sits at the bottom over the video without its shadow. In portrait
        // it sits between the normal panel and the date selector with the shadow shown. Either way
        // the container is made visible.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) viewRulerContainer.getLayoutParams();
            layoutParam.removeRule(RelativeLayout.BELOW);
            layoutParam.removeRule(RelativeLayout.ABOVE);
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParam.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParam.width = widthPixels;
            viewRulerContainer.setLayoutParams(layoutParam);

            timeRuleView.requestLayout();
            timeRuleView.invalidate();

            viewRulerBg.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) viewRulerContainer.getLayoutParams();
            layoutParam.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParam.addRule(RelativeLayout.BELOW, R.id.ll_normal_panel);
            layoutParam.addRule(RelativeLayout.ABOVE, R.id.ll_select_date);
            layoutParam.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParam.width = widthPixels;
            viewRulerContainer.setLayoutParams(layoutParam);

            timeRuleView.requestLayout();
            timeRuleView.invalidate();

            viewRulerBg.setVisibility(View.VISIBLE);
        }

        viewRulerContainer.setVisibility(View.VISIBLE);
    }

    private void resizeVideoView() {
        // Posted to the layout's queue so it runs after the current layout pass; the metrics are
        // read at that time.
        rlLayout.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int heightPixels = displayMetrics.heightPixels;
                int widthPixels = displayMetrics.widthPixels;
                // The larger dimension is trimmed to keep 16:9. A 2400x1080 screen gives
                // 1920x1080; a 1080x2400 screen gives 1080 wide and 1080*9/16 = 607 high, using
                // integer division.
                if (widthPixels * 9 > heightPixels * 16) {
                    // width = height * 16 / 9;
                    widthPixels = heightPixels * 16 / 9;
                } else {
                    // height = width * 9 / 16;
                    heightPixels = widthPixels * 9 / 16;
                }
                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) rlLayout.getLayoutParams();
                layoutParam.height = heightPixels;
                layoutParam.width = widthPixels;
                rlLayout.setLayoutParams(layoutParam);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_previous) {
            if (!isNetworkEnable) {
                return;
            }

            // A day step is exactly 86400 seconds. The button enabled states set by updateDate
            // keep the date within the allowed range.
            startTimeStamp = startTimeStamp - MAX_SECOND;
            updateDate();
        } else if (v.getId() == R.id.iv_next) {
            if (!isNetworkEnable) {
                return;
            }

            startTimeStamp = startTimeStamp + MAX_SECOND;
            updateDate();
        } else if (v.getId() == R.id.ib_full_screen) {  // 进入横屏
            // Zoom is reset before rotating; the layout changes themselves happen in
            // onConfigurationChanged.
            if (videoPlayView != null) {
                videoPlayView.resetZoomState();
            }
            if (isAdded()) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (v.getId() == R.id.iv_fullscreen_back) {
            if (videoPlayView != null) {
                videoPlayView.resetZoomState();
            }
            if (isAdded()) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (v.getId() == R.id.ib_screen_shot || v.getId() == R.id.ib_screen_shot_fullscreen) {
            AppStatisticReporter.reportDuration("cards_photo_clicks", BaseConfig.deviceToken, 0);
            // When zoomed, the frame is drawn through the view's matrix and saved at once.
            // Otherwise the SDK captures the stream, and the result comes back as code 4117 or
            // 4118.
            if (currentZoomScale != 1f) {
                screenShotFromView();
            }  else {
                screenShot();
            }
        } else if (v.getId() == R.id.iv_video_play) {
            if (!isNetworkEnable) {
                return;
            }
            // Lets the first progress message or onHideLoading enable the buttons once this play
            // request starts streaming.
            needRefreshButtonStatus = true;
            getLinkHandler(false);
            showLoadingVideo();
            ivPlay.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ib_voice || v.getId() == R.id.ib_voice_fullscreen) {
            muteChange();
        } else if (v.getId() == R.id.iv_preview) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isRulerShow) {
                    hideFullscreenButton();
                } else {
                    showFullscreenButton();
                }
            }
        } else if (v.getId() == R.id.tv_select_date) {
            showCalendar();
        } else if (v.getId() == R.id.rl_album_preview) {
            // The cast holds because picMedias is created as an ArrayList and only its contents
            // are replaced.
            ArrayList<MediaBean> datas = (ArrayList<MediaBean>) picMedias;
            ImageShowActivity.showActivity(getContext(), datas, deviceId);
            ((PlayBackActivity) getActivity()).dismissInformationDialog();
        }
    }



    /**
     * Enabling restores the icons (the mute icon follows isMute) and removes the spinner and the
     * preview. Disabling greys out the icons but leaves the spinner as it is. The fullscreen voice
     * icon uses the same picture in both states.
     */
    private void refreshButtonStatus(boolean enable) {
        if (enable) {
            ibScreenShot.setEnabled(true);
            ibScreenShot.setImageResource(R.drawable.hekanhu_icon_snap_shot);
            ibFullScreen.setEnabled(true);
            ibFullScreen.setImageResource(R.drawable.hekanhu_icon_full_screen);
            ibMute.setEnabled(true);
            if (isMute) {
                ibMute.setImageResource(R.drawable.hekanhu_icon_mute);
                ibVoiceFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_mute);
            } else {
                ibMute.setImageResource(R.drawable.hekanhu_icon_not_mute);
                ibVoiceFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_not_mute);
            }

            hideVideoLoading();
            ivPreview.setVisibility(View.GONE);
        } else {
            ibScreenShot.setEnabled(false);
            ibScreenShot.setImageResource(R.drawable.hekanhu_icon_snap_shot_dis);
            ibFullScreen.setEnabled(false);
            ibFullScreen.setImageResource(R.drawable.hekanhu_icon_full_screen_dis);
            ibMute.setEnabled(false);
            if (isMute) {
                ibMute.setImageResource(R.drawable.hekanhu_icon_mute_dis);
                ibVoiceFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_mute);
            } else {
                ibMute.setImageResource(R.drawable.hekanhu_icon_not_mute_dis);
                ibVoiceFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_not_mute);
            }
        }
    }

    @Override
    public void onTimeChanged(int timeInMills, boolean scale, boolean speed) {
        if (scale) {
            ivVideoSpeed.setImageResource(speed ? R.drawable.hekanhu_pic_playback_reverse : R.drawable.hekanhu_pic_playback_speed);
            ivVideoSpeed.setVisibility(View.VISIBLE);
        }

        ivPlay.setVisibility(View.GONE);
        showTips(timeInMills, false, false);
        hideVideoLoading();
    }

    @Override
    public void onTimeSet(int timeInMills, boolean origin) {
        showTips(timeInMills, true, origin);
    }

    /**
     * Stores the position, then checks whether it falls inside a recording; both ends are
     * included. During movement (userSet false) the time label is shown whether or not there is
     * video. A user-set position inside a recording hides the no-video notice and, when origin is
     * set and the network is up, shows the play button.
     */
    public void showTips(int timeInMills, boolean userSet, boolean origin) {
        currentTimePosition = timeInMills;

        boolean isVideo = false;
        for (TimePart part : timeParts) {
            if (part.getStartTime() <= timeInMills && timeInMills <= part.getEndTime()) {
                isVideo = true;
                if (userSet) {

                } else {
                    tipsLayout.showTime(TimeRuleView.formatTimeHHmmss(timeInMills));
                }

            }
        }

        if (isVideo) {

            if (origin && isNetworkEnable) {
                ivPlay.setVisibility(View.VISIBLE);
            }
            llNoVideo.setVisibility(View.GONE);
        } else {
            if (!userSet) {
                tipsLayout.showTime(TimeRuleView.formatTimeHHmmss(timeInMills));
            }
        }
    }

    /**
     * Disables the buttons, then looks for the part that contains the position, with both ends
     * included. The offset is in milliseconds: a part starting at 36000 and a position of 36125
     * give 125000. When parts touch at a boundary, the last match sets currentFileName.
     */
    private void handlePlayVideo(int timeInSeconds, boolean force) {

        refreshButtonStatus(false);
        boolean isExist = false;
        for (TimePart part : timeParts) {
            if (part.getStartTime() <= timeInSeconds && timeInSeconds <= part.getEndTime()) {
                isExist = true;
                int startInt = (timeInSeconds - part.getStartTime()) * 1000;
                currentVideoStartPosition = startInt;
                currentFileName = part.getFileName();
                // force true only records the file and offset. force false also opens a link when
                // online, and the link's success callback seeks to that offset.
                if (!force && isNetworkEnable) {
                    getLinkHandler(false);
                    Logger.info("tf playback" + String.valueOf(startInt));
                }
            }
        }
        // An unforced position with no recording shows the no-video state, but only while online;
        // offline, the network error stays in view.
        if (!isExist) {
            if (!force) {
                if (isNetworkEnable) {
                    hideVideoLoading();
                    showNoVideo();
                }
            }
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onHideLoading() {
        Logger.info("tf playback onHideloading needRefreshButtonStatus:" + needRefreshButtonStatus);
        if (needRefreshButtonStatus) {
            refreshButtonStatus(true);
            needRefreshButtonStatus = false;

            tfPlayStart = System.currentTimeMillis();

            tfPlayFinishLoading = System.currentTimeMillis();
            if(tfPlayFinishLoading > tfPlayStartLoading && tfPlayStartLoading > 0){
                tfPlayLoadingDuration = (int)(tfPlayFinishLoading - tfPlayStartLoading);
                AppStatisticReporter.reportDuration("Playback_card_play_loadingtime", BaseConfig.deviceToken, tfPlayLoadingDuration);
            }
        }
    }

    private void hideVideoLoading() {
        ivVideoLoading.clearAnimation();
        flVideoLoading.setVisibility(View.GONE);
    }


    /**
     * Clearing lastPlayTime makes the first progress after the seek a new baseline, so the ruler
     * does not jump by the gap between the old and new time. No seek happens when there is no file
     * name.
     */
    private void playTFVideo(long sec) {
        lastPlayTime = 0;
        tfPlayTimeDot();
        if (!TextUtils.isEmpty(currentFileName)) {
            tfPlayStartLoading = System.currentTimeMillis();
            videoPlayView.changePlayPosition(currentVideoStartPosition);
        }
    }

    @Override
    public void onPlayComplete() {
        Logger.info("tf playback complete");
        showNoVideo();
    }

    /**
     * Attaching the shared infinite animation keeps the icon spinning until hideVideoLoading
     * clears it.
     */
    private void showLoadingVideo() {
        ivPlay.setVisibility(View.GONE);
        flVideoLoading.setVisibility(View.VISIBLE);
        ivVideoLoading.setAnimation(rotateAnimation);
    }

    /**
     * Does not hide the spinner; callers that need that call hideVideoLoading first.
     */
    private void showNoVideo() {
        ivPreview.setVisibility(View.VISIBLE);
        llNoVideo.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.GONE);
    }

    private void showCalendar() {
        // Only clicks on unmarked days change the date; clicks on marked days are only logged. The
        // chosen Calendar's time is converted to seconds and becomes the new startTimeStamp.
        CalendarManager.getInstance().with(getContext()).setEnableDays(enableDays).show(new CalendarView.OnDayClickListener() {

            @Override
            public void onDayClick(Calendar calendar) {
                Logger.info("mark day click");
            }

            @Override
            public void onDayNotMarkClick(Calendar calendar) {
                Logger.info("no mark day click");
                CalendarManager.getInstance().dismiss();
                startTimeStamp = calendar.getTimeInMillis() / 1000;
                updateDate();
            }
        });
    }

    private void screenShot() {
        // The SDK capture needs a playing stream and mounted external storage; either check
        // failing shows the failure toast.
        if (!videoPlayView.isPlaying()) {
            ToastUtil2.showInfo(getString(R.string.hekanhu_screenshot_failed));
            Logger.info("Video is not playing，screenshot failed");
            return;
        }

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Logger.warn("No SD card, screenshot failed");
            ToastUtil2.showInfo(getString(R.string.hekanhu_screenshot_failed));
            return;
        }

        PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionResultCallback() {
            @Override
            public void grantedState(List<String> permissions, boolean isGranted) {
                if (isGranted) {
                    StorageDirs.getInstance().initDirs("videodemo", getContext());
                    // Files are named after the current time in milliseconds inside the device's
                    // image folder. The path is stored before the capture request so that the
                    // success event, which comes later, can find the file.
                    File imageFile = new File(StorageDirs.getInstance().ensureImageDir(deviceId, getContext()), System.currentTimeMillis() + ".jpg");
                    imageScreenPath = imageFile.getAbsolutePath();
                    MediaControl.getInstance().p2pPlayCapture(videoPlayView.getPlayerId(), imageFile.getAbsolutePath());
                } else {
                    showToast(getString(R.string.hekanhu_camera_open_failed2));
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void screenShotFromView() {
        // Used only when the video is zoomed. Everything happens at once on the calling thread,
        // with no SDK event involved.
        if (videoPlayView == null) {
            return;
        }
        saveBitmap(getBitmap());
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = videoPlayView.getBitmap();
        // The new bitmap has the frame's size and configuration; drawing through the current
        // matrix gives the zoomed and panned view the user sees.
        Bitmap b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas cas = new Canvas(b);
        cas.drawBitmap(bitmap, videoPlayView.getCurrentMatrix(), new Paint());
        return b;
    }


    /**
     * 把bitmap保存到本地
     */
    public void saveBitmap(Bitmap bitmap) {
        StorageDirs.getInstance().initDirs("videodemo", getContext());
        File imageFile = new File(StorageDirs.getInstance().ensureImageDir(deviceId, getContext()), System.currentTimeMillis() + ".jpg");
        // The name is based on milliseconds, so a file with the same name is replaced.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            try {
                // JPEG at quality 90. The stream is closed in the finally block even when
                // compressing or flushing throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            // The steps after a successful write match the capture-success event: gallery update,
            // a single preview item, the popup and the thumbnail.
            imageScreenPath = imageFile.getAbsolutePath();
            if (isAdded()) {
                if (!TextUtils.isEmpty(imageScreenPath) && new File(imageScreenPath).exists()) {
                    ((PlayBackActivity) getActivity()).sendNotification(new File(imageScreenPath));   //更新相册
                    setPreviewMediaBean(imageScreenPath);
                    ((PlayBackActivity) getActivity()).showScreenShotInformationPopup(picMedias);
                }
                rlAlbumPreview.setVisibility(View.VISIBLE);  //显示截图预览图片
                ivAlbumPreview.setImageURI(Uri.parse(imageScreenPath));
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil2.showInfo(getString(R.string.hekanhu_screenshot_failed));
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil2.showInfo(getString(R.string.hekanhu_screenshot_failed));
        }
    }

    /**
     * 隐藏截图预览图片
     */
    public void hideScreenShotPreview() {
        // Public, for callers outside this fragment; hides the thumbnail and its play overlay.
        rlAlbumPreview.setVisibility(View.GONE);
        ivAlbumPlay.setVisibility(View.GONE);
    }


    private void setPreviewMediaBean(String path) {
        // Only the latest screenshot is kept. The same list goes to the activity popup and to the
        // image viewer.
        picMedias.clear();
        picMedias.add(new MediaBean(0, 0, path, 0));
    }

    public void muteChange() {
        // The icons show the state after the toggle: muted switches to the not-muted icons and the
        // other way round, then the flag flips.
        if (isMute) {
            ibMute.setImageResource(R.drawable.hekanhu_icon_not_mute);
            ibVoiceFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_not_mute);
        } else {
            ibMute.setImageResource(R.drawable.hekanhu_icon_mute);
            ibVoiceFullscreen.setImageResource(R.drawable.hekanhu_fullscreen_mute);
        }
        isMute = !isMute;
    }

    private void initScrollListener() {
        // Turns the ruler's scroll-stop callback into a stream. A stop with a reported move
        // duration above 300 starts playback at once. Shorter moves go through a 300 ms debounce,
        // so a quick series of flicks plays only the last position.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) throws Exception {
                timeRuleView.setOnScrollStopListener(new TimeRuleView.OnScrollStopListener() {
                    @Override
                    public void onScrollStop(int currentTimeInMills, long timeDurationInMills) {
                        Logger.info("timeRuleView:onScrollStop/currentTime:" + currentTimeInMills + "/moveTime:" + timeDurationInMills);
                        // The position, the button refresh flag and the spinner are updated for
                        // every stop, even a debounced one, so the UI responds before playback
                        // starts.
                        currentTimePosition = currentTimeInMills;
                        needRefreshButtonStatus = true;
                        ivVideoSpeed.setVisibility(View.INVISIBLE);
                        tipsLayout.setVisibility(View.INVISIBLE);
                        if (isNetworkEnable) {
                            showLoadingVideo(); // 拖动完成时
                        }
                        if (timeDurationInMills > 300) {
                            handlePlayVideo(currentTimeInMills, false);
                        } else {
                            e.onNext(currentTimeInMills);
                        }
                    }
                });
            }
        }).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onNext(Integer value) {
                handlePlayVideo(value, false);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Reports the time since tfPlayStart, set in onHideLoading, and resets it to 0, so each
     * playback is reported at most once however many stop points call this.
     */
    private void tfPlayTimeDot(){
        tfPlayEnd = System.currentTimeMillis();

        if(tfPlayEnd > tfPlayStart && tfPlayStart > 0){
            tfPlayDuration = (int)(tfPlayEnd - tfPlayStart);
            if(tfPlayDuration > 0){
                AppStatisticReporter.reportDuration("cards_play_time", BaseConfig.deviceToken, tfPlayDuration);
            }
            tfPlayStart = 0;
        }
    }

    private void showNoDataDialog() {
        // No dialog appears when the device is known to be offline.
        if (DeviceManager.getInstance().findDeviceInAll(deviceId) != null && DeviceManager.getInstance().findDeviceInAll(deviceId).getStatus() == DeviceStatus.offline) {
            return;
        }
        // A one-button confirmation whose click handler does nothing, so it only closes the
        // dialog.
        CommonDialogs.createTwoButtonColorDialog(getContext(), getString(R.string.hekanhu_no_tf_data_tip), getString(R.string.hekanhu_no_tf_data_content), "", "确定", 0, 0, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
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
}
