// Stand-in for JiaoZiVideoPlayer's JzvdStd (cn.jzvd), which the app carries as com.evrerel.universalapp.video.jzvd.
package com.evrerel.universalapp.video.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The standard player: Jzvd with pause/resume and mute controls.
 */
public class JzvdStd extends Jzvd {

    public boolean muted;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pauseVideo() {
        if (mediaInterface != null && state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        }
    }

    public void resumeVideo() {
        if (mediaInterface != null && state == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
        }
    }

    public void setMute(boolean mute) {
        muted = mute;
        if (mediaInterface != null) {
            float volume = mute ? 0f : 1f;
            mediaInterface.setVolume(volume, volume);
        }
    }
}
