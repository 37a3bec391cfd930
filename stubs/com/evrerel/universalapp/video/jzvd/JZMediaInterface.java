// Stand-in for JiaoZiVideoPlayer's JZMediaInterface (cn.jzvd), which the app carries as com.evrerel.universalapp.video.jzvd.
package com.evrerel.universalapp.video.jzvd;

/**
 * The media engine behind a Jzvd: Jzvd creates it from the class given to setUp, with itself as
 * the only constructor argument, and the engine reports back through jzvd.onPrepared(),
 * onCompletion() and onError().
 */
public abstract class JZMediaInterface {

    public final Jzvd jzvd;

    public JZMediaInterface(Jzvd jzvd) {
        this.jzvd = jzvd;
    }

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setSpeed(float speed);
}
