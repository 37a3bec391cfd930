/*
 * Plays a MediaBean path as an RTMP replay through a VideoPlayView and reports to a
 * PlayerCallback. createView builds the view and its RTMP player once. Message 330 then brings
 * progress, passing on the duration and the play time, and completion stops playback and notifies
 * the callback. play either resumes a paused stream or restarts it from offset 0 with the device
 * id and the user id. onDestroy stops playback and then destroys the RTMP player.
 */
package com.evrerel.universalapp.smarthome.camera.shidong.videoplay;

import android.content.Context;
import android.view.View;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.widget.VideoPlayView;

public class ZyNativeVideoPresenter implements VideoPresenter {

    public PlayerCallback listener;
    public VideoPlayView playView;
    public MediaBean mediaBean;
    public Logger2 log = Logger2.getLogger("ZyNativeVideoPresenter");

    public ZyNativeVideoPresenter(MediaBean mediaBean, PlayerCallback listener) {
        this.mediaBean = mediaBean;
        this.listener = listener;
        log.debug("mediaBean url " + mediaBean.path);
    }

    public boolean paused = false;
    public boolean stopped = false;

    @Override
    public View createView(Context context) {
        // Later calls return the same view, so only one RTMP player is created per presenter.
        if (playView == null) {
            playView = new VideoPlayView(context);
            playView.createRTMPPlayer();
            playView.setOnVideoPlayViewListener(new OnVideoViewListener() {
                @Override
                public void onVideoMessage(EventMessage message) {
                    log.debug("onVideoMessage " + message.getMessageCode());
                    switch (message.getMessageCode()) {
                        // playback progress info
                        case 330:
                            PlaybackProgress progress = (PlaybackProgress) message.getObject();
                            long playTime = progress.getPlayTime();
                            long duration = progress.getDuration();
                            log.debug("updateSeekBarProgress  duration" + duration);
                            // As in the Sd presenter, position holds the duration, which
                            // getCurrentTime2 returns.
                            position = progress.getDuration();
                            // The duration is sent on every progress message, not only the first.
                            listener.setDuration((int) duration);
                            // A zero play time updates only the duration and leaves the seek bar
                            // where it is.
                            if (playTime == 0) {
                                return;
                            }
                            log.debug("updateSeekBarProgress " + playTime);
                            listener.updateSeekBarProgress((int) playTime);
                            break;
                    }
                }

                @Override
                public void onLoading() {

                }

                @Override
                public void onHideLoading() {

                }

                @Override
                public void onPlayComplete() {
                    // stop() marks this presenter stopped and halts the RTMP stream before the
                    // callback hears of the completion.
                    stop();
                    listener.stop();
                }
            });
        }
        return playView;
    }

    @Override
    public void play() {
        stopped = false;
        if (paused) {
            paused = false;
            playView.playVideoContinue();
            return;
        }
        // Stops any current stream first, so a second play starts over instead of running two
        // streams.
        playView.stopVideoByRTMPPlayer();
        // Starts at offset 0 as an RTMP replay. The device id is taken from the app context and
        // given Constant's decode suffix, and the current user's id is passed last.
        playView.playVideoByRTMPPlayer(
                mediaBean.path,
                0,
                MediaControl.PlayType.RTMP_REPLAY_TYPE,
                "",
                "",
                CommonUtil.getDeviceId(AppContextHolder.getInstance().getContext()) + Constant.DEVICE_ID_DECODE_SUFFIX,
                "",
                UserInfo2.getInstance().getUserId());
    }

    public long position = 0;

    @Override
    public void seekTo(final int position) {
        if (null != playView) {
            // Integer division by 1000: 65400 becomes 65, and anything under 1000 becomes 0.
            playView.changePlayPosition(position / 1000);
        }
    }

    @Override
    public long getCurrentTime2() {
        return position;
    }

    @Override
    public boolean isPlaying() {
        return !paused && !stopped;
    }

    @Override
    public void onDestroy() {
        // Stops the stream before the player is destroyed.
        stop();
        if (playView != null) {
            playView.destroyRTMPPlayer();
        }
    }

    @Override
    public void pause() {
        if (null != playView) {
            // pause has no effect unless the view reports it is playing, and the stopped flag is
            // not touched here.
            if (playView.isPlaying()) {
                playView.playVideoPause();
                paused = true;
            }
        }
    }

    @Override
    public void stop() {
        // The flags are set first, so isPlaying is false even if no view was created.
        paused = false;
        stopped = true;
        if (null != playView) {
            playView.stopVideoByRTMPPlayer();
        }
    }

}
