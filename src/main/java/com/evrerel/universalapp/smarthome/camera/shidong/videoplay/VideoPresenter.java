package com.evrerel.universalapp.smarthome.camera.shidong.videoplay;

import android.content.Context;
import android.view.View;

/**
 * Common player contract, so a screen can drive either native presenter: create its view, then
 * play, pause, seek, stop and destroy it.
 */
public interface VideoPresenter {

    View createView(Context context);

    void play();

    void seekTo(int position);

    long getCurrentTime2();

    boolean isPlaying();

    void onDestroy();

    void pause();

    void stop();

}
