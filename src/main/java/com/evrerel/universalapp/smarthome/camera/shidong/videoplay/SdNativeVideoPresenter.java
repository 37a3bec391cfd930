/*
 * Plays a MediaBean path through a CLXPlayerView and reports to a PlayerCallback. createView must
 * run first, because play uses the controller it creates. play prepares the player; the delegate's
 * state 5 then reports the duration, starts a 200 ms progress timer, seeks to 0 and starts
 * playback. State 11 forwards a stop to the callback. The paused and stopped flags are read by the
 * timer thread, which skips updates while either is set.
 */
package com.evrerel.universalapp.smarthome.camera.shidong.videoplay;

import android.content.Context;
import android.view.View;

import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.util.Logger2;
import com.ralrirel.MediaPlayer.CMMFMediaPlayer;
import com.v2.nhe.player.CLXPlayerController;
import com.v2.nhe.player.CLXPlayerDelegate;
import com.v2.nhe.player.CLXPlayerInterface;
import com.v2.nhe.player.CLXPlayerView;

import java.util.Timer;
import java.util.TimerTask;

public class SdNativeVideoPresenter implements VideoPresenter {

    public PlayerCallback listener;
    public CLXPlayerView playerView;
    public CLXPlayerController playerController;
    public MediaBean mediaBean;

    public Logger2 log = Logger2.getLogger("SdNativeVideoPresenter");
    public Timer progressTimer;
    public TimerTask progressTask;


    public SdNativeVideoPresenter(MediaBean mediaBean, PlayerCallback listener) {
        this.mediaBean = mediaBean;
        this.listener = listener;
        log.debug("mediaBean url " + mediaBean.path);
    }

    public boolean paused = false;
    public boolean stopped = false;

    @Override
    public View createView(Context context) {
        playerView = new CLXPlayerView(context);
        playerController = playerView.getPlayerController();
        playerController.setPlayerStateDelegate(new CLXPlayerDelegate() {
            @Override
            public void onPlayMessage(int messageId, int messageValue) {

            }

            @Override
            public void onPlayerDataCollection(CMMFMediaPlayer m, String dataType, String dataValue) {

            }

            @Override
            public void onPlayerVideoSize(CLXPlayerInterface p, int width, int height) {
                // Portrait means taller than wide: 720x1280 gives true, and a square frame gives
                // false.
                listener.resizeVideoView(width < height);
            }

            @Override
            public void onPlayStateChanged(int playState, int reason) {
                log.debug("onPlayStateChanged " + playState);
                switch (playState) {
                    // playback stopped
                    case 11:
                        listener.stop();
                        break;
                    // ready to play
                    case 5:

                        // position is set to the total duration, not the playhead, so
                        // getCurrentTime2 returns the media length.
                        listener.setDuration(playerController.getDuration());
                        position = playerController.getDuration();
                        log.debug("getDuration " + playerController.getDuration());
                        // A repeated state 5 cancels the old timer first, so two timers never push
                        // progress at once.
                        if (progressTimer != null) {
                            progressTimer.cancel();
                            progressTimer = null;
                        }
                        progressTimer = new Timer();
                        progressTask = new TimerTask() {
                            @Override
                            public void run() {
                                if (playerController != null) {
                                    try {
                                        // Runs on the Timer's own thread; while paused or stopped
                                        // the timer keeps firing but sends nothing.
                                        if (paused || stopped) return;
                                        long pos = playerController.getCurrentTime();
                                        log.debug("current time:" + pos);
                                        listener.updateSeekBarProgress((int) pos);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        };
                        // No initial delay and a 200 ms period give about five progress updates a
                        // second.
                        progressTimer.schedule(progressTask, 0, 200);
                        listener.updateSeekBarProgress(0);

                        // Seeks to the start before starting, and the seek bar is reset to 0 just
                        // above.
                        playerController.seek(0);
                        playerController.start();
                        break;
                }

            }
        });
        return playerView;
    }

    @Override
    public void play() {
        stopped = false;
        // A paused player resumes without preparing again. Otherwise the path is prepared, and
        // playback starts only when state 5 arrives.
        if (paused) {
            paused = false;
            playerController.start();
            return;
        }
        playerController.preparePlayer(mediaBean.path);
    }

    public long position = 0;

    @Override
    public void seekTo(final int position) {
        if (playerController != null) {
            // The position is passed on unchanged, unlike ZyNativeVideoPresenter, which divides it
            // by 1000.
            playerController.seek(position);
        }
    }

    @Override
    public long getCurrentTime2() {
        return position;
    }

    @Override
    public boolean isPlaying() {
        // Both flags start false, so this is true even before play is first called.
        return !paused && !stopped;
    }

    @Override
    public void onDestroy() {
        stop();
    }

    @Override
    public void pause() {
        if (playerController != null) {
            // The flags change only when a controller exists.
            playerController.pause();
            paused = true;
            stopped = false;
        }
    }

    @Override
    public void stop() {
        // The flags are set before the null check, so isPlaying turns false even without a
        // controller.
        paused = false;
        stopped = true;
        if (playerController != null) {
            // The timer is cancelled before the release, so later ticks do not ask the released
            // player for its time.
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
            playerController.releasePlayer();
        }
    }
}
