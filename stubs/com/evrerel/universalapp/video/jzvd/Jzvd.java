// Stand-in for JiaoZiVideoPlayer's Jzvd (cn.jzvd), which the app carries as com.evrerel.universalapp.video.jzvd.
package com.evrerel.universalapp.video.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A video player view without a picture: it keeps the url and the player state and drives its
 * media engine; subclasses hear each state change through the onState methods.
 */
public class Jzvd extends FrameLayout {

    public static final int STATE_IDLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    /** The player that plays now; only one plays at a time. */
    public static Jzvd CURRENT_JZVD;

    public int state = STATE_IDLE;
    public int screen;
    public String url;
    public String title;
    public Class<? extends JZMediaInterface> mediaInterfaceClass;
    public JZMediaInterface mediaInterface;

    public Jzvd(Context context) {
        super(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String title, int screen, Class<? extends JZMediaInterface> mediaInterfaceClass) {
        this.url = url;
        this.title = title;
        this.screen = screen;
        this.mediaInterfaceClass = mediaInterfaceClass;
        onStateNormal();
    }

    /**
     * Releases the player that was playing, creates the engine and prepares the url.
     */
    public void startVideo() {
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) {
            CURRENT_JZVD.reset();
        }
        CURRENT_JZVD = this;
        try {
            mediaInterface = mediaInterfaceClass.getConstructor(Jzvd.class).newInstance(this);
        } catch (Exception e) {
            onStateError();
            return;
        }
        onStatePreparing();
        mediaInterface.prepare();
    }

    /** Called by the engine once the media is ready: playback starts. */
    public void onPrepared() {
        if (mediaInterface != null) {
            mediaInterface.start();
        }
        onStatePlaying();
    }

    /** Called by the engine at the end of the media. */
    public void onCompletion() {
        onStateAutoComplete();
    }

    /** Called by the engine when the media cannot be played. */
    public void onError(int what, int extra) {
        onStateError();
    }

    public void reset() {
        if (mediaInterface != null) {
            mediaInterface.release();
            mediaInterface = null;
        }
        if (CURRENT_JZVD == this) {
            CURRENT_JZVD = null;
        }
        onStateNormal();
    }

    public void onStateNormal() {
        state = STATE_NORMAL;
    }

    public void onStatePreparing() {
        state = STATE_PREPARING;
    }

    public void onStatePlaying() {
        state = STATE_PLAYING;
    }

    public void onStatePause() {
        state = STATE_PAUSE;
    }

    public void onStateError() {
        state = STATE_ERROR;
    }

    public void onStateAutoComplete() {
        state = STATE_AUTO_COMPLETE;
    }

    /** Leaves full screen if the current player is there; this player has no full screen. */
    public static boolean backPress() {
        return false;
    }

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.reset();
        }
    }
}
