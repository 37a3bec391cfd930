package com.evrerel.universalapp.smarthome.control.cameranew.core.presenter;

import android.graphics.Bitmap;
import android.view.View;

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

    boolean isRecording();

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

    void resetSpeed();

    void setSaveCutVideo(boolean save);

    ArrayList<TimePeriod> getTimePeriods();

    long getDuration();

    boolean isCloudMode();

    void onStop();

    HashMap<Long, List<SectionInfoWrapper>> getHourSections();

    void setMute(boolean mute);

    void checkNetwork(boolean fromNotify, CameraPlaybackFragment.OperationCallback callback);

    void setSelectRange(long startTime, long endTime);

    boolean isTalking();

    void setCloudMode(boolean cloudMode);

    void setTargetPlayTime(long targetPlayTime);

    SpeedModel getSpeed();

    void setFullScreen(boolean fullScreen);

    boolean isSectionsLoaded();

    boolean isPrivateShare();

    View createPlayerView(View container);

    void setPlayRegion(String region);

    boolean hasVideo();

    void requestTimelineEvents(long time, boolean isRefresh);

    boolean isOnline();

    void updatePlayerTime(long time);

    void initTimelineView();

    void setPaused(boolean paused);

    void setNeedReload(boolean needReload);

    boolean isDownloading();

    boolean isCloudPlayback();

    boolean hasDevice(String id);

    List<NoticeInfoWrapper> getNotices();

    DeviceInfoWrapper getDeviceInfo();

    List<String> getControlFunctions();

    void saveMute(boolean mute);

    void zoomTimeline(boolean zoomIn);

    String getName();

    void setFlowAlertEnabled(boolean enabled, boolean save);

    boolean isShareDevice();

    void releasePlayer();

    TimelineInfo getTimelineInfo(long time, List<SectionInfoWrapper> sectionList, List<NoticeInfoWrapper> noticeList);

    void setResumeTime(long time);

    boolean isVolumeSupported();

    boolean isPlaying();

    int getOfflineBackground();

    boolean isViewActive();

    boolean setPlaybackSpeed(SpeedModel model);

    Bitmap captureBitmap();

    long getCurrentPlayTime();

    HashMap<Long, List<NoticeInfoWrapper>> getDayNotices();

    boolean isPanorama();

    long getTimelinePosition();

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

    boolean isLocalMode();

    void requestFaceImage(TimelineInfo info);

    void resume();

    String getSerialNumber();

    boolean isSleeping();

    boolean shouldShowFlowTips();

    boolean isDownloadSupported();

    void onDetach();

    boolean isCameraOn();

    void setTimelineScale(double scale);

    void stopTalk();

    void stopTimelineTimer();

    boolean isSdCardAvailable();

    void setSdCardAvailable(boolean available);

    void startRecord();

    void stopRecord();
}
