/*
 * Declares what a camera live-view screen must offer its controller, on top of LoadingView. It
 * covers connection and playback state (buffering, retry, camera off, online or offline),
 * recording status and timers, screenshot results, audio wave display, experience-time and
 * mobile-data tips, player resizing and the bottom command status. Implementers only receive
 * results and redraw, and the interface holds no state.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.live.view;

import android.app.Activity;
import android.graphics.Bitmap;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;

public interface CameraLiveView extends LoadingView {
    void showExperienceTime(int totalTime);
    void hideExperienceTime();
    void setCameraInfoView();
    void showSuperDefinitionTip();
    void showCameraOff();
    void showRetryView();
    void checkIsRecording(CameraLiveFragment.ActionCallback callback);
    /**
     * The two onScreenShot overloads deliver a capture either as a Bitmap or as a picture path.
     */
    void onScreenShot(Bitmap bmp, boolean b);
    void hideAudioWave();
    void onScreenShot(String mPicPath, boolean b);
    void onPlay();
    void notifyCmdButtonChanged();
    Activity getHostActivity();
    void showAudioWave();
    void reSizePlayerView(int with, int standHeight);
    void recordStatusChange(Boolean isSuccess);
    void updateRecordTime(boolean isFull, boolean isStart, int totalTime);
    void onLatestNoticeGet(CommonNoticeModel notice);
    boolean isUserVisible();
    void showFlowTips(boolean isMobile);
    void setBottomStatus(String cmdText, boolean success);
    void showPullGuidePop();
    void deviceOnline();
    void deviceOffline();
    void notifyBottomBtns();
    void showWithFailIcon(String message, int iconId);
    void showBuffering(boolean buffering);
}
