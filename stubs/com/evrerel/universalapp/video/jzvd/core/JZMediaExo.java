// Stand-in for JiaoZiVideoPlayer's ExoPlayer engine (cn.jzvd JZMediaExo), carried by the app as com.evrerel.universalapp.video.jzvd.core; decodes nothing.
package com.evrerel.universalapp.video.jzvd.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.evrerel.universalapp.video.jzvd.JZMediaInterface;
import com.evrerel.universalapp.video.jzvd.Jzvd;

/**
 * An engine that decodes nothing: prepare reports the media ready on the main thread, and the
 * position advances with the clock (times the speed) while playing. The duration is unknown (0).
 */
public class JZMediaExo extends JZMediaInterface {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;
    private long position;
    private long startedAt;
    private float speed = 1f;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        handler.post(jzvd::onPrepared);
    }

    @Override
    public void start() {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long time) {
        position = time;
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
    }

    @Override
    public long getCurrentPosition() {
        return playing ? position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed) : position;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setSpeed(float speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
    }
}
