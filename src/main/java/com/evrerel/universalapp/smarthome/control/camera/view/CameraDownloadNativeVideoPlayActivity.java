/*
 * Plays a downloaded video passed in as a BaseVideoInfo, with a play/pause button, a seek bar
 * counted in milliseconds, elapsed and total time labels and a landscape fullscreen mode. onCreate
 * binds the views, reads the info, installs the listeners and starts playback. Once the player is
 * prepared, a Timer posts message 1000 every second to VideoHandler, which updates the elapsed
 * label and seek bar on the main thread while the video plays. Fullscreen follows the orientation:
 * buttons and back only request an orientation, and the resulting configuration change runs
 * reSetView. onPause saves the position, and onResume restarts playback from it.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.control.nas.bean.BaseVideoInfo;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class CameraDownloadNativeVideoPlayActivity extends BaseActivity implements View.OnClickListener {

    public static final String INTENT_VIDEO_INFO = "video_info";
    private static Logger2 Logger = Logger2.create(CameraDownloadNativeVideoPlayActivity.class.getSimpleName());

    private ImageView ivBack;
    private ImageView ivPause;
    private LinearLayout llHalfScreenTitle;
    private ImageView ivFullscreenBack;
    private ImageView ivSeekBarFullscreen;
    private TextView tvPlayingTime;
    private TextView tvTotalTime;

    private VideoView videoView;
    private SeekBar videoSeekBar;

    /**
     * Total length in milliseconds, taken from the info or, when that is 0, from the player. It is
     * also the seek bar's maximum.
     */
    private int mDuration;
    private String videoUrl;
    private boolean isFullscreen = false;
    private BaseVideoInfo info;
    /**
     * Playback position in milliseconds, saved in onPause and sought back to in onResume.
     */
    private int videoviewPosition;

    /**
     * Drives the once-a-second refresh. onDestroy cancels it and sets it to null.
     */
    private Timer timer = new Timer();

    /**
     * initData reads the info back as a Serializable extra, and every later step assumes it is
     * present.
     */
    public static void showActivity(Context context, BaseVideoInfo info) {
        Intent intent = new Intent(context, CameraDownloadNativeVideoPlayActivity.class);
        intent.putExtra(INTENT_VIDEO_INFO, info);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_camera_download_video_play_activity);

        initView();
        initData();
        initEvent();

        // Playback is requested before the player is prepared; the seek bar range and the timer
        // are set up later, in onPrepared.
        videoView.setVideoPath(info.getPath());
        playVideo();
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // Drops queued refresh messages and stops the timer, so no further ticks reach the views
        // after destroy.
        videoHandler.removeCallbacksAndMessages(null);
        cancelTimer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (videoView.isPlaying()) {
            pauseVideo();
        }

        if (videoView != null) {
            // Kept so that onResume can seek back to the same place after the activity returns.
            videoviewPosition = videoView.getCurrentPosition();
        }
        isFinish = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        if (videoView != null) {
            // On the first resume the saved position is still 0. After a pause, playback restarts
            // where it stopped.
            playVideo();
            videoView.seekTo(videoviewPosition);
        }
        isFinish = false;
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        reSetView();
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only returns to portrait. reSetView then updates isFullscreen.
        if (isFullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_pause) {
            // The single button toggles playback, and playVideo and pauseVideo swap its icon.
            if (!videoView.isPlaying()) {
                playVideo();
            } else {
                pauseVideo();
            }
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_fullscreen_back) {
            // Only the requested orientation changes here; the layout follows in
            // onConfigurationChanged.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (v.getId() == R.id.iv_seekbar_fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 切换全屏和非全屏的界面展示
     */
    private void reSetView() {
        // The branch follows the actual orientation, and isFullscreen is set from it as well.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUI();

            llHalfScreenTitle.setVisibility(View.GONE);
            ivFullscreenBack.setVisibility(View.VISIBLE);
            ivSeekBarFullscreen.setVisibility(View.INVISIBLE);

            // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window
            // extend past the screen decorations. The portrait branch clears both.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            showSystemUI();

            llHalfScreenTitle.setVisibility(View.VISIBLE);
            ivFullscreenBack.setVisibility(View.GONE);
            ivSeekBarFullscreen.setVisibility(View.VISIBLE);

            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        isFullscreen = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek bar counts milliseconds, so its progress goes straight to seekTo. The
            // message refreshes the labels at once rather than waiting for the next tick.
            videoView.seekTo(seekBar.getProgress());
            videoHandler.sendEmptyMessage(1000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
    };

    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (!isFinish) {
                videoHandler.sendEmptyMessage(1000);
            }
        }
    };

    /**
     * Created on the main thread together with the activity, so messages posted from the Timer
     * thread are handled there, where views may be touched.
     */
    private VideoHandler videoHandler = new VideoHandler(this);

    public class VideoHandler extends Handler {
        /**
         * handleMessage does nothing once this reference has been cleared.
         */
        public WeakReference<Context> contextRef;

        public VideoHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (contextRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1000:
                    // Updates only while the video plays, so a paused or finished video keeps its
                    // labels. Progress and position share millisecond units, and the label gets
                    // whole seconds: for example, 65400 ms becomes formatHms(65).
                    if (videoView.isPlaying()) {
                        int videoCurrentPosition = videoView.getCurrentPosition();
                        tvPlayingTime.setText(TimeFormatUtil.formatHms(videoCurrentPosition / 1000));
                        videoSeekBar.setProgress(videoCurrentPosition);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void cancelTimer() {
        // Both fields are set to null after cancelling, so a second call does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void pauseVideo() {
        if (videoView != null) {
            // A call while not playing changes neither the icon nor any state.
            if (videoView.isPlaying()) {
                videoView.pause();
                isFinish = true;
                setPauseVideoUI();
                Logger.info("videoView pauseVideo");
            }
        }
    }

    public void setPlayingVideoUI() {
        ivPause.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_alarm_video_pause));
    }

    private void setPauseVideoUI() {
        ivPause.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_alarm_video_play));
    }

    private void playVideo() {
        Logger.info("videoView playVideo");
        // Shows the pause icon, because while the video plays the button stops it.
        setPlayingVideoUI();
        videoView.start();
        isFinish = true;
    }

    private boolean isFinish = false;

    private void initEvent() {
        videoSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Logger.info("videoView onPrepared");
                // A zero duration in the info falls back to the player's own duration for the
                // seek bar and the total-time label.
                if (0L == info.getDuration().longValue()) {
                    mDuration = videoView.getDuration();
                }

                videoSeekBar.setProgress(0);
                videoSeekBar.setMax(mDuration);

                // A fresh task is scheduled with no delay and a one-second period.
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        videoHandler.sendEmptyMessage(1000);
                    }
                };
                timer.schedule(timerTask, 0, 1000);

                tvPlayingTime.setText(TimeFormatUtil.formatHms(0));
                tvTotalTime.setText(TimeFormatUtil.formatHms(mDuration / 1000));
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.info("videoView onCompletion");
                // Resets the seek bar and elapsed label to zero and shows the play icon again, so
                // the next tap on the button starts playback anew.
                videoSeekBar.setProgress(0);
                tvPlayingTime.setText(TimeFormatUtil.formatHms(0));
                tvTotalTime.setText(TimeFormatUtil.formatHms(mDuration / 1000));
                setPauseVideoUI();
                isFinish = true;
            }
        });

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initView() {
        llHalfScreenTitle = (LinearLayout) findViewById(R.id.ll_half_screen_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivFullscreenBack = (ImageView) findViewById(R.id.iv_fullscreen_back);

        ivPause = (ImageView) findViewById(R.id.iv_pause);
        tvPlayingTime = (TextView) findViewById(R.id.tv_playing_time);
        tvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        videoSeekBar = (SeekBar) findViewById(R.id.video_seek_bar);
        videoView = (VideoView) findViewById(R.id.view_video_play);
        ivSeekBarFullscreen = (ImageView) findViewById(R.id.iv_seekbar_fullscreen);

        tvPlayingTime.setText(TimeFormatUtil.formatHms(0));

        ivPause.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivFullscreenBack.setOnClickListener(this);
        ivSeekBarFullscreen.setOnClickListener(this);
    }

    private void initData() {
        info = (BaseVideoInfo) getIntent().getSerializableExtra(INTENT_VIDEO_INFO);
        videoUrl = info.getPath();
        // The info's duration is treated as milliseconds, like the player's own, and the label
        // shows whole seconds.
        mDuration = info.getDuration().intValue();
        tvTotalTime.setText(TimeFormatUtil.formatHms(mDuration / 1000));
    }

    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        // Immersive mode hides the status and navigation bars and lays the content out behind them
        // with stable insets.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private void showSystemUI() {
        View decorView = getWindow().getDecorView();
        // Keeps the same layout flags so the content does not shift, but lets the bars show again.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
