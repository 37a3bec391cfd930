/*
 * Callbacks a camera playback screen offers its logic layer, in addition to the LoadingView
 * loading states. They cover screenshot results with path and bitmap, buffering, the stages of
 * timeline scaling and scrolling, per-date event and flag data, cloud section deletion, video
 * download progress, recording state and elapsed time, player resizing, no-video and offline
 * notices, cloud-service and network tips, volume and quality controls, and lists of face image
 * URLs. Timeline positions are passed as long values throughout.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.playback.view;

import android.graphics.Bitmap;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.control.camera.model.TimelineInfo;

import java.util.HashMap;
import java.util.List;

public interface PlaybackView extends LoadingView {

    public void onScreenShot(String pathImg, Bitmap bitmap, boolean isSuccess);

    public void showBuffering(boolean isShow);

    /**
     * Scaling and scrolling are reported in stages, with the current timeline position at each
     * stage.
     */
    public void OnTimelineScaleIng(long bTime);

    public void OnTimelineScaleEnd(long bTime);

    public void OnTimelineScrollStart(long bTime);

    public void OnTimelineScrolling(long bTime);

    /**
     * The final scroll callback carries both the stopped position and its TimelineInfo.
     */
    public void OnTimelineScrollEnd(long time, TimelineInfo timelineInfo);

    /**
     * Event data arrives as two levels of string-keyed maps ending in integer values, with a flag
     * passed alongside.
     */
    public void onTimelineEvent(HashMap<String, HashMap<String, Integer>> timelineInfo, boolean hasFlag);

    public void onDeleteSectionSuccess(long hasRemainCloudVideo);

    public void initDatepicker();

    /**
     * Flag data is keyed by string, with one Boolean per key, alongside the cached date string.
     */
    public void onFlagUpdate(String cachedDate, HashMap<String, Boolean> cachedDateFlag);

    public void onDownloadVideoError();

    public void updateDownloadProgress(int position,boolean isComplete,boolean isSave);

    public void showDownloadVDialog();

    public void updateNoticelist(long scrollTime);

    public void updateTimeline(long seleTime);

    public void recordStatusChange(Boolean b);

    public void updateRecordTime(boolean dismiss, boolean auto, int curSeconds);

    public void showOfflineTip();

    public void reSizePlayerView(int width, int height);

    public void updateTimelineInfo(TimelineInfo timelineInfo);

    public void showNoVideo(TimelineInfo timelineInfo);

    public void showCurrentNoVideo(String currentTime);

    public void onPlay();

    public void showCloudToUse(boolean tmpHasOrder,String left);

    public void updateControlView();

    public void setImplayView();

    public void resumePlayView();

    public void updateTimepickerState();

    public void updateDatepickeView (boolean isShow);

    public void setVolumeView(boolean hasQuality,boolean isSound);

    public void onCloudStatueChanged();

    public void showFlowTips(boolean tmpIsClound);

    public void updateFaceImg(List<String> imgUrlList);

    public void showNetWorkUseless(boolean isLocal);

}
