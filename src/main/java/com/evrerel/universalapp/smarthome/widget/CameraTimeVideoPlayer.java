/*
 * Extends the JzvdStd player to pass its playback state changes to one optional listener. Each
 * overridden state hook first runs the parent's handling, then calls the matching
 * VideoPlayerListener method. When no listener is set, the hooks make no callbacks. The listener
 * is a public field that setmVideoPlayerListener also assigns, and a new listener replaces the
 * earlier one.
 */
package com.evrerel.universalapp.smarthome.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evrerel.universalapp.video.jzvd.JzvdStd;

public class CameraTimeVideoPlayer extends JzvdStd {
    public VideoPlayerListener listener;

    public CameraTimeVideoPlayer(Context context) {
        super(context);
    }

    public CameraTimeVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();

        if (listener != null) {
            listener.onPreparing();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();

        if (listener != null) {
            listener.onPlaying();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();

        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();

        if (listener != null) {
            listener.onAutoComplete();
        }


    }

    public void setmVideoPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }



    /**
     * Each method is called after JzvdStd has handled the matching state change, one method per
     * overridden hook.
     */
    public interface VideoPlayerListener {

        void onPreparing();

        void onPlaying();

        void onPause();

        void onError();

        void onAutoComplete();
    }
}
