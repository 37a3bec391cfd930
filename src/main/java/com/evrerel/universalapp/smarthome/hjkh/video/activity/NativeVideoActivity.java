/*
 * Plays a list of recorded videos through VideoPlayView's RTMP player and switches between a
 * half-screen portrait layout and a landscape full-screen layout. Callers start it through
 * showActivity with a parcelable MediaBean list. onCreate binds the views, reads the intent, drops
 * entries of type 2, then creates the player and starts the selected entry. Progress messages from
 * the player listener drive the seek bar, the time labels and the stopped state, and releasing the
 * seek bar seeks the player. The isPause and isStop flags are shared by play, pause, stop and the
 * pause button, and they decide whether a press resumes, restarts or pauses.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.event.model.BooleanEvent;
import com.evrerel.universalapp.smarthome.util.MediaGallery;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.widget.VideoPlayView;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

public class NativeVideoActivity extends BaseActivity implements View.OnClickListener {
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    public static final String INTENT_VIDEO_LIST = "video_list";
    public static final String INTENT_VIDEO_POSITION = "video_position";
    public static final String INTENT_IS_VIDEO_PREVIEW = "intent_is_video_preview";
    /**
     * Holds the intent's list without entries of type 2, so currentPosition and the title counter
     * both refer to this filtered list, not to the caller's list.
     */
    private ArrayList<MediaBean> mediaBeanArrayList = new ArrayList<>();
    private int currentPosition = 0;
    /**
     * Flipped on every reSetView call; onBackPressed reads it to choose between returning to
     * portrait and finishing.
     */
    private boolean isFullscreen = false;
    private ImageView ivBack;
    private LinearLayout llHalfScreenTitle;
    private FrameLayout rlHalfScreenPanel;
    private SurfaceHolder holder;
    private int position = 0;
    /**
     * Set only when pause() actually paused a playing video, so play() can resume in place instead
     * of reloading the path.
     */
    private boolean isPause = false;
    private ImageView ivFullscreenBack;
    private ImageView ivPause;
    private TextView tv_title;
    private TextView tvPlayingTime;
    private MediaPlayer player;
    private ProgressBar loadingProgress;
    private TextView tvTotalTime;
    private SeekBar videoSeekBar;
    private VideoPlayView videoPlayView;
    private CompositeDisposable mDisposable;
    private ImageView iv_delete;
    private ImageView iv_share;
    private ImageView iv_fullscreen;
    /**
     * Set by stop(), which makes the pause button call play(); because stop() also clears isPause,
     * that play() restarts the entry from its beginning.
     */
    private boolean isStop = false;
    private View vVideoContainer;
    private ImageView ivSeekBarFullscreen;
    private String macId;
    /**
     * Duration in milliseconds taken from the first progress message. It is also the seek bar
     * maximum, so seek bar progress is in milliseconds too.
     */
    private int totalTime = 0;
    private static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("text/x-markdown; charset=utf-8");

    private String videoUrl;
    private boolean isVideoPreview = false;
    private RelativeLayout rlVideoView;

    /**
     * The position must be a valid index into the list left after entries of type 2 are removed,
     * because initData uses it on that filtered list.
     */
    public static void showActivity(Context context, ArrayList<MediaBean> urlList, int position, String macId) {
        Intent intent = new Intent(context, NativeVideoActivity.class);
        intent.putParcelableArrayListExtra(INTENT_VIDEO_LIST, urlList);
        intent.putExtra(INTENT_VIDEO_POSITION, position);
        intent.putExtra("extra_device_id", macId);
        context.startActivity(intent);
    }
    private ImageView ivPreview;

    /**
     * Preview variant: it sends no position, so playback starts at index 0, and initData skips
     * writing the title counter.
     */
    public static void showActivity(Context context, ArrayList<MediaBean> urlList, String macId) {
        Intent intent = new Intent(context, NativeVideoActivity.class);
        intent.putParcelableArrayListExtra(INTENT_VIDEO_LIST, urlList);
        intent.putExtra(INTENT_IS_VIDEO_PREVIEW, true);
        intent.putExtra("extra_device_id", macId);
        context.startActivity(intent);
    }
    private TimerTask task;
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_native_video);
        initView();
        initData();
        initPlay();
        resizeVideoView();

    }



    private void initData() {
        mDisposable = new CompositeDisposable();
        macId = getIntent().getStringExtra("extra_device_id");
        ArrayList<MediaBean> list = getIntent().getParcelableArrayListExtra(INTENT_VIDEO_LIST);
        currentPosition = getIntent().getIntExtra(INTENT_VIDEO_POSITION, 0);
        isVideoPreview = getIntent().getBooleanExtra(INTENT_IS_VIDEO_PREVIEW, false);
        if (list != null) {
            for (MediaBean mediaBean : list) {
                if (mediaBean.type != 2) {
                    mediaBeanArrayList.add(mediaBean);
                }
            }
        }
        if (!isVideoPreview) {
            updateTitle();
        }
        // Precondition: the filtered list needs an entry at currentPosition, or get throws
        // IndexOutOfBoundsException. The player's own duration replaces this label once the first
        // progress message arrives.
        tvTotalTime.setText(TimeFormatUtil.formatHms(mediaBeanArrayList.get(currentPosition).duration));
    }

    private void initView() {
        llHalfScreenTitle = (LinearLayout) findViewById(R.id.ll_half_screen_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rlHalfScreenPanel = (FrameLayout) findViewById(R.id.rl_half_screen_panel);
        ivFullscreenBack = (ImageView) findViewById(R.id.iv_fullscreen_back);
        ivPause = (ImageView) findViewById(R.id.iv_pause);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tvPlayingTime = (TextView) findViewById(R.id.tv_playing_time);
        loadingProgress = (ProgressBar) findViewById(R.id.loading);
        tvTotalTime = (TextView) findViewById(R.id.tv_total_time);

        videoSeekBar = (SeekBar) findViewById(R.id.video_seek_bar);
        videoPlayView = (VideoPlayView) findViewById(R.id.view_video_play);
        iv_fullscreen = (ImageView) findViewById(R.id.iv_save);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        vVideoContainer = findViewById(R.id.fl_video_container);
        ivSeekBarFullscreen = (ImageView) findViewById(R.id.iv_seekbar_fullscreen);
        rlVideoView = (RelativeLayout) findViewById(R.id.rl_video_view);
        ivPreview = (ImageView) findViewById(R.id.iv_preview);



        tvPlayingTime.setText(TimeFormatUtil.formatHms(0));

        ivPause.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivFullscreenBack.setOnClickListener(this);
        ivSeekBarFullscreen.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_fullscreen.setOnClickListener(this);
    }

    /**
     * Creates the player first, then registers the message listener and the seek handler, and only
     * then starts playback, so the first progress messages already have a listener.
     */
    private void initPlay() {
        videoPlayView.createRTMPPlayer();
        videoPlayView.setOnVideoPlayViewListener(new OnVideoViewListener() {
            @Override
            public void onVideoMessage(EventMessage msg) {
                Logger.debug("videoPlayView:object" + msg.getObject() + "  code:" + msg.getMessageCode());
                switch (msg.getMessageCode()) {
                    case 12293: {
                        Logger.debug("AlarmVideoPlay play over");
                        break;
                    }
                    case 330: {
                        // This code carries a PlaybackProgress whose play time and duration are in
                        // milliseconds; any progress also clears the loading and preview views and
                        // re-enables the controls that onLoading disabled.
                        PlaybackProgress progress = (PlaybackProgress) msg.getObject();
                        long palyTime = progress.getPlayTime();
                        long duration = progress.getDuration();//时长 ,毫秒
                        loadingProgress.setVisibility(View.GONE);
                        ivPreview.setVisibility(View.GONE);
                        ivPause.setEnabled(true);
                        videoSeekBar.setEnabled(true);
                        // Only the first report sets the duration, so later ticks don't reset the
                        // maximum. Example: a duration of 65000 ms gives a seek bar max of 65000
                        // and a total label of formatHms(65).
                        if (totalTime == 0) {
                            totalTime = (int) duration;
                            Logger.debug("AlarmVideoPlay 初始化播放进度条");

                            videoSeekBar.setMax(totalTime);
                            tvTotalTime.setText(String.valueOf(TimeFormatUtil.formatHms(totalTime / 1000)));
                        }

                        // A zero play time returns early and leaves the playing label and seek bar
                        // unchanged, but the loading UI above has already been cleared.
                        if (palyTime == 0) {
                            Logger.debug("AlarmVideoPlay playTime is 0");
                            return;
                        }
                        Logger.debug("AlarmVideoPlay playTime:" + palyTime);
                        tvPlayingTime.setText(TimeFormatUtil.formatHms((int) (palyTime / 1000)));
                        videoSeekBar.setProgress((int) palyTime);

                        // Reaching the captured duration ends playback through stop(), the same
                        // path that onPlayComplete takes.
                        if (palyTime >= totalTime) {
                            Logger.debug("AlarmVideoPlay 播放时间超过视频长度");
                            stop();
                        }

                        break;
                    }
                }
            }

            @Override
            public void onLoading() {
                Logger.debug("videoPlayView:onLoading");
                // Disables the pause button and seek bar while the player buffers; the next
                // progress message turns them back on.
                loadingProgress.setVisibility(View.VISIBLE);
                ivPause.setEnabled(false);
                videoSeekBar.setEnabled(false);
            }

            @Override
            public void onHideLoading() {
                Logger.debug("videoPlayView:onHideLoading");
            }

            @Override
            public void onPlayComplete() {
                Logger.debug("videoPlayView:onPlayComplete");
                stop();
            }
        });
        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Progress is in milliseconds, so the seek passes whole seconds. Example: a progress
            // of 30500 becomes 30, and the 500 ms remainder is dropped by integer division.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.debug("SeekBar:" + seekBar.getProgress());

                if (videoPlayView != null) {
                    videoPlayView.changePlayPosition(seekBar.getProgress() / 1000);
                }
            }
        });
        play();
    }

    private void resizeVideoView() {
        // Posted to the container's message queue, so the measurement and layout change run after
        // the current callback returns.
        vVideoContainer.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);

                int screenHeight = dm.heightPixels;
                int screenWidth = dm.widthPixels;

                // Cross-multiplying compares the screen's aspect ratio with 16:9 without division.
                // Portrait 1080x2340: 9720 is not greater than 37440, so the height becomes
                // 1080*9/16 = 607. Landscape 2340x1080: 21060 is greater than 17280, so the width
                // becomes 1080*16/9 = 1920.
                int tempWidth = screenWidth * 9;
                int tempHeight = screenHeight * 16;
                if (tempWidth > tempHeight) {
                    screenWidth = screenHeight * 16 / 9;
                } else {
                    screenHeight = screenWidth * 9 / 16;
                }

                // This cast requires the container's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) vVideoContainer.getLayoutParams();
                params1.height = screenHeight;
                params1.width = screenWidth;
                vVideoContainer.setLayoutParams(params1);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        reSetView();
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back only asks for portrait orientation, and the resulting configuration
        // change restores the half-screen layout through reSetView.
        if (isFullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete) {

            // The dialog passes null for the cancel action, and only the confirm listener below
            // deletes anything.
            CommonDialogs.createCommonDialog(this, getString(R.string.hekanhu_sure_to_delete_video),
                    "取消",
                    "确认",
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes the file behind the entry currently shown, identified by
                            // currentPosition in the filtered list.
                            MediaBean mediaBean = mediaBeanArrayList.get(currentPosition);

                            File deleteFile = new File(mediaBean.path);
                            // A missing file leaves everything unchanged. The broadcast, the event
                            // and finish happen only after an existing file is actually deleted.
                            if (deleteFile.exists() && deleteFile.delete()) {
                                sendNotification(deleteFile);
                                EventBus.getDefault().post(new BooleanEvent(true));
                                finish();
                            }

                        }
                    }
            ).show();
        } else if (v.getId() == R.id.iv_share) {

        } else if (v.getId() == R.id.iv_save) {
            MediaBean mediaBean = mediaBeanArrayList.get(currentPosition);
            // Only entries of type 1 are copied to the camera gallery; a press on any other entry
            // does nothing.
            if (mediaBean.type == 1) {
                MediaGallery.saveVideoToCamera(NativeVideoActivity.this, mediaBean.path, true);
            }
        } else if (v.getId() == R.id.iv_pause) {
            // A paused or stopped video plays again on this press; otherwise it pauses, and
            // pause() does nothing if the player isn't playing.
            if (isPause || isStop) {
                play();
            } else {
                pause();
            }
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_fullscreen_back) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (v.getId() == R.id.iv_seekbar_fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Changes only the flags and the UI and issues no command to the player; the next play() loads
     * the path again from offset 0.
     */
    private void stop() {
        isPause = false;
        isStop = true;
        setPauseVideoUI();
        videoSeekBar.setEnabled(false);
        videoSeekBar.setProgress(0);
        tvPlayingTime.setText(TimeFormatUtil.formatHms(0));
    }

    private void reSetView() {
        // Reads the orientation from the resources rather than from the Configuration passed to
        // onConfigurationChanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //全屏
            hideSystemUI();
            llHalfScreenTitle.setVisibility(View.GONE);
            rlHalfScreenPanel.setVisibility(View.GONE);

            ivFullscreenBack.setVisibility(View.VISIBLE);
            ivSeekBarFullscreen.setVisibility(View.INVISIBLE);

            // The fullscreen window flag together with FLAG_LAYOUT_NO_LIMITS lets the video draw
            // over the bar areas; the portrait branch clears both.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            //半屏
            showSystemUI();
            llHalfScreenTitle.setVisibility(View.VISIBLE);
            rlHalfScreenPanel.setVisibility(View.VISIBLE);

            ivFullscreenBack.setVisibility(View.GONE);
            ivSeekBarFullscreen.setVisibility(View.VISIBLE);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Toggled here rather than assigned from the orientation checked above.
        isFullscreen = !isFullscreen;
        // Runs after the layout change so the 16:9 fit is worked out again from the new screen
        // dimensions.
        resizeVideoView();
    }

    //通知媒体库重新扫描该文件
    private void sendNotification(File file) {
        // Called only after a successful delete, so the scan is for a path that no longer exists.
        Uri data = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
        sendBroadcast(intent);
    }

    //隐藏虚拟按键，并且全屏
    private void hideSystemUI() {
        // Immersive mode hides both the navigation and status bars until the user swipes from an
        // edge.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    //显示虚拟按键和状态栏
    private void showSystemUI() {
        // Keeps the layout-stable and layout-fullscreen flags set, so content stays laid out under
        // the bars and doesn't jump when they reappear.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_VISIBLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

    private void updateTitle() {
        // Shows a 1-based counter: the int addition runs before the string concatenation, so index
        // 2 of 5 entries gives "3/5".
        tv_title.setText(currentPosition + 1 + "/" + mediaBeanArrayList.size());
    }

    public void setPlayingVideoUI() {
        ivPause.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_alarm_video_pause));
    }

    private void setPauseVideoUI() {
        ivPause.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_alarm_video_play));
    }

    private void pause() {
        // Has no effect unless the player is playing, so isPause stays false and a later play()
        // restarts instead of resuming.
        if (videoPlayView != null && videoPlayView.isPlaying()) {
            videoPlayView.playVideoPause();
            isPause = true;
            setPauseVideoUI();
        }
    }

    /**
     * A paused entry continues in place; otherwise the entry at currentPosition plays from its
     * start.
     */
    private void play() {
        // The button shows the pause icon before the player starts, whether playback resumes or
        // restarts.
        setPlayingVideoUI();
        isStop = false;
        if (isPause) {

            isPause = false;
            videoPlayView.playVideoContinue();
        } else {
            // Offset 0 starts the entry from the beginning; the decode device id is this device's
            // id with Constant.DEVICE_ID_DECODE_SUFFIX appended.
            videoPlayView.playVideoByRTMPPlayer(mediaBeanArrayList.get(currentPosition).path, 0, MediaControl.PlayType.RTMP_REPLAY_TYPE, "", "",
                    CommonUtil.getDeviceId(this) + Constant.DEVICE_ID_DECODE_SUFFIX, "", UserInfo2.getInstance().getUserId());
        }
    }

    /**
     * Returns null when the data source can't be read or no frame is found; release is tried in
     * every case, and its failure is only logged.
     */
    public Bitmap getVideoThumbnail(String filePath) throws IOException {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException e) {
                // Ignore failures while cleaning up.
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the playback UI and releases the player before disposing of the subscriptions.
        stop();
        // The RTMP player created in initPlay is destroyed here, after stop() has reset the
        // playback UI.
        videoPlayView.destroyRTMPPlayer();
        mDisposable.dispose();
    }
}
