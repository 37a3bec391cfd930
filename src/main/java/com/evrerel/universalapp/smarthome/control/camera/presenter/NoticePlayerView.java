/*
 * Declares the calls a notice playback screen makes on its player, with no state of its own. The
 * setters and actions change the player, while the is- and get- methods report its state back for
 * the screen to draw. Every method is abstract except onFirstPageLoaded, whose default body
 * forwards to refreshLatestNotice, so an implementor gets first-page handling by implementing that
 * one method.
 */
package com.evrerel.universalapp.smarthome.control.camera.presenter;

import android.view.View;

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
 * URLs, seeking, speed, recording, snapshots and the player lifecycle. Both notice presenters
 * (CameraPlayPresenter, NoticePlayPresenter) implement it under these names.
 */
public interface NoticePlayerView {

    void setItemSelected(int index, boolean jump);

    DeviceInfoWrapper getDeviceInfo();

    void showLoading();

    void openNoticePlayer(CameraNoticePlayActivity activity, String deviceId, long startTime);

    SpeedModel getSpeed();

    boolean applySpeed(SpeedModel t);

    void onDestroy();

    void onPause();

    void onStop();

    long getTimestamp();

    void jumpToTime(long newOffset);

    void startDownload(long startTime, int pageSize, Date startDate, String accountId, boolean isReLoginAndLoadAllDevices, String typeFilter, boolean isLoadFromCloud);

    void refreshView();

    void setSelectedFiles(List<String> fileNames);

    void filterSelectedNotices(List<String> ids);

    void showToast(String allowDownSeconds);

    void loadNoticeTypes(String queryDate);

    void setViewVisible(View playerView);

    void startLoading();

    void setSoundEnabled(boolean state);

    boolean isSoundOn();

    boolean isSupported();

    void setRecording(boolean isChecked);

    boolean isPlaying();

    boolean isFileExist(String fileName);

    void seekTo(long newOffset);

    void setNoticeList(List<NoticeInfoWrapper> noticeInfoList, int index);

    CameraNoticeDownloadModel getCurrentNotice();

    View bindView(View container);

    boolean isReplayEnabled();

    void cancelShareDownload(boolean isFailed);

    String getNoticeEventTypes(int type, NoticeInfoWrapper wrapper);

    boolean isLandscape();

    ArrayList<ImageChooseItem> getImageChooseItems(long time);

    List<String> getNoticeFileNames();

    int getSelectedIndex();

    int getProgress();

    void setPlayProgress(int seek);

    void setControlsVisible(boolean opened);

    boolean isSilent();

    boolean isPaused();

    void setFullScreen(boolean fullScreen);

    boolean isFullScreen();

    boolean isSnapshotEnabled();

    boolean isDownloading();

    boolean isEditMode();

    HeMuConstant.PlayStatus getPlayStatus();

    boolean isPreviewing();

    boolean isNameValid(String eventId);

    void setMute(boolean state);

    void stopPlayback();

    void setSpeedEnabled(boolean enabled);

    void stopRecording();

    boolean isShareAccount();

    void pausePlayback();

    void releasePlayback();

    void loadThumbnails(int start, int end, List<NoticeInfoWrapper> list);

    void captureScreenshot();

    void onCloudStorageClick();

    void requestCloudUseInfo();

    void refreshNoticeList(String typeFilter);

    /**
     * Called when the newest notice is selected after a load: only a load that replaced the list
     * (isClearData) asks for the notices newer than its first, with the type filter of that load.
     */
    void refreshLatestNotice(boolean isClearData);

    /**
     * Passes isClearData through unchanged, so a load that appended to the list rather than
     * replacing it reaches refreshLatestNotice with false. An implementor that overrides this
     * method must call refreshLatestNotice itself to keep that behaviour.
     */
    default void onFirstPageLoaded(boolean isClearData) {
        refreshLatestNotice(isClearData);
    }
}
