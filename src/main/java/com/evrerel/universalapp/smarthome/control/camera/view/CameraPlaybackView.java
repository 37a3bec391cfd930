/*
 * Declares what a presenter can call on a camera playback screen. The calls cover player state
 * changes, the seek bar and play timer, record flags per start time, download progress and
 * failure, screenshots, cloud availability, and loading of notice lists and notice types.
 * Extending LoadingView adds that interface's loading contract to every implementer. The interface
 * itself fixes no order of calls. Implementers must provide every method except the last one,
 * which has a default.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;

import java.util.HashMap;
import java.util.List;

public interface CameraPlaybackView extends LoadingView {

    void pausePlay();

    void reSizePlayerView(int width, int height);

    void onComplete();

    void onPlay();

    void onLoading();

    void onError();

    void setPlayTimerView(long position);

    void updateSeekBarTime(long position, int progress, long duration);

    void onFlagUpdate(String startTime, HashMap<String, Boolean> hasRecord);

    void onDownloadFailed();

    void onStopNoticePlay();

    void onInitSuccess();

    void onChangeShotVideoIconUi(boolean success);

    void initSeekBarTime(NoticeInfo noticeInfo, long position);

    void OnDeleteNotice(String noticeId);

    void updateDownloaProgress(int progress, boolean hasFinished, boolean fail, String filePath);

    void showCloudToUse(boolean canUse, String msg);

    void onInitFailed();

    void onScreenShot(String mSaveImgPath);

    void showFlowTips(boolean show);

    void updateNoticeAdapter();

    void showNocloudVideoPre(int errorCode, boolean show);

    void onNoticeLoad(List<NoticeInfoWrapper> detailList, boolean refresh, boolean showLoadMore);

    void onNoticetypeListLoad(HashMap<String, List<Integer>> noticetypeList);

    /**
     * The default body does nothing, so only implementers that react to this case need to override
     * it.
     */
    default void showSystemMessagePushCloseView(){}
}
