/*
 * Shows a full-screen guide video whose URL comes from the launching intent, falling back to a
 * fixed default when none is given. On creation it keeps the screen on, posts an event asking
 * other media to stop, wires the player callbacks and loads the path. Tapping the play icon shows
 * a spinning loader and starts playback. The loader and the preview image hide once the first
 * frame renders, and when playback ends the preview and play icon come back. Pausing the activity
 * saves the playback position, and resuming seeks back to it.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.BaseActivity;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.hjkh.data.event.StopPlayMediaEvent;
import com.evrerel.universalapp.smarthome.view.FullScreenVideoView;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;

import org.greenrobot.eventbus.EventBus;

public class GuideVideoPlayActivity extends BaseActivity {

    private Logger2 logger = Logger2.create(GuideVideoPlayActivity.class.getSimpleName());
    private FullScreenVideoView videoView;
    private ImageView videoPreview;
    private ImageView iconPlay;
    private ImageView ivBack;
    private String videoUrl;
    /**
     * Playback position in milliseconds, saved in onPause only while the video is playing. It
     * stays 0 until then, so onResume seeks to the start.
     */
    private int videoviewPosition;

    private FrameLayout flVideoLoading;
    private ImageView ivVideoLoading;
    private RotateAnimation rotateAnimation;
    private DialogFragment loadingDlg;

    private void initData() {
        // This event is posted before any player setup, so other playback is asked to stop before
        // this video loads.
        EventBus.getDefault().post(new StopPlayMediaEvent(2, 103));
        // initEvent runs first, so the click listener set just below replaces the one initEvent
        // gives the play icon. A view keeps only one click listener, so a tap both shows the
        // loader and plays.
        initEvent();
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.setVideoPath(videoUrl);
        } else {
            ToastUtil2.showInfo("视频链接获取失败");
        }
        iconPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVideoLoading();
                playVideo();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initEvent() {
        // The info listener can only be attached to the MediaPlayer handed over once the video is
        // prepared, so it is registered here. Returning true marks the rendering-start event as
        // handled.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                //视频准备好之后 监听视频展示 去隐藏预览图
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            videoPreview.setVisibility(View.GONE);
                            hideVideoLoading();
                            return true;
                        }
                        return false;
                    }
                });
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //播放完毕之后隐藏视频 显示预览图 展示播放按钮
                videoView.setVisibility(View.GONE);
                // The video view itself is hidden at the end. playVideo shows it again on the next
                // tap because the preview is visible at that point.
                videoPreview.setVisibility(View.VISIBLE);
                iconPlay.setVisibility(View.VISIBLE);
            }
        });

        iconPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo();

            }
        });
    }

    private void initView() {
        videoView = findViewById(R.id.view_video_play);
        videoPreview = findViewById(R.id.iv_preview);
        iconPlay = findViewById(R.id.iv_video_play);
        ivBack = findViewById(R.id.iv_back);
        ivVideoLoading = findViewById(R.id.iv_video_loading);
        flVideoLoading = findViewById(R.id.fl_video_loading);
    }

    /**
     * This always hides the play icon and starts the view. The video view is made visible again
     * only when the player is idle and the preview is showing, which is the state after playback
     * ends or the activity pauses.
     */
    private void playVideo() {
        iconPlay.setVisibility(View.GONE);
        if (!videoView.isPlaying()) {
            //当前视频不是播放状态
            if (videoPreview.getVisibility() == View.VISIBLE) {
                videoView.setVisibility(View.VISIBLE);
            }
        }
        videoView.start();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is shown, so the display does not sleep during
        // playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.hekanhu_activity_guide_page);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoUrl = getIntent().getStringExtra("VideoUrl");
        logger.log("onCreate#videourl:" + videoUrl);
        // An absent or empty extra is replaced by a fixed default video. So on this path the URL
        // is never empty, and initData's failure toast is not reached.
        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = "https://cdn.example/hjkhsld/upload/data/file/upload/video/forJQ_full_1.mp4";
        }
        initView();
        initData();

        // This is built after initData, but only showVideoLoading reads it, and that runs on a
        // play tap. It spins the loader a full turn about its centre every 1000 ms and repeats
        // until hideVideoLoading clears it.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);//执行前的等待时间
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            // Stops playback before the base teardown so the player is released with the activity.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    /**
     * Starts the player from any context. A null or empty URL is handled by the fallback in
     * onCreate.
     */
    public static void showActivity(Context context, String videoUrl) {
        Intent intent = new Intent(context, GuideVideoPlayActivity.class);
        intent.putExtra("VideoUrl", videoUrl);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        // Only a playing video saves its position and brings back the preview and play icon. A
        // paused or finished video keeps the last saved position.
        if (videoView.isPlaying()) {
            videoView.pause();
            iconPlay.setVisibility(View.VISIBLE);
            videoPreview.setVisibility(View.VISIBLE);
            videoviewPosition = videoView.getCurrentPosition();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Seeks before the base resume. If nothing has been saved yet, this is position 0.
        videoView.seekTo(videoviewPosition);
        super.onResume();
    }

    @Override
    public void showLoading(String message) {

        // The earlier dialog with the LoadingDialog tag is removed in the same transaction that
        // shows the new one, so only one loading dialog is kept under that tag. Pressing back
        // while the dialog is shown finishes the whole activity.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("LoadingDialog");
        if (null != fragment) {
            fragmentTransaction.remove(fragment);
        }
        loadingDlg = CommonDialogs.createAlertFragment(true, message);
        ((AlertDialogFragment) loadingDlg).setOnBackPressedListener(new AlertDialogFragment.BackPressedListener() {
            @Override
            public void onBackPressed() {
                GuideVideoPlayActivity.this.finish();
            }
        });
        loadingDlg.show(fragmentTransaction, "LoadingDialog");

    }

    @Override
    public void hideLoading() {
        // Returns when no dialog is held. Dismissing with state loss allowed avoids an error after
        // the activity has saved its state, and clearing the field makes repeat calls do nothing.
        if (null == loadingDlg || null == getSupportFragmentManager()) {
            return;
        }
        loadingDlg.dismissAllowingStateLoss();
        loadingDlg = null;
    }


    private void showVideoLoading() {
        flVideoLoading.setVisibility(View.VISIBLE);
        ivVideoLoading.setAnimation(rotateAnimation);
    }

    private void hideVideoLoading() {
        ivVideoLoading.clearAnimation();
        // The frame is made invisible rather than gone, so it keeps its layout space.
        flVideoLoading.setVisibility(View.INVISIBLE);
    }
}
