package com.evrerel.universalapp.smarthome.control.camera.presenter;

import android.view.View;

import com.evrerel.universalapp.smarthome.base.LifecycleListener;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticePlayActivity;
import com.evrerel.universalapp.smarthome.control.cameranew.model.ImageChooseItem;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraNoticeDownloadModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Player contract for notice playback. It covers loading a notice, managing the play list and
 * URLs, seeking, speed, recording, snapshots and the player lifecycle.
 */
public interface NoticePlayerView extends LifecycleListener {

    boolean isPrepared();

    void setTitle(String title);

    void changeOrientation(boolean isPortrait);

    HeMuConstant.PlayStatus getPlayStatus();

    int getCurrentProgress();

    boolean startRecord(String name);

    void stopRecord(boolean stop);

    SpeedModel getSpeedModel();

    boolean setSpeedModel(SpeedModel mSpeedQuality);

    void seekTo(int progress);

    boolean needImagePreview();

    /**
     * Preview images are looked up by a time value given as a long.
     */
    ArrayList<ImageChooseItem> getPreviewImages(final long time);

    void setPreviewView(View mPreview);

    View bindPreviewView(final View mPreview);

    boolean needBuffering();

    boolean needReplay();

    boolean needStopWhileWaiting();

    boolean needStopOnLoadFailed();

    DeviceInfoWrapper getDeviceInfoWrapper();

    boolean isClientPlay();

    boolean needGestureControl();

    int getMinMoveDistance();

    void startPlay();

    void seekToTime(long time);

    /**
     * Sets up playback for a single notice. It takes the notice reference, play count, date,
     * device type and serial number, and flags for shared and IPC devices.
     */
    void initNotice(long noticeRef, int playCount, Date noticeDate, String deviceType, boolean isSharedNotice, String deviceSN, boolean isIpc);

    void initPlayer();

    List<String> getDateList();

    void setSelectList(List<NoticeInfoWrapper> currentSelectList, int position);

    void setDateList(List<String> dateList);

    long getPlayTime();

    String getNoticeUrl(int position, NoticeInfoWrapper currentPlayMessage);

    /**
     * Prepares the list starting at playIndex, with readyCount passed through as given.
     */
    void preparePlayList(int playIndex, int readyCount, List<NoticeInfoWrapper> currentSelectList);

    void loadNotice(CameraNoticePlayActivity activity, String alarmId, long sequence);

    /**
     * When maxSpeed is true, playback at that index uses the top speed setting.
     */
    void playAt(int playIndex, boolean maxSpeed);

    void seekBySteps(long onlySeekSteps);

    void setPortrait(boolean isPortrait);

    void setUrlList(List<String> urlList);

    void playNext();

    void setPlaying(boolean isPlaying);

    void refreshPlayButton();

    void setPause(boolean pause);

    void showMessage(String msg);

    void showErrorMessage(String msg);

    void releasePlayer();

    void pausePlay();

    CameraNoticeDownloadModel getDownloadModel();

    void stopPlay();

    void resumePlay();

    void resetPlayer(boolean clearCache);

    boolean isPlaying();

    boolean isPaused();

    boolean isMute();

    boolean snapshot(String path);

    boolean isLoading();

    void setMute(boolean mute);

    boolean isFullScreen();

    void replay();

    void playPrevious();

    void onDestroy();

    void onPause();

    /**
     * Redeclares onStop from LifecycleListener, so one implementation satisfies both interfaces.
     */
    @Override
    void onStop();
}
