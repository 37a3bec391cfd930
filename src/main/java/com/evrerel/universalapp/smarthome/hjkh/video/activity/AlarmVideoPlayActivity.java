/*
 * Plays the video attached to one alarm or lock record and lets the user pause, seek, switch
 * between portrait and landscape full screen, save, delete or open wider playback for the device.
 * onCreate reads the intent extras, binds the views, resolves the device id and media URLs, then
 * wires listeners and sizes the video area. The player view reports back through a listener; its
 * progress messages fill in the seek bar, the time labels and the total length, and the end of the
 * clip calls stop(). The isPause and isStop flags decide whether the pause button resumes or
 * pauses. Deletion goes through a server call held in a CompositeDisposable that onDestroy
 * disposes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.modules.video.event.AlarmMessageEvent;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.camera.lock.net.service.AlarmConfigService;
import com.evrerel.universalapp.smarthome.util.MediaGallery;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.widget.VideoPlayView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：回看视频播放界面
 */

public class AlarmVideoPlayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the alarm record; when it is absent, initData falls back to the separate video
     * and image URL extras.
     */
    public static final String INTENT_ALARM_ENTITY = "intent_alarm_entity";

    public static final String INTENT_VIDEO_TITLE = "intent_video_title";

    /**
     * Shared logger for the whole class; the debug lines trace player callbacks and seek
     * positions.
     */
    private static Logger2 logger = Logger2.getLogger("com.evrerel.hgcc.jty");

    private ProgressBar loadingProgress;
    private TextView tvTitle;
    private RelativeLayout rlTitle;
    private FrameLayout rlHalfScreenPanel;
    private View vVideoContainer;
    private ImageView ivFullscreenBack;
    private ImageView ivSeekBarFullscreen;
    private ImageView ivPause;
    private TextView tvPlayingTime;
    private TextView tvTotalTime;
    private SeekBar videoSeekBar;
    private ImageView iv_fullscreen;
    private ImageView iv_save;
    private ImageView iv_delete;
    private ImageView iv_share;
    private SurfaceHolder holder;
    /**
     * Neither position, holder nor player is read by any method in this class.
     */
    private int position = 0;
    private RelativeLayout rlVideoView;
    private MediaPlayer player;
    private VideoPlayView videoPlayView;

    /**
     * True only after pause() has paused a playing video; play() clears it and resumes through
     * playVideoContinue.
     */
    private boolean isPause = false;
    /**
     * Set by stop() when the clip ends or the activity is destroyed, so the next pause-button
     * press goes to play().
     */
    private boolean isStop = false;

    private String title;
    private String videoUrl = "";
    private String imgUrl = "";
    private TextView tv_title;
    private ImageView ivPreview;
    /**
     * loadingStart is taken in onCreate just before initPlay, and loadingEnd at the first
     * hide-loading callback; their difference is the reported load time.
     */
    private long loadingStart;
    private long loadingEnd;

    /**
     * Clip length in milliseconds, fixed from the first progress message; 0 means the seek bar has
     * not been set up yet.
     */
    private int totalTime = 0;

    /**
     * Guards the load-time report so it is sent at most once per activity, even if loading shows
     * and hides again.
     */
    private boolean hasAddEvent = false;

    private String alarmId;

    private BindedDeviceModel deviceModel;

    private TextView tvMore;

    private CompositeDisposable disposable;

    private AlarmAndLockModel alarmEntity;

    /**
     * Taken from the alarm's device serial, or from the device model's id when that serial is
     * empty; used to look up the device before deleting.
     */
    private String deviceId;

    private Timer timer;

    private TimerTask task;

    private int loadingTime;

    /**
     * Starts this screen with an alarm record, a title and the device model; the model must be
     * present, because initView reads its type without a null check.
     */
    public static void showActivity(Context context, AlarmAndLockModel alarmData, String title, BindedDeviceModel deviceModel) {
        Intent intent = new Intent(context, AlarmVideoPlayActivity.class);
        intent.putExtra(INTENT_ALARM_ENTITY,alarmData);
        intent.putExtra(INTENT_VIDEO_TITLE,title);
        intent.putExtra("intent_device_model", deviceModel);
        context.startActivity(intent);
    }

    public static final String INTENT_ALARM_VIDEO_URL = "intent_alarm_video_url";

    public static final String INTENT_ALARM_IMG_URL = "intent_alarm_img_url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_alarm_video_play);


        // All three extras are read before initView, which needs the title and device model, and
        // before initData, which needs the alarm record.
        alarmEntity=getIntent().getParcelableExtra(INTENT_ALARM_ENTITY);
        title=getIntent().getStringExtra(INTENT_VIDEO_TITLE);
        deviceModel = getIntent().getParcelableExtra("intent_device_model");

        initView();
        initData();

        loadingStart = System.currentTimeMillis();

        initPlay();
        // Runs after initView so that vVideoContainer is bound when the resize is posted.
        resizeVideoView();
    }

    private void initData() {
        // An alarm record with an empty serial, or no record at all, falls back to the device
        // model's id; if both are missing, deviceId stays null or empty.
        deviceId = alarmEntity != null ? alarmEntity.getDeviceSn() : null;
        if (TextUtils.isEmpty(deviceId)) {
            if (deviceModel != null) {
                deviceId = deviceModel.getDeviceId();
            }
        }

        if (alarmEntity != null) {
            alarmId = alarmEntity.getAlarmId();
            videoUrl = alarmEntity.getVideoUrl();
            imgUrl = alarmEntity.getImageUrl();
        } else {
            // Without an alarm record there is no alarmId, so save still runs with a null id and
            // the delete button does nothing.
            videoUrl = getIntent().getStringExtra(INTENT_ALARM_VIDEO_URL);
            imgUrl = getIntent().getStringExtra(INTENT_ALARM_IMG_URL);
        }

        // Created here, not in onCreate directly, so it exists before any delete request can be
        // added.
        disposable = new CompositeDisposable();

        if (!TextUtils.isEmpty(imgUrl)) {
            ivPreview.setVisibility(View.VISIBLE);
            // The preview image covers the player until the first progress message hides it; the
            // disk cache keeps it for later visits.
            Glide.with(this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPreview);
        }
    }


    private void initPlay() {
        videoPlayView.setOnVideoPlayViewListener(new OnVideoViewListener() {

            @Override
            public void onLoading() {
                logger.debug("videoPlayView:onLoading");
                // While loading, the pause button and seek bar are disabled so no pause or seek
                // reaches a player that has not started.
                loadingProgress.setVisibility(View.VISIBLE);
                ivPause.setEnabled(false);
                videoSeekBar.setEnabled(false);
            }

            @Override
            public void onHideLoading() {
                logger.debug("videoPlayView:onHideLoading");
                if (!hasAddEvent) {
                    loadingEnd = System.currentTimeMillis();
                    // The difference is reported only when it is positive; for example, a start at
                    // 1000 and an end at 3500 reports 2500.
                    if (loadingEnd > loadingStart) {
                        loadingTime = (int) (loadingEnd - loadingStart);
                        AppStatisticReporter.reportDuration("alarm_video_loadingtime", BaseConfig.deviceToken, loadingTime);
                    }
                    hasAddEvent = true;
                }
            }

            @Override
            public void onPlayComplete() {
                logger.debug("videoPlayView:onPlayComplete");
                stop();
            }

            @Override
            public void onVideoMessage(EventMessage msg) {
                logger.debug("videoPlayView:object" + msg.getObject() + "  code:" + msg.getMessageCode());
                switch (msg.getMessageCode()) {
                    // playback progress
                    case 330:
                        PlaybackProgress progress = (PlaybackProgress) msg.getObject();
                        long playTime = progress.getPlayTime();
                        long duration = progress.getDuration();
                        // Duration is capped at 10000 and the labels divide by 1000, so the bar
                        // counts milliseconds; a reported 15000 becomes 10000, shown as
                        // formatHms(10).
                        if (duration > 10000) {
                            duration = 10000;
                        }
                        loadingProgress.setVisibility(View.GONE);
                        ivPreview.setVisibility(View.GONE);
                        ivPause.setEnabled(true);
                        videoSeekBar.setEnabled(true);

                        // Only the first progress message sets the bar maximum and total label;
                        // later duration values are ignored.
                        if (totalTime == 0) {
                            totalTime = (int) duration;
                            logger.debug("AlarmVideoPlay 初始化播放进度条");
                            videoSeekBar.setMax(totalTime);
                            tvTotalTime.setText(String.valueOf(TimeFormatUtil.formatHms(totalTime / 1000)));
                        }
                        // A zero play time still enables the controls above, but leaves the label
                        // and bar position untouched.
                        if (playTime == 0) {
                            logger.debug("AlarmVideoPlay playTime is 0");
                            break;
                        }
                        logger.debug("AlarmVideoPlay playTime:"+playTime);
                        tvPlayingTime.setText(TimeFormatUtil.formatHms((int) playTime / 1000));
                        videoSeekBar.setProgress((int) playTime);
                        // For example, with totalTime 8000, a playTime of 8000 or more resets the
                        // controls through stop(), even if the player has not sent its completion
                        // callback.
                        if(playTime >= totalTime){
                            logger.debug("AlarmVideoPlay 播放时间超过视频长度");
                            stop();
                        }
                        break;
                    // playback stopped
                    case 12293:
                        logger.debug("AlarmVideoPlay play over");
                        break;
                }
            }
        });


        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                logger.debug("SeekBar:" + seekBar.getProgress());

                if (videoPlayView != null) {
                    // The bar's position is in milliseconds and the player takes whole seconds, so
                    // integer division drops the rest; 4500 seeks to 4.
                    videoPlayView.changePlayPosition(seekBar.getProgress() / 1000);
                }
            }
        });

        // At startup isPause is false, so this only shows the pause icon and clears isStop; it
        // does not call the player.
        play();
    }



    private void initView() {

        initTitle(title);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        rlHalfScreenPanel = (FrameLayout)findViewById(R.id.rl_half_screen_panel);
        ivFullscreenBack = (ImageView) findViewById(R.id.iv_fullscreen_back);
        ivPause = (ImageView) findViewById(R.id.iv_pause);
        tvPlayingTime = (TextView) findViewById(R.id.tv_playing_time);
        tvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        videoSeekBar = (SeekBar) findViewById(R.id.video_seek_bar);
        videoPlayView = (VideoPlayView) findViewById(R.id.view_video_play);
        iv_fullscreen = (ImageView) findViewById(R.id.iv_fullscreen);
        iv_save = (ImageView) findViewById(R.id.iv_save);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        loadingProgress = (ProgressBar) findViewById(R.id.loading);
        vVideoContainer = findViewById(R.id.fl_video_container);
        ivSeekBarFullscreen = (ImageView)findViewById(R.id.iv_seekbar_fullscreen);
        rlVideoView = (RelativeLayout) findViewById(R.id.rl_video_view);
        ivPreview = (ImageView) findViewById(R.id.iv_preview);
        tvMore = (TextView) findViewById(R.id.tv_expand);

        // The expand link is hidden for locks and shown with its text for cameras; any other type
        // keeps the visibility from the layout.
        if (deviceModel.getMacType().equals(MacType.LOCK)) {
            tvMore.setVisibility(View.GONE);
        } else if (deviceModel.getMacType().equals(MacType.CAMERA)) {
            tvMore.setText(getString(R.string.hekanhu_show_more));
            tvMore.setVisibility(View.VISIBLE);
        }

        // Shows a zero start time until the first progress message replaces it.
        tvPlayingTime.setText(TimeFormatUtil.formatHms(0));

        ivPause.setOnClickListener(this);
        ivFullscreenBack.setOnClickListener(this);
        ivSeekBarFullscreen.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_save.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_fullscreen.setOnClickListener(this);
        tvMore.setOnClickListener(this);
    }


    private void play() {

        setPlayingVideoUI();
        isStop = false;
        if (isPause) {
            isPause = false;
            videoPlayView.playVideoContinue();
        }
    }



    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.iv_pause) {
            // A stopped or paused video goes to play(), anything else to pause(); pause() itself
            // does nothing unless the player reports it is playing.
            if (isPause || isStop) {
                play();
            } else {
                pause();
            }
        } else if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_fullscreen_back) {
            // Changing the requested orientation leads to onConfigurationChanged, which swaps the
            // layout between the half-screen and full-screen sets.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (view.getId() == R.id.iv_seekbar_fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (view.getId() == R.id.iv_delete) {
            // Delete needs an alarm record and a device found in the device manager; if either is
            // missing, the click is ignored silently.
            if (alarmEntity != null) {

                BindedDeviceModel model = DeviceManager.getInstance().findDeviceInAll(deviceId);

                if (model == null) {
                    return;
                }

                // Shared devices only get an information dialog with an empty confirm handler;
                // owners get a cancel/confirm dialog whose confirm sends the delete request.
                if (model.isSharedDevice()) {
                    CommonDialogs.createSingleButtonDialog(this, getString(R.string.hekanhu_is_denied_to_delete_selected_video),
                            R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }
                            }).show();
                } else {
                    CommonDialogs.createCommonDialog(this, getString(R.string.hekanhu_confirm_delete_this_msg),
                            getString(R.string.hekanhu_common_cancel), getString(R.string.hekanhu_common_confirm),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override

                                public void onClick(View v) {
                                    deleteAlarmMessage();
                                }
                            }).show();
                }

            }

        }else if(view.getId() == R.id.iv_save){
            // Saves the clip by its URL together with the alarm id, which is null when the screen
            // was opened with URL extras only.
            MediaGallery.downloadAlarmVideo(this, videoUrl, alarmId);

        } else if (view.getId() == R.id.tv_expand) {
            AppStatisticReporter.reportDuration("info_page_more_clicks", BaseConfig.deviceToken, 0);
            // Opens device playback at the alarm's time; this needs an alarm record, because
            // alarmEntity is read without a null check.
            PlayBackActivity.showActivity(this,deviceModel,alarmEntity.getAlarmTime());
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reads the orientation from the current resources rather than newConfig; both should
        // agree once super has run.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏全屏
            hideSystemUI();
            rlTitle.setVisibility(View.GONE);
            rlHalfScreenPanel.setVisibility(View.GONE);
            ivFullscreenBack.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the full-screen button's space in the layout, while the back button
            // and panels use GONE.
            ivSeekBarFullscreen.setVisibility(View.INVISIBLE);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            // Both window flags set here are cleared again in the portrait branch, so the two
            // branches must stay mirror images.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else {
            showSystemUI();
            rlTitle.setVisibility(View.VISIBLE);
            rlHalfScreenPanel.setVisibility(View.VISIBLE);
            ivFullscreenBack.setVisibility(View.GONE);
            ivSeekBarFullscreen.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Screen width and height swap on rotation, so the 16:9 box is worked out again for the
        // new metrics.
        resizeVideoView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the UI state; disposing afterwards cancels a delete request still in flight, so
        // its callbacks never touch a finished activity.
        stop();

        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only if the player is playing, so returning to the screen shows the play icon and
        // waits for a tap.
        pause();
    }

    private void pause() {
        if (videoPlayView != null) {
            if (videoPlayView.isPlaying()) {
                videoPlayView.playVideoPause();
                isPause = true;
                setPauseVideoUI();
            }
        }
        // The loading spinner is hidden even when nothing was playing.
        loadingProgress.setVisibility(View.GONE);
    }

    private void stop() {
        // Clearing isPause while setting isStop sends the next pause-button press to play()
        // without calling playVideoContinue; the player itself is not stopped here.
        isPause = false;
        isStop = true;
        setPauseVideoUI();
        loadingProgress.setVisibility(View.GONE);
        videoSeekBar.setEnabled(false);
        videoSeekBar.setProgress(0);
        tvPlayingTime.setText(TimeFormatUtil.formatHms(0));
    }


    /**
     * 防止小窗口模式视频的宽高过大的处理
     */
    private void resizeVideoView() {
        // Posted so it runs after the container is attached and laid out; the cast needs the
        // container's parent to be a RelativeLayout.
        vVideoContainer.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics=new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int maxHeight= metrics.heightPixels;
                int maxWidth=  metrics.widthPixels;
                int mHeight=maxWidth*9;
                int mWidth=maxHeight*16;
                // Fits the largest 16:9 box inside the screen: at 1080x1920, 9720 is not above
                // 30720, so the height becomes 607; at 2340x1080, 21060 is above 17280, so the
                // width becomes 1920.
                if(mHeight>mWidth){
                    maxWidth=mWidth/9;
                }else{
                    maxHeight=mHeight/16;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vVideoContainer.getLayoutParams();
                layoutParams.height = maxHeight;
                layoutParams.width = maxWidth;
                vVideoContainer.setLayoutParams(layoutParams);
            }
        });
    }



    /**
     * 设置播放界面为暂停状态
     */
    private void setPauseVideoUI(){
        // The play icon shows that tapping will resume; getDrawable without a theme is the older
        // Resources call.
        ivPause.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_alarm_video_play));
    }

    /**
     * 设置播放界面为播放中状态
     */
    public void setPlayingVideoUI(){
        // The pause icon shows that the video is running and tapping will pause it.
        ivPause.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_alarm_video_pause));
    }

    /**
     * 前端向服务器删除告警消息
     */
    private void deleteAlarmMessage() {
        // Sends the user token, the alarm's own device serial and the alarm id; the request runs
        // on the IO scheduler and its result arrives on the main thread.
        disposable.add(ApiClient.create().createService(AlarmConfigService.class)
                .deleteAlarmMessages(BaseConfig.deviceToken, alarmEntity.getDeviceSn(), alarmEntity.getAlarmId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        // Only code 0 counts as success; any other code is dropped without a
                        // message.
                        if (result.getCode() == 0) {
                            logger.debug(result.getMsg());

                            // Posted before finish() so that screens listening for alarm events
                            // can refresh their lists without the deleted entry.
                            EventBus.getDefault().post(new AlarmMessageEvent());

                            finish();

                            ToastUtil2.showToast("删除成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("failed to delete alarm message");
                        // Network and parsing failures are logged and shown through the base
                        // activity's error toast; the screen stays open.
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    private void showSystemUI() {
        // Keeps the layout-stable and hide-navigation layout flags, so content keeps the same
        // layout bounds while the bars come back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void hideSystemUI() {
        // Set the IMMERSIVE flag.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }
}
