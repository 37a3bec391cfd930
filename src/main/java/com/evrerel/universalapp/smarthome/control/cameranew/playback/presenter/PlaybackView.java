/*
 * Declares the contract between the playback presenter and the camera playback screen, on top of
 * PlaybackControl. Through it the presenter drives playback (start, stop, seek, play a section or
 * timestamp, speed, sound, recording) and toggles controls, timeline, menus and buffering
 * indicators. It also reads back state such as current time, duration, play ratio, readiness and
 * device info. The screen exposes the timeline inputs (section and notice maps keyed by long, time
 * periods, labels) so a TimelineInfo can be built with buildTimeline and shown with setTimeline.
 * supportsFormat is the only method with a body.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter;

import android.graphics.Bitmap;
import android.view.View;

import com.evrerel.universalapp.smarthome.control.camera.presenter.PlaybackControl;
import com.evrerel.universalapp.smarthome.control.camera.model.SectionInfoWrapper;
import com.evrerel.universalapp.smarthome.control.camera.model.TimelineInfo;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.view.CameraPlaybackFragment;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface PlaybackView extends PlaybackControl {
    void updateControls(boolean ptz, boolean zoom);

    String getDeviceId();
    HashMap<Long, List<NoticeInfoWrapper>> getNoticeGroups();

    String getName();

    void showPlayerMenu();

    void setTimeline(TimelineInfo timeline);

    HashMap<Long, List<SectionInfoWrapper>> getSectionMap();

    void hideControls();

    ArrayList<TimePeriod> getTimePeriods();

    void showDateDialog(boolean enable, CameraPlaybackFragment.OperationCallback callback);

    long getStartTime2();

    boolean isTimelineVisible();

    void seekTo(long mFinalSeekTime);

    void setFullScreen2(boolean b);

    void setHdEnabled(boolean enable);

    void showMessage(String messageStr);

    void setSoundOn(boolean enable);

    void setRetryVisible(boolean visible);

    void hideBuffering();

    void setBufferingVisible(boolean visible);

    boolean isPaused();

    void hideTimeline();

    View getPlayerView();

    boolean isControlVisible();

    List<SectionInfoWrapper> getSectionList();

    void stopPlayback();

    void setLandscape(boolean b);

    void setPtzEnabled(boolean enable);

    void setZoomEnabled(boolean enable);

    void setRecordingEnabled(boolean enable);

    void setRecording(boolean b);

    void setCurrentTime(long timestamp);

    void release();

    long getCurrentTime();

    long getDuration();

    /**
     * Takes the timeline's start and the sections and notices to place on it, and returns a
     * TimelineInfo of the kind setTimeline accepts.
     */
    TimelineInfo buildTimeline(long timelineStart, List<SectionInfoWrapper> sections, List<NoticeInfoWrapper> notices);

    void setStartTime(long timestamp);

    HashMap<Long, List<NoticeInfoWrapper>> getNoticeMap();

    void showControls();

    double getPlayRatio();

    boolean isReady();

    double getSpeedScale();

    void showSpeedMenu();

    boolean selectSpeed(SpeedModel speedModel);

    void setTimeRange(long startTime, long endTime);

    void startPlayback();

    String getTimeText();

    void reloadVideo();

    long getEndTime2();

    void jumpToTime(long timestamp);

    DeviceInfoWrapper getDeviceInfo();

    boolean isSoundOn();

    Bitmap getSnapshot();

    void hidePlayerMenu();

    List<NoticeInfoWrapper> getNotices();

    /**
     * Takes a timestamp plus three flags (caching, whether to seek, whether to keep playing once
     * ready), and the implementer decides how each one acts.
     */
    void playAt(long timestamp, boolean caching, boolean shouldSeek, boolean keepPlayingOnReady);

    void setAudioEnabled(boolean enable);

    void seekWithFlag(long seekTime, boolean hitSync);

    void setTimestamp(long timestamp);

    boolean isLiveMode();

    /**
     * Marked times arrive here as a raw long array, unlike the date-keyed map that
     * EventSummaryProcessor produces.
     */
    void setMarkedTimes(long[] dates);

    void setMuted(boolean b);

    /**
     * Plays the span from startTime to endTime and also passes live-mode and full-screen flags.
     */
    void playSection(long startTime, long endTime, boolean liveMode, boolean fullScreen);

    boolean isMuted();

    void refreshPlayback();

    String getDateText();

    View attachOverlay(View view);

    void setSpeed(double speed);

    void setSpeedEnabled(boolean enable);

    /**
     * Receives the notices for one month, identified by year and month.
     */
    void refreshNotices(int year, int month, List<NoticeInfoWrapper> notices);

    boolean isRecording();

    void setTimelineVisible(boolean visible);

    void refreshView();

    boolean isLoading();

    int getStatusCode();

    List<String> getLabels();

    /**
     * Returns false for every format, so any implementer that doesn't override this reports no
     * format as supported.
     */
    default boolean supportsFormat(String format) {
        return false;
    }

    List<SpeedModel> getSpeedList();

    void dismissDialog();

    void showLoadingView();

    void setControlsVisible(boolean visible);

    void stopRecording();

    void setPlayEnabled(boolean enable);

    boolean isPlaying();

    void onDestroy();

    void onPause();

    void onResume();
}
