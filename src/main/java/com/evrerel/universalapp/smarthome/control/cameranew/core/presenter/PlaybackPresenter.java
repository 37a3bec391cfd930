package com.evrerel.universalapp.smarthome.control.cameranew.core.presenter;

import android.graphics.Bitmap;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.QualityModel;
import com.evrerel.universalapp.smarthome.control.camera.model.SectionInfoWrapper;
import com.evrerel.universalapp.smarthome.control.camera.model.TimelineInfo;
import com.evrerel.universalapp.smarthome.control.camera.presenter.PlaybackControl;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.view.CameraPlaybackFragment;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the camera playback screens ask of their presenter (SD card and cloud playback of one
 * camera): the time line with its sections and notices, the player, speed, mute, cut and
 * download, on top of the control bar's PlaybackControl.
 */
public interface PlaybackPresenter extends PlaybackControl {

    void switchPlayMode(boolean fromSwitch);

    void playBackAtTime(long time, long endTime, boolean isRequest, boolean seek);

    boolean isSpeedSet();

    void setSelectedDate(long date);

    boolean isLiveMode();

    void refreshTimeline(boolean throttle);

    boolean isEventsLoaded();

    List<SectionInfoWrapper> getSections();

    void loadThumbnails(int first, int last, List<NoticeInfoWrapper> list);

    void deleteDayVideo();

    void downloadVideo(long[] times);

    void setTipsShown(boolean shown);

    void restartPlayer();

    void captureFrame(boolean silent);

    QualityModel getCurrentQuality();

    long getSelectedDate();

    double getTimelineScale();

    double getPlaybackSpeed();

    void setSectionsLoaded(boolean loaded);

    boolean isSpeedSupported();

    void destroyVideoPlayer();

    View createTimelineView();

    void setEventsLoaded(boolean loaded);

    void updateTimelinePosition(long time);

    void setHasVideo(boolean available);

    void requestTimelineSelection(long time, boolean needPlay, boolean needLoading, boolean isRefresh);

    boolean hasSectionOnSelectedDate();

    HashMap<Long, List<NoticeInfoWrapper>> getHourNotices();

    void setSaveCutVideo(boolean save);

    ArrayList<TimePeriod> getTimePeriods();

    long getDuration();

    boolean isCloudMode();

    HashMap<Long, List<SectionInfoWrapper>> getHourSections();

    void setMute(boolean mute);

    void checkNetwork(boolean fromNotify, CameraPlaybackFragment.OperationCallback callback);

    void setSelectRange(long startTime, long endTime);

    void setCloudMode(boolean cloudMode);

    void setTargetPlayTime(long targetPlayTime);

    SpeedModel getSpeed();

    void setFullScreen(boolean fullScreen);

    boolean isSectionsLoaded();

    View createPlayerView(View container);

    void setPlayRegion(String region);

    boolean hasVideo();

    void requestTimelineEvents(long time, boolean isRefresh);

    boolean isOnline();

    void updatePlayerTime(long time);

    void initTimelineView();

    void setNeedReload(boolean needReload);

    boolean isCloudPlayback();

    boolean hasDevice(String id);

    List<NoticeInfoWrapper> getNotices();

    DeviceInfoWrapper getDeviceInfo();

    List<String> getControlFunctions();

    void saveMute(boolean mute);

    String getName();

    void setFlowAlertEnabled(boolean enabled, boolean save);

    boolean isShareDevice();

    void releasePlayer();

    TimelineInfo getTimelineInfo(long time, List<SectionInfoWrapper> sectionList, List<NoticeInfoWrapper> noticeList);

    void setResumeTime(long time);

    boolean isVolumeSupported();

    boolean isPlaying();

    default int getOfflineBackground() { return R.drawable.hardware_camera_offline_bg; }

    default boolean isViewActive() { return true; }

    boolean setPlaybackSpeed(SpeedModel model);

    Bitmap captureBitmap();

    long getCurrentPlayTime();

    HashMap<Long, List<NoticeInfoWrapper>> getDayNotices();

    List<SpeedModel> getSpeedList();

    void openCloudStorage();

    boolean isShared();

    void updateCameraInfo();

    void onDestroy();

    void onPause();

    void onResume();

    boolean isFullScreen();

    void startTimelineTimer();

    void pause();

    boolean isTipsShown();

    void setTimelineScrollable(boolean scrollable);

    boolean isPaused();

    String getOrderStatus();

    String getSrcId();

    void requestEventSummary();

    void requestFaceImage(TimelineInfo info);

    void resume();

    String getSerialNumber();

    boolean isSleeping();

    boolean shouldShowFlowTips();

    boolean isCameraOn();

    void setTimelineScale(double scale);

    boolean isSdCardAvailable();

    void setSdCardAvailable(boolean available);

    void startRecord();

    void stopRecord();

    // The control bar's questions as playback answers them, unless a presenter answers otherwise.
    @Override default boolean isDeviceOnline() { return isOnline(); }
    @Override default boolean isControlBlocked() { return isSleeping(); }
    @Override default boolean isLiveReady() { return isLiveMode(); }
    @Override default boolean isPlaybackMode() { return !isLiveMode(); }
    @Override default boolean isPlaybackReady() { return isPlaying() && hasVideo(); }
    @Override default boolean isPlayTimeAvailable() { return hasVideo(); }
    @Override default boolean isPlaybackScreenshotSupported() { return true; }
    @Override default boolean isLiveRecordSupported() { return false; }
    /** Recordings play in the quality they were made in; there is nothing to try or choose. */
    @Override default boolean isTrialQualitySupported() { return false; }
    @Override default boolean isTrialQualityUsed() { return false; }
    @Override default boolean isMultiQualitySupported() { return false; }
    @Override default boolean isHighQuality() { return false; }
    /** Presets are positions of the live picture; playback has none. */
    @Override default boolean isPresetBusy() { return false; }
    @Override default boolean isFocalSelected() { return false; }

    // Nothing on the playback screens asks these of a presenter.
    default long getTimelinePosition() { return 0; }
    default void zoomTimeline(boolean zoomIn) { }
    default void stopTimelineTimer() { }
    default void setPaused(boolean paused) { }
    default boolean isPrivateShare() { return false; }
    default boolean isPanorama() { return false; }
    default boolean isLocalMode() { return false; }
    default boolean isDownloading() { return false; }
    default boolean isDownloadSupported() { return false; }
    default boolean isRecording() { return false; }
    default boolean isTalking() { return false; }
    default void stopTalk() { }
    default void resetSpeed() { }
    default void onStop() { }
    default void onDetach() { }
}
